/*
 * Single-method callback that hands listeners a View and two float coordinates.
 */
package app.core;

import android.view.View;

public interface OnViewMoveListener {
    void onViewMoved(View view, float x, float y);
}
