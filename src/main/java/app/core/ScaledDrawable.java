/*
 * setScaleX and setScaleY store a factor and invalidate, and draw then shrinks or grows the shape
 * around the centre of the bounds by those factors. Alpha and colour filter go straight to the
 * single Paint used for drawing.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds, scaled about their centre, with a rectangle or a circle.
 */
class ScaledDrawable extends Drawable {
    private final boolean circular;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scaleX = 1F;
    private float scaleY = 1F;

    ScaledDrawable(boolean circular) {
        this.circular = circular;
        paint.setColor(0x33000000);
    }

    void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        invalidateSelf();
    }

    void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Half extents after scaling. For example, bounds of 200 by 100 at scaleX 0.5 and scaleY 1
        // give halfW 50 and halfH 50, a 100 by 100 square centred in the bounds.
        float halfW = b.width() * scaleX / 2F;
        float halfH = b.height() * scaleY / 2F;
        if (circular) {
            // The radius is the smaller half extent, so the circle fits inside the scaled
            // rectangle.
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(halfW, halfH), paint);
        } else {
            canvas.drawRect(new RectF(b.exactCenterX() - halfW, b.exactCenterY() - halfH,
                    b.exactCenterX() + halfW, b.exactCenterY() + halfH), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
