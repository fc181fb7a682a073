/*
 * Turns an upstream error into one replacement item followed by completion. subscribeActual wraps
 * the downstream observer in ErrorReturnObserver and subscribes that wrapper to the source. Items
 * and completion pass straight through, while onError asks valueSupplier for a value to emit. If
 * the supplier throws, the downstream gets a CompositeException holding both errors. If it returns
 * null, the downstream gets a NullPointerException caused by the original error. The wrapper is
 * also the downstream's Disposable and forwards dispose and isDisposed to the upstream.
 */
package app.core;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ObservableOnErrorReturn<T> extends ObservableWithUpstream<T, T> {

    final Function<? super Throwable, ? extends T> valueSupplier;

    public ObservableOnErrorReturn(ObservableSource<T> source,
                                   Function<? super Throwable, ? extends T> valueSupplier) {
        super(source);
        this.valueSupplier = valueSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ErrorReturnObserver<T>(observer, valueSupplier));
    }

    static final class ErrorReturnObserver<T>
    implements Observer<T>, Disposable {
        final Observer<? super T> downstream;

        final Function<? super Throwable, ? extends T> valueSupplier;

        Disposable upstream;

        ErrorReturnObserver(Observer<? super T> actual, Function<? super Throwable, ? extends T> valueSupplier) {
            this.downstream = actual;
            this.valueSupplier = valueSupplier;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts the upstream only while none is set yet, so a second onSubscribe is
            // refused and not passed downstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            T v;
            try {
                v = valueSupplier.apply(t);
            } catch (Throwable e) {
                // Fatal JVM errors are rethrown here instead of being folded into the
                // CompositeException.
                Exceptions.throwIfFatal(e);
                downstream.onError(new CompositeException(t, e));
                return;
            }

            if (v == null) {
                NullPointerException e = new NullPointerException("The supplied value is null");
                e.initCause(t);
                downstream.onError(e);
                return;
            }

            // The replacement ends the stream, so the downstream sees exactly one extra item and
            // then completion.
            downstream.onNext(v);
            downstream.onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // upstream is set only in onSubscribe, so dispose and isDisposed expect that call to
            // have happened first.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
