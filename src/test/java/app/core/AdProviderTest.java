/*
 * Checks AdProvider's one-ad cache while Robolectric's main looper stays paused. A take from an
 * empty cache returns null, and the ad loads only after the looper is idled. After that, repeated
 * takes return the same ad. An ad older than two minutes is handed out one last time while its
 * replacement loads. AdLoader.fillForTest picks the ad that the next load delivers, and idling the
 * looper lets loads finish and clock time pass. The @After method drains the cache, so each test
 * starts empty, as the first test asserts.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** app.core is instrumented so that AdProvider reads Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.core")
public class AdProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emptyTheCache() {
        AdLoader.fillForTest(null);
        // Each pass moves the clock three minutes, past the two-minute age at which a cached ad
        // goes stale, so the take hands the ad out and empties the cache. Five passes bound the
        // loop.
        for (int i = 0; i < 5 && !AdProvider.isCacheEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
            AdProvider.takeNativeAd(context);
        }
    }

    @Test
    public void unpaidScreenFindsNoAdFirstThenTheLoadedOne() {
        assertFalse(PremiumChecker.isPremium());
        assertTrue(AdProvider.isCacheEmpty());
        NativeAd ad = new NativeAd() { };
        AdLoader.fillForTest(ad);

        // Nothing is cached yet, so this take returns null and starts a load.
        assertNull(AdProvider.takeNativeAd(context));
        assertTrue(AdProvider.isCacheEmpty());
        // Half a second of idling lets the load started by the null take finish and fill the
        // cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(AdProvider.isCacheEmpty());
        assertSame(ad, AdProvider.takeNativeAd(context));
        assertSame(ad, AdProvider.takeNativeAd(context));
    }

    @Test
    public void staleAdIsHandedOutOnceMoreThenReplaced() {
        NativeAd old = new NativeAd() { };
        AdLoader.fillForTest(old);
        AdProvider.preload(context);
        NativeAd fresh = new NativeAd() { };
        AdLoader.fillForTest(fresh);

        // Just over two minutes makes the preloaded ad stale. The take still returns it once and
        // leaves the cache empty while the fresh ad loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * 60_000 + 1));
        assertSame(old, AdProvider.takeNativeAd(context));
        assertTrue(AdProvider.isCacheEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(fresh, AdProvider.takeNativeAd(context));
    }
}
