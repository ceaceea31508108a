/*
 * onCreate stores the shared TtsManager in a static field that SpeechBinder.speak reads, so every
 * caller of speak uses the manager from the most recently created instance.
 */
package com.obrevio.android.onemore.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import androidx.annotation.Nullable;

import com.obrevio.android.onemore.util.TtsManager;

/**
 * Speech-only service exposing static speak. It has no notification and no wake lock.
 */
public class MyService extends Service {

    /**
     * Returned unchanged to every client that binds.
     */
    private SpeechBinder binder = new SpeechBinder();

    private static TtsManager speechManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        speechManager = TtsManager.getInstance(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        this.stopSelf();
        stopForeground(true);
        super.onDestroy();
    }

    public static class SpeechBinder extends Binder {
        public static void speak(String text) {
            if (speechManager.isAvailable()) {
                // QUEUE_FLUSH cuts off any speech in progress, so only the newest text is heard;
                // the null map passes no extra parameters.
                speechManager.getTts().speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
