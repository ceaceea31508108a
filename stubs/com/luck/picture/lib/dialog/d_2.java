// Stand-in for PictureSelector's reminder dialog (not served): a message with one button.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.l.g_2;

public class d_2 extends Dialog {

    /** The button's click. */
    public interface a {
        void onClick(android.view.View view);
    }

    private final TextView contentView;
    private final TextView buttonView;
    private a listener;

    private d_2(Context context, String content) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = g_2.a(context, 20);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(g_2.a(context, 8));
        root.setBackground(background);
        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(15);
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView);
        buttonView = new TextView(context);
        buttonView.setText("知道了");
        buttonView.setTextSize(16);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setPadding(0, pad, 0, pad / 2);
        buttonView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismiss();
            }
        });
        root.addView(buttonView);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static d_2 a(Context context, String content) {
        return new d_2(context, content);
    }

    /** The button's text. */
    public void b(String text) {
        buttonView.setText(text);
    }

    /** The button's text colour. */
    public void c(int color) {
        buttonView.setTextColor(color);
    }

    /** The message's text colour. */
    public void d(int color) {
        contentView.setTextColor(color);
    }

    public void f(a listener) {
        this.listener = listener;
    }
}
