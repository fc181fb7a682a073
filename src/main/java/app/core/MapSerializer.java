/*
 * Writes a map as an int count followed by alternating key and value objects, and reads the same
 * layout back. readMap must meet the stream exactly where writeMap started.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Writes a map as its size followed by its key/value pairs, and reads it back the same way.
 */
final class MapSerializer {

    private MapSerializer() {
    }

    /**
     * Entries are written in the map's iteration order; an empty map writes only the count 0.
     */
    static <K, V> void writeMap(Map<K, V> map, ObjectOutputStream stream) throws IOException {
        stream.writeInt(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeObject(entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    static <K, V> void readMap(Map<K, V> map, ObjectInputStream stream) throws IOException, ClassNotFoundException {
        int size = stream.readInt();
        for (int i = 0; i < size; i++) {
            map.put((K) stream.readObject(), (V) stream.readObject());
        }
    }
}
