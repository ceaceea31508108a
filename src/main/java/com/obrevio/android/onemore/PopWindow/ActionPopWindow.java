/*
 * Builds an eight-row action menu from an inflated layout and shows it in an end-aligned popup
 * beside a given anchor. The constructor wires every row to this class's onClick, sets the title
 * row to the bilateral or unilateral label, and hides row seven with its divider for train-type
 * plans. onClick turns the clicked row's id into a label string and hands it to the listener set
 * through setActionListener. show must run before dismiss, because the popup wrapper is created
 * lazily on the first show and then reused.
 */
package com.obrevio.android.onemore.PopWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.TrainPlanPopWindow.EndAlignedPopupWindow;

/**
 * 选项弹窗
 */

public class ActionPopWindow implements View.OnClickListener {
	private Activity activity;
	private View contentView;
	private TextView titleText;
	private RelativeLayout itemLayoutOne;
	private RelativeLayout itemLayoutTwo;
	private RelativeLayout itemLayoutThree;
	private RelativeLayout itemLayoutFour;
	private RelativeLayout itemLayoutFive;
	private RelativeLayout itemLayoutSix;
	private RelativeLayout itemLayoutSeven;
	private RelativeLayout itemLayoutEight;
	/**
	 * Created on the first show call and kept for later calls; dismiss dereferences it, so it is
	 * null until then.
	 */
	private EndAlignedPopupWindow anchorPopWindow;
	private View dividerView;
	/**
	 * Optional; while null, row clicks do nothing.
	 */
	private OnActionClickListener actionListener;

	public interface OnActionClickListener {
		void onAction(String title);
	}

	@SuppressLint("CutPasteId")
	public ActionPopWindow(Activity context, boolean isPlan,boolean isTrainTypePlan) {
		this.activity = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.pop_action_window, null);
		itemLayoutOne = contentView.findViewById(R.id.plan_popList_layout1);
		itemLayoutTwo = contentView.findViewById(R.id.plan_popList_layout2);
		itemLayoutThree = contentView.findViewById(R.id.plan_popList_layout3);
		itemLayoutFour = contentView.findViewById(R.id.plan_popList_layout4);
		itemLayoutFive = contentView.findViewById(R.id.plan_popList_layout5);
		itemLayoutSix = contentView.findViewById(R.id.plan_popList_layout6);
		itemLayoutSeven = contentView.findViewById(R.id.plan_popList_layout7);
		itemLayoutEight = contentView.findViewById(R.id.plan_popList_layout8);
		dividerView = contentView.findViewById(R.id.plan_popList_divider1);
		TextView text1 = contentView.findViewById(R.id.plan_popList_text1);
		TextView text2 = contentView.findViewById(R.id.plan_popList_text2);
		titleText = contentView.findViewById(R.id.plan_popList_textView5);
		TextView text8 = contentView.findViewById(R.id.plan_popList_text1);


		itemLayoutOne.setOnClickListener(this);
		itemLayoutTwo.setOnClickListener(this);
		itemLayoutThree.setOnClickListener(this);
		itemLayoutFour.setOnClickListener(this);
		itemLayoutFive.setOnClickListener(this);
		itemLayoutSix.setOnClickListener(this);
		itemLayoutSeven.setOnClickListener(this);
		itemLayoutEight.setOnClickListener(this);

		// The title row's text is also what row three reports when tapped, so this choice decides
		// that row's label.
		if (isPlan) {
			titleText.setText(context.getString(R.string.BilateralAction));
		} else {
			titleText.setText(context.getString(R.string.UnilateralAction));
		}

		// Row seven reports the break-timing label, so train-type plans never see that action.
		if(isTrainTypePlan){
			itemLayoutSeven.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}else{
			itemLayoutSeven.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	public void dismiss() {
		anchorPopWindow.dismiss();
	}

	/**
	 * Can be replaced at any time; onClick reads the field on each tap, so the newest listener
	 * receives later clicks.
	 */
	public void setActionListener(OnActionClickListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Each call reattaches the same content view to the new anchor and returns it so the caller
	 * can adjust it further.
	 */
	public View show(View anchor) {
		if (anchorPopWindow == null) {
			anchorPopWindow = new EndAlignedPopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		anchorPopWindow.attachContent(contentView, anchor);
		anchorPopWindow.showPopup();
		return contentView;
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		// Dispatch is by view id; for example a tap on row six reports the remove-action string,
		// while row three reports whatever the title currently shows.
		switch (v.getId()) {
			case R.id.plan_popList_layout1:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.ReplaceAction));
				}
				break;
			case R.id.plan_popList_layout2:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.WeightUnitOption));
				}
				break;
			case R.id.plan_popList_layout3:
				if (actionListener != null) {
					actionListener.onAction(titleText.getText().toString());
				}
				break;
			case R.id.plan_popList_layout4:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.GroupType));
				}
				break;
			case R.id.plan_popList_layout5:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.ActionUnderstanding));
				}
				break;
			case R.id.plan_popList_layout6:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.RemoveAction));
				}
				break;
			case R.id.plan_popList_layout7:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.BreakTiming));
				}
				break;
			case R.id.plan_popList_layout8:
				if (actionListener != null) {
					actionListener.onAction(activity.getString(R.string.ActionSort));
				}
				break;
		}
	}

}
