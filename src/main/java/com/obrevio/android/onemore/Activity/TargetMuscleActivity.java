/*
 * Lets the user pick up to three target muscles from eight category groups, each filled from the
 * muscle table, and writes the picked names into CreateNewActionDetialActivity.muscleView before
 * closing. onCreate opens the database and calls initViews, which binds the views and calls
 * loadMuscleOptions; that fills each label layout and starts a 10 ms Handler loop that enables the
 * confirm button only while some label is selected. An add button stores its category index in the
 * static currentPart and opens CreateMuscleActivity; onActivityResult then appends the returned
 * name to that category's labels and inserts a new muscle row. The confirm click merges the eight
 * selections, drops repeated names and checks the three-name limit.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Layout.LineBreakLayout;
import com.obrevio.android.onemore.R;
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

/**
 * The activity is its own click listener: the back, add and confirm views all route to onClick,
 * which switches on the view id.
 */
@Instrumented
public class TargetMuscleActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * The eight label layouts, by the view ids bound in initViews: 1 chest, 2 leg (filled from the
     * quadriceps category), 3 back, 4 shoulder (deltoids), 5 biceps, 6 abs, 7 triceps, 8 calves.
     * The same index ties together the matching options, selectedPart and add button fields.
     */
    private LineBreakLayout layout1;
    private LineBreakLayout layout2;
    private LineBreakLayout layout3;
    private LineBreakLayout layout4;
    private LineBreakLayout layout5;
    private LineBreakLayout layout6;
    private LineBreakLayout layout7;
    private LineBreakLayout layout8;
    /**
     * Scratch list rebuilt on each confirm click from the eight selectedPart lists; it keeps a
     * name twice if that name is selected in two layouts.
     */
    private List<String> selectedMuscles = new ArrayList<>();
    /**
     * Each selectedPart list is whatever getSelectedLables last returned for the matching layout;
     * it is reassigned in loadMuscleOptions and after a new label is added, and only the confirm
     * click reads it.
     */
    private List<String> selectedPart1 = new ArrayList<>();
    private List<String> selectedPart2 = new ArrayList<>();
    private List<String> selectedPart3 = new ArrayList<>();
    private List<String> selectedPart4 = new ArrayList<>();
    private List<String> selectedPart5 = new ArrayList<>();
    private List<String> selectedPart6 = new ArrayList<>();
    private List<String> selectedPart7 = new ArrayList<>();
    private List<String> selectedPart8 = new ArrayList<>();
    /**
     * Names shown in each layout: the query results first, then any names added during this visit.
     * The whole list is handed to the layout again whenever one is appended.
     */
    private List<String> options1 = new ArrayList<>();
    private List<String> options2 = new ArrayList<>();
    private List<String> options3 = new ArrayList<>();
    private List<String> options4 = new ArrayList<>();
    private List<String> options5 = new ArrayList<>();
    private List<String> options6 = new ArrayList<>();
    private List<String> options7 = new ArrayList<>();
    private List<String> options8 = new ArrayList<>();
    /**
     * Each add button opens CreateMuscleActivity with its index as both the Part extra and the
     * request code.
     */
    private ImageView addButton1;
    private ImageView addButton2;
    private ImageView addButton3;
    private ImageView addButton4;
    private ImageView addButton5;
    private ImageView addButton6;
    private ImageView addButton7;
    private ImageView addButton8;
    /**
     * Holds the distinct names from selectedMuscles so the three-name limit counts each name once.
     */
    private Set<String> selectedNames = new HashSet<>();
    /**
     * Its colour and clickability are switched by the polling handler, not by the click itself.
     */
    private TextView confirmButton;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate replaces it with
     * the helper's writable database.
     */
    private static SQLiteDatabase database;
    /**
     * Both stamps are taken once in initViews, so every muscle row inserted during one visit
     * carries the same create and change time, not the time of its insert.
     */
    private String createTime, changeTime;
    /**
     * Static index of the category whose add button was pressed last; onActivityResult accepts a
     * result only when its request code equals this value.
     */
    static int currentPart;

    /**
     * Runs eight queries on the muscle table, one per category string resource, and appends the
     * name column of every row to the matching options list. The queries run in the order chest,
     * abs, quadriceps, back, deltoids, biceps, triceps, calves, which is not the layout index
     * order, so each cursor feeds the list that matches its layout index. A category with no rows
     * leaves its list and layout empty.
     */
    private void loadMuscleOptions() {
        // The category is matched against the localized resource text, so only rows stored with
        // the same text in the current locale are found; onActivityResult stores categories from
        // the same resources.
        Cursor cursor = database.query("muscle",new String[]{"name"},
                "category = ?",new String[]{getString(R.string.chest)},null,null,null);
        while (cursor.moveToNext()) {
            // With name as the only projected column, getColumnIndex resolves to 0 on every row.
            String name = cursor.getString(cursor.getColumnIndex("name"));
            options1.add(name);
        }
        if(cursor!=null) {
            cursor.close();
        }
        Cursor cursor6 = database.query("muscle",new String[]{"name"},"category = ?",
                new String[]{getString(R.string.abs)},null,null,null);
        while (cursor6.moveToNext()) {
            String name = cursor6.getString(cursor6.getColumnIndex("name"));
            options6.add(name);
        }
        if(cursor6 != null){
            cursor6.close();
        }
        Cursor cursor2 = database.query("muscle",new String[]{"name"},"category = ?",
                new String[]{getString(R.string.quadriceps)},null,null,null);
        while (cursor2.moveToNext()) {
            String name = cursor2.getString(cursor2.getColumnIndex("name"));
            options2.add(name);
        }
        if(cursor2!=null) {
            cursor2.close();
        }

        Cursor cursor3 = database.query("muscle",new String[]{"name"},
                "category = ?",new String[]{getString(R.string.back)},null,null,null);
        while (cursor3.moveToNext()) {
            String name = cursor3.getString(cursor3.getColumnIndex("name"));
            options3.add(name);
        }
        if(cursor3!=null) {
            cursor3.close();
        }

        Cursor cursor4 = database.query("muscle",new String[]{"name"},
                "category = ?",new String[]{getString(R.string.deltoids)},null,null,null);
        while (cursor4.moveToNext()) {
            String name = cursor4.getString(cursor4.getColumnIndex("name"));
            options4.add(name);
        }
        if(cursor4!=null) {
            cursor4.close();
        }

        Cursor cursor5 = database.query("muscle",new String[]{"name"},
                "category = ?",new String[]{getString(R.string.biceps)},null,null,null);
        while (cursor5.moveToNext()) {
            String name = cursor5.getString(cursor5.getColumnIndex("name"));
            options5.add(name);
        }
        if(cursor5!=null) {
            cursor5.close();
        }

        Cursor cursor7 = database.query("muscle",new String[]{"name"},
                "category = ?",new String[]{getString(R.string.triceps)},null,null,null);
        while (cursor7.moveToNext()) {
            String name = cursor7.getString(cursor7.getColumnIndex("name"));
            options7.add(name);
        }
        if(cursor7!=null) {
            cursor7.close();
        }

        Cursor cursor8 = database.query("muscle",new String[]{"name"},
                "category = ?",new String[]{getString(R.string.calves)},null,null,null);
        while (cursor8.moveToNext()) {
            String name = cursor8.getString(cursor8.getColumnIndex("name"));
            options8.add(name);
        }
        if(cursor8!=null) {
            cursor8.close();
        }
        // The layouts receive their lists only after all eight queries have finished.
        layout1.setLables(options1,true);
        layout2.setLables(options2,true);
        layout3.setLables(options3,true);
        layout4.setLables(options4,true);
        layout5.setLables(options5,true);
        layout6.setLables(options6,true);
        layout7.setLables(options7,true);
        layout8.setLables(options8,true);
        // The confirm click reads these fields rather than the layouts, so they must be fetched
        // again whenever a layout is rebuilt, as onActivityResult does.
        selectedPart1 = layout1.getSelectedLables();
        selectedPart2 = layout2.getSelectedLables();
        selectedPart3 = layout3.getSelectedLables();
        selectedPart4 = layout4.getSelectedLables();
        selectedPart5 = layout5.getSelectedLables();
        selectedPart6 = layout6.getSelectedLables();
        selectedPart7 = layout7.getSelectedLables();
        selectedPart8 = layout8.getSelectedLables();
        // Message 1 starts the polling loop; it is sent only here, once per onCreate, and each
        // handled message posts the next one.
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Binds views and listeners in the order loadMuscleOptions needs: the eight layouts and
     * confirmButton must be assigned before it runs, because it fills the layouts and the handler
     * it starts reads confirmButton.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backbuttoninchooselatest);
        backButton.setOnClickListener(this);
        // The pattern has no zone suffix and the zone is fixed to GMT+08, so the text is the
        // wall-clock time at UTC+8 whatever the device zone; an instant at 02:30:00 UTC is written
        // with time part 10:30:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Each stamp formats its own Date, so the two are usually equal but differ by one second
        // if a second boundary passes between the calls.
        createTime = sdf.format(new Date());
        changeTime = sdf.format(new Date());
        layout1 = (LineBreakLayout) findViewById(R.id.chestLineBreakLayout);
        layout2 = (LineBreakLayout) findViewById(R.id.leg_line_layout);
        layout3 = (LineBreakLayout) findViewById(R.id.backLineBreakLayout);
        layout4 = (LineBreakLayout) findViewById(R.id.shoulderLineBreakLayout);
        layout5 = (LineBreakLayout) findViewById(R.id.bicepsLineBreakLayout);
        layout6 = (LineBreakLayout) findViewById(R.id.abs_line_layout);
        layout7 = (LineBreakLayout) findViewById(R.id.tricepsLineBreakLayout);
        layout8 = (LineBreakLayout) findViewById(R.id.CalvesLineBreakLayout);
        addButton1 = (ImageView) findViewById(R.id.add_muscle1);
        addButton2 = (ImageView) findViewById(R.id.add_muscle2);
        addButton3 = (ImageView) findViewById(R.id.add_muscle3);
        addButton4 = (ImageView) findViewById(R.id.add_muscle4);
        addButton5 = (ImageView) findViewById(R.id.add_muscle5);
        addButton6 = (ImageView) findViewById(R.id.add_muscle6);
        addButton7 = (ImageView) findViewById(R.id.add_muscle7);
        addButton8 = (ImageView) findViewById(R.id.add_muscle8);
        addButton1.setOnClickListener(this);
        addButton2.setOnClickListener(this);
        addButton3.setOnClickListener(this);
        addButton4.setOnClickListener(this);
        addButton5.setOnClickListener(this);
        addButton6.setOnClickListener(this);
        addButton7.setOnClickListener(this);
        addButton8.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirmtv);
        confirmButton.setOnClickListener(this);
        loadMuscleOptions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            // Concatenating with "" below turns a null extra into the text "null", which is then
            // both shown and stored.
            String stringdata = data.getStringExtra("data");
            if (currentPart == 1) {
                options1.add(stringdata + "");
                // The old label views are removed before setLables is handed the full list,
                // including the new name.
                layout1.removeAllViews();
                layout1.setLables(options1, true);
                // The layout was rebuilt, so the confirm click needs its selection list fetched
                // again.
                selectedPart1 = layout1.getSelectedLables();
                ContentValues values = new ContentValues();
                // onlyoneid gets a fresh random UUID with its hex letters upper-cased, in the
                // usual 8-4-4-4-12 digit grouping.
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.chest));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                // Rows added here always get yes for canhide and showorhiden.
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                // Any non-null database passes this test, so the insert is made through
                // SQLiteInstrumentation.insert with the same table, null column hack and values.
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 2 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the leg layout, stored under the quadriceps
            // category.
            if (currentPart == 2) {
                options2.add(stringdata + "");
                layout2.removeAllViews();
                layout2.setLables(options2, true);
                selectedPart2 = layout2.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.quadriceps));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 3 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the back layout and category.
            if (currentPart == 3) {
                options3.add(stringdata + "");
                layout3.removeAllViews();
                layout3.setLables(options3, true);
                selectedPart3 = layout3.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.back));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 4 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the shoulder layout, stored under the deltoids
            // category.
            if (currentPart == 4) {
                options4.add(stringdata + "");
                layout4.removeAllViews();
                layout4.setLables(options4, true);
                selectedPart4 = layout4.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.deltoids));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 5 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the biceps layout and category.
            if (currentPart == 5) {
                options5.add(stringdata + "");
                layout5.removeAllViews();
                layout5.setLables(options5, true);
                selectedPart5 = layout5.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.biceps));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 6 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the abs layout and category.
            if (currentPart == 6) {
                options6.add(stringdata + "");
                layout6.removeAllViews();
                layout6.setLables(options6, true);
                selectedPart6 = layout6.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.abs));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 7 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the triceps layout and category.
            if (currentPart == 7) {
                options7.add(stringdata + "");
                layout7.removeAllViews();
                layout7.setLables(options7, true);
                selectedPart7 = layout7.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.triceps));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        } else if (requestCode == 8 && resultCode == 2) {
            String stringdata = data.getStringExtra("data");
            // Same steps as the chest branch, for the calves layout and category.
            if (currentPart == 8) {
                options8.add(stringdata + "");
                layout8.removeAllViews();
                layout8.setLables(options8, true);
                selectedPart8 = layout8.getSelectedLables();
                ContentValues values = new ContentValues();
                String uuid = UUID.randomUUID().toString();
                String uuidtoUse = uuid.toUpperCase();
                values.put("name", stringdata + "");
                values.put("category", getString(R.string.calves));
                values.put("createtime", createTime + "");
                values.put("changetime", changeTime + "");
                values.put("canhide", "yes");
                values.put("onlyoneid", uuidtoUse + "");
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("muscle", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "muscle", null, values);
                }
            }
        }
    }

    // Polls every 10 ms and enables the confirm button only while some label is selected.
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(){
        // The no-argument Handler is bound to the looper of the thread that constructs the
        // activity, the main thread, so this method runs on the UI thread and may change views.
        // Only what 1 is handled; it comes from loadMuscleOptions and from this method itself.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // Selections are read fresh from the layouts on each tick, not from the
                // selectedPart fields.
                List<String> ChestLables = layout1.getSelectedLables();
                List<String> LegLables = layout2.getSelectedLables();
                List<String> BackLables = layout3.getSelectedLables();
                List<String> ShoulderLables = layout4.getSelectedLables();
                List<String> BicepsLables = layout5.getSelectedLables();
                List<String> AbsLables = layout6.getSelectedLables();
                List<String> TricepsLables = layout7.getSelectedLables();
                List<String> CalvesLables = layout8.getSelectedLables();
                // The merged list is used only for its size: the button is enabled as soon as one
                // label is selected in any layout, even when more than three are, because the
                // three-name limit is checked only on confirm.
                List<String> selectedLables = new ArrayList<>();
                selectedLables.clear();
                for (int i = 0; i < ChestLables.size(); i++) {
                    selectedLables.add(ChestLables.get(i));
                }
                for (int i = 0; i < LegLables.size(); i++) {
                    selectedLables.add(LegLables.get(i));
                }
                for (int i = 0; i < BackLables.size(); i++) {
                    selectedLables.add(BackLables.get(i));
                }
                for (int i = 0; i < ShoulderLables.size(); i++) {
                    selectedLables.add(ShoulderLables.get(i));
                }
                for (int i = 0; i < BicepsLables.size(); i++) {
                    selectedLables.add(BicepsLables.get(i));
                }
                for (int i = 0; i < AbsLables.size(); i++) {
                    selectedLables.add(AbsLables.get(i));
                }
                for (int i = 0; i < TricepsLables.size(); i++) {
                    selectedLables.add(TricepsLables.get(i));
                }
                for (int i = 0; i < CalvesLables.size(); i++) {
                    selectedLables.add(CalvesLables.get(i));
                }
                if(selectedLables.size()>0){
                    // colorkk marks the enabled state and colortrans the disabled one; a view that
                    // is not clickable does not reach onClick on a tap.
                    confirmButton.setTextColor(getResources().getColor(R.color.colorkk));
                    confirmButton.setClickable(true);
                }else {
                    confirmButton.setTextColor(getResources().getColor(R.color.colortrans));
                    confirmButton.setClickable(false);
                }
                // Re-posting keeps the loop alive for the whole life of the activity. onDestroy
                // removes the pending message.
                this.sendEmptyMessageDelayed(1,10);
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Ids with no case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.backbuttoninchooselatest:
                finish();
                break;
            case R.id.add_muscle1:
                // currentPart must be set before launching, because onActivityResult compares it
                // with the request code. Each add case uses one number three times, for
                // currentPart, the Part extra and the request code; the biceps button uses 5 for
                // all three.
                currentPart = 1;
                Intent intent1 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent1.putExtra("Part", currentPart);
                startActivityForResult(intent1, 1);
                break;
            case R.id.add_muscle2:
                currentPart = 2;
                Intent intent2 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent2.putExtra("Part", currentPart);
                startActivityForResult(intent2, 2);
                break;
            case R.id.add_muscle3:
                currentPart = 3;
                Intent intent3 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent3.putExtra("Part", currentPart);
                startActivityForResult(intent3, 3);
                break;
            case R.id.add_muscle4:
                currentPart = 4;
                Intent intent4 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent4.putExtra("Part", currentPart);
                startActivityForResult(intent4, 4);
                break;
            case R.id.add_muscle5:
                currentPart = 5;
                Intent intent5 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent5.putExtra("Part", currentPart);
                startActivityForResult(intent5, 5);
                break;
            case R.id.add_muscle6:
                currentPart = 6;
                Intent intent6 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent6.putExtra("Part", currentPart);
                startActivityForResult(intent6, 6);
                break;
            case R.id.add_muscle7:
                currentPart = 7;
                Intent intent7 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent7.putExtra("Part", currentPart);
                startActivityForResult(intent7, 7);
                break;
            case R.id.add_muscle8:
                currentPart = 8;
                Intent intent8 = new Intent(TargetMuscleActivity.this, CreateMuscleActivity.class);
                intent8.putExtra("Part", currentPart);
                startActivityForResult(intent8, 8);
                break;
            case R.id.confirmtv:
                // Concatenates the eight selectedPart lists in layout order 1 to 8.
                selectedMuscles.clear();
                for (int i = 0; i < selectedPart1.size(); i++) {
                    String muscle = selectedPart1.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart2.size(); i++) {
                    String muscle = selectedPart2.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart3.size(); i++) {
                    String muscle = selectedPart3.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart4.size(); i++) {
                    String muscle = selectedPart4.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart5.size(); i++) {
                    String muscle = selectedPart5.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart6.size(); i++) {
                    String muscle = selectedPart6.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart7.size(); i++) {
                    String muscle = selectedPart7.get(i);
                    selectedMuscles.add(muscle);
                }
                for (int i = 0; i < selectedPart8.size(); i++) {
                    String muscle = selectedPart8.get(i);
                    selectedMuscles.add(muscle);
                }
                // The HashSet drops repeats, so a name selected in two categories counts once
                // toward the limit; two selections of the same name leave a set of size 1.
                selectedNames.clear();
                selectedNames.addAll(selectedMuscles);
                // Zero to three distinct names are accepted, and zero writes an empty text; four
                // or more show the R.string.threemonth toast and keep the activity open with its
                // selection unchanged.
                if(selectedNames.size()<=3){
                    confirmButton.setClickable(true);
                    // HashSet.toString gives text such as "[A, B]", and strip removes any leading
                    // or trailing [ or ] characters, leaving "A, B". A set's iteration order is
                    // unspecified, so names may appear in an order other than the one in which
                    // they were selected. muscleView is a static field of the other activity,
                    // written directly before finish.
                    CreateNewActionDetialActivity.muscleView.setText(StringUtils.strip(selectedNames.toString(), "[]"));
                    finish();
                }else{
                    Toast.makeText(TargetMuscleActivity.this,getString(R.string.threemonth),Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and onActivityCreateEnd runs after initViews, so
        // the traced span covers window setup, inflation, the database open and the eight queries.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Dark icons on the white status bar need API 23, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);


            View decidnorView = window.getDecorView();

            int option2 = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // setSystemUiVisibility replaces the whole flag set, so after this call only the light
            // status bar and layout-fullscreen flags remain of those set a few lines above.
            decidnorView.setSystemUiVisibility(option2);
        }

        setContentView(R.layout.activity_target_muscle);
        // The shared static database must be assigned before initViews, whose loadMuscleOptions
        // queries it at once.
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // This and the start and resume overrides only wrap the super call in the
        // instrumentation's begin and end hooks, keeping the super call between them.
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
        // Passing null removes every pending message and callback of this handler, whatever its
        // what value, so handleMessage does not run again after the activity's views are gone.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
