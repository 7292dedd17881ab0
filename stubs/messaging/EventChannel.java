// Stand-in for Flutter's MethodChannel (flutter embedding): calls go to a Dart-side listener if one is set.
package messaging;

public class EventChannel {
    public interface MethodHandler {
        void onMethodCall(String method, Object arguments, a4.k_2 result);
    }

    public final String name;
    public MethodHandler handler;
    public MethodHandler dartListener;

    public EventChannel(String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments, a4.k_2 callback) {
        if (dartListener != null) {
            dartListener.onMethodCall(method, arguments, callback);
        }
    }
}
