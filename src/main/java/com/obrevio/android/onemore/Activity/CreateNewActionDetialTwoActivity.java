/*
 * Runs a form for creating a custom training action: the user types a name and remark, picks a
 * body part with muscles and an instrument in other screens, and saves. Picks come back through
 * callbacks registered on the AppDataManager singleton, which fill the bodyPart, muscleIds and
 * instrumentName fields and their labels. Saving turns the chosen names into ids from the local
 * SQLite device and muscle tables, inserts a sportarray row with upload -1, notifies
 * AppDataManager listeners and finishes. A background thread then builds a positional parameter
 * list, sends it through DBUtil.insertNewSport when logged in and online, and sets upload to 1 on
 * the reply "1".
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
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
 * Activity whose int extra create_action picks the title and the stored recordmethod. Codes 1 to 4
 * and 11 to 44 pair up on the same titles and recordmethod values, and only the two-digit codes
 * also call the ActionAddListener on save. It handles its own clicks through View.OnClickListener,
 * dispatching on view id in onClick.
 */
@Instrumented
public class CreateNewActionDetialTwoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView closeButton;
    private TextView titleText;
    private EditText nameInput;
    private ImageView clearNameButton;
    private TextView nameCountText;
    private TextView bodyPartText;
    private ImageView bodyPartButton;
    private RelativeLayout bodyPartLayout;
    private TextView instrumentText;
    private ImageView instrumentButton;
    private RelativeLayout instrumentLayout;
    private EditText remarkInput;
    private TextView remarkCountText;
    private Button saveButton;
    /**
     * Body part from the picker, the text before && in the callback data. Saved as bodypart and
     * titleimage, and with the suffix body as bodyimage, so "Back" also becomes "Backbody" in the
     * row and in the upload list.
     */
    private String bodyPart;
    /**
     * Code read from the create_action extra, 0 when the extra is absent. A code outside 1 to 4
     * and 11 to 44 keeps the layout's title, and on save it inserts nothing and does not finish,
     * yet still fires the finish listener.
     */
    private int actionType;
    /**
     * Muscle names shown after the body part, with the picker's commas turned into spaces; empty
     * when the callback data has no part after &&. findMuscleIds turns this text into &-joined ids
     * only at save time.
     */
    private String muscleIds = "";
    /**
     * Static, so all instances of this activity share one handle. Each onCreate overwrites it with
     * the SQLiteHelper singleton's writable database, and the upload threads keep using it after
     * finish().
     */
    private static SQLiteDatabase database;
    /**
     * Chosen instrument name, or empty when the picker sends empty data. findInstrumentId returns
     * "" for an empty name, so the row's instrument column and the device JSON lookup then get the
     * empty id.
     */
    private String instrumentName = "";
    /**
     * Set on every save tap, before validation, from the GMT+08 formatter. The insert reads it
     * directly and the upload thread reads this field again when it runs.
     */
    private String createTime;

    /**
     * Written by the upload thread just before being added to the parameter list; as fields they
     * keep their last value after the thread ends.
     */
    private String deviceJsonString = "";
    private String muscleJsonString = "";
    /**
     * Scratch objects that getDeviceJson rebuilds on each matched lookup. deviceJsonText is also
     * its return value, so when a lookup finds no row the previous text, or null on first use, is
     * what comes back.
     */
    private JSONArray deviceJsonArray;
    private JSONObject deviceJson;
    private String deviceJsonText;

    /**
     * Rebuilt on every getMusclesJson call with a non-empty id; muscleItemJson is replaced for
     * each muscle before being appended to muscleJsonArray.
     */
    private JSONArray muscleJsonArray;
    private JSONObject muscleJsonObject;
    private String muscleJsonText;
    private JSONObject muscleItemJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The APMS activity trace starts before super.onCreate and is closed by
        // onActivityCreateEnd at the end of this method, so it spans the whole creation.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);

        // The light status bar flag used below needs API level 23, the M level checked here; older
        // devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window window = getWindow();
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent status flag cleared, which is why the flags change in this order.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            // setSystemUiVisibility replaces the whole flag set, so this call drops the
            // hide-navigation and stable flags set just above. What remains is a fullscreen layout
            // with dark status bar icons, readable on the white status bar color.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.action_detial_group_two_new);

        // Must run before initViews and any save, since every query, insert and update in this
        // class goes through this static field.
        database = SQLiteHelper.getInstance(CreateNewActionDetialTwoActivity.this).getWritableDatabase();

        // Read before initViews, whose title switch depends on it.
        actionType = getIntent().getIntExtra("create_action", 0);
        // initViews runs first because the callbacks write straight into bodyPartText and
        // instrumentText, which must already be bound.
        initViews();
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Called only from the upload threads in onClick, so the network call never runs on the main
     * thread. It does nothing when SQLiteHelper reports no network. On a reply of exactly "1" it
     * marks the row whose onlyoneid matches as upload 1; on any other reply, or offline, the row
     * keeps the -1 written at insert.
     */
    private void uploadNewSport(String onlyoneid, List<String> list) {

        if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
            String result = DBUtil.insertNewSport(list);
            if (result.equals("1")) {
                Object[] args = new Object[]{"1", onlyoneid};
                // The APMS SQLiteInstrumentation wrapper is used whenever database holds an
                // instance; the bound args keep the id out of the SQL text.
                if (database instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", args);
                } else {
                    database.execSQL("update sportarray set upload=? where onlyoneid=?", args);
                }

            }
        }
    }

    /**
     * Reads the device row with the given onlyoneid and serialises it as one JSON object whose
     * name is URL-encoded; an empty id gives "{}" without any query. Columns come from select * by
     * position, so the device table must keep the order onlyoneid, canhide, category, changetime,
     * createtime, name, showorhide.
     */
    private String getDeviceJson(String deviceId) {
        if (deviceId.length() > 0) {
            String deviceonlyoneid = null;
            String devicecanhide = null;
            String devicecategory = null;
            String devicechangetime = null;
            String devicecreatetime = null;
            String devicename = null;
            String deviceshoworhide = null;

            Cursor dcursor = null;
            String sql = "select * from device where onlyoneid=?";
            if (database instanceof SQLiteDatabase) {
                dcursor = SQLiteInstrumentation.rawQuery(database, sql, new String[]{deviceId});
            } else {
                dcursor = database.rawQuery(sql, new String[]{deviceId});
            }
            if (dcursor != null && dcursor.getCount() > 0) {
                // If several rows share the id, each pass overwrites the locals, so the last row's
                // values are the ones serialised.
                while (dcursor.moveToNext()) {
                    deviceonlyoneid = dcursor.getString(0);
                    devicecanhide = dcursor.getString(1);
                    devicecategory = dcursor.getString(2);
                    devicechangetime = dcursor.getString(3);
                    devicecreatetime = dcursor.getString(4);
                    devicename = dcursor.getString(5);
                    deviceshoworhide = dcursor.getString(6);
                }
                // The single record is wrapped in a one-element list and read back with get(0) for
                // every key.
                List<DeviceRecord> listf = new ArrayList<DeviceRecord>();
                DeviceRecord categoryRecord = new DeviceRecord();
                categoryRecord.setOnlyOneId(deviceonlyoneid);
                categoryRecord.setCanHide(devicecanhide);
                categoryRecord.setCategory(devicecategory);
                categoryRecord.setChangeTime(devicechangetime);
                categoryRecord.setCreateTime(devicecreatetime);
                categoryRecord.setName(devicename);
                categoryRecord.setShowOrHide(deviceshoworhide);
                listf.add(categoryRecord);

                // The fields are reset and recreated so no keys from an earlier call reach this
                // object.
                deviceJsonArray = null;
                deviceJson = null;

                deviceJsonArray = new JSONArray();
                deviceJson = new JSONObject();
                try {

                    // This local shadows the instrumentName field, which stays unchanged.
                    // URLEncoder writes spaces as + and a literal + as %2B, so swapping + for %20
                    // touches only spaces: "Flat Bench" becomes "Flat%20Bench".
                    String instrumentName = URLEncoder.encode(listf.get(0).getName(), "UTF-8").replace("+", "%20");
                    deviceJson.put("name", instrumentName);
                    deviceJson.put("canhide", listf.get(0).getCanHide());
                    deviceJson.put("category", listf.get(0).getCategory());
                    deviceJson.put("onlyOneId", listf.get(0).getOnlyOneId());
                    deviceJson.put("changeTime", listf.get(0).getChangeTime());
                    deviceJson.put("createTime", listf.get(0).getCreateTime());
                    deviceJson.put("showorhide", listf.get(0).getShowOrHide());

                    deviceJsonArray.put(deviceJson);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                deviceJsonText = deviceJson.toString();
            }
            if (dcursor != null) {
                dcursor.close();
            }

            // When the query matched no row, deviceJsonText was not reassigned in this call and
            // still holds its earlier value.
            return deviceJsonText;
        }
        return "{}";
    }

    /**
     * Turns the &-joined id string built by findMuscleIds into JSON text of the form {"":[...]},
     * one object per muscle row found. An empty string gives "[]" with no query. Ids without a row
     * add nothing, so a string whose ids all miss still gives {"":[]}, which the upload code trims
     * to [].
     */
    private String getMusclesJson(String id) {

        if (id.length() > 0) {
            // Output of findMuscleIds always starts with &, so substring(1) removes exactly that
            // prefix: "&m1&m2" becomes "m1&m2".
            String ids = id.substring(1);
            List<MuscleRecord> musclesList = new ArrayList<MuscleRecord>();

            ArrayList<String> findids = new ArrayList<>();

            // "m1&m2" splits to m1 and m2. A lone "&" leaves an empty string, which splits to one
            // empty id and so runs one query for onlyoneid "".
            String[] idarray = ids.split("&");

            findids.addAll(Arrays.asList(idarray));

            Cursor mcursor = null;


            // One query per id keeps the output array in input order; each cursor is closed before
            // the next iteration opens another.
            for (int i = 0; i < findids.size(); i++) {

                String sql = "select * from muscle where onlyoneid=?";
                if (database instanceof SQLiteDatabase) {
                    mcursor = SQLiteInstrumentation.rawQuery(database, sql, new String[]{findids.get(i)});
                } else {
                    mcursor = database.rawQuery(sql, new String[]{findids.get(i)});
                }

                if (mcursor != null && mcursor.getCount() > 0) {
                    while (mcursor.moveToNext()) {
                        MuscleRecord item = new MuscleRecord();

                        // Muscle columns are read by position in the order onlyoneid, name,
                        // category, canhide, changetime, createtime, showorhide, which differs
                        // from the device table's order used in getDeviceJson.
                        item.setOnlyOneId(mcursor.getString(0));
                        item.setName(mcursor.getString(1));
                        item.setCategory(mcursor.getString(2));
                        item.setCanHide(mcursor.getString(3));
                        item.setChangeTime(mcursor.getString(4));
                        item.setCreateTime(mcursor.getString(5));
                        item.setShowOrHide(mcursor.getString(6));

                        musclesList.add(item);
                    }
                }
                if (mcursor != null) {
                    mcursor.close();
                }

            }


            muscleJsonArray = null;
            muscleJsonObject = null;

            muscleJsonArray = new JSONArray();
            muscleJsonObject = new JSONObject();

            for (int i = 0; i < musclesList.size(); i++) {
                muscleItemJson = new JSONObject();
                try {

                    String musclename = null;
                    // Same space-to-%20 encoding as the device name, so "Upper Back" becomes
                    // "Upper%20Back".
                    musclename = URLEncoder.encode(musclesList.get(i).getName(), "UTF-8").replace("+", "%20");
                    muscleItemJson.put("name", musclename);
                    muscleItemJson.put("canhide", musclesList.get(i).getCanHide());
                    muscleItemJson.put("category", musclesList.get(i).getCategory());
                    muscleItemJson.put("onlyOneId", musclesList.get(i).getOnlyOneId());
                    muscleItemJson.put("changeTime", musclesList.get(i).getChangeTime());
                    muscleItemJson.put("createTime", musclesList.get(i).getCreateTime());
                    muscleItemJson.put("showorhide", musclesList.get(i).getShowOrHide());

                    muscleJsonArray.put(muscleItemJson);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The array sits under an empty key, so toString gives {"":[...]}. The upload code
                // cuts the first four characters and the last one to get back the bare array.
                muscleJsonObject.put("", muscleJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            muscleJsonText = null;
            muscleJsonText = muscleJsonObject.toString();

            return muscleJsonText;
        }

        return "[]";
    }

    /**
     * Installs this instance's anonymous callbacks on the AppDataManager singleton; whatever later
     * calls them updates this activity's fields and labels.
     */
    private void registerCallbacks() {
        AppDataManager.getInstance().setBodyPartCallback(new AppDataManager.BodyPartCallback() {
            @Override
            @SuppressLint({"SetTextI18n", "ResourceAsColor"})
            public void onBodyPartChosen(String data) {//取数据，然后对页面进行刷新
                // Data is split on &&: the first part is the body part, an optional second part
                // holds muscle names with commas turned into single spaces. Example:
                // "Back&&Lats,Traps" gives bodyPart "Back" and muscleIds "Lats Traps".
                bodyPart = data.split("&&")[0];
                if (data.split("&&").length > 1) {
                    muscleIds = data.split("&&")[1].replace(",", " ");
                } else {
                    muscleIds = "";
                }


                // Two spaces separate body part and muscles, so the label reads "Back  Lats
                // Traps". Save checks this label text, not the fields, against the bodyPart_null
                // string.
                bodyPartText.setText(bodyPart + "  " + muscleIds);
                bodyPartText.setTextColor(getResources().getColor(R.color.black));
            }
        });

        AppDataManager.getInstance().setInstrumentCallback(new AppDataManager.InstrumentCallback() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onInstrumentChosen(String data) {
                // Empty data resets the choice and restores the gray prompt, so a later save
                // stores an empty instrument id.
                if (data.length() > 0) {
                    instrumentName = data;
                    instrumentText.setText(instrumentName);
                    instrumentText.setTextColor(getResources().getColor(R.color.black));
                } else {
                    instrumentName = "";
                    instrumentText.setText(R.string.plzChooseInstrument);
                    instrumentText.setTextColor(getResources().getColor(R.color.Gray02));
                }
            }
        });
    }

    /**
     * Binds the views, wires the click handlers and the two text counters, and sets the title from
     * actionType, which onCreate must read first.
     */
    private void initViews() {
        //关闭按钮
        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        //标题文本
        titleText = (TextView) findViewById(R.id.titleText);
        // The title is clickable and closes the screen in onClick, the same as closeButton.
        titleText.setOnClickListener(this);

        // Codes 1 and 11 get the exercise title, 2 and 22 strength training, 3 and 33 yoga, 4 and
        // 44 Pilates; any other code leaves the layout's own title.
        switch (actionType) {
            case 1:
                titleText.setText(getString(R.string.createExercise));
                break;
            case 2:
                titleText.setText(getString(R.string.createSrtrengthTraining));
                break;
            case 3:
                titleText.setText(getString(R.string.createYoga));
                break;
            case 4:
                titleText.setText(getString(R.string.createPilates));
                break;
            case 11:
                titleText.setText(getString(R.string.createExercise));
                break;
            case 22:
                titleText.setText(getString(R.string.createSrtrengthTraining));
                break;
            case 33:
                titleText.setText(getString(R.string.createYoga));
                break;
            case 44:
                titleText.setText(getString(R.string.createPilates));
                break;
        }

        //动作名称
        nameInput = (EditText) findViewById(R.id.nameInput);
        clearNameButton = (ImageView) findViewById(R.id.clearNameButton);
        // Hidden until the first edit; the name watcher's afterTextChanged makes it visible.
        clearNameButton.setVisibility(View.GONE);
        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText(null) fires the TextWatcher, whose afterTextChanged shows the button
                // again, so the hide has to come after this call.
                nameInput.setText(null);
                clearNameButton.setVisibility(View.GONE);
            }
        });
        //动作名称字数
        nameCountText = (TextView) findViewById(R.id.nameCountText);
        //选择的身体部位 肌肉
        bodyPartText = (TextView) findViewById(R.id.bodyPartText);
        //选择身体部位的跳转按钮
        bodyPartButton = (ImageView) findViewById(R.id.bodyPartButton);
        bodyPartButton.setOnClickListener(this);
        bodyPartLayout = (RelativeLayout) findViewById(R.id.bodyPartLayout);
        bodyPartLayout.setOnClickListener(this);
        //选择的工具
        instrumentText = (TextView) findViewById(R.id.instrumentText);
        //选择工具的跳转按钮
        instrumentButton = (ImageView) findViewById(R.id.instrumentButton);
        instrumentButton.setOnClickListener(this);
        instrumentLayout = (RelativeLayout) findViewById(R.id.instrumentLayout);
        instrumentLayout.setOnClickListener(this);
        //备注
        remarkInput = (EditText) findViewById(R.id.remarkInput);
        //备注计数
        remarkCountText = (TextView) findViewById(R.id.remarkCountText);
        //保存按钮
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        //动作名称字数监听
        nameInput.addTextChangedListener(new TextWatcher() {
            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 26, such as "7/26" for a seven-character name; the
                // watcher only reports the length.
                nameCountText.setText(nameInput.getText().length() + "/26");
                clearNameButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // count is the number of characters inserted by this edit, so 0 means the edit
                // only removed text.
                if (count == 0) {
                    clearNameButton.setVisibility(View.GONE);
                }
            }


        });

        //备注字数监听
        remarkInput.addTextChangedListener(new TextWatcher() {
            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void afterTextChanged(Editable s) {
                // Remark counter over 500, such as "120/500" for 120 characters; it only reports
                // the length.
                remarkCountText.setText(remarkInput.getText().length() + "/500");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }
        });

    }

    /**
     * Maps the chosen instrument name to its device onlyoneid by exact name match on the static
     * database. Returns "" for a null, empty or unmatched name.
     */
    public String findInstrumentId(String instrumentName) {
        String instrumentId = "";
        if (instrumentName != null && !instrumentName.equals("")) {

            Cursor cursor = null;
            if (database instanceof SQLiteDatabase) {
                cursor = SQLiteInstrumentation.query(database, "device", new String[]{"onlyoneid"}, "name = ?", new String[]{instrumentName}, null, null, null);
            } else {
                cursor = database.query("device", new String[]{"onlyoneid"}, "name = ?", new String[]{instrumentName}, null, null, null);
            }
            // Each row overwrites instrumentId, so when several devices share the name the last
            // row returned supplies the id.
            while (cursor.moveToNext()) {
                instrumentId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
            }
            if (cursor != null) {
                cursor.close();
            }
        }


        return instrumentId;
    }

    //根据肌肉数组中对应的名字，找到肌肉对应的id字符串
    public String findMuscleIds(String muscleNames) {
        // Returns one &-prefixed id per name in input order: "Biceps  Triceps" with ids b1 and t1
        // gives "&b1&t1". The save code and getMusclesJson each rely on that leading & and cut it
        // with substring(1).
        String muscleIds = "";
        //肌肉名字数组
        String[] musclesArray = muscleNames.split("  ");
        //通过肌肉数组找到对应的id数组
        if (musclesArray.length > 0) {
            // Input made only of double-space separators, such as "  ", splits to an empty array
            // and takes the else branch; an empty input instead splits to one empty name and runs
            // one lookup for it.
            muscleIds = "";
            String muscleId = "";
            for (int i = 0; i < musclesArray.length; i++) {
                Cursor cursor = null;
                if (database instanceof SQLiteDatabase) {
                    cursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{musclesArray[i]}, null, null, null);
                } else {
                    cursor = database.query("muscle", new String[]{"onlyoneid"}, "name = ?", new String[]{musclesArray[i]}, null, null, null);
                }

                while (cursor.moveToNext()) {
                    muscleId = cursor.getString(cursor.getColumnIndex("onlyoneid"));
                }
                // The & and the current muscleId are appended on every pass, matched or not, so
                // each name adds exactly one segment.
                muscleIds = muscleIds + "&" + muscleId;
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // A single & still satisfies the callers' substring(1), which then yields an empty
            // muscles value.
            muscleIds = "&";
        }

        return muscleIds;
    }

    //判断点击事件是否在EditText外
    public boolean isTouchOutsideEditText(View view, MotionEvent ev) {

        // Returns false for a null or non-EditText view, so the keyboard is hidden only while an
        // EditText has focus. The edges themselves count as outside.
        boolean isOutSide = false;
        if (view != null && (view instanceof EditText)) {
            // getLocationInWindow gives the top-left in window coordinates, the same frame as this
            // activity-level event's getX and getY. Example: a field at (40, 300) sized 600 by 120
            // contains a tap at (100, 350), so the result is false and the keyboard stays up.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1],
                    bottom = view.getHeight() + top;
            if (ev.getX() > left
                    && ev.getX() < (left + view.getWidth())
                    && ev.getY() > top
                    && ev.getY() < bottom) {
                isOutSide = false;
            } else {
                isOutSide = true;
            }

        }

        return isOutSide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked, so a drag that starts inside a field and moves out does
        // not hide the keyboard.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            View v = getCurrentFocus();

            //只针对编辑框进行响应
            if (isTouchOutsideEditText(v, ev)) {
                // v is non-null here because isTouchOutsideEditText returns true only for a
                // non-null EditText; if the input method service is missing, neither the hide nor
                // clearFocus happens.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            // The down event still goes through the normal dispatch after any keyboard hiding, so
            // the tapped view receives it.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window's view tree and fall back to onTouchEvent when no view
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Routes taps by view id: close and title finish the screen, the body-part and instrument rows
     * open their pickers, and save validates, stores, notifies and uploads.
     */
    @Override
    public void onClick(View v) {
        final Intent intent;
        switch (v.getId()) {
            case R.id.closeButton:
                finish();
                break;
            case R.id.titleText:
                finish();
                break;
            case R.id.bodyPartButton:
                intent = new Intent(this, ChooseBodyPartAndMuscleActivity.class);
                intent.putExtra("ActionBodyPart", getString(R.string.BodyPart));
                // When no activity resolves, or startActivity throws ActivityNotFoundException,
                // the tap does nothing and no message is shown.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);

                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
            case R.id.bodyPartLayout:
                // The whole row opens the same picker with the same ActionBodyPart extra as its
                // arrow button.
                intent = new Intent(this, ChooseBodyPartAndMuscleActivity.class);
                intent.putExtra("ActionBodyPart", getString(R.string.BodyPart));
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);

                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
            case R.id.instrumentButton:
                // Unlike the body-part picker, this one is started without extras.
                intent = new Intent(this, ChooseInstrumentActivity.class);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);

                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
            case R.id.instrumentLayout:
                // The instrument row and its button start the same picker in the same way.
                intent = new Intent(this, ChooseInstrumentActivity.class);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);

                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
            case R.id.saveButton:
                // A fixed GMT+08 offset and no zone suffix: a device clock at 02:15:00 UTC yields
                // a time of T10:15:00 whatever the phone's zone.
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
                df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                createTime=df1.format(new Date());
                String remark = remarkInput.getText().toString();
                String name = nameInput.getText().toString();
                // break leaves the switch before the finish listener at the end, so a failed check
                // keeps the screen open and notifies no listener.
                if(name.length()==0){
                    Toast.makeText(this,getString(R.string.plzInputActionName),Toast.LENGTH_SHORT).show();
                    break;
                }
                // A body part counts as missing exactly while the label still equals the
                // bodyPart_null string; there is no instrument check, so an empty instrument is
                // accepted.
                if(bodyPartText.getText().toString().equals(getString(R.string.bodyPart_null))){
                    Toast.makeText(this,getString(R.string.plzChooseBodyPartAndInstrument),Toast.LENGTH_SHORT).show();
                    break;
                }
                // Code 1 stores recordmethod "1" and notifies only the save listener. The seven
                // branches below repeat the same steps, changing only recordmethod and, for
                // two-digit codes, adding the add listener.
                if (actionType == 1) {
                    // One upper-case random UUID is the row's onlyoneid, the id given to the
                    // listeners and the id sent and later matched by uploadNewSport.
                    String actionId= UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    // This local shadows the muscleIds field: the field holds the shown names,
                    // this holds the &-joined ids, such as "&b1&t1".
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    // ContentValues Boolean values are bound by SQLite as integers, so these
                    // columns store 0.
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    // substring(1) drops the leading &, so "&b1&t1" is stored as "b1&t1" and a
                    // bare "&" as an empty string.
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    values.put("recordmethod", "1");
                    // upload starts at -1 and becomes 1 only when uploadNewSport gets the reply
                    // "1"; skipped or failed uploads leave -1.
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }



                    // onActionSaved receives bodyPart as both its second and fourth argument and
                    // the action id last; every branch uses this order.
                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    // Final copies let the anonymous Thread read these locals. createTime and
                    // bodyPart are fields, read when the thread runs rather than captured.
                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    // A plain thread keeps the database lookups and the network call off the main
                    // thread; it is not tied to the activity and keeps running after finish()
                    // below.
                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            // The upload is attempted only when UserPreferences reports status 0.
                            // Otherwise the action exists only locally.
                            if (loginStatus == 0) {
                                // Entries carry no keys, so only their order identifies each one:
                                // 24 in all, with the action id first, the account uuid second,
                                // the encoded name 14th, the recordmethod code 15th, the device
                                // JSON 20th and the muscle JSON 21st.
                                List<String> parList = new ArrayList<>();
                                //动作id
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    // URLEncoder writes spaces as + and a literal + as %2B, so
                                    // replacing + with %20 changes only spaces. If encoding fails
                                    // the value stays an empty string.
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                parList.add("1");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                // Both lookups run here on the worker thread against the static
                                // database, using the ids fixed at save time.
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    // getMusclesJson gives {"":[...]} for any non-empty id string;
                                    // dropping the four leading characters {"": and the final }
                                    // leaves the bare array, so {"":[{...}]} becomes [{...}].
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }
                                // The last three entries are constants: an empty JSON array and
                                // two zeros.
                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                // acid lets uploadNewSport update the row this branch inserted
                                // once the server replies "1".
                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    // Finishes without waiting for the thread; the upload outcome is never shown
                    // to the user.
                    finish();
                } else if (actionType == 2) {
                    // Code 2 matches code 1 except that recordmethod is "2", both in the row and
                    // in the 15th upload entry.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // For codes 1 to 4 recordmethod equals the code, so 2 stores "2".
                    values.put("recordmethod", "2");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }



                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            // Each branch starts its own copy of this thread, gated by the same
                            // login status check as code 1.
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry, the same "2" stored as the row's recordmethod.
                                parList.add("2");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    // Same trimming as code 1: {"":[...]} loses its first four
                                    // characters and its last one.
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }

                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    // The screen closes while this branch's upload thread may still be running.
                    finish();
                } else if (actionType == 3) {
                    // Code 3 matches code 1 except that recordmethod is "3" in the row and in the
                    // upload list.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // Code 3 stores recordmethod "3".
                    values.put("recordmethod", "3");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }



                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry, the same "3" stored as the row's recordmethod.
                                parList.add("3");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }
                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    finish();
                } else if (actionType == 4) {
                    // Code 4 matches code 1 except that recordmethod is "4" in the row and in the
                    // upload list.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // Code 4 stores recordmethod "4".
                    values.put("recordmethod", "4");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }



                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry, the same "4" stored as the row's recordmethod.
                                parList.add("4");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }
                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    finish();
                } else if (actionType == 11) {
                    // Two-digit codes store recordmethod as the code divided by 11, so 11 stores
                    // "1". They also call the add listener before the save listener.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // Code 11 stores the same recordmethod "1" as code 1.
                    values.put("recordmethod", "1");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }


                    // onAdd takes the action id first, while onActionSaved takes it last; a null
                    // listener is skipped.
                    AppDataManager.ActionAddListener itemAddClickedListener = AppDataManager.getInstance().getActionAddListener();
                    if (itemAddClickedListener != null) {
                        itemAddClickedListener.onAdd(actionId, name, bodyPart, instrumentId, bodyPart);
                    }
                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry "1", the same value code 1 sends.
                                parList.add("1");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }
                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    finish();
                } else if (actionType == 22) {
                    // Code 22 matches code 2 in the row and upload list, and also notifies the add
                    // listener.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // 22 divided by 11 gives recordmethod "2".
                    values.put("recordmethod", "2");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }


                    // The add listener is called before the save listener, with the same id, name,
                    // body part and instrument id.
                    AppDataManager.ActionAddListener itemAddClickedListener = AppDataManager.getInstance().getActionAddListener();
                    if (itemAddClickedListener != null) {
                        itemAddClickedListener.onAdd(actionId, name, bodyPart, instrumentId, bodyPart);
                    }
                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry "2", the same value code 2 sends.
                                parList.add("2");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }

                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    finish();
                } else if (actionType == 33) {
                    // Code 33 matches code 3 in the row and upload list, and also notifies the add
                    // listener.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // 33 divided by 11 gives recordmethod "3".
                    values.put("recordmethod", "3");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }


                    // The add listener again runs before the save listener; either one is skipped
                    // when AppDataManager holds none.
                    AppDataManager.ActionAddListener itemAddClickedListener = AppDataManager.getInstance().getActionAddListener();
                    if (itemAddClickedListener != null) {
                        itemAddClickedListener.onAdd(actionId, name, bodyPart, instrumentId, bodyPart);
                    }
                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry "3", the same value code 3 sends.
                                parList.add("3");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }
                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    finish();
                } else if (actionType == 44) {
                    // Code 44 matches code 4 in the row and upload list, and also notifies the add
                    // listener.
                    String actionId=UUID.randomUUID().toString().toUpperCase();
                    String instrumentId= findInstrumentId(instrumentName);
                    String muscleIds = findMuscleIds(this.muscleIds);
                    ContentValues values = new ContentValues();
                    values.put("name", name + "");
                    values.put("bodypart", bodyPart + "");
                    values.put("instrument", instrumentId+ "");
                    values.put("createtime", createTime+"");
                    values.put("changetime", createTime+"");
                    values.put("ishide", 0);
                    values.put("initialdata", "-1");
                    values.put("image1", Boolean.valueOf(false));
                    values.put("image2", Boolean.valueOf(false));
                    values.put("image3", Boolean.valueOf(false));
                    values.put("bodyimage", bodyPart + "body");
                    values.put("titleimage", bodyPart + "");
                    values.put("muscles", muscleIds.substring(1) + "");
                    values.put("remark", remark + "");
                    values.put("onlyoneid", actionId + "");
                    // 44 divided by 11 gives recordmethod "4".
                    values.put("recordmethod", "4");
                    values.put("upload", "-1");
                    values.put("showorhide", "no");
                    values.put("addtime1", createTime+"");
                    values.put("addtime2", createTime+"");
                    values.put("addtime3", createTime+"");
                    values.put("decrease", "0");
                    values.put("increase", "0");

                    if (database instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(database, "sportarray", null, values);
                    } else {
                        database.insert("sportarray", null, values);
                    }


                    // The add listener runs before the save listener, as in the other two-digit
                    // branches.
                    AppDataManager.ActionAddListener itemAddClickedListener = AppDataManager.getInstance().getActionAddListener();
                    if (itemAddClickedListener != null) {
                        itemAddClickedListener.onAdd(actionId, name, bodyPart, instrumentId, bodyPart);
                    }
                    AppDataManager.ActionSaveListener itemSaveClickedListener = AppDataManager.getInstance().getActionSaveListener();
                    if (itemSaveClickedListener != null) {
                        itemSaveClickedListener.onActionSaved(name, bodyPart, instrumentId, bodyPart, actionId);
                    }

                    final String acid = actionId;
                    final String instr = instrumentId;
                    final String mscles = muscleIds;

                    new Thread() {
                        @Override
                        public void run() {
                            int loginStatus = UserPreferences.getLoginStatus();
                            if (loginStatus == 0) {
                                List<String> parList = new ArrayList<>();
                                parList.add(acid);
                                parList.add(UserPreferences.getUuid());
                                parList.add(createTime);
                                parList.add(createTime);
                                parList.add("no");
                                parList.add("no");
                                parList.add(createTime);
                                parList.add(bodyPart + "body");
                                parList.add(bodyPart);
                                parList.add("no");
                                parList.add("-1");
                                parList.add("no");
                                parList.add("no");

                                String actionname = "";
                                String actionremark = "";

                                try {
                                    actionname=URLEncoder.encode(name, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    actionremark=URLEncoder.encode(remark, "UTF-8").replace("+","%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                parList.add(actionname);
                                // 15th entry "4", the same value code 4 sends.
                                parList.add("4");
                                parList.add(actionremark);
                                parList.add(bodyPart);
                                parList.add("");
                                parList.add("");
                                deviceJsonString = getDeviceJson(instr);
                                muscleJsonString = getMusclesJson(mscles);
                                //动作器械json
                                parList.add(deviceJsonString);
                                //动作肌肉json
                                if (!muscleJsonString.equals("[]")) {
                                    parList.add(muscleJsonString.substring(4, muscleJsonString.length() - 1));
                                } else {
                                    parList.add(muscleJsonString);
                                }
                                parList.add("[]");
                                parList.add("0");
                                parList.add("0");

                                uploadNewSport(acid, parList);
                            }
                        }
                    }.start();

                    // finish() runs here while this branch's upload thread may still be working.
                    finish();
                }
                // Runs after every branch, and also when actionType matches none of them, in which
                // case nothing is saved and the screen stays open.
                AppDataManager.ActionFinishListener itemFinishClickedListener = AppDataManager.getInstance().getActionFinishListener();
                if (itemFinishClickedListener != null) {
                    itemFinishClickedListener.onFinish();
                }
                break;
        }
    }

    /**
     * The APMS begin and end markers wrap the super call, so the timing covers the framework's
     * restart work.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    /**
     * Same begin and end bracketing around super.onResume.
     */
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    /**
     * Same begin and end bracketing around super.onStart.
     */
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
