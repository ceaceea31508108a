/*
 * Shows a bottom-anchored, full-width sheet offering four kinds of training to create, and
 * forwards the week and entry values it was given to the chosen creation screen. onCreateView
 * styles the dialog window, inflates and binds the layout, reads the arguments and then attaches
 * listeners, in that order because the listeners need the bound fields. onClick either dismisses
 * or starts one activity and then dismisses. onDestroyView releases the bindings made in
 * onCreateView.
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

import com.obrevio.android.onemore.Activity.CreateHiitOrStretchTrainingActivity;
import com.obrevio.android.onemore.Activity.CreateOrEditAerobicTrainActivity;
import com.obrevio.android.onemore.Activity.CreateRegularTrainingActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class CreatePlanTypeDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private Unbinder unbinder;
    /**
     * Read from the arguments under Enter_Way, Enter_Type, Week_Name and Week_ID, and passed
     * unchanged under the same keys to every creation screen; all four stay null if no arguments
     * were set.
     */
    private String enterWay;
    private String enterType;
    private String weekName;
    private String weekId;

    @BindView(R.id.drop_down_relative_layout)
    public RelativeLayout dropDownRelativeLayout;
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
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog");
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Requested before the inflated view becomes the dialog's content, since a window feature
        // cannot be added after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Without clearing the decor padding, a MATCH_PARENT width would still leave gaps at the
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wlp = window.getAttributes();
        // The window gets full width and the height of its content, is pinned to the bottom and
        // uses the window_bottom_animation style; these edits to the copy only take effect through
        // setAttributes below.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.window_bottom_animation;
        window.setAttributes(wlp);
        window.setBackgroundDrawableResource(R.color.trans);
        // This changes the host activity's window, not the dialog's, so the pan mode stays on the
        // activity after the dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fragment_dialog_create_plan_type, container);
        // Bound fields are null until this runs, so setClickListeners must come after it.
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();

        if (bundle != null) {
            enterWay = bundle.getString("Enter_Way");
            enterType = bundle.getString("Enter_Type");
            weekName = bundle.getString("Week_Name");
            weekId = bundle.getString("Week_ID");
        }

        setClickListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog");
        return rootView;
    }

    private void setClickListeners() {
        dropDownRelativeLayout.setOnClickListener(this);
        createConTrainRelativeLayout.setOnClickListener(this);
        createHiitRelativeLayout.setOnClickListener(this);
        cancelCreateFolderButton.setOnClickListener(this);
        createStretchingRelativeLayout.setOnClickListener(this);
        createAerobicRelativeLayout.setOnClickListener(this);
    }

    /**
     * Resource ids used in a switch trigger that lint warning; ids not listed match no case and
     * nothing happens.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the drop-down area and the cancel button only close the dialog.
            case R.id.drop_down_relative_layout:
            case R.id.cancel_create_folder_button:
                dismiss();
                break;
            case R.id.create_con_train_relative_layout:
                // The Intent is built while the dialog is still attached, since getActivity() is
                // used here before dismiss() runs; regular training gets the four extras but no
                // CreateType.
                Intent intentReg2 = new Intent(getActivity(), CreateRegularTrainingActivity.class);
                intentReg2.putExtra("Week_Name", weekName);
                intentReg2.putExtra("Enter_Way", enterWay);
                intentReg2.putExtra("Enter_Type", enterType);
                intentReg2.putExtra("Week_ID", weekId);
                startActivity(intentReg2);
                dismiss();
                break;
            case R.id.create_hiit_relative_layout:
                // HIIT and stretching open the same activity and differ only in the CreateType
                // extra, HIIT here and STRETCH below.
                Intent intent = new Intent(getActivity(), CreateHiitOrStretchTrainingActivity.class);
                intent.putExtra("CreateType", "HIIT");
                intent.putExtra("Enter_Way", enterWay);
                intent.putExtra("Week_Name", weekName);
                intent.putExtra("Enter_Type", enterType);
                intent.putExtra("Week_ID", weekId);
                startActivity(intent);
                dismiss();
                break;
            case R.id.create_stretching_relative_layout:
                Intent intentSt = new Intent(getActivity(), CreateHiitOrStretchTrainingActivity.class);
                intentSt.putExtra("CreateType", "STRETCH");
                intentSt.putExtra("Enter_Way", enterWay);
                intentSt.putExtra("Week_Name", weekName);
                intentSt.putExtra("Enter_Type", enterType);
                intentSt.putExtra("Week_ID", weekId);
                startActivity(intentSt);
                dismiss();
                break;
            case R.id.create_aerobic_relative_layout:
                // Aerobic creation gets the same four extras and no CreateType.
                Intent intentA = new Intent(getActivity(), CreateOrEditAerobicTrainActivity.class);
                intentA.putExtra("Enter_Way", enterWay);
                intentA.putExtra("Week_Name", weekName);
                intentA.putExtra("Enter_Type", enterType);
                intentA.putExtra("Week_ID", weekId);
                startActivity(intentA);
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        // Begin and end markers around the superclass call let the APM library time this lifecycle
        // step; onResume does the same.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Dialog.CreatePlanTypeDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views once the view is gone; each onCreateView makes a new
        // unbinder, so each unbind call matches one bind.
        unbinder.unbind();
        rootView = null;
    }
}
