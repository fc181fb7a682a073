/*
 * Passes through at most limit items from the source Flowable, then cancels the source and
 * completes the subscriber. subscribeActual wraps each downstream subscriber in a TakeSubscriber,
 * which receives the source's signals and also serves as the downstream's Subscription. It keeps
 * two counters: a plain field counting items still to deliver, and its own atomic value counting
 * demand still allowed upstream. With a limit of zero the source is cancelled at once and
 * downstream completes without seeing any items.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class FlowableTake<T> extends UpstreamOperator<T, T> {

    final long limit;

    public FlowableTake(Flowable<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new TakeSubscriber<>(subscriber, limit));
    }

    /**
     * The inherited atomic value is the request budget, shared by request calls that may come from
     * any thread.
     */
    static final class TakeSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, Subscription {

        private static final long serialVersionUID = 2288246011222124525L;

        final Subscriber<? super T> downstream;

        Subscription upstream;

        /**
         * Updated only from the source's signals; once it reaches zero, every later signal is
         * dropped or rerouted.
         */
        long remaining;

        TakeSubscriber(Subscriber<? super T> actual, long limit) {
            this.downstream = actual;
            this.remaining = limit;
            // The request budget starts equal to the limit, so total demand sent upstream can
            // never exceed it.
            lazySet(limit);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {

                long n = remaining;

                if (n == 0L) {
                    s.cancel();
                    EmptySubscription.complete(downstream);
                } else {
                    upstream = s;
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (remaining > 0) {
                long n = remaining - 1;
                remaining = n;

                downstream.onNext(t);

                // Example with limit 3: the third item sets remaining to 0 and is delivered, then
                // the source is cancelled and downstream completes.
                if (n == 0) {
                    upstream.cancel();
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // After the limit is reached downstream has already terminated, so a late error goes
            // to the global RxJava error handler.
            if (remaining > 0) {
                remaining = 0;
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (remaining > 0) {
                remaining = 0;
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Never request more from upstream than is still allowed through.
                for (; ; ) {
                    long u = get();
                    // Budget used up: nothing more is requested, no matter how large n is.
                    if (u == 0L) {
                        break;
                    }

                    // Example: budget 5 and request(3) sends 3 and leaves 2; a following
                    // request(10) sends 2 and leaves 0. A failed compareAndSet means another
                    // request changed the budget, so the loop retries.
                    long toRequest = Math.min(u, n);
                    long v = u - toRequest;
                    if (compareAndSet(u, v)) {
                        upstream.request(toRequest);
                        break;
                    }
                }
            }

        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
