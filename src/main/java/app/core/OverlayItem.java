/*
 * Holds the bitmap of one overlay, which stays null until setBitmap is called.
 */
package app.core;

import android.graphics.Bitmap;

/** An overlay picture in the overlay list. */
public class OverlayItem {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
