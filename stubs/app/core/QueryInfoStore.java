// Stand-in for the Unity Ads SCAR adapter (not served): query info by ad unit id.
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QueryInfoStore<T> {

    private final Map<String, T> entries = new ConcurrentHashMap<>();

    public T get(String adUnitId) {
        return entries.get(adUnitId);
    }
}
