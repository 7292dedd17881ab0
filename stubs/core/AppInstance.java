// Stand-in for firebase-common's FirebaseApp, under the name the app calls.
package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppInstance {
    private static final Map<String, AppInstance> INSTANCES = new ConcurrentHashMap<>();
    public final String name;

    public AppInstance(String name) {
        this.name = name;
        // A duplicate name silently replaces the stored app here, whereas
        // FirebaseApp.initializeApp throws.
        INSTANCES.put(name, this);
    }

    public static AppInstance getInstance(String name) {
        AppInstance app = INSTANCES.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public void delete() {
        INSTANCES.remove(name, this);
    }
}
