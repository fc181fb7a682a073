/*
 * Creates per-channel blend filters over an overlay bitmap, one per blend mode, and runs a filter
 * on a bitmap through BitmapFilterProcessor, whose callback receives the result.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.soltara.filter.gpu.GpuFilter;
import com.soltara.filter.gpu.MultiLayerFilter;

/** Builds the overlay blend filters and renders them onto a bitmap off the main thread. */
public class FilterFactory {

    public static GpuFilter createFilter(Context context, BlendMode mode, Bitmap overlay) {
        // mode must not be null, because switching on a null enum throws NullPointerException.
        switch (mode) {
            case BLEND_MULTIPLY:
                return new MultiLayerFilter(overlay) {
                    @Override
                    protected int blend(int base, int layer) {
                        // Multiply darkens: base 200 with layer 128 gives 25600/255 = 100 after
                        // integer division.
                        return base * layer / 255;
                    }
                };
            case BLEND_OVERLAY:
                return new MultiLayerFilter(overlay) {
                    @Override
                    protected int blend(int base, int layer) {
                        // Overlay multiplies dark bases and screens light ones: base 100 with
                        // layer 200 gives 40000/255 = 156, and base 200 with layer 100 gives 255 -
                        // 17050/255 = 255 - 66 = 189.
                        return base < 128 ? 2 * base * layer / 255 : 255 - 2 * (255 - base) * (255 - layer) / 255;
                    }
                };
            default:
                return new MultiLayerFilter(overlay) {
                    @Override
                    protected int blend(int base, int layer) {
                        // Screen, used for every other mode, lightens: base 200 with layer 100
                        // gives 255 - 8525/255 = 255 - 33 = 222.
                        return 255 - (255 - base) * (255 - layer) / 255;
                    }
                };
        }
    }

    /** Renders the filter onto a new bitmap (the source on failure) and releases the filter; result on main thread. */
    public static void applyFilter(Bitmap bitmap, GpuFilter filter, BitmapCallback callback) {
        BitmapFilterProcessor.run(() -> ImageEffects.applyEffectOrOriginal(bitmap, filter), callback);
    }
}
