/*
 * Lowers the scale and raises the offset together so mid-grey stays fixed. strength is set once,
 * while fade can change.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** Washes the image toward mid-grey (lifted blacks, dimmed whites) by fade 0..1 times strength; 0 = unchanged. */
public class FadeFilter extends ColorMatrixFilter {
    private float fade;
    private final float strength;

    public FadeFilter(float fade, float strength) {
        this.fade = fade;
        this.strength = strength;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    @Override
    ColorMatrix getMatrix() {
        // Fade 1 and strength 1 give lift 0.4, hence scale 0.6 and offset 51, so black becomes 51
        // and white 204.
        float lift = 0.4f * fade * strength;
        float offset = 127.5f * lift;
        return scaleAndOffset(1f - lift, offset, offset, offset);
    }
}
