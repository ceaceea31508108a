/*
 * Shows one month of a week program as a calendar grid. loadPrograms reads the current week
 * program's planned training and HIIT entries, plus its completed history, from SQLite into
 * PlanItem objects. setupGridView then hands those items, the month's days and the collected
 * weekday strings to CalendarGridAdapter. Loading is lazy: onCreateView runs it only when the
 * static tabMode equals 101 and the fragment is visible, and setUserVisibleHint runs it again
 * whenever the fragment becomes visible after its view exists. Day taps go to the host activity,
 * which onAttach requires to implement OnDateClickListener and, in multiple-choice mode,
 * OnDateCancelListener.
 */
package com.obrevio.android.onemore.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.WeekProgressActivity;
import com.obrevio.android.onemore.Adapter.CalendarGridAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.View.LazyFragmentPagerAdapter;
import com.obrevio.android.onemore.model.EditorState;
import com.obrevio.android.onemore.model.PlanItem;
import com.obrevio.android.onemore.util.CalendarDataUtil;
import com.obrevio.android.onemore.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WeekCalendarViewFragment extends Fragment implements
        LazyFragmentPagerAdapter.Cacheable {
    /**
     * Static, so every instance shares it: each newInstance call overwrites it, and onCreateView
     * reads whatever value the latest call left.
     */
    private static int tabMode;
    private View rootView;
    private GridView gridView;
    private int year;
    private int month;
    private SQLiteDatabase database;
    /**
     * Set in onAttach from the host activity; the grid's click handler calls it for every tapped
     * day.
     */
    private OnDateClickListener dateClickListener;
    private CalendarGridAdapter calendarAdapter;
    /**
     * Filled by setupGridView; the click handler indexes into it by grid position when it moves
     * the selection.
     */
    private List<EditorState> calendarDays;
    /**
     * Rebuilt by loadPrograms: cleared first, then filled with planned items (completed false)
     * followed by history items (completed true).
     */
    private List<PlanItem> programList = new ArrayList<>();
    /**
     * Receives every '-'-separated piece of each loaded program's xingqi value; for example 'a-b'
     * adds 'a' and 'b'. loadPrograms only appends to it.
     */
    private List<String> weekDayNames = new ArrayList<>();
    private boolean singleChoice;
    private OnDateCancelListener dateCancelListener;
    /**
     * Becomes true in onCreateView; setUserVisibleHint checks it so it does not load data into a
     * gridView that has not been inflated.
     */
    private boolean viewCreated = false;

    /**
     * Implemented by the host activity; receives the EditorState of the day tapped in the grid.
     */
    public interface OnDateClickListener {
        void onDateClick(EditorState selectedDate);
    }

    /**
     * Declares no methods; onAttach only requires the host activity to implement it when multiple
     * choice is enabled.
     */
    public interface OnDateCancelListener {

    }

    public WeekCalendarViewFragment() {
    }

    /**
     * Static factory method to create a new instance of this fragment
     *
     * @param year                The desired year to display
     * @param month               The desired month to display
     * @param singleChoiceEnabled True will set GridView choice mode to single item click, false will enable multiple choice mode
     *                            When enabling multiple choice mode, caller must implement the {@link OnDateCancelListener} interface
     *                            to handle unselected dates after the user has clicked.
     * @return a new instance of the {@link WeekCalendarViewFragment}
     */
    public static Fragment newInstance(int year, int month,
                                       boolean singleChoiceEnabled, int Tabmode) {

        // tabMode goes into the static field rather than the Bundle, so it is not part of the
        // fragment's arguments and applies to all instances.
        tabMode = Tabmode;
        Fragment fragment = new WeekCalendarViewFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putBoolean("choice_mode_single", singleChoiceEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Either cast throws ClassCastException if the activity lacks the interface; the catch
        // rethrows it with a message naming both interfaces.
        try {
            dateClickListener = (OnDateClickListener) activity;
            // This will only exist if the choice mode is set to multiple
            // which means the Activity must handle unselected dates
            if (getArguments() == null || !getArguments().getBoolean("choice_mode_single", false)) {
                dateCancelListener = (OnDateCancelListener) activity;
            }
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + "must implement OnDateClickListener or OnDateCancelListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, year and month stay 0 and singleChoice stays false.
        if (getArguments() != null) {
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
            singleChoice = getArguments().getBoolean("choice_mode_single", false);
        }
        // The database is opened once here and used by every query in loadPrograms.
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(getContext());
        database = sqLiteHelper.getWritableDatabase();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String currentEndTime = dateFormat.format(new Date());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_calendar_week, container,
                false);
        gridView = (GridView) rootView.findViewById(R.id.calendar_grid);

        viewCreated = true;
        // Covers a fragment that is already visible when its view is built; a fragment that
        // becomes visible later is loaded by setUserVisibleHint instead, which does not check
        // tabMode.
        if (tabMode == 101 && getUserVisibleHint()) {
            initData();
            loadPrograms();
            setupGridView();
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the root view from its parent if it is still attached.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, so viewCreated holds off loading
        // until gridView exists. Each later switch to visible reloads the programs and builds a
        // new adapter.
        if (viewCreated && isVisibleToUser) {
            initData();
            loadPrograms();
            setupGridView();
        }
    }

    private void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Collects every PlanItem for the week program whose id is in
     * WeekProgressActivity.weekProgramId, running four query groups in order. First come the
     * planned training and HIIT programs listed on the weekprogram row, with completed false and
     * createDate taken from the program. Then come the history and hiithistory rows for this week
     * program, with completed true and createDate taken from the history row. A program can
     * therefore appear once as planned and again for each completed record.
     */
    private void loadPrograms() {
        programList.clear();
        // 先检索 weekprogram
        String weekProgramId = WeekProgressActivity.weekProgramId;
        String weekSelection = "select trainprogramid,hiitid from weekprogram where onlyoneid=?";
        String[] weekSelectionArgs = new String[]{weekProgramId};
        Cursor weekCursor = database.rawQuery(weekSelection, weekSelectionArgs);
        // Each weekprogram row stores its training and HIIT ids as '&'-joined strings. For
        // example, 'a&b' becomes the list [a, b], and an empty or null column gives an empty list.
        if (weekCursor != null && weekCursor.getCount() > 0) {
            while (weekCursor.moveToNext()) {
                String trainProgramId = weekCursor.getString(0);
                String hiitId = weekCursor.getString(1);
                //把他们转成list
                List<String> trainProgramIdlist = new ArrayList<>();
                if (trainProgramId != null && trainProgramId.length() > 0) {
                    String str[] = trainProgramId.split("&");
                    trainProgramIdlist = Arrays.asList(str);
                }
                List<String> hiitIdlist = new ArrayList<>();
                if (hiitId != null && hiitId.length() > 0) {
                    String hiitstr[] = hiitId.split("&");
                    hiitIdlist = Arrays.asList(hiitstr);
                }
                if (trainProgramIdlist != null && trainProgramIdlist.size() > 0) {
                    //检索 训练
                    for (int i = 0; i < trainProgramIdlist.size(); i++) {
                        // Each id is looked up separately; an id with no matching trainprogram row
                        // adds nothing.
                        String trainSelection = "select onlyoneid,createtime,name,xingqi,sportitemid from trainprogram where onlyoneid=?";
                        String[] trainSelectionArgs = new String[]{trainProgramIdlist.get(i)};
                        Cursor trainCursor = database.rawQuery(trainSelection, trainSelectionArgs);
                        if (trainCursor != null && trainCursor.getCount() > 0) {
                            while (trainCursor.moveToNext()) {
                                String id = trainCursor.getString(0);
                                String createTime = trainCursor.getString(1);
                                // createDate keeps the text before the first 'T' of createtime,
                                // dropping the time part.
                                String[] split = createTime.split("T");
                                String createDate = split[0];
                                String name = trainCursor.getString(2);
                                String xingqi = trainCursor.getString(3);
                                String itemIdString = trainCursor.getString(4);
                                // itemCount is the number of '&'-separated entries; for example
                                // '3&7&9' gives 3.
                                String[] itemidSpilt = itemIdString.split("&");
                                List<String> itemIdStringList = Arrays.asList(itemidSpilt);
                                PlanItem planItem = new PlanItem();
                                planItem.setId(id);
                                planItem.setType("TRAIN");
                                planItem.setCreateDate(createDate);
                                planItem.setName(name);
                                planItem.setXingqi(xingqi);
                                planItem.setItemCount(itemIdStringList.size());
                                planItem.setCompleted(false);
                                // Weekday strings are split on '-' and collected for the adapter;
                                // a null xingqi contributes nothing.
                                String[] split1;
                                if (xingqi != null) {
                                    split1 = xingqi.split("-");
                                    weekDayNames.addAll(Arrays.asList(split1));
                                }
                                programList.add(planItem);
                            }
                        }
                        // Each inner cursor is closed right after its id is processed, so cursors
                        // do not stay open across the loop.
                        if (trainCursor != null) {
                            trainCursor.close();
                        }
                    }
                }
                if (hiitIdlist != null && hiitIdlist.size() > 0) {
                    //检索 hiit
                    for (int i = 0; i < hiitIdlist.size(); i++) {
                        // Same mapping as the training loop, but it reads the hiit table and tags
                        // the items as HIIT.
                        String hiitSelection = "select onlyoneid,createtime,name,xingqi,hiititemid from hiit where onlyoneid=?";
                        String[] hiitSelectionArgs = new String[]{hiitIdlist.get(i)};
                        Cursor hiitCursor = database.rawQuery(hiitSelection, hiitSelectionArgs);
                        if (hiitCursor != null && hiitCursor.getCount() > 0) {
                            while (hiitCursor.moveToNext()) {
                                String id = hiitCursor.getString(0);
                                String createTime = hiitCursor.getString(1);
                                String[] split = createTime.split("T");
                                String createDate = split[0];
                                String name = hiitCursor.getString(2);
                                String xingqi = hiitCursor.getString(3);
                                String itemIdString = hiitCursor.getString(4);
                                String[] itemidSpilt = itemIdString.split("&");
                                List<String> itemIdStringList = Arrays.asList(itemidSpilt);
                                PlanItem planItem = new PlanItem();
                                planItem.setId(id);
                                planItem.setType("HIIT");
                                planItem.setCreateDate(createDate);
                                planItem.setName(name);
                                planItem.setXingqi(xingqi);
                                planItem.setItemCount(itemIdStringList.size());
                                planItem.setCompleted(false);
                                String[] split1;
                                if (xingqi != null) {
                                    split1 = xingqi.split("-");
                                    weekDayNames.addAll(Arrays.asList(split1));
                                }
                                programList.add(planItem);
                            }
                        }
                        if (hiitCursor != null) {
                            hiitCursor.close();
                        }
                    }
                }

            }
        }
        if (weekCursor != null) {
            weekCursor.close();
        }
        //再检索 weekprogram的年月日和id
        String selectionhistory = "select createtime,programid from history where weekprogramid=?";
        // Completed training sessions: each history row names a trainprogram by programid. The
        // resulting item takes its date from the history row's createtime, not from the program's.
        String[] selectionArgshistory = new String[]{weekProgramId};
        Cursor cursorhistory = database.rawQuery(selectionhistory, selectionArgshistory);
        if (cursorhistory != null && cursorhistory.getCount() > 0) {

            while (cursorhistory.moveToNext()) {

                String createTime = cursorhistory.getString(0);
                String[] split = createTime.split("T");
                String createDate = split[0];
                String trainId = cursorhistory.getString(1);
                String selectiontraintrain = "select onlyoneid,name,xingqi,sportitemid from trainprogram where onlyoneid=?";
                String[] selectionArgstraintrain = new String[]{trainId};
                Cursor cursortraintrain = database.rawQuery(selectiontraintrain, selectionArgstraintrain);
                if (cursortraintrain != null && cursortraintrain.getCount() > 0) {

                    while (cursortraintrain.moveToNext()) {

                        String id = cursortraintrain.getString(0);
                        String name = cursortraintrain.getString(1);
                        String xingqi = cursortraintrain.getString(2);
                        String itemIdString = cursortraintrain.getString(3);
                        String[] itemidSpilt = itemIdString.split("&");
                        List<String> itemIdStringList = Arrays.asList(itemidSpilt);
                        PlanItem planItem = new PlanItem();
                        planItem.setId(id);
                        planItem.setType("TRAIN");
                        planItem.setCreateDate(createDate);
                        planItem.setName(name);
                        planItem.setXingqi(xingqi);
                        planItem.setItemCount(itemIdStringList.size());
                        // Marked completed, unlike the planned items built from the weekprogram
                        // row.
                        planItem.setCompleted(true);
                        String[] split1;
                        if (xingqi != null) {
                            split1 = xingqi.split("-");
                            weekDayNames.addAll(Arrays.asList(split1));
                        }
                        programList.add(planItem);

                    }
                }
                if (cursortraintrain != null) {
                    cursortraintrain.close();
                }
            }
        }
        if (cursorhistory != null) {
            cursorhistory.close();
        }
        //检索 hiit
        String hiitSelection = "select createtime,hiitid from hiithistory where weekprogramid=?";
        // Completed HIIT sessions, mapped the same way as the training history above but read from
        // hiithistory and the hiit table.
        String[] hiitSelectionArgs = new String[]{weekProgramId};
        Cursor hiitCursor = database.rawQuery(hiitSelection, hiitSelectionArgs);
        if (hiitCursor != null && hiitCursor.getCount() > 0) {
            while (hiitCursor.moveToNext()) {
                String createTime = hiitCursor.getString(0);
                String[] split = createTime.split("T");
                String createDate = split[0];
                String hiitId = hiitCursor.getString(1);
                String hiitselectionOne = "select onlyoneid,name,xingqi,hiititemid from hiit where onlyoneid=?";
                String[] planCursorSelectionArgs = new String[]{hiitId};
                Cursor hiitcuior = database.rawQuery(hiitselectionOne, planCursorSelectionArgs);
                if (hiitcuior != null && hiitcuior.getCount() > 0) {
                    while (hiitcuior.moveToNext()) {
                        String id = hiitcuior.getString(0);
                        String name = hiitcuior.getString(1);
                        String xingqi = hiitcuior.getString(2);
                        String itemIdString = hiitcuior.getString(3);
                        String[] itemidSpilt = itemIdString.split("&");
                        List<String> itemIdStringList = Arrays.asList(itemidSpilt);
                        PlanItem planItem = new PlanItem();
                        planItem.setId(id);
                        planItem.setType("HIIT");
                        planItem.setCreateDate(createDate);
                        planItem.setName(name);
                        planItem.setXingqi(xingqi);
                        planItem.setItemCount(itemIdStringList.size());
                        planItem.setCompleted(true);
                        String[] split1;
                        if (xingqi != null) {
                            split1 = xingqi.split("-");
                            weekDayNames.addAll(Arrays.asList(split1));
                        }
                        programList.add(planItem);
                    }
                }
                if (hiitcuior != null) {
                    hiitcuior.close();
                }
            }
        }
        if (hiitCursor != null) {
            hiitCursor.close();
        }
        for (int i = 0; i < programList.size(); i++) {
            programList.get(i).getCreateDate();
            programList.get(i).getId();
            programList.get(i).getName();
            programList.get(i).isCompleted();
        }

    }

    /**
     * 进行GridView设定
     *
     * @return void
     */
    private void setupGridView() {
        // Builds the days for the year and month read in onCreate.
        calendarDays = CalendarDataUtil.buildMonthDays(year, month);

        // Preselects today. The day is formatted as year-month-day with no zero padding, so month
        // 3 and day 4 appear as '3' and '4'. It matches only if DateUtil.getDateString returns the
        // same form.
        for (int i = 0; i < calendarDays.size(); i++) {
            String todyString = DateUtil.getDateString();
            String s = calendarDays.get(i).getDate().year + "-" + calendarDays.get(i).getDate().month + "-" + calendarDays.get(i).getDate().day;
            if (todyString.equals(s)) {
                calendarDays.get(i).setSelected(true);
            } else {
                calendarDays.get(i).setSelected(false);
            }
        }

        // The adapter receives the same list objects this fragment holds, so the selection changes
        // made in the click handler reach it through notifyDataSetChanged.
        calendarAdapter = new CalendarGridAdapter(getActivity(), calendarDays, programList, weekDayNames);
        gridView.setAdapter(calendarAdapter);
        // Without arguments singleChoice is false, so the grid then uses multiple choice.
        if (singleChoice) {
            gridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        } else {
            gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        }


        // A transparent selector stops the grid drawing its own highlight; selection is tracked in
        // the EditorState flags instead.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int dayMonthIndex, long row) {

                // Looks up the tapped day in the adapter's list and reports it to the host before
                // moving the selection.
                CalendarGridAdapter adapter = (CalendarGridAdapter) gridView
                        .getAdapter();
                EditorState date = adapter.getDays().get(
                        dayMonthIndex);
                int year = date.getDate().year;

                int month = date.getDate().month;

                int day = date.getDate().day;

                dateClickListener.onDateClick(date);

                // Exactly one day ends up selected: the tapped index is set and every other day is
                // cleared, replacing today's preselection.
                for (int i = 0; i < calendarDays.size(); i++) {
                    if (i == dayMonthIndex) {
                        calendarDays.get(i).setSelected(true);
                    } else {
                        calendarDays.get(i).setSelected(false);
                    }

                }

                calendarAdapter.notifyDataSetChanged();
            }
        });
        // Posted so it runs after the grid has laid out its children; before layout, getChildAt
        // returns null.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                CalendarGridAdapter arrayAdapter = (CalendarGridAdapter) gridView.getAdapter();
                List<EditorState> days = arrayAdapter.getDays();
                int iLen = days.size();
                for (int i = 0; i < iLen; i++) {
                    // For today's cell, if it has a child view and is marked selected, its checked
                    // state in the grid is cleared. The selection then rests on the EditorState
                    // flag alone.
                    if (days.get(i).getDate().day == DateUtil.getDayOfMonth() && days.get(i).getDate().month == DateUtil.getMonthOfYear() && days.get(i).getDate().year == DateUtil.getYearNow()) {
                        if (gridView.getChildAt(i) != null) {
                            if (days.get(i).isSelected()) {
                                gridView.setItemChecked(i, false);
                            }

                        }
                    }
                }
            }
        });
    }
}
