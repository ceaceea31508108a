/*
 * Shows a popup with one cancel row next to an anchor and reports a tap on it as the localized
 * cancel string. The window is created on the first show and reused after that, so show must come
 * before dismiss.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;

public class SingleOptionPopup implements View.OnClickListener{

    private Activity activity;

    /**
     * Null until show first runs; dismiss depends on it having been created.
     */
    private EndAlignedPopupWindow popupWindow;
    private View contentView;
    private OnOptionSelectedListener listener;
    private RelativeLayout row;
    public interface OnOptionSelectedListener {
        void onSelected(String option);
    }

    public SingleOptionPopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.select_singleoption_popup, null);
        row = (RelativeLayout) contentView.findViewById(R.id.cancel_row);
        row.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {

        // Only cancel_row is registered with this handler, so it is the only id that arrives here
        // from this popup. The popup stays open after the callback, and with no listener the tap
        // is ignored.
        int id = v.getId();
        if (id == R.id.cancel_row) {
            if (listener!=null){
                listener.onSelected(activity.getString(R.string.cancel));
            }
        }
    }
}
