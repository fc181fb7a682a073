package app.core;

/**
 * Callback set for a single-result source; every argument is declared non-null.
 */
public interface SingleObserver2<T> {

    void onSubscribe(@NonNullable Disposable d);

    void onError(@NonNullable Throwable e);

    void onSuccess(@NonNullable T t);
}
