/*
 * Builds a per-exercise overview of three charts, one point per day, from the app's SQLite workout
 * tables. onCreateView takes the exercise id from the "actionID" argument. initViews binds the
 * views and builds seven week-day labels. loadRecords then reads recordMethod, sets the label
 * texts, collects the days on which done sessions include this exercise, and keeps at most the
 * last seven. For each such day, buildSummary returns a "first&&&second&&&third" string whose
 * meaning depends on recordMethod. Its parts fill three daily lists that refreshCharts scales and
 * draws. With no matching days, showRandomCharts draws placeholder values instead.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ActionOverViewChartView;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Working data lives in fields that loadRecords, buildSummary and refreshCharts clear and refill
 * on each pass, so a value is only meaningful right after the pass that set it.
 */
public class OverviewFragment extends Fragment {
    /**
     * Inflated in onCreateView; initViews looks up every widget through it, so it must be set
     * first.
     */
    public View rootView = null;
    private SQLiteHelper dbHelper;
    /**
     * Exercise id from the arguments; it is matched against onlyoneid in sportarray and against
     * sportid in sportitem.
     */
    private String actionId;
    private TextView firstLabel;
    private TextView firstValue;
    private TextView secondLabel;
    private TextView secondValue;
    private TextView thirdLabel;
    private TextView thirdValue;

    private RelativeLayout noDataLayout1;
    private RelativeLayout noDataLayout2;
    private RelativeLayout noDataLayout3;

    private ActionOverViewChartView chartPrimary;
    private ActionOverViewChartView chartSecondary;
    private ActionOverViewChartView chartTertiary;


    private List<String> primaryLabels = new ArrayList<>();//图表一label
    /**
     * Filled with three ticks: 0, a middle value and a top value.
     */
    private List<Integer> primaryAxis = new ArrayList<>();//图表一刻度

    /**
     * Keyed by the same text as the labels, so two equal labels would share one entry.
     */
    private Map<String, Float> primaryMap = new HashMap<>();//图表一数据


    private List<String> secondaryLabels = new ArrayList<>();
    private List<Integer> secondaryAxis = new ArrayList<>();
    private Map<String, Float> secondaryMap = new HashMap<>();

    private List<String> tertiaryLabels = new ArrayList<>();
    private List<Integer> tertiaryAxis = new ArrayList<>();
    private Map<String, Float> tertiaryMap = new HashMap<>();


    /**
     * Read from sportarray in loadRecords. Values 1, 2, 3 and 4 select the distance-and-duration,
     * weight-and-reps, reps-only and duration-only branches of buildSummary and the matching label
     * texts. As a field it keeps its earlier value (0 on a new fragment) when no sportarray row
     * matches. Any other value leaves the labels untouched and makes buildSummary return its
     * defaults.
     */
    private int recordMethod;
    /**
     * Parallel to recordRightFlags: the flag at index i belongs to the sportitem id at index i,
     * and a flag of "1" makes buildSummary add the left and right weights.
     */
    private List<String> recordIds = new ArrayList<>();
    private List<String> recordRightFlags = new ArrayList<>();
    private List<String> createTimes = new ArrayList<>();
    /**
     * Holds the sportitem ids that appear in a done history entry for this exercise; per-day rows
     * not in this list are ignored.
     */
    private List<String> recordOnlyIds = new ArrayList<>();
    /**
     * Holds one date per createTimes entry, taken from the text before "T".
     */
    private List<String> recordDays = new ArrayList<>();
    /**
     * Holds recordDays without repeats, in order of first appearance; its last seven entries are
     * the days charted.
     */
    private List<String> distinctDays = new ArrayList<>();
    /**
     * Holds the group ids being summed. Branches 1, 3 and 4 gather them across all of a day's
     * records, while branch 2 clears the list per record.
     */
    private List<String> groupIds = new ArrayList<>();
    private List<Float> pendingFloats = new ArrayList<>();
    private List<Float> pendingRates = new ArrayList<>();
    /**
     * numberList through paceList are scratch lists that buildSummary clears at its start and
     * refills for each day.
     */
    private List<Integer> numberList = new ArrayList<>();
    private List<Float> distanceList = new ArrayList<>();
    private List<Integer> durationList = new ArrayList<>();
    private List<Float> loadList = new ArrayList<>();
    private List<Float> paceList = new ArrayList<>();

    /**
     * Each of these holds the value from the sportgroup row most recently read in buildSummary.
     */
    private float weight;
    private float weightRight;
    private int number;
    private float distance;
    private int sportTime;
    /**
     * Load of the last row read: weight times reps, or left plus right weight times reps.
     */
    private float totalLoad;


    /**
     * Weight and reps of the heaviest-load set, re-read before the top-set value is computed.
     */
    private float topWeight;
    private float topWeightRight;
    private int topNumber;
    /**
     * Raw map from a set's load (boxed Float) to "groupId&&&flag". Equal loads overwrite each
     * other, so the group stored last wins.
     */
    private Map loadGroupMap = new HashMap();

    /**
     * Holds one value per charted day that had matching records, added in day order by
     * loadRecords; refreshCharts pairs index i with the i-th recent day.
     */
    private List<Float> dailyPrimary = new ArrayList<>();
    private List<Float> dailySecondary = new ArrayList<>();
    private List<Float> dailyTertiary = new ArrayList<>();
    /**
     * Every id split out of the done history rows; duplicates are kept.
     */
    private List<String> sportItemIds = new ArrayList<>();

    /**
     * Rounds half-down to one decimal and drops a zero fraction. For example, 12.34 gives "12.3"
     * and 99.96 gives "100". Used for the random placeholder values.
     */
    public static String formatOneDecimal(double value) {
        // 使用 BigDecimal 保留一位小数
        BigDecimal bd = new BigDecimal(value);
        // BigDecimal(double) keeps the exact binary value, so HALF_DOWN differs from HALF_UP only
        // when the discarded digits are exactly 5, as in 0.25 becoming 0.2.
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);

        // 判断是否为整数形式（如 99.0 → 99）
        if (Math.round(bd.doubleValue()) - bd.doubleValue() == 0) {
            // Whole values print without ".0" through the long cast, so 100.0 gives "100".
            return String.valueOf((long) bd.doubleValue());
        } else {
            return String.valueOf(bd.doubleValue());
        }
    }

    //生成随机值的图表
    private void showRandomCharts() {

        // Needs weekLabels from initViews. Each chart gets ticks 0/50/100 and seven random values
        // from 0 to 100, one per week-day label.
        primaryLabels.clear();
        primaryAxis.clear();
        primaryMap.clear();
        primaryAxis.add(0);
        primaryAxis.add(50);
        primaryAxis.add(100);

        for (int index = 0; index < 7; index++) {
            primaryLabels.add(weekLabels.get(index));
            primaryMap.put(weekLabels.get(index), Float.valueOf(formatOneDecimal(Math.random() * 100)));
        }


        chartPrimary.setChartData(primaryMap, primaryLabels, primaryAxis);

        secondaryLabels.clear();
        secondaryAxis.clear();
        secondaryMap.clear();
        secondaryAxis.add(0);
        secondaryAxis.add(50);
        secondaryAxis.add(100);


        for (int index = 0; index < 7; index++) {
            secondaryLabels.add(weekLabels.get(index));
            secondaryMap.put(weekLabels.get(index), Float.valueOf(formatOneDecimal(Math.random() * 100)));
        }

        chartSecondary.setChartData(secondaryMap, secondaryLabels, secondaryAxis);


        tertiaryLabels.clear();
        tertiaryAxis.clear();
        tertiaryMap.clear();
        tertiaryAxis.add(0);
        tertiaryAxis.add(50);
        tertiaryAxis.add(100);

        for (int index = 0; index < 7; index++) {
            tertiaryLabels.add(weekLabels.get(index));
            tertiaryMap.put(weekLabels.get(index), Float.valueOf(formatOneDecimal(Math.random() * 100)));
        }

        chartTertiary.setChartData(tertiaryMap, tertiaryLabels, tertiaryAxis);

    }

    //刷新真实数据到图表
    private void refreshCharts() {
        // US symbols keep the decimal separator a dot so Float.valueOf can parse the text, and the
        // pattern has no grouping. For example, 1234.56 gives "1234.6".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));


        //第一个图表数据
        primaryLabels.clear();
        primaryAxis.clear();
        primaryMap.clear();
        List<String> recentElements = new ArrayList<>();
        int daysQuantity;
        // Keeps at most the last seven distinct days as a subList view onto distinctDays; ten days
        // give indexes 3 to 9.
        if (distinctDays.size() <= 7) {
            daysQuantity = distinctDays.size();
            recentElements = distinctDays.subList(0, daysQuantity);
        } else {
            daysQuantity = distinctDays.size();
            recentElements = distinctDays.subList(daysQuantity - 7, daysQuantity);
        }

        int queryDayNum = recentElements.size();//存放的元素个数


        List<Float> subDailyPrimary = new ArrayList<>();
        // When getDanwei() returns "2" and recordMethod is 2, first-chart values are multiplied by
        // 2.2046, the kilogram-to-pound factor. Every other case copies them unchanged.
        if (UserPreferences.getDanwei().equals("2")) {//转磅
            if (recordMethod == 2) {
                for (int i = 0; i < dailyPrimary.size(); i++) {
                    subDailyPrimary.add(dailyPrimary.get(i) * 2.2046f);
                }
            } else {
                for (int i = 0; i < dailyPrimary.size(); i++) {
                    subDailyPrimary.add(dailyPrimary.get(i));
                }
            }
        } else {
            for (int i = 0; i < dailyPrimary.size(); i++) {
                subDailyPrimary.add(dailyPrimary.get(i));
            }
        }

        //绘制第一个图表
        if (subDailyPrimary.size() > 0) {//有数据
            // Ticks are 0, half the top, and the top, where the top is the daily maximum plus a
            // margin of 300, 200, 100 or 20 chosen by the size of the maximum. A maximum of 640
            // takes the 200 margin, giving ticks 0, 420 and 840. A maximum of 100 takes the 20
            // margin, giving 0, 60 and 120; the int casts truncate.
            primaryAxis.add(0);
            if (Collections.max(subDailyPrimary) > 1000) {//最大值大于1000
                primaryAxis.add((int) ((Collections.max(subDailyPrimary) + 300) / 2));
                primaryAxis.add((int) (Collections.max(subDailyPrimary) + 300));
            } else if (Collections.max(subDailyPrimary) <= 1000 && Collections.max(subDailyPrimary) >= 500) {
                primaryAxis.add((int) ((Collections.max(subDailyPrimary) + 200) / 2));
                primaryAxis.add((int) (Collections.max(subDailyPrimary) + 200));
            } else if (Collections.max(subDailyPrimary) < 500 && Collections.max(subDailyPrimary) > 100) {
                primaryAxis.add((int) ((Collections.max(subDailyPrimary) + 100) / 2));
                primaryAxis.add((int) (Collections.max(subDailyPrimary) + 100));
            } else if (Collections.max(subDailyPrimary) <= 100) {
                primaryAxis.add((int) ((Collections.max(subDailyPrimary) + 20) / 2));
                primaryAxis.add((int) (Collections.max(subDailyPrimary) + 20));
            }

            // Turns each "yyyy-MM-dd" day into an "MM/dd" label and stores the value at the same
            // index, rounded by decimalFormat. Each recent day needs a value at that index in the
            // daily list.
            for (int index = 0; index < queryDayNum; index++) {
                primaryLabels.add(recentElements.get(index).substring(5, 7) + "/" + recentElements.get(index).substring(8));
                primaryMap.put(recentElements.get(index).substring(5, 7) + "/" + recentElements.get(index).substring(8), Float.valueOf(decimalFormat.format(subDailyPrimary.get(index))));
            }
            chartPrimary.setChartData(primaryMap, primaryLabels, primaryAxis);
            chartPrimary.setSelectIndex(primaryLabels.size());
        } else {
            // With no values, the chart shows the week-day labels with random values from 0 to 80
            // on ticks 0/50/100.
            primaryAxis.add(0);
            primaryAxis.add(50);
            primaryAxis.add(100);
            for (int index = 0; index < 7; index++) {
                primaryLabels.add(weekLabels.get(index));
                primaryMap.put(weekLabels.get(index), Float.valueOf(formatOneDecimal(Math.random() * 80)));
            }
            chartPrimary.setChartData(primaryMap, primaryLabels, primaryAxis);
        }


        //第二个图表绘制
        secondaryLabels.clear();
        secondaryAxis.clear();
        secondaryMap.clear();

        List<Float> subDailySecondary = new ArrayList<>();

        // Uses the same conversion as the first chart, applied only in the weight branch. The copy
        // length follows dailyPrimary, which loadRecords grows in step with dailySecondary.
        if (UserPreferences.getDanwei().equals("2")) {//转磅
            if (recordMethod == 2) {
                for (int i = 0; i < dailySecondary.size(); i++) {
                    subDailySecondary.add(dailySecondary.get(i) * 2.2046f);
                }
            } else {
                for (int i = 0; i < dailyPrimary.size(); i++) {
                    subDailySecondary.add(dailySecondary.get(i));
                }
            }
        } else {
            for (int i = 0; i < dailyPrimary.size(); i++) {
                subDailySecondary.add(dailySecondary.get(i));
            }
        }

        // Applies the same tick rule and labels as the first chart to the second daily list.
        if (subDailySecondary.size() > 0) {//有数据
            secondaryAxis.add(0);

            if (Collections.max(subDailySecondary) > 1000) {//最大值大于1000
                secondaryAxis.add((int) ((Collections.max(subDailySecondary) + 300) / 2));
                secondaryAxis.add((int) (Collections.max(subDailySecondary) + 300));
            } else if (Collections.max(subDailySecondary) <= 1000 && Collections.max(subDailySecondary) >= 500) {
                secondaryAxis.add((int) ((Collections.max(subDailySecondary) + 200) / 2));
                secondaryAxis.add((int) (Collections.max(subDailySecondary) + 200));
            } else if (Collections.max(subDailySecondary) < 500 && Collections.max(subDailySecondary) > 100) {
                secondaryAxis.add((int) ((Collections.max(subDailySecondary) + 100) / 2));
                secondaryAxis.add((int) (Collections.max(subDailySecondary) + 100));
            } else if (Collections.max(subDailySecondary) <= 100) {
                secondaryAxis.add((int) ((Collections.max(subDailySecondary) + 20) / 2));
                secondaryAxis.add((int) (Collections.max(subDailySecondary) + 20));
            }
            for (int index = 0; index < queryDayNum; index++) {
                secondaryLabels.add(recentElements.get(index).substring(5, 7) + "/" + recentElements.get(index).substring(8));
                secondaryMap.put(recentElements.get(index).substring(5, 7) + "/" + recentElements.get(index).substring(8), Float.valueOf(decimalFormat.format(subDailySecondary.get(index))));
            }

            chartSecondary.setChartData(secondaryMap, secondaryLabels, secondaryAxis);
            chartSecondary.setSelectIndex(secondaryLabels.size());
        } else {
            secondaryAxis.add(0);
            secondaryAxis.add(50);
            secondaryAxis.add(100);

            for (int index = 0; index < 7; index++) {
                secondaryLabels.add(weekLabels.get(index));
                secondaryMap.put(weekLabels.get(index), Float.valueOf(formatOneDecimal(Math.random() * 80)));
            }

            chartSecondary.setChartData(secondaryMap, secondaryLabels, secondaryAxis);
        }


        //第三个图表绘制
        tertiaryLabels.clear();
        tertiaryAxis.clear();
        tertiaryMap.clear();


        // Third-chart values go in unconverted and unrounded, straight from dailyTertiary, with
        // the same tick rule.
        if (dailyTertiary.size() > 0) {//有数据
            tertiaryAxis.add(0);
            if (Collections.max(dailyTertiary) > 1000) {//最大值大于1000
                tertiaryAxis.add((int) ((Collections.max(dailyTertiary) + 300) / 2));
                tertiaryAxis.add((int) (Collections.max(dailyTertiary) + 300));
            } else if (Collections.max(dailyTertiary) <= 1000 && Collections.max(dailyTertiary) >= 500) {
                tertiaryAxis.add((int) ((Collections.max(dailyTertiary) + 200) / 2));
                tertiaryAxis.add((int) (Collections.max(dailyTertiary) + 200));
            } else if (Collections.max(dailyTertiary) < 500 && Collections.max(dailyTertiary) > 100) {
                tertiaryAxis.add((int) ((Collections.max(dailyTertiary) + 100) / 2));
                tertiaryAxis.add((int) (Collections.max(dailyTertiary) + 100));
            } else if (Collections.max(dailyTertiary) <= 100) {
                tertiaryAxis.add((int) ((Collections.max(dailyTertiary) + 20) / 2));
                tertiaryAxis.add((int) (Collections.max(dailyTertiary) + 20));
            }

            for (int index = 0; index < queryDayNum; index++) {
                tertiaryLabels.add(recentElements.get(index).substring(5, 7) + "/" + recentElements.get(index).substring(8));
                tertiaryMap.put(recentElements.get(index).substring(5, 7) + "/" + recentElements.get(index).substring(8), dailyTertiary.get(index));
            }
            chartTertiary.setChartData(tertiaryMap, tertiaryLabels, tertiaryAxis);
            chartTertiary.setSelectIndex(tertiaryLabels.size());
        } else {
            tertiaryAxis.add(0);
            tertiaryAxis.add(50);
            tertiaryAxis.add(100);

            for (int index = 0; index < 7; index++) {
                tertiaryLabels.add(weekLabels.get(index));
                tertiaryMap.put(weekLabels.get(index), Float.valueOf(formatOneDecimal(Math.random() * 80)));
            }
            chartTertiary.setChartData(tertiaryMap, tertiaryLabels, tertiaryAxis);
        }

    }


    /**
     * Must run after initViews, since it writes to the bound labels, no-data layouts and charts.
     * It ends by drawing either real or random charts.
     */
    private void loadRecords() {
        dailyPrimary.clear();
        dailySecondary.clear();
        dailyTertiary.clear();

        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // If several rows match, the loop leaves the last row's value in recordMethod.
        Cursor cursor = sqLiteDatabase.rawQuery("select recordmethod from sportarray where onlyoneid = ?", new String[]{actionId});

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                recordMethod = cursor.getInt(0);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Label and unit texts follow the buildSummary branch for the same recordMethod, so the
        // first, second and third charts show its first, second and third parts.
        if (recordMethod > 0) {
            if (recordMethod == 1) {
                firstLabel.setText(getResources().getString(R.string.max_speed));
                firstValue.setText(getResources().getString(R.string.speed_unit));
                secondLabel.setText(getResources().getString(R.string.max_distance));
                secondValue.setText(getResources().getString(R.string.distance_unit));
                thirdLabel.setText(getResources().getString(R.string.max_duration));
                thirdValue.setText(getResources().getString(R.string.minute_unit));
            }
            if (recordMethod == 2) {//重量+次数
                firstLabel.setText(getResources().getString(R.string.predicted_max));
                secondLabel.setText(getResources().getString(R.string.total_volume));
                thirdLabel.setText(getResources().getString(R.string.sets));
                thirdValue.setText(getResources().getString(R.string.sets_unit));
                // Value "1" picks the kilogram unit text, and any other value picks the pound
                // text.
                if (UserPreferences.getDanwei().equals("1")) {//千克
                    firstValue.setText(getResources().getString(R.string.kg_unit));
                    secondValue.setText(getResources().getString(R.string.kg_unit));
                } else {
                    firstValue.setText(getResources().getString(R.string.lb_unit));
                    secondValue.setText(getResources().getString(R.string.lb_unit));
                }
            }
            if (recordMethod == 3) {
                firstLabel.setText(getResources().getString(R.string.max_reps));
                firstValue.setText(getResources().getString(R.string.reps_unit));

                secondLabel.setText(getResources().getString(R.string.total_reps));
                secondValue.setText(getResources().getString(R.string.reps_unit));

                thirdLabel.setText(getResources().getString(R.string.sets));
                thirdValue.setText(getResources().getString(R.string.sets_unit));
            }
            if (recordMethod == 4) {
                firstLabel.setText(getResources().getString(R.string.longest_duration));
                firstValue.setText(getResources().getString(R.string.minute_unit));

                secondLabel.setText(getResources().getString(R.string.total_duration));
                secondValue.setText(getResources().getString(R.string.minute_unit));

                thirdLabel.setText(getResources().getString(R.string.sets));
                thirdValue.setText(getResources().getString(R.string.sets_unit));
            }
        }


        // createTimes and the day lists are rebuilt from scratch on each load; the daily value
        // lists were already cleared at the top.
        createTimes.clear();
        recordDays.clear();
        distinctDays.clear();
        sportItemIds.clear();
        recordOnlyIds.clear();

        // Each done history row lists its sportitem ids joined by "&". Rows come oldest first, and
        // all their ids are pooled.
        Cursor cursor1 = sqLiteDatabase.rawQuery("select sportsitems from history where isdo=? order by createtime asc", new String[]{"yes"});
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                String array = cursor1.getString(0);
                String[] arrays = array.split("&");
                sportItemIds.addAll(Arrays.asList(arrays));

            }
        }

        if (cursor1 != null) {
            cursor1.close();
        }


        if (sportItemIds.size() > 0) {
            for (int index = 0; index < sportItemIds.size(); index++) {
                // For each pooled id, keeps the sportitem rows that belong to this exercise;
                // createTimes and recordOnlyIds grow together, one entry per row.
                Cursor cursor2 = sqLiteDatabase.rawQuery("select createtime,onlyoneid from sportitem where sportid=? and onlyoneid=? order by createtime ", new String[]{actionId, sportItemIds.get(index)});
                if (cursor2 != null & cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        createTimes.add(cursor2.getString(0));
                        recordOnlyIds.add(cursor2.getString(1));
                    }
                }

                if (cursor2 != null) {
                    cursor2.close();
                }

            }
        }


        // Any matching row hides all three no-data layouts; with none, they are all shown and the
        // random charts follow below.
        if (createTimes.size() > 0) {
            noDataLayout1.setVisibility(View.GONE);
            noDataLayout2.setVisibility(View.GONE);
            noDataLayout3.setVisibility(View.GONE);


            for (int index = 0; index < createTimes.size(); index++) {
                // The part of createtime before "T" is the day; a value without "T" is kept whole.
                String[] timeparts = createTimes.get(index).split("T");
                recordDays.add(timeparts[0]);
            }

            // HashSet.add returns false for a day already seen, so distinctDays keeps first
            // occurrences in their original order.
            Set<String> daysSet = new HashSet<>();
            for (String day : recordDays) {
                if (daysSet.add(day)) {
                    distinctDays.add(day);
                }
            }

        } else {
            noDataLayout1.setVisibility(View.VISIBLE);
            noDataLayout2.setVisibility(View.VISIBLE);
            noDataLayout3.setVisibility(View.VISIBLE);
        }

        // Three cases: one to seven days are all charted, more than seven chart only the last
        // seven, and zero days fall back to random charts.
        int daysnum = distinctDays.size();//具有记录的天数
        if (daysnum <= 7 && daysnum > 0) {//只显示 七天 的数据
            for (int index = 0; index < daysnum; index++) {

                recordIds.clear();
                recordRightFlags.clear();

                // Finds this exercise's history sportitem rows whose createtime starts with the
                // day, then keeps only those whose id came from a done history entry.
                Cursor cursor2 = sqLiteDatabase.rawQuery("select onlyoneid,haveleftandright from sportitem where sportid=? and ishistory=? and createtime like ? ", new String[]{actionId, String.valueOf(1), distinctDays.get(index) + "%"});
                if (cursor2 != null & cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        if (recordOnlyIds.contains(cursor2.getString(0))) {
                            recordIds.add(cursor2.getString(0));
                            recordRightFlags.add(cursor2.getString(1));

                        }

                    }

                    if (recordIds.size() > 0) {
                        String primaryText = "";
                        String secondaryText = "";
                        String tertiaryText = "";

                        // The summary is split on "&&&": part 0 feeds the first chart, part 1 the
                        // second and part 2 the third. Each split calls buildSummary again, which
                        // re-runs its queries and refills its scratch lists.
                        primaryText = buildSummary(recordIds, recordRightFlags).split("&&&")[0];
                        secondaryText = buildSummary(recordIds, recordRightFlags).split("&&&")[1];
                        tertiaryText = buildSummary(recordIds, recordRightFlags).split("&&&")[2];

                        // Commas are stripped because part 0 can carry grouping commas. An empty
                        // part 0, returned when buildSummary found no values for it, becomes 0.
                        dailyPrimary.add(primaryText.isEmpty() ? 0f : Float.valueOf(primaryText.replace(",", "")));
                        dailySecondary.add(Float.valueOf(secondaryText.replace(",", "")));
                        dailyTertiary.add(Float.valueOf(tertiaryText.replace(",", "")));
                    }
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }

            refreshCharts();

        } else if (daysnum > 7) {
            // Does the same per-day work as above for the last seven distinct days only, starting
            // at daysnum - 7, so ten days give 3 to 9. Rows are read newest first here, which only
            // changes the order of recordIds.
            for (int index = daysnum - 7; index < daysnum; index++) {
                recordIds.clear();
                recordRightFlags.clear();
                Cursor cursor2 = sqLiteDatabase.rawQuery("select onlyoneid,haveleftandright from sportitem where sportid=? and ishistory=? and createtime like ? order by createtime desc", new String[]{actionId, String.valueOf(1), distinctDays.get(index) + "%"});
                if (cursor2 != null & cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        if (recordOnlyIds.contains(cursor2.getString(0))) {
                            recordIds.add(cursor2.getString(0));
                            recordRightFlags.add(cursor2.getString(1));
                        }

                    }

                    if (recordIds.size() > 0) {
                        String primaryText = "";
                        String secondaryText = "";
                        String tertiaryText = "";

                        primaryText = buildSummary(recordIds, recordRightFlags).split("&&&")[0];
                        secondaryText = buildSummary(recordIds, recordRightFlags).split("&&&")[1];
                        tertiaryText = buildSummary(recordIds, recordRightFlags).split("&&&")[2];

                        dailyPrimary.add(primaryText.isEmpty() ? 0f : Float.valueOf(primaryText.replace(",", "")));
                        dailySecondary.add(Float.valueOf(secondaryText.replace(",", "")));
                        dailyTertiary.add(Float.valueOf(tertiaryText.replace(",", "")));
                    }
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }

            refreshCharts();
        } else {
            //无数据，默认随机图表
            showRandomCharts();
        }

    }

    // 返回 "第一项&&&第二项&&&第三项" 格式的当天汇总
    @SuppressLint("DefaultLocale")
    private String buildSummary(List<String> recordIds, List<String> recordRightFlags) {
        // Summarises one day: recordIds are that day's sportitem ids, and recordRightFlags are
        // their left/right flags. Each branch reads the day's sets from sportgroup, skipping rows
        // whose status is "1", and returns three values joined by "&&&" whose meaning depends on
        // recordMethod. An unhandled recordMethod returns "&&&0.0&&&0.0".
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

        pendingFloats.clear();
        pendingRates.clear();
        numberList.clear();

        distanceList.clear();

        durationList.clear();
        paceList.clear();


        float val1 = 0f;
        float val2 = 0f;
        String val3 = "";

        loadGroupMap.clear();
        loadList.clear();

        float btm_yitotal;

        int tm_total;
        int tim_total;
        // The trailing space in the pattern is a literal suffix, which Float.parseFloat trims. Two
        // decimals are always printed, so 10 becomes "10.00 ".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00 ", DecimalFormatSymbols.getInstance(Locale.US));  // 构造方法的字符格式这里如果小数不足2位,会以0补足


        // Distance and duration: part 0 is the fastest speed, part 1 the longest distance and part
        // 2 the longest duration in minutes, each over all of the day's sets.
        if (recordMethod == 1) {// 距离+时长
            if (recordIds.size() > 0) {//说明 那一天 至少 有一个 动作
                groupIds.clear();
                for (int index = 0; index < recordIds.size(); index++) {
                    Cursor groupCursor = sqLiteDatabase.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?", new String[]{recordIds.get(index), "1"});
                    if (groupCursor != null && groupCursor.getCount() > 0) {
                        while (groupCursor.moveToNext()) {
                            groupIds.add(groupCursor.getString(0));
                        }
                    }
                    if (groupCursor != null) {
                        groupCursor.close();
                    }
                }

                if (groupIds.size() > 0) {
                    for (int index = 0; index < groupIds.size(); index++) {
                        Cursor cursor3 = sqLiteDatabase.rawQuery("select sporttime,distance from sportgroup where onlyoneid=? and status!=? ", new String[]{groupIds.get(index), "1"});
                        if (cursor3 != null & cursor3 != null && cursor3.getCount() > 0) {
                            while (cursor3.moveToNext()) {

                                sportTime = cursor3.getInt(0);
                                distance = cursor3.getFloat(1);

                                String pace = "0";

                                if (sportTime != 0) {
                                    // Speed is distance per hour from seconds: 5 over 1800 s gives
                                    // 5 / 0.5 = 10.00. A zero time keeps "0" and avoids dividing
                                    // by zero.
                                    float speed = distance / ((float) sportTime / 3600.0f);
                                    pace = decimalFormat.format(speed);
                                }

                                // Each set adds one speed, one distance and one duration, so the
                                // three maxima may come from different sets.
                                paceList.add(Float.parseFloat(pace));
                                distanceList.add(distance);
                                durationList.add(sportTime);

                            }

                        }

                        if (cursor3 != null) {
                            cursor3.close();
                        }
                    }
                }


                NumberFormat formatter = NumberFormat.getInstance(Locale.US);
                if (paceList.size() > 0) {
                    float maxPace = Collections.max(paceList);

                    // The US-locale NumberFormat can insert grouping commas, for example
                    // "1,234.5". The caller strips commas before it parses the value.
                    val3 = String.valueOf(formatter.format(maxPace));

                } else {
                    val3 = "";
                }


                if (distanceList.size() > 0) {
                    float maxDistance = Collections.max(distanceList);
                    val2 = maxDistance;
                } else {
                    val2 = 0.0f;
                }


                if (durationList.size() > 0) {
                    int maxDuration = Collections.max(durationList);
                    // Seconds become minutes before formatting, so 1800 s gives 30.0.
                    float dur = (float) maxDuration / 60.0f;
                    String durString = MethodCollectionUtil.formatDouble(dur);
                    val1 = Float.parseFloat(durString);

                } else {
                    val1 = 0.0f;
                }
            }

        } else if (recordMethod == 2) {// 重量+次数

            // Weight and reps: part 0 is the top-set value worked out below, part 1 the summed
            // load, and part 2 the number of set rows read.
            if (recordIds.size() > 0) {//说明 那一天 至少 有一个 动作

                for (int index = 0; index < recordIds.size(); index++) {
                    // Cleared per record here, so the inner loop visits only this record's groups,
                    // and the flag at the same index applies to them.
                    groupIds.clear();

                    Cursor groupCursor = sqLiteDatabase.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?", new String[]{recordIds.get(index), "1"});
                    if (groupCursor != null && groupCursor.getCount() > 0) {
                        while (groupCursor.moveToNext()) {
                            groupIds.add(groupCursor.getString(0));
                        }

                        for (int j = 0; j < groupIds.size(); j++) {
                            Cursor cursor3 = sqLiteDatabase.rawQuery("select weight,weightright,number,distance ,sporttime from sportgroup where onlyoneid=? and status!=?", new String[]{groupIds.get(j), "1"});
                            if (cursor3 != null & cursor3 != null && cursor3.getCount() > 0) {
                                while (cursor3.moveToNext()) {
                                    // Counts every set row read; the count becomes part 2.
                                    val1 += 1;

                                    weight = cursor3.getFloat(0);
                                    weightRight = cursor3.getFloat(1);
                                    number = cursor3.getInt(2);

                                    // Flag "1" adds both sides, so 20 left and 20 right for 10
                                    // reps gives 400. Otherwise only the left weight counts, so 50
                                    // for 8 reps gives 400.
                                    if (recordRightFlags.get(index).equals("1")) {//说明有左右区分
                                        totalLoad = (weight + weightRight) * number;
                                    } else {
                                        totalLoad = weight * number;
                                    }


                                    loadList.add(totalLoad);
                                    numberList.add(number);

                                }

                                // Maps the load of the cursor's last row to its group and the
                                // record's flag, so the heaviest set can be traced back once all
                                // records are read.
                                loadGroupMap.put(totalLoad, groupIds.get(j) + "&&&" + recordRightFlags.get(index));
                            }

                            if (cursor3 != null) {
                                cursor3.close();
                            }
                        }
                    }


                    if (groupCursor != null) {
                        groupCursor.close();
                    }
                }


            }


            if (loadList.size() > 0) {
                float maxLoad = Collections.max(loadList);

                // Looks up the group of the maximum load; the boxed maximum equals the stored
                // Float key.
                String onlyOneId = loadGroupMap.get(maxLoad).toString().split("&&&")[0];
                String recordRights = loadGroupMap.get(maxLoad).toString().split("&&&")[1];

                Cursor cursor3 = sqLiteDatabase.rawQuery("select weight,weightright,number from sportgroup where onlyoneid=? and status!=?", new String[]{onlyOneId, "1"});
                if (cursor3 != null && cursor3.getCount() > 0) {
                    while (cursor3.moveToNext()) {
                        topWeight = cursor3.getFloat(0);
                        topWeightRight = cursor3.getFloat(1);
                        topNumber = cursor3.getInt(2);
                    }
                    // With left and right weights, the heavier side is used, left on a tie. With
                    // 30 reps or fewer, that weight and the reps go to
                    // MethodCollectionUtil.calculatingPredictions; with more reps, the weight is
                    // kept as read.
                    if (recordRights.equals("1")) {
                        if (topWeight >= topWeightRight) {
                            if (topNumber <= 30) {
                                topWeight = MethodCollectionUtil.calculatingPredictions(topWeight, topNumber);
                            }
                        } else {
                            if (topNumber <= 30) {
                                topWeight = MethodCollectionUtil.calculatingPredictions(topWeightRight, topNumber);
                            } else {
                                topWeight = topWeightRight;
                            }
                        }


                        val3 = String.valueOf(topWeight);

                    } else {
                        // Without the left/right flag, the left weight follows the same 30-rep
                        // rule.
                        if (topNumber <= 30) {
                            topWeight = MethodCollectionUtil.calculatingPredictions(topWeight, topNumber);
                        }
                        val3 = String.valueOf(topWeight);
                    }

                } else {
                    val3 = "";
                }


                if (cursor3 != null) {
                    cursor3.close();
                }

            } else {
                val3 = "";
            }


            // Part 1 is the sum of all set loads, so sets of 400 and 300 give 700.0.
            btm_yitotal = 0.0f;
            for (int index = 0; index < loadList.size(); index++) {
                btm_yitotal += loadList.get(index);
            }


            val2 = btm_yitotal;

        } else if (recordMethod == 3) {// 次数
            // Reps only: part 0 is the most reps in one set, part 1 the summed reps and part 2 the
            // number of groups.
            if (recordIds.size() > 0) {//说明 那一天 至少 有一个 动作
                groupIds.clear();
                for (int index = 0; index < recordIds.size(); index++) {


                    Cursor groupCursor = sqLiteDatabase.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?", new String[]{recordIds.get(index), "1"});
                    if (groupCursor != null && groupCursor.getCount() > 0) {
                        while (groupCursor.moveToNext()) {
                            groupIds.add(groupCursor.getString(0));
                        }
                    }

                    if (groupCursor != null) {
                        groupCursor.close();
                    }
                }


                if (groupIds.size() > 0) {
                    for (int index = 0; index < groupIds.size(); index++) {
                        Cursor cursor3 = sqLiteDatabase.rawQuery("select number from sportgroup where onlyoneid=? and status!=? ", new String[]{groupIds.get(index), "1"});
                        if (cursor3 != null & cursor3 != null && cursor3.getCount() > 0) {
                            while (cursor3.moveToNext()) {
                                numberList.add(cursor3.getInt(0));

                            }

                        }

                        if (cursor3 != null) {
                            cursor3.close();
                        }
                    }
                }

                // With no reps read, part 0 stays empty, which loadRecords turns into 0.
                if (numberList.size() > 0) {

                    int maxNumber = Collections.max(numberList);
                    val3 = String.valueOf(maxNumber);

                } else {
                    val3 = "";
                }


                tm_total = 0;
                for (int index = 0; index < numberList.size(); index++) {
                    tm_total += numberList.get(index);
                }

                val2 = tm_total;
                if (groupIds.size() <= 0) {
                    val1 = 0.0f;
                } else {
                    val1 = groupIds.size();
                }
            }


        } else if (recordMethod == 4) {// 时长

            // Duration only: part 0 is the longest set in minutes, part 1 the summed seconds as
            // minutes, and part 2 the number of groups. Sets of 90 s and 150 s give 2.5, 4.0 and
            // 2.
            if (recordIds.size() > 0) {//说明 那一天 至少 有一个 动作
                groupIds.clear();
                for (int index = 0; index < recordIds.size(); index++) {
                    Cursor groupCursor = sqLiteDatabase.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?", new String[]{recordIds.get(index), "1"});
                    if (groupCursor != null && groupCursor.getCount() > 0) {
                        while (groupCursor.moveToNext()) {
                            groupIds.add(groupCursor.getString(0));
                        }
                    }
                    if (groupCursor != null) {
                        groupCursor.close();
                    }
                }

                if (groupIds.size() > 0) {
                    for (int index = 0; index < groupIds.size(); index++) {
                        Cursor cursor3 = sqLiteDatabase.rawQuery("select sporttime from sportgroup where onlyoneid=? and status!=? ", new String[]{groupIds.get(index), "1"});
                        if (cursor3 != null & cursor3 != null && cursor3.getCount() > 0) {
                            while (cursor3.moveToNext()) {
                                durationList.add(cursor3.getInt(0));
                            }

                        }

                        if (cursor3 != null) {
                            cursor3.close();
                        }
                    }
                }

                if (durationList.size() > 0) {

                    int maxDurantion = Collections.max(durationList);
                    float dur = (float) maxDurantion / 60.0f;
                    val3 = String.valueOf(dur);

                } else {
                    val3 = "";
                }

                tim_total = 0;
                for (int index = 0; index < durationList.size(); index++) {
                    tim_total += durationList.get(index);
                }

                // The sum stays an int until this float division, so whole seconds add up exactly
                // before conversion.
                val2 = tim_total / 60.0f;
                if (groupIds.size() <= 0) {
                    val1 = 0.0f;
                } else {
                    val1 = groupIds.size();
                }
            }

        }


        // The order is val3, val2, val1, so the first chart gets val3 and the third gets val1.
        return val3 + "&&&" + val2 + "&&&" + val1;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Binds every view loadRecords writes to, then fills weekLabels, which both random-chart
        // paths read; it must run before loadRecords.
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestscrollview);
        noDataLayout1 = (RelativeLayout) rootView.findViewById(R.id.no_data_layout1);
        noDataLayout2 = (RelativeLayout) rootView.findViewById(R.id.no_data_layout2);
        noDataLayout3 = (RelativeLayout) rootView.findViewById(R.id.no_data_layout3);

        firstLabel = (TextView) rootView.findViewById(R.id.first_label);
        firstValue = (TextView) rootView.findViewById(R.id.first_value);
        chartPrimary = (ActionOverViewChartView) rootView.findViewById(R.id.chart_primary);

        secondLabel = (TextView) rootView.findViewById(R.id.second_label);
        secondValue = (TextView) rootView.findViewById(R.id.second_value);
        chartSecondary = (ActionOverViewChartView) rootView.findViewById(R.id.chart_secondary);

        thirdLabel = (TextView) rootView.findViewById(R.id.third_label);
        thirdValue = (TextView) rootView.findViewById(R.id.third_value);
        chartTertiary = (ActionOverViewChartView) rootView.findViewById(R.id.chart_tertiary);

        // Cleared first so a recreated view does not append a second week.
        weekLabels.clear();

        List<String> dates = getWeekDates();

        for (int index = 0; index < dates.size(); index++) {
            String[] dateArray = dates.get(index).split("-");


            // Each "yyyy-MM-dd" date becomes "MM/dd".
            String s = dateArray[1] + "/" + dateArray[2];
            weekLabels.add(s);
        }

    }

    /**
     * Returns seven "yyyy-MM-dd" dates from a Sunday to the following Saturday. When today is
     * Monday to Saturday, these are the current week's dates. When today is Sunday, it first steps
     * back to Saturday and so returns the previous week. A Wednesday moves back 4 - 1 = 3 days to
     * Sunday.
     */
    public List<String> getWeekDates() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // Builds today's date at midnight from its year, month and day fields.
        Date date1 = new Date(year - 1900, month - 1, day);

        List<String> list = new ArrayList<String>();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        cd.setTime(date1);
        if (Calendar.SUNDAY == cd.get(Calendar.DAY_OF_WEEK)) {
            cd.add(Calendar.DATE, -1);
        }
        cd.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayofweek = cd.get(Calendar.DAY_OF_WEEK);
        // Moves back to Sunday: firstDayOfWeek is SUNDAY (1), so the shift is 1 minus the day of
        // the week.
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek() - dayofweek);
        list.add(formater.format(cd.getTime()));

        for (int i = 1; i < 7; i++) {
            cd.add(Calendar.DATE, 1);
            list.add(formater.format(cd.getTime()));
        }

        return list;
    }

    private List<String> weekLabels = new ArrayList<>();


    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why data arrives through getArguments.
     */
    public OverviewFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_overview, container, false);
        // A new helper is made per view creation; loadRecords and buildSummary read the database
        // through it.
        dbHelper = new SQLiteHelper(getContext());

        // Without arguments, actionId stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionId = bundle.getString("actionID");
        }

        initViews();

        // All queries run synchronously within this call, before the view is returned.
        loadRecords();


        return rootView;
    }

    /**
     * Only defers to the superclass; the charts are loaded from onCreateView, so resuming does not
     * re-query.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Likewise only defers to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
