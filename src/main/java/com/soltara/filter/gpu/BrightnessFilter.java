/*
 * Builds its matrix afresh from the current brightness on each apply, so setBrightness affects the
 * next render.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** Adds brightness (-1..1, 0 = unchanged) to each colour channel. */
public class BrightnessFilter extends ColorMatrixFilter {
    private float brightness;

    public BrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    ColorMatrix getMatrix() {
        // Brightness 0.5 adds 127.5: a channel of 100 becomes 227.5, rounded to 228.
        float offset = brightness * 255f;
        return scaleAndOffset(1f, offset, offset, offset);
    }
}
