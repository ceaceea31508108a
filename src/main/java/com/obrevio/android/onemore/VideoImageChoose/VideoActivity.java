/*
 * Plays one video, named by a path in the intent, in a VideoView with a media controller, and
 * starts playback as soon as it is created. The play button is hidden once the player is prepared
 * and shown again on completion; tapping it hides the button and starts playback again. launch is
 * the way in, and it skips empty paths.
 */
package com.obrevio.android.onemore.VideoImageChoose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

@Instrumented
public class VideoActivity extends Activity {


    private VideoView videoView;

    private ImageView playButton;

    /**
     * Set from the "video_path" extra that launch writes.
     */
    private String videoPath;


    private void readIntentPath() {
        videoPath = getIntent().getStringExtra("video_path");
    }

    private void setupVideoView() {
        videoView.setVideoPath(videoPath);
        videoView.setMediaController(new MediaController(this));
        // Hiding on prepare also covers the start call in onCreate, which is made before the video
        // is ready.
        videoView.setOnPreparedListener((mp) -> {
            onVideoPrepared(mp);

        });
        videoView.setOnCompletionListener((mp) -> {
            onVideoCompleted(mp);

        });
    }

    private void initViews() {
        videoView = findViewById(R.id.videoView);

        playButton = findViewById(R.id.btn_play);

    }

    private void onVideoPrepared(MediaPlayer mp) {

        playButton.setVisibility(View.GONE);

    }

    private void onVideoCompleted(MediaPlayer mp) {

        playButton.setVisibility(View.VISIBLE);
    }

    public static void launch(Context context, String videoPath) {
        // A null or empty path returns without starting anything.
        if(TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_path", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        readIntentPath();
        initViews();
        setupVideoView();
        // Called right after the path is set; playback begins once the player has prepared.
        videoView.start();
        AppInstrumentation.onActivityCreateEnd();
    }

    public void onPlay(View view) {
        // The button is hidden here directly, because a replay after completion goes through start
        // alone.
        playButton.setVisibility(View.GONE);
        videoView.start();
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
