/*
 * Base for one section of a sectioned list. Subclasses supply the item count and create and bind
 * item row holders; header holders default to a bare holder with nothing bound. The two layout
 * resource ids are copied once from SectionParameters at construction, and the visible flag starts
 * true and can be toggled at any time.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a DraftAdapter: a header row followed by its item rows. A section that is not
 * visible takes no rows at all, its header included.
 */
public abstract class AdapterItem {

    final int itemResourceId;
    final int headerResourceId;
    private boolean visible = true;

    protected AdapterItem(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
    }

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View view);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View view) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It only
        // wraps the view, so a header that shows data needs an override of this and of
        // onBindHeaderViewHolder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
