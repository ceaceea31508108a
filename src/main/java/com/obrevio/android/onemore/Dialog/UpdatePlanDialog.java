/*
 * Shows a centered plan dialog whose actions each report through a listener fetched from
 * AppDataManager at the moment of the click. Cancel sends onUpdatePlan(0), save sends onPlanSave,
 * and the option row sends onEditPlan, each with a dismiss. The close icon opens a child
 * confirmation dialog with this dialog as its listener. When the child confirms with request code
 * 11111, onUpdatePlan(10) is sent and this dialog dismisses.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Plan dialog with save, cancel, an option row and a close icon. Close opens CancelTainingDialog,
 * which answers through onConfirm.
 */
@Instrumented
public class UpdatePlanDialog extends DialogFragment implements View.OnClickListener , CancelTainingDialog.CancelListener {
    private View rootView;
    private ImageView closeImageView;
    private RelativeLayout layoutOption;
    private CancelTainingDialog cancelTrainingDialog;
    private Button primaryButton;
    private Button secondaryButton;
    private void bindView(){
        closeImageView = rootView.findViewById(R.id.close_imageview);
        closeImageView.setOnClickListener(this);
        layoutOption = rootView.findViewById(R.id.layout_option);
        layoutOption.setOnClickListener(this);
        primaryButton = rootView.findViewById(R.id.save_button);
        primaryButton.setOnClickListener(this);
        secondaryButton = rootView.findViewById(R.id.cancel_button);
        secondaryButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_button:
                // In this branch dismiss comes before the listener call, whereas save and the
                // option row notify first and dismiss after.
                dismiss();
                AppDataManager.UpdatePlanListener listener = AppDataManager.getInstance().getUpdatePlanListener();
                if (listener != null){
                    listener.onUpdatePlan(0);
                }

                break;
            case R.id.save_button:
                AppDataManager.SaveAsPlanListener planSaveListener = AppDataManager.getInstance().getSaveAsPlanListener();
                if (planSaveListener != null){
                    planSaveListener.onPlanSave();
                }
                dismiss();
                break;
                case R.id.layout_option:
                    AppDataManager.PlanEditListener planEditListener = AppDataManager.getInstance().getPlanEditListener();
                    if (planEditListener != null){
                        planEditListener.onEditPlan();
                    }
                    dismiss();
                    break;
            case R.id.close_imageview:
                // Each tap creates a new child dialog. Setting the listener after show is still
                // early enough, because onConfirm only runs once the user answers in that dialog.
                cancelTrainingDialog = new CancelTainingDialog();
                if (getChildFragmentManager() != null){
                    cancelTrainingDialog.show(getChildFragmentManager(),"CancelTainingDialog");
                }
                cancelTrainingDialog.setCancelListener(this);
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
                "com.obrevio.android.onemore.Dialog.UpdatePlanDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dialogWidth = display.getWidth();
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the display width minus 40 pixels, centered like the other confirm dialogs.
        lp.width = dialogWidth-40;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent); 
        rootView = inflater.inflate(R.layout.dialog_update_plan, container);
        bindView();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UpdatePlanDialog");
        return rootView;
    }
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UpdatePlanDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UpdatePlanDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UpdatePlanDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.UpdatePlanDialog");
    }

    @Override
    public void onConfirm(int requestCode) {
        // Only code 11111 is acted on, and it becomes update code 10, as opposed to the 0 sent by
        // the cancel button; other codes leave the dialog open.
        if (requestCode == 11111){
            AppDataManager.UpdatePlanListener listener = AppDataManager.getInstance().getUpdatePlanListener();
            if (listener != null){
                listener.onUpdatePlan(10);
            }
            dismiss();
        }
    }
}
