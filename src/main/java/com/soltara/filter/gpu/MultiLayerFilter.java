/*
 * Reads the whole layer bitmap into an array on each apply. For each photo pixel it picks the
 * layer pixel at the matching scaled position and asks blend for each colour channel. It then
 * moves the photo toward that result by intensity times layer alpha. Overriding blend alone
 * changes the blend mode.
 */
package com.soltara.filter.gpu;

import android.graphics.Bitmap;

/**
 * Blends a second image (stretched over the photo, nearest neighbour) onto the photo; intensity 0 leaves the photo
 * as it is, 1 gives the full blend. Subclasses give the per-channel blend; the base lays the layer over the photo.
 */
public class MultiLayerFilter extends GpuFilter {
    private final Bitmap bitmap;
    private float intensity = 1f;

    public MultiLayerFilter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** The CPU layer is read the right way up, so rotation and flips change nothing. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    /** One channel (0..255) of the photo blended with the layer's. */
    protected int blend(int base, int layer) {
        return layer;
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        // No layer, a recycled layer or intensity 0 leaves the pixels untouched.
        if (bitmap == null || bitmap.isRecycled() || intensity == 0f) return;
        int lw = bitmap.getWidth(), lh = bitmap.getHeight();
        int[] layer = new int[lw * lh];
        bitmap.getPixels(layer, 0, lw, 0, 0, lw, lh);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int c = argb[i];
                int l = layer[(y * lh / height) * lw + x * lw / width];
                // With intensity 0.5 on an opaque layer, k is 0.5, so photo red 100 and layer red
                // 200 give 150. A transparent layer pixel gives k 0.
                float k = intensity * (l >>> 24) / 255f;
                int r = mix((c >> 16) & 0xff, blend((c >> 16) & 0xff, (l >> 16) & 0xff), k);
                int g = mix((c >> 8) & 0xff, blend((c >> 8) & 0xff, (l >> 8) & 0xff), k);
                int b = mix(c & 0xff, blend(c & 0xff, l & 0xff), k);
                // The photo's alpha is kept; the layer's alpha only weights the mix.
                argb[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int mix(int from, int to, float k) {
        return ColorMatrixFilter.clamp(from + (to - from) * k);
    }
}
