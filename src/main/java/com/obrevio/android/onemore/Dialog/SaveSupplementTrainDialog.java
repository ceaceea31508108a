/*
 * Asks whether a training recorded after the fact should be kept, and reports true or false to the
 * FinishListener held by AppDataManager. This is the same listener slot that SaveChangesDialog
 * uses. onCreateView styles the window, inflates the layout and wires the two buttons, each of
 * which notifies and then dismisses. The lifecycle overrides only add APMS timing.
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

// 补充记录训练后，选择是否保存该训练
@Instrumented
public class SaveSupplementTrainDialog extends DialogFragment {

    private View rootView;
    private Button discardButton;
    private Button saveButton;

    // 绑定布局控件
    private void setupButtons() {
        // 不保存补充训练
        discardButton = rootView.findViewById(R.id.discard_button_currenttrain);
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports false to the FinishListener. If none is registered, the dialog still
                // closes.
                AppDataManager.FinishListener listener = AppDataManager.getInstance().getFinishListener();
                if (listener != null) {
                    listener.onFinish(false);
                }
                dismiss();
            }
        });

        // 保存补充的训练
        saveButton = rootView.findViewById(R.id.save_button_currenttrain);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true to the FinishListener and then closes.
                AppDataManager.FinishListener listener = AppDataManager.getInstance().getFinishListener();
                if (listener != null) {
                    listener.onFinish(true);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog");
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

        rootView = inflater.inflate(R.layout.dialog_save_supplement_train, container);

        // Buttons are looked up only after inflation, because setupButtons reads them from
        // rootView.
        setupButtons();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The APMS begin and end hooks bracket each superclass lifecycle call for timing.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog");
    }
}
