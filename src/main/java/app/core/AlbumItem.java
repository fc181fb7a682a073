/*
 * Mutable holder for an album's id, name, folder path, modification time and image list, plus a
 * comparator that orders albums newest first by dateModified.
 */
package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * An image album (a MediaStore bucket) with its images.
 */
public class AlbumItem {
    public long id;
    public String name;
    public String folderPath;
    public long dateModified;
    /**
     * Starts as an empty list rather than null, so images can be added straight after
     * construction.
     */
    public List<ImageItem> images = new ArrayList<>();

    public AlbumItem(long id, String name, String folderPath) {
        this.id = id;
        this.name = name;
        this.folderPath = folderPath;
    }

    /** Newest-modified album first. */
    public static class DateComparator implements Comparator<AlbumItem> {
        @Override
        public int compare(AlbumItem a, AlbumItem b) {
            // The arguments are swapped to sort in descending order. For example, a with 1000 and
            // b with 500 gives Long.compare(500, 1000) = -1, so a comes first. Long.compare also
            // avoids the overflow a subtraction cast to int could give.
            return Long.compare(b.dateModified, a.dateModified);
        }
    }
}
