/*
 * Shows a centered dialog with one wheel of times from 00:00 to 15:55 in five-minute steps, and
 * hands the chosen "HH:MM" string to a listener supplied by the caller. onCreateView reads the
 * "TimeText" argument into selectedTime and binds the views. setupTimeList then fills the wheel
 * and scrolls it to that time. The wheel's select listener overwrites selectedTime, and the
 * confirm button passes it to the listener before dismissing; the close icon only dismisses.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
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
import com.obrevio.android.onemore.View.SettingIntermittentTimeView;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SettingIntermittentDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView closeButton;
    private Button confirmButton;
    private SettingIntermittentTimeView timeView;

    /**
     * Holds the current time text. It must parse as hours and minutes before setupTimeList runs,
     * so an empty or missing argument throws NumberFormatException there.
     */
    private String selectedTime = "";

    private void setupTimeList() {
        List<String> timeList = new ArrayList<>();

        // Sixteen hours times twelve five-minute marks gives 192 entries, each padded to two
        // digits on both sides, e.g. "03:05".
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 60; j++) {
                if (j % 5 == 0) {
                    if (i < 10) {
                        if (j < 10) {
                            timeList.add("0" + i + ":0" + j);
                        } else {
                            timeList.add("0" + i + ":" + j);
                        }
                    } else {
                        if (j < 10) {
                            timeList.add(i + ":0" + j);
                        } else {
                            timeList.add(i + ":" + j);
                        }
                    }
                }
            }
        }

        int selectedIndex;
        // Index of the entry for the time, since entries run every five minutes from 00:00.
        // "01:30" gives (60 + 30) / 5 = 18, and minutes off the grid round down, so "00:07"
        // selects "00:05".
        selectedIndex = (Integer.parseInt(selectedTime.split(":")[0]) * 60 + Integer.parseInt(selectedTime.split(":")[1])) / 5;
        timeView.setItems(timeList, selectedIndex);
        timeView.setOnSelectListener(new SettingIntermittentTimeView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime = text;
            }
        });

    }

    @SuppressLint("NewApi")
    private void bindViews() {
        closeButton = rootView.findViewById(R.id.imageView_close);
        closeButton.setOnClickListener(this);

        confirmButton = rootView.findViewById(R.id.button_remove);
        confirmButton.setOnClickListener(this);

        timeView = rootView.findViewById(R.id.IntermittentListView);
    }

    /**
     * Called without a null check on confirm, so it must be set through setOnConfirmListener
     * before the confirm button can be tapped.
     */
    public OnIntermittentConfirmListener listener;

    public void setOnConfirmListener(OnIntermittentConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_close:
                dismiss();
                break;
            case R.id.button_remove:
                // Reports the last selected entry, or the argument text unchanged if the wheel was
                // never moved.
                listener.onConfirm(selectedTime);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentDialog");
        // The window is 40 pixels narrower than the display, centered, and sized to its content.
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
        rootView = inflater.inflate(R.layout.alert_intermittent_layout, container);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedTime = bundle.getString("TimeText");
        }

        // Views are bound before setupTimeList, which writes into timeView.
        bindViews();
        setupTimeList();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentDialog");
        super.onResume();

        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentDialog");
        super.onStart();

        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingIntermittentDialog");
    }

    /**
     * Receives the time text held in selectedTime when confirm is tapped.
     */
    public interface OnIntermittentConfirmListener {
        void onConfirm(String time);
    }
}
