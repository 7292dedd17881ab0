// Stand-in for GMS Preconditions, under the name the app calls.
package util;

public final class Guards {
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
