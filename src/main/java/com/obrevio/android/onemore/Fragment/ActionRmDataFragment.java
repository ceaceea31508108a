/*
 * Builds a per-day chart of one exercise's best result from the local SQLite workout history.
 * onCreateView reads the exercise id and record method from the arguments, initViews sets the
 * title and description for that method, and loadChartData maps history rows to sport items,
 * collects the distinct days those items were created on, and asks calculateResultText for one
 * number per day. calculateResultText follows the day's sport items to their sport groups,
 * skipping status "1", and reduces them to a top speed, an estimated one-rep max, a top rep count
 * or a top duration, depending on recordMethod. The list and cursor fields are shared scratch
 * state that each method clears before use, so the two methods must not run at the same time.
 */
package com.obrevio.android.onemore.Fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.ActionRecordChartView;
import com.obrevio.android.onemore.View.AlignTextView;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@Instrumented
public class ActionRmDataFragment extends Fragment{
    public View rootView = null;
    private TextView titleText;
    private AlignTextView descText;
    private ActionRecordChartView chartView;


    private String actionId;
    /**
     * Selects both the title text and the reduction in calculateResultText: 1 takes the highest
     * speed, 2 a one-rep-max estimate, 3 the most reps and 4 the longest duration. Any other
     * value, including the default 0, leaves the layout's title and makes every day plot 0.
     */
    private int recordMethod;

    /**
     * Chart labels in "yy/MM/dd" form, in the same order as uniqueDates and dailyValues.
     */
    private List<String> xLabels = new ArrayList<>();

    /**
     * Holds three ticks: 0, a midpoint and a top value derived from the largest daily value.
     */
    private List<Integer> yAxisValues = new ArrayList<>();

    /**
     * Maps each label to its day's value rounded by formatOneDecimal; the chart view receives this
     * map together with xLabels.
     */
    private Map<String, Float> chartDataMap = new HashMap<>();
    private SQLiteHelper dbHelper;
    /**
     * Each cursor is closed right after its rows are read, before the same field is reused for the
     * next query.
     */
    private Cursor cursor, cursorTime, cursorItem, cursorItem2, cursorLabel;
    private SQLiteDatabase database;
    /**
     * Full createtime strings of this action's sport items, with the date part before a 'T'.
     */
    private List<String> allCreateTimes = new ArrayList<>();
    private List<String> createDates = new ArrayList<>();
    private List<String> uniqueDates = new ArrayList<>(); // 存储去重后的日期
    private String rawSportItems;
    private String[] sportItemArray;
    private String rawDaySportItems;
    private String[] daySportItemArray;
    /**
     * Sport item ids from every history row; an id listed in several rows appears once per row.
     */
    private List<String> sportItemIds = new ArrayList<>();
    /**
     * Parallel lists for one day: groupIds holds the sport item ids and leftRightFlags their
     * haveleftandright value. calculateResultText reads lrList at the same index as idList, so the
     * two must stay the same length.
     */
    private List<String> groupIds = new ArrayList<>();
    private List<String> leftRightFlags = new ArrayList<>();
    private List<String> daySportItemIds = new ArrayList<>();
    /**
     * One value per day that reached the calculation, in uniqueDates order.
     */
    private List<Float> dailyValues = new ArrayList<>();
    private List<Float> pendingFloatValues = new ArrayList<>();
    private List<Float> pendingFloatValues2 = new ArrayList<>();
    private List<Integer> groupNumbers = new ArrayList<>();
    private int sportTime;
    private List<Float> distanceList = new ArrayList<>();
    private float distance;
    private List<Integer> sportTimeList = new ArrayList<>();
    private int groupCount;
    private float weightValue, weight;
    private float weightRightValue, weightRight;
    private List<Float> loadList = new ArrayList<>();
    private float totalLoad;
    private List<Float> speedList = new ArrayList<>();
    private int groupNumber;
    /**
     * Raw map from a total load (a boxed Float) to "groupId&&&flag". Two groups with equal totals
     * share a key, so the later one overwrites the earlier one.
     */
    private Map loadLabelMap = new HashMap<>();
    /**
     * Sport group ids gathered from the day's sport items before their rows are read.
     */
    private List<String> sportGroupIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // A missing "ActionRecordMethod" argument leaves recordMethod at 0.
        rootView = inflater.inflate(R.layout.activity_action_recrod_data_fragment, container, false);
        dbHelper = new SQLiteHelper(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionId = bundle.getString("ActionID");
            recordMethod = bundle.getInt("ActionRecordMethod", 0);
        }

        // initViews must run first, because loadChartData writes into chartView.
        initViews();
        loadChartData();

        return rootView;
    }

    private void initViews() {
        titleText = rootView.findViewById(R.id.tv_title);
        descText = rootView.findViewById(R.id.tv_context);

        // A value outside 1 to 4 matches no branch, and the layout's own text stays.
        if (recordMethod == 1){
            titleText.setText(getResources().getString(R.string.load));
            descText.setText(getResources().getString(R.string.emphasized_weightload));
        }else if(recordMethod == 2){
            titleText.setText(getResources().getString(R.string.onermonstyle));
            descText.setText(getResources().getString(R.string.emphasized_onermonstyle));
        }else if(recordMethod == 3){
            titleText.setText(getResources().getString(R.string.reps));
            descText.setText(getResources().getString(R.string.emphasized_reps));
        }else if(recordMethod == 4){
            titleText.setText(getResources().getString(R.string.duration));
            descText.setText(getResources().getString(R.string.emphasized_duration));
        }

        chartView = rootView.findViewById(R.id.mChartView);

    }

    /**
     * Collects the days on which this action appears. For each day it computes one value with
     * calculateResultText, then feeds the per-day values and "yy/MM/dd" labels to the chart.
     */
    private void loadChartData() {
        // The readable database stays in the field and is reused by calculateResultText.
        database = dbHelper.getReadableDatabase();
        allCreateTimes.clear();
        createDates.clear();
        uniqueDates.clear();
        dailyValues.clear();
        sportItemIds.clear();
        // Rows come newest first, and that order carries through to the dates gathered below.
        String queryLog = "select sportsitems from history order by createtime desc";
        cursor = database.rawQuery(queryLog, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            while (cursor.moveToNext()) {
                rawSportItems = cursor.getString(0);
                // split("&") on an empty string yields one empty id, which then matches no sport
                // item.
                sportItemArray = rawSportItems.split("&");
                sportItemIds.addAll(Arrays.asList(sportItemArray));
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Runs one query per id to keep only this action's items; the createtime values it returns
        // may repeat, and the set below removes the repeats.
        if (sportItemIds.size() > 0) {
            for (int i = 0; i < sportItemIds.size(); i++) {
                String queryCreateTime = "select createtime from sportitem where onlyoneid=? and sportid=? order by createtime desc";
                cursorTime = database.rawQuery(queryCreateTime, new String[]{sportItemIds.get(i), actionId});
                if ((cursorTime != null) & (cursorTime.getCount() > 0)) {
                    while (cursorTime.moveToNext()) {
                        allCreateTimes.add(cursorTime.getString(0));
                    }
                }
                if (cursorTime != null) {
                    cursorTime.close();
                }
            }
        }
        //获取日期时间去重天数
        if (allCreateTimes.size() > 0) {
            // 截取日期 保存到集合中
            for (int i = 0; i < allCreateTimes.size(); i++) {
                // Keeps the part before 'T'; a createtime with no 'T' is kept whole.
                String[] dateTime = allCreateTimes.get(i).split("T");
                createDates.add(dateTime[0]);
            }
            //使用set保持集合元素不重复
            Set<String> createDatesSet = new HashSet<>();
            // HashSet.add returns false for a date already seen, so uniqueDates keeps each date
            // once, in the order it was first met.
            for (String date : createDates) {
                if (createDatesSet.add(date)) {
                    uniqueDates.add(date);
                }
            }
        }

        //从小到大查询图表数据并显示
        Collections.reverse(uniqueDates);
        // After the reverse above, days run from oldest to newest as far as the descending query
        // order held. Each pass clears the per-day lists, so a day's sport items never leak into
        // the next day.
        for (int j = 0; j < uniqueDates.size(); j++) {
            groupIds.clear();
            leftRightFlags.clear();
            daySportItemIds.clear();
            String queryJsonItems = "select sportsitems from history";
            // Every history row is read, and the sport item's own createtime below keeps only the
            // items recorded on that day.
            cursorItem = database.rawQuery(queryJsonItems, null);
            if ((cursorItem != null) & (cursorItem.getCount() > 0)) {
                while (cursorItem.moveToNext()) {
                    rawDaySportItems = cursorItem.getString(0);
                    daySportItemArray = rawDaySportItems.split("&");
                    daySportItemIds.addAll(Arrays.asList(daySportItemArray));
                }
                for (int m = 0; m < daySportItemIds.size(); m++) {
                    String querySportItemHaveGroups = "select onlyoneid,haveleftandright from sportitem where sportid=? and onlyoneid=? and createtime like ? order by createtime desc ";
                    // The LIKE pattern is the day followed by '%', a char appended to the String.
                    // It matches every createtime that starts with "yyyy-MM-dd", whatever time
                    // follows.
                    cursorItem2 = database.rawQuery(querySportItemHaveGroups, new String[]{actionId, daySportItemIds.get(m), uniqueDates.get(j) + '%'});
                    if ((cursorItem2 != null) & (cursorItem2.getCount() > 0)) {
                        while (cursorItem2.moveToNext()) {
                            groupIds.add(cursorItem2.getString(0));
                            leftRightFlags.add(cursorItem2.getString(1));
                        }
                    }
                    if (cursorItem2 != null) {
                        cursorItem2.close();
                    }
                }
                // An empty result, meaning no groups or no matching method, is charted as 0.
                String resultText = calculateResultText(groupIds, leftRightFlags);
                // Commas are stripped because method 1 formats with US grouping: "1,250.5" would
                // make Float.valueOf throw, while "1250.5" parses.
                dailyValues.add(resultText.isEmpty() ? 0f : Float.valueOf(resultText.replace(",","")));
            }
            if (cursorItem != null) {
                cursorItem.close();
            }
        }

        //并置数据
        xLabels.clear();
        // All three chart inputs are rebuilt from scratch so a repeated load does not append to
        // old data.
        yAxisValues.clear();
        chartDataMap.clear();
        if (dailyValues.size() > 0) {
            yAxisValues.add(0);
            // The top tick is the largest value plus a margin that grows with it: +300 above 1000,
            // +200 from 500 to 1000, +100 above 100 up to 500, and +20 up to 100. The midpoint is
            // half the top, and both are truncated. For a largest value of 742.5 the top is (int)
            // 942.5 = 942 and the midpoint (int) 471.25 = 471.
            if (Collections.max(dailyValues) > 1000){
                yAxisValues.add((int) ((Collections.max(dailyValues)+300)/2));
                yAxisValues.add((int) (Collections.max(dailyValues)+300));
            } else if (Collections.max(dailyValues) <= 1000f && Collections.max(dailyValues) >= 500f) {
                yAxisValues.add((int) ((Collections.max(dailyValues)+200)/2));
                yAxisValues.add((int) (Collections.max(dailyValues)+200));
            } else if (Collections.max(dailyValues) < 500f && Collections.max(dailyValues) > 100f) {
                yAxisValues.add((int) ((Collections.max(dailyValues)+100)/2));
                yAxisValues.add((int) (Collections.max(dailyValues)+100));
            } else if (Collections.max(dailyValues) <= 100f) {
                yAxisValues.add((int) ((Collections.max(dailyValues)+20)/2));
                yAxisValues.add((int) (Collections.max(dailyValues)+20));
            }

            for (int n = 0; n < uniqueDates.size();n++) {
                // substring(2, 4) is the year, substring(5, 7) the month and substring(8) the day
                // of a yyyy-MM-dd date, giving "yy/MM/dd".
                xLabels.add(uniqueDates.get(n).substring(2, 4) + '/' + uniqueDates.get(n).substring(5, 7) + '/' + uniqueDates.get(n).substring(8));
                // dailyValues.get(n) assumes exactly one value per date, in the same order as
                // uniqueDates. The chart looks values up by label, so the year keeps the same
                // MM/dd of two different years apart.
                chartDataMap.put(uniqueDates.get(n).substring(2, 4) + '/' + uniqueDates.get(n).substring(5, 7) + '/' + uniqueDates.get(n).substring(8), Float.valueOf(formatOneDecimal(dailyValues.get(n))));
            }
            chartView.setChartData(chartDataMap, xLabels,yAxisValues);
            chartView.setSelectIndex(xLabels.size());
        }  else{
            // With no days at all, the chart still gets a fixed 0/50/100 axis and empty labels and
            // data.
            yAxisValues.add(0);
            yAxisValues.add(50);
            yAxisValues.add(100);
            chartView.setChartData(chartDataMap, xLabels,yAxisValues);
        }
    }
    /**
     * Rounds to one decimal and drops ".0" from whole numbers. new BigDecimal(double) keeps the
     * exact binary value, so HALF_DOWN only rounds down an exact tie. 2.25 is exact and becomes
     * 2.2, while 2.35 is stored slightly above 2.35 and becomes 2.4. A result of 87.0 is returned
     * as "87".
     */
    public static String formatOneDecimal(double input) {
        // 保留一位小数（HALF_DOWN 舍入到0.1）
        BigDecimal bd = new BigDecimal(input).setScale(1, RoundingMode.HALF_DOWN);
        // The value is compared with its Math.round below; equal means it is whole and is printed
        // through a long cast without a fraction.
        double rounded = bd.doubleValue();

        // 判断是否为整数（如87.0）
        if (Math.round(rounded) - rounded == 0) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);
    }

    /**
     * Returns the day's single value as text, or "" when no sport group qualifies or recordMethod
     * is not 1 to 4. The shared lists are cleared first because they still hold the previous day's
     * rows.
     */
    private String calculateResultText(List<String> idList, List<String> lrList) {
        database = dbHelper.getReadableDatabase();
        String resultText = "";
        pendingFloatValues.clear();
        pendingFloatValues2.clear();
        groupNumbers.clear();
        distanceList.clear();
        sportTimeList.clear();
        speedList.clear();
        loadLabelMap.clear();
        loadList.clear();

        // Speed is distance divided by sporttime in hours, so sporttime is treated as seconds. 5
        // over 1800 s gives 5 / 0.5 = 10.00.
        if (recordMethod == 1){ //Max speed
            if (idList.size() > 0) {
                sportGroupIds.clear();
                for (int g = 0; g < idList.size(); g++) {
                    String queryGroup = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                    cursorTime = database.rawQuery(queryGroup, new String[]{idList.get(g),"1"});
                    if ((cursorTime != null) && (cursorTime.getCount() > 0)) {
                        while (cursorTime.moveToNext()) {
                            sportGroupIds.add(cursorTime.getString(0));
                        }
                    }
                    if (cursorTime != null) {
                        cursorTime.close();
                    }
                }
                if (idList.size() > 0) {
                    for (int h = 0; h < sportGroupIds.size(); h++) {
                        String querySpeedGroup = "select sporttime,distance from sportgroup where onlyoneid=? and status!=?";
                        cursorLabel = database.rawQuery(querySpeedGroup, new String[]{sportGroupIds.get(h),"1"});
                        if ((cursorLabel != null) && (cursorLabel.getCount() > 0)) {
                            while (cursorLabel.moveToNext()) {
                                sportTime = cursorLabel.getInt(0);
                                distance = cursorLabel.getFloat(1);
                                // 速度 = 距离 / 小时数
                                DecimalFormat speedFormat = new DecimalFormat("##0.00 ", DecimalFormatSymbols.getInstance(Locale.US));
                                // A zero sporttime yields "0" instead of dividing by zero. The
                                // Locale.US pattern prints a '.' and no grouping, and
                                // Float.parseFloat trims the pattern's trailing space.
                                String speed = sportTime == 0 ? "0" : speedFormat.format(distance / (sportTime / 3600.0f));
                                speedList.add(Float.parseFloat(speed));
                                distanceList.add(distance);
                                sportTimeList.add(sportTime);
                            }
                        }
                        if (cursorLabel != null) {
                            cursorLabel.close();
                        }
                    }
                }
                if (speedList.size() > 0) {
                    // NumberFormat for Locale.US groups thousands and keeps at most three
                    // decimals, so 1234.5 becomes "1,234.5". That comma is removed again in
                    // loadChartData.
                    resultText = String.valueOf(NumberFormat.getInstance(Locale.US).format(Collections.max(speedList)));
                }
                if (distanceList.size() > 0) {
                    float maxDistance = Collections.max(distanceList);
                }
                if (sportTimeList.size() > 0) {
                    int maxSportTime = Collections.max(sportTimeList);
                }
            }
        }else if(recordMethod == 2){ //1RM Style
            // Each group's load is weight times reps, with both sides added when the item's flag
            // is "1": 20 and 20 at 8 reps give (20 + 20) * 8 = 320. The group with the largest
            // load is then re-read to estimate the one-rep max.
            if (idList.size() > 0) {
                for (int g = 0; g < idList.size(); g++) {
                    sportGroupIds.clear();
                    String queryGroup = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                    cursorTime = database.rawQuery(queryGroup, new String[]{idList.get(g),"1"});
                    if ((cursorTime != null) && (cursorTime.getCount() > 0)) {
                        while (cursorTime.moveToNext()) {
                            sportGroupIds.add(cursorTime.getString(0));
                        }

                        for (int h = 0; h < sportGroupIds.size(); h++) {
                            String queryLoadGroup = "select weight,weightright,number,distance ,sporttime from sportgroup where onlyoneid=? and status!=?";
                            cursorLabel = database.rawQuery(queryLoadGroup, new String[]{sportGroupIds.get(h),"1"});
                            if ((cursorLabel != null) && (cursorLabel.getCount() > 0)) {
                                while (cursorLabel.moveToNext()) {
                                    weight = cursorLabel.getFloat(0);
                                    weightRight = cursorLabel.getFloat(1);
                                    groupNumber = cursorLabel.getInt(2);
                                    if (lrList.get(g).equals("1")){
                                        totalLoad = (weight+weightRight)*groupNumber;
                                    }else {
                                        totalLoad = weight*groupNumber;
                                    }
                                    loadList.add(totalLoad);
                                    groupNumbers.add(groupNumber);
                                }
                                // The key is the total of the last row read for this group; its
                                // value records the group id and the item's left/right flag.
                                loadLabelMap.put(totalLoad,sportGroupIds.get(h)+"&&&"+lrList.get(g));
                            }
                            if (cursorLabel != null) {
                                cursorLabel.close();
                            }
                        }
                    }
                    if (cursorTime != null) {
                        cursorTime.close();
                    }
                }
            }
            if (loadList.size() > 0) {
                // Collections.max returns a boxed Float equal by value to the stored key, so the
                // map gives back the group and flag of the heaviest load.
                String largestLoadgroupid = loadLabelMap.get(Collections.max(loadList)).toString().split("&&&")[0];
                String largestLoadlrflag = loadLabelMap.get(Collections.max(loadList)).toString().split("&&&")[1];
                String queryLoadGroup2 = "select weight,weightright,number from sportgroup where onlyoneid=? and status!=? ";
                cursorLabel = database.rawQuery(queryLoadGroup2, new String[]{largestLoadgroupid, "1"});
                if ((cursorLabel != null) && (cursorLabel.getCount() > 0)) {
                    while (cursorLabel.moveToNext()) {
                        weightValue = cursorLabel.getFloat(0);
                        weightRightValue = cursorLabel.getFloat(1);
                        groupCount = cursorLabel.getInt(2);
                    }
                    // When getDanwei is "1" the weight is used as stored; otherwise it is
                    // multiplied by 2.2046, the kilogram-to-pound factor.
                    if (UserPreferences.getDanwei().equals("1")) {
                        float kValue;
                        if (largestLoadlrflag.equals("1") ) {
                            // With two sides the heavier one is used, and a tie picks the left
                            // weight.
                            if (weightValue >= weightRightValue) {
                                // Up to 30 reps the weight and rep count go through
                                // MethodCollectionUtil.calculatingPredictions; above 30 reps the
                                // weight itself is the result.
                                kValue = ((groupCount <= 30) ?
                                        MethodCollectionUtil.calculatingPredictions(weightValue,groupCount) :
                                        weightValue);
                            } else {
                                kValue = ((groupCount <= 30) ?
                                        MethodCollectionUtil.calculatingPredictions(weightRightValue,groupCount) :
                                        weightRightValue);
                            }
                            // The "0.0" pattern with US symbols gives one decimal and no grouping;
                            // DecimalFormat rounds half-even by default.
                            resultText = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(kValue);
                        } else {
                            kValue = ((groupCount <= 30) ?
                                    MethodCollectionUtil.calculatingPredictions(weightValue,groupCount) :
                                    weightValue);
                            resultText = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(kValue);
                        }
                    }else {
                        float kValue;
                        if (largestLoadlrflag.equals("1") ) {
                            if (weightValue >= weightRightValue) {
                                kValue = ((groupCount <= 30) ?
                                        MethodCollectionUtil.calculatingPredictions(weightValue,groupCount) :
                                        weightValue);
                            } else {
                                kValue = ((groupCount <= 30) ?
                                        MethodCollectionUtil.calculatingPredictions(weightRightValue,groupCount) :
                                        weightRightValue);
                            }
                            resultText = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(kValue*2.2046f);
                        } else {
                            kValue = ((groupCount <= 30) ?
                                    MethodCollectionUtil.calculatingPredictions(weightValue,groupCount) :
                                    weightValue);
                            resultText = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(kValue*2.2046f);
                        }
                    }
                }
                if (cursorLabel != null) {
                    cursorLabel.close();
                }
            }
            for (int l = 0; l < loadList.size(); l++) {
                float loadValue = loadList.get(l);
            }
            if (sportGroupIds.size() > 0) {
                for (int k = 0; k < sportGroupIds.size(); k++) {
                }
            }
        }else if (recordMethod == 3){ //Rep
            // Collects every non-"1" group of the day's items and takes the largest rep count as a
            // whole-number string.
            if (idList.size() > 0) {
                sportGroupIds.clear();
                for (int g = 0; g < idList.size(); g++) {
                    String queryGroup = "select onlyoneid from sportgroup where  sportitem=? and status!=?";
                    cursorTime = database.rawQuery(queryGroup, new String[]{idList.get(g),"1"});
                    if ((cursorTime != null) && (cursorTime.getCount() > 0)) {
                        while (cursorTime.moveToNext()) {
                            sportGroupIds.add(cursorTime.getString(0));
                        }
                    }
                    if (cursorTime != null) {
                        cursorTime.close();
                    }
                }

                if (sportGroupIds.size() > 0) {
                    for (int h = 0; h < sportGroupIds.size(); h++) {
                        String queryLoadGroup = "select number from sportgroup where onlyoneid=? and status!=?";
                        cursorLabel = database.rawQuery(queryLoadGroup, new String[]{sportGroupIds.get(h),"1"});
                        if ((cursorLabel != null) && (cursorLabel.getCount() > 0)) {
                            while (cursorLabel.moveToNext()) {
                                groupNumbers.add(cursorLabel.getInt(0));
                            }
                        }
                        if (cursorLabel != null) {
                            cursorLabel.close();
                        }
                    }
                }
            }
            if (groupNumbers.size() > 0) {
                resultText = String.valueOf(Collections.max(groupNumbers));
            }
            for (int l = 0; l < groupNumbers.size(); l++) {
                int loadValue = groupNumbers.get(l);
            }
            if (sportGroupIds.size() > 0) {
                for (int k = 0; k < sportGroupIds.size(); k++) {
                }
            }
        }else if (recordMethod == 4){ //Duration
            // Takes the longest group sporttime and divides it by 60, so 90 becomes "1.5". That
            // reading is minutes if sporttime is seconds, as the speed formula treats it.
            if (idList.size() > 0) {
                sportGroupIds.clear();
                for (int g = 0; g < idList.size(); g++) {
                    String queryGroup = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                    cursorTime = database.rawQuery(queryGroup, new String[]{idList.get(g),"1"});
                    if ((cursorTime != null) && (cursorTime.getCount() > 0)) {
                        while (cursorTime.moveToNext()) {
                            sportGroupIds.add(cursorTime.getString(0));
                        }
                    }
                    if (cursorTime != null) {
                        cursorTime.close();
                    }
                }
                if (sportGroupIds.size() > 0) {
                    for (int h = 0; h < sportGroupIds.size(); h++) {
                        String queryLoadGroup = "select sporttime from sportgroup where onlyoneid=? and status!=?";
                        cursorLabel = database.rawQuery(queryLoadGroup, new String[]{sportGroupIds.get(h),"1"});
                        if ((cursorLabel != null) && (cursorLabel.getCount() > 0)) {
                            while (cursorLabel.moveToNext()) {
                                sportTimeList.add(cursorLabel.getInt(0));
                            }
                        }
                        if (cursorLabel != null) {
                            cursorLabel.close();
                        }
                    }
                }
            }
            if (sportTimeList.size() > 0) {
                resultText = String.valueOf(Collections.max(sportTimeList) / (float) (60));
            }
            for (int l = 0; l < sportTimeList.size(); l++) {
                int loadValue = sportTimeList.get(l);
            }
            if (sportGroupIds.size() > 0) {
                for (int k = 0; k < sportGroupIds.size(); k++) {
                }
            }
        }

        // The caller parses this text as a float after stripping commas, so it must hold a plain
        // number or be empty.
        return resultText;
    }

    /**
     * Data are loaded only in onCreateView, so returning to this fragment does not refresh the
     * chart.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
