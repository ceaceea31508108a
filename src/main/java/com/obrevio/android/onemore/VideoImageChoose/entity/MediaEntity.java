/*
 * Holds one media item's metadata and carries it between screens as a Parcelable. Fields are
 * filled through setters. size, width and height have no getters and are read only by the parcel
 * round trip, and mimeType is read only there and by isVideo. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types.
 */
package com.obrevio.android.onemore.VideoImageChoose.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体库里的一张图片或一段视频。index 是选中的序号（从 1 起），0 为未选中。
 */
public class MediaEntity implements Parcelable {

    private String name;
    private String path;
    private Uri uri;
    private long size;
    private String mimeType;
    private long addTime;
    private int duration;
    private int width;
    private int height;
    private int index;

    public MediaEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both.
     */
    protected MediaEntity(Parcel in) {
        name = in.readString();
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        mimeType = in.readString();
        addTime = in.readLong();
        duration = in.readInt();
        width = in.readInt();
        height = in.readInt();
        index = in.readInt();
    }

    /**
     * A null mimeType gives false. Only the prefix is checked, so "video/mp4" gives true.
     */
    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        // The Uri is written as a Parcelable with its class name, which the constructor reads back
        // through Uri's class loader.
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeInt(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no content flags.
        return 0;
    }

    /**
     * Required by Parcelable so receivers can rebuild entities and arrays of them.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
