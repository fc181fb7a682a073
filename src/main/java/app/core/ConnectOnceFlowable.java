package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;

/**
 * Wraps a v62 source. trySubscribe succeeds at most once across threads, and subscribing through
 * TurYSq also marks it used.
 */
final class ConnectOnceFlowable<T> extends k22<T> {

    final v62<T> source;

    final AtomicBoolean subscribed;

    ConnectOnceFlowable(v62<T> source) {
        this.source = source;
        this.subscribed = new AtomicBoolean();
    }

    @Override
    protected void TurYSq(Subscriber<? super T> s) {
        source.subscribe(s);
        subscribed.set(true);
    }

    boolean trySubscribe() {
        return !subscribed.get() && subscribed.compareAndSet(false, true);
    }
}
