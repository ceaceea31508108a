/*
 * Asks the user to confirm ending an interval workout, in a centred window built from
 * dialog_finish_interval_training. onCreateView configures the window, inflates the layout and
 * hands off to initViews. initViews looks up the cancel and confirm buttons and makes this
 * fragment their click listener. onClick forwards each button to the matching callback stored on
 * the AppDataManager singleton.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * 确认结束正在进行的Hiit训练的对话框
 */

@Instrumented
public class FinishOnGoingHiitDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;


    /**
     * Found in initViews through rootView, so they are null until onCreateView has run.
     */
    private Button confirmButton, cancelButton;


    private void initViews() {
        cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_button);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and confirm each call their callback from AppDataManager if one is
            // registered, then close. With no callback registered, the dialog only closes.
            case R.id.cancel_button:
                AppDataManager.CancelCallback isstopcallback = AppDataManager.getInstance().getCancelCallback();
                if (isstopcallback != null) {
                    // The callback runs before dismiss, so it executes while this dialog is still
                    // attached.
                    isstopcallback.onCancel();
                }
                this.dismiss();
                break;
            case R.id.confirm_button:
                AppDataManager.HiitFinishCallback finishCallback = AppDataManager.getInstance().getHiitFinishCallback();
                if (finishCallback != null) {
                    // Same order as cancel: the finish callback runs first, then the dialog
                    // closes.
                    finishCallback.onFinish();
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog");
        super.onCreate(savedInstanceState);
        int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The title feature is requested before any content is inflated for the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is in raw pixels, so a 1080-pixel-wide display gives a 980-pixel-wide dialog,
        // centred by CENTER gravity.
        lp.width = displayWidth - 100;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.anim_message_popwindow;
        window.setAttributes(lp);
        // The transparent window background lets the inflated layout supply the visible shape.
        window.setBackgroundDrawableResource(R.color.transparent);


        // No arguments are read. The result depends only on which callbacks AppDataManager holds
        // at click time.
        rootView = inflater.inflate(R.layout.dialog_finish_interval_training, container);
        // Must follow the inflate, since initViews searches rootView for the buttons.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog");
        return rootView;

    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.FinishOnGoingHiitDialog");
    }


}
