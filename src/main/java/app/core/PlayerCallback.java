/*
 * Every method has an empty default body, so a listener overrides only the events it needs and
 * ignores the rest. Most events pass along the BetterVideoPlayer that raised them.
 */
package app.core;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

/** Events of the video player; a screen overrides the ones it acts on. */
public interface PlayerCallback {
    default void onPreparing(BetterVideoPlayer player) {
    }

    default void onPrepared(BetterVideoPlayer player) {
    }

    default void onStarted(BetterVideoPlayer player) {
    }

    default void onPaused(BetterVideoPlayer player) {
    }

    default void onStopped(BetterVideoPlayer player) {
    }

    default void onCompletion(BetterVideoPlayer player) {
    }

    default void onError(BetterVideoPlayer player, Exception e) {
    }

    default void onBuffering(int percent) {
    }

    default void onPlayingChanged(boolean playWhenReady) {
    }

    default void onControlsToggled(BetterVideoPlayer player, boolean shown) {
    }

    /** About every 100 ms while playing. */
    default void onPositionChanged(int position, BetterVideoPlayer player) {
    }

    default void onBrightnessChanged(boolean lighter) {
    }
}
