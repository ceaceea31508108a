/*
 * Asks whether the current training should be saved. The answer, plus the entry type supplied by
 * the caller, goes to the OnSaveTrainListener held by AppDataManager. onCreateView styles the
 * window, reads "EnterType" from the arguments and then wires the two buttons. Each button
 * notifies the listener and dismisses. The lifecycle overrides only add APMS timing.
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

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

// 选择是否保存当前训练的弹窗
@Instrumented
public class SaveCurrentTrainDialog extends DialogFragment {

    private View rootView;
    /**
     * Entry type passed in under "EnterType". It is forwarded unchanged to the listener and stays
     * null when no arguments were given.
     */
    private String enterType;

    // 绑定布局控件
    private Button discardButton;
    private Button saveButton;

    private void setupButtons() {
        // 不保存plan
        discardButton = rootView.findViewById(R.id.discard_button_currenttrain);
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time. If none is registered, the dialog still
                // closes without reporting.
                AppDataManager.OnSaveTrainListener listener = AppDataManager.getInstance().getOnSaveTrainListener();
                if (listener != null) {
                    listener.onSaveTrain(enterType, false);
                }
                dismiss();
            }
        });

        // 保存plan
        saveButton = rootView.findViewById(R.id.save_button_currenttrain);
        // The save button reports true together with the same entry type.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataManager.OnSaveTrainListener listener = AppDataManager.getInstance().getOnSaveTrainListener();
                if (listener != null) {
                    listener.onSaveTrain(enterType, true);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog");
        // 设置弹窗Dialog宽高和边距属性
        int width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 170 pixels narrower than the display, so 1080 gives 910, and it is
        // centred.
        lp.width = width - 170;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_save_current_train, container);

        // The arguments are read before setupButtons, although the click handlers only read
        // enterType when a button is tapped.
        Bundle args = getArguments();
        if (args != null) {
            enterType = args.getString("EnterType");
        }

        setupButtons();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The APMS begin and end hooks bracket each superclass lifecycle call for timing.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog");
    }
}
