/*
 * Contract for a list section that can be narrowed by a query text and selected or cleared all at
 * once.
 */
package app.core;

/**
 * A list section that can be searched and selected as a whole.
 */
public interface Filterable {

    void filter(String query);

    void setAllSelected(boolean selected);

    /** Leaves selection mode and clears the selection. */
    void reset();
}
