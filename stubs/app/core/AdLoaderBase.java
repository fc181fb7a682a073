// Stand-in for the Unity Ads SCAR adapter (not served): the base of its ad loader; holds the config, the query info and the loaded ads.
package app.core;

import com.alroren.core.AdConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdLoaderBase {

    protected final Provider<AdConfig> config;
    protected QueryInfoSupplier queryInfoSupplier;
    /** Loaded ads by ad unit id. */
    protected final Map<String, Object> loadedAds = new ConcurrentHashMap<>();

    protected AdLoaderBase(Provider<AdConfig> config) {
        this.config = config;
    }
}
