package app.core;

/**
 * Turns the Maybe's outcome into a single Notification, emitted through MaterializeSingleObserver.
 */
public final class MaterializeObservable<T> extends Single<Notification<T>> {
	
	final Maybe<T> source;

    public MaterializeObservable(Maybe<T> source) {
        this.source = source;
    }

	@Override
	protected void subscribeActual(SingleObserver<? super Notification<T>> observer) {
        source.subscribe(new MaterializeSingleObserver<>(observer));
	}
}
