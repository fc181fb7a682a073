/*
 * Relays events from a source to each subscriber through a HideObserver. The subscriber receives
 * the HideObserver, not the upstream Disposable, as its Disposable. On dispose, onError or
 * onComplete, both references are swapped for empty placeholders before the call goes out, so the
 * old observer and upstream are no longer held.
 */
package app.core;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.EmptyComponent;

public final class ObservableHide<T> extends ObservableWithUpstream<T, T> {

    public ObservableHide(ObservableSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(new HideObserver<>(observer));
    }

    static final class HideObserver<T> implements Observer<T>, Disposable {

        Observer<? super T> downstream;
        Disposable upstream;

        HideObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second onSubscribe once upstream is set, so the downstream is
            // told about the subscription only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // The real upstream is captured before the field is replaced, so it still gets
            // disposed.
            Disposable current = upstream;
            // put everything onto the cleared state
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asObserver();

            current.dispose();
        }

        @Override
        public boolean isDisposed() {
            // After dispose or a terminal event, this reads the placeholder, not the original
            // upstream.
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // A local copy is taken so the event reaches the real downstream even though the field
            // is replaced first.
            Observer<? super T> downstream = this.downstream;
            // put everything onto the cleared state
            upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.asObserver();

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            Observer<? super T> downstream = this.downstream;
            // put everything onto the cleared state
            upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.asObserver();

            downstream.onComplete();
        }
    }
}
