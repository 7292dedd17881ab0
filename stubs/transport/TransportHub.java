// Stand-in for datatransport's TransportRuntime and Uploader, under the name the app calls.
package transport;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class TransportHub {
    public static TransportHub instance;
    public final Uploader uploader;

    // store: pending events by backend name; backend: receives a context and its events.
    public TransportHub(Map<String, List<Object>> store, BiConsumer<SendContext, List<Object>> backend) {
        uploader = new Uploader(store, backend);
    }

    public static TransportHub getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public static final class Uploader {
        private final Map<String, List<Object>> store;
        private final BiConsumer<SendContext, List<Object>> backend;

        Uploader(Map<String, List<Object>> store, BiConsumer<SendContext, List<Object>> backend) {
            this.store = store;
            this.backend = backend;
        }

        // Sends the backend's pending events; they leave the store only once sent.
        public void upload(SendContext context, int attempt) {
            List<Object> events = store.get(context.backendName);
            if (events != null && !events.isEmpty()) {
                backend.accept(context, events);
                store.remove(context.backendName);
            }
        }
    }
}
