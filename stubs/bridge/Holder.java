// Stand-in for two merged classes: the webview pigeon ProxyApiRegistrar (instance manager, messenger, codec) and datatransport's TransportImpl (transport context), under the name the app calls.
package bridge;

import messaging.Codec;
import webview.InstanceRegistry;

public class Holder {
    public final Object manager;
    public final Object handle;
    private Codec codec;

    public Holder(Object manager, Object handle) {
        this.manager = manager;
        this.handle = handle;
    }

    public synchronized Codec codec() {
        if (codec == null) {
            codec = new Codec((InstanceRegistry) manager);
        }
        return codec;
    }
}
