/*
 * Lets a Maybe recover from an error: success and completion pass straight to the observer, while
 * an error is given to resumeFunction and the observer is switched to the Maybe it returns.
 * ResumeNextObserver keeps the active upstream Disposable in its own AtomicReference, and the
 * fallback observer writes into that same slot. Disposing the handle given downstream therefore
 * cancels whichever source is running. onError must empty the slot before subscribing the
 * fallback, because setOnce accepts a Disposable only into an empty slot.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class MaybeResumeNext<T> extends MaybeUpstreamOperator<T, T> {

    final Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction;

    public MaybeResumeNext(MaybeSource<T> source, Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction) {
        super(source);
        this.resumeFunction = resumeFunction;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new ResumeNextObserver<T>(observer, resumeFunction));
    }

    static final class ResumeNextObserver<T>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = 2026620218879969836L;

        final MaybeObserver<? super T> downstream;
        final Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction;

        ResumeNextObserver(MaybeObserver<? super T> actual, Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeFunction) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream Disposable is stored, and only then is downstream handed
            // this observer as its Disposable.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            MaybeSource<? extends T> m;

            try {
                // A null result becomes a NullPointerException, handled by the catch below like
                // any other failure of the function.
                m = Objects.requireNonNull(resumeFunction.apply(e), "The resumeFunction returned a null MaybeSource");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; other failures are reported downstream together with
                // the original error in one CompositeException.
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // Clear the failed upstream so the fallback source can take its place.
            DisposableHelper.replace(this, null);

            // Passing this as the parent puts the fallback's Disposable into the same slot that
            // dispose() clears.
            m.subscribe(new ResumeFallbackObserver<T>(downstream, this));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // True once the slot holds the disposed marker, which also covers a fallback that was
            // cancelled.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        /**
         * Forwards every signal unchanged and never calls downstream.onSubscribe, since downstream
         * already holds the parent as its Disposable.
         */
        static final class ResumeFallbackObserver<T> implements MaybeObserver<T> {

            final MaybeObserver<? super T> downstream;
            final AtomicReference<Disposable> parent;

            ResumeFallbackObserver(MaybeObserver<? super T> downstream, AtomicReference<Disposable> parent) {
                this.downstream = downstream;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // If downstream disposed while the switch was happening, the slot holds the
                // disposed marker and setOnce disposes the fallback's Disposable instead of
                // storing it.
                DisposableHelper.setOnce(parent, d);
            }

            @Override
            public void onSuccess(T value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }

        }

    }

}
