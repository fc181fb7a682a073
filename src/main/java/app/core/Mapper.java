package app.core;

/**
 * Functional interface from b90 to R, so it can be written as a lambda.
 */
@FunctionalInterface
public interface Mapper<R> {

    R apply(@eo4 b90 stream);
}
