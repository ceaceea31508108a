/*
 * Lets the user pick instrument labels from three categories stored in a local SQLite table, add
 * new labels, and report the final choice through AppDataManager callbacks. onCreate opens a
 * writable database into a static field. initViews then wires the buttons, and loadDeviceLabels
 * fills three BodyPartLineBreakLayout views from queries on the "device" table by category. Each
 * add button sets addRequestType and starts CreateDeviceActivity with its own request code.
 * onActivityResult appends the returned name to the matching layout and inserts a row. Confirm
 * merges the three selections into a set and only reports and closes when it holds at most one
 * label. A Handler loop started after loading runs until onDestroy clears it.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Layout.BodyPartLineBreakLayout;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented

public class ChooseInstrumentActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView addFirstDeviceButton, addSecondDeviceButton, addThirdDeviceButton;
    private BodyPartLineBreakLayout firstLabelLayout, secondLabelLayout, thirdLabelLayout;
    private Button confirmButton;
    /**
     * These are reassigned from the layouts after every setLabels call, and the confirm branch of
     * onClick reads them to build the final choice.
     */
    private List<String> selectedFirstLabels = new ArrayList<>();
    private List<String> selectedSecondLabels = new ArrayList<>();
    private List<String> selectedThirdLabels = new ArrayList<>();
    /**
     * Label names per category, filled from the database in loadDeviceLabels and extended in
     * onActivityResult. The whole list is passed back to setLabels whenever a layout is rebuilt.
     */
    private List<String> firstLabelNames = new ArrayList<>();
    private List<String> secondLabelNames = new ArrayList<>();
    private List<String> thirdLabelNames = new ArrayList<>();

    /**
     * Rebuilt on each confirm. The set collapses duplicates, so the same label selected in two
     * categories counts as one.
     */
    private List<String> allSelectedLabels = new ArrayList<>();
    private Set<String> uniqueSelectedLabels = new HashSet<>();
    /**
     * Holds 11, 22 or 33, set in onClick just before CreateDeviceActivity starts. onActivityResult
     * only adds a label when this matches the category of the request code. Being static, the
     * value is shared by every instance of this activity.
     */
    static int addRequestType;
    /**
     * Static and assigned in onCreate before initViews runs. It must be set first because
     * loadDeviceLabels queries it immediately.
     */
    private static SQLiteDatabase database;
    /**
     * createTime and changeTime are set once in initViews, so every label added during one visit
     * to this screen gets these same two values rather than its own insertion time.
     */
    private String createTime;
    private String changeTime;


    /**
     * The timestamps use GMT+08 whatever the device zone. loadDeviceLabels is called last because
     * it fills the layouts found above.
     */
    private void initViews() {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = localSimpleDateFormat.format(new Date());
        changeTime = localSimpleDateFormat.format(new Date());


        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        addFirstDeviceButton = findViewById(R.id.add_first_device);
        addSecondDeviceButton = findViewById(R.id.add_second_device);
        addThirdDeviceButton = findViewById(R.id.add_third_device);
        addFirstDeviceButton.setOnClickListener(this);
        addSecondDeviceButton.setOnClickListener(this);
        addThirdDeviceButton.setOnClickListener(this);
        firstLabelLayout = findViewById(R.id.bd_first_label);
        secondLabelLayout = findViewById(R.id.bd_second_label);
        thirdLabelLayout = findViewById(R.id.bd_third_label);
        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);



        loadDeviceLabels();
    }
    /**
     * Each category is fetched with a "category = ?" query on the "device" table for the name
     * column. The argument is a localized string resource, so a stored row matches only if its
     * category text equals that resource's value in the current locale.
     */
    private void loadDeviceLabels() {

        firstLabelNames.clear();
        secondLabelNames.clear();
        thirdLabelNames.clear();

        String firstConditions = "category = ?";
        String[] firstPlaceHolder = new String[]{getResources().getString(R.string.wave)};
        String[] firstColumns = {"name"};
        Cursor firstCursor;
        // Both branches run the same query with the same arguments. The second one goes through
        // SQLiteInstrumentation.query with the database passed first.
        if(!(database instanceof SQLiteDatabase)){
            firstCursor = database.query("device", firstColumns, firstConditions, firstPlaceHolder, null, null, null);
        }else {
            firstCursor = SQLiteInstrumentation.query(database,"device", firstColumns, firstConditions, firstPlaceHolder, null, null, null);
        }

        // Rows are appended in cursor order, and the cursor is closed once it is exhausted. An
        // empty result leaves the category list empty.
        while (firstCursor.moveToNext()) {
            String name = firstCursor.getString(firstCursor.getColumnIndex("name"));
            firstLabelNames.add(name);
        }
        if (firstCursor != null) {
            firstCursor.close();
        }


        String secondConditions = "category = ?";
        String[] secondPlaceHolder = new String[]{getResources().getString(R.string.fanxiquan)};
        String[] secondColumns = {"name"};
        Cursor secondCursor;
        if(!(database instanceof SQLiteDatabase)){
            secondCursor = database.query("device", secondColumns, secondConditions, secondPlaceHolder, null, null, null);
        }else {
            secondCursor = SQLiteInstrumentation.query(database,"device", secondColumns, secondConditions, secondPlaceHolder, null, null, null);
        }

        while (secondCursor.moveToNext()) {
            String name = secondCursor.getString(secondCursor.getColumnIndex("name"));
            secondLabelNames.add(name);
        }
        if (secondCursor != null) {
            secondCursor.close();
        }


        String thirdConditions = "category = ?";
        String[] thirdPlaceHolder = new String[]{getResources().getString(R.string.sanhunban)};
        String[] thirdColumns = {"name"};
        Cursor thirdCursor;
        if(!(database instanceof SQLiteDatabase)){
            thirdCursor = database.query("device", thirdColumns, thirdConditions, thirdPlaceHolder, null, null, null);
        }else {
            thirdCursor = SQLiteInstrumentation.query(database,"device", thirdColumns, thirdConditions, thirdPlaceHolder, null, null, null);
        }

        while (thirdCursor.moveToNext()) {
            String name = thirdCursor.getString(thirdCursor.getColumnIndex("name"));
            thirdLabelNames.add(name);
        }
        if (thirdCursor != null) {
            thirdCursor.close();
        }


        // Each layout is rebuilt from its full name list. The selected lists are then re-fetched
        // so later reads use the lists the layouts now return.
        firstLabelLayout.setLabels(firstLabelNames, true);
        secondLabelLayout.setLabels(secondLabelNames, true);
        thirdLabelLayout.setLabels(thirdLabelNames, true);

        selectedFirstLabels = firstLabelLayout.getSelectedLables();
        selectedSecondLabels = secondLabelLayout.getSelectedLables();
        selectedThirdLabels = thirdLabelLayout.getSelectedLables();

        // Starts the self-rescheduling loop in labelHandler with message 1.
        labelHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from CreateDeviceActivity carries the new label under the "device" extra.
        // The request code 10031 and addRequestType 11 must both point to the first category.
        if (requestCode == 10031 && resultCode == 2) {
            final String name = data.getStringExtra("device");
            if (addRequestType == 11) {
                firstLabelNames.add(name);
                // The layout is cleared before setLabels so it is rebuilt once from the whole
                // list, which now ends with the new name.
                firstLabelLayout.removeAllViews();
                firstLabelLayout.setLabels(firstLabelNames, true);
                selectedFirstLabels = firstLabelLayout.getSelectedLables();

                // 将新的label插入数据库中
                ContentValues deviceValues = new ContentValues();
                // Each new row gets a fresh random UUID in upper case as its onlyoneid, in
                // 8-4-4-4-12 hexadecimal form.
                final String onlyoneid = UUID.randomUUID().toString().toUpperCase();
                // The "" + concatenation stores the text "null" if the extra is missing, rather
                // than a SQL NULL.
                deviceValues.put("name", "" + name);
                deviceValues.put("category", getResources().getString(R.string.wave));
                deviceValues.put("createtime", "" + createTime);
                deviceValues.put("changetime", "" + changeTime);
                deviceValues.put("canhide", "yes");
                deviceValues.put("onlyoneid", "" + onlyoneid);
                deviceValues.put("showorhide", "yes");
                if(!(database instanceof SQLiteDatabase)){
                    database.insert("database", null, deviceValues);
                }else {
                    SQLiteInstrumentation.insert(database,"database", null, deviceValues);
                }



            }
        }
        // Same steps as the first category, for request code 10032, addRequestType 22 and the
        // fanxiquan category string.
        if (requestCode == 10032 && resultCode == 2) {
            final String name = data.getStringExtra("device");
            if (addRequestType == 22) {
                secondLabelNames.add(name);
                secondLabelLayout.removeAllViews();
                secondLabelLayout.setLabels(secondLabelNames, true);
                selectedSecondLabels = secondLabelLayout.getSelectedLables();

                // 将新的label插入数据库中
                ContentValues deviceValues = new ContentValues();
                final String onlyoneid = UUID.randomUUID().toString().toUpperCase();
                deviceValues.put("name", "" + name);
                deviceValues.put("category", getResources().getString(R.string.fanxiquan));
                deviceValues.put("createtime", "" + createTime);
                deviceValues.put("changetime", "" + changeTime);
                deviceValues.put("canhide", "yes");
                deviceValues.put("onlyoneid", "" + onlyoneid);
                deviceValues.put("showorhide", "yes");
                if(!(database instanceof SQLiteDatabase)){
                    database.insert("database", null, deviceValues);
                }else {
                    SQLiteInstrumentation.insert(database,"database", null, deviceValues);
                }

            }
        }
        // Same steps again, for request code 10033, addRequestType 33 and the sanhunban category
        // string.
        if (requestCode == 10033 && resultCode == 2) {
            final String name = data.getStringExtra("device");
            if (addRequestType == 33) {
                thirdLabelNames.add(name);
                thirdLabelLayout.removeAllViews();
                thirdLabelLayout.setLabels(thirdLabelNames, true);
                selectedThirdLabels = thirdLabelLayout.getSelectedLables();

                // 将新的label插入数据库中
                ContentValues deviceValues = new ContentValues();
                final String onlyoneid = UUID.randomUUID().toString().toUpperCase();
                deviceValues.put("name", "" + name);
                deviceValues.put("category", getResources().getString(R.string.sanhunban));
                deviceValues.put("createtime", "" + createTime);
                deviceValues.put("changetime", "" + changeTime);
                deviceValues.put("canhide", "yes");
                deviceValues.put("onlyoneid", "" + onlyoneid);
                deviceValues.put("showorhide", "yes");
                if(!(database instanceof SQLiteDatabase)){
                    database.insert("database", null, deviceValues);
                }else {
                    SQLiteInstrumentation.insert(database,"database", null, deviceValues);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_first_device:
                // For example, the first add button pairs addRequestType 11 with request code
                // 10031. onActivityResult acts only when both values and result code 2 line up.
                addRequestType = 11;
                Intent pop = new Intent(ChooseInstrumentActivity.this, CreateDeviceActivity.class);
                pop.putExtra("Add", addRequestType);
                startActivityForResult(pop, 10031);
                break;
            case R.id.add_second_device:
                addRequestType = 22;
                Intent pop1 = new Intent(ChooseInstrumentActivity.this, CreateDeviceActivity.class);
                pop1.putExtra("Add", addRequestType);
                startActivityForResult(pop1, 10032);
                break;
            case R.id.add_third_device:
                addRequestType = 33;
                Intent pop2 = new Intent(ChooseInstrumentActivity.this, CreateDeviceActivity.class);
                pop2.putExtra("Add", addRequestType);
                startActivityForResult(pop2, 10033);
                break;

            case R.id.confirmButton:

                // Selections are merged in category order: first, then second, then third. For
                // example, ["A"], ["A"] and [] give the list [A, A] and a set of size 1.
                allSelectedLabels.clear();
                for (int i = 0; i < selectedFirstLabels.size(); i++) {
                    String selectedLabel = selectedFirstLabels.get(i);
                    allSelectedLabels.add(selectedLabel);
                }
                for (int i = 0; i < selectedSecondLabels.size(); i++) {
                    String selectedLabel = selectedSecondLabels.get(i);
                    allSelectedLabels.add(selectedLabel);
                }
                for (int i = 0; i < selectedThirdLabels.size(); i++) {
                    String selectedLabel = selectedThirdLabels.get(i);
                    allSelectedLabels.add(selectedLabel);
                }

                uniqueSelectedLabels.clear();
                uniqueSelectedLabels.addAll(allSelectedLabels);


                // Zero or one distinct label passes. The set's toString, such as "[A]", has its
                // bracket characters stripped from both ends to give "A", and an empty set gives
                // an empty string. A label that itself starts or ends with a bracket loses those
                // characters too.
                if (uniqueSelectedLabels.size() <= 1) {
                    // Each callback is optional and skipped when null. The screen finishes in this
                    // branch even if neither callback is registered.
                    AppDataManager.OnCountryCallback onCountryCallback = AppDataManager.getInstance().getOnCountryCallback();
                    if (onCountryCallback != null) {
                        onCountryCallback.onInstrumentChanged(StringUtils.strip(uniqueSelectedLabels.toString(), "[]"));
                    }
                    AppDataManager.InstrumentCallback onInstrumentCallback = AppDataManager.getInstance().getInstrumentCallback();
                    if (onInstrumentCallback != null) {
                        onInstrumentCallback.onInstrumentChosen(StringUtils.strip(uniqueSelectedLabels.toString(), "[]"));
                    }
                    finish();
                } else {
                    // Two or more distinct labels only show a toast, and the screen stays open so
                    // the user can change the selection.
                    Toast.makeText(ChooseInstrumentActivity.this, getResources().getString(R.string.inscountry_max1), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 每隔10ms重新读取三组已选标签
    @SuppressLint("HandlerLeak")
    private Handler labelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<String> firstLabels = firstLabelLayout.getSelectedLables();
                List<String> secondLabels = secondLabelLayout.getSelectedLables();
                List<String> thirdLabels = thirdLabelLayout.getSelectedLables();
                List<String> changelabels = new ArrayList<>();
                changelabels.clear();

                for (int i = 0; i < firstLabels.size(); i++) {
                    changelabels.add(firstLabels.get(i));
                }
                for (int i = 0; i < secondLabels.size(); i++) {
                    changelabels.add(secondLabels.get(i));
                }
                for (int i = 0; i < thirdLabels.size(); i++) {
                    changelabels.add(thirdLabels.get(i));
                }


                // Each handled message 1 posts the next one 10 ms later, so the loop never stops
                // by itself. It ends only when onDestroy removes the pending messages.
                sendEmptyMessageDelayed(1, 10);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {;
        // The trace begins before super.onCreate and ends with onActivityCreateEnd, so database
        // opening and label loading fall inside the measured span.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23 on, the bars stop being translucent and the status bar turns white. The
        // second setSystemUiVisibility call replaces the first, leaving layout-fullscreen plus
        // light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            // 下面两行跟状态栏颜色有关
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_choose_instrument);
        SQLiteHelper helper = SQLiteHelper.getInstance(this);
        // Must run before initViews, because loadDeviceLabels queries this static database
        // immediately.
        database = helper.getWritableDatabase();
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }


    // 重新启动activity
    @Override
    protected void onRestart() {
        // Each lifecycle override wraps super with the matching begin and end instrumentation
        // calls.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    //可以看得到的activity
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    //由不可见变为可见
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message breaks the 10 ms loop. Without this, the handler would
        // keep rescheduling itself and reading the layouts after the activity is gone.
        labelHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
