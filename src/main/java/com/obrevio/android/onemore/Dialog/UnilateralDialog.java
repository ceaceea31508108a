/*
 * Shows a centered confirm dialog that offers to switch between unilateral and bilateral training.
 * Its arguments supply an "Entrance" string, which selects the AppDataManager listener notified on
 * confirm, and a "train_side" flag, which selects the title. Close only dismisses. Confirm
 * notifies the matching listener, if one is registered, and then dismisses.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class UnilateralDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    /**
     * False shows the switch-to-unilateral title and true the switch-to-bilateral one; a missing
     * argument reads as false.
     */
    private boolean isTrainSide;
    private Button confirmButton;
    private Button closeButton;
    private TextView titleTextView;
    /**
     * Stays empty when no arguments are given, and then confirm notifies nothing.
     */
    private String entrance ="";

    private void updateTitle(){
        if (!isTrainSide){
            titleTextView.setText(getString(R.string.ChangeToUnilateral));
        }else {
            titleTextView.setText(getString(R.string.ChangeToBilateral));
        }
    }

    private void bindViews(){
        confirmButton = rootView.findViewById(R.id.confirmButton);
        closeButton = rootView.findViewById(R.id.closeButton);
        titleTextView = rootView.findViewById(R.id.titleTextView);
        // Both buttons are handled by onClick below.
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirmButton:
                   // "edit_train_plan", "edit_history", "create_history" and "blank_train_plan"
                   // all call PlanActionListener.onAction, "start_train_plan" calls onToggleUnit,
                   // "create_train_plan" calls onTrainSideChanged, and any other value notifies
                   // nothing.
                   if (entrance.length() > 0 && entrance.equals("edit_train_plan")){
                       AppDataManager.PlanActionListener listener = AppDataManager.getInstance().getPlanActionListener();
                       if (listener != null){
                           listener.onAction();
                       }
                   }else if (entrance.length() > 0 && entrance.equals("start_train_plan")){
                       AppDataManager.StartPlanListener listener = AppDataManager.getInstance().getStartPlanListener();
                       if (listener != null){
                           listener.onToggleUnit();
                       }
                   }else if (entrance.length()> 0 && entrance.equals("create_train_plan")){
                       AppDataManager.CreatePlanListener listener = AppDataManager.getInstance().getCreatePlanListener();
                       if (listener != null){
                           listener.onTrainSideChanged();
                       }
                   }else if (entrance.length()> 0 && entrance.equals("edit_history")){
                       AppDataManager.PlanActionListener listener = AppDataManager.getInstance().getPlanActionListener();
                       if (listener != null){
                           listener.onAction();
                       }
                   }else if (entrance.length()> 0 && entrance.equals("create_history")){
                       AppDataManager.PlanActionListener listener = AppDataManager.getInstance().getPlanActionListener();
                       if (listener != null){
                           listener.onAction();
                       }
                   }else if (entrance.length()> 0 && entrance.equals("blank_train_plan")){
                    AppDataManager.PlanActionListener listener = AppDataManager.getInstance().getPlanActionListener();
                    if (listener != null){
                        listener.onAction();
                    }
                }
                // Dismiss runs after whichever listener was called, including when none matched.
                dismiss();
                break;
            case R.id.closeButton:
                dismiss();
                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UnilateralDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dialogWidth = display.getWidth();
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the display width minus 40 pixels; for example, 1080 gives 1040.
        lp.width = dialogWidth-40;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent); 
        rootView = inflater.inflate(R.layout.dialog_unilateral, container);
        bindViews();
        // The arguments are read after bindViews but before updateTitle, which needs both the
        // bound title view and the flag.
        Bundle bundle = getArguments();
        if (bundle != null){
            // The "" default keeps entrance non-null even when the key is absent.
            entrance = bundle.getString("Entrance", "");
            isTrainSide = bundle.getBoolean("train_side");
        }
        updateTitle();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UnilateralDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UnilateralDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UnilateralDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UnilateralDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UnilateralDialog");
    }
}
