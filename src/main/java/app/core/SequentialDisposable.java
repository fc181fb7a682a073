package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable at a time in an atomic reference, so it can be swapped from any thread.
 */
public final class SequentialDisposable implements Disposable {

    final AtomicReference<Disposable> disposableRef;

    public SequentialDisposable() {
        this.disposableRef = new AtomicReference<>();
    }

    public SequentialDisposable(@RxNonNull Disposable initialDisposable) {
        this.disposableRef = new AtomicReference<>(initialDisposable);
    }


    public boolean replace(@RxNonNull Disposable next) {
        return DisposableHelper.replace(disposableRef, next);
    }


    @Override
    public void dispose() {
        DisposableHelper.dispose(disposableRef);
    }

    @Override
    public boolean isDisposed() {
        // Reports the state of the currently held Disposable.
        return DisposableHelper.isDisposed(disposableRef.get());
    }

    public boolean setOnce(@RxNonNull Disposable next) {
        return DisposableHelper.setOnce(disposableRef, next);
    }


    @RxNonNull
    public Disposable getDisposable() {
        Disposable d = disposableRef.get();
        // Callers get a disposed EmptyDisposable instead of the internal DISPOSED marker.
        return d == DisposableHelper.DISPOSED ? EmptyDisposable.disposed() : d;
    }
}
