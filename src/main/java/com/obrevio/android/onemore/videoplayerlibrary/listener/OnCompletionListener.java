/*
 * Callback for the end of playback; MNViderPlayer also calls it when loading a source fails, and
 * the default does nothing.
 */
package com.obrevio.android.onemore.videoplayerlibrary.listener;

import android.media.MediaPlayer;

/**
 * 视频播放完。
 */
public interface OnCompletionListener {
    default void onCompletion(MediaPlayer mediaPlayer) {
    }
}
