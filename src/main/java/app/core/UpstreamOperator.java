/*
 * Base for custom Flowable operators wrapping exactly one source, which subclasses subscribe to in
 * subscribeActual.
 */
package app.core;

import io.reactivex.rxjava3.core.Flowable;

// Base of a Flowable operator with one upstream (RxJava's own AbstractFlowableWithUpstream is package-private).
public abstract class UpstreamOperator<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    protected UpstreamOperator(Flowable<T> source) {
        this.source = source;
    }
}
