// Stand-in for Google Mobile Ads' mediation API (not served).
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback {
}
