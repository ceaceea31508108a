/*
 * Shows a bottom dialog with minute and second pickers for a training duration in seconds and, on
 * confirm, sends the total to up to three AppDataManager listeners. onCreateView reads the
 * "TrainTime" argument, then calls initViews to find the pickers and initOptions to build both
 * option lists, map the incoming duration to starting positions and record the initial selections.
 * Each picker's listener overwrites selectedMinutes or selectedSeconds, and onClick turns them
 * back into seconds.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseDurationView;
import com.obrevio.android.onemore.View.ChooseDurationViewTwo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SetUpHighTrainTimeDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;

    //设置训练时长的界面
    private ChooseDurationView minutesPicker;
    private ChooseDurationViewTwo secondsPicker;
    /**
     * Minute options end up as "60" then "00" to "59" (61 items); second options as "55" then "00"
     * to "50" in steps of 5 (12 items).
     */
    private List<String> minuteOptions = new ArrayList<>();
    private List<String> secondOptions = new ArrayList<>();
    private String selectedMinutes;
    private String selectedSeconds;
    private TextView confirmView;

    //传入的训练时长
    private int trainTime;

    private void initOptions() {
        minuteOptions.clear();
        secondOptions.clear();
        for (int i = 0; i < 60; i++) {
            // Two-digit padding, so 7 becomes "07"; Integer.parseInt in onClick still reads it as
            // 7.
            minuteOptions.add(i < 10 ? ("0"+i) : (""+i));
        }
        // The loop stops before 55, so the multiples of 5 from 0 to 50 are added here and "55"
        // only at the front.
        for (int i = 0; i < 55; i++) {
            if (i % 5 == 0) {
                secondOptions.add(i < 10 ? ("0"+i) : ("" + i));
            }
        }
        // "60" 分钟和 "55" 秒放在首位，对应索引 -1
        minuteOptions.add(0,"60");
        secondOptions.add(0,"55");


        int itemIndex = 0;
        // An index of -1 stands for the leading "60" or "55" entry, since every picker position
        // below is index + 1.
        int minIndex = -1;
        int secIndex = -1;
        // At an hour or more the minutes stay at -1 ("60"), and seconds are "55" only for a
        // remainder of exactly 55, otherwise "00"; e.g. 3655 gives 60:55.
        if (trainTime>=3600){
            if (trainTime%60==55){
                itemIndex=-1;
            }else {
                itemIndex=0;
            }
            secIndex = itemIndex;
        }else if (trainTime>=60&&trainTime<3600){
            // A remainder of 55 to 59 would give index 11+1=12, which is past the last entry. Here and
            // below it maps to -1, the leading "55".
            if (trainTime%60>=55){
                minIndex=trainTime/60;
                itemIndex = -1;
            }else {
                // Example: 125 seconds gives minIndex 2 and itemIndex 5/5 = 1, so positions 3 and
                // 2, which hold "02" and "05"; remainders round down to a multiple of 5.
                minIndex=trainTime/60;
                itemIndex = trainTime%60/5;
            }

            secIndex = itemIndex;
        }else {
            if (trainTime%60>=55){
                itemIndex = -1;
            }else {
                // Under a minute the whole value is the seconds, e.g. 30 gives itemIndex 6,
                // position 7, "30", while minutes sit at position 1, "00".
                itemIndex = trainTime/5;
            }
            minIndex = 0;
            secIndex = itemIndex;
        }

        // Initial selections are read from the same positions the pickers are given, so confirming
        // without scrolling sends the displayed values.
        selectedMinutes =String.valueOf(minuteOptions.get(minIndex+1));
        selectedSeconds = String.valueOf(secondOptions.get(secIndex+1));
        minutesPicker.setOptions(minuteOptions,minIndex+1);
        minutesPicker.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMinutes = text;
            }
        });
        secondsPicker.setOptions(secondOptions,secIndex+1);
        secondsPicker.setOnSelectListener(new ChooseDurationViewTwo.OnDurationTwoSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedSeconds = text;
            }
        });
    }

    private void initViews() {
        confirmView = rootView.findViewById(R.id.set_duration_text);
        confirmView.setOnClickListener(this);

        minutesPicker = (ChooseDurationView) rootView.findViewById(R.id.minutes_picker);
        secondsPicker = (ChooseDurationViewTwo) rootView.findViewById(R.id.seconds_picker);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.set_duration_text:
                // The local trainTime shadows the field, which keeps the value passed in; e.g.
                // "02" and "05" give 125, and "60" and "55" give 3655.
                int trainTime = Integer.parseInt(selectedMinutes)*60+Integer.parseInt(selectedSeconds);
                // Each of the three listeners is fetched from the AppDataManager singleton,
                // skipped if unset, and called in this order with the same total.
                AppDataManager.TrainTimeListenerOne trainTimeHandler = AppDataManager.getInstance().getTrainTimeListenerOne();
                if (trainTimeHandler != null) {
                    trainTimeHandler.onTrainTime(trainTime);
                }
                AppDataManager.OnRoundSelectListener codeHandler = AppDataManager.getInstance().getOnRoundSelectListener();
                if (codeHandler != null) {
                    codeHandler.onRoundSelect(trainTime);
                }

                AppDataManager.OnTrainTimeSetListener onTrainTimeSet = AppDataManager.getInstance().getOnTrainTimeSetListener();
                if (onTrainTimeSet != null){
                    onTrainTimeSet.onTimeSet(trainTime);
                }
                dismiss();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        Window window = getDialog().getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.windowAnimations = R.style.Translateleft2Translate;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_set_high_traintime, container);
        Bundle bundle = getArguments();
        if (bundle!=null){
            trainTime = bundle.getInt("TrainTime");
        }
        // initViews must run first, since initOptions calls methods on the pickers it finds.
        initViews();
        initOptions();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog");
        return rootView;

    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog");
    }

    @Override

    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog");
    }
}
