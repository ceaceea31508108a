/*
 * Shows, for one Sunday-to-Saturday week, how often each of eight body parts was trained and how
 * that compares with the week before. The results appear as paired bar heights, count labels,
 * totals, a percent change with a trend icon, and a list fed to a RecyclerView adapter.
 * onCreateView opens the database and calls initViews, which labels today's week, loads it and
 * sets the arrow buttons; only then does setupRecyclerView hand the filled frequencyItems list to
 * the adapter. The arrows go through onClick, which reads the start date back out of the week
 * label text, moves one week, relabels, updates the arrows and reloads. loadWeekRecords walks
 * history, sportgroup, sportitem and sportarray to count body-part hits and sum group weights for
 * both weeks, keeping every result in instance fields that it clears and refills on each call.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.TrainFrequencyBodyPartWeekAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.BodyPartFrequency;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the whole screen's state in fields: view references found once in initViews, and query
 * results and counters that loadWeekRecords resets at the start of each call rather than
 * allocating anew, so every list keeps its identity across week changes.
 */
@Instrumented
public class WeekDataFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; initViews finds every view through it, so it must be set before
     * initViews runs.
     */
    public View rootView = null;

    /**
     * Extra bar height in dp per counted hit, derived in loadWeekRecords from the largest of the
     * sixteen weekly counts. When every count is zero it is not recomputed and keeps its old
     * value, but then every bar takes the fixed 12dp branch, so that value is not read.
     */
    private float barScale = (float) 0;
    /**
     * Eight display names in the same order as the part counters 1 to 8; loadWeekRecords also uses
     * each one as a prefix for a LIKE match on sportarray.bodypart when summing weights.
     */
    private List<String> bodyPartNames = new ArrayList<>();
    /**
     * One BodyPartFrequency per entry of bodyPartNames. The same list object is given to the
     * adapter in setupRecyclerView and is afterwards only cleared and refilled, never reassigned.
     */
    private List<BodyPartFrequency> frequencyItems = new ArrayList<>();
    /**
     * Date part, before the 'T', of every history createtime in createtime order, repeats
     * included.
     */
    private List<String> recordDates = new ArrayList<>();
    /**
     * recordDates with repeats dropped but first-seen order kept, so its first and last entries
     * are the earliest and latest record days.
     */
    private List<String> uniqueDates = new ArrayList<>();
    /**
     * Earliest record day as yyyy-MM-dd; set only in initViews and only when history has rows, and
     * read again by updateArrowStates.
     */
    private String earliestDate;
    /**
     * Latest record day; initViews compares it with the shown week's Saturday to decide whether
     * the next arrow starts enabled.
     */
    private String latestDate;
    /**
     * Saturday of the week holding today; updateArrowStates turns the next arrow off once the
     * shown week reaches it.
     */
    private String currentWeekEnd;
    /**
     * Shown-week query chain: item ids split from history rows, group ids per item, item ids
     * looked back up per group, sport ids per item, then one body-part string per sport id. Each
     * stage feeds only the next, and all are cleared at the top of loadWeekRecords.
     */
    private List<String> thisWeekSportItemIds = new ArrayList<>();
    private List<String> thisWeekGroupIds = new ArrayList<>();
    private List<String> thisWeekItemIds = new ArrayList<>();
    private List<String> thisWeekSportIds = new ArrayList<>();
    private List<String> thisWeekBodyParts = new ArrayList<>();

    /**
     * Shown-week hit counts in the order of the string keys shoulder, Lower_Limbs, Chest_muscle,
     * Biceps, Trapezius, teres_major, Hips and abdominal, matching bar and text views 1 to 8;
     * thisWeekTotal is their sum.
     */
    private int thisWeekPartCount1, thisWeekPartCount2, thisWeekPartCount3, thisWeekPartCount4, thisWeekPartCount5, thisWeekPartCount6, thisWeekPartCount7, thisWeekPartCount8, thisWeekTotal;

    // 本周和上周各部位的次数，用于求最大值
    private List<Integer> allWeekCounts = new ArrayList<>();
    /**
     * The shown week's eight counts copied in part order; index p lines up with bodyPartNames when
     * the list rows are built.
     */
    private List<Integer> thisWeekCountList = new ArrayList<>();
    /**
     * Last week's eight counts in the same order as thisWeekCountList.
     */
    private List<Integer> lastWeekCountList = new ArrayList<>();

    /**
     * Scratch lists for the weight sums, rebuilt for each body part: matchingItemIds holds
     * sportitem ids of that part, bodyPartArrayIds the sportarray ids whose bodypart matches, and
     * historyItemIds every item id from done history rows, later narrowed to ids also in
     * matchingItemIds.
     */
    private List<String> matchingItemIds = new ArrayList<>();
    private List<String> bodyPartArrayIds = new ArrayList<>();
    /**
     * Ids of matching items created within the shown week, appended in step with
     * thisWeekLeftRightFlags from the same sportitem row.
     */
    private List<String> thisWeekFilteredItemIds = new ArrayList<>();
    private List<String> tempIds = new ArrayList<>();
    private List<String> historyItemIds = new ArrayList<>();
    /**
     * haveleftandright value for each entry of thisWeekFilteredItemIds; the value "1" makes a
     * group's right-side weight count as well.
     */
    private List<String> thisWeekLeftRightFlags = new ArrayList<>();
    /**
     * Values of the sportgroup row being summed; kept as fields but read only inside the loop that
     * sets them.
     */
    private int groupNumber;
    private float groupWeightLeft;
    private float groupWeightRight;
    /**
     * Running weight total for one body part in the shown week, set back to zero for each part.
     */
    private float  thisWeekWeightSum;
    /**
     * One weight sum per body part in bodyPartNames order for the shown week.
     */
    private List<Float> thisWeekWeights = new ArrayList<>();
    /**
     * Last-week counterparts of the filtered ids and flags, filled from the same narrowed
     * historyItemIds using last week's date range.
     */
    private List<String> lastWeekFilteredItemIds = new ArrayList<>();
    private List<String> lastWeekLeftRightFlags = new ArrayList<>();
    private int lastWeekGroupNumber;
    private float lastWeekGroupWeightLeft, lastWeekGroupWeightRight, lastWeekWeightSum;
    /**
     * Last-week weight sums per body part in the same order as thisWeekWeights.
     */
    private List<Float> lastWeekWeights = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Created once over frequencyItems; week changes refresh it with notifyDataSetChanged rather
     * than a new adapter.
     */
    private TrainFrequencyBodyPartWeekAdapter adapter;

    /**
     * Its text is the only record of which week is shown: onClick, updateArrowStates and
     * shownEndDate read the start year, month and day and the end month and day back out of it by
     * character position.
     */
    private TextView weekRangeText;
    /**
     * Switched off with setClickable(false) plus a grey icon when no further week in that
     * direction should be offered.
     */
    private ImageView previousWeekButton, nextWeekButton;

    /**
     * lastWeekTotalText and thisWeekTotalLabel show a resource prefix followed by the total;
     * thisWeekTotalText shows the bare number.
     */
    private TextView lastWeekTotalText, thisWeekTotalText, thisWeekTotalLabel;
    /**
     * Paired bars per body part in part order 1 to 8. Only their layout height changes, and the
     * height code casts their LayoutParams to RelativeLayout.LayoutParams, so each bar needs a
     * RelativeLayout parent.
     */
    private View lastWeekBar1, thisWeekBar1, lastWeekBar2, thisWeekBar2, lastWeekBar3, thisWeekBar3,
            lastWeekBar4, thisWeekBar4, lastWeekBar5, thisWeekBar5, lastWeekBar6, thisWeekBar6, lastWeekBar7, thisWeekBar7, lastWeekBar8, thisWeekBar8;
    /**
     * Number shown above each shown-week bar; last-week bars get no count text.
     */
    private TextView thisWeekCountText1, thisWeekCountText2, thisWeekCountText3, thisWeekCountText4,
            thisWeekCountText5, thisWeekCountText6, thisWeekCountText7, thisWeekCountText8;

    /**
     * Trend display: icon and word for up, same or down, and the percent text whose colour and
     * size are set per branch.
     */
    private TextView percentText, trendText;
    private ImageView trendIcon;
    /**
     * Result of splitting one history row's sportsitems on '&', held only while its ids are copied
     * into lastWeekSportItemIds.
     */
    private String[] lastWeekSportsItems;
    /**
     * Last-week query chain with the same stages as the shown-week lists, driven by the previous
     * week's date range.
     */
    private List<String> lastWeekSportItemIds = new ArrayList<>(),
            lastWeekItemIds = new ArrayList<>(), lastWeekGroupIds = new ArrayList<>();
    private List<String>  lastWeekSportIds = new ArrayList<>(), lastWeekBodyParts = new ArrayList<>();
    /**
     * Last-week hit counts in the same part order as the shown-week counters; lastWeekTotal is
     * their sum.
     */
    private int lastWeekPartCount1, lastWeekPartCount2, lastWeekPartCount3, lastWeekPartCount4, lastWeekPartCount5, lastWeekPartCount6, lastWeekPartCount7, lastWeekPartCount8, lastWeekTotal;
    /**
     * previousWeekRange and nextWeekRange hold the latest "start,end" string that onClick
     * computed. loadWeekRecords declares its own local previousWeekRange, so this field is not
     * touched there. todayDate is the string from getTodayString.
     */
    private String previousWeekRange, currentWeekRange, todayDate;
    /**
     * Percent difference between the two weekly totals, measured against last week's total and set
     * in every branch of the trend step.
     */
    private float percentChange;
    /**
     * Result of splitting one history row's sportsitems on '&' for the shown week, held only while
     * its ids are copied.
     */
    private String[] thisWeekSportsItems;
    /**
     * Today's date in the default time zone as year, month and day joined by '-', without zero
     * padding, so a single-digit month or day is one character. Each caller splits on '-' and
     * parses each part, so the missing padding has no effect there.
     */
    public static String getTodayString(){
        Calendar c= Calendar.getInstance();
        int mDay=c.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, hence the +1.
        int mMonth=c.get(Calendar.MONTH)+1;
        int mYear=c.get(Calendar.YEAR);
        return mYear+"-"+mMonth+"-"+mDay;
    }
    /**
     * Last "start,end" string computed for the next arrow.
     */
    private String nextWeekRange;

    /**
     * Created in onCreateView and closed in onDestroyView.
     */
    private SQLiteHelper dbHelper;
    /**
     * Handle for every query in loadWeekRecords; it has to be open before initViews runs, since
     * initViews calls loadWeekRecords.
     */
    private SQLiteDatabase database;

    /**
     * Recomputes the whole screen for the week from startDate to endDate, both yyyy-MM-dd: counts
     * for that week and the week before, bar heights, totals, trend, per-part weight sums, and
     * finally frequencyItems. Dates are joined with "T00:00:00" and "T23:59:59" and compared with
     * createtime as text, so createtime must share that layout for BETWEEN to pick the right rows.
     * Every list and counter it fills is reset first, so it can be called once per week change.
     */
    @SuppressLint({"SetTextI18n", "LongLogTag", "UseCompatLoadingForDrawables"})
    private void loadWeekRecords(String startDate, String endDate) {
        // 每当根据时间范围更新本周、上周的数据时都要清空
        thisWeekSportItemIds.clear();
        thisWeekGroupIds.clear();
        thisWeekItemIds.clear();
        thisWeekSportIds.clear();
        thisWeekBodyParts.clear();
        allWeekCounts.clear();
        // Zeroing matters because these counters are only ever incremented below.
        thisWeekPartCount1 = 0;
        thisWeekPartCount2 = 0;
        thisWeekPartCount3 = 0;
        thisWeekPartCount4 = 0;
        thisWeekPartCount5 = 0;
        thisWeekPartCount6 = 0;
        thisWeekPartCount7 = 0;
        thisWeekPartCount8 = 0;
        thisWeekTotal = 0;

        Cursor cursor, cursor2, cursor3, cursor4, cursor5;

        // Only rows with isdo "yes" count. sportsitems holds item ids joined by '&', so a row
        // holding A&B contributes both A and B.
        cursor = database.rawQuery("select sportsitems from history where isdo = ? and createtime between ? and ?", new String[]{"yes",startDate+"T"+"00:00:00", endDate +"T"+"23:59:59"});
        // The getCount check skips the whole chain when the week has no done history rows, leaving
        // every shown-week count at zero.
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                thisWeekSportsItems = cursor.getString(0).split("&");
                if (thisWeekSportsItems.length > 0) {
                    thisWeekSportItemIds.addAll(Arrays.asList(thisWeekSportsItems));
                }
            }

            // Each item id yields the ids of its groups whose status is not "1". An item with
            // three such groups adds three group ids, and every later stage runs once per group
            // id, so the counts grow per group rather than per item.
            if (thisWeekSportItemIds.size() > 0) {
                for (int j = 0; j < thisWeekSportItemIds.size(); j++) {
                    cursor2 = database.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?", new String[]{thisWeekSportItemIds.get(j), "1"});
                    if (cursor2 != null && cursor2.getCount() != 0) {
                        while (cursor2.moveToNext()) {
                            thisWeekGroupIds.add(cursor2.getString(0));
                        }
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }

                // Each group id is looked up again for its sportitem, so an item id is added once
                // for every group id found for it above.
                if (thisWeekGroupIds.size() > 0) {
                    for (int m = 0; m < thisWeekGroupIds.size(); m++) {
                        cursor3 = database.rawQuery("select sportitem from sportgroup where onlyoneid = ?", new String[]{thisWeekGroupIds.get(m)});
                        if (cursor3 != null && cursor3.getCount() != 0) {
                            while (cursor3.moveToNext()) {
                                thisWeekItemIds.add(cursor3.getString(0));
                            }
                        }
                        if (cursor3 != null) {
                            cursor3.close();
                        }
                    }

                    // Each item id gives its sportid. The body-part stage below sits inside this
                    // branch, so body parts are collected only when at least one item id was
                    // found.
                    if (thisWeekItemIds.size() > 0) {
                        for (int n = 0; n < thisWeekItemIds.size(); n++) {
                            cursor4 = database.rawQuery("select sportid from sportitem where onlyoneid=?", new String[]{thisWeekItemIds.get(n)});
                            if (cursor4 != null && cursor4.getCount() != 0) {
                                while (cursor4.moveToNext()) {
                                    thisWeekSportIds.add(cursor4.getString(0));
                                }
                            }
                            if (cursor4 != null) {
                                cursor4.close();
                            }
                        }

                        // Each sport id gives its bodypart text. Example: one item with three
                        // groups whose sport's bodypart equals the shoulder string adds that
                        // string three times, so thisWeekPartCount1 ends at 3 when each lookup
                        // returns one row.
                        for (int p = 0; p < thisWeekSportIds.size(); p++) {
                            cursor5 = database.rawQuery("select bodypart from sportarray where onlyoneid=?", new String[]{thisWeekSportIds.get(p)});
                            if (cursor5 != null && cursor5.getCount() != 0) {
                                while (cursor5.moveToNext()) {
                                    thisWeekBodyParts.add(cursor5.getString(0));
                                }
                            }
                            if (cursor5 != null) {
                                cursor5.close();
                            }
                        }
                    }
                }
            }
        }

        // Closed outside the branch so an empty result is closed too; the variable is reused for
        // the last-week query.
        if (cursor != null){
            cursor.close();
        }

        // Matching is exact against the localized string resources, so a bodypart value that
        // equals none of the eight adds to no counter and no total.
        if (thisWeekBodyParts.size() > 0) {
            for (int k = 0; k < thisWeekBodyParts.size(); k++) {
                if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.shoulder))) {
                    thisWeekPartCount1++;  // 肩部
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.Lower_Limbs))) {
                    thisWeekPartCount2++; // 下肢
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.Chest_muscle))) {
                    thisWeekPartCount3++; // 胸肌
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.Biceps))) {
                    thisWeekPartCount4++; // 手臂
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.Trapezius))) {
                    thisWeekPartCount5++; // 斜方肌
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.teres_major))) {
                    thisWeekPartCount6++; // 背阔肌
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.Hips))) {
                    thisWeekPartCount7++; // 臀部
                } else if (thisWeekBodyParts.get(k).equals(getContext().getString(R.string.abdominal))) {
                    thisWeekPartCount8++; // 腹肌
                }
            }
        }

        // Last-week state is reset for the same reason as the shown-week state: the counters are
        // only incremented and the lists only appended to.
        lastWeekPartCount1 = 0;
        lastWeekPartCount2 = 0;
        lastWeekPartCount3 = 0;
        lastWeekPartCount4 = 0;
        lastWeekPartCount5 = 0;
        lastWeekPartCount6 = 0;
        lastWeekPartCount7 = 0;
        lastWeekPartCount8 = 0;

        lastWeekSportItemIds.clear();
        lastWeekGroupIds.clear();
        lastWeekItemIds.clear();
        lastWeekSportIds.clear();
        lastWeekBodyParts.clear();
        lastWeekTotal = 0;

        // 将字符串日期转成 java.util.Date 格式的
        int year = Integer.parseInt(startDate.split("-")[0]);
        int month = Integer.parseInt(startDate.split("-")[1]);
        int day = Integer.parseInt(startDate.split("-")[2]);
        // The deprecated Date(int, int, int) constructor takes years since 1900 and a zero-based
        // month; it yields local midnight of startDate.
        Date date = new Date(year -1900, month-1, day);

        String lastWeekStartDate, lastWeekEndDate;
        // A local that hides the field of the same name. For a Sunday startDate it gives the
        // Sunday seven days earlier and the Saturday one day earlier, as "yyyy-MM-dd,yyyy-MM-dd".
        String previousWeekRange = getPreviousWeekRange(date);
        // lastWeekStartDate and lastWeekEndDate are used again later in this call for the
        // last-week weight sums.
        lastWeekStartDate = previousWeekRange.split(",")[0];
        lastWeekEndDate = previousWeekRange.split(",")[1];

        // The same five-stage chain as for the shown week, over the previous week's range, filling
        // the lastWeek lists.
        cursor = database.rawQuery("select sportsitems from history where isdo = ? and createtime between ? and ?", new String[]{"yes",lastWeekStartDate+"T"+"00:00:00", lastWeekEndDate +"T"+"23:59:59"});
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                lastWeekSportsItems = cursor.getString(0).split("&");
                if (lastWeekSportsItems.length > 0) {
                    lastWeekSportItemIds.addAll(Arrays.asList(lastWeekSportsItems));
                }
            }

            if (lastWeekSportItemIds.size() > 0) {
                for (int j = 0; j < lastWeekSportItemIds.size(); j++) {
                    cursor2 = database.rawQuery("select onlyoneid from sportgroup where sportitem=? and status!=?", new String[]{lastWeekSportItemIds.get(j), "1"});
                    if (cursor2 != null && cursor2.getCount() != 0) {
                        while (cursor2.moveToNext()) {
                            lastWeekGroupIds.add(cursor2.getString(0));
                        }
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }

                if (lastWeekGroupIds.size() > 0) {
                    for (int m = 0; m < lastWeekGroupIds.size(); m++) {
                        cursor3 = database.rawQuery("select sportitem from sportgroup where onlyoneid = ?", new String[]{lastWeekGroupIds.get(m)});
                        if (cursor3 != null && cursor3.getCount() != 0) {
                            while (cursor3.moveToNext()) {
                                lastWeekItemIds.add(cursor3.getString(0));
                            }
                        }
                        if (cursor3 != null){
                            cursor3.close();
                        }
                    }

                    if (lastWeekItemIds.size() > 0) {
                        for (int n = 0; n < lastWeekItemIds.size(); n++) {
                            cursor4 = database.rawQuery("select sportid from sportitem where onlyoneid=?", new String[]{lastWeekItemIds.get(n)});
                            if (cursor4 != null && cursor4.getCount() != 0) {
                                while (cursor4.moveToNext()) {
                                    lastWeekSportIds.add(cursor4.getString(0));
                                }
                            }
                            if (cursor4 != null){
                                cursor4.close();
                            }
                        }

                        for (int p = 0; p < lastWeekSportIds.size(); p++) {
                            cursor5 = database.rawQuery("select bodypart from sportarray where onlyoneid=?", new String[]{lastWeekSportIds.get(p)});
                            if (cursor5 != null && cursor5.getCount() != 0) {
                                while (cursor5.moveToNext()) {
                                    lastWeekBodyParts.add(cursor5.getString(0));
                                }
                            }
                            if (cursor5 != null) {
                                cursor5.close();
                            }
                        }
                    }
                }
            }
        }

        if (cursor != null){
            cursor.close();
        }

        // Same exact-string matching as for the shown week.
        if (lastWeekBodyParts.size() > 0) {
            for (int k = 0; k < lastWeekBodyParts.size(); k++) {
                if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.shoulder))) {
                    lastWeekPartCount1++;  // 肩部
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.Lower_Limbs))) {
                    lastWeekPartCount2++; // 下肢
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.Chest_muscle))) {
                    lastWeekPartCount3++; // 胸肌
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.Biceps))) {
                    lastWeekPartCount4++; // 手臂
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.Trapezius))) {
                    lastWeekPartCount5++; // 斜方肌
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.teres_major))) {
                    lastWeekPartCount6++; // 背阔肌
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.Hips))) {
                    lastWeekPartCount7++; // 臀部
                } else if (lastWeekBodyParts.get(k).equals(getContext().getString(R.string.abdominal))) {
                    lastWeekPartCount8++; // 腹肌
                }
            }
        }

        // Both weeks' sixteen counts go into one list so one scale serves both sets of bars, and
        // equal counts in either week draw equal heights.
        allWeekCounts.add(thisWeekPartCount1);
        allWeekCounts.add(thisWeekPartCount2);
        allWeekCounts.add(thisWeekPartCount3);
        allWeekCounts.add(thisWeekPartCount4);
        allWeekCounts.add(thisWeekPartCount5);
        allWeekCounts.add(thisWeekPartCount6);
        allWeekCounts.add(thisWeekPartCount7);
        allWeekCounts.add(thisWeekPartCount8);
        allWeekCounts.add(lastWeekPartCount1);
        allWeekCounts.add(lastWeekPartCount2);
        allWeekCounts.add(lastWeekPartCount3);
        allWeekCounts.add(lastWeekPartCount4);
        allWeekCounts.add(lastWeekPartCount5);
        allWeekCounts.add(lastWeekPartCount6);
        allWeekCounts.add(lastWeekPartCount7);
        allWeekCounts.add(lastWeekPartCount8);

        // Example: if the largest count is 4, 58 / 4 = 14.5; when the helper yields 14.5, a count
        // of 4 draws 12 + 58 = 70dp and a count of 2 draws 12 + 29 = 41dp. The tallest bar thus
        // rises about 58dp above the 12dp floor, within the helper's rounding. formatDoubleTwo
        // returns a string, which is parsed back into a float.
        int topNumber = Collections.max(allWeekCounts);
        if (topNumber != 0) {
            barScale = Float.parseFloat(MethodCollectionUtil.formatDoubleTwo((float) 58 /topNumber));
        }

        // A zero count keeps a 12dp stub so the bar stays visible; the count text is set in both
        // branches. applyDimension converts dp to pixels for this screen, and the int cast drops
        // the fraction.
        if (thisWeekPartCount1 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar1.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar1.setLayoutParams(barLayoutParams);
            thisWeekCountText1.setText(thisWeekPartCount1 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar1.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount1, getResources().getDisplayMetrics());
            thisWeekBar1.setLayoutParams(barLayoutParams);
            thisWeekCountText1.setText(thisWeekPartCount1 + "");
        }

        if (thisWeekPartCount2 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar2.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar2.setLayoutParams(barLayoutParams);
            thisWeekCountText2.setText(thisWeekPartCount2 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar2.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount2, getResources().getDisplayMetrics());
            thisWeekBar2.setLayoutParams(barLayoutParams);
            thisWeekCountText2.setText(thisWeekPartCount2 + "");
        }

        if (thisWeekPartCount3 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar3.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar3.setLayoutParams(barLayoutParams);
            thisWeekCountText3.setText(thisWeekPartCount3 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar3.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount3, getResources().getDisplayMetrics());
            thisWeekBar3.setLayoutParams(barLayoutParams);
            thisWeekCountText3.setText(thisWeekPartCount3 + "");
        }

        if (thisWeekPartCount4 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar4.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar4.setLayoutParams(barLayoutParams);
            thisWeekCountText4.setText(thisWeekPartCount4 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar4.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount4, getResources().getDisplayMetrics());
            thisWeekBar4.setLayoutParams(barLayoutParams);
            thisWeekCountText4.setText(thisWeekPartCount4 + "");
        }

        if (thisWeekPartCount5 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar5.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar5.setLayoutParams(barLayoutParams);
            thisWeekCountText5.setText(thisWeekPartCount5 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar5.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount5, getResources().getDisplayMetrics());
            thisWeekBar5.setLayoutParams(barLayoutParams);
            thisWeekCountText5.setText(thisWeekPartCount5 + "");
        }

        if (thisWeekPartCount6 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar6.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar6.setLayoutParams(barLayoutParams);
            thisWeekCountText6.setText(thisWeekPartCount6 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar6.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount6, getResources().getDisplayMetrics());
            thisWeekBar6.setLayoutParams(barLayoutParams);
            thisWeekCountText6.setText(thisWeekPartCount6 + "");
        }

        if (thisWeekPartCount7 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar7.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar7.setLayoutParams(barLayoutParams);
            thisWeekCountText7.setText(thisWeekPartCount7 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar7.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount7, getResources().getDisplayMetrics());
            thisWeekBar7.setLayoutParams(barLayoutParams);
            thisWeekCountText7.setText(thisWeekPartCount7 + "");
        }

        if (thisWeekPartCount8 == 0) {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar8.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            thisWeekBar8.setLayoutParams(barLayoutParams);
            thisWeekCountText8.setText(thisWeekPartCount8 + "");
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) thisWeekBar8.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * thisWeekPartCount8, getResources().getDisplayMetrics());
            thisWeekBar8.setLayoutParams(barLayoutParams);
            thisWeekCountText8.setText(thisWeekPartCount8 + "");
        }

        // The total sums only the eight matched counters, so body-part strings that matched no
        // resource are left out.
        thisWeekTotal = thisWeekPartCount1 + thisWeekPartCount2 + thisWeekPartCount3 + thisWeekPartCount4 + thisWeekPartCount5 + thisWeekPartCount6 + thisWeekPartCount7 + thisWeekPartCount8;
        thisWeekTotalText.setText(thisWeekTotal + "");
        // Shown twice: as a bare number and after the this_week_total prefix.
        thisWeekTotalLabel.setText(getString(R.string.this_week_total) + " " + thisWeekTotal);

        // Last-week bars use the same 12dp floor and the same barScale as the shown-week bars.
        if (lastWeekPartCount1 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar1.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar1.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar1.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount1, getResources().getDisplayMetrics());
            lastWeekBar1.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount2 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar2.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar2.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar2.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount2, getResources().getDisplayMetrics());
            lastWeekBar2.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount3 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar3.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar3.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar3.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount3, getResources().getDisplayMetrics());
            lastWeekBar3.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount4 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar4.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar4.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar4.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount4, getResources().getDisplayMetrics());
            lastWeekBar4.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount5 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar5.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar5.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar5.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount5, getResources().getDisplayMetrics());
            lastWeekBar5.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount6 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar6.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar6.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar6.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount6, getResources().getDisplayMetrics());
            lastWeekBar6.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount7 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar7.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar7.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar7.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount7, getResources().getDisplayMetrics());
            lastWeekBar7.setLayoutParams(barLayoutParams);
        }

        if (lastWeekPartCount8 == 0){
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar8.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            lastWeekBar8.setLayoutParams(barLayoutParams);
        } else {
            RelativeLayout.LayoutParams barLayoutParams = (RelativeLayout.LayoutParams) lastWeekBar8.getLayoutParams();
            barLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + barScale * lastWeekPartCount8, getResources().getDisplayMetrics());
            lastWeekBar8.setLayoutParams(barLayoutParams);
        }

        lastWeekTotal = lastWeekPartCount1 + lastWeekPartCount2 + lastWeekPartCount3 + lastWeekPartCount4 + lastWeekPartCount5 + lastWeekPartCount6 + lastWeekPartCount7 + lastWeekPartCount8;
        // Last week gets only the prefixed total, with no bare number.
        lastWeekTotalText.setText(getString(R.string.last_week_total) + " " + lastWeekTotal);

        // 计算增大或减小的百分比
        if (thisWeekTotal > lastWeekTotal) {
            trendIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
            trendText.setText(getResources().getString(R.string.increase));
            // With no last-week baseline, 10000 is set only so that the "999+%" branch below is
            // taken.
            if (lastWeekTotal == 0) {
                percentChange = 10000;
            } else {
                // Rise relative to last week. Example: last 4 and this 10 give 6 / 4 * 100 = 150,
                // shown as "150%"; last 1 and this 11 give 1000, shown as "999+%".
                percentChange = ((thisWeekTotal - lastWeekTotal) / (float) lastWeekTotal) * 100;
            }
            // At 1000 or more the text is capped and drawn at 18sp; otherwise the value is
            // truncated to an int and drawn at 24sp, so 33.3 shows as "33%".
            if (percentChange >= 1000) {
                percentText.setText("999+" + "%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                percentText.setText((int) percentChange + "%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            percentText.setTextColor(getResources().getColor(R.color.apply_red));
        } else if (thisWeekTotal == lastWeekTotal) {
            trendIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_behind));
            trendText.setText(getResources().getString(R.string.same));
            percentText.setTextColor(getResources().getColor(R.color.default_green));
            percentChange = 0.0f;
            percentText.setText("--" + "%");
        } else {
            trendIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
            trendText.setText(getResources().getString(R.string.decrease));
            // A week with no hits after a week with some counts as a 100% drop.
            if (thisWeekTotal == 0) {
                percentChange = 100;
            } else {
                // Drop relative to last week. Example: last 8 and this 6 give 2 / 8 * 100 = 25,
                // shown as "25%". With thisWeekTotal above zero the result stays below 100.
                percentChange = ((lastWeekTotal - thisWeekTotal)/(float) lastWeekTotal) * 100;
            }
            if (percentChange >= 1000) {
                percentText.setText("999+" + "%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                percentText.setText((int) percentChange + "%");
                percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            percentText.setTextColor(getResources().getColor(R.color.main_ui_color));
        }

        // Rebuilt on each call in the same order as counters 1 to 8; the weight loop below and the
        // row-building loop both index into it.
        bodyPartNames.clear();

        bodyPartNames.add(getContext().getString(R.string.shoulder_name));
        bodyPartNames.add(getContext().getString(R.string.Lower_Limbs_name));
        bodyPartNames.add(getContext().getString(R.string.Chest_muscle_name));
        bodyPartNames.add(getContext().getString(R.string.Biceps_name));
        bodyPartNames.add(getContext().getString(R.string.Trapezius_name));
        bodyPartNames.add(getContext().getString(R.string.teres_major_name));
        bodyPartNames.add(getContext().getString(R.string.Hips_name));
        bodyPartNames.add(getContext().getString(R.string.abdominal));

        // Index p in this list, in lastWeekCountList, in the weight lists and in bodyPartNames
        // refers to the same body part, which the row-building loop at the end relies on.
        thisWeekCountList.clear();

        thisWeekCountList.add(thisWeekPartCount1);
        thisWeekCountList.add(thisWeekPartCount2);
        thisWeekCountList.add(thisWeekPartCount3);
        thisWeekCountList.add(thisWeekPartCount4);
        thisWeekCountList.add(thisWeekPartCount5);
        thisWeekCountList.add(thisWeekPartCount6);
        thisWeekCountList.add(thisWeekPartCount7);
        thisWeekCountList.add(thisWeekPartCount8);

        lastWeekCountList.clear();


        lastWeekCountList.add(lastWeekPartCount1);
        lastWeekCountList.add(lastWeekPartCount2);
        lastWeekCountList.add(lastWeekPartCount3);
        lastWeekCountList.add(lastWeekPartCount4);
        lastWeekCountList.add(lastWeekPartCount5);
        lastWeekCountList.add(lastWeekPartCount6);
        lastWeekCountList.add(lastWeekPartCount7);
        lastWeekCountList.add(lastWeekPartCount8);

        // Cleared together so the loop below appends exactly one weight per body part to each
        // list.
        frequencyItems.clear();
        thisWeekWeights.clear();
        lastWeekWeights.clear();
        // For each body part, sums weight times number over its groups in each week. Items count
        // only when a done history row lists them and they belong to a sportarray entry whose
        // bodypart starts with the part's name and whose recordmethod is 2.
        for (int p = 0; p < bodyPartNames.size(); p++) {
            thisWeekWeightSum = 0;
            lastWeekWeightSum = 0;

            bodyPartArrayIds.clear();
            matchingItemIds.clear();
            tempIds.clear();
            historyItemIds.clear();
            // History ids are reloaded for every body part because retainAll below narrows
            // historyItemIds in place. This query has no date filter; the week limit comes later
            // from the sportitem createtime check.
            cursor = database.rawQuery("select sportsitems from history where isdo = ?", new String[]{"yes"});
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    historyItemIds.addAll(Arrays.asList(cursor.getString(0).split("&")));
                }
            }

            if (cursor != null) {
                cursor.close();
            }
            // LIKE with the name plus '%' matches any bodypart that starts with the name, so
            // longer values sharing that start are included.
            cursor = database.rawQuery("select onlyoneid from sportarray where bodypart like ? and recordmethod=?", new String[]{bodyPartNames.get(p) + "%",String.valueOf(2)});
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    bodyPartArrayIds.add(cursor.getString(0));
                }

                for (int k = 0; k < bodyPartArrayIds.size(); k++) {
                    // Only sportitem rows with ishistory 1 become candidates.
                    cursor2 = database.rawQuery("select onlyoneid from sportitem where sportid=? and ishistory = ?", new String[]{bodyPartArrayIds.get(k), String.valueOf(1)});
                    if (cursor2 != null && cursor2.getCount() != 0) {
                        while (cursor2.moveToNext()) {
                            matchingItemIds.add(cursor2.getString(0));
                        }
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }

                if (matchingItemIds.size() > 0) {
                    // 这里比较 historyItemIds 和 matchingItemIds，看里面有没有元素相同的，如果有就记录它的值
                    historyItemIds.retainAll(matchingItemIds);  // 取 historyItemIds 与 matchingItemIds 的交集
                    // retainAll keeps every occurrence in historyItemIds, so an id listed in two
                    // done history rows stays twice and its groups are summed twice when it falls
                    // in the week.
                    if (historyItemIds.size() > 0) {
                        // Cleared only when there is something to weigh; these lists are read only
                        // inside this branch, after this reset.
                        thisWeekFilteredItemIds.clear();
                        thisWeekLeftRightFlags.clear();
                        lastWeekFilteredItemIds.clear();
                        lastWeekLeftRightFlags.clear();

                        for (int f = 0; f < historyItemIds.size(); f++) {
                            // The week filter uses the item's own createtime, not the history
                            // row's, so an item counts toward the week in which it was created.
                            cursor4 = database.rawQuery("select onlyoneid,haveleftandright from sportitem where onlyoneid=? and createtime between ? and ?", new String[]{historyItemIds.get(f), startDate+"T"+"00:00:00", endDate +"T"+"23:59:59"});
                            if (cursor4 != null && cursor4.getCount() != 0) {
                                while (cursor4.moveToNext()) {
                                    thisWeekFilteredItemIds.add(cursor4.getString(0));
                                    thisWeekLeftRightFlags.add(cursor4.getString(1));
                                }
                            }
                            if (cursor4 != null){
                                cursor4.close();
                            }
                        }

                        if (thisWeekFilteredItemIds.size() > 0) {
                            for (int h = 0; h < thisWeekFilteredItemIds.size(); h++) {
                                // Only groups whose status is not "1" are summed, the same filter
                                // the counts use. Example: number 10, weight 20 and weightright 15
                                // add 10 * (20 + 15) = 350 when haveleftandright is "1", otherwise
                                // 10 * 20 = 200.
                                cursor5 = database.rawQuery("select number,weight,weightright from sportgroup where sportitem=? and status!=?", new String[]{thisWeekFilteredItemIds.get(h), "1"});
                                if (cursor5 != null && cursor5.getCount() != 0) {
                                    while (cursor5.moveToNext()) {
                                        groupNumber = cursor5.getInt(0);
                                        groupWeightLeft = cursor5.getFloat(1);
                                        groupWeightRight = cursor5.getFloat(2);
                                        // Index h ties each flag to its item because both lists
                                        // were appended together from the same row.
                                        if (thisWeekLeftRightFlags.get(h).equals("1")) {
                                            thisWeekWeightSum += (groupWeightLeft + groupWeightRight) * groupNumber;
                                        } else {
                                            thisWeekWeightSum += groupWeightLeft * groupNumber;
                                        }
                                    }
                                }
                                if (cursor5 != null){
                                    cursor5.close();
                                }
                            }
                        }

                        // Same filtering for last week, over the range worked out earlier in this
                        // call.
                        for (int f = 0; f < historyItemIds.size(); f++) {
                            cursor4 = database.rawQuery("select onlyoneid,haveleftandright from sportitem where onlyoneid=? and createtime between ? and ?", new String[]{historyItemIds.get(f), lastWeekStartDate+"T"+"00:00:00", lastWeekEndDate +"T"+"23:59:59"});
                            if (cursor4 != null && cursor4.getCount() != 0) {
                                while (cursor4.moveToNext()) {
                                    lastWeekFilteredItemIds.add(cursor4.getString(0));
                                    lastWeekLeftRightFlags.add(cursor4.getString(1));
                                }
                            }
                            if (cursor4 != null){
                                cursor4.close();
                            }
                        }

                        if (lastWeekFilteredItemIds.size() > 0) {
                            for (int l = 0; l < lastWeekFilteredItemIds.size(); l++) {
                                cursor3 = database.rawQuery("select number,weight,weightright from sportgroup where sportitem=? and status!=?", new String[]{lastWeekFilteredItemIds.get(l), "1"});
                                if (cursor3 != null && cursor3.getCount() != 0) {
                                    while (cursor3.moveToNext()) {
                                        lastWeekGroupNumber = cursor3.getInt(0);
                                        lastWeekGroupWeightLeft = cursor3.getFloat(1);
                                        lastWeekGroupWeightRight = cursor3.getFloat(2);
                                        if (lastWeekLeftRightFlags.get(l).equals("1")) {
                                            lastWeekWeightSum += (lastWeekGroupWeightLeft + lastWeekGroupWeightRight) * lastWeekGroupNumber;
                                        } else {
                                            lastWeekWeightSum += lastWeekGroupWeightLeft * lastWeekGroupNumber;
                                        }
                                    }
                                }
                                if (cursor3 != null){
                                    cursor3.close();
                                }
                            }
                        }
                    }
                }

            }
            // Closes the sportarray cursor; the history cursor that used the same variable was
            // closed above.
            if (cursor != null) {
                cursor.close();
            }

            // One value per body part is appended on every pass, zero when nothing matched, so the
            // weight lists line up with bodyPartNames.
            thisWeekWeights.add(thisWeekWeightSum);
            lastWeekWeights.add(lastWeekWeightSum);
        }

        // Builds the rows by index. frequencyItems was cleared earlier, so it ends with one item
        // per name in bodyPartNames.
        for (int p = 0; p < bodyPartNames.size(); p++) {
            BodyPartFrequency item = new BodyPartFrequency();
            item.setBodyPartName(bodyPartNames.get(p));
            item.setThisWeekCount(thisWeekCountList.get(p));
            item.setLastWeekCount(lastWeekCountList.get(p));
            item.setThisWeekWeight(thisWeekWeights.get(p));
            item.setLastWeekWeight(lastWeekWeights.get(p));
            frequencyItems.add(item);
        }
    }

    /**
     * A vertical list with nested scrolling off. It runs after initViews, so frequencyItems
     * already holds the first week's rows when the adapter is created.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new TrainFrequencyBodyPartWeekAdapter(getContext(), frequencyItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Finds the views, shows and loads the week holding today, then sets the arrows from the span
     * of history dates. ParseException comes from the SimpleDateFormat parses after the load;
     * onCreateView catches it, and a throw skips the remaining arrow setup.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initViews() throws ParseException {
        recyclerView = rootView.findViewById(R.id.train_frequency_body_part_week);
        weekRangeText = rootView.findViewById(R.id.tv_week_range);
        previousWeekButton = rootView.findViewById(R.id.iv_previous_week_button);
        nextWeekButton = rootView.findViewById(R.id.iv_next_week_button);
        
        lastWeekTotalText = rootView.findViewById(R.id.tv_last_week_total);
        thisWeekTotalLabel = rootView.findViewById(R.id.view_this_week_total);
        lastWeekBar1 = rootView.findViewById(R.id.last_week_bar_1);
        thisWeekBar1 = rootView.findViewById(R.id.this_week_bar_1);
        lastWeekBar2 = rootView.findViewById(R.id.last_week_bar_2);
        thisWeekBar2 = rootView.findViewById(R.id.this_week_bar_2);
        lastWeekBar3 = rootView.findViewById(R.id.last_week_bar_3);
        thisWeekBar3 = rootView.findViewById(R.id.this_week_bar_3);
        lastWeekBar4 = rootView.findViewById(R.id.last_week_bar_4);
        thisWeekBar4 = rootView.findViewById(R.id.this_week_bar_4);
        lastWeekBar5 = rootView.findViewById(R.id.last_week_bar_5);
        thisWeekBar5 = rootView.findViewById(R.id.this_week_bar_5);
        lastWeekBar6 = rootView.findViewById(R.id.last_week_bar_6);
        thisWeekBar6 = rootView.findViewById(R.id.this_week_bar_6);
        lastWeekBar7 = rootView.findViewById(R.id.last_week_bar_7);
        thisWeekBar7 = rootView.findViewById(R.id.this_week_bar_7);
        lastWeekBar8 = rootView.findViewById(R.id.last_week_bar_8);
        thisWeekBar8 = rootView.findViewById(R.id.this_week_bar_8);

        thisWeekCountText1 = rootView.findViewById(R.id.tv_this_week_count_1);
        thisWeekCountText2 = rootView.findViewById(R.id.tv_this_week_count_2);
        thisWeekCountText3 = rootView.findViewById(R.id.tv_this_week_count_3);
        thisWeekCountText4 = rootView.findViewById(R.id.tv_this_week_count_4);
        thisWeekCountText5 = rootView.findViewById(R.id.tv_this_week_count_5);
        thisWeekCountText6 = rootView.findViewById(R.id.tv_this_week_count_6);
        thisWeekCountText7 = rootView.findViewById(R.id.tv_this_week_count_7);
        thisWeekCountText8 = rootView.findViewById(R.id.tv_this_week_count_8);
        
        thisWeekTotalText = rootView.findViewById(R.id.tv_this_week_total);
        percentText = rootView.findViewById(R.id.tv_percent_text);
        trendIcon = rootView.findViewById(R.id.iv_trend_icon);
        trendText = rootView.findViewById(R.id.tv_trend_text);

        // Today becomes a local-midnight Date the same way loadWeekRecords turns its start date
        // into one.
        todayDate = getTodayString();
        int year = Integer.parseInt(todayDate.split("-")[0]);
        int month = Integer.parseInt(todayDate.split("-")[1]);
        int day = Integer.parseInt(todayDate.split("-")[2]);
        Date date = new Date(year - 1900, month - 1, day);

        // "yyyy-MM-dd,yyyy-MM-dd" for the Sunday-to-Saturday week holding today.
        currentWeekRange = getCurrentWeekRange(date);

        // The Saturday part, kept as the upper limit for next-week navigation.
        currentWeekEnd = currentWeekRange.split(",")[1];

        // The label is later cut at fixed offsets: year 0–3, start month 6–7, start day 9–10, end
        // month 14–15, end day 17–18. These offsets hold only while the year, month and day labels
        // are each exactly one character. The end year is not shown, so code that reads the label
        // rebuilds it from the start year, plus one for a week starting after 25 December.
        weekRangeText.setText(currentWeekRange.substring(0, 4) + getContext().getString(R.string.year) + "-" + currentWeekRange.substring(5, 7) + getContext().getString(R.string.month) + currentWeekRange.substring(8, 10) + getContext().getString(R.string.day) + "--" + currentWeekRange.substring(16, 18) + getContext().getString(R.string.month) + currentWeekRange.substring(19) + getContext().getString(R.string.day));

        // 12 月 25 日之后开始的一周，结束日期属于下一年
        if (weekRangeText.getText().toString().substring(6,8).equals("12") && Integer.parseInt(weekRangeText.getText().toString().substring(9, 11)) > 25) {
            // Both branches pass the same start and differ only in the end year. The threshold is
            // exact: a Sunday on day 25 of month 12 ends on day 31 of that month, while a Sunday
            // on day 26 or later ends in January.
            loadWeekRecords(weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11), (Integer.parseInt(weekRangeText.getText().toString().substring(0, 4)) + 1) + "-" + weekRangeText.getText().toString().substring(14, 16) + "-" + weekRangeText.getText().toString().substring(17, 19));
        } else {
            loadWeekRecords(weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11), weekRangeText.getText().toString().substring(0, 4)+ "-" + weekRangeText.getText().toString().substring(14, 16) + "-" + weekRangeText.getText().toString().substring(17, 19));
        }

        // The listeners are set before the clickability checks below because setOnClickListener
        // makes a view clickable again; setting them afterwards would re-enable a greyed arrow.
        previousWeekButton.setOnClickListener(this);
        nextWeekButton.setOnClickListener(this);

        // Cleared because initViews runs on every onCreateView while these fields live on with the
        // fragment instance.
        recordDates.clear();
        uniqueDates.clear();

        // A second readable handle from the same helper, used only for this date scan.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ordering by createtime makes the first and last distinct date parts the earliest and
        // latest days, as long as createtime text sorts in time order.
        Cursor cursor = db.rawQuery("select createtime from history order by createtime", null);
        String str;
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                str = cursor.getString(0);
                recordDates.add(str.split("T")[0]);
            }
            // HashSet.add returns false for a date already seen, so uniqueDates keeps first
            // appearances in sorted order.
            Set<String> seen = new HashSet<>();
            for (String item : recordDates) {
                if (seen.add(item)) {
                    uniqueDates.add(item);
                }
            }
            // uniqueDates has at least one entry here because the cursor returned rows.
            earliestDate = uniqueDates.get(0);
            latestDate = uniqueDates.get(uniqueDates.size() - 1);
            // Start of the shown week, which on first display is the Sunday of today's week.
            String startDate = weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date start = sdf.parse(startDate);
            Date earliest = sdf.parse(earliestDate);

            // The previous arrow turns off when the shown week starts on or before the first
            // record day, since any earlier week ends before that day.
            if (start.before(earliest) || start.equals(earliest)) {
                previousWeekButton.setClickable(false);
                previousWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_grey));
            } else {
                previousWeekButton.setClickable(true);
                previousWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left));
            }

            // Next turns on only when the latest record day is strictly after the shown Saturday;
            // on first display the shown week is today's, so this needs records dated after it.
            String endDate = shownEndDate();
            Date end = sdf.parse(endDate);
            Date latest = sdf.parse(latestDate);

            if (!latest.before(end) && !end.equals(latest)) {
                nextWeekButton.setClickable(true);
                nextWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_right));
            } else {
                nextWeekButton.setClickable(false);
                nextWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_grey));
            }
        } else {
            // No history rows: both arrows are off, and earliestDate and latestDate stay unset.
            previousWeekButton.setClickable(false);
            previousWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_grey));
            nextWeekButton.setClickable(false);
            nextWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_grey));
        }


        // Closed in both branches, since the cursor is created before the row check.
        if (cursor != null){
            cursor.close();
        }
    }

    /**
     * Re-evaluates both arrows after onClick relabels the week. Previous uses earliestDate as in
     * initViews; next compares the shown Saturday with currentWeekEnd instead of the latest record
     * day, so next stays on until the shown week reaches today's week. It reads earliestDate,
     * which initViews sets only when history has rows.
     */
    private void updateArrowStates() throws ParseException {
        String startDate = weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date start = sdf.parse(startDate);
        Date earliest = sdf.parse(earliestDate);

        if (start.before(earliest) || start.equals(earliest)) {
            previousWeekButton.setClickable(false);
            previousWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_grey));
        } else {
            previousWeekButton.setClickable(true);
            previousWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left));
        }

        String endDate = shownEndDate();
        Date end = sdf.parse(endDate);
        Date latest = sdf.parse(currentWeekEnd);

        // Same strict-after test as in initViews: once the shown Saturday equals currentWeekEnd,
        // next turns off.
        if (!latest.before(end) && !end.equals(latest)) {
            nextWeekButton.setClickable(true);
            nextWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_right));
        } else {
            nextWeekButton.setClickable(false);
            nextWeekButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_right_grey));
        }

    }

    /**
     * Returns the Sunday-to-Saturday week before the one holding date, as "yyyy-MM-dd,yyyy-MM-dd".
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday whatever the locale's first day of
     * week, so the offsets below do not depend on locale.
     */
    public String getPreviousWeekRange(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        
        // 将日期设置到日历中
        calendar1.setTime(date);
        calendar2.setTime(date);
        
        // 获取 date 是星期几
        int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek <= 0) {
            dayOfWeek = 7;
        }
        // Days forward from date to its Saturday: 6 for a Sunday, 0 for a Saturday. Example for a
        // Wednesday (4): the start moves 1 - 4 - 7 = -10 days to the prior Sunday, and the end
        // moves 3 - 7 = -4 days to the Saturday before date's own Sunday.
        int  daysUntilSunday = 7 - dayOfWeek;
        // 上周
        calendar1.add(Calendar.DAY_OF_MONTH, 1-dayOfWeek-7);  // 上周的周日
        calendar2.add(Calendar.DAY_OF_MONTH, daysUntilSunday-7); // 上周的周六
        
        // 格式化后的日期范围，格式为 "yyyy-MM-dd,yyyy-MM-dd"
        return sdf.format(calendar1.getTime()) + "," + sdf.format(calendar2.getTime());
    }

    /**
     * Mirror of getPreviousWeekRange with +7 offsets. Example for a Sunday (1): the start moves 1
     * - 1 + 7 = 7 days and the end 6 + 7 = 13 days, giving the next Sunday and the Saturday after
     * it.
     */
    public String getNextWeekRange(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        // 将日期设置到日历中
        calendar1.setTime(date);
        calendar2.setTime(date);

        // 获取 date 是星期几
        int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek <= 0) {
            dayOfWeek = 7;
        }
        int  daysUntilSunday = 7 - dayOfWeek;
        // 下周
        calendar1.add(Calendar.DAY_OF_MONTH, 1-dayOfWeek+7);  // 下周的周日
        calendar2.add(Calendar.DAY_OF_MONTH, daysUntilSunday+7); // 下周的周六

        // 格式化后的日期范围，格式为 "yyyy-MM-dd,yyyy-MM-dd"
        return sdf.format(calendar1.getTime()) + "," + sdf.format(calendar2.getTime());
    }

    /**
     * Returns the Sunday-to-Saturday week holding date. After setFirstDayOfWeek(SUNDAY),
     * getFirstDayOfWeek() is 1, so adding 1 - DAY_OF_WEEK goes back to Sunday: a Wednesday (4)
     * goes back 3 days and a Sunday stays put; adding 6 then reaches Saturday.
     */
    public String getCurrentWeekRange(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        // 将日期设置到日历中
        calendar.setTime(date);

        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)){
            calendar.add(Calendar.DATE, 0);
        }
        // 设置 Calendar 的配置，使一周的开始为星期日
        calendar.setFirstDayOfWeek(Calendar.SUNDAY); // 周日

        // 获取 date 是星期几
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // 计算到本周日的天数
        int  daysUntilSunday = calendar.getFirstDayOfWeek() - dayOfWeek;

        // 计算到本周日
        calendar.add(Calendar.DATE, daysUntilSunday);
        String weekStart = sdf.format(calendar.getTime());
        // 计算到本周六
        calendar.add(Calendar.DATE, 6);
        // Both halves are fixed width, so callers cut the start month at 5 to 7, the start day at
        // 8 to 10, the end month at 16 to 18 and the end day from 19.
        String weekEnd = sdf.format(calendar.getTime());

        // 本周的日期范围，格式为 "yyyy-MM-dd,yyyy-MM-dd"
        return weekStart + "," + weekEnd;
    }

    /**
     * Both arrows take the same steps: read the shown start from the label, compute the adjacent
     * week, relabel, update the arrows, reload with the year-rollover rule, then notify the
     * adapter. A tap on an arrow made unclickable does not fire a click.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_previous_week_button:
                // Label offsets 0 to 4, 6 to 8 and 9 to 11 give the start year, month and day.
                // Every range shown starts on a Sunday, so the new range is the week just before
                // it.
                int year = Integer.parseInt(weekRangeText.getText().toString().substring(0, 4));
                int month = Integer.parseInt(weekRangeText.getText().toString().substring(6, 8));
                int day = Integer.parseInt(weekRangeText.getText().toString().substring(9, 11));
                Date date = new Date(year - 1900, month - 1, day);
                previousWeekRange = getPreviousWeekRange(date);
                // Same label layout as in initViews, so the fixed offsets read afterwards stay
                // valid.
                weekRangeText.setText(previousWeekRange.substring(0, 4) + getContext().getString(R.string.year) + "-" + previousWeekRange.substring(5, 7) + getContext().getString(R.string.month) + previousWeekRange.substring(8, 10) + getContext().getString(R.string.day) + "--" + previousWeekRange.substring(16, 18) + getContext().getString(R.string.month) + previousWeekRange.substring(19) + getContext().getString(R.string.day));
                try {
                    // Runs after the relabel because it reads the new label. A ParseException is
                    // only printed, and the reload below still runs.
                    updateArrowStates();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (weekRangeText.getText().toString().substring(6,8).equals("12") && Integer.parseInt(weekRangeText.getText().toString().substring(9, 11)) > 25) {
                    loadWeekRecords(weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11), (Integer.parseInt(weekRangeText.getText().toString().substring(0, 4)) + 1) + "-" + weekRangeText.getText().toString().substring(14, 16) + "-" + weekRangeText.getText().toString().substring(17, 19));
                } else {
                    loadWeekRecords(weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11), weekRangeText.getText().toString().substring(0, 4)+ "-" + weekRangeText.getText().toString().substring(14, 16) + "-" + weekRangeText.getText().toString().substring(17, 19));
                }
                // loadWeekRecords refilled frequencyItems in place, so the adapter is told the
                // whole list changed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_next_week_button:
                // Same steps as the previous arrow, moving seven days forward.
                int year2 = Integer.parseInt(weekRangeText.getText().toString().substring(0, 4));
                int month2 = Integer.parseInt(weekRangeText.getText().toString().substring(6, 8));
                int day2 = Integer.parseInt(weekRangeText.getText().toString().substring(9, 11));
                Date date2 = new Date(year2 - 1900, month2 - 1, day2);
                nextWeekRange = getNextWeekRange(date2);
                weekRangeText.setText(nextWeekRange.substring(0, 4) + getContext().getString(R.string.year) + "-" + nextWeekRange.substring(5, 7) + getContext().getString(R.string.month) + nextWeekRange.substring(8, 10) + getContext().getString(R.string.day) + "--" + nextWeekRange.substring(16, 18) + getContext().getString(R.string.month) + nextWeekRange.substring(19) + getContext().getString(R.string.day));
                try {
                    updateArrowStates();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (weekRangeText.getText().toString().substring(6,8).equals("12") && Integer.parseInt(weekRangeText.getText().toString().substring(9, 11)) > 25) {
                    loadWeekRecords(weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11), (Integer.parseInt(weekRangeText.getText().toString().substring(0, 4)) + 1) + "-" + weekRangeText.getText().toString().substring(14, 16) + "-" + weekRangeText.getText().toString().substring(17, 19));
                } else {
                    loadWeekRecords(weekRangeText.getText().toString().substring(0, 4) + "-" + weekRangeText.getText().toString().substring(6, 8) + "-" + weekRangeText.getText().toString().substring(9, 11), weekRangeText.getText().toString().substring(0, 4)+ "-" + weekRangeText.getText().toString().substring(14, 16) + "-" + weekRangeText.getText().toString().substring(17, 19));
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Order matters: the helper and database must exist before initViews queries them, and
     * initViews must fill frequencyItems before setupRecyclerView builds the adapter. A
     * ParseException from initViews is printed and the view is still returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_train_frequency_week_data, container, false);
        dbHelper = new SQLiteHelper(this.getContext());
        database = dbHelper.getReadableDatabase();
        try {
            initViews();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setupRecyclerView();
        return rootView;
    }

    /**
     * Pairs with the helper created in onCreateView, so each view lifetime creates and closes one
     * helper; the handles in database and in initViews came from it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Rebuilds the shown week's end date as yyyy-MM-dd. A week that starts after 25 December ends
     * in the next year.
     */
    private String shownEndDate() {
        String label = weekRangeText.getText().toString();
        int endYear = Integer.parseInt(label.substring(0, 4));
        // Example: a start on day 27 of month 12 has its Saturday on day 2 of month 01, so the
        // result takes the start year plus one and ends in "-01-02".
        if (label.substring(6, 8).equals("12") && Integer.parseInt(label.substring(9, 11)) > 25) {
            endYear++;
        }
        // The result is yyyy-MM-dd, the layout that the SimpleDateFormat parses in initViews and
        // updateArrowStates expect.
        return endYear + "-" + label.substring(14, 16) + "-" + label.substring(17, 19);
    }
}
