// Stand-in for Kotlin's CollectionsKt.listOf (kotlin-stdlib), under the name the app calls.
package collections;

import java.util.List;

public final class ListUtil {
    public static List<Object> listOf(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
