/*
 * Asks whether a training plan with no content should be kept or thrown away, and passes the
 * answer as an int to the FinishTrainingListener held by AppDataManager. onCreateView sizes and
 * centres the window, inflates the layout and wires both buttons to onClick. onClick sends 0 for
 * discard or 1 for save and then dismisses. The lifecycle overrides only add APMS timing around
 * the superclass calls.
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

// 保存空白plan弹窗
@Instrumented
public class SaveBlankPlanDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Button discardButton;
    private Button saveButton;

    /**
     * Last answer given: 0 for discard, 1 for save. It stays 0 until a button is tapped, and
     * onClick reads it right after setting it.
     */
    private int choice;

    // 绑定布局控件
    private void bindViews() {
        discardButton = rootView.findViewById(R.id.discard_button_blankplan);
        saveButton = rootView.findViewById(R.id.save_button_blankplan);

        discardButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss after notifying. If no listener is registered, the choice is
        // dropped while the dialog still closes.
        int id = v.getId();
        if (id == R.id.discard_button_blankplan) {
            choice = 0;
            AppDataManager.FinishTrainingListener listener = AppDataManager.getInstance().getFinishTrainingListener();
            if (listener != null) {
                listener.onFinishTraining(choice);
            }
            this.dismiss();
        } else if (id == R.id.save_button_blankplan) {
            choice = 1;
            AppDataManager.FinishTrainingListener listener = AppDataManager.getInstance().getFinishTrainingListener();
            if (listener != null) {
                listener.onFinishTraining(choice);
            }
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog");
        super.onCreate(savedInstanceState);

        // 设置弹窗Dialog宽高和边距属性
        int width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - 40;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Centred, with height sized to the content and a transparent background, so only the
        // inflated layout is drawn.
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_save_blank_plan, container);

        // The views must exist before listeners are attached, so binding follows inflation.
        bindViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The APMS begin and end hooks bracket each superclass lifecycle call for timing.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveBlankPlanDialog");
    }
}
