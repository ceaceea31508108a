/*
 * Shows an end-aligned popup with a rest-day row and a cancel row, and reports the tapped one as a
 * localized string. Both rows use this object as their click handler. The window is built on the
 * first show and reused, so dismiss is valid only after show.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;

public class TwoOptionPopup implements View.OnClickListener{
    private Activity activity;

    /**
     * Null until show first runs.
     */
    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    private RelativeLayout firstRow;
    private RelativeLayout secondRow;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    public TwoOptionPopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.two_option_popup, null);
        firstRow = (RelativeLayout) contentView.findViewById(R.id.restday_row);
        secondRow = (RelativeLayout) contentView.findViewById(R.id.cancel_row);
        firstRow.setOnClickListener(this);
        secondRow.setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Calling show again on the same instance attaches the one content view to the given anchor
     * instead of inflating a new one.
     */
    public View show(View anchorView) {
        if (popupWindow == null) {
            popupWindow = new EndAlignedPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.attachContent(contentView, anchorView);
        popupWindow.showPopup();

        return contentView;
    }

    @Override
    public void onClick(View v) {

        // With no listener, taps are ignored. Neither branch closes the window, so the caller must
        // call dismiss.
        int id = v.getId();
        if (id == R.id.restday_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.set_as_rest_day));
            }
        } else if (id == R.id.cancel_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.cancel));
            }
        }
    }
}
