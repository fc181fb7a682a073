/*
 * One static helper that lets a caller skip a normal subscription when the source is a Supplier
 * and can hand over its value directly.
 */
package app.core;

import java.util.Objects;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

// Shortcut for a source that holds its one value at hand (RxJava's own ScalarXMapZHelper is package-private).
final class ScalarSourceHelper {

    private ScalarSourceHelper() {
    }

    /**
     * When source is a Supplier, maps its value (none: completes) and subscribes observer to the
     * resulting SingleSource directly; returns false for any other source.
     */
    @SuppressWarnings("unchecked")
    static <T, R> boolean trySubscribeScalar(Object source,
            Function<? super T, ? extends SingleSource<? extends R>> mapper, Observer<? super R> observer) {
        // A false result tells the caller to subscribe to the source the usual way.
        if (!(source instanceof Supplier)) {
            return false;
        }
        SingleSource<? extends R> single = null;
        try {
            T item = ((Supplier<T>) source).get();
            if (item != null) {
                single = Objects.requireNonNull(mapper.apply(item), "The mapper returned a null SingleSource");
            }
        } catch (Throwable ex) {
            // Fatal errors are rethrown at once. Any other failure from get or the mapper reaches
            // the observer as onError and counts as handled.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }
        if (single == null) {
            EmptyDisposable.complete(observer);
        } else {
            // SingleToObservable adapts the observer, so the Single's one success arrives as
            // onNext followed by onComplete.
            single.subscribe(SingleToObservable.create(observer));
        }
        return true;
    }
}
