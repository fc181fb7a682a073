/*
 * Models one gallery photo: its id, path, folder, name, uri, selection and visibility flags,
 * orientation and modification time. It can be sent through an Android Parcel, duplicated with
 * copy(), and sorted by a mode stored in app preferences. Sorting reads that mode through the
 * context the instance holds.
 */
package com.soltara.gallery.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.PrefsHelper;

public class PhotoModel implements Cloneable, Parcelable, Comparable<PhotoModel> {

    public long photoId;
    public String imgPath = "";
    public String folderName = "";
    public String pictureName = "";
    public String uri;
    public boolean isSelected = false;
    public boolean isVisible = true;
    public String orientation = "";
    public long dateModified = 0;
    public Context context;

    public PhotoModel(Context context) {
        this.context = context;
    }

    public PhotoModel() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, path, folder, name,
     * orientation, date, uri. The selection and visibility flags and the context are not carried,
     * so they keep their defaults.
     */
    protected PhotoModel(Parcel parcel) {
        photoId = parcel.readLong();
        imgPath = parcel.readString();
        folderName = parcel.readString();
        pictureName = parcel.readString();
        orientation = parcel.readString();
        dateModified = parcel.readLong();
        uri = parcel.readString();
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(photoId);
        dest.writeString(imgPath);
        dest.writeString(folderName);
        dest.writeString(pictureName);
        dest.writeString(orientation);
        dest.writeLong(dateModified);
        dest.writeString(uri);
    }

    /**
     * Copies every field field by field, including the selection and visibility flags, but leaves
     * the context unset.
     */
    public PhotoModel copy() {
        PhotoModel photo = new PhotoModel();
        photo.photoId = this.photoId;
        photo.uri = this.uri;
        photo.imgPath = this.imgPath;
        photo.folderName = this.folderName;
        photo.pictureName = this.pictureName;
        photo.isSelected = this.isSelected;
        photo.isVisible = this.isVisible;
        photo.orientation = this.orientation;
        photo.dateModified = this.dateModified;
        return photo;
    }

    @Override
    public int compareTo(PhotoModel another) {
        // Sort mode: 0 newest first, 2 name ascending, 3 name descending, otherwise oldest first
        switch (PrefsHelper.getInt(context, "photoEditor.KEY_SORT_BY")) {
            case 0:
                // The arguments are swapped for descending order. With this photo at 100 and the
                // other at 200, Long.compare(200, 100) is positive, so the older photo sorts after
                // the newer one.
                return Long.compare(another.dateModified, dateModified);
            case 1:
            default:
                return Long.compare(dateModified, another.dateModified);
            case 2:
                return pictureName.compareTo(another.pictureName);
            case 3:
                return another.pictureName.compareTo(pictureName);
        }
    }

    @Override
    public String toString() {
        return "[folderName: " + folderName + ", pictureName: " + pictureName + ", imgPath: " + imgPath + ", orientation: " + orientation + "]";
    }
}
