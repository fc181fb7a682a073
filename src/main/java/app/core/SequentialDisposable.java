/*
 * Holds one current Disposable in an atomic reference and passes every operation to RxJava's
 * DisposableHelper. Replacing, setting once and disposing therefore act atomically on that
 * reference. Once it is disposed, any Disposable passed in afterwards is disposed instead of
 * stored.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SequentialDisposable implements Disposable {

    final AtomicReference<Disposable> disposableRef;

    public SequentialDisposable() {
        this.disposableRef = new AtomicReference<>();
    }

    public SequentialDisposable(@NonNull Disposable initialDisposable) {
        this.disposableRef = new AtomicReference<>(initialDisposable);
    }


    /**
     * Unlike dispose, this swaps out the previous Disposable without disposing it; it returns
     * false after this container has been disposed.
     */
    public boolean replace(@NonNull Disposable next) {
        return DisposableHelper.replace(disposableRef, next);
    }


    @Override
    public void dispose() {
        DisposableHelper.dispose(disposableRef);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(disposableRef.get());
    }

    /**
     * Succeeds only while the reference is empty; otherwise next is disposed, and a protocol error
     * is reported unless the container was disposed.
     */
    public boolean setOnce(@NonNull Disposable next) {
        return DisposableHelper.setOnce(disposableRef, next);
    }


    @NonNull
    public Disposable getDisposable() {
        Disposable d = disposableRef.get();
        // Callers get a disposed Disposable instead of the internal DISPOSED marker.
        return d == DisposableHelper.DISPOSED ? Disposable.disposed() : d;
    }
}
