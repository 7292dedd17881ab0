// Stand-in for Kotlin's EmptyMap (kotlin-stdlib), under the name the app calls.
package s4;

import java.util.Map;

public final class p_2 {
    public static final Map v = kotlin.collections.MapsKt.emptyMap();
}
