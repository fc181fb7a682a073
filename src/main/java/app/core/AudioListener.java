package app.core;

/**
 * Listener for a player's audio events, held by ListenerSet.
 */
public interface AudioListener {
}
