// Stand-in for Google Mobile Ads' mediation API (not served): where an adapter reports its load result.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/**
 * Unlike the real interface, this stub declares no onSuccess, so an adapter using it can only
 * report a failure.
 */
public interface MediationAdLoadCallback<A, C> {
    void onFailure(AdError adError);
}
