/*
 * Base class for an Observable operator that wraps one upstream ObservableSource.
 */
package app.core;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

// Base of an Observable operator with one upstream (RxJava's own AbstractObservableWithUpstream is package-private).
public abstract class ObservableWithUpstream<T, U> extends Observable<U> {

    /**
     * The wrapped upstream, fixed at construction; subclasses subscribe to it when the operator is
     * subscribed to.
     */
    protected final ObservableSource<T> source;

    protected ObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }
}
