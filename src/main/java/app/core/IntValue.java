/*
 * Keyed item that also exposes a single integer value.
 */
package app.core;

public interface IntValue extends Keyed {
    int getValue();
}
