// Stand-in for Kotlin's StringsKt (kotlin-stdlib), under the name the app calls.
package K4;

import kotlin.text.StringsKt;

public final class d {
    public static boolean b0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence d0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
