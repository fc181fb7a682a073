/*
 * Wires a RecyclerView to an adapter for drag reordering. ItemTouchHelper calls this callback, and
 * each drag event is forwarded to the ItemTouchCallback adapter. A long press starts the drag,
 * each step across another cell becomes onItemMove, and changes in selection reach
 * onItemStateChanged. When the drag ends, onItemDropped is called.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets rows (or a horizontal strip's cells) be dragged after a long press, handing each move to the adapter; swipeFlags 0 = no swipe. */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final ItemTouchCallback adapter;
    private final int swipeFlags;

    public ItemMoveCallback(ItemTouchCallback adapter, int swipeFlags) {
        this.adapter = adapter;
        this.swipeFlags = swipeFlags;
    }

    /**
     * Any long press on a row starts a drag, so the adapter needs no drag handle of its own.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed in all four directions, so the same callback works for vertical lists,
        // horizontal strips and grids; swipes use only the flags given to the constructor.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Both positions are absolute adapter positions taken at the moment of the move. The
        // adapter's return value tells ItemTouchHelper whether the move was accepted.
        return adapter.onItemMove(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition(), viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base class runs first; then the adapter hears the new action state and the holder
        // being dragged.
        super.onSelectedChanged(viewHolder, actionState);
        adapter.onItemStateChanged(actionState, viewHolder);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once the dragged view has been let go and its drag state reset, so the adapter
        // hears about it after the last onItemMove.
        adapter.onItemDropped(viewHolder);
    }

    /**
     * A finished swipe does nothing here, even when swipeFlags allow swiping.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
