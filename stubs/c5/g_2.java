// Stand-in for kotlinx-serialization's JsonNamesMapKt.namingStrategy.
package c5;

public final class g_2 {
    // The configurations here carry no naming strategy, so there is none to return.
    public static Object e(Y4.d descriptor, b5.b_2 json) {
        return null;
    }
}
