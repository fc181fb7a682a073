/*
 * A single-method interface, so an engine can also be given as a lambda or method reference.
 */
package app.core;

/**
 * The engine behind a Player; after an error it can prepare its media again.
 */
public interface PlayerEngine {
    void recover();
}
