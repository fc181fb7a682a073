/*
 * Narrows ResultCallback to bitmaps; a failed render arrives as null.
 */
package app.core;

import android.graphics.Bitmap;

/** Receives a rendered bitmap on the main thread. */
public interface BitmapCallback extends ResultCallback<Bitmap> {
    @Override
    void onResult(Bitmap result);
}
