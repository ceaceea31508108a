/*
 * Shows a summary of past performance for one exercise, chosen by the "actionID" argument, using a
 * local SQLite database. onCreateView binds the views, then loadRecordSummary reads the exercise's
 * record method and the item ids named in completed history rows, and fills a summary card with
 * best values for that method. setupHistoryList then builds a per-session list from the same ids.
 * The two loaders share state through fields: loadRecordSummary writes historySportItems and
 * recordMethod and the list code reads them, so the summary must load first. Weights show in
 * kilograms or in pounds, using the 2.2046 kilogram-to-pound factor, depending on unit flags.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.RecapHistoryAdapter;
import com.obrevio.android.onemore.Dialog.RMDefinitionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Album;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SpaceItemDecoration;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
@Instrumented
public class RecordFagment extends Fragment implements View.OnClickListener{


    /**
     * Inflated layout, set in onCreateView; bindViews looks up every view from it, so it must be
     * set before bindViews runs.
     */
    public View rootView = null;

    /**
     * Exercise id taken from the "actionID" argument; queries match it against
     * sportarray.onlyoneid or sportitem.sportid.
     */
    private String actionId;
    /**
     * Created in onCreateView and closed in onDestroyView; both loaders get their readable
     * database from it.
     */
    private SQLiteHelper dbHelper;

    /**
     * Rows for the history list. The adapter receives this same list object, and loadHistoryItems
     * clears it, refills it and sorts it newest first.
     */
    private List<Album> recapItems = new ArrayList<>();
    private RecapHistoryAdapter historyAdapter;

    private LinearLayout summaryLayout;
    private TextView titleText,labelText,secondLabelText,summaryText,dateText,detailLabel;
    private ImageView infoButton;
    private TextView statValue,secondStatValue,thirdStatValue,estimatedText;
    private TextView percent2Text,percent3Text,percent4Text,percent5Text,percent6Text, percent7Text,percent8Text,percent9Text;
    private TextView percent10Text,percent11Text,percent12Text,percent15Text;

    /**
     * Both record layouts are hidden whenever the record method is not 2.
     */
    private RelativeLayout recordLayoutOne;
    private LinearLayout recordLayoutTwo;

    /**
     * Record method read from sportarray. The values 1, 2, 3 and 4 select the distance/speed/time,
     * weight, repetition and duration summaries, and the value is also passed to the adapter. It
     * stays 0 if no row matches.
     */
    private int recordMethod = 0;

    private RecyclerView historyList;

    /**
     * Every item id listed in completed history rows, split from their "&"-joined sportsitems
     * text. loadRecordSummary writes it, and loadHistoryItems later intersects with it.
     */
    private List<String> historySportItems = new ArrayList<String>();
    /**
     * The history item ids that sportitem links to this exercise. The summaries scan only the sets
     * of these items.
     */
    private List<String> sportItemIds = new ArrayList<String>();
    private String lastItemId;

    /**
     * Per-item values read from sportitem. In haveleftandright, "1" means left and right weights
     * are both recorded; in danwei, "1" means the item's weights are shown as kilograms.
     */
    private String sideMode,unitLabel;
    /**
     * Scratch and result values for the weight summary. estimatedMax is also read later by
     * showPercentTexts to fill the percentage table.
     */
    private float maxWeight,maxWeightRight,groupWeight,groupWeightRight,groupVolume,estimatedMax;

    /**
     * Containers for the first, second and third summary values. layoutC shows for methods 1, 3
     * and 4, and layoutD and layoutE are hidden for methods 2, 3 and 4.
     */
    private RelativeLayout layoutC,layoutD,layoutE;

    /**
     * groupNumber is the scratch rep count per set; maxReps and maxDate hold the reps and
     * createtime of the highest-volume set for method 2.
     */
    private int groupNumber,maxReps;
    private String maxDate;
    private List<String> groupIds = new ArrayList<String>();
    private List<Float> groupVolumes = new ArrayList<>();
    /**
     * Raw map from a set's volume to the text "groupId&&&sideMode&&&unit&&&reps", so the largest
     * volume can be traced back to its set. Equal volumes share one key, so the set read later
     * replaces the earlier one.
     */
    private Map volumeLabels = new HashMap();
    /**
     * Speed of each set for method 1, computed as distance per hour of sporttime.
     */
    private List<Float> speedValues = new ArrayList<Float>();
    private float groupDistance;
    private int groupSportTime;
    /**
     * Per-set repetition counts, times and distances gathered across all matched items for methods
     * 3, 4 and 1.
     */
    private List<Integer> groupNumbers = new ArrayList<Integer>();
    private List<Integer> groupTimes = new ArrayList<Integer>();
    private List<Float> groupDistances = new ArrayList<Float>();
    /**
     * Items of this exercise flagged as history, narrowed to those that completed history rows
     * name.
     */
    private List<String> matchedItemIds = new ArrayList<String>();
    /**
     * These four lists are filled in step: entry i in each describes the same history-row hit and
     * the item that matched it.
     */
    private List<String> matchedHistoryIds = new ArrayList<String>();
    private List<String> matchedHistoryNames = new ArrayList<String>();
    private List<String> matchedHistoryItemIds = new ArrayList<String>();
    private List<String> matchedHistoryDates = new ArrayList<String>();
    /**
     * Set ids of the item currently being turned into an album; cleared for each history hit.
     */
    private List<String> itemGroupIds = new ArrayList<String>();

    /**
     * Values of the last sportgroup row read for a set while building list slots.
     */
    private int recordNumber,recordSportTime;
    private float recordWeight,recordWeightRight,recordDistance;
    private String recordRpe,recordStatus;
    /**
     * True when the current item records left and right weights; copied into each album.
     */
    private boolean sideModeFlag;

    /**
     * Unit flag of the current item. With "1", weights stay as stored; with any other value, they
     * are multiplied by 2.2046.
     */
    private String currentUnitLabel;

    /**
     * A new dialog is created on each info-button click.
     */
    private RMDefinitionDialog definitionDialog;

    // Rounds to one decimal place and drops a trailing ".0"
    public static String formatOneDecimal(double number) {
        // BigDecimal(double) keeps the exact binary value, so rounding acts on that value. 2.25 is
        // exact, and HALF_DOWN gives 2.2, while 12.36 is stored slightly below and still rounds to
        // 12.4.
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        double d = bd.doubleValue();
        // A zero difference from the nearest whole number means the rounded value is whole, so it
        // prints without a fraction: 3.04 rounds to 3.0 and returns "3".
        double dd =Math.round(d) - d;
        if (dd==0.0){
            return (long) d+"";
        }
        // Otherwise the double's own text is returned, for example "12.4".
        return d+"";
    }

    /**
     * Multiplies the estimated one-rep max by a fixed share for each repetition count from 2 to
     * 30, then returns the text from MethodCollectionUtil.formatDouble. Counts outside 2 to 30
     * leave the result at 0. For example, an estimatedMax of 100 with 5 repetitions gives 100 *
     * 0.89, about 89.
     */
    private String calculatePercentOfMax(float estimatedMax,int repetitions){
        float resultWight=0;
        if (repetitions == 2) {
            resultWight=(float) (estimatedMax*0.97);
        }else if (repetitions == 3) {
            resultWight=(float) (estimatedMax*0.94);
        }else if (repetitions == 4) {
            resultWight=(float) (estimatedMax*0.92);
        }else if (repetitions == 5) {
            resultWight=(float) (estimatedMax*0.89);
        }else if (repetitions == 6) {
            resultWight=(float) (estimatedMax*0.86);
        }else if (repetitions == 7) {
            resultWight=(float) (estimatedMax*0.83);
        }else if (repetitions == 8) {
            resultWight=(float) (estimatedMax*0.81);
        }else if (repetitions == 9) {
            resultWight=(float) (estimatedMax*0.78);
        }else if (repetitions == 10) {
            resultWight=(float) (estimatedMax*0.75);
        }else if (repetitions == 11) {
            resultWight=(float) (estimatedMax*0.73);
        }else if (repetitions == 12) {
            resultWight=(float) (estimatedMax*0.71);
        }else if (repetitions == 13) {
            resultWight=(float) (estimatedMax*0.70);
        }else if (repetitions == 14) {
            resultWight=(float) (estimatedMax*0.68);
        }else if (repetitions == 15) {
            resultWight=(float) (estimatedMax*0.67);
        }else if (repetitions == 16) {
            resultWight=(float) (estimatedMax*0.65);
        }else if (repetitions == 17) {
            resultWight=(float) (estimatedMax*0.64);
        }else if (repetitions == 18) {
            resultWight=(float) (estimatedMax*0.63);
        }else if (repetitions == 19) {
            resultWight=(float) (estimatedMax*0.61);
        }else if (repetitions == 20) {
            resultWight=(float) (estimatedMax*0.60);
        }else if (repetitions == 21) {
            resultWight=(float) (estimatedMax*0.59);
        }else if (repetitions == 22) {
            resultWight=(float) (estimatedMax*0.58);
        }else if (repetitions == 23) {
            resultWight=(float) (estimatedMax*0.57);
        }else if (repetitions == 24) {
            resultWight=(float) (estimatedMax*0.56);
        }else if (repetitions == 25) {
            resultWight=(float) (estimatedMax*0.55);
        }else if (repetitions == 26) {
            resultWight=(float) (estimatedMax*0.54);
        }else if (repetitions == 27) {
            resultWight=(float) (estimatedMax*0.53);
        }else if (repetitions == 28) {
            resultWight=(float) (estimatedMax*0.52);
        }else if (repetitions == 29) {
            resultWight=(float) (estimatedMax*0.51);
        }else if (repetitions == 30) {
            resultWight=(float) (estimatedMax*0.50);
        }

        DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
        mDecimalFormat.format(resultWight);
       return MethodCollectionUtil.formatDouble(resultWight);
    }

    /**
     * Fills the summary card on one readable database. It reads recordMethod, collects the history
     * item ids that belong to this exercise, sets which blocks are visible for the method, and
     * then computes that method's best values from the sportgroup rows of those items. It leaves
     * historySportItems and recordMethod set for loadHistoryItems and the adapter.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void loadRecordSummary() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // db is declared as SQLiteDatabase, so this test is false for any non-null handle, and the
        // query goes through SQLiteInstrumentation.rawQuery. Every query in this class repeats the
        // same pattern.
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select recordmethod from sportarray where onlyoneid=?", new String[]{
                    actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, "select recordmethod from sportarray where onlyoneid=?", new String[]{
                    actionId});
        }
        // If several sportarray rows match, the last row read wins.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                recordMethod = cursor.getInt(0);
            }
        }
        if (cursor != null) {
            cursor.close();
        }


        // Both lists are cleared first so that a repeated call does not add ids twice.
        sportItemIds.clear();
        historySportItems.clear();
        Cursor sportCursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            // Only history rows with isdo set to "yes" count. Each row's sportsitems holds several
            // item ids joined by "&", so "a&b" adds both a and b.
            sportCursor = db.rawQuery("select sportsitems from history where isdo=?", new String[]{"yes"});
        } else {
            sportCursor = SQLiteInstrumentation.rawQuery(db, "select sportsitems from history where isdo=?", new String[]{"yes"});
        }
        if (sportCursor != null && sportCursor.getCount() > 0) {
            while (sportCursor.moveToNext()) {
                String oneTwo = sportCursor.getString(0);
                // The sportsitems column must be non-null text for this split, and split treats
                // "&" literally.
                String[] split = oneTwo.split("&");
                historySportItems.addAll(Arrays.asList(split));//所有运动 category
            }
        }
        if (sportCursor != null) {
            sportCursor.close();
        }

        // Each collected id is kept only if sportitem links it to this exercise through sportid,
        // with one query per id. An id listed in several history rows is added once for each
        // listing.
        if (historySportItems.size() > 0) {
            for (int i = 0; i < historySportItems.size(); i++) {
                Cursor sportCursorOne = null;
                if (!(db instanceof SQLiteDatabase)) {
                    sportCursorOne = db.rawQuery("select onlyoneid from sportitem where sportid=? and onlyoneid=?", new String[]{
                            actionId,historySportItems.get(i)});
                } else {
                    sportCursorOne = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportitem where sportid=? and onlyoneid=?", new String[]{
                            actionId,historySportItems.get(i)});
                }
                if (sportCursorOne != null && sportCursorOne.getCount() > 0) {
                    while (sportCursorOne.moveToNext()) {
                        String itemId = sportCursorOne.getString(0);
                        lastItemId=itemId;
                        sportItemIds.add(itemId);
                    }
                }
                if (sportCursorOne != null) {
                    sportCursorOne.close();
                }

            }
            // When items match, method 2 shows the weight block and the info button that opens the
            // definition dialog. Other methods hide both record layouts and show layoutC; methods
            // 3 and 4 also hide layoutD and layoutE, while method 1 fills all three values.
            if (sportItemIds.size() > 0) {
                if (recordMethod == 2) {
                    summaryLayout.setVisibility(View.VISIBLE);
                    titleText.setText(getResources().getString(R.string.RecentHistory));
                    infoButton.setVisibility(View.VISIBLE);
                    layoutC.setVisibility(View.GONE);
                    layoutD.setVisibility(View.GONE);
                    layoutE.setVisibility(View.GONE);
                } else  {
                    recordLayoutOne.setVisibility(View.GONE);
                    recordLayoutTwo.setVisibility(View.GONE);
                    titleText.setText(getResources().getString(R.string.RecentHistoryPer));
                    infoButton.setVisibility(View.GONE);

                    layoutC.setVisibility(View.VISIBLE);
                    if (recordMethod == 1) {
                        detailLabel.setText(getResources().getString(R.string.RecentAverage));
                        labelText.setText(getResources().getString(R.string.RecentDistances));
                        secondLabelText.setText(getResources().getString(R.string.RecentMinutes));
                    } else if (recordMethod == 3) {
                        detailLabel.setText(getResources().getString(R.string.RecentMost));
                        layoutD.setVisibility(View.GONE);
                        layoutE.setVisibility(View.GONE);
                    } else if (recordMethod== 4) {
                        detailLabel.setText(getResources().getString(R.string.RecentLongest));
                        layoutD.setVisibility(View.GONE);
                        layoutE.setVisibility(View.GONE);
                    }
                }
            } else {
                // No completed history names an item of this exercise, so the no-history title is
                // shown in its own colour and every summary block is hidden.
                titleText.setText(getResources().getString(R.string.no_history_record));
                titleText.setTextColor(getResources().getColor(R.color.no_cardio_text_color));

                infoButton.setVisibility(View.GONE);
                layoutC.setVisibility(View.GONE);
                layoutD.setVisibility(View.GONE);
                layoutE.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
            }
        } else {
            // No completed history rows exist at all; the same empty state is shown.
            titleText.setText(getResources().getString(R.string.no_history_record));
            titleText.setTextColor(getResources().getColor(R.color.no_cardio_text_color));

            infoButton.setVisibility(View.GONE);
            layoutC.setVisibility(View.GONE);
            layoutD.setVisibility(View.GONE);
            layoutE.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        }




        // The branches below compute the best values. With no matched items, the loops do nothing
        // and no value is written.
        if (recordMethod == 2) {

            // Method 2: the volume of each set is weight times repetitions, or (left + right)
            // times repetitions when the item records both sides. For example, left 20, right 22
            // and 10 reps give 420.
            volumeLabels.clear();
            groupVolumes.clear();
            for (int sportItem = 0; sportItem < sportItemIds.size(); sportItem++) {
                Cursor sportArrayCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    sportArrayCursor = db.rawQuery("select haveleftandright,danwei from sportitem where onlyoneid=? ", new String[]{
                            sportItemIds.get(sportItem)});
                } else {
                    sportArrayCursor = SQLiteInstrumentation.rawQuery(db, "select haveleftandright,danwei from sportitem where onlyoneid=? ", new String[]{
                            sportItemIds.get(sportItem)});
                }
                if (sportArrayCursor != null && sportArrayCursor.getCount() > 0) {
                    while (sportArrayCursor.moveToNext()) {
                        // If an item id has no sportitem row, sideMode and unitLabel keep the
                        // values from the previous item.
                        sideMode = sportArrayCursor.getString(0);
                        unitLabel = sportArrayCursor.getString(1);
                    }
                }
                if (sportArrayCursor != null) {
                    sportArrayCursor.close();
                }

                // Cleared for each item, so only this item's sets are read below. Ordering by
                // createtime fixes the scan order, which decides which set keeps a tied volume key
                // in volumeLabels.
                groupIds.clear();
                Cursor groupCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    groupCursor = db.rawQuery("select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                } else {
                    groupCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                }
                if (groupCursor != null && groupCursor.getCount() > 0) {
                    while (groupCursor.moveToNext()) {
                        groupIds.add(groupCursor.getString(0));
                    }
                }
                if (groupCursor != null) {
                    groupCursor.close();
                }
                for (int group = 0; group < groupIds.size(); group++) {
                    Cursor groupSportCursor = null;
                    if (!(db instanceof SQLiteDatabase)) {
                        groupSportCursor = db.rawQuery("select weight,weightright,number,createtime from sportgroup where onlyoneid=? ", new String[]{
                                groupIds.get(group)});
                    } else {
                        groupSportCursor = SQLiteInstrumentation.rawQuery(db, "select weight,weightright,number,createtime from sportgroup where onlyoneid=? ", new String[]{
                                groupIds.get(group)});
                    }
                    if (groupSportCursor != null && groupSportCursor.getCount() > 0) {
                        while (groupSportCursor.moveToNext()) {
                            groupWeight = groupSportCursor.getFloat(0);
                            groupWeightRight = groupSportCursor.getFloat(1);
                            groupNumber = groupSportCursor.getInt(2);
                            groupSportCursor.getString(3);
                            if (sideMode.equals("1")) {
                                groupVolume = (groupWeight + groupWeightRight) * groupNumber;
                            } else {
                                groupVolume = groupWeight * groupNumber;
                            }
                            groupVolumes.add(groupVolume);

                            // The key is the autoboxed Float volume, so a later set with the same
                            // volume overwrites the entry.
                            volumeLabels.put(groupVolume,groupIds.get(group)+"&&&"+sideMode+"&&&"+unitLabel+"&&&"+groupNumber);
                        }
                    }
                    if (groupSportCursor != null) {
                        groupSportCursor.close();
                    }
                }
            }
            // The largest volume is looked up in volumeLabels to recover its set id, side mode,
            // unit and reps, and that set is read again for the card.
            if (groupVolumes.size() > 0) {
                float max = Collections.max(groupVolumes);
                String[] split = volumeLabels.get(max).toString().split("&&&");
                String groupId = split[0];
                // These locals shadow the fields and hold the values of the best set's item, not
                // of the last item scanned.
                String sideMode = split[1];
                String unitLabel = split[2];
                String number = split[3];
                Cursor resultCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    resultCursor = db.rawQuery("select weight,weightright,number,createtime from sportgroup where onlyoneid=?", new String[]{
                            groupId});
                } else {
                    resultCursor = SQLiteInstrumentation.rawQuery(db, "select weight,weightright,number,createtime from sportgroup where onlyoneid=?", new String[]{
                            groupId});
                }
                if (resultCursor != null && resultCursor.getCount() > 0) {
                    while (resultCursor.moveToNext()) {
                        maxWeight = resultCursor.getFloat(0);
                        maxWeightRight = resultCursor.getFloat(1);
                        maxReps = resultCursor.getInt(2);
                        maxDate = resultCursor.getString(3);
                    }
                    DecimalFormat mDecimalFormat3 = new DecimalFormat("###.####");
                    // With side mode "1", both weights show as "(left/right)(xreps)". They are in
                    // kilograms when the item unit is "1"; otherwise each weight is multiplied by
                    // 2.2046, shown in pounds and rounded by formatOneDecimal.
                    if (sideMode.equals("1")) {
                        if (unitLabel.equals("1")) {
                            summaryText.setText("(" + MethodCollectionUtil.formatDouble(maxWeight) + "kg/" + MethodCollectionUtil.formatDouble(maxWeightRight) + "kg)" + "(x" + maxReps + ")");
                        } else {
                            summaryText.setText("(" + formatOneDecimal(maxWeight * 2.2046f) + "lb/" + formatOneDecimal(maxWeightRight* 2.2046f) + "lb)" + "(x" + maxReps + ")");
                        }
                        // The estimate uses the heavier side. For example, weights of 40 and 42
                        // with 8 reps pass 42 and 8 to calculatingPredictions.
                        if (maxWeight >= maxWeightRight) {
                            estimatedMax = MethodCollectionUtil.calculatingPredictions(maxWeight, maxReps);
                        } else {
                            estimatedMax = MethodCollectionUtil.calculatingPredictions(maxWeightRight, maxReps);
                        }
                        DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
                        // The estimated max follows the account unit from UserPreferences.getDanwei(),
                        // not the item's own unit, so the two lines can differ.
                        if (UserPreferences.getDanwei().equals("1")) {
                            double maxOne = estimatedMax;
                            String weightFormat = MethodCollectionUtil.formatDouble(maxOne);
                            estimatedText.setText(weightFormat + "kg");
                        } else {
                            double maxLb = estimatedMax * 2.2046f;
                            String weightFormat = MethodCollectionUtil.formatDouble(maxLb);
                            estimatedText.setText(weightFormat + "lb");
                        }
                    } else {
                        // Single-weight items show the weight with the kg or lb suffix followed by
                        // the rep count; the text uses a full-width opening bracket before the x.
                        if (unitLabel.equals("1")) {
                            summaryText.setText(MethodCollectionUtil.formatDouble(maxWeight) + "kg（x" + maxReps + ")");
                        } else {
                            summaryText.setText(MethodCollectionUtil.formatDouble(maxWeight* 2.2046f) + "lb（x" + maxReps + ")");
                        }
                        // Here the estimate comes from the single weight and its rep count.
                        estimatedMax = MethodCollectionUtil.calculatingPredictions(maxWeight, maxReps);
                        DecimalFormat mDecimalFormat = new DecimalFormat("0.0");
                        if (UserPreferences.getDanwei().equals("1")) {
                            double maxOne = estimatedMax;
                            String weightFormat = MethodCollectionUtil.formatDouble(maxOne);
                            estimatedText.setText(weightFormat + "kg");
                        } else {
                            double maxLb = estimatedMax * 2.2046f;
                            String weightFormat = MethodCollectionUtil.formatDouble(maxLb);
                            estimatedText.setText(weightFormat + "lb");
                        }
                    }
                    // createtime must hold the year, month and day at offsets 0-4, 5-7 and 8-10
                    // and be at least ten characters long. The pieces are joined with the
                    // localised year, month and day strings.
                    dateText.setText(maxDate.substring(0, 4) + getString(R.string.year) + maxDate.substring(5, 7) + getString(R.string.month) + maxDate.substring(8, 10) + getString(R.string.day));

                }
                if (resultCursor != null) {
                    resultCursor.close();
                }
                // This runs only when at least one set volume exists and after estimatedMax has
                // been set, so the percentage table matches the card.
                showPercentTexts();

            }
        } else if (recordMethod == 1) {
            // Method 1: for each set, speed is distance / (sporttime / 3600), which is distance
            // per hour when sporttime counts seconds. For example, distance 5 over 1800 gives 5 /
            // 0.5 = 10.
            groupIds.clear();
            speedValues.clear();
            groupDistances.clear();
            groupVolumes.clear();
            groupTimes.clear();
            for (int sportItem = 0; sportItem < sportItemIds.size(); sportItem++) {
                Cursor groupCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    groupCursor = db.rawQuery("select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                } else {
                    groupCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                }
                if (groupCursor != null && groupCursor.getCount() > 0) {
                    while (groupCursor.moveToNext()) {
                        groupIds.add(groupCursor.getString(0));
                    }
                }
                if (groupCursor != null) {
                    groupCursor.close();
                }
                for (int group = 0; group < groupIds.size(); group++) {
                    Cursor groupSportCursor = null;
                    if (!(db instanceof SQLiteDatabase)) {
                        groupSportCursor = db.rawQuery("select sporttime,distance from sportgroup where onlyoneid=?", new String[]{
                                groupIds.get(group)});
                    } else {
                        groupSportCursor = SQLiteInstrumentation.rawQuery(db, "select sporttime,distance from sportgroup where onlyoneid=?", new String[]{
                                groupIds.get(group)});
                    }
                    if (groupSportCursor != null && groupSportCursor.getCount() > 0) {
                        while (groupSportCursor.moveToNext()) {
                            groupSportTime = groupSportCursor.getInt(0);
                            groupDistance = groupSportCursor.getFloat(1);
                            groupTimes.add(groupSportTime);
                            groupDistances.add(groupDistance);
                            // Fixed symbols so the formatted speed can be parsed back with Float.parseFloat
                            DecimalFormat mDecimalFormat1 = new DecimalFormat("##0.00 ", DecimalFormatSymbols.getInstance(Locale.US));
                            // A set with zero time gets a speed of 0 instead of a division by
                            // zero. The pattern ends in a space, so 10 formats as "10.00 ", and
                            // Float.parseFloat accepts that because it ignores surrounding
                            // whitespace.
                            String speed = "0";
                            if (groupSportTime != 0) {
                                speed = mDecimalFormat1.format(groupDistance / ((float) groupSportTime / 3600));
                            }
                            float speedOne = Float.parseFloat(speed);
                            speedValues.add(speedOne);
                        }
                    }
                    if (groupSportCursor != null) {
                        groupSportCursor.close();
                    }
                }
            }
            // Each of the three maxima is taken over all scanned sets on its own, so the fastest
            // speed, longest distance and longest time can come from different sets.
            if (speedValues.size() > 0) {
                float max = Collections.max(speedValues);
                statValue.setText(MethodCollectionUtil.formatDouble(max) + getString(R.string.km_per_hour));
            }

            if (groupDistances.size() > 0) {
                float max = Collections.max(groupDistances);
                secondStatValue.setText(MethodCollectionUtil.formatDouble(max) + getString(R.string.km));
            }

            if (groupTimes.size() > 0) {
                int max = Collections.max(groupTimes);
                float maxFloat = max;
                // sporttime is divided by 60 before display, so 1800 shows as 30 followed by the
                // minutes text.
                thirdStatValue.setText(MethodCollectionUtil.formatDouble(maxFloat / 60) + getString(R.string.minutes));
            }

        } else if (recordMethod == 3) {
            // Method 3: the highest repetition count of any set.
            groupIds.clear();

            groupNumbers.clear();
            for (int sportItem = 0; sportItem < sportItemIds.size(); sportItem++) {
                Cursor groupCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    groupCursor = db.rawQuery("select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                } else {
                    groupCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                }
                if (groupCursor != null && groupCursor.getCount() > 0) {
                    while (groupCursor.moveToNext()) {
                        groupIds.add(groupCursor.getString(0));
                    }
                    for (int group = 0; group < groupIds.size(); group++) {
                        Cursor groupSportCursor = null;
                        if (!(db instanceof SQLiteDatabase)) {
                            groupSportCursor = db.rawQuery("select number from sportgroup where onlyoneid=?", new String[]{
                                    groupIds.get(group)});
                        } else {
                            groupSportCursor = SQLiteInstrumentation.rawQuery(db, "select number from sportgroup where onlyoneid=?", new String[]{
                                    groupIds.get(group)});
                        }
                        if (groupSportCursor != null && groupSportCursor.getCount() > 0) {
                            while (groupSportCursor.moveToNext()) {
                                groupNumbers.add(groupSportCursor.getInt(0));
                            }
                        }
                        if (groupSportCursor != null) {
                            groupSportCursor.close();
                        }
                    }
                }
                if (groupCursor != null) {
                    groupCursor.close();
                }
            }
            if (groupNumbers.size() > 0) {
                // For example, sets of 8, 12 and 10 reps show 12 followed by the times text.
                int max = Collections.max(groupNumbers);
                statValue.setText(max + getString(R.string.times));
            }

        } else if (recordMethod == 4) {
            // Method 4: the longest sporttime of any set, split below into max / 60 and max % 60.
            groupIds.clear();
            groupTimes.clear();
            for (int sportItem = 0; sportItem < sportItemIds.size(); sportItem++) {
                Cursor groupCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    groupCursor = db.rawQuery("select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                } else {
                    groupCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            sportItemIds.get(sportItem)});
                }
                if (groupCursor != null && groupCursor.getCount() > 0) {
                    while (groupCursor.moveToNext()) {
                        groupIds.add(groupCursor.getString(0));
                    }
                    for (int group = 0; group < groupIds.size(); group++) {
                        Cursor groupSportCursor = null;
                        if (!(db instanceof SQLiteDatabase)) {
                            groupSportCursor = db.rawQuery("select sporttime from sportgroup where onlyoneid=?", new String[]{
                                    groupIds.get(group)});
                        } else {
                            groupSportCursor = SQLiteInstrumentation.rawQuery(db, "select sporttime from sportgroup where onlyoneid=?", new String[]{
                                    groupIds.get(group)});
                        }
                        if (groupSportCursor != null && groupSportCursor.getCount() > 0) {
                            while (groupSportCursor.moveToNext()) {
                                groupTimes.add(groupSportCursor.getInt(0));
                            }
                        }
                        if (groupSportCursor != null) {
                            groupSportCursor.close();
                        }
                    }
                }
                if (groupCursor != null) {
                    groupCursor.close();
                }
            }
            if (groupTimes.size() > 0) {
                int max = Collections.max(groupTimes);
                // Under 60, only the remainder shows, with the minute text, so 45 gives 45. An
                // exact multiple of 60 shows only the quotient with the minutes text, so 120 gives
                // 2. Otherwise both show, so 135 gives 2 and then 15.
                if (max / 60 == 0) {
                    statValue.setText(max % 60 + getString(R.string.minute));
                } else if (max % 60 == 0) {
                    statValue.setText(max / 60 + getString(R.string.minutes));
                } else {
                    statValue.setText(max / 60 + getString(R.string.minutes) + max % 60 + getString(R.string.minute));
                }

            }

        }

    }

    /**
     * Loads the list data, then attaches a vertical RecyclerView with spacing and the adapter. It
     * must run after loadRecordSummary, because loadHistoryItems intersects with historySportItems
     * and the adapter receives recordMethod.
     */
    private void setupHistoryList() {

        loadHistoryItems();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 45);
        historyList.addItemDecoration(spaceItemDecoration);
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        historyList.setNestedScrollingEnabled(false);
        // The adapter receives recapItems and the recordMethod value as they stand at this point.
        historyAdapter = new RecapHistoryAdapter(getActivity(), recapItems, recordMethod);
        historyList.setAdapter(historyAdapter);
    }

    /**
     * Builds one Album for each history row that names an item of this exercise. It picks the
     * exercise's history-flagged items, keeps those that completed history names, finds the
     * history rows for each item, and turns that item's sets into slots. The albums are then
     * sorted newest first.
     */
    private void loadHistoryItems() {
        // Every working list is cleared so that the method can run again without stale entries.
        matchedItemIds.clear();
        matchedHistoryIds.clear();
        matchedHistoryNames.clear();
        matchedHistoryItemIds.clear();
        matchedHistoryDates.clear();
        itemGroupIds.clear();
        recapItems.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor itemCursor = null;
        if (!(db instanceof SQLiteDatabase)) {
            // Items of this exercise flagged with ishistory "1", newest first.
            itemCursor = db.rawQuery("select onlyoneid from sportitem where sportid=? and ishistory=? order by createtime desc",
                    new String[]{actionId, "1"});
        } else {
            itemCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportitem where sportid=? and ishistory=? order by createtime desc",
                    new String[]{actionId, "1"});
        }
        if (itemCursor != null && itemCursor.getCount() > 0) {
            while (itemCursor.moveToNext()) {
                matchedItemIds.add(itemCursor.getString(0));
            }
        }
        if (itemCursor != null) {
            itemCursor.close();
        }


        // retainAll keeps only the ids that also appear in historySportItems, which
        // loadRecordSummary filled from completed history rows. If that list is empty, nothing is
        // kept and no albums are built.
        matchedItemIds.retainAll(historySportItems);//交集

        if (matchedItemIds.size() > 0) {
            for (int item = 0; item < matchedItemIds.size(); item++) {
                Cursor historyCursor = null;
                String whereSql = "select onlyoneid,name,createtime from history where sportsitems like ?";
                // A LIKE match on "%id%" hits any history whose sportsitems contains the id as a
                // substring. Every hit adds one entry to the four parallel history lists.
                String[] likeArgs = new String[]{"%" + matchedItemIds.get(item) + "%"};
                if (!(db instanceof SQLiteDatabase)) {
                    historyCursor = db.rawQuery(whereSql, likeArgs);
                } else {
                    historyCursor = SQLiteInstrumentation.rawQuery(db, whereSql, likeArgs);
                }
                if (historyCursor != null && historyCursor.getCount() > 0) {
                    while (historyCursor.moveToNext()) {
                        matchedHistoryIds.add(historyCursor.getString(0));
                        matchedHistoryItemIds.add(matchedItemIds.get(item));
                        matchedHistoryNames.add(historyCursor.getString(1));

                        matchedHistoryDates.add(historyCursor.getString(2));
                    }
                }
                if (historyCursor != null) {
                    historyCursor.close();
                }
            }
        }

        // For each history hit, the item's unit and side mode are read, and then all of its sets,
        // ordered by createtime, become slots of a new album.
        if (matchedHistoryIds.size() > 0) {
            for (int history = 0; history < matchedHistoryIds.size(); history++) {
                Cursor sportItemCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    sportItemCursor = db.rawQuery("select haveleftandright,danwei from sportitem where onlyoneid=?" ,
                            new String[]{matchedHistoryItemIds.get(history)});
                } else {
                    sportItemCursor = SQLiteInstrumentation.rawQuery(db, "select haveleftandright,danwei from sportitem where onlyoneid=?",
                            new String[]{matchedHistoryItemIds.get(history)});
                }
                if (sportItemCursor != null && sportItemCursor.getCount() > 0) {
                    while (sportItemCursor.moveToNext()) {
                        currentUnitLabel  = sportItemCursor.getString(1);
                        // getString(0) must be non-null here; "1" marks an item that records both
                        // left and right weights.
                        if (sportItemCursor.getString(0).equals("1")) {
                            sideModeFlag = true;
                        } else {
                            sideModeFlag = false;
                        }
                    }
                }
                if (sportItemCursor != null) {
                    sportItemCursor.close();
                }

                // Cleared for each hit so that an album holds only its own item's sets.
                itemGroupIds.clear();
                Cursor itemGroupCursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    itemGroupCursor = db.rawQuery("select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            matchedHistoryItemIds.get(history)});
                } else {
                    itemGroupCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{
                            matchedHistoryItemIds.get(history)});
                }
                if (itemGroupCursor != null && itemGroupCursor.getCount() > 0) {
                    while (itemGroupCursor.moveToNext()) {
                        itemGroupIds.add(itemGroupCursor.getString(0));
                    }
                }
                if (itemGroupCursor != null) {
                    itemGroupCursor.close();
                }

                Album album = new Album();
                List<Album.AlbumSlot> albumSlotList = new ArrayList<>();
                // An item without sets produces no album, so history hits for such items do not
                // appear in the list.
                if (itemGroupIds.size() > 0) {
                    for (int i = 0; i < itemGroupIds.size(); i++) {
                        Cursor historyGroupCursor = null;
                        if (!(db instanceof SQLiteDatabase)) {
                            historyGroupCursor = db.rawQuery("select number,sporttime,weight,weightright,distance,rpe,status from sportgroup where onlyoneid=?",
                                    new String[]{itemGroupIds.get(i)});
                        } else {
                            historyGroupCursor = SQLiteInstrumentation.rawQuery(db, "select number,sporttime,weight,weightright,distance,rpe,status from sportgroup where onlyoneid=?",
                                    new String[]{itemGroupIds.get(i)});
                        }
                        // Each set id matches one sportgroup row; the loop keeps the last row's
                        // values, and one slot is made for each set that returned a row.
                        if (historyGroupCursor != null && historyGroupCursor.getCount() > 0) {
                            while (historyGroupCursor.moveToNext()) {
                                recordNumber = historyGroupCursor.getInt(0);
                                recordSportTime = historyGroupCursor.getInt(1);
                                recordWeight = historyGroupCursor.getFloat(2);
                                recordWeightRight = historyGroupCursor.getFloat(3);
                                recordDistance = historyGroupCursor.getFloat(4);
                                recordRpe = historyGroupCursor.getString(5);
                                recordStatus = historyGroupCursor.getString(6);
                            }

                            Album.AlbumSlot slot = new Album.AlbumSlot();
                            slot.setNumber(recordNumber);
                            // For unit "1", weights go in as stored; otherwise both are multiplied
                            // by 2.2046 so that the slot holds pounds. Distance and time are
                            // copied unchanged.
                            if (currentUnitLabel.equals("1")) {
                                slot.setWeight(recordWeight);
                                slot.setWeightRight(recordWeightRight);
                            } else {

                                slot.setWeight(recordWeight*2.2046f);
                                slot.setWeightRight(recordWeightRight*2.2046f);
                            }

                            slot.setDistance(recordDistance);
                            slot.setSportTime(recordSportTime);
                            // rpe must be numeric text, because Double.parseDouble throws on null
                            // or on other text; the parsed value is then reformatted by
                            // formatDouble.
                            slot.setRpe(MethodCollectionUtil.formatDouble(Double.parseDouble(recordRpe)));
                            slot.setStatus(recordStatus);



                            albumSlotList.add(slot);
                            // setSlots receives the same list each time, so the album ends up
                            // holding every slot added.
                            album.setSlots(albumSlotList);
                        }
                        if (historyGroupCursor != null) {
                            historyGroupCursor.close();
                        }
                    }
                    // The name, item id and date come from the same index in the parallel history
                    // lists.
                    album.setName(matchedHistoryNames.get(history));
                    album.setSportItemId(matchedHistoryItemIds.get(history));
                    String sportTime = matchedHistoryDates.get(history);
                    // The history createtime must hold the year, month and day at offsets 0-4, 5-7
                    // and 8-10; these numbers feed the weekday calculation and the date label.
                    int year = Integer.parseInt(sportTime.substring(0,4));
                    int month = Integer.parseInt(sportTime.substring(5,7));
                    int day = Integer.parseInt(sportTime.substring(8,10));

                    String weekdayName = getWeekdayName(year,month,day);

                    int yearOne = Integer.parseInt(sportTime.substring(0,4));
                    int monthOne = Integer.parseInt(sportTime.substring(5,7));
                    int dayOne = Integer.parseInt(sportTime.substring(8,10));


                    album.setLeftAndRight(sideModeFlag);
                    album.setUnit(currentUnitLabel);
                    album.setDateLabel(monthOne+getContext().getString(R.string.month_suffix)+dayOne+getContext().getString(R.string.day_suffix)+" "+yearOne+getContext().getString(R.string.years)+" "+weekdayName);
                    album.setDate(matchedHistoryDates.get(history));

                    recapItems.add(album);
                }

            }


            // Compares the raw createtime strings, which follows time order only while every value
            // has the same fixed-width layout. An ascending sort followed by a reverse gives
            // newest first.
            Comparator comp = new Comparator<Album>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(Album o1, Album o2) {

                    return o1.getDate().compareTo(o2.getDate());
                }
            };

            Collections.sort(recapItems, comp);
            Collections.reverse(recapItems);
        }
    }



    /**
     * Looks up every view from rootView and registers this fragment as the click listener on the
     * info button. The loaders write into these fields, so this must run before them.
     */
    @SuppressLint("SetTextI18n")
    private void bindViews() {

        infoButton = (ImageView) rootView.findViewById(R.id.histroy_dev_info);
        infoButton.setOnClickListener(RecordFagment.this);

        summaryText = (TextView) rootView.findViewById(R.id.summary_text);
        dateText = (TextView) rootView.findViewById(R.id.date_text);


        summaryLayout = (LinearLayout) rootView.findViewById(R.id.layout_summary);


        recordLayoutOne = (RelativeLayout) rootView.findViewById(R.id.layout_recordone);
        recordLayoutTwo = (LinearLayout) rootView.findViewById(R.id.layout_recordsec);
        titleText = (TextView) rootView.findViewById(R.id.text_titleone);
        layoutC = (RelativeLayout) rootView.findViewById(R.id.layout_c);

        detailLabel = (TextView) rootView.findViewById(R.id.detail_label);

        statValue = (TextView) rootView.findViewById(R.id.stat_value);


        layoutD = (RelativeLayout) rootView.findViewById(R.id.layout_d);
        labelText = (TextView) rootView.findViewById(R.id.label_text);
        secondStatValue = (TextView) rootView.findViewById(R.id.second_stat_value);

        layoutE = (RelativeLayout) rootView.findViewById(R.id.layout_e);
        secondLabelText = (TextView) rootView.findViewById(R.id.second_label_text);
        thirdStatValue = (TextView) rootView.findViewById(R.id.third_stat_value);


        estimatedText = (TextView) rootView.findViewById(R.id.estimatedText);
        percent2Text = (TextView) rootView.findViewById(R.id.percent2_text);
        percent3Text = (TextView) rootView.findViewById(R.id.percent3_text);
        percent4Text = (TextView) rootView.findViewById(R.id.percent4_text);
        percent5Text = (TextView) rootView.findViewById(R.id.percent5_text);
        percent6Text = (TextView) rootView.findViewById(R.id.percent6_text);
        percent7Text = (TextView) rootView.findViewById(R.id.percent7_text);
        percent8Text = (TextView) rootView.findViewById(R.id.percent8_text);
        percent9Text = (TextView) rootView.findViewById(R.id.percent9_text);
        percent10Text = (TextView) rootView.findViewById(R.id.percent10_text);
        percent11Text = (TextView) rootView.findViewById(R.id.percent11_text);
        percent12Text = (TextView) rootView.findViewById(R.id.percent12_text);
        percent15Text = (TextView) rootView.findViewById(R.id.percent15_text);

        historyList = (RecyclerView) rootView.findViewById(R.id.recyc_history);
    }

    /**
     * Fills the table of working weights for 2 to 12 and 15 repetitions from estimatedMax. For
     * kilograms, each text is the output of calculatePercentOfMax plus "kg". For pounds,
     * estimatedMax is converted first, and the result is parsed back, rounded by formatOneDecimal
     * and given "lb". For example, an estimatedMax of 100 becomes 220.46, and 10 reps gives 220.46
     * * 0.75, about 165.35 before rounding.
     */
    @SuppressLint("SetTextI18n")
    private void showPercentTexts() {
        // The account unit from UserPreferences.getDanwei() decides kilograms or pounds here, not
        // the unit of the best set's item.
        if (UserPreferences.getDanwei().equals("1")) {
            float estimatedMaxFloat2 =estimatedMax;
            String wight2 = calculatePercentOfMax(estimatedMaxFloat2,2);
            percent2Text.setText(wight2+"kg");

            float estimatedMaxFloat3 =estimatedMax;
            String wight3 = calculatePercentOfMax(estimatedMaxFloat3,3);
            percent3Text.setText(wight3+"kg");

            float estimatedMaxFloat4 =estimatedMax;
            String wight4 = calculatePercentOfMax(estimatedMaxFloat4,4);
            percent4Text.setText(wight4+"kg");

            float estimatedMaxFloat5 =estimatedMax;
            String wight5 = calculatePercentOfMax(estimatedMaxFloat5,5);
            percent5Text.setText(wight5+"kg");

            float estimatedMaxFloat6 =estimatedMax;
            String wight6 = calculatePercentOfMax(estimatedMaxFloat6,6);
            percent6Text.setText(wight6+"kg");

            float estimatedMaxFloat7 =estimatedMax;
            String wight7 = calculatePercentOfMax(estimatedMaxFloat7,7);
            percent7Text.setText(wight7+"kg");

            float estimatedMaxFloat8 =estimatedMax;
            String wight8 = calculatePercentOfMax(estimatedMaxFloat8,8);
            percent8Text.setText(wight8+"kg");

            float estimatedMaxFloat9 =estimatedMax;
            String wight9 = calculatePercentOfMax(estimatedMaxFloat9,9);
            percent9Text.setText(wight9+"kg");

            float estimatedMaxFloat10 =estimatedMax;
            String wight10 = calculatePercentOfMax(estimatedMaxFloat10,10);
            percent10Text.setText(wight10+"kg");

            float estimatedMaxFloat11 =estimatedMax;
            String wight11 = calculatePercentOfMax(estimatedMaxFloat11,11);
            percent11Text.setText(wight11+"kg");

            float estimatedMaxFloat12 =estimatedMax;
            String wight12 = calculatePercentOfMax(estimatedMaxFloat12,12);
            percent12Text.setText(wight12+"kg");

            float estimatedMaxFloat15 =estimatedMax;
            String wight15 = calculatePercentOfMax(estimatedMaxFloat15,15);
            percent15Text.setText(wight15+"kg");
        } else {
            float estimatedMaxFloat2 =estimatedMax*2.2046f;
            String wight2 = calculatePercentOfMax(estimatedMaxFloat2,2);
            // Float.parseFloat needs formatDouble to return plain numeric text.
            percent2Text.setText(formatOneDecimal(Float.parseFloat(wight2))+"lb");

            float estimatedMaxFloat3 =estimatedMax*2.2046f;
            String wight3 = calculatePercentOfMax(estimatedMaxFloat3,3);
            percent3Text.setText(formatOneDecimal(Float.parseFloat(wight3))+"lb");

            float estimatedMaxFloat4 =estimatedMax*2.2046f;
            String wight4 = calculatePercentOfMax(estimatedMaxFloat4,4);
            percent4Text.setText(formatOneDecimal(Float.parseFloat(wight4))+"lb");

            float estimatedMaxFloat5 =estimatedMax*2.2046f;
            String wight5 = calculatePercentOfMax(estimatedMaxFloat5,5);
            percent5Text.setText(formatOneDecimal(Float.parseFloat(wight5))+"lb");

            float estimatedMaxFloat6 =estimatedMax*2.2046f;
            String wight6 = calculatePercentOfMax(estimatedMaxFloat6,6);
            percent6Text.setText(formatOneDecimal(Float.parseFloat(wight6))+"lb");

            float estimatedMaxFloat7 =estimatedMax*2.2046f;
            String wight7 = calculatePercentOfMax(estimatedMaxFloat7,7);
            percent7Text.setText(formatOneDecimal(Float.parseFloat(wight7))+"lb");

            float estimatedMaxFloat8 =estimatedMax*2.2046f;
            String wight8 = calculatePercentOfMax(estimatedMaxFloat8,8);
            percent8Text.setText(formatOneDecimal(Float.parseFloat(wight8))+"lb");

            float estimatedMaxFloat9 =estimatedMax*2.2046f;
            String wight9 = calculatePercentOfMax(estimatedMaxFloat9,9);
            percent9Text.setText(formatOneDecimal(Float.parseFloat(wight9))+"lb");

            float estimatedMaxFloat10 =estimatedMax*2.2046f;
            String wight10 = calculatePercentOfMax(estimatedMaxFloat10,10);
            percent10Text.setText(formatOneDecimal(Float.parseFloat(wight10))+"lb");

            float estimatedMaxFloat11 =estimatedMax*2.2046f;
            String wight11 = calculatePercentOfMax(estimatedMaxFloat11,11);
            percent11Text.setText(formatOneDecimal(Float.parseFloat(wight11))+"lb");

            float estimatedMaxFloat12 =estimatedMax*2.2046f;
            String wight12 = calculatePercentOfMax(estimatedMaxFloat12,12);
            percent12Text.setText(formatOneDecimal(Float.parseFloat(wight12))+"lb");

            float estimatedMaxFloat15 =estimatedMax*2.2046f;
            String wight15 = calculatePercentOfMax(estimatedMaxFloat15,15);
            percent15Text.setText(formatOneDecimal(Float.parseFloat(wight15))+"lb");
        }

    }

    /**
     * Maps a calendar date to a localised weekday name. January and February count as months 13
     * and 14 of the previous year, the weighted sum is taken mod 7, and the switch maps 0 to 6 to
     * Sunday through Saturday. The month term uses integer division: for month 3, 3 * (3 + 1) / 5
     * is 12 / 5, which is 2.
     */
    public String getWeekdayName(int year, int month, int day) {
        if (month == 1 || month == 2) {
            month += 12;
            year--;
        }
        int week = (day + 2 * month + 3 * (month + 1) / 5 + year + year / 4 - year / 100 + year / 400 + 1) % 7;
        switch (week) {
            case 0:
                return getContext().getString(R.string.sun);
            case 1:
                return getContext().getString(R.string.mon);
            case 2:
                return getContext().getString(R.string.tue);
            case 3:
                return getContext().getString(R.string.wed);
            case 4:
                return getContext().getString(R.string.thur);
            case 5:
                return getContext().getString(R.string.fri);
            case 6:
                return getContext().getString(R.string.sat);
            // Reached only if the sum is negative, since Java's % keeps the sign; for non-negative
            // years the result is always 0 to 6.
            default:
                return "";
        }
    }


    /**
     * Only the info button is handled. Each click creates a new RMDefinitionDialog and shows it in
     * the child fragment manager under the tag "RMDefinitionDialog".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.histroy_dev_info) {
            definitionDialog = new RMDefinitionDialog();
            definitionDialog.show(getChildFragmentManager(),"RMDefinitionDialog");
        }
    }


    /**
     * The order matters here: the helper and actionId must exist before the queries, bindViews
     * must run before any view is written, and loadRecordSummary must run before setupHistoryList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_record_fagment, container, false);
        dbHelper = new SQLiteHelper(getActivity());


        // actionId comes only from the "actionID" entry of the fragment arguments.
        Bundle bundle = getArguments();

        if (bundle != null) {
            actionId = bundle.getString("actionID");
        }

        bindViews();

        loadRecordSummary();
        setupHistoryList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closing the helper releases the database the loaders used; onCreateView creates a new
        // helper when the view is rebuilt.
        super.onDestroyView();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

}
