/*
 * Static wrappers around android.util.Log that write only while the static enabled flag is true.
 * Every method checks the flag at the moment of the call. The error methods log at error level,
 * and the info methods at info level.
 */
package app.core;

import android.util.Log;

/**
 * Every method does nothing unless enabled is true. Methods without a tag parameter use the
 * default tag.
 */
public class Logger {

    /**
     * The default tag, used by logInfoDefaultTag, logError and logErrorMessage.
     */
    private static String tag = "CollageAppLib";

    /**
     * A static boolean starts out false, so nothing is written until it is set to true.
     */
    private static boolean enabled;

    public static void logErrorWithTag(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logInfoDefaultTag(String message) {
        if (enabled) {
            Log.i(Logger.tag, message);
        }
    }

    /**
     * Behaves the same as logErrorWithTag.
     */
    public static void logErrorPair(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    /**
     * Uses the default tag, because no tag parameter shadows the static field here.
     */
    public static void logError(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logErrorMessage(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
