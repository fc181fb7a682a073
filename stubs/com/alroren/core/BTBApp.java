// Stand-in for the ad library's Application base (not served): holds the ad-unit hooks the app overrides; loads nothing.
package com.alroren.core;

import android.app.Application;

public abstract class BTBApp extends Application {

    public boolean isDebugMode() {
        return false;
    }

    public boolean isAdsDisabled() {
        return false;
    }

    public abstract int fullAdIdRes();

    public abstract int bannerAdIdRes();

    public abstract int nativeAdIdRes();

    public abstract int appOpenAdIdRes();

    public abstract int rewardAdIdRes();

    public abstract String appId();

    @Override
    public void onCreate() {
        super.onCreate();
        AdConfig.instance = new AdConfig(this);
    }
}
