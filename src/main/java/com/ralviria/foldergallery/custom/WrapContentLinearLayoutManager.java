/*
 * Adds nothing to LinearLayoutManager: the constructor passes the context straight through, giving
 * the stock vertical list.
 */
package com.ralviria.foldergallery.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The album list of the photo picker (ImageSelectFragment). */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
