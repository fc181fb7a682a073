// Stand-in for an ad network's AdMob mediation adapter (not served): the base of its app-open loader; a failed load goes to AdMob's callback.
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;

public abstract class BaseAppOpenAdLoader implements AdManager.AppOpenListener, AdManager.ShowListener {

    protected Activity activity;
    protected final MediationAppOpenAdConfiguration adConfiguration;
    protected final MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> callback;
    protected AdManager adManager;

    protected BaseAppOpenAdLoader(MediationAppOpenAdConfiguration adConfiguration,
                                  MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> callback) {
        this.adConfiguration = adConfiguration;
        this.callback = callback;
    }

    public abstract void loadAd();

    @Override
    public void onAdFailedToLoad(AdError error) {
        callback.onFailure(error);
    }
}
