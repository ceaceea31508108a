/*
 * Lets the user pick one body part and up to three distinct muscles, then hands the choice to
 * callbacks held by AppDataManager as a single "part&&muscles" string. onCreate opens the shared
 * writable database and reads the "ActionBodyPart" extra. initViews then marks the matching radio
 * button and picture, and loadMuscleLists fills eight label layouts from the "muscle" table, one
 * per category. The two radio groups behave as one eight-way choice: each group's listener clears
 * the other and updates actionBodyPart through selectActionBodyPart. Each add button starts
 * CreateMuscleActivity with a request code and a requestPart value; onActivityResult uses that
 * pair to append the returned name to the right layout and to insert a matching database row.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Both the annotation and the TraceManager and AppInstrumentation calls in the lifecycle methods
 * feed the same performance tracing; the lifecycle overrides add nothing else to the plain super
 * calls.
 */
@Instrumented
public class ChooseBodyPartAndMuscleActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton;
    private RadioGroup firstRadioGroup;
    private RadioGroup secondRadioGroup;
    private RadioButton firstRadio0;
    private RadioButton firstRadio1;
    private RadioButton firstRadio2;
    private RadioButton firstRadio3;
    private RadioButton secondRadio0;
    private RadioButton secondRadio1;
    private RadioButton secondRadio2;
    private RadioButton secondRadio3;
    /**
     * Starts as the intent value and is overwritten on every radio change; it becomes the text
     * before "&&" in the confirm result, and it is matched against localized string resources
     * rather than fixed keys.
     */
    private String actionBodyPart;
    private ImageView bodyImage;

    /**
     * Layout order is fixed by loadMuscleLists: layout0 chest, layout1 back, layout2 arm, layout3
     * cardio, layout4 shoulder, layout5 leg, layout6 abdomen, layout7 other. addButtonN and
     * request code 1002N serve layoutN-1.
     */
    private BodyPartLineBreakLayout layout0;
    private BodyPartLineBreakLayout layout1;
    private BodyPartLineBreakLayout layout2;
    private BodyPartLineBreakLayout layout3;
    private BodyPartLineBreakLayout layout4;
    private BodyPartLineBreakLayout layout5;
    private BodyPartLineBreakLayout layout6;
    private BodyPartLineBreakLayout layout7;

    private ImageView addButton1;
    private ImageView addButton2;
    private ImageView addButton3;
    private ImageView addButton4;
    private ImageView addButton5;
    private ImageView addButton6;
    private ImageView addButton7;
    private ImageView addButton8;

    private Button confirmButton;

    /**
     * Muscle names per layout, first in query order and then with any newly created names
     * appended; the full list is passed to setLabels again after every addition.
     */
    private List<String> items0 = new ArrayList<>();
    private List<String> items1 = new ArrayList<>();
    private List<String> items2 = new ArrayList<>();
    private List<String> items3 = new ArrayList<>();
    private List<String> items4 = new ArrayList<>();
    private List<String> items5 = new ArrayList<>();
    private List<String> items6 = new ArrayList<>();
    private List<String> items7 = new ArrayList<>();

    /**
     * The confirm button reads these lists rather than the layouts, so each one must be reassigned
     * from getSelectedLables whenever its layout is rebuilt, as loadMuscleLists and
     * onActivityResult do.
     */
    private List<String> selectedLabels0 = new ArrayList<>();
    private List<String> selectedLabels1 = new ArrayList<>();
    private List<String> selectedLabels2 = new ArrayList<>();
    private List<String> selectedLabels3 = new ArrayList<>();
    private List<String> selectedLabels4 = new ArrayList<>();
    private List<String> selectedLabels5 = new ArrayList<>();
    private List<String> selectedLabels6 = new ArrayList<>();
    private List<String> selectedLabels7 = new ArrayList<>();

    /**
     * allSelectedLabels holds the concatenation in layout order; the HashSet then drops repeats,
     * so a name chosen in two categories counts once, and the output order follows the set's
     * iteration order, not click order.
     */
    private List<String> allSelectedLabels = new ArrayList<>();
    private Set<String> uniqueSelectedLabels = new HashSet<>();

    /**
     * Static, so every instance of this activity shares it; each onCreate reassigns it from the
     * SQLiteHelper singleton.
     */
    private static SQLiteDatabase database;

    /**
     * Both are refreshed at the start of every onActivityResult call and are written into the
     * inserted row.
     */
    private String createTime;
    private String changeTime;

    /**
     * Holds the code of the add button pressed last: 11, 22, up to 88. onActivityResult accepts a
     * result only if requestPart matches its request code. Because the field is static, it is
     * shared by all instances and keeps its value if the activity is recreated within the same
     * process.
     */
    static int requestPart = 0;

    // Collects the selected labels of all layouts and reschedules itself every 10 ms
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        // Only message code 1 is handled; any other code is ignored and does not reschedule.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Reads the current selection of every layout on each tick, so all eight layouts
                // must already be found and filled before the first message arrives.
                List<String> labels0 = layout0.getSelectedLables();
                List<String> labels1 = layout1.getSelectedLables();
                List<String> labels2 = layout2.getSelectedLables();
                List<String> labels3 = layout3.getSelectedLables();
                List<String> labels4 = layout4.getSelectedLables();
                List<String> labels5 = layout5.getSelectedLables();
                List<String> labels6 = layout6.getSelectedLables();
                List<String> labels7 = layout7.getSelectedLables();

                List<String> labels = new ArrayList<>();

                labels.clear();


                for (int i = 0; i < labels0.size(); i++) {
                    labels.add(labels0.get(i));
                }

                for (int i = 0; i < labels1.size(); i++) {
                    labels.add(labels1.get(i));
                }

                for (int i = 0; i < labels2.size(); i++) {
                    labels.add(labels2.get(i));
                }

                for (int i = 0; i < labels3.size(); i++) {
                    labels.add(labels3.get(i));
                }

                for (int i = 0; i < labels4.size(); i++) {
                    labels.add(labels4.get(i));
                }

                for (int i = 0; i < labels5.size(); i++) {
                    labels.add(labels5.get(i));
                }

                for (int i = 0; i < labels6.size(); i++) {
                    labels.add(labels6.get(i));
                }

                for (int i = 0; i < labels7.size(); i++) {
                    labels.add(labels7.get(i));
                }

                // Requeues the same message, so the loop runs every 10 ms from the first
                // sendEmptyMessage in loadMuscleLists until onDestroy removes it.
                refreshHandler.sendEmptyMessageDelayed(1, 10);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends with onActivityCreateEnd after initViews,
        // so the traced span covers layout inflation and all eight database queries.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // Applies only on API 23 and later, where a light status bar exists. The second
        // setSystemUiVisibility call replaces the flags set by the first, so the flags that remain
        // are LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN, which give dark icons on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_choose_bodypart_muscle);

        new SQLiteHelper(this);
        // The database comes from the shared helper instance. It must be open before initViews,
        // because loadMuscleLists queries it at the end of initViews.
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        // This extra must be present: initViews calls equals on it directly. A value matching none
        // of the eight category strings leaves every radio button unchecked and the picture
        // unchanged.
        actionBodyPart = getIntent().getStringExtra("ActionBodyPart");


        // Must follow setContentView, since every view is found by id; it also ends by loading the
        // muscle lists.
        initViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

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
    protected void onDestroy() {
        // Removing the pending refresh messages stops the 10 ms loop, so the handler no longer
        // reads the layouts after the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs eight identical queries on "muscle", selecting "name" where "category" equals a
     * localized category string. Each result fills one items list, and only after all eight are
     * done are the layouts filled and the refresh loop started. For example, a row whose category
     * equals getString(R.string.leg) lands in items5 and is shown by layout5.
     */
    private void loadMuscleLists(){
        Cursor chestMuscleCursor;
        // The direct query is used only when database is not an SQLiteDatabase instance; for the
        // opened database the query goes through SQLiteInstrumentation so that tracing records it.
        // The same pattern guards every query and insert below.
        if (!(database instanceof SQLiteDatabase)){
            chestMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.chest)}, null, null, null);
        }else {
            chestMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.chest)}, null, null, null);
        }
        // The cursor starts before the first row, so moveToNext visits every row; a category with
        // no rows simply leaves its list empty.
        while (chestMuscleCursor.moveToNext()) {
            String name = chestMuscleCursor.getString(chestMuscleCursor.getColumnIndex("name"));
            items0.add(name);
        }
        if (chestMuscleCursor != null) {
            chestMuscleCursor.close();
        }

        Cursor shoulderMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            shoulderMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.shoulder)}, null, null, null);
        }else {
            shoulderMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.shoulder)}, null, null, null);
        }
        while (shoulderMuscleCursor.moveToNext()) {
            String name = shoulderMuscleCursor.getString(shoulderMuscleCursor.getColumnIndex("name"));
            items4.add(name);
        }
        if (shoulderMuscleCursor != null) {
            shoulderMuscleCursor.close();
        }


        Cursor backMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            backMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.back)}, null, null, null);
        }else {
            backMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.back)}, null, null, null);
        }
        while (backMuscleCursor.moveToNext()) {
            String name = backMuscleCursor.getString(backMuscleCursor.getColumnIndex("name"));
            items1.add(name);
        }
        if (backMuscleCursor != null) {
            backMuscleCursor.close();
        }

        Cursor armMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            armMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.arm)}, null, null, null);
        }else {
            armMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.arm)}, null, null, null);
        }
        while (armMuscleCursor.moveToNext()) {
            String name = armMuscleCursor.getString(armMuscleCursor.getColumnIndex("name"));
            items2.add(name);
        }
        if (armMuscleCursor != null) {
            armMuscleCursor.close();
        }

        Cursor legMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            legMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.leg)}, null, null, null);
        }else {
            legMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.leg)}, null, null, null);
        }
        while (legMuscleCursor.moveToNext()) {
            String name = legMuscleCursor.getString(legMuscleCursor.getColumnIndex("name"));
            items5.add(name);
        }
        if (legMuscleCursor != null) {
            legMuscleCursor.close();
        }

        Cursor abdomenMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            abdomenMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.abdomen)}, null, null, null);
        }else {
            abdomenMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.abdomen)}, null, null, null);
        }
        while (abdomenMuscleCursor.moveToNext()) {
            String name = abdomenMuscleCursor.getString(abdomenMuscleCursor.getColumnIndex("name"));
            items6.add(name);
        }
        if (abdomenMuscleCursor != null) {
            abdomenMuscleCursor.close();
        }

        Cursor cardioMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            cardioMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.cardio)}, null, null, null);
        }else {
            cardioMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.cardio)}, null, null, null);
        }
        while (cardioMuscleCursor.moveToNext()) {
            String name = cardioMuscleCursor.getString(cardioMuscleCursor.getColumnIndex("name"));
            items3.add(name);
        }
        if (cardioMuscleCursor != null) {
            cardioMuscleCursor.close();
        }

        Cursor otherMuscleCursor;
        if (!(database instanceof SQLiteDatabase)){
            otherMuscleCursor = database.query("muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.other)}, null, null, null);
        }else {
            otherMuscleCursor = SQLiteInstrumentation.query(database, "muscle", new String[]{"name"},
                    "category = ?", new String[]{getString(R.string.other)}, null, null, null);
        }
        while (otherMuscleCursor.moveToNext()) {
            String name = otherMuscleCursor.getString(otherMuscleCursor.getColumnIndex("name"));
            items7.add(name);
        }
        if (otherMuscleCursor != null) {
            otherMuscleCursor.close();
        }

        // Each layout gets its whole list in one call once every query has finished;
        // onActivityResult repeats this call after emptying the layout.
        layout0.setLabels(items0, true);
        layout1.setLabels(items1, true);
        layout2.setLabels(items2, true);
        layout3.setLabels(items3, true);
        layout4.setLabels(items4, true);
        layout5.setLabels(items5, true);
        layout6.setLabels(items6, true);
        layout7.setLabels(items7, true);

        // Captured here so the confirm button works even if the user never adds a muscle.
        selectedLabels0 = layout0.getSelectedLables();
        selectedLabels1 = layout1.getSelectedLables();
        selectedLabels2 = layout2.getSelectedLables();
        selectedLabels3 = layout3.getSelectedLables();
        selectedLabels4 = layout4.getSelectedLables();
        selectedLabels5 = layout5.getSelectedLables();
        selectedLabels6 = layout6.getSelectedLables();
        selectedLabels7 = layout7.getSelectedLables();
        // The first refresh message is sent with no delay; after that the handler keeps itself
        // going.
        refreshHandler.sendEmptyMessage(1);
    }

    private void initViews(){
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        bodyImage = findViewById(R.id.bodyImage);

        firstRadioGroup = findViewById(R.id.firstRadioGroup);
        firstRadio0 = findViewById(R.id.firstRadio0);
        firstRadio1 = findViewById(R.id.firstRadio1);
        firstRadio2 = findViewById(R.id.firstRadio2);
        firstRadio3 = findViewById(R.id.firstRadio3);

        secondRadioGroup = findViewById(R.id.secondRadioGroup);
        secondRadio0 = findViewById(R.id.secondRadio0);
        secondRadio1 = findViewById(R.id.secondRadio1);
        secondRadio2 = findViewById(R.id.secondRadio2);
        secondRadio3 = findViewById(R.id.secondRadio3);



        // Preselects the radio button and picture for the incoming part. Listeners are attached
        // only afterwards, so this setChecked does not call selectActionBodyPart, and
        // actionBodyPart keeps the exact intent value.
        if (actionBodyPart.equals(getString(R.string.chest))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.chest));
            firstRadio0.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.back))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.back));
            firstRadio1.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.arm))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.arm));
            firstRadio2.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.cardio))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.cardio));
            firstRadio3.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.shoulder))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.shoulder));
            secondRadio0.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.leg))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.leg));
            secondRadio1.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.abdomen))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.abdomen));
            secondRadio2.setChecked(true);
        }else if (actionBodyPart.equals(getString(R.string.other))){
            bodyImage.setBackground(getResources().getDrawable(R.drawable.other));
            secondRadio3.setChecked(true);
        }

        // Each group gets its own listener that clears the other group, which is what makes the
        // eight buttons act as a single choice.
        firstRadioGroup.setOnCheckedChangeListener(new ClearFirstGroupListener());
        secondRadioGroup.setOnCheckedChangeListener(new ClearSecondGroupListener());

        // The layouts must be found before loadMuscleLists runs, because it fills them and the
        // refresh loop reads them.
        layout0 = findViewById(R.id.layout0);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);
        layout7 = findViewById(R.id.layout7);


        addButton1 = findViewById(R.id.addButton1);
        addButton2 = findViewById(R.id.addButton2);
        addButton3 = findViewById(R.id.addButton3);
        addButton4 = findViewById(R.id.addButton4);
        addButton5 = findViewById(R.id.addButton5);
        addButton6 = findViewById(R.id.addButton6);
        addButton7 = findViewById(R.id.addButton7);
        addButton8 = findViewById(R.id.addButton8);
        addButton1.setOnClickListener(this);
        addButton2.setOnClickListener(this);
        addButton3.setOnClickListener(this);
        addButton4.setOnClickListener(this);
        addButton5.setOnClickListener(this);
        addButton6.setOnClickListener(this);
        addButton7.setOnClickListener(this);
        addButton8.setOnClickListener(this);

        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);

        // Kept last because it depends on the layouts found just above and on the database opened
        // in onCreate.
        loadMuscleLists();
    }

    /**
     * Positions 0 to 3 belong to the first radio group and 4 to 7 to the second, in the same order
     * used in initViews. Any other position changes nothing.
     */
    private void selectActionBodyPart(int position){
        switch (position){
            case 0:
                actionBodyPart = getString(R.string.chest);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.chest));
                break;
            case 1:
                actionBodyPart = getString(R.string.back);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.back));
                break;
            case 2:
                actionBodyPart = getString(R.string.arm);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.arm));
                break;
            case 3:
                actionBodyPart = getString(R.string.cardio);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.cardio));
                break;
            case 4:
                actionBodyPart = getString(R.string.shoulder);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.shoulder));
                break;
            case 5:
                actionBodyPart = getString(R.string.leg);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.leg));
                break;
            case 6:
                actionBodyPart = getString(R.string.abdomen);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.abdomen));
                break;
            case 7:
                actionBodyPart = getString(R.string.other);
                bodyImage.setBackground(getResources().getDrawable(R.drawable.other));
                break;
            default:
                break;
        }
    }


    /**
     * Handles checks in the first group. When a button there becomes checked, the second group is
     * cleared and the body part is set from position 0 to 3.
     */
    class ClearFirstGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i){
                case R.id.firstRadio0:
                    // clearCheck on the other group makes its own listener fire with id -1, which
                    // falls into default and does nothing, so the two listeners never trigger each
                    // other in a loop.
                    if (firstRadio0.isChecked()){
                        secondRadioGroup.clearCheck();
                    }
                    selectActionBodyPart(0);
                    break;
                case R.id.firstRadio1:
                    if (firstRadio1.isChecked()){
                        secondRadioGroup.clearCheck();
                    }
                    selectActionBodyPart(1);
                    break;
                case R.id.firstRadio2:
                    if (firstRadio2.isChecked()){
                        secondRadioGroup.clearCheck();
                    }
                    selectActionBodyPart(2);
                    break;
                case R.id.firstRadio3:
                    if (firstRadio3.isChecked()){
                        secondRadioGroup.clearCheck();
                    }
                    selectActionBodyPart(3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mirror of the first listener: a check in the second group clears the first group and selects
     * positions 4 to 7.
     */
    class ClearSecondGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i){
                case R.id.secondRadio0:
                    if (secondRadio0.isChecked()){
                        firstRadioGroup.clearCheck();
                    }

                    // Positions 4 to 7 continue after the first group's 0 to 3, matching the cases
                    // in selectActionBodyPart.
                    selectActionBodyPart(4);
                    break;
                case R.id.secondRadio1:
                    if (secondRadio1.isChecked()){
                        firstRadioGroup.clearCheck();
                    }

                    selectActionBodyPart(5);
                    break;
                case R.id.secondRadio2:
                    if (secondRadio2.isChecked()){
                        firstRadioGroup.clearCheck();
                    }
                    selectActionBodyPart(6);
                    break;
                case R.id.secondRadio3:
                    if (secondRadio3.isChecked()){
                        firstRadioGroup.clearCheck();
                    }
                    selectActionBodyPart(7);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Accepts a new muscle only when the request code, result code 2 and the static requestPart
     * all agree. The branches follow the same steps: add the name to the items list, rebuild the
     * layout, refresh its selected list, and insert a row under the matching category.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both stamps use the pattern yyyy-MM-dd'T'HH:mm:ss in the fixed GMT+08 zone with no zone
        // suffix. Each comes from its own new Date, so they can differ if a second boundary falls
        // between the two calls.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = df.format(new Date());
        changeTime = df.format(new Date());

        // Any other result code, such as a cancelled result, leaves the lists and the database
        // untouched. Result code 2 must arrive with a data intent, because getStringExtra is
        // called on it without a check.
        if (requestCode == 10021 && resultCode == 2){
            // The name is joined to an empty string before use, so a missing "data" extra is
            // stored and shown as the text "null".
            String muscle = data.getStringExtra("data");
            if (requestPart == 11){
                items0.add(""+muscle);
                // The layout is emptied and rebuilt from the whole list, so the new name appears
                // at the end after the existing ones.
                layout0.removeAllViews();
                layout0.setLabels(items0, true);
                // Reassigned because the confirm button reads this list, not the layout.
                selectedLabels0 = layout0.getSelectedLables();

                ContentValues values = new ContentValues();

                // A fresh random UUID in upper case fills "onlyoneid"; "canhide" and "showorhiden"
                // are both stored as "yes".
                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.chest));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }

            }
        }else if (requestCode == 10022 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 22){
                items1.add(""+muscle);
                layout1.removeAllViews();
                layout1.setLabels(items1, true);
                selectedLabels1 = layout1.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.back));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }else if (requestCode == 10023 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 33){
                items2.add(""+muscle);
                layout2.removeAllViews();
                layout2.setLabels(items2, true);
                selectedLabels2 = layout2.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.arm));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }else if (requestCode == 10024 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 44){
                items3.add(""+muscle);
                layout3.removeAllViews();
                layout3.setLabels(items3, true);
                selectedLabels3 = layout3.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.cardio));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }else if (requestCode == 10025 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 55){
                items4.add(""+muscle);
                layout4.removeAllViews();
                layout4.setLabels(items4, true);
                selectedLabels4 = layout4.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.shoulder));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }else if (requestCode == 10026 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 66){
                items5.add(""+muscle);
                layout5.removeAllViews();
                layout5.setLabels(items5, true);
                selectedLabels5 = layout5.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.leg));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }else if (requestCode == 10027 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 77){
                items6.add(""+muscle);
                layout6.removeAllViews();
                layout6.setLabels(items6, true);
                selectedLabels6 = layout6.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.abdomen));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }else if (requestCode == 10028 && resultCode == 2){
            String muscle = data.getStringExtra("data");
            if (requestPart == 88){
                items7.add(""+muscle);
                layout7.removeAllViews();
                layout7.setLabels(items7, true);
                selectedLabels7 = layout7.getSelectedLables();

                ContentValues values = new ContentValues();

                String uuid = UUID.randomUUID().toString().toUpperCase();
                values.put("name", ""+muscle);
                values.put("category", getString(R.string.other));
                values.put("createtime", ""+createTime);
                values.put("changetime", ""+changeTime);
                values.put("canhide", ""+"yes");
                values.put("onlyoneid", ""+uuid);
                values.put("showorhiden", "yes");
                if (!(database instanceof SQLiteDatabase)){
                    database.insert("muscle", null, values);
                }else {
                    SQLiteInstrumentation.insert(database, "muscle",null, values);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backButton:
                finish();
                break;
            case R.id.addButton1:
                // requestPart is set before the launch and also sent as the "Part" extra;
                // onActivityResult later needs it to equal 11 together with request code 10021.
                requestPart = 11;
                Intent intent1 = new Intent(this, CreateMuscleActivity.class);
                intent1.putExtra("Part", requestPart);
                startActivityForResult(intent1, 10021);
                break;
            case R.id.addButton2:
                requestPart = 22;
                Intent intent2 = new Intent(this, CreateMuscleActivity.class);
                intent2.putExtra("Part", requestPart);
                startActivityForResult(intent2, 10022);
                break;
            case R.id.addButton3:
                requestPart = 33;
                Intent intent3 = new Intent(this, CreateMuscleActivity.class);
                intent3.putExtra("Part", requestPart);
                startActivityForResult(intent3, 10023);
                break;
            case R.id.addButton4:
                requestPart = 44;
                Intent intent4 = new Intent(this, CreateMuscleActivity.class);
                intent4.putExtra("Part", requestPart);
                startActivityForResult(intent4, 10024);
                break;
            case R.id.addButton5:
                requestPart = 55;
                Intent intent5 = new Intent(this, CreateMuscleActivity.class);
                intent5.putExtra("Part", requestPart);
                startActivityForResult(intent5, 10025);
                break;
            case R.id.addButton6:
                requestPart = 66;
                Intent intent6 = new Intent(this, CreateMuscleActivity.class);
                intent6.putExtra("Part", requestPart);
                startActivityForResult(intent6, 10026);
                break;
            case R.id.addButton7:
                requestPart = 77;
                Intent intent7 = new Intent(this, CreateMuscleActivity.class);
                intent7.putExtra("Part", requestPart);
                startActivityForResult(intent7, 10027);
                break;
            case R.id.addButton8:
                requestPart = 88;
                Intent intent8 = new Intent(this, CreateMuscleActivity.class);
                intent8.putExtra("Part", requestPart);
                startActivityForResult(intent8, 10028);
                break;
            case R.id.confirmButton:
                // Cleared on every tap so that repeated confirms after a refused attempt do not
                // pile up earlier labels.
                allSelectedLabels.clear();
                for (int i = 0; i < selectedLabels0.size(); i++) {
                    String label = selectedLabels0.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels1.size(); i++) {
                    String label = selectedLabels1.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels2.size(); i++) {
                    String label = selectedLabels2.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels3.size(); i++) {
                    String label = selectedLabels3.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels4.size(); i++) {
                    String label = selectedLabels4.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels5.size(); i++) {
                    String label = selectedLabels5.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels6.size(); i++) {
                    String label = selectedLabels6.get(i);
                    allSelectedLabels.add(label);
                }

                for (int i = 0; i < selectedLabels7.size(); i++) {
                    String label = selectedLabels7.get(i);
                    allSelectedLabels.add(label);
                }
                // Example: chest has [A] selected and back has [B, A], so allSelectedLabels is [A,
                // B, A] and the set has two entries, which passes. toString gives "[A, B]" or "[B,
                // A]", strip removes the brackets at both ends, and the result is part&&A, B. With
                // nothing selected, the string is just part&&.
                uniqueSelectedLabels.clear();
                uniqueSelectedLabels.addAll(allSelectedLabels);
                // At most three distinct muscles may be chosen; the result is "bodyPart&&muscle, muscle"
                if (uniqueSelectedLabels.size() <= 3){
                    // Both callbacks receive the same string, muscle first and then body part; a
                    // callback not registered with AppDataManager is skipped.
                    AppDataManager.MuscleCallback callback2 = AppDataManager.getInstance().getMuscleCallback();
                    if(callback2 != null) {
                        callback2.onMuscleChosen(actionBodyPart+"&&"+ StringUtils.strip(uniqueSelectedLabels.toString(), "[]"));
                    }
                    AppDataManager.BodyPartCallback behaviorCallback = AppDataManager.getInstance().getBodyPartCallback();
                    if (behaviorCallback != null){
                        behaviorCallback.onBodyPartChosen(actionBodyPart+"&&"+ StringUtils.strip(uniqueSelectedLabels.toString(), "[]"));
                    }

                    // The activity finishes only after a valid choice; with four or more distinct
                    // muscles it shows a toast and stays open so the selection can be changed.
                    finish();
                }else{
                    Toast.makeText(ChooseBodyPartAndMuscleActivity.this, getString(R.string.three_muscle), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
