/*
 * A Reactive Streams Subscription whose only state is the inherited AtomicBoolean flag, set by
 * cancel and read by isCancelled and toString.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class BooleanSubscription extends AtomicBoolean implements Subscription {
    private static final long serialVersionUID = -8127758972444290902L;

    @Override
    public void cancel() {
        lazySet(true);
    }

    public boolean isCancelled() {
        return get();
    }

    @Override
    public void request(long n) {
        // Demand is never stored; the validation result is discarded.
        SubscriptionHelper.validate(n);
    }

    @Override
    public String toString() {
        return "BooleanSubscription(cancelled=" + get() + ")";
    }
}
