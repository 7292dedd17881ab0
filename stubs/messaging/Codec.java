// Stand-in for the webview pigeon's ProxyApiBaseCodec (a Flutter MessageCodec), under the name the app calls.
package messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import webview.InstanceRegistry;

// Messages are Java-serialized; a registered instance is written as its identifier.
public class Codec {
    private final InstanceRegistry registry;

    public Codec(InstanceRegistry registry) {
        this.registry = registry;
    }

    /**
     * A null message is serialized here, whereas StandardMessageCodec returns a null buffer.
     */
    public ByteBuffer encodeMessage(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(toWire(message));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        // Identifiers come back as they are, unlike the pigeon codec, which maps them back to
        // registered instances.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Object toWire(Object value) {
        // Only lists are searched for instances, so instances inside map values are not replaced
        // by identifiers.
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toWire(item));
            }
            return list;
        }
        synchronized (registry) {
            return registry.containsInstance(value) ? registry.ids.get(value) : value;
        }
    }
}
