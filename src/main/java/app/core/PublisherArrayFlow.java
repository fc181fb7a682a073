package app.core;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Wraps multiple {@link Publisher}s
 *
 * @param <T> the common base value type
 */
public final class PublisherArrayFlow<T> extends ArrayFlowBase<T> {
    public PublisherArrayFlow(Publisher<T>[] sources) {
        this.sources = sources;
    }

    final Publisher<T>[] sources;

    @Override
    public void subscribeArray(Subscriber<? super T>[] subscribers) {
        subscribers = ErrorPlugins.validateSubscribers(this, subscribers);
        // Nothing is subscribed when checkSubscribers returns false.
        if (!checkSubscribers(subscribers)) {
            return;
        }
        for (int i = 0, j = subscribers.length; i < j; i++) {
            // Subscriber i is paired with source i.
            sources[i].subscribe(subscribers[i]);
        }
    }

    @Override
    public int sourceCount() {
        // The rail count equals the length of the sources array.
        return sources.length;
    }
}
