/*
 * Shows a seven-day picker dialog that pre-checks the days named in a "-"-joined argument string.
 * On confirm, it reports the checked days through one of three callbacks held by the
 * AppDataManager singleton. onCreateView sizes the window and reads the arguments, initViews binds
 * the rows and applies the preselection, and onCheckedChanged recolors a row whenever its box
 * toggles. onClick rebuilds the result from the seven boxes, picks the callback by the entry-mode
 * string, and dismisses the dialog. Two of the callbacks get both the received selection and the
 * new result, while the week-details path gets only the new result.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.Instrumented;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class TrainDayDialog extends DialogFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private View rootView;
	private ImageView closeButton;
	private RelativeLayout dayOneLayout;
	private CheckBox dayOneCheck;
	private RelativeLayout dayTwoLayout;
	private CheckBox dayTwoCheck;
	private CheckBox dayThreeCheck;
	private RelativeLayout dayThreeLayout;
	private RelativeLayout dayFourLayout;
	private CheckBox dayFourCheck;
	private RelativeLayout dayFiveLayout;
	private CheckBox dayFiveCheck;
	private RelativeLayout daySixLayout;
	private CheckBox daySixCheck;
	private RelativeLayout daySevenLayout;
	private CheckBox daySevenCheck;
	private TextView confirmButton;
	/**
	 * Entry mode from the "EnterWay" argument; onClick compares it with two literal values to
	 * decide which callback receives the result.
	 */
	private String enterWay = "";
	/**
	 * Scratch list for the checked day numbers, reused across confirms; onClick clears it first so
	 * repeated confirms do not pile up entries.
	 */
	private List<String> selectedDays = new ArrayList<>();
	private String resultDays = "";
	/**
	 * Selection as received, kept unchanged so the create/edit and plan-edit callbacks can get the
	 * old value alongside resultDays.
	 */
	private String daysSelect = "";
	/**
	 * Tokens of daysSelect after splitting on "-"; selectedCount is their number.
	 */
	private List<String> selectedArrays = new ArrayList<>();
	private int selectedCount = 0;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("ResourceType")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int dialogWidth = display.getWidth();
		int dialogHeight = display.getHeight();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getDialog().getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The net offset is -40, so a 1080-pixel-wide display gives a 1040-pixel dialog, leaving
		// 20 pixels each side when centered.
		lp.width = dialogWidth-100+60;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		lp.windowAnimations = R.style.BottomDialogAnimation;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.transparent);
		// The arguments are read after inflation but before initViews, which needs daysSelect to
		// apply the preselection.
		rootView = inflater.inflate(R.layout.dialog_train_day,container);
		Bundle bundle = getArguments();
		if (bundle!=null){
			enterWay = bundle.getString("EnterWay");
			daysSelect = bundle.getString("DaysSelect");//发过来的开关是0-1-2-3.。。。的形式
		}

		initViews();
		return rootView;
	}

	private void initViews() {
		closeButton = rootView.findViewById(R.id.planclosebutton);
		closeButton.setOnClickListener(this);
		dayOneLayout = rootView.findViewById(R.id.day_one_layout);
		dayOneCheck = rootView.findViewById(R.id.day_one_check);
		dayOneCheck.setOnCheckedChangeListener(this);
		dayTwoLayout = rootView.findViewById(R.id.day_two_layout);
		dayTwoCheck = rootView.findViewById(R.id.day_two_check);
		dayTwoCheck.setOnCheckedChangeListener(this);
		dayThreeLayout = rootView.findViewById(R.id.day_three_layout);
		dayThreeCheck = rootView.findViewById(R.id.day_three_check);
		dayThreeCheck.setOnCheckedChangeListener(this);
		dayFourLayout = rootView.findViewById(R.id.day_four_layout);
		dayFourCheck = rootView.findViewById(R.id.day_four_check);
		dayFourCheck.setOnCheckedChangeListener(this);
		dayFiveLayout = rootView.findViewById(R.id.day_five_layout);
		dayFiveCheck = rootView.findViewById(R.id.day_five_check);
		dayFiveCheck.setOnCheckedChangeListener(this);
		daySixLayout =rootView.findViewById(R.id.day_six_layout);
		daySixCheck = rootView.findViewById(R.id.day_six_check);
		daySixCheck.setOnCheckedChangeListener(this);
		daySevenLayout = rootView.findViewById(R.id.day_seven_layout);
		daySevenCheck = rootView.findViewById(R.id.day_seven_check);
		daySevenCheck.setOnCheckedChangeListener(this);
		confirmButton = rootView.findViewById(R.id.confirmtoadd);
		confirmButton.setOnClickListener(this);
		// The listeners are already attached at this point, so each setChecked(true) below that
		// changes a box also runs onCheckedChanged and colors its row. String.split returns at
		// least one element even for an empty input, so "" yields one empty token.
		selectedArrays = Arrays.asList(daysSelect.split("-"));
		selectedCount = selectedArrays.size();
		if (selectedCount>0){
			for (int i = 0;i<selectedCount;i++){
				// Tokens match only the exact strings "1" to "7". Anything else, such as "0" or an
				// empty token, checks nothing, and a repeated token just checks the same box
				// again.
				if (selectedArrays.get(i).equals("1")){
					dayOneCheck.setChecked(true);
				}else if (selectedArrays.get(i).equals("2")){
					dayTwoCheck.setChecked(true);
				}else if (selectedArrays.get(i).equals("3")){
					dayThreeCheck.setChecked(true);
				}else if (selectedArrays.get(i).equals("4")){
					dayFourCheck.setChecked(true);
				}else if (selectedArrays.get(i).equals("5")){
					dayFiveCheck.setChecked(true);
				}else if (selectedArrays.get(i).equals("6")){
					daySixCheck.setChecked(true);
				}else if (selectedArrays.get(i).equals("7")){
					daySevenCheck.setChecked(true);
				}
			}

		}


	}


	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.planclosebutton:
				dismiss();
				break;
			case R.id.confirmtoadd:
				// Both outputs are reset so each confirm is built from the current boxes alone and
				// not from an earlier confirm.
				selectedDays.clear();
				resultDays = "";
				// Boxes are read in order from one to seven, so the result is always ascending
				// whatever order the input had: a received "5-2" with no changes is reported as
				// "2-5".
				if (dayOneCheck.isChecked()){
					selectedDays.add("1");
				}
				if (dayTwoCheck.isChecked()){
					selectedDays.add("2");
				}
				if (dayThreeCheck.isChecked()){
					selectedDays.add("3");
				}
				if (dayFourCheck.isChecked()){
					selectedDays.add("4");
				}
				if (dayFiveCheck.isChecked()){
					selectedDays.add("5");
				}
				if (daySixCheck.isChecked()){
					selectedDays.add("6");
				}
				if (daySevenCheck.isChecked()){
					selectedDays.add("7");
				}
				// Joined with "-" to match the input format, e.g. ["1","3","5"] gives "1-3-5". An
				// empty selection is reported as "0" rather than as an empty string.
				if (selectedDays.size()>0){
					resultDays = StringUtils.join(selectedDays.toArray(), "-");

				}else{
					resultDays = "0";

				}

				// Each callback is looked up at confirm time and skipped when none is registered;
				// the dialog still closes in that case, with nothing reported.
				if (enterWay.equals("WEEK_CREATE_EDIT")){
					AppDataManager.DaysChangedCallback dayScallback = AppDataManager.getInstance().getDaysChangedCallback();
					if (dayScallback != null) {
						dayScallback.onDaysChanged(daysSelect,resultDays);

					}
				}else if (enterWay.equals("WEEK_DETIALS")){
					// This mode passes only the new selection, not the received one.
					AppDataManager.WeekDayChangeListener changedCallback = AppDataManager.getInstance().getWeekDayChangeListener();
					if (changedCallback != null) {
						changedCallback.onWeekDayChange(resultDays);

					}
				}else {
					// Any entry mode other than the two literals above falls through to the
					// plan-edit callback.
					AppDataManager.PlanEditCallback callback = AppDataManager.getInstance().getPlanEditCallback();
					if (callback != null) {
						callback.onPlanEdit(daysSelect,resultDays);

					}
				}
				dismiss();
				break;
		}

	}
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// A toggled box switches its row's background between two color resources:
		// colorTrainReminderWeek when checked and colorSelectedMuscle when unchecked. This runs
		// for user taps and for the programmatic setChecked calls in initViews alike.
		switch (compoundButton.getId()){
			case R.id.day_one_check:
				if (b){
					dayOneLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					dayOneLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
			case R.id.day_two_check:
				if (b){
					dayTwoLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					dayTwoLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
			case R.id.day_three_check:
				if (b){
					dayThreeLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					dayThreeLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
			case R.id.day_four_check:
				if (b){
					dayFourLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					dayFourLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
			case R.id.day_five_check:
				if (b){
					dayFiveLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					dayFiveLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
			case R.id.day_six_check:
				if (b){
					daySixLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					daySixLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
			case R.id.day_seven_check:
				if (b){
					daySevenLayout.setBackgroundColor(getResources().getColor(R.color.colorTrainReminderWeek));
				}else {
					daySevenLayout.setBackgroundColor(getResources().getColor(R.color.colorSelectedMuscle));
				}
				break;
		}

	}
}
