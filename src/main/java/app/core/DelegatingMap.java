/*
 * Keeps two maps in step so that each value belongs to exactly one key. Reads go through
 * ForwardingMap to the forward map, while put, forcePut, remove and clear change both maps
 * together. The two maps come from the constructor or from setDelegate, and checkKey is called
 * before every put so a subclass can vet keys.
 */
package app.core;

import com.google.common.collect.ForwardingMap;

import java.io.Serializable;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A map that keeps its values unique: beside the key-to-value map it holds the value-to-key map
 * and updates both on every change (Guava's own AbstractBiMap cannot be extended).
 */
abstract class DelegatingMap<K, V> extends ForwardingMap<K, V> implements Serializable {

    /**
     * Both maps are transient, so default serialization writes neither of them.
     */
    private transient Map<K, V> forward;

    private transient Map<V, K> backward;

    DelegatingMap(Map<K, V> forward, Map<V, K> backward) {
        setDelegate(forward, backward);
    }

    void setDelegate(Map<K, V> forward, Map<V, K> backward) {
        this.forward = forward;
        this.backward = backward;
    }

    K checkKey(K key) {
        return key;
    }

    @Override
    protected Map<K, V> delegate() {
        return forward;
    }

    /** Throws IllegalArgumentException when another key already holds the value. */
    @Override
    @CheckForNull
    public V put(K key, V value) {
        return putInBothMaps(key, value, false);
    }

    /** Like put, but first removes the key that already holds the value. */
    @CheckForNull
    public V forcePut(K key, V value) {
        return putInBothMaps(key, value, true);
    }

    private V putInBothMaps(K key, V value, boolean force) {
        checkKey(key);
        boolean containedKey = forward.containsKey(key);
        // Putting the value a key already holds returns at once and leaves both maps unchanged;
        // Objects.equals lets null values compare too.
        if (containedKey && java.util.Objects.equals(value, forward.get(key))) {
            return value;
        }
        if (force) {
            // Drops the entry whose key currently holds this value, so the put below cannot leave
            // two keys on one value.
            remove(backward.get(value));
        } else if (backward.containsKey(value)) {
            throw new IllegalArgumentException("value already present: " + value);
        }
        V oldValue = forward.put(key, value);
        // The replaced value must leave the backward map. For example, with {a=1}, put(a, 2) gets
        // oldValue 1, removes 1 from backward and then adds 2→a.
        if (containedKey) {
            backward.remove(oldValue);
        }
        backward.put(value, key);
        return oldValue;
    }

    @Override
    @CheckForNull
    public V remove(@CheckForNull Object key) {
        // A key that is absent returns null and leaves the backward map untouched.
        if (!forward.containsKey(key)) {
            return null;
        }
        V oldValue = forward.remove(key);
        backward.remove(oldValue);
        return oldValue;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // standardPutAll calls put once per entry, so every entry gets the duplicate-value check.
        // Entries put before a clashing one stay in the map.
        standardPutAll(map);
    }

    @Override
    public void clear() {
        forward.clear();
        backward.clear();
    }
}
