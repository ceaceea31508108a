/*
 * Shows training-weight statistics from the local SQLite workout history in week, month or year
 * views, with arrows to step between periods and a comparison against the period before. Loading
 * runs through uiHandler: message 1 reads finished workouts into allRecords, filters them by
 * body-part code, splits them into currentRecords and previousRecords, and pads and draws the
 * current period in HistogramWeightView. The split queues message 2, so updateTotalsDisplay runs
 * after the chart step has padded and converted currentRecords. Tab and arrow changes reuse
 * allRecords and rerun only the split and chart steps, while a category change from AppRegistry
 * reloads everything.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Dialog.ChooseTrainWeightTypesDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.HistogramWeightView;
import com.obrevio.android.onemore.model.WeightRecord;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@Instrumented
public class TotalTrainingWeightActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * ButterKnife fills these fields in onCreate from activity_total_training_weight; they stay
     * null until ButterKnife.bind runs, so no method below may touch them earlier.
     */
    @BindView(R.id.back_to_pre_page_image)
    public ImageView backToPrePageImage;
    @BindView(R.id.total_weight_type_relativeLayout)
    public RelativeLayout totalWeightTypeRelativeLayout;
    @BindView(R.id.total_weight_type_textView)
    public TextView totalWeightTypeTextView;

    @BindView(R.id.statistics_tabLayout)
    public TabLayout statisticsTabLayout;
    @BindView(R.id.to_left_data_imageView)
    public ImageView toLeftDataImageView;
    @BindView(R.id.dateRange_textView)
    public TextView dateRangeTextView;
    @BindView(R.id.to_right_data_imageView)
    public ImageView toRightDataImageView;
    @BindView(R.id.histogram_weight_view)
    public HistogramWeightView histogramWeightView;
    @BindView(R.id.text_one)
    public TextView textOne;
    @BindView(R.id.Monthandday_text)
    public TextView monthAndDayText;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.optimal_relativeLayout)
    public RelativeLayout optimalRelativeLayout;
    /**
     * unit shows the kg or lb label, but the chart tap listener overwrites it with the tapped
     * bar's date title until loadUnitsAndData sets it again.
     */
    @BindView(R.id.unit)
    public TextView unit;
    @BindView(R.id.trainWeight_text)
    public TextView trainWeightText;
    @BindView(R.id.train_time_compare_to_text)
    public TextView trainTimeCompareToText;
    @BindView(R.id.daily_train_time_compare_to_text)
    public TextView dailyTrainTimeCompareToText;
    @BindView(R.id.change_ratio_expression_image)
    public ImageView changeRatioExpressionImage;
    @BindView(R.id.how_change_text)
    public TextView howChangeText;
    @BindView(R.id.change_ratio_text)
    public TextView changeRatioText;

    @BindView(R.id.weight_change_ratio_expression_image)
    public ImageView weightChangeRatioExpressionImage;
    @BindView(R.id.weight_how_change_text)
    public TextView weightHowChangeText;
    @BindView(R.id.weight_change_ratio_text)
    public TextView weightChangeRatioText;

    @BindView(R.id.cycle_train_total_weight_text)
    public TextView cycleTrainTotalWeightText;
    @BindView(R.id.daily_train_weight_text)
    public TextView dailyTrainWeightText;
    @BindView(R.id.the_most_day_text)
    public TextView theMostDayText;
    @BindView(R.id.trained_on_the_day_text)
    public TextView trainedOnTheDayText;
    @BindView(R.id.average_daily_training_text)
    public TextView averageDailyTrainingText;
    /**
     * unit1 to unit3 show the time string when weightUnit is "1" and the number string when it is
     * "2"; any other unit value leaves their layout text in place.
     */
    @BindView(R.id.unit1)
    public TextView unit1;
    @BindView(R.id.unit2)
    public TextView unit2;
    @BindView(R.id.unit3)
    public TextView unit3;

    /**
     * Readable database opened in onCreate from SQLiteHelper and closed in onDestroy;
     * setupListeners and loadRecordsFromDatabase query it, so both must run between those two
     * points.
     */
    private SQLiteDatabase database;
    /**
     * Week, month and year tab labels, indexed like periodType; built in onCreate before
     * setupListeners, which adds one tab for each of the three.
     */
    private String[] tabTitles;
    /**
     * Today's date from MethodCollectionUtil, split on "-" into year, month and day; the week and
     * month right-arrow tests compare against it.
     */
    private String currentDate;
    /**
     * createtime of the oldest history row, or null when the history table is empty, in which case
     * updateArrowVisibility hides both arrows.
     */
    private String earliestDate;
    /**
     * Year shown in the year view, from the ShowYearDate extra (0 when absent); it holds the year
     * number itself, printed before the year suffix and compared with currentYear and the earliest
     * history year.
     */
    private int yearOffset;
    /**
     * Year part of currentDate; onClick and splitRecordsByPeriod declare locals of the same name,
     * so only updateArrowVisibility reads this field.
     */
    private int currentYear;
    /**
     * Shown month as a "-"-separated string whose first two parts are year and month;
     * updateArrowVisibility compares it whole against the first seven characters of earliestDate
     * and currentDate.
     */
    private String monthDate;
    /**
     * Bounds of the shown week, first from the ShowWeekDate and ShowWeekEndDate extras and later
     * from the arrow handlers; the start is split on "-" into year, month and day.
     */
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Bounds of the week before weekStartDate, recomputed on every week-view split and read only
     * inside splitRecordsByPeriod.
     */
    private String previousWeekStart;
    private String previousWeekEnd;
    /**
     * Body-part code (T, C, S, A, AB, B, L, H or W) that drives only the header label;
     * loadRecordsFromDatabase filters by the code it rereads from UserPreferences.
     */
    private String weightType;
    /**
     * "1" selects kilograms and "2" pounds, read from UserPreferences.getDanwei in
     * loadUnitsAndData; fillDaysAndRenderChart converts currentRecords only when it is "2".
     */
    private String weightUnit;
    /**
     * 0 week, 1 month, 2 year, matching the tab index; starts from the SelectPosition extra and
     * changes on tab selection.
     */
    private int periodType;
    private ChooseTrainWeightTypesDialog weightTypeDialog;
    /**
     * Every finished-workout record that passed the body-part filter, with totalWeight as computed
     * from the stored sets; splits copy from it so merging and unit conversion never alter it.
     */
    private List<WeightRecord> allRecords = new ArrayList<>();
    /**
     * Shown period: copied, merged per day (per month in the year view), padded with zero entries,
     * sorted by date and converted to the display unit before charting.
     */
    private List<WeightRecord> currentRecords = new ArrayList<>();
    /**
     * Period before the shown one, merged with the same rules but never padded, sorted or
     * converted; used only for the comparison ratios.
     */
    private List<WeightRecord> previousRecords = new ArrayList<>();
    private List<String> itemNames = new ArrayList<>();
    private List<String> dateLabels = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    /**
     * Divisors for the averages: 7 for weeks, the month's day count for months, and 12 for years,
     * so the year view averages per month rather than per day.
     */
    private int currentPeriodDays = 0;
    private int previousPeriodDays = 0;
    /**
     * Popup for the last tapped bar, kept so the next tap can dismiss it before opening another
     * one.
     */
    private PopupWindow weightTypePopup;


    /**
     * Handles messages on the thread that created the activity, the main thread, whichever thread
     * sends them. 0 reloads everything after a category change, 1 reloads records and chart, 2
     * fills the totals after a split.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // loadUnitsAndData also queues its own message 1, so after this case returns
                    // the records are read and charted once more.
                    updateWeightTypeText();
                    loadUnitsAndData();
                    loadRecordsFromDatabase();
                    splitRecordsByPeriod();
                    fillDaysAndRenderChart();
                    break;
                case 1:
                    // The database is read here on the handler thread; the thread started by
                    // loadUnitsAndData does nothing but send this message.
                    loadRecordsFromDatabase();
                    splitRecordsByPeriod();
                    fillDaysAndRenderChart();
                    break;
                case 2:
                    // Queued by splitRecordsByPeriod; the queue is served only after the current
                    // message or listener returns, so this sees currentRecords after
                    // fillDaysAndRenderChart has padded them.
                    updateTotalsDisplay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets up the window, binds views, opens the database and reads the period cursor from the
     * intent, then builds tabs and labels; the figures arrive later through message 1 from
     * loadUnitsAndData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with AppInstrumentation.onActivityCreateEnd at the end of the method, so the
        // trace covers the whole creation.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            // The light status bar flag takes effect from API 23, so the white colour is set only
            // from there.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        setContentView(R.layout.activity_total_training_weight);
        // bind must follow setContentView, since the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
        database = helper.getReadableDatabase();
        weightType = UserPreferences.getUserTrainTotalWeightTypes();
        Intent intent = getIntent();
        // SelectPosition must be 0, 1 or 2: setupListeners passes it to getTabAt, which returns
        // null for any other index. It defaults to 0, the week view.
        periodType = intent.getIntExtra("SelectPosition", 0);
        weekStartDate = intent.getStringExtra("ShowWeekDate");
        weekEndDate = intent.getStringExtra("ShowWeekEndDate");
        monthDate = intent.getStringExtra("ShowMonDate");
        yearOffset = intent.getIntExtra("ShowYearDate", 0);
        currentDate = MethodCollectionUtil.getCurrentDate();
        // Only the year part of today's date is kept in a field; the month and day locals are
        // parsed from the same "-" split.
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        int currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        int currentDay = Integer.parseInt(currentDate.split("-")[2]);
        // Must precede setupListeners, which reads all three entries when it adds the tabs.
        tabTitles = new String[]{getString(R.string.string_week), getString(R.string.shorter_month), getString(R.string.shorter_year)};
        setupListeners();

        // Header and period captions are set straight away; the numbers that go with them are
        // filled once message 1 is handled.
        updateWeightTypeText();
        updatePeriodLabels();

        // Registers the category callback after the first load is queued; a category event before
        // then would queue message 0 ahead of or behind message 1 depending on timing.
        loadUnitsAndData();
        registerWeightTypeListener();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Fills the period total, the average, both comparison ratios against the previous period, and
     * the best day or month box. Runs from message 2, so currentRecords already include the zero
     * padding entries added by fillDaysAndRenderChart.
     */
    @SuppressLint("SetTextI18n")
    private void updateTotalsDisplay() {
        // fillDaysAndRenderChart has already put currentRecords in the display unit; previousRecords
        // still hold kg.
        String trimWeightOne = MethodCollectionUtil.getTotalWeightFromList("1", currentRecords);
        String trimWeightTwo = MethodCollectionUtil.getTotalWeightFromList(weightUnit, previousRecords);
        // Average per day for weeks and months and per month for years, since the divisors come
        // from splitRecordsByPeriod: a 700 total over a 7-day week gives 100.
        String average = MethodCollectionUtil.formatDouble((Float.parseFloat(trimWeightOne) / currentPeriodDays));
        String averageTwo = MethodCollectionUtil.formatDouble((Float.parseFloat(trimWeightTwo) / previousPeriodDays));
        cycleTrainTotalWeightText.setText(trimWeightOne);
        dailyTrainWeightText.setText(average);
        // The comparisons parse the formatted strings, so two totals count as equal when they
        // format to the same text.
        if (Float.parseFloat(trimWeightOne) == Float.parseFloat(trimWeightTwo)) {
            changeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.need_training_icon));
            howChangeText.setText(getText(R.string.that_cycle_no_change));
            changeRatioText.setTextColor(getColor(R.color.color_50));
            changeRatioText.setText("--%");
        } else if (Float.parseFloat(trimWeightOne) > Float.parseFloat(trimWeightTwo)) {
            changeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.train_time_rise_icon));
            howChangeText.setText(getText(R.string.that_cycle_more));
            changeRatioText.setTextColor(getColor(R.color.color_23));
            float change;
            // With no previous weight the ratio is set to 10000, which the 1000 threshold below
            // turns into "999+%".
            if (Float.parseFloat(trimWeightTwo) == 0) {
                change = 10000;
            } else {
                // Example: 300 now against 200 before gives (300 - 200) / 200 * 100 = 50, shown as
                // "50%"; the int cast truncates, so 49.9 shows as "49%".
                change = ((Float.parseFloat(trimWeightOne) - Float.parseFloat(trimWeightTwo)) / Float.parseFloat(trimWeightTwo)) * 100;
            }
            // Ratios of 1000 or more collapse to "999+%" in a smaller 18sp font; other ratios use
            // 24sp, set each time because the view keeps whichever size was set last.
            if (change >= 1000) {
                changeRatioText.setText("999+%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                changeRatioText.setText((int) (change) + "%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

        } else {
            changeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.train_time_reduce_icon));
            howChangeText.setText(getText(R.string.that_cycle_less));
            changeRatioText.setTextColor(getColor(R.color.color_60));
            float change;
            // A drop to a zero total counts as a 100% fall.
            if (Float.parseFloat(trimWeightOne) == 0) {
                change = 100;
            } else {
                // Example: 150 now against 200 before gives (200 - 150) / 200 * 100 = 25, shown as
                // "25%".
                change = (((Float.parseFloat(trimWeightTwo)) - (Float.parseFloat(trimWeightOne))) / Float.parseFloat(trimWeightTwo)) * 100;
            }
            if (change >= 1000) {
                changeRatioText.setText("999+%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                changeRatioText.setText((int) (change) + "%");
                changeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }


        }
        // The average comparison repeats the same three cases, equal, higher and lower, on average
        // and averageTwo, and updates the second set of ratio views.
        if (Float.parseFloat(average) == Float.parseFloat(averageTwo)) {
            weightChangeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.need_training_icon));
            weightHowChangeText.setText(getText(R.string.that_cycle_no_change));
            weightChangeRatioText.setTextColor(getColor(R.color.color_50));
            weightChangeRatioText.setText("--%");
        } else if (Float.parseFloat(average) > Float.parseFloat(averageTwo)) {
            weightChangeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.train_time_rise_icon));
            weightHowChangeText.setText(getText(R.string.that_cycle_more));
            weightChangeRatioText.setTextColor(getColor(R.color.color_23));
            float change;
            // Same 10000 value as the total comparison when the previous average is zero, so it
            // also shows as "999+%".
            if (Float.parseFloat(averageTwo) == 0) {
                change = 10000;
            } else {
                change = ((Float.parseFloat(average) - Float.parseFloat(averageTwo)) / Float.parseFloat(averageTwo)) * 100;
            }
            if (change >= 1000) {
                weightChangeRatioText.setText("999+%");
                weightChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                weightChangeRatioText.setText((int) (change) + "%");
                weightChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }


        } else {
            weightChangeRatioExpressionImage.setBackgroundDrawable(getDrawable(R.drawable.train_time_reduce_icon));
            weightHowChangeText.setText(getText(R.string.that_cycle_less));
            weightChangeRatioText.setTextColor(getColor(R.color.color_60));
            float change;
            // A zero average now counts as a 100% fall.
            if (Float.parseFloat(average) == 0) {
                change = 100;
            } else {
                change = (((Float.parseFloat(averageTwo)) - (Float.parseFloat(average))) / Float.parseFloat(averageTwo)) * 100;
            }

            if (change >= 1000) {
                weightChangeRatioText.setText("999+%");
                weightChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                weightChangeRatioText.setText((int) (change) + "%");
                weightChangeRatioText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }


        }
        // merge records of the same day into one
        if (currentRecords.size()>0) {
            // Removing j and stepping j back keeps the element that slides into slot j from being
            // skipped. Example: two entries on one date with 200 and 150 leave one entry whose
            // totalWeight is "350.0".
            for (int i = 0; i < currentRecords.size(); i++) {
                for (int j = i + 1; j < currentRecords.size(); j++) {
                    if (currentRecords.get(i).getDate().equals(currentRecords.get(j).getDate())) {
                        float minaWeight = Float.parseFloat(currentRecords.get(i).getTotalWeight());
                        float vertWeight = Float.parseFloat(currentRecords.get(j).getTotalWeight());
                        float allWeight = minaWeight + vertWeight;
                        currentRecords.get(i).setTotalWeight("" + allWeight);
                        currentRecords.remove(j);
                        j--;
                    }
                }
            }
        }
        // The best box shows only when some entry is above zero; a period made only of "0" padding
        // entries hides it.
        if (currentRecords.size() > 0) {
            boolean have=false;
            for(int i=0;i<currentRecords.size();i++){
                if(Float.parseFloat(currentRecords.get(i).getTotalWeight())>0){
                    have=true;
                }
            }
            if(have) {
                optimalRelativeLayout.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                // Strict greater-than keeps the first entry in list order on ties, and the list is
                // sorted by date, so the earliest best day wins.
                float maxWeight = Float.parseFloat(currentRecords.get(0).getTotalWeight());
                String timeMax = currentRecords.get(0).getDate();
                for (int i = 1; i < currentRecords.size(); i++) {
                    if (Float.parseFloat(currentRecords.get(i).getTotalWeight()) > maxWeight) {
                        maxWeight = Float.parseFloat(currentRecords.get(i).getTotalWeight());
                        timeMax = currentRecords.get(i).getDate();
                    }
                }
                String monthAndDay;
                // Week and month views name the best day as month plus day; the year view, whose
                // entries stand for whole months, names the month only.
                if (periodType != 2) {
                    int monthTime = Integer.parseInt(timeMax.split("-")[1]);
                    int dayTime = Integer.parseInt(timeMax.split("-")[2]);
                    monthAndDay = monthTime + getString(R.string.shorter_month) + dayTime + getString(R.string.shorter_day);
                } else {
                    int monthTime = Integer.parseInt(timeMax.split("-")[1]);
                    monthAndDay = monthTime + getString(R.string.shorter_month);
                }
                monthAndDayText.setText(monthAndDay);
                String formatWeight = MethodCollectionUtil.formatDouble(maxWeight);
                trainWeightText.setText(formatWeight);
            }else {
                optimalRelativeLayout.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }
        } else {
            optimalRelativeLayout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the allRecords entries of the shown period into currentRecords and those of the
     * period before into previousRecords, merges each list per day or per month, sets the average
     * divisors and queues message 2. Every caller runs fillDaysAndRenderChart straight after it,
     * before message 2 is handled.
     */
    @SuppressLint("SetTextI18n")
    private void splitRecordsByPeriod() {
        // Both lists are rebuilt from scratch on each call, which is why conversion in
        // fillDaysAndRenderChart never applies twice.
        currentRecords.clear();
        previousRecords.clear();
        int i, j;
        String dateClassify = null;
        String dateClassifyTwo = null;
        int currentMonth = 0;
        int currentYear = 0;
        int currentDay = 0;
        int monthAsYear = 0;
        int toMonth = 0;
        if (periodType == 0) {
            currentYear = Integer.parseInt(weekStartDate.split("-")[0]);
            currentMonth = Integer.parseInt(weekStartDate.split("-")[1]);
            currentDay = Integer.parseInt(weekStartDate.split("-")[2]);
            // java.util.Date takes the year minus 1900 and a zero-based month; getLastTimeInterval
            // returns the week before as a "start,end" string.
            Date currentT = new Date(currentYear - 1900, currentMonth - 1, currentDay);
            String timeOne = MethodCollectionUtil.getLastTimeInterval(currentT);
            previousWeekStart = timeOne.split(",")[0];
            previousWeekEnd = timeOne.split(",")[1];
            currentPeriodDays = 7;
            previousPeriodDays = 7;
        } else if (periodType == 1) {
            currentYear = Integer.parseInt(monthDate.split("-")[0]);
            currentMonth = Integer.parseInt(monthDate.split("-")[1]);
            // January wraps to December of the year before: month 1 gives month 12 of currentYear
            // - 1, any other month m gives m - 1 of the same year.
            if (currentMonth == 1) {
                monthAsYear = currentYear - 1;
                toMonth = 12;
            } else {
                monthAsYear = currentYear;
                toMonth = currentMonth - 1;
            }
            // The month divisors use the real day counts of the two months, so a shorter previous
            // month gives a larger average for the same total.
            currentPeriodDays = MethodCollectionUtil.getDayOfMon(currentYear, currentMonth);
            previousPeriodDays = MethodCollectionUtil.getDayOfMon(monthAsYear, toMonth);
            // Keys are zero-padded before being compared with the first seven characters of each
            // record date: month 3 becomes "-03", month 11 stays "-11".
            if (currentMonth < 10) {
                dateClassify = currentYear + "-" + 0 + currentMonth;
            } else {
                dateClassify = currentYear + "-" + currentMonth;
            }
            if (toMonth < 10) {
                dateClassifyTwo = monthAsYear + "-" + 0 + toMonth;
            } else {
                dateClassifyTwo = monthAsYear + "-" + toMonth;
            }
        } else {
            // Year view divides by 12 on both sides, averaging per month.
            currentPeriodDays = 12;
            previousPeriodDays = 12;
        }
        // Each record is copied rather than shared because the merges below and the unit
        // conversion in fillDaysAndRenderChart rewrite totalWeight, which would otherwise change
        // allRecords and double count on the next split.
        for (i = 0; i < allRecords.size(); i++) {
            if (periodType == 0) {
                // A record joins the shown week when getDateCompareSize returns anything but 1 for
                // both the start-with-record and the record-with-end pairs; the same two tests
                // against previousWeekStart and previousWeekEnd pick the week before.
                int dateCompared = MethodCollectionUtil.getDateCompareSize(weekStartDate, allRecords.get(i).getDate());
                int dateTwoCompare = MethodCollectionUtil.getDateCompareSize(allRecords.get(i).getDate(), weekEndDate);
                if (dateCompared != 1 && dateTwoCompare != 1) {
                    WeightRecord record = new WeightRecord();
                    record.setNumber(allRecords.get(i).getNumber());
                    record.setSportItem(allRecords.get(i).getSportItem());
                    record.setWeightRight(allRecords.get(i).getWeightRight());
                    record.setWeight(allRecords.get(i).getWeight());
                    record.setSportId(allRecords.get(i).getSportId());
                    record.setBodyPart(allRecords.get(i).getBodyPart());
                    record.setDate(allRecords.get(i).getDate());
                    record.setHaveLeftAndRight(allRecords.get(i).getHaveLeftAndRight());
                    record.setTotalWeight(allRecords.get(i).getTotalWeight());
                    record.setSelected("no");
                    currentRecords.add(record);
                }
                int dateCompareSt = MethodCollectionUtil.getDateCompareSize(previousWeekStart, allRecords.get(i).getDate());
                int dateTwoCompareSt = MethodCollectionUtil.getDateCompareSize(allRecords.get(i).getDate(), previousWeekEnd);
                if (dateCompareSt != 1 && dateTwoCompareSt != 1) {

                    WeightRecord record = new WeightRecord();
                    record.setNumber(allRecords.get(i).getNumber());
                    record.setSportItem(allRecords.get(i).getSportItem());
                    record.setWeightRight(allRecords.get(i).getWeightRight());
                    record.setWeight(allRecords.get(i).getWeight());
                    record.setSportId(allRecords.get(i).getSportId());
                    record.setBodyPart(allRecords.get(i).getBodyPart());
                    record.setDate(allRecords.get(i).getDate());
                    record.setHaveLeftAndRight(allRecords.get(i).getHaveLeftAndRight());
                    record.setTotalWeight(allRecords.get(i).getTotalWeight());
                    record.setSelected("no");
                    previousRecords.add(record);

                }


            } else if (periodType == 1) {
                // The else-if puts each record into at most one of the two month lists.
                if (allRecords.get(i).getDate().substring(0, 7).equals(dateClassify)) {
                    WeightRecord record = new WeightRecord();
                    record.setNumber(allRecords.get(i).getNumber());
                    record.setSportItem(allRecords.get(i).getSportItem());
                    record.setWeightRight(allRecords.get(i).getWeightRight());
                    record.setWeight(allRecords.get(i).getWeight());
                    record.setSportId(allRecords.get(i).getSportId());
                    record.setBodyPart(allRecords.get(i).getBodyPart());
                    record.setDate(allRecords.get(i).getDate());
                    record.setHaveLeftAndRight(allRecords.get(i).getHaveLeftAndRight());
                    record.setTotalWeight(allRecords.get(i).getTotalWeight());
                    record.setSelected("no");
                    currentRecords.add(record);

                } else if (allRecords.get(i).getDate().substring(0, 7).equals(dateClassifyTwo)) {
                    WeightRecord record = new WeightRecord();
                    record.setNumber(allRecords.get(i).getNumber());
                    record.setSportItem(allRecords.get(i).getSportItem());
                    record.setWeightRight(allRecords.get(i).getWeightRight());
                    record.setWeight(allRecords.get(i).getWeight());
                    record.setSportId(allRecords.get(i).getSportId());
                    record.setBodyPart(allRecords.get(i).getBodyPart());
                    record.setDate(allRecords.get(i).getDate());
                    record.setHaveLeftAndRight(allRecords.get(i).getHaveLeftAndRight());
                    record.setTotalWeight(allRecords.get(i).getTotalWeight());
                    record.setSelected("no");
                    previousRecords.add(record);

                }


            } else {
                // The year view matches when the year text appears anywhere in the date string,
                // testing the shown year first and then the year before it.
                if (allRecords.get(i).getDate().contains("" + yearOffset)) {
                    WeightRecord record = new WeightRecord();
                    record.setNumber(allRecords.get(i).getNumber());
                    record.setSportItem(allRecords.get(i).getSportItem());
                    record.setWeightRight(allRecords.get(i).getWeightRight());
                    record.setWeight(allRecords.get(i).getWeight());
                    record.setSportId(allRecords.get(i).getSportId());
                    record.setBodyPart(allRecords.get(i).getBodyPart());
                    record.setDate(allRecords.get(i).getDate());
                    record.setHaveLeftAndRight(allRecords.get(i).getHaveLeftAndRight());
                    record.setTotalWeight(allRecords.get(i).getTotalWeight());
                    record.setSelected("no");
                    currentRecords.add(record);

                } else if (allRecords.get(i).getDate().contains("" + (yearOffset - 1))) {
                    WeightRecord record = new WeightRecord();
                    record.setNumber(allRecords.get(i).getNumber());
                    record.setSportItem(allRecords.get(i).getSportItem());
                    record.setWeightRight(allRecords.get(i).getWeightRight());
                    record.setWeight(allRecords.get(i).getWeight());
                    record.setSportId(allRecords.get(i).getSportId());
                    record.setBodyPart(allRecords.get(i).getBodyPart());
                    record.setDate(allRecords.get(i).getDate());
                    record.setHaveLeftAndRight(allRecords.get(i).getHaveLeftAndRight());
                    record.setTotalWeight(allRecords.get(i).getTotalWeight());
                    record.setSelected("no");
                    previousRecords.add(record);

                }
            }
        }
        // merge records of the same day, or of the same month in the year view
        if (currentRecords.size() > 0) {
            // Week and month views merge entries with equal full dates; the year view merges
            // entries sharing their first seven characters, so each month collapses into one entry
            // that keeps its first record's full date.
            for (i = 0; i < currentRecords.size(); i++) {
                for (j = i + 1; j < currentRecords.size(); j++) {
                    String timeOne = currentRecords.get(i).getDate();
                    String timeTwo = currentRecords.get(j).getDate();
                    if (periodType != 2) {
                        if (timeOne.equals(timeTwo)) {
                            float minaWeight = Float.parseFloat(currentRecords.get(i).getTotalWeight());
                            float vertWeight = Float.parseFloat(currentRecords.get(j).getTotalWeight());
                            float allWeight = minaWeight + vertWeight;
                            currentRecords.get(i).setTotalWeight("" + allWeight);
                            currentRecords.remove(j);
                            j--;
                        }
                    } else {
                        if (timeOne.substring(0, 7).equals(timeTwo.substring(0, 7))) {
                            float minaWeight = Float.parseFloat(currentRecords.get(i).getTotalWeight());
                            float vertWeight = Float.parseFloat(currentRecords.get(j).getTotalWeight());
                            float allWeight = minaWeight + vertWeight;
                            currentRecords.get(i).setTotalWeight("" + allWeight);
                            currentRecords.remove(j);
                            j--;
                        }
                    }
                }
            }
        }
        // previousRecords are merged with the same per-day or per-month rules before the totals
        // are computed from them.
        if (previousRecords.size() > 0) {
            for (i = 0; i < previousRecords.size(); i++) {
                for (j = i + 1; j < previousRecords.size(); j++) {
                    String timeOne = previousRecords.get(i).getDate();
                    String timeTwo = previousRecords.get(j).getDate();
                    if (periodType != 2) {
                        if (timeOne.equals(timeTwo)) {
                            float minaWeight = Float.parseFloat(previousRecords.get(i).getTotalWeight());
                            float vertWeight = Float.parseFloat(previousRecords.get(j).getTotalWeight());
                            float allWeight = minaWeight + vertWeight;
                            previousRecords.get(i).setTotalWeight("" + allWeight);
                            previousRecords.remove(j);
                            j--;
                        }
                    } else {
                        if (timeOne.substring(0, 7).equals(timeTwo.substring(0, 7))) {
                            float minaWeight = Float.parseFloat(previousRecords.get(i).getTotalWeight());
                            float vertWeight = Float.parseFloat(previousRecords.get(j).getTotalWeight());
                            float allWeight = minaWeight + vertWeight;
                            previousRecords.get(i).setTotalWeight("" + allWeight);
                            previousRecords.remove(j);
                            j--;
                        }
                    }
                }
            }
        }

        // Queued rather than called, so updateTotalsDisplay runs after the caller has also run
        // fillDaysAndRenderChart.
        Message message = new Message();
        message.what = 2;
        uiHandler.sendMessage(message);

    }

    /**
     * Rebuilds allRecords from the database: one record for each body-part row of each set row of
     * each exercise of each finished workout, then drops records whose body part does not match
     * the category stored in UserPreferences. Any exception is caught and printed, leaving
     * whatever was added up to that point.
     */
    private void loadRecordsFromDatabase() {
        try {
            String trainingCategory;
            allRecords.clear();
            itemNames.clear();
            dateLabels.clear();
            groupNames.clear();
            trainingCategory = UserPreferences.getUserTrainTotalWeightTypes();
            // Only workouts with isdo "yes" count, read in createtime order; sportsitems holds
            // exercise keys joined by "&".
            Cursor cursorItem = database.rawQuery("select sportsitems,createtime from history where isdo=? order by createtime", new String[]{"yes"});
            if (cursorItem != null && cursorItem.getCount() > 0) {
                while (cursorItem.moveToNext()) {
                    List<String> sportItems = new ArrayList<>();
                    String sportNames = cursorItem.getString(0);
                    String trainDate = cursorItem.getString(1);
                    if (sportNames != null && sportNames.length() > 0) {
                        sportItems.addAll(Arrays.asList(sportNames.split("&")));
                    }
                    if (sportItems.size() > 0) {
                        for (int i = 0; i < sportItems.size(); i++) {
                            // Every set row of the exercise key: weight, right-side weight and
                            // repetition count, all read as strings.
                            Cursor cursorGroup = database.rawQuery("select weight,weightright,number from sportgroup where sportitem=?", new String[]{sportItems.get(i)});
                            if (cursorGroup != null && cursorGroup.getCount() > 0) {
                                while (cursorGroup.moveToNext()) {
                                    String groupWeight = cursorGroup.getString(0);
                                    String groupWeightTwo = cursorGroup.getString(1);
                                    String groupCount = cursorGroup.getString(2);
                                    // Looks up the exercise by its key among rows with ishistory
                                    // "1" to get the id used for the body-part lookup and the
                                    // haveleftandright flag.
                                    Cursor cursorSport = database.rawQuery("select sportid,haveleftandright from sportitem where onlyoneid=? and ishistory=?", new String[]{sportItems.get(i), "1"});
                                    if (cursorSport != null && cursorSport.getCount() > 0) {
                                        while (cursorSport.moveToNext()) {
                                            String sportOnlyId = cursorSport.getString(0);
                                            String haveLeftAndRight = cursorSport.getString(1);
                                            // An exercise with several body-part rows yields one
                                            // record per row, each carrying the full set weight.
                                            Cursor cursorPart = database.rawQuery("select bodypart from sportarray where onlyoneid=?", new String[]{sportOnlyId});
                                            if (cursorPart != null && cursorPart.getCount() > 0) {
                                                while (cursorPart.moveToNext()) {
                                                    String bodyPart = cursorPart.getString(0);
                                                    WeightRecord item = new WeightRecord();
                                                    item.setBodyPart(bodyPart);
                                                    // Keeps only the text before the first "T" of
                                                    // createtime as the record date.
                                                    item.setDate(trainDate.split("T")[0]);
                                                    item.setSportId(sportOnlyId);
                                                    // Null columns become "0" so the parses below get a
                                                    // number; the replacement stays on the loop
                                                    // variables for the remaining iterations of this set
                                                    // row.
                                                    if (groupWeightTwo == null) {
                                                        groupWeightTwo = "0";
                                                    }
                                                    if (groupWeight == null) {
                                                        groupWeight = "0";
                                                    }
                                                    if (groupCount == null) {
                                                        groupCount = "0";
                                                    }
                                                    item.setNumber(groupCount);
                                                    item.setWeight(groupWeight);
                                                    item.setHaveLeftAndRight(haveLeftAndRight);
                                                    item.setWeightRight(groupWeightTwo);
                                                    item.setSportItem(sportItems.get(i));
                                                    // For haveleftandright "0" the total is count times
                                                    // weight, so 10 times 20 gives "200.0"; otherwise
                                                    // both sides add, so 10 times (20 + 15) gives
                                                    // "350.0".
                                                    if (haveLeftAndRight.equals("0")) {
                                                        float allWeight = Float.parseFloat(groupCount) * Float.parseFloat(groupWeight);
                                                        item.setTotalWeight("" + allWeight);
                                                    } else {
                                                        float allWeight = Float.parseFloat(groupCount) * (Float.parseFloat(groupWeight) + Float.parseFloat(groupWeightTwo));
                                                        item.setTotalWeight("" + allWeight);
                                                    }
                                                    allRecords.add(item);
                                                }
                                            }
                                            // Each cursor is closed right after its loop,
                                            // innermost first, before the next outer row is read.
                                            if (cursorPart != null) {
                                                cursorPart.close();
                                            }
                                        }
                                    }
                                    if (cursorSport != null) {
                                        cursorSport.close();
                                    }
                                }
                            }
                            if (cursorGroup != null) {
                                cursorGroup.close();
                            }
                        }

                    }
                }
            }
            if (cursorItem != null) {
                cursorItem.close();
            }
            // Visibility here follows the unfiltered record count; updateTotalsDisplay sets it
            // again from the shown period.
            if (allRecords.size() > 0) {
                optimalRelativeLayout.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                // T keeps every record; each other code keeps only records whose bodyPart equals
                // one localized body-part string, so the stored body part must use the same text
                // as the current resources. Codes not listed keep every record too.
                if (!trainingCategory.equals("T")) {
                    if (trainingCategory.equals("C")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            // Stepping j back after remove re-reads the element that moved into
                            // slot j.
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_breast))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    } else if (trainingCategory.equals("S")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_back))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    } else if (trainingCategory.equals("A")) {
                        for (int j = 0; j < allRecords.size(); j++) {

                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_arm))) {
                                allRecords.remove(j);
                                j--;
                            }

                        }
                    } else if (trainingCategory.equals("AB")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_abs))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    } else if (trainingCategory.equals("B")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_buttock))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    } else if (trainingCategory.equals("L")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_leg))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    } else if (trainingCategory.equals("H")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.quest_cxia))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    } else if (trainingCategory.equals("W")) {
                        for (int j = 0; j < allRecords.size(); j++) {
                            if (!allRecords.get(j).getBodyPart().equals(this.getResources().getString(R.string.other))) {
                                allRecords.remove(j);
                                j--;
                            }
                        }
                    }
                }
            } else {
                optimalRelativeLayout.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }


        } catch (Exception mm) {
            mm.printStackTrace();
        }
    }

    /**
     * Registers a callback with the AppRegistry singleton; each invoke stores the event string as
     * weightType and queues message 0, so the reload runs on the handler thread whichever thread
     * calls invoke.
     */
    private void registerWeightTypeListener() {
        AppRegistry.getInstance().setSearchHandler(new AppRegistry.SearchHandler() {
            @Override
            public void invoke(String event) {
                weightType = event;

                Message message = new Message();
                message.what = 0;
                uiHandler.sendMessage(message);
            }
        });

    }

    /**
     * Sets the unit labels from the stored unit, then starts a thread whose only work is to queue
     * message 1, so the load itself runs later on the handler thread, after the current call has
     * returned.
     */
    @SuppressLint("SetTextI18n")
    private void loadUnitsAndData() {
        weightUnit = UserPreferences.getDanwei();
        // Unit values other than "1" and "2" leave all four labels as they were.
        if (weightUnit.equals("1")) {
            unit.setText(getResources().getString(R.string.unit_kg));
            unit1.setText(getResources().getString(R.string.time));
            unit2.setText(getResources().getString(R.string.time));
            unit3.setText(getResources().getString(R.string.time));
        } else if (weightUnit.equals("2")) {
            unit.setText(getResources().getString(R.string.unit_lb));
            unit1.setText(getResources().getString(R.string.number));
            unit2.setText(getResources().getString(R.string.number));
            unit3.setText(getResources().getString(R.string.number));
        }
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 1;
                uiHandler.sendMessage(m);
            }
        });

        myThread.start();
    }

    /**
     * Wires the back, category and arrow controls, reads the earliest history date, sets the range
     * label and builds the three tabs. Must run after the database is open and tabTitles is
     * filled.
     */
    private void setupListeners() {
        backToPrePageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalWeightTypeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built for each tap, with EnterWay "Internal" as its argument.
                weightTypeDialog = new ChooseTrainWeightTypesDialog();
                FragmentManager fm = TotalTrainingWeightActivity.this.getSupportFragmentManager();
                if (fm != null) {
                    Bundle bundle1 = new Bundle();
                    String enterWay = "Internal";
                    bundle1.putString("EnterWay", enterWay);
                    weightTypeDialog.setArguments(bundle1);
                    weightTypeDialog.show(fm, "ChooseTrainWeightTypesDialog");
                }
            }
        });
        toLeftDataImageView.setOnClickListener(this);
        toRightDataImageView.setOnClickListener(this);

        // Takes the oldest history row without the isdo filter that loadRecordsFromDatabase
        // applies, so any history row can set the left limit.
        Cursor cursorFirst = database.rawQuery("select createtime from history order by createtime asc limit 1", null);
        if (cursorFirst != null && cursorFirst.getCount() > 0) {
            while (cursorFirst.moveToNext()) {
                earliestDate = cursorFirst.getString(0);
            }
        }
        if (cursorFirst != null) {
            cursorFirst.close();
        }
        // Needs earliestDate, read just above, because it ends in updateArrowVisibility.
        updateDateRangeText();

        for (int i = 0; i < 3; i++) {
            statisticsTabLayout.addTab(statisticsTabLayout.newTab().setText(tabTitles[i]));
        }
        // Selected before the listener is attached, so this does not trigger a split; the first
        // data arrive through message 1.
        statisticsTabLayout.getTabAt(periodType).select();
        statisticsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch keeps each period's cursor as it was and reuses allRecords without
                // querying the database.
                periodType = tab.getPosition();
                updatePeriodLabels();
                updateDateRangeText();
                splitRecordsByPeriod();
                fillDaysAndRenderChart();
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
     * Writes the label for the shown week, month or year and then refreshes the arrows for the
     * same cursor.
     */
    private void updateDateRangeText() {
        if (periodType == 0) {
            String tvStartEn = MethodCollectionUtil.organizeDateDisplay(this, weekStartDate);
            String tvEndEn = MethodCollectionUtil.organizeDateDisplay(this, weekEndDate);
            // The first four characters are treated as the year; when both ends share it, the end
            // label loses its first five characters, so the year appears once.
            String startTvYear = tvStartEn.substring(0, 4);
            String endTvYear = tvEndEn.substring(0, 4);
            if (startTvYear.equals(endTvYear)) {
                dateRangeTextView.setText(tvStartEn + "-" + tvEndEn.substring(5));
            } else {
                dateRangeTextView.setText(tvStartEn + "-" + tvEndEn);
            }
        } else if (periodType == 1) {
            int tvMonth = Integer.parseInt(monthDate.split("-")[1]);
            // Parsing the month as int drops a leading zero, so "03" is shown as 3.
            dateRangeTextView.setText(monthDate.split("-")[0] + getString(R.string.shorter_year) + tvMonth + getString(R.string.shorter_month));
        } else if (periodType == 2) {
            dateRangeTextView.setText(yearOffset + getString(R.string.shorter_year));
        }
        updateArrowVisibility();
    }

    /**
     * Adds a zero entry for each day of the shown week or month, or each month of the year, that
     * has no entry yet, sorts by date, adds weekday names, converts to pounds when chosen, and
     * hands the list and its maximum to HistogramWeightView with a tap listener.
     */
    private void fillDaysAndRenderChart() {
        int i, j;
        List<String> dayList = new ArrayList<>();
        if (periodType == 0) {
            try {
                // A ParseException leaves dayList empty, so no padding is added for the week.
                dayList = MethodCollectionUtil.getWeekDays(weekStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dayList.size() > 0) {
                for (i = 0; i < dayList.size(); i++) {
                    boolean part = false;
                    if (currentRecords.size() > 0) {
                        for (j = 0; j < currentRecords.size(); j++) {
                            // Week and month padding match by full date equality, one entry per
                            // listed day.
                            if (currentRecords.get(j).getDate().equals(dayList.get(i))) {
                                part = true;
                                break;
                            }
                        }
                    }
                    if (!part) {
                        WeightRecord item = new WeightRecord();
                        item.setTotalWeight("0");
                        item.setDate(dayList.get(i));
                        item.setSelected("no");
                        currentRecords.add(item);
                    }
                }
            }

        } else if (periodType == 1) {

            if (currentRecords.size() > 0) {
                dayList = MethodCollectionUtil.getAllMonthDays(monthDate);
            } else {
                dayList = MethodCollectionUtil.getAllMonthDays(monthDate);
            }
            if (dayList.size() > 0) {
                for (i = 0; i < dayList.size(); i++) {
                    boolean part = false;
                    if (currentRecords.size() > 0) {
                        for (j = 0; j < currentRecords.size(); j++) {
                            if (currentRecords.get(j).getDate().equals(dayList.get(i))) {
                                part = true;
                                break;
                            }
                        }
                    }
                    if (!part) {
                        WeightRecord item = new WeightRecord();
                        item.setTotalWeight("0");
                        item.setDate(dayList.get(i));
                        item.setSelected("no");
                        currentRecords.add(item);
                    }
                }
            }
        } else {
            // Year entries are matched with contains, since a merged year entry keeps its first
            // record's full date rather than a month key.
            dayList = MethodCollectionUtil.getTwelveMon(yearOffset);
            if (dayList.size() > 0) {
                for (i = 0; i < dayList.size(); i++) {
                    boolean part = false;
                    if (currentRecords.size() > 0) {
                        for (j = 0; j < currentRecords.size(); j++) {
                            if (currentRecords.get(j).getDate().contains(dayList.get(i))) {
                                part = true;
                                break;
                            }
                        }
                    }
                    if (!part) {
                        WeightRecord item = new WeightRecord();
                        item.setTotalWeight("0");
                        item.setDate(dayList.get(i));
                        item.setSelected("no");
                        currentRecords.add(item);
                    }
                }
            }
        }
        // Plain string order; it equals date order only while every date shares the same
        // zero-padded layout.
        Comparator<WeightRecord> cmp = new Comparator<WeightRecord>() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public int compare(WeightRecord o1, WeightRecord o2) {
                String s1 = o1.getDate();
                String s2 = o2.getDate();
                return s1.compareTo(s2);
            }
        };
        Collections.sort(currentRecords, cmp);
        // Starts at 0, so a period with only zero entries hands the chart a maximum of 0.
        float maxWeight = 0;
        for (i = 0; i < currentRecords.size(); i++) {
            if (periodType != 2) {
                // Weekday names are needed only for day entries; the tap title appends them.
                currentRecords.get(i).setWeek(MethodCollectionUtil.getWeek(currentRecords.get(i).getDate()));
            }
            // Converts in place by 2.2046, so 100 kg becomes formatDouble of about 220.46; each
            // split rebuilds currentRecords first.
            if (weightUnit.equals("2")) {
                double doubleWeight = 2.2046f * Double.parseDouble(currentRecords.get(i).getTotalWeight());
                currentRecords.get(i).setTotalWeight(MethodCollectionUtil.formatDouble(doubleWeight));

            }
            float currentMax = Float.parseFloat(currentRecords.get(i).getTotalWeight());
            if (currentMax > maxWeight) {

                maxWeight = currentMax;
            }
        }
        // Resets the view's static selection flag before new data are set.
        HistogramWeightView.hasSelection = 0;
        histogramWeightView.setNum(currentRecords.size());
        histogramWeightView.setData(currentRecords, periodType, maxWeight);
        histogramWeightView.setxTitleString(currentRecords);
        histogramWeightView.setOnChartClickListener(new HistogramWeightView.OnChartClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChartClick(int position, float x, float y, String weightText) {
                // Builds the bar popup from pop_layout2 with the tapped weight and a kg or lb
                // suffix.
                View view = View.inflate(TotalTrainingWeightActivity.this, R.layout.pop_layout2, null);
                TextView popWeightText = (TextView) view.findViewById(R.id.pop_weight_text);
                String weight = null;
                if (weightUnit.equals("1")) {
                    weight = weightText + "kg";
                } else {
                    weight = weightText + "lb";
                }
                popWeightText.setText(weight);
                // Only one popup stays open; the previous one is dismissed before a new one is
                // created.
                if (weightTypePopup != null) {
                    weightTypePopup.dismiss();
                }
                popWeightText.setGravity(Gravity.CENTER);
                weightTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                weightTypePopup.setTouchable(true);
                Paint pFont = popWeightText.getPaint();
                float fontWidth = pFont.measureText(weight);
                // Centres the text on the tap: an x of 300 and a 60-pixel text give an offset of
                // 270.
                int offX = (int) (x - fontWidth / 2);
                // showAsDropDown measures from the chart's bottom edge; minus its height moves the
                // origin to the top, then y - 75 places the popup 75 pixels above the tap.
                // Example: height 600 and y 400 give -275.
                weightTypePopup.showAsDropDown(histogramWeightView, offX, (int) (-histogramWeightView.getHeight() + y - 75));
                weightTypePopup.setBackgroundDrawable(TotalTrainingWeightActivity.this.getResources().getDrawable(R.mipmap.popbgdii));
                // Closes the popup held by the field after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        weightTypePopup.dismiss();
                    }
                }, 3000);
                // position is one-based: position 1 reads currentRecords index 0.
                int monthTime = Integer.parseInt(currentRecords.get(position - 1).getDate().split("-")[1]);
                String titleOne;
                if (periodType != 2) {
                    int dayTime = Integer.parseInt(currentRecords.get(position - 1).getDate().split("-")[2]);
                    titleOne = monthTime + getString(R.string.shorter_month) + dayTime + getString(R.string.shorter_day) + "，" + currentRecords.get(position - 1).getWeek();
                } else {
                    titleOne = monthTime + getString(R.string.shorter_month);
                }
                // The tap title replaces the kg or lb text in unit.
                unit.setText(titleOne);
            }
        });
    }

    /**
     * Sets the six caption texts for the period type; the month view reuses the week strings for
     * two captions, and only the year view switches the average caption to a monthly one.
     */
    private void updatePeriodLabels() {
        if (periodType == 0) {
            textOne.setText(R.string.cycle_week);
            trainTimeCompareToText.setText(R.string.train_week_up_ratio);
            dailyTrainTimeCompareToText.setText(R.string.train_week_up_ratio);
            theMostDayText.setText(R.string.string_top_weekday_text);
            trainedOnTheDayText.setText(R.string.trained_on_the_week_day_text);
            averageDailyTrainingText.setText(R.string.week_avage_text);
        } else if (periodType == 1) {
            textOne.setText(R.string.cycle_month);
            trainTimeCompareToText.setText(R.string.train_month_up_ratio);
            dailyTrainTimeCompareToText.setText(R.string.train_time_compare_to_month_text);
            theMostDayText.setText(R.string.string_top_month_text);
            trainedOnTheDayText.setText(R.string.trained_on_the_week_day_text);
            averageDailyTrainingText.setText(R.string.week_avage_text);
        } else {
            textOne.setText(R.string.cycle_year);
            trainTimeCompareToText.setText(R.string.train_year_up_ratio);
            dailyTrainTimeCompareToText.setText(R.string.train_year_up_ratio);
            theMostDayText.setText(R.string.string_top_year_text);
            trainedOnTheDayText.setText(R.string.trained_on_the_year_day_text);
            averageDailyTrainingText.setText(R.string.month_avage_text);
        }
    }


    /**
     * Shows the label for weightType; an unrecognised code leaves the previous text.
     */
    private void updateWeightTypeText() {
        if (weightType.equals("T")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.Total));
        } else if (weightType.equals("C")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_breast));
        } else if (weightType.equals("S")) {

            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_back));
        } else if (weightType.equals("A")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_arm));
        } else if (weightType.equals("AB")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_abs));
        } else if (weightType.equals("B")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_buttock));
        } else if (weightType.equals("L")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_leg));
        } else if (weightType.equals("H")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.quest_cxia));
        } else if (weightType.equals("W")) {
            totalWeightTypeTextView.setText(getResources().getString(R.string.other));
        }

    }

    /**
     * Shows the left arrow only while earlier history exists and the right arrow only before the
     * current period. onClick does no bounds check of its own; an INVISIBLE arrow receives no
     * taps, and that is what stops navigation past the data. The week and month tests depend on
     * the return codes of getDateCompareSize and getMonthCompareSize.
     */
    private void updateArrowVisibility() {
        // Both arrows start visible and every branch then sets each one, so no earlier state
        // carries over.
        toLeftDataImageView.setVisibility(View.VISIBLE);
        toRightDataImageView.setVisibility(View.VISIBLE);
        if (earliestDate != null) {
            if (periodType == 0) {
                // Left needs code 3 from getDateCompareSize(earliestDate, weekStartDate);
                // earliestDate is passed with any time part it carries.
                int cy = MethodCollectionUtil.getDateCompareSize(earliestDate, weekStartDate);
                if (cy == 3) {
                    toLeftDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toLeftDataImageView.setVisibility(View.INVISIBLE);
                }
                int yy = MethodCollectionUtil.getDateCompareSize(weekEndDate, currentDate);
                // Right accepts code 3 or 2 for weekEndDate against today.
                if (yy == 3 || yy == 2) {
                    toRightDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toRightDataImageView.setVisibility(View.INVISIBLE);
                }
            } else if (periodType == 1) {
                // Month tests compare year-month strings: the first seven characters of
                // earliestDate and of currentDate against monthDate.
                int yy = MethodCollectionUtil.getMonthCompareSize(earliestDate.substring(0, 7), monthDate);
                if (yy == 3) {
                    toLeftDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toLeftDataImageView.setVisibility(View.INVISIBLE);
                }
                int up = MethodCollectionUtil.getMonthCompareSize(monthDate, currentDate.substring(0, 7));
                if (up == 3) {
                    toRightDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toRightDataImageView.setVisibility(View.INVISIBLE);
                }


            } else if (periodType == 2) {

                // Left while the shown year is after the earliest history year, right while it is
                // before currentYear; an earliest year equal to the shown year hides the left
                // arrow.
                int eY = Integer.parseInt(earliestDate.split("-")[0]);
                if (yearOffset > eY) {
                    toLeftDataImageView.setVisibility(View.VISIBLE);
                } else {
                    toLeftDataImageView.setVisibility(View.INVISIBLE);
                }
                if (yearOffset >= currentYear) {
                    toRightDataImageView.setVisibility(View.INVISIBLE);
                } else {
                    toRightDataImageView.setVisibility(View.VISIBLE);
                }

            }
        } else {
            toLeftDataImageView.setVisibility(View.INVISIBLE);
            toRightDataImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Steps the shown period one unit back for the left arrow or forward for the right arrow,
     * rewrites the label, then reruns the arrow, split and chart steps with the new cursor.
     */
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.to_left_data_imageView) {
            if (periodType == 0) {
                // These locals shadow the currentYear field, which stays today's year.
                int currentYear = Integer.parseInt(weekStartDate.split("-")[0]);
                int currentMonth = Integer.parseInt(weekStartDate.split("-")[1]);
                int currentDay = Integer.parseInt(weekStartDate.split("-")[2]);
                Date currentT = new Date(currentYear - 1900, currentMonth - 1, currentDay);
                // getLastTimeInterval returns the week before as "start,end"; the label code below
                // repeats updateDateRangeText.
                String timeOne = MethodCollectionUtil.getLastTimeInterval(currentT);
                weekStartDate = timeOne.split(",")[0];
                weekEndDate = timeOne.split(",")[1];

                String tvStartEn = MethodCollectionUtil.organizeDateDisplay(this, timeOne.split(",")[0]);
                String tvEndEn = MethodCollectionUtil.organizeDateDisplay(this, timeOne.split(",")[1]);
                String startTvYear = tvStartEn.substring(0, 4);
                String endTvYear = tvEndEn.substring(0, 4);
                if (startTvYear.equals(endTvYear)) {
                    dateRangeTextView.setText(tvStartEn + "-" + tvEndEn.substring(5));
                } else {
                    dateRangeTextView.setText(tvStartEn + "-" + tvEndEn);
                }
            } else if (periodType == 1) {
                int currentYear = Integer.parseInt(monthDate.split("-")[0]);
                int currentMonth = Integer.parseInt(monthDate.split("-")[1]);
                // The first day of the month is passed; getLastMonth returns the new monthDate
                // string.
                Date currentT = new Date(currentYear - 1900, currentMonth - 1, 1);
                String timeOne = MethodCollectionUtil.getLastMonth(currentT);
                monthDate = timeOne;
                int tvMonth = Integer.parseInt(timeOne.split("-")[1]);
                dateRangeTextView.setText(timeOne.split("-")[0] + getString(R.string.shorter_year) + tvMonth + getString(R.string.shorter_month));
            } else if (periodType == 2) {
                // yearOffset holds a year number, so this moves to the previous calendar year.
                yearOffset--;
                dateRangeTextView.setText(yearOffset + getString(R.string.shorter_year));
            }
            // Arrows are refreshed from the new cursor first; split must precede fill, because
            // fill pads the list that split has just built.
            updateArrowVisibility();
            splitRecordsByPeriod();
            fillDaysAndRenderChart();
        } else if (id == R.id.to_right_data_imageView) {
            if (periodType == 0) {
                int currentYear = Integer.parseInt(weekStartDate.split("-")[0]);
                int currentMonth = Integer.parseInt(weekStartDate.split("-")[1]);
                int currentDay = Integer.parseInt(weekStartDate.split("-")[2]);
                Date currentT = new Date(currentYear - 1900, currentMonth - 1, currentDay);
                // getNextTimeInterval returns the following week as "start,end".
                String timeOne = MethodCollectionUtil.getNextTimeInterval(currentT);
                weekStartDate = timeOne.split(",")[0];
                weekEndDate = timeOne.split(",")[1];
                String tvStartEn = MethodCollectionUtil.organizeDateDisplay(this, timeOne.split(",")[0]);
                String tvEndEn = MethodCollectionUtil.organizeDateDisplay(this, timeOne.split(",")[1]);
                String startTvYear = tvStartEn.substring(0, 4);
                String endTvYear = tvEndEn.substring(0, 4);
                if (startTvYear.equals(endTvYear)) {
                    dateRangeTextView.setText(tvStartEn + "-" + tvEndEn.substring(5));
                } else {
                    dateRangeTextView.setText(tvStartEn + "-" + tvEndEn);
                }
            } else if (periodType == 1) {
                int currentYear = Integer.parseInt(monthDate.split("-")[0]);
                int currentMonth = Integer.parseInt(monthDate.split("-")[1]);
                Date currentT = new Date(currentYear - 1900, currentMonth - 1, 1);
                // getNextMonth returns the following month as the new monthDate string.
                String timeOne = MethodCollectionUtil.getNextMonth(currentT);
                monthDate = timeOne;
                int tvMonth = Integer.parseInt(timeOne.split("-")[1]);
                dateRangeTextView.setText(timeOne.split("-")[0] + getString(R.string.shorter_year) + tvMonth + getString(R.string.shorter_month));
            } else if (periodType == 2) {
                yearOffset++;
                dateRangeTextView.setText(yearOffset + getString(R.string.shorter_year));
            }
            // Same order as the left arrow: arrows, then split, then fill.
            updateArrowVisibility();
            splitRecordsByPeriod();
            fillDaysAndRenderChart();
        }
    }

    /**
     * Drops queued messages before closing the database, so a pending message 0 or 1 cannot query
     * the closed database.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        database.close();
    }

    /**
     * Brackets the framework restart with APMS begin and end markers.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Brackets the framework resume with APMS begin and end markers.
     */
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    /**
     * Brackets the framework start with APMS begin and end markers.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
