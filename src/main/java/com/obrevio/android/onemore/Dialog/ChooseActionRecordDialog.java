/*
 * Shows a full-width sheet at the bottom of the screen with four selectable rows and a drop-down
 * strip that closes it. onCreateView binds the views, loads the stored action type, highlights its
 * row and only then attaches the click handlers. Each row tap updates actionType, restyles all
 * four rows, saves the value and then notifies, in that order, without closing the dialog.
 * onDestroy releases the bindings made in onCreateView.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

/**
 * Bottom-anchored dialog for choosing how an action is recorded. The choice is stored through
 * UserPreferences and announced through the count listener in CallbackRegistry.
 */
@Instrumented
public class ChooseActionRecordDialog extends DialogFragment {
    /**
     * Inflated layout root; its views are bound into the public fields below.
     */
    private View rootView;
    /**
     * Host activity cached in onCreateView and used for every drawable and color lookup, so it
     * must be set before updateSelectionStyles runs.
     */
    private Activity activity;
    /**
     * Handle returned by ButterKnife.bind, used in onDestroy to clear the bound view fields.
     */
    private Unbinder unbinder;
    // 1 = aerobic, 2 = strength, 3 = record only, 4 = timing
    private int actionType;
    /**
     * The bound fields are public so the binding class can assign and clear them directly; they
     * are null before onCreateView binds them and again after onDestroy.
     */
    @BindView(R.id.dropDown_relativeLayout)
    public RelativeLayout dropDownRelativeLayout;
    @BindView(R.id.aerobic_training_relativeLayout)
    public RelativeLayout aerobicTrainingRelativeLayout;
    @BindView(R.id.aerobic_training_text)
    public TextView aerobicTrainingText;
    @BindView(R.id.time_plus_distance_text)
    public TextView timePlusDistanceText;
    @BindView(R.id.strength_training_relativeLayout)
    public RelativeLayout strengthTrainingRelativeLayout;
    @BindView(R.id.strength_training_text)
    public TextView strengthTrainingText;
    @BindView(R.id.times_plus_weight_text)
    public TextView timesPlusWeightText;
    @BindView(R.id.record_training_relativeLayout)
    public RelativeLayout recordTrainingRelativeLayout;
    @BindView(R.id.record_training_text)
    public TextView recordTrainingText;
    @BindView(R.id.record_only_text)
    public TextView recordOnlyText;
    @BindView(R.id.timing_training_relativeLayout)
    public RelativeLayout timingTrainingRelativeLayout;
    @BindView(R.id.timing_training_text)
    public TextView timingTrainingText;
    @BindView(R.id.record_only_time_text)
    public TextView recordOnlyTimeText;

    /**
     * Gives the selected row the sure_basic_filter background with a colorNavigationbar title and
     * colorthirthpartytext subtitle, and resets the other three rows to
     * replacement_action_dialog_back with colorEditUserInfoText and colorSearchText. Every branch
     * sets all twelve views, so the result does not depend on the previous styling. A value
     * outside 1 to 4 changes nothing, leaving the rows as inflated or as last styled.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateSelectionStyles() {
        if (actionType == 1) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.sure_basic_filter));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.colorNavigationbar));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.colorthirthpartytext));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            strengthTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.colorSearchText));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            recordTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            recordOnlyText.setTextColor(activity.getColor(R.color.colorSearchText));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            timingTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.colorSearchText));
        } else if (actionType == 2) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.colorSearchText));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.sure_basic_filter));
            strengthTrainingText.setTextColor(activity.getColor(R.color.colorNavigationbar));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.colorthirthpartytext));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            recordTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            recordOnlyText.setTextColor(activity.getColor(R.color.colorSearchText));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            timingTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.colorSearchText));
        } else if (actionType == 3) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.colorSearchText));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            strengthTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.colorSearchText));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.sure_basic_filter));
            recordTrainingText.setTextColor(activity.getColor(R.color.colorNavigationbar));
            recordOnlyText.setTextColor(activity.getColor(R.color.colorthirthpartytext));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            timingTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.colorSearchText));
        } else if (actionType == 4) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.colorSearchText));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            strengthTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.colorSearchText));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.replacement_action_dialog_back));
            recordTrainingText.setTextColor(activity.getColor(R.color.colorEditUserInfoText));
            recordOnlyText.setTextColor(activity.getColor(R.color.colorSearchText));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.sure_basic_filter));
            timingTrainingText.setTextColor(activity.getColor(R.color.colorNavigationbar));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.colorthirthpartytext));
        }
    }

    /**
     * All four handlers follow the same order: set the type, restyle, persist, notify. Tapping the
     * row that is already selected repeats the save and the notification.
     */
    private void setItemClickListeners() {
        aerobicTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionType must change before updateSelectionStyles, which reads it to pick the
                // highlighted row.
                actionType = 1;
                updateSelectionStyles();
                // Persisted so the next opening of the dialog, which reads the value back in
                // onCreateView, starts on this row.
                UserPreferences.setActionRecordingMethod(actionType);
                // The listener gets the same number that was saved; the dialog is not dismissed
                // here.
                notifyCountListener(1);
            }
        });

        strengthTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionType = 2;
                updateSelectionStyles();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyCountListener(2);
            }
        });

        recordTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionType = 3;
                updateSelectionStyles();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyCountListener(3);
            }
        });

        timingTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionType = 4;
                updateSelectionStyles();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyCountListener(4);
            }
        });
    }

    /**
     * The drop-down strip holds the only dismiss call in this class.
     */
    private void setDropDownClickListener() {
        dropDownRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks up the count listener in the CallbackRegistry singleton at call time, so a listener
     * registered after the dialog opened still receives the choice; when none is registered the
     * choice is only saved.
     */
    private void notifyCountListener(int result) {
        CallbackRegistry.OnCountListener countListener = CallbackRegistry.getInstance().getCountListener();
        if (countListener != null) {
            countListener.onCount(result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ChooseActionRecordDialog");
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Requested before the dialog receives its content view, which DialogFragment sets after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height with BOTTOM gravity place the dialog as a sheet along the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        dialogWindow.setAttributes(lp);
        // Transparent window background so only the layout's own drawables are visible.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        rootView = inflater.inflate(R.layout.dialog_choose_action_record, container);
        // Binding must come before every helper called below, since each of them touches the bound
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Restores the stored choice so the matching row is highlighted when the dialog opens.
        actionType = UserPreferences.getActionRecordingMethod();
        // Assigned before updateSelectionStyles, which calls activity.getDrawable and
        // activity.getColor.
        activity = getActivity();

        setDropDownClickListener();
        // Styles are applied once here for the stored value; later changes come only from the row
        // click handlers.
        updateSelectionStyles();
        setItemClickListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ChooseActionRecordDialog");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind on the same handle throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ChooseActionRecordDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ChooseActionRecordDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ChooseActionRecordDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ChooseActionRecordDialog");
    }
}
