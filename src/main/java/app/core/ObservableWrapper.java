package app.core;

/**
 * An Observable wrapper for ObservableSource instances.
 *
 * @param <T> the value type
 */
public final class ObservableWrapper<T> extends Observable2<T> {

    /** The wrapped ObservableSource. */
    final ObservableSource3<T> source;

    /**
     * Wraps the ObservableSource.
     *
     * @param source the source to wrap
     */
    public ObservableWrapper(ObservableSource3<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer2<? super T> observer) {
        // The observer is subscribed directly to the wrapped source, with no extra operator or
        // disposable in between.
        source.subscribe(observer);
    }
}
