/*
 * Keeps one process-wide instance with public mutable fields, so a value set by one screen stays
 * until another screen changes it.
 */
package com.obrevio.android.onemore.VideoImageChoose.entity;

/**
 * 选择器的共享设置：columnCount 是媒体类型（1 图片，2 视频，3 全部），maxCount 是最多可选几项
 * （0 及以下为不限）。
 */
public class MediaPickConfig {

    private static final MediaPickConfig INSTANCE = new MediaPickConfig();

    public int columnCount = 3;
    public int maxCount;

    public static MediaPickConfig getInstance() {
        return INSTANCE;
    }
}
