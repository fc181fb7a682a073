/*
 * Application base that gives BTBApp its ad unit resource ids and shows an app-open ad when the
 * process comes back to the foreground. onCreate registers the activity callbacks, calls the
 * subclass's initAds, observes ProcessLifecycleOwner and starts the first ad load.
 * onActivityStarted records the latest started activity, and onMoveToForeground shows the ad over
 * it. The inner manager holds one loaded ad, a loading flag and a load time. A shown ad is dropped
 * and a new load starts when it closes or fails. showAppOpenAd lets callers run the same flow with
 * their own completion listener.
 */
package com.ralviria.foldergallery

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.alroren.core.BTBApp
import com.alroren.core.BannerAds
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.photoeditor.musicvideo.slideshow.videomaker.R
import com.ralviria.foldergallery.activity.SplashActivity
import com.unity3d.services.ads.adunit.AdUnitActivity
import app.core.PremiumChecker
import java.util.Date

abstract class MyApplicationKT : BTBApp(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    private var currentActivity: Activity? = null
    /**
     * Null until onCreate runs, so calls made through it with ?. do nothing before then.
     */
    private var adManager: AppOpenAdManager? = null

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun isAdsDisabled(): Boolean {
        return false
    }

    /** main admod */
    override fun fullAdIdRes(): Int {
        return R.string.admob_full_id
    }

    override fun bannerAdIdRes(): Int {
        return R.string.admob_banner_id
    }

    override fun nativeAdIdRes(): Int {
        return R.string.ad_native_advanced_id
    }

    override fun appOpenAdIdRes(): Int {
        return R.string.admod_app_open_id
    }

    override fun rewardAdIdRes(): Int {
        return R.string.admod_reward_id
    }

    override fun appId(): String = "YOUR_APP_ID"

    interface OnShowAdCompleteListener {
        fun onAdComplete()
    }

    /** inner class */
    private inner class AppOpenAdManager(private val disabled: Boolean = false) {
        private var appOpenAd: AppOpenAd? = null
        /**
         * Blocks a second load request while one is still pending.
         */
        private var loadingAd = false
        /**
         * Epoch milliseconds of the last successful load, or 0 before any load.
         */
        private var loadTime: Long = 0
        /**
         * True from show until dismiss or show failure; onActivityStarted reads it so the ad's own
         * activity does not replace currentActivity.
         */
        var isShowingAd = false

        fun loadAd(context: Context) {
            if(disabled) return
            // Only one ad is cached: skip if a request is in flight or a fresh ad is already held.
            if (loadingAd || isAdAvailable) return
            loadingAd = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                context, getString(R.string.admod_app_open_id), request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        loadingAd = false
                        // Timestamp used by the four-hour freshness check in isAdAvailable.
                        loadTime = Date().time
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Clearing the flag lets the next loadAd call retry; nothing retries
                        // automatically here.
                        loadingAd = false
                    }
                })

        }

        /**
         * An ad loaded at 10:00 is still available at 13:59 but not at 14:00.
         */
        private val isAdAvailable: Boolean
            get() = if(disabled) false else appOpenAd != null && wasLoadedWithinHours(4)

        fun showAdIfAvailable(activity: Activity) {
            showAd(activity, NoOpAdCompleteListener())
        }

        fun showAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // When disabled, nothing is shown and the listener is not called.
            if(disabled) return
            // A second request while an ad is on screen returns without calling the listener.
            if (isShowingAd) return


            // With no fresh ad, the caller is released at once and a load starts for a later show.
            if (!isAdAvailable) {
                onShowAdCompleteListener.onAdComplete()
                loadAd(activity)
                return
            }

            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onAdComplete()
                    loadAd(activity)
                    BannerAds.refreshBanner()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onAdComplete()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    BannerAds.refreshBanner()
                }
            }
            // Set before show so the ad activity starting next is ignored by onActivityStarted.
            isShowingAd = true
            appOpenAd?.show(activity)

        }

        /**
         * Compares elapsed milliseconds with numHours × 3,600,000; for 4 that is 14,400,000 ms.
         */
        private fun wasLoadedWithinHours(numHours: Long): Boolean {
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /**
         * Used on the foreground path, where nothing waits for the ad to finish.
         */
        private inner class NoOpAdCompleteListener : OnShowAdCompleteListener {
            override fun onAdComplete() {
                // No-op.
            }
        }
    }

    /** Activity Lifecycle Callback */
    override fun onActivityStarted(activity: Activity) {
        // While an ad is showing, the app activity stays the target.
        if (adManager?.isShowingAd != true) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /** Lifecycle Observer */
    override fun onCreate() {
        super.onCreate()
        // Registered first so onActivityStarted records activities from launch.
        registerActivityLifecycleCallbacks(this)
        initAds()
        // The process ON_START event calls onMoveToForeground each time the app enters the
        // foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        adManager = AppOpenAdManager(false).also {
            it.loadAd(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        try {
            // Premium users never get the app-open ad.
            if (PremiumChecker.isPremium()) return
            // No ad is shown over the splash screen or over the AdMob or Unity ad activities.
            when (currentActivity) {
                is SplashActivity -> {
                    return
                }
                is AdActivity -> {
                    return
                }
                is AdUnitActivity -> {
                    return
                }
            }
            // Nothing is shown if no activity has started yet.
            currentActivity?.let { adManager?.showAdIfAvailable(it) }
        } catch (e: Exception) {
            // Any exception is only printed, so foreground handling cannot crash the app.
            e.printStackTrace()
        }
    }

    /**
     * Subclass ad setup, run in onCreate before the first app-open load.
     */
    abstract fun initAds()

    /** Public */
    fun showAppOpenAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // Does nothing before onCreate; otherwise it follows showAd's rules for the listener.
        adManager?.showAd(activity, onShowAdCompleteListener)
    }
}
