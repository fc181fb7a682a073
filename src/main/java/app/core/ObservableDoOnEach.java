/*
 * Completable operator that subscribes to a source and runs side-effect callbacks at each
 * lifecycle point: onSubscribe when the upstream arrives, onComplete or onError and then
 * onTerminate before the terminal signal goes downstream, onAfterTerminate after it, and onDispose
 * when downstream disposes. DoOnEachObserver sits between source and downstream, holding the
 * upstream Disposable and serving as the downstream's Disposable. A failure in onSubscribe
 * disposes the upstream, marks it DISPOSED and sends the error downstream at once; later signals
 * then see DISPOSED and are dropped or routed to RxJavaPlugins.
 */
package app.core;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ObservableDoOnEach extends Completable
{
    final Action onAfterTerminate;
    final Action onComplete;
    final Consumer<? super Throwable> onError;
    final Action onDispose;
    final Consumer<? super Disposable> onSubscribe;
    final Action onTerminate;
    final CompletableSource source;
    
    /**
     * None of the callbacks is null-checked, so each one must be non-null by the time its signal
     * arrives.
     */
    public ObservableDoOnEach(final CompletableSource source, final Consumer<? super Disposable> onSubscribe, final Consumer<? super Throwable> onError, final Action onComplete, final Action onTerminate, final Action onAfterTerminate, final Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }
    
    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        // Each subscription gets its own DoOnEachObserver, so no per-subscriber state is shared.
        this.source.subscribe(new DoOnEachObserver(observer));
    }
    
    final class DoOnEachObserver implements CompletableObserver, Disposable
    {
        final CompletableObserver downstream;
        /**
         * Null until onSubscribe; set to DISPOSED when the onSubscribe callback fails, which gates
         * the later signals.
         */
        Disposable upstream;
        
        DoOnEachObserver(final CompletableObserver downstream) {
            this.downstream = downstream;
        }
        
        /**
         * onDispose runs before the upstream is disposed. A failure in it goes to RxJavaPlugins, so
         * disposal still goes ahead.
         */
        @Override
        public void dispose() {
            try {
                ObservableDoOnEach.this.onDispose.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
            this.upstream.dispose();
        }
        
        /**
         * Runs after downstream has been signaled, when a failure can no longer reach it, so
         * failures go to RxJavaPlugins.
         */
        void doAfter() {
            try {
                ObservableDoOnEach.this.onAfterTerminate.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
        }
        
        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
        
        @Override
        public void onComplete() {
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
            // If onComplete or onTerminate throws, downstream gets onError with that throwable
            // instead of onComplete, and the early return skips onAfterTerminate.
            try {
                ObservableDoOnEach.this.onComplete.run();
                ObservableDoOnEach.this.onTerminate.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                this.downstream.onError(t);
                return;
            }
            this.downstream.onComplete();
            this.doAfter();
        }
        
        @Override
        public void onError(Throwable error) {
            // Downstream was already given the subscribe failure, so this error goes to
            // RxJavaPlugins instead.
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(error);
                return;
            }
            try {
                ObservableDoOnEach.this.onError.accept(error);
                ObservableDoOnEach.this.onTerminate.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // Both errors reach downstream together, for example source error E and callback
                // failure F become CompositeException(E, F); onTerminate is skipped if onError
                // threw first.
                error = new CompositeException(error, t);
            }
            this.downstream.onError(error);
            this.doAfter();
        }
        
        @Override
        public void onSubscribe(final Disposable upstream) {
            try {
                // The callback sees the upstream before downstream receives its own onSubscribe.
                ObservableDoOnEach.this.onSubscribe.accept(upstream);
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // Downstream has no subscription yet, so EmptyDisposable.error gives it
                // onSubscribe and then onError with the callback's failure.
                upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(t, this.downstream);
                return;
            }
            // validate rejects a second onSubscribe once upstream is set, disposing the newcomer
            // instead of replacing the first.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
