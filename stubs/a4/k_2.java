// Stand-in for Flutter's MethodChannel.Result (flutter embedding), under the name the app calls.
package a4;

public interface k_2 {
    void a(String code, String message, Object details);

    void c();

    void d(Object result);
}
