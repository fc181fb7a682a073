/*
 * Video item extending AbsModel with a label, selection state, sort key, resolution and content
 * Uri. It is parceled by writing the base fields first and its own fields after them, and it sorts
 * in descending order of sort key.
 */
package com.ralviria.foldergallery.model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;

public class VideoModel extends AbsModel implements Comparable<VideoModel> {
    private String label;
    private boolean selected;
    private String sortKey;
    private Uri videoUri;
    private String resolution;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public Uri getVideoUri() {
        // Falls back to a file Uri built from the path when no content Uri is set, as after the
        // empty constructor.
        return videoUri == null ? Uri.fromFile(new File(getPath())) : videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    protected VideoModel(Parcel in) {
        super(in);
        label = in.readString();
        // selected travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        selected = in.readByte() != 0;
        sortKey = in.readString();
        resolution = in.readString();
        videoUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public VideoModel() {
    }

    public VideoModel(String mediaId, String title, long duration, String path, String label, long dateAdded, String sortKey) {
        super(mediaId, title, path, duration, dateAdded);
        this.label = label;
        this.sortKey = sortKey;
        // mediaId must be a decimal long string; it is parsed and appended to the external video
        // content Uri.
        this.videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(mediaId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(sortKey);
        dest.writeString(resolution);
        dest.writeParcelable(videoUri, flags);
    }

    @Override
    public int compareTo(@NonNull VideoModel videoModel) {
        // Compares the other key to this one, reversing natural order: keys "a" and "b" give
        // "b".compareTo("a") > 0, so "a" sorts after "b". Both keys must be non-null.
        return videoModel.getSortKey().compareTo(sortKey);
    }
}
