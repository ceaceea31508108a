/*
 * Opens MediaPickActivity for a result and reads the chosen media back from the returned Intent.
 * The setters write into the shared MediaPickConfig instance instead of into this object, so they
 * must be called before start. init and release pass straight to MediaLoader.
 */
package com.obrevio.android.onemore.VideoImageChoose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;
import com.obrevio.android.onemore.VideoImageChoose.entity.MediaPickConfig;

import java.util.List;

/**
 * 打开本地图片和视频选择器（MediaPickActivity），并从返回的 Intent 读出所选媒体。
 */
public class MediaPicker {

    private final Activity activity;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    /**
     * 最多可选几项。
     */
    public MediaPicker setSelectType(int maxCount) {
        MediaPickConfig.getInstance().maxCount = maxCount;
        return this;
    }

    /**
     * 列出的媒体类型：1 图片，2 视频，3 全部（存于 MediaPickConfig.columnCount）。
     */
    public MediaPicker setSpanCount(int mediaType) {
        // The media type is stored in the columnCount field as it stands.
        MediaPickConfig.getInstance().columnCount = mediaType;
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MediaPickActivity.class), requestCode);
    }

    public static List<MediaEntity> obtainResult(Intent data) {
        // Returns null when there is no result Intent; otherwise returns the list stored under
        // select_result.
        return data == null ? null : data.getParcelableArrayListExtra("select_result");
    }

    /**
     * 监听媒体库变化，并在后台预先读出媒体列表。
     */
    public static void init(Context context) {
        // Should be paired with release on the same loader.
        MediaLoader.reloadMedia(context);
    }

    public static void release(Context context) {
        MediaLoader.release(context);
    }
}
