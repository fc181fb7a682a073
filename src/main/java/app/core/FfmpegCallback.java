/*
 * A functional interface, so a lambda can receive the result.
 */
package app.core;

/**
 * Gets ffmpeg's return code (0 success, 255 cancelled) and its whole output.
 */
public interface FfmpegCallback {
    void apply(int returnCode, String output);
}
