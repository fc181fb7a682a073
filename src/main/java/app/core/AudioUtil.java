/*
 * Static helper that takes an ExoPlayer renderer and separate left and right volume levels.
 */
package app.core;

public final class AudioUtil {
    public static void setVolume(com.google.android.exoplayer2.Renderer player, float left, float right)
            throws com.google.android.exoplayer2.ExoPlaybackException {
    }
}
