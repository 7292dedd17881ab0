// Stand-in for Kotlin's Function1 (kotlin-stdlib), under the name the app calls.
package C4;

public interface l_2 {
    Object e(Object arg);
}
