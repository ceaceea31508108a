/*
 * Shows an end-aligned menu of dashboard, upload, today's plan, an answer row and cancel, and
 * reports each tap as a localized string. The answer row's label is chosen once in the constructor
 * from the answer argument, while the string sent on tap is fixed in onClick. The window is
 * created on the first show and reused, and dismiss requires an earlier show.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

public class YesNoMenuPopup implements View.OnClickListener{

    private Activity activity;

    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    private RelativeLayout rowOne;
    private RelativeLayout rowTwo;
    private RelativeLayout rowThree;
    private RelativeLayout rowFour;
    private RelativeLayout rowFive;
    private TextView answerLabel;
    /**
     * Read only in the constructor, to pick the answer label text.
     */
    private String answer;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    /**
     * answer must be non-null, because equals is called on it.
     */
    public YesNoMenuPopup(Activity activity,String answer) {
        this.activity = activity;
        this.answer = answer;
        contentView = LayoutInflater.from(activity).inflate(R.layout.select_yesnomenu_popup, null);
        rowOne = (RelativeLayout) contentView.findViewById(R.id.dashboard_row);
        rowTwo = (RelativeLayout) contentView.findViewById(R.id.upload_row);
        rowThree = (RelativeLayout) contentView.findViewById(R.id.todayplan_row);
        rowFour = (RelativeLayout) contentView.findViewById(R.id.answer_row);
        rowFive = (RelativeLayout) contentView.findViewById(R.id.cancel_row);
        answerLabel = (TextView)contentView.findViewById(R.id.answer_label);
        // The match is exact and case-sensitive: "yes" shows change_max_hr_yes, while "Yes" or
        // "no" shows R.string.no.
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
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call attaches the same content view to the given anchor, so the label chosen in the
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

    @Override
    public void onClick(View v) {

        // Each row maps to one string resource, and listeners must compare against the same
        // resources in the current locale. Without a listener nothing is sent, and the popup stays
        // open after each callback.
        switch (v.getId()){
            case R.id.dashboard_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.dashboard));
                }
                break;
            case R.id.upload_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.change_max_hr_upload));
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
