/*
 * Shows a centred two-button dialog whose buttons each call a different AppDataManager listener,
 * chosen by the "Enter_Way" argument (StartTraining, StartHiit or AerobicTraining), and then close
 * it. Listeners are looked up from the singleton at click time, so whichever one is registered
 * then receives the call, and a missing one is skipped. The argument key is "Enter_Way", not the
 * "EnterWay" key that MoveProgramToFolderDialog reads.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class NextPlanDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;

    private String enterWay;

    /**
     * Both buttons share onClick, with this fragment as listener; what each one does depends only
     * on enterWay.
     */
    private Button leftButton;
    private Button rightButton;
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews() {
        leftButton=rootView.findViewById(R.id.left_btn);
        rightButton=rootView.findViewById(R.id.right_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        ImageView iv_close=rootView.findViewById(R.id.iv_close);
    }


    /**
     * Left button: StartTraining calls onStartNext, StartHiit calls onNext and AerobicTraining
     * calls onShowPoster. An enterWay matching none of them only dismisses.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        switch (viewId){
            case R.id.left_btn:
                if (enterWay.equals("StartTraining")){
                    AppDataManager.OnTrainingNextListener trainingNextListener=AppDataManager.getInstance().getTrainingNextListener();
                    if (trainingNextListener!=null){
                        trainingNextListener.onStartNext();
                    }
                }else if (enterWay.equals("StartHiit")){
                    AppDataManager.OnHiitNextListener hiitNextListener=AppDataManager.getInstance().getOnHiitNextListener();
                    if (hiitNextListener!=null){
                        hiitNextListener.onNext();
                    }
                }else if (enterWay.equals("AerobicTraining")){
                    AppDataManager.OnAerobicNextListener aerobicNextListener=AppDataManager.getInstance().getOnAerobicNextListener();
                    if (aerobicNextListener!=null){
                        aerobicNextListener.onShowPoster();
                    }
                }
                dismiss();
                break;
            // Right button: StartTraining calls onStartTraining, StartHiit calls onNavigate and
            // AerobicTraining calls onStartNextPlan, and dismiss follows in every case.
            case R.id.right_btn:
                if (enterWay.equals("StartTraining")){
                    AppDataManager.StartTrainingCallback trainingListener=AppDataManager.getInstance().getStartTrainingListener();
                    if (trainingListener!=null){
                        trainingListener.onStartTraining();
                    }
                }else if (enterWay.equals("StartHiit")){
                    AppDataManager.OnNavigateCallback hiitListener=AppDataManager.getInstance().getOnNavigateCallback();
                    if (hiitListener!=null){
                        hiitListener.onNavigate();
                    }
                }else if (enterWay.equals("AerobicTraining")){
                    AppDataManager.OnStartAerobicListener aerobicListener=AppDataManager.getInstance().getOnStartAerobicListener();
                    if (aerobicListener!=null){
                        aerobicListener.onStartNextPlan();
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NextPlanDialog");
        super.onCreate(savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Display.getWidth is in pixels, so the dialog is 100 px narrower than the screen whatever
        // the density; a 1080 px display gives 980.
        lp.width = width - 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.commentdialogstyle;

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.dim);

        rootView = inflater.inflate(R.layout.dialog_next_plan, container);
        // enterWay stays null when no arguments are set.
        Bundle bundle=getArguments();
        if (bundle!=null){
            enterWay=bundle.getString("Enter_Way");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NextPlanDialog");
        return rootView;
    }

    @Override
    public void onStart() {
        // Lifecycle overrides wrap their super call in APMS begin and end markers tagged with this
        // class name.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NextPlanDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NextPlanDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NextPlanDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.NextPlanDialog");
    }
}
