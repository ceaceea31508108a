/*
 * Shows a bottom-anchored, full-width sheet from which the user picks what to create: a week
 * cycle, a folder, or one of four training kinds, each opening its creation screen. Unlike
 * CreatePlanTypeDialog it reads no arguments, so every extra it sends is a fixed string.
 * onCreateView styles the window, inflates and binds the layout, then wires every bound view to
 * onClick, which either dismisses or starts an activity and then dismisses. Bindings are released
 * in onDestroy.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.CreateCycleNewActivity;
import com.obrevio.android.onemore.Activity.CreateHiitOrStretchTrainingActivity;
import com.obrevio.android.onemore.Activity.CreateOrEditAerobicTrainActivity;
import com.obrevio.android.onemore.Activity.CreateRegularTrainingActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class CreateTrainTypeDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.drop_down_relative_layout)
    public RelativeLayout dropDownRelativeLayout;
    @BindView(R.id.create_cycle_relative_layout)
    public RelativeLayout createCycleRelativeLayout;
    @BindView(R.id.create_folder_relative_layout)
    public RelativeLayout createFolderRelativeLayout;
    @BindView(R.id.create_con_train_relative_layout)
    public RelativeLayout createConTrainRelativeLayout;
    @BindView(R.id.create_hiit_relative_layout)
    public RelativeLayout createHiitRelativeLayout;
    @BindView(R.id.cancel_create_folder_button)
    public Button cancelCreateFolderButton;
    @BindView(R.id.create_stretching_relative_layout)
    public RelativeLayout createStretchingRelativeLayout;

    @BindView(R.id.create_aerobic_relative_layout)
    public RelativeLayout createAerobicRelativeLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog");
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Requested before the inflated view becomes the dialog's content, since a window feature
        // cannot be added once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding plus a MATCH_PARENT width lets the sheet reach both screen edges,
        // while the height follows the layout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pinned to the bottom with the window_bottom_animation style; edits to wlp only apply
        // through setAttributes.
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.window_bottom_animation;
        window.setAttributes(wlp);
        window.setBackgroundDrawableResource(R.color.trans);
        // This affects the host activity's window, so pan mode stays set on the activity after
        // this dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fragment_dialog_create_train_type, container);
        // Listeners can only be attached after binding, because the fields are null before it.
        unbinder = ButterKnife.bind(this, rootView);
        setClickListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog");
        return rootView;
    }
    private void setClickListeners() {
        dropDownRelativeLayout.setOnClickListener(this);
        createCycleRelativeLayout.setOnClickListener(this);
        createFolderRelativeLayout.setOnClickListener(this);
        createConTrainRelativeLayout.setOnClickListener(this);
        createHiitRelativeLayout.setOnClickListener(this);
        cancelCreateFolderButton.setOnClickListener(this);
        createStretchingRelativeLayout.setOnClickListener(this);
        createAerobicRelativeLayout.setOnClickListener(this);
    }

    /**
     * A switch on resource ids triggers that lint warning; unlisted ids match no case and nothing
     * happens.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drop_down_relative_layout:
            case R.id.cancel_create_folder_button:
                // The drop-down area and the cancel button both just close the dialog.
                dismiss();
                break;
            // Week cycle and folder open the same activity with EnterWay CREATE and differ only in
            // CreateType, WEEK here and FOLDER below.
            case R.id.create_cycle_relative_layout:
                Intent intent = new Intent(getActivity(), CreateCycleNewActivity.class);
                intent.putExtra("EnterWay", "CREATE");
                intent.putExtra("CreateType", "WEEK");
                startActivity(intent);
                dismiss();
                break;
            case R.id.create_folder_relative_layout:
                Intent intentF = new Intent(getActivity(), CreateCycleNewActivity.class);
                intentF.putExtra("EnterWay", "CREATE");
                intentF.putExtra("CreateType", "FOLDER");
                startActivity(intentF);
                dismiss();
                break;
            case R.id.create_con_train_relative_layout:
                // Regular training is started with no extras at all.
                Intent intentReg2 = new Intent(getActivity(), CreateRegularTrainingActivity.class);
                startActivity(intentReg2);
                dismiss();
                break;
            case R.id.create_hiit_relative_layout:
                // HIIT and stretching share one activity; CreateType is HIIT or STRETCH.
                Intent intentH = new Intent(getActivity(), CreateHiitOrStretchTrainingActivity.class);
                intentH.putExtra("CreateType", "HIIT");
                startActivity(intentH);
                dismiss();
                break;
            case R.id.create_stretching_relative_layout:
                Intent intentS = new Intent(getActivity(), CreateHiitOrStretchTrainingActivity.class);
                intentS.putExtra("CreateType", "STRETCH");
                startActivity(intentS);
                dismiss();
                break;
            case R.id.create_aerobic_relative_layout:
                Intent intentA = new Intent(getActivity(), CreateOrEditAerobicTrainActivity.class);
                // Aerobic creation sends Home_Create under the key Enter_Way, a different key from
                // the EnterWay sent to the cycle screen.
                intentA.putExtra("Enter_Way", "Home_Create");
                startActivity(intentA);
                dismiss();
                break;
        }
    }
    @Override
    public void onDestroy() {
        // Unbind runs here rather than in onDestroyView, so the bound views stay referenced
        // between the two; only the unbinder from the latest onCreateView gets unbound.
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // Begin and end markers around the superclass call let the APM library time onStart;
        // onResume below is wrapped the same way.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreateTrainTypeDialog");
    }
}
