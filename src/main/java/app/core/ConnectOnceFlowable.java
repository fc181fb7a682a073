package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.FlowableProcessor;

/**
 * Wraps a FlowableProcessor source. tryAbandon succeeds at most once across threads, and subscribing through
 * subscribeActual also marks it used.
 */
final class ConnectOnceFlowable<T> extends Flowable<T> {

    final FlowableProcessor<T> source;

    final AtomicBoolean subscribed;

    ConnectOnceFlowable(FlowableProcessor<T> source) {
        this.source = source;
        this.subscribed = new AtomicBoolean();
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
        subscribed.set(true);
    }

    boolean tryAbandon() {
        return !subscribed.get() && subscribed.compareAndSet(false, true);
    }
}
