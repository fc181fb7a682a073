/*
 * Finds where an image view's drawable appears in the view's own coordinates by mapping the
 * drawable's intrinsic rectangle through the image matrix.
 */
package com.ralviria.foldergallery.custom.flares;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView that tells where its picture is drawn. */
public class TagImageView extends AppCompatImageView {

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture's rectangle inside the view (after the scale type's matrix and the padding). */
    public RectF getDrawImageRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        // With no drawable the result is an empty rectangle at the origin.
        if (drawable == null) return rect;
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        // The image matrix leaves out padding, so it is added here. With fitCenter, a 100x50
        // picture in a 200x200 view without padding gives (0,50,200,150).
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
