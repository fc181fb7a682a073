// Stand-in for the ad library's banner helper (not served): no network, no ad; the banner container stays hidden.
package com.alroren.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class BannerAds {

    private BannerAds() {
    }

    public static void loadBanner(Activity activity, FrameLayout container, boolean collapsible, boolean isPremium) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public static void refreshBanner() {
    }

    /** The interstitial: no ad is loaded, so none is shown. */
    public static void showAd(Activity activity, String placement, Object listener, boolean isPremium) {
    }
}
