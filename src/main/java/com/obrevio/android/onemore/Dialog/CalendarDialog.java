/*
 * Shows a centred calendar dialog that marks each day found in a list of timestamp strings and
 * links to CreateHistoryActivity. onCreateView reads the "date" list from the arguments.
 * initCalendar cuts each entry to its date part, drops repeated days and wires the views, and
 * initData turns each remaining day into a marked Calendar entry. The header shows the current
 * month and year and follows month changes. Tapping the history text starts the activity with the
 * current time as "EnterDay"; both that tap and the close icon dismiss the dialog.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.Activity.CreateHistoryActivity;
import com.obrevio.android.onemore.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

@Instrumented
public class CalendarDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private CalendarView calendar;
    /**
     * Marked days keyed by each Calendar's string form, handed to the calendar view in a single
     * setSchemeDate call.
     */
    private Map<String, Calendar> schemeDate = new HashMap<>();
    private TextView months_girl, history_tv;
    /**
     * dates holds the raw strings from the arguments, yJDates their date parts in the same order,
     * and newDates those parts with repeats removed.
     */
    private List<String> dates = new ArrayList<>();
    private List<String> yJDates = new ArrayList<>();
    private List<String> newDates = new ArrayList<>();
    private ImageView closeImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.CalendarDialog");
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width - 40;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        attributes.windowAnimations = R.style.newdialog;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);

        rootView = inflater.inflate(R.layout.dialog_calendar, container);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without "date" makes this null, and initCalendar iterates dates directly,
            // so callers must pass the list whenever they pass arguments.
            dates = bundle.getStringArrayList("date");
        }
        initCalendar();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.CalendarDialog");
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initCalendar() {
        for (int i = 0; i < dates.size(); i++) {
            String alldate = dates.get(i);
            // Each entry is cut at its first "T", so one shaped yyyy-MM-dd'T'HH:mm:ss keeps only
            // yyyy-MM-dd. An entry without a "T" is kept whole.
            String[] dateslist = alldate.split("T");
            yJDates.add(dateslist[0]);
        }

        // keep each day only once, in first-seen order
        Set elements = new HashSet();
        for (String ele : yJDates) {
            if (elements.add(ele)) {
                newDates.add(ele);
            }
        }

        closeImg = rootView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);

        history_tv = rootView.findViewById(R.id.history_tv);
        history_tv.setOnClickListener(this);
        calendar = rootView.findViewById(R.id.calendarView);

        months_girl = rootView.findViewById(R.id.months_girl);

        // initData calls setSchemeDate on the calendar view, so that view has to be looked up
        // first.
        initData();

        // The header reads month number, a month word, a space, then year and a year word, all
        // taken from the view's current position and string resources.
        months_girl.setText(calendar.getCurMonth() + getString(R.string.month_string) + " " + calendar.getCurYear() + getString(R.string.year));

        calendar.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onMonthChange(int year, int month) {
                months_girl.setText(month + getString(R.string.month_string) + " " + year + getString(R.string.year));
            }
        });

        calendar.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {

            }
        });
    }

    //色块日程点
    private void initData() {
        for (int i = 0; i < newDates.size(); i++) {
            // Parsing relies on fixed positions: year in characters 0–3, month in 5–6 and day from
            // 8 to the end, which yyyy-MM-dd satisfies. A shorter or differently shaped entry
            // makes substring or parseInt throw.
            int year = Integer.parseInt(newDates.get(i).substring(0, 4));
            int month = Integer.parseInt(newDates.get(i).substring(5, 7));
            int day = Integer.parseInt(newDates.get(i).substring(8));
            // Every marked day gets the same scheme text, so all marks look alike.
            Calendar calendars = getSchemeCalendar(year, month, day, "2");
            // newDates is already unique, so each day adds exactly one entry. A repeat would
            // overwrite its earlier entry rather than add a second one.
            schemeDate.put(calendars.toString(), calendars);
        }
        calendar.setSchemeDate(schemeDate);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.CalendarDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.CalendarDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.CalendarDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.CalendarDialog");
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                dismiss();
                break;
            case R.id.history_tv:
                // The current time is formatted in the same yyyy-MM-dd'T'HH:mm:ss shape as the
                // input list, using the fixed GMT+08 zone rather than the device zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String date = df.format(new Date());

                Intent intent = new Intent(getContext(), CreateHistoryActivity.class);
                PackageManager packageManager = getActivity().getPackageManager();
                // The activity starts only when the intent resolves. When it does not, nothing
                // starts, an ActivityNotFoundException from startActivity is caught, and the
                // dialog closes in every case.
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        intent.putExtra("EnterDay", date);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
                dismiss();
                break;
        }
    }

}
