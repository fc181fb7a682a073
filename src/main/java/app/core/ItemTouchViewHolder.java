/*
 * A view holder that updates its look when a drag picks it up and when it is let go.
 */
package app.core;

/** A row that shows when ItemMoveCallback picks it up and lets it go. */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
