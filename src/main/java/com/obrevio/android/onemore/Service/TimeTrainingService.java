/*
 * A bound service that stays in the foreground during timed training and speaks text aloud.
 * onCreate stores the shared TtsManager, takes a partial wake lock and posts a notification that
 * reopens TimeTrainingActivity. onDestroy leaves the foreground and releases the lock. Clients
 * speak through SpeechBinder.speak, which is static and can be called without holding the binder.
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

import com.obrevio.android.onemore.Activity.TimeTrainingActivity;
import com.obrevio.android.onemore.util.TtsManager;

public class TimeTrainingService extends Service {

    private SpeechBinder binder = new SpeechBinder();

    /**
     * Static so the static speak can use it. It is assigned in onCreate, so speak depends on the
     * service having been created.
     */
    private static TtsManager speechManager;

    /**
     * Serves both to create the channel and to tag the notification, so on Android O and later the
     * two always agree.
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
        // acquire is called without a timeout, so the lock is held until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                TimeTrainingService.class.getName());
        wakeLock.acquire();

        showForegroundNotification();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Returns the default start mode of Service; the start intent is not used.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        this.stopSelf();
        stopForeground(true);
        // Nulling the field after release keeps a repeated onDestroy from releasing the lock
        // twice.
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
                .setContentTitle(getString(R.string.TimeTrainingNotice))
                .setContentText("");

        // Notification channels exist only from Android O; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();

        Intent notifyIntent = new Intent(this, TimeTrainingActivity.class);
        // SINGLE_TOP reuses the activity if it is already on top; NEW_TASK is needed to launch an
        // activity from a non-activity context like this service.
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
                // QUEUE_FLUSH discards anything queued or still being spoken, so the latest text
                // is heard at once.
                speechManager.getTts().speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
