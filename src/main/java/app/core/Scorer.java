package app.core;

import com.google.common.annotations.GwtCompatible;

/**
 * Computes an int from a key and its value.
 */
@NonNullDefaults
@GwtCompatible
public interface Scorer<K, V> {

    /**
     * Returns the int score computed from one key and its value.
     */
    int score(K key, V value);
}
