/*
 * Process-wide list of trim entries behind a singleton. add inserts at index 0, so index 0 is
 * always the newest entry and get and remove count from it.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The clips MusicTrimFragment has made for the draft open in PreviewActivity, newest first; it keeps only the latest
 * and deletes the file of the one it replaces. PreviewActivity clears it when it opens a draft.
 */
public class TrimHistoryManager {
    private static final TrimHistoryManager INSTANCE = new TrimHistoryManager();
    private final List<TrimHistoryEntry> entries = new ArrayList<>();

    public static TrimHistoryManager getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return entries.size();
    }

    public TrimHistoryEntry get(int index) {
        return entries.get(index);
    }

    public void remove(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() minus one, as get
        // does.
        entries.remove(index);
    }

    public void add(TrimHistoryEntry entry) {
        entries.add(0, entry);
    }

    public void clear() {
        entries.clear();
    }
}
