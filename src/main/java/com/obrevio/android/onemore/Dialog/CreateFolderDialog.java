/*
 * Shows a full-width menu anchored to the bottom of the screen. The menu opens one of three
 * creation screens or simply closes. onCreateView styles the window, inflates the layout and lets
 * ButterKnife fill the @BindView fields. initViews then registers this dialog as the click
 * listener on each of those fields. onClick starts the chosen activity and dismisses the dialog,
 * and onDestroy releases the binding made in onCreateView.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.CreateCycleNewActivity;
import com.obrevio.android.onemore.Activity.CreateHiitTrainingActivity;
import com.obrevio.android.onemore.Activity.CreateRegularTrainingActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class CreateFolderDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind; its unbind nulls the bound fields and may be called only once.
     */
    private Unbinder unbinder;
    /**
     * The bound fields must not be private, because the generated CreateFolderDialog_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.drop_down_relativeLayout)
    public RelativeLayout dropDownRelativeLayout;
    @BindView(R.id.create_cycle_relativeLayout)
    public RelativeLayout createCycleRelativeLayout;
    @BindView(R.id.create_folder_relativeLayout)
    public RelativeLayout createFolderRelativeLayout;
    @BindView(R.id.create_con_train_relativeLayout)
    public RelativeLayout createConTrainRelativeLayout;
    @BindView(R.id.create_hiit_relativeLayout)
    public RelativeLayout createHiitRelativeLayout;
    @BindView(R.id.cancel_create_folder_button)
    public Button cancelCreateFolderButton;
    private View rootView;
    /**
     * Relies on the fields that ButterKnife.bind filled in onCreateView; if it ran before the
     * bind, they would still be null.
     */
    private void initViews(){
        dropDownRelativeLayout.setOnClickListener(this);
        createCycleRelativeLayout.setOnClickListener(this);
        createFolderRelativeLayout.setOnClickListener(this);
        createConTrainRelativeLayout.setOnClickListener(this);
        createHiitRelativeLayout.setOnClickListener(this);
        cancelCreateFolderButton.setOnClickListener(this);
    }

    /**
     * All six views registered in initViews have a case. Every action ends with dismiss, which
     * runs after any startActivity call has returned.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the drop-down area and tapping the cancel button both only close the menu.
            case R.id.drop_down_relativeLayout:
            case R.id.cancel_create_folder_button:
                dismiss();
                break;
            // The cycle and folder rows open the same activity, and both send EnterWay CREATE.
            // Only the CreateType extra tells the activity what to build: WEEK for this row,
            // FOLDER for the next.
            case R.id.create_cycle_relativeLayout:
                Intent cycleIntent = new Intent(getActivity(), CreateCycleNewActivity.class);
                cycleIntent.putExtra("EnterWay","CREATE");
                cycleIntent.putExtra("CreateType","WEEK");
                // The activity is launched before dismiss, while the fragment is still attached to
                // the activity that getActivity() returned.
                startActivity(cycleIntent);
                dismiss();
                break;
            case R.id.create_folder_relativeLayout:
                Intent folderIntent = new Intent(getActivity(), CreateCycleNewActivity.class);
                folderIntent.putExtra("EnterWay","CREATE");
                folderIntent.putExtra("CreateType","FOLDER");
                startActivity(folderIntent);
                dismiss();
                break;
            // The regular-training and HIIT rows start their activities with no extras.
            case R.id.create_con_train_relativeLayout:
                Intent createConTrainIntent = new Intent(getActivity(), CreateRegularTrainingActivity.class);
                startActivity(createConTrainIntent);
                dismiss();
                break;
            case R.id.create_hiit_relativeLayout:
                Intent createHiitIntent = new Intent(getActivity(), CreateHiitTrainingActivity.class);
                startActivity(createHiitIntent);
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        d.getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width plus bottom gravity place the window as a sheet along the lower edge of the
        // screen, using the bottom animation style.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;  // 弹窗宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.dialogBottomAnimStyle;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        // Sets the host activity's window to pan instead of resize when the soft keyboard opens.
        // Nothing in this class restores the previous mode after the dialog closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.dialog_create_folder,container);
        // Fills the @BindView fields from rootView through the generated binding class; initViews
        // needs those fields, so it runs afterwards.
        unbinder = ButterKnife.bind(this,rootView);
        initViews();
        return rootView;
    }

    /**
     * unbind runs after super and clears the bound fields. It depends on onCreateView having set
     * unbinder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
    }
}
