/*
 * Holds one saved video's file location, title, length, size, creation time and selection flag;
 * the seven-argument constructor delegates to the five-argument one and then fills in id and
 * resolution.
 */
package app.core;

import androidx.annotation.NonNull;

/**
 * A saved video of the studio (a row of tbl_video). Ordered newest first by createAt.
 */
public class VideoItem implements Comparable<VideoItem> {
    public static int listSetting;
    public static int displaySetting;
    public int id;
    public String path;
    public String uri;
    public String title;
    public long duration;
    public long size;
    public long createAt;
    public String resolution;
    public boolean selected;

    public VideoItem(int id, String path, String title, long duration, long size, long createAt, String resolution) {
        this(path, title, duration, size, createAt);
        this.id = id;
        this.resolution = resolution;
    }

    public VideoItem(String path, String title, long duration, long size, long createAt) {
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.createAt = createAt;
    }

    @Override
    public int compareTo(@NonNull VideoItem other) {
        // The arguments are swapped so that a larger createAt sorts first: with times 200 and 100,
        // the 200 item comes before the 100 item.
        return Long.compare(other.createAt, createAt);
    }
}
