/*
 * Hands over the complete media list in a single call, so views must not be touched from it
 * directly.
 */
package com.obrevio.android.onemore.VideoImageChoose.listener;

import com.obrevio.android.onemore.VideoImageChoose.entity.MediaEntity;

import java.util.List;

/**
 * 媒体列表读完（在读取线程上回调）。
 */
public interface MediaListCallback {
    void onMediaLoaded(List<MediaEntity> mediaList);
}
