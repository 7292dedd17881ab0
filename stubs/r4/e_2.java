// Stand-in for Kotlin's Pair (kotlin-stdlib), under the name the app calls.
package r4;

public final class e_2 {
    public final Object a;
    public final Object b;

    public e_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
