// Stand-in for the webview pigeon InstanceManager, under the name the app calls.
package webview;

import java.util.IdentityHashMap;
import java.util.Map;

public class InstanceRegistry {
    // Each registered instance and its identifier.
    public final Map<Object, Long> ids = new IdentityHashMap<>();

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }
}
