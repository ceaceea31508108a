/*
 * A bound service that runs in the foreground during aerobic training and speaks text aloud.
 * onCreate stores the shared TtsManager, takes a partial wake lock and posts a notification that
 * reopens IndoorAerobicTrainingActivity. onDestroy leaves the foreground and releases the lock.
 * Clients reach speech through SpeechBinder.speak, which is static and can be called without
 * holding the binder.
 */
package com.obrevio.android.onemore.Service;

import com.obrevio.android.onemore.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;

import androidx.annotation.Nullable;

import com.obrevio.android.onemore.Activity.IndoorAerobicTrainingActivity;
import com.obrevio.android.onemore.util.TtsManager;

public class AerobicTrainingService extends Service {

    private SpeechBinder binder = new SpeechBinder();

    /**
     * Static so the static speak can reach it. It is set in onCreate, so speak needs the service
     * to have been created first.
     */
    private static TtsManager speechManager;

    /**
     * Used both to create the channel and to tag the notification, so on Android O and later the
     * two always match.
     */
    String channelId = "serviceid";

    String channelName = "servicename";

    private PowerManager.WakeLock wakeLock = null;  //保持锁，防止息屏后CPU进入休眠

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        speechManager = TtsManager.getInstance(this);

        //获取唤醒锁，防止息屏后CPU进入休眠
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // No timeout is passed to acquire, so the lock stays held until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                AerobicTrainingService.class.getName());
        wakeLock.acquire();

        showForegroundNotification();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Returns the default start mode of Service; the start intent is not read.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        this.stopSelf();
        stopForeground(true);
        // Clearing the field after release means a repeated onDestroy does not release the lock a
        // second time.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onDestroy();
    }

    /**
     * @Description 方法功能: 构建前台通知消息
     */
    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(getString(R.string.AerobicTrainingNotice))
                .setContentText("");

        // Notification channels exist only from Android O; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();

        Intent notifyIntent = new Intent(this, IndoorAerobicTrainingActivity.class);
        // SINGLE_TOP reuses the activity when it is already on top; NEW_TASK is needed to start an
        // activity from a non-activity context such as this service.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        notification.contentIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return notification;
    }

    /**
     * @Description 方法功能: 将服务置于前台
     */
    private void showForegroundNotification() {
        NotificationManager foregroundNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel foregroundNotificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            foregroundNotificationManager.createNotificationChannel(foregroundNotificationChannel);
        }
        // The channel is created just above, before this call, so on Android O and later the
        // notification has a channel to post to; 1 is the notification id.
        startForeground(1, buildNotification());
    }

    public static class SpeechBinder extends Binder {
        public static void speak(String text) {
            if (speechManager.isAvailable()) {
                // QUEUE_FLUSH drops anything still queued or being spoken, so the newest text
                // always plays at once.
                speechManager.getTts().speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
