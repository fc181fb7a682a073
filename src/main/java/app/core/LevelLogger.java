/*
 * Logging by level: the three more severe levels take a throwable along with the message, and
 * debug and verbose take the message alone.
 */
package app.core;

/**
 * Only the error, warning and info levels take a throwable.
 */
public interface LevelLogger {
    void logError(String message, Throwable throwable);
    void logWarning(String message, Throwable throwable);
    void logInfo(String message, Throwable throwable);
    void logDebug(String message);
    void logVerbose(String message);
}
