/*
 * Pairs a filter with a bitmap for PixelBuffer, which reads both package-private fields directly
 * when it renders.
 */
package com.soltara.filter.gpu;

import android.graphics.Bitmap;

/** Holds the image and the filter a PixelBuffer renders. */
public class FilterRenderer {
    final GpuFilter filter;
    Bitmap image;

    public FilterRenderer(GpuFilter filter) {
        this.filter = filter;
    }

    /** recycle is the GL renderer's hint to free the bitmap once uploaded; the CPU renderer keeps reading it. */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        // Only the reference is kept, so the bitmap must stay unrecycled while renders read it.
        image = bitmap;
    }

    /** Pixels are read the right way up on the CPU, so no flip (GL read-back) is needed. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    public void deleteImage() {
        // Afterwards PixelBuffer.getBitmap returns null until an image is set again.
        image = null;
    }
}
