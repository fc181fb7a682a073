/*
 * Base of items placed on the collage. A subclass supplies the bitmap and the drawing; this class
 * holds the matrix that maps bitmap pixels to view coordinates and the listener that receives item
 * events. Bounds and hit tests both measure the bitmap's size through that matrix.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker or text on the CollageView: a bitmap placed by a matrix in the view's coordinates.
 */
public abstract class BaseItem {

    /** What the CollageView reports about an item; a listener overrides the events it needs. */
    public interface ItemListener {
        default void onCollageItemSelected(BaseItem item, boolean userAction) {
        }

        default void onItemMoved(BaseItem item) {
        }

        default void onItemDismissed(BaseItem item) {
        }

        default void onItemSelectionCleared(BaseItem item) {
        }

        default void onItemReleased(BaseItem item) {
        }

        default void onCollageItemEdit(BaseItem item) {
        }
    }

    private final Matrix matrix = new Matrix();
    /**
     * Starts as a listener whose methods all do nothing, so callers can notify it without a null
     * check until a real one is set.
     */
    private ItemListener itemListener = new ItemListener() {
    };

    public abstract Bitmap getBitmap();

    /** Draws the item in the view's coordinates. */
    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public ItemListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public RectF getBounds() {
        // The result is axis-aligned, so a rotated item gets the box that encloses its mapped
        // corners.
        RectF rect = new RectF(0, 0, getBitmap().getWidth(), getBitmap().getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Whether the view point (x, y) falls on the item's bitmap, rotation and scale included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Example: a matrix that scales by 2 and then translates by (100, 50), with a 40x20
        // bitmap. The view point (150, 70) maps back to (25, 10), which is inside.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < getBitmap().getWidth() && point[1] < getBitmap().getHeight();
    }
}
