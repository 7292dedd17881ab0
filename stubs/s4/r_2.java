// Stand-in for Kotlin's MapsKt (kotlin-stdlib), under the name the app calls.
package s4;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class r_2 {
    public static Object l0(Object key, Map map) {
        return MapsKt.getValue(map, key);
    }

    public static Map o0(r4.e_2... pairs) {
        Map map = new LinkedHashMap();
        for (r4.e_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
