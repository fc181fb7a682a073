/*
 * Parcelable audio track record with public fields plus getters and setters. The four-argument
 * constructor also builds the uri string from the media id under the external audio content Uri,
 * while the empty constructor leaves every field at its default for callers to fill in.
 */
package com.ralviria.foldergallery.model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class MusicData implements Parcelable {
    public String path;
    public String title;
    public String uri;
    public boolean selected;
    public long duration;
    public long  mediaId;
    public long dateAdded;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public MusicData() {

    }

    public MusicData(long mediaId, String title, String path, long duration) {
        this.mediaId = mediaId;
        this.title = title;
        this.path = path;
        this.duration = duration;
        // The uri is the external audio content Uri with the id appended as its last path segment,
        // so id 42 gives that base Uri followed by /42.
        Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                mediaId);
        uri = trackUri.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is mediaId, title, path, duration, uri; the Parcel constructor reads the
        // same five values in the same order.
        dest.writeLong(this.mediaId);
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeString(this.uri);
    }

    protected MusicData(Parcel in) {
        this.mediaId = in.readLong();
        this.title = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
        this.uri = in.readString();
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<MusicData> CREATOR = new Creator<MusicData>() {
        @Override
        public MusicData createFromParcel(Parcel source) {
            return new MusicData(source);
        }

        @Override
        public MusicData[] newArray(int size) {
            return new MusicData[size];
        }
    };
}
