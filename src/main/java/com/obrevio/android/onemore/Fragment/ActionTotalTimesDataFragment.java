/*
 * Draws a per-day chart of one exercise's history from the local SQLite store. onCreateView reads
 * the action id and record method from the fragment arguments, sets the title and unit text in
 * initViews, then calls loadChartData. That method gathers this action's history sport items,
 * finds the distinct days they were recorded on, and asks calculateTotal for one number per day.
 * The daily numbers become "YY/MM/DD" labels, a value map and three y-axis ticks for the chart
 * view. The many list fields are scratch state reused between calls and cleared at the start of
 * each pass.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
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
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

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

/**
 * Fragment showing per-day totals for one action. A data pass runs synchronously inside
 * onCreateView. The lifecycle overrides only wrap the superclass calls in timing markers.
 */
@Instrumented
public class ActionTotalTimesDataFragment extends Fragment {
    private TextView titleView;
    private AlignTextView unitView;
    private ActionRecordChartView chartView;
    /**
     * Inflated in onCreateView; initViews looks up its child views, so it must be set before
     * initViews runs.
     */
    public View rootView=null;

    private SQLiteHelper dbHelper;
    /**
     * Bound into every sportitem query as sportid, so only rows of this action are counted.
     */
    private String actionId;
    /**
     * Chooses the reduction in calculateTotal and the title in initViews; stays 0 when the
     * argument is missing, and then every daily total is 0.
     */
    private int recordMethod;

    /**
     * Per-row scratch values: the raw "&"-joined item ids of the current history row and their
     * split form.
     */
    private String historySportItems,dayHistorySportItems;
    private String[] historySportItemArray ,dayHistorySportItemArray;
   /**
    * Createtime strings of this action's history items, gathered in query order.
    */
   private List<String> createTimeList=new ArrayList<>();
   private List<String> dateStrings=new ArrayList<>();
   /**
    * Day keys with duplicates removed, in first-seen order until reversed in loadChartData.
    */
   private List<String> distinctDates=new ArrayList<>();
   private List<String> itemIds =new ArrayList<>();
    private List<String> dayItemIds =new ArrayList<>();
   /**
    * Parallel with dayHaveLeftAndRight: index i of one list describes the same sport item as index
    * i of the other, which calculateTotal relies on.
    */
   private List<String> dayOnlyOneIds =new ArrayList<>();
   private List<String> groupIds =new ArrayList<>();
   private List<String> dateLabels=new ArrayList<>();
   private List<String> dayHaveLeftAndRight=new ArrayList<>();
   private Map<String, Float> dateValueMap=new HashMap<>();

    /**
     * Filled in step with distinctDates, one value per day, and read by the same index when labels
     * are built.
     */
    private List<Float> dailyTotals=new ArrayList<>();
    private List<Float> weightValues=new ArrayList<>();
    private List<Float> distanceValues=new ArrayList<>();
    private List<Integer> numberValues=new ArrayList<>();
    private List<Float> distanceList =new ArrayList<>();
    private List<Float> paceList =new ArrayList<>();
    private List<Integer> yAxisValues=new ArrayList<>();
    private List<Integer> timeList =new ArrayList<>();
    private float weight;
    private float weightRight;
    private int number;
    private float totalValue;
    private List<Float> totalList= new ArrayList<>();
    /**
     * Raw map keyed by a Float group total; the value is "groupId&&&haveLeftAndRight". Equal
     * totals overwrite each other's entries.
     */
    private Map totalLabelMap = new HashMap(); //组总重
    private float distance;
    private int sportTime;

    public ActionTotalTimesDataFragment() {
    }

    /**
     * Rebuilds the chart in three stages: collect this action's item createtimes to find the days,
     * compute one total per day through calculateTotal, then derive labels, values and y-axis
     * ticks and hand them to chartView.
     */
    private void loadChartData() {
        // 从数据库加载真实数据
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Clearing first keeps a second call from appending to the previous run's lists.
        createTimeList.clear();
        dateStrings.clear();
        distinctDates.clear();
        itemIds.clear();
        dailyTotals.clear();
        // Newest history rows come first, which sets the first-seen order of the days below.
        String query = "select sportsitems from history order by createtime desc";
        Cursor cursor;
        // db is typed SQLiteDatabase, so for any non-null db this test is false and the query runs
        // through the instrumentation wrapper. The same pattern repeats at every query below.
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(query, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db,query, null);
        }
        if (cursor !=null && cursor.getCount() > 0){
            while (cursor.moveToNext()){
                historySportItems=cursor.getString(0);
                // A row holding "a&b" contributes two ids. Ids repeated across rows are kept, so
                // one item can be queried more than once.
                historySportItemArray= historySportItems.split("&");
                itemIds.addAll(Arrays.asList(historySportItemArray));

            }
        }
        if (cursor!=null){
            cursor.close();
        }
        if (itemIds.size()>0){
            for(int i =0 ; i< itemIds.size(); i++){
                // Ids that belong to another action or are not marked as history (ishistory 1)
                // return no rows and add nothing.
                String sportRecord="select createtime from sportitem where onlyoneid=? and ishistory=? and sportid=? order by createtime desc";
                String[] sportdataAgrs = new String[]{itemIds.get(i), String.valueOf(1),actionId};
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery(sportRecord, sportdataAgrs);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db,sportRecord, sportdataAgrs);
                }
                if (cursor !=null & cursor.getCount() > 0){
                    while (cursor.moveToNext()){
                        createTimeList.add(cursor.getString(0));

                    }
                }
                if (cursor!=null){
                    cursor.close();
                }

            }
        }
        if (createTimeList.size()>0){
            for(int i =0 ; i< createTimeList.size(); i++){
                // Only the part before the first "T" is kept, so a "YYYY-MM-DDThh:mm…" value
                // becomes its "YYYY-MM-DD" day key.
                dateStrings.add(createTimeList.get(i).split("T")[0]);
            }
            // The set catches repeats while distinctDates keeps first-seen order, which a plain
            // HashSet would lose.
            Set<String> set = new HashSet<>();
            for (String dateString : dateStrings) {
                if (set.add(dateString)) {
                    distinctDates.add(dateString);
                }
            }
        }
        // With the newest-first query order, reversing puts the oldest day first, so labels run
        // left to right in time.
        Collections.reverse(distinctDates);

        for (int j=0; j< distinctDates.size();j++){
            // These three lists are per-day scratch, so they are emptied before each day is
            // collected.
            dayOnlyOneIds.clear();
            dayHaveLeftAndRight.clear();
            dayItemIds.clear();
            String historyData = "select sportsitems from history";
            // Every history row is read, and the sport item's own createtime below keeps only the
            // items recorded on this day.
            String[] queryHistoryArgs = null;
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(historyData, queryHistoryArgs);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db,historyData, queryHistoryArgs);
            }
            if (cursor !=null & cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    dayHistorySportItems=cursor.getString(0);
                    dayHistorySportItemArray= dayHistorySportItems.split("&");
                    dayItemIds.addAll(Arrays.asList(dayHistorySportItemArray));
                }
                for (int k=0;k<dayItemIds.size();k++){
                    // The "like" pattern is the day key plus "%", a prefix match that keeps only
                    // items whose createtime starts with this day.
                    String sportRecord="select onlyoneid,haveleftandright from sportitem where sportid=? and ishistory=? and onlyoneid=? and createtime like ? order by createtime desc ";
                    String[] dayOnlyOneIdArgs = new String[]{actionId, String.valueOf(1),dayItemIds.get(k),distinctDates.get(j)+"%"};
                    Cursor itemCursor;
                    if (!(db instanceof SQLiteDatabase)) {
                        itemCursor = db.rawQuery(sportRecord, dayOnlyOneIdArgs);
                    } else {
                        itemCursor = SQLiteInstrumentation.rawQuery(db,sportRecord, dayOnlyOneIdArgs);
                    }
                    if (itemCursor !=null & itemCursor.getCount() > 0){
                        while (itemCursor.moveToNext()){
                            dayOnlyOneIds.add(itemCursor.getString(0));
                            dayHaveLeftAndRight.add(itemCursor.getString(1));
                        }
                    }
                    if (itemCursor!=null){
                        itemCursor.close();
                    }
                }
                // Passes the two parallel lists for this day; the result is a number in string
                // form, such as "3.0".
                String total=calculateTotal(dayOnlyOneIds,dayHaveLeftAndRight);
                // Any "," is stripped before parsing so Float.valueOf accepts the string.
                total=total.replace(",","");
                dailyTotals.add(Float.valueOf(total));
            }
            if (cursor!=null){
                cursor.close();
            }
        }

        dateLabels.clear();
        yAxisValues.clear();
        dateValueMap.clear();
            // Ticks are 0, half of the top and the top, where top = largest daily total plus a
            // padding chosen by its size: +300 above 1000, +200 for 500–1000, +100 for 100–500,
            // +20 up to 100. Example: max 750 gives top 950 and middle 475; max 51.5 gives
            // (int)71.5 = 71 and (int)35.75 = 35, since the casts truncate.
            if (dailyTotals.size()>0){
                yAxisValues.add(0);
                if (Collections.max(dailyTotals)>1000){
                    yAxisValues.add((int) ((Collections.max(dailyTotals)+300)/2));
                    yAxisValues.add((int) (Collections.max(dailyTotals)+300));
                }else if(Collections.max(dailyTotals)<=1000&&Collections.max(dailyTotals)>=500){
                   yAxisValues.add((int) ((Collections.max(dailyTotals)+200)/2));
                   yAxisValues.add((int)(Collections.max(dailyTotals)+200));
                }else if(Collections.max(dailyTotals)<500&&Collections.max(dailyTotals)>100){
                    yAxisValues.add((int)((Collections.max(dailyTotals)+100)/2));
                    yAxisValues.add((int)(Collections.max(dailyTotals)+100));
                }else if (Collections.max(dailyTotals)<=100){
                    yAxisValues.add((int) ((Collections.max(dailyTotals)+20)/2));
                    yAxisValues.add((int)(Collections.max(dailyTotals)+20));
                }

                for (int i=0; i< distinctDates.size(); i++){
                    // Assumes dates in YYYY-MM-DD form. Characters 2–4 give the year, 5–7 the month
                    // and 8 onward the day, so the label reads "YY/MM/DD"; the chart looks values up
                    // by label, so the year keeps the same month and day of two years apart.
                    dateLabels.add(distinctDates.get(i).substring(2, 4)+"/"+distinctDates.get(i).substring(5, 7)+"/"+distinctDates.get(i).substring(8));
                    // The value goes through formatNumber and back to a float, so 12.34 is stored
                    // as 12.3 and 7.0 stays 7.0. The same label string is used as key and as axis
                    // label.
                    dateValueMap.put(distinctDates.get(i).substring(2, 4)+"/"+distinctDates.get(i).substring(5, 7)+"/"+distinctDates.get(i).substring(8),Float.valueOf(formatNumber(String.valueOf(dailyTotals.get(i)))));
                }
                chartView.setChartData(dateValueMap, dateLabels,yAxisValues);
                // Receives the label count, one past the last label's index.
                chartView.setSelectIndex(dateLabels.size());


            }else {
                // With no recorded days, fixed ticks 0, 50 and 100 are sent along with the empty
                // label list and value map.
                yAxisValues.add(0);
                yAxisValues.add(50);
                yAxisValues.add(100);
                chartView.setChartData(dateValueMap, dateLabels,yAxisValues);
            }

    }

    /**
     * Reduces one day's sport items to a single number by recordMethod: 1 gives the sum of group
     * sporttime divided by 60; 2, 3 and 4 give the number of groups found; any other value gives
     * 0. Groups are sportgroup rows linked to an item whose status is not "1". The float is
     * returned as a string through "" + total.
     */
    private String calculateTotal(List<String> dayOnlyOneIds, List<String> dayHaveLeftAndRight) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // These lists and the map are fields shared across days, so each call starts by emptying
        // them.
        weightValues.clear();
        distanceValues.clear();
        numberValues.clear();
        distanceList.clear();
        timeList.clear();
        paceList.clear();
        totalLabelMap.clear();
        totalList.clear();
        float total;
        if(recordMethod == 2) {
                if (dayOnlyOneIds.size() > 0) {
                    // groupIds gathers group ids across all of the day's items, not per item.
                    groupIds.clear();

                    for (int i = 0; i < dayOnlyOneIds.size(); i++) {
                        String sportitem = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                        String[] queryHistoryDate = new String[]{dayOnlyOneIds.get(i), "1"};
                        Cursor cursor;
                        if (!(db instanceof SQLiteDatabase)) {
                            cursor = db.rawQuery(sportitem, queryHistoryDate);
                        } else {
                            cursor = SQLiteInstrumentation.rawQuery(db,sportitem, queryHistoryDate);
                        }

                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                groupIds.add(cursor.getString(0));
                            }
                            // The inner loop runs over groupIds as collected so far, and
                            // dayHaveLeftAndRight.get(i) takes the flag of the current item i.
                            for (int j = 0; j < groupIds.size(); j++) {
                                String group = "select weight,weightright,number,distance ,sporttime from sportgroup where onlyoneid=? and status!=?";
                                String[] queryGroup = new String[]{groupIds.get(j), "1"};
                                Cursor cursor2;
                                if (!(db instanceof SQLiteDatabase)) {
                                    cursor2 = db.rawQuery(group, queryGroup);
                                } else {
                                    cursor2 = SQLiteInstrumentation.rawQuery(db,group, queryGroup);
                                }
                                if (cursor2 != null && cursor2.getCount() > 0) {
                                    while (cursor2.moveToNext()) {
                                        weight = cursor2.getFloat(0);
                                        weightRight = cursor2.getFloat(1);
                                        number = cursor2.getInt(2);
                                        // A flag of "1" adds the right-side weight. Example:
                                        // weight 20, weightright 20, number 10 gives (20+20)*10 =
                                        // 400; without the flag it gives 20*10 = 200.
                                        if ((dayHaveLeftAndRight.get(i)).equals("1")) {
                                            totalValue = (weight + weightRight) * number;
                                        } else {
                                            totalValue = weight * number;
                                        }
                                        totalList.add(totalValue);
                                        numberValues.add(number);
                                    }
                                    // Stored once per group after its rows are read, keyed by the
                                    // last row's totalValue.
                                    totalLabelMap.put(totalValue, groupIds.get(j) + "&&&" + dayHaveLeftAndRight.get(i));
                                }
                                if (cursor2 != null) {
                                    cursor2.close();
                                }
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                String GroupId = "";
                String HaveLeftAndRight = "";
                if (totalList.size() > 0) {
                    float maxValue = Collections.max(totalList);
                    // Finds the group with the largest total through the map and splits its "&&&"
                    // value back into group id and left/right flag.
                    GroupId = totalLabelMap.get(maxValue).toString().split("&&&")[0];
                    HaveLeftAndRight = totalLabelMap.get(maxValue).toString().split("&&&")[1];

                    String maxGroupData = "select weight,weightright,number from sportgroup where onlyoneid=? and status!=? ";
                    String[] maxGroup = new String[]{GroupId, "1"};
                    Cursor c2;
                    if (!(db instanceof SQLiteDatabase)) {
                        c2 = db.rawQuery(maxGroupData, maxGroup);
                    } else {
                        c2 = SQLiteInstrumentation.rawQuery(db,maxGroupData, maxGroup);
                    }
                    if (c2 != null && c2.getCount() > 0) {
                        while (c2.moveToNext()) {
                            c2.getFloat(0);
                            c2.getFloat(1);
                            c2.getInt(2);

                        }
                    }
                    if (c2 != null) {
                        c2.close();
                    }
                }

                for (int i = 0; i < totalList.size(); i++) {
                    totalList.get(i);
                }
                // For this method the daily result is the count of group ids, not a weight sum;
                // for example, three sets gives 3.0.
                if (groupIds.size() <= 0) {
                    total = 0;
                } else {
                    total = groupIds.size();
                }

        }else if(recordMethod == 1) {
            if (dayOnlyOneIds.size() > 0) {
                groupIds.clear();

                for (int i = 0; i < dayOnlyOneIds.size(); i++) {
                    String sportitem="select onlyoneid from sportgroup where sportitem=? and status!=?";
                    String[] queryHistoryDate=new String[]{dayOnlyOneIds.get(i),"1"};
                    Cursor c=null;
                    if (!(db instanceof SQLiteDatabase)) {
                        c = db.rawQuery(sportitem, queryHistoryDate);
                    } else {
                        c = SQLiteInstrumentation.rawQuery(db,sportitem, queryHistoryDate);
                    }

                    if (c !=null && c.getCount() > 0){
                        while (c.moveToNext()){
                            groupIds.add(c.getString(0));
                        }

                    }
                    if (c!=null){
                        c.close();
                    }
                }
                if(groupIds.size()>0) {
                    for (int i=0;i< groupIds.size(); i++) {
                        // Reads each group's sporttime and distance; pace is computed per row and
                        // every time is summed below.
                        String group="select sporttime,distance from sportgroup where onlyoneid=?  and status!=?";
                        String[] c2Args = new String[]{groupIds.get(i),"1"};
                        Cursor c2=null;
                        if (!(db instanceof SQLiteDatabase)) {
                            c2 = db.rawQuery(group, c2Args);
                        } else {
                            c2 = SQLiteInstrumentation.rawQuery(db,group, c2Args);
                        }
                        if (c2 !=null && c2.getCount() > 0) {
                            while (c2.moveToNext()) {
                                sportTime = c2.getInt(0);
                                distance = c2.getFloat(1);
                                // Locale.US keeps "." as the decimal mark so Float.parseFloat can
                                // read the text back; the trailing space in the pattern is
                                // ignored, because parseFloat trims whitespace.
                                DecimalFormat df = new DecimalFormat("##0.00 ", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数
                                // A zero time would mean dividing by zero hours, so pace is
                                // recorded as 0 instead.
                                if(sportTime==0){
                                    paceList.add(Float.valueOf(0.0F));
                                }else {
                                    // sporttime is treated as seconds, so sporttime/3600 is hours.
                                    // Example: distance 5 over 1800 s is 5/0.5 = "10.00", parsed
                                    // as 10.0.
                                    String p = (df.format(distance/(sportTime/3600f)));//返回的是String类型
                                    paceList.add(Float.parseFloat(p));
                                }
                                distanceList.add(distance);
                                timeList.add(sportTime);
                            }
                        }
                        if (c2!=null) {
                            c2.close();
                        }
                    }
                }

                float totalTime = 0;
                if(paceList.size()>0) {
                    NumberFormat nf = NumberFormat.getInstance();
                    float maxPaceValue = Collections.max(paceList);
                    String maxPace = String.valueOf(nf.format(maxPaceValue));
                }
                if(distanceList.size()>0){
                    float maxDist = Collections.max(distanceList);
                }

                for (int i = 0; i < timeList.size(); i++) {
                    totalTime = totalTime + timeList.get(i);
                }
                // Seconds to minutes: groups of 1800 s and 1200 s sum to 3000 s, giving 50.0.
                total = totalTime / 60F;
            } else {
                total = 0;
            }

    }else if(recordMethod == 3) {

            if (dayOnlyOneIds.size() > 0) {
                groupIds.clear();

                for (int i = 0; i < dayOnlyOneIds.size(); i++) {
                    String sportitem="select onlyoneid from sportgroup where sportitem=? and status!=?";
                    String[] queryHistoryDate=new String[]{dayOnlyOneIds.get(i),"1"};
                    Cursor c=null;
                    if (!(db instanceof SQLiteDatabase)) {
                        c = db.rawQuery(sportitem, queryHistoryDate);
                    } else {
                        c = SQLiteInstrumentation.rawQuery(db,sportitem, queryHistoryDate);
                    }

                    if (c !=null && c.getCount() > 0){
                        while (c.moveToNext()){
                            groupIds.add(c.getString(0));
                        }

                    }
                    if (c!=null){
                        c.close();
                    }
                }
                if(groupIds.size()>0) {
                    for (int i=0;i< groupIds.size(); i++) {
                        String group="select number from sportgroup where onlyoneid=? and status!=? ";
                        String[] c2Args = new String[]{groupIds.get(i),"1"};
                        Cursor c2=null;
                        if (!(db instanceof SQLiteDatabase)) {
                            c2 = db.rawQuery(group, c2Args);
                        } else {
                            c2 = SQLiteInstrumentation.rawQuery(db,group, c2Args);
                        }
                        if (c2 !=null && c2.getCount() > 0) {
                            while (c2.moveToNext()) {
                                // The number column of every group is read into numberValues,
                                // while the daily result below is still the group count.
                                numberValues.add(c2.getInt(0));
                            }
                        }
                        if (c2!=null) {
                            c2.close();
                        }
                    }
                }

                if(numberValues.size()>0) {
                    String maxNumber = String.valueOf(Collections.max(numberValues));
                }

                for (int i = 0; i < numberValues.size(); i++) {
                   int  groupNumber = numberValues.get(i);
                }
                // As for method 2, the result is how many groups the day's items have.
                if (groupIds.size() <= 0) {
                    total = 0;
                } else {
                    total = groupIds.size();
                }
            } else {
                total = 0;
            }

    }else if(recordMethod == 4) {
                if (dayOnlyOneIds.size() > 0) {
                    groupIds.clear();

                    for (int i = 0; i < dayOnlyOneIds.size(); i++) {
                        String sportitem = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                        String[] q = new String[]{dayOnlyOneIds.get(i), "1"};
                        Cursor c = null;
                        if (!(db instanceof SQLiteDatabase)) {
                            c = db.rawQuery(sportitem, q);
                        } else {
                            c = SQLiteInstrumentation.rawQuery(db,sportitem, q);
                        }

                        if (c != null && c.getCount() > 0) {
                            while (c.moveToNext()) {
                                groupIds.add(c.getString(0));
                            }

                        }
                        if (c != null) {
                            c.close();
                        }
                    }
                    if (groupIds.size() > 0) {
                        for (int i = 0; i < groupIds.size(); i++) {
                            String group = "select sporttime from sportgroup where onlyoneid=? and status!=? ";
                            String[] c2Args = new String[]{groupIds.get(i), "1"};
                            Cursor c2 = null;
                            if (!(db instanceof SQLiteDatabase)) {
                                c2 = db.rawQuery(group, c2Args);
                            } else {
                                c2 = SQLiteInstrumentation.rawQuery(db,group, c2Args);
                            }
                            if (c2 != null && c2.getCount() > 0) {
                                while (c2.moveToNext()) {
                                    // Each group's sporttime is read into timeList; the returned
                                    // total is the group count, as in methods 2 and 3.
                                    timeList.add(c2.getInt(0));
                                }
                            }
                            if (c2 != null) {
                                c2.close();
                            }
                        }
                    }
                    if (timeList.size() > 0) {
                        String maxTime=String.valueOf(Collections.max(timeList)/60f);
                    }
                    for (int i = 0; i < timeList.size(); i++) {
                        int sporttime = timeList.get(i);
                    }
                    if (groupIds.size() <= 0) {
                        total = 0;
                    } else {
                        total = groupIds.size();
                    }
                } else {
                    total = 0;
                }

        }else {
            // Record methods other than 1 to 4, including the default 0, chart every day as zero.
            total = 0;
        }
        return "" + total;
    }

    // 整数不保留小数，否则保留一位小数
    @SuppressLint("DefaultLocale")
    public static String formatNumber(String s) {
        // Throws NumberFormatException if s is not a number.
        Float f = Float.valueOf(s);
        int round = Math.round((f.floatValue() - f.intValue()) * 100.0F);
        return round % 100 == 0 ? String.format(Locale.US, "%.0f", f)
                : round % 10 == 0 ? String.format(Locale.US, "%.1f", f) : String.format(Locale.US, "%.1f", f);
    }

    /**
     * Needs rootView inflated and recordMethod already read. Method 1 gets the time title and
     * minute unit, methods 2 to 4 the weight title and total-weight unit, and any other value
     * keeps the layout's own text.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        unitView = rootView.findViewById(R.id.tv_tag);
        if (recordMethod == 1) {
            titleView.setText(getResources().getString(R.string.Time));
            unitView.setText(getResources().getString(R.string.minHint2));
        } else if (recordMethod == 2) {
            titleView.setText(getResources().getString(R.string.Weight));
            unitView.setText(getResources().getString(R.string.Total_Weight));
        }else if (recordMethod == 3) {
            titleView.setText(getResources().getString(R.string.Weight));
            unitView.setText(getResources().getString(R.string.Total_Weight));
        }else if (recordMethod == 4) {
            titleView.setText(getResources().getString(R.string.Weight));
            unitView.setText(getResources().getString(R.string.Total_Weight));
        }
        // loadChartData calls chartView directly, so initViews must run before it.
        chartView=rootView.findViewById(R.id.v_chart);

    }

    /**
     * Order matters: inflate the layout, open the helper, read the arguments, find the views, then
     * load the data. The whole database pass runs here on the calling thread, before the view is
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Begin and end markers bracket the method so the instrumentation library can time view
        // creation.
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass(). getName(), "com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment");
        rootView = inflater.inflate(R.layout.activity_total_data, container, false);
        // A new helper is made on each view creation; every query in this class goes through it.
        dbHelper = new SQLiteHelper(getContext());
        Bundle args = getArguments();
        // Without arguments, actionId stays null and recordMethod stays 0.
        if (args != null) {
            actionId = args.getString("ActionID");
            recordMethod = args.getInt("ActionRecordMethod", 0);
        }

        initViews();
        loadChartData();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass(). getName(), "com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment");
        return rootView;
    }

    /**
     * Only wraps super.onResume() in timing markers and adds no behaviour of its own.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass(). getName(), "com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass(). getName(), "com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment");
    }

    /**
     * Same pattern as onResume, timing the call to super.onStart().
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(this.getClass(). getName(), "com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass(). getName(), "com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment");
    }
}
