package app.core;

/**
 * Listener for a player's metadata events, held by ListenerSet.
 */
public interface MetadataListener {
}
