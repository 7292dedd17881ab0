// Stand-in for a Kotlin lambda that ignores a pigeon call's Result (kind 4 only), under the name the app calls.
package callbacks;

public final class ResultCallback {
    public ResultCallback(int kind) {
    }

    public void invoke(Object result) {
    }
}
