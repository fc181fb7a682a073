/*
 * A track's fields as used by the music screens. Only the MediaStore constructor sets author,
 * album and uri; the short constructor leaves them null.
 */
package app.core;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A music track to pick and trim: a MediaStore audio file, a picked file or a trimmed clip.
 */
public class MusicTrack {
    public long id;
    public String title;
    public String path;
    public String author;
    public long duration;
    /**
     * A boxed Long, so a track can have no album.
     */
    public Long album;
    /**
     * Null for tracks built with the short constructor until a caller sets it.
     */
    public Uri uri;

    public MusicTrack(long id, String title, String path, long duration) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    /** A MediaStore audio row: its content uri is made from the id. */
    public MusicTrack(long id, String title, String path, String author, long duration, Long album) {
        this(id, title, path, duration);
        this.author = author;
        this.album = album;
        // The uri is the external audio content uri with the id appended; for id 42 the last path
        // segment is 42.
        this.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }
}
