/*
 * Collage item that draws its bitmap through the matrix inherited from BaseItem, with its own
 * opacity. move, rotate and scale all post onto that matrix, so each change composes after the
 * ones already applied.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralviria.foldergallery.edit.photo.make.custom.text.CollageView;

/**
 * A sticker image on the collage, with its own opacity; moved, turned and scaled about its centre.
 */
public class StickerItem extends BaseItem {

    /**
     * Anti-aliasing and bitmap filtering smooth the edges once the matrix rotates or scales the
     * bitmap.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int alpha = 255;

    public StickerItem(CollageView collageView) {
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** direction (1 up, 2 down, 3 left, 4 right) only names the step; dx, dy are its offset. */
    public void move(int direction, float dx, float dy) {
        getMatrix().postTranslate(dx, dy);
    }

    public void rotate(float degrees) {
        // Pivoting on the centre of getBounds() turns the sticker in place instead of about the
        // canvas origin.
        getMatrix().postRotate(degrees, getBounds().centerX(), getBounds().centerY());
    }

    public void scale(float factor) {
        // Uses the same centre pivot: a factor of 2 doubles width and height about the centre, and
        // 0.5 halves them.
        getMatrix().postScale(factor, factor, getBounds().centerX(), getBounds().centerY());
    }

    @Override
    public void draw(Canvas canvas) {
        // Alpha runs from 0, invisible, to 255, opaque, which is the starting value.
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }
}
