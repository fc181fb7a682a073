package app.core;

/**
 * Listener for a player's text events, held by ListenerSet.
 */
public interface TextListener {
}
