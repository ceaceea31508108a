/*
 * Shows a centred Toast with the custom toast_layout view. A one-shot Timer cancels it after two
 * seconds, cutting the long duration short.
 */
package com.obrevio.android.onemore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obrevio.android.onemore.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil {
    public static void dismissAfter(Toast toast, int time) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                // Cancelling the timer ends its background thread once the task has run.
                timer.cancel();
            }
        }, time);
    }
    public static void showCustomToast(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //R.layout.toast_layout为自定义的布局
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        dismissAfter(toast, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
