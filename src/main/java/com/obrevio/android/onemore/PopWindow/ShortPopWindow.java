/*
 * Shows a two-row edit/delete menu in an end-aligned popup beside an anchor view and reports the
 * chosen row as a label string. Both rows route to onClick, which looks up the edit or delete
 * string and passes it to the listener if one is set. The popup wrapper is created on the first
 * show and reused, so dismiss needs a prior show.
 */
package com.obrevio.android.onemore.PopWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.EndAlignedPopupWindow;

public class ShortPopWindow implements View.OnClickListener {
	private Activity activity;
	private View contentView;
	private RelativeLayout itemLayoutOne;
	private RelativeLayout itemLayoutTwo;
	private EndAlignedPopupWindow anchorPopWindow;

	private OnShortActionListener listener;

	public interface OnShortActionListener {
		void onAction(String tag);
	}

	@SuppressLint("CutPasteId")
	public ShortPopWindow(Activity activity) {
		this.activity = activity;
		contentView = LayoutInflater.from(activity).inflate(R.layout.pop_short_window, null);
		itemLayoutOne = contentView.findViewById(R.id.plan_short_layout1);
		itemLayoutOne.setOnClickListener(this);
		itemLayoutTwo = contentView.findViewById(R.id.plan_short_layout2);
		itemLayoutTwo.setOnClickListener(this);
	}

	public void dismiss() {
		anchorPopWindow.dismiss();
	}

	public void setActionListener(OnShortActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Reattaches the same content view to each new anchor and returns it to the caller.
	 */
	public View show(View anchor) {
		if (anchorPopWindow == null) {
			anchorPopWindow = new EndAlignedPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		anchorPopWindow.attachContent(contentView, anchor);
		anchorPopWindow.showPopup();
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while no listener is set.
		switch (v.getId()) {
			case R.id.plan_short_layout1:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.EditOption));
				}
				break;
			case R.id.plan_short_layout2:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.DeleteOption));
				}
				break;
		}
	}
}
