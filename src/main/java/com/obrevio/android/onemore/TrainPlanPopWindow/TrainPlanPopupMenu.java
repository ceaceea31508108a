/*
 * A four-item menu shown in an EndAlignedPopupWindow next to an anchor view. The menu layout is
 * inflated once in the constructor and reused on every showPopup. Each item click reports a string
 * resource's text to the single registered listener. A click does not close the popup here, so the
 * caller uses dismissPopup.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;

public class TrainPlanPopupMenu implements View.OnClickListener {

    private EndAlignedPopupWindow popupWindow;

    private Activity activity;

    private View menuView;

    private RelativeLayout firstItemLayout;
    private RelativeLayout secondItemLayout;
    private RelativeLayout thirdItemLayout;
    private RelativeLayout fourthItemLayout;

    /**
     * Optional; while it is null, item clicks do nothing.
     */
    private  OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(String itemName);
    }
    
    public void setOnItemSelectedListener(OnItemSelectedListener callback) {
        this.listener = callback;
    }


    public TrainPlanPopupMenu(Activity context) {
        this.activity = context;
        menuView = LayoutInflater.from(context).inflate(R.layout.train_plan_popup_menu, null);

        firstItemLayout = menuView.findViewById(R.id.expected_fatigue_value_rl);
        secondItemLayout = menuView.findViewById(R.id.rest_days_rl);
        thirdItemLayout = menuView.findViewById(R.id.target_event_rl);
        fourthItemLayout = menuView.findViewById(R.id.personalized_message_rl);

        firstItemLayout.setOnClickListener(this);
        secondItemLayout.setOnClickListener(this);
        thirdItemLayout.setOnClickListener(this);
        fourthItemLayout.setOnClickListener(this);
    }

    public void dismissPopup() {
        // popupWindow is created by the first showPopup, so calling this before then throws
        // NullPointerException.
        popupWindow.dismiss();
    }

    public View showPopup(View anchorView) {
        if(popupWindow == null) {
            // Created on the first show and reused afterwards; WRAP_CONTENT makes the window take
            // the menu's measured width.
            popupWindow = new EndAlignedPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Runs on every show so the placement and arrow follow the current anchor.
        popupWindow.attachContent(menuView, anchorView);
        popupWindow.showPopup();

        // Returns the inflated menu so the caller can reach its views.
        return menuView;
    }

    @Override
    public void onClick(View v) {
        // Each item passes the text of its own string resource; a click on any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.expected_fatigue_value_rl:
                if(listener != null) {
                    listener.onItemSelected(activity.getString(R.string.ExpectedFatigue));
                }
                break;
            case R.id.rest_days_rl:
                if(listener != null) {
                    listener.onItemSelected(activity.getString(R.string.DoneEditing));
                }
                break;
            case R.id.target_event_rl:
                if(listener != null) {
                    listener.onItemSelected(activity.getString(R.string.TargetEvent));
                }
                break;
            case R.id.personalized_message_rl:
                if(listener != null) {
                    listener.onItemSelected(activity.getString(R.string.DeleteOption));
                }
                break;
        }

    }

}
