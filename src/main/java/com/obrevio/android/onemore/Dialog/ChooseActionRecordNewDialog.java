/*
 * Shows a dialog anchored to the bottom of the screen where the user picks one of four recording
 * methods, numbered 1 to 4, and can open a help dialog for each one. onCreateView sizes the
 * window, binds the views through ButterKnife, loads the stored method from UserPreferences into
 * actionType, styles the rows from it and attaches the listeners. Tapping a row updates
 * actionType, restyles all four rows, stores the number in UserPreferences and passes it to the
 * count listener held by CallbackRegistry. The dialog stays open after a selection and closes only
 * when the drop-down area is tapped. actionType is the only selection state, and the listeners and
 * updateTypeSelection share it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class ChooseActionRecordNewDialog extends DialogFragment{
    /**
     * Inflated layout that onCreateView returns; ButterKnife binds the annotated fields against
     * it.
     */
    private View rootView;
    /**
     * Replaced by a new instance on every tap of a help icon, so only the latest one is kept here.
     */
    private RecordTypeDetialDialog recordTypeDetailDialog;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroy to set the bound view
     * fields back to null.
     */
    private Unbinder unbinder;
    /**
     * Source of the drawables and colours used by updateTypeSelection, so it must be non-null
     * before that runs. When the no-argument constructor was used, onCreateView fills it from
     * getActivity().
     */
    private Activity activity;
    /**
     * Selected method: 1 is the aerobic row, 2 the strength row, 3 the record-only row and 4 the
     * timing row. Any other value matches no branch of updateTypeSelection, so no row is restyled.
     */
    private int actionType;

    @BindView(R.id.drop_down_relative_layout)
    public RelativeLayout dropDownRelativeLayout;

    /**
     * Each of the four rows has a container, a title, a subtitle and a help icon; the container
     * and both texts are restyled together whenever the selection changes.
     */
    @BindView(R.id.aerobic_training_relative)
    public RelativeLayout aerobicTrainingRelativeLayout;
    @BindView(R.id.aerobic_training_text)
    public TextView aerobicTrainingText;
    @BindView(R.id.time_plus_distance_text)
    public TextView timePlusDistanceText;
    @BindView(R.id.aerobic_doubt_imageview)
    public ImageView aerobicDoubtImageView;

    @BindView(R.id.strength_training_relative)
    public RelativeLayout strengthTrainingRelativeLayout;
    @BindView(R.id.strength_training_text)
    public TextView strengthTrainingText;
    @BindView(R.id.times_plus_weight_text)
    public TextView timesPlusWeightText;
    @BindView(R.id.strength_doubt_imageview)
    public ImageView strengthDoubtImageView;

    @BindView(R.id.record_training_relative)
    public RelativeLayout recordTrainingRelativeLayout;
    @BindView(R.id.record_training_text)
    public TextView recordTrainingText;
    @BindView(R.id.record_only_text)
    public TextView recordOnlyText;
    @BindView(R.id.record_doubt_imageview)
    public ImageView recordDoubtImageView;

    @BindView(R.id.timing_training_relative)
    public RelativeLayout timingTrainingRelativeLayout;
    @BindView(R.id.timing_training_text)
    public TextView timingTrainingText;
    @BindView(R.id.record_only_time_text)
    public TextView recordOnlyTimeText;
    @BindView(R.id.record_time_doubt_imageview)
    public ImageView recordTimeDoubtImageView;

    /**
     * Keeps the caller's Activity for resource lookups. When the framework re-creates the fragment
     * it uses the no-argument constructor instead, so this value is not carried over.
     */
    public ChooseActionRecordNewDialog(Activity activity)  {
        this.activity = activity;
    }

    /**
     * Used when the framework re-creates the fragment; activity stays null until onCreateView
     * assigns getActivity().
     */
    public ChooseActionRecordNewDialog() {
    }

    /**
     * Activity.getDrawable is called directly rather than through a compat helper, and this
     * annotation keeps lint from flagging that.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateTypeSelection() {
        if (actionType == 1) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_selectlayout_bg));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.white));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.textcolorfifth));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            strengthTrainingText.setTextColor(activity.getColor(R.color.black));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.textcolorthird));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            recordTrainingText.setTextColor(activity.getColor(R.color.black));
            recordOnlyText.setTextColor(activity.getColor(R.color.textcolorthird));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            timingTrainingText.setTextColor(activity.getColor(R.color.black));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.textcolorthird));
        } else if (actionType == 2) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.black));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.textcolorthird));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_selectlayout_bg));
            strengthTrainingText.setTextColor(activity.getColor(R.color.white));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.textcolorfifth));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            recordTrainingText.setTextColor(activity.getColor(R.color.black));
            recordOnlyText.setTextColor(activity.getColor(R.color.textcolorthird));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            timingTrainingText.setTextColor(activity.getColor(R.color.black));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.textcolorthird));
        } else if (actionType == 3){
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.black));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.textcolorthird));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            strengthTrainingText.setTextColor(activity.getColor(R.color.black));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.textcolorthird));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_selectlayout_bg));
            recordTrainingText.setTextColor(activity.getColor(R.color.white));
            recordOnlyText.setTextColor(activity.getColor(R.color.textcolorfifth));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            timingTrainingText.setTextColor(activity.getColor(R.color.black));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.textcolorthird));
        } else if (actionType == 4) {
            aerobicTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            aerobicTrainingText.setTextColor(activity.getColor(R.color.black));
            timePlusDistanceText.setTextColor(activity.getColor(R.color.textcolorthird));

            strengthTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            strengthTrainingText.setTextColor(activity.getColor(R.color.black));
            timesPlusWeightText.setTextColor(activity.getColor(R.color.textcolorthird));

            recordTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_unselectlayout_bg));
            recordTrainingText.setTextColor(activity.getColor(R.color.black));
            recordOnlyText.setTextColor(activity.getColor(R.color.textcolorthird));

            timingTrainingRelativeLayout.setBackground(activity.getDrawable(R.drawable.record_selectlayout_bg));
            timingTrainingText.setTextColor(activity.getColor(R.color.white));
            recordOnlyTimeText.setTextColor(activity.getColor(R.color.textcolorfifth));
        }
    }

    /**
     * Wires each row to select its method and each help icon to open RecordTypeDetialDialog. Row n
     * sets actionType to n, and its icon passes n as a string under the TrainMethod key, so each
     * row and its help page share the same number.
     */
    private void bindRowClickListeners() {
        aerobicTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is set before restyling because updateTypeSelection reads it. The
                // value is stored before the listener is notified, so a listener that reads
                // UserPreferences sees the new choice.
                actionType = 1;
                updateTypeSelection();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyTypeSelected(actionType);
            }
        });
        aerobicDoubtImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new help dialog is created on each tap. It is shown through the child fragment
                // manager, so it is nested under this dialog's fragment.
                recordTypeDetailDialog = new RecordTypeDetialDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    // For this icon TrainMethod is "1", matching the aerobic row's actionType.
                    bundle.putString("TrainMethod", "1");
                    recordTypeDetailDialog.setArguments(bundle);
                    recordTypeDetailDialog.show(getChildFragmentManager(), "RecordTypeDetialDialog");
                }
            }
        });

        strengthTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 2;
                updateTypeSelection();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyTypeSelected(actionType);
            }
        });
        strengthDoubtImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordTypeDetailDialog = new RecordTypeDetialDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TrainMethod", "2");
                    recordTypeDetailDialog.setArguments(bundle);
                    recordTypeDetailDialog.show(getChildFragmentManager(), "RecordTypeDetialDialog");
                }
            }
        });
        recordTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 3;
                updateTypeSelection();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyTypeSelected(actionType);
            }
        });
        recordDoubtImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordTypeDetailDialog = new RecordTypeDetialDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TrainMethod", "3");
                    recordTypeDetailDialog.setArguments(bundle);
                    recordTypeDetailDialog.show(getChildFragmentManager(), "RecordTypeDetialDialog");
                }
            }
        });
        timingTrainingRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionType = 4;
                updateTypeSelection();
                UserPreferences.setActionRecordingMethod(actionType);
                notifyTypeSelected(actionType);
            }
        });
        recordTimeDoubtImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordTypeDetailDialog = new RecordTypeDetialDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TrainMethod", "4");
                    recordTypeDetailDialog.setArguments(bundle);
                    recordTypeDetailDialog.show(getChildFragmentManager(), "RecordTypeDetialDialog");
                }
            }
        });
    }

    /**
     * The drop-down area only closes the dialog; each selection was already saved when it was
     * tapped, so nothing is lost by closing.
     */
    private void bindDropDownClickListener() {
        dropDownRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Fetches the listener from the CallbackRegistry singleton at call time instead of caching it,
     * so whichever listener is registered when the row is tapped receives the number. With no
     * listener registered, the choice is still saved but nobody is notified.
     */
    private void notifyTypeSelected(int actionType) {
        CallbackRegistry.OnCountListener onCountListener = CallbackRegistry.getInstance().getCountListener();
        if (onCountListener != null) {
            onCountListener.onCount(actionType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog");
        getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Covers the no-argument constructor path, so updateTypeSelection and the colour lookups
        // have a context to use.
        if (activity == null) {
            activity = getActivity();
        }
        // Removes the title bar. This must happen before the dialog's content is set, which the
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full width, a height that fits the content and bottom gravity make the dialog sit as a
        // sheet along the bottom edge of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogPushAnim; // 添加动画
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.dialogbgcolor);
        rootView = inflater.inflate(R.layout.choose_action_record_new_layout, container);
        // Fills every @BindView field. Each lookup is required, so a layout without one of the ids
        // makes this call throw.
        unbinder = ButterKnife.bind(ChooseActionRecordNewDialog.this, rootView);
        actionType = UserPreferences.getActionRecordingMethod();
        bindDropDownClickListener();
        updateTypeSelection();
        bindRowClickListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.ChooseActionRecordNewDialog");
    }
}
