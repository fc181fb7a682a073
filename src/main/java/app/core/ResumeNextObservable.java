/*
 * Mirrors an upstream source to a downstream observer until the first error, then asks a supplier
 * for a fallback source built from that error and continues with it through the same observer. One
 * CompositeDisposable is handed to the downstream and gathers both the upstream and the fallback
 * subscriptions, so disposing it cancels both. Two flags allow only one switch and block delivery
 * after completion.
 */
package app.core;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Resumes the flow with an Observable returned for the failure Throwable.
 *
 * @param <T> the value type
 */
public final class ResumeNextObservable<T> extends ObservableWithUpstream<T, T> {

    final Function<? super Throwable, ? extends ObservableSource<? extends T>> nextSupplier;

    public ResumeNextObservable(ObservableSource<T> source, Function<? super Throwable, ? extends ObservableSource<? extends T>> nextSupplier) {
        super(source);
        this.nextSupplier = nextSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ResumeNextObserver<T> parent = new ResumeNextObserver<>(observer, nextSupplier);
        // The downstream receives the composite before the upstream subscribes, so it can dispose
        // even during the upstream's own onSubscribe.
        observer.onSubscribe(parent.disposables);
        source.subscribe(parent);
    }

    static final class ResumeNextObserver<T> implements Observer<T> {

        final Observer<? super T> delegate;

        final Function<? super Throwable, ? extends ObservableSource<? extends T>> nextSupplier;

        final CompositeDisposable disposables;

        boolean completed;

        boolean terminated;

        ResumeNextObserver(Observer<? super T> actual, Function<? super Throwable, ? extends ObservableSource<? extends T>> nextSupplier) {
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
            // completion it goes to RxJavaPlugins instead.
            if (terminated) {
                if (completed) {
                    RxJavaPlugins.onError(throwable);
                } else {
                    delegate.onError(throwable);
                }
                return;
            }
            // Set before the supplier runs, so an error from the fallback lands in the branch
            // above and is passed on instead of starting a second switch.
            terminated = true;

            ObservableSource<? extends T> next;

            try {
                next = nextSupplier.apply(throwable);
            } catch (Throwable exc) {
                Exceptions.throwIfFatal(exc);
                // The original error and the supplier's failure are reported together, in that
                // order.
                delegate.onError(new CompositeException(throwable, exc));
                return;
            }

            if (next == null) {
                NullPointerException npe = new NullPointerException("Observable is null");
                npe.initCause(throwable);
                delegate.onError(npe);
            } else {
                // This observer is reused, so the fallback's onSubscribe adds its disposable to
                // the same composite and its events reach the same delegate.
                next.subscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Items still flow after the switch, because only completion blocks them, not the
            // error.
            if (completed) {
                return;
            }
            delegate.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    }
}
