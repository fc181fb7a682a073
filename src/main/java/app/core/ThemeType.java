package app.core;

/**
 * The music-video themes: each is the transition drawn between two photos (an ffmpeg xfade
 * transition). A draft keeps the theme's index.
 */
public enum ThemeType {
    FADE("fade"),
    SLIDE_LEFT("slideleft"),
    SLIDE_UP("slideup"),
    CIRCLE_OPEN("circleopen"),
    WIPE_RIGHT("wiperight"),
    DISSOLVE("dissolve");

    public final String transition;

    ThemeType(String transition) {
        this.transition = transition;
    }
}
