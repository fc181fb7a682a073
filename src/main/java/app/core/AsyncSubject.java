/*
 * Keeps only the last value passed to onNext. When the upstream completes, it gives that single
 * value and then completion to every subscriber, or just completion if no value arrived. An error
 * replaces any value and goes to all subscribers instead. Subscribers live in a copy-on-write
 * array that is replaced by compare-and-set. Swapping in the TERMINATED sentinel both ends the
 * stream and hands the caller the last live array. error and value are written before that swap,
 * and subscribers that arrive after termination get the stored result directly from
 * subscribeActual.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.annotations.CheckReturnValue;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.processors.FlowableProcessor;

public final class AsyncSubject<T> extends FlowableProcessor<T> {

    /**
     * Holds EMPTY, a freshly built array of live subscribers, or TERMINATED; published arrays are
     * never modified, only replaced.
     */
    final AtomicReference<InnerSubscriber<T>[]> subscribers;

     Throwable error;

    T value;

    /**
     * EMPTY and TERMINATED are both zero-length but distinct instances, so the state is told apart
     * by identity (==), never by length.
     */
    @SuppressWarnings("rawtypes")
    static final InnerSubscriber[] EMPTY = new InnerSubscriber[0];

    @SuppressWarnings("rawtypes")
    static final InnerSubscriber[] TERMINATED = new InnerSubscriber[0];

    @CheckReturnValue
    @NonNull
    public static <T> AsyncSubject<T> create() {
        return new AsyncSubject<>();
    }

    @SuppressWarnings("unchecked")
    AsyncSubject() {
        this.subscribers = new AtomicReference<>(EMPTY);
    }
    /**
     * Returns false once terminated so the caller delivers the stored result itself; otherwise it
     * retries copy-and-append until its compareAndSet wins against concurrent adds and removes.
     */
    boolean add(InnerSubscriber<T> ps) {
        for (;;) {
            InnerSubscriber<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            @SuppressWarnings("unchecked")
            InnerSubscriber<T>[] b = new InnerSubscriber[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }
    
    /**
     * Copies the array without ps and retries on a lost race; zero length covers both EMPTY and
     * TERMINATED, so a remove after termination does nothing. Example: with n = 3 and j = 1, it
     * copies a[0] and then a[2] into a two-slot array.
     */
    @SuppressWarnings("unchecked")
    void remove(InnerSubscriber<T> ps) {
        for (;;) {
            InnerSubscriber<T>[] a = subscribers.get();
            int n = a.length;
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; ++i) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            InnerSubscriber<T>[] b;
            if (n == 1) {
                // Removing the last subscriber reuses the shared EMPTY instead of allocating.
                b = EMPTY;
            } else {
                b = new InnerSubscriber[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    protected void subscribeActual(@NonNull Subscriber<? super T> s) {
        InnerSubscriber<T> ps = new InnerSubscriber<>(s, this);
        // onSubscribe comes first so the subscriber can request or cancel before it is registered.
        s.onSubscribe(ps);

        if (add(ps)) {
            // A cancel that ran before add found nothing to remove, so this check after add
            // removes it here.
            if (ps.isCancelled()) {
                remove(ps);
            }
        } else {
            // Already terminated: replay the stored error, the value followed by completion, or a
            // bare completion.
            Throwable ex = error;
            if (ex != null) {
                s.onError(ex);
            } else {
                T v = value;
                if (v != null) {
                    ps.complete(v);
                } else {
                    ps.onComplete();
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onSubscribe(@NonNull Subscription s) {
        // Upstream arriving after termination is cancelled; otherwise everything is requested,
        // since only the last item is kept anyway.
        if (subscribers.get() == TERMINATED) {
            s.cancel();
        } else {
            s.request(Long.MAX_VALUE);
        }
    }


    @Override
    public void onNext(@NonNull T t) {
        ExceptionHelper.nullCheck(t, "onNext called with a null value.");

        if (subscribers.get() == TERMINATED) {
            return;
        }

        // Each item overwrites the previous one; only the last survives until completion.
        value = t;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onError(@NonNull Throwable t) {
        ExceptionHelper.nullCheck(t, "onError called with a null Throwable.");

        // A terminal error after termination goes to RxJavaPlugins.onError instead of subscribers.
        if (subscribers.get() == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }

        // Clearing value makes hasValue and getValue report nothing after an error.
        value = null;
        error = t;

        // getAndSet hands the live array to exactly one terminating caller; a racing call gets
        // TERMINATED, which is empty, so nobody is signalled twice.
        for (InnerSubscriber<T> inner : subscribers.getAndSet(TERMINATED)) {
            inner.onError(t);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }

        // value is read before the swap. With no value, subscribers just complete; otherwise
        // complete(v) emits v and then completes once downstream has requested.
        T v = value;
        InnerSubscriber<T>[] array = subscribers.getAndSet(TERMINATED);

        if (v == null) {
            for (InnerSubscriber<T> inner : array) {
                inner.onComplete();
            }
        } else {
            for (InnerSubscriber<T> inner : array) {
                inner.complete(v);
            }
        }
    }
    

    @CheckReturnValue
    @Override
    public boolean hasSubscribers() {
        // TERMINATED has length zero, so this is false after termination.
        return subscribers.get().length != 0;
    }

    @CheckReturnValue
    @Override
    public boolean hasThrowable() {
        // hasThrowable and hasComplete split the terminated state on whether error is set.
        return subscribers.get() == TERMINATED && error != null;
    }

    @CheckReturnValue
    @Override
    @Nullable
    public Throwable getThrowable() {
        return subscribers.get() == TERMINATED ? error : null;
    }

    @CheckReturnValue
    @Nullable
    public T getValue() {
        // Null until terminated, even if onNext has already stored a value.
        return subscribers.get() == TERMINATED ? value : null;
    }

    @CheckReturnValue
    @Override
    public boolean hasComplete() {
        return subscribers.get() == TERMINATED && error == null;
    }

    @CheckReturnValue
    public boolean hasValue() {
        return subscribers.get() == TERMINATED && value != null;
    }

    /**
     * Per-subscriber subscription; DeferredScalarSubscription takes care of emitting the single
     * value when it is requested.
     */
    static final class InnerSubscriber<T> extends DeferredScalarSubscription<T> {

        private static final long serialVersionUID = 5629876084736248016L;

        final AsyncSubject<T> parent;

        InnerSubscriber(Subscriber<? super T> actual, AsyncSubject<T> parent) {
            super(actual);
            this.parent = parent;
        }

        @Override
        public void cancel() {
            // tryCancel succeeds only for the first cancel, so remove runs at most once per
            // subscriber.
            if (super.tryCancel()) {
                parent.remove(this);
            }
        }
        
        void onComplete() {
            if (!isCancelled()) {
                downstream.onComplete();
            }
        }
        
        void onError(Throwable t) {
            // An error for a cancelled subscriber goes to RxJavaPlugins.onError rather than being
            // dropped.
            if (isCancelled()) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }
    }
}
