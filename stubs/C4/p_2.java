// Stand-in for Kotlin's Function2 (kotlin-stdlib), under the name the app calls.
package C4;

public interface p_2 {
    Object h(Object arg1, Object arg2);
}
