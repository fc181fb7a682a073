/*
 * Turns the single success value of a Maybe into a backpressured Flowable by mapping it to an
 * Iterable and emitting its items. One inner object acts as the MaybeObserver toward the source
 * and as the Subscription and fusable queue toward the downstream. onSuccess stores the iterator
 * and calls drain, which emits up to the outstanding demand and switches to an untracked loop once
 * demand is unbounded. An empty Maybe or an empty iterable completes without items, and errors are
 * forwarded.
 */
package app.core;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

public final class FlattenIterableFlowable<T, R> extends Flowable<R> {

	public FlattenIterableFlowable(MaybeSource<T> source, Function<? super T, ? extends Iterable<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

	final MaybeSource<T> source;

	final Function<? super T, ? extends Iterable<? extends R>> mapper;

	@Override
	protected void subscribeActual(Subscriber<? super R> s) {
        // Each downstream subscriber gets its own inner subscriber, so iterator and demand state
        // are never shared.
        source.subscribe(new FlattenIterableSubscriber<>(s, mapper));
	}

	static final class FlattenIterableSubscriber<T, R> extends
    BasicIntQueueSubscription<R>
    implements MaybeObserver<T> {

		private static final long serialVersionUID = -8938804753851907758L;

        final Subscriber<? super R> downstream;

        final Function<? super T, ? extends Iterable<? extends R>> mapper;

        /**
         * Outstanding demand; BackpressureHelper.add caps the sum at Long.MAX_VALUE, which drain
         * treats as unbounded.
         */
        final AtomicLong requested;

		Disposable upstream;

		/**
		 * Volatile because onSuccess sets it while request may run drain on another thread; null
		 * means no items yet or no items left.
		 */
		volatile Iterator<? extends R> iterator;

		/**
		 * Set only through requestFusion when the consumer accepts ASYNC mode; drain then hands
		 * off to poll instead of emitting values.
		 */
		boolean outputFused;

		volatile boolean cancelled;

		FlattenIterableSubscriber(Subscriber<? super R> actual, Function<? super T, ? extends Iterable<? extends R>> mapper) {
			this.downstream = actual;
			this.mapper = mapper;
			this.requested = new AtomicLong();
        }

		@Override
		public void onSubscribe(Disposable d) {
			// validate refuses a second Disposable, so the downstream receives this subscription
			// only once.
			if (DisposableHelper.validate(upstream, d)) {
				upstream = d;

				downstream.onSubscribe(this);
			}
		}

		@Override
		public void cancel() {
			// The flag is set before disposing so that a drain loop on another thread stops at its
			// next check.
			cancelled = true;
			upstream.dispose();
			upstream = DisposableHelper.DISPOSED;
		}

		// Unbounded demand: emits every remaining item without tracking requests.
		void fastPath(Subscriber<? super R> downstream, Iterator<? extends R> it) {
			// onSuccess has already confirmed a first element, so hasNext is only checked after
			// each emission, and the end of the iterator means completion.
			for (;;) {
				if (cancelled) {
					return;
				}

				R v;

				try {
					v = it.next();
				}
				catch (Throwable ex) {
					Exceptions.throwIfFatal(ex);
					downstream.onError(ex);
					return;
				}

				downstream.onNext(v);

				if (cancelled) {
					return;
				}

				boolean b;

				try {
					b = it.hasNext();
				} catch (Throwable e) {
					Exceptions.throwIfFatal(e);
					downstream.onError(e);
					return;
				}

				if (!b) {
					downstream.onComplete();
					return;
				}
			}
        }

		@Override
		public void onError(Throwable e) {
			upstream = DisposableHelper.DISPOSED;
			downstream.onError(e);
		}

		@Override
		public void onSuccess(T value) {
			Iterator<? extends R> it;
			boolean b;

			try {
				// The mapper, the iterator call and the first hasNext are all guarded, so a
				// failure in any of them becomes onError rather than a thrown exception.
				Iterable<? extends R> iterable = mapper.apply(value);

				it = iterable.iterator();

				b = it.hasNext();
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				downstream.onError(ex);
				return;
			}

			if (b) {
				iterator = it;
				drain();
			} else {
				// An empty iterable completes at once without touching demand.
				downstream.onComplete();
			}
		}

		@Nullable
		@Override
		public R poll() {
			Iterator<? extends R> it = iterator;

			if (it != null) {
				R v = it.next();

                Objects.requireNonNull(v, "The iterator returned a null value");

				if (!it.hasNext()) {
					iterator = null;
				}
				return v;
			}

			return null;
		}

		@Override
		public void request(long n) {
			// Non-positive amounts are rejected by validate, which reports them instead of adding
			// them to demand.
			if (SubscriptionHelper.validate(n)) {
				BackpressureHelper.add(requested, n);
				drain();
			}
		}

		void drain() {
			// Work-in-progress counter inherited from the base class: only the call that moves it
			// from 0 enters the loop, while others just increment it so that loop runs again.
			if (getAndIncrement() != 0) {
				return;
			}

			Subscriber<? super R> downstream = this.downstream;
			Iterator<? extends R> it = iterator;

			// In fused mode only signal availability; the consumer pulls values via poll().
			if (outputFused && it != null) {
				downstream.onNext(null);
				downstream.onComplete();
				return;
			}

			int missed = 1;

			for (;;) {

				if (it != null) {

					long r = requested.get();

					if (r == Long.MAX_VALUE) {
						fastPath(downstream, it);
						return;
					}

					long e = 0L;

					// Example: with r = 3 and five items, three are emitted and produced subtracts
					// 3; a later request(2) emits the remaining two and then completes.
					while (e != r) {
						if (cancelled) {
							return;
						}

						R v;

						try {
							v = it.next();
                            Objects.requireNonNull(v, "The iterator returned a null value");
						}
						catch (Throwable ex) {
							Exceptions.throwIfFatal(ex);
							downstream.onError(ex);
							return;
						}

						downstream.onNext(v);

						if (cancelled) {
							return;
						}

						e++;

						boolean b;

						try {
							b = it.hasNext();
						} catch (Throwable ex) {
							Exceptions.throwIfFatal(ex);
							downstream.onError(ex);
							return;
						}

						if (!b) {
							downstream.onComplete();
							return;
						}
                    }

					if (e != 0L) {
						BackpressureHelper.produced(requested, e);
					}
				}

				// A request or onSuccess that arrived during this pass left missed above 0, so the
				// loop repeats instead of losing that signal.
				missed = addAndGet(-missed);

				if (missed == 0) {
					break;
				}

				if (it == null) {
					// Picks up an iterator that onSuccess stored while this pass was running.
					it = iterator;
				}
			}
		}

		@Override
		public int requestFusion(int mode) {
			// Only ASYNC is granted, since the items exist only after the Maybe succeeds; any
			// other mode gets NONE and normal emission.
			if ((mode & ASYNC) != 0) {
				outputFused = true;
				return ASYNC;
			}
			return NONE;
		}

		@Override
		public void clear() {
			iterator = null;
		}

		@Override
		public boolean isEmpty() {
			return iterator == null;
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}
	}
}
