/*
 * Shows an end-aligned menu with today's plan, edit plan and cancel rows, and reports each tap to
 * one listener as a localized string. The window is created on the first show and reused with the
 * same inflated content, so dismiss must come after show.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;

public class TrainPlanMorePopup implements View.OnClickListener{

    private Activity activity;

    /**
     * Null until the first show; dismiss depends on it.
     */
    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    private RelativeLayout topRow;
    private RelativeLayout middleRow;
    private RelativeLayout bottomRow;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    public TrainPlanMorePopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.trainplanmore_popup, null);
        topRow = (RelativeLayout) contentView.findViewById(R.id.todayplan_row);
        middleRow = (RelativeLayout) contentView.findViewById(R.id.editplan_row);
        bottomRow = (RelativeLayout) contentView.findViewById(R.id.cancel_row);
        topRow.setOnClickListener(this);
        middleRow.setOnClickListener(this);
        bottomRow.setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public View show(View anchorView) {
        if (popupWindow == null) {
            popupWindow = new EndAlignedPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.attachContent(contentView, anchorView);
        popupWindow.showPopup();

        return contentView;
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Ids are compared one at a time, and each registered row matches exactly one branch. The
        // popup is left open after the callback, so the caller decides when to dismiss. Listeners
        // must compare against the same R.string values in the current locale.
        int id = v.getId();
        if (id == R.id.todayplan_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.todays_plan));
            }
        } else if (id == R.id.editplan_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.edit_plan));
            }
        } else if (id == R.id.cancel_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.cancel));
            }
        }
    }
}
