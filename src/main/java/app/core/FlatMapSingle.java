/*
 * Turns each upstream item into a SingleSource through the mapper and forwards success values
 * downstream, keeping at most one inner Single subscribed at a time: each new item disposes the
 * previous inner observer and installs a new one in a shared atomic slot. Upstream signals and
 * inner successes or errors all lead into one drain loop, serialized by the subscriber's own
 * atomic counter, which emits values and completes or fails downstream. Errors collect in an
 * AtomicThrowable; with delayErrors false the first error tears down the upstream and the inner
 * source, otherwise it is held until the upstream is done and no inner remains.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Maps each upstream item into a SingleSource, disposing the previous inner source,
 * and emits the success values.
 *
 * @param <T> the upstream element type
 * @param <R> the result type
 */
public final class FlatMapSingle<T, R> extends Observable<R> {

    final Observable<T> source;

    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    /**
     * When true, errors from the upstream or an inner source are recorded but do not stop the
     * stream; drain reports them only once the upstream is done and the inner slot is empty.
     */
    final boolean delayErrors;

    public FlatMapSingle(Observable<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // The upstream is subscribed with a full subscriber only when the helper returns false; a
        // true result skips that subscription here.
        if (!ScalarSourceHelper.trySubscribeScalar(source, mapper, observer)) {
            source.subscribe(new FlatMapSingleSubscriber<>(observer, mapper, delayErrors));
        }
    }

    /**
     * Its AtomicInteger value doubles as the work-in-progress counter of drain, so only one thread
     * runs the emission loop at a time.
     */
    static final class FlatMapSingleSubscriber<T, R> extends AtomicInteger
        implements Observer<T>, Disposable {

        private static final long serialVersionUID = -5402190102429853762L;

        final Observer<? super R> downstream;

        final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        final boolean delayErrors;

        final AtomicThrowable errors;

        /**
         * Holds the current inner observer: null when none is pending or its value was taken,
         * TERMINATED once the subscriber is torn down, which stops onNext from installing further
         * inner observers.
         */
        final AtomicReference<InnerSingleObserver<R>> inner;

        volatile boolean done;

        volatile boolean cancelled;

        Disposable upstream;

        /**
         * Shared sentinel with no parent; it is never subscribed to a source and its value is
         * never set, so drain stops its inner loop when it meets it.
         */
        static final InnerSingleObserver<Object> TERMINATED = new InnerSingleObserver<>(null);

        FlatMapSingleSubscriber(Observer<? super R> downstream, Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // Passes itself downstream so that a downstream dispose reaches dispose below,
                // which also cancels the upstream and the inner source.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            disposeInner();
            // Terminates the error container so that later errors go to the global handler, and
            // reports any error that was collected but not yet delivered.
            errors.tryTerminateAndReport();
        }

        /**
         * Clears the inner observer if it is the sender and records the error;
         * errors from an inner observer that is no longer current go to the global handler.
         *
         * @param sender the inner observer that failed
         * @param e the error
         */
        void innerError(InnerSingleObserver<R> sender, Throwable e) {
            // Only the inner observer still in the slot may record an error; clearing the slot to
            // null lets drain see it as empty once the upstream is done. A stale sender, already
            // replaced by a newer item, goes to the global handler instead.
            if (inner.compareAndSet(sender, null)) {
                // Returns false when the container is already terminated, in which case the error
                // has been passed to the global handler and nothing else happens.
                if (errors.tryAddThrowableOrReport(e)) {
                    if (!delayErrors) {
                        upstream.dispose();
                        disposeInner();
                    }
                    drain();
                }
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        /**
         * Atomically disposes the current inner observer and blocks new ones.
         */
        @SuppressWarnings("unchecked")
        void disposeInner() {
            // Swapping in the sentinel before disposing means a concurrent onNext sees TERMINATED
            // in its loop and drops its new inner observer instead of subscribing it.
            InnerSingleObserver<R> current = inner.getAndSet((InnerSingleObserver<R>) (InnerSingleObserver<?>) TERMINATED);
            if (current != null && current != TERMINATED) {
                current.dispose();
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable e) {
            if (errors.tryAddThrowableOrReport(e)) {
                if (!delayErrors) {
                    disposeInner();
                }
                // done is set after the error is recorded, so a drain that sees done also sees the
                // error and signals onError rather than onComplete.
                done = true;
                drain();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(T t) {
            // cancel the previous inner source
            InnerSingleObserver<R> current = this.inner.get();
            // Only the subscription is disposed; the old observer stays in the slot until the loop
            // below replaces it, so a value it already stored can still be emitted by a drain that
            // runs first.
            if (current != null) {
                current.dispose();
            }

            SingleSource<? extends R> source;

            try {
                source = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null SingleSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                // The slot is set to TERMINATED without another dispose because the previous inner
                // was disposed just above; this blocks any further inner observer from being
                // installed.
                this.inner.getAndSet((InnerSingleObserver<R>) (InnerSingleObserver<?>) TERMINATED);
                onError(ex);
                return;
            }

            // Created before the loop so that each retry of the compare-and-set reuses the same
            // observer.
            InnerSingleObserver<R> inner = new InnerSingleObserver<>(this);

            for (;;) {
                current = this.inner.get();
                if (current == TERMINATED) {
                    break;
                }
                // The compare-and-set retries when another thread changed the slot meanwhile, for
                // example innerError clearing it to null or drain taking a value; subscribing
                // happens only after the observer is installed, so a fast onSuccess finds it
                // already current.
                if (this.inner.compareAndSet(current, inner)) {
                    source.subscribe(inner);
                    break;
                }
            }
        }

        void drain() {
            // Only the call that moves the counter from 0 runs the loop; other calls just
            // increment it, e.g. two concurrent onSuccess calls give counts 1 and 2, and the
            // second is picked up through missed.
            if (getAndIncrement() != 0) {
                return;
            }

            final Observer<? super R> downstream = this.downstream;
            final AtomicThrowable errors = this.errors;
            final AtomicReference<InnerSingleObserver<R>> inner = this.inner;
            int missed = 1;

            for (;;) {

                for (;;) {
                    if (cancelled) {
                        return;
                    }

                    if (errors.get() != null) {
                        if (!delayErrors) {
                            errors.tryTerminateConsumer(downstream);
                            return;
                        }
                    }

                    // done is read before the slot: since upstream signals are serial, a done of
                    // true means the final onNext has already installed its inner observer, so an
                    // empty slot then means no more values can arrive.
                    boolean d = done;
                    InnerSingleObserver<R> current = inner.get();
                    boolean empty = current == null;

                    if (d && empty) {
                        // Delivers onComplete when no error was collected, otherwise the collected
                        // error, and marks the container terminated.
                        errors.tryTerminateConsumer(downstream);
                        return;
                    }

                    // An inner source that has not yet succeeded ends this pass; its later
                    // onSuccess calls drain again.
                    if (empty || current.value == null) {
                        break;
                    }

                    // Clears the slot only if it still holds this observer, so a newer inner
                    // installed by onNext is not lost; after clearing, an upstream completion
                    // finds the slot empty and completes.
                    inner.compareAndSet(current, null);

                    downstream.onNext(current.value);
                }

                // Subtracts the passes already accounted for; a nonzero result means signals
                // arrived during this pass and the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        /**
         * Keeps its own Single subscription in the AtomicReference it extends, so the parent can
         * dispose it separately from other inner observers.
         */
        static final class InnerSingleObserver<R> extends AtomicReference<Disposable> implements NonNullSingleObserver<R> {

            private static final long serialVersionUID = 8042919737683345351L;

            final FlatMapSingleSubscriber<?, R> parent;

            volatile R value;

            InnerSingleObserver(FlatMapSingleSubscriber<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce rejects a second subscription, and if dispose already ran it disposes
                // the incoming one at once.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R t) {
                // The value is stored before calling drain, and is volatile so that the draining
                // thread, possibly another one, reads it.
                value = t;
                parent.drain();
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
