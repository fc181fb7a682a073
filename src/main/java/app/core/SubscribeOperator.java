package app.core;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.EmptyComponent;

/**
 * Forwards events to the downstream Subscriber and drops the references to upstream and
 * downstream once the flow terminates or is cancelled.
 *
 * @param <T> the value type of the flow
 */
public final class SubscribeOperator<T> extends UpstreamOperator<T, T> {

    /**
     * Subscribing through this operator wraps every downstream Subscriber so that its references
     * are released once the flow ends.
     */
    public SubscribeOperator(Flowable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new ForwardingSubscriber<>(subscriber));
    }

    /**
     * Wraps the user Subscriber, forwards events and replaces both references with an empty
     * component on completion, error or cancellation.
     *
     * @param <T> the value type of the flow
     */
    static final class ForwardingSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        Subscription upstream;

        Subscriber<? super T> downstream;

        ForwardingSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            // Keep the live subscription and swap in the empty one first, so a request or cancel
            // that arrives while s.cancel() runs reaches the empty component.
            Subscription s = upstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            s.cancel();
        }

        @Override
        public void onComplete() {
            // Clear both fields before delivering, so later events reach the empty subscriber and
            // the user subscriber is no longer held.
            Subscriber<? super T> a = downstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            a.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            Subscriber<? super T> a = downstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            a.onError(throwable);
        }

        @Override
        public void onNext(T item) {
            downstream.onNext(item);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only a subscription the validator accepts is stored and announced downstream.
            if(SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                // Downstream receives this wrapper rather than s, so cancelling through it also
                // clears the references.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }
    }
}
