// Stand-in for firebase-components' Deferred.DeferredHandler, under the name the app calls.
package inject;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
