/*
 * Flattens an ordered map of AdapterItem sections into one RecyclerView list and skips sections
 * that report themselves invisible. getItemCount, locate and notifyItemChangedInSection all walk
 * the visible sections in insertion order, so a row's position is always its offset along that
 * walk. locate turns a position into a section and an index within it, and view-type lookup and
 * binding both use it. Adding or clearing sections does not notify the RecyclerView; notifying is
 * up to the caller.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list made of keyed sections, in the order they were added. Each visible section takes one
 * header row, then its items. Headers have view type 0; item rows have their section's item
 * layout as view type.
 */
public class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    /**
     * Only getSectionItemViewType returns this; getItemViewType uses the section's item layout id
     * instead.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * A LinkedHashMap keeps insertion order, which is the row order; re-putting an existing key
     * replaces its section but keeps its place.
     */
    private final Map<String, AdapterItem> sections = new LinkedHashMap<>();

    public void addSection(String key, AdapterItem section) {
        sections.put(key, section);
    }

    /**
     * clearGroups does not reset this, so keys keep counting: after groups "0" and "1" are
     * cleared, the next one is "2".
     */
    private int nextKey;

    public void addGroup(AdapterItem group) {
        addSection(String.valueOf(nextKey++), group);
    }

    public void clearGroups() {
        clearSections();
    }

    public Map<String, AdapterItem> getSections() {
        return sections;
    }

    public void clearSections() {
        sections.clear();
    }

    /** Redraws the row at the given position of the keyed section. */
    public void notifyItemChangedInSection(String key, int position) {
        int start = 0;
        for (Map.Entry<String, AdapterItem> entry : sections.entrySet()) {
            AdapterItem section = entry.getValue();
            // An invisible section takes no rows, so it adds nothing to the running start.
            if (!section.isVisible()) continue;
            if (entry.getKey().equals(key)) {
                // The +1 skips the header. With visible sections A of 3 items then B, A fills rows
                // 0–3, so item 1 of B is row 4+1+1=6. An unknown key or an invisible section
                // notifies nothing.
                notifyItemChanged(start + 1 + position);
                return;
            }
            start += 1 + section.getItemCount();
        }
    }

    /** The row's index in its section, or -1 for a section header. */
    public int getItemType(int position) {
        // A one-element array serves as the out parameter that locate fills.
        int[] index = new int[1];
        locate(position, index);
        return index[0];
    }

    /** 0 for a section header, 1 for an item row. */
    public int getSectionItemViewType(int position) {
        return getItemType(position) == -1 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /** The visible section that holds the row; index[0] becomes the row's index in it (-1 for its header). */
    private AdapterItem locate(int position, int[] index) {
        for (AdapterItem section : sections.values()) {
            if (!section.isVisible()) continue;
            // Each section spans its header plus its items. With sections of 2 and 3 items,
            // position 4 fails the first (size 3), drops to 1, and lands in the second at index 0,
            // its first item.
            int size = 1 + section.getItemCount();
            if (position < size) {
                index[0] = position - 1;
                return section;
            }
            position -= size;
        }
        // Positions past the last visible row throw.
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterItem section : sections.values()) {
            if (section.isVisible()) count += 1 + section.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] index = new int[1];
        AdapterItem section = locate(position, index);
        // Item rows use their layout id as view type, so onCreateViewHolder can find the section
        // that owns that layout.
        return index[0] == -1 ? VIEW_TYPE_HEADER : section.itemResourceId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        for (AdapterItem section : sections.values()) {
            // A header type is served by the first section in the map, visible or not, using its
            // header layout and its holder. An empty map falls through to the exception below.
            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(section.headerResourceId, parent, false);
                return section.onCreateHeaderViewHolder(view);
            }
            if (section.itemResourceId == viewType) {
                View view = inflater.inflate(section.itemResourceId, parent, false);
                return section.onCreateViewHolder(view);
            }
        }
        // Reached when no section's item layout id equals the requested type.
        throw new IllegalStateException("No section for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] index = new int[1];
        AdapterItem section = locate(position, index);
        // An index of -1 marks the section's header row; any other index is the item's position
        // inside the section.
        if (index[0] == -1) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindViewHolder(holder, index[0]);
        }
    }
}
