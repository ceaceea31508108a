/*
 * Confirms finishing a training session in a centred window, with the Enter_Way argument deciding
 * what confirmation triggers. onCreateView styles the window, inflates dialog_finish_training,
 * reads Enter_Way and calls initViews to wire both buttons. Cancel only closes the dialog. Confirm
 * notifies a callback held by the AppDataManager singleton and then closes it.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * 确认结束训练的对话框
 */

@Instrumented
public class FinishTrainingDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Read from the "Enter_Way" argument key. It must be non-null before a confirm tap, since
     * onClick calls equals on it.
     */
    private String enterWay;


    private Button confirmButton, cancelButton;


    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews() {
        ImageView descImageView = (ImageView) rootView.findViewById(R.id.desc_image);
        confirmButton = (Button) rootView.findViewById(R.id.finish_training_confirm_button);
        cancelButton = (Button) rootView.findViewById(R.id.finish_training_cancel_button);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel calls no callback at all, unlike confirm.
            case R.id.finish_training_cancel_button:
                this.dismiss();
                break;
            case R.id.finish_training_confirm_button:
                // "StartTraining" invokes the start-training finish callback and "BlankTraining"
                // the blank-plan save callback. Any other value, or a callback that is not
                // registered, leaves only the dismiss below.
                if (enterWay.equals("StartTraining")) {
                    AppDataManager.StartTrainingFinishCallback oncallback = AppDataManager.getInstance().getStartTrainingFinishCallback();
                    if (oncallback != null) {
                        oncallback.onFinish();
                    }
                } else if (enterWay.equals("BlankTraining")) {
                    AppDataManager.BlankTrainingCallback oncallback = AppDataManager.getInstance().getSaveBlankPlanListener();
                    if (oncallback != null) {
                        oncallback.onSaveBlankPlan();
                    }
                }

                // Dismissal follows the callback, so the callback runs while the dialog is still
                // showing.
                this.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishTrainingDialog");
        super.onCreate(savedInstanceState);
        int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080-pixel-wide display this gives 980 pixels, the same inset
        // FinishOnGoingHiitDialog uses.
        lp.width = displayWidth - 100;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.anim_message_popwindow;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_finish_training, container);
        Bundle args = getArguments();
        // Callers are expected to supply Enter_Way; without arguments the field stays null.
        if (args != null) {
            enterWay = args.getString("Enter_Way");
        }
        // initViews runs after inflation because it finds the buttons in rootView.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishTrainingDialog");
        return rootView;

    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishTrainingDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishTrainingDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishTrainingDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishTrainingDialog");
    }


}
