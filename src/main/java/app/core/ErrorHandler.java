package app.core;

/**
 * Handler that ErrorReporter.setHandler registers under a key.
 */
public interface ErrorHandler {
}
