/*
 * Shows a one-button dialog with a title, using the ButtonDialogTheme style. Callers set the
 * title, button text and click listener before the dialog is first shown. onCreate then inflates
 * the layout, copies whichever texts were set onto the views, and wires the button to the
 * listener.
 */
package com.obrevio.android.onemore.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

public class ButtonDialog extends Dialog {

    // 添加按钮回调接口
    public interface OnButtonClickListener {
        void onConfirm();
    }

    private String buttonText;
    private String titleText;
    private Button confirmButton;
    private TextView titleView;



    private OnButtonClickListener buttonListener;

    public ButtonDialog(Context context) {
        super(context, R.style.ButtonDialogTheme);
    }

    // 设置单个按钮回调（通用方法）
    public void setButtonAction(String text, OnButtonClickListener listener) {
        // A null text keeps the earlier value, or the layout's own label if none was set. The
        // listener is replaced even when it is null.
        if (text!= null) {
            this.buttonText= text;
        }
        this.buttonListener = listener;
    }


    /**
     * 设置提示语
     *
     */
    public void setTitleText(String text) {
        this.titleText = text;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_button);
        setCanceledOnTouchOutside(false);
        initViews();
        // Texts are copied onto the views only here, so setter calls made after the dialog is
        // first created do not change what is shown.
        applyTexts();
        setClickListeners();
    }

    private void initViews() {
        confirmButton = findViewById(com.obrevio.android.onemore.R.id.btn_known);

        titleView = findViewById(R.id.title);
    }

    private void applyTexts() {

        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (buttonText != null) {
            confirmButton.setText(buttonText);
        }

    }

    private void setClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button never dismisses the dialog itself. With no listener set, a tap does
                // nothing.
                if (buttonListener != null) {
                    buttonListener.onConfirm();
                }
            }
        });
    }

}
