/*
 * Builds a per-day chart of one exercise's recorded totals from the local SQLite history.
 * onCreateView reads the exercise id and record method from the arguments, initViews sets the
 * title and description for that method and finds the chart view, and loadChartData gathers the
 * dates on which the exercise was recorded, asks calculateTotalWeight for each date's total and
 * hands labels, values and axis ticks to the chart. What counts as the total depends on
 * recordMethod: 2 sums weight times reps, 1 sums distance, 3 sums reps and 4 sums durations in
 * minutes. Most list fields are scratch buffers shared by the two loading methods and cleared
 * before each use.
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
import com.obrevio.android.onemore.util.UserPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ActionTotalWeightDataFagment extends Fragment {
	
	public View rootView=null;
	
	private AlignTextView descView;
	private TextView titleView;
	private ActionRecordChartView chartView;
	/**
	 * Matched against sportitem.sportid in every item query; stays null when no arguments were
	 * passed.
	 */
	private String actionId;
    //记录方式
    private int recordMethod=0;
    private List<String> dateLabels = new ArrayList<>();   // 日期标签
    /**
     * After loadChartData this holds three ticks: 0, a midpoint and a top value.
     */
    private List<Integer> axisValues=new ArrayList<>();  // 纵轴刻度值

    private SQLiteHelper dbHelper;
    /**
     * Keyed by the same "YY/MM/DD" text as dateLabels, with the day's total rounded to one decimal
     * as the value.
     */
    private Map<String,Float> chartData=new HashMap<>();
    private String sportsItems;
    private String[] sportsItemArray;
    private List<String> createTimes=new ArrayList<>();
    private List<String> createDates=new ArrayList<>();
    /**
     * Parallel to dailyTotals: the total at index i belongs to the date at index i.
     */
    private List<String> uniqueDates=new ArrayList<>();//去重后日期
    private String dateSportsItems;
    private String[] dateSportsItemArray;
    private List<String> onlyOneIds=new ArrayList<>();
    private List<String> haveLeftAndRightFlags=new ArrayList<>();
    private List<Float> dailyTotals=new ArrayList<>();//每天总量
    private float weightLeft;
    private float weightRight;
    private float totalWeight;
    private List<Float> weightLefts=new ArrayList<>();//左边重量
    private List<Float> weightRights=new ArrayList<>();//右边重量
    private List<Integer> numbers=new ArrayList<>();//所有number
    private int number;
    private List<Float> distances=new ArrayList<>();//所有distance
    private float distance;
    private List<Integer> sportTimes=new ArrayList<>();//所有sporttime
    private int sportTime;
    private List<Float> totals=new ArrayList<>();//总重量
    private List<Float> speeds=new ArrayList<>();//速度
    /**
     * Raw map from a set's total (boxed Float) to "groupId&&&flag"; two sets with equal totals
     * share one key, so the later one wins.
     */
    private Map itemsByTotal=new HashMap<>();
    /**
     * Reused buffer of sportgroup ids; cleared per item for record method 2 and once per call for
     * the other methods.
     */
    private List<String> groupIds=new ArrayList<>();
    private List<String> sportItemIds=new ArrayList<>();
    private List<String> dateSportItemIds=new ArrayList<>();


	/**
	 * The order matters: recordMethod must be read before initViews branches on it, and initViews
	 * must assign chartView before loadChartData uses it. Without an "ActionRecordMethod" argument
	 * recordMethod stays 0, so no title text is set and every daily total comes back as 0.0.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.actiontotalweight_data_fragment_layout,container,false);
	    dbHelper=new SQLiteHelper(getContext());
		Bundle bundle=getArguments();
		if(bundle!=null){
			actionId=bundle.getString("ActionID");
            recordMethod=bundle.getInt("ActionRecordMethod",0);
		}
		initViews();
		loadChartData();
		return rootView;
	}


	private void loadChartData(){
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        Cursor cursor;

        createTimes.clear();
        createDates.clear();
        uniqueDates.clear();//去重后日期
        sportItemIds.clear();
        dailyTotals.clear();//每天总量

        // Newest history rows come first, which sets the order in which dates are first seen
        // below.
        cursor = db.rawQuery("select sportsitems from history order by createtime desc",null);
        if (cursor!=null&&cursor.getCount()>0){
        //遍历结果集
            while (cursor.moveToNext()){
                sportsItems=cursor.getString(0);
                // Each history row stores its sport item ids joined by '&'; an id listed in
                // several rows is added once per row.
                sportsItemArray=sportsItems.split("&");
                sportItemIds.addAll(Arrays.asList(sportsItemArray));
            }
        }
        if (cursor!=null){
            cursor.close();
        }
        //通过sportItemIds查找createTimes
        if (sportItemIds.size()>0){
            for (int i=0;i<sportItemIds.size();i++){
                // One query per collected id; items of other exercises, or not flagged
                // ishistory=1, return no rows, so createTimes holds only this exercise's
                // timestamps. Repeated ids add their timestamps again, which the de-duplication
                // below absorbs.
                cursor=db.rawQuery("select createtime from sportitem where onlyoneid=? and ishistory=? and sportid=? order by createtime desc",new String[]{sportItemIds.get(i),String.valueOf(1),actionId});
                if (cursor!=null&cursor.getCount()>0){
                    while (cursor.moveToNext()){
                        createTimes.add(cursor.getString(0));
                    }
                }
                if (cursor!=null){
                    cursor.close();
                }
            }
        }

        if (createTimes.size()>0){
            for (int i=0;i<createTimes.size();i++){
                // Keeps the date part of an ISO-style timestamp, the text before the first 'T'.
                createDates.add(createTimes.get(i).split("T")[0]);
            }
            // HashSet.add returns false for a date already seen, so uniqueDates keeps each date
            // once, in first-seen order.
            Set set=new HashSet();
            for (String element:createDates){
                if (set.add(element)){
                    uniqueDates.add(element);
                }
            }
        }
        // Reversed so the dates first seen in the newest rows end up last, at the right of the
        // chart.
        Collections.reverse(uniqueDates);

        for (int i=0;i<uniqueDates.size();i++){

            // These are fields reused across dates, so they are cleared here or items from the
            // previous date would be counted again.
            onlyOneIds.clear();
            haveLeftAndRightFlags.clear();
            dateSportItemIds.clear();

            // Every history row is read, and the sport item's own createtime below keeps only the
            // items recorded on this date.
            cursor=db.rawQuery("select sportsitems from history",null);
            if (cursor!=null&cursor.getCount()>0){
                while (cursor.moveToNext()){
                    dateSportsItems=cursor.getString(0);
                    dateSportsItemArray=dateSportsItems.split("&");
                    dateSportItemIds.addAll(Arrays.asList(dateSportsItemArray));
                }
                for (int j=0;j<dateSportItemIds.size();j++){
                    // The "date%" LIKE pattern is a prefix match on createtime, keeping only items
                    // created on the date at index i.
                    Cursor itemCursor=db.rawQuery("select onlyoneid,haveleftandright from sportitem where sportid=? and ishistory=? and onlyoneid=? and createtime like ? order by createtime desc ",new String[]{actionId,String.valueOf(1),dateSportItemIds.get(j),uniqueDates.get(i)+"%"});
                    if (itemCursor!=null&itemCursor.getCount()>0){
                        while (itemCursor.moveToNext()){
                            onlyOneIds.add(itemCursor.getString(0));
                            haveLeftAndRightFlags.add(itemCursor.getString(1));
                        }
                    }
                    if (itemCursor!=null){
                        itemCursor.close();
                    }
                }

                //通过onlyOneIds查找groupIds,并计算总量
                String total= calculateTotalWeight(onlyOneIds,haveLeftAndRightFlags);
                // One total is added per date, keeping dailyTotals aligned with uniqueDates;
                // commas are stripped before the string is parsed back to a float.
                dailyTotals.add(Float.valueOf(total.replace(",","")));
            }
            if (cursor!=null){
                cursor.close();
            }
        }
        // Locale.ROOT keeps '.' as the decimal separator whatever the device locale, so
        // Float.valueOf can read the formatted text back; e.g. 1234.56 becomes "1234.6".
        DecimalFormat moneyformat=new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));

        dateLabels.clear();
        axisValues.clear();
        chartData.clear();
        if (dailyTotals.size()>0){
			axisValues.add(0);
        	// Headroom above the largest day grows with its size. E.g. a max of 1200 gives ticks
        	// 0, 750, 1500; 600 gives 0, 400, 800; 250 gives 0, 175, 350; 80 gives 0, 50, 100.
        	if (Collections.max(dailyTotals)>1000f){
				axisValues.add((int) ((Collections.max(dailyTotals) + 300f)/2f));
        		axisValues.add((int)(Collections.max(dailyTotals)+300f));
			}else if (Collections.max(dailyTotals)<=1000f&&Collections.max(dailyTotals)>=500f){
				axisValues.add((int) ((Collections.max(dailyTotals) + 200f)/2f));
        		axisValues.add((int)(Collections.max(dailyTotals)+200f));
			} else if(Collections.max(dailyTotals)<500f&&Collections.max(dailyTotals)>100f){
				axisValues.add((int) ((Collections.max(dailyTotals) + 100f)/2f));
        		axisValues.add((int)(Collections.max(dailyTotals)+100f));
			}else if (Collections.max(dailyTotals)<=100f){
				axisValues.add((int) ((Collections.max(dailyTotals) + 20f)/2f));
				axisValues.add((int)(Collections.max(dailyTotals)+20f));
			}
            for (int i=0;i<uniqueDates.size();i++){
                // Assumes a "YYYY-MM-DD" layout, giving a "YY/MM/DD" label. The chart looks values
                // up by label, so the year keeps the same month and day of two years apart.
                dateLabels.add(uniqueDates.get(i).substring(2,4)+"/"+uniqueDates.get(i).substring(5,7)+"/"+uniqueDates.get(i).substring(8));
                chartData.put(uniqueDates.get(i).substring(2,4)+"/"+uniqueDates.get(i).substring(5,7)+"/"+uniqueDates.get(i).substring(8),
                        Float.valueOf(moneyformat.format(dailyTotals.get(i))));
            }
            chartView.setChartData(chartData, dateLabels, axisValues);
			// Passes the label count, not the last index.
			chartView.setSelectIndex(dateLabels.size());
        }else {
			// With no recorded days the chart gets empty data and fixed ticks 0, 50, 100.
			axisValues.add(0);
			axisValues.add(50);
			axisValues.add(100);
        	chartView.setChartData(chartData, dateLabels, axisValues);
		}

	}

	/**
	 * The two lists are parallel: the flag at index a belongs to the item at index a. The sum is
	 * returned as text through float concatenation; a recordMethod other than 1 to 4 returns
	 * "0.0".
	 */
	private String calculateTotalWeight(List<String> onlyOneIds, List<String> haveLeftAndRightFlags) {
        SQLiteDatabase db=dbHelper.getReadableDatabase();
        Cursor cursor1;
        float total=0f;


        // These buffers are fields shared across calls, so each call starts by emptying them.
        weightLefts.clear();//左边重量
        weightRights.clear();//右边重量
        numbers.clear();//所有number
        distances.clear();//所有distance
        sportTimes.clear();//所有sporttime
        speeds.clear();//速度
        itemsByTotal.clear();
        totals.clear();//总重量
        if (recordMethod== 2) {
            if (onlyOneIds.size()>0){
                for (int a=0;a<onlyOneIds.size();a++){
                    groupIds.clear();
                    // Every sportgroup query here skips rows whose status is "1".
                    cursor1=db.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?",new String[]{onlyOneIds.get(a),"1"});
                    if (cursor1!=null&&cursor1.getCount()>0){
                        while (cursor1.moveToNext()){
                            groupIds.add(cursor1.getString(0));
                        }

                        for (int i = 0; i < groupIds.size(); i++) {
                            Cursor groupCursor=db.rawQuery("select weight,weightright,number,distance ,sporttime from sportgroup where onlyoneid=? and status!=?",new String[]{groupIds.get(i),"1"});
                            if (groupCursor!=null&&groupCursor.getCount()>0){
                                while (groupCursor.moveToNext()){
                                    weightLeft = groupCursor.getFloat(0);
                                    weightRight = groupCursor.getFloat(1);
                                    number = groupCursor.getInt(2);
                                    // A flag of "1" adds both sides before multiplying by reps: 20
                                    // left, 20 right and 10 reps give 400, while any other flag
                                    // gives 20 × 10 = 200.
                                    if (haveLeftAndRightFlags.get(a).equals("1")) {
                                        totalWeight = (weightLeft + weightRight) * number;
                                    } else {
                                        totalWeight = weightLeft * number;
                                    }
                                    totals.add(totalWeight);
                                    numbers.add(number);
                                }
                                // Keyed only by the last row's totalWeight for this group.
                                itemsByTotal.put(totalWeight,groupIds.get(i)+"&&&"+haveLeftAndRightFlags.get(a));

                            }
                            if (groupCursor!=null){
                                groupCursor.close();
                            }

                        }

                    }
                    if (cursor1!=null){
                        cursor1.close();
                    }
                }
            }
            if (totals.size()>0){
                float item1=Collections.max(totals);//选择最大值
                String sportgroupid=itemsByTotal.get(item1).toString().split("&&&")[0];
                String haveleftandright=itemsByTotal.get(item1).toString().split("&&&")[1];
                cursor1=db.rawQuery("select weight,weightright,number from sportgroup where onlyoneid=? and status!=? ",new String[]{sportgroupid,"1"});
                if (cursor1!=null&&cursor1.getCount()>0){
                    while (cursor1.moveToNext()){
                        float weight=cursor1.getFloat(0);
                        float weightright=cursor1.getFloat(1);
                        int number=cursor1.getInt(2);
                        if (haveleftandright.equals("1")) {
                            item1=(weight+weightright)*number;
                        } else {
                            item1=weight*number;
                        }
                    }
                }
                if (cursor1!=null){
                    cursor1.close();
                }
            }
            // When getDanwei() is "1" the set totals are summed as stored; otherwise each is
            // scaled by 2.2046 into pounds, so a 400 set adds about 881.84.
            if (UserPreferences.getDanwei().equals("1")) {
                for (int index=0;index<totals.size();index++){
                    total+=totals.get(index);
                }
            }else{
                for (int index=0;index<totals.size();index++){
                    float totalpound=totals.get(index)*2.2046f;
                    total+=totalpound;
                }
            }
        } else if (recordMethod== 1){
            if (onlyOneIds.size()>0){
                // Unlike method 2, group ids of all items are collected first and then read in one
                // pass.
                groupIds.clear();
                for (int a=0;a<onlyOneIds.size();a++) {
                    cursor1=db.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?",new String[]{onlyOneIds.get(a),"1"});
                    if (cursor1!=null&&cursor1.getCount()>0){
                        while (cursor1.moveToNext()){
                            groupIds.add(cursor1.getString(0));
                        }

                    }
                    if (cursor1!=null){
                        cursor1.close();
                    }
                }
                if (groupIds.size()>0){
                    for (int i=0;i<groupIds.size();i++){
                        cursor1=db.rawQuery("select sporttime,distance from sportgroup where onlyoneid=? and status!=? ",new String[]{groupIds.get(i),"1"});
                        if (cursor1!=null&&cursor1.getCount()>0){
                            while (cursor1.moveToNext()){
                                sportTime=cursor1.getInt(0);
                                distance=cursor1.getFloat(1);
                                DecimalFormat speedformat=new DecimalFormat("##0.00 ", DecimalFormatSymbols.getInstance(Locale.ROOT));
                                // A zero duration stores speed 0 instead of dividing by zero.
                                // Otherwise speed is distance per hour: 5 over 1800 seconds gives
                                // 10.00. Float.parseFloat ignores the format's trailing space.
                                if (sportTime==0){
                                    speeds.add(0f);
                                }else {
                                    String s = speedformat.format(distance / ((float) sportTime / 3600));
                                    speeds.add(Float.parseFloat(s));
                                }
                                distances.add(distance);
                                sportTimes.add(sportTime);
                            }

                        }
                        if (cursor1!=null){
                            cursor1.close();
                        }
                    }
                }
                // Only distances make up the total; the speeds and durations gathered above do not
                // enter it.
                if (distances.size()>0){
                    for (int index=0;index<distances.size();index++){
                        total+=distances.get(index);
                    }
                }
            }
        } else if (recordMethod==3){
            if (onlyOneIds.size()>0){
                groupIds.clear();
                for (int a=0;a<onlyOneIds.size();a++) {
                    cursor1=db.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?",new String[]{onlyOneIds.get(a),"1"});
                    if (cursor1!=null&&cursor1.getCount()>0){
                        while (cursor1.moveToNext()){
                            groupIds.add(cursor1.getString(0));
                        }

                    }
                    if (cursor1!=null){
                        cursor1.close();
                    }
                }
                if (groupIds.size()>0){
                    for (int i=0;i<groupIds.size();i++){
                        // Each group's rep count is summed below, e.g. 12, 10 and 8 give 30.
                        cursor1=db.rawQuery("select number from sportgroup where onlyoneid=?  and status!=?",new String[]{groupIds.get(i),"1"});
                        if (cursor1!=null&&cursor1.getCount()>0){
                            while (cursor1.moveToNext()){
                                int num=cursor1.getInt(0);
                                numbers.add(num);
                            }

                        }
                        if (cursor1!=null){
                            cursor1.close();
                        }
                    }
                }
                for (int index=0;index<numbers.size();index++){
                    total+=numbers.get(index);
                }
            }
        } else if(recordMethod==4){
            if (onlyOneIds.size()>0){
                groupIds.clear();
                for (int a=0;a<onlyOneIds.size();a++) {
                    cursor1=db.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?",new String[]{onlyOneIds.get(a),"1"});
                    if (cursor1!=null&&cursor1.getCount()>0){
                        while (cursor1.moveToNext()){
                            groupIds.add(cursor1.getString(0));
                        }

                    }
                    if (cursor1!=null){
                        cursor1.close();
                    }
                }
                if (groupIds.size()>0){
                    for (int i=0;i<groupIds.size();i++){
                        cursor1=db.rawQuery("select sporttime from sportgroup where onlyoneid=? and status!=? ",new String[]{groupIds.get(i),"1"});
                        if (cursor1!=null&&cursor1.getCount()>0){
                            while (cursor1.moveToNext()){
                                sportTimes.add(cursor1.getInt(0));
                            }

                        }
                        if (cursor1!=null){
                            cursor1.close();
                        }
                    }
                }

                // Durations are summed in seconds before the division, e.g. 90 and 150 give 240,
                // which becomes 4.0.
                for (int index=0;index<sportTimes.size();index++){
                    total+=sportTimes.get(index);
                }

                // 秒转换为分钟
                total=total/60;
            }
        }

  		// Float concatenation yields text such as "4.0", which loadChartData parses back.
  		return total+"";
	}

    /**
     * 初始化控件
     */
    private void initViews() {
        // 动作名字跟介绍
        titleView = (TextView) rootView.findViewById(R.id.actiondata_name);
        descView = (AlignTextView) rootView.findViewById(R.id.action_Introduction);
        // Only methods 1 to 4 set texts; any other value leaves the layout's own text in place.
        if (recordMethod==1){
            titleView.setText(getResources().getString(R.string.distance));
            descView.setText(getResources().getString(R.string.distance_descrip));
        }else if(recordMethod==2){
            titleView.setText(getResources().getString(R.string.Weight));
			descView.setText(getResources().getString(R.string.weight_descrip));
        }else if (recordMethod==3){
            titleView.setText(getResources().getString(R.string.ExerciseTimes));
            descView.setText(getResources().getString(R.string.timesdescrip));
        }else if (recordMethod==4){
            titleView.setText(getResources().getString(R.string.Exerciseduration));
            descView.setText(getResources().getString(R.string.duration_descrip));
        }
        // Must be found here, before loadChartData, which passes the data to this view.
        chartView = (ActionRecordChartView) rootView.findViewById(R.id.weighdata_chart_view);

    }

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
