/*
 * Lets the platform's ColorMatrix.setSaturation build the matrix from the current value on each
 * apply, leaving alpha as it is.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** Saturation 0..2: 0 grey, 1 unchanged. */
public class SaturationFilter extends ColorMatrixFilter {
    private float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    ColorMatrix getMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
