/*
 * Sizes a FrameLayout card to a settable width-to-height ratio during measurement. The measured
 * width comes from the parent's width constraint. Ratio 1 gives a square with no padding. Any
 * other ratio subtracts cardPadding first, fits the ratio inside what is left, then adds the
 * padding back to both sides of the result. The ratio set through setCollageViewRatio is read on
 * the next measure pass.
 */
package com.ralviria.foldergallery.edit.photo.make.custom.text.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.Logger;

public class MyCardView extends FrameLayout {
    private static final String logTag = MyCardView.class.getSimpleName();
    /**
     * Width divided by height; 1 selects the square branch, above 1 a wide card, below 1 a tall
     * card.
     */
    private float collageViewRatio = 1f;
    /**
     * Raw pixel margin, not scaled by screen density, removed before applying a non-square ratio
     * and re-added afterwards.
     */
    private int cardPadding = 22;

    public MyCardView(Context context) {
        super(context);
    }

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int rootWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int size;
        int width, height;
        // Square case: both sides equal the resolved width, e.g. 500 gives 500x500.
        if (collageViewRatio == 1) {
            size = resolveSizeAndState(rootWidth, widthMeasureSpec, 1);
            height = (int)(size / collageViewRatio);
            width = size;
        } else if (collageViewRatio > 1) {
            // Wide case, e.g. ratio 2 and resolved width 522: size 500, height floor(250), then
            // padding gives 522x272.
            size = resolveSizeAndState(rootWidth, widthMeasureSpec, 1) - cardPadding;
            height = (int) Math.floor(size / collageViewRatio);
            width = size;
        } else {
            // Tall case, e.g. ratio 0.5 and resolved width 522: size 500 becomes the height, width
            // floor(250), then padding gives 272x522. The height always ends up equal to the
            // resolved width.
            size = resolveSizeAndState(rootWidth, widthMeasureSpec, 1) - cardPadding;

            Logger.logErrorWithTag(logTag, "resolveSizeAndState w==" + (collageViewRatio * size) +
                    "_h=" + size+ "_mCollageViewRatio=" + collageViewRatio);
            height = size;
            width = (int) Math.floor(size * collageViewRatio);
        }
        // Only the non-square branches removed the padding, so only they get it back here.
        if (collageViewRatio != 1) {
            width += cardPadding;
            height += cardPadding;
        }

        Logger.logErrorWithTag(logTag, "resolveSizeAndState w=" + width + "_h=" + height + "_mCollageViewRatio=" + collageViewRatio);
        setMeasuredDimension(width, height);
    }

    public void setCollageViewRatio(float ratio) {
        collageViewRatio = ratio;
    }
}
