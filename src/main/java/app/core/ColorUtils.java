/*
 * Static pass-throughs to ContextCompat; checkPermission returns PackageManager.PERMISSION_GRANTED
 * or PERMISSION_DENIED, as ContextCompat does.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour and permission lookups through ContextCompat.
 */
public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
