// Stand-in for Google Mobile Ads (not served): the listener an AdLoader reports to.
package com.google.android.gms.ads;

/**
 * Only onAdFailedToLoad here; the SDK's AdListener has more callbacks.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
