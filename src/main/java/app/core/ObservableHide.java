package app.core;

/**
 * Passes items through unchanged. Downstream only ever sees the HideObserver, never the upstream's
 * own type or Disposable.
 */
public final class ObservableHide<T> extends Observable<T, T> {

    public ObservableHide(ObservableSource3<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(final Observer2<? super T> observer) {
        source.subscribe(new HideObserver<>(observer));
    }

    static final class HideObserver<T> implements Observer2<T>, Disposable {

        Observer2<? super T> downstream;
        Disposable upstream;

        HideObserver(Observer2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // this goes downstream instead of d, so the upstream Disposable stays hidden.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // The real upstream is read first. It is disposed only after the fields drop their
            // references.
            Disposable current = upstream;
            // put everything onto the cleared state
            upstream = EmptySubscription.INSTANCE;
            downstream = EmptySubscription.emptyObserver();

            current.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // A local copy is taken before the field is cleared, so the terminal event still
            // reaches the real observer.
            Observer2<? super T> downstream = this.downstream;
            // put everything onto the cleared state
            upstream = EmptySubscription.INSTANCE;
            this.downstream = EmptySubscription.emptyObserver();

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            Observer2<? super T> downstream = this.downstream;
            // put everything onto the cleared state
            upstream = EmptySubscription.INSTANCE;
            this.downstream = EmptySubscription.emptyObserver();

            downstream.onComplete();
        }
    }
}
