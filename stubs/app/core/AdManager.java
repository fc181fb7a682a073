// Stand-in for an ad network's AdMob mediation adapter (not served): the network's app-open ad manager; no network, every load fails.
package app.core;

import com.google.android.gms.ads.AdError;

public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private AppOpenListener appOpenListener;
    private ShowListener showListener;
    private String placementId;
    private String adUnitId;

    public interface AppOpenListener {
        void onAdFailedToLoad(AdError error);
    }

    public interface ShowListener {
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public void setAppOpenListener(AppOpenListener listener) {
        appOpenListener = listener;
    }

    public void setShowListener(ShowListener listener) {
        showListener = listener;
    }

    public void load() {
        if (appOpenListener != null) {
            appOpenListener.onAdFailedToLoad(new AdError(3, "No fill: ads are a stand-in", "stub"));
        }
    }
}
