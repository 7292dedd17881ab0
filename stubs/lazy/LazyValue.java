// Stand-in for Kotlin's synchronized Lazy (kotlin-stdlib), under the name the app calls.
package lazy;

public final class LazyValue {
    private final kotlin.Lazy lazy;

    public LazyValue(C4.a_2 init) {
        this.lazy = kotlin.LazyKt.lazy(init::a);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
