// Stand-in for the Flutter embedding's BinaryMessenger, under the name the app calls.
package messaging;

import java.nio.ByteBuffer;

public interface MessageTransport {
    void send(String channel, ByteBuffer message, Reply reply);

    interface Reply {
        void reply(ByteBuffer reply);
    }
}
