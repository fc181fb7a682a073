/*
 * Runs a bitmap through a GPU filter offscreen and returns the rendered copy, with helpers to
 * prepare multi-layer filters and to recycle their bitmaps. applyEffect sets rotation on the
 * filter and on each member of a group, binds the source to a renderer that draws into a pixel
 * buffer of the source's size, and reads that buffer back as a new bitmap. Each stage cleans up
 * what it created when it fails, and returns either the source or null depending on the stage.
 */
package app.core;

import android.graphics.Bitmap;

import com.soltara.filter.gpu.*;

import java.util.List;

public class ImageEffects {

    /**
     * A null filter or a null or recycled source returns the source unchanged; a failure while
     * building the renderer returns null without destroying the filter.
     */
    public static Bitmap applyEffect(final Bitmap src, GpuFilter gpuFilter, boolean releaseFilter) {
        if (gpuFilter == null || src == null || src.isRecycled()) return src;

        FilterRenderer renderer;
        PixelBuffer pixelBuffer;
        try {
            initializeLayer(gpuFilter);
            if (gpuFilter instanceof FilterGroup) {
                final List<GpuFilter> filters = ((FilterGroup) gpuFilter).getFilters();
                for (int i = 0; i < filters.size(); i++) {
                    initializeLayer(filters.get(i));
                }
            }
            renderer = new FilterRenderer(gpuFilter);
        } catch (Throwable e) {
            return null;
        }

        try {
            renderer.setImageBitmap(src, false);
            renderer.setRotation(Rotation.NORMAL, false, true);
            pixelBuffer = new PixelBuffer(src.getWidth(), src.getHeight());
        } catch (Throwable e) {
            // A failing filter destroy returns the source at once, leaving the image bound; a
            // failing image release returns null.
            if (releaseFilter) {
                try {
                    gpuFilter.destroy();
                } catch (Throwable e1) {
                    return src;
                }
            }
            try {
                renderer.deleteImage();
            } catch (Throwable e1) {
                return null;
            }
            // An exception falls back to the source, an error gives no result
            return (e instanceof Exception) ? src : null;
        }

        Bitmap bitmap = null;
        try {
            pixelBuffer.setRenderer(renderer);
            bitmap = pixelBuffer.getBitmap();
            renderer.deleteImage();
            pixelBuffer.destroy();
            if (releaseFilter) {
                gpuFilter.destroy();
            }
            return bitmap;
        } catch (Throwable e) {
            // Returns the bitmap if it was already read, otherwise the source; if this cleanup
            // itself throws, the result is null.
            try {
                if (releaseFilter) {
                    gpuFilter.destroy();
                }
                renderer.deleteImage();
                pixelBuffer.destroy();
            } catch (Throwable e1) {
                return null;
            }
            return ((bitmap == null) ? src : bitmap);
        }
    }

    /**
     * In a group, the first multi-layer member whose bitmap is null or already recycled ends the
     * method, so members after it are not recycled.
     */
    public static void recycleBitmaps(GpuFilter filter) {
        if (filter instanceof FilterGroup) {
            final List<GpuFilter> filters = ((FilterGroup) filter).getFilters();
            for (GpuFilter f : filters) {
                if (f instanceof MultiLayerFilter) {
                    final Bitmap bitmap = ((MultiLayerFilter) f).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
                    else {
                        return;
                    }
                }
            }
        } else if (filter instanceof MultiLayerFilter) {
            final Bitmap bitmap = ((MultiLayerFilter) filter).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
    }

    /**
     * Uses the same rotation arguments that applyEffect gives the renderer.
     */
    public static void initializeLayer(final GpuFilter filter) {
        if (filter instanceof MultiLayerFilter) {
            ((MultiLayerFilter) filter).setRotation(Rotation.NORMAL, false, true);
        }
    }

    public static Bitmap applyEffectOrOriginal(Bitmap src, GpuFilter filter) {
        if (filter == null || src == null || src.isRecycled())
            return src;

        return applyEffect(src, filter, true);

    }
}
