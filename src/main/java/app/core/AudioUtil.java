package app.core;

/**
 * Static helpers for the player; setVolume takes left and right gains.
 */
public final class AudioUtil {
    public static void setVolume(com.applovin.exoplayer2.ar player, float left, float right)
            throws com.applovin.exoplayer2.p {
    }
}
