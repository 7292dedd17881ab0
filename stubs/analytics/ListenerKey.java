// Stand-in for firebase-components' EventHandler, under the name the app calls.
package analytics;

public interface ListenerKey {
}
