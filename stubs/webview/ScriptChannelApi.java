// Stand-in for webview_flutter_android's pigeon PigeonApiJavaScriptChannel, under the name the app calls.
package webview;

import bridge.Holder;

public class ScriptChannelApi {
    public final Holder registrar;

    public ScriptChannelApi(Holder registrar) {
        this.registrar = registrar;
    }
}
