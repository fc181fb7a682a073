/*
 * Mutable image record shared by the picker and the saved-photo lists, sorted by createAt with the
 * newest first.
 */
package app.core;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

/**
 * An image: a MediaStore photo of an album, or a saved photo of the studio (a row of tbl_image).
 * Ordered newest first by createAt.
 */
public class ImageItem implements Comparable<ImageItem> {
    public int id;
    public String path;
    public Uri uri;
    public String title;
    public long size;
    public long createAt;
    public boolean isError;
    /**
     * How many times the photo has been picked; the grid badge shows it when it is above zero.
     */
    public int selectedCount;
    public boolean selected;
    public boolean placeholder;

    public ImageItem() {
    }

    /** A MediaStore image: its content uri is made from the id. */
    public ImageItem(int id, String path) {
        this.id = id;
        this.path = path;
        // For example, id 42 gives the Images EXTERNAL_CONTENT_URI with "/42" appended.
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * This constructor leaves uri null.
     */
    public ImageItem(int id, String path, String title, long size, long createAt) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.size = size;
        this.createAt = createAt;
    }

    @Override
    public int compareTo(@NonNull ImageItem other) {
        // The arguments are reversed, so of two items with createAt 200 and 100, the one with 200
        // sorts first.
        return Long.compare(other.createAt, createAt);
    }
}
