/*
 * Shows a fixed-width menu of edit, custom and delete rows for a plan day and reports the chosen
 * row as a localized string. The constructor styles the rows from the day type and the training
 * flag before anything is shown, so that state is fixed at construction. Showing a different day
 * needs a new instance. show builds the window once and attaches the same content again on each
 * call, and dismiss needs an earlier show.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

public class TrainDayTypePopup implements View.OnClickListener{
    private Activity activity;

    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    private RelativeLayout editRow;
    private TextView editLabel;
    private ImageView editIcon;
    private RelativeLayout customRow;
    private TextView customLabel;
    private ImageView customCheck;
    private RelativeLayout deleteRow;
    private TextView deleteLabel;
    private ImageView deleteIcon;
    /**
     * Stored here but read only in the constructor, to style the edit row.
     */
    private boolean isTrainingDay;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public TrainDayTypePopup(Activity activity,boolean isTrainingDay, String dayType) {
        this.activity = activity;
        this.isTrainingDay = isTrainingDay;
        contentView = LayoutInflater.from(activity).inflate(R.layout.traindaytype_popup, null);
        editRow = (RelativeLayout) contentView.findViewById(R.id.edit_row);
        editLabel = (TextView) contentView.findViewById(R.id.edit_label);
        editIcon = (ImageView) contentView.findViewById(R.id.edit_icon);
        customRow = (RelativeLayout) contentView.findViewById(R.id.custom_row);
        customLabel = (TextView) contentView.findViewById(R.id.custom_label);
        customCheck = (ImageView) contentView.findViewById(R.id.custom_check);
        deleteRow = (RelativeLayout) contentView.findViewById(R.id.delete_row);
        deleteLabel = (TextView) contentView.findViewById(R.id.delete_label);
        deleteIcon = (ImageView) contentView.findViewById(R.id.delete_icon);
        editRow.setOnClickListener(this);
        customRow.setOnClickListener(this);
        deleteRow.setOnClickListener(this);

        // The highlight sits on either custom or delete. For "CUSTOM", the custom label turns
        // brown100 with its check shown, and delete turns black100 with its icon hidden. INVISIBLE
        // keeps the icon's space, so the row does not shift. "TRAINING_DAY" is the mirror case.
        if (dayType.equals("CUSTOM")){
            customLabel.setTextColor(activity.getColor(R.color.brown100));
            customCheck.setVisibility(View.VISIBLE);
            deleteLabel.setTextColor(activity.getColor(R.color.black100));
            deleteIcon.setVisibility(View.INVISIBLE);
        }else if (dayType.equals("TRAINING_DAY")){
            customLabel.setTextColor(activity.getColor(R.color.black100));
            customCheck.setVisibility(View.INVISIBLE);
            deleteLabel.setTextColor(activity.getColor(R.color.brown100));
            deleteIcon.setVisibility(View.VISIBLE);
        }
        // The edit row's color and icon depend only on isTrainingDay, not on dayType. For example,
        // dayType "CUSTOM" with isTrainingDay true shows both the custom and edit labels in
        // brown100.
        if (isTrainingDay){
            editLabel.setTextColor(activity.getColor(R.color.brown100));
            editIcon.setImageDrawable(activity.getDrawable(R.drawable.edit));
        }else {
            editLabel.setTextColor(activity.getColor(R.color.black100));
            editIcon.setImageDrawable(activity.getDrawable(R.drawable.eidt_un));
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public View show(View anchorView) {
        if (popupWindow == null) {
            // 宽度固定为 162dp
            int width = DensityUtil.dpToPx(162.0F);
            // The width is applied only when the window is first created; later shows reuse it.
            popupWindow = new EndAlignedPopupWindow(activity, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.attachContent(contentView, anchorView);
        popupWindow.showPopup();

        return contentView;
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Dispatch does not look at isTrainingDay or dayType, so every row reports its string
        // however it was styled. The popup stays open after the callback, and nothing is sent
        // without a listener.
        int id = v.getId();
        if (id == R.id.edit_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.edit));
            }
        } else if (id == R.id.custom_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.custom));
            }
        } else if (id == R.id.delete_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.delete));
            }
        }
    }
}
