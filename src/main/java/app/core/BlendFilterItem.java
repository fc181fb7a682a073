/*
 * Adds a mutable BlendMode to OverlayItem; it stays BLEND_SCREEN until setBlendMode changes it.
 */
package app.core;

/** An overlay with the way it is blended over the photo. */
public class BlendFilterItem extends OverlayItem {
    private BlendMode blendMode = BlendMode.BLEND_SCREEN;

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }
}
