/*
 * Starts banner, interstitial and rewarded ad loads on ThreadUtils.execute, each ad built with the
 * query info cached for its ad unit id. When an interstitial or rewarded ad reports it has loaded,
 * it is kept in loadedAds under that id, and a later load for the same id replaces it. Banners
 * load with no listener and are never kept.
 */
package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alroren.core.AdConfig;
import com.google.android.gms.ads.query.QueryInfo;

public class AdLoaderManager extends AdLoaderBase implements AdLoader {
    /**
     * Shared with the QueryInfoSupplier built in the constructor, so the info it stores is what
     * the load methods read by ad unit id.
     */
    private QueryInfoStore<QueryInfo> queryInfoCache = new QueryInfoStore<>();

    public AdLoaderManager(Provider<AdConfig> config) {
        super(config);
        queryInfoSupplier = new QueryInfoSupplier(queryInfoCache);
    }

    @Override
    public void loadBanner(Context context, RelativeLayout wrapper, AdSpec spec, int adWidth, int adHeight,
                           BannerListener listener) {
        // The cache is read on the calling thread, so the ad gets whatever info is cached at the
        // moment of the call.
        final BannerAd ad = new BannerAd(context, queryInfoCache.get(spec.getAdUnitId()), wrapper,
                spec, adWidth, adHeight, config, listener);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A null listener means a loaded banner is never put in loadedAds.
                ad.load(null);
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdSpec spec, InterstitialListener listener) {

        final InterstitialAd ad = new InterstitialAd(context, queryInfoCache.get(spec.getAdUnitId()),
                spec, config, listener);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs only after a successful load, so loadedAds never holds an ad that
                        // failed.
                        loadedAds.put(spec.getAdUnitId(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(Context context, AdSpec spec, RewardedListener listener) {

        final RewardedAd ad = new RewardedAd(context, queryInfoCache.get(spec.getAdUnitId()),
                spec, config, listener);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(spec.getAdUnitId(), ad);
                    }
                });
            }
        });
    }
}
