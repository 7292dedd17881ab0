// Stand-in for the Flutter embedding's BasicMessageChannel (kind 10 only), under the name the app calls.
package channels;

import messaging.Codec;
import messaging.MessageTransport;
import webview.ReplyAdapter;

public final class PigeonChannel {
    private final MessageTransport messenger;
    private final String name;
    private final Codec codec;

    public PigeonChannel(MessageTransport messenger, String name, Codec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyAdapter callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> callback.reply(codec.decodeMessage(reply)));
    }
}
