/*
 * Recomputes a scale-and-offset matrix from the current contrast on every apply, with alpha
 * untouched.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** Stretches each channel around mid-grey by contrast (0..4, 1 = unchanged). */
public class ContrastFilter extends ColorMatrixFilter {
    private float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    ColorMatrix getMatrix() {
        // The offset keeps mid-grey fixed: contrast 2 gives offset -127.5, so 127.5 stays, 100
        // becomes 73 and 200 clamps to 255.
        float offset = 127.5f * (1f - contrast);
        return scaleAndOffset(contrast, offset, offset, offset);
    }
}
