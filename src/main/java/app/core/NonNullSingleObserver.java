/*
 * A SingleObserver whose three callbacks are redeclared with RxJava's non-null annotation, so no
 * argument may be null.
 */
package app.core;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Callback set for a single-result source; every argument is declared non-null.
 */
public interface NonNullSingleObserver<T> extends SingleObserver<T> {

    void onSubscribe(@NonNull Disposable d);

    void onError(@NonNull Throwable e);

    void onSuccess(@NonNull T t);
}
