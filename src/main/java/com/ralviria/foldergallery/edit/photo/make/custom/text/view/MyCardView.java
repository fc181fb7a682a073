package com.ralviria.foldergallery.edit.photo.make.custom.text.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.Logger;

/**
 * Frame that sizes itself to collageViewRatio (width divided by height) and ignores the height it
 * is given. For any ratio other than 1, cardPadding is taken off before the ratio is applied and
 * then added back to both sides.
 */
public class MyCardView extends FrameLayout {
    private static final String logTag = MyCardView.class.getSimpleName();
    private float collageViewRatio = 1f;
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
    protected void onMeasure(int i, int i2) {
        // Children are measured against the incoming specs first. Only this view's own size is
        // replaced below.
        super.onMeasure(i, i2);
        int rootWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        int resolveSizeAndState;
        int i3;
        // At ratio 1 the result is square and no padding is used.
        if (collageViewRatio == 1) {
            resolveSizeAndState = resolveSizeAndState(rootWidth, i, 1);
            i2 = (int)((float)resolveSizeAndState / collageViewRatio);
            i3 = resolveSizeAndState;
        } else if (collageViewRatio > 1) {
            // Wide case: the width is fixed. With a 1000 px width, padding 22 and ratio 2, the
            // inner size is 978 x 489, so the final size is 1000 x 511.
            resolveSizeAndState = resolveSizeAndState(rootWidth, i, 1) - cardPadding;
            i2 = (int) Math.floor(resolveSizeAndState / collageViewRatio);
            i3 = resolveSizeAndState;
        } else {
            // Tall case: the resolved width is used as the height. With 1000, padding 22 and ratio
            // 0.5, the inner size is 489 x 978, so the final size is 511 x 1000.
            resolveSizeAndState = resolveSizeAndState(rootWidth, i, 1) - cardPadding;

            Logger.logErrorWithTag(logTag, "resolveSizeAndState w==" + (collageViewRatio * resolveSizeAndState) +
                    "_h=" + resolveSizeAndState+ "_mCollageViewRatio=" + collageViewRatio);
            i2 = resolveSizeAndState;
            i3 = (int) Math.floor(resolveSizeAndState * collageViewRatio);
        }
        if (collageViewRatio != 1) {
            i3 += cardPadding;
            i2 += cardPadding;
        }

        Logger.logErrorWithTag(logTag, "resolveSizeAndState w=" + i3 + "_h=" + i2 + "_mCollageViewRatio=" + collageViewRatio);
        setMeasuredDimension(i3, i2);
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setCollageViewRatio(float f) {
        collageViewRatio = f;
    }
}
