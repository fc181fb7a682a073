/*
 * Three ways of combining colours; BlendFilterItem starts at BLEND_SCREEN.
 */
package app.core;

/** How an overlay's colour is laid over the photo's (FilterFactory.createFilter). */
public enum BlendMode {
    BLEND_SCREEN, BLEND_MULTIPLY, BLEND_OVERLAY
}
