package app.core;

/**
 * Computes an int from a key and its value.
 */
@NonNullTypeParameters
@GwtCompatibleType
public interface Scorer<K, V> {

    /**
     * Returns the int score computed from one key and its value.
     */
    int score(K key, V value);
}
