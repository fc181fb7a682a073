/*
 * Fixes the output size at construction. The renderer supplies the image and filter, and each
 * getBitmap renders anew through GpuFilter.render.
 */
package com.soltara.filter.gpu;

import android.graphics.Bitmap;

/** Off-screen target of width x height: getBitmap renders the renderer's image through its filter. */
public class PixelBuffer {
    private final int width;
    private final int height;
    private FilterRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    /** A new filtered bitmap, or null without a renderer or image. */
    public Bitmap getBitmap() {
        if (renderer == null || renderer.image == null) return null;
        // The image is stretched to width x height whatever its own aspect, and each call returns
        // a new bitmap.
        return GpuFilter.render(renderer.image, renderer.filter, width, height);
    }

    public void destroy() {
        // Drops only the renderer reference; afterwards getBitmap returns null.
        renderer = null;
    }
}
