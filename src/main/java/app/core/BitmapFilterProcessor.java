package app.core;

import android.graphics.Bitmap;

import com.soltara.filter.gpu.GpuFilter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Renders a filter onto a bitmap off the main thread; the filter is kept (it stays on screen). */
public class BitmapFilterProcessor {

    public static void apply(Bitmap bitmap, GpuFilter filter, BitmapCallback callback) {
        Single.fromCallable(() -> ImageEffects.applyEffect(bitmap, filter, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, error -> callback.onResult(null));
    }
}
