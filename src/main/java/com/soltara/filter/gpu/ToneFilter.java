/*
 * Shifts green against red and blue with a matrix whose scale stays 1.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** Tint along green (-1) to magenta (1); 0 = unchanged. */
public class ToneFilter extends ColorMatrixFilter {
    private float tone;

    public ToneFilter(float tone) {
        this.tone = tone;
    }

    public void setTone(float tone) {
        this.tone = tone;
    }

    @Override
    ColorMatrix getMatrix() {
        // Tone 1 gives shift 40: red and blue +20, green -40.
        float shift = tone * 40f;
        return scaleAndOffset(1f, shift / 2, -shift, shift / 2);
    }
}
