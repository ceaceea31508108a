/*
 * Shows a full-screen popup with three wheels for year, month and day, slides the picker panel in
 * from the bottom, and reports the chosen date to a listener on confirm. A Builder collects texts,
 * colors, text size, the year range and a yyyy-MM-dd start date. The constructor turns the start
 * date into zero-based wheel indices before it inflates the views, because the wheels read those
 * indices as their first positions. Wheel listeners keep yearIndex, monthIndex and dayIndex
 * current, and any year or month change rebuilds the day list for that month. Confirm turns the
 * indices back into a year, a one-based month and day, and a padded string.
 */
package com.obrevio.android.onemore.DatePicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface DateSelectedListener {

        /**
         * year is the full year, month and day are one-based, and date joins them as year-MM-dd
         * with month and day padded to two digits.
         */
        void onDateSelected(int year, int month, int day, String date);
    }

    private String cancelText;
    public Button cancelButton;
    private String confirmText;
    public Button confirmButton;
    private String titleText;
    public TextView titleView;
    private DateSelectedListener callback;

    private Context context;
    public View contentView; // popup content view
    public LoopView yearLoop; // year wheel view
    public LoopView monthLoop; // month wheel view
    public LoopView dayLoop; // day wheel view
    private int startYear;
    private int endYear;
    public View rootView; // parent view of popup content view

    /**
     * Zero-based positions in yearList, monthList and dayList; the year is startYear + yearIndex,
     * and the month index matches Calendar.MONTH.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;
    private boolean autoDismiss;

    List<String> yearList = new ArrayList<String>();
    List<String> monthList = new ArrayList<String>();
    List<String> dayList = new ArrayList<String>();

    private int cancelColor;
    private int confirmColor;
    private int textSize;

    public DatePickerPopupWindow(Builder builder) {

        this.startYear = builder.minYear;
        this.endYear = builder.maxYear;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.context = builder.context;
        this.callback = builder.callback;
        this.cancelColor = builder.cancelColor;
        this.confirmColor = builder.confirmColor;
        this.textSize = builder.textSize;
        int visibleItemCount = builder.visibleItemCount;
        autoDismiss = builder.autoDismiss;
        this.titleText=builder.title;

        // Must come after startYear is assigned, since the year index is measured from it, and
        // before initViews, whose refresh methods hand these indices to the wheels.
        setStartDate(builder.startTime);
        initViews();
    }

    public static String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Pads only values below 10, so 7 becomes 07 while 12 and four-digit years pass through
     * unchanged.
     */
    public static String twoDigits(int n) {
        return (n < 10) ? ("0" + n) : String.valueOf(n);
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone to epoch milliseconds; a parse failure
     * is printed and yields -1, which setStartDate treats as no start date.
     */
    public static long parseDateMillis(String date) {
        long millis = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date startDate = null;
        try {
            startDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate != null) {
            millis = startDate.getTime();
        }
        return millis;
    }

    /**
     * Rebuilds the day wheel for the currently selected year and month and clamps the day
     * selection to that month's length.
     */
    private void refreshDayList() {
        Calendar calendar = Calendar.getInstance();
        dayList = new ArrayList<String>();

        // Day 1 is set first so that changing the year and month cannot roll the calendar over: if
        // today is the 31st, moving to a 30-day month would otherwise land in the following month
        // and count that month's days.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, startYear + yearIndex);
        calendar.set(Calendar.MONTH, monthIndex);
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int index = 0; index < dayCount; ++index) {
            dayList.add(twoDigits(index + 1));//add 1, because the index start with 0
        }
        dayLoop.setDataList((ArrayList<String>) dayList);
        // Keeps the selected day valid after the month shrinks; for example, dayIndex 30 (the
        // 31st) in a 30-day month becomes 29.
        dayIndex = Math.min(dayIndex, dayCount - 1);
        dayLoop.setInitPosition(dayIndex);
    }

    //load year and month list
    private void refreshYearMonthLists() {
        // The year count is endYear - startYear, so minYear 1900 and maxYear 1910 list 1900
        // through 1909. The lists are appended to without clearing, and initViews calls this once
        // per window.
        int yearCountMax = endYear - startYear;
        for (int index = 0; index < yearCountMax; ++index) {
            yearList.add(twoDigits(startYear + index));//add year (minYear + index)
        }
        for (int index = 0; index < 12; ++index) {
            monthList.add(twoDigits(index + 1));//add 1, because the index start with 0
        }
        yearLoop.setDataList((ArrayList<String>) yearList);
        yearLoop.setInitPosition(yearIndex);
        monthLoop.setDataList((ArrayList<String>) monthList);
        monthLoop.setInitPosition(monthIndex);
    }

    /**
     * Inflates the layout, styles the buttons, wires the wheel listeners, fills the wheels and
     * configures the popup itself; it runs once, from the constructor, after setStartDate.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean autoDismiss = this.autoDismiss;

        rootView = inflater.inflate(R.layout.popup_date_picker, null);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setTextColor(cancelColor);
        cancelButton.setTextSize(textSize);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        confirmButton.setTextColor(confirmColor);
        confirmButton.setTextSize(textSize);
        titleView=(TextView)rootView.findViewById(R.id.title_text);
        yearLoop = (LoopView) rootView.findViewById(R.id.lv_year);
        monthLoop = (LoopView) rootView.findViewById(R.id.lv_month);
        dayLoop = (LoopView) rootView.findViewById(R.id.lv_day);
        contentView = rootView.findViewById(R.id.content_container);
        contentView.setBackgroundResource(R.drawable.popup_picker_bg);

        //listen item

        yearLoop.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                yearIndex = item;
                refreshDayList();
            }
        });
        monthLoop.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                monthIndex = item;
                refreshDayList();
            }
        });
        dayLoop.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                dayIndex = item;
            }
        });

        // set data to items
        refreshYearMonthLists();
        // Builds the first day wheel for the start year and month that setStartDate turned into
        // indices.
        refreshDayList();


        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The root fills the screen, so a tap on it acts as a tap outside the panel and cancels;
        // see onClick.
        rootView.setOnClickListener(this);

        // Null or empty texts keep whatever the layout defines instead of clearing it.
        if (!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }


        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.DatePickerPopupAnimation);
        setContentView(rootView);
        // MATCH_PARENT in both directions makes rootView a full-screen backdrop behind the picker
        // panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Slides the panel down by its own height over 400 ms and dismisses only when the slide ends,
     * so the window stays visible during the animation; no date is reported on this path.
     */
    public void dismissWithAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(translateAnimation);
    }

    /**
     * Holds every setting with a default; build rejects a minYear greater than maxYear, while
     * equal values give an empty year list.
     */
    public static class Builder {

        private Context context;
        private DateSelectedListener callback;
        private boolean autoDismiss = false;
        private String cancelText = "Cancel";
        private String confirmText = "Confirm";
        private String title="StartTime";
        private int cancelColor = Color.parseColor("#999999");//Cancel button text color
        private int confirmColor = Color.parseColor("#303F9F");//Confirm button text color
        private int textSize = 16;
        /**
         * The default start is today as yyyy-MM-dd; setStartTime replaces it with any string in
         * the same pattern.
         */
        private String startTime = todayString();
        private int minYear = 1900; // minimum year in the list
        /**
         * The upper bound is exclusive in the year wheel, so by default the list ends at the
         * current year.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1; // maximum year in the list
        private int visibleItemCount = 25;

        public Builder(Context context, DateSelectedListener callback) {
            this.context = context;
            this.callback=callback;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
        

        public DatePickerPopupWindow build() {

            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }

            return new DatePickerPopupWindow(this);
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public Builder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;

        }
        

        public Builder setVisibleItemCount(int visibleItemCount) {
            this.visibleItemCount = visibleItemCount;
            return this;
        }
    }

    /**
     * Converts a yyyy-MM-dd date into wheel indices. A year of startYear + 5 gives yearIndex 5,
     * the twelfth month gives monthIndex 11 because Calendar months are zero-based, and day 15
     * gives dayIndex 14. Empty or unparseable input leaves the indices as they were. Only the
     * indices change; the wheels pick them up when the refresh methods run.
     */
    public void setStartDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            long startTime = parseDateMillis(date);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if (startTime != -1) {
                calendar.setTimeInMillis(startTime);
                yearIndex = calendar.get(Calendar.YEAR) - startYear;
                monthIndex = calendar.get(Calendar.MONTH);
                dayIndex = calendar.get(Calendar.DATE) - 1;
            }
        }
    }

    /**
     * Shows the full-screen popup anchored to the bottom of the activity's decor view, then slides
     * the panel up over 400 ms from one panel height below its place; a null activity shows
     * nothing.
     */
    public void showAt(Activity activity) {
        if (activity== null) {
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        contentView.startAnimation(translateAnimation);
    }

    /**
     * Taps on the root or on cancel close the popup without reporting anything. Confirm converts
     * the indices back: with startYear 1900, yearIndex 5, monthIndex 0 and dayIndex 8, it reports
     * year 1905, month 1 and day 9, with month and day written as 01 and 09 in the string. The
     * window closes on confirm even when no callback is set.
     */
    @Override
    public void onClick(View view) {
        if (view == rootView || view == cancelButton) {
            dismissWithAnimation();
        } else if (view == confirmButton) {
            if (callback != null) {
                int year = startYear + yearIndex;
                int month = monthIndex + 1;
                int day = dayIndex + 1;

                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(year)).append("-")
                        .append(twoDigits(month)).append("-")
                        .append(twoDigits(day));
                callback.onDateSelected(year, month, day, sb.toString());
            }
            dismissWithAnimation();
        }
    }
}
