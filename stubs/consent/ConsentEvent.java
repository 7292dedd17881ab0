// Stand-in for firebase-common's Event<DataCollectionDefaultChange>, under the name the app calls.
package consent;

public class ConsentEvent {
    public final Change settings;

    public ConsentEvent(boolean enabled) {
        settings = new Change(enabled);
    }

    public static final class Change {
        public final boolean enabled;

        public Change(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
