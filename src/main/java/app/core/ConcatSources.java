package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

// Subscribes to all sources; the first one to complete or fail decides the outcome and the rest are disposed
public final class ConcatSources extends AbstractObservable {

    private final CompletionSource[] sources;

    private final Iterable<? extends CompletionSource> sourcesIterable;

    /**
     * Only one of the two inputs is used: the array when non-null, otherwise the iterable.
     */
    public ConcatSources(CompletionSource[] sources, Iterable<? extends CompletionSource> sourcesIterable) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
    }

    @Override
    public void subscribeActual(CompletionObserver actual) {
        CompletionSource[] sources = this.sources;
        int n;
        if (sources == null) {
            sources = new CompletionSource[8];
            n = 0;
            try {
                for (CompletionSource p : sourcesIterable) {
                    if (p == null) {
                        EmptyObserver.error(new NullPointerException("One of the sources is null"), actual);
                        return;
                    }
                    if (n == sources.length) {
                        // Grows by a quarter each time: 8 slots become 10, then 12.
                        CompletionSource[] b = new CompletionSource[n + (n >> 2)];
                        System.arraycopy(sources, 0, b, 0, n);
                        sources = b;
                    }
                    sources[n++] = p;
                }
            } catch (Throwable e) {
                // Fatal errors are rethrown. Any other failure from iteration goes to the observer
                // instead.
                ThrowableUtils.throwIfFatal(e);
                EmptyObserver.error(e, actual);
                return;
            }
        } else {
            n = sources.length;
        }

        DisposableSet disposables = new DisposableSet();
        // Handed to the observer before any source subscribes, so disposing it stops sources not
        // yet subscribed.
        actual.onSubscribe(disposables);
        AtomicBoolean once = new AtomicBoolean();
        for (int i = 0; i < n; i++) {
            CompletionSource source = sources[i];
            // Also stops early when an earlier source finished synchronously, since finishing
            // disposes the set.
            if (disposables.isDisposed()) {
                return;
            }
            if (source == null) {
                Throwable ex = new NullPointerException("One of the sources is null");
                // Only the first terminal event reaches downstream; a later error goes to
                // ErrorPlugins.
                if (once.compareAndSet(false, true)) {
                    disposables.dispose();
                    actual.onError(ex);
                } else {
                    ErrorPlugins.reportUndeliverable(ex);
                }
                return;
            }
            source.subscribe(new ConcatObserver(once, disposables, actual));
        }

        // With no sources there is nothing to wait for, so completion is immediate.
        if (n == 0) {
            actual.onComplete();
        }
    }

    static final class ConcatObserver implements CompletionObserver {

        final AtomicBoolean once;

        final DisposableSet disposables;

        final CompletionObserver downstream;

        DisposableResource upstream;

        ConcatObserver(AtomicBoolean once, DisposableSet disposables, CompletionObserver actual) {
            this.once = once;
            this.disposables = disposables;
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            upstream = d;
            disposables.add(d);
        }

        @Override
        public void onError(Throwable t) {
            if (once.compareAndSet(false, true)) {
                // The finishing source is removed first, so disposing the set affects only the
                // other sources.
                disposables.remove(upstream);
                disposables.dispose();
                downstream.onError(t);
            } else {
                ErrorPlugins.reportUndeliverable(t);
            }
        }

        @Override
        public void onComplete() {
            // A losing completion is dropped silently, whereas a losing error is reported in
            // onError.
            if (once.compareAndSet(false, true)) {
                disposables.remove(upstream);
                disposables.dispose();
                downstream.onComplete();
            }
        }
    }
}
