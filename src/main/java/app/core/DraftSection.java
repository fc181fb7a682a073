package app.core;

import java.util.List;

/**
 * The drafts of one day in the draft list, newest day first.
 */
public class DraftSection implements Comparable<DraftSection> {
    public long date;
    public List<Draft> drafts;

    @Override
    public int compareTo(DraftSection other) {
        return Long.compare(other.date, date);
    }
}
