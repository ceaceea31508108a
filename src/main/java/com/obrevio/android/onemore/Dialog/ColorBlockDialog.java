/*
 * Shows a centered pop-up built from the dialog_color_block layout. Its single close button
 * dismisses it. It reads no arguments and hands back no result. onCreateView sets up the window
 * first, then inflates the layout and wires the button.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class ColorBlockDialog extends DialogFragment{
    private View rootView;
    private Button closeButton;

    /**
     * Must run after the inflate in onCreateView, because it looks the button up in rootView.
     */
    private void initViews(){
        closeButton = rootView.findViewById(R.id.color_block_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        // Requested before DialogFragment installs the returned view as the dialog's content,
        // which is the only time a window feature can be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        int padding = 25;  // 左右边距
        // Example: a 1080-pixel-wide display gives 1080 - 25 * 2 = 1030 pixels, with a 25-pixel
        // margin on each side.
        params.width = width - padding * 2;  // 弹窗宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.loginAnimStyle;
        window.setAttributes(params);
        // The transparent background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_color_block,container);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
    }
}
