// Stand-in for kotlinx-serialization's SerializationException.
package W4;

public class d extends IllegalArgumentException {
    public d(String message) {
        super(message);
    }
}
