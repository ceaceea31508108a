package com.obrevio.android.onemore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.obrevio.android.onemore.MyApplication;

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
            // Showing fails on a thread without a Looper, so a fresh toast is posted to the main
            // thread and this thread goes on.
            MyApplication.showToast(msg, Toast.LENGTH_SHORT);
        }
    }
}
