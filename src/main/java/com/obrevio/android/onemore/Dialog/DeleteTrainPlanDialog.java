/*
 * A confirmation dialog for deleting a plan; its name and entry point arrive as arguments.
 * onCreateView sizes the window, inflates the layout and reads delete_train_plan_name and
 * EnterWay, then initViews builds the title and wires both buttons. On confirm, EnterWay decides
 * which AppDataManager listeners run. TrainPlan fires the delete listener, then the remove
 * listener. WeekPlan fires the confirm listener, then the delete listener. Any other value fires
 * nothing. Every confirm then closes the dialog, as cancel does.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class DeleteTrainPlanDialog extends DialogFragment implements View.OnClickListener {

    private Button cancelButton, confirmButton;
    /**
     * Read from delete_train_plan_name and used only in the title text.
     */
    private String planName;

    private TextView titleText;

    private View rootView;

    /**
     * Chooses which listeners confirm fires; values other than TrainPlan and WeekPlan make confirm
     * a plain close.
     */
    private String enterWay;

    /**
     * Needs rootView and planName set, so onCreateView calls it only after inflating and reading
     * the arguments.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        titleText = rootView.findViewById(R.id.textView66);
        // The title is the delete string followed directly by the plan name and an ASCII question
        // mark.
        titleText.setText(getString(R.string.delete) + planName + "?");
    }

    @Override
    public void onClick(View view) {
        // Both buttons use this handler, and the branch is chosen by view id.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Both branches fire TrainPlanDeleteListener but at different points. For
                // TrainPlan it comes first, before the remove listener. For WeekPlan it comes
                // after the DeleteConfirmListener. Each listener is skipped if it is not
                // registered. equals is called on enterWay, so EnterWay must be supplied.
                if (enterWay.equals("TrainPlan")) {
                    AppDataManager.TrainPlanDeleteListener listener = AppDataManager.getInstance().getTrainPlanDeleteListener();
                    if (listener != null) listener.onTrainPlanDeleted();
                    AppDataManager.TrainPlanRemoveListener removeListener = AppDataManager.getInstance().getTrainPlanRemoveListener();
                    if (removeListener != null) removeListener.onTrainPlanRemove();
                } else if (enterWay.equals("WeekPlan")) {
                    AppDataManager.DeleteConfirmListener listener2 = AppDataManager.getInstance().getDeleteConfirmListener();
                    if (listener2 != null) listener2.onConfirm();
                    AppDataManager.TrainPlanDeleteListener listener = AppDataManager.getInstance().getTrainPlanDeleteListener();
                    if (listener != null) listener.onTrainPlanDeleted();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog");
        // The width is display pixels minus 70: a 1080-pixel screen gives a 1010-pixel dialog.
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        // The title feature is requested before content is added, as Android requires for window
        // features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - 70;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        rootView = inflater.inflate(R.layout.dialog_delete_train_plan, container);
        // Both values are read before initViews, which puts planName in the title; enterWay is
        // only consulted later, on confirm.
        Bundle arguments = getArguments();
        if (arguments != null) {
            planName = arguments.getString("delete_train_plan_name");
            enterWay = arguments.getString("EnterWay");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls wrap the super call here and in onStart.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog");
    }
}
