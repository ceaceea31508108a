/*
 * Shows a popup of four tappable rows beside an anchor view and reports each tap to a single
 * listener as a localized string. The constructor inflates the layout once and makes this object
 * the click handler for every row. show creates the window on its first call and reuses it after
 * that. onClick maps the tapped row's id to a string resource. Call show before dismiss, because
 * the window does not exist until the first show.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;

public class FourOptionPopup implements View.OnClickListener{

    private Activity activity;

    /**
     * Stays null until the first show; dismiss relies on it having been created by then.
     */
    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    private RelativeLayout rowOne;
    private RelativeLayout rowTwo;
    private RelativeLayout rowThree;
    private RelativeLayout rowFour;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    public FourOptionPopup(Activity activity) {
        this.activity = activity;
        // Inflated once with no parent, and the same view is reused on every show rather than
        // inflated again.
        contentView = LayoutInflater.from(activity).inflate(R.layout.select_fourchoose_popup, null);
        rowOne = (RelativeLayout) contentView.findViewById(R.id.upload_row);
        rowTwo = (RelativeLayout) contentView.findViewById(R.id.showcalendars_row);
        rowThree = (RelativeLayout) contentView.findViewById(R.id.hidecompletedtest_row);
        rowFour = (RelativeLayout) contentView.findViewById(R.id.cancel_row);
        rowOne.setOnClickListener(this);
        rowTwo.setOnClickListener(this);
        rowThree.setOnClickListener(this);
        rowFour.setOnClickListener(this);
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

        // Content is attached again on each show, so the same view can be placed against a
        // different anchor each time.
        popupWindow.attachContent(contentView, anchorView);
        popupWindow.showPopup();

        return contentView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Each row sends a string resource rather than an id, so listeners must compare against
        // the same resources, such as R.string.cancel, in the current locale. If no listener is
        // set, taps do nothing, and this handler never dismisses the popup.
        switch (v.getId()){
            case R.id.upload_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.change_max_hr_upload));
                }
                break;
            case R.id.showcalendars_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.take_again));
                }
                break;
            case R.id.hidecompletedtest_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.hide_completed_test));
                }
                break;
            case R.id.cancel_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.cancel));
                }
                break;
        }
    }
}
