/*
 * Edits one stored exercise, identified by the "action_id" intent extra, and saves it locally and,
 * when possible, to the cloud. onCreate reads the sportarray row and resolves its muscle and
 * device ids to names for the form. Body-part, muscle and instrument choices arrive later through
 * callbacks registered on the AppDataManager singleton. On save, the chosen names are turned back
 * into ids, the local row is updated with upload set to "-1", and registered listeners are told.
 * If the network is up, a background thread then updates or inserts the cloud record and sets
 * upload to "1" when the server answers "1".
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
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.DeviceRecord;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.UserPreferences;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: the back, body-part, instrument and save views all go to
 * onClick, which switches on the view id.
 */
@Instrumented
public class EditActionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText nameEdit;
    private ImageView clearNameButton;
    /**
     * Shows the current name length as "n/26".
     */
    private TextView nameCountText;
    /**
     * Shows the body part followed by the muscle names, for the loaded values and for each later
     * picker choice.
     */
    private TextView bodyPartText;
    private ImageView bodyPartButton;
    private RelativeLayout bodyPartLayout;
    private TextView instrumentText;
    private ImageView instrumentButton;
    private RelativeLayout instrumentLayout;
    private EditText remarkEdit;
    /**
     * Shows the current remark length as "n/500".
     */
    private TextView remarkCountText;
    private Button saveButton;

    //上传云端参数
    private List<String> updateParams = new ArrayList<>();
    /**
     * The device onlyoneid found by name in the save handler, and the id that deviceToJson
     * serializes during sync.
     */
    private String deviceId="";
    /**
     * Muscle onlyoneid values joined by "&", such as "m1&m2", built in the save handler and
     * written to sportarray.muscles. It stays "" when no chosen name matches a muscle row.
     */
    private String muscleIdList = "";
    /**
     * Set during sync from deviceToJson: the serialized device object, or "{}" when deviceId is
     * empty.
     */
    private String deviceJson = "";
    /**
     * Set during sync from muscleListToJson: the wrapped muscle array, or "[]" when there are no
     * muscle ids.
     */
    private String muscleJson ="";
    /**
     * Set each time save is pressed, and used for changetime locally and for the time fields sent
     * to the cloud.
     */
    private String timeStamp;
    /**
     * Key of the edited row, matched against onlyoneid in sportarray and sent as the record id to
     * the cloud.
     */
    private String actionId;
    /**
     * Values read by loadAction from the stored row; the form is filled from them.
     */
    private String actionName;
    private String bodyPart;
    private String instrumentId;
    /**
     * Muscle ids exactly as stored in sportarray.muscles, separated by "&".
     */
    private String muscleIds;
    private String remark;
    /**
     * Names from queryMuscleNames, each followed by a space; also sent to the body-part picker as
     * the current muscles.
     */
    private String muscleNames;
    private String instrumentName;
    /**
     * Read from the row and only sent back unchanged in the cloud insert parameters.
     */
    private String recordMethod;

    /**
     * Starts as the loaded body part and is replaced by each picker choice. It is written to
     * bodypart and titleimage, and with "body" appended to bodyimage.
     */
    private String bodyPartName; //新的bodyPart名字
    /**
     * Muscle text for display and for the ActionUpdateListener, starting as the loaded names.
     */
    private String muscleLabel="";//新的Muscle名字
    /**
     * The names the save handler turns into muscle ids. queryMuscleNames appends to it and the
     * picker callback replaces it entirely.
     */
    private List<String> muscleNameList = new ArrayList<>();
    /**
     * Device name currently chosen; on save it is looked up by name in the device table to get the
     * id to store.
     */
    private String instrumentLabel;

    /**
     * Opens the database for every query and update in this activity, including those run on the
     * sync thread.
     */
    private SQLiteHelper dbHelper;
    /**
     * Scratch fields for deviceToJson, reset before each fill; actionJsonString keeps the last
     * serialized device object.
     */
    private JSONArray actionArray;
    private JSONObject actionObject;
    private String actionJsonString;
    /**
     * Scratch fields for muscleListToJson; the wrapper holds the muscle array under an empty key.
     */
    private JSONObject muscleWrapper;
    private JSONArray muscleArray;
    private JSONObject muscleObject;
    private String muscleJsonString;

    //将动作对应的instrument转换成json
    private String deviceToJson(String id){
        // An empty id skips the query and gives "{}", the value the sync parameters carry when no
        // device was chosen.
        if (id.length()>0){
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            Cursor cursor_device;
            // The declared type is SQLiteDatabase, so a non-null database always takes the else
            // branch, which runs the query through the APMS SQLiteInstrumentation wrapper. The
            // same pattern recurs for every query and update below.
            if (!(readableDatabase instanceof SQLiteDatabase)){
                 cursor_device = readableDatabase.rawQuery(
                        "select * from device where onlyoneid=?", new String[]{id});
            }else {
                 cursor_device = SQLiteInstrumentation.rawQuery(readableDatabase,
                        "select * from device where onlyoneid=?", new String[]{id});
            }
            if (cursor_device != null) {
                //游标不为null且count大于0时才操作数据
                if (cursor_device.getCount() > 0) {
                    String deviceCanHide = null;
                    String deviceName = null;
                    String deviceCategory = null;
                    String deviceChangeTime = null;
                    String deviceCreateTime = null;
                    String deviceOnlyOneId = null;
                    String deviceShowOrHide = null;
                    // Columns are read by position 0 to 6 in the device table's column order. If
                    // several rows match, the last one's values remain.
                    while (cursor_device.moveToNext()) {
                        deviceCanHide = cursor_device.getString(0);
                        deviceName = cursor_device.getString(1);
                        deviceCategory = cursor_device.getString(2);
                        deviceChangeTime = cursor_device.getString(3);
                        deviceCreateTime = cursor_device.getString(4);
                        deviceOnlyOneId = cursor_device.getString(5);
                        deviceShowOrHide = cursor_device.getString(6);
                    }
                    // Only the single record at index 0 is read back from this list.
                    List<DeviceRecord> deviceRecords = new ArrayList<>();
                    DeviceRecord deviceRecord = new DeviceRecord();
                    deviceRecord.setCanHide(deviceCanHide);
                    deviceRecord.setName(deviceName);
                    deviceRecord.setCategory(deviceCategory);
                    deviceRecord.setChangeTime(deviceChangeTime);
                    deviceRecord.setCreateTime(deviceCreateTime);
                    deviceRecord.setOnlyOneId(deviceOnlyOneId);
                    deviceRecord.setShowOrHide(deviceShowOrHide);
                    deviceRecords.add(deviceRecord);


                    actionObject = null;
                    actionArray = null;
                    actionArray = new JSONArray();
                    actionObject = new JSONObject();
                    try {
                        // URLEncoder turns a space into "+", so the replace gives "%20" instead:
                        // "Bench Press" becomes "Bench%20Press". A literal "+" in the name was
                        // already encoded as "%2B", so the replace does not touch it.
                        actionObject.put("name",  URLEncoder.encode(deviceRecords.get(0).getName(), "UTF-8").replace("+", "%20"));
                        // Only the exact text "true" maps to "yes"; any other stored value maps to
                        // "no".
                        if (deviceRecords.get(0).getCanHide().equals("true")){
                            actionObject.put("canhide","yes");
                        }else {
                            actionObject.put("canhide","no");
                        }

                        actionObject.put("category", deviceRecords.get(0).getCategory());
                        actionObject.put("onlyOneId", deviceRecords.get(0).getOnlyOneId());
                        actionObject.put("changeTime", deviceRecords.get(0).getChangeTime());
                        actionObject.put("createTime", deviceRecords.get(0).getCreateTime());
                        if (deviceRecords.get(0).getShowOrHide().equals("true")){
                            actionObject.put("showorhide","yes");
                        }else {
                            actionObject.put("showorhide","no");
                        }

                        actionArray.put(actionObject);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    // The object itself is serialized, not actionArray, so the result starts with
                    // "{".
                    actionJsonString = actionObject.toString();
                }

            }
            // The cursor is closed whether or not a row matched.
            if (cursor_device != null) {
                cursor_device.close();
            }
            return actionJsonString;
        }
        return "{}";
    }

    //将动作对应的muscle(s)转换成json
    private  String  muscleListToJson(String muscleIdString){
        // An empty id string returns "[]" at once; sync code compares against that exact text to
        // decide whether to strip a wrapper.
        if (muscleIdString.length()>0){
            List<String> muscleIdList = new ArrayList<>();
            // For example, "m1&m2" yields the two ids "m1" and "m2", each queried separately.
            muscleIdList.addAll( Arrays.asList(muscleIdString.split("&")));

            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            List<MuscleRecord> muscleRecords = new ArrayList<>();
            // An id with no matching row adds nothing, so the array can be shorter than the id
            // list.
            for (int i = 0;i<muscleIdList.size();i++){
                String muscleId = muscleIdList.get(i);
                Cursor cursor_muscle;
                if (!(readableDatabase instanceof SQLiteDatabase)){
                     cursor_muscle = readableDatabase.rawQuery(
                            "select * from muscle where onlyoneid=?", new String[]{muscleId});
                }else {
                     cursor_muscle = SQLiteInstrumentation.rawQuery(readableDatabase,
                            "select * from muscle where onlyoneid=?", new String[]{muscleId});
                }
                if (cursor_muscle != null) {
                    //游标不为null且count大于0时才操作数据
                    if (cursor_muscle.getCount() > 0) {
                        while (cursor_muscle.moveToNext()) {
                            MuscleRecord muscleRecord = new MuscleRecord();
                            muscleRecord.setCanHide(cursor_muscle.getString(0));
                            muscleRecord.setName(cursor_muscle.getString(1));
                            muscleRecord.setCategory(cursor_muscle.getString(2));
                            muscleRecord.setChangeTime(cursor_muscle.getString(3));
                            muscleRecord.setCreateTime(cursor_muscle.getString(4));
                            muscleRecord.setOnlyOneId(cursor_muscle.getString(5));
                            muscleRecord.setShowOrHide(cursor_muscle.getString(6));
                            muscleRecords.add(muscleRecord);
                        }
                    }

                }
                if (cursor_muscle != null) {
                    cursor_muscle.close();
                }

            }

            muscleArray =null;
            muscleWrapper = null;
            muscleArray = new JSONArray();
            muscleWrapper = new JSONObject();

            // Each object uses the same keys and the same "yes"/"no" and %20 encoding as
            // deviceToJson.
            for (int j=0;j<muscleRecords.size();j++) {
                muscleObject = new JSONObject();
                try {
                    muscleObject.put("name",  URLEncoder.encode(muscleRecords.get(j).getName(), "UTF-8").replace("+", "%20"));
                    if (muscleRecords.get(j).getCanHide().equals("true")){
                        muscleObject.put("canhide","yes");
                    }else {
                        muscleObject.put("canhide","no");
                    }
                    muscleObject.put("category", muscleRecords.get(j).getCategory());
                    muscleObject.put("onlyOneId", muscleRecords.get(j).getOnlyOneId());
                    muscleObject.put("changeTime", muscleRecords.get(j).getChangeTime());
                    muscleObject.put("createTime", muscleRecords.get(j).getCreateTime());
                    if (muscleRecords.get(j).getShowOrHide().equals("true")){
                        muscleObject.put("showorhide","yes");
                    }else {
                        muscleObject.put("showorhide","no");
                    }
                    // The append is the last step in the try, so a record whose put or encoding
                    // fails is left out of the array.
                    muscleArray.put(muscleObject);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            try {
                // With the empty key the text starts with the four characters {"": before the "[".
                // That is why callers use substring(4, length - 1) to get back the bare array.
                muscleWrapper.put("",muscleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            muscleJsonString = null;
            muscleJsonString = muscleWrapper.toString();
            return muscleJsonString;
        }
        return "[]";
    }

    //调取该 action 对应的数据
    private void loadAction() {
        // Loads the six editable columns of the row keyed by actionId. It then resolves the muscle
        // ids and device id to display names.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor cursor_action;
        if (!(readableDatabase instanceof SQLiteDatabase)){
             cursor_action = readableDatabase.rawQuery("select name,bodypart,instrument,muscles ,remark,recordmethod" +
                    " from sportarray where onlyoneid=?", new String[]{actionId});
        }else {
             cursor_action = SQLiteInstrumentation.rawQuery(readableDatabase,"select name,bodypart,instrument,muscles ,remark,recordmethod" +
                    " from sportarray where onlyoneid=?", new String[]{actionId});
        }
        if (cursor_action != null) {
            if (cursor_action.getCount() > 0) {
                // If more than one row matches, the last row's values are the ones kept.
                while (cursor_action.moveToNext()) {
                    actionName = cursor_action.getString(0);
                    bodyPart = cursor_action.getString(1);
                    instrumentId = cursor_action.getString(2);
                    muscleIds = cursor_action.getString(3);
                    remark = cursor_action.getString(4);
                    recordMethod = cursor_action.getString(5);
                }
                // The names are resolved only when a row was found; otherwise muscleNames and
                // instrumentName stay unset.
                muscleNames = queryMuscleNames(muscleIds);
                instrumentName = queryInstrumentName(instrumentId);
            }
        }
        if (cursor_action != null) {
            cursor_action.close();
        }
        // The editable copies start equal to the loaded values. Callbacks change only the copies,
        // so the picker intent is still seeded from the stored bodyPart and muscleNames.
        bodyPartName = bodyPart;
        muscleLabel = muscleNames;
        instrumentLabel = instrumentName;
    }

    //查询action对应的instrument
    private String queryInstrumentName(String id){
        // Returns "" when the id matches no device row, or the last matching name when several do.
        String instrumentName = "";
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor cursor_instrument;
        if (!(readableDatabase instanceof SQLiteDatabase)){
             cursor_instrument = readableDatabase.rawQuery(
                    "select name from device where onlyoneid =?", new String[]{id});
        }else {
             cursor_instrument = SQLiteInstrumentation.rawQuery(readableDatabase,
                    "select name from device where onlyoneid =?", new String[]{id});
        }
        if (cursor_instrument!=null){
            if (cursor_instrument.getCount()>0){
                while (cursor_instrument.moveToNext()){
                    instrumentName = cursor_instrument.getString(0);
                }
            }
        }
        if (cursor_instrument!=null){
            cursor_instrument.close();
        }
        return instrumentName;
    }

    /**
     * Registers two callbacks on the AppDataManager singleton that update the form when a choice
     * is delivered. Both write to views, so they are registered after initViews, and onDestroy
     * removes them.
     */
    private void registerCallbacks(){
        AppDataManager.getInstance().setBodyPartCallback(new AppDataManager.BodyPartCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onBodyPartChosen(String bp) {
                // The picker sends "part&&m1, m2". For example, "Chest&&Pecs, Delts" gives body part
                // "Chest" and muscle names "Pecs" and "Delts". Without "&&", the muscles are
                // cleared.
                bodyPartName = bp.split("&&")[0];
                // The split is repeated on the same input, so every branch sees the same parts.
                if (bp.split("&&").length>1){
                    muscleLabel = bp.split("&&")[1].replace(",", " ");
                    // The list is split on ", ", so the save handler looks up exactly the names
                    // the picker listed.
                    muscleNameList = new ArrayList<>(Arrays.asList(bp.split("&&")[1].split(", ")));
                }else {
                    muscleLabel = "";
                    muscleNameList = new ArrayList<>();
                }

                bodyPartText.setText(bodyPartName+"  "+muscleLabel);
            }
        });
        // Only the name is delivered here; the save handler turns instrumentLabel back into a
        // device id by querying the device table by name.
        AppDataManager.getInstance().setOnCountryCallback(new AppDataManager.OnCountryCallback() {
            @Override
            public void onInstrumentChanged(String device) {
                instrumentLabel =device;
                instrumentText.setText(device);
            }
        });
    }


    //查询action对应的muscle(s)
    private String queryMuscleNames(String ids){
        // Looks up each "&"-separated id in the muscle table and returns the names, each followed
        // by a space. Each name is also appended to muscleNameList, which onCreate fills once
        // through loadAction.
        String names = "";
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        // Ids with no muscle row add nothing to the names or the list.
        String[] idList = ids.split("&");
        for (String s : idList) {
            Cursor cursor_muscle;
            if (!(readableDatabase instanceof SQLiteDatabase)){
                 cursor_muscle = readableDatabase.rawQuery(
                        "select name from muscle where onlyoneid =?", new String[]{s});
            }else {
                 cursor_muscle = SQLiteInstrumentation.rawQuery(readableDatabase,
                        "select name from muscle where onlyoneid =?", new String[]{s});
            }
            if (cursor_muscle != null) {
                if (cursor_muscle.getCount() > 0) {
                    while (cursor_muscle.moveToNext()) {
                        // Each name is followed by a space, so two muscles give "Chest Triceps ".
                        // The save handler looks names up from muscleNameList instead.
                        names = names + cursor_muscle.getString(0) + " ";
                        muscleNameList.add(cursor_muscle.getString(0));
                    }
                }
            }
            if (cursor_muscle != null) {
                cursor_muscle.close();
            }
        }
        return names;
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Fills each view from the fields set by loadAction, so it must run after loadAction; it
        // reads actionName and remark directly.
        backButton = findViewById(R.id.go_back);
        backButton.setOnClickListener(this);
        nameEdit = findViewById(R.id.custom_nameedit);
        nameEdit.setText(actionName);
        clearNameButton = findViewById(R.id.custom_clearname);
        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the name watcher below, which refreshes the
                // counter.
                nameEdit.setText(null);
                clearNameButton.setVisibility(View.GONE);
            }
        });
        nameCountText = findViewById(R.id.custom_nameconttext);
        // For example, the name "Squat" shows "5/26". The counter only displays the length.
        nameCountText.setText(actionName.length()+"/26");
        bodyPartText = findViewById(R.id.custom_bodypart_text);
        // The loaded text uses one space; the picker callback joins its values with two spaces.
        bodyPartText.setText(bodyPart+" "+muscleNames);
        bodyPartButton = findViewById(R.id.choose_bodypart);
        bodyPartButton.setOnClickListener(this);
        bodyPartLayout =findViewById(R.id.custom_bodypart);
        bodyPartLayout.setOnClickListener(this);
        instrumentText = findViewById(R.id.custom_instrument_text);
        instrumentText.setText(instrumentName);
        instrumentButton = findViewById(R.id.choose_instrument);
        instrumentButton.setOnClickListener(this);
        instrumentLayout =findViewById(R.id.custom_instrument_layout);
        instrumentLayout.setOnClickListener(this);
        remarkEdit = findViewById(R.id.custome_remarkedit);
        remarkEdit.setText(remark);
        remarkCountText = findViewById(R.id.custome_remarkcount);
        // For example, a 12-character remark shows "12/500"; the watcher below keeps it current.
        remarkCountText.setText(remark.length()+"/500");
        saveButton = findViewById(R.id.custom_save);
        saveButton.setOnClickListener(this);


        // Keeps the clear button and the "n/26" counter in step with each edit.
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // count is the number of characters just inserted, so a pure deletion passes 0.
                if (count>0){
                    clearNameButton.setVisibility(View.VISIBLE);
                }else {
                    clearNameButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,int count) {
            }

            //更新名称字数并显示清除按钮
            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's full length after the edit, not the size of the change.
                nameCountText.setText(nameEdit.getText().length() + "/26");
                clearNameButton.setVisibility(View.VISIBLE);
            }
        });

        // Only afterTextChanged does work, refreshing the "n/500" remark counter.
        remarkEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,int count) {

            }

            //更新备注字数
            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                remarkCountText.setText(remarkEdit.getText().length() + "/500");
            }
        });
    }

    //同步云端  更新
    private void syncToServer(){
        // Runs on a new thread because DBUtil calls and the local upload flag write are done
        // there. The save handler calls finish right after starting it, so the thread runs on
        // after the screen closes.
        new Thread(){
            @Override
            public void run() {
                //查询云端是否存在该ID
                SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                // Cloud sync happens only when UserPreferences.getLoginStatus() returns 0; in any
                // other case nothing is sent and upload stays "-1".
                if ((UserPreferences.getLoginStatus() == 0)) {
                    // A non-null result means the cloud already holds this action id, so it is
                    // updated; null leads to insertAction.
                    String sportid = DBUtil.judgeSportIsExist(UserPreferences.getUuid(), actionId);
                    if (sportid != null) {
                        //云端存在   update
                        updateParams.add(actionId);
                        updateParams.add(UserPreferences.getUuid());
                        updateParams.add( timeStamp);
                        String urlActName = "";
                        try {
                             // The same "+" to "%20" encoding as the JSON names, so spaces reach
                             // the server as %20.
                             urlActName = URLEncoder.encode(nameEdit.getText().toString(), "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String urlRemark = "";
                        try {
                            urlRemark = URLEncoder.encode(remarkEdit.getText().toString(), "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        updateParams.add(urlActName);
                        // The "body" suffix matches the bodyimage value the save handler wrote
                        // locally.
                        updateParams.add(bodyPartName + "body");
                        updateParams.add(bodyPartName);
                        updateParams.add(urlRemark);
                        updateParams.add(bodyPartName);

                        // deviceId and muscleIdList were set by the save handler before this
                        // thread started, so the JSON reflects the saved choice.
                        deviceJson = deviceToJson(deviceId);
                        muscleJson = muscleListToJson(muscleIdList);

                        updateParams.add(deviceJson);

                        // For example, {"":[{...}]} becomes [{...}] by dropping the four leading
                        // characters and the closing "}". An empty list keeps the plain "[]".
                        if (!muscleJson.equals("[]")){
                            updateParams.add(muscleJson.substring(4,muscleJson.length()-1));
                        }else {
                            updateParams.add(muscleJson);
                        }

                        // Only the answer "1" counts as success; then upload is set to "1"
                        // locally. Any other answer leaves upload at the "-1" the save handler
                        // wrote.
                        String updateCustomizeSportInfo = DBUtil.updateCustomizeSportInfo(updateParams);
                        if (updateCustomizeSportInfo.equals("1")){
                            if (!(readableDatabase instanceof SQLiteDatabase)){
                                readableDatabase.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                            }else {
                                SQLiteInstrumentation.execSQL(readableDatabase,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", actionId});
                            }
                        }
                    }else {
                        //表示没有记录   insert
                        insertAction(actionId);
                    }
                }
            }
        }.start();
    }

    //同步云端  插入
    private void insertAction(String id) {
        //云端不存在，insert
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        // Builds 21 positional values for DBUtil.insetDeleteSportInfo, then marks the local row
        // uploaded when the call returns "1". It runs on the sync thread, as it is only called
        // from syncToServer.
        List<String> insertParams = new ArrayList<>();
        insertParams.add(id);
        insertParams.add(UserPreferences.getUuid());
        insertParams.add( timeStamp);
        insertParams.add(timeStamp);
        // Fixed "no", "-1" and "yes" texts fill the insert fields that this screen does not edit.
        insertParams.add("no");
        insertParams.add("no");
        insertParams.add(timeStamp);
        insertParams.add(bodyPartName + "body");
        insertParams.add(bodyPartName);
        insertParams.add("no");
        insertParams.add("-1");
        insertParams.add("yes");
        insertParams.add("no");
        String urlActName = "";
        try {
            urlActName = URLEncoder.encode(nameEdit.getText().toString(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlRemark = "";
        try {
            urlRemark = URLEncoder.encode(remarkEdit.getText().toString(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        insertParams.add(urlActName);
        // recordMethod is sent back as it was loaded, since this screen does not change it.
        insertParams.add(recordMethod);
        insertParams.add(urlRemark);
        insertParams.add(bodyPartName);
        insertParams.add("");
        insertParams.add("");
        deviceJson = deviceToJson(deviceId);
        muscleJson = muscleListToJson(muscleIdList);
        // The device and muscle JSON are built exactly as in the update path, including stripping
        // the {"": wrapper.
        insertParams.add(deviceJson);

        if (!muscleJson.equals("[]")){
            insertParams.add(muscleJson.substring(4,muscleJson.length()-1));
        }else {
            insertParams.add(muscleJson);
        }
        String instSport = DBUtil.insetDeleteSportInfo(insertParams);
        // As in the update path, only "1" sets upload to "1"; otherwise the row keeps "-1".
        if (instSport.equals("1")){
            if (!(readableDatabase instanceof SQLiteDatabase)){
                readableDatabase.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", id});
            }else {
                SQLiteInstrumentation.execSQL(readableDatabase,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", id});
            }
        }
    }

    /**
     * This returns false when the focused view is not an EditText. The hit box covers the field's
     * height and width.
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean isOutSide=false;
        if(v!=null&&(v instanceof EditText)){
            int[] leftTop = { 0, 0 };
            //获取当前获取焦点的EditText相对当前窗口的坐标
            v.getLocationInWindow(leftTop);
            // The hit box spans the view's window position plus its size. For example, a field at
            // left 40, top 300, 600 wide and 100 high covers x 40 to 640 and y 300 to 400.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside; with
            // the example above, a touch at (700, 350) is outside.
            if(!(ev.getX()>left&&ev.getX()<right&&ev.getY()>top&&ev.getY()<bottom)){
                //点击的不是输入框区域
                isOutSide=true;
            }
        }
        return isOutSide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each finger-down outside the focused EditText, the keyboard is hidden and focus
        // cleared before normal dispatch goes on. The touch itself is still delivered.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(event);
        }

        // Other events follow the Activity default: the window handles them first and onTouchEvent
        // gets what it leaves unhandled.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The icon and its row share a case, so tapping either opens the same picker.
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.choose_bodypart:
            case R.id.custom_bodypart:
                intent = new Intent(this, ChooseBodyPartAndMuscleActivity.class);
                // The picker receives the stored body part and muscle names; the new choice comes
                // back through the body-part callback set in registerCallbacks.
                intent.putExtra("ActionBodyPart",bodyPart);
                intent.putExtra("ActionMuscles",muscleNames);
                // The activity is started only if the package manager resolves it, and a failed
                // start is ignored, so a tap never crashes the screen.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!= null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //找不到可启动的页面时忽略
                    }
                }
                break;
            case R.id.choose_instrument:
            case R.id.custom_instrument_layout:
                intent = new Intent(this, ChooseInstrumentActivity.class);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!= null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //找不到可启动的页面时忽略
                    }
                }
                break;
            case R.id.custom_save:
                // The time is formatted in the fixed GMT+08 zone, whatever the device zone, as
                // yyyy-MM-dd'T'HH:mm:ss.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                timeStamp =format.format(new Date());
                // An empty name shows a toast and saves nothing; the screen stays open.
                if (nameEdit.getText().toString().length() == 0) {
                    Toast.makeText(this, getString(R.string.pleaseenterExercisename), Toast.LENGTH_SHORT).show();
                }else {
                    SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                    String customSportName = nameEdit.getText().toString();//运动名称

                    String instrumentId = "";
                    Cursor cursor_device;
                    // Turns the chosen device name back into its id. With no match, instrumentId
                    // stays "" and deviceId keeps its earlier value; with several matches, the
                    // last id wins.
                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                         cursor_device = readableDatabase.rawQuery(
                                "select onlyoneid from device where name=?", new String[]{instrumentLabel});
                    }else {
                         cursor_device = SQLiteInstrumentation.rawQuery(readableDatabase,
                                "select onlyoneid from device where name=?", new String[]{instrumentLabel});
                    }
                    if (cursor_device != null) {
                        if (cursor_device.getCount() > 0) {
                            while (cursor_device.moveToNext()) {
                                instrumentId = cursor_device.getString(0);
                                deviceId = instrumentId;
                            }
                        }
                    }
                    if (cursor_device != null) {
                        cursor_device.close();
                    }

                    // The chosen muscle names are kept as a list, whether they came from
                    // queryMuscleNames or from the picker callback.
                    String[] musclesList =muscleNameList.toArray(new String[0]);

                    String muscle_ID = "";
                    // Each name is looked up by exact match, and every matching id is appended
                    // with a leading "&". Two names thus give "&m1&m2", and names with no row are
                    // skipped.
                    for (int j = 0; j < musclesList.length; j++) {
                        String muscleId = "";
                        Cursor cursor_muscle;
                        if (!(readableDatabase instanceof SQLiteDatabase)) {
                             cursor_muscle = readableDatabase.rawQuery(
                                    "select onlyoneid from muscle where name=?", new String[]{musclesList[j]});
                        }else {
                             cursor_muscle = SQLiteInstrumentation.rawQuery(readableDatabase,
                                    "select onlyoneid from muscle where name=?", new String[]{musclesList[j]});
                        }
                        if (cursor_muscle != null) {
                            if (cursor_muscle.getCount() > 0) {
                                while (cursor_muscle.moveToNext()) {
                                    muscleId = cursor_muscle.getString(0);
                                    muscle_ID = muscle_ID + "&" + muscleId;
                                }
                            }

                        }
                        if (cursor_muscle != null) {
                            cursor_muscle.close();
                        }
                    }

                    // Drops the leading "&": "&m1&m2" becomes "m1&m2". If no name matched,
                    // muscleIdList keeps its previous value.
                    if (muscle_ID.length()>0){

                        muscleIdList = muscle_ID.substring(1, muscle_ID.length());
                    }

                    String actionRemark = remarkEdit.getText().toString();//运动remark
                    // Values follow the placeholder order: name, bodypart, instrument, muscles,
                    // remark, image1 (false), titleimage, bodyimage, changetime, upload "-1", then
                    // the onlyoneid key. Setting upload to "-1" marks the row as not yet synced.
                    Object[] update_params = {customSportName, bodyPartName, instrumentId, muscleIdList, actionRemark,false,bodyPartName,bodyPartName + "body",timeStamp,"-1",actionId};
                    if (!(readableDatabase instanceof SQLiteDatabase)) {
                        readableDatabase.execSQL("update sportarray set name=?,bodypart=?,instrument=?,muscles=?,remark=? ,image1=? ,titleimage=? ,bodyimage=? ,changetime=? ,upload=? where onlyoneid=?",
                            update_params);
                    }else {
                        SQLiteInstrumentation.execSQL(readableDatabase,
                            "update sportarray set name=?,bodypart=?,instrument=?,muscles=?,remark=? ,image1=? ,titleimage=? ,bodyimage=? ,changetime=? ,upload=? where onlyoneid=?",
                            update_params);
                    }

                    // Each listener is optional and is called only when set, with the values just
                    // written to the database.
                    AppDataManager.OnSportUpdatedListener listener = AppDataManager.getInstance().getOnSportUpdatedListener();
                    if (listener != null) {
                        listener.onSportUpdated(customSportName,bodyPartName,instrumentLabel,bodyPartName,actionId);
                    }

                    AppDataManager.TitleListener titlelistener = AppDataManager.getInstance().getTitleListener();
                    if (titlelistener != null) {
                        titlelistener.onTitleChanged(customSportName);
                    }

                    AppDataManager.ActionUpdateListener actionListener = AppDataManager.getInstance().getActionUpdateListener();
                    if (actionListener != null) {
                        actionListener.onActionUpdated(bodyPartName,muscleLabel,bodyPartName + "body",actionRemark);
                    }

                    // Sync is attempted only when SQLiteHelper reports a connection; otherwise the
                    // row stays at upload "-1".
                    if(SQLiteHelper.getInstance(this).isNetworkConnected(this)){
                        syncToServer();
                    }

                    // The screen closes right after the local write, without waiting for the sync
                    // thread.
                    finish();
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket onCreate for the APMS instrumentation, ending with
        // onActivityCreateEnd.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and later the status bar is drawn white with light-status-bar (dark) icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        setContentView(R.layout.activity_edit_action);
        dbHelper = new SQLiteHelper(this);
        // actionId must be set before loadAction, which queries by it. loadAction must come before
        // initViews, which reads the loaded fields, and registerCallbacks comes last because its
        // callbacks write to the views.
        actionId = getIntent().getStringExtra("action_id");
        loadAction();
        initViews();
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // These lifecycle methods only wrap the superclass call in instrumentation begin and end
        // markers.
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

    @Override
    protected void onDestroy() {
        // Clearing both callbacks means the AppDataManager singleton no longer holds code that
        // writes to this activity's views after it is destroyed.
        AppDataManager.getInstance().setBodyPartCallback(null);
        AppDataManager.getInstance().setOnCountryCallback(null);
        super.onDestroy();
    }
}
