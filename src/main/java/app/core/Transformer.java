package app.core;

/**
 * Maps one input to one output. Having a single method lets it be written as a lambda.
 */
public interface Transformer<I, O> {
    O apply(I i);
}
