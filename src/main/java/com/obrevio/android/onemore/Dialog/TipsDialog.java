/*
 * Centered dialog, 150 px narrower than the display, whose privacy row opens an
 * AgreePrivacyInfoDialog and closes this one. The back key is consumed, so the privacy row is the
 * only way shown here to close it. Views are looked up with findViewById on the inflated root
 * rather than bound with ButterKnife.
 */
package com.obrevio.android.onemore.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class TipsDialog extends DialogFragment {
    private View rootView;
    private RelativeLayout privacyRelativeLayout;

    /**
     * Must run after rootView has been inflated, because the row is looked up in it.
     */
    private void bindPrivacyClick() {
        privacyRelativeLayout = rootView.findViewById(R.id.privacyRelativeLayout);
        privacyRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment agreePrivacyInfoDialog = new AgreePrivacyInfoDialog();
                // When this fragment has no fragment manager, the privacy dialog is not shown, but
                // this dialog still dismisses.
                if (getFragmentManager() != null) {
                    // The new dialog is shown through this fragment's manager, not a child
                    // manager, so it stays open after this dialog is dismissed on the next line.
                    agreePrivacyInfoDialog.show(getFragmentManager(),"AgreePrivacyInfoDialog");
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TipsDialog");

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); //获取当前手机屏幕的宽度
        getDialog().requestWindowFeature(STYLE_NO_TITLE);// 此处可以设置dialog显示的样式
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width-150;  // 宽度比屏幕宽度窄150
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度让它随内容撑开
        lp.gravity = Gravity.CENTER; // 设置位置居中
        lp.windowAnimations = R.style.DialogWindowAnimationStyle; // 设置窗口的动画效果
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);


        rootView = inflater.inflate(R.layout.dialog_tips,container);
        bindPrivacyClick();
        // Returning true for the back key consumes it on both key-down and key-up, so back never
        // closes this dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TipsDialog");
        return rootView;
    }

    /**
     * APMS instrumentation brackets super.onResume with begin and end markers for this class.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TipsDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TipsDialog");
    }

    /**
     * APMS instrumentation brackets super.onStart with begin and end markers for this class.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TipsDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.TipsDialog");
    }
}
