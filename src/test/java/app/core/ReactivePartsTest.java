/*
 * Checks the project's own reactive classes against RxJava 3 sources and test subscribers. The
 * classes are AsyncSubject, FlowableTake, BooleanSubscription, SubscribeOperator,
 * SingleSubscribeOn and SequentialDisposable. Errors that cannot be delivered go to the
 * RxJavaPlugins error handler, which one test points at undelivered. The plugins are reset after
 * every test so that a handler does not carry over into the next one.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReactivePartsTest {

    /**
     * This list is filled only where a test installs undelivered::add as the plugin error handler.
     */
    private final List<Throwable> undelivered = new ArrayList<>();

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    @Test
    public void asyncSubjectDeliversOnlyTheLastValueOnCompletion() {
        AsyncSubject<Integer> subject = AsyncSubject.create();
        TestSubscriber<Integer> early = subject.test();
        // The subject acts here as a subscriber to three values and then a completion.
        Flowable.just(1, 2, 3).subscribe(subject);

        // The early subscriber gets only the last value, 3. A subscriber arriving after completion
        // gets 3 at once, and no subscribers remain afterwards.
        early.assertResult(3);
        subject.test().assertResult(3);
        assertTrue(subject.hasComplete());
        assertFalse(subject.hasSubscribers());
    }

    @Test
    public void takeAsksUpstreamForNoMoreThanTheLimit() {
        List<Long> requests = new ArrayList<>();
        Flowable<Integer> source = Flowable.range(1, 10).doOnRequest(requests::add);
        // test(0) subscribes with no initial request, so every request below is one the test makes
        // itself.
        TestSubscriber<Integer> ts = new FlowableTake<>(source, 5).test(0);

        ts.request(3);
        ts.request(10);
        ts.assertResult(1, 2, 3, 4, 5);
        // The request for 3 passes through as is. Of the later 10, only 2 are needed to reach the
        // limit of 5, so upstream sees [3, 2].
        assertEquals(List.of(3L, 2L), requests);
    }

    @Test
    public void lateErrorsAndBadRequestsGoToThePluginHandler() {
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // unsafeCreate skips the protocol checks, so this source can send an error after take has
        // already completed.
        Flowable<Integer> source = Flowable.unsafeCreate(s -> {
            s.onSubscribe(new BooleanSubscription());
            s.onNext(7);
            s.onError(new IllegalStateException("late"));
        });
        // take(1) completes after 7 and cancels, which leaves the later error with no downstream
        // to receive it.
        new FlowableTake<>(source, 1).test().assertResult(7);

        // A request of 0 breaks the rule that requests must be positive. It is reported to the
        // plugin as an IllegalArgumentException, not thrown.
        new BooleanSubscription().request(0);

        assertEquals(2, undelivered.size());
        assertEquals("late", undelivered.get(0).getMessage());
        assertTrue(undelivered.get(1) instanceof IllegalArgumentException);
    }

    @Test
    public void subscribeOperatorSubscribesItsSource() {
        new SubscribeOperator<>(Flowable.just("a", "b")).test().assertResult("a", "b");
    }

    @Test
    public void subscribeOnDisposesUpstreamOnTheScheduler() {
        TestScheduler scheduler = new TestScheduler();
        boolean[] disposed = {false};
        Single<Integer> never = Single.<Integer>never().doOnDispose(() -> disposed[0] = true);

        new SingleSubscribeOn<>(never, scheduler).test().dispose();
        // Disposing only schedules the upstream disposal, so nothing happens until the scheduler
        // runs.
        assertFalse(disposed[0]);
        // triggerActions runs the queued work on the test scheduler, which includes the disposal.
        scheduler.triggerActions();
        assertTrue(disposed[0]);
    }

    @Test
    public void sequentialDisposableHandsOutADisposedDisposableAfterDispose() {
        SequentialDisposable sequential = new SequentialDisposable(Disposable.empty());
        sequential.dispose();

        Disposable d = sequential.getDisposable();
        assertTrue(d.isDisposed());
        // The disposable handed out after dispose is disposed, but it is not the shared DISPOSED
        // constant.
        assertNotSame(DisposableHelper.DISPOSED, d);
    }
}
