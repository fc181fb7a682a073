// Stand-in for the JNI bitmap holder library (not served): keeps a Java copy instead of a native one.
package com.xjnibitmap;

import android.graphics.Bitmap;

public class JniBitmapHolder {
    private Bitmap stored;

    /** Stores a copy; the caller's bitmap is left as it is (never recycled). */
    public JniBitmapHolder(Bitmap bitmap) {
        stored = bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A new bitmap from the stored copy, or null once freed. */
    public Bitmap getBitmap() {
        return stored == null ? null : stored.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Frees the stored copy. */
    public void freeBitmap() {
        if (stored != null) stored.recycle();
        stored = null;
    }
}
