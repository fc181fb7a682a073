// Stand-in for the ad library's native-ad helper (not served): binds an ad when there is one (none loads here);
// its store, rate and installed-app helpers do their real work.
package com.bsoft.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;


import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBinder {

    private NativeAdBinder() {
    }

    /** Without an ad the container is hidden, so no blank ad space stays. */
    public static void bind(NativeAd ad, View container, boolean large) {
        if (ad == null) {
            container.setVisibility(View.GONE);
            return;
        }
        if (container instanceof NativeAdView) {
            ((NativeAdView) container).setNativeAd(ad);
        }
        container.setVisibility(View.VISIBLE);
    }

    /** Opens this app's page in the store app, or in the browser when no store app is there. */
    public static void openStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(viewIntent("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            context.startActivity(viewIntent("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent viewIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
