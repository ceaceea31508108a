/*
 * Shows a user's training-time statistics for a chosen week, month or year, set against the period
 * just before it. loadRecords reads finished sessions from the history and hiithistory tables,
 * filtered by the training-time type in UserPreferences. It merges them per day, or per month on
 * the year tab, and sorts them into records. buildPeriodLists splits records into the shown period
 * and the comparison period, updateHistogram pads the shown period with zero bars and draws it,
 * and refreshSummary, posted through messageHandler, fills totals, best day and change ratios. A
 * tab or type change reruns all three in that order, while the arrows rerun only the last two.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Dialog.ChooseTrainTimeTypesDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.HistogramTimeView;
import com.obrevio.android.onemore.model.TimeRecord;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Activity that is itself the click listener for the two arrow buttons. The back button, the type
 * row, the tabs and the chart use anonymous listeners instead.
 */
@Instrumented
public class TotalTrainingTimeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Today's date from MethodCollectionUtil.getCurrentDate, split on '-' into year, month and
     * day. updateArrowVisibility compares it with the shown period to decide whether the right
     * arrow shows.
     */
    private String currentDate;
    /**
     * Bounds of the shown week on tab 0, split on '-' into year, month and day. The arrow handler
     * replaces both from one 'start,end' string, so they always move together.
     */
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Bounds of the week before weekStartDate. buildPeriodLists recomputes them on tab 0 and uses
     * them only to fill compareRecords.
     */
    private String previousStartDate;
    private String previousEndDate;
    /**
     * Shown month on tab 1, split on '-' into year and month. The arrow handler replaces it with
     * the result of getLastMonth or getNextMonth.
     */
    private String monthDate;
    /**
     * Shown year on tab 2. The arrows step it by one, and buildPeriodLists matches record dates
     * against it with contains.
     */
    private int yearValue;
    /**
     * Merged records inside the shown period. updateHistogram adds zero entries for missing days
     * or months, and the chart and its tap listener read this same list, so a bar position indexes
     * into it.
     */
    private List<TimeRecord> periodRecords = new ArrayList<>();
    /**
     * Merged records of the period before the shown one. Only their total is read, in
     * refreshSummary.
     */
    private List<TimeRecord> compareRecords = new ArrayList<>();

    /**
     * Divisors for the daily averages: 7 on the week tab, the day count of each month on tab 1,
     * and 12 on the year tab, which makes that average per month. buildPeriodLists sets them
     * before refreshSummary reads them.
     */
    private int periodDayCount = 0;
    private int compareDayCount = 0;

    /**
     * Popup last opened by a bar tap. A new tap dismisses it before opening another.
     */
    private PopupWindow tipPopupWindow;

    /**
     * Year part of currentDate. On tab 2 the right arrow hides once yearValue reaches it.
     */
    private int currentYear;
    /**
     * Captions for the three tabs, in the order of selectPosition values 0, 1 and 2.
     */
    private String[] tabTitles;

    /**
     * Selected tab: 0 is the week, 1 the month, 2 the year. It comes from the intent, changes in
     * the tab listener, and picks the branch in the loading, splitting, chart, label and arrow
     * methods.
     */
    private int selectPosition = 0;

    /**
     * Readable database opened in onCreate and closed in onDestroy. Every query in this activity
     * goes through it.
     */
    private SQLiteDatabase database;
    /**
     * Finished sessions after loadRecords has merged and sorted them. buildPeriodLists copies
     * entries out of it and does not change it.
     */
    private List<TimeRecord> records = new ArrayList<>();
    /**
     * Type code that drives the caption in updateTimeTypeLabel: T, C, A, H or S. onCreate sets it
     * from UserPreferences and the AppRegistry filter callback updates it. loadRecords reads the
     * preference again rather than this field.
     */
    private String trainTimeType;
    /**
     * Type chooser, created anew on each tap of the type row.
     */
    private ChooseTrainTimeTypesDialog trainTimeTypesDialog;

    /**
     * View fields filled by ButterKnife.bind in onCreate. They are null before that call, so
     * nothing that touches them may run earlier.
     */
    @BindView(R.id.back_to_pre_page_image)
    @SuppressLint("NonConstantResourceId")
    public ImageView backToPrePageImage;

    @BindView(R.id.statistics_tab_layout)
    public TabLayout statisticsTabLayout;

    @BindView(R.id.date_range_TextView)
    public TextView dateRangeTextView;

    @BindView(R.id.total_Time_TypeTextView)
    public TextView totalTimeTypeTextView;

    @BindView(R.id.total_time_type_RelativeLayout)
    public RelativeLayout totalTimeTypeRelativeLayout;

    @BindView(R.id.to_left_date_ImageView)
    public ImageView toLeftDataImageView;

    @BindView(R.id.to_right_date_ImageView)
    public ImageView toRightDataImageView;

    @BindView(R.id.text_One)
    public TextView textOne;

    @BindView(R.id.histogram_time_view)
    public HistogramTimeView histogramTimeView;

    /**
     * Percent change of total time against the comparison period, set in refreshSummary.
     */
    @BindView(R.id.togther_type_change_Text)
    public TextView changeRatioText;

    @BindView(R.id.monthAndDayText)
    public TextView monthAndDayText;

    @BindView(R.id.how_change_Text)
    public TextView howChangeText;

    @BindView(R.id.changeRatioExpressionImage)
    public ImageView changeRatioExpressionImage;

    /**
     * Best-day block. refreshSummary hides it together with view1 when periodRecords is empty.
     */
    @BindView(R.id.optimalRelativeLayout)
    public RelativeLayout optimalRelativeLayout;

    @BindView(R.id.train_total_number_Text)
    public TextView trainTotalNumberText;

    @BindView(R.id.train_time_number_Text)
    public TextView trainTimeNumberText;

    @BindView(R.id.daily_train_number_Text)
    public TextView dailyTrainNumberText;

    @BindView(R.id.number_changeRatioExpressionImage)
    public ImageView numberChangeRatioExpressionImage;

    /**
     * Percent change of the daily average, set in refreshSummary.
     */
    @BindView(R.id.number_change_Text)
    public TextView numberChangeRatioText;

    @BindView(R.id.daily_training_Text)
    public TextView averageDailyTrainingText;

    @BindView(R.id.time_how_change_Text)
    public TextView timeHowChangeText;

    @BindView(R.id.train_time_compare_Text)
    public TextView trainTimeCompareToText;

    @BindView(R.id.daily_train_time_compare_Text)
    public TextView dailyTrainTimeCompareToText;

    /**
     * Holds a hint until a bar is tapped, then the tapped bar's date. updateHistogram resets it to
     * the hint on each redraw.
     */
    @BindView(R.id.detail_Text)
    public TextView detailTextView;

    @BindView(R.id.trained_on_the_day_Text)
    public TextView trainedOnTheDayText;

    @BindView(R.id.the_most_day_Text)
    public TextView theMostDayText;

    @BindView(R.id.view_1)
    public View view1;

    /**
     * Earliest createtime in history and in hiithistory, and the date part of whichever is
     * earlier. setupListeners sets them once. While earliestRecordDate is null, both arrows stay
     * hidden.
     */
    private String earliestHiitHistoryTime;
    private String earliestHistoryTime;
    private String earliestRecordDate;

    /**
     * Handler with no Looper argument, so it binds to the looper of the thread that builds the
     * activity, the main thread. Message 0 comes from the type filter callback and triggers a full
     * reload, and message 1 comes from buildPeriodLists and fills the summary.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:

                    // The caption reads trainTimeType, which the callback set just before posting.
                    updateTimeTypeLabel();

                    // The chosen type changes which rows count, so records are read again before
                    // splitting and drawing.
                    loadRecords();
                    buildPeriodLists();
                    updateHistogram();

                    break;
                case 1:

                    // The message is handled only after the code that posted it has returned. By
                    // then updateHistogram has already padded periodRecords with zero entries, so
                    // the summary sees those entries too.
                    refreshSummary();

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Fills the summary from periodRecords and compareRecords. Both totals come from
     * getTotalTimeFromList and are divided by 60 for display. The daily averages divide once more
     * by the day counts from buildPeriodLists. Example on the week tab: totals 840 and 600 give 14
     * and 10, and daily values 2 and about 1.43, before formatDouble turns them into text.
     */
    @SuppressLint("SetTextI18n")
    private void refreshSummary() {
        int periodTotal = MethodCollectionUtil.getTotalTimeFromList(periodRecords);
        int compareTotal = MethodCollectionUtil.getTotalTimeFromList(compareRecords);
        String periodTotalText = MethodCollectionUtil.formatDouble(periodTotal / 60f);
        // A periodDayCount or compareDayCount of zero makes this float division give NaN or
        // Infinity, so buildPeriodLists must have set the counts first.
        String periodDailyText = MethodCollectionUtil.formatDouble(periodTotal / (float) periodDayCount / 60f);
        String compareDailyText = MethodCollectionUtil.formatDouble(compareTotal / (float) compareDayCount / 60f);

        if (periodRecords.size() == 0) {
            optimalRelativeLayout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            optimalRelativeLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            //最优day
            int maxZong = periodRecords.get(0).getAllTime();
            String maxDate = periodRecords.get(0).getDate();
            for (int i = 1; i < periodRecords.size(); i++) {
                if (periodRecords.get(i).getAllTime() > maxZong) {
                    maxZong = periodRecords.get(i).getAllTime();
                    maxDate = periodRecords.get(i).getDate();
                }
            }
            // The date is split on 'T' first, so both plain dates and full createtime strings
            // work, then on '-' for month and day. Integer.parseInt drops leading zeros, so month
            // 03 and day 07 show as 3 and 7. The year tab shows the month only because its entries
            // stand for whole months.
            String s0 = selectPosition != 2 ?
                    Integer.parseInt(maxDate.split("T")[0].split("-")[1]) + getString(R.string.text_month) + Integer.parseInt(maxDate.split("T")[0].split("-")[2]) + getString(R.string.text_day)
                    : Integer.parseInt(maxDate.split("T")[0].split("-")[1]) + getString(R.string.text_month);
            monthAndDayText.setText(s0);
            String s1 = MethodCollectionUtil.formatDouble((double) maxZong / 60);
            trainTimeNumberText.setText(s1);
        }

        trainTotalNumberText.setText(periodTotalText);
        dailyTrainNumberText.setText(periodDailyText);

        // Compares the two totals. Equal totals show '--%' in the neutral color. A rise or a fall
        // shows the percent change against compareTotal, with its own image, caption and color.
        if (periodTotal == compareTotal) {
            changeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.no_change));
            howChangeText.setText(getText(R.string.no_change));
            changeRatioText.setTextColor(getColor(R.color.black_two));
            changeRatioText.setText("--%");
        } else if (periodTotal > compareTotal) {
            changeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.smile_icon));
            howChangeText.setText(getText(R.string.up_increasing));
            changeRatioText.setTextColor(getColor(R.color.lightish_blue));
            // With no comparison total, the ratio is forced to 10000 so it takes the 999+ branch.
            // Example: 840 against 600 gives 240 / 600 * 100 = 40, shown as 40%. 700 against 50
            // gives 1300, shown as 999+% at the smaller 18sp size.
            float ratio = compareTotal == 0 ? 10000 : (float) (periodTotal - compareTotal) / (float) compareTotal * 100;
            if (ratio >= 1000) {
                changeRatioText.setText("999+" + "%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                changeRatioText.setText((int) ratio + "%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        } else {
            changeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.crying_faces_icon));
            howChangeText.setText(getText(R.string.down_decreasing));
            changeRatioText.setTextColor(getColor(R.color.pinky_red));
            // A drop to zero counts as 100%. Example: 300 against 600 gives 300 / 600 * 100 = 50,
            // shown as 50%. The cast to int truncates, so 33.9 shows as 33%.
            float ratio = periodTotal == 0 ? 100 : (float) (compareTotal - periodTotal) / (float) compareTotal * 100;
            if (ratio >= 1000) {
                changeRatioText.setText("999+" + "%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                changeRatioText.setText((int) ratio + "%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        }

        // The averages are compared as the parsed text from formatDouble, so two raw values that
        // format to the same text count as unchanged. That text must parse as a float, or
        // Float.parseFloat throws NumberFormatException.
        if (Float.parseFloat(periodDailyText) == Float.parseFloat(compareDailyText)) {
            numberChangeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.no_change));
            timeHowChangeText.setText(getText(R.string.no_change));
            numberChangeRatioText.setTextColor(getColor(R.color.black_two));
            numberChangeRatioText.setText("--%");
        } else if (Float.parseFloat(periodDailyText) > Float.parseFloat(compareDailyText)) {
            numberChangeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.smile_icon));
            timeHowChangeText.setText(getText(R.string.up_increasing));
            numberChangeRatioText.setTextColor(getColor(R.color.lightish_blue));
            // Same rules as the total comparison, applied to the parsed averages. Example: 3
            // against 2 gives 1 / 2 * 100 = 50%, and any rise from 0 shows 999+%.
            float ratio = Float.parseFloat(compareDailyText) == 0 ? 10000 : (Float.parseFloat(periodDailyText) - Float.parseFloat(compareDailyText)) / (Float.parseFloat(compareDailyText)) * 100;
            if (ratio >= 1000) {
                numberChangeRatioText.setText("999+" + "%");
                numberChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                numberChangeRatioText.setText((int) ratio + "%");
                numberChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        } else {
            numberChangeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.crying_faces_icon));
            timeHowChangeText.setText(getText(R.string.down_decreasing));
            numberChangeRatioText.setTextColor(getColor(R.color.pinky_red));
            // Example of a drop: 1.5 against 2 gives 0.5 / 2 * 100 = 25%. A drop to 0 shows 100%.
            float ratio = Float.parseFloat(periodDailyText) == 0 ? 100 : ((Float.parseFloat(compareDailyText) - Float.parseFloat(periodDailyText)) / (Float.parseFloat(compareDailyText)) * 100);
            if (ratio >= 1000) {
                numberChangeRatioText.setText("999+" + "%");
                numberChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                numberChangeRatioText.setText((int) ratio + "%");
                numberChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        }

    }

    /**
     * Rebuilds records for the type stored in UserPreferences. T takes finished rows from both
     * tables. C and A split history by its type column, H and S split hiithistory the same way.
     * Only rows with isdo equal to 'yes' count, in createtime order. Any other stored code leaves
     * records empty. The result is merged by date key and sorted.
     */
    @SuppressLint("SetTextI18n")
    private void loadRecords() {

        // Cleared first because a tab change and the filter callback both call this again on the
        // same list.
        records.clear();

        String trainTimeTypes = UserPreferences.getUserTrainTimeTypes();
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        if (trainTimeTypes.equals("T")) {
            if (!(database instanceof SQLiteDatabase)) {
                cursor1 = database.rawQuery("select alltime,createtime from history where isdo = ? order by createtime", new String[]{"yes"});
            }
            else {
                cursor1 = SQLiteInstrumentation.rawQuery(database, "select alltime,createtime from history where isdo = ? order by createtime", new String[]{"yes"});
            }
            // getCount filters out an empty result before the loop reads any rows.
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    TimeRecord record = new TimeRecord();
                    record.setAllTime(cursor1.getInt(0));
                    // Keeps only the text before 'T', so sessions on the same day share a key in
                    // the merge below.
                    record.setDate(cursor1.getString(1).split("T")[0]);
                    records.add(record);
                }
            }
            if (!(database instanceof SQLiteDatabase)) {
                cursor2 = database.rawQuery("select alltime,createtime from hiithistory where isdo = ? order by createtime", new String[]{"yes"});
            }
            else {
                cursor2 = SQLiteInstrumentation.rawQuery(database, "select alltime,createtime from hiithistory where isdo = ? order by createtime", new String[]{"yes"});
            }
            if (cursor2 != null && cursor2.getCount() > 0) {
                while (cursor2.moveToNext()) {
                    TimeRecord record = new TimeRecord();
                    record.setAllTime(cursor2.getInt(0));
                    record.setDate(cursor2.getString(1).split("T")[0]);
                    records.add(record);
                }
            }

            // Each cursor is closed once its rows have been copied, whether or not it returned
            // any.
            if (cursor1 != null) {
                cursor1.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        } else if (trainTimeTypes.equals("C")) {
            if (!(database instanceof SQLiteDatabase)) {
                cursor1 = database.rawQuery("select alltime,createtime,type from history where isdo = ? order by createtime", new String[]{"yes"});
            }
            else {
                cursor1 = SQLiteInstrumentation.rawQuery(database, "select alltime,createtime,type from history where isdo = ? order by createtime", new String[]{"yes"});
            }
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String type = cursor1.getString(2);
                    // Rows with a null, empty or '0' type belong to this choice, and rows typed
                    // '1' go to A. A row with any other type value is in neither.
                    if (type == null || type.equals("0") || type.equals("")) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(cursor1.getInt(0));
                        record.setDate(cursor1.getString(1).split("T")[0]);
                        records.add(record);
                    }
                }
            }


            if (cursor1 != null) {
                cursor1.close();
            }
        } else if (trainTimeTypes.equals("A")) {
            if (!(database instanceof SQLiteDatabase)) {
                cursor1 = database.rawQuery("select alltime,createtime,type from history where isdo = ? order by createtime", new String[]{"yes"});
            }
            else {
                cursor1 = SQLiteInstrumentation.rawQuery(database, "select alltime,createtime,type from history where isdo = ? order by createtime", new String[]{"yes"});
            }
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String type = cursor1.getString(2);
                    // The counterpart of the C branch: only history rows whose type is exactly
                    // '1'.
                    if (type != null && type.equals("1")) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(cursor1.getInt(0));
                        record.setDate(cursor1.getString(1).split("T")[0]);
                        records.add(record);
                    }
                }
            }


            if (cursor1 != null) {
                cursor1.close();
            }
        } else if (trainTimeTypes.equals("H")) {
            if (!(database instanceof SQLiteDatabase)) {
                cursor1 = database.rawQuery("select alltime ,createtime,type  from hiithistory where isdo = ? order by createtime", new String[]{"yes"});
            }
            else {
                cursor1 = SQLiteInstrumentation.rawQuery(database, "select alltime ,createtime,type  from hiithistory where isdo = ? order by createtime", new String[]{"yes"});
            }
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String type = cursor1.getString(2);
                    // The same split as C, applied to hiithistory: null, empty or '0' types only.
                    if (type == null || type.equals("0") || type.equals("")) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(cursor1.getInt(0));
                        record.setDate(cursor1.getString(1).split("T")[0]);
                        records.add(record);
                    }
                }
            }


            if (cursor1 != null) {
                cursor1.close();
            }
        } else if (trainTimeTypes.equals("S")) {
            if (!(database instanceof SQLiteDatabase)) {
                cursor1 = database.rawQuery("select alltime ,createtime,type from hiithistory where isdo = ? order by createtime", new String[]{"yes"});
            }
            else {
                cursor1 = SQLiteInstrumentation.rawQuery(database, "select alltime ,createtime,type from hiithistory where isdo = ? order by createtime", new String[]{"yes"});
            }
            if (cursor1 != null && cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    String type = cursor1.getString(2);
                    // Counterpart of H: hiithistory rows typed '1'.
                    if (type != null && type.equals("1")) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(cursor1.getInt(0));
                        record.setDate(cursor1.getString(1).split("T")[0]);
                        records.add(record);
                    }
                }
            }


            if (cursor1 != null) {
                cursor1.close();
            }
        }
        //相同日期, 累加.
        if (records.size() > 0) {

            for (int i = 0; i < records.size(); i++) {
                for (int j = i + 1; j < records.size(); j++) {
                    String dateOne = records.get(i).getDate();
                    String dateTwo = records.get(j).getDate();
                    if (selectPosition != 2) {
                        if (dateOne.equals(dateTwo)) {
                            int zongone = records.get(i).getAllTime();
                            int zongtwo = records.get(j).getAllTime();
                            records.get(i).setAllTime(zongone + zongtwo);
                            records.remove(j);
                            j--;
                        }
                    } else {
                        // substring(0, 7) is the year-month prefix. It expects each date to have
                        // at least seven characters, or it throws StringIndexOutOfBoundsException.
                        // The merged entry keeps the full date of its first record.
                        if (dateOne.substring(0, 7).equals(dateTwo.substring(0, 7))) {
                            int zongone = records.get(i).getAllTime();
                            int zongtwo = records.get(j).getAllTime();
                            records.get(i).setAllTime(zongone + zongtwo);
                            records.remove(j);
                            j--;
                        }
                    }

                }

            }
        }
        //排序
        Comparator comparator = new Comparator<TimeRecord>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(TimeRecord two, TimeRecord one) {//返回一个基本类型的整型，
                // 返回负数表示：two小于one，
                // 返回0 表示：two和one相等，
                // 返回正数表示：two大于one
                return two.getDate().compareTo(one.getDate());
            }
        };
        Collections.sort(records, comparator);
    }

    /**
     * Registers a callback with the AppRegistry singleton. When invoke is called with a type code,
     * the callback stores the code and posts message 0. The caption update and the reload then run
     * on messageHandler's thread, whichever thread made the call.
     */
    private void requestTrainTimeType() {
        AppRegistry.getInstance().setFilterHandler(new AppRegistry.FilterHandler() {
            @Override
            public void invoke(String filter) {
                trainTimeType = filter;
                Message msg = new Message();
                msg.what = 0;
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Works out the comparison period and day counts for the selected tab, then copies each record
     * into periodRecords or compareRecords. The week tab compares with the interval from
     * getLastTimeInterval, the month tab with the previous month, and the year tab with yearValue
     * - 1. The copies are new TimeRecord objects, so later changes to their selection or week
     * fields leave records untouched.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void buildPeriodLists() {
        String periodMonth = null;
        String lastPeriodMonth = null;
        if (selectPosition == 0) {
            int startYear = Integer.parseInt(weekStartDate.split("-")[0]);
            int startMonth = Integer.parseInt(weekStartDate.split("-")[1]);
            int startDay = Integer.parseInt(weekStartDate.split("-")[2]);
            // The deprecated java.util.Date constructor takes the year minus 1900 and a month
            // counted from 0, hence the offsets: year Y, month 5, day 6 becomes Date(Y - 1900, 4,
            // 6). The helper returns 'start,end', split on the comma below.
            String lastString = MethodCollectionUtil.getLastTimeInterval(new Date(startYear - 1900, startMonth - 1, startDay));
            previousStartDate = lastString.split(",")[0];
            previousEndDate = lastString.split(",")[1];

            periodDayCount = 7;
            compareDayCount = 7;
        } else if (selectPosition == 1) {
            // This local yearValue shadows the field and does not change the shown year.
            int yearValue = Integer.parseInt(monthDate.split("-")[0]);
            int monthValue = Integer.parseInt(monthDate.split("-")[1]);
            // Month 1 wraps to month 12 of the year before, and month 7 compares with month 6 of
            // the same year.
            int lastYear = monthValue == 1 ? yearValue - 1 : yearValue;
            int lastMonth = monthValue == 1 ? 12 : monthValue - 1;

            periodDayCount = MethodCollectionUtil.getDayOfMon(yearValue, monthValue);
            compareDayCount = MethodCollectionUtil.getDayOfMon(lastYear, lastMonth);

            // Zero-padded to match the first seven characters of record dates: month 3 gives the
            // year followed by '-03', and month 11 gives it followed by '-11'.
            periodMonth = monthValue < 10 ? yearValue + "-0" + monthValue : yearValue + "-" + monthValue;
            lastPeriodMonth = lastMonth < 10 ? lastYear + "-0" + lastMonth : lastYear + "-" + lastMonth;
        } else {
            // Twelve on the year tab, so the daily average there is an average per month.
            periodDayCount = 12;
            compareDayCount = 12;
        }

        periodRecords.clear();
        compareRecords.clear();
        int size = records.size();
        if (size > 0) {

            if (selectPosition == 0) {
                for (int i = 0; i < size; i++) {

                    // A record goes into the shown week unless either helper result equals 1. Both
                    // windows are tested for each record, so each test decides on its own.
                    int isStart1 = MethodCollectionUtil.getDateCompareSize(weekStartDate, records.get(i).getDate());
                    int isEnd1 = MethodCollectionUtil.getDateCompareSize(records.get(i).getDate(), weekEndDate);
                    if (!(isStart1 == 1 || isEnd1 == 1)) {
                        TimeRecord record = new TimeRecord();
                        record.setDate(records.get(i).getDate());
                        record.setAllTime(records.get(i).getAllTime());
                        record.setSelected("no");
                        periodRecords.add(record);
                    }
                    int isStart2 = MethodCollectionUtil.getDateCompareSize(previousStartDate, records.get(i).getDate());
                    int isEnd2 = MethodCollectionUtil.getDateCompareSize(records.get(i).getDate(), previousEndDate);
                    if (!(isStart2 == 1 || isEnd2 == 1)) {
                        TimeRecord record = new TimeRecord();
                        record.setDate(records.get(i).getDate());
                        record.setAllTime(records.get(i).getAllTime());
                        record.setSelected("no");
                        compareRecords.add(record);
                    }
                }
            } else if (selectPosition == 1) {
                for (int i = 0; i < size; i++) {
                    // The month tab matches on the year-month prefix. The else-if keeps a record
                    // out of compareRecords once it has landed in periodRecords.
                    if (records.get(i).getDate().substring(0, 7).equals(periodMonth)) {
                        TimeRecord record = new TimeRecord();
                        record.setDate(records.get(i).getDate());
                        record.setAllTime(records.get(i).getAllTime());
                        record.setSelected("no");
                        periodRecords.add(record);
                    } else if (records.get(i).getDate().substring(0, 7).equals(lastPeriodMonth)) {
                        TimeRecord record = new TimeRecord();
                        record.setDate(records.get(i).getDate());
                        record.setAllTime(records.get(i).getAllTime());
                        record.setSelected("no");
                        compareRecords.add(record);
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {

                    // The year tab matches when the date text contains the year number. The shown
                    // year is tested first, so a record that matches both goes only to
                    // periodRecords.
                    if (records.get(i).getDate().contains(yearValue + "")) {
                        TimeRecord record = new TimeRecord();
                        record.setDate(records.get(i).getDate());
                        record.setAllTime(records.get(i).getAllTime());
                        record.setSelected("no");
                        periodRecords.add(record);
                    } else if (records.get(i).getDate().contains(yearValue - 1 + "")) {
                        TimeRecord record = new TimeRecord();
                        record.setDate(records.get(i).getDate());
                        record.setAllTime(records.get(i).getAllTime());
                        record.setSelected("no");
                        compareRecords.add(record);
                    }

                }
            }
        }
        //相同日期, 累加.
        if (periodRecords.size() > 0) {
            for (int i = 0; i < periodRecords.size(); i++) {
                for (int j = i + 1; j < periodRecords.size(); j++) {
                    String dateOne = periodRecords.get(i).getDate();
                    String dateTwo = periodRecords.get(j).getDate();
                    if (selectPosition != 2) {
                        if (dateOne.equals(dateTwo)) {
                            int zongone = periodRecords.get(i).getAllTime();
                            int zongtwo = periodRecords.get(j).getAllTime();
                            periodRecords.get(i).setAllTime(zongone + zongtwo);
                            periodRecords.remove(j);
                            j--;
                        }
                    } else {
                        if (dateOne.substring(0, 7).equals(dateTwo.substring(0, 7))) {
                            int zongone = periodRecords.get(i).getAllTime();
                            int zongtwo = periodRecords.get(j).getAllTime();
                            periodRecords.get(i).setAllTime(zongone + zongtwo);
                            periodRecords.remove(j);
                            j--;
                        }
                    }

                }

            }
        }

        if (compareRecords.size() > 0) {
            for (int i = 0; i < compareRecords.size(); i++) {
                for (int j = i + 1; j < compareRecords.size(); j++) {
                    String dateOne = compareRecords.get(i).getDate();
                    String dateTwo = compareRecords.get(j).getDate();
                    if (selectPosition != 2) {
                        if (dateOne.equals(dateTwo)) {
                            int zongone = compareRecords.get(i).getAllTime();
                            int zongtwo = compareRecords.get(j).getAllTime();
                            compareRecords.get(i).setAllTime(zongone + zongtwo);
                            compareRecords.remove(j);
                            j--;
                        }
                    } else {
                        if (dateOne.substring(0, 7).equals(dateTwo.substring(0, 7))) {
                            int zongone = compareRecords.get(i).getAllTime();
                            int zongtwo = compareRecords.get(j).getAllTime();
                            compareRecords.get(i).setAllTime(zongone + zongtwo);
                            compareRecords.remove(j);
                            j--;
                        }
                    }

                }

            }
        }

        // Posting lets refreshSummary run on messageHandler's thread once the caller's current
        // work, including updateHistogram, has finished.
        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);

    }


    /**
     * Queues the first full refresh on messageHandler. It runs on that handler's main-thread
     * looper once onCreate has returned, in the order captions, records, split, chart.
     */
    @SuppressLint("SetTextI18n")
    private void loadDataAsync() {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                updateStatLabels();
                loadRecords();
                buildPeriodLists();
                updateHistogram();
            }
        });
    }


    /**
     * Writes the shown period into dateRangeTextView and then refreshes the arrows. On the week
     * tab, when both formatted dates begin with the same four characters, the end date is shown
     * from index 5 on, so that shared prefix is not repeated.
     */
    @SuppressLint("SetTextI18n")
    private void updateDateRange() {
        if (selectPosition == 0) {
            String startTime = MethodCollectionUtil.organizeDateDisplay(this, weekStartDate);
            String endTime = MethodCollectionUtil.organizeDateDisplay(this, weekEndDate);
            if (startTime.substring(0, 4).equals(endTime.substring(0, 4))) {
                dateRangeTextView.setText(startTime + "-" + endTime.substring(5));
            } else {
                dateRangeTextView.setText(startTime + "-" + endTime);
            }

        } else if (selectPosition == 1) {

            // Year text, then the month number without its leading zero.
            dateRangeTextView.setText(monthDate.split("-")[0] + getString(R.string.text_year) + Integer.parseInt(monthDate.split("-")[1]) + getString(R.string.text_month));
        } else if (selectPosition == 2) {

            dateRangeTextView.setText(yearValue + getString(R.string.text_year));
        }


        // Arrow visibility depends on the shown period, so it is updated each time the label
        // changes.
        updateArrowVisibility();
    }

    /**
     * Pads periodRecords so the chart has one bar for each day of the week, each day of the month,
     * or each month of the year. Zero-time entries are added for keys that have no record. The
     * list is then sorted by date and each entry gets its week name. setNum, setData and
     * setxTitleString all receive this padded list, and the tap listener indexes into it.
     */
    private void updateHistogram() {
        detailTextView.setText(getResources().getString(R.string.click_view_detailed_information));
        List<String> str = new ArrayList<>();
        if (selectPosition == 0) {
            try {
                // On ParseException, str stays empty and nothing is padded, so the chart shows
                // only the days that had records.
                str = MethodCollectionUtil.getWeekDays(weekStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int num = str.size();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    String dian = str.get(i);

                    boolean isExit = false;
                    if (periodRecords.size() > 0) {
                        for (int j = 0; j < periodRecords.size(); j++) {
                            // The week and month tabs match by exact date, so the padding strings
                            // must have the same format as record dates, or days would be
                            // duplicated.
                            if (periodRecords.get(j).getDate().equals(dian)) {
                                isExit = true;
                                break;
                            }
                        }
                    }


                    if (!isExit) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(0);
                        record.setDate(dian);
                        record.setSelected("no");
                        periodRecords.add(record);
                    }

                }
            }

        } else if (selectPosition == 1) {
            List<String> Month;
            if (periodRecords.size() > 0) {
                // The month comes from the first period record. With no records, the shown month
                // in monthDate is used.
                Month = MethodCollectionUtil.getAllMonthDays(periodRecords.get(0).getDate().substring(0, 7));
            } else {
                Month = MethodCollectionUtil.getAllMonthDays(monthDate);
            }
            int daynum = Month.size();
            if (daynum > 0) {
                for (int i = 0; i < daynum; i++) {
                    String dian = Month.get(i);
                    boolean isExit = false;
                    if (periodRecords.size() > 0) {
                        for (int j = 0; j < periodRecords.size(); j++) {
                            if (periodRecords.get(j).getDate().equals(dian)) {
                                isExit = true;
                                break;
                            }
                        }
                    }
                    if (!isExit) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(0);
                        record.setDate(dian);
                        record.setSelected("no");
                        periodRecords.add(record);
                    }

                }
            }
        } else {
            // Year entries keep the full date of the first record of their month, so each month
            // key from getTwelveMon is matched with contains rather than equals.
            List<String> Month = MethodCollectionUtil.getTwelveMon(yearValue);
            int daynum = Month.size();
            if (daynum > 0) {
                for (int i = 0; i < daynum; i++) {
                    String dian = Month.get(i);
                    boolean isExit = false;
                    if (periodRecords.size() > 0) {
                        for (int j = 0; j < periodRecords.size(); j++) {
                            if (periodRecords.get(j).getDate().contains(dian)) {
                                isExit = true;
                                break;
                            }
                        }
                    }
                    if (!isExit) {
                        TimeRecord record = new TimeRecord();
                        record.setAllTime(0);
                        record.setDate(dian);
                        record.setSelected("no");
                        periodRecords.add(record);
                    }
                }
            }
        }
        //排序
        Comparator comparator = new Comparator<TimeRecord>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(TimeRecord two, TimeRecord one) {//返回一个基本类型的整型，
                // 返回负数表示：two小于one，
                // 返回0 表示：two和one相等，
                // 返回正数表示：two大于one
                return two.getDate().compareTo(one.getDate());
            }
        };
        // Sorted after padding so the zero bars fall into date order with the real ones.
        Collections.sort(periodRecords, comparator);
        for (int i = 0; i < periodRecords.size(); i++) {
            // Week names only on the day tabs, since year entries stand for whole months.
            if (selectPosition != 2) {
                periodRecords.get(i).setWeek(MethodCollectionUtil.getWeek(periodRecords.get(i).getDate()));
            }

        }

        // hasSelection is a static field of HistogramTimeView, reset before the new data set is
        // handed over.
        HistogramTimeView.hasSelection = 0;
        histogramTimeView.setNum(periodRecords.size());
        histogramTimeView.setData(periodRecords,selectPosition);
        histogramTimeView.setxTitleString(periodRecords);
        histogramTimeView.setOnChartClickListener(new HistogramTimeView.OnChartClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChartClick(int position, float left, float top, String dataString) {
                View popupView = View.inflate(TotalTrainingTimeActivity.this,
                        R.layout.time_show_popup_layout, null);
                TextView popup_txt = popupView.findViewById(R.id.popup_txt);
                popup_txt.setText(dataString + "h");
                if (tipPopupWindow != null) {
                    tipPopupWindow.dismiss();
                }
                popup_txt.setGravity(Gravity.CENTER);
                // Focusable popup sized to its text. Any earlier popup is dismissed first, so only
                // one shows at a time.
                tipPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);//显示文字所需要的PopWindow的长宽
                tipPopupWindow.setTouchable(true);
                float dataStringWidth = popup_txt.getPaint().measureText(dataString + "h");
                // Half the measured text width is taken off left to centre the popup on the bar.
                // showAsDropDown measures from the anchor's bottom edge, so subtracting the view
                // height and adding top places the popup 75 pixels above the bar's top.
                int left_ = (int) (left - dataStringWidth / 2);
                tipPopupWindow.showAsDropDown(histogramTimeView, left_, (int) (-histogramTimeView.getHeight() + top - 75));//在某个点显示弹解1口，其中xOff、yOff负数显示左边或上面

                tipPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup_bg));
                // Closes the popup shown here after 3000 ms, even if another bar was tapped
                // meanwhile.
                final PopupWindow shownPopup = tipPopupWindow;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shownPopup.dismiss();
                    }
                }, 3000L);

                // Detail line: on the day tabs, the month and day without leading zeros plus the
                // week name; on the year tab, the month only.
                String str = Integer.parseInt(periodRecords.get(position - 1).getDate().split("-")[1]) + "";
                if (selectPosition != 2) {
                    str = str + getString(R.string.text_month) + Integer.parseInt(periodRecords.get(position - 1).getDate().split("-")[2]) + getString(R.string.text_date) + "，" + periodRecords.get(position - 1).getWeek();
                } else {
                    str = str + getString(R.string.text_month) + "";
                }
                detailTextView.setText(str);

            }
        });
    }


    /**
     * Sets the fixed captions for the selected tab. The numbers next to them come from
     * refreshSummary.
     */
    private void updateStatLabels() {
        if (selectPosition == 0) {
            textOne.setText(R.string.this_week);
            trainTimeCompareToText.setText(R.string.last_week);
            dailyTrainTimeCompareToText.setText(R.string.last_week);
            theMostDayText.setText(R.string.trained_the_most_on_three);
            trainedOnTheDayText.setText(R.string.avg_day_three);
            averageDailyTrainingText.setText(R.string.daily_training_time_str);
        } else if (selectPosition == 1) {
            textOne.setText(R.string.this_month);
            trainTimeCompareToText.setText(R.string.last_month);
            dailyTrainTimeCompareToText.setText(R.string.last_month_s);
            theMostDayText.setText(R.string.trained_the_most_m);
            trainedOnTheDayText.setText(R.string.avg_day_three);
            averageDailyTrainingText.setText(R.string.daily_training_time_str);
        } else {
            textOne.setText(R.string.this_year);
            trainTimeCompareToText.setText(R.string.last_year);
            dailyTrainTimeCompareToText.setText(R.string.last_year);
            theMostDayText.setText(R.string.trained_the_most_y);
            trainedOnTheDayText.setText(R.string.avg_day_y);
            averageDailyTrainingText.setText(R.string.avg_three);
        }
    }

    /**
     * Maps trainTimeType to its caption. An unknown code leaves the previous text in place, and a
     * null code throws NullPointerException at the first equals.
     */
    @SuppressLint("SetTextI18n")
    private void updateTimeTypeLabel() {
        if (trainTimeType.equals("T")) {
            totalTimeTypeTextView.setText(MyApplication.getContext().getResources().getString(R.string.all));
        } else if (trainTimeType.equals("C")) {
            totalTimeTypeTextView.setText(MyApplication.getContext().getResources().getString(R.string.append));
        } else if (trainTimeType.equals("A")) {
            totalTimeTypeTextView.setText(MyApplication.getContext().getResources().getString(R.string.active));
        } else if (trainTimeType.equals("H")) {
            totalTimeTypeTextView.setText(MyApplication.getContext().getResources().getString(R.string.AMGP_str));
        } else if (trainTimeType.equals("S")) {
            totalTimeTypeTextView.setText(MyApplication.getContext().getResources().getString(R.string.hold_time_str));
        }
    }

    /**
     * Wires the back, type and arrow buttons, finds the earliest session date, draws the date
     * range and builds the three tabs. It must run before the first refresh, because
     * earliestRecordDate decides the arrows and the tab listener added here drives the later
     * reloads.
     */
    @SuppressLint("SetTextI18n")
    private void setupListeners() {
        backToPrePageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        totalTimeTypeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog on each tap, given the argument EnterWay set to Internal. It is
                // shown only when a fragment manager is available.
                trainTimeTypesDialog = new ChooseTrainTimeTypesDialog();

                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "Internal");
                    trainTimeTypesDialog.setArguments(bundle);
                    trainTimeTypesDialog.show(getSupportFragmentManager(), "ChooseTrainTimeTypesDialog");
                }
            }
        });

        toLeftDataImageView.setOnClickListener(this);
        toRightDataImageView.setOnClickListener(this);

        // Earliest createtime in each table, whatever its isdo or type value. limit 1 means the
        // loop reads at most one row.
        Cursor cursor1 = null;
        if (!(database instanceof SQLiteDatabase)) {
            cursor1 = database.rawQuery("select createtime from history order by createtime asc limit 1", null);
        }
        else {
            cursor1 = SQLiteInstrumentation.rawQuery(database, "select createtime from history order by createtime asc limit 1", null);
        }
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                earliestHistoryTime = cursor1.getString(0);
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        Cursor cursor2 = null;
        if (!(database instanceof SQLiteDatabase)) {
            cursor2 = database.rawQuery("select createtime from hiithistory order by createtime asc limit 1", null);
        }
        else {
            cursor2 = SQLiteInstrumentation.rawQuery(database, "select createtime from hiithistory order by createtime asc limit 1", null);
        }
        if (cursor2 != null && cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                earliestHiitHistoryTime = cursor2.getString(0);
            }
        }
        if (cursor2 != null) {
            cursor2.close();
        }

        // Keeps the earlier of the two times, with each 'T' replaced by a space for the
        // comparison. A helper result of 3 picks the history date and any other result picks the
        // hiithistory date. When only one table has rows, that table's date is used.
        if (earliestHistoryTime != null && earliestHiitHistoryTime != null) {
            int isCompare = MethodCollectionUtil.getTimeCompareSize(earliestHistoryTime.replace("T", " "),
                    earliestHiitHistoryTime.replace("T", " "));
            if (isCompare == 3) {
                earliestRecordDate = earliestHistoryTime.split("T")[0];
            } else {
                earliestRecordDate = earliestHiitHistoryTime.split("T")[0];
            }
        } else if (earliestHistoryTime != null) {
            earliestRecordDate = earliestHistoryTime.split("T")[0];
        } else if (earliestHiitHistoryTime != null) {
            earliestRecordDate = earliestHiitHistoryTime.split("T")[0];
        }

        updateDateRange();

        // The tabs are added and selected before the listener is attached, so select() here does
        // not trigger a reload. The first refresh comes from loadDataAsync instead.
        for (int i = 0; i < 3; i++) {
            statisticsTabLayout.addTab(statisticsTabLayout.newTab().setText(tabTitles[i]));
        }
        // getTabAt returns null for a position outside 0 to 2, so the SelectPosition extra must be
        // 0, 1 or 2.
        statisticsTabLayout.getTabAt(selectPosition).select();
        statisticsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored first, because every method called below reads selectPosition.
                selectPosition = tab.getPosition();

                updateStatLabels();
                updateDateRange();
                // A tab switch reloads records, since their merging depends on the tab, then
                // rebuilds the split and the chart.
                loadRecords();
                buildPeriodLists();
                updateHistogram();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Starts both arrows visible, then hides them according to the tab. The left arrow stays when
     * the earliest record comes before the shown period, judged by a helper result of 3. The right
     * arrow stays while the shown period ends before today, judged by a result of 3, or 2 on the
     * week tab. Example on the year tab: with the earliest record in year Y, yearValue Y + 1 keeps
     * the left arrow and yearValue Y hides it.
     */
    private void updateArrowVisibility() {
        toLeftDataImageView.setVisibility(View.VISIBLE);
        toRightDataImageView.setVisibility(View.VISIBLE);

        if (earliestRecordDate != null) {
            if (selectPosition == 0) {
                if (MethodCollectionUtil.getDateCompareSize(earliestRecordDate, weekStartDate) == 3) {
                    toLeftDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toLeftDataImageView.setVisibility(View.INVISIBLE);
                }
                int isEnd = MethodCollectionUtil.getDateCompareSize(weekEndDate, currentDate);
                if (isEnd == 3 || isEnd == 2) {
                    toRightDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toRightDataImageView.setVisibility(View.INVISIBLE);
                }
            } else if (selectPosition == 1) {
                if (MethodCollectionUtil.getMonthCompareSize(earliestRecordDate.substring(0, 7),
                        monthDate) == 3) {
                    toLeftDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toLeftDataImageView.setVisibility(View.INVISIBLE);
                }
                if (MethodCollectionUtil.getMonthCompareSize(monthDate, currentDate.substring(0, 7)) == 3) {
                    toRightDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toRightDataImageView.setVisibility(View.INVISIBLE);
                }
            } else if (selectPosition == 2) {
                if (yearValue > Integer.parseInt(earliestRecordDate.split("-")[0])) {
                    toLeftDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toLeftDataImageView.setVisibility(View.INVISIBLE);
                }
                if (yearValue >= currentYear) {
                    toRightDataImageView.setVisibility(View.INVISIBLE);
                } else {
                    toRightDataImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no session in either table, there is nothing to page through, so both arrows
            // hide.
            toLeftDataImageView.setVisibility(View.INVISIBLE);
            toRightDataImageView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Moves the shown period one step back with the left arrow or one step forward with the right
     * arrow, rewrites the range label, then refreshes the arrows, the split and the chart. records
     * is not reloaded, because its merging depends only on the tab and the type, not on the shown
     * period.
     */
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_left_data_imageView:
                //向左
                if (selectPosition == 0) {
                    int startYear = Integer.parseInt(weekStartDate.split("-")[0]);
                    int startMonth = Integer.parseInt(weekStartDate.split("-")[1]);
                    int startDay = Integer.parseInt(weekStartDate.split("-")[2]);
                    // getLastTimeInterval returns 'start,end', and both parts become the new week
                    // bounds before the label is built from them.
                    String lastString = MethodCollectionUtil.getLastTimeInterval(new Date(startYear - 1900, startMonth - 1, startDay));
                    weekStartDate = lastString.split(",")[0];
                    weekEndDate = lastString.split(",")[1];

                    String startTime = MethodCollectionUtil.organizeDateDisplay(this, lastString.split(",")[0]);
                    String endTime = MethodCollectionUtil.organizeDateDisplay(this, lastString.split(",")[1]);
                    if (startTime.substring(0, 4).equals(endTime.substring(0, 4))) {
                        dateRangeTextView.setText(startTime + "-" + endTime.substring(5));
                    } else {
                        dateRangeTextView.setText(startTime + "-" + endTime);
                    }

                } else if (selectPosition == 1) {
                    int yearValue = Integer.parseInt(monthDate.split("-")[0]);
                    int monthValue = Integer.parseInt(monthDate.split("-")[1]);

                    // Steps back from the first day of the shown month. The result replaces
                    // monthDate in the same year-month form that is split below.
                    String lastMonth = MethodCollectionUtil.getLastMonth(new Date(yearValue - 1900, monthValue - 1, 1));
                    monthDate = lastMonth;
                    dateRangeTextView.setText(lastMonth.split("-")[0] + getString(R.string.text_year) + Integer.parseInt(lastMonth.split("-")[1]) + getString(R.string.text_month));
                } else if (selectPosition == 2) {
                    // Steps the year by one. updateArrowVisibility then hides the arrow once the
                    // limit is reached.
                    yearValue--;
                    dateRangeTextView.setText(yearValue + getString(R.string.text_year));
                }


                updateArrowVisibility();
                // buildPeriodLists posts the summary message, and updateHistogram pads the list
                // before that message is handled.
                buildPeriodLists();
                updateHistogram();
                break;
            case R.id.to_right_data_imageView:
                //向右
                if (selectPosition == 0) {
                    int startYear = Integer.parseInt(weekStartDate.split("-")[0]);
                    int startMonth = Integer.parseInt(weekStartDate.split("-")[1]);
                    int startDay = Integer.parseInt(weekStartDate.split("-")[2]);
                    // Counterpart of the left step: getNextTimeInterval gives the following week
                    // as 'start,end'.
                    String nextString = MethodCollectionUtil.getNextTimeInterval(new Date(startYear - 1900, startMonth - 1, startDay));
                    weekStartDate = nextString.split(",")[0];
                    weekEndDate = nextString.split(",")[1];

                    String startTime = MethodCollectionUtil.organizeDateDisplay(this, nextString.split(",")[0]);
                    String endTime = MethodCollectionUtil.organizeDateDisplay(this, nextString.split(",")[1]);
                    if (startTime.substring(0, 4).equals(endTime.substring(0, 4))) {
                        dateRangeTextView.setText(startTime + "-" + endTime.substring(5));
                    } else {
                        dateRangeTextView.setText(startTime + "-" + endTime);
                    }
                } else if (selectPosition == 1) {
                    int yearValue = Integer.parseInt(monthDate.split("-")[0]);
                    int monthValue = Integer.parseInt(monthDate.split("-")[1]);

                    String nextMonth = MethodCollectionUtil.getNextMonth(new Date(yearValue - 1900, monthValue - 1, 1));
                    monthDate = nextMonth;
                    dateRangeTextView.setText(nextMonth.split("-")[0] + getString(R.string.text_year) + Integer.parseInt(nextMonth.split("-")[1]) + getString(R.string.text_month));
                } else if (selectPosition == 2) {
                    yearValue++;
                    dateRangeTextView.setText(yearValue + getString(R.string.text_year));
                }


                updateArrowVisibility();
                buildPeriodLists();
                updateHistogram();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. Views are bound, the database is opened and the type is read, the shown
     * period comes from the intent, today is computed, then setupListeners runs before
     * loadDataAsync queues the first refresh. The extras are SelectPosition, ShowWeekDate,
     * ShowWeekEndDate, ShowMonDate and ShowYearDate. A missing ShowYearDate gives year 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and up, the status bar becomes white with dark icons, and the content is laid
        // out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);

        }

        setContentView(R.layout.activity_personal_chart);
        ButterKnife.bind(this);

        database = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        trainTimeType = UserPreferences.getUserTrainTimeTypes();
        tabTitles = new String[]{getString(R.string.text_one_week), getString(R.string.text_month), getString(R.string.text_year)};

        Intent intent = getIntent();
        selectPosition = intent.getIntExtra("SelectPosition", 0);

        weekStartDate = intent.getStringExtra("ShowWeekDate");
        weekEndDate = intent.getStringExtra("ShowWeekEndDate");
        monthDate = intent.getStringExtra("ShowMonDate");
        yearValue = intent.getIntExtra("ShowYearDate", 0);

        currentDate = MethodCollectionUtil.getCurrentDate();
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        int currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        int currentDay = Integer.parseInt(currentDate.split("-")[2]);

        setupListeners();
        updateTimeTypeLabel();
        loadDataAsync();

        // Registered last, so a type change can only trigger a reload after the initial refresh
        // has been queued.
        requestTrainTimeType();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Drops queued messages and posted runnables before closing the database, so none of them runs
     * a query on it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        database.close();
    }

    /**
     * Lifecycle hooks that only wrap the superclass call in AppInstrumentation begin and end
     * calls.
     */
    @Override
    protected void onRestart() {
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
