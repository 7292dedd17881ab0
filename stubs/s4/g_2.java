// Stand-in for Kotlin's CollectionsKt (kotlin-stdlib), under the name the app calls.
package s4;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class g_2 {
    public static Object k0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static List p0(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
