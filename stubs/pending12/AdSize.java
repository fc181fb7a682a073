// Temporary stand-in for issue 12's build until issue 3 (ads) / issue 4 (media core) land on main; delete stubs/pending12/ then.
package com.google.android.gms.ads;
import android.content.Context;
public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context c, int w) { return new AdSize(); }
}
