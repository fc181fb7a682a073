/*
 * Holds only static bitmap helpers; the private constructor prevents instances.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Frees the pixels of a bitmap that is still live; null is ignored.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
