/*
 * Shows a full-width dialog anchored to the bottom edge with three wheel pickers for a date, an
 * hour and a minute, and reports the chosen values when the confirm text is tapped. onCreateView
 * reads the "SelectDateAndTime" argument and binds the views. setupPickers then builds the three
 * lists, finds the wheel positions that match that argument and seeds the selected fields. Each
 * wheel's select listener overwrites its own field, so the fields track the wheels. On confirm,
 * onClick passes the date token, hour and minute to the begin-date listener held by the
 * AppDataManager singleton and then dismisses.
 */
package com.obrevio.android.onemore.Dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ChooseDurationView;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented
public class SettingBeginDateDialog extends DialogFragment implements View.OnClickListener {

    private  View rootView;
    private  ChooseDurationView dateView,hourView,minuteView;
    private  TextView confirmView;

    /**
     * Start date and time from the "SelectDateAndTime" argument. setupPickers expects a date, one
     * space, then HH:mm, e.g. "2020-05-01 07:30", and throws on null or on a value lacking the
     * space or the colon.
     */
    private String selectedDateTime;
    private String selectedDate;
    private String selectedHour;
    private String selectedMinute;
    /**
     * Current date as yyyy-MM-dd, taken in the GMT+08 zone rather than the device zone; it is the
     * end bound of the date list.
     */
    private String today;

    /**
     * Hour and minute tokens split from selectedDateTime, compared as strings against the
     * two-digit wheel entries.
     */
    private String initHour,initMinute;

    /**
     * Builds the three wheel lists, picks their starting positions from selectedDateTime and seeds
     * selectedDate, selectedHour and selectedMinute. Must run after bindViews, since it calls into
     * the three picker views.
     */
    private void setupPickers() {
        SimpleDateFormat curFmter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        curFmter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        today = curFmter.format(new Date()).split("T")[0];

        // For "2020-05-01 07:30" this yields "07" and "30". An hour not written with two digits,
        // such as "7", matches no entry, so the default position is used.
        initHour=selectedDateTime.split(" ")[1].split(":")[0];
        initMinute=selectedDateTime.split(" ")[1].split(":")[1];

        List<String> dateList = new ArrayList<>();
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        try {
            // If either date fails to parse, the stack trace is printed and dateList stays empty,
            // holding only the entry appended below.
            dateList = MethodCollectionUtil.betweenDays(getContext(), MethodCollectionUtil.dateToStamp("2019-01-01"), MethodCollectionUtil.dateToStamp(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Yields "00" to "22". "23" is inserted at the front below, giving 24 entries ordered 23,
        // 00, 01, ..., 22.
        for (int i = 0; i < 23; i++) {
            hourList.add(i < 10 ? "0" + i : "" + i);
        }
        // Yields "00" to "58". "59" goes to the front below, giving 60 entries.
        for (int i = 0; i < 59; i++) {
            minuteList.add(i < 10 ? "0" + i : "" + i);
        }

        String oldDate = MethodCollectionUtil.getOldDate(1);
        String weekName = MethodCollectionUtil.getWeek(oldDate);
        // Appended after the range as date, space, week name, so the split on the first space
        // below still yields its date.
        dateList.add(dateList.size(), oldDate + " " + weekName);
        hourList.add(0, "23");
        minuteList.add(0, "59");

        // Defaults to index 1, which holds "00" because "23" sits at index 0; e.g. initHour "07"
        // is found at index 8.
        int initHourPosition = 1;
        for (int i = 0; i < hourList.size(); i++) {
            if (hourList.get(i).equals(initHour)) {
                initHourPosition = i;
            }
        }

        // Defaults to index 1 ("00"); e.g. initMinute "30" is found at index 31.
        int initMinutePosition = 1;
        for (int i = 0; i < minuteList.size(); i++) {
            if (minuteList.get(i).equals(initMinute)) {
                initMinutePosition = i;
            }
        }

        // Defaults to the entry just before the appended one. An entry matches when its text
        // before the first space equals the date part of selectedDateTime, and the last match
        // wins.
        int initDatePosition = dateList.size() - 2;
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).split(" ")[0].equals(selectedDateTime.split(" ")[0])) {
                initDatePosition = i;
            }
        }
        // Taking the entries at the starting positions makes an untouched confirm report the
        // displayed values.
        selectedDate = String.valueOf(dateList.get(initDatePosition));
        selectedHour = String.valueOf(hourList.get(initHourPosition));
        selectedMinute = String.valueOf(minuteList.get(initMinutePosition));

        // Each listener stores the received text unchanged, so selectedDate keeps any week-name
        // suffix until onClick splits it off.
        dateView.setData(dateList, initDatePosition);
        dateView.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedDate = text;
            }
        });

        hourView.setData(hourList, initHourPosition);
        hourView.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedHour = text;
            }
        });

        minuteView.setData(minuteList, initMinutePosition);
        minuteView.setOnSelectListener(new ChooseDurationView.OnDurationSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMinute = text;
            }
        });

    }

    /**
     * Looks up the three pickers and the confirm text in rootView, which must already be inflated,
     * and routes confirm clicks to onClick.
     */
    private void bindViews() {
        dateView=rootView.findViewById(R.id.dateListView);
        hourView = rootView.findViewById(R.id.date_hourListView);
        minuteView = rootView.findViewById(R.id.date_minListView);
        confirmView = rootView.findViewById(R.id.textView_confirm);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_confirm:
                String confirmDate;
                // An entry carrying the localized Yesterday label is sent as yesterday's date. Any
                // other entry sends its token before the first space.
                if(selectedDate.contains(getContext().getString(R.string.Yesterday))){
                    confirmDate=MethodCollectionUtil.getOldDate(-1);
                }else{
                    confirmDate=selectedDate.split(" ")[0];
                }
                // The listener is fetched from the singleton at click time. When none is
                // registered the values are dropped, but the dialog still closes.
                AppDataManager.BeginDateListener beginDateListener = AppDataManager.getInstance().getBeginDateListener();
                if(beginDateListener!=null){
                    beginDateListener.onBeginDateSet(confirmDate,selectedHour,selectedMinute);
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingBeginDateDialog");
        // Removes the title bar; the window accepts this only before its content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog spans the full display width in pixels, sizes to its content and sits at the
        // bottom edge with the bottom-sheet animation.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams lp = win.getAttributes();
        lp.width = width ;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        win.setAttributes(lp);

        win.setBackgroundDrawableResource(R.color.poplayout_background);
        rootView = inflater.inflate(R.layout.alert_date_dialog_layout, container);

        // Without arguments selectedDateTime stays null, and setupPickers cannot split it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedDateTime=bundle.getString("SelectDateAndTime");

        }

        // The argument must be read and the views bound before setupPickers uses both.
        bindViews();
        setupPickers();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingBeginDateDialog");
        return rootView;
    }

    /**
     * onResume and onStart only bracket the superclass call with FragmentInstrumentation begin and
     * end calls keyed by the class name.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingBeginDateDialog");
        super.onResume();

        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingBeginDateDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingBeginDateDialog");
        super.onStart();

        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.SettingBeginDateDialog");
    }
}
