// Stand-in for firebase-components' Provider, under the name the app calls.
package inject;

public interface ValueProvider {
    Object get();
}
