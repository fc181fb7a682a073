/*
 * Keeps an ordered list of items that is both the paint order and, read backwards, the hit-test
 * order, plus one selected item whose matrix a drag edits. Each touch step is reported to the
 * item's own listener: selection, clearing, every move, release, an edit request on a still tap,
 * and removal. addItem does not redraw, so callers follow it with refresh.
 */
package com.ralviria.foldergallery.edit.photo.make.custom.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseItem;

/**
 * The layer over the photo that holds the stickers and texts. A touch selects the topmost item under the finger
 * (a tap on the selected text asks to edit it), a drag moves it, a touch on empty space clears the selection.
 * The selected item's top-right corner carries a red dot: touching it removes the item.
 */
public class CollageView extends View {

    /**
     * Later items paint over earlier ones, and the touch search walks from the end so the topmost
     * item wins.
     */
    private final List<BaseItem> items = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint removePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten density-independent pixels; the same radius draws the dot and bounds the remove hit
     * test.
     */
    private final float removeRadius;
    private BaseItem currentItem;
    /**
     * Holds the previous touch point, so each move applies only the step since the last event.
     */
    private float lastX, lastY;
    /**
     * On release, these two flags decide whether a tap on an already selected item becomes an
     * edit.
     */
    private boolean moved, wasSelected;

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.parseColor("#FF9800"));
        removePaint.setColor(Color.parseColor("#F44336"));
        removeRadius = 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the live list, not a copy: changes made through it change what is drawn and
     * hit-tested.
     */
    public List<BaseItem> getListItem() {
        return items;
    }

    public BaseItem getCurrentItem() {
        return currentItem;
    }

    /** Adds the item centred in a view of the given height and makes it the selected one. */
    public void addItem(BaseItem item, int viewHeight) {
        // Centres by the bitmap's size: in a 1080-wide view with height 1920, a 200x100 bitmap
        // starts at (440,910).
        item.getMatrix().setTranslate((getWidth() - item.getBitmap().getWidth()) / 2f,
                (viewHeight - item.getBitmap().getHeight()) / 2f);
        items.add(item);
        currentItem = item;
    }

    /** Drops the selection frame without telling the listener (the panel closing it is the caller). */
    public void clearSelection() {
        currentItem = null;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** Wants no size of its own: it takes the size of the photo it lies on (its parent's match_parent pass). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, spec) gives the spec's size only for an exact spec. Under wrap_content or
        // an unspecified spec the view measures 0.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (BaseItem item : items) {
            item.draw(canvas);
        }
        // The frame and dot follow getBounds, so they move with the item's matrix.
        if (currentItem != null) {
            canvas.drawRect(currentItem.getBounds(), framePaint);
            canvas.drawCircle(currentItem.getBounds().right, currentItem.getBounds().top, removeRadius, removePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked before the item search, so the dot wins even where it overlaps another
                // item. The listener hears onItemDismissed only after the item has left the list
                // and the selection.
                if (currentItem != null && Math.hypot(event.getX() - currentItem.getBounds().right,
                        event.getY() - currentItem.getBounds().top) <= removeRadius) {
                    BaseItem removed = currentItem;
                    items.remove(removed);
                    currentItem = null;
                    removed.getItemListener().onItemDismissed(removed);
                    invalidate();
                    return true;
                }
                BaseItem touched = null;
                // Stops at the first hit, which is the item drawn last.
                for (int i = items.size() - 1; i >= 0 && touched == null; i--) {
                    if (items.get(i).contains(event.getX(), event.getY())) touched = items.get(i);
                }
                BaseItem previous = currentItem;
                // True only when the finger lands on the item that was already selected, so a
                // first touch selects but never edits.
                wasSelected = touched != null && touched == previous;
                currentItem = touched;
                moved = false;
                lastX = event.getX();
                lastY = event.getY();
                // A touch on empty space with nothing selected reports nothing, while touching the
                // selected item again calls onCollageItemSelected again.
                if (touched == null && previous != null) {
                    previous.getItemListener().onItemSelectionCleared(previous);
                } else if (touched != null) {
                    touched.getItemListener().onCollageItemSelected(touched, true);
                }
                invalidate();
                // Returning false on empty space lets the touch pass to the views beneath, and no
                // MOVE or UP arrives here for that gesture.
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (currentItem == null) return false;
                // Moves by the step since the last event only: going from (100,100) to (105,98)
                // shifts the item by (5,-2).
                currentItem.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                moved = true;
                currentItem.getItemListener().onItemMoved(currentItem);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentItem == null) return false;
                currentItem.getItemListener().onItemReleased(currentItem);
                // Any MOVE event sets moved, however small, so a tap that jitters does not edit.
                if (wasSelected && !moved) currentItem.getItemListener().onCollageItemEdit(currentItem);
                return true;
        }
        return false;
    }
}
