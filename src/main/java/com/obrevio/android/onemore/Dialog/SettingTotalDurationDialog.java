/*
 * Bottom sheet where the user picks hours, minutes and seconds on three ChooseDurationView wheels,
 * then hands the picks, as ints, to the duration listener held by AppDataManager. onCreateView
 * styles the dialog window, inflates the layout, then runs bindViews and setupPickers in that
 * order, because the pickers must be looked up before they get data. Each picker's select callback
 * overwrites one of three string fields. The confirm click parses those fields and dismisses the
 * dialog.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseDurationView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SettingTotalDurationDialog extends DialogFragment implements View.OnClickListener {

    private View contentView;

    private ChooseDurationView hourPicker;
    private ChooseDurationView minutePicker;
    private ChooseDurationView secondPicker;

    private TextView confirmButton;

    /**
     * Currently selected wheel texts as two-digit, zero-padded strings. setupPickers seeds them,
     * each picker's select callback replaces them, and onClick parses them.
     */
    private String hourValue;
    private String minuteValue;
    private String secondValue;

    /**
     * Looks views up in the inflated contentView, so it can only run after onCreateView has
     * inflated the layout. The confirm text view routes its click to this class's onClick.
     */
    private void bindViews() {
        hourPicker = contentView.findViewById(R.id.hour_duration_widget);
        minutePicker = contentView.findViewById(R.id.minute_duration_widget);
        secondPicker = contentView.findViewById(R.id.second_duration_widget);
        confirmButton = contentView.findViewById(R.id.duration_setting_confirm_tv);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Builds the three wheel lists, padding values below 10 with a zero (7 becomes "07"), and
     * selects index 1 on each wheel.
     */
    private void setupPickers() {
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();
        // Hours 00 to 22 here; 23 is inserted at the front below, giving 24 entries in all.
        for (int i = 0; i < 23; i++) {
            hourList.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 59; i++) {
            minuteList.add((i < 10 ? "0" : "") + i);
        }
        // Only multiples of five below 55 are kept: 00, 05, ... 50, eleven entries. With 55
        // inserted in front below, the list has twelve.
        for (int i = 0; i < 55; i++) {
            if (i % 5 == 0) {
                secondList.add((i < 10 ? "0" : "") + i);
            }
        }
        // The last value goes in front so the list wraps around the default selection at index 1
        hourList.add(0, "23");
        minuteList.add(0, "59");
        secondList.add(0, "55");

        // After the front insertion, index 1 is "00" in all three lists, so these defaults match
        // the initial selection passed to setData.
        hourValue = String.valueOf(hourList.get(1));
        minuteValue = String.valueOf(minuteList.get(1));
        secondValue = String.valueOf(secondList.get(1));

        hourPicker.setData(hourList, 1);
        hourPicker.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                hourValue = text;
            }
        });
        minutePicker.setData(minuteList, 1);
        minutePicker.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteValue = text;
            }
        });
        secondPicker.setData(secondList, 1);
        secondPicker.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                secondValue = text;
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.duration_setting_confirm_tv) {
            // The listener is fetched at click time, so whatever AppDataManager holds at that
            // moment receives the values. With no listener set, the values are dropped but the
            // dialog still closes.
            AppDataManager.DurationListener instance = AppDataManager.getInstance().getDurationListener();
            if (instance != null) {
                // Integer.parseInt drops the padding: a minute text of "05" becomes 5.
                instance.onDurationSet(Integer.parseInt(hourValue), Integer.parseInt(minuteValue), Integer.parseInt(secondValue));
            }
            dismiss();
        }
    }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls bracket the super call, so the measured span
        // encloses the framework's own lifecycle work; the same pattern repeats in onStart and
        // onCreateView.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SettingTotalDurationDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SettingTotalDurationDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SettingTotalDurationDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SettingTotalDurationDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SettingTotalDurationDialog");
        // The title feature has to be requested before the dialog's content is set, which is why
        // this runs at the start of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screen width in pixels from the default display. Assigning it to the window width makes
        // the sheet span the screen, and Gravity.BOTTOM anchors it to the bottom edge.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;

        window.setAttributes(lp);
        // A transparent window background lets the area around the inflated layout show through.
        window.setBackgroundDrawableResource(R.color.transparent);

        contentView = inflater.inflate(R.layout.dialog_setting_total_duration, container);

        bindViews();
        setupPickers();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SettingTotalDurationDialog");
        return contentView;
    }
}
