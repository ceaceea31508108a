/*
 * Lets the user build a weekly cycle: seven day rows, Monday through Sunday, each holding a list
 * of chosen training programs or HIIT workouts, plus a name, a remark and start and end dates. Two
 * callbacks registered on the AppDataManager singleton tie the screen to plan choosing: a day
 * click records the row and opens ChoosePlanActivity, and a loaded-items callback replaces that
 * row's entries. On save, onClick fills the shared fields (id, name, remark, dates, non-empty day
 * count) and calls saveCycle, which reads those fields on a background thread. That thread copies
 * every chosen plan with its child rows under new ids, writes one weekprogram row linking the
 * copies, notifies the saved listener and, when online and logged in, uploads the cycle and marks
 * the rows as uploaded. The activity finishes right after starting the thread, so the copy and
 * upload go on after the screen has closed.
 */
package com.obrevio.android.onemore.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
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

import com.obrevio.android.onemore.Adapter.CreateCycleAdapter;
import com.obrevio.android.onemore.DatePicker.DatePickerPopupWindow;
import com.obrevio.android.onemore.DatePicker.EndDatePicker;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DayGroup;
import com.obrevio.android.onemore.model.ShareInfo;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The String fields below are written on the UI thread in onClick and onCreate and then read, and
 * partly overwritten, by the thread that saveCycle starts, so they must be set before saveCycle is
 * called.
 */
@Instrumented
public class CreateCycleActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText nameEditText;
    private EditText remarkEditText;
    private RelativeLayout endDateLayout;
    private TextView endDateTextView;
    private RelativeLayout startDateLayout;
    private TextView startDateTextView;
    private ImageView backView;
    private Button saveButton;
    private RecyclerView rcView;
    private CreateCycleAdapter cycleAdapter;
    /**
     * Holds exactly seven DayGroup entries once initDayList has run; index 0 is Monday and index 6
     * is Sunday. onClick and saveCycle both loop over indices 0 to 6, so they depend on that
     * count.
     */
    private List<DayGroup> dayList = new ArrayList<>();
    /**
     * Set by the day-click callback and read later by onItemsLoaded, so a load always goes into
     * the row that was clicked most recently.
     */
    private int selectedPosition;

    /**
     * Id of the new weekprogram row; a fresh uppercase UUID is made on each save press and is also
     * passed to the saved listener and the upload.
     */
    private String onlyOneId = "";
    private String programName = "" ;
    private String remark = "";
    private String startTime = "" ;
    private String endTime = "" ;
    /**
     * Captured once in onCreate, so the weekprogram createtime records when the screen opened, not
     * when the user pressed save.
     */
    private String createTime;
    /**
     * Running timestamp in yyyy-MM-dd'T'HH:mm:ss form. saveCycle starts it at the current time and
     * moves it forward once before each row it inserts, so later rows get later stamps.
     */
    private String changeTime;
    private SQLiteDatabase mSQLiteDatabase;
    /**
     * Today's date as yyyy-MM-dd in GMT+08, used as the first text of both date labels.
     */
    private String today;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Reset and recounted on each save press, then passed to the saved listener as the number of
     * days with at least one entry.
     */
    private int nonEmptyDayCount = 0;

    /**
     * Both callbacks live on the singleton and keep a reference to this activity until onDestroy
     * sets them back to null.
     */
    private void initListeners() {
        AppDataManager.getInstance().setOnCycleClickListener(new AppDataManager.OnCycleClickListener() {
            // Called with a day row index. It gathers the ids of that day's current entries and
            // sends them to ChoosePlanActivity under the key "HaveAddedList".
            @Override
            public void onCycleClick(int position) {
                // Must be stored before the chooser opens, because the later item-load callback
                // has no position of its own and writes into dayList at this index.
                selectedPosition = position;
                ArrayList<String> haveAddedList = new ArrayList<>();
                for (int i = 0; i < dayList.get(selectedPosition).getItems().size(); i++) {
                    haveAddedList.add(dayList.get(selectedPosition).getItems().get(i).getId());
                }
                Intent intent0 = new Intent(CreateCycleActivity.this, ChoosePlanActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("HaveAddedList", haveAddedList);
                intent0.putExtras(bundle);
                PackageManager packageManager = getPackageManager();
                // resolveActivity with MATCH_DEFAULT_ONLY returns null when no activity matches
                // the intent; in that case the click does nothing. The empty catch also drops an
                // ActivityNotFoundException, so a day click never throws out of this callback.
                ResolveInfo info = packageManager.resolveActivity(intent0, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null) {
                    try {
                        startActivity(intent0);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        AppDataManager.getInstance().setOnItemsLoadedListener(new AppDataManager.OnItemsLoadedListener() {
            // Converts each ShareInfo into an ItemEntry carrying its id, name and isHiit flag.
            // saveCycle later uses the id to find the source row and the isHiit flag to pick the
            // table.
            @Override
            public void onItemsLoaded(List<ShareInfo> newItems) {
                // Replaces the selected day's whole list rather than appending. Each entry's id
                // comes from the ShareInfo onlyOneId.
                int sizeNow = newItems.size();
                List<DayGroup.ItemEntry> theNewItems = new ArrayList<>();
                for (int i = 0; i < sizeNow; i++) {
                    DayGroup.ItemEntry itemEntry = new DayGroup.ItemEntry();
                    itemEntry.setId(newItems.get(i).getOnlyOneId());
                    itemEntry.setName(newItems.get(i).getName());
                    itemEntry.setIsHiit(newItems.get(i).getIsHiit());
                    theNewItems.add(itemEntry);
                }
                // If newItems is empty the day ends up with no entries, so it is not counted in
                // nonEmptyDayCount and saveCycle copies nothing for it.
                dayList.get(selectedPosition).getItems().clear();
                dayList.get(selectedPosition).setItems(theNewItems);
                // A full refresh is used because the adapter holds this same dayList instance, so
                // the change to the selected row is already visible to it.
                cycleAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each day gets its own new list, so adding entries to one day never changes another. The
     * order of the adds sets the weekday number later: saveCycle stores index i as xingqi i + 1,
     * so Monday is 1 and Sunday is 7.
     */
    private void initDayList() {
        DayGroup dayGroup1 = new DayGroup();
        dayGroup1.setName(getString(R.string.monday));
        List<DayGroup.ItemEntry> list1 = new ArrayList<>();
        dayGroup1.setItems(list1);
        dayList.add(dayGroup1);

        DayGroup dayGroup2 = new DayGroup();
        dayGroup2.setName(getString(R.string.tuesday));
        List<DayGroup.ItemEntry> list2 = new ArrayList<>();
        dayGroup2.setItems(list2);
        dayList.add(dayGroup2);

        DayGroup dayGroup3 = new DayGroup();
        dayGroup3.setName(getString(R.string.wednesday));
        List<DayGroup.ItemEntry> list3 = new ArrayList<>();
        dayGroup3.setItems(list3);
        dayList.add(dayGroup3);

        DayGroup dayGroup4 = new DayGroup();
        dayGroup4.setName(getString(R.string.thursday));
        List<DayGroup.ItemEntry> list4 = new ArrayList<>();
        dayGroup4.setItems(list4);
        dayList.add(dayGroup4);

        DayGroup dayGroup5 = new DayGroup();
        dayGroup5.setName(getString(R.string.friday));
        List<DayGroup.ItemEntry> list5 = new ArrayList<>();
        dayGroup5.setItems(list5);
        dayList.add(dayGroup5);

        DayGroup dayGroup6 = new DayGroup();
        dayGroup6.setName(getString(R.string.saturday));
        List<DayGroup.ItemEntry> list6 = new ArrayList<>();
        dayGroup6.setItems(list6);
        dayList.add(dayGroup6);

        DayGroup dayGroup7 = new DayGroup();
        dayGroup7.setName(getString(R.string.sunday));
        List<DayGroup.ItemEntry> list7 = new ArrayList<>();
        dayGroup7.setItems(list7);
        dayList.add(dayGroup7);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // rcView is only looked up in initViews, so onCreate has to call initViews before this
        // method.
        rcView.setLayoutManager(manager);
        rcView.setNestedScrollingEnabled(false);

        // The adapter receives the dayList object itself, not a copy, which is why the in-place
        // edits in onItemsLoaded plus notifyDataSetChanged are enough to redraw.
        cycleAdapter = new CreateCycleAdapter(this, dayList);
        rcView.setAdapter(cycleAdapter);
    }

    private void initViews() {
        // These three values come from the device's default time zone and calendar, while today
        // below is formatted with a fixed GMT+08 zone.
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. The parts are later joined
        // without zero padding, so month 3, day 7 gives "-3-7" in the picker start string.
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //设置时区
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        today = sdf.format(new Date());


        nameEditText = findViewById(R.id.et_cycle_name);
        remarkEditText = findViewById(R.id.et_cycle_remark);

        startDateLayout = findViewById(R.id.rl_start_day_cal);
        startDateLayout.setOnClickListener(this);
        startDateTextView = findViewById(R.id.tv_cycle_start_date);
        // Both labels start on today. On save their text, plus "T00:00:00", becomes startTime and
        // endTime, so a user who never opens a picker saves a cycle that starts and ends today.
        startDateTextView.setText(today);

        endDateLayout = findViewById(R.id.rl_end_day_cal);
        endDateLayout.setOnClickListener(this);
        endDateTextView = findViewById(R.id.tv_cycle_end_date);
        endDateTextView.setText(today);

        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        saveButton = findViewById(R.id.btn_save_cycle);
        saveButton.setOnClickListener(this);

        // Only found here; initDayList needs it, so the call order in onCreate matters.
        rcView = findViewById(R.id.rc_create_cycle);
    }

    /**
     * Reads dayGroups at indices 0 to 6 and expects each entry to have a non-null item list.
     * Everything runs on a new thread with no transaction, so the rows already inserted stay if a
     * later statement throws.
     */
    private void saveCycle(List<DayGroup> dayGroups) {
        new Thread(){
            public void run() {
                //先遍历插入trainprogram和hiit条目然后插入weekprogram
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
                changeTime = simpleDateFormat.format(new Date());
                // cyIdStrIndex collects the new trainprogram ids, hn collects the new hiit ids,
                // and ttIdStrIndex collects the child ids of the plan being copied. Each is built
                // as "&id&id" and the leading '&' is removed before it is stored.
                String cyIdStrIndex = "";
                String hn = "";
                String ttIdStrIndex = "";
                // The day index i is kept so that each copy's xingqi is i + 1.
                for (int i = 0; i < 7; i++) {
                    for (int j = 0; j < dayGroups.get(i).getItems().size(); j++) {
                        // isHiit "no" marks a training program; any other value is treated as
                        // HIIT. getIsHiit() must not be null here.
                        if (dayGroups.get(i).getItems().get(j).getIsHiit().equals("no")) {//表示训练项目
                            // The copy gets a new id; the source row, found by the entry's id, is
                            // only read and is never changed.
                            String cyIdStr = UUID.randomUUID().toString().toUpperCase();
                            // Two copied programs give "&A&B" here, which is stored later as
                            // "A&B".
                            cyIdStrIndex = cyIdStrIndex + "&" + cyIdStr;
                            String tInOnlyoneid = dayGroups.get(i).getItems().get(j).getId();
                            String image = "";
                            String remark = "";
                            String showorhide = "";
                            String name = "";
                            String sportitemid = "";
                            List<String> list = new ArrayList<>();
                            Cursor cursor0;
                            // If no source row matches, the fields stay empty and the list stays
                            // empty, so an empty program copy with no sportitems is still
                            // inserted.
                            String programSql = "select image,sportitemid,remark,showorhide,name from trainprogram where onlyoneid=?";
                            String[] programArgs = new String[]{tInOnlyoneid};
                            // Every query and write in this method uses the same test:
                            // SQLiteInstrumentation is called when the field is a SQLiteDatabase
                            // and the plain database method otherwise, with identical SQL and
                            // arguments.
                            if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                cursor0 = mSQLiteDatabase.rawQuery(programSql, programArgs);
                            } else {
                                cursor0 = SQLiteInstrumentation.rawQuery(mSQLiteDatabase, programSql, programArgs);
                            }
                            if (cursor0 != null && cursor0.getCount() > 0) {
                                // If several rows share the onlyoneid, the scalar fields keep the
                                // last row's values while the sportitem ids of all rows are added
                                // to the list.
                                while (cursor0.moveToNext()) {
                                    image = cursor0.getString(0);
                                    sportitemid = cursor0.getString(1);
                                    remark = cursor0.getString(2);
                                    showorhide = cursor0.getString(3);
                                    name = cursor0.getString(4);
                                    if (sportitemid != null) {
                                        if (sportitemid.length() > 0) {
                                            // A value such as "x&y" adds two source sportitem ids,
                                            // and each of them is copied below.
                                            list.addAll(Arrays.asList(sportitemid.split("&")));
                                        }
                                    }
                                }
                            }
                            if (cursor0 != null) {
                                cursor0.close();
                            }
                            if (list.size() > 0) {
                                for (int k = 0; k < list.size(); k++) {
                                    // The new sportitem id is also the parent link given to every
                                    // group copied from the source item.
                                    String innerIdStr = UUID.randomUUID().toString().toUpperCase();
                                    ttIdStrIndex = ttIdStrIndex + "&" + innerIdStr;
                                    String danwei = "";
                                    String haveleftandright = "";
                                    String sportid = "";
                                    int resttime = 0;
                                    String autoresttime = "";
                                    Cursor cursor1;
                                    String itemSql = "select danwei,haveleftandright,autoresttime,resttime,sportid from sportitem where onlyoneid=?";
                                    String[] itemArgs = new String[]{list.get(k)};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        cursor1 = mSQLiteDatabase.rawQuery(itemSql, itemArgs);
                                    } else {
                                        cursor1 = SQLiteInstrumentation.rawQuery(mSQLiteDatabase, itemSql, itemArgs);
                                    }
                                    // If no sportitem row matches, the copy is still inserted,
                                    // with empty strings and a rest time of 0.
                                    if (cursor1 != null && cursor1.getCount() > 0) {
                                        while (cursor1.moveToNext()) {
                                            danwei = cursor1.getString(0);
                                            haveleftandright = cursor1.getString(1);
                                            autoresttime = cursor1.getString(2);
                                            resttime = cursor1.getInt(3);
                                            sportid = cursor1.getString(4);
                                        }
                                    }
                                    if (cursor1 != null) {
                                        cursor1.close();
                                    }


                                    // Every sportitem continues from changeTime, so stamps keep
                                    // increasing across programs.
                                    Date date0 = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1);
                                    changeTime = MethodCollectionUtil.DateToString(date0);
                                    String insertItemSql = "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)";
                                    // ishistory is set to "no", so the copy is stored as a plan
                                    // item, not a history record.
                                    Object[] itemValues = new Object[]{innerIdStr, changeTime, danwei, haveleftandright, "no", sportid, resttime, autoresttime};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        mSQLiteDatabase.execSQL(insertItemSql, itemValues);
                                    } else {
                                        SQLiteInstrumentation.execSQL(mSQLiteDatabase, insertItemSql, itemValues);
                                    }

                                    Cursor cursor2;
                                    // Groups are read ordered by createtime, and each copy takes
                                    // the next changeTime step, so the copies keep the source
                                    // order in their own stamps.
                                    String groupSql = "select distance,heartrate,number,resttime,sporttime,weight,weightright,rpe,status from sportgroup where sportitem=? order by createtime";
                                    String[] groupArgs = new String[]{list.get(k)};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        cursor2 = mSQLiteDatabase.rawQuery(groupSql, groupArgs);
                                    } else {
                                        cursor2 = SQLiteInstrumentation.rawQuery(mSQLiteDatabase, groupSql, groupArgs);
                                    }
                                    if (cursor2 != null) {
                                        if (cursor2.getCount() > 0) {
                                            while (cursor2.moveToNext()) {
                                                String idsIdStr = UUID.randomUUID().toString().toUpperCase();//生成id
                                                float distance = cursor2.getFloat(0);
                                                int heartrate = cursor2.getInt(1);
                                                int number = cursor2.getInt(2);
                                                int resttime1 = cursor2.getInt(3);
                                                int sporttime = cursor2.getInt(4);
                                                float weight = cursor2.getFloat(5);
                                                float weightright = cursor2.getFloat(6);
                                                String rpe = cursor2.getString(7);
                                                int status = cursor2.getInt(8);

                                                Date date2 = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1);
                                                changeTime = MethodCollectionUtil.DateToString(date2);

                                                String insertGroupSql = "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,sporttime,distance,heartrate,rpe,status) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                                // The copy points at innerIdStr, the new sportitem,
                                                // rather than the source item, and isdo starts as
                                                // "no". The other values are carried over as read.
                                                Object[] groupValues = new Object[]{idsIdStr, changeTime, "no", number, weight, weightright, innerIdStr, resttime1, sporttime, distance, heartrate, rpe, status};
                                                if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                                    mSQLiteDatabase.execSQL(insertGroupSql, groupValues);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(mSQLiteDatabase, insertGroupSql, groupValues);
                                                }
                                            }
                                        }
                                    }

                                    if (cursor2 != null) {
                                        cursor2.close();
                                    }
                                }
                            }

                            // This step comes after all child rows, so the program's stamp is
                            // later than those of its items and groups.
                            Date date = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1);
                            changeTime = MethodCollectionUtil.DateToString(date);


                            // When the source program had no sportitems the string stays empty and
                            // the copy stores an empty sportitemid.
                            if (ttIdStrIndex.length() > 0) {
                                ttIdStrIndex = ttIdStrIndex.substring(1);// 先把第一个&去掉
                            }
                            String insertProgramSql = "insert into trainprogram(onlyoneid,changetime,createtime,image,sportitemid,name,remark,xingqi,upload,showorhide,isweek) values(?,?,?,?,?,?,?,?,?,?,?)";
                            // createtime and changetime get the same stamp. upload starts at "-1"
                            // and is set to "1" only after a successful cloud insert below. isweek
                            // "yes" marks the row as belonging to a weekly cycle.
                            Object[] programValues = new Object[]{cyIdStr, changeTime, changeTime, image, ttIdStrIndex, name, remark, i + 1, "-1", showorhide, "yes"};
                            if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                mSQLiteDatabase.execSQL(insertProgramSql, programValues);
                            } else {
                                SQLiteInstrumentation.execSQL(mSQLiteDatabase, insertProgramSql, programValues);
                            }

                            // Clearing here stops this program's child ids from being carried into
                            // the next plan's list, including a HIIT plan, which reuses the same
                            // variable.
                            ttIdStrIndex = "";
                        } else { //HIIT
                            // HIIT plans follow the same copy pattern as training programs, but
                            // with one child level (hiititem) and no groups.
                            String cyIdStr = UUID.randomUUID().toString().toUpperCase();
                            hn = hn + "&" + cyIdStr;

                            String hinOnlyoneid = dayGroups.get(i).getItems().get(j).getId();
                            String image = "";
                            String remark = "";
                            String showorhide = "";
                            int round = 0;
                            int alltime = 0;
                            String name = "";
                            List<String> list = new ArrayList<>();
                            Cursor cursor2;
                            String hiitSql = "select alltime,image,name,remark,round,showorhide,xingqi,hiititemid from hiit where onlyoneid=?";
                            String[] hiitArgs = new String[]{hinOnlyoneid};
                            if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                cursor2 = mSQLiteDatabase.rawQuery(hiitSql, hiitArgs);
                            } else {
                                cursor2 = SQLiteInstrumentation.rawQuery(mSQLiteDatabase, hiitSql, hiitArgs);
                            }
                            if (cursor2 != null && cursor2.getCount() > 0) {
                                while (cursor2.moveToNext()) {
                                    alltime = cursor2.getInt(0);
                                    image = cursor2.getString(1);
                                    name = cursor2.getString(2);
                                    remark = cursor2.getString(3);
                                    round = cursor2.getInt(4);
                                    showorhide = cursor2.getString(5);
                                    cursor2.getString(6);
                                    String hititemid = cursor2.getString(7);
                                    // As for sportitemid, a null or empty value adds nothing.
                                    if (hititemid != null && hititemid.length() > 0) {
                                        // "a&b" gives two hiititem ids to copy; they keep the
                                        // order of the source string.
                                        list.addAll(Arrays.asList(hititemid.split("&")));
                                    }
                                }
                            }
                            if (cursor2 != null) {
                                cursor2.close();
                            }


                            if (list.size() > 0) {
                                for (int k = 0; k < list.size(); k++) {
                                    String innerIdStr = UUID.randomUUID().toString().toUpperCase();
                                    // ttIdStrIndex is reused for hiititem ids and later stored in
                                    // the hiit row's hiititemid column.
                                    ttIdStrIndex = ttIdStrIndex + "&" + innerIdStr;
                                    int time = 0;
                                    String name2 = "";
                                    String highorlow = "";

                                    Cursor cursor3;
                                    String hiitItemSql = "select highorlow,name,time from hiititem where onlyoneid=?";
                                    String[] hiitItemArgs = new String[]{list.get(k)};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        cursor3 = mSQLiteDatabase.rawQuery(hiitItemSql, hiitItemArgs);
                                    } else {
                                        cursor3 = SQLiteInstrumentation.rawQuery(mSQLiteDatabase, hiitItemSql, hiitItemArgs);
                                    }

                                    // If no hiititem row matches, the copy is still inserted, with
                                    // empty strings and a time of 0.
                                    if (cursor3 != null && cursor3.getCount() > 0) {
                                        while (cursor3.moveToNext()) {
                                            highorlow = cursor3.getString(0);
                                            name2 = cursor3.getString(1);
                                            time = cursor3.getInt(2);
                                        }
                                    }
                                    if (cursor3 != null) {
                                        cursor3.close();
                                    }

                                    // hiititem stamps continue from changeTime, as sportitems do.
                                    Date date2 = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1);
                                    changeTime = MethodCollectionUtil.DateToString(date2);
                                    String insertHiitItemSql = "insert into hiititem(onlyoneid,createtime,changetime,highorlow,name,time) values(?,?,?,?,?,?)";
                                    Object[] hiitItemValues = new Object[]{innerIdStr, changeTime, changeTime, highorlow, name2, time};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        mSQLiteDatabase.execSQL(insertHiitItemSql, hiitItemValues);
                                    } else {
                                        SQLiteInstrumentation.execSQL(mSQLiteDatabase, insertHiitItemSql, hiitItemValues);
                                    }
                                }
                            }

                            // As with training programs, the parent hiit row is stamped after all
                            // its items.
                            Date date = MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), 1);
                            changeTime = MethodCollectionUtil.DateToString(date);


                            if (ttIdStrIndex.length() > 0) {
                                ttIdStrIndex = ttIdStrIndex.substring(1);// 先把第一个&去掉
                            }
                            String insertHiitSql = "insert into hiit(onlyoneid,alltime,createtime,changetime,image,name,remark,round,showorhide,upload,xingqi,hiititemid,isweek) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            // xingqi again comes from the day index, i + 1, and upload starts at
                            // "-1" until a cloud insert succeeds.
                            Object[] hiitValues = new Object[]{cyIdStr, alltime, changeTime, changeTime, image, name, remark, round, showorhide, "-1", i + 1, ttIdStrIndex, "yes"};
                            if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                mSQLiteDatabase.execSQL(insertHiitSql, hiitValues);
                            } else {
                                SQLiteInstrumentation.execSQL(mSQLiteDatabase, insertHiitSql, hiitValues);
                            }

                            ttIdStrIndex = "";
                        }
                    }
                }


                // After this step the two lists hold plain "&"-joined ids, or stay empty when the
                // cycle has no plan of that type.
                if (cyIdStrIndex.length() > 0) {
                    cyIdStrIndex = cyIdStrIndex.substring(1);// 先把第一个&去掉
                }
                if (hn.length() > 0) {
                    hn = hn.substring(1);
                }
                String tt = "";
                String insertWeekSql = "insert into weekprogram(onlyoneid,changetime,createtime,starttime,endtime,image,name,remark,trainprogramid,hiitid,upload,isfolder,showorhide,ishide) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // trainprogramid and hiitid link the week to its copies by id, for example "A&B"
                // and "". changetime is the last stamp reached after all the child rows, while
                // createtime is the value captured in onCreate.
                Object[] weekValues = new Object[]{onlyOneId, changeTime, createTime, startTime, endTime, tt, programName, remark, cyIdStrIndex, hn, "-1", "no", "no", "no"};

                if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                    mSQLiteDatabase.execSQL(insertWeekSql, weekValues);
                } else {
                    SQLiteInstrumentation.execSQL(mSQLiteDatabase, insertWeekSql, weekValues);
                }



                // The listener is called on this background thread after the local rows are
                // written and before any upload, so it sees the cycle even when the upload fails
                // or is skipped.
                AppDataManager.OnProgramSavedListener listener = AppDataManager.getInstance().getProgramSavedListener();
                if (listener != null) {
                    listener.onCreated(nonEmptyDayCount, programName, onlyOneId);
                }

                // The upload only runs when a network is connected and the login status is 0;
                // otherwise every copied row keeps upload "-1".
                if (SQLiteHelper.getInstance(CreateCycleActivity.this).isNetworkConnected(CreateCycleActivity.this)) {
                    if (UserPreferences.getLoginStatus() == 0) {
                        //同步到云端
                        try {
                            // The fields themselves are overwritten, and the local rows were
                            // already written with the raw text, so only the upload sees the
                            // encoded form. Replacing "+" turns a space into "%20", so "Leg day"
                            // becomes "Leg%20day". If encoding throws, the stack trace is printed
                            // and the values are sent as they stand.
                            programName = java.net.URLEncoder.encode(programName, "UTF-8").replace("+", "%20");
                            remark = java.net.URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // "[]" is sent for a plan type that has no ids in this cycle; otherwise
                        // the copied rows are turned into JSON, passing the split ids and their
                        // count.
                        String insertHn = "[]";
                        String insertTt = "[]";

                        if (hn.length() > 0) {
                            insertHn = MethodCollectionUtil.changeHiitToJson(mSQLiteDatabase, hn.split("&"), hn.split("&").length);
                        }

                        if (cyIdStrIndex.length() > 0) {
                            insertTt = MethodCollectionUtil.changeTrainToJson(mSQLiteDatabase, cyIdStrIndex.split("&"), cyIdStrIndex.split("&").length);
                        }
                        String uuId = UserPreferences.getUuid();
                        // Positional list of 16 values whose order has to match what
                        // DBUtil.insertWeekProgram reads. The ids, stamps and dates match the
                        // local row, and the name and remark are the encoded forms.
                        List<String> values = new ArrayList<String>();
                        values.add(onlyOneId);
                        values.add(uuId);
                        values.add(createTime);
                        values.add(changeTime);
                        values.add(startTime);
                        values.add(endTime);
                        values.add("no");
                        values.add("no");
                        values.add(programName);
                        values.add(remark);
                        values.add("");
                        values.add("no");
                        values.add(insertHn);
                        values.add(insertTt);
                        values.add("no");
                        values.add("no");
                        String resultStatus = DBUtil.insertWeekProgram(values);
                        // Only a result of "1" marks the weekprogram row and each copied
                        // trainprogram and hiit row as uploaded; any other result leaves them at
                        // "-1".
                        if (resultStatus.equals("1")) {
                            String weekUploadSql = "update weekprogram set upload=? where onlyoneid=?";
                            Object[] weekUploadArgs = new Object[]{"1", onlyOneId};
                            if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                mSQLiteDatabase.execSQL(weekUploadSql, weekUploadArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(mSQLiteDatabase, weekUploadSql, weekUploadArgs);
                            }
                            if (cyIdStrIndex.length() > 0) {
                                // The id list is split again for each pass; each id updates
                                // exactly one copied trainprogram row.
                                for (int i = 0; i < cyIdStrIndex.split("&").length; i++) {
                                    String programUploadSql = "update trainprogram set upload=? where onlyoneid=?";
                                    Object[] programUploadArgs = new Object[]{"1", cyIdStrIndex.split("&")[i]};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        mSQLiteDatabase.execSQL(programUploadSql, programUploadArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(mSQLiteDatabase, programUploadSql, programUploadArgs);
                                    }
                                }
                            }

                            if (hn.length() > 0) {
                                // Each id in hn marks one copied hiit row as uploaded.
                                for (int i = 0; i < hn.split("&").length; i++) {
                                    String hiitUploadSql = "update hiit set upload=? where onlyoneid=?";
                                    Object[] hiitUploadArgs = new Object[]{"1", hn.split("&")[i]};
                                    if (!(mSQLiteDatabase instanceof SQLiteDatabase)) {
                                        mSQLiteDatabase.execSQL(hiitUploadSql, hiitUploadArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(mSQLiteDatabase, hiitUploadSql, hiitUploadArgs);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Only an EditText counts. A null or other view returns false, so the caller never touches a
     * null focus. The hit box spans the view's width horizontally and the view's height
     * vertically. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if ((view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight();
            // With the view at left 100 and width 200, a touch at x 150 counts as inside, while x
            // 100 or x 300 counts as outside.
            return !(event.getX() > left && event.getX() < left + view.getWidth()
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    //指画布上的移动都会发出MotionEvent事件，不点屏幕时，只有移动和悬停两种状态，点屏幕之后就多了UP和DOWN两种动作
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press (ACTION_DOWN) is checked. If the focused view is an EditText and the press
        // lands outside it, the keyboard is hidden and focus cleared, and the event is then
        // dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, event)) {
                // 隐藏软键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    // view is not null here, because isTouchOutside returns false for null and
                    // this branch is skipped.
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    view.clearFocus();
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Events other than a press go straight to the window's views; if none consumes the event,
        // the activity's onTouchEvent gets it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    /**
     * Handles the back arrow, the two date rows and the save button; any other view id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_start_day_cal:
                // The picker's timeDesc is written into the label as it is, and save later reads
                // the label text, so the format of timeDesc becomes the prefix of startTime.
                DatePickerPopupWindow.Builder builder0 = new DatePickerPopupWindow.Builder(this, new DatePickerPopupWindow.DateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day, String timeDesc) {
                        startDateTextView.setText(timeDesc);
                    }
                });
                builder0.setConfirmText(getString(R.string.sure));
                builder0.setCancelText(getString(R.string.cancel_text));
                builder0.setTextSize(18);
                builder0.setVisibleItemCount(22);
                builder0.setCancelColor(Color.parseColor("#4A7EFF"));
                builder0.setConfirmColor(Color.parseColor("#4A7EFF"));
                // Both pickers limit the year to 2018 through 2550 and open on today, built from
                // the unpadded year, month and day fields.
                builder0.setMinYear(2018);
                builder0.setMaxYear(2550);
                builder0.setStartTime(todayYear + "-" + todayMonth + "-" + todayDay);
                DatePickerPopupWindow popupWindow0 = builder0.build();
                popupWindow0.showAt(this);
                break;
            case R.id.rl_end_day_cal:
                // The end picker is set up exactly like the start picker and writes its result
                // into the end label.
                EndDatePicker.Builder builder1 = new EndDatePicker.Builder(this, new EndDatePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day, String timeDesc) {
                        endDateTextView.setText(timeDesc);
                    }
                });
                builder1.setConfirmText(getString(R.string.sure));
                builder1.setCancelText(getString(R.string.cancel_text));
                builder1.setTextSize(18);
                builder1.setVisibleItemCount(22);
                builder1.setCancelColor(Color.parseColor("#4A7EFF"));
                builder1.setConfirmColor(Color.parseColor("#4A7EFF"));
                builder1.setMinYear(2018);
                builder1.setMaxYear(2550);
                builder1.setStartTime(todayYear + "-" + todayMonth + "-" + todayDay);
                EndDatePicker datePicker1 = builder1.build();
                datePicker1.showAt(this);
                break;
            case R.id.btn_save_cycle:
                nonEmptyDayCount = 0;
                // A new id is made on each press, so each save creates a separate weekprogram row.
                onlyOneId = UUID.randomUUID().toString().toUpperCase();
                programName = nameEditText.getText().toString();
                // An empty name is replaced by the localized unnamed-program text before it is
                // stored and uploaded.
                if (programName.length() == 0) {
                    programName = getString(R.string.unnamed_program);
                }
                remark = remarkEditText.getText().toString();
                if (remark.length() == 0) {
                    remark = "";
                }
                // A label reading "yyyy-MM-dd" becomes "yyyy-MM-ddT00:00:00", which matches the
                // pattern used for the other stamps.
                startTime = startDateTextView.getText().toString() + "T00:00:00";
                endTime = endDateTextView.getText().toString() + "T00:00:00";

                // A day counts when it has at least one entry; with entries only on Monday and
                // Thursday the count is 2.
                for (int i = 0; i < 7; i++) {
                    if (dayList.get(i).getItems().size() != 0) {
                        nonEmptyDayCount++;
                    }
                }
                // saveCycle returns as soon as its thread starts, and finish closes the screen at
                // once; the copy and upload then go on in the background using this activity's
                // fields and database handle.
                saveCycle(dayList);
                finish();
                break;
            default:
                break;
        }

    }
    /**
     * The trace started here is closed by AppInstrumentation.onActivityCreateEnd at the end of the
     * method, so setup work is timed between the two calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23 on, the status bar is drawn in the cycle background color. The second
        // setSystemUiVisibility call replaces the first call's flags, so LAYOUT_FULLSCREEN and
        // LIGHT_STATUS_BAR are the flags that remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.cycles_standard_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        setContentView(R.layout.activity_create_cycle);
        SQLiteHelper mSQLiteHelper = new SQLiteHelper(this);
        // This one handle serves every query, insert and update in saveCycle, including those made
        // after the activity has finished.
        mSQLiteDatabase = mSQLiteHelper.getReadableDatabase();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        createTime = simpleDateFormat.format(new Date());
        // The order is required: initViews finds rcView and the text fields, initDayList needs
        // rcView, and initListeners writes into the dayList and adapter that initDayList creates.
        initViews();
        initDayList();
        initListeners();
AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Like onResume and onStart below, this wraps the super call between matching begin and end
     * instrumentation calls.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
AppInstrumentation.onActivityStartEnd();
    }

    /**
     * Clearing both singleton callbacks stops a later day click or item load from reaching this
     * destroyed screen and lets the singleton drop its reference to the activity.
     */
    @Override
    protected void onDestroy() {
        AppDataManager.getInstance().setOnCycleClickListener(null);
        AppDataManager.getInstance().setOnItemsLoadedListener(null);
        super.onDestroy();
    }
}
