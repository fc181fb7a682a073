// Stand-in for Google Mobile Ads (not served): no network; every load reports no fill, unless a test hands in an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private static NativeAd testFill;

    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /** For tests only: the ad each later load delivers (null: no fill again). */
    public static void fillForTest(NativeAd ad) {
        testFill = ad;
    }

    /**
     * This calls back at once on the caller's thread, whereas the SDK's loader fetches over the
     * network and calls back later.
     */
    public void loadAd(AdRequest request) {
        if (testFill != null && nativeListener != null) {
            nativeListener.onNativeAdLoaded(testFill);
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(3, "No fill: ads are a stand-in", "stub"));
        }
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        for (int i = 0; i < maxNumberOfAds; i++) {
            loadAd(request);
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * Both arguments are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
