/*
 * Subclasses supply only getMatrix. apply fetches it once per call and runs every pixel through
 * it, and scaleAndOffset builds the diagonal matrices most subclasses use.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** A filter that maps each pixel's colour through a 4x5 colour matrix, like the linear GL shaders. */
abstract class ColorMatrixFilter extends GpuFilter {

    abstract ColorMatrix getMatrix();

    @Override
    public void apply(int[] argb, int width, int height) {
        // Android's ColorMatrix array is row-major with five entries per output channel: m[0..4]
        // make red from r, g, b, a and a constant.
        float[] m = getMatrix().getArray();
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // The unsigned shift makes an opaque pixel's negative int give alpha 255, not -1.
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            argb[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
        }
    }

    static int clamp(float v) {
        // Rounds within range and clamps outside it: 254.6 becomes 255, and -3 becomes 0.
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    /** The matrix that scales r, g, b by scale and adds offset (0..255 units) to each. */
    static ColorMatrix scaleAndOffset(float scale, float offsetR, float offsetG, float offsetB) {
        // The last row passes alpha through unchanged.
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, offsetR,
                0, scale, 0, 0, offsetG,
                0, 0, scale, 0, offsetB,
                0, 0, 0, 1, 0});
    }
}
