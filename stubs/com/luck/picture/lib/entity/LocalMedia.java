// Stand-in for PictureSelector's LocalMedia (not served): one picked item of the device's media
// store, with the cropped and compressed copies the selector made of it.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    /** The item's content Uri in the media store. */
    public String path;
    /** The item's own file. */
    public String realPath;
    public String mimeType;
    public String cutPath;
    public String compressPath;

    public LocalMedia(String path, String realPath, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    /** Whether g() names a file. */
    public boolean A() {
        return g() != null;
    }

    /** The file to use: the compressed copy, else the cropped copy, else the item's own file. */
    public String g() {
        if (compressPath != null) {
            return compressPath;
        }
        return cutPath != null ? cutPath : realPath;
    }

    /** The item's own file. */
    public String v() {
        return realPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(mimeType);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            LocalMedia media = new LocalMedia(in.readString(), in.readString(), in.readString());
            media.cutPath = in.readString();
            media.compressPath = in.readString();
            return media;
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
