// Stand-in for Google Mobile Ads' mediation API (not served): what an app-open adapter is given.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAppOpenAdConfiguration {

    private final Context context;
    private final Bundle serverParameters;

    /**
     * This stub keeps only context and server parameters, unlike the real configuration, which
     * carries more.
     */
    public MediationAppOpenAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
