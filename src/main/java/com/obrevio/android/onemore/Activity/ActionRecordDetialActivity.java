/*
 * Displays the record detail screen for one exercise action and lets the user mark or unmark it as
 * collected, both in the local sportarray table and on the server. onCreate reads action_id and
 * action_name from the Intent, then initViews reads the action's record method, initial data and
 * collected flag to build three titled tabs over three data fragments. A tap on the collect view
 * flips collectState, rewrites the local row with a fresh GMT+08 timestamp in currentTime, runs
 * any registered registry callbacks and starts syncSportInfo on a new thread. That thread either
 * updates the server record through DBUtil or, when none exists, builds a positional parameter
 * list in uploadSportCollected or uploadSportNotCollected, with device and muscle JSON from
 * queryDeviceJson and queryMuscleJson, then uploads any attached image and video. The worker
 * thread reads the actionId, initialData and currentTime fields set on the main thread, so
 * initViews must run before any tap.
 */
package com.obrevio.android.onemore.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Fragment.ActionRmDataFragment;
import com.obrevio.android.onemore.Fragment.ActionTotalTimesDataFragment;
import com.obrevio.android.onemore.Fragment.ActionTotalWeightDataFagment;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.MyApplication;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceRecord;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one action's records; it is its own click listener, and onClick tells the back image
 * from the collect layout by view id.
 */
@Instrumented
public class ActionRecordDetialActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleView;
    private RelativeLayout collectLayout;
    /**
     * actionId and actionName come from the Intent, initialData is set by initViews and
     * currentTime by onClick; the rest are filled from the sportarray row by the upload methods on
     * the sync thread.
     */
    private String actionName, actionId, initialData, currentTime, recordMethodText, titleImage, instrument, muscles, bodyImage, bodyPart, actionName2, remark;
    /**
     * Rebuilt on each call to queryMuscleJson and queryDeviceJson, so they hold only the most
     * recent query's result.
     */
    private JSONArray muscleArray, deviceArray;
    private JSONObject muscleObject, deviceObject;
    private JSONObject muscleWrapper;
    private SQLiteHelper dbHelper;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The three fragments in pager order; their positions match the entries of tabTitles.
     */
    private List<Fragment> fragments;
    /**
     * Three titles chosen in initViews by recordMethod; the adapter's getPageTitle returns them as
     * well.
     */
    private String[] tabTitles;
    private ActionRmDataFragment rmDataFragment;
    private ActionTotalWeightDataFagment weightDataFragment;
    private ActionTotalTimesDataFragment timesDataFragment;
    /**
     * deviceJsonString and muscleJsonString keep the last JSON text built; queryDeviceJson returns
     * the stored deviceJsonString unchanged when its lookup finds no row, which is null before any
     * match.
     */
    private String deviceJson, muscleJson, deviceJsonString, muscleJsonString;
    private ImageView collectIcon;
    private TextView collectLabel;
    /**
     * 1 when the action is collected; initViews sets it from the row's image1.
     */
    private int collectState = 0;
    /**
     * Read from the row's recordmethod column; values 1 to 4 pick the tab title set, and it is
     * passed to each fragment as ActionRecordMethod.
     */
    private int recordMethod;

    /**
     * Builds one JSON object text for the device whose onlyoneid equals onlyoneId. If several rows
     * match, the loop keeps the last row's columns. The select * column order is relied on: index
     * 0 id, 1 can-hide flag, 2 category, 3 change time, 4 create time, 5 name, 6 show-or-hide
     * flag.
     */
    private String queryDeviceJson(String onlyoneId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // The database is passed to SQLiteInstrumentation.rawQuery whenever it is a SQLiteDatabase
        // instance; the direct db.rawQuery branch is taken only when that check fails. The same
        // pattern wraps every query and update below.
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery("select * from device where onlyoneid=?",
                    new String[]{onlyoneId});
        }else {
            cursor = SQLiteInstrumentation.rawQuery(db, "select * from device where onlyoneid=?",
                    new String[]{onlyoneId});
        }
        if (cursor != null && cursor.getCount() > 0) {
            String onlyoneId2 = null, canHide = null, category = null, changeTime = null, createTime = null, deviceName = null, showorhide = null;
            while (cursor.moveToNext()) {
                onlyoneId2 = cursor.getString(0);
                canHide = cursor.getString(1);
                category = cursor.getString(2);
                changeTime = cursor.getString(3);
                createTime = cursor.getString(4);
                deviceName = cursor.getString(5);
                showorhide = cursor.getString(6);
            }
            // The columns are wrapped in a one-element DeviceRecord list, so every lookup below
            // reads index 0.
            List<DeviceRecord> deviceRecordList = new ArrayList<DeviceRecord>();
            DeviceRecord deviceRecord = new DeviceRecord();
            deviceRecord.setOnlyOneId(onlyoneId2);
            deviceRecord.setCanHide(canHide);
            deviceRecord.setCategory(category);
            deviceRecord.setChangeTime(changeTime);
            deviceRecord.setCreateTime(createTime);
            deviceRecord.setName(deviceName);
            deviceRecord.setShowOrHide(showorhide);
            deviceRecordList.add(deviceRecord);
            deviceArray = null;
            deviceObject = null;
            deviceArray = new JSONArray();
            deviceObject = new JSONObject();
            try {
                // The name is URL-encoded as UTF-8, so a name such as Smith Machine goes out as
                // Smith+Machine; the other text fields are put unchanged.
                deviceObject.put("name", java.net.URLEncoder.encode(deviceRecordList.get(0).getName(), "UTF-8"));
                // Only the exact string true maps to yes; any other stored value, such as 1 or
                // false, maps to no. The same rule applies to showorhide below.
                if (deviceRecordList.get(0).getCanHide().equals("true")) {
                    deviceObject.put("canhide", "yes");
                } else {
                    deviceObject.put("canhide", "no");
                }

                deviceObject.put("category", deviceRecordList.get(0).getCategory());
                deviceObject.put("onlyOneId", deviceRecordList.get(0).getOnlyOneId());
                deviceObject.put("changeTime", deviceRecordList.get(0).getChangeTime());
                deviceObject.put("createTime", deviceRecordList.get(0).getCreateTime());
                if (deviceRecordList.get(0).getShowOrHide().equals("true")) {
                    deviceObject.put("showorhide", "yes");
                } else {
                    deviceObject.put("showorhide", "no");
                }
                // 将deviceObject存入JSONArray
                deviceArray.put(deviceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Only the single object is turned into text; keeping it in deviceJsonString is what
            // lets a later call with no matching row return it.
            deviceJsonString = deviceObject.toString();

        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return deviceJsonString;
    }

    /**
     * Resolves an &-separated list of muscle ids into a JSON wrapper text. For input a&b the loop
     * runs two lookups, one per id, and appends every matching row in order; ids with no row add
     * nothing. The column order differs from the device table: index 1 is the name and index 3 the
     * can-hide flag.
     */
    private String queryMuscleJson(String muscleids) {
        List<String> musceids1 = new ArrayList<String>();
        // A string without & yields one id, and a trailing & adds no empty entry, since
        // String.split drops trailing empty strings.
        musceids1.addAll(Arrays.asList(muscleids.split("&")));
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<MuscleRecord> muscleRecordList = new ArrayList<MuscleRecord>();

        for (int i = 0; i < musceids1.size(); i++) {
            if(!(db instanceof SQLiteDatabase)){
                cursor = db.rawQuery("select * from muscle where onlyoneid=?",
                        new String[]{musceids1.get(i)});
            }else {
                cursor = SQLiteInstrumentation.rawQuery(db, "select * from muscle where onlyoneid=?",
                        new String[]{musceids1.get(i)});
            }
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MuscleRecord muscleRecordone = new MuscleRecord();
                    muscleRecordone.setOnlyOneId(cursor.getString(0));
                    muscleRecordone.setName(cursor.getString(1));
                    muscleRecordone.setCategory(cursor.getString(2));
                    muscleRecordone.setCanHide(cursor.getString(3));
                    muscleRecordone.setChangeTime(cursor.getString(4));
                    muscleRecordone.setCreateTime(cursor.getString(5));
                    muscleRecordone.setShowOrHide(cursor.getString(6));
                    muscleRecordList.add(muscleRecordone);
                }
            }
            // Each per-id cursor is closed inside the loop before the next query reuses the
            // variable.
            if (cursor != null) {
                cursor.close();
            }
        }
        muscleArray = null;
        muscleWrapper = null;
        muscleArray = new JSONArray();
        muscleWrapper = new JSONObject();
        // Each record becomes its own JSONObject with the same keys and yes/no mapping as the
        // device JSON; a record that throws during encoding or put never reaches muscleArray.put
        // and is left out.
        for (int i = 0; i < muscleRecordList.size(); i++) {
            muscleObject = new JSONObject();
            try {
                muscleObject.put("name", java.net.URLEncoder.encode(muscleRecordList.get(i).getName(), "UTF-8"));

                if (muscleRecordList.get(i).getCanHide().equals("true")) {
                    muscleObject.put("canhide", "yes");
                } else {
                    muscleObject.put("canhide", "no");
                }
                muscleObject.put("category", muscleRecordList.get(i).getCategory());
                muscleObject.put("onlyOneId", muscleRecordList.get(i).getOnlyOneId());
                muscleObject.put("changeTime", muscleRecordList.get(i).getChangeTime());
                muscleObject.put("createTime", muscleRecordList.get(i).getCreateTime());
                if (muscleRecordList.get(i).getShowOrHide().equals("true")) {
                    muscleObject.put("showorhide", "yes");
                } else {
                    muscleObject.put("showorhide", "no");
                }
                // 将musceObject存入JSONArray
                muscleArray.put(muscleObject);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        try {
            // Putting the array under an empty key makes the text {"":[...]}; an empty result
            // gives {"":[]}, length 7, which callers cut to [] by dropping the first four
            // characters and the last one.
            muscleWrapper.put("", muscleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        muscleJsonString = null;
        muscleJsonString = muscleWrapper.toString();
        return muscleJsonString;
    }

    /**
     * Loads the action's row, sets the star view from its stored state and wires a pager of three
     * fragments to the tab bar. It needs dbHelper, actionId and actionName set and the content
     * view in place, which onCreate does first.
     */
    private void initViews() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery("select recordmethod,initialdata,image1 from sportarray where onlyoneid=?",
                    new String[]{actionId});
        }else {
            cursor = SQLiteInstrumentation.rawQuery(db,"select recordmethod,initialdata,image1 from sportarray where onlyoneid=?",
                    new String[]{actionId});
        }

        if (cursor != null && cursor.getCount() > 0) {
            // If more than one row matches, the last row's values are the ones kept.
            while (cursor.moveToNext()) {
                recordMethod = cursor.getInt(0);
                initialData = cursor.getString(1);
                // Only the text 1 counts as collected; onClick binds true or false for image1,
                // which Android binds as the integers 1 and 0, so a toggled row reads back as 1 or
                // 0.
                collectState = "1".equals(cursor.getString(2)) ? 1 : 0;
            }
            // Each record method from 1 to 4 selects its own set of exactly three titles, matching
            // the three fragments added below.
            if (recordMethod == 1) {
                tabTitles = new String[]{this.getResources().getString(R.string.The1RM), this.getResources().getString(R.string.WeightLifted),
                        this.getResources().getString(R.string.TotalRepetitions)};
            } else if (recordMethod == 2) {
                tabTitles = new String[]{this.getResources().getString(R.string.OneHundredMeterSprint), this.getResources().getString(R.string.SpeedRiding),
                        this.getResources().getString(R.string.TotalTimes)};
            } else if (recordMethod == 3) {
                tabTitles = new String[]{this.getResources().getString(R.string.LongestDistance), this.getResources().getString(R.string.LongestTime),
                        this.getResources().getString(R.string.TotalTimes)};
            } else if (recordMethod == 4) {
                tabTitles = new String[]{this.getResources().getString(R.string.MaximumQuantity), this.getResources().getString(R.string.LongestContinuousQuantity),
                        this.getResources().getString(R.string.TotalTimes)};
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        backImage = (ImageView) findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.publicactivity_title_view);
        titleView.setText(actionName);
        collectLayout = (RelativeLayout) findViewById(R.id.collect_layout);
        collectLayout.setOnClickListener(this);
        collectIcon = (ImageView) findViewById(R.id.collect_icon);
        collectLabel = (TextView) findViewById(R.id.collect_label);
        collectIcon.setBackgroundDrawable(getResources().getDrawable(collectState == 1 ? R.mipmap.star_small_white : R.mipmap.star_small));
        collectLabel.setText(getString(collectState == 1 ? R.string.collected : R.string.collect));

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The loop reads three titles, so it needs the row to exist with recordMethod 1 to 4 for
        // tabTitles to be assigned.
        for (int i = 0; i < 3; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        fragments = new ArrayList<Fragment>();
        rmDataFragment = new ActionRmDataFragment();
        weightDataFragment = new ActionTotalWeightDataFagment();
        timesDataFragment = new ActionTotalTimesDataFragment();
        // One Bundle instance is set as the arguments of all three fragments, each receiving
        // ActionID and ActionRecordMethod.
        Bundle bundle = new Bundle();
        bundle.putString("ActionID", actionId);
        bundle.putInt("ActionRecordMethod", recordMethod);
        rmDataFragment.setArguments(bundle);
        weightDataFragment.setArguments(bundle);
        timesDataFragment.setArguments(bundle);
        fragments.add(rmDataFragment);
        fragments.add(weightDataFragment);
        fragments.add(timesDataFragment);
        // The adapter serves the fragments list by position and reuses tabTitles for page titles.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

        });


        // setupWithViewPager refills the tab bar from the adapter, so the shown titles come from
        // getPageTitle and tab and page selection stay in step.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Pushes the new collected state to the server on a new thread, only when getAccountState()
     * returns 0 and the network is reachable; otherwise nothing is sent and a row with initial
     * data -1 keeps the upload value -1 that onClick wrote. Only the collected string takes the
     * collected path, so the cancelCollect text that onClick passes falls to the other branch.
     */
    private void syncSportInfo(final String collectIconLabel, final String time) {
        Thread thread=new Thread(){
            public void run(){
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (UserPreferences.getAccountState() == 0) {
                    if (collectIconLabel.equals(ActionRecordDetialActivity.this.getResources().getString(R.string.collected))) {
                        // For initial data -1 the server record id is actionId itself, and a reply
                        // of 1 marks the local row upload = 1.
                        if (initialData.equals("-1")) {
                            if (SQLiteHelper.getInstance(ActionRecordDetialActivity.this).isNetworkConnected(ActionRecordDetialActivity.this)) {
                                // A null from judgeSportIsExist means no server record yet, so the
                                // whole action is sent through uploadSportCollected instead of a
                                // plain update.
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId) != null) {
                                    String result = DBUtil.updateSportInfoCollect(UserPreferences.getUserId(), actionId, time);
                                    if (result.equals("1")) {
                                        if (!(db instanceof SQLiteDatabase)){
                                            db.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        }else {
                                            SQLiteInstrumentation.execSQL(db ,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        }
                                    }
                                } else {
                                    uploadSportCollected(actionId, initialData);
                                }
                            }
                        } else {
                            if (SQLiteHelper.getInstance(ActionRecordDetialActivity.this).isNetworkConnected(ActionRecordDetialActivity.this)) {
                                // For other rows the server id is the user id followed by
                                // actionId; for user u7 and action 42 it is u742. The update
                                // result is not checked and the local upload column is left as it
                                // is.
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId) != null) {
                                    DBUtil.updateSportInfoCollect(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, time);
                                } else {
                                    uploadSportCollected(actionId, initialData);
                                }
                            }
                        }
                    } else {
                        // Same steps as the collected branch, using updateSportInfoNoCollect and
                        // uploadSportNotCollected.
                        if (initialData.equals("-1")) {
                            if (SQLiteHelper.getInstance(ActionRecordDetialActivity.this).isNetworkConnected(ActionRecordDetialActivity.this)) {
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), actionId) != null) {
                                    String result = DBUtil.updateSportInfoNoCollect(UserPreferences.getUserId(), actionId, time);
                                    if (result.equals("1")) {
                                        if (!(db instanceof SQLiteDatabase)){
                                            db.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        }else {
                                            SQLiteInstrumentation.execSQL(db ,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                                        }
                                    }
                                } else {
                                    uploadSportNotCollected(actionId, initialData);
                                }
                            }
                        } else {
                            if (SQLiteHelper.getInstance(ActionRecordDetialActivity.this).isNetworkConnected(ActionRecordDetialActivity.this)) {
                                if (DBUtil.judgeSportIsExist(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId) != null) {
                                    DBUtil.updateSportInfoNoCollect(UserPreferences.getUserId(), UserPreferences.getUserId() + actionId, time);
                                } else {
                                    uploadSportNotCollected(actionId, initialData);
                                }
                            }
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Sends a full record for an action now marked collected, running on the sync thread. It reads
     * the latest image id from sportimage and the descriptive columns from sportarray into shared
     * fields, builds a 21-entry positional list and calls insetDeleteSportInfo; on reply 1 it
     * uploads the image, waiting for its result, and then the video.
     */
    private void uploadSportCollected(String onlyid, String initialData) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.rawQuery("select onlyoneid from sportimage where sportinfo=?", new String[]{onlyid});
        }else {
            cursor = SQLiteInstrumentation.rawQuery(db,
                    "select onlyoneid from sportimage where sportinfo=?", new String[]{onlyid});
        }
        String image1 = "";
        String imageid = "";
        // image1 becomes yes when any sportimage row refers to this action, and imageid keeps the
        // last row's id.
        if (cursor != null && cursor.getCount() > 0) {
            image1 = "yes";
            while (cursor.moveToNext()) {
                imageid = cursor.getString(0);
            }
        } else {
            image1 = "no";
        }
        if (cursor != null) {
            cursor.close();
        }

        Cursor cursor1;
        if(!(db instanceof SQLiteDatabase)){
            cursor1 = db.rawQuery("select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,video from sportarray where onlyoneid=?",
                    new String[]{onlyid});
        }else {
            cursor1 = SQLiteInstrumentation.rawQuery(db,"select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,video from sportarray where onlyoneid=?",
                    new String[]{onlyid});
        }
        String video = "";
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                bodyImage = cursor1.getString(0);
                bodyPart = cursor1.getString(1);
                actionName2 = cursor1.getString(2);
                recordMethodText = cursor1.getString(3);
                remark = cursor1.getString(4);
                titleImage = cursor1.getString(5);
                instrument = cursor1.getString(6);
                muscles = cursor1.getString(7);
                video = cursor1.getString(8);
            }
            List<String> params = new ArrayList<String>();
            // The first three entries depend on initialData: for -1 they are onlyid, the user id
            // and currentTime; otherwise the user-prefixed id, the user id and a fixed epoch
            // timestamp.
            if (initialData.equals("-1")) {
                params.add(onlyid);
                params.add(UserPreferences.getUserId());
                params.add(currentTime);
            } else {
                params.add(UserPreferences.getUserId() + onlyid);
                params.add(UserPreferences.getUserId());
                params.add("1970-01-01T00:00:00");
            }
            // Entry order is fixed: index 3 currentTime, 4 the image flag, 5 no, 6 currentTime, 7
            // and 8 body image and body part, 9 yes, which is the only entry that differs from
            // uploadSportNotCollected, then 11 and 12 no.
            params.add(currentTime);
            params.add(image1);
            params.add("no");
            params.add(currentTime);
            params.add(bodyImage);
            params.add(bodyPart);
            params.add("yes");
            // Index 10 ends up equal to initialData in both branches.
            if (initialData.equals("-1")) {
                params.add("-1");
            } else {
                params.add(initialData);
            }
            params.add("no");
            params.add("no");
            String actionName3 = null;
            // Name and remark are URL-encoded as UTF-8 and fall back to an empty string if
            // encoding throws.
            try {
                actionName3 = java.net.URLEncoder.encode(actionName2, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                actionName3 = "";
            }
            String remark2 = null;
            try {
                remark2 = java.net.URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                remark2 = "";
            }
            // Indexes 13 to 18: encoded name, record method text, encoded remark, title image, an
            // empty entry, and the video id or an empty string when the column is null.
            params.add(actionName3);
            params.add(recordMethodText);
            params.add(remark2);
            params.add(titleImage);
            params.add("");
            if (video != null) {
                params.add(video);
            } else {
                params.add("");
            }

            // These calls overwrite deviceArray, muscleArray and the JSON string fields before
            // their results become indexes 19 and 20; the muscle entry is reduced to the bare
            // array text.
            deviceJson = queryDeviceJson(instrument);
            muscleJson = queryMuscleJson(muscles);
            params.add(deviceJson);
            // strip the {"": wrapper and closing brace, keeping only the muscle array
            params.add(muscleJson.substring(4, muscleJson.length() - 1));
            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                String result = DBUtil.insetDeleteSportInfo(params);
                // Only rows with initial data -1 get upload = 1 written back on success.
                if (initialData.equals("-1")) {
                    if (result.equals("1")) {
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", onlyid});
                        }else {
                            SQLiteInstrumentation.execSQL(db ,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", onlyid});
                        }
                    }
                }
                // Image and video uploads start only after the server accepted the record with
                // reply 1.
                if (result.equals("1")) {
                    if (image1.equals("yes")) {
                        final String[] databack = new String[1];
                        String finalImageid = imageid;
                        // The image callback counts this latch down, and awaitUpload holds this
                        // thread until then, so the video callback below is registered only after
                        // the image result has arrived.
                        CountDownLatch uploadDone = new CountDownLatch(1);
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String response) {
                                // countDown runs before the response checks, so the waiting thread
                                // is released for any response text, not only onResponse or
                                // onFailure.
                                uploadDone.countDown();
                                databack[0] = response;
                                if (databack[0].equals("onResponse")) {
                                    // On success the image id, the action id and currentTime are
                                    // recorded through insertHaveUploadActionImage.
                                    DBUtil.insertHaveUploadActionImage(finalImageid, onlyid, currentTime);
                                    // The callback comes on an upload thread, so the toast is
                                    // posted to the main thread.
                                    MyApplication.showToast(getString(R.string.uploadImageSuccess), Toast.LENGTH_LONG);
                                } else if (databack[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.uploadImageFail), Toast.LENGTH_LONG);
                                }
                            }
                        });
                        // The file path is built from imageid under /sdcard/OneMore/SportImage
                        // with a .jpeg suffix.
                        MethodCollectionUtil.uploadImageToOSSReturn(ActionRecordDetialActivity.this,
                                "/sdcard/OneMore/SportImage/" + imageid + ".jpeg", imageid);
                        MethodCollectionUtil.awaitUpload(uploadDone);
                    }
                    // video starts as an empty string and is replaced by the column value, so this
                    // test is false only when the stored column is null.
                    if (video != null) {
                        final String[] databack = new String[1];
                        // The video callback only shows a toast; nothing waits for it, so this
                        // method returns while the video upload may still be running.
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String response) {
                                databack[0] = response;
                                if (databack[0].equals("onResponse")) {
                                    MyApplication.showToast(getString(R.string.uploadSuccess), Toast.LENGTH_LONG);
                                } else if (databack[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.uploadFail), Toast.LENGTH_LONG);
                                }
                            }
                        });
                        MethodCollectionUtil.uploadVideoToOSSReturn(ActionRecordDetialActivity.this,
                                "/sdcard/OneMore/SportVideo/" + video + ".mp4", video);
                    }
                }
            }

        }

    }

    /**
     * Builds and sends the same 21-entry list as uploadSportCollected with index 9 set to no, then
     * uploads the image and video the same way, closing the sportarray cursor at the end.
     */
    private void uploadSportNotCollected(String onlyid, String initialData) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
             cursor = db.rawQuery("select onlyoneid from sportimage where sportinfo=?", new String[]{onlyid});
        }else {
             cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportimage where sportinfo=?", new String[]{onlyid});
        }
        String image1 = "";
        String imageid = "";
        if (cursor != null && cursor.getCount() > 0) {
            image1 = "yes";
            while (cursor.moveToNext()) {
                imageid = cursor.getString(0);
            }
        } else {
            image1 = "no";
        }
        if (cursor != null) {
            cursor.close();
        }

        Cursor cursor1;
        if(!(db instanceof SQLiteDatabase)){
             cursor1 = db.rawQuery("select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,video from sportarray where onlyoneid=?",
                    new String[]{onlyid});
        }else {
             cursor1 = SQLiteInstrumentation.rawQuery(db ,"select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,video from sportarray where onlyoneid=?",
                    new String[]{onlyid});
        }

        String video = "";
        if (cursor1 != null && cursor1.getCount() > 0) {
            while (cursor1.moveToNext()) {
                bodyImage = cursor1.getString(0);
                bodyPart = cursor1.getString(1);
                actionName2 = cursor1.getString(2);
                recordMethodText = cursor1.getString(3);
                remark = cursor1.getString(4);
                titleImage = cursor1.getString(5);
                instrument = cursor1.getString(6);
                muscles = cursor1.getString(7);
                video = cursor1.getString(8);
            }
            List<String> params = new ArrayList<String>();
            // Same first three entries as in uploadSportCollected: the bare id and currentTime for
            // initial data -1, otherwise the user-prefixed id and the fixed epoch timestamp.
            if (initialData.equals("-1")) {
                params.add(onlyid);
                params.add(UserPreferences.getUserId());
                params.add(currentTime);
            } else {
                params.add(UserPreferences.getUserId() + onlyid);
                params.add(UserPreferences.getUserId());
                params.add("1970-01-01T00:00:00");
            }
            params.add(currentTime);
            params.add(image1);
            params.add("no");
            params.add(currentTime);
            params.add(bodyImage);
            params.add(bodyPart);
            // Index 9 is no here, the only entry that differs from uploadSportCollected's list.
            params.add("no");
            if (initialData.equals("-1")) {
                params.add("-1");
            } else {
                params.add(initialData);
            }
            params.add("no");
            params.add("no");
            String actionName3 = null;
            try {
                actionName3 = java.net.URLEncoder.encode(actionName2, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                actionName3 = "";
            }
            String remark2 = null;
            try {
                remark2 = java.net.URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                remark2 = "";
            }
            params.add(actionName3);
            params.add(recordMethodText);
            params.add(remark2);
            params.add(titleImage);
            params.add("");
            if (video != null) {
                params.add(video);
            } else {
                params.add("");
            }
            // Index 19 is the device JSON object text and index 20 the muscle array text with its
            // wrapper removed.
            deviceJson = queryDeviceJson(instrument);
            muscleJson = queryMuscleJson(muscles);
            params.add(deviceJson);
            // strip the {"": wrapper and closing brace, keeping only the muscle array
            params.add(muscleJson.substring(4, muscleJson.length() - 1));
            if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                String result = DBUtil.insetDeleteSportInfo(params);
                // Only rows with initial data -1 get upload = 1 written back when the server
                // replies 1.
                if (initialData.equals("-1")) {
                    if (result.equals("1")) {
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", onlyid});
                        }else {
                            SQLiteInstrumentation.execSQL(db ,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", onlyid});
                        }

                    }
                }
                if (result.equals("1")) {
                    if (image1.equals("yes")) {
                        final String[] databack = new String[1];
                        String finalImageid = imageid;
                        // As in uploadSportCollected, the latch holds this thread until the image
                        // result arrives before the video callback is registered.
                        CountDownLatch uploadDone = new CountDownLatch(1);
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String response) {
                                uploadDone.countDown();
                                databack[0] = response;
                                if (databack[0].equals("onResponse")) {
                                    DBUtil.insertHaveUploadActionImage(finalImageid, onlyid, currentTime);
                                    MyApplication.showToast(getString(R.string.uploadImageSuccess), Toast.LENGTH_LONG);
                                } else if (databack[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.uploadImageFail), Toast.LENGTH_LONG);
                                }
                            }
                        });
                        MethodCollectionUtil.uploadImageToOSSReturn(ActionRecordDetialActivity.this,
                                "/sdcard/OneMore/SportImage/" + imageid + ".jpeg", imageid);
                        MethodCollectionUtil.awaitUpload(uploadDone);
                    }
                    // This test is false only when the stored video column is null.
                    if (video != null) {
                        final String[] databack = new String[1];
                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                            @Override
                            public void onResult(String response) {
                                databack[0] = response;
                                if (databack[0].equals("onResponse")) {
                                    MyApplication.showToast(getString(R.string.uploadSuccess), Toast.LENGTH_LONG);
                                } else if (databack[0].equals("onFailure")) {
                                    MyApplication.showToast(getString(R.string.uploadFail), Toast.LENGTH_LONG);
                                }
                            }
                        });
                        MethodCollectionUtil.uploadVideoToOSSReturn(ActionRecordDetialActivity.this,
                                "/sdcard/OneMore/SportVideo/" + video + ".mp4", video);
                    }
                }
            }
        }
        // Closed after all uploads, and also when no sportarray row matched.
        if (cursor1 != null) {
            cursor1.close();
        }

    }

    /**
     * Handles the back image, which finishes the screen, and the collect layout, which toggles the
     * stored state; other ids fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.collect_layout:
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Timestamps take the form yyyy-MM-ddTHH:mm:ss in GMT+08 whatever the device time
                // zone; the same text goes to addtime1, changetime and the sync.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                // State 0 switches the view to "collected", stores image1 = true and syncs as
                // collected. State 1 switches to "collect", stores image1 = false and syncs as
                // cancelled.
                if (collectState == 0) {
                    collectIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.star_small_white));
                    collectLabel.setText(getString(R.string.collected));
                    collectState = 1;
                    Toast toast5 = new Toast(ActionRecordDetialActivity.this);
                    View mview6 = LayoutInflater.from(this).inflate(R.layout.toast_collect_success, null);
                    toast5.setView(mview6);
                    toast5.setGravity(Gravity.CENTER, 0, 0);
                    toast5.show();
                    // currentTime is a field, so the sync thread and the upload methods read the
                    // value set here.
                    currentTime = sDateFormat.format(new java.util.Date());
                    // Rows with initial data -1 also get upload = -1, which the sync sets back to
                    // 1 on a successful reply; other rows leave upload untouched.
                    if (initialData.equals("-1")) {
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL("update sportarray set image1=? ,addtime1=? ,changetime=?,upload=? where onlyoneid=?",
                                    new Object[]{true, currentTime, currentTime, "-1", actionId});
                        }else {
                            SQLiteInstrumentation.execSQL(db ,"update sportarray set image1=? ,addtime1=? ,changetime=?,upload=? where onlyoneid=?",
                                    new Object[]{true, currentTime, currentTime, "-1", actionId});
                        }

                    } else {
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL("update sportarray set image1=? ,addtime1=? ,changetime=? where onlyoneid=?",
                                    new Object[]{true, currentTime, currentTime, actionId});
                        }else {
                            SQLiteInstrumentation.execSQL(db,"update sportarray set image1=? ,addtime1=? ,changetime=? where onlyoneid=?",
                                    new Object[]{true, currentTime, currentTime, actionId});
                        }

                    }
                    // Each registered action is null-checked, so with none registered the toggle
                    // still completes.
                    AppRegistry.PauseToggleAction action = AppRegistry.getInstance().getPauseToggleAction();
                    if (action != null)
                        action.invoke();
                    AppRegistry.PlayAction action_play = AppRegistry.getInstance().getPlayAction();
                    if (action_play != null)
                        action_play.perform();
                    // The sync starts after the local update, so a skipped or failed sync leaves
                    // the local change in place.
                    syncSportInfo(getResources().getString(R.string.collected), currentTime);
                } else {
                    collectIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.star_small));
                    collectLabel.setText(getString(R.string.collect));
                    collectState = 0;
                    Toast toast5 = new Toast(ActionRecordDetialActivity.this);
                    View mview6 = LayoutInflater.from(this).inflate(R.layout.toast_collect_cancel, null);
                    toast5.setView(mview6);
                    toast5.setGravity(Gravity.CENTER, 0, 0);
                    toast5.show();
                    currentTime = sDateFormat.format(new java.util.Date());
                    // As in the collected branch, only rows with initial data -1 get upload reset
                    // to -1.
                    if (initialData.equals("-1")) {
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL("update sportarray set image1=?,addtime1=?,changetime=?,upload=? where onlyoneid=?",
                                    new Object[]{false, currentTime, currentTime, "-1", actionId});
                        }else {
                            SQLiteInstrumentation.execSQL(db ,"update sportarray set image1=?,addtime1=?,changetime=?,upload=? where onlyoneid=?",
                                    new Object[]{false, currentTime, currentTime, "-1", actionId});
                        }

                    } else {
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL("update sportarray set image1=?,addtime1=?,changetime=? where onlyoneid=?",
                                    new Object[]{false, currentTime, currentTime, actionId});
                        }else {
                            SQLiteInstrumentation.execSQL(db ,"update sportarray set image1=?,addtime1=?,changetime=? where onlyoneid=?",
                                    new Object[]{false, currentTime, currentTime, actionId});
                        }

                    }
                    // The cancel path runs GenericAction and LoadAction in place of the
                    // pause-toggle and play actions.
                    AppRegistry.GenericAction action = AppRegistry.getInstance().getGenericAction();
                    if (action != null)
                        action.perform();
                    AppRegistry.LoadAction load_action = AppRegistry.getInstance().getLoadAction();
                    if (load_action != null)
                        load_action.perform();
                    // The cancelCollect text differs from the collected string, which is what
                    // sends syncSportInfo down its not-collected branch.
                    syncSportInfo(getResources().getString(R.string.cancelCollect), currentTime);
                }
                // The tap listener runs after either branch, once per collect tap.
                ListenerRegistry.OnTapListener Find_action1 = ListenerRegistry.getInstance().getTapListener();
                if (Find_action1 != null)
                    Find_action1.onTap();
                break;
            default:
                break;
        }
    }


    /**
     * The trace starts before super.onCreate and onActivityCreateEnd follows initViews, so the
     * measured span covers layout inflation and the initial query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar is drawn white; the second setSystemUiVisibility call
        // replaces the first, leaving only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR, the latter
        // giving dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.actionrecorddetial);
        // dbHelper and the Intent extras must be set before initViews, which queries by actionId
        // and sets the title from actionName.
        dbHelper = SQLiteHelper.getInstance(this);
        Intent intent = getIntent();
        actionId = intent.getStringExtra("action_id");
        actionName = intent.getStringExtra("action_name");

        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * This and the two lifecycle methods below wrap their super call between matching begin and
     * end instrumentation calls.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

}
