/*
 * A lazily created, process-wide instance. getVideos returns the live list itself, so callers add,
 * reorder and remove entries in place, and clear empties it.
 */
package app.core;

import com.ralviria.foldergallery.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

/** The videos chosen for merging, in merge order; shared while the merge screen is open. */
public class SelectedVideoStore {
    private static SelectedVideoStore instance;
    private final List<VideoModel> videos = new ArrayList<>();

    public static synchronized SelectedVideoStore getInstance() {
        if (instance == null) {
            instance = new SelectedVideoStore();
        }
        return instance;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    public void clear() {
        videos.clear();
    }
}
