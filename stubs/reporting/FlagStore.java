// Stand-in for a Crashlytics key-to-flag map, under the name the app calls.
package reporting;

import java.util.concurrent.ConcurrentHashMap;

public class FlagStore extends ConcurrentHashMap<String, Boolean> {
}
