/*
 * Abstract Parcelable base for media items, holding an id, title, path, duration, date added, an
 * int flags field and a uri string. Subclasses call the Parcel constructor first and then read
 * their own fields, and call writeToParcel first before writing their own, so both sides keep one
 * field order.
 */
package com.ralviria.foldergallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsModel implements Parcelable {
    private String mediaId;
    private String title;
    private String path;
    private long dateAdded;
    private long duration;
    /**
     * Model flags default to 0 and are unrelated to the flags argument that writeToParcel
     * receives.
     */
    private int flags = 0;
    private String uri;

    public AbsModel(String mediaId, String title, String path, long duration, long dateAdded) {
        this.mediaId = mediaId;
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.dateAdded = dateAdded;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; duration comes before dateAdded
     * here, unlike the public constructor's parameter order.
     */
    protected AbsModel(Parcel in) {
        mediaId = in.readString();
        title = in.readString();
        path = in.readString();
        duration = in.readLong();
        dateAdded = in.readLong();
        flags = in.readInt();
        uri = in.readString();
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public AbsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(dateAdded);
        // Writes the model's own flags field, not the write-flags parameter, which shadows it
        // inside this method.
        dest.writeInt(this.flags);
        dest.writeString(uri);
    }
}
