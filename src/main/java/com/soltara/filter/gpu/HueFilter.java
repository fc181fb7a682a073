/*
 * Builds a rotation matrix from the cosine and sine of the angle on each apply; alpha passes
 * through.
 */
package com.soltara.filter.gpu;

import android.graphics.ColorMatrix;

/** Turns the hue by the given degrees around the grey axis (0 = unchanged). */
public class HueFilter extends ColorMatrixFilter {
    private float hue;

    public HueFilter(float hue) {
        this.hue = hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    ColorMatrix getMatrix() {
        double rad = Math.toRadians(hue);
        float c = (float) Math.cos(rad), s = (float) Math.sin(rad);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        // At 0 degrees c is 1 and s is 0, so the rows reduce to the identity. The three weights
        // add to 1, so every row sums to 1 at any angle and greys stay grey.
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * -lr, lg + c * -lg + s * -lg, lb + c * -lb + s * (1 - lb), 0, 0,
                lr + c * -lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * -lb + s * -0.283f, 0, 0,
                lr + c * -lr + s * -(1 - lr), lg + c * -lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}
