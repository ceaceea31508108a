package com.obrevio.android.onemore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class SingleToast {
    /**
     * One shared toast is reused, so a new message replaces the text on screen instead of queueing
     * another toast.
     */
    static Toast toast;
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String msg) {
        // 只显示一个toast
        try {
            if (toast!= null) {
                toast.setText(msg);
            }else{
                toast= Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        }catch (Exception e) {
            // If showing fails, a fresh toast is shown on a Looper prepared here. loop() then
            // keeps this thread processing messages.
            Looper.prepare();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }
}
