package app.core;

/**
 * Resumes the flow with an Observable returned for the failure Throwable.
 *
 * @param <T> the value type
 */
public final class ResumeNextObservable<T> extends Observable<T, T> {

    final Function<? super Throwable, ? extends ObservableSource3<? extends T>> nextSupplier;

    public ResumeNextObservable(ObservableSource3<T> source, Function<? super Throwable, ? extends ObservableSource3<? extends T>> nextSupplier) {
        super(source);
        this.nextSupplier = nextSupplier;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        ResumeNextObserver<T> parent = new ResumeNextObserver<>(observer, nextSupplier);
        // The downstream gets the composite before upstream subscribes. Both the original and the
        // fallback subscriptions are collected in it for disposal.
        observer.onSubscribe(parent.disposables);
        source.subscribe(parent);
    }

    static final class ResumeNextObserver<T> implements Observer2<T> {

        final Observer2<? super T> delegate;

        final Function<? super Throwable, ? extends ObservableSource3<? extends T>> nextSupplier;

        final CompositeDisposable disposables;

        /**
         * completed is set once onComplete is delivered; terminated is set by completion or by the
         * first error.
         */
        boolean completed;

        boolean terminated;

        ResumeNextObserver(Observer2<? super T> actual, Function<? super Throwable, ? extends ObservableSource3<? extends T>> nextSupplier) {
            delegate = actual;
            this.nextSupplier = nextSupplier;
            disposables = new CompositeDisposable();
        }

        @Override
        public void onComplete() {
            if (completed) {
                return;
            }
            completed = true;
            terminated = true;

            delegate.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            // A later error, such as one from the fallback, is forwarded unchanged. After
            // completion it goes to ErrorPlugins instead.
            if (terminated) {
                if (completed) {
                    ErrorPlugins.onUndeliverable(throwable);
                } else {
                    delegate.onError(throwable);
                }
                return;
            }
            terminated = true;

            ObservableSource3<? extends T> next;

            try {
                next = nextSupplier.apply(throwable);
            } catch (Throwable exc) {
                Exceptions.throwIfFatal(exc);
                // When the supplier fails, both the original error and the supplier's error are
                // reported together.
                delegate.onError(new CompositeException(throwable, exc));
                return;
            }

            // A null fallback is reported as an NPE whose cause is the original failure.
            if (next == null) {
                NullPointerException npe = new NullPointerException("Observable is null");
                npe.initCause(throwable);
                delegate.onError(npe);
            } else {
                // Reusing this observer routes the fallback's events through here and adds its
                // disposable to the composite.
                next.subscribe(this);
            }
        }

        @Override
        public void onNext(T cookie) {
            // Items arriving after completion are dropped.
            if (completed) {
                return;
            }
            delegate.onNext(cookie);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    }
}
