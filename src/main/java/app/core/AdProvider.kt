/*
 * Keeps a process-wide cache of Google Mobile Ads native ads, each stored with the time it
 * arrived. Callers go through the companion: preload sends a request, takeNativeAd hands out a
 * cached ad, and isCacheEmpty reports whether the list is empty. takeCachedAd and storeAd both
 * lock on the list itself, and the reloads scheduled after a take are posted to the main looper.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alroren.core.AdConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.random.Random

class AdProvider private constructor() {

    private data class TimestampedAd<T, L>(
        val ad: T,
        val timestamp: L
    )

    companion object {
        private const val DEFAULT_LOAD_COUNT = 1

        /**
         * Two minutes: an ad stored at t and taken at t + 130,000 ms is past this age and gets
         * evicted.
         */
        private const val MAX_AGE_MS = 60_000 * 2
        private const val TEST_NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110"

        @JvmStatic
        private val singleton: AdProvider get() = SingletonHolder.instance

        @JvmStatic
        fun preload(context: Context?) {
            singleton.loadAds(context = context)
        }

        @JvmStatic
        fun takeNativeAd(context: Context): NativeAd? =
            singleton.takeCachedAd(context = context)

        @JvmStatic
        val isCacheEmpty: Boolean
            get() = singleton.ads.isEmpty()
    }

    private val ads = mutableListOf<TimestampedAd<NativeAd, Long>>()
    private val random = Random(System.currentTimeMillis())
    /**
     * Reloads scheduled by takeCachedAd are posted here, so they run on the main thread 500 ms
     * later.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Picks an entry at random rather than in order. A fresh entry stays in the list and can be
     * returned again; a stale one is removed, a reload is scheduled, and the stale ad is still
     * returned. Any exception yields null.
     */
    private fun takeCachedAd(context: Context): NativeAd? = synchronized(ads) {
        try {
            if (ads.isEmpty()) {
                // Empty cache: schedule one reload and tell the caller that nothing is available
                // yet.
                mainHandler.postDelayed({ postLoadMore(context = context) }, 500L)
                return null
            }
            val idx = random.nextInt(0, ads.size)
            val entry = ads[idx]
            val needLoad = System.currentTimeMillis() - entry
                .timestamp > MAX_AGE_MS
            if (needLoad) {
                ads.removeAt(idx)
                mainHandler.postDelayed({ postLoadMoreDelayed(context) }, 500L)
            }
            entry.ad
        } catch (e: Exception) {
            null
        }
    }

    private fun storeAd(ad: NativeAd?) {
        synchronized(ads) {
            // Null ads from the loader are dropped, so the list holds only real ads.
            if (ad == null) return
            ads += TimestampedAd(
                ad = ad,
                timestamp = System.currentTimeMillis()
            )
        }
    }

    private fun postLoadMore(context: Context) {
        loadAds(context = context)
        AnalyticsTracker.track(eventName = "load_more_native_ad")
    }

    private fun loadAds(
        context: Context?,
        count: Int = DEFAULT_LOAD_COUNT
    ) {
        context?.let {
            val config = AdConfig.instance

            // Test mode takes priority over a configured unit; with neither, an analytics event is
            // sent and the request uses the literal unit id none.
            val unitId = when {
                config.isTestMode() -> TEST_NATIVE_UNIT_ID

                config.adUnit()
                    .resId() != 0 -> {
                    context
                        .getString(config.adUnit().resId())
                }

                else -> {
                    AnalyticsTracker.track(
                        eventName = "none_unit_native_ads"
                    )

                    "none"
                }
            }

            AdLoader.Builder(context, unitId)
                .forNativeAd {
                    storeAd(it)
                }
                .withAdListener(NativeAdListener())
                .build()
                .run {
                    // Counts above one use the batch request; the default count of one takes the
                    // single-ad path.
                    if (count > 1) {
                        loadAds(
                            AdManagerAdRequest
                                .Builder()
                                .build(),
                            count
                        )
                    } else {
                        loadAd(
                            AdManagerAdRequest
                                .Builder()
                                .build()
                        )
                    }
                }

            AnalyticsTracker.track(eventName = "load_native_ad")
        }
    }

    private fun postLoadMoreDelayed(context: Context) {
        loadAds(context = context)
        AnalyticsTracker.track(eventName = "load_more_native_ad")
    }

    private class NativeAdListener : AdListener() {
        /**
         * Load failures are ignored, so nothing is stored and no retry is scheduled from here.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) = Unit
    }

    private object SingletonHolder {
        val instance = AdProvider()
    }
}
