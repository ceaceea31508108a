/*
 * Shows a yearly training summary by body part. For the displayed year and the year before, it
 * counts logged sportgroup rows per body part, sizes paired bars, reports the change in totals,
 * and fills list rows with per-part counts and weight sums. onCreateView opens the database and
 * calls initViews, which binds views, loads the current year and sets the arrow states from the
 * span of history dates. setupRecyclerView then loads again and attaches the adapter. The arrow
 * clicks rewrite the year label, recompute arrow states, rerun loadYearData and notify the
 * adapter. Every step reads the year back from the first four characters of the label, and
 * loadYearData clears and refills the instance fields that all the other steps share.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.TrainFrequencyBodyPartYearAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.BodyPartFrequency;
import com.obrevio.android.onemore.util.MethodCollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Works only after onCreateView has assigned rootView, dbHelper and database. loadYearData,
 * initViews and onClick all read those fields and the view references bound in initViews, and
 * nothing here checks that they are set.
 */
public class YearDataFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView before initViews runs, because initViews looks up every child view
     * through it.
     */
    public View rootView=null;
    private RecyclerView bodyPartRecyclerView;
//声明对象
    private SQLiteHelper dbHelper;
    /**
     * Readable handle opened in onCreateView and closed in onDestroyView. Every query in
     * loadYearData runs on it, so loadYearData may only run between those two callbacks.
     */
    private SQLiteDatabase database;

    private TrainFrequencyBodyPartYearAdapter bodyPartAdapter;
    private ImageView prevYearButton;
    private ImageView nextYearButton;

    /**
     * Calendar year at the time initViews ran, kept as a string. The next arrow is disabled when
     * the displayed year equals it, so the label cannot move past it.
     */
    private String currentYear;
    /**
     * Holds the year followed by the Year_suffix string. setupRecyclerView, updateYearArrows,
     * onClick and initViews parse its first four characters back as the year, so it must always
     * start with a four-digit year.
     */
    private TextView yearText;
    private TextView prevTotalText;
    private TextView curTotalText;


    /**
     * Bars come in previous/current pairs numbered 0 to 7, in the same order as the group
     * counters: chest, shoulder, arm, abdomen, back, legs, hip, whole body. Only their layout
     * height is ever changed.
     */
    private View prevYearBar0View;
    private View curYearBar0View;
    private View prevYearBar1View;
    private View curYearBar1View;
    private View prevYearBar2View;
    private View curYearBar2View;
    private View prevYearBar3View;
    private View curYearBar3View;
    private View prevYearBar4View;
    private View curYearBar4View;
    private View prevYearBar5View;
    private View curYearBar5View;
    private View prevYearBar6View;
    private View curYearBar6View;
    private View prevYearBar7View;
    private View curYearBar7View;


    /**
     * Number labels exist only for the current year's bars; previous-year bars show no count.
     */
    private TextView curYearCountText0;
    private TextView curYearCountText1;
    private TextView curYearCountText2;
    private TextView curYearCountText3;
    private TextView curYearCountText4;
    private TextView curYearCountText5;
    private TextView curYearCountText6;
    private TextView curYearCountText7;
    private TextView totalCountText;
    private TextView changePercentText;
    private ImageView changeIcon;
    private TextView changeText;
    /**
     * Display names in bar order, rebuilt on each loadYearData run. They label the list rows and
     * also serve as LIKE prefixes matched against sportarray.bodypart in the weight queries.
     */
    private List<String> bodyPartNames=new ArrayList<>();
    private String[] curSplitItems;
    /**
     * Row data handed to the adapter. It is cleared and refilled in place and never reassigned, so
     * the object given to the adapter in setupRecyclerView stays the one that later loads update.
     */
    private List<BodyPartFrequency> frequencyItems = new ArrayList<>();


    /**
     * The first four characters of every history createtime, in ascending order with repeats.
     * distinctYears keeps the first occurrence of each, so its first element is the earliest year.
     */
    private List<String> createYears=new ArrayList<>();
    private List<String> distinctYears=new ArrayList<>();
    /**
     * Earliest year found in history, compared against the label to disable the previous arrow. It
     * stays 0 when history is empty.
     */
    private int firstYear;


    /**
     * Current-year lookup chain, each list filled from the one before it. The chain runs from item
     * ids in history to group ids, then to item ids read back from those groups, then to exercise
     * ids, then to body-part strings.
     */
    private List<String> sportItemNames=new ArrayList<>();
    private List<String> sportGroupIds=new ArrayList<>();
    private List<String> curSportItemNames=new ArrayList<>();
    private List<String> curSportGroupIds=new ArrayList<>();
    private List<String> curBodyParts=new ArrayList<>();
    /**
     * One counter per body part, in bar order. Each counts the strings in curBodyParts that
     * exactly equal that part's resource string.
     */
    private int curGroupCount0;
    private int curGroupCount1;
    private int curGroupCount2;
    private int curGroupCount3;
    private int curGroupCount4;
    private int curGroupCount5;
    private int curGroupCount6;
    private int curGroupCount7;
    /**
     * Sixteen counts, current year first and then previous. Its only use is finding the largest
     * value, so both years' bars share one scale.
     */
    private List<Integer> allCounts=new ArrayList<>();
    /**
     * Extra dp of bar height per counted group. It keeps its previous value when every count is
     * zero, but every bar then takes the zero-count branch, so the old value is not used.
     */
    private float barScaleValue=0;
    private int curTotal;
    /**
     * Percentage shown in the change label. The value 10000 is a sentinel that forces the 999+%
     * text.
     */
    private float changePercent;

    private String[] prevSplitItems;
    private List<String> prevSportItemNames=new ArrayList<>();
    private List<String> prevSportGroupIds=new ArrayList<>();
    private List<String> prevBodyParts=new ArrayList<>();
    /**
     * Previous-year counters, filled by the same lookup chain run against year minus one.
     */
    private int prevGroupCount0;
    private int prevGroupCount1;
    private int prevGroupCount2;
    private int prevGroupCount3;
    private int prevGroupCount4;
    private int prevGroupCount5;
    private int prevGroupCount6;
    private int prevGroupCount7;
    private int prevTotal;


    /**
     * Per-part counts copied in bar order, so the final loop can pair them with names and weights
     * by index.
     */
    private List<Integer> curCountList=new ArrayList<>();
    private List<Integer> prevCountList=new ArrayList<>();

    /**
     * Scratch lists for the weight pass. Each id and its haveleftandright flag are appended in the
     * same step, so index i of one list always matches index i of the other.
     */
    private List<String> curItemGroupIds=new ArrayList<>();
    private List<String> curItemIds=new ArrayList<>();
    private List<String> curItemHasLeftRight=new ArrayList<>();

    private List<String> prevItemIds=new ArrayList<>();
    private List<String> prevItemHasLeftRight=new ArrayList<>();
    /**
     * Accumulators for the weight pass, reset at the start of each body-part iteration. The group
     * fields hold the row currently being added.
     */
    private float curWeightSum;
    private int curGroupNumber;
    private float curGroupWeight;
    private float curGroupWeightRight;
    private float prevWeightSum;
    private int prevGroupNumber;
    private float prevGroupWeight;
    private float prevGroupWeightRight;

    /**
     * One weight sum per body part. A value is appended on every loop iteration, even when nothing
     * matched, so each index lines up with bodyPartNames.
     */
    private List<Float> curWeights=new ArrayList<>();
    private List<Float> prevWeights=new ArrayList<>();


    private List<String> curBodyPartItemIds=new ArrayList<>();
    /**
     * Item ids from completed history rows of all years, narrowed by retainAll to the current body
     * part. Repeats are kept, so an item listed in several history rows is looked up, and its
     * groups summed, once per listing.
     */
    private List<String> historyItemIds=new ArrayList<>();
    private List<String> matchedItemIds=new ArrayList<>();


    /**
     * Previous-year equivalents of sportItemNames and sportGroupIds. prevSportItemNames and
     * prevSportGroupIds hold the third and fourth steps of that chain.
     */
    private List<String> prevSportItemNamesAll=new ArrayList<>();
    private List<String> prevSportGroupIdsAll=new ArrayList<>();


    /**
     * Rebuilds every statistic for the given year and the year before: group counts, bar heights,
     * totals, the change indicator and the list rows. The argument must be a four-digit year
     * string, because it is used as a createtime LIKE prefix and parsed to get year minus one; a
     * non-numeric value throws NumberFormatException. It issues several queries per logged item
     * and runs all of them on the calling thread.
     */
    @SuppressLint("SetTextI18n")
    private void loadYearData(String year) {

        // Results from the previous call are cleared so the new year's counts start from zero.
        sportItemNames.clear();
        sportGroupIds.clear();
        curSportItemNames.clear();
        curSportGroupIds.clear();
        curBodyParts.clear();
        allCounts.clear();
        curGroupCount0 =0;
        curGroupCount1=0;
        curGroupCount2=0;
        curGroupCount3=0;
        curGroupCount4=0;
        curGroupCount5=0;
        curGroupCount6=0;
        curGroupCount7=0;
        curTotal=0;

        // LIKE with the year plus % keeps rows whose createtime text starts with that year.
        // sportsitems holds item ids joined by &, so a value such as a&b yields two ids.
        Cursor cursor = database.rawQuery("select sportsitems from history where isdo = ? and createtime like ?", new String[]{"yes", year+"%"});
        if (cursor!=null&&cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                // An empty column still splits into one empty string, which then matches no group.
                // A null column would throw here, so sportsitems must not be null for completed
                // rows.
                curSplitItems = cursor.getString(0).split("&");
                if(curSplitItems.length>0){
                    sportItemNames.addAll(Arrays.asList(curSplitItems));
                }
            }
            if(sportItemNames.size()>0){
                for(int i=0;i<sportItemNames.size();i++){
                    // Rows with status 1 are left out, so only groups with any other status are
                    // counted. Repeated item ids in history are queried again and add their groups
                    // again.
                    Cursor groupIdCursor = database.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?",
                            new String[]{sportItemNames.get(i), String.valueOf(1)});
                    if (groupIdCursor!=null&&groupIdCursor.getCount() > 0){
                        while (groupIdCursor.moveToNext()) {
                            sportGroupIds.add(groupIdCursor.getString(0));
                        }
                    }
                    if(groupIdCursor!=null){
                        groupIdCursor.close();
                    }
                }
                // Each group id is mapped back to its item. The item id therefore appears once per
                // returned group row, which makes the final tally count groups rather than items.
                for(int i=0;i<sportGroupIds.size();i++){
                    Cursor groupItemCursor = database.rawQuery("select sportitem from sportgroup where onlyoneid = ?",
                            new String[]{sportGroupIds.get(i)});
                    if (groupItemCursor!=null&&groupItemCursor.getCount() > 0){
                        while (groupItemCursor.moveToNext()) {
                            curSportItemNames.add(groupItemCursor.getString(0));
                        }
                    }
                    if(groupItemCursor!=null){
                        groupItemCursor.close();
                    }
                }
                // Item id maps to an exercise id through sportitem.sportid, and the step below
                // maps the exercise id to body-part text through sportarray.
                for(int i=0;i<curSportItemNames.size();i++){
                    Cursor sportIdCursor = database.rawQuery("select sportid from sportitem where onlyoneid=?",
                            new String[]{curSportItemNames.get(i)});
                    if (sportIdCursor!=null&&sportIdCursor.getCount() > 0){
                        while (sportIdCursor.moveToNext()) {
                            curSportGroupIds.add(sportIdCursor.getString(0));
                        }
                    }
                    if(sportIdCursor!=null){
                        sportIdCursor.close();
                    }
                }
                for(int i=0;i<curSportGroupIds.size();i++){
                    Cursor curBodyPartCursor = database.rawQuery("select bodypart from sportarray where onlyoneid=?",
                            new String[]{curSportGroupIds.get(i)});
                    if (curBodyPartCursor!=null&&curBodyPartCursor.getCount() > 0){
                        while (curBodyPartCursor.moveToNext()) {
                            curBodyParts.add(curBodyPartCursor.getString(0));
                        }
                    }
                    if(curBodyPartCursor!=null){
                        curBodyPartCursor.close();
                    }
                }
            }



        }
        if(cursor!=null){
            cursor.close();
        }
        // Each body-part string is compared exactly against eight resource strings, and a value
        // matching none of them is not counted in any bar. For example, three chest groups and one
        // leg group give curGroupCount0 = 3 and curGroupCount5 = 1.
        if(curBodyParts.size()>0){
            for(int i=0;i<curBodyParts.size();i++){
                if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Chest_part))){
                    ++ curGroupCount0;
                }else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Shoulder_part))){
                    ++ curGroupCount1;
                }else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Arm_part))){
                    ++curGroupCount2;
                } else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Abdomen))){
                    ++curGroupCount3;
                }else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Back_part))){
                    ++curGroupCount4;
                }else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Legs_part))){
                    ++curGroupCount5;
                }else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.Hip_part))){
                    ++ curGroupCount6;
                }else if(curBodyParts.get(i).equals(getContext().getResources().getString(R.string.WholeBody))){
                    ++ curGroupCount7;
                }
            }
        }


        // Previous-year state is reset separately, because this half of the method fills a
        // different set of fields.
        prevGroupCount0=0;
        prevGroupCount1=0;
        prevGroupCount2=0;
        prevGroupCount3=0;
        prevGroupCount4=0;
        prevGroupCount5=0;
        prevGroupCount6=0;
        prevGroupCount7=0;

        prevSportItemNames.clear();
        prevSportGroupIds.clear();
        prevBodyParts.clear();
        prevTotal=0;

        prevSportItemNamesAll.clear();
        prevSportGroupIdsAll.clear();


        // The year before is derived numerically, so any year Y becomes Y-1. The same four lookup
        // steps then run for that prefix.
        int prevyear=Integer.parseInt(year) - 1;
        Cursor prevCursor = database.rawQuery("select sportsitems from history where isdo = ? and createtime like ?", new String[]{"yes", prevyear+"%"});
        if (prevCursor!=null&&prevCursor.getCount() > 0){
            while (prevCursor.moveToNext()) {
                prevSplitItems = prevCursor.getString(0).split("&");
                if(prevSplitItems.length>0){
                    prevSportItemNamesAll.addAll(Arrays.asList(prevSplitItems));
                }
            }
            if(prevSportItemNamesAll.size()>0){
                for(int i=0;i<prevSportItemNamesAll.size();i++){
                    Cursor groupIdCursor = database.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?",
                            new String[]{prevSportItemNamesAll.get(i), String.valueOf(1)});
                    if (groupIdCursor!=null&&groupIdCursor.getCount() > 0){
                        while (groupIdCursor.moveToNext()) {
                            prevSportGroupIdsAll.add(groupIdCursor.getString(0));
                        }
                    }
                    if(groupIdCursor!=null){
                        groupIdCursor.close();
                    }
                }
                for(int i=0;i<prevSportGroupIdsAll.size();i++){
                    Cursor groupItemCursor = database.rawQuery("select sportitem from sportgroup where onlyoneid = ?",
                            new String[]{prevSportGroupIdsAll.get(i)});
                    if (groupItemCursor!=null&&groupItemCursor.getCount() > 0){
                        while (groupItemCursor.moveToNext()) {
                            prevSportItemNames.add(groupItemCursor.getString(0));
                        }
                    }
                    if(groupItemCursor!=null){
                        groupItemCursor.close();
                    }
                }
                for(int i=0;i<prevSportItemNames.size();i++){
                    Cursor sportIdCursor = database.rawQuery("select sportid from sportitem where onlyoneid=?",
                            new String[]{prevSportItemNames.get(i)});
                    if (sportIdCursor!=null&&sportIdCursor.getCount() > 0){
                        while (sportIdCursor.moveToNext()) {
                            prevSportGroupIds.add(sportIdCursor.getString(0));
                        }
                    }
                    if(sportIdCursor!=null){
                        sportIdCursor.close();
                    }
                }
                for(int i=0;i<prevSportGroupIds.size();i++){
                    Cursor curBodyPartCursor = database.rawQuery("select bodypart from sportarray where onlyoneid=?",
                            new String[]{prevSportGroupIds.get(i)});
                    if (curBodyPartCursor!=null&&curBodyPartCursor.getCount() > 0){
                        while (curBodyPartCursor.moveToNext()) {
                            prevBodyParts.add(curBodyPartCursor.getString(0));
                        }
                    }
                    if(curBodyPartCursor!=null){
                        curBodyPartCursor.close();
                    }
                }
            }



        }
        if(prevCursor!=null){
            prevCursor.close();
        }
        // The same exact-match tally as for the current year, writing to the previous counters.
        if(prevBodyParts.size()>0){
            for(int i=0;i<prevBodyParts.size();i++){
                if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Chest_part))){
                    ++ prevGroupCount0;
                }else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Shoulder_part))){
                    ++ prevGroupCount1;
                }else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Arm_part))){
                    ++ prevGroupCount2;
                } else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Abdomen))){
                    ++ prevGroupCount3;
                }else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Back_part))){
                    ++ prevGroupCount4;
                }else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Legs_part))){
                    ++ prevGroupCount5;
                }else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.Hip_part))){
                    ++ prevGroupCount6;
                }else if(prevBodyParts.get(i).equals(getContext().getResources().getString(R.string.WholeBody))){
                    ++ prevGroupCount7;
                }
            }
        }



        // Current counts go in first, then previous, so Collections.max looks at all sixteen bars.
        allCounts.add(curGroupCount0);
        allCounts.add(curGroupCount1);
        allCounts.add(curGroupCount2);
        allCounts.add(curGroupCount3);
        allCounts.add(curGroupCount4);
        allCounts.add(curGroupCount5);
        allCounts.add(curGroupCount6);
        allCounts.add(curGroupCount7);

        allCounts.add(prevGroupCount0);
        allCounts.add(prevGroupCount1);
        allCounts.add(prevGroupCount2);
        allCounts.add(prevGroupCount3);
        allCounts.add(prevGroupCount4);
        allCounts.add(prevGroupCount5);
        allCounts.add(prevGroupCount6);
        allCounts.add(prevGroupCount7);

        // bars are at least 12dp high; the largest count gets 58dp on top of that
        float minBarHeight = 12;
        // For example, a largest count of 4 gives 58/4 = 14.5 dp per group before formatDoubleTwo
        // and Float.parseFloat round-trip it. If that round trip keeps 14.5, counts of 4, 2 and 0
        // get bars of 70, 41 and 12 dp.
        int maxIndex=Collections.max(allCounts);
        // The division is skipped when every count is zero, which avoids 58/0, a value that is
        // Infinity in float math.
        if(maxIndex!=0){
            barScaleValue = Float.parseFloat(MethodCollectionUtil.formatDoubleTwo(58/(float)maxIndex));
        }


        // applyDimension converts dp to pixels for the screen density, and the int cast truncates
        // the result. The params object is changed and then set back so the view lays out again.
        if(curGroupCount0==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar0View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar0View.setLayoutParams(params0);
            curYearCountText0.setText(""+curGroupCount0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar0View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount0*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar0View.setLayoutParams(params0);
            curYearCountText0.setText(""+curGroupCount0);
        }


        // Bars 1 to 7 follow the same sizing rule as bar 0. Both branches give 12 dp when the
        // count is zero.
        if(curGroupCount1==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar1View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar1View.setLayoutParams(params0);
            curYearCountText1.setText(""+curGroupCount1);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar1View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount1*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar1View.setLayoutParams(params0);
            curYearCountText1.setText(""+curGroupCount1);
        }


        if(curGroupCount2==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar2View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar2View.setLayoutParams(params0);
            curYearCountText2.setText(""+curGroupCount2);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar2View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount2*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar2View.setLayoutParams(params0);
            curYearCountText2.setText(""+curGroupCount2);
        }


        if(curGroupCount3==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar3View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar3View.setLayoutParams(params0);
            curYearCountText3.setText(""+curGroupCount3);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar3View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount3*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar3View.setLayoutParams(params0);
            curYearCountText3.setText(""+curGroupCount3);
        }


        if(curGroupCount4==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar4View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar4View.setLayoutParams(params0);
            curYearCountText4.setText(""+curGroupCount4);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar4View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount4*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar4View.setLayoutParams(params0);
            curYearCountText4.setText(""+curGroupCount4);
        }


        if(curGroupCount5==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar5View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar5View.setLayoutParams(params0);
            curYearCountText5.setText(""+curGroupCount5);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar5View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount5*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar5View.setLayoutParams(params0);
            curYearCountText5.setText(""+curGroupCount5);
        }


        if(curGroupCount6==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar6View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar6View.setLayoutParams(params0);
            curYearCountText6.setText(""+curGroupCount6);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar6View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount6*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar6View.setLayoutParams(params0);
            curYearCountText6.setText(""+curGroupCount6);
        }


        if(curGroupCount7==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar7View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            curYearBar7View.setLayoutParams(params0);
            curYearCountText7.setText(""+curGroupCount7);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) curYearBar7View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+curGroupCount7*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            curYearBar7View.setLayoutParams(params0);
            curYearCountText7.setText(""+curGroupCount7);
        }

        // The total is the sum of the eight tallied counts, so groups whose body part matched none
        // of the eight strings are not included.
        curTotal=curGroupCount0+curGroupCount1+curGroupCount2+curGroupCount3+
                curGroupCount4+curGroupCount5+curGroupCount6+curGroupCount7;
        totalCountText.setText(""+curTotal);
        curTotalText.setText(getContext().getResources().getString(R.string.ThisYearTotal)+
                " "+curTotal);

        // Previous-year bars use the same barScaleValue, so heights can be compared across the two
        // years. They get no number label.
        if(prevGroupCount0==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar0View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar0View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar0View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount0*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar0View.setLayoutParams(params0);
        }


        if(prevGroupCount1==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar1View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar1View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar1View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount1*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar1View.setLayoutParams(params0);
        }


        if(prevGroupCount2==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar2View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar2View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar2View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount2*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar2View.setLayoutParams(params0);
        }


        if(prevGroupCount3==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar3View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar3View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar3View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount3*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar3View.setLayoutParams(params0);
        }


        if(prevGroupCount4==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar4View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar4View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar4View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount4*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar4View.setLayoutParams(params0);
        }


        if(prevGroupCount5==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar5View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar5View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar5View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount5*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar5View.setLayoutParams(params0);
        }


        if(prevGroupCount6==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar6View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar6View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar6View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount6*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar6View.setLayoutParams(params0);
        }


        if(prevGroupCount7==0){
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar7View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight,
                    getResources().getDisplayMetrics()
            );
            prevYearBar7View.setLayoutParams(params0);
        }else{
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) prevYearBar7View.getLayoutParams();
            params0.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    minBarHeight+prevGroupCount7*barScaleValue,
                    getResources().getDisplayMetrics()
            );
            prevYearBar7View.setLayoutParams(params0);
        }

        // The previous total is built the same way and feeds both the last-year label and the
        // comparison below.
        prevTotal=prevGroupCount0+prevGroupCount1+prevGroupCount2+prevGroupCount3+
                prevGroupCount4+prevGroupCount5+prevGroupCount6+prevGroupCount7;

        prevTotalText.setText(getContext().getResources().getString(R.string.LastYearTotal)+" "
                +prevTotal);
        // For example, 30 this year against 20 last year gives (30-20)/20*100 = 50, shown as 50%
        // at 24sp.
        if(curTotal>prevTotal){
            changeIcon.setImageDrawable(getResources().getDrawable(R.drawable.increase_expression));
            changeText.setText(getResources().getString(R.string.IncreaseChange));

            // With no previous-year groups there is no ratio to compute, so the sentinel is stored
            // and the label reads 999+%.
            if(prevTotal==0){
                changePercent=10000;
            }else{
                changePercent = ((float)(curTotal-prevTotal)/(float) prevTotal)*100;
            }
            // Values of 1000 or more, including the sentinel, show as 999+% at the smaller 18sp
            // size. For example, 250 against 20 gives 1150.
            if(changePercent>=1000){
                changePercentText.setText("999+%");
                changePercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else{
                // The int cast truncates, so 33.3 shows as 33%.
                changePercentText.setText((int)changePercent+"%");
                changePercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }

            changePercentText.setTextColor(getResources().getColor(R.color.colorChangeRatioIncrease));

        }else if(curTotal==prevTotal){
            // Equal totals, including both zero, show --%. The text size is left at whatever the
            // last increase or decrease branch set.
            changeIcon.setImageDrawable(getResources().getDrawable(R.drawable.flat_expression));
            changeText.setText(getResources().getString(R.string.FlatChange));
            changePercentText.setTextColor(getResources().getColor(R.color.colorFlatText));
            changePercent=0;
            changePercentText.setText("--%");
        }else{
            changeIcon.setImageDrawable(getResources().getDrawable(R.drawable.reduce_expression));
            changeText.setText(getResources().getString(R.string.ReduceChange));
            // When this year's total is zero, the sentinel is stored and the label reads 999+%.
            // Otherwise the drop is taken relative to last year; for example, 40 down to 30 gives
            // 25%.
            if(curTotal==0){
                changePercent=10000;
            }else{
                changePercent = ((float) (prevTotal-curTotal)/(float)prevTotal)*100;
            }
            if(changePercent>=1000){
                changePercentText.setText("999+%");
                changePercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }else{
                changePercentText.setText((int)changePercent+"%");
                changePercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            }
            changePercentText.setTextColor(getResources().getColor(R.color.colorIncreaseText));
        }


        // Names must stay in bar order, because the rows below pair index i with curGroupCount i
        // and prevGroupCount i. Some entries reuse _part strings instead of _name strings.
        bodyPartNames.clear();
        bodyPartNames.add(getContext().getResources().getString(R.string.Chest_name));
        bodyPartNames.add(getContext().getResources().getString(R.string.Shoulder_name));
        bodyPartNames.add(getContext().getResources().getString(R.string.Arm_part));
        bodyPartNames.add(getContext().getResources().getString(R.string.Abdomen_name));
        bodyPartNames.add(getContext().getResources().getString(R.string.Back_name));
        bodyPartNames.add(getContext().getResources().getString(R.string.Leg_name));
        bodyPartNames.add(getContext().getResources().getString(R.string.Hip_name));
        bodyPartNames.add(getContext().getResources().getString(R.string.WholeBody));

        curCountList.clear();
        curCountList.add(curGroupCount0);
        curCountList.add(curGroupCount1);
        curCountList.add(curGroupCount2);
        curCountList.add(curGroupCount3);
        curCountList.add(curGroupCount4);
        curCountList.add(curGroupCount5);
        curCountList.add(curGroupCount6);
        curCountList.add(curGroupCount7);

        prevCountList.clear();
        prevCountList.add(prevGroupCount0);
        prevCountList.add(prevGroupCount1);
        prevCountList.add(prevGroupCount2);
        prevCountList.add(prevGroupCount3);
        prevCountList.add(prevGroupCount4);
        prevCountList.add(prevGroupCount5);
        prevCountList.add(prevGroupCount6);
        prevCountList.add(prevGroupCount7);


        frequencyItems.clear();
        curWeights.clear();
        prevWeights.clear();
        // Weight pass: for each body part, sum number times weight over the groups of items
        // created in the given year, then separately in the year before.
        for(int b=0;b<bodyPartNames.size();b++){
            curWeightSum=0;
            prevWeightSum=0;

            curItemGroupIds.clear();
            matchedItemIds.clear();
            curBodyPartItemIds.clear();
            historyItemIds.clear();;



            // History is read again for every body part because retainAll further down narrows
            // historyItemIds in place. This query has no year filter; the year is applied to each
            // item afterwards.
            Cursor allHistoryItemsCursor = database.rawQuery("select sportsitems from history where isdo = ?",
                    new String[]{"yes"});
            if(allHistoryItemsCursor!=null&&allHistoryItemsCursor.getCount()>0){
                while (allHistoryItemsCursor.moveToNext()){
                    // All ids from every completed history row are collected, repeats included.
                    for(int h=0;h<allHistoryItemsCursor.getString(0).split("&").length;h++){
                        historyItemIds.add(allHistoryItemsCursor.getString(0).split("&")[h]);
                    }
                }
            }
            if(allHistoryItemsCursor!=null){
                allHistoryItemsCursor.close();
            }

            // weight totals only count exercises recorded with record method 2
            Cursor itemCursor = database.rawQuery("select onlyoneid from sportarray where bodypart like ? and recordmethod=?",
                    new String[]{bodyPartNames.get(b)+"%",String.valueOf(2)});
            // bodypart LIKE name% matches by prefix, so a stored value that starts with the
            // display name and continues also matches here. The counts above use exact equality
            // instead.
            if(itemCursor!=null&&itemCursor.getCount()>0){
                while (itemCursor.moveToNext()){
                    curItemGroupIds.add(itemCursor.getString(0));
                }
                for(int o=0;o<curItemGroupIds.size();o++){
                    // Collects the sportitem rows of each matched exercise, limited to ishistory
                    // 1.
                    Cursor itemIdCursor = database.rawQuery("select onlyoneid from sportitem where sportid=? and ishistory = ?",
                            new String[]{curItemGroupIds.get(o),String.valueOf(1)});
                    if(itemIdCursor!=null&&itemIdCursor.getCount()>0){
                        while (itemIdCursor.moveToNext()){
                            matchedItemIds.add(itemIdCursor.getString(0));
                        }
                    }
                    if(itemIdCursor!=null){
                        itemIdCursor.close();
                    }
                }

                if(matchedItemIds.size()>0){
                    // retainAll keeps every entry of historyItemIds whose id appears in
                    // matchedItemIds, so the history order and its repeats survive. If nothing
                    // remains, both sums stay 0 for this part.
                    historyItemIds.retainAll(matchedItemIds);
                    if(historyItemIds.size()>0){
                        curItemIds.clear();
                        curItemHasLeftRight.clear();
                        prevItemIds.clear();
                        prevItemHasLeftRight.clear();
                        for(int g=0;g<historyItemIds.size();g++){
                            // The year filter applies to the item's own createtime, not to the
                            // createtime of the history row that listed it.
                            Cursor curItemCursor = database.rawQuery("select onlyoneid,haveleftandright from sportitem where onlyoneid=? and ishistory=? and createtime like ?",
                                    new String[]{historyItemIds.get(g), String.valueOf(1), year+"%"});
                            if(curItemCursor!=null&&curItemCursor.getCount()>0){
                                while (curItemCursor.moveToNext()){
                                    curItemIds.add(curItemCursor.getString(0));
                                    curItemHasLeftRight.add(curItemCursor.getString(1));
                                }
                            }
                            if(curItemCursor!=null){
                                curItemCursor.close();
                            }
                        }
                        if(curItemIds.size()>0){
                            for(int ci=0;ci<curItemIds.size();ci++){
                                Cursor groupIdCursor = database.rawQuery("select number,weight,weightright from sportgroup where sportitem=? and status!=?",
                                        new String[]{curItemIds.get(ci), String.valueOf(1)});
                                if(groupIdCursor!=null&&groupIdCursor.getCount()>0){
                                    while (groupIdCursor.moveToNext()){
                                        curGroupNumber=groupIdCursor.getInt(0);
                                        curGroupWeight=groupIdCursor.getFloat(1);
                                        curGroupWeightRight=groupIdCursor.getFloat(2);
                                        // A haveleftandright value of "1" adds both sides. For
                                        // example, number 10 with weights 20 and 20 gives
                                        // (20+20)*10 = 400, while a one-sided row gives 20*10 =
                                        // 200. A null flag would throw here.
                                        if(curItemHasLeftRight.get(ci).equals("1")){
                                            curWeightSum += (curGroupWeight+curGroupWeightRight)*curGroupNumber;
                                        }else{
                                            curWeightSum += curGroupWeight*curGroupNumber;
                                        }
                                    }
                                }
                                if(groupIdCursor!=null){
                                    groupIdCursor.close();
                                }
                            }

                        }

                        // The previous-year sums reuse the same narrowed id list, now with the
                        // year-minus-one prefix.
                        for(int g=0;g<historyItemIds.size();g++){
                            Cursor prevItemCursor = database.rawQuery("select onlyoneid,haveleftandright from sportitem where onlyoneid=? and ishistory=? and createtime like ?",
                                    new String[]{historyItemIds.get(g), String.valueOf(1), prevyear+"%"});
                            if(prevItemCursor!=null&&prevItemCursor.getCount()>0){
                                while (prevItemCursor.moveToNext()){
                                    prevItemIds.add(prevItemCursor.getString(0));
                                    prevItemHasLeftRight.add(prevItemCursor.getString(1));
                                }
                            }
                            if(prevItemCursor!=null){
                                prevItemCursor.close();
                            }
                        }
                        if(prevItemIds.size()>0){
                            for(int pi=0;pi<prevItemIds.size();pi++){
                                Cursor groupIdCursor = database.rawQuery("select number,weight,weightright from sportgroup where sportitem=? and status!=?",
                                        new String[]{prevItemIds.get(pi), String.valueOf(1)});
                                if(groupIdCursor!=null&&groupIdCursor.getCount()>0){
                                    while (groupIdCursor.moveToNext()){
                                        prevGroupNumber=groupIdCursor.getInt(0);
                                        prevGroupWeight=groupIdCursor.getFloat(1);
                                        prevGroupWeightRight=groupIdCursor.getFloat(2);
                                        // Same left/right rule as the current-year sum, applied to
                                        // the previous year's groups.
                                        if(prevItemHasLeftRight.get(pi).equals("1")){
                                            prevWeightSum += prevGroupNumber*(prevGroupWeight+prevGroupWeightRight);
                                        }else{
                                            prevWeightSum += prevGroupNumber*prevGroupWeight;
                                        }
                                    }
                                }
                                if(groupIdCursor!=null){
                                    groupIdCursor.close();
                                }
                            }

                        }
                    }

                }




            }

            if(itemCursor!=null){
                itemCursor.close();
            }
            // Appended outside every match check, so a body part with no weighted items still gets
            // a 0 at its index.
            curWeights.add(curWeightSum);
            prevWeights.add(prevWeightSum);
        }
        // Each row pairs a name with its two counts and two weight sums through their shared
        // index, so all five lists must stay in bar order.
        for (int i = 0; i < bodyPartNames.size(); i++) {
            BodyPartFrequency frequency = new BodyPartFrequency();
            frequency.setBodyPartName(bodyPartNames.get(i));
            frequency.setPrevCount(prevCountList.get(i));
            frequency.setCurCount(curCountList.get(i));
            frequency.setCurWeight(curWeights.get(i));
            frequency.setPrevWeight(prevWeights.get(i));
            frequencyItems.add(frequency);
        }

    }


    /**
     * Year taken from a Calendar in the device's default time zone and locale, returned as a
     * decimal string.
     */
    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * Loads data for the year shown in the label, which initViews has already loaded once, and
     * attaches a vertical list with nested scrolling turned off. It must run after initViews,
     * since it reads the label and the recycler view bound there.
     */
    private void setupRecyclerView() {
        loadYearData(yearText.getText().toString().substring(0,4));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bodyPartRecyclerView.setLayoutManager(layoutManager);
        bodyPartRecyclerView.setNestedScrollingEnabled(false);
        bodyPartAdapter = new TrainFrequencyBodyPartYearAdapter(getContext(), frequencyItems);

        bodyPartRecyclerView.setAdapter(bodyPartAdapter);
    }

    /**
     * Binds every view, shows and loads the current year, then scans history dates to decide which
     * arrows start enabled. It reads rootView and, through loadYearData, database, so onCreateView
     * must set both first.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        bodyPartRecyclerView = rootView.findViewById(R.id.body_part_recycler_view);
        yearText=rootView.findViewById(R.id.month_text);
        prevYearButton=rootView.findViewById(R.id.prev_month_button);
        nextYearButton=rootView.findViewById(R.id.next_month_button);
        prevTotalText=rootView.findViewById(R.id.prev_total_count_text);
        curTotalText=rootView.findViewById(R.id.cur_month_count_text);
        prevYearBar0View = rootView.findViewById(R.id.prev_month_bar0);
        curYearBar0View =  rootView.findViewById(R.id.cur_month_bar0);
        prevYearBar1View = rootView.findViewById(R.id.prev_month_bar1);
        curYearBar1View =  rootView.findViewById(R.id.cur_month_bar1);
        prevYearBar2View = rootView.findViewById(R.id.prev_month_bar2);
        curYearBar2View =  rootView.findViewById(R.id.cur_month_bar2);
        prevYearBar3View = rootView.findViewById(R.id.prev_month_bar3);
        curYearBar3View =  rootView.findViewById(R.id.cur_month_bar3);
        prevYearBar4View = rootView.findViewById(R.id.prev_month_bar4);
        curYearBar4View =  rootView.findViewById(R.id.cur_month_bar4);
        prevYearBar5View = rootView.findViewById(R.id.prev_month_bar5);
        curYearBar5View=  rootView.findViewById(R.id.cur_month_bar5);
        prevYearBar6View = rootView.findViewById(R.id.prev_month_bar6);
        curYearBar6View =  rootView.findViewById(R.id.cur_month_bar6);
        prevYearBar7View = rootView.findViewById(R.id.prev_month_bar7);
        curYearBar7View =  rootView.findViewById(R.id.cur_month_bar7);
        curYearCountText0 = rootView.findViewById(R.id.cur_month_count_text0);
        curYearCountText1 = rootView.findViewById(R.id.cur_month_count_text1);
        curYearCountText2 = rootView.findViewById(R.id.cur_month_count_text2);
        curYearCountText3 = rootView.findViewById(R.id.cur_month_count_text3);
        curYearCountText4= rootView.findViewById(R.id.cur_month_count_text4);
        curYearCountText5 = rootView.findViewById(R.id.cur_month_count_text5);
        curYearCountText6 = rootView.findViewById(R.id.cur_month_count_text6);
        curYearCountText7= rootView.findViewById(R.id.cur_month_count_text7);
        totalCountText=rootView.findViewById(R.id.total_count_text);
        changePercentText=rootView.findViewById(R.id.change_percent_text);
        changeIcon=rootView.findViewById(R.id.change_icon);
        changeText=rootView.findViewById(R.id.change_text);

        // The label is set before loadYearData and the arrow checks, because both read the year
        // back from it.
        currentYear = getCurrentYear();
        yearText.setText(currentYear+getString(R.string.Year_suffix));
        loadYearData(currentYear);
        // Listeners are attached before the clickable flags below are set. setOnClickListener
        // makes a view clickable, so setting clickable afterwards is what keeps a disabled arrow
        // disabled.
        prevYearButton.setOnClickListener(this);
        nextYearButton.setOnClickListener(this);


        createYears.clear();
        distinctYears.clear();


        // This query reads every history row, whatever its isdo value, so the earliest year can be
        // one with no completed workouts.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql="select createtime from history order by createtime";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor!=null&&cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                // Each createtime must be at least four characters long, or substring throws.
                createYears.add(cursor.getString(0).substring(0,4));
            }
            //筛选出重复的
            Set<String> seenYears = new HashSet<>();
            // HashSet.add returns false for a year already seen, so distinctYears keeps first
            // occurrences in ascending order.
            for(String s: createYears) {
                if(seenYears.add(s)) {
                    distinctYears.add(s);
                }
            }

            firstYear=Integer.parseInt(distinctYears.get(0));
            int lastYear=Integer.parseInt(distinctYears.get(distinctYears.size()-1));

            int curYear=Integer.parseInt(yearText.getText().toString().substring(0,4));
            // On the earliest year the previous arrow is disabled and shown with its greyed icon.
            if(curYear==firstYear){
                prevYearButton.setClickable(false);
                prevYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_can_not_click_left));
            }else{
                prevYearButton.setClickable(true);
                prevYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_to_left_image));
            }

            // On first load the label always holds currentYear, so the next arrow starts disabled.
            if(curYear==Integer.parseInt(currentYear)){
                nextYearButton.setClickable(false);
                nextYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_can_not_click_right));

            }else{
                nextYearButton.setClickable(true);
                nextYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_to_right_image));
            }
        }else{
            // With no history rows both arrows are disabled, and firstYear keeps its default of 0.
            prevYearButton.setClickable(false);
            prevYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_can_not_click_left));

            nextYearButton.setClickable(false);
            nextYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_can_not_click_right));
        }
        if(cursor!=null){
            cursor.close();
        }
    }

    /**
     * Recomputes both arrow states from the label, so onClick must update the label before calling
     * it. Unlike initViews, it runs no query and relies on the firstYear value set there.
     */
    @SuppressLint("SetTextI18n")
    private void updateYearArrows() {

        if(firstYear == Integer.parseInt(yearText.getText().toString().substring(0,4))){
            prevYearButton.setClickable(false);
            prevYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_can_not_click_left));
        }else{
            prevYearButton.setClickable(true);
            prevYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_to_left_image));
        }
        if(Integer.parseInt(currentYear)== Integer.parseInt(yearText.getText().toString().substring(0,4))){
            nextYearButton.setClickable(false);
            nextYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_can_not_click_right));

        }else{
            nextYearButton.setClickable(true);
            nextYearButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_to_right_image));
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // Each arrow shifts the label year by one and rebuilds everything. Arrow states are
        // updated right after the label, so reaching firstYear or currentYear disables the arrow
        // just used.
        switch (view.getId()){
            case R.id.prev_month_button:
                int curYear=Integer.parseInt(yearText.getText().toString().substring(0,4));
                curYear=curYear-1;
                yearText.setText(curYear+getString(R.string.Year_suffix));
                updateYearArrows();
                loadYearData(yearText.getText().toString().substring(0,4));
                // loadYearData refilled frequencyItems in place, so the existing adapter is
                // notified instead of being replaced.
                bodyPartAdapter.notifyDataSetChanged();

                break;
            case R.id.next_month_button:
                curYear=Integer.parseInt(yearText.getText().toString().substring(0,4));
                curYear=curYear+1;
                yearText.setText(curYear+getString(R.string.Year_suffix));
                updateYearArrows();
                loadYearData(yearText.getText().toString().substring(0,4));
                bodyPartAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }


    /**
     * Order matters here. rootView must be set before initViews for view lookups, and database
     * too, because initViews calls loadYearData. initViews must run before setupRecyclerView,
     * which reads the year label set there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_year_data, container, false);
        rootView=view;
        dbHelper = new SQLiteHelper(getContext());
        database = dbHelper.getReadableDatabase();
        initViews();
        setupRecyclerView();
        return view;
    }

    /**
     * Closes the handle opened in onCreateView. A recreated view opens a new one there, so no
     * query may run between this call and the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (database != null) {
            database.close();
        }
    }
}
