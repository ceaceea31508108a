/*
 * Shows an end-aligned menu of six rows: upload, take again, hide completed test, today's plan, a
 * yes/no answer row and cancel. Each tap goes to one listener as a localized string. The
 * constructor inflates the layout, sets the answer label from the answer argument and registers
 * all six rows on this handler. show builds the window on first use and reuses it, and dismiss
 * needs an earlier show.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

public class YesNoOptionPopup implements View.OnClickListener{

    private Activity activity;

    /**
     * Null until show first runs; dismiss depends on it.
     */
    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    /**
     * Read only in the constructor, to choose the answer label.
     */
    private String answer;
    private RelativeLayout rowOne;
    private RelativeLayout rowTwo;
    private RelativeLayout rowThree;
    private RelativeLayout rowFour;
    private RelativeLayout rowFive;
    private RelativeLayout rowSix;
    private TextView answerLabel;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    /**
     * answer must not be null, as equals is called on it.
     */
    public YesNoOptionPopup(Activity activity,String answer) {
        this.activity = activity;
        this.answer = answer;
        contentView = LayoutInflater.from(activity).inflate(R.layout.select_yesno_option_popup, null);
        rowOne = (RelativeLayout) contentView.findViewById(R.id.upload_row);
        rowTwo = (RelativeLayout) contentView.findViewById(R.id.showcalendars_row);
        rowThree = (RelativeLayout) contentView.findViewById(R.id.hidecompletedtest_row);
        rowFour = (RelativeLayout) contentView.findViewById(R.id.todayplan_row);
        rowFive = (RelativeLayout) contentView.findViewById(R.id.answer_row);
        rowSix = (RelativeLayout) contentView.findViewById(R.id.cancel_row);
        answerLabel = (TextView)contentView.findViewById(R.id.answer_label);
        // The check is case-sensitive: "yes" selects change_max_hr_yes, and any other value, such
        // as "YES", selects R.string.no.
        if (this.answer.equals("yes")){
            answerLabel.setText(activity.getString(R.string.change_max_hr_yes));
        }else {
            answerLabel.setText(activity.getString(R.string.no));
        }
        rowOne.setOnClickListener(this);
        rowTwo.setOnClickListener(this);
        rowThree.setOnClickListener(this);
        rowFour.setOnClickListener(this);
        rowFive.setOnClickListener(this);
        rowSix.setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call attaches the same content view to the given anchor, so the label set in the
     * constructor persists across shows.
     */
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

        // Rows map one-to-one to string resources, so the listener must match against the same
        // resources in the current locale. Taps with no listener set are dropped, and the window
        // stays open after each callback.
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
            case R.id.todayplan_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.todays_plan));
                }
                break;
            case R.id.answer_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.no));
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
