package app.core;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;

/**
 * Functional interface from Completable to R, so it can be written as a lambda.
 */
@FunctionalInterface
public interface Mapper<R> {

    R apply(@NonNull Completable stream);
}
