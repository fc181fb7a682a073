/*
 * Keeps one process-wide list of the photos chosen for the music video, in the order they were
 * added, so every screen that calls getInstance reads and changes the same list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the music video, in their order, shared between the screens.
 */
public class ImageSelectionHolder {
    private static ImageSelectionHolder instance;
    private final List<ImageItem> images = new ArrayList<>();

    /**
     * Synchronized so that two threads asking at once still share one instance instead of each
     * creating its own.
     */
    public static synchronized ImageSelectionHolder getInstance() {
        if (instance == null) {
            instance = new ImageSelectionHolder();
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes, such as reordering, go
     * straight into the shared selection.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public void addImages(List<ImageItem> items) {
        images.addAll(items);
    }

    public void clear() {
        images.clear();
    }
}
