/*
 * Contract for turning text into a short key string.
 */
package app.core;

/**
 * Turns a text into a short key.
 */
public interface Hasher {
    String hash(String text);
}
