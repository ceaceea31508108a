/*
 * Shows a centered dialog with hour and minute wheels for a rest time of up to 99 hours 59
 * minutes. On confirm it passes the hour and minute as separate integers to a rest-time listener
 * chosen by the "EnterWay" argument. onCreateView loads the rest time in minutes and the route,
 * then binds the views. setupPickers then builds both wheels, positions them from the rest time
 * and seeds hour and minute. The wheel listeners overwrite those fields, and the close icon
 * dismisses without reporting.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseDurationViewTwo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SettingRestTimeDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private ImageView closeButton;
    private ChooseDurationViewTwo hourView, minuteView;
    private Button confirmButton;

    /**
     * Rest duration in minutes from the "Rest_time" argument, 0 when absent.
     */
    private int restTime;
    private String hour;
    private String minute;
    /**
     * Route compared with equals on confirm, so it must be supplied.
     */
    private String enterWay;

    private void setupPickers() {
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        // Hours "00" to "98", then "99" put first: 100 entries ordered 99, 00, ..., 98.
        for (int i = 0; i < 99; i++) {
            hourList.add(i < 10 ? "0" + i : "" + i);
        }
        // Minutes "00" to "58", then "59" put first: 60 entries ordered 59, 00, ..., 58.
        for (int i = 0; i < 59; i++) {
            minuteList.add(i < 10 ? "0" + i : "" + i);
        }
        hourList.add(0, "99");
        minuteList.add(0, "59");

        // temp + 1 is the wheel index, so -1 selects the leading "99" or "59".
        int temp1 = 0, temp2 = 0;
        // At 99 hours or more the hour is pinned to "99". The minute is "59" from 5999 up,
        // otherwise the remainder; e.g. 5950 gives index 11, "10".
        if (restTime >= 60 * 99) {
            temp1 = -1;
            if (restTime >= 60 * 99 + 59) {
                temp2 = -1;
            } else {
                temp2 = restTime % 60;
            }
        } else if (restTime >= 60 && restTime < 60 * 99) {
            if (restTime % 60 == 59) {
                temp1 = restTime / 60;
                temp2 = -1;
            } else {
                temp1 = restTime / 60;
                temp2 = restTime % 60;
            }
        } else {
            temp1 = 0;
            temp2 = restTime == 59 ? -1 : restTime;
        }
        // Seeded from the selected wheel entries, so confirming without scrolling returns the
        // values shown.
        hour = hourList.get(temp1 + 1);
        minute = minuteList.get(temp2 + 1);
        hourView.setData(hourList, temp1 + 1);
        hourView.setOnSelectListener(new ChooseDurationViewTwo.OnDurationTwoSelectListener() {
            @Override
            public void onSelect(String text) {
                hour = text;
            }
        });
        minuteView.setData(minuteList, temp2 + 1);
        minuteView.setOnSelectListener(new ChooseDurationViewTwo.OnDurationTwoSelectListener() {
            @Override
            public void onSelect(String text) {
                minute = text;
            }
        });
    }

    private void bindViews() {
        closeButton = rootView.findViewById(R.id.imageView_resttime_close);
        closeButton.setOnClickListener(this);
        hourView = rootView.findViewById(R.id.date_hourListView1);
        minuteView = rootView.findViewById(R.id.date_minListView1);
        confirmButton = rootView.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_resttime_close:
                dismiss();
                break;
            case R.id.button_confirm:
                // Only "StartTrain" and "BlankTrain" are matched; any other route goes to the
                // edit-train listener. A missing listener sends nothing, and the dialog still
                // dismisses.
                if (enterWay.equals("StartTrain")) {
                    AppDataManager.StartTrainRestListener startTrainRestListener = AppDataManager.getInstance().getStartTrainRestListener();
                    if (startTrainRestListener != null) {
                        startTrainRestListener.onRestTimeSet(Integer.parseInt(hour), Integer.parseInt(minute));
                    }
                } else if (enterWay.equals("BlankTrain")) {
                    AppDataManager.BlankTrainRestListener blankTrainRestListener = AppDataManager.getInstance().getBlankTrainRestListener();
                    if (blankTrainRestListener != null) {
                        blankTrainRestListener.onRestTimeSet(Integer.parseInt(hour), Integer.parseInt(minute));
                    }
                } else {
                    AppDataManager.EditTrainRestListener editTrainRestListener = AppDataManager.getInstance().getEditTrainRestListener();
                    if (editTrainRestListener != null) {
                        editTrainRestListener.onRestTimeSet(Integer.parseInt(hour), Integer.parseInt(minute));
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingRestTimeDialog");
        // The window is 40 pixels narrower than the display, centered and sized to its content.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams lp = win.getAttributes();
        lp.width = width - 40;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        win.setAttributes(lp);

        win.setBackgroundDrawableResource(R.color.poplayout_background);
        rootView = inflater.inflate(R.layout.alert_resttime_layout, container);

        Bundle bundle = getArguments();
        if (bundle != null) {
            restTime = bundle.getInt("Rest_time");
            enterWay = bundle.getString("EnterWay");
        }

        // Binding precedes setupPickers, which writes into both wheel views.
        bindViews();
        setupPickers();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingRestTimeDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingRestTimeDialog");
        super.onResume();

        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingRestTimeDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingRestTimeDialog");
        super.onStart();

        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingRestTimeDialog");
    }
}
