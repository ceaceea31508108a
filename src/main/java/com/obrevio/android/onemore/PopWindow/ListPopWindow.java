/*
 * Builds a six-row action menu in an end-aligned popup, sharing row ids and labels with
 * ActionPopWindow but without a title row. Each row forwards its click to onClick, which maps the
 * row id to a label string for the listener. For train-type plans the break-timing row and its
 * divider are hidden. show creates the popup wrapper on first use, so dismiss must come after a
 * show.
 */
package com.obrevio.android.onemore.PopWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.EndAlignedPopupWindow;

/**
 * 列表弹窗
 */

public class ListPopWindow implements View.OnClickListener {
	private Activity activity;
	private View contentView;
	private RelativeLayout itemLayoutOne;
	private RelativeLayout itemLayoutTwo;
	private RelativeLayout itemLayoutThree;
	private RelativeLayout itemLayoutFour;
	private RelativeLayout itemLayoutFive;
	private RelativeLayout itemLayoutSix;
	private View dividerView;
	private EndAlignedPopupWindow anchorPopWindow;
	private OnListActionListener listener;

	public interface OnListActionListener {
		void onAction(String title);
	}

	public ListPopWindow(Activity activity, boolean isTrainTypePlan) {
		this.activity = activity;
		contentView = LayoutInflater.from(activity).inflate(R.layout.pop_list_window, null);
		// Fields are numbered by declaration order while the ids are not: itemLayoutTwo holds
		// layout4 and itemLayoutFive holds layout7. onClick dispatches by id, so only the id
		// decides the reported label.
		itemLayoutOne = contentView.findViewById(R.id.plan_popList_layout1);
		itemLayoutTwo = contentView.findViewById(R.id.plan_popList_layout4);
		itemLayoutThree = contentView.findViewById(R.id.plan_popList_layout6);
		itemLayoutFour = contentView.findViewById(R.id.plan_popList_layout5);
		itemLayoutFive = contentView.findViewById(R.id.plan_popList_layout7);
		itemLayoutSix = contentView.findViewById(R.id.plan_popList_layout8);
		dividerView = contentView.findViewById(R.id.plan_popList_divider1);

		itemLayoutOne.setOnClickListener(this);
		itemLayoutTwo.setOnClickListener(this);
		itemLayoutFour.setOnClickListener(this);
		itemLayoutThree.setOnClickListener(this);
		itemLayoutFive.setOnClickListener(this);
		itemLayoutSix.setOnClickListener(this);

		// itemLayoutFive is the layout7 row, which reports the break-timing label.
		if(isTrainTypePlan){
			itemLayoutFive.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}else{
			itemLayoutFive.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	public void dismiss() {
		anchorPopWindow.dismiss();
	}

	public void setActionListener(OnListActionListener listener) {
		this.listener = listener;
	}

	public View show(View anchor) {
		// The wrapper is built once and reused; each call reattaches the content view to the new
		// anchor and returns it.
		if (anchorPopWindow == null) {
			anchorPopWindow = new EndAlignedPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		anchorPopWindow.attachContent(contentView, anchor);
		anchorPopWindow.showPopup();
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// A null listener makes every branch a no-op; ids shared with ActionPopWindow report the
		// same strings, so one handler can serve both menus.
		switch (v.getId()) {
			case R.id.plan_popList_layout1:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.ReplaceAction));
				}
				break;
			case R.id.plan_popList_layout4:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.GroupType));
				}
				break;
			case R.id.plan_popList_layout6:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.RemoveAction));
				}
				break;
			case R.id.plan_popList_layout5:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.ActionUnderstanding));
				}
				break;
			case R.id.plan_popList_layout7:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.BreakTiming));
				}
				break;
			case R.id.plan_popList_layout8:
				if (listener != null) {
					listener.onAction(activity.getString(R.string.ActionSort));
				}
				break;
		}
	}
}
