/*
 * Base class for a Maybe operator that wraps one upstream MaybeSource.
 */
package app.core;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

// Base of a Maybe operator with one upstream (RxJava's own AbstractMaybeWithUpstream is package-private).
public abstract class MaybeUpstreamOperator<T, R> extends Maybe<R> {

    /**
     * The wrapped upstream, fixed at construction; a subclass subscribes to it when the operator
     * is subscribed to.
     */
    protected final MaybeSource<T> source;

    protected MaybeUpstreamOperator(MaybeSource<T> source) {
        this.source = source;
    }
}
