// Stand-in for an ad network's AdMob mediation adapter (not served): checks the ids AdMob hands the adapter.
package app.core;

import android.text.TextUtils;

import com.google.android.gms.ads.AdError;

public final class AdValidator {

    private AdValidator() {
    }

    /** Null when both ids are given, else the error to report. */
    public static AdError validate(String adUnitId, String placementId) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(placementId)) {
            return new AdError(101, "Missing ad unit id or placement id", "stub");
        }
        return null;
    }
}
