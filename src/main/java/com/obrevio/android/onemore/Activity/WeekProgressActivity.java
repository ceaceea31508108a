/*
 * Shows the progress of one weekly training program: a count of the month's finished workouts and
 * a list of plans for a selected day. onCreate reads the program id and the week's start and end
 * from the intent into static fields. loadWeekData fills allPlans from the weekprogram,
 * trainprogram, hiit, history and hiithistory tables, and refreshItems filters that list into
 * displayPlans, the list the adapter shares. Day and month changes arrive through the calendar
 * fragment callbacks and the click handler. Each resets selectedDate, weekRange and inWeekRange
 * before calling refreshItems and notifying the adapter, while updateSummary recounts the month
 * from monthPrefix.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Adapter.WeekProgressAdapter;
import com.obrevio.android.onemore.Fragment.WeekCalendarViewFragment;
import com.obrevio.android.onemore.Fragment.WeekViewPagerFragment;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.PlanItem;
import com.obrevio.android.onemore.util.DateUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the date listeners of both calendar fragments and the click listener, so one activity
 * reacts to month changes, single-day picks in the week pager and the header buttons.
 */
@Instrumented
public class WeekProgressActivity extends AppCompatActivity implements WeekCalendarViewFragment.OnDateClickListener, WeekCalendarViewFragment.OnDateCancelListener, WeekViewPagerFragment.OnDateClickListener, View.OnClickListener {
    /**
     * Writable database from the SQLiteHelper singleton, opened in onCreate; every query method
     * here reads it, so none of them may run before onCreate assigns it.
     */
    private SQLiteDatabase database;
    @BindView(R.id.returnRelativeLayout)
    public RelativeLayout returnRelativeLayout;
    @BindView(R.id.lastMonthBt)
    public Button lastMonthBt;
    @BindView(R.id.currentMonthText)
    public TextView currentMonthText;
    @BindView(R.id.nextMonthBt)
    public Button nextMonthBt;
    @BindView(R.id.toTodayRelativeLayout)
    public RelativeLayout toTodayRelativeLayout;
    @BindView(R.id.weekPlanRecyclerView)
    public RecyclerView weekPlanRecyclerView;
    @BindView(R.id.cumTrainTextView)
    public TextView cumTrainTextView;
    /**
     * Every plan of the program as loadWeekData builds it: first the scheduled plans with done
     * false and their own createtime, then one entry per history row with done true and that row's
     * createtime.
     */
    private List<PlanItem> allPlans = new ArrayList<>();
    /**
     * Completed entries whose createtime date part equals selectedDate; refilled by refreshItems.
     */
    private List<PlanItem> dayPlans = new ArrayList<>();
    /**
     * Scheduled entries whose weekdays string contains weekRange, collected only while inWeekRange
     * is true.
     */
    private List<PlanItem> weekPlans = new ArrayList<>();
    /**
     * Merged and sorted list shown on screen; the adapter holds this same list object, so it is
     * always cleared and refilled in place, never replaced.
     */
    private List<PlanItem> displayPlans = new ArrayList<>();
    /**
     * Gathers every "-"-separated piece of each loaded xingqi string; loadWeekData appends to it
     * and nothing here clears it.
     */
    private List<String> planNames = new ArrayList<>();
    private WeekProgressAdapter adapter;
    /**
     * Static, set from the "EnterWeekId" extra; it is the key for the plan load and for both
     * monthly count queries.
     */
    public static String weekProgramId;
    /**
     * Year and month captured when the activity object is built; onDateClick compares the shown
     * month against them to choose whether to offer the jump back to today.
     */
    private int currentYear = DateUtil.getYearNow();
    private int currentMonth = DateUtil.getMonthOfYear();
    /**
     * Year written into the summary text; starts at currentYear and follows onDateClick.
     */
    private int displayYear;
    private int displayMonth;
    /**
     * yyyy-MM-dd day whose plans are listed; refreshItems compares it with the part of each
     * createtime before "T".
     */
    private String selectedDate;
    /**
     * Result of MethodCollectionUtil.getWeekTwo for selectedDate; a scheduled plan is listed when
     * its weekdays string contains this value.
     */
    private String weekRange;
    /**
     * Gates scheduled plans: when false, only completed entries for the selected day are listed.
     * Derived by comparing startTime and endTime with the selected date.
     */
    private boolean inWeekRange = false;
    /**
     * Week boundaries from the "StartTime" and "EndTime" extras, handed to
     * MethodCollectionUtil.isDateOneBigger.
     */
    public static String startTime;
    public static String endTime;

    /**
     * "yyyy-MM" prefix used with a trailing % in LIKE queries so the summary counts only rows
     * created in that month.
     */
    private String monthPrefix = "";

    /**
     * Callers must set selectedDate, weekRange and inWeekRange first. Completed entries for the
     * day go to dayPlans and matching scheduled ones to weekPlans; fresh PlanItem copies are
     * built, so the display lists never share objects with allPlans.
     */
    private void refreshItems() {
        // All three lists are emptied first so repeated calls do not pile up entries.
        displayPlans.clear();
        dayPlans.clear();
        weekPlans.clear();

        if (allPlans.size() > 0) {
            for (int i = 0; i < allPlans.size(); i++) {
                String weekdays = allPlans.get(i).getWeekdays();
                if (allPlans.get(i).isDone()) {
                    String date = allPlans.get(i).getCreateTime();
                    // Keeps the date part before "T"; a createtime with no "T" is compared whole.
                    String oneDate = date.split("T")[0];
                    if (selectedDate.equals(oneDate)) {
                        String id = allPlans.get(i).getId();
                        String name = allPlans.get(i).getName();
                        String xingqi = allPlans.get(i).getWeekdays();
                        int duration = allPlans.get(i).getItemCount();
                        String type = allPlans.get(i).getType();
                        String lastTime = allPlans.get(i).getCreateTime();
                        PlanItem item = new PlanItem();
                        item.setId(id);
                        item.setType(type);
                        item.setCreateTime(lastTime);
                        item.setName(name);
                        item.setWeekdays(xingqi);
                        item.setItemCount(duration);
                        item.setDone(true);
                        dayPlans.add(item);
                    }
                } else {
                    if (inWeekRange) {
                        if (weekdays.contains(weekRange)) {
                            String id = allPlans.get(i).getId();
                            String name = allPlans.get(i).getName();
                            String xingqi = allPlans.get(i).getWeekdays();
                            int duration = allPlans.get(i).getItemCount();
                            String type = allPlans.get(i).getType();
                            String lastTime = allPlans.get(i).getCreateTime();
                            PlanItem item = new PlanItem();
                            item.setId(id);
                            item.setType(type);
                            item.setCreateTime(lastTime);
                            item.setName(name);
                            item.setWeekdays(xingqi);
                            item.setItemCount(duration);
                            item.setDone(false);
                            weekPlans.add(item);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < allPlans.size(); i++) {
            String id = allPlans.get(i).getId();
            String name = allPlans.get(i).getName();
            String xingqi = allPlans.get(i).getWeekdays();
            boolean isDone = allPlans.get(i).isDone();
            String createTime = allPlans.get(i).getCreateTime();
        }

        // scheduled plans that were already done on the selected day are shown only once
        if (weekPlans != null) {
            if (weekPlans.size() > 0) {

                // Checks each scheduled entry against every completed entry of the day by id.
                for (int i = 0; i < weekPlans.size(); i++) {
                    if (dayPlans != null) {
                        if (dayPlans.size() > 0) {
                            for (int j = 0; j < dayPlans.size(); j++) {
                                String id1 = weekPlans.get(i).getId();
                                String id2 = dayPlans.get(j).getId();
                                if (id1.equals(id2)) {
                                    // Removing at i and stepping i back keeps the element that
                                    // shifts into slot i from being skipped; break stops comparing
                                    // the removed entry. Example: weekPlans [A, B], dayPlans [A]:
                                    // A goes at i=0, i becomes -1 then 0, so B is still checked.
                                    weekPlans.remove(i);
                                    i = i - 1;
                                    break;
                                }
                            }
                        }
                    }
                }

            }
        }

        // Completed entries are added before scheduled ones; the sort below decides the final
        // order.
        displayPlans.addAll(dayPlans);
        displayPlans.addAll(weekPlans);

        if (displayPlans != null) {
            // Compares createtime strings lexicographically, which gives time order when all
            // strings share one zero-padded format; the reverse then puts the newest first.
            // Scheduled entries sort by the plan's createtime, completed ones by the history
            // row's.
            Collections.sort(displayPlans, new Comparator<PlanItem>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(PlanItem py1, PlanItem py2) {

                    String time1 = py1.getCreateTime();
                    String time2 = py2.getCreateTime();
                    int i = time1.compareTo(time2);

                    return i;
                }
            });
            Collections.reverse(displayPlans);
        }

        for (int i = 0; i < displayPlans.size(); i++) {
            String id = displayPlans.get(i).getId();
            String name = displayPlans.get(i).getName();
            String xingqi = displayPlans.get(i).getWeekdays();
            boolean isDone = displayPlans.get(i).isDone();
            String createTime = displayPlans.get(i).getCreateTime();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The return control simply closes the activity.
        returnRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The month buttons and the today control share this activity's onClick, which dispatches
        // on the view id.
        lastMonthBt.setOnClickListener(this);
        nextMonthBt.setOnClickListener(this);
        toTodayRelativeLayout.setOnClickListener(this);

        // Hidden at start because the first view is the current month; onDateClick shows it for
        // any other month.
        toTodayRelativeLayout.setVisibility(View.GONE);
        currentMonthText.setText(DateUtil.getMonthOfYear() + getString(R.string.activity_calendarmonth_month));
        // First seven characters of a yyyy-MM-dd date are "yyyy-MM", so selectedDate must already
        // be set, which onCreate does before calling this method.
        monthPrefix = selectedDate.substring(0, 7);
        weekRange = MethodCollectionUtil.getWeekTwo(this, selectedDate);

        String weekStart = startTime;
        String weekEnd = endTime;
        String weekText = selectedDate;
        {
            // The two comparison codes from isDateOneBigger are combined into inWeekRange; the
            // same expression appears in onDateClick and onClick, so a change here must be
            // mirrored there.
            String compare1 = MethodCollectionUtil.isDateOneBigger(weekStart, weekText);
            String compare2 = MethodCollectionUtil.isDateOneBigger(weekEnd, weekText);
            inWeekRange = (compare1.equals("3") | compare1.equals("2") && compare2.equals("3") | compare2.equals("1")) ? true : false;
        }

        // updateSummary queries the database, which onCreate opens before calling initViews.
        updateSummary();
    }

    @SuppressLint("SetTextI18n")
    private void updateSummary() {
        List<String> allHistoryPlans = new ArrayList<>();
        Cursor sportitemCursor = database.rawQuery("select onlyoneid,hiitid from hiithistory where weekprogramid=? and createtime like ?", new String[]{weekProgramId, monthPrefix + "%"});
        // The cursor is closed whether or not it had rows, and the variable is reused for the
        // second query only after that close.
        if (sportitemCursor != null && sportitemCursor.getCount() > 0) {
            while (sportitemCursor.moveToNext()) {
                String name = sportitemCursor.getString(0);
                allHistoryPlans.add(name);
            }
        }

        if (sportitemCursor != null) {
            sportitemCursor.close();
        }

        sportitemCursor = database.rawQuery("select onlyoneid,programid from history where weekprogramid=? and createtime like ?", new String[]{weekProgramId, monthPrefix + "%"});
        if (sportitemCursor != null && sportitemCursor.getCount() > 0) {

            while (sportitemCursor.moveToNext()) {
                String name = sportitemCursor.getString(0);
                allHistoryPlans.add(name);
            }
        }
        if (sportitemCursor != null) {
            sportitemCursor.close();
        }

        // Uses displayYear and displayMonth, not monthPrefix; onDateClick sets all three together
        // to keep the text in step with the count.
        cumTrainTextView.setText(displayYear + getString(R.string.chooseprogram_year) + displayMonth + getString(R.string.activity_calendarmonth_month) + "，" + getString(R.string.fragment_report_week_trained) + allHistoryPlans.size() + getString(R.string.fragment_report_week_workouts));
    }

    /**
     * Clears allPlans first, so it can be rerun. Each weekprogram row for the id holds "&"-joined
     * ids of trainprogram and hiit plans, and each id is looked up to become a scheduled entry.
     * History and hiithistory rows are then joined to their plan to add completed entries.
     */
    private void loadWeekData() {
        allPlans.clear();
        String id = weekProgramId;
        Cursor sportitemCursor = database.rawQuery("select trainprogramid,hiitid from weekprogram where onlyoneid=?", new String[]{id});
        if (sportitemCursor != null && sportitemCursor.getCount() > 0) {
            while (sportitemCursor.moveToNext()) {
                String trainid = sportitemCursor.getString(0);
                String hiitid = sportitemCursor.getString(1);
                List<String> trainlist = new ArrayList<>();
                if (trainid != null) {
                    if (trainid.length() > 0) {

                        // Example: "a&b" gives ids a and b; a null or empty column leaves the list
                        // empty, so no lookups run for it.
                        String[] trainstrings = trainid.split("&");
                        trainlist = Arrays.asList(trainstrings);
                    }
                }

                List<String> hiitlist = new ArrayList<>();
                if (hiitid != null) {
                    if (hiitid.length() > 0) {

                        String[] hiitstrings = hiitid.split("&");
                        hiitlist = Arrays.asList(hiitstrings);
                    }
                }

                if (trainlist != null) {
                    if (trainlist.size() > 0) {

                        for (int i = 0; i < trainlist.size(); i++) {
                            Cursor cursor = database.rawQuery("select onlyoneid,createtime,name,xingqi,sportitemid,type from trainprogram  where onlyoneid=?", new String[]{trainlist.get(i)});
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {

                                    String onlyoneid = cursor.getString(0);
                                    String createtime = cursor.getString(1);
                                    String name = cursor.getString(2);
                                    String xingqi = cursor.getString(3);
                                    String sportitemid = cursor.getString(4);
                                    String type = cursor.getString(5);

                                    // Item count is the number of "&"-separated sport item ids; a
                                    // null column counts as 0.
                                    List<String> list = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                                    PlanItem item = new PlanItem();
                                    item.setId(onlyoneid);
                                    // Type "1" maps to AEROBIC; any other value or null maps to
                                    // TRAIN. The hiit lookups below map "1" to STRETCH and the
                                    // rest to HIIT.
                                    if (type != null) {
                                        if (type.equals("1")) {
                                            item.setType("AEROBIC");
                                        } else {
                                            item.setType("TRAIN");
                                        }
                                    } else {
                                        item.setType("TRAIN");
                                    }

                                    item.setCreateTime(createtime);
                                    item.setName(name);
                                    item.setWeekdays(xingqi);
                                    item.setItemCount(list.size());
                                    item.setDone(false);

                                    // Weekday pieces split on "-" are appended to planNames.
                                    if (xingqi != null) {

                                        String[] strings = xingqi.split("-");
                                        List<String> dataStrings = Arrays.asList(strings);
                                        planNames.addAll(dataStrings);
                                    }
                                    allPlans.add(item);

                                }
                            }

                            // Each lookup cursor is closed before the next id is queried.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                    }
                }

                if (hiitlist != null) {
                    if (hiitlist.size() > 0) {
                        for (int i = 0; i < hiitlist.size(); i++) {
                            Cursor cursor = database.rawQuery("select onlyoneid,createtime,name,xingqi,hiititemid,type from hiit where onlyoneid=?", new String[]{hiitlist.get(i)});
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    String onlyoneid = cursor.getString(0);
                                    String createtime = cursor.getString(1);
                                    String name = cursor.getString(2);
                                    String xingqi = cursor.getString(3);
                                    String sportitemid = cursor.getString(4);
                                    String type = cursor.getString(5);

                                    List<String> list = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                                    PlanItem item = new PlanItem();
                                    item.setId(onlyoneid);
                                    if (type != null) {
                                        if (type.equals("1")) {
                                            item.setType("STRETCH");
                                        } else {
                                            item.setType("HIIT");
                                        }
                                    } else {
                                        item.setType("HIIT");
                                    }

                                    item.setCreateTime(createtime);
                                    item.setName(name);
                                    item.setWeekdays(xingqi);
                                    item.setItemCount(list.size());
                                    item.setDone(false);

                                    if (xingqi != null) {

                                        String[] strings = xingqi.split("-");
                                        List<String> dataStrings = Arrays.asList(strings);
                                        planNames.addAll(dataStrings);
                                    }
                                    allPlans.add(item);

                                }
                            }

                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                    }
                }
            }
        }

        // The weekprogram cursor is closed only after all plan lookups, since those run while it
        // is still being read.
        if (sportitemCursor != null) {
            sportitemCursor.close();
        }

        // Each completed train workout becomes its own done entry; programid joins to
        // trainprogram.onlyoneid.
        sportitemCursor = database.rawQuery("select createtime,programid,type from history where weekprogramid=?", new String[]{id});
        if (sportitemCursor != null && sportitemCursor.getCount() > 0) {
            while (sportitemCursor.moveToNext()) {
                String createtime = sportitemCursor.getString(0);
                String programid = sportitemCursor.getString(1);
                Cursor cursor = database.rawQuery("select onlyoneid,name,xingqi,sportitemid,type from trainprogram where onlyoneid=?", new String[]{programid});
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {

                        String onlyoneid = cursor.getString(0);
                        String name = cursor.getString(1);
                        String xingqi = cursor.getString(2);
                        String sportitemid = cursor.getString(3);
                        String type = cursor.getString(4);

                        List<String> list = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                        PlanItem item = new PlanItem();
                        item.setId(onlyoneid);
                        if (type != null) {
                            if (type.equals("1")) {
                                item.setType("AEROBIC");
                            } else {
                                item.setType("TRAIN");
                            }
                        } else {
                            item.setType("TRAIN");
                        }
                        // Takes createtime from the history row, not the plan, so refreshItems
                        // matches completed entries by the day they were done.
                        item.setCreateTime(createtime);
                        item.setName(name);
                        item.setWeekdays(xingqi);
                        // A null or empty id string counts as 0, because splitting "" would yield
                        // one empty element.
                        if (sportitemid == null || sportitemid.length() == 0) {
                            item.setItemCount(0);
                        } else {
                            item.setItemCount(list.size());
                        }
                        item.setDone(true);

                        if (xingqi != null) {
                            String[] strings = xingqi.split("-");
                            List<String> dataStrings = Arrays.asList(strings);
                            planNames.addAll(dataStrings);
                        }
                        allPlans.add(item);
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (sportitemCursor != null) {
            sportitemCursor.close();
        }

        // Same join as above for interval workouts: hiithistory.hiitid to hiit.onlyoneid, each row
        // a separate done entry.
        sportitemCursor = database.rawQuery("select createtime,hiitid,type from hiithistory where weekprogramid=?", new String[]{id});
        if (sportitemCursor != null && sportitemCursor.getCount() > 0) {
            while (sportitemCursor.moveToNext()) {
                String createtime = sportitemCursor.getString(0);
                String programid = sportitemCursor.getString(1);
                Cursor cursor = database.rawQuery("select onlyoneid,name,xingqi,hiititemid,type from hiit where onlyoneid=?", new String[]{programid});
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String onlyoneid = cursor.getString(0);
                        String name = cursor.getString(1);
                        String xingqi = cursor.getString(2);
                        String sportitemid = cursor.getString(3);
                        String type = cursor.getString(4);

                        List<String> list = sportitemid == null ? new ArrayList<String>() : Arrays.asList(sportitemid.split("&"));
                        PlanItem item = new PlanItem();
                        item.setId(onlyoneid);
                        if (type != null) {
                            if (type.equals("1")) {
                                item.setType("STRETCH");
                            } else {
                                item.setType("HIIT");
                            }
                        } else {
                            item.setType("HIIT");
                        }
                        item.setCreateTime(createtime);
                        item.setName(name);
                        item.setWeekdays(xingqi);
                        if (sportitemid == null || sportitemid.length() == 0) {
                            item.setItemCount(0);
                        } else {
                            item.setItemCount(list.size());
                        }
                        item.setDone(true);

                        if (xingqi != null) {
                            String[] strings = xingqi.split("-");
                            List<String> dataStrings = Arrays.asList(strings);
                            planNames.addAll(dataStrings);
                        }
                        allPlans.add(item);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (sportitemCursor != null) {
            sportitemCursor.close();
        }
    }

    /**
     * Replaces whatever is in calendarLayout with a new WeekViewPagerFragment;
     * commitAllowingStateLoss lets this run even after the activity state was saved, at the cost
     * of the change not being restored with that state.
     */
    private void showWeekPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        WeekViewPagerFragment weekCalendarViewFragment = new WeekViewPagerFragment();
        beginTransaction.replace(R.id.calendarLayout, weekCalendarViewFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The adapter receives displayPlans itself, so later updates must change that list and call
     * notifyDataSetChanged.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        weekPlanRecyclerView.setLayoutManager(layoutmanager);
        adapter = new WeekProgressAdapter(this, displayPlans);
        weekPlanRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateClick(int year, int month, int day) {
        currentMonthText.setText(month + getString(R.string.activity_calendarmonth_month));
        displayYear = year;
        displayMonth = month;

        // Zero-pads the month: 3 becomes "03", 11 stays "11", so the pattern has the same
        // "yyyy-MM" form as stored createtime values.
        monthPrefix = year + "-" + (month < 10 ? "0" + month : "" + month);

        updateSummary();

        boolean isNowMonth = false;
        if (year == currentYear && month == currentMonth) {
            toTodayRelativeLayout.setVisibility(View.GONE);
            isNowMonth = true;
        } else {
            toTodayRelativeLayout.setVisibility(View.VISIBLE);
            isNowMonth = false;
        }
        if (isNowMonth) {
            displayPlans.clear();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            // Today is taken in the GMT+08 zone whatever the device zone, as in onCreate and
            // onClick, so all three agree on which day is today.
            dateformat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

            Date todayDate = new Date();
            selectedDate = dateformat.format(todayDate);

            // weekRange and inWeekRange are recomputed for today before refreshItems reads them.
            weekRange = MethodCollectionUtil.getWeekTwo(this, selectedDate);
            String weekStart = startTime;
            String weekEnd = endTime;
            String weekText = selectedDate;
            {
                String compare1 = MethodCollectionUtil.isDateOneBigger(weekStart, weekText);
                String compare2 = MethodCollectionUtil.isDateOneBigger(weekEnd, weekText);
                inWeekRange = (compare1.equals("3") | compare1.equals("2") && compare2.equals("3") | compare2.equals("1")) ? true : false;
            }
            refreshItems();
            adapter.notifyDataSetChanged();
        } else {
            displayPlans.clear();
            // The list is emptied and the adapter told, so no plans from a previous day stay
            // visible.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDateClick(EditorState state) {
        int year = state.getDate().year;
        int month = state.getDate().month;
        int day = state.getDate().day;
        String dateString = "";
        if (month < 10) {
            if (day < 10) {
                dateString = year + "-0" + month + "-0" + day;
            } else {
                dateString = year + "-0" + month + "-" + day;
            }
        } else {
            if (day < 10) {
                dateString = year + "-" + month + "-0" + day;
            } else {
                dateString = year + "-" + month + "-" + day;
            }

        }

        String weekStart = startTime;
        String weekEnd = endTime;
        String weekText = dateString;
        {
            String compare1 = MethodCollectionUtil.isDateOneBigger(weekStart, weekText);
            String compare2 = MethodCollectionUtil.isDateOneBigger(weekEnd, weekText);
            inWeekRange = (compare1.equals("3") | compare1.equals("2") && compare2.equals("3") | compare2.equals("1")) ? true : false;
        }
        // selectedDate is assigned after the range check, which reads dateString directly, but
        // before refreshItems, which reads selectedDate.
        selectedDate = dateString;
        weekRange = MethodCollectionUtil.getWeekTwo(this, dateString);
        refreshItems();
        adapter.notifyDataSetChanged();
    }


    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.last_month:
                // Pages the week pager one step left or right through the static viewPager field
                // of WeekViewPagerFragment.
                WeekViewPagerFragment.viewPager.arrowScroll(View.FOCUS_LEFT);
                break;
            case R.id.next_month:
                WeekViewPagerFragment.viewPager.arrowScroll(View.FOCUS_RIGHT);
                break;
            // Rebuilds the pager, resets the header to the current month, hides this control and
            // lists today's plans.
            case R.id.relative_to_today:
                showWeekPager();
                currentMonthText.setText(DateUtil.getMonthOfYear() + getString(R.string.activity_calendarmonth_month));

                toTodayRelativeLayout.setVisibility(View.GONE);
                displayPlans.clear();
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                dateformat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                Date todayDate = new Date();
                selectedDate = dateformat.format(todayDate);

                weekRange = MethodCollectionUtil.getWeekTwo(this, selectedDate);
                String weekStart = startTime;
                String weekEnd = endTime;
                String weekText = selectedDate;
                {
                    String compare1 = MethodCollectionUtil.isDateOneBigger(weekStart, weekText);
                    String compare2 = MethodCollectionUtil.isDateOneBigger(weekEnd, weekText);
                    inWeekRange = (compare1.equals("3") | compare1.equals("2") && compare2.equals("3") | compare2.equals("1")) ? true : false;
                }
                refreshItems();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate, and onActivityCreateEnd at the end closes it, so
        // the whole setup is measured.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Dark status bar icons need API 23, hence the M guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            // Clearing the translucent flags and drawing system bar backgrounds lets the
            // transparent status bar color take effect; the layout flag extends content beneath
            // the bar, and the light flag gives dark icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            @SuppressLint("ResourceType") int statuscolor = getColor(R.color.transparent);
            window.setStatusBarColor(statuscolor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_week_progress);
        // The database is opened before any method that queries it runs.
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        ButterKnife.bind(this);
        // Extras land in static fields; getStringExtra returns null for any extra that is absent.
        if (getIntent() != null) {
            weekProgramId = getIntent().getStringExtra("EnterWeekId");
            startTime = getIntent().getStringExtra("StartTime");
            endTime = getIntent().getStringExtra("EndTime");
        }
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        dateformat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        Date todayDate = new Date();
        // selectedDate starts as today in GMT+08, and initViews derives monthPrefix and weekRange
        // from it.
        selectedDate = dateformat.format(todayDate);

        displayYear = currentYear;
        displayMonth = currentMonth;

        // Order matters: initViews needs selectedDate and the database, loadWeekData must fill
        // allPlans before refreshItems filters it, and initRecyclerView then attaches the already
        // filled displayPlans, so no first notify is needed.
        initViews();
        showWeekPager();
        loadWeekData();
        refreshItems();
        initRecyclerView();
        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the super call with the matching begin and end
        // instrumentation calls, passing the class name on begin.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }


}
