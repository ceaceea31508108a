/*
 * Builds a month-by-month training comparison from the local SQLite database. For the month in the
 * header and the month before it, it counts sportgroup rows per body part, taking only history
 * entries marked done. It draws those counts as paired bars, shows the change in the total and
 * fills a RecyclerView with per-part totals of weight multiplied by the row's number. onCreateView
 * opens a readable database and then runs initViews, which binds views, sets the header to the
 * system month and fixes the arrow states, followed by initRecyclerView. The header text is the
 * only store of the selected month: onClick rewrites it, then updateArrowStates and loadMonthData
 * parse year and month from it by character position.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.TrainFrequencyBodyPartMonthAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.BodyPartFrequency;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A single instance keeps all counters and lists as fields; loadMonthData resets and refills them
 * on every call rather than creating new ones, so the views and the adapter always read the latest
 * month.
 */
@SuppressLint("SetTextI18n")
public class MonthDataFagment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView; initViews looks up every other view through it, so it must be
     * set before initViews runs.
     */
    public View rootView = null;
    /**
     * Year-month prefixes of every history row in createtime order, duplicates included; only used
     * to build distinctMonths.
     */
    private List<String> allMonths = new ArrayList<>();
    /**
     * Distinct year-month strings in first-seen order; because the source query sorts by
     * createtime, the first entry is the earliest month.
     */
    private List<String> distinctMonths = new ArrayList<>();
    /**
     * Stays null when history is empty; updateArrowStates then never matches it, but both arrows
     * were already made unclickable in initViews.
     */
    private String earliestMonth;
    /**
     * Upper bound for navigation: the next-month arrow is disabled when the shown month equals
     * this value.
     */
    private String systemMonth;
    /**
     * Header text for the current month, built from the system year-month with localized
     * separators.
     */
    private String currentMonthTitle;
    private RecyclerView recyclerView;
    private SQLiteHelper dbHelper;
    private SQLiteDatabase database;
    private TextView monthText;
    private ImageView prevMonthButton;
    private ImageView nextMonthButton;
    private TextView previousTotalText;
    private TextView currentTotalText;

    /**
     * The numbering here runs opposite to the layout ids: previousBar1 and currentBar1 bind to the
     * views whose ids end in 8bar, and bar 8 binds to 1bar.
     */
    private View previousBar1;
    private View currentBar1;
    private TextView currentCountText1;

    private View previousBar2;
    private View currentBar2;
    private TextView currentCountText2;

    private View previousBar3;
    private View currentBar3;
    private TextView currentCountText3;

    private View previousBar4;
    private View currentBar4;
    private TextView currentCountText4;

    private View previousBar5;
    private View currentBar5;
    private TextView currentCountText5;

    private View previousBar6;
    private View currentBar6;
    private TextView currentCountText6;

    private View previousBar7;
    private View currentBar7;
    private TextView currentCountText7;

    private View previousBar8;
    private View currentBar8;
    private TextView currentCountText8;

    /**
     * Intermediate results of the current-month lookup chain in loadMonthData: sport item ids,
     * group ids, the item of each group, sport ids and finally one body part string per group row.
     */
    private List<String> currentSportItemNames = new ArrayList<>();
    private List<String> currentSportIds = new ArrayList<>();
    private List<String> currentBodyParts = new ArrayList<>();
    /**
     * Per-part counts for the shown month, in the order stomach, shoulder, chest, back, arm, leg,
     * whole body, unset, as matched against string resources in loadMonthData.
     */
    private int currentCount1;
    private int currentCount2;
    private int currentCount3;
    private int currentCount4;
    private int currentCount5;
    private int currentCount6;
    private int currentCount7;
    private int currentCount8;
    private int currentTotal;
    /**
     * Holds all sixteen counts (current then previous) only so Collections.max can find one shared
     * maximum for scaling both rows of bars.
     */
    private List<Integer> currentCounts = new ArrayList<>();

    private TextView totalCountText;
    private TextView percentText;
    private ImageView trendIcon;
    private TextView trendText;

    /**
     * Density-independent pixels added per counted row; zero until a month with any nonzero count
     * has been loaded, and kept unchanged when the maximum is zero.
     */
    private float barScale=0;

    /**
     * Previous-month counterparts of currentCount1 to currentCount8, in the same body-part order.
     */
    private int previousCount1;
    private int previousCount2;
    private int previousCount3;
    private int previousCount4;
    private int previousCount5;
    private int previousCount6;
    private int previousCount7;
    private int previousCount8;
    private List<String> previousSportItemNames = new ArrayList<>();
    private List<String> previousSportIds = new ArrayList<>();
    private List<String> previousBodyParts =  new ArrayList<>();
    /**
     * Sum of the eight previous-month counts, shown beside the "last month" label and used as the
     * base of the percentage change.
     */
    private int currentTotalPrevious;
    /**
     * Percentage difference between the two monthly totals; 10000 marks a zero previous total so
     * that the display falls into the "999+%" case.
     */
    private float percentChange;
    /**
     * The eight current counts in body-part order; paired by index with bodyPartNames when
     * building list items.
     */
    private List<Integer> currentCountList = new ArrayList<>();
    private List<Integer> previousCountList = new ArrayList<>();

    /**
     * Eight localized part names used both as list labels and as LIKE prefixes when looking up
     * exercises for the weight totals.
     */
    private List<String> bodyPartNames = new ArrayList<>();
    /**
     * Backing list handed to the adapter; loadMonthData clears and refills this same instance, so
     * the adapter created in initRecyclerView keeps seeing the list that gets updated.
     */
    private List<BodyPartFrequency> frequencyItems = new ArrayList<>();
    private TrainFrequencyBodyPartMonthAdapter adapter;
    /**
     * Ids of sportarray rows whose bodypart starts with the body part being processed in the
     * weight loop.
     */
    private List<String> groupOnlyIds = new ArrayList<>();
    private List<String> currentItemIds = new ArrayList<>();
    private List<String> currentItemLeftRight = new ArrayList<>();
    /**
     * One current-month weight total per body part, in bodyPartNames order; previousMonthlyWeights
     * holds the previous-month totals the same way.
     */
    private List<Float> monthlyWeights = new ArrayList<>();
    private List<String> previousItemIds = new ArrayList<>();
    private List<String> previousItemLeftRight = new ArrayList<>();
    private List<Float> previousMonthlyWeights = new ArrayList<>();
    private List<String> currentSportItems = new ArrayList<>();
    private List<String> currentGroupIds = new ArrayList<>();
    private List<String> sportItemPool = new ArrayList<>();
    /**
     * All sport item ids named in done history entries, from every month; narrowed per body part
     * with retainAll in the weight loop.
     */
    private List<String> historySportItems = new ArrayList<>();
    private List<String> sportItemIdsForBody  = new ArrayList<>();
    private List<String> previousSportItems = new ArrayList<>();
    private List<String> previousGroupIds = new ArrayList<>();

    /**
     * Result of splitting one history sportsitems value on "&"; overwritten for every row read.
     */
    private String[] lastSplitItems;
    private String[] previousSplitItems;

    /**
     * Values of the sportgroup row being read: the number column and the left and right weights,
     * combined into totalWeightCurrent.
     */
    private int groupNumber;
    private float groupWeightLeft;
    private float groupWeightRight;
    private int previousGroupNumber;
    private float previousGroupWeightLeft;
    private float previousGroupWeightRight;
    /**
     * Running sums for the body part being processed; reset to zero at the start of each iteration
     * of the weight loop.
     */
    private float totalWeightCurrent;
    private float totalWeightPrevious;


    /**
     * Creates the helper and the readable database before initViews, because initViews already
     * runs loadMonthData against the database field.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_month_data, container, false);
        // The helper is closed in onDestroyView, which ends this database handle too, so a new
        // view gets a fresh helper here.
        dbHelper = new SQLiteHelper(getContext());
        database = dbHelper.getReadableDatabase();
        // initRecyclerView reads the header text set in initViews, so this order is required.
        initViews();
        initRecyclerView();
        return rootView;
    }

    /**
     * Binds all views, shows the system month, loads its data and then enables or disables the two
     * arrows depending on how that month relates to the first month in history and to the system
     * month.
     */
    private void initViews() {
        // 初始化RecyclerView
        recyclerView = rootView.findViewById(R.id.mrecyclerview);
        monthText= rootView.findViewById(R.id.daytext);

        prevMonthButton=rootView.findViewById(R.id.days_up);
        nextMonthButton=rootView.findViewById(R.id.days_down);

        previousTotalText=rootView.findViewById(R.id.previousmonthtext);
        currentTotalText=rootView.findViewById(R.id.nowtext);

        // Layout ids are bound in reverse: field suffix 1 gets the view ending in 8, suffix 2 gets
        // 7, and so on down to suffix 8 getting 1.
        previousBar1=rootView.findViewById(R.id.previous8bar);
        currentBar1=rootView.findViewById(R.id.current8bar);

        previousBar2=rootView.findViewById(R.id.previous7bar);
        currentBar2=rootView.findViewById(R.id.current7bar);

        previousBar3=rootView.findViewById(R.id.previous6bar);
        currentBar3=rootView.findViewById(R.id.current6bar);

        previousBar4=rootView.findViewById(R.id.previous5bar);
        currentBar4=rootView.findViewById(R.id.current5bar);

        previousBar5=rootView.findViewById(R.id.previous4bar);
        currentBar5=rootView.findViewById(R.id.current4bar);

        previousBar6=rootView.findViewById(R.id.previous3bar);
        currentBar6=rootView.findViewById(R.id.current3bar);

        previousBar7=rootView.findViewById(R.id.previous2bar);
        currentBar7=rootView.findViewById(R.id.current2bar);

        previousBar8=rootView.findViewById(R.id.previous1bar);
        currentBar8=rootView.findViewById(R.id.current1bar);

        currentCountText1=rootView.findViewById(R.id.current8text);
        currentCountText2=rootView.findViewById(R.id.current7text);
        currentCountText3=rootView.findViewById(R.id.current6text);
        currentCountText4=rootView.findViewById(R.id.current5text);
        currentCountText5=rootView.findViewById(R.id.current4text);
        currentCountText6=rootView.findViewById(R.id.current3text);
        currentCountText7=rootView.findViewById(R.id.current2text);
        currentCountText8=rootView.findViewById(R.id.current1text);


        totalCountText=rootView.findViewById(R.id.totalnum);
        percentText=rootView.findViewById(R.id.tendpercent);
        trendIcon=rootView.findViewById(R.id.tendcon);
        trendText=rootView.findViewById(R.id.tendtext);

        // Swaps the dash of the system year-month for the localized year word and appends the
        // month word; the later substring parsing then expects the year at characters 0 to 4 and
        // the month at 5 to 7.
        currentMonthTitle = MethodCollectionUtil.getSysYear().replace("-", getContext().getString(R.string.Year))+getContext().getString(R.string.Month);
        // Kept in raw form so it can be compared directly with the "yyyy-MM" style strings built
        // from the header.
        systemMonth= MethodCollectionUtil.getSysYear();
        monthText.setText(currentMonthTitle);

        // Year is characters 0 to 3 and month characters 5 and 6 of the header, so the separator
        // after the year must be exactly one character and the month must have two digits.
        loadMonthData(monthText.getText().toString().substring(0, 4), monthText.getText().toString().substring(5, 7));

        // 设置按钮点击事件
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);

        // Cleared so that a repeated call does not append duplicate months to lists that still
        // hold earlier results.
        allMonths.clear();
        distinctMonths.clear();

        SQLiteDatabase db=dbHelper.getReadableDatabase();
        // Sorted by createtime so that the first distinct prefix found is the earliest month,
        // provided createtime strings sort in date order.
        String queryTime = "select createtime from history order by createtime";
        Cursor cursor = db.rawQuery(queryTime, null);
        // 读取所有
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String timeStr = cursor.getString(0);
                // Keeps the first seven characters, the year-month part, so every createtime value
                // must be at least seven characters long.
                String threeTime= timeStr.substring(0,7);
                allMonths.add(threeTime);
            }
            // 遍历列表并去除重复项
            Set<String> uniqueMonths = new HashSet<>();
            // HashSet.add returns false for a month already seen, so only the first occurrence
            // reaches distinctMonths and the ascending order is kept.
            for (String month : allMonths) {
                if (uniqueMonths.add(month)) {
                    // 如果月份是第一次遇到，则添加到 distinctMonths 列表
                    distinctMonths.add(month);
                }
            }
            // With at least one row read, distinctMonths has at least one entry, so get(0) cannot
            // fail here.
            earliestMonth=distinctMonths.get(0);//最早的
            String latestMonth = distinctMonths.get(distinctMonths.size() - 1);// 获取最晚的年月
            // Rebuilt with a dash so it is in the same form as earliestMonth and systemMonth for
            // the equality checks below.
            String currentMonth = monthText.getText().toString().substring(0, 4)+"-"+monthText.getText().toString().substring(5, 7);

            // These clickable changes come after setOnClickListener, because attaching a listener
            // makes a view clickable again; reversing the order would leave a disabled arrow
            // active.
            if (currentMonth.equals(earliestMonth)) {//当前两行数据的月份，等于最早月份，则上一个月的按钮禁用
                prevMonthButton.setClickable(false);
                prevMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.daylast_no));
            } else {
                prevMonthButton.setClickable(true);
                prevMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.upline));
            }

            // Only an exact match disables the next arrow, so navigation stops at the system month
            // but not at a later month.
            if (currentMonth.equals(systemMonth)) {//当前两行数据的月份，等于系统当前月份，则下一个的按钮禁用
                nextMonthButton.setClickable(false);
                nextMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.daynext_no));
            } else {
                nextMonthButton.setClickable(true);
                nextMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.downline));
            }

        }else {
            // An empty history table leaves no range to browse, so both arrows are disabled and
            // earliestMonth remains null.
            prevMonthButton.setClickable(false);
            prevMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.daylast_no));

            nextMonthButton.setClickable(false);
            nextMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.daynext_no));
        }
        // Closed after both branches so the cursor is released whether or not rows were found.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Recomputes all bars, totals, trend text and list items for the given year and month, both as
     * zero-padded strings such as "2024" and "03", and for the month before it. For each month it
     * follows history to sportgroup to sportitem to sportarray until it has one body part string
     * per counted group row. Weight totals are then computed separately per body part and stored
     * in frequencyItems for the adapter.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void loadMonthData(String year,String month) {
        // 加载月度训练数据，维护内存数据
        currentSportItems.clear();
        currentGroupIds.clear();
        currentSportItemNames.clear();
        currentSportIds.clear();
        currentBodyParts.clear();
        currentCounts.clear();//内存垃圾处理，避免数据混乱，
        // The counters are fields, so they must be zeroed here or a second call would add to the
        // previous month's values.
        currentCount1=0;
        currentCount2=0;
        currentCount3=0;
        currentCount4=0;
        currentCount5=0;
        currentCount6=0;
        currentCount7=0;
        currentCount8=0;
        currentTotal=0;

        String currentMonthWithDay=null;
        // A LIKE pattern that matches any createtime starting with the month, for example year
        // "2024" and month "03" give "2024-03%".
        currentMonthWithDay=year+"-"+month+"%";

        // Only history rows with isdo equal to "yes" count; each row's sportsitems holds several
        // sport item ids joined by "&".
        String queryAnyTeamTime = "select sportsitems from history where isdo = ? and createtime like ?";
        Cursor cursorAnyTeamTime = database.rawQuery(queryAnyTeamTime, new String[]{"yes",currentMonthWithDay});
        if (cursorAnyTeamTime != null && cursorAnyTeamTime.getCount() > 0) {
            while (cursorAnyTeamTime.moveToNext()) {
                // split always returns at least one element, so an empty sportsitems value adds
                // one empty id that matches nothing in the lookups that follow.
                lastSplitItems = cursorAnyTeamTime.getString(0).split("&");
                if(lastSplitItems.length>0){
                    currentSportItems.addAll(Arrays.asList(lastSplitItems));
                }
            }

            if(currentSportItems.size()>0){
                for(int i=0;i<currentSportItems.size();i++){
                    // Each sport item can have several sportgroup rows; rows with status "1" are
                    // skipped, and every other row adds one group id, so the counts below are per
                    // row and not per item.
                    String queryGroupid = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                    Cursor cursorGroupid = database.rawQuery(queryGroupid, new String[]{currentSportItems.get(i),"1"});
                    if (cursorGroupid != null && cursorGroupid.getCount()>0) {
                        while (cursorGroupid.moveToNext()) {
                            String groupid1 =cursorGroupid.getString(0);
                            currentGroupIds.add(groupid1);
                        }
                    }
                    if (cursorGroupid != null) {
                        cursorGroupid.close();
                    }
                }

                for(int j=0;j<currentGroupIds.size();j++){
                    // Maps each group id back to its sport item; an item with three counted rows
                    // therefore appears three times and adds three body-part entries.
                    String querySportItemNames = "select sportitem from sportgroup where onlyoneid = ?";
                    Cursor cursorsportitemNames = database.rawQuery(querySportItemNames, new String[]{currentGroupIds.get(j)});
                    if (cursorsportitemNames != null && cursorsportitemNames.getCount()>0) {
                        while (cursorsportitemNames.moveToNext()) {
                            String sportitems = cursorsportitemNames.getString(0);
                            currentSportItemNames.add(sportitems);
                        }
                    }
                    if (cursorsportitemNames != null) {
                        cursorsportitemNames.close();
                    }
                }

                for(int k=0;k<currentSportItemNames.size();k++){
                    // sportitem.onlyoneid links to sportid, which in turn is the onlyoneid of a
                    // sportarray row holding the body part.
                    String querysportIdName = "select sportid from sportitem where onlyoneid=?";
                    Cursor cursorsportidName = database.rawQuery(querysportIdName, new String[]{currentSportItemNames.get(k)});
                    if (cursorsportidName != null && cursorsportidName.getCount()>0) {
                        while (cursorsportidName.moveToNext()) {
                            String sportidcode = cursorsportidName.getString(0);
                            currentSportIds.add(sportidcode);
                        }
                    }
                    if (cursorsportidName != null) {
                        cursorsportidName.close();
                    }
                }

                for(int l=0;l<currentSportIds.size();l++){
                    // One body part per sport id; with items a and b having 3 and 2 counted rows
                    // and mapped to chest and leg, this list ends with three chest and two leg
                    // entries.
                    String queryBodyPart = "select bodypart from sportarray where onlyoneid=?";
                    Cursor cursorBodyPart = database.rawQuery(queryBodyPart, new String[]{currentSportIds.get(l)});
                    if (cursorBodyPart != null && cursorBodyPart.getCount()>0) {
                        while (cursorBodyPart.moveToNext()) {
                            String bodyparts = cursorBodyPart.getString(0);
                            currentBodyParts.add(bodyparts);
                        }
                    }
                    if (cursorBodyPart != null) {
                        cursorBodyPart.close();
                    }
                }



            }



        }
        // Closed outside the if block so the cursor is released even when the month has no done
        // history rows.
        if (cursorAnyTeamTime != null) {
            cursorAnyTeamTime.close();
        }


        // Each entry is compared with localized strings, so the body parts stored in sportarray
        // must use the same text as these resources; an entry that matches none of the eight is
        // not counted anywhere.
        if(currentBodyParts.size()>0){
            for(int m=0;m<currentBodyParts.size();m++){
                if(currentBodyParts.get(m).equals(getContext().getString(R.string.stomach))){
                    currentCount1++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.shoulder))){
                    currentCount2++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.chest))){
                    currentCount3++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.back))){
                    currentCount4++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.arm))){
                    currentCount5++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.leg))){
                    currentCount6++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.wholebody))){
                    currentCount7++;
                }else if(currentBodyParts.get(m).equals(getContext().getString(R.string.unset))){
                    currentCount8++;
                }
            }
        }

        //维护当前 和上一个月的数据
        previousCount1=0;
        // Resetting the previous-month state matters for the same reason as the current counters,
        // because every field outlives one call.
        previousCount2=0;
        previousCount3=0;
        previousCount4=0;
        previousCount5=0;
        previousCount6=0;
        previousCount7=0;
        previousCount8=0;
        previousSportItemNames.clear();
        previousSportIds.clear();
        previousGroupIds.clear();
        previousBodyParts.clear();
        previousSportItems.clear();
        previousSportItemNames.clear();
        currentTotalPrevious=0;
        String lastMonth=null;
        // Derives the LIKE pattern of the preceding month: "2024","01" gives "2023-12%",
        // "2024","03" gives "2024-02%" (padded because 2 is below 10) and "2024","11" gives
        // "2024-10%".
        if(month.equals("01")){
             lastMonth=(Integer.parseInt(year)-1)+"-"+"12"+"%";
        }else if((Integer.parseInt(month)-1)<10){
             lastMonth=year+"-"+"0"+(Integer.parseInt(month)-1)+"%";
        }else {
             lastMonth=year+"-"+(Integer.parseInt(month)-1)+"%";
        }



        // Same four-step lookup as for the current month, writing to the previous-month lists.
        String queryAnyTeamTime2 = "select sportsitems from history where isdo = ? and createtime like ?";
        Cursor cursorAnyTeamTime2 = database.rawQuery(queryAnyTeamTime2, new String[]{"yes",lastMonth});
        if (cursorAnyTeamTime2 != null && cursorAnyTeamTime2.getCount() > 0) {
            while (cursorAnyTeamTime2.moveToNext()) {
                previousSplitItems = cursorAnyTeamTime2.getString(0).split("&");
                if(previousSplitItems.length>0){
                    previousSportItems.addAll(Arrays.asList(previousSplitItems));
                }
            }

            if(previousSportItems.size()>0){
                for(int i=0;i<previousSportItems.size();i++){
                    String queryGroupid = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                    Cursor cursorGroupid = database.rawQuery(queryGroupid, new String[]{previousSportItems.get(i),"1"});
                    if (cursorGroupid != null && cursorGroupid.getCount()>0) {
                        while (cursorGroupid.moveToNext()) {
                            String groupid1 =cursorGroupid.getString(0);
                            previousGroupIds.add(groupid1);
                        }
                    }
                    if (cursorGroupid != null) {
                        cursorGroupid.close();
                    }
                }

                for(int j=0;j<previousGroupIds.size();j++){
                    String querySportItemNames = "select sportitem from sportgroup where onlyoneid = ?";
                    Cursor cursorsportitemNames = database.rawQuery(querySportItemNames, new String[]{previousGroupIds.get(j)});
                    if (cursorsportitemNames != null && cursorsportitemNames.getCount()>0) {
                        while (cursorsportitemNames.moveToNext()) {
                            String sportitems = cursorsportitemNames.getString(0);
                            previousSportItemNames.add(sportitems);
                        }
                    }
                    if (cursorsportitemNames != null) {
                        cursorsportitemNames.close();
                    }
                }

                for(int k=0;k<previousSportItemNames.size();k++){
                    String querysportIdName = "select sportid from sportitem where onlyoneid=?";
                    Cursor cursorsportidName = database.rawQuery(querysportIdName, new String[]{previousSportItemNames.get(k)});
                    if (cursorsportidName != null && cursorsportidName.getCount()>0) {
                        while (cursorsportidName.moveToNext()) {
                            String sportidcode = cursorsportidName.getString(0);
                            previousSportIds.add(sportidcode);
                        }
                    }
                    if (cursorsportidName != null) {
                        cursorsportidName.close();
                    }
                }

                for(int l=0;l<previousSportIds.size();l++){
                    String queryBodyPart = "select bodypart from sportarray where onlyoneid=?";
                    Cursor cursorBodyPart = database.rawQuery(queryBodyPart, new String[]{previousSportIds.get(l)});
                    if (cursorBodyPart != null && cursorBodyPart.getCount()>0) {
                        while (cursorBodyPart.moveToNext()) {
                            String bodyparts = cursorBodyPart.getString(0);
                            previousBodyParts.add(bodyparts);

                        }

                    }
                    if (cursorBodyPart != null) {
                        cursorBodyPart.close();
                    }
                }
            }

        }
        if (cursorAnyTeamTime2 != null) {
            cursorAnyTeamTime2.close();
        }


        // Counts previous-month body parts with the same resource strings and order as the current
        // month, so the bar pairs line up per part.
        if(previousBodyParts.size()>0){
            for(int m=0;m<previousBodyParts.size();m++){
                if(previousBodyParts.get(m).equals(getContext().getString(R.string.stomach))){
                    previousCount1++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.shoulder))){
                    previousCount2++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.chest))){
                    previousCount3++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.back))){
                    previousCount4++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.arm))){
                    previousCount5++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.leg))){
                    previousCount6++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.wholebody))){
                    previousCount7++;
                }else if(previousBodyParts.get(m).equals(getContext().getString(R.string.unset))){
                    previousCount8++;
                }
            }
        }

        // Current counts first, previous counts after, so both rows of bars share one scale and
        // stay comparable.
        currentCounts.add(currentCount1);
        currentCounts.add(currentCount2);
        currentCounts.add(currentCount3);
        currentCounts.add(currentCount4);
        currentCounts.add(currentCount5);
        currentCounts.add(currentCount6);
        currentCounts.add(currentCount7);
        currentCounts.add(currentCount8);
        currentCounts.add(previousCount1);
        currentCounts.add(previousCount2);
        currentCounts.add(previousCount3);
        currentCounts.add(previousCount4);
        currentCounts.add(previousCount5);
        currentCounts.add(previousCount6);
        currentCounts.add(previousCount7);
        currentCounts.add(previousCount8);
        // The list always has sixteen entries at this point, so Collections.max never sees an
        // empty list.
        int countMax=Collections.max(currentCounts);
        // Scales the tallest bar to 58 dp above the 12 dp base: a maximum of 4 gives 58 / 4 =
        // 14.5, so a count of 4 is 12 + 58 = 70 dp and a count of 1 is 26.5 dp; the value passes
        // through MethodCollectionUtil.formatDoubleTwo as a string before parsing.
        if(countMax!=0){
            barScale = Float.parseFloat(MethodCollectionUtil.formatDoubleTwo(58.0f / countMax));
        }

        // A zero count gets the 12 dp base height, the same as the general formula with count
        // zero; applyDimension turns dp into pixels and the int cast truncates the fraction.
        if(currentCount1==0){
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) currentBar1.getLayoutParams();
            params1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar1.setLayoutParams(params1);
            currentCountText1.setText(""+currentCount1);
        }else {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) currentBar1.getLayoutParams();
            params1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount1*barScale, getResources().getDisplayMetrics());
            currentBar1.setLayoutParams(params1);
            currentCountText1.setText(""+currentCount1);

        }

        if(currentCount2==0){
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) currentBar2.getLayoutParams();
            params2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar2.setLayoutParams(params2);
            currentCountText2.setText(""+currentCount2);

        }else {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) currentBar2.getLayoutParams();
            params2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount2*barScale, getResources().getDisplayMetrics());
            currentBar2.setLayoutParams(params2);
            currentCountText2.setText(""+currentCount2);
        }

        if(currentCount3==0){
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) currentBar3.getLayoutParams();
            params3.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar3.setLayoutParams(params3);
            currentCountText3.setText(""+currentCount3);

        }else {
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) currentBar3.getLayoutParams();
            params3.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount3*barScale, getResources().getDisplayMetrics());
            currentBar3.setLayoutParams(params3);
            currentCountText3.setText(""+currentCount3);
        }

        if(currentCount4==0){
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) currentBar4.getLayoutParams();
            params4.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar4.setLayoutParams(params4);
            currentCountText4.setText(""+currentCount4);

        }else {
            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) currentBar4.getLayoutParams();
            params4.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount4*barScale, getResources().getDisplayMetrics());
            currentBar4.setLayoutParams(params4);
            currentCountText4.setText(""+currentCount4);
        }

        if(currentCount5==0){
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) currentBar5.getLayoutParams();
            params5.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar5.setLayoutParams(params5);
            currentCountText5.setText(""+currentCount5);
        }else {
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) currentBar5.getLayoutParams();
            params5.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount5*barScale, getResources().getDisplayMetrics());
            currentBar5.setLayoutParams(params5);
            currentCountText5.setText(""+currentCount5);
        }

        if(currentCount6==0){
            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) currentBar6.getLayoutParams();
            params6.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar6.setLayoutParams(params6);
            currentCountText6.setText(""+currentCount6);

        }else {
            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) currentBar6.getLayoutParams();
            params6.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount6*barScale, getResources().getDisplayMetrics());
            currentBar6.setLayoutParams(params6);
            currentCountText6.setText(""+currentCount6);
        }

        if(currentCount7==0){
            RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) currentBar7.getLayoutParams();
            params7.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar7.setLayoutParams(params7);
            currentCountText7.setText(""+currentCount7);

        }else {
            RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) currentBar7.getLayoutParams();
            params7.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount7*barScale, getResources().getDisplayMetrics());
            currentBar7.setLayoutParams(params7);
            currentCountText7.setText(""+currentCount7);
        }

        if(currentCount8==0){
            RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) currentBar8.getLayoutParams();
            params8.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            currentBar8.setLayoutParams(params8);
            currentCountText8.setText(""+currentCount8);

        }else {
            RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) currentBar8.getLayoutParams();
            params8.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+currentCount8*barScale, getResources().getDisplayMetrics());
            currentBar8.setLayoutParams(params8);
            currentCountText8.setText(""+currentCount8);
        }


        // Sum of the eight matched counts; body parts that matched no resource string are not
        // included.
        currentTotal =currentCount1+currentCount2+currentCount3+currentCount4+currentCount5+currentCount6+currentCount7+currentCount8;
        totalCountText.setText(""+currentTotal);
        // The large total and the "this month" label show the same number.
        currentTotalText.setText(getString(R.string.ThisMonth)+currentTotal);


        // Previous-month bars only change height; they have no count text of their own, and the
        // previous total appears in previousTotalText.
        if(previousCount1==0){
            RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) previousBar1.getLayoutParams();
            params9.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar1.setLayoutParams(params9);

        }else {
            RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) previousBar1.getLayoutParams();
            params9.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount1*barScale, getResources().getDisplayMetrics());
            previousBar1.setLayoutParams(params9);
        }

        if(previousCount2==0){
            RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) previousBar2.getLayoutParams();
            params10.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar2.setLayoutParams(params10);

        }else {
            RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) previousBar2.getLayoutParams();
            params10.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount2*barScale, getResources().getDisplayMetrics());
            previousBar2.setLayoutParams(params10);
        }
        if(previousCount3==0){
            RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) previousBar3.getLayoutParams();
            params11.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar3.setLayoutParams(params11);

        }else {
            RelativeLayout.LayoutParams params11= (RelativeLayout.LayoutParams) previousBar3.getLayoutParams();
            params11.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount3*barScale, getResources().getDisplayMetrics());
            previousBar3.setLayoutParams(params11);

        }
        if(previousCount4==0){
            RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) previousBar4.getLayoutParams();
            params12.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar4.setLayoutParams(params12);

        }else {
            RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) previousBar4.getLayoutParams();
            params12.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount4*barScale, getResources().getDisplayMetrics());
            previousBar4.setLayoutParams(params12);

        }
        if(previousCount5==0){
            RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) previousBar5.getLayoutParams();
            params13.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar5.setLayoutParams(params13);

        }else {
            RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) previousBar5.getLayoutParams();
            params13.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount5*barScale, getResources().getDisplayMetrics());
            previousBar5.setLayoutParams(params13);

        }
        if(previousCount6==0){
            RelativeLayout.LayoutParams params14 = (RelativeLayout.LayoutParams) previousBar6.getLayoutParams();
            params14.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar6.setLayoutParams(params14);

        }else {
            RelativeLayout.LayoutParams params14= (RelativeLayout.LayoutParams) previousBar6.getLayoutParams();
            params14.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount6*barScale, getResources().getDisplayMetrics());
            previousBar6.setLayoutParams(params14);

        }
        if(previousCount7==0){
            RelativeLayout.LayoutParams params15 = (RelativeLayout.LayoutParams) previousBar7.getLayoutParams();
            params15.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar7.setLayoutParams(params15);

        }else {
            RelativeLayout.LayoutParams params15= (RelativeLayout.LayoutParams) previousBar7.getLayoutParams();
            params15.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount7*barScale, getResources().getDisplayMetrics());
            previousBar7.setLayoutParams(params15);

        }
        if(previousCount8==0){
            RelativeLayout.LayoutParams params16 = (RelativeLayout.LayoutParams) previousBar8.getLayoutParams();
            params16.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            previousBar8.setLayoutParams(params16);

        }else {
            RelativeLayout.LayoutParams params16 = (RelativeLayout.LayoutParams) previousBar8.getLayoutParams();
            params16.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12+previousCount8*barScale, getResources().getDisplayMetrics());
            previousBar8.setLayoutParams(params16);

        }
        // Base of the percentage below; it is also shown with the "last month" label.
        currentTotalPrevious =previousCount1+previousCount2+previousCount3+previousCount4+previousCount5+previousCount6+previousCount7+previousCount8;
        previousTotalText.setText(getString(R.string.LastMonth)+currentTotalPrevious);

        //比较 月度
        if(currentTotal >currentTotalPrevious){
            // More rows than in the previous month selects the worsend icon and the Trenddowntext
            // string, together with a red percentage.
            trendIcon.setImageDrawable(getResources().getDrawable(R.drawable.worsend));
            trendText.setText(getResources().getString(R.string.Trenddowntext));
            // With no previous rows a ratio cannot be computed, so 10000 is used to push the
            // display into the "999+%" branch.
            if(currentTotalPrevious ==0){
                percentChange = 10000;
            }else {
                // The float cast comes before the division so it is not integer division: 15 now
                // and 10 before give 5 / 10 * 100 = 50, shown as "50%".
                percentChange = (float) (currentTotal - currentTotalPrevious) /currentTotalPrevious *100;
            }
            // Changes of 1000 percent or more are shown as "999+%" in a smaller 18 sp font; lower
            // values use 24 sp and the int cast truncates, so 33.3 shows as "33%".
            if(percentChange >=1000){
                percentText.setText("999+%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else {
                percentText.setText((int)percentChange +"%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            percentText.setTextColor(getResources().getColor(R.color.percentred));


        }else if(currentTotal ==currentTotalPrevious){
            // Equal totals, including both zero, show "--%" with the neutral colour; the text size
            // is not set here and keeps its last value.
            trendIcon.setImageDrawable(getResources().getDrawable(R.drawable.mutual));
            trendText.setText(getResources().getString(R.string.Trendconstext));
            percentText.setTextColor(getResources().getColor(R.color.percentcol));
            percentChange =0;
            percentText.setText("--%");
        }else {
            // Fewer rows than before selects the trenddown icon and the Trendtopname text with a
            // green percentage.
            trendIcon.setImageDrawable(getResources().getDrawable(R.drawable.trenddown));
            trendText.setText(getResources().getString(R.string.Trendtopname));
            if(currentTotalPrevious ==0){
                percentChange = 10000;
            }else {
                // Computed as a drop relative to last month: 8 before and 6 now give 2 / 8 * 100 =
                // 25, shown as "25%".
                percentChange = (float) (currentTotalPrevious- currentTotal) /currentTotalPrevious *100;
            }
            if(percentChange >=1000){
                percentText.setText("999+%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else {
                percentText.setText((int)percentChange +"%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            percentText.setTextColor(getResources().getColor(R.color.greendec));
        }



        // 更新人体部位、计数、重量数据
        bodyPartNames.clear();
        // Item i of the list combines bodyPartNames[i] with element i of the two count lists and
        // the two weight lists, so all five lists are kept at eight entries in a fixed order.
        bodyPartNames.add(getContext().getString(R.string.Chest_name));
        bodyPartNames.add(getContext().getString(R.string.Shoulder_name));
        bodyPartNames.add(getContext().getString(R.string.Arm_name));
        bodyPartNames.add(getContext().getString(R.string.Abdomen_name));
        bodyPartNames.add(getContext().getString(R.string.Back_name));
        bodyPartNames.add(getContext().getString(R.string.Leg_name));
        bodyPartNames.add(getContext().getString(R.string.Hip_name));
        bodyPartNames.add(getContext().getString(R.string.unset));
        // Cleared first because the lists are fields that keep the previous call's eight values.
        currentCountList.clear();
        currentCountList.add(currentCount1);
        currentCountList.add(currentCount2);
        currentCountList.add(currentCount3);
        currentCountList.add(currentCount4);
        currentCountList.add(currentCount5);
        currentCountList.add(currentCount6);
        currentCountList.add(currentCount7);
        currentCountList.add(currentCount8);
        previousCountList.clear();
        previousCountList.add(previousCount1);
        previousCountList.add(previousCount2);
        previousCountList.add(previousCount3);
        previousCountList.add(previousCount4);
        previousCountList.add(previousCount5);
        previousCountList.add(previousCount6);
        previousCountList.add(previousCount7);
        previousCountList.add(previousCount8);
        // frequencyItems is cleared rather than replaced, which keeps the list instance given to
        // the adapter.
        frequencyItems.clear();
        monthlyWeights.clear();
        previousMonthlyWeights.clear();
        // For each of the eight names, sums weight times number over sportgroup rows of matching
        // exercises in the shown month and in the month before; parts with no match add 0 so both
        // weight lists end with exactly eight entries.
        for (int partIndex = 0; partIndex < bodyPartNames.size(); partIndex++) {
            totalWeightCurrent=0;
            totalWeightPrevious=0;
            groupOnlyIds.clear();
            sportItemIdsForBody.clear();
            sportItemPool.clear();
            historySportItems.clear();
            // This query has no month filter and runs again on each pass, collecting every sport
            // item id from all done history.
            String querySportItemB = "select sportsitems from history where isdo = ?";
            Cursor cursorSportitemsB = database.rawQuery(querySportItemB, new String[]{"yes"});
            if (cursorSportitemsB != null && cursorSportitemsB.getCount() > 0) {
                while (cursorSportitemsB.moveToNext()) {
                    int counts = cursorSportitemsB.getString(0).split("&").length;
                    for (int i = 0; i < counts; i++) {
                        // Splits the same string once per index; the result is the same ids as a
                        // single split would give.
                        historySportItems.add(cursorSportitemsB.getString(0).split("&")[i]);
                    }
                }
            }
            if (cursorSportitemsB != null) {
                cursorSportitemsB.close();
            }

            // bodypart is matched as a prefix with LIKE, and only rows with recordmethod 2 count
            // toward weight.
            String queryGroupId = "select onlyoneid from sportarray where bodypart like ? and recordmethod=?";
            Cursor cursorGroupId = database.rawQuery(queryGroupId, new String[]{bodyPartNames.get(partIndex) + "%", String.valueOf(2)});
            if (cursorGroupId != null && cursorGroupId.getCount() > 0) {
                while (cursorGroupId.moveToNext()) {
                    groupOnlyIds.add(cursorGroupId.getString(0));
                }
                for (int i = 0; i < groupOnlyIds.size(); i++) {
                    // Collects sport items with ishistory 1 that point at one of the matching
                    // sportarray rows.
                    String querySportitem = "select onlyoneid from sportitem where sportid=? and ishistory = ?";
                    Cursor cursorSportitem = database.rawQuery(querySportitem, new String[]{groupOnlyIds.get(i), String.valueOf(1)});
                    if (cursorSportitem != null && cursorSportitem.getCount() > 0) {
                        while (cursorSportitem.moveToNext()) {
                            sportItemIdsForBody.add(cursorSportitem.getString(0));
                        }
                    }
                    if (cursorSportitem != null) {
                        cursorSportitem.close();
                    }
                }

                if (sportItemIdsForBody.size() > 0) {
                    // Keeps only history ids that belong to this body part, duplicates included;
                    // an id that appears in two history rows is processed twice below.
                    historySportItems.retainAll(sportItemIdsForBody);
                    if (historySportItems.size() > 0) {
                        currentItemIds.clear();
                        currentItemLeftRight.clear();
                        previousItemIds.clear();
                        previousItemLeftRight.clear();
                        for (int m = 0; m < historySportItems.size(); m++) {
                            // Restricts to items whose own createtime falls in the shown month,
                            // using the year and month arguments rather than the history date.
                            String querySportitem2 = "select onlyoneid,haveleftandright from sportitem where onlyoneid=? and ishistory=? and createtime like ?";
                            Cursor cursorSportitem2 = database.rawQuery(querySportitem2, new String[]{historySportItems.get(m), String.valueOf(1), year + "-" + month + "%"});
                            if (cursorSportitem2 != null && cursorSportitem2.getCount() > 0) {
                                while (cursorSportitem2.moveToNext()) {
                                    currentItemIds.add(cursorSportitem2.getString(0));
                                    currentItemLeftRight.add(cursorSportitem2.getString(1));
                                }
                            }
                            if (cursorSportitem2 != null) {
                                cursorSportitem2.close();
                            }
                        }
                        if (currentItemIds.size()>0){
                            for (int n = 0; n < currentItemIds.size(); n++) {
                                // Rows with status "1" are skipped here too, in line with the
                                // counting above.
                                String queryWeight="select number,weight,weightright from sportgroup where sportitem=? and status!=?";
                                Cursor cursorWeight=database.rawQuery(queryWeight,new String[]{currentItemIds.get(n),"1"});
                                if (cursorWeight!=null&& cursorWeight.getCount() > 0){
                                    while (cursorWeight.moveToNext()){
                                        groupNumber=cursorWeight.getInt(0);
                                        groupWeightLeft=cursorWeight.getFloat(1);
                                        groupWeightRight=cursorWeight.getFloat(2);

                                        // A value of "1" in haveleftandright adds both sides:
                                        // number 10 with 20 and 20 gives (20 + 20) * 10 = 400; any
                                        // other value uses the left weight only, giving 200.
                                        if(currentItemLeftRight.get(n).equals("1")){
                                            totalWeightCurrent += (groupWeightLeft+groupWeightRight)*groupNumber;
                                        }else {
                                            totalWeightCurrent += groupWeightLeft*groupNumber;
                                        }

                                    }
                                }
                                if (cursorWeight!=null){
                                    cursorWeight.close();
                                }
                            }
                        }

                        // 维护 上一个月的数据
                        for (int m = 0; m < historySportItems.size(); m++) {
                            // Same selection using the lastMonth pattern built above, so the
                            // previous-month weights follow the same rules as the current ones.
                            String querySportitem3 = "select onlyoneid,haveleftandright from sportitem where onlyoneid=? and ishistory=? and createtime like ?";
                            Cursor cursorSportitem3 = database.rawQuery(querySportitem3, new String[]{historySportItems.get(m), String.valueOf(1), lastMonth});
                            if (cursorSportitem3 != null && cursorSportitem3.getCount() > 0) {
                                while (cursorSportitem3.moveToNext()) {
                                    previousItemIds.add(cursorSportitem3.getString(0));
                                    previousItemLeftRight.add(cursorSportitem3.getString(1));
                                }
                            }
                            if (cursorSportitem3 != null) {
                                cursorSportitem3.close();
                            }
                        }
                        if (previousItemIds.size()>0){
                            for (int n = 0; n < previousItemIds.size(); n++) {
                                String queryWeight="select number,weight,weightright from sportgroup where sportitem=? and status!=?";
                                Cursor cursorWeight=database.rawQuery(queryWeight,new String[]{previousItemIds.get(n),"1"});
                                if (cursorWeight!=null&& cursorWeight.getCount() > 0){
                                    while (cursorWeight.moveToNext()){
                                        previousGroupNumber=cursorWeight.getInt(0);
                                        previousGroupWeightLeft=cursorWeight.getFloat(1);
                                        previousGroupWeightRight=cursorWeight.getFloat(2);

                                        // Same left and right rule as the current month, applied
                                        // to the previous-month rows.
                                        if(previousItemLeftRight.get(n).equals("1")){
                                            totalWeightPrevious += (previousGroupWeightLeft+previousGroupWeightRight)*previousGroupNumber;
                                        }else {
                                            totalWeightPrevious += previousGroupWeightLeft*previousGroupNumber;
                                        }
                                    }
                                }
                                if (cursorWeight!=null){
                                    cursorWeight.close();
                                }
                            }
                        }

                    }
                }

            }
            if (cursorGroupId != null) {
                cursorGroupId.close();
            }

            // Appended on every pass, even when no lookup matched, which keeps both weight lists
            // index-aligned with bodyPartNames.
            monthlyWeights.add(totalWeightCurrent);
            previousMonthlyWeights.add(totalWeightPrevious);

        }
        // All five lists hold eight entries here, so each get by partIndex stays in range.
        for (int partIndex = 0; partIndex < bodyPartNames.size(); partIndex++) {
            BodyPartFrequency item = new BodyPartFrequency();
            item.setBodyPartName(bodyPartNames.get(partIndex));
            item.setPreviousCount(previousCountList.get(partIndex));
            item.setCurrentCount(currentCountList.get(partIndex));
            item.setCurrentWeight(monthlyWeights.get(partIndex));
            item.setPreviousWeight(previousMonthlyWeights.get(partIndex));
            frequencyItems.add(item);
        }
    }
    // 初始化RecyclerView
    private void initRecyclerView() {
        // Loads the shown month so frequencyItems is filled before the adapter receives it.
        loadMonthData(monthText.getText().toString().substring(0, 4), monthText.getText().toString().substring(5, 7));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with its parent layout rather than on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives frequencyItems itself; later months refill that list and onClick
        // then calls notifyDataSetChanged.
        adapter = new TrainFrequencyBodyPartMonthAdapter(getContext(), frequencyItems);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Moves the header one month back or forward, updates the arrows, reloads all data for the new
     * month and tells the adapter its list changed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The arrow views are only clickable when the move is allowed, so this runs only while the
        // shown month is not the earliest one.
        if (id == R.id.days_up) {
            String downYear = monthText.getText().toString().substring(0, 4);
            String downMonth = monthText.getText().toString().substring(5, 7);
            // Going back from "01" writes the previous year with the December resource; otherwise
            // the month drops by one and is padded below 10, so "10" becomes "09" and "03" becomes
            // "02".
            if (downMonth.equals("01")) {
                monthText.setText((Integer.parseInt(downYear) - 1) + getString(R.string.March) + getString(R.string.December));
            } else if ((Integer.parseInt(downMonth) - 1) < 10) {
                monthText.setText(downYear + getString(R.string.March) + "0" + (Integer.parseInt(downMonth) - 1) + getString(R.string.StatisYue));
            } else {
                monthText.setText(downYear + getString(R.string.March) + (Integer.parseInt(downMonth) - 1) + getString(R.string.StatisYue));
            }

            // The arrows are updated first, from the new header text, so a move onto the earliest
            // or system month disables the matching arrow at once.
            updateArrowStates();
            loadMonthData(monthText.getText().toString().substring(0, 4), monthText.getText().toString().substring(5, 7));
            // loadMonthData refilled frequencyItems in place, so this notification is enough for
            // the list to show the new month.
            adapter.notifyDataSetChanged();



        } else if (id == R.id.days_down) {
            String upYear = monthText.getText().toString().substring(0, 4);
            String upMonth = monthText.getText().toString().substring(5, 7);
            // Going forward from "12" writes the next year with the January resource; otherwise
            // the month rises by one and is padded only when below 10, so "08" becomes "09" and
            // "09" becomes "10".
            if (upMonth.equals("12")) {
                monthText.setText((Integer.parseInt(upYear) + 1) + getString(R.string.March) + getString(R.string.January));
            } else if ((Integer.parseInt(upMonth) + 1) < 10) {
                monthText.setText(upYear + getString(R.string.March) + "0" + (Integer.parseInt(upMonth) + 1) + getString(R.string.StatisYue));
            } else {
                monthText.setText(upYear + getString(R.string.March) + (Integer.parseInt(upMonth) + 1) + getString(R.string.StatisYue));
            }


            updateArrowStates();
            loadMonthData(monthText.getText().toString().substring(0, 4), monthText.getText().toString().substring(5, 7));
            adapter.notifyDataSetChanged();

        }
    }
    /**
     * Parses year and month from the header the same way as initViews and applies the same two
     * equality rules, without rereading history.
     */
    private void updateArrowStates() {

        String currentMonth = monthText.getText().toString().substring(0, 4)+"-"+monthText.getText().toString().substring(5, 7);

        // When earliestMonth is null the comparison is always false, but with no history both
        // arrows were already disabled in initViews, so this method is not reached through a
        // click.
        if (currentMonth.equals(earliestMonth)){
            prevMonthButton.setClickable(false);
            prevMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.daylast_no));
        }else {
            prevMonthButton.setClickable(true);
            prevMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.upline));
        }
        if (currentMonth.equals(systemMonth)){
            nextMonthButton.setClickable(false);
            nextMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.daynext_no));
        }else {
            nextMonthButton.setClickable(true);
            nextMonthButton.setImageDrawable(getResources().getDrawable(R.drawable.downline));
        }



    }
    /**
     * Only defers to the base class; no data is reloaded when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closing the helper also ends the database handle kept in the database field, so
     * loadMonthData must not run after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
