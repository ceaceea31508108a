/*
 * Plays one video full screen in an immersive window. onCreate hides the status and navigation
 * bars and builds a player that fills a bare FrameLayout. It then starts the URL_STRING extra from
 * the VIDEO_POSITION extra, in milliseconds and 0 if absent, with an empty title. The player's
 * full-screen button finishes the activity, and onPause pauses playback. onStart, onResume and
 * onRestart only wrap the superclass calls in APM begin/end markers.
 */
package com.obrevio.android.onemore.videoplayerlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrevio.android.onemore.videoplayerlibrary.player.MNViderPlayer;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

/**
 * 横屏全屏播放：从 "URL_STRING" 的视频的 "VIDEO_POSITION" 毫秒处接着播，再点全屏按钮返回。
 */
@Instrumented
public class FullScreenActivity extends Activity {

    private MNViderPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // IMMERSIVE_STICKY keeps the bars hidden after a swipe shows them briefly, instead of the
        // flags being cleared on the first touch.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        player = new MNViderPlayer(this);
        // In this screen the full-screen button is the way back: it closes the activity instead of
        // opening another full-screen view.
        player.setOnScreenChangeListener(this::finish);
        FrameLayout root = new FrameLayout(this);
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Playback begins only once the player finishes preparing asynchronously, not during this
        // call.
        player.playVideo(getIntent().getStringExtra("URL_STRING"), "",
                getIntent().getIntExtra("VIDEO_POSITION", 0));
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses here; the MediaPlayer itself is released when the player view is detached as
        // the window goes away.
        player.pauseVideo();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
