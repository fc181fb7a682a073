// Temporary stand-in for issue 12's build until issue 3 (ads) / issue 4 (media core) land on main; delete stubs/pending12/ then.
package com.bsoft.core;
import android.content.Context;
public class NativeAdBinder {
    public static void showRateDialog(Context c) {}
    public static boolean isAppInstalled(String p, Context c) { return false; }
}
