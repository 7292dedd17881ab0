// Stand-in for Kotlin's Function3 (kotlin-stdlib), under the name the app calls.
package C4;

public interface q_2 {
    Object c(Object arg1, Object arg2, Object arg3);
}
