/*
 * Serves both as the filter base class with do-nothing hooks and as the shared renderer. render
 * copies a bitmap's pixels, resamples them, runs a filter over the array and writes a new bitmap;
 * GPUImageView and PixelBuffer both call it.
 */
package com.soltara.filter.gpu;

import android.graphics.Bitmap;

/**
 * A filter run on the CPU over ARGB pixels (no GL renders under this host). The base filter leaves the pixels as
 * they are.
 */
public class GpuFilter {

    /** Changes the ARGB pixels of a width x height image in place. */
    public void apply(int[] argb, int width, int height) {
    }

    /** Strength of a blend; filters without one ignore it. */
    public void setIntensity(float intensity) {
    }

    public void destroy() {
    }

    /** Samples src to width x height (nearest neighbour), runs the filter and returns a new bitmap. */
    static Bitmap render(Bitmap src, GpuFilter filter, int width, int height) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        // getPixels copies into this array, so filters work on the copy and src is never changed.
        int[] source = new int[sw * sh];
        src.getPixels(source, 0, sw, 0, 0, sw, sh);
        // At equal size the copied array is used directly, with no second buffer.
        int[] pixels = source;
        if (sw != width || sh != height) {
            pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Integer division picks the lower nearest source row and column: shrinking 4x4 to
                // 2x2 takes source rows and columns 0 and 2.
                int row = (y * sh / height) * sw;
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = source[row + x * sw / width];
                }
            }
        }
        // A null filter still yields a resampled copy.
        if (filter != null) {
            filter.apply(pixels, width, height);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}
