/*
 * Keeps a list of flare pictures and one shared paint; setFlareGroup and setGroupAlpha change them
 * and redraw. One routine, drawFlares, serves both the on-screen draw and getFlareBitmap, so an
 * exported flare matches the screen. The size listener tells the owner when the view gets its
 * size, and no bitmap can be made before then.
 */
package com.ralviria.foldergallery.custom.flares;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a lens flare over the image: each flare picture sits on the line from the light (upper left) through the
 * centre, at its position along that line (0 = the light, 1 = the centre) and its scale of the view's shorter side.
 */
public class FlareView extends View {

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldW, int oldH);
    }

    /** One picture of a flare group. */
    public static class Flare {
        final Bitmap bitmap;
        final float position;
        final float scale;

        public Flare(Bitmap bitmap, float position, float scale) {
            this.bitmap = bitmap;
            this.position = position;
            this.scale = scale;
        }
    }

    /**
     * FILTER_BITMAP_FLAG smooths each picture as it is stretched into its square, and this paint's
     * alpha is the group opacity.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private List<Flare> flares = new ArrayList<>();
    private SizeChangedListener sizeChangedListener;

    public FlareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public void setFlareGroup(List<Flare> flares) {
        // The list is kept as given, not copied, so later changes to it show at the next draw.
        this.flares = flares;
        invalidate();
    }

    /** Opacity of the whole group, 0..100. */
    public void setGroupAlpha(int alpha) {
        // Integer maths: 50 gives 50 * 255 / 100 = 127.
        paint.setAlpha(alpha * 255 / 100);
        invalidate();
    }

    /** The flare alone on a transparent bitmap of the view's size, or null before the view has a size. */
    public Bitmap getFlareBitmap() {
        if (getWidth() == 0 || getHeight() == 0) return null;
        // Each call makes a new ARGB_8888 bitmap, and the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawFlares(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFlares(canvas);
    }

    private void drawFlares(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // In a 1000x500 view the light sits at (200,100) and the centre at (500,250), so position
        // 0.5 puts a flare at (350,175).
        float lightX = w * 0.2f, lightY = h * 0.2f;
        for (Flare flare : flares) {
            float x = lightX + (w / 2f - lightX) * flare.position;
            float y = lightY + (h / 2f - lightY) * flare.position;
            // The radius is half the scale times the shorter side: scale 0.4 in 1000x500 gives r =
            // 100, a square from (250,75) to (450,275). A non-square picture is stretched to fill
            // it.
            float r = flare.scale * Math.min(w, h) / 2f;
            canvas.drawBitmap(flare.bitmap, null, new RectF(x - r, y - r, x + r, y + r), paint);
        }
    }
}
