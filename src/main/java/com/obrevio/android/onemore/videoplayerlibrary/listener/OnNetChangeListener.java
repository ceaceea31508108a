/*
 * Network-type callback with three cases, each given the player's current MediaPlayer, which may
 * be null.
 */
package com.obrevio.android.onemore.videoplayerlibrary.listener;

import android.media.MediaPlayer;

/**
 * 播放器所在期间网络类型变化。
 */
public interface OnNetChangeListener {
    void onWifiNetwork(MediaPlayer mediaPlayer);

    void onMobileNetwork(MediaPlayer mediaPlayer);

    void onNoNetwork(MediaPlayer mediaPlayer);
}
