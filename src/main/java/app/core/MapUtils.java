/*
 * Finds the enum class of a map's keys.
 */
package app.core;

import com.google.common.base.Preconditions;

import java.util.Map;

final class MapUtils {

    private MapUtils() {
    }

    /** The enum class of the map's keys: an EnumKeyedMap knows it, any other map needs a key. */
    static <K extends Enum<K>> Class<K> deduceKeyType(Map<K, ?> map) {
        if (map instanceof EnumKeyedMap) {
            return ((EnumKeyedMap<K, ?>) map).getKeyType();
        }
        // A map that is empty and not an EnumKeyedMap has no key to look at, so it throws
        // IllegalArgumentException.
        Preconditions.checkArgument(!map.isEmpty());
        // getDeclaringClass gives the enum class itself even for constants that have their own
        // class bodies.
        return map.keySet().iterator().next().getDeclaringClass();
    }
}
