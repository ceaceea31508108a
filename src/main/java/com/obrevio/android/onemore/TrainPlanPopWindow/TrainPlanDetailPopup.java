/*
 * Shows a start-aligned menu of workout actions for a plan entry, with info icons beside four
 * rows, and reports every tap as a string. The constructor inflates the layout and registers ten
 * click targets on this one handler: six rows and four icons. showAt creates the window if needed,
 * decides from the current value whether the RPE row and its divider appear, then attaches and
 * shows the content. This popup uses StartAlignedPopupWindow rather than the end-aligned window,
 * and dismiss needs an earlier showAt.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;

public class TrainPlanDetailPopup implements View.OnClickListener{
    private Activity activity;

    /**
     * Created on the first showAt and reused afterwards; dismiss relies on it.
     */
    private StartAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;

    private RelativeLayout rowOne;
    private RelativeLayout rowTwo;
    private RelativeLayout rowThree;
    private RelativeLayout rowFour;
    /**
     * Toggled together with rpeRow in showAt.
     */
    private View divider;
    private RelativeLayout rpeRow;
    private RelativeLayout rowSix;
    private ImageView iconOne;
    private ImageView iconTwo;
    private ImageView iconThree;
    private ImageView iconFour;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    public TrainPlanDetailPopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.trainavatarplan_popup, null);
        rowOne = (RelativeLayout) contentView.findViewById(R.id.notes_row);
        rowTwo = (RelativeLayout) contentView.findViewById(R.id.customizedworkout_row);
        rowThree = (RelativeLayout) contentView.findViewById(R.id.checkin_row);
        rowFour = (RelativeLayout) contentView.findViewById(R.id.change_row);
        divider = contentView.findViewById(R.id.divider1);
        rpeRow = (RelativeLayout) contentView.findViewById(R.id.rpepath_row);
        rowSix = (RelativeLayout) contentView.findViewById(R.id.deleteworkout_row);
        iconOne = (ImageView) contentView.findViewById(R.id.notes_icon);
        iconTwo = (ImageView) contentView.findViewById(R.id.customizedworkout_icon);
        iconThree = (ImageView) contentView.findViewById(R.id.checkin_icon);
        iconFour = (ImageView) contentView.findViewById(R.id.change_icon);
        rowOne.setOnClickListener(this);
        rowTwo.setOnClickListener(this);
        rowThree.setOnClickListener(this);
        rowFour.setOnClickListener(this);
        rpeRow.setOnClickListener(this);
        rowSix.setOnClickListener(this);
        // Icons are registered apart from their rows. A tap on a clickable icon is handled by the
        // icon itself, so it reports the info string rather than the row's action.
        iconOne.setOnClickListener(this);
        iconTwo.setOnClickListener(this);
        iconThree.setOnClickListener(this);
        iconFour.setOnClickListener(this);


    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * current controls the RPE row. A value of 1 or 4 hides it and its divider with GONE, which
     * also removes their space, and any other value, such as 2, shows them. Visibility is set on
     * every call, so a reused window always reflects the latest value.
     */
    public View showAt(View anchorView, int current) {
        if (popupWindow == null) {
            popupWindow = new StartAlignedPopupWindow(
                    activity,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        if (current == 1||current == 4){
            divider.setVisibility(View.GONE);
            rpeRow.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
            rpeRow.setVisibility(View.VISIBLE);
        }
        popupWindow.attachContent(contentView, anchorView);
        popupWindow.showPopup();

        return contentView;
    }

    @Override
    public void onClick(View v) {

        // Most targets send localized strings, but the RPE row sends the literal "RPE", which
        // stays the same in every locale. Each of the four icons has its own info string, distinct
        // from its row's action. Nothing is sent without a listener, and the popup stays open.
        switch (v.getId()){
            case R.id.notes_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.edit_notes));
                }
                break;
            case R.id.customizedworkout_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.edit_workout));
                }
                break;
            case R.id.checkin_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.following_notes));
                }
                break;
            case R.id.change_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.make_changes));
                }
                break;
            case R.id.rpepath_row:
                if (listener!=null){
                    listener.onSelected("RPE");
                }
                break;
            case R.id.deleteworkout_row:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.deleted_workout));
                }
                break;
            case R.id.checkin_icon:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.what_this_icon));
                }
                break;
            case R.id.change_icon:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.make_changes_info));
                }
                break;
            case R.id.notes_icon:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.edit_notes_info));
                }
                break;
            case R.id.customizedworkout_icon:
                if (listener!=null){
                    listener.onSelected(activity.getString(R.string.edit_workout_info));
                }
                break;
        }
    }
}
