/*
 * Shows how much training time the user logged for one training type as a histogram over a week, a
 * month or a year. Every refresh goes through a message posted to `handler`. Message 0 also
 * updates the type label, and both message kinds run `loadRecords` and then `fillPeriodRecords`.
 * `loadRecords` reads completed sessions from the `history` and/or `hiithistory` tables, sums them
 * per date and keeps those inside the selected period in `periodRecords`. `fillPeriodRecords` then
 * pads the missing days or months with zero entries, sorts them and hands them to the chart. The
 * period state (`selectPosition`, `weekStartDate`/`weekEndDate`, `monthDate`, `yearValue`) is set
 * to today in `setupListeners` and can be changed later by the `AppRegistry` callbacks, which post
 * message 1.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.Activity.TotalTrainingTimeActivity;
import com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.HistogramTimeView;
import com.obrevio.android.onemore.model.TimeRecord;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@Instrumented
public class TrainingTimeFragment extends Fragment {



    /**
     * ButterKnife fills these view fields in `onCreateView`; `unbinder.unbind()` in `onDestroy`
     * releases them again.
     */
    @BindView(R.id.train_time_relativeLayout)
    public RelativeLayout trainTimeRelativeLayout;
    @BindView(R.id.train_time_type)
    public TextView trainTimeTextView;

    @BindView(R.id.time_text)
    public TextView timeText;
    @BindView(R.id.overall_time_linearLayout)
    public RelativeLayout overallTimeLinearLayout;
    @BindView(R.id.histogram_time)
    public HistogramTimeView histogramTimeView;

    /**
     * Inflated layout returned from `onCreateView` and used as the ButterKnife binding root.
     */
    public View rootView = null;
    /**
     * One-letter code (T, C, A, H or S) that picks the label text; it is read from preferences at
     * creation and replaced by the export callback.
     */
    private String trainTimeType;

    private Unbinder unbinder;
    private String currentDate;
    /**
     * Static, so it is shared by every instance of this fragment; each `onCreateView` reassigns it
     * from `SQLiteHelper`.
     */
    private static SQLiteDatabase database;
    /**
     * Completed sessions of the chosen type, reduced by `loadRecords` to one entry per date with
     * durations summed.
     */
    private List<TimeRecord> records = new ArrayList<>();
    /**
     * Copies of the `records` entries that fall in the selected week, month or year, later padded
     * with zero entries; this list is what the histogram draws and what click positions index
     * into.
     */
    private List<TimeRecord> periodRecords = new ArrayList<>();
    /**
     * Today's year, month and day, parsed from `MethodCollectionUtil.getCurrentDate()` in
     * `setupListeners` and used to build the current week range.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    //年
    private int yearValue;
    //月
    private String monthDate;
    //周
    private String weekStartDate;
    /**
     * Week bounds split from the comma-separated result of `getCurrentWeekDate`, or set by the
     * failure callback; `loadRecords` filters against both ends.
     */
    private String weekEndDate;
    /**
     * Holds each matched row's duration in query order, before any per-date merging; `loadRecords`
     * clears it on every call.
     */
    private List<Integer> durations = new ArrayList<>();
    /**
     * Created fresh on each tap of the type row.
     */
    private ChooseTrainTimeTypesDialog trainTimeTypesDialog;
    /**
     * Only the latest tip popup is kept here, so a new chart click can dismiss the previous one
     * first.
     */
    private PopupWindow tipPopupWindow;

    //当前选中模式  0：周；1：月；2：年
    private int selectPosition = 0;

    /**
     * The constructor without a Looper binds to the creating thread's looper, so posted refreshes
     * run there after the current call returns.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 means the type may have changed, so the label is refreshed too; 1 means only the
            // data or period changed.
            switch (msg.what){
                case 0:
                    updateTrainTimeLabel();
                    loadRecords();
                    fillPeriodRecords();
                    break;
                case 1:
                    loadRecords();
                    fillPeriodRecords();
                    break;
            }
        }
    };

    /**
     * Runs after `loadRecords`, which has already filtered and merged `periodRecords`. It adds
     * zero-duration entries for every day or month that has none, sorts, tags weekdays, and hands
     * the list to the chart. Example: a week with sessions on two days ends with 7 entries, 5 of
     * them padded.
     */
    private void fillPeriodRecords(){
        // `getString` needs the fragment to be attached, so the heading is reset only while
        // `isAdded()`.
        if (isAdded()){
            timeText.setText(getString(R.string.time_records));
        }
        //将当前周、月、年没有数据的补全为0的方法
        List<String> allDate = new ArrayList<>();
        // In week mode the dates come from `getWeekDays(weekStartDate)`; a `ParseException` leaves
        // `allDate` empty, so nothing is padded.
        if (selectPosition == 0){ //week
            try {
                allDate = MethodCollectionUtil.getWeekDays(weekStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Linear search per candidate date with exact string equality; with at most 7
            // candidates the quadratic cost stays small.
            int sizeOne = allDate.size();
            if (sizeOne > 0){
                for (int i = 0; i < sizeOne; i++){
                    String oneData = allDate.get(i);
                    boolean isHave = false;
                    if (periodRecords.size() > 0){
                        for (int j = 0; j < periodRecords.size(); j++){
                            if (periodRecords.get(j).getDate().equals(oneData)){
                                isHave = true;
                                break;
                            }
                        }
                    }
                    if (!isHave){
                        TimeRecord record = new TimeRecord();
                        record.setDuration(0);
                        record.setDate(oneData);
                        // Padded entries get the same "no" state that `loadRecords` gives real
                        // ones, so the chart cannot tell them apart except by duration.
                        record.setState("no");
                        periodRecords.add(record);
                    }
                }
            }
        }else if (selectPosition == 1){ //month
            if (periodRecords.size() > 0){
                // The month to pad is taken from the first record's yyyy-MM prefix. With no
                // records it falls back to monthDate.
                allDate = MethodCollectionUtil.getAllMonthDays(periodRecords.get(0).getDate().substring(0,7));
            }else {
                //本月全部日期
                allDate = MethodCollectionUtil.getAllMonthDays(monthDate);
            }
            // Same padding as the week branch, but over every day of the chosen month.
            int sizeTwo = allDate.size();
            if (sizeTwo > 0){
                for (int i = 0; i < sizeTwo; i++){
                    String oneData = allDate.get(i);
                    boolean isHave = false;
                    if (periodRecords.size() > 0){
                        for (int j = 0; j < periodRecords.size(); j++){
                            if (periodRecords.get(j).getDate().equals(oneData)){
                                isHave = true;
                                break;
                            }
                        }
                    }
                    if (!isHave){
                        TimeRecord record = new TimeRecord();
                        record.setDuration(0);
                        record.setDate(oneData);
                        record.setState("no");
                        periodRecords.add(record);
                    }
                }
            }
        }else { //year
            //本年全部月份
            allDate = MethodCollectionUtil.getTwelveMon(yearValue);
            int sizeThree = allDate.size();
            if (sizeThree > 0){
                for (int i = 0; i < sizeThree; i++){
                    String oneData = allDate.get(i);
                    boolean isHave = false;
                    if (periodRecords.size() > 0){
                        for (int j = 0; j < periodRecords.size(); j++){
                            // `contains` is used instead of `equals`, so a month counts as present
                            // when its text appears anywhere in a record's longer date string.
                            if (periodRecords.get(j).getDate().contains(oneData)){
                                isHave = true;
                                break;
                            }
                        }
                    }
                    if (!isHave){
                        TimeRecord record = new TimeRecord();
                        record.setDuration(0);
                        record.setDate(oneData);
                        record.setState("no");
                        periodRecords.add(record);
                    }
                }
            }


        }
        //数据排序
        Comparator<TimeRecord> comparator = new Comparator<TimeRecord>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(TimeRecord o1, TimeRecord o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        };
        Collections.sort(periodRecords, comparator);
        //给数据对应周几
        for (int i = 0; i< periodRecords.size(); i++){
            if (selectPosition != 2){
                periodRecords.get(i).setWeek(MethodCollectionUtil.getWeek(periodRecords.get(i).getDate()));
            }

        }
        // The view field is null when the binding is gone, so the chart update is skipped then.
        if (null != histogramTimeView){
            // The static selection marker on the chart is reset to 0 before new data is set.
            HistogramTimeView.hasSelection = 0;
            histogramTimeView.setNum(periodRecords.size());
            histogramTimeView.setData(periodRecords,selectPosition);
            histogramTimeView.setxTitleString(periodRecords);
            //给直方图表设置监听事件
            histogramTimeView.setOnChartClickListener(new HistogramTimeView.OnChartClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onChartClick(int position, float x, float y, String calories) {
                    // Builds a new popup on each click, showing the chart's value text with "h"
                    // appended.
                    View contentView = View.inflate(getActivity(), R.layout.text_view_popwindown, null);
                    TextView textView = (TextView) contentView.findViewById(R.id.message_text_view);
                    String s = calories+"h";
                    textView.setText(s);
                    // Dismisses any earlier tip so at most one is on screen.
                    if (null != tipPopupWindow){
                        tipPopupWindow.dismiss();
                    }
                    textView.setGravity(Gravity.CENTER);
                    tipPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    tipPopupWindow.setTouchable(true);
                    // Centres the text on the tap: with x = 200 and a text width of 40, xoff =
                    // 180.
                    int xoff = (int) (x - textView.getPaint( ).measureText(s) / 2.0f);
                    // `showAsDropDown` anchors below the chart's bottom-left. Subtracting the
                    // chart height moves the popup to the chart's top, adding y moves it to the
                    // tap, and -75 lifts it above. Example: height 600 and y = 300 give -375.
                    tipPopupWindow.showAsDropDown(histogramTimeView,xoff, (int)(- histogramTimeView.getHeight() + y - 75));
                    tipPopupWindow.setBackgroundDrawable(getResources( ).getDrawable(R.drawable.bg_popwindow_corners_background));
                    //3秒后关闭
                    final PopupWindow shownPopup = tipPopupWindow;
                    Handler hr=new Handler();
                    hr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shownPopup.dismiss();
                        }
                    }, 3000);

                    String dateStr = "";
                    // Month is the second dash-separated field, e.g. "2023-03-05" gives 3.
                    int monthValue = Integer.parseInt(periodRecords.get(position - 1).getDate().split("-")[1]);
                    if (selectPosition != 2){
                        // For "2023-03-05" the day value is 5, so the label reads the localised
                        // form of "3 month 5 day" followed by the weekday name.
                        int dayValue = Integer.parseInt(periodRecords.get(position - 1).getDate().split("-")[2]);
                        // A month-day label followed by a full-width comma and the record's weekday;
                        // year mode shows only the month.
                        dateStr = monthValue+getContext().getString(R.string.month)+dayValue+getContext().getString(R.string.day)+"\uff0c"+MethodCollectionUtil.getWeek(periodRecords.get(position - 1).getDate());
                    }else {
                        dateStr = monthValue+getContext().getString(R.string.month);
                    }
                    // Replaces the `time_records` heading set at the top of `fillPeriodRecords`
                    // until the next refresh.
                    timeText.setText(dateStr);
                }
            });
        }

    }


    /**
     * Maps the type code to a localised label; a code other than the five handled leaves the label
     * text unchanged. It only runs while attached, because it uses `getContext()`.
     */
    private void updateTrainTimeLabel(){
        if (isAdded()){
            if (trainTimeType.equals("T")){
                trainTimeTextView.setText(getContext().getResources().getString(R.string.hIIT));
            }else if (trainTimeType.equals("C")){
                trainTimeTextView.setText(getContext().getResources().getString(R.string.OverOne));
            }else if (trainTimeType.equals("A")){
                trainTimeTextView.setText(getContext().getResources().getString(R.string.yoga));
            }else if (trainTimeType.equals("H")){
                trainTimeTextView.setText(getContext().getResources().getString(R.string.HIT));
            }else if (trainTimeType.equals("S")){
                trainTimeTextView.setText(getContext().getResources().getString(R.string.StrengthOne));
            }
        }

    }


    /**
     * Order matters: bind views, open the database, read the type, then `setupListeners` (which
     * also sets the period dates) before the first refresh message is handled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainingTimeFragment");
        rootView = inflater.inflate(R.layout.fragment_training_time, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Assigns the shared static handle that `loadRecords` queries.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        trainTimeType = UserPreferences.getUserTrainTimeTypes();
        setupListeners();
        // Posted rather than called directly, so the first load runs on a later pass of the
        // handler's looper.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
        // Registers the callbacks through which other screens trigger reloads or change the type
        // and period.
        registerCallbacks();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainingTimeFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here releases the ButterKnife bindings; further view access is unsafe after
        // this point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainingTimeFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainingTimeFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainingTimeFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TrainingTimeFragment");
    }

    /**
     * Besides wiring two click listeners, this initialises the period state (current week, month
     * and year) that every later load depends on.
     */
    private void setupListeners(){
        trainTimeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainTimeTypesDialog = new ChooseTrainTimeTypesDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    // The dialog receives "External" under "EnterWay" in its arguments bundle.
                    bundle.putString("EnterWay","External");
                    trainTimeTypesDialog.setArguments(bundle);
                    trainTimeTypesDialog.show(getChildFragmentManager(), "ChooseTrainTimeTypesDialog");
                }
            }
        });
        overallTimeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current mode and period bounds so the detail screen opens on the same
                // period.
                Intent intent = new Intent(getActivity(), TotalTrainingTimeActivity.class);
                intent.putExtra("SelectPosition", selectPosition);
                intent.putExtra("ShowWeekDate", weekStartDate);
                intent.putExtra("ShowWeekEndDate", weekEndDate);
                intent.putExtra("ShowMonDate", monthDate);
                intent.putExtra("ShowYearDate", yearValue);
                startActivity(intent);
            }
        });
        // The code assumes the date text is dash-separated with at least three fields and at least
        // 7 characters, as the `split` and `substring` calls require.
        currentDate = MethodCollectionUtil.getCurrentDate();
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        currentDay = Integer.parseInt(currentDate.split("-")[2]);
        //初始化月value
        monthDate = currentDate.substring(0,7);

        //初始化年value
        yearValue = currentYear;

        //一周的开始和结束日期
        Date date = new Date(currentYear - 1900, currentMonth -1, currentDay);
        String currentTime = MethodCollectionUtil.getCurrentWeekDate(date);
        // `getCurrentWeekDate` returns "start,end", split on the comma into the two bounds.
        weekStartDate = currentTime.split(",")[0];
        weekEndDate = currentTime.split(",")[1];

    }

    /**
     * Rebuilds `records` from the database for the type stored in preferences, sums durations per
     * date, then copies the entries inside the selected period into `periodRecords` and sums again
     * (per date, or per month in year mode). It must run before `fillPeriodRecords`, which works
     * on the list left here.
     */
    @SuppressLint("SetTextI18n")
    private void loadRecords(){
        records.clear();
        durations.clear();
        Cursor cursorHistory = null;
        Cursor cursorHiit = null;

        // Reads the type from preferences again instead of using the `trainTimeType` field.
        String trainTimeTypes = UserPreferences.getUserTrainTimeTypes();
        if (trainTimeTypes.equals("T")){
            // Type T combines completed rows from both tables with no filter on their type column.
            String sql = "select alltime,createtime from history where isdo = ? order by createtime";
            String sql1 = "select alltime,createtime from hiithistory where isdo = ? order by createtime";
            // When `database` is non-null the `instanceof` test holds, so queries go through the
            // APMS instrumentation wrapper.
            cursorHistory = database instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(database, sql, new String[]{"yes"})
                    : database.rawQuery(sql, new String[]{"yes"});
            if (cursorHistory != null && cursorHistory.getCount() > 0){
                while (cursorHistory.moveToNext()){
                    durations.add(cursorHistory.getInt(0));
                    TimeRecord oneRecord = new TimeRecord();
                    oneRecord.setDuration(cursorHistory.getInt(0));
                    // Keeps only the part before "T", e.g. "2023-03-05T08:30:00" becomes
                    // "2023-03-05".
                    oneRecord.setDate(cursorHistory.getString(1).split("T")[0]);
                    records.add(oneRecord);
                }
            }
            cursorHiit = database instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(database, sql1, new String[]{"yes"})
                    : database.rawQuery(sql1, new String[]{"yes"});
            if (cursorHiit != null && cursorHiit.getCount() >0){
                while (cursorHiit.moveToNext()){
                    durations.add(cursorHiit.getInt(0));
                    TimeRecord oneRecord = new TimeRecord();
                    oneRecord.setDuration(cursorHiit.getInt(0));
                    oneRecord.setDate(cursorHiit.getString(1).split("T")[0]);
                    records.add(oneRecord);
                }
            }
            // Both cursors are closed only after both loops have finished reading.
            if (cursorHistory != null) {
                cursorHistory.close();
            }
            if (cursorHiit != null){
                cursorHiit.close();
            }

        }else if (trainTimeTypes.equals("C")){
            // Type C keeps `history` rows whose type column is null, "0" or empty.
            String sql = "select alltime,createtime,type from history where isdo = ? order by createtime";
            cursorHistory = database instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(database, sql, new String[]{"yes"})
                    : database.rawQuery(sql, new String[]{"yes"});
            if (cursorHistory != null && cursorHistory.getCount() > 0){
                while (cursorHistory.moveToNext()){
                    //历史-Overone
                    String typeOver = cursorHistory.getString(2);
                    if (typeOver == null || typeOver.equals("0") || typeOver.equals("")){
                        durations.add(cursorHistory.getInt(0));
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(cursorHistory.getInt(0));
                        oneRecord.setDate(cursorHistory.getString(1).split("T")[0]);
                        records.add(oneRecord);
                    }
                }
            }
            if (cursorHistory != null) {
                cursorHistory.close();
            }
        }else if (trainTimeTypes.equals("A")){
            // Type A keeps `history` rows whose type is exactly "1".
            String sql1 = "select alltime,createtime,type from history where isdo = ? order by createtime";
            cursorHistory = database instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(database, sql1, new String[]{"yes"})
                    : database.rawQuery(sql1, new String[]{"yes"});
            if (cursorHistory != null && cursorHistory.getCount() > 0){
                while (cursorHistory.moveToNext()){
                    //历史-yoga
                    String typeYoga = cursorHistory.getString(2);
                    if (typeYoga != null && typeYoga.equals("1")){
                        durations.add(cursorHistory.getInt(0));
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(cursorHistory.getInt(0));
                        oneRecord.setDate(cursorHistory.getString(1).split("T")[0]);
                        records.add(oneRecord);
                    }
                }
            }
            if (cursorHistory != null) {
                cursorHistory.close();
            }
        }else if (trainTimeTypes.equals("H")){
            // Type H keeps `hiithistory` rows whose type is null, "0" or empty.
            String sql2 = "select alltime ,createtime,type from hiithistory where isdo = ? order by createtime";
            cursorHiit = database instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(database, sql2, new String[]{"yes"})
                    : database.rawQuery(sql2, new String[]{"yes"});
            if (cursorHiit != null && cursorHiit.getCount() > 0){
                while (cursorHiit.moveToNext()){
                    //HIT data
                    String typeHit = cursorHiit.getString(2);
                    if (typeHit == null || typeHit.equals("0") || typeHit.equals("")){
                        durations.add(cursorHiit.getInt(0));
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(cursorHiit.getInt(0));
                        oneRecord.setDate(cursorHiit.getString(1).split("T")[0]);
                        records.add(oneRecord);
                    }
                }
            }
            if (cursorHiit != null){
                cursorHiit.close();
            }
        }else if (trainTimeTypes.equals("S")){
            // Type S keeps `hiithistory` rows whose type is exactly "1".
            String sql3 = "select alltime ,createtime,type from hiithistory where isdo = ? order by createtime";
            cursorHiit = database instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(database, sql3, new String[]{"yes"})
                    : database.rawQuery(sql3, new String[]{"yes"});
            if (cursorHiit != null && cursorHiit.getCount() >0){
                while (cursorHiit.moveToNext()){
                    String typeStrength = cursorHiit.getString(2);
                    if (typeStrength != null && typeStrength.equals("1")){
                        durations.add(cursorHiit.getInt(0));
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(cursorHiit.getInt(0));
                        oneRecord.setDate(cursorHiit.getString(1).split("T")[0]);
                        records.add(oneRecord);
                    }
                }
            }
            if (cursorHiit != null){
                cursorHiit.close();
            }
        }

        //同一天的数据整合
        if (records.size() > 0){
            // Sums later duplicates of each date into the first one and removes them; `j--` stops
            // the entry that shifts into index j from being skipped. Example: three rows on
            // "2023-03-05" of 20, 30 and 10 become one entry of 60.
            for (int i = 0; i< records.size(); i++){
                for (int j = i+1; j< records.size(); j++){
                    if (records.get(i).getDate().equals(records.get(j).getDate())){
                        int duOne = records.get(i).getDuration();
                        int duTwo = records.get(j).getDuration();
                        records.get(i).setDuration(duOne + duTwo);
                        records.remove(j);
                        j--;
                    }
                }
            }
        }
        //当前选中周、月、年的数据
        periodRecords.clear();
        // Fresh `TimeRecord` copies are made, so later padding and merging do not touch `records`.
        int sizeRecord = records.size();
        if (sizeRecord > 0){
            if (selectPosition == 0){ //Week
                for (int i = 0; i < sizeRecord; i++){
                    // A record is dropped when either `getDateCompareSize(weekStartDate, date)` or
                    // `getDateCompareSize(date, weekEndDate)` returns 1; any other result keeps
                    // it.
                    int recordDayInt = MethodCollectionUtil.getDateCompareSize(weekStartDate,records.get(i).getDate());
                    int weekDayInt = MethodCollectionUtil.getDateCompareSize(records.get(i).getDate(),weekEndDate);
                    if (recordDayInt == 1 || weekDayInt == 1){
                        //不在这周
                    }else {
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(records.get(i).getDuration());
                        oneRecord.setDate(records.get(i).getDate());
                        oneRecord.setState("no");
                        periodRecords.add(oneRecord);
                    }
                }
            }else if (selectPosition == 1){ //Month
                for (int i = 0; i < sizeRecord; i++){
                    // Substring match on the year-month prefix, e.g. "2023-03" matches
                    // "2023-03-05".
                    boolean isThisMonth = records.get(i).getDate().contains(monthDate);
                    if (isThisMonth){
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(records.get(i).getDuration());
                        oneRecord.setDate(records.get(i).getDate());
                        oneRecord.setState("no");
                        periodRecords.add(oneRecord);
                    }
                }
            }else if (selectPosition == 2){ //Year
                for (int i = 0; i < sizeRecord; i++){
                    // Substring match on the year text, e.g. "2023" anywhere in the date.
                    boolean isThisYear = records.get(i).getDate().contains(yearValue+"");
                    if (isThisYear){
                        TimeRecord oneRecord = new TimeRecord();
                        oneRecord.setDuration(records.get(i).getDuration());
                        oneRecord.setDate(records.get(i).getDate());
                        oneRecord.setState("no");
                        periodRecords.add(oneRecord);
                    }
                }
            }
        }
        //周、月、年中同月/日的整合
        if (periodRecords.size() > 0){
            // Day modes merge equal dates; year mode merges by the first 7 characters, so each
            // month collapses into its first entry. Example: "2023-03-05" of 30 and "2023-03-12"
            // of 45 become "2023-03-05" with 75.
            for (int i = 0; i < periodRecords.size(); i++){
                for (int j = i+1; j < periodRecords.size(); j++){
                    String dateOne = periodRecords.get(i).getDate();
                    String dateTwo = periodRecords.get(j).getDate();
                    if (selectPosition != 2){
                        if (dateOne.equals(dateTwo)){
                            int duOne = periodRecords.get(i).getDuration();
                            int duTwo = periodRecords.get(j).getDuration();
                            periodRecords.get(i).setDuration(duOne + duTwo);
                            periodRecords.remove(j);
                            j--;
                        }
                    }else {
                        boolean isMonth = (dateOne.substring(0,7)).equals(dateTwo.substring(0,7));
                        if (isMonth){
                            int duOne = periodRecords.get(i).getDuration();
                            int duTwo = periodRecords.get(j).getDuration();
                            periodRecords.get(i).setDuration(duOne + duTwo);
                            periodRecords.remove(j);
                            j--;
                        }

                    }

                }
            }
        }



    }

    /**
     * Each callback only changes fields and posts a message, so the views are updated through
     * `handler` rather than inside the callback.
     */
    private void registerCallbacks(){
        AppRegistry.getInstance().setExportHandler(new AppRegistry.ExportHandler() {
            @Override
            public void invoke(String timeType) {
                // A new type needs message 0, so the label is refreshed along with the data.
                trainTimeType = timeType;
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setResumeAction(new AppRegistry.ResumeAction() {
            @Override
            public void invoke() {
                // Resume, pause and sync callbacks all just reload the current type and period.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setPauseAction(new AppRegistry.PauseAction() {
            @Override
            public void invoke() {

                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
        });

        AppRegistry.getInstance().setSyncAction(new AppRegistry.SyncAction() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setFailureHandler(new AppRegistry.FailureHandler() {
            @Override
            public void invoke(int select, String dateStr, String weekStr) {
                // Switches the mode and sets only that mode's bound; for mode 1 `dateStr` needs at
                // least 7 characters, and for other non-zero modes it must parse as an integer
                // year.
                selectPosition = select;
                if (selectPosition == 0){
                    weekStartDate = dateStr;
                    weekEndDate = weekStr;
                }else if (selectPosition == 1){
                    monthDate = dateStr.substring(0,7);
                }else {
                    yearValue = Integer.parseInt(dateStr);
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }
}
