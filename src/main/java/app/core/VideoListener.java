package app.core;

/**
 * Listener for a player's video events, held by ListenerSet.
 */
public interface VideoListener {
}
