/*
 * Bottom-anchored dialog with two wheel views for the hours and minutes of a duration; confirm
 * hands both selected strings to the duration listener held by AppDataManager and closes the
 * dialog. onCreateView styles the window, inflates the layout, binds the views and fills the
 * pickers, in that order, since setupPickers needs the pickers bound. Each picker's select
 * listener keeps the selection as the displayed text.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseDurationView;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AboutTimeEditTextDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;

    private ChooseDurationView hourPicker;
    private ChooseDurationView minutePicker;

    private TextView confirmButton;

    private void setupPickers() {
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();

        // A loop bound of 99 yields 00 through 98, and values below 10 get a leading zero.
        for (int i = 0; i < 99; i++) {
            hourList.add((i < 10 ? "0" : "") + i);
        }
        // Only multiples of 5 below 55 pass, giving 00, 05 and so on up to 50.
        for (int i = 0; i < 55; i++) {
            if (i % 5 == 0) {
                minuteList.add((i < 10 ? "0" : "") + i);
            }
        }
        // The largest values go to index 0, so the lists read 99, 00, 01 ... (100 entries) and 55,
        // 00, 05 ... (12 entries), which puts 00 at index 1 in both.
        hourList.add(0, "99");
        minuteList.add(0, "55");

        // These defaults match the initial picker position at index 1, so confirm reports 00 and
        // 00 if the user never scrolls.
        selectedHour = String.valueOf(hourList.get(1));
        selectedMinute = String.valueOf(minuteList.get(1));

        hourPicker.setData(hourList, 1);
        hourPicker.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedHour = text;
            }
        });

        minutePicker.setData(minuteList, 1);
        minutePicker.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMinute = text;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindViews() {
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        hourPicker = (ChooseDurationView) rootView.findViewById(R.id.hour_duration_chooseview);
        minutePicker = (ChooseDurationView) rootView.findViewById(R.id.minute_duration_chooseview);
    }

    private String selectedHour;
    private String selectedMinute;

    /**
     * Only the confirm button is handled; the dialog closes after confirm whether or not a
     * listener is registered.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                AppDataManager.DurationPickedListener durationPickerListener;
                durationPickerListener = AppDataManager.getInstance().getDurationPickedListener();
                if (durationPickerListener != null) {
                    durationPickerListener.onDurationPicked(
                            selectedHour,
                            selectedMinute);
                }
                dismiss();
                break;
        }
    }

    /**
     * Sizes the dialog to the full display width, wraps its height, anchors it to the bottom with
     * a transparent background and no decor padding, and then builds the content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dialogWidth = display.getWidth();

        // The title feature is removed here, before inflation, so the request happens ahead of any
        // content reaching the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = dialogWidth;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.DialogWindowAnimationStyle;
        dialogWindow.setAttributes(attributes);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_chooseabout_time, container);

        bindViews();

        setupPickers();

        return rootView;
    }

}
