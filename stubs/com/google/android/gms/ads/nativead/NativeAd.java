// Stand-in for Google Mobile Ads (not served): a native ad; the stand-in AdLoader never makes one.
package com.google.android.gms.ads.nativead;

/**
 * This stub declares none of the real NativeAd's asset getters, such as getHeadline.
 */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
