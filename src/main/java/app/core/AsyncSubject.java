package app.core;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Keeps only the last onNext value. On termination it delivers that value, the error, or plain
 * completion to every subscriber, and later subscribers get the same outcome immediately.
 */
public final class AsyncSubject<T> extends v62<T> {

    /**
     * Copy-on-write array replaced by compare-and-set. TERMINATED and EMPTY are both zero-length
     * but are told apart by identity.
     */
    final AtomicReference<InnerSubscriber<T>[]> subscribers;

     /**
      * error and value are written before subscribers becomes TERMINATED. A reader that sees
      * TERMINATED therefore reads their final state.
      */
     Throwable error;

    T value;

    @SuppressWarnings("rawtypes")
    static final InnerSubscriber[] EMPTY = new InnerSubscriber[0];

    @SuppressWarnings("rawtypes")
    static final InnerSubscriber[] TERMINATED = new InnerSubscriber[0];

    @u20
    @eo4
    public static <T> AsyncSubject<T> create() {
        return new AsyncSubject<>();
    }

    @SuppressWarnings("unchecked")
    AsyncSubject() {
        this.subscribers = new AtomicReference<>(EMPTY);
    }
    /**
     * Returns false once terminated, so the caller replays the stored outcome instead.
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
    
    @SuppressWarnings("unchecked")
    void remove(InnerSubscriber<T> ps) {
        for (;;) {
            InnerSubscriber<T>[] a = subscribers.get();
            int n = a.length;
            // This also covers TERMINATED, which has length 0, so removal after termination does
            // nothing.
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
            // Reuses EMPTY for the last removal instead of allocating.
            if (n == 1) {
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
    protected void TurYSq(@eo4 Subscriber<? super T> s) {
        InnerSubscriber<T> ps = new InnerSubscriber<>(s, this);
        s.onSubscribe(ps);

        if (add(ps)) {
            if (ps.WBmDia()) {
                remove(ps);
            }
        } else {
            // Already terminated: send the error, else the last value, else plain completion.
            Throwable ex = error;
            if (ex != null) {
                s.onError(ex);
            } else {
                T v = value;
                if (v != null) {
                    ps.lMBPdK(v);
                } else {
                    ps.onComplete();
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onSubscribe(@eo4 Subscription s) {
        if (subscribers.get() == TERMINATED) {
            s.cancel();
        } else {
            // Requests everything because only the last item is kept.
            s.request(Long.MAX_VALUE);
        }
    }


    @Override
    public void onNext(@eo4 T t) {
        ci1.lMBPdK(t, "onNext called with a null value.");

        if (subscribers.get() == TERMINATED) {
            return;
        }

        // Each call overwrites the value. Nothing is emitted until onComplete.
        value = t;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onError(@eo4 Throwable t) {
        ci1.lMBPdK(t, "onError called with a null Throwable.");

        // A terminal error after termination goes to lz5.unhiFk instead of subscribers.
        if (subscribers.get() == TERMINATED) {
            lz5.unhiFk(t);
            return;
        }

        // Clearing value makes getValue and hasValue report no value after an error.
        value = null;
        error = t;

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

        T v = value;
        // getAndSet lets only one racing onComplete receive the subscriber array. The other gets
        // TERMINATED and notifies nobody.
        InnerSubscriber<T>[] array = subscribers.getAndSet(TERMINATED);

        if (v == null) {
            for (InnerSubscriber<T> inner : array) {
                inner.onComplete();
            }
        } else {
            for (InnerSubscriber<T> inner : array) {
                inner.lMBPdK(v);
            }
        }
    }
    

    @u20
    @Override
    public boolean G() {
        // Both EMPTY and TERMINATED have length 0, so this is false after termination.
        return subscribers.get().length != 0;
    }

    @u20
    @Override
    public boolean H() {
        return subscribers.get() == TERMINATED && error != null;
    }

    @u20
    @Override
    @bp4
    public Throwable E() {
        return subscribers.get() == TERMINATED ? error : null;
    }

    @u20
    @bp4
    public T getValue() {
        return subscribers.get() == TERMINATED ? value : null;
    }

    @u20
    @Override
    public boolean F() {
        return subscribers.get() == TERMINATED && error == null;
    }

    @u20
    public boolean hasValue() {
        return subscribers.get() == TERMINATED && value != null;
    }

    static final class InnerSubscriber<T> extends mz0<T> {

        private static final long serialVersionUID = 5629876084736248016L;

        final AsyncSubject<T> parent;

        InnerSubscriber(Subscriber<? super T> actual, AsyncSubject<T> parent) {
            super(actual);
            this.parent = parent;
        }

        @Override
        public void cancel() {
            if (super.ILaDbH()) {
                parent.remove(this);
            }
        }
        
        void onComplete() {
            if (!WBmDia()) {
                mGNETY.onComplete();
            }
        }
        
        void onError(Throwable t) {
            if (WBmDia()) {
                lz5.unhiFk(t);
            } else {
                mGNETY.onError(t);
            }
        }
    }
}
