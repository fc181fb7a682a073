package app.core;

/**
 * Marks an item that is known by a key.
 */
public interface Keyed {
}
