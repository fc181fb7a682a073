/*
 * Holds the per-image editing state: the bitmap, caption, padding, scale, orientation and
 * transform matrix.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapState {

    private int padding;

    private float scale;

    /**
     * -1 means no orientation has been set yet.
     */
    private int orientation = -1;

    private Bitmap bitmap;

    private String caption;

    private Matrix matrix;

    public BitmapState() {
        caption = "";
        this.matrix = new Matrix();
        padding = 0;
        this.scale = 0.0F;
    }

    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled before it is replaced, so any other holder of that old
        // bitmap can no longer draw it.
        BitmapUtils.recycle(this.bitmap);
        this.bitmap = bitmap;
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values into the owned matrix, so later changes to the argument don't leak in.
        // getMatrix returns that owned instance itself.
        this.matrix.set(matrix);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public int getPadding() {
        return padding;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public String getCaption() {
        return caption;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getOrientation() {
        return orientation;
    }
}
