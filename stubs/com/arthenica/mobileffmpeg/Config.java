// Stand-in for mobile-ffmpeg's Config (not served): the log callback and the last command's output.
package com.arthenica.mobileffmpeg;

import app.core.ConvertProgress;

/**
 * enableLogCallback registers the one global log callback, which gets every ffmpeg output line as a
 * ConvertProgress; resetStatistics resets what the last command left (its output).
 */
public class Config {
    private static LogCallback logCallback;
    private static String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    /**
     * This clears the last command's output; in mobile-ffmpeg, resetStatistics clears the received
     * statistics, which this class doesn't keep.
     */
    public static void resetStatistics() {
        lastCommandOutput = "";
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }

    static void log(String line) {
        LogCallback callback = logCallback;
        if (callback == null || line.isEmpty()) {
            return;
        }
        try {
            callback.apply(new ConvertProgress(line));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
