/*
 * Adapts a Maybe into a Single that always succeeds with a Notification: MaterializeSingleObserver
 * reports the Maybe's value, emptiness or error as an onNext, onComplete or onError notification.
 */
package app.core;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.operators.mixed.MaterializeSingleObserver;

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
