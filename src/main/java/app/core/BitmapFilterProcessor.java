/*
 * Applies a GpuFilter to a bitmap through ImageEffects on an RxJava io thread and delivers the
 * result on the Android main thread.
 */
package app.core;

import android.graphics.Bitmap;

import com.soltara.filter.gpu.GpuFilter;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Renders a filter onto a bitmap off the main thread; the filter is kept (it stays on screen). */
public class BitmapFilterProcessor {

    public static void apply(Bitmap bitmap, GpuFilter filter, BitmapCallback callback) {
        run(() -> ImageEffects.applyEffect(bitmap, filter, false), callback);
    }

    /** Runs the rendering on an io thread and hands its bitmap (null on failure) to the callback on the main thread. */
    static void run(Callable<Bitmap> render, BitmapCallback callback) {
        // Any exception from render becomes onResult(null), so the callback is called exactly once
        // whether or not rendering succeeds.
        Single.fromCallable(render)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, error -> callback.onResult(null));
    }
}
