/*
 * Asks the user to confirm a removal, then routes the confirmation to callbacks chosen by the
 * Enter_Way argument. onCreateView sizes the window, inflates the layout, reads that argument into
 * enterWay and wires the two buttons. Cancel only dismisses. Confirm compares enterWay against
 * seven fixed strings and calls the matching listeners from AppDataManager or CallbackRegistry,
 * skipping any that are unregistered. It then dismisses in every case.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class AreYouSureRemoveActionDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Must be non-null by the time confirm is tapped, because every branch calls equals on it.
     */
    private String enterWay;

    @SuppressLint("SetTextI18n")
    private void setupButtons() {
        cancelButton = rootView.findViewById(R.id.storage_cancel_button);
        confirmButton = rootView.findViewById(R.id.storage_confirm_button);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.storage_cancel_button:
                dismiss();
                break;
            case R.id.storage_confirm_button:
                // Matching is exact and case-sensitive, so "edit_action" and "EditAction" reach
                // different listeners. A value that matches no branch fires nothing, but the
                // dialog still closes.
                if(enterWay.equals("edit_action")){
                    AppDataManager.EditActionListener editActionListener = AppDataManager.getInstance().getEditActionListener();
                    if (editActionListener != null){
                        editActionListener.onEditFinished();
                    }
                } else if (enterWay.equals("tab_action")) {
                    AppDataManager.OnRemoveConfirmListener removeConfirmListener = AppDataManager.getInstance().getOnRemoveConfirmListener();
                    if (removeConfirmListener != null) {
                        removeConfirmListener.onRemoveConfirm();
                    }
                } else if (enterWay.equals("action_library")) {
                    CallbackRegistry.OnActionListener actionListener = CallbackRegistry.getInstance().getActionListener();
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                } else if (enterWay.equals("EditAction")) {
                    CallbackRegistry.OnShowListener showListener = CallbackRegistry.getInstance().getShowListener();
                    if (showListener != null) {
                        showListener.onShow();
                    }
                } else if (enterWay.equals("delete_muscle")) {
                    // delete_muscle fires two callbacks, cancel then dismiss, and each one is
                    // skipped on its own if it is not registered.
                    CallbackRegistry.OnCancelListener cancelListener = CallbackRegistry.getInstance().getCancelListener();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    CallbackRegistry.OnDismissListener dismissListener = CallbackRegistry.getInstance().getDismissListener();
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                } else if (enterWay.equals("delete_device")) {
                    CallbackRegistry.OnRetryListener retryListener = CallbackRegistry.getInstance().getRetryListener();
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                } else if (enterWay.equals("delete_sec_muscle")) {
                    // delete_sec_muscle fires back before open, with the same per-listener null
                    // checks.
                    CallbackRegistry.OnBackListener backListener = CallbackRegistry.getInstance().getBackListener();
                    if (backListener != null) {
                        backListener.onBack();
                    }
                    CallbackRegistry.OnOpenListener openListener = CallbackRegistry.getInstance().getOpenListener();
                    if (openListener != null) {
                        openListener.onOpen();
                    }
                }
                // Dismissal runs after whichever callbacks fired, including when none matched.
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is the display width minus 170 pixels.
        lp.width = width - 170;
        //设置窗口高度为包裹内容
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置居中
        lp.gravity = Gravity.CENTER;
        //设置动画
        lp.windowAnimations = R.style.DialogScaleAnimationStyle;
        //设置窗口属性
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.dialog_background);

        rootView = inflater.inflate(R.layout.dialog_are_you_sure_remove_action, container);
        // The argument is read after inflation and before the buttons are wired. Without
        // arguments, enterWay stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            enterWay = bundle.getString("Enter_Way");
        }
        setupButtons();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // Begin and end markers bracket the super call here and in onStart.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog");
    }
}
