package app.core;

/**
 * Single-method supplier, so lambdas and method references can implement it.
 */
public interface Supplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
