// Stand-in for Kotlin's listOf(element) (kotlin-stdlib), under the name the app calls.
package l3;

import java.util.List;

public final class u0_2 {
    public static List B(Object item) {
        return kotlin.collections.CollectionsKt.listOf(item);
    }
}
