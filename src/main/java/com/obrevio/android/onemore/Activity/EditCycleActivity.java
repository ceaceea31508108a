/*
 * Edits an existing weekly plan. It reads the plan row and the training and HIIT programs that row
 * references, sorts them into seven day buckets shown in a RecyclerView, and lets the user change
 * the name, remark, dates and each day's items. onCreate runs initViews, loadData, buildDayLists
 * and initCallbacks in that order, because each step reads fields the step before fills. Day edits
 * arrive through listeners registered on the AppDataManager singleton and are written into the
 * shared dayList. Saving copies every chosen program into new rows on a background thread, points
 * the plan at those copies, notifies listeners and, when online, uploads the plan.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.CreateCycleAdapter;
import com.obrevio.android.onemore.DatePicker.DatePickerPopupWindow;
import com.obrevio.android.onemore.DatePicker.EndDatePicker;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.DayGroup;
import com.obrevio.android.onemore.model.ScheduleItem;
import com.obrevio.android.onemore.model.ShareInfo;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.EditTextTouchListener;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented
public class EditCycleActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Remark and start and end timestamps read from the weekprogram row in loadData; the
     * timestamps must have a date before a "T", because loadData splits them on "T" and then on
     * "-".
     */
    private String remark = "";
    private String startTime ;
    private String endTime ;
    /**
     * Raw "&"-joined id strings from the plan row's trainprogramid and hiitid columns; the two
     * lists below hold the same ids split apart.
     */
    private String trainProgramIds;
    private String hiitIds;
    private List<String> trainProgramIdList = new ArrayList<>();
    private List<String> hiitIdList = new ArrayList<>();
    /**
     * The seven day buckets that buildDayLists fills, Monday at index 0 through Sunday at index 6;
     * the adapter displays this same list object, and saving writes index m as weekday m + 1.
     */
    private List<DayGroup> dayList = new ArrayList<>();
    /**
     * Every training and HIIT program the plan references, sorted by changetime; buildDayLists
     * picks each day's items from it.
     */
    private List<ScheduleItem> scheduleItems = new ArrayList<>();
    /**
     * Index of the day last tapped; onCycleClick sets it and the later onItemsLoaded call uses it
     * to choose which bucket to replace.
     */
    private int selectedDayPosition;
    /**
     * Timestamp for new rows; the save thread sets it and moves it forward one second per stamped
     * row, and its final value becomes the plan's changetime.
     */
    private String currentTime;

    /**
     * Snapshot of the form taken when save is pressed and read by the save thread; that thread
     * URL-encodes planName and planRemark in place before uploading.
     */
    private String planName = "";
    private String planRemark = "";
    private String planStartTime = "";
    private String planEndTime = "";
    /**
     * Number of days holding at least one item, counted at save time and passed to onRenamed.
     */
    private int trainingCount = 0;

    /**
     * Handle from SQLiteHelper opened in onCreate; the same handle serves the reads in loadData
     * and all inserts and updates on the save thread.
     */
    private SQLiteDatabase database;

    /**
     * Plan id and name from the launching intent's "WeekPlanId" and "WeekPlanName" extras; the
     * save thread may prefix weekPlanId with the user id before uploading.
     */
    private String weekPlanId;
    private String weekPlanName;

    //UI
    private ImageView backButton;
    private TextView titleView;
    private EditText nameEdit;
    private EditText remarkEdit;
    private RelativeLayout startDateLayout;
    private TextView startDateView;
    private RelativeLayout endDateLayout;
    private TextView endDateView;
    private Button saveButton;
    private RecyclerView recyclerView;
    private CreateCycleAdapter adapter;

    /**
     * Year, month and day strings cut from the loaded dates; they only seed the pickers' starting
     * dates and are not updated when a new date is picked.
     */
    private String startYear;
    private String startMonth;
    private String startDay;
    private String endYear;
    private String endMonth;
    private String endDay;

    /**
     * Registers the two listeners through which a day's items are edited: a tap on a day opens the
     * chooser, and the chosen items come back through onItemsLoaded. This must run after
     * buildDayLists, because the second listener calls adapter.notifyDataSetChanged.
     */
    private void initCallbacks() {
        AppDataManager.getInstance().setOnCycleClickListener(new AppDataManager.OnCycleClickListener() {
            @Override
            public void onCycleClick(int position) {
                // Remember the tapped day so that the later onItemsLoaded call replaces that day's
                // items and not another day's.
                selectedDayPosition = position;

                // Collect the ids already on that day and pass them to the chooser under the
                // "HaveAddedList" key; a day holding two programs passes both ids.
                ArrayList<String> letterHaveAddedList = new ArrayList<>();
                for (int i = 0; i < dayList.get(selectedDayPosition).getItems().size(); i++) {
                    letterHaveAddedList.add(dayList.get(selectedDayPosition).getItems().get(i).getId());
                }

                for (int m = 0; m < letterHaveAddedList.size(); m++) {

                }

                Intent intent = new Intent(EditCycleActivity.this, ChoosePlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("HaveAddedList", letterHaveAddedList);
                intent.putExtras(bundle);
                // Start the chooser only when resolveActivity finds a match. The selection comes
                // back through onItemsLoaded below, not through onActivityResult.
                PackageManager packageManager = EditCycleActivity.this.getPackageManager();
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        EditCycleActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            }
        });

        AppDataManager.getInstance().setOnItemsLoadedListener(new AppDataManager.OnItemsLoadedListener() {
            @Override
            public void onItemsLoaded(List<ShareInfo> letterList) {
                // ShareInfo fields carry the chosen items: onlyOneId holds the item id, name holds
                // the name, and isHiit holds the "yes"/"no" HIIT flag.
                int totalNumber = letterList.size();
                List<DayGroup.ItemEntry> trainList = new ArrayList<>();
                // Convert each ShareInfo into a day entry in the incoming order; an empty list
                // leaves the day with no items.
                for (int m = 0; m < totalNumber; m++) {
                    DayGroup.ItemEntry itemEntry = new DayGroup.ItemEntry();
                    itemEntry.setId(letterList.get(m).getOnlyOneId());
                    itemEntry.setName(letterList.get(m).getName());
                    itemEntry.setIsHiit(letterList.get(m).getIsHiit());
                    trainList.add(itemEntry);
                }
                // The selected day's items are replaced, not merged: they become exactly the
                // chosen list, and notifyDataSetChanged rebinds all seven days.
                dayList.get(selectedDayPosition).getItems().clear();
                dayList.get(selectedDayPosition).setItems(trainList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills the form and scheduleItems from the database. The weekprogram row gives the remark,
     * the dates and the two id lists, and each id is then looked up in trainprogram or hiit for
     * its name, weekday and changetime. weekPlanId and the views must be set first, and
     * buildDayLists relies on the sorted scheduleItems this method leaves behind.
     */
    private void loadData() {

        nameEdit.setText(weekPlanName);

        String[] columns = new String[]{"remark", "starttime", "endtime", "hiitid", "trainprogramid"};
        String[] selectionArgs = new String[]{weekPlanId};
        Cursor cursor;
        // database is declared as SQLiteDatabase, so for a non-null handle the instanceof test
        // holds and the query runs through SQLiteInstrumentation; the same pattern wraps every
        // query and statement below.
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("weekprogram", columns, "onlyoneid = ?", selectionArgs, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "weekprogram", columns, "onlyoneid = ?", selectionArgs, null, null, null);
        }
        // If several rows match, the scalar fields keep the last row's values, while both id lists
        // gather ids from every row. split("&") on an empty stored string yields one empty id, so
        // neither list is empty once a row has been read.
        while (cursor.moveToNext()) {
            remark = cursor.getString(cursor.getColumnIndex("remark"));
            startTime = cursor.getString(cursor.getColumnIndex("starttime"));
            endTime = cursor.getString(cursor.getColumnIndex("endtime"));
            hiitIds = cursor.getString(cursor.getColumnIndex("hiitid"));
            trainProgramIds = cursor.getString(cursor.getColumnIndex("trainprogramid"));
            String[] hiitids = hiitIds.split("&");
            hiitIdList.addAll(Arrays.asList(hiitids));
            String[] trainids = trainProgramIds.split("&");
            trainProgramIdList.addAll(Arrays.asList(trainids));
        }
        if (cursor != null) {
            cursor.close();
        }

        remarkEdit.setText(remark);

        // This needs a matching plan row: with none, startTime is still null here and split
        // throws. Only the date part before "T" is shown.
        startDateView.setText(startTime.split("T")[0]);
        endDateView.setText(endTime.split("T")[0]);

        // A "YYYY-MM-DD" date split on "-" gives year, month and day; a date with fewer than two
        // dashes throws ArrayIndexOutOfBoundsException.
        startYear = startTime.split("T")[0].split("-")[0];
        startMonth = startTime.split("T")[0].split("-")[1];
        startDay = startTime.split("T")[0].split("-")[2];
        endYear = endTime.split("T")[0].split("-")[0];
        endMonth = endTime.split("T")[0].split("-")[1];
        endDay = endTime.split("T")[0].split("-")[2];

        // Look up each training id. An id with no trainprogram row adds nothing. Each item takes
        // its id from the plan's list rather than from the row, and gets the "no" HIIT flag.
        int numberTrain = trainProgramIdList.size();
        if (numberTrain > 0) {
            for (int m = 0; m < numberTrain; m++) {
                String[] columns1 = new String[]{"xingqi", "name", "changetime"};
                String[] selectionArgs1 = new String[]{trainProgramIdList.get(m)};
                Cursor cursor1;
                if (!(database instanceof SQLiteDatabase)) {
                    cursor1 = database.query("trainprogram", columns1, "onlyoneid = ?", selectionArgs1, null, null, null);
                } else {
                    cursor1 = SQLiteInstrumentation.query(database, "trainprogram", columns1, "onlyoneid = ?", selectionArgs1, null, null, null);
                }
                while (cursor1.moveToNext()) {
                    ScheduleItem item = new ScheduleItem();
                    item.setId(trainProgramIdList.get(m));
                    item.setName(cursor1.getString(cursor1.getColumnIndex("name")));
                    item.setWeekday(cursor1.getString(cursor1.getColumnIndex("xingqi")));
                    item.setChangeTime(cursor1.getString(cursor1.getColumnIndex("changetime")));
                    item.setIsHiit("no");
                    scheduleItems.add(item);
                }
                if (cursor1 != null) {
                    cursor1.close();
                }
            }
        }
        // The same lookup against the hiit table, tagging each item "yes" so that buildDayLists
        // and saveWeekPlan treat it as HIIT.
        int numberHiit = hiitIdList.size();
        if (numberHiit > 0) {
            for (int m = 0; m < numberHiit; m++) {
                String[] columns2 = new String[]{"xingqi", "name", "changetime"};
                String[] selectionArgs2 = new String[]{hiitIdList.get(m)};
                Cursor cursor2;
                if (!(database instanceof SQLiteDatabase)) {
                    cursor2 = database.query("hiit", columns2, "onlyoneid = ?", selectionArgs2, null, null, null);
                } else {
                    cursor2 = SQLiteInstrumentation.query(database, "hiit", columns2, "onlyoneid = ?", selectionArgs2, null, null, null);
                }
                while (cursor2.moveToNext()) {
                    ScheduleItem item = new ScheduleItem();
                    item.setId(hiitIdList.get(m));
                    item.setName(cursor2.getString(cursor2.getColumnIndex("name")));
                    item.setWeekday(cursor2.getString(cursor2.getColumnIndex("xingqi")));
                    item.setChangeTime(cursor2.getString(cursor2.getColumnIndex("changetime")));
                    item.setIsHiit("yes");
                    scheduleItems.add(item);
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }

        // Sorts by the changetime strings. For the fixed-width, year-first form this activity
        // writes, lexical order equals time order, so items within a day appear oldest first. A
        // null changetime throws NullPointerException.
        Comparator<ScheduleItem> comp = new Comparator<ScheduleItem>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(ScheduleItem t0, ScheduleItem t1) {
                return t0.getChangeTime().compareTo(t1.getChangeTime());
            }
        };
        Collections.sort(scheduleItems, comp);
    }

    /**
     * Builds the seven DayGroups, Monday through Sunday, by filtering scheduleItems on the weekday
     * strings "1" to "7", then attaches the adapter. An item whose weekday is any other value
     * appears on no day. Each pass scans the sorted list, so items keep their changetime order
     * within a day.
     */
    private void buildDayLists() {
        DayGroup monday = new DayGroup();
        monday.setName(getString(R.string.monday));
        List<DayGroup.ItemEntry> mondayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                // The weekday is compared as a string and must not be null; a stored value must be
                // exactly "1" for Monday, and so on up to "7" for Sunday.
                if (scheduleItems.get(m).getWeekday().equals("1")) {
                    DayGroup.ItemEntry mondayItem = new DayGroup.ItemEntry();
                    mondayItem.setIsHiit(scheduleItems.get(m).getIsHiit());
                    mondayItem.setName(scheduleItems.get(m).getName());
                    mondayItem.setId(scheduleItems.get(m).getId());
                    mondayItems.add(mondayItem);
                }
            }
        }
        monday.setItems(mondayItems);
        dayList.add(monday);

        DayGroup tuesday = new DayGroup();
        tuesday.setName(getString(R.string.tuesday));
        List<DayGroup.ItemEntry> tuesdayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                if (scheduleItems.get(m).getWeekday().equals("2")) {
                    DayGroup.ItemEntry item = new DayGroup.ItemEntry();
                    item.setIsHiit(scheduleItems.get(m).getIsHiit());
                    item.setName(scheduleItems.get(m).getName());
                    item.setId(scheduleItems.get(m).getId());
                    tuesdayItems.add(item);
                }
            }
        }
        tuesday.setItems(tuesdayItems);
        dayList.add(tuesday);

        DayGroup wendesday = new DayGroup();
        wendesday.setName(getString(R.string.wednesday));
        List<DayGroup.ItemEntry> wednesdayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                if (scheduleItems.get(m).getWeekday().equals("3")) {
                    DayGroup.ItemEntry item = new DayGroup.ItemEntry();
                    item.setIsHiit(scheduleItems.get(m).getIsHiit());
                    item.setName(scheduleItems.get(m).getName());
                    item.setId(scheduleItems.get(m).getId());
                    wednesdayItems.add(item);
                }
            }
        }
        wendesday.setItems(wednesdayItems);
        dayList.add(wendesday);

        DayGroup thursday = new DayGroup();
        thursday.setName(getString(R.string.thursday));
        List<DayGroup.ItemEntry> thursdayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                if (scheduleItems.get(m).getWeekday().equals("4")) {
                    DayGroup.ItemEntry item = new DayGroup.ItemEntry();
                    item.setIsHiit(scheduleItems.get(m).getIsHiit());
                    item.setName(scheduleItems.get(m).getName());
                    item.setId(scheduleItems.get(m).getId());
                    thursdayItems.add(item);
                }
            }
        }
        thursday.setItems(thursdayItems);
        dayList.add(thursday);

        DayGroup friday = new DayGroup();
        friday.setName(getString(R.string.friday));
        List<DayGroup.ItemEntry> fridayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                if (scheduleItems.get(m).getWeekday().equals("5")) {
                    DayGroup.ItemEntry item = new DayGroup.ItemEntry();
                    item.setIsHiit(scheduleItems.get(m).getIsHiit());
                    item.setName(scheduleItems.get(m).getName());
                    item.setId(scheduleItems.get(m).getId());
                    fridayItems.add(item);
                }
            }
        }
        friday.setItems(fridayItems);
        dayList.add(friday);

        DayGroup saturday = new DayGroup();
        saturday.setName(getString(R.string.saturday));
        List<DayGroup.ItemEntry> saturdayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                if (scheduleItems.get(m).getWeekday().equals("6")) {
                    DayGroup.ItemEntry item = new DayGroup.ItemEntry();
                    item.setIsHiit(scheduleItems.get(m).getIsHiit());
                    item.setName(scheduleItems.get(m).getName());
                    item.setId(scheduleItems.get(m).getId());
                    saturdayItems.add(item);
                }
            }
        }
        saturday.setItems(saturdayItems);
        dayList.add(saturday);

        DayGroup sunday = new DayGroup();
        sunday.setName(getString(R.string.sunday));
        List<DayGroup.ItemEntry> sundayItems = new ArrayList<>();
        if (scheduleItems.size() > 0) {
            for (int m = 0; m < scheduleItems.size(); m++) {
                if (scheduleItems.get(m).getWeekday().equals("7")) {
                    DayGroup.ItemEntry item = new DayGroup.ItemEntry();
                    item.setIsHiit(scheduleItems.get(m).getIsHiit());
                    item.setName(scheduleItems.get(m).getName());
                    item.setId(scheduleItems.get(m).getId());
                    sundayItems.add(item);
                }
            }
        }
        sunday.setItems(sundayItems);
        dayList.add(sunday);

        // Nested scrolling is turned off. The adapter receives dayList itself, so later in-place
        // changes to dayList appear after notifyDataSetChanged.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CreateCycleAdapter(this, dayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds the form views and routes clicks on the back button, both date rows and the save
     * button to onClick; the remark field also gets EditTextTouchListener. This must run before
     * loadData, which writes into these views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.editcycle_name_edit);
        remarkEdit = (EditText) findViewById(R.id.editcycle_remark_edit);
        remarkEdit.setOnTouchListener(new EditTextTouchListener(remarkEdit));
        startDateLayout = (RelativeLayout) findViewById(R.id.editcycle_start_date_layout);
        startDateLayout.setOnClickListener(this);
        startDateView = (TextView) findViewById(R.id.editcycle_start_date);
        endDateLayout = (RelativeLayout) findViewById(R.id.editcycle_end_date_layout);
        endDateLayout.setOnClickListener(this);
        endDateView = (TextView) findViewById(R.id.editcycle_end_date);
        backButton = (ImageView) findViewById(R.id.editcycle_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.editcycle_title);
        titleView.setText(getString(R.string.editcycle));
        saveButton = (Button) findViewById(R.id.editcycle_button);
        saveButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.editcycle_recyclerView);
    }


    /**
     * Order matters: views are bound before loadData writes into them, loadData fills
     * scheduleItems for buildDayLists, and buildDayLists creates the adapter that the
     * onItemsLoaded listener from initCallbacks uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        int version = android.os.Build.VERSION.SDK_INT;
        // 只有在Android6.0或更高版本的情况下才需要去改变状态栏的参数
        if(version >= android.os.Build.VERSION_CODES.M){
            Window window = getWindow();
            // 去除透明状态栏的flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This flag set is replaced by the call below, because setSystemUiVisibility sets all
            // flags at once rather than adding to them. The final state is a light status bar,
            // which gives dark icons on the white bar, with the layout drawn under it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor has an effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.white_ffffff));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_editcycle);
        // The handle opened here stays in the field for the whole activity and is also used after
        // finish by the save thread.
        SQLiteHelper dbHelper = new SQLiteHelper(this);
        database = dbHelper.getReadableDatabase();

        weekPlanId = getIntent().getStringExtra("WeekPlanId");
        weekPlanName = getIntent().getStringExtra("WeekPlanName");

        initViews();
        loadData();
        buildDayLists();
        initCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Copies every item of the seven days into new rows and then points the plan at the copies,
     * all on a new thread so the caller returns at once. A training item yields a new trainprogram
     * row plus copies of each of its sportitem rows and their sportgroup rows. A HIIT item yields
     * a new hiit row plus copies of its hiititem rows. Every copy gets a fresh upper-case UUID,
     * isweek "yes" and upload "-1", and the plan's earlier program rows are left in place.
     */
    private void saveWeekPlan(final List<DayGroup> dayList) {
        new Thread() {
            public void run() {
                // currentTime starts at the present wall-clock time in the fixed GMT+08 offset, in
                // the same "T"-separated pattern the plan dates use.
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simple.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                currentTime = simple.format(new Date());
                String training = "";
                String hiit = "";
                // Exactly seven days are read, so dayList must already hold all seven groups;
                // index m becomes weekday m + 1 on each copied row.
                for (int m = 0; m < 7; m++) {
                    for (int n = 0; n < dayList.get(m).getItems().size(); n++) {
                        // The item's isHiit string chooses the branch: exactly "no" copies a
                        // training program, and any other value copies a HIIT program. A null flag
                        // throws.
                        if (dayList.get(m).getItems().get(n).getIsHiit().equals("no")) {
                            //Training
                            UUID uuid = UUID.randomUUID();
                            String programId = uuid.toString().toUpperCase();
                            // Ids are joined with a leading "&" that is stripped after the loop.
                            // For new ids A and B, training grows to "&A", then "&A&B", and ends
                            // as "A&B".
                            training = training + "&" + programId;
                            String trainId = dayList.get(m).getItems().get(n).getId();
                            List<String> sportItems = new ArrayList<>();
                            String[] selectionArgs = new String[]{trainId};
                            Cursor cursor;
                            if (!(database instanceof SQLiteDatabase)) {
                                cursor = database.rawQuery("select image,sportitemid,remark,showorhide,name from trainprogram where onlyoneid=?", selectionArgs);
                            } else {
                                cursor = SQLiteInstrumentation.rawQuery(database, "select image,sportitemid,remark,showorhide,name from trainprogram where onlyoneid=?", selectionArgs);
                            }

                            String image = "";
                            String sportItemIds = "";
                            String name = "";
                            String remark = "";
                            String showorhide = "";
                            // If the source program row is missing, a copy is still inserted, with
                            // empty strings for its fields and no sport items.
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    image = cursor.getString(0);
                                    sportItemIds = cursor.getString(1);
                                    remark = cursor.getString(2);
                                    showorhide = cursor.getString(3);
                                    name = cursor.getString(4);
                                    // The source row's sportitemid is itself an "&"-joined list.
                                    // Each of its ids is copied below under a new id, and the new
                                    // id takes the old one's place in the copy's list.
                                    if (sportItemIds != null && sportItemIds.length() > 0) {
                                        String[] ids = sportItemIds.split("&");
                                        sportItems.addAll(Arrays.asList(ids));
                                    }
                                }
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            String sportItemIdItems = "";
                            if (sportItems.size() > 0) {
                                int number = sportItems.size();
                                for (int p = 0; p < number; p++) {
                                    uuid = UUID.randomUUID();
                                    String sportitemId = uuid.toString().toUpperCase();
                                    sportItemIdItems = sportItemIdItems + "&" + sportitemId;
                                    String sportItemId = sportItems.get(p);

                                    String[] selectionArgs1 = new String[]{sportItemId};
                                    Cursor cursor1;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        cursor1 = database.rawQuery("select danwei,haveleftandright,autoresttime,resttime,sportid from sportitem where onlyoneid=?", selectionArgs1);
                                    } else {
                                        cursor1 = SQLiteInstrumentation.rawQuery(database, "select danwei,haveleftandright,autoresttime,resttime,sportid from sportitem where onlyoneid=?", selectionArgs1);
                                    }

                                    // If the source sportitem is missing, these defaults remain
                                    // and the copy is inserted with empty strings and a rest time
                                    // of 0.
                                    String danwei = "";
                                    String haveleftandright = "";
                                    int resttime = 0;
                                    String autoresttime = "";
                                    String sportId = "";
                                    if (cursor1 != null && cursor1.getCount() > 0) {
                                        while (cursor1.moveToNext()) {
                                            danwei = cursor1.getString(0);
                                            haveleftandright = cursor1.getString(1);
                                            autoresttime = cursor1.getString(2);
                                            resttime = cursor1.getInt(3);
                                            sportId = cursor1.getString(4);
                                        }
                                    }
                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }

                                    // The copied sport item is marked ishistory "no" and stamped
                                    // with the current, not yet advanced currentTime, so all sport
                                    // items of one program share a timestamp.
                                    Object[] bindArgs = new Object[]{sportitemId, currentTime, danwei, haveleftandright, "no", sportId, resttime, autoresttime};
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", bindArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", bindArgs);
                                    }

                                    String[] selectionArgs2 = new String[]{sportItemId};
                                    Cursor cursor2;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        cursor2 = database.rawQuery("select distance,heartrate,number,resttime,sporttime,weight,weightright,rpe,status from sportgroup where sportitem=?", selectionArgs2);
                                    } else {
                                        cursor2 = SQLiteInstrumentation.rawQuery(database, "select distance,heartrate,number,resttime,sporttime,weight,weightright,rpe,status from sportgroup where sportitem=?", selectionArgs2);
                                    }

                                    // Each set row of the source sport item is duplicated under a
                                    // new group id, linked to the new sport item id, with isdo
                                    // reset to "no"; sets marked done on the source start undone
                                    // in the copy.
                                    if (cursor2 != null && cursor2.getCount() > 0) {
                                        while (cursor2.moveToNext()) {
                                            uuid = UUID.randomUUID();
                                            String groupId = uuid.toString().toUpperCase();
                                            float distance = cursor2.getFloat(0);
                                            int heartRate = cursor2.getInt(1);
                                            int number1 = cursor2.getInt(2);
                                            int restTime = cursor2.getInt(3);
                                            int sportTime = cursor2.getInt(4);
                                            float weight = cursor2.getFloat(5);
                                            float weightRight = cursor2.getFloat(6);
                                            String rpe = cursor2.getString(7);
                                            int status = cursor2.getInt(8);

                                            Object[] bindArgs2 = new Object[]{groupId, currentTime, "no", number1, weight, weightRight, sportitemId, restTime, sportTime, distance, heartRate, rpe, status};
                                            if (!(database instanceof SQLiteDatabase)) {
                                                database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,sporttime,distance,heartrate,rpe,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs2);
                                            } else {
                                                SQLiteInstrumentation.execSQL(database, "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,sporttime,distance,heartrate,rpe,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs2);
                                            }
                                        }
                                    }
                                    if (cursor2 != null) {
                                        cursor2.close();
                                    }
                                }
                            }
                            // Advance the clock one second before stamping the program row, so
                            // each copied program gets a distinct, increasing changetime. loadData
                            // later sorts on that value, which keeps the order items had within a
                            // day. Starting at T, the first training copy is stamped T+1s and the
                            // next T+2s.
                            Date tt = MethodCollectionUtil.StringToDate(currentTime);
                            tt = MethodCollectionUtil.addOneSecond(tt, 1);
                            currentTime = MethodCollectionUtil.DateToString(tt);

                            if (sportItemIdItems.length() > 0) {
                                sportItemIdItems = sportItemIdItems.substring(1);
                            }
                            // The copy takes the source's image, name, remark and showorhide, plus
                            // the new sport item list. Its weekday is m + 1 from its day index,
                            // not the source's xingqi.
                            Object[] bindArgs1 = new Object[]{programId, currentTime, currentTime, image, sportItemIdItems, name, remark, (m + 1), "-1", showorhide, "yes"};
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,image,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?,?)", bindArgs1);
                            } else {
                                SQLiteInstrumentation.execSQL(database, "insert into trainprogram(onlyoneid,changetime,createtime,image,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?,?)", bindArgs1);
                            }
                        } else {
                            //HIIT
                            UUID uuid = UUID.randomUUID();
                            // The same scheme for HIIT: the new id is appended to the "&"-joined
                            // hiit list.
                            String hiitId = uuid.toString().toUpperCase();
                            hiit = hiit + "&" + hiitId;
                            String letterId = dayList.get(m).getItems().get(n).getId();
                            List<String> hiitItems = new ArrayList<>();

                            String[] selectionArgs = new String[]{letterId};
                            Cursor cursor;
                            if (!(database instanceof SQLiteDatabase)) {
                                cursor = database.rawQuery("select alltime,image,name,remark,round,showorhide,xingqi,hiititemid from hiit where onlyoneid=?", selectionArgs);
                            } else {
                                cursor = SQLiteInstrumentation.rawQuery(database, "select alltime,image,name,remark,round,showorhide,xingqi,hiititemid from hiit where onlyoneid=?", selectionArgs);
                            }

                            int alltime = 0;
                            String image = "";
                            String name = "";
                            String remark = "";
                            int round = 0;
                            String showorhide = "";
                            // xingqi is read here, but the copy's weekday comes from m + 1, as it
                            // does for training.
                            String xingqi = "";
                            String hiititemids = "";
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    alltime = cursor.getInt(0);
                                    image = cursor.getString(1);
                                    name = cursor.getString(2);
                                    remark = cursor.getString(3);
                                    round = cursor.getInt(4);
                                    showorhide = cursor.getString(5);
                                    xingqi = cursor.getString(6);
                                    hiititemids = cursor.getString(7);
                                    if (hiititemids != null && hiititemids.length() > 0) {
                                        String[] items1 = hiititemids.split("&");
                                        hiitItems.addAll(Arrays.asList(items1));
                                    }
                                }
                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                            String hiititemid = "";
                            if (hiitItems.size() > 0) {
                                int number = hiitItems.size();
                                for (int p = 0; p < number; p++) {
                                    uuid = UUID.randomUUID();
                                    String itemId = uuid.toString().toUpperCase();
                                    hiititemid = hiititemid + "&" + itemId;
                                    String itemid_letter = hiitItems.get(p);

                                    String[] selectionArgs1 = new String[]{itemid_letter};
                                    Cursor cursor1;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        cursor1 = database.rawQuery("select highorlow,name,time from hiititem where onlyoneid=?", selectionArgs1);
                                    } else {
                                        cursor1 = SQLiteInstrumentation.rawQuery(database, "select highorlow,name,time from hiititem where onlyoneid=?", selectionArgs1);
                                    }

                                    String highorlow = "";
                                    String name1 = "";
                                    int time = 0;
                                    if (cursor1 != null && cursor1.getCount() > 0) {
                                        while (cursor1.moveToNext()) {
                                            highorlow = cursor1.getString(0);
                                            name1 = cursor1.getString(1);
                                            time = cursor1.getInt(2);
                                        }
                                    }

                                    // Here the clock moves before each hiititem insert, not once
                                    // per program. A HIIT program with three items starting at T
                                    // stamps them T+1s, T+2s and T+3s, and the hiit row below gets
                                    // T+4s.
                                    Date ttt = MethodCollectionUtil.StringToDate(currentTime);
                                    ttt = MethodCollectionUtil.addOneSecond(ttt, 1);
                                    currentTime = MethodCollectionUtil.DateToString(ttt);
                                    Object[] bindArgs1 = new Object[]{itemId, currentTime, currentTime, highorlow, name1, time};
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into hiititem(onlyoneid,createtime,changetime,highorlow,name,time) values(?,?,?,?,?,?)", bindArgs1);
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "insert into hiititem(onlyoneid,createtime,changetime,highorlow,name,time) values(?,?,?,?,?,?)", bindArgs1);
                                    }

                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }
                                }
                            }
                            Date ttt = MethodCollectionUtil.StringToDate(currentTime);
                            ttt = MethodCollectionUtil.addOneSecond(ttt, 1);
                            currentTime = MethodCollectionUtil.DateToString(ttt);
                            if (hiititemid.length() > 0) {
                                hiititemid = hiititemid.substring(1);
                            }
                            // The bind values follow the column list, so alltime comes second, the
                            // two timestamps share the advanced currentTime, and the weekday m + 1
                            // sits in the xingqi slot.
                            Object[] bindArgs = new Object[]{hiitId, alltime, currentTime, currentTime, image, name, remark, round, showorhide, "-1", m + 1, hiititemid, "yes"};
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into hiit(onlyoneid,alltime,createtime,changetime,image,name,remark,round,showorhide,upload,xingqi,hiititemid,isweek) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(database, "insert into hiit(onlyoneid,alltime,createtime,changetime,image,name,remark,round,showorhide,upload,xingqi,hiititemid,isweek) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
                            }
                        }
                    }
                }

                // Strip the leading "&". A kind with no items stays "" and is stored as an empty
                // id list.
                if (training.length() > 0) {
                    training = training.substring(1);
                }
                if (hiit.length() > 0) {
                    hiit = hiit.substring(1);
                }

                // The plan row now points only at the fresh copies. Its changetime is the last
                // advanced currentTime, later than every row stamped in this save.
                Object[] bindArgs = new Object[]{planName, planRemark, currentTime, planStartTime, planEndTime, training, hiit, weekPlanId};
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("update weekprogram set name=?,remark=?,changetime=?,starttime=?,endtime=?,trainprogramid=?,hiitid=? where onlyoneid=?", bindArgs);
                } else {
                    SQLiteInstrumentation.execSQL(database, "update weekprogram set name=?,remark=?,changetime=?,starttime=?,endtime=?,trainprogramid=?,hiitid=? where onlyoneid=?", bindArgs);
                }
                // The change listener receives the name before the URL encoding below overwrites
                // planName.
                AppDataManager.OnChangeListener onChangeListener = AppDataManager.getInstance().getOnChangeListener();
                if(onChangeListener != null) {
                    onChangeListener.onChange(planName);
                }

                // Upload happens only when a network connection exists and the account state is 0;
                // otherwise the edit stays local.
                if (SQLiteHelper.getInstance(EditCycleActivity.this).isNetworkConnected(EditCycleActivity.this) && UserPreferences.getAccountState() == 0) {
                    try {
                        // URLEncoder turns spaces into "+", which is then replaced by "%20", so
                        // "Leg Day" becomes "Leg%20Day". The encoded values overwrite the fields.
                        // If encoding throws, the stack trace is printed and any field not yet
                        // encoded keeps its raw text.
                        planName = URLEncoder.encode(planName, "UTF-8").replace("+", "%20");
                        planRemark = URLEncoder.encode(planRemark, "UTF-8").replace("+", "%20");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // An empty id list is sent as the JSON array "[]". Otherwise the ids and their
                    // count go to the helper, which reads the fresh copies from the database to
                    // build the JSON.
                    String hiiton = "[]";
                    if (hiit.length() > 0) {
                        int n = hiit.split("&").length;
                        hiiton = MethodCollectionUtil.changeHiitToJson(database, hiit.split("&"), n);
                    }
                    String trainon = "[]";
                    if (training.length() > 0) {
                        int n = training.split("&").length;
                        trainon = MethodCollectionUtil.changeTrainToJson(database, training.split("&"), n);
                    }

                    String userId = UserPreferences.getUserId();
                    // An id shorter than 20 characters gets the user id prefixed before upload.
                    // The local row has already been updated under the unprefixed id, and the
                    // prefixed value stays in weekPlanId.
                    if (weekPlanId.length() < 20) {
                        weekPlanId = userId + weekPlanId;
                    }
                    // The parameters are positional: plan id, user id, change time, start, end,
                    // name, remark, HIIT JSON, then training JSON.
                    List<String> params = new ArrayList<>();
                    params.add(weekPlanId);
                    params.add(userId);
                    params.add(currentTime);
                    params.add(planStartTime);
                    params.add(planEndTime);
                    params.add(planName);
                    params.add(planRemark);
                    params.add(hiiton);
                    params.add(trainon);
                    DBUtil.updateWeekProgram(params);
                }
            }
        }.start();
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside it. A null view or
     * any other view type returns false. The right edge is left plus the view's width.
     * With left = 40 and width 300, x from 41 to 339 counts as inside. The comparisons are strict, so touches
     * exactly on an edge count as outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            // getLocationInWindow gives window coordinates, the same frame as events dispatched at
            // the activity level.
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击区域在EditText内，不用销毁
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * On a press, a focused EditText loses focus and the keyboard is hidden when the touch falls
     * outside it, and the event is still dispatched normally. Other actions go to the window first
     * and fall back to onTouchEvent, the same steps Activity's default dispatch takes for them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutside returns false when nothing has focus or the focus is not an EditText,
            // so v is non-null whenever the keyboard is hidden here.
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    
    /**
     * Back closes without saving. The date rows open pickers that only change the date labels.
     * Save reads the form and the day buckets, starts the copy thread, notifies listeners and
     * closes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editcycle_back : {
                finish();
                break;
            }
            case R.id.editcycle_start_date_layout: {
                // The picked date only updates the label, and save reads it back from there. The
                // picker opens at the loaded start date each time, because startYear, startMonth
                // and startDay are never updated.
                DatePickerPopupWindow.Builder builder = new DatePickerPopupWindow.Builder(this, new DatePickerPopupWindow.DateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day, String date) {
                        startDateView.setText(date);
                    }
                });
                builder.setConfirmText(getString(R.string.ok));
                builder.setCancelText(getString(R.string.cansel));
                builder.setTextSize(18);
                builder.setVisibleItemCount(22);
                builder.setCancelColor(Color.parseColor("#4A7EFF"));
                builder.setConfirmColor(Color.parseColor("#4A7EFF"));
                builder.setMinYear(2018);
                builder.setMaxYear(2550);
                builder.setStartTime(startYear + "-" + startMonth + "-" + startDay);
                DatePickerPopupWindow pickerPopWin = builder.build();
                pickerPopWin.showAt(EditCycleActivity.this);
                break;
            }
            case R.id.editcycle_end_date_layout : {
                EndDatePicker.Builder builder = new EndDatePicker.Builder(this, new EndDatePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day, String date) {
                        endDateView.setText(date);
                    }
                });
                builder.setConfirmText(getString(R.string.ok));
                builder.setCancelText(getString(R.string.cansel));
                builder.setTextSize(18);
                builder.setVisibleItemCount(22);
                builder.setCancelColor(Color.parseColor("#4A7EFF"));
                builder.setConfirmColor(Color.parseColor("#4A7EFF"));
                builder.setMinYear(2018);
                builder.setMaxYear(2550);
                builder.setStartTime(endYear + "-" + endMonth + "-" + endDay);
                EndDatePicker pickerPopWin = builder.build();
                pickerPopWin.showAt(EditCycleActivity.this);
                break;
            }
            case R.id.editcycle_button : {
                // Reset before counting, so the value reflects only the days as they are at this
                // press.
                trainingCount = 0;
                planName = nameEdit.getText().toString();
                // An empty name falls back to the unnamed string resource.
                if (planName.length() == 0) {
                    planName = getString(R.string.unnamed);
                }
                planRemark = remarkEdit.getText().toString();
                if (planRemark.length() == 0) {
                    planRemark = "";
                }
                // The labels hold "YYYY-MM-DD" dates from loadData or the pickers, and the time is
                // fixed at midnight to match the stored "T" pattern.
                planStartTime = startDateView.getText().toString() + "T00:00:00";
                planEndTime = endDateView.getText().toString() + "T00:00:00";
                // Count days holding at least one item: Monday with two items and Thursday with
                // one give 2.
                for (int m = 0; m < 7; m++) {
                    if (dayList.get(m).getItems().size() != 0) {
                        ++trainingCount;
                    }
                    for (int n = 0; n < dayList.get(m).getItems().size(); n++) {

                    }
                }

                // Captured before saveWeekPlan, because the thread may later encode planName and
                // prefix weekPlanId.
                String savedName = planName;
                String savedId = weekPlanId;
                // saveWeekPlan only starts the thread, so onRenamed and finish run before any rows
                // are written, and the thread keeps using dayList and database after the activity
                // finishes.
                saveWeekPlan(dayList);
                AppDataManager.OnSaveListener onSaveListener = AppDataManager.getInstance().getOnSaveListener();
                if (onSaveListener != null) {
                    onSaveListener.onRenamed(trainingCount, savedName, savedId);
                }
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * onRestart, onStart and onResume place APMS begin and end calls around the superclass call,
     * so each trace covers the superclass work.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();

    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();

        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();

    }

    /**
     * Clear both singleton listeners. They are anonymous inner classes that hold this activity, so
     * leaving them set would keep it reachable and let a later callback change its dayList.
     */
    @Override
    protected void onDestroy() {
        AppDataManager.getInstance().setOnCycleClickListener(null);
        AppDataManager.getInstance().setOnItemsLoadedListener(null);
        super.onDestroy();
    }
}
