// Stand-in for webview_flutter_android's JavaScriptChannel, under the name the app calls.
package webview;

public class ScriptChannel {
    public final ScriptChannelApi api;

    public ScriptChannel(ScriptChannelApi api) {
        this.api = api;
    }
}
