/*
 * The adapter side of ItemMoveCallback: it must handle each move, and may react when a drag begins
 * or a row is dropped.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

/** What an adapter hears while ItemMoveCallback drags its rows. */
public interface ItemTouchCallback {
    /**
     * ItemMoveCallback passes the result straight back to ItemTouchHelper as whether the move took
     * place.
     */
    boolean onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder);

    default void onItemStateChanged(int actionState, RecyclerView.ViewHolder viewHolder) {
    }

    default void onItemDropped(RecyclerView.ViewHolder viewHolder) {
    }
}
