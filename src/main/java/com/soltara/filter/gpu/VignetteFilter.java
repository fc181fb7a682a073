/*
 * Scales each pixel's colour by a factor that falls with distance from the centre and keeps alpha.
 * vignette starts at 0, which changes nothing.
 */
package com.soltara.filter.gpu;

/** Darkens toward the corners by vignette 0..1 (0 = unchanged, 1 = black corners); the centre stays. */
public class VignetteFilter extends GpuFilter {
    private float vignette;

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        float cx = (width - 1) / 2f, cy = (height - 1) / 2f;
        // Half the diagonal, so the corners get d = 1. A 1x1 image gives 0 and returns early,
        // avoiding a division by zero.
        float max = (float) Math.sqrt(cx * cx + cy * cy);
        if (max == 0) return;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float d = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                // Nothing changes within 0.3 of the half diagonal, then a smoothstep runs to the
                // corners: d 0.65 gives t 0.5 and smoothstep 0.5, so vignette 1 halves the colour.
                float t = Math.max(0f, Math.min(1f, (d - 0.3f) / 0.7f));
                float k = 1f - vignette * t * t * (3 - 2 * t);
                int i = y * width + x;
                int c = argb[i];
                argb[i] = (c & 0xff000000) | (Math.round(((c >> 16) & 0xff) * k) << 16)
                        | (Math.round(((c >> 8) & 0xff) * k) << 8) | Math.round((c & 0xff) * k);
            }
        }
    }
}
