/*
 * An immutable pair of flags for the pause-on-scroll listener that GalleryFinal is given.
 */
package app.core;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * GalleryFinal's pause-on-scroll listener (GalleryOpener): whether image loading pauses while the list scrolls or
 * flings.
 */
public class OptionFlags implements PauseOnScrollListener {
    /**
     * Both flags are final and set only in the constructor.
     */
    public final boolean pauseOnScroll;
    public final boolean pauseOnFling;

    public OptionFlags(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }
}
