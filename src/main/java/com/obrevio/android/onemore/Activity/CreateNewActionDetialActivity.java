/*
 * Lets the user compose a training action (name, body part, target muscles, device, remark), store
 * it as a row of the local sportarray table, and send it to the server. onCreate binds the views
 * and opens the writable database, both into static fields, and reads the "create_action" extra.
 * The confirm tap checks the name and body part, maps the shown device and muscle names to
 * onlyoneid values, inserts the row with upload "-1", notifies any registered AppDataManager
 * listeners and finishes. A background thread then builds device and muscle JSON and sends a
 * positional value list through uploadRecord, which marks the row uploaded when the send succeeds.
 */
package com.obrevio.android.onemore.Activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceRecord;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so onClick handles taps from the back button, the
 * confirm button and the five row layouts that bindViews registers.
 */
@Instrumented
public class CreateNewActionDetialActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView confirmButton;
    /**
     * Tappable rows; each one opens its own picker screen from onClick.
     */
    private RelativeLayout actionNameLayout, trainingSiteLayout, targetMuscleLayout, deviceRequirementsLayout, actionSkillLayout;
    /**
     * Public and static, so they can be reached without an instance; every call to bindViews
     * overwrites them with the views of the newest instance of this screen.
     */
    public static TextView nameView,bodyPartView, muscleView, deviceView, remarkView;
    /**
     * deviceJsonString keeps its value between calls of buildDeviceJson, while muscleJsonString is
     * rebuilt on every call that gets a non-empty id string.
     */
    private String deviceJsonString, muscleJsonString;
    /**
     * Rebuilt from scratch on each call of the matching build method; no other method reads them.
     */
    private JSONArray deviceJsonArray, muscleJsonArray;
    private JSONObject deviceJsonObject, muscleWrapperObject, muscleItemObject;
    /**
     * Written on each confirm tap and used for every time column of the inserted row; the upload
     * thread reads the same field when it runs.
     */
    private String currentTime;
    private int createActionType;//"create_action" extra; 1-4 and 11-44 map to record methods 1-4, 11-44 also notify the add listener
    /**
     * Assigned in onCreate from SQLiteHelper's writable database; every query, the insert, and the
     * upload-flag update in the background thread all use this one static handle.
     */
    private static SQLiteDatabase database;
    /**
     * Both start empty and are overwritten by the upload thread with the results of
     * buildDeviceJson and buildMuscleJson.
     */
    private String deviceJsonText="";
    private String muscleJsonText="";

    //upload
    private  void uploadRecord(String onlyOneId, final List<String> valuesAL){
        // The && short-circuits, so DBUtil.insertNewSport is called only when SQLiteHelper reports
        // a network connection; if it is offline, or the call returns anything other than "1", the
        // row keeps upload "-1".
        if(SQLiteHelper.getInstance(this).isNetworkConnected(this)&&(DBUtil.insertNewSport(valuesAL)).equals("1")){
            // Flags the row as uploaded by turning the "-1" written at insert time into "1".
            String sql="update sportarray set upload=? where onlyoneid=?";
            Object[] bindArgs={"1", onlyOneId};
            // database is declared as SQLiteDatabase, so for any non-null handle the instanceof
            // test holds and the statement is routed through SQLiteInstrumentation; the same
            // pattern recurs at every database call in this class.
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(sql, bindArgs);
            } else {
                SQLiteInstrumentation.execSQL(database,sql, bindArgs);
            }
        }
    }

    /**
     * Builds the JSON text for one device, taking a device onlyoneid as produced by
     * queryDeviceIdByName. An empty id skips the query and yields "{}"; that happens whenever the
     * shown device name matched no row.
     */
    private String buildDeviceJson(String  deviceString){
        if (deviceString.length() > 0) {
            String selectdeSql = "select * from device where onlyoneid=?";
            Cursor deviceCursor ;
            if (!(database instanceof SQLiteDatabase)) {
                deviceCursor = database.rawQuery(selectdeSql,new String[]{deviceString});
            }else {
                deviceCursor = SQLiteInstrumentation.rawQuery(database,selectdeSql,new String[]{deviceString});
            }
            // These start as null and are overwritten for each row, so if several device rows
            // share the id, only the last row's seven columns are kept.
            String de_onlyoneId=null,  de_name=null, de_canhide=null,de_category=null,de_changeTime=null, de_createTime=null, de_showorhide=null;
            if (deviceCursor!=null&&deviceCursor.getCount()>0){
                // Columns are read by position 0 to 6, so the query relies on the device table's
                // column order: onlyoneid, name, canhide, category, changetime, createtime,
                // showorhide.
                while (deviceCursor.moveToNext()) {
                    de_onlyoneId = deviceCursor.getString(0);
                    de_name = deviceCursor.getString(1);
                    de_canhide = deviceCursor.getString(2);
                    de_category = deviceCursor.getString(3);
                    de_changeTime = deviceCursor.getString(4);
                    de_createTime = deviceCursor.getString(5);
                    de_showorhide = deviceCursor.getString(6);
                }
                // Holds a single record, so every get(0) below reads the device just copied from
                // the cursor.
                List<DeviceRecord> deviceDataAL = new ArrayList<>();
                DeviceRecord deviceRecord = new DeviceRecord();
                deviceRecord.setOnlyOneId(de_onlyoneId);
                deviceRecord.setName(de_name);
                deviceRecord.setCanHide(de_canhide);
                deviceRecord.setCategory(de_category);
                deviceRecord.setChangeTime(de_changeTime);
                deviceRecord.setCreateTime(de_createTime);
                deviceRecord.setShowOrHide(de_showorhide);
                deviceDataAL.add(deviceRecord);

                deviceJsonArray = null;
                deviceJsonObject = null;
                deviceJsonArray = new JSONArray();
                deviceJsonObject = new JSONObject();
                try {
                    // URLEncoder.encode turns spaces into "+", and the replace makes them "%20": a
                    // device named "Pull Up Bar" becomes "Pull%20Up%20Bar". A literal "+" in the
                    // name is already encoded as "%2B", so the replace leaves it alone.
                    deviceJsonObject.put("name", java.net.URLEncoder.encode(deviceDataAL.get(0).getName(), "UTF-8").replace("+", "%20"));
                    deviceJsonObject.put("canhide", deviceDataAL.get(0).getCanHide());
                    deviceJsonObject.put("category", deviceDataAL.get(0).getCategory());
                    deviceJsonObject.put("onlyOneId", deviceDataAL.get(0).getOnlyOneId());
                    deviceJsonObject.put("changeTime", deviceDataAL.get(0).getChangeTime());
                    deviceJsonObject.put("createTime", deviceDataAL.get(0).getCreateTime());
                    deviceJsonObject.put("showorhide", deviceDataAL.get(0).getShowOrHide());
                    deviceJsonArray.put(deviceJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The result is the single object's text, such as
                // {"name":"Pull%20Up%20Bar","canhide":...}, not an array wrapping it.
                deviceJsonString = deviceJsonObject.toString();
            }
            if (deviceCursor!=null){
                deviceCursor.close();
            }
            // when no row matched this is whatever the last build produced
            return deviceJsonString;
        }
        // Used when no device id is given; the upload list then carries an empty JSON object in
        // the device slot.
        return "{}";
    }


    /**
     * Builds JSON for every muscle named in an id string of the form produced by queryMuscleIds
     * ("&id1&id2"). It queries each id in turn, collects all matching rows, and wraps the
     * resulting array under an empty key so the upload code can cut it back out.
     */
    private String buildMuscleJson(String muscleString){
        // Returned unchanged when the input is empty; callers test for exactly "[]" to choose
        // between passing it through and stripping the wrapper.
        String musclejson = "[]";
        if (muscleString.length() > 0) {
            // Drops the leading "&" that queryMuscleIds always prepends: "&A1&B2" becomes "A1&B2".
            String mustr=muscleString.substring(1,muscleString.length());
            List<String> muscleIdAL=new ArrayList<>();
            // "A1&B2".split("&") gives ["A1", "B2"]; splitting an empty string gives [""], so the
            // input "&" still runs one query, with an empty id.
            muscleIdAL.addAll(Arrays.asList(mustr.split("&")));
            String selectmuSql = "select * from muscle where onlyoneid=?";
            List<MuscleRecord> muscleDataAL = new ArrayList<>();
            // One query per id; an id with no row adds nothing, and an id listed twice adds its
            // rows twice, so the array length equals the number of matched rows, not the number of
            // ids.
            for (int i = 0; i < muscleIdAL.size(); i++) {
                Cursor muscleCursor ;
                if (!(database instanceof SQLiteDatabase)) {
                    muscleCursor = database.rawQuery(selectmuSql,new String[]{muscleIdAL.get(i)});
                }else {
                    muscleCursor = SQLiteInstrumentation.rawQuery(database,selectmuSql,new String[]{muscleIdAL.get(i)});
                }
                if (muscleCursor!=null&&muscleCursor.getCount()>0){
                    while (muscleCursor.moveToNext()) {
                        MuscleRecord muscleRecord = new MuscleRecord();
                        muscleRecord.setOnlyOneId(muscleCursor.getString(0));
                        muscleRecord.setName(muscleCursor.getString(1));
                        muscleRecord.setCanHide(muscleCursor.getString(2));
                        muscleRecord.setCategory(muscleCursor.getString(3));
                        muscleRecord.setChangeTime(muscleCursor.getString(4));
                        muscleRecord.setCreateTime(muscleCursor.getString(5));
                        muscleRecord.setShowOrHide(muscleCursor.getString(6));
                        muscleDataAL.add(muscleRecord);
                    }
                }
                // Each cursor is closed inside the loop, so no more than one stays open at a time,
                // however many ids there are.
                if (muscleCursor != null) {
                    muscleCursor.close();
                }
            }
            muscleJsonArray = null;
            muscleWrapperObject = null;
            muscleJsonArray = new JSONArray();
            muscleWrapperObject = new JSONObject();
            // Item objects follow the same layout as the device object, and the muscle name is
            // percent-encoded the same way.
            for (int j = 0; j < muscleDataAL.size(); j++) {
                muscleItemObject = new JSONObject();
                try {
                    muscleItemObject.put("name", java.net.URLEncoder.encode(muscleDataAL.get(j).getName(), "UTF-8").replace("+", "%20"));
                    muscleItemObject.put("canhide", muscleDataAL.get(j).getCanHide());
                    muscleItemObject.put("category", muscleDataAL.get(j).getCategory());
                    muscleItemObject.put("onlyOneId", muscleDataAL.get(j).getOnlyOneId());
                    muscleItemObject.put("changeTime", muscleDataAL.get(j).getChangeTime());
                    muscleItemObject.put("createTime", muscleDataAL.get(j).getCreateTime());
                    muscleItemObject.put("showorhide", muscleDataAL.get(j).getShowOrHide());
                    muscleJsonArray.put(muscleItemObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The output looks like {"":[{...},{...}]}; the upload code removes the first four
                // characters ({"":) and the final brace to get back the bare array. With no
                // matched rows the result is {"":[]}, which strips to "[]".
                muscleWrapperObject.put("", muscleJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            muscleJsonString = null;
            // The wrapped text is stored in the field as well as returned.
            muscleJsonString = muscleWrapperObject.toString();
            musclejson = muscleJsonString;
        }
        return musclejson;
    }

    /**
     * Must run after setContentView, because each findViewById needs the inflated layout. The back
     * button, confirm button and five rows get this activity as their click listener, while the
     * five TextViews only display the current choices.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.cancel_create_action);
        backButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.new_action_confirm);
        confirmButton.setOnClickListener(this);
        actionNameLayout = (RelativeLayout) findViewById(R.id.layout_action_name);
        actionNameLayout.setOnClickListener(this);
        nameView= (TextView) findViewById(R.id.new_action_name);
        trainingSiteLayout=(RelativeLayout)findViewById(R.id.layout_training_site);
        trainingSiteLayout.setOnClickListener(this);
        bodyPartView=(TextView)findViewById(R.id.new_action_bodypart);
        targetMuscleLayout=(RelativeLayout)findViewById(R.id.layout_target_muscle);
        targetMuscleLayout.setOnClickListener(this);
        muscleView=(TextView)findViewById(R.id.new_action_muscle);
        deviceRequirementsLayout=(RelativeLayout)findViewById(R.id.layout_device_requirements);
        deviceRequirementsLayout.setOnClickListener(this);
        deviceView=(TextView)findViewById(R.id.new_action_device);
        actionSkillLayout=(RelativeLayout)findViewById(R.id.layout_action_skill);
        actionSkillLayout.setOnClickListener(this);
        remarkView=(TextView)findViewById(R.id.new_action_remark);

    }

    /**
     * Maps a device's display name to its onlyoneid. If several rows share the name, the last row
     * the cursor returns wins; if none match, or the name is empty, the result is "", which
     * buildDeviceJson turns into "{}".
     */
    public String queryDeviceIdByName(String deviceName){
        Cursor selectCursor;
        if (!(database instanceof SQLiteDatabase)) {
            selectCursor = database.query("device", new String[]{"onlyoneid"}, "name = ?", new String[]{deviceName}, null, null, null);
        }else {
            selectCursor = SQLiteInstrumentation.query(database,"device", new String[]{"onlyoneid"}, "name = ?", new String[]{deviceName}, null, null, null);
        }
        String deviceId="";
        while (selectCursor.moveToNext()){
            deviceId = selectCursor.getString(selectCursor.getColumnIndex("onlyoneid"));
        }
        if (selectCursor!=null){
            selectCursor.close();
        }
        return deviceId;
    }

    /**
     * Maps a comma-separated list of muscle names to an "&"-joined id string. For "Chest, Triceps"
     * with ids C1 and T9 the result is "&C1&T9". A name with no match contributes an empty id, so
     * "Chest, Foo" gives "&C1&". The leading "&" is always present, even for empty input, which
     * gives "&".
     */
    public String queryMuscleIds(String muscleName){
        String muscleId="";
        String allMuscleids="";
        // The separator is exactly comma plus space, so "Chest,Triceps" stays a single name and is
        // looked up as one.
        String[] muscleNames=muscleName.split(", ");
        for(int i=0;i<muscleNames.length;i++){
            // Reset for each name, so an unmatched name cannot inherit the previous name's id.
            muscleId="";
            Cursor selectCursor ;
            if (!(database instanceof SQLiteDatabase)) {
                selectCursor = database.query("muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{muscleNames[i]}, null, null, null);
            }else {
                selectCursor = SQLiteInstrumentation.query(database,"muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{muscleNames[i]}, null, null, null);
            }
            while (selectCursor.moveToNext()){
                muscleId = selectCursor.getString(selectCursor.getColumnIndex("onlyoneid"));
            }
            // The "&" goes before each id, which is why both the muscles column and
            // buildMuscleJson drop the first character.
            allMuscleids = allMuscleids +"&"+ muscleId;
            if (selectCursor!=null){
                selectCursor.close();
            }
        }
        return allMuscleids;
    }

    /**
     * Dispatches by view id: back finishes, confirm validates and saves, and each row opens its
     * picker screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_create_action:
                finish();
                break;
            case R.id.new_action_confirm:
                // The pattern has no zone suffix, so the stored text does not say which zone it is
                // in; the fixed GMT+08 zone below decides the wall-clock value regardless of the
                // device's own time zone.
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                TimeZone gmt8 = TimeZone.getTimeZone("GMT+08");
                df1.setTimeZone(gmt8);
                currentTime = df1.format(new Date());
                // Local copies, so the upload threads below keep reading this screen's views.
                final TextView nameView = CreateNewActionDetialActivity.nameView;
                final TextView bodyPartView = CreateNewActionDetialActivity.bodyPartView;
                // zhu holds the remark to store and to upload.
                String zhu;
                // If the remark view still shows the string110 resource text, an empty remark is
                // stored instead of that text.
                if (remarkView.getText().toString().equals(getString(R.string.string110))){
                    zhu="";
                }else {
                    zhu=remarkView.getText().toString();
                }

                // break leaves the switch, so a missing name or body part skips the insert,
                // finish() and the finish listener, and the user stays on the screen with a toast.
                if (nameView.getText().toString().length()==0){
                    Toast.makeText(this, getString(R.string.string105), Toast.LENGTH_SHORT).show();
                    break;
                }else if (bodyPartView.getText().toString().length()==0){
                    Toast.makeText(this, getString(R.string.string104), Toast.LENGTH_SHORT).show();
                    break;
                }else if(createActionType==1){
                    // A fresh random UUID, upper-cased, is the row key; the same value goes to the
                    // insert, to both listeners and to the upload, so all of them refer to the
                    // same row.
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    // Both lookups run on the UI thread against the local tables, before the
                    // insert, because the row stores the resolved ids rather than the display
                    // names.
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    // Empty when the shown device name matched nothing.
                    values.put("instrument",  deviceId+ "");
                    values.put("createtime", currentTime+ "");
                    values.put("changetime", currentTime + "");
                    // Stored as an Integer, unlike the string flags below.
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    // The three image flags are put as Boolean false rather than as text.
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    // Image keys are derived from the body part text: a body part "Chest" gives
                    // bodyimage "Chestbody" and titleimage "Chest".
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    // substring(1) strips the leading "&": "&C1&T9" is stored as "C1&T9", and the
                    // input "&" is stored as "".
                    values.put("muscles", musclesId.substring(1) + "");
                    values.put("remark", zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // The only column value that differs between branches.
                    values.put("recordmethod", "1");
                    // "-1" marks the row as not yet uploaded; uploadRecord changes it to "1" only
                    // after the server call returns "1".
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    // The return value of insert is not checked, so the listeners and the upload
                    // below run even if the insert fails.
                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    // The listener is fetched from the AppDataManager singleton at tap time and
                    // may be null when no screen registered one; onActionSaved gets the body part
                    // twice, in the second and fourth arguments, and the new id last.
                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    // The upload runs off the UI thread because DBUtil.insertNewSport is a network
                    // call. It reads this screen's views and the static database after finish() has been called
                    // below.
                    new Thread(){
                        // Runs after finish(); it reads nameView and bodyPartView through the
                        // locals captured above, and the shared database through the static field.
                        public void run(){
                            // Nothing is sent unless getLoginStatus returns 0, and in that case
                            // the row stays at upload "-1".
                            if (UserPreferences.getLoginStatus()==0){
                                // The list has no keys, so each value's meaning rests only on its
                                // position; there are 24 adds in all, and inserting or reordering
                                // one shifts every later value as DBUtil.insertNewSport receives
                                // it.
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                // Starts empty, so if encoding fails the name slot carries "".
                                String encodestr="";
                                try {
                                    // "Leg Press" is sent as "Leg%20Press", while the local row
                                    // keeps the raw name.
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    // The remark is encoded the same way; an empty remark stays
                                    // "".
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                // Record method at zero-based position 14; it must match the
                                // recordmethod column written in this branch.
                                valuesAL.add("1");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                // Both helpers re-query the database on this thread using the ids
                                // resolved before the insert.
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                // Strips the wrapper from buildMuscleJson: {"":[{...}]} becomes
                                // [{...}], and {"":[]} becomes []. Only an exact "[]" is passed
                                // through as is.
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                // Runs the network send and the optional upload-flag update on
                                // this thread.
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    // Closes the screen right away, without waiting for the upload thread.
                    finish();
                }else if (createActionType==2) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime",currentTime+ "");
                    values.put("changetime",currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Type 2's record method value.
                    values.put("recordmethod", "2");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    // Identical to type 1's upload thread apart from the record-method slot.
                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                // Record-method slot for type 2.
                                valuesAL.add("2");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    // The finish listener after the if-chain still runs after this call.
                    finish();
                }else if (createActionType==3) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime",currentTime+ "");
                    values.put("changetime",currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Type 3's record method value.
                    values.put("recordmethod", "3");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                // Record-method slot for type 3, kept equal to the column value
                                // above.
                                valuesAL.add("3");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    finish();
                }else if (createActionType==4) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime",currentTime+ "");
                    values.put("changetime",currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Type 4's record method value.
                    values.put("recordmethod", "4");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                // Record-method slot for type 4.
                                valuesAL.add("4");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    finish();
                }else if (createActionType==11) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime", currentTime+ "");
                    values.put("changetime", currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Record method "1", shared with type 1; the two types differ only in the
                    // listener calls.
                    values.put("recordmethod", "1");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    // onAdd takes the new id first, while onActionSaved takes it last; the other
                    // arguments (name, body part, device id, body part) are in the same order in
                    // both calls.
                    AppDataManager.ActionAddListener actionAddListener = AppDataManager.getInstance().getActionAddListener();
                    if(actionAddListener != null){
                        actionAddListener.onAdd(onlyOneId, nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString());
                    }

                    // Called after onAdd, so a screen that registers both listeners learns of the
                    // addition before the save.
                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                valuesAL.add("1");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                // Same upload path as in the other branches; the listeners above
                                // have already run, whether or not this upload succeeds.
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    finish();
                }else if (createActionType==22) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime",currentTime+ "");
                    values.put("changetime",currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Same record method as type 2.
                    values.put("recordmethod", "2");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    // The add listener is present only in the two-digit branches.
                    AppDataManager.ActionAddListener actionAddListener = AppDataManager.getInstance().getActionAddListener();
                    if(actionAddListener != null){
                        actionAddListener.onAdd(onlyOneId, nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString());
                    }

                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                valuesAL.add("2");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    finish();
                }else if (createActionType==33) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime",currentTime+ "");
                    values.put("changetime",currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Same record method as type 3.
                    values.put("recordmethod", "3");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    AppDataManager.ActionAddListener actionAddListener = AppDataManager.getInstance().getActionAddListener();
                    if(actionAddListener != null){
                        actionAddListener.onAdd(onlyOneId, nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString());
                    }

                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                valuesAL.add("3");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    finish();
                }else if (createActionType==44) {
                    final String onlyOneId = UUID.randomUUID().toString().toUpperCase();
                    String deviceId=queryDeviceIdByName(deviceView.getText().toString());
                    String musclesId=queryMuscleIds(muscleView.getText().toString());
                    ContentValues values = new ContentValues();
                    values.put("name", nameView.getText().toString()+ "");
                    values.put("bodypart", bodyPartView.getText().toString() + "");
                    values.put("instrument", deviceId + "");
                    values.put("createtime",currentTime+ "");
                    values.put("changetime",currentTime + "");
                    values.put("ishide", 0 );
                    values.put("initialdata", "-1");
                    values.put("image1", false);
                    values.put("image2", false);
                    values.put("image3", false);
                    values.put("bodyimage", bodyPartView.getText().toString() + "body");
                    values.put("titleimage", bodyPartView.getText().toString() + "");
                    values.put("muscles",  musclesId.substring(1) + "");
                    values.put("remark",  zhu + "");
                    values.put("onlyoneid", onlyOneId + "");
                    // Same record method as type 4.
                    values.put("recordmethod", "4");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", currentTime);
                    values.put("addtime2", currentTime);
                    values.put("addtime3", currentTime);
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("sportarray", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database,"sportarray", null, values);
                    }

                    AppDataManager.ActionAddListener actionAddListener = AppDataManager.getInstance().getActionAddListener();
                    if(actionAddListener != null){
                        actionAddListener.onAdd(onlyOneId, nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString());
                    }

                    AppDataManager.ActionSaveListener actionSaveListener = AppDataManager.getInstance().getActionSaveListener();
                    if(actionSaveListener != null){
                        actionSaveListener.onActionSaved(nameView.getText().toString(),bodyPartView.getText().toString(),deviceId,bodyPartView.getText().toString(),onlyOneId);
                    }

                    new Thread(){
                        public void run(){
                            if (UserPreferences.getLoginStatus()==0){
                                List<String> valuesAL = new ArrayList<>();
                                valuesAL.add(onlyOneId);
                                valuesAL.add(UserPreferences.getUuid());
                                valuesAL.add(currentTime);
                                valuesAL.add(currentTime);
                                valuesAL.add("no");
                                valuesAL.add("no");
                                valuesAL.add(currentTime);
                                valuesAL.add(bodyPartView.getText().toString() + "body");
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("no");
                                valuesAL.add("-1");
                                valuesAL.add("no");
                                valuesAL.add("no");
                                String encodestr="";
                                try {
                                    encodestr = java.net.URLEncoder.encode(nameView.getText().toString(), "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String encodeZhu="";
                                try {
                                    encodeZhu = java.net.URLEncoder.encode(zhu, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                valuesAL.add(encodestr);
                                valuesAL.add("4");
                                valuesAL.add(encodeZhu);
                                valuesAL.add(bodyPartView.getText().toString());
                                valuesAL.add("");
                                valuesAL.add("");
                                deviceJsonText=buildDeviceJson(deviceId);
                                muscleJsonText=buildMuscleJson(musclesId);
                                valuesAL.add(deviceJsonText);
                                if (!(muscleJsonText.equals("[]"))){
                                    valuesAL.add(muscleJsonText.substring(4,muscleJsonText.length()-1));
                                }else {
                                    valuesAL.add(muscleJsonText);
                                }
                                valuesAL.add("[]");
                                valuesAL.add("0");
                                valuesAL.add("0");
                                uploadRecord(onlyOneId,valuesAL);
                            }
                        }
                    }.start();
                    // The last save branch; any other createActionType, including the default 0
                    // when the extra is missing, reaches the line below without saving or
                    // finishing.
                    finish();
                }
                // Reached after every save branch and also when createActionType matches no
                // branch, in which case the listener fires although nothing was saved and the
                // screen stays open.
                AppDataManager.ActionFinishListener actionFinishListener = AppDataManager.getInstance().getActionFinishListener();
                if(actionFinishListener != null){
                    actionFinishListener.onFinish();
                }
                break;
            // Opens the name picker; this screen does not read a result back from it.
            case R.id.layout_action_name:
                Intent intent = new Intent(CreateNewActionDetialActivity.this, ActionNameActivity.class);
                // resolveActivity returns null when no component matches the intent, and then the
                // tap does nothing; the same guard is used for all five rows.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // nothing to open; stay on this screen
                    }
                }
                break;
            // Opens the body part picker.
            case R.id.layout_training_site:
                Intent intent2 = new Intent(CreateNewActionDetialActivity.this, TrainingSiteActivity.class);
                if (getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent2);
                    } catch (ActivityNotFoundException ignored) {
                        // nothing to open; stay on this screen
                    }
                }
                break;
            // Opens the target muscle picker.
            case R.id.layout_target_muscle:
                Intent intent3 = new Intent(CreateNewActionDetialActivity.this, TargetMuscleActivity.class);
                if (getPackageManager().resolveActivity(intent3, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent3);
                    } catch (ActivityNotFoundException ignored) {
                        // nothing to open; stay on this screen
                    }
                }
                break;
            // Opens the device picker.
            case R.id.layout_device_requirements:
                Intent intent4 = new Intent(CreateNewActionDetialActivity.this, DeviceRequirementsActivity.class);
                if (getPackageManager().resolveActivity(intent4, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent4);
                    } catch (ActivityNotFoundException ignored) {
                        // nothing to open; stay on this screen
                    }
                }
                break;
            // Opens the action skill screen, the row that sits over remarkView.
            case R.id.layout_action_skill:
                Intent intent5 = new Intent(CreateNewActionDetialActivity.this, ActionSkillActivity.class);
                if (getPackageManager().resolveActivity(intent5, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent5);
                    } catch (ActivityNotFoundException ignored) {
                        // nothing to open; stay on this screen
                    }
                }
                break;
            // Ids without a case are ignored.
            default:
                break;
        }
    }

    /**
     * The order matters: the layout is set before bindViews, the database is opened before any tap
     * can query it, and createActionType is read before onClick can branch on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate, so the trace covers the whole creation;
        // onActivityCreateEnd at the end closes it.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what
            // let setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = getWindow().getDecorView();
            // 改变系统UI的显示
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // setSystemUiVisibility replaces the whole flag set, so after the later call below
            // only the light-status-bar and layout-fullscreen flags are in effect.
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 改变系统状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
        // Must come before bindViews, since the views it looks up exist only after inflation.
        setContentView(R.layout.activity_creat_new_action_detial);
        bindViews();
        // Overwrites the static handle on each creation; the same handle is later used by the
        // upload threads.
        database = SQLiteHelper.getInstance(CreateNewActionDetialActivity.this).getWritableDatabase();

        Intent creatActionIntent = getIntent();
        // Defaults to 0 when the extra is absent, and no save branch handles 0.
        createActionType = creatActionIntent.getIntExtra("create_action", 0);
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Each of these lifecycle overrides wraps the super call in matching begin and end calls to
     * AppInstrumentation, passing the class name at the start.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Same begin/end wrapping for resume.
     */
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    /**
     * Same begin/end wrapping for start.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
