package app.core;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.parallel.ParallelFlowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Wraps multiple {@link Publisher}s
 *
 * @param <T> the common base value type
 */
public final class PublisherArrayFlow<T> extends ParallelFlowable<T> {
    public PublisherArrayFlow(Publisher<T>[] sources) {
        this.sources = sources;
    }

    final Publisher<T>[] sources;

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        subscribers = RxJavaPlugins.onSubscribe(this, subscribers);
        // Nothing is subscribed when validate returns false.
        if (!validate(subscribers)) {
            return;
        }
        for (int i = 0, j = subscribers.length; i < j; i++) {
            // Subscriber i is paired with source i.
            sources[i].subscribe(subscribers[i]);
        }
    }

    @Override
    public int parallelism() {
        // The rail count equals the length of the sources array.
        return sources.length;
    }
}
