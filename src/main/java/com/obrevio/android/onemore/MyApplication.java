package com.obrevio.android.onemore;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The application: holds its context for the static helpers (UserPreferences reads its preferences
 * through b() when the class first loads) and shows toasts asked for from any thread.
 */
public class MyApplication extends Application {
    private static Context context;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Context b() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Posts the toast to the main thread, so worker threads may call it too.
     */
    public static void showToast(final String text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
