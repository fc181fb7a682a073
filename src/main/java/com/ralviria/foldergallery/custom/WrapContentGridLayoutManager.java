/*
 * Adds nothing to GridLayoutManager: the constructor passes context and span count straight
 * through, giving the stock vertical grid.
 */
package com.ralviria.foldergallery.custom;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid of the photo picker (ImageSelectFragment). */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
