package app.core;

/**
 * Marks a type whose items can be put in order among themselves.
 */
public interface Sortable<T> {
}
