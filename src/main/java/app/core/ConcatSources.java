/*
 * Runs a set of Completable sources at the same time and relays only the first terminal signal to
 * the subscriber. Sources come from an array when one is given, otherwise from an iterable that is
 * copied into a local array on each subscription. Each source gets its own ConcatObserver. All of
 * these observers share one AtomicBoolean gate and one CompositeDisposable, and the winning
 * observer disposes the composite to cancel the rest.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

// Subscribes to all sources; the first one to complete or fail decides the outcome and the rest are disposed
public final class ConcatSources extends Completable {

    /**
     * Preferred input; when it is null, sourcesIterable is read instead each time a subscriber
     * arrives.
     */
    private final CompletableSource[] sources;

    private final Iterable<? extends CompletableSource> sourcesIterable;

    public ConcatSources(CompletableSource[] sources, Iterable<? extends CompletableSource> sourcesIterable) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
    }

    @Override
    public void subscribeActual(CompletableObserver actual) {
        CompletableSource[] sources = this.sources;
        int n;
        if (sources == null) {
            // Copies the iterable into an array that starts with 8 slots and grows by a quarter
            // when full: 8, 10, 12, 15.
            sources = new CompletableSource[8];
            n = 0;
            try {
                for (CompletableSource p : sourcesIterable) {
                    // A null element fails the subscriber before any source has been subscribed.
                    if (p == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), actual);
                        return;
                    }
                    if (n == sources.length) {
                        CompletableSource[] b = new CompletableSource[n + (n >> 2)];
                        System.arraycopy(sources, 0, b, 0, n);
                        sources = b;
                    }
                    sources[n++] = p;
                }
            } catch (Throwable e) {
                // Fatal errors such as VirtualMachineError are rethrown; any other error from the
                // iterator goes to the subscriber.
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, actual);
                return;
            }
        } else {
            n = sources.length;
        }

        CompositeDisposable disposables = new CompositeDisposable();
        // Downstream receives the composite before any source runs, so it can dispose them all. A
        // source that finishes synchronously inside the loop also disposes it.
        actual.onSubscribe(disposables);
        AtomicBoolean once = new AtomicBoolean();
        for (int i = 0; i < n; i++) {
            CompletableSource source = sources[i];
            // Stops subscribing further sources once one has already terminated or downstream has
            // disposed.
            if (disposables.isDisposed()) {
                return;
            }
            if (source == null) {
                Throwable ex = new NullPointerException("One of the sources is null");
                // Only the first terminal event reaches downstream; a later error goes to
                // RxJavaPlugins.
                if (once.compareAndSet(false, true)) {
                    disposables.dispose();
                    actual.onError(ex);
                } else {
                    RxJavaPlugins.onError(ex);
                }
                return;
            }
            // Each observer adds its own upstream to the shared composite in onSubscribe, so
            // disposing the composite reaches every running source.
            source.subscribe(new ConcatObserver(once, disposables, actual));
        }

        // With zero sources there is nothing to wait for, so completion is signalled at once after
        // onSubscribe.
        if (n == 0) {
            actual.onComplete();
        }
    }

    static final class ConcatObserver implements CompletableObserver {

        final AtomicBoolean once;

        final CompositeDisposable disposables;

        final CompletableObserver downstream;

        /**
         * Set by onSubscribe, which the Completable contract runs before any terminal call, so
         * onError and onComplete can rely on it.
         */
        Disposable upstream;

        ConcatObserver(AtomicBoolean once, CompositeDisposable disposables, CompletableObserver actual) {
            this.once = once;
            this.disposables = disposables;
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            disposables.add(d);
        }

        @Override
        public void onError(Throwable t) {
            // Errors that lose the race go to the global RxJava error handler instead of being
            // dropped.
            if (once.compareAndSet(false, true)) {
                disposables.remove(upstream);
                disposables.dispose();
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            // Completions after the first terminal event are ignored silently.
            if (once.compareAndSet(false, true)) {
                disposables.remove(upstream);
                disposables.dispose();
                downstream.onComplete();
            }
        }
    }
}
