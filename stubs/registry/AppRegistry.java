// Stand-in for the firebase_core Flutter plugin's static app map, under the name the app calls.
package registry;

import java.util.HashMap;

public final class AppRegistry {
    public static final HashMap<String, Object> apps = new HashMap<>();
}
