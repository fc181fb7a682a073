/*
 * Keeps the source bitmap and filter, and on each change re-renders a downscaled, filtered copy on
 * the calling thread and shows that copy; the source itself is never shown.
 */
package com.soltara.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows an image through a filter: requestRender draws the image (at most PREVIEW_SIZE px a side) filtered. */
public class GPUImageView extends AppCompatImageView {
    private static final int PREVIEW_SIZE = 720;
    private GpuFilter filter;
    private Bitmap image;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(GpuFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public GpuFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void requestRender() {
        // An unset or recycled image skips rendering, so a filter set first takes effect once
        // setImage arrives.
        if (image == null || image.isRecycled()) return;
        // Only shrinks: 4000x3000 gives scale 0.18 and a 720x540 preview, while 500x400 stays
        // 500x400. max(1, ...) keeps a very thin image at least one pixel across.
        float scale = Math.min(1f, (float) PREVIEW_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        setImageBitmap(GpuFilter.render(image, filter, w, h));
    }
}
