/*
 * Plays a video with a MediaPlayer that draws into a TextureView, overlaid with a play icon, a
 * title, battery text and a full-screen label. open() replaces any earlier MediaPlayer and
 * prepares it asynchronously, then seeks and optionally starts when preparation ends. The Surface
 * built when the texture becomes available is handed to whichever player exists, so player and
 * texture may come up in either order. The prepared flag gates taps, pausing and position queries.
 * Battery and network receivers are registered on attach only if their flags were set beforehand,
 * and detaching unregisters them and releases the player.
 */
package com.obrevio.android.onemore.videoplayerlibrary.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.android.onemore.videoplayerlibrary.listener.OnCompletionListener;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnNetChangeListener;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnScreenChangeListener;
import com.obrevio.android.onemore.videoplayerlibrary.listener.OnScreenOrientationListener;

import java.io.IOException;

/**
 * 视频播放器（Android MediaPlayer 画到 TextureView 上）。点画面播放或暂停，右下角按钮进入全屏；
 * 可选地显示电量、监听网络类型变化。
 */
public class MNViderPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private final ImageView playButton;
    private final TextView titleView;
    private final TextView batteryView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True only between the prepared callback and the next release; isPlaying, pause and
     * getCurrentPosition are not called on the player while it is false.
     */
    private boolean prepared;
    /**
     * Width:height ratio applied in onMeasure; if either value is 0 or less, the parent's height
     * spec is left unchanged.
     */
    private int aspectWidth;
    private int aspectHeight;
    /**
     * Both flags are read only in onAttachedToWindow and onDetachedFromWindow, so they take effect
     * only when set before the view is attached.
     */
    private boolean needBatteryListen;
    private boolean needNetChangeListen;
    /**
     * Stops a detach that had no earlier attach from unregistering receivers.
     */
    private boolean receiversRegistered;
    private OnCompletionListener completionListener;
    private OnNetChangeListener netChangeListener;
    private OnScreenChangeListener screenChangeListener;
    private OnScreenOrientationListener orientationListener;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer percent: level 45 of scale 100 gives 45%, and level 9 of scale 10 gives 90%.
            // max(1, scale) keeps a zero scale from dividing by zero.
            batteryView.setText(level * 100 / Math.max(1, scale) + "%");
        }
    };

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener there is nobody to tell, so the connectivity lookup is skipped.
            if (netChangeListener == null) {
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // No active network yields null capabilities. Wi-Fi is tested first, so any other
            // transport, cellular or not, is reported as mobile.
            if (caps == null) {
                netChangeListener.onNoNetwork(mediaPlayer);
            } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                netChangeListener.onWifiNetwork(mediaPlayer);
            } else {
                netChangeListener.onMobileNetwork(mediaPlayer);
            }
        }
    };

    public MNViderPlayer(Context context) {
        this(context, null);
    }

    public MNViderPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        textureView = new TextureView(context);
        // Makes this view receive the texture lifecycle so a Surface can be created for the
        // MediaPlayer.
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        // 48 dp converted to pixels and truncated; at density 2.0 the icon is 96 px square.
        addView(playButton, new LayoutParams((int) (48 * density), (int) (48 * density), Gravity.CENTER));

        titleView = smallText(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        batteryView = smallText(context);
        addView(batteryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        TextView fullScreen = smallText(context);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(v -> enterFullScreen());
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        // Tapping anywhere on the player toggles playback; taps before preparation completes are
        // ignored.
        setOnClickListener(v -> {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pauseVideo();
            } else {
                // Resumes from the paused position and hides the play icon that pauseVideo showed.
                mediaPlayer.start();
                playButton.setVisibility(GONE);
            }
        });
    }

    private static TextView smallText(Context context) {
        TextView view = new TextView(context);
        // 8 dp of padding in whole pixels; density 1.5 gives 12 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    private void enterFullScreen() {
        if (orientationListener != null) {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. A missing setting reads as 0 and
            // counts as locked.
            boolean autoRotate = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            if (autoRotate) {
                orientationListener.onLandscapeRequired();
            } else {
                orientationListener.onOrientationLocked();
            }
        }
        // Runs after the orientation hint, so listeners receive the hint first.
        if (screenChangeListener != null) {
            screenChangeListener.onFullScreen();
        }
    }

    /**
     * For example, 16, 9 makes the height follow the width; requestLayout makes onMeasure apply
     * the new ratio.
     */
    public void setAspectRatio(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectWidth > 0 && aspectHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height from width by integer division: width 1080 at 16:9 gives 1080 * 9 / 16 = 607
            // px, forced as EXACTLY.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * aspectHeight / aspectWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsNeedBatteryListen(boolean need) {
        needBatteryListen = need;
    }

    public void setIsNeedNetChangeListen(boolean need) {
        needNetChangeListen = need;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        netChangeListener = listener;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        screenChangeListener = listener;
    }

    public void setOnScreenOrientationListener(OnScreenOrientationListener listener) {
        orientationListener = listener;
    }

    /**
     * 载入视频并停在开头，等点击播放。
     */
    public void prepareVideo(String path, String title) {
        open(path, title, 0, false);
    }

    /**
     * 载入视频并从 position 毫秒处开始播放。
     */
    public void playVideo(String path, String title, int position) {
        open(path, title, position, true);
    }

    /**
     * The play icon is shown even when nothing was playing, so it also appears while the player is
     * unprepared.
     */
    public void pauseVideo() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playButton.setVisibility(VISIBLE);
    }

    public int getVideoCurrentPosition() {
        // Returns 0 before preparation completes or after release, rather than querying an
        // unprepared player.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void open(String path, String title, final int position, final boolean autoPlay) {
        // Releases any earlier player first, so only one MediaPlayer exists and prepared is reset
        // to false for the new source.
        release();
        titleView.setText(title);
        playButton.setVisibility(autoPlay ? GONE : VISIBLE);
        mediaPlayer = new MediaPlayer();
        // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface once
        // it is.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // Seeks before starting, so playVideo resumes at position; prepareVideo passes 0.
            mp.seekTo(position);
            if (autoPlay) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Shows the icon so a tap can play again; start() after completion plays from the
            // beginning.
            playButton.setVisibility(VISIBLE);
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            playButton.setVisibility(VISIBLE);
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest level
        // at once and fills the battery text immediately.
        if (needBatteryListen) {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        if (needNetChangeListen) {
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        receiversRegistered = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The same flags as in attach decide which receivers to unregister.
        if (receiversRegistered && needBatteryListen) {
            getContext().unregisterReceiver(batteryReceiver);
        }
        if (receiversRegistered && needNetChangeListen) {
            getContext().unregisterReceiver(netReceiver);
        }
        receiversRegistered = false;
        // After detaching, nothing plays again until another prepareVideo or playVideo call.
        release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Kept so that a player created later in open() can be given it.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture. The player is detached
        // from the Surface first so it stops drawing into it, then the Surface wrapper is released
        // here.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
