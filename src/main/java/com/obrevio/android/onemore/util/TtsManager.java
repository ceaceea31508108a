package com.obrevio.android.onemore.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * One TextToSpeech engine for the whole app, set to Chinese once the engine has started.
 */
public class TtsManager {
    private static TtsManager instance;
    private TextToSpeech tts;
    private volatile boolean available;

    private TtsManager(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            // The engine reports back after the constructor has returned, so tts is set by then.
            if (status == TextToSpeech.SUCCESS && tts != null) {
                int result = tts.setLanguage(Locale.CHINA);
                available = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            }
        });
    }

    public static synchronized TtsManager getInstance(Context context) {
        if (instance == null) {
            instance = new TtsManager(context);
        }
        return instance;
    }

    /**
     * False until the engine has started with Chinese support, and for good if it failed.
     */
    public boolean isAvailable() {
        return available;
    }

    public TextToSpeech getTts() {
        return tts;
    }
}
