package app.core;

/**
 * Listener for a player's cue events, held by ListenerSet.
 */
public interface CueListener {
}
