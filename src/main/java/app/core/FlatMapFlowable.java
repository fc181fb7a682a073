/*
 * Flowable that maps each source item to an inner Publisher and subscribes to up to maxConcurrency
 * of them at once. It emits their items in source order, with errors handled as errorMode says.
 */
package app.core;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableConcatMapEagerPublisher;
import io.reactivex.rxjava3.internal.util.ErrorMode;

public final class FlatMapFlowable<T, R> extends Flowable<R> {
    public FlatMapFlowable(Publisher<T> publisher, Function<? super T, ? extends Publisher<? extends R>> mapper, int maxConcurrency, int prefetch, ErrorMode errorMode) {
        source = publisher;
        this.mapper = mapper;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    final Publisher<T> source;
    final Function<? super T, ? extends Publisher<? extends R>> mapper;
    final int maxConcurrency;
    final int prefetch;
    final ErrorMode errorMode;

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        // Each subscriber gets a fresh eager concat-map operator, so no state is shared between
        // subscriptions.
        new FlowableConcatMapEagerPublisher<T, R>(source, mapper, maxConcurrency, prefetch, errorMode).subscribe(s);
    }
}
