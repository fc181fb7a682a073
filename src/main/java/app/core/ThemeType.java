/*
 * Fixed list of themes, each pairing a transition name with an ARGB colour for a flat thumbnail;
 * declaration order sets each theme's index.
 */
package app.core;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The music-video themes: each is the transition drawn between two photos (an ffmpeg xfade
 * transition) with a colour for its thumbnail in the theme strip. A draft keeps the theme's index.
 */
public enum ThemeType {
    FADE("fade", 0xFF9E9E9E),
    SLIDE_LEFT("slideleft", 0xFF1E88E5),
    SLIDE_UP("slideup", 0xFF43A047),
    CIRCLE_OPEN("circleopen", 0xFFFB8C00),
    WIPE_RIGHT("wiperight", 0xFF8E24AA),
    DISSOLVE("dissolve", 0xFFE53935);

    /**
     * Public for direct reads, while the colour is only exposed as a drawable.
     */
    public final String transition;
    private final int color;

    ThemeType(String transition, int color) {
        this.transition = transition;
        this.color = color;
    }

    public Drawable getThumbnail() {
        // Returns a new ColorDrawable on each call, so every view gets its own.
        return new ColorDrawable(color);
    }
}
