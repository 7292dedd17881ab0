// Stand-in for Kotlin's Function0 (kotlin-stdlib), under the name the app calls.
package C4;

public interface a_2 {
    Object a();
}
