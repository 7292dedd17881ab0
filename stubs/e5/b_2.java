// Stand-in for Kotlin's RangesKt/ArraysKt (kotlin-stdlib), under the name the app calls.
package e5;

import java.util.Set;

public final class b_2 {
    public static Set S(Object[] items) {
        return kotlin.collections.ArraysKt.toSet(items);
    }

    public static float j(float value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
