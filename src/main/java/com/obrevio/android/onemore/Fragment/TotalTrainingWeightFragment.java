/*
 * Builds a bar chart of training weight totals for the current week, month or year, filtered by a
 * body-part key. onCreateView binds the views, opens the shared database and sets the default
 * week, month and year ranges in initData. It then posts message 0 and registers AppRegistry
 * callbacks that post further messages. Every refresh goes through messageHandler: it sets the
 * unit text, rebuilds records and filteredRecords from the history tables in loadRecords, then
 * pads, sorts and pushes the bars in updateHistogram. Tapping a bar shows a short-lived popup with
 * its value and writes its date into the unit label.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Activity.TotalTrainingWeightActivity;
import com.obrevio.android.onemore.Dialog.ChooseTrainWeightTypesDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.View.HistogramWeightView;
import com.obrevio.android.onemore.model.WeightRecord;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Fragment that keeps its selection state (period mode, date range, body-part key, unit) in fields
 * that the AppRegistry callbacks change, and redraws by posting messages to messageHandler instead
 * of calling the refresh methods directly.
 */
@Instrumented
public class TotalTrainingWeightFragment extends Fragment {
    /**
     * Inflated layout kept so ButterKnife can bind into it; returned from onCreateView.
     */
    public View rootView = null;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which also nulls the bound view
     * fields.
     */
    private Unbinder unbinder;
    /**
     * Inclusive start of the week range used in week mode (selectPosition 0), split from
     * getCurrentWeekDate or supplied by the ErrorHandler callback.
     */
    private String weekStartDate;
    private String weekEndDate;
    /**
     * First seven characters of a date string, matched with contains() against record dates in
     * month mode.
     */
    private String monthDate;
    /**
     * Year matched as text against record dates in year mode and passed to getTwelveMon.
     */
    private int yearValue;
    private String currentDate;
    private int currentYear, currentMonth, currentDay;
    /**
     * Body-part key for the title only; loadRecords reads its own key from UserPreferences, so the
     * two can differ until both are refreshed.
     */
    private String bodyPartType;
    /**
     * Unit preference read in updateUnitText; "2" makes updateHistogram scale the totals, and null
     * or "1" gives the kg suffix in the popup.
     */
    private String weightUnit;
    private ChooseTrainWeightTypesDialog chooseDialog;
    /**
     * One entry per set and body part with a per-set total weight, rebuilt from scratch on each
     * loadRecords call.
     */
    private List<WeightRecord> records = new ArrayList<>();

    @BindView(R.id.total_weight_relative_Layout)
    @SuppressLint("NonConstantResourceId")
    public RelativeLayout totalWeightRelativeLayout;
    @BindView(R.id.histogram_weight_view)
    @SuppressLint("NonConstantResourceId")
    public HistogramWeightView histogramWeightView;
    @BindView(R.id.overall_weight_linearLayout)
    @SuppressLint("NonConstantResourceId")
    public RelativeLayout overallWeightLinearLayout;
    @BindView(R.id.arrow_imageView)
    public ImageView arrowImageView;
    @BindView(R.id.total_weight_textView)
    public TextView totalWeightTextView;

    /**
     * Current bar popup, dismissed before a new one is shown so only the latest stays visible.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.show_unit_text)
    @SuppressLint("NonConstantResourceId")
    public TextView showUnitText;
    /**
     * Bars for the chart: copies of the matching records merged to one entry per day (week and
     * month) or per month (year), later padded with zero entries and sorted.
     */
    private List<WeightRecord> filteredRecords = new ArrayList<>();
    /**
     * Period mode: 0 week, 1 month, 2 year; it picks the date filter, the merge key, the padding
     * and whether a weekday label is set.
     */
    private int selectPosition = 0;
    /**
     * Static, so all instances share the handle opened by the most recent onCreateView.
     */
    private static SQLiteDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end instrumentation calls bracket the whole view creation.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment");
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frg_total_training_weight, container, false);
        // Binding must happen before initData, which sets click listeners on the bound layouts.
        unbinder = ButterKnife.bind(this, rootView);
        // Must be opened before the first refresh message is handled, since loadRecords queries
        // through this handle.
        database = SQLiteHelper.getInstance(getContext()).getWritableDatabase();
        // Read before the first message because message 0 calls updateTotalWeightTitle, which
        // calls equals on this field.
        bodyPartType = UserPreferences.getUserTrainTotalWeightTypes();
        // Sets the week, month and year defaults that loadRecords and updateHistogram read, so it
        // has to run before the message below.
        initData();
        // The first draw is posted to the handler rather than run inline, so it happens after
        // onCreateView returns and the view is in place.
        Message message = new Message();
        message.what = 0;
        messageHandler.sendMessage(message);
        // Callbacks are registered after the first message is queued; any message they post lands
        // behind it.
        registerListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment");
        return rootView;
    }

    /**
     * Rebuilds records by walking history, sportgroup, sportitem and sportarray, filters by body
     * part, then copies the rows in the current period into filteredRecords and merges them by
     * date.
     */
    private void loadRecords() {
        // Both lists are cleared on every call, so repeated refreshes never stack old rows.
        records.clear();
        // The body-part filter uses the stored preference, not the bodyPartType field.
        String bodyPartTypeKey = UserPreferences.getUserTrainTotalWeightTypes();
        Cursor cursor;
        // Every query here uses the same instanceof test to choose between a direct rawQuery and
        // SQLiteInstrumentation.rawQuery; this one fetches the item list and createtime of rows
        // whose isdo is yes, in createtime order.
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select sportsitems,createtime from history where isdo=? order by createtime", new String[]{"yes"});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select sportsitems,createtime from history where isdo=? order by createtime", new String[]{"yes"});
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                List<String> sportItemsList = new ArrayList<>();
                String sportItems = cursor.getString(0);
                String createTime = cursor.getString(1);
                // sportsitems is an &-separated list of item ids; a null or empty value yields no
                // items and the history row adds nothing.
                if (sportItems != null && sportItems.length() > 0) {
                    String[] split = sportItems.split("&");
                    sportItemsList.addAll(Arrays.asList(split));
                }
                // For each item id, every sportgroup row (one set) is expanded against every
                // matching sportitem row and every body part of its sportid. An exercise with two
                // body parts therefore gives two records with the same total.
                if (sportItemsList.size() > 0) {
                    for (int i = 0; i < sportItemsList.size(); i++) {
                        Cursor groupCursor;
                        if (!(database instanceof SQLiteDatabase)) {
                            groupCursor = database.rawQuery("select weight,weightright,number from sportgroup where sportitem=?", new String[]{sportItemsList.get(i)});
                        } else {
                            groupCursor = SQLiteInstrumentation.rawQuery(database, "select weight,weightright,number from sportgroup where sportitem=?", new String[]{sportItemsList.get(i)});
                        }
                        if (groupCursor != null && groupCursor.getCount() > 0) {
                            while (groupCursor.moveToNext()) {
                                String sportWeight = groupCursor.getString(0);
                                String sportRightWeight = groupCursor.getString(1);
                                String sportNumber = groupCursor.getString(2);
                                Cursor itemCursor;
                                if (!(database instanceof SQLiteDatabase)) {
                                    // Looks up the exercise id and the two-sided flag for this
                                    // item id; the flag decides how the set total is computed
                                    // below.
                                    itemCursor = database.rawQuery("select sportid,haveleftandright from sportitem where onlyoneid=?", new String[]{sportItemsList.get(i)});
                                } else {
                                    itemCursor = SQLiteInstrumentation.rawQuery(database, "select sportid,haveleftandright from sportitem where onlyoneid=?", new String[]{sportItemsList.get(i)});
                                }
                                if (itemCursor != null && itemCursor.getCount() > 0) {
                                    while (itemCursor.moveToNext()) {
                                        String sportId = itemCursor.getString(0);
                                        String haveLeftAndRight = itemCursor.getString(1);
                                        Cursor arrayCursor;
                                        if (!(database instanceof SQLiteDatabase)) {
                                            arrayCursor = database.rawQuery("select bodypart from sportarray where onlyoneid=?", new String[]{sportId});
                                        } else {
                                            arrayCursor = SQLiteInstrumentation.rawQuery(database, "select bodypart from sportarray where onlyoneid=?", new String[]{sportId});
                                        }
                                        if (arrayCursor != null && arrayCursor.getCount() > 0) {
                                            while (arrayCursor.moveToNext()) {
                                                String bodypart = arrayCursor.getString(0);
                                                WeightRecord weightRecord = new WeightRecord();
                                                weightRecord.setBodyPart(bodypart);
                                                // Keeps only the text before the first "T" of
                                                // createtime, giving the date string that all later
                                                // filters and merges compare.
                                                weightRecord.setDate(createTime.split("T")[0]);
                                                weightRecord.setSportId(sportId);
                                                // Missing weight, right weight or count becomes "0",
                                                // so parseFloat below never sees null and such a set
                                                // adds nothing.
                                                if (sportRightWeight == null) {
                                                    sportRightWeight = "0";
                                                }
                                                if (sportWeight == null) {
                                                    sportWeight = "0";
                                                }
                                                if (sportNumber == null) {
                                                    sportNumber = "0";
                                                }
                                                weightRecord.setNumber(sportNumber);
                                                weightRecord.setWeight(sportWeight);
                                                weightRecord.setHaveLeftAndRight(haveLeftAndRight);
                                                weightRecord.setRightWeight(sportRightWeight);
                                                weightRecord.setSportItem(sportItemsList.get(i));
                                                // A flag of "0" gives count times weight, for
                                                // example 10 reps of 20 gives 200.0. Any other flag
                                                // adds the right weight: 10 × (20 + 15) gives 350.0.
                                                // The total is stored as a float string.
                                                if (haveLeftAndRight.equals("0")) {
                                                    weightRecord.setTotalWeight((Float.parseFloat(sportNumber) * Float.parseFloat(sportWeight)) + "");
                                                } else {
                                                    weightRecord.setTotalWeight((Float.parseFloat(sportNumber) * (Float.parseFloat(sportWeight) + Float.parseFloat(sportRightWeight))) + "");
                                                }
                                                records.add(weightRecord);
                                            }
                                        }
                                        // Each inner cursor is closed once per outer row, before
                                        // the next query of the same kind opens.
                                        if (arrayCursor != null) {
                                            arrayCursor.close();
                                        }
                                    }
                                }
                                if (itemCursor != null) {
                                    itemCursor.close();
                                }
                            }
                        }
                        if (groupCursor != null) {
                            groupCursor.close();
                        }
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        //不是全身，加入相关部位判断
        if (records.size() > 0) {
            // Key "T" and any key not listed keep all records. Each other key keeps only records
            // whose body part equals its matching string resource.
            if (!bodyPartTypeKey.equals("T")) {
                if (bodyPartTypeKey.equals("C")) {
                    for (int i = 0; i < records.size(); i++) {
                        // After a removal the index steps back, so the element that shifted into
                        // slot i is checked too. With key C, [chest, back, back, chest] becomes
                        // [chest, chest].
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_chest))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("S")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_shoulder))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("A")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_arm))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("AB")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_abs))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("B")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_back))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("L")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_legs))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("H")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_hips))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                } else if (bodyPartTypeKey.equals("W")) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!records.get(i).getBodyPart().equals(getResources().getString(R.string.type_whole))) {
                            records.remove(i);
                            i = i - 1;
                        }
                    }
                }
            }
        }
        // Cleared here even when records is empty, so a period with no data leaves only the zero
        // padding added later.
        filteredRecords.clear();
        int recordSize = records.size();
        if (recordSize > 0) {
            // Week mode keeps a record unless either getDateCompareSize call returns 1, comparing
            // the start against the record date and the record date against the end.
            if (selectPosition == 0) {
                for (int i = 0; i < recordSize; i++) {
                    int timeCompareSize2 = MethodCollectionUtil.getDateCompareSize(weekStartDate, records.get(i).getDate());
                    int timeCompareSize22 = MethodCollectionUtil.getDateCompareSize(records.get(i).getDate(), weekEndDate);
                    if (timeCompareSize2 != 1 && timeCompareSize22 != 1) {
                        // Each kept record is copied, not shared, so merging totals in
                        // filteredRecords leaves records unchanged; selected is reset to no.
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.setNumber(records.get(i).getNumber());
                        weightRecord.setSportItem(records.get(i).getSportItem());
                        weightRecord.setRightWeight(records.get(i).getRightWeight());
                        weightRecord.setWeight(records.get(i).getWeight());
                        weightRecord.setSportId(records.get(i).getSportId());
                        weightRecord.setBodyPart(records.get(i).getBodyPart());
                        weightRecord.setDate(records.get(i).getDate());
                        weightRecord.setHaveLeftAndRight(records.get(i).getHaveLeftAndRight());
                        weightRecord.setTotalWeight(records.get(i).getTotalWeight());
                        weightRecord.setSelected("no");
                        filteredRecords.add(weightRecord);
                    }
                }
            } else if (selectPosition == 1) {
                for (int i = 0; i < recordSize; i++) {
                    // Month mode is a substring test: any record date containing monthDate is
                    // kept.
                    if (records.get(i).getDate().contains(monthDate)) {
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.setNumber(records.get(i).getNumber());
                        weightRecord.setSportItem(records.get(i).getSportItem());
                        weightRecord.setRightWeight(records.get(i).getRightWeight());
                        weightRecord.setWeight(records.get(i).getWeight());
                        weightRecord.setSportId(records.get(i).getSportId());
                        weightRecord.setBodyPart(records.get(i).getBodyPart());
                        weightRecord.setDate(records.get(i).getDate());
                        weightRecord.setHaveLeftAndRight(records.get(i).getHaveLeftAndRight());
                        weightRecord.setTotalWeight(records.get(i).getTotalWeight());
                        weightRecord.setSelected("no");
                        filteredRecords.add(weightRecord);
                    }
                }
            } else if (selectPosition == 2) {
                for (int i = 0; i < recordSize; i++) {
                    // Year mode tests whether the year, turned to text, appears anywhere in the
                    // record date.
                    if (records.get(i).getDate().contains(yearValue + "")) {
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.setNumber(records.get(i).getNumber());
                        weightRecord.setSportItem(records.get(i).getSportItem());
                        weightRecord.setRightWeight(records.get(i).getRightWeight());
                        weightRecord.setWeight(records.get(i).getWeight());
                        weightRecord.setSportId(records.get(i).getSportId());
                        weightRecord.setBodyPart(records.get(i).getBodyPart());
                        weightRecord.setDate(records.get(i).getDate());
                        weightRecord.setHaveLeftAndRight(records.get(i).getHaveLeftAndRight());
                        weightRecord.setTotalWeight(records.get(i).getTotalWeight());
                        weightRecord.setSelected("no");
                        filteredRecords.add(weightRecord);
                    }
                }
            }
        }
        // Pairwise merge: each later entry with the same key is added into the first and removed,
        // and j steps back to recheck the shifted slot. Week and month merge by the full date:
        // 200.0 and 350.0 on one day become one entry of 550.0. Year mode merges by the first
        // seven characters, giving one entry per month that keeps the first entry's date.
        if (filteredRecords.size() > 0) {
            for (int m = 0; m < filteredRecords.size(); m++) {
                for (int j = m + 1; j < filteredRecords.size(); j++) {
                    String date = filteredRecords.get(m).getDate();
                    String otherDate = filteredRecords.get(j).getDate();
                    if (selectPosition != 2) {
                        if (date.equals(otherDate)) {
                            float weightValue = Float.parseFloat(filteredRecords.get(m).getTotalWeight());
                            float otherWeightValue = Float.parseFloat(filteredRecords.get(j).getTotalWeight());
                            filteredRecords.get(m).setTotalWeight((weightValue + otherWeightValue) + "");
                            filteredRecords.remove(j);
                            j = j - 1;
                        }
                    } else {
                        if (date.substring(0, 7).equals(otherDate.substring(0, 7))) {
                            float weightValue = Float.parseFloat(filteredRecords.get(m).getTotalWeight());
                            float otherWeightValue = Float.parseFloat(filteredRecords.get(j).getTotalWeight());
                            filteredRecords.get(m).setTotalWeight((weightValue + otherWeightValue) + "");
                            filteredRecords.remove(j);
                            j = j - 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers four AppRegistry callbacks. Each one updates fields, if any, and then posts a
     * message, so redrawing always runs inside messageHandler.
     */
    private void registerListeners() {
        // A new body-part key arrives here; message 0 is sent so the title is rebuilt along with
        // the chart.
        AppRegistry.getInstance().setShareHandler(new AppRegistry.ShareHandler() {
            @Override
            public void invoke(String bodyPartType) {
                TotalTrainingWeightFragment.this.bodyPartType = bodyPartType;
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        });

        // Start and stop both post message 1, which reloads the data and redraws without touching
        // the title.
        AppRegistry.getInstance().setStartAction(new AppRegistry.StartAction() {
            @Override
            public void invoke() {
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });

        AppRegistry.getInstance().setStopAction(new AppRegistry.StopAction() {
            @Override
            public void perform() {
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });

        // Changes the period: position 0 takes the start and end as the week range. Position 1
        // needs a start of at least seven characters and keeps the first seven. Any other position
        // parses the start as an integer year, so a non-numeric value throws
        // NumberFormatException.
        AppRegistry.getInstance().setErrorHandler(new AppRegistry.ErrorHandler() {
            @Override
            public void invoke(int position, String startValue, String endValue) {
                TotalTrainingWeightFragment.this.selectPosition = position;
                if (selectPosition == 0) {
                    TotalTrainingWeightFragment.this.weekStartDate = startValue;
                    TotalTrainingWeightFragment.this.weekEndDate = endValue;
                } else if (selectPosition == 1) {
                    TotalTrainingWeightFragment.this.monthDate = startValue.substring(0, 7);
                } else {
                    TotalTrainingWeightFragment.this.yearValue = Integer.parseInt(startValue);
                }
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * Single place where refreshes run, called in order: unit text first, because updateHistogram
     * reads weightUnit; loadRecords next, because updateHistogram reads filteredRecords.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after onDestroyView has unbound the views or after the
            // fragment has detached; message 0 also needs the context for the title.
            if (histogramWeightView == null || getContext() == null) {
                return;
            }
            switch (msg.what) {
                // Message 0 also rebuilds the body-part title; message 1 skips that step.
                case 0:
                    updateTotalWeightTitle();
                    updateUnitText();
                    loadRecords();
                    updateHistogram();
                    break;
                case 1:
                    updateUnitText();
                    loadRecords();
                    updateHistogram();
                    break;
            }
        }

    };

    /**
     * Reads the unit preference into weightUnit and shows the kg label for null or "1", and the lb
     * label for any other value.
     */
    @SuppressLint("SetTextI18n")
    private void updateUnitText() {
        weightUnit = UserPreferences.getDanwei();
        if (weightUnit != null) {
            if (weightUnit.equals("1")) {
                if (showUnitText != null) {
                    showUnitText.setText(getContext().getString(R.string.show_kg_unit_text));
                }
            } else {
                showUnitText.setText(getContext().getString(R.string.show_lb_unit_text));
            }
        } else {
            showUnitText.setText(getContext().getString(R.string.show_kg_unit_text));
        }
    }

    /**
     * Turns filteredRecords into chart bars. It adds a zero entry for each day or month that has
     * no data, sorts the bars by date text, and sets weekday labels and the unit conversion. It
     * then finds the tallest bar and hands everything to histogramWeightView with a tap listener.
     */
    private void updateHistogram() {
        List<String> weekDaysList = new ArrayList<>();
        //本周
        if (selectPosition == 0) {
            try {
                // If getWeekDays throws ParseException the list stays empty, so no padding is
                // added and only merged records are drawn.
                weekDaysList = MethodCollectionUtil.getWeekDays(weekStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int size = weekDaysList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String weekDay = weekDaysList.get(i);
                    // A week day already present in filteredRecords, matched by exact date, is
                    // skipped; otherwise a zero entry is appended so each day of the week has a
                    // bar.
                    boolean isEqual = false;
                    if (filteredRecords.size() > 0) {
                        for (int j = 0; j < filteredRecords.size(); j++) {
                            if (filteredRecords.get(j).getDate().equals(weekDay)) {
                                isEqual = true;
                                break;
                            } else {
                                isEqual = false;
                            }
                        }
                    }
                    if (!isEqual) {
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.setTotalWeight("0");
                        weightRecord.setDate(weekDay);
                        weightRecord.setSelected("no");
                        filteredRecords.add(weightRecord);
                    }
                }
            }
        }
        //本月
        if (selectPosition == 1) {
            List<String> monthDaysList;
            // The month's days are taken from the first record's date, which already lies inside
            // the selected month. With no records, the first day of monthDate is used.
            if (filteredRecords.size() > 0) {
                // The month's days are taken from the first record's date, which already lies
                // inside the selected month. With no records the first day of monthDate is used.
                monthDaysList = MethodCollectionUtil.getAllMonthDays(filteredRecords.get(0).getDate());
            } else {
                monthDaysList = MethodCollectionUtil.getAllMonthDays(monthDate + "-01");
            }
            int size = monthDaysList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String monthDay = monthDaysList.get(i);
                    boolean isEqual = false;
                    if (filteredRecords.size() > 0) {
                        for (int j = 0; j < filteredRecords.size(); j++) {
                            if (filteredRecords.get(j).getDate().equals(monthDay)) {
                                isEqual = true;
                                break;
                            } else {
                                isEqual = false;
                            }
                        }
                    }
                    if (!isEqual) {
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.setTotalWeight("0");
                        weightRecord.setDate(monthDay);
                        weightRecord.setSelected("no");
                        filteredRecords.add(weightRecord);
                    }
                }
            }
        } else if (selectPosition == 2) {
            // Year padding matches with contains(), so a month counts as present when any entry's
            // date contains the string from getTwelveMon.
            List<String> yearDaysList = MethodCollectionUtil.getTwelveMon(yearValue);
            int size = yearDaysList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String yearDay = yearDaysList.get(i);
                    boolean isEqual = false;
                    if (filteredRecords.size() > 0) {
                        for (int j = 0; j < filteredRecords.size(); j++) {
                            if (filteredRecords.get(j).getDate().contains(yearDay)) {
                                isEqual = true;
                                break;
                            } else {
                                isEqual = false;
                            }
                        }
                    }
                    if (!isEqual) {
                        WeightRecord weightRecord = new WeightRecord();
                        weightRecord.setTotalWeight("0");
                        weightRecord.setDate(yearDay);
                        weightRecord.setSelected("no");
                        filteredRecords.add(weightRecord);
                    }
                }
            }
        }
        // Plain string comparison of dates; it puts the bars in calendar order only while every
        // date string has the same fixed-width layout.
        Comparator comparator = new Comparator<WeightRecord>() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(WeightRecord o1, WeightRecord o2) {
                String oneDate = o1.getDate();
                String twoDate = o2.getDate();
                return oneDate.compareTo(twoDate);
            }
        };
        Collections.sort(filteredRecords, comparator);


        // Tracks the largest bar total after any unit scaling, so the value passed to setData is
        // in the displayed unit.
        float allWeight = 0;
        for (int i = 0; i < filteredRecords.size(); i++) {
            // Weekday labels are set only for day bars; year bars are per month and get none.
            if (selectPosition != 2) {
                filteredRecords.get(i).setWeek(MethodCollectionUtil.getWeek(filteredRecords.get(i).getDate()));
            }
            // With unit "2", each total is multiplied by 2.2046 and reformatted by formatDouble
            // before the maximum is checked. A 100 total becomes about 220.46.
            if ("2".equals(weightUnit)) {
                filteredRecords.get(i).setTotalWeight(MethodCollectionUtil.formatDouble(Double.parseDouble(filteredRecords.get(i).getTotalWeight()) * 2.2046f));
            }
            float everyWeight = Float.parseFloat(filteredRecords.get(i).getTotalWeight());
            if (everyWeight > allWeight) {
                allWeight = everyWeight;
            }
        }
        if (histogramWeightView != null) {
            // The static selection flag on HistogramWeightView is reset before new data is set, so
            // a previous bar selection does not carry over.
            HistogramWeightView.hasSelection = 0;
            histogramWeightView.setNum(filteredRecords.size());
            histogramWeightView.setData(filteredRecords, selectPosition,allWeight);
            histogramWeightView.setxTitleString(filteredRecords);
            histogramWeightView.setOnChartClickListener(new HistogramWeightView.OnChartClickListener() {
                @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
                @Override
                public void onChartClick(int position, float x, float y, String value) {

                    View contentView = View.inflate(getActivity(), R.layout.item_weight_popwindow, null);
                    TextView contentText = (TextView)contentView.findViewById(R.id.content_textview);
                    String shootText;
                    if (weightUnit == null || weightUnit.equals("1")){
                        shootText = value+"kg";
                    }else{
                        shootText = value+"lb";
                    }
                    contentText.setText(shootText);
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                    contentText.setGravity(Gravity.CENTER);
                    popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setTouchable(true);
                    // Centres the popup on the tap: x minus half the measured text width. The
                    // vertical offset moves it from below the chart to the tap height, 75 pixels
                    // higher.
                    int textWidth = (int)(x - (contentText.getPaint().measureText(shootText))/2f);
                    popupWindow.showAsDropDown(histogramWeightView, textWidth, (int) (-histogramWeightView.getHeight() + y - 75));
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.weight_popwindow_bg));
                    // The timer captures this popup rather than the field, so after 3000 ms it
                    // closes only the popup it was created for, even if a newer one has since
                    // replaced popupWindow.
                    final PopupWindow shownPopup = popupWindow;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shownPopup.dismiss();
                        }
                    },3000);
                    String showStr;
                    // Splits the bar's date on "-" and reads the second field as the month and,
                    // for day bars, the third as the day. The label that follows is month, day and
                    // weekday, or only the month in year mode.
                    int month = Integer.parseInt(filteredRecords.get(position - 1).getDate().split("-")[1]);
                    if (selectPosition != 2){
                        int day = Integer.parseInt(filteredRecords.get(position - 1).getDate().split("-")[2]);
                        showStr = month+getContext().getString(R.string.new_monthtext)+day+getContext().getString(R.string.new_week)+"，"+filteredRecords.get(position - 1).getWeek();
                    }else {
                        showStr = month+getContext().getString(R.string.new_monthtext);
                    }
                    // The unit label is reused to show the tapped bar's date; the next
                    // updateUnitText call puts the unit back.
                    showUnitText.setText(showStr);
                }
            });
        }
    }

    /**
     * Sets the title from the bodyPartType field; a key not listed leaves the previous text in
     * place.
     */
    private void updateTotalWeightTitle() {
        if (bodyPartType.equals("T")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.total_body_text));
        } else if (bodyPartType.equals("C")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_chest));
        } else if (bodyPartType.equals("S")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_shoulder));
        } else if (bodyPartType.equals("A")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_arm));
        } else if (bodyPartType.equals("AB")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_abs));
        } else if (bodyPartType.equals("B")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_back));
        } else if (bodyPartType.equals("L")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_legs));
        } else if (bodyPartType.equals("H")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_hips));
        } else if (bodyPartType.equals("W")) {
            totalWeightTextView.setText(Objects.requireNonNull(getContext()).getString(R.string.type_whole));
        }
    }

    /**
     * Sets the two click handlers and the default week, month and year from the current date;
     * these defaults must exist before the first refresh reads them.
     */
    private void initData() {
        totalWeightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the body-part picker as a child dialog with EnterWay set to External.
                chooseDialog = new ChooseTrainWeightTypesDialog();
                if (getChildFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "External");
                    chooseDialog.setArguments(bundle);
                    chooseDialog.show(getChildFragmentManager(), "ChooseTrainWeightTypesDialog");
                }
            }
        });
        overallWeightLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen view with the current mode and all three ranges, so it can
                // start on the same period.
                Intent intent = new Intent(getActivity(), TotalTrainingWeightActivity.class);
                intent.putExtra("SelectPosition", selectPosition);
                intent.putExtra("ShowWeekDate", weekStartDate);
                intent.putExtra("ShowWeekEndDate", weekEndDate);
                intent.putExtra("ShowMonDate", monthDate);
                intent.putExtra("ShowYearDate", yearValue);
                startActivity(intent);
            }
        });

        // The current date is split on "-" into year, month and day; a string with fewer than
        // three parts would throw here.
        currentDate = MethodCollectionUtil.getCurrentDate();
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        currentDay = Integer.parseInt(currentDate.split("-")[2]);
        monthDate = currentDate.substring(0, 7);
        yearValue = currentYear;
        // The deprecated Date constructor counts years from 1900 and months from 0, hence the two
        // offsets. getCurrentWeekDate returns start and end joined by a comma, split into the two
        // week fields.
        String currentWeekData = MethodCollectionUtil.getCurrentWeekDate(new Date(currentYear - 1900, currentMonth - 1, currentDay));
        weekStartDate = currentWeekData.split(",")[0];
        weekEndDate = currentWeekData.split(",")[1];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the ButterKnife fields, which is what makes the handler's
        // histogramWeightView null check stop late refreshes.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Instrumentation begin and end calls bracket the super call, as in onStart.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.TotalTrainingWeightFragment");
    }

}
