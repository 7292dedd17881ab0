// Stand-in for the webview pigeon's generated reply lambda (kind 3 only), under the name the app calls.
package webview;

import callbacks.ResultCallback;
import com.google.android.gms.internal.measurement.C0_2;

import java.util.List;

public final class ReplyAdapter {
    private final ResultCallback callback;

    public ReplyAdapter(int kind, ResultCallback callback) {
        this.callback = callback;
    }

    // A list of more than one item is an error (code, message, details); any other list is success.
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.invoke(C0_2.t("channel-error", "Unable to establish connection on channel.", ""));
        } else {
            List<?> list = (List<?>) reply;
            callback.invoke(list.size() > 1 ? C0_2.t((String) list.get(0), (String) list.get(1), list.get(2)) : kotlin.Unit.INSTANCE);
        }
    }
}
