package app.core;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

/**
 * An Observable wrapper for ObservableSource instances.
 *
 * @param <T> the value type
 */
public final class ObservableWrapper<T> extends Observable<T> {

    /** The wrapped ObservableSource. */
    final ObservableSource<T> source;

    /**
     * Wraps the ObservableSource.
     *
     * @param source the source to wrap
     */
    public ObservableWrapper(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // The observer is subscribed directly to the wrapped source, with no extra operator or
        // disposable in between.
        source.subscribe(observer);
    }
}
