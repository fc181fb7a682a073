package app.core;

/**
 * Runs side-effect callbacks around the upstream's subscribe, error, completion and dispose
 * signals, then passes each signal downstream.
 */
public final class ObservableDoOnEach extends AbstractObservable
{
    final Action onAfterTerminate;
    final Action onComplete;
    final Consumer<? super Throwable> onError;
    final Action onDispose;
    final Consumer<? super Disposable> onSubscribe;
    final Action onTerminate;
    final ObservableSource source;
    
    public ObservableDoOnEach(final ObservableSource source, final Consumer<? super Disposable> onSubscribe, final Consumer<? super Throwable> onError, final Action onComplete, final Action onTerminate, final Action onAfterTerminate, final Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }
    
    @Override
    protected void subscribeActual(final Observer observer) {
        this.source.subscribe(new DoOnEachObserver(observer));
    }
    
    final class DoOnEachObserver implements Observer, Disposable
    {
        final Observer downstream;
        Disposable upstream;
        
        DoOnEachObserver(final Observer downstream) {
            this.downstream = downstream;
        }
        
        /**
         * onDispose runs before the upstream is disposed. A failure in it goes to ErrorPlugins, so
         * disposal still goes ahead.
         */
        @Override
        public void dispose() {
            try {
                ObservableDoOnEach.this.onDispose.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                ErrorPlugins.onError(t);
            }
            this.upstream.dispose();
        }
        
        /**
         * Called only after downstream has been notified, so a failure in onAfterTerminate cannot
         * change the terminal signal.
         */
        void disposeAfter() {
            try {
                ObservableDoOnEach.this.onAfterTerminate.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                ErrorPlugins.onError(t);
            }
        }
        
        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
        
        @Override
        public void onComplete() {
            // DISPOSED is set only when the onSubscribe callback failed; later completion is
            // dropped.
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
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
            this.disposeAfter();
        }
        
        @Override
        public void onError(Throwable error) {
            // Downstream was already given the subscribe failure, so this error goes to
            // ErrorPlugins instead.
            if (this.upstream == DisposableHelper.DISPOSED) {
                ErrorPlugins.onError(error);
                return;
            }
            try {
                ObservableDoOnEach.this.onError.accept(error);
                ObservableDoOnEach.this.onTerminate.run();
            }
            catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // The original error and the callback failure reach downstream together in one
                // CompositeException.
                error = new CompositeException(error, t);
            }
            this.downstream.onError(error);
            this.disposeAfter();
        }
        
        @Override
        public void onSubscribe(final Disposable upstream) {
            try {
                ObservableDoOnEach.this.onSubscribe.accept(upstream);
            }
            catch (Throwable t) {
                // When the onSubscribe callback throws, the upstream is disposed and the failure
                // is reported downstream instead of subscribing.
                Exceptions.throwIfFatal(t);
                upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyObserver.error(t, this.downstream);
                return;
            }
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
