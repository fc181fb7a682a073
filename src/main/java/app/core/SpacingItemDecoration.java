/*
 * Gives every list cell the same gap on all four sides; the constructor resolves the dimension
 * resource to whole pixels once.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The same space, a dimension resource, around every cell of a list. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingItemDecoration(Context context, @DimenRes int dimenRes) {
        space = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring cells each add this space, so two cells end up twice the space apart while
        // a cell at the list edge gets it once.
        outRect.set(space, space, space, space);
    }
}
