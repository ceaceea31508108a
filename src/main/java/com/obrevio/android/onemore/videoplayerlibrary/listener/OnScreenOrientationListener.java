/*
 * Callback for the landscape hint on entering full screen, chosen from the system auto-rotate
 * setting.
 */
package com.obrevio.android.onemore.videoplayerlibrary.listener;

/**
 * 进入全屏时的横屏提示：系统锁定了屏幕方向时为 onOrientationLocked，否则为 onLandscapeRequired。
 */
public interface OnScreenOrientationListener {
    void onOrientationLocked();

    void onLandscapeRequired();
}
