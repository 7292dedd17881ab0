// Stand-in for Kotlin's Ref.BooleanRef (kotlin-stdlib), under the name the app calls.
package D4;

public final class o_2 {
    public boolean v;
}
