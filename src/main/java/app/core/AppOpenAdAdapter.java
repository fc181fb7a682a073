/*
 * Loads an app-open ad for mediation. loadAd takes the ad unit and placement identifiers from the
 * server parameters and checks them; on an error it reports to the load callback and stops.
 * Otherwise it sets up the shared AdManager with those identifiers, makes this adapter its load
 * and show listener, and starts loading.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;

public class AppOpenAdAdapter extends BaseAppOpenAdLoader {
    public AppOpenAdAdapter(@NonNull MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration, @NonNull MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> mediationAdLoadCallback) {
        super(mediationAppOpenAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadAd() {
        // The cast throws ClassCastException unless the configuration's context is an Activity.
        this.activity = (Activity) this.adConfiguration.getContext();
        Bundle serverParameters = this.adConfiguration.getServerParameters();
        String adUnitId = serverParameters.getString("ad_unit_id");
        String placementId = serverParameters.getString("placement_id");
        AdError error = AdValidator.validate(adUnitId, placementId);
        if (error != null) {
            this.callback.onFailure(error);
            return;
        }
        this.adManager = AdManager.getInstance();
        this.adManager.init(placementId, adUnitId);
        // Both listeners are set before load() so that callbacks from this load reach this
        // adapter.
        this.adManager.setAppOpenListener(this);
        this.adManager.setShowListener(this);
        this.adManager.load();
    }
}
