/*
 * Base for ad loaders that gates each load on two flags: a shared on/off flag kept in private
 * SharedPreferences, and a one-way release flag. load() checks both, marks a load as started, then
 * hands control to the subclass through doLoad(). Subclasses can build requests with
 * buildAdRequest() and can report through the stored listener and callback. The static helpers let
 * any Context set or read the on/off flag, which every loader shares.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdLoader {
    private static final String DISABLE_AD_KEY = "com.ad_base.prefs.disable_ad";
    private static final String PREFS_NAME = "com.ad_base.prefs";

    protected Context context;
    protected String adUnitId;
    protected AdListener adListener;
    protected AdCallback callback;
    protected AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * One-way: release() sets it and nothing here clears it, so every later load() call returns at
     * once.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    public interface AdListener {
        void onAdLoaded(Object ad);
        void onAdFailedToLoad(Object ad, int errorCode);
        void onAdDisplayed(Object ad);
        void onAdError(String message);
        void onUserEarnedReward();
        void onAdClosed(Object ad);
    }

    protected BaseAdLoader(Context context, String adUnitId, AdListener adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    protected static void enableAds(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DISABLE_AD_KEY, false);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    protected static void disableAds(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(DISABLE_AD_KEY, true);
        editor.apply();
    }

    protected static boolean isAdsDisabled(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // A missing key defaults to false, so ads count as enabled until disableAds has run.
            return prefs.getBoolean(DISABLE_AD_KEY, false);
        }
        return false;
    }

    public void load() {
        // Returns quietly when ads are disabled, the loader is released or a load is in flight;
        // loading stays true until a subclass resets it.
        if (isAdsDisabled(context) || released.get()) return;
        if (loading.get()) return;
        loading.set(true);
        doLoad();
    }

    protected AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    protected abstract void doLoad();

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void release() {
        released.set(true);
    }
}
