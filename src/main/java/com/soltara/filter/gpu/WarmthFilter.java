/*
 * Adds a red offset and subtracts a blue one in proportion to warmth, with a small green offset;
 * the scale stays 1.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** White balance: warmth -1 (cool, bluer) to 1 (warm, redder), 0 = unchanged; red and blue weigh each side. */
public class WarmthFilter extends ColorMatrixFilter {
    private float warmth;
    private final float red;
    private final float blue;

    public WarmthFilter(float warmth, float red, float blue) {
        this.warmth = warmth;
        this.red = red;
        this.blue = blue;
    }

    public void setWarmth(float warmth) {
        this.warmth = warmth;
    }

    @Override
    ColorMatrix getMatrix() {
        // Warmth 1 with red 1 and blue 1 gives shift 40: red +40, green +10, blue -40. Negative
        // warmth reverses the signs.
        float shift = warmth * 40f;
        return scaleAndOffset(1f, shift * red, shift * 0.25f, -shift * blue);
    }
}
