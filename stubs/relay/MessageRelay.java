// Stand-in for a Flutter BasicMessageChannel<String> holder, under the name the app calls.
package relay;

public class MessageRelay {
    public final Sink sink;

    public MessageRelay(Sink sink) {
        this.sink = sink;
    }

    public interface Sink {
        void send(String message);
    }
}
