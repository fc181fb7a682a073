package app.core;

/**
 * Forwards each subscriber unchanged to the wrapped source.
 */
public final class SourceObservable extends AbstractObservable {
    final ObservableSource source;

    public SourceObservable(ObservableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        source.subscribe(observer);
    }
}
