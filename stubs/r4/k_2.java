// Stand-in for Kotlin's Unit (kotlin-stdlib), under the name the app calls.
package r4;

public final class k_2 {
    public static final k_2 a = new k_2();
}
