/*
 * Returns the inverse view of an ordered bidirectional map, keyed by the original values.
 */
package app.core;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.OrderedBidiMap;

public final class BidiMaps<K, V> {
    public static <K, V> BidiMap<V, K> invert(OrderedBidiMap<K, V> map) {
        return map.inverseBidiMap();
    }
}
