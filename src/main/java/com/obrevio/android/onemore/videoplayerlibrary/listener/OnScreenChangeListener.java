/*
 * Single-method callback fired when the player's full-screen label is tapped.
 */
package com.obrevio.android.onemore.videoplayerlibrary.listener;

/**
 * 点了全屏按钮。
 */
public interface OnScreenChangeListener {
    void onFullScreen();
}
