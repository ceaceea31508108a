/*
 * Lets the user create or edit one aerobic training program: a single exercise, a uniform or
 * variable pace mode and a total duration, stored in the local SQLite tables trainprogram,
 * sportitem and sportgroup. onCreate reads the entry mode and target ids from intent extras, then
 * registers callbacks on the AppDataManager singleton for the type, duration, folder and save
 * dialogs. setupViews then shapes the screen for the mode and, for the two edit modes, calls
 * loadTrainData to fill the fields from the database. Dialog callbacks change fields and post
 * numbered messages to messageHandler, which refreshes the labels. A picked exercise returns
 * through onActivityResult, and saveTrain writes on a background thread while the activity
 * finishes at once.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.Dialog.AerobicTypeSelectDialog;
import com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog;
import com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog;
import com.obrevio.android.onemore.Dialog.TimeSettingDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.SwipeMenuLayout;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Implements View.OnClickListener so that one onClick can route the rows registered in setupViews
 * by view id; the back arrow and the clear icon use their own anonymous listeners instead.
 */
@Instrumented
public class CreateOrEditAerobicTrainActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back_aerobic_imageView)
    public ImageView backAerobicImageView;
    @BindView(R.id.save_aerobic_train_relativeLayout)
    public RelativeLayout saveAerobicTrainRelativeLayout;
    @BindView(R.id.right_corner_marker_image)
    public ImageView rightCornerMarkerImage;

    @BindView(R.id.trainType_title_text)
    public TextView trainTypeTitleText;

    @BindView(R.id.save_aerobic_train_textView)
    public TextView saveAerobicTrainTextView;

    @BindView(R.id.save_to_weekName_relative)
    public RelativeLayout saveToWeekNameRelative;
    @BindView(R.id.save_to_weekName_textView)
    public TextView saveToWeekNameTextView;


    @BindView(R.id.aerobic_name_EditText)
    public EditText aerobicNameEditText;

    @BindView(R.id.clear_aerobic_name_imageView)
    public ImageView clearAerobicNameImageView;

    @BindView(R.id.aerobic_time_textView)
    public TextView aerobicTimeTextView;

    @BindView(R.id.aerobic_remark_EditText)
    public EditText aerobicRemarkEditText;

    //type_selection
    @BindView(R.id.type_selection_relativeLayout)
    public RelativeLayout typeSelectionRelativeLayout;
    @BindView(R.id.type_selection_textView)
    public TextView typeSelectionTextView;

    //time_setting
    @BindView(R.id.time_setting_relativeLayout)
    public RelativeLayout timeSettingRelativeLayout;

    //添加运动
    @BindView(R.id.blank_action_relativeLayout)
    public RelativeLayout blankActionRelativeLayout;
    @BindView(R.id.action_relativeLayout)
    public SwipeMenuLayout actionRelativeLayout;
    @BindView(R.id.actionName_textView)
    public TextView actionNameTextView;
    @BindView(R.id.replacement_action_slide_linearLayout)
    public LinearLayout replacementActionSlideLinearLayout;


    /**
     * Readable handle from the SQLiteHelper singleton, opened in onCreate; every query, insert,
     * delete and update in this class goes through it.
     */
    private SQLiteDatabase database;

    //判断从哪个页面进入此设置页面
    private String enterWay;
    /**
     * Checked against "FOLDER" and "WEEK" only to pick a default weekName when none came in the
     * intent.
     */
    private String enterType;//文件夹还是周类型进入
    /**
     * Target folder or week id; saveTrain treats null, empty or "MyTrainUUid" as no week and saves
     * a standalone program instead.
     */
    private String weekId;//文件夹或周的id
    private String weekName;//文件夹或周的名称

    //有氧训练类型
    private String trainType = "UNIFORM";
    /**
     * Either "UNIFORM" or "VARIABLE"; loadTrainData re-derives it from intervalTime, so the two
     * must stay consistent.
     */
    private AerobicTypeSelectDialog aerobicTypeDialog;
    /**
     * Kept at 0 in uniform mode; saved as the sportgroup speedset column and read back from it.
     */
    private int intervalTime = 0;
    //训练总时长
    private TimeSettingDialog timeSettingDialog;

    private int totalTrainTime = 45*60;//训练总时长，单位为秒

    /**
     * Id of the chosen exercise; null means none is chosen yet, which keeps the save button
     * disabled and lets the back key finish without a prompt in create modes.
     */
    private String actionId;
    private String actionName;

    /**
     * Program id loaded from the intent for edits; the create branches of saveTrain overwrite it
     * with a new UUID.
     */
    private String aerobicTrainId;
    private String trainName;
    private String remark;
    private String createTime;
    /**
     * Loaded from the trainprogram row; hideForSelf and weekDays are read only by the Home_Edit
     * sync in saveTrain, which falls back to "no" and "0" when they are null.
     */
    private String hideForSelf;
    private String weekDays;
    /**
     * Ids of the rows loaded for an edit; the edit branch of saveTrain deletes these rows before
     * inserting replacements with new ids.
     */
    private String sportItemId;
    private String sportGroupId;

    private MoveProgramToFolderDialog moveProgramDialog;

    private SaveCurrentTrainDialog saveTrainDialog;

    /**
     * Every label refresh goes through this handler, which is bound to the looper of the thread
     * that built the activity. Message 0 shows the uniform label, 1 the variable label with
     * intervalTime, 2 the formatted totalTrainTime and 3 the save-target text built from weekName;
     * fields must be set before the message is sent.
     */
    @SuppressLint("HandlerLeak") final private Handler messageHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    typeSelectionTextView.setText(getString(R.string.aerobic_type_uniform));
                    break;
                case 1:
                    String timeSetting = MethodCollectionUtil.changeSecToSecMin(CreateOrEditAerobicTrainActivity.this, intervalTime);
                    // Variable label: the variable text, a separator, a comparison text, then
                    // intervalTime formatted by changeSecToSecMin.
                    String aerobicType = getString(R.string.aerobic_is_variable)+"、"+getString(R.string.great_than_and_equal)+ timeSetting;

                    typeSelectionTextView.setText(aerobicType);
                    break;
                case 2:
                    String trainSetting = MethodCollectionUtil.changeInTimeToStr(totalTrainTime);
                    aerobicTimeTextView.setText(trainSetting);
                    break;
                case 3:
                    saveToWeekNameTextView.setText(getString(R.string.joplan)+weekName+getString(R.string.week));
                default:
                    break;
            }
        }

    };

    /**
     * Registers four callbacks on the shared AppDataManager; a later registration by another
     * screen would replace these. Each callback updates fields first and then posts a handler
     * message, so the label shows the new value.
     */
    private void initListeners() {
        AppDataManager.getInstance().setTypeSelectListener(new AppDataManager.TypeSelectListener() {
            @Override
            public void onTypeSelected(String type, int intervalTime) {
                trainType = type;
                Message message = new Message();
                // Uniform mode forces intervalTime to 0 whatever value the dialog passed, which is
                // what lets loadTrainData infer the mode from speedset later.
                if(type.equals("UNIFORM")){
                    message.what = 0;
                    CreateOrEditAerobicTrainActivity.this.intervalTime = 0;
                }else {
                    message.what = 1;
                    CreateOrEditAerobicTrainActivity.this.intervalTime = intervalTime;
                }
                messageHandler.sendMessage(message);
            }
        });

        AppDataManager.getInstance().setTimeSettingCallback(new AppDataManager.TimeSettingCallback() {
            @Override
            public void onTimeSet(int timeMinute) {
                // The dialog reports whole minutes and the field holds seconds: 30 minutes becomes
                // 1800.
                totalTrainTime = timeMinute * 60;
                Message message = new Message();
                message.what = 2;
                messageHandler.sendMessage(message);
            }
        });

        AppDataManager.getInstance().setOnAerobicChosenListener(new AppDataManager.OnAerobicChosenListener() {
            @Override
            public void onChosen(String id, String name) {
                weekId = id;
                weekName = name;
                Message message = new Message();
                message.what = 3;
                messageHandler.sendMessage(message);
            }
        });

        AppDataManager.getInstance().setOnSaveTrainListener(new AppDataManager.OnSaveTrainListener() {
            @Override
            public void onSaveTrain(String enterType, boolean save) {
                // Only reacts to the "Aerobic" tag, which is the EnterType that showSaveDialog
                // puts in its bundle. Choosing save with no exercise shows a toast and stays open;
                // choosing not to save finishes without writing anything.
                if(enterType.equals("Aerobic")){
                    if (save){
                        if(actionId == null){
                            Toast.makeText(CreateOrEditAerobicTrainActivity.this,getString(R.string.sport_no_finish),
                                    Toast.LENGTH_SHORT).show();
                        }else {
                            saveTrain();
                        }
                    }else {
                        CreateOrEditAerobicTrainActivity.this.finish();
                    }

                }
            }
        });

    }


    /**
     * Follows the stored links in order: trainprogram by aerobicTrainId gives sportItemId and text
     * fields, sportitem gives actionId, sportarray gives the action name, and sportgroup gives
     * duration, interval and group id. Each loop keeps the last matching row. Afterwards it fills
     * the views, enables save only when an action was found, and derives trainType.
     */
    private void loadTrainData() {

        Cursor cursor = null;
        cursor = database.rawQuery("select sportitemid,name,remark,hideforself,xingqi from trainprogram where onlyoneid=?",
                new String[]{aerobicTrainId});

        if (cursor != null &&  cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                sportItemId = cursor.getString(0);

                trainName = cursor.getString(1);
                remark = cursor.getString(2);
                hideForSelf = cursor.getString(3);
                weekDays = cursor.getString(4);
            }

        }

        // Only the first cursor exists when no sportitem id was found; the close after this block
        // handles that case.
        if(sportItemId != null){
            cursor.close();
            cursor = database.rawQuery("select sportid from sportitem where onlyoneid=?",
                    new String[]{sportItemId});

            if (cursor != null &&  cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    actionId = cursor.getString(0);
                }
            }

            cursor.close();
            cursor = database.rawQuery("select name from sportarray where onlyoneid=?",
                    new String[]{actionId});

            if (cursor != null &&  cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    actionName = cursor.getString(0);
                }
            }

            cursor.close();
            cursor = database.rawQuery("select sporttime,speedset,onlyoneid from sportgroup where sportitem=?",
                    new String[]{sportItemId});

            if (cursor != null &&  cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    totalTrainTime = cursor.getInt(0);
                    intervalTime = cursor.getInt(1);
                    sportGroupId = cursor.getString(2);
                }
            }
        }

        if(cursor != null){
            cursor.close();
        }
        if(actionId != null){
            actionRelativeLayout.setVisibility(View.VISIBLE);
            blankActionRelativeLayout.setVisibility(View.GONE);
            actionNameTextView.setText(actionName);
            // A program with no stored name shows the action name instead.
            if(trainName == null){
                aerobicNameEditText.setText(actionName);
            }else {
                aerobicNameEditText.setText(trainName);
            }

            saveAerobicTrainRelativeLayout.setBackgroundResource(R.drawable.train_oneself_red_bg);
            saveAerobicTrainRelativeLayout.setClickable(true);
        }else {
            saveAerobicTrainRelativeLayout.setBackgroundResource(R.drawable.gray_ee_bg_fek);
            saveAerobicTrainRelativeLayout.setClickable(false);
        }
        if(remark != null && remark.length()>0){
            aerobicRemarkEditText.setText(remark);
        }
        // The mode is not stored, only the interval: speedset 90 gives VARIABLE, speedset 0 gives
        // UNIFORM.
        if(intervalTime == 0){
            trainType = "UNIFORM";
        }else {
            trainType = "VARIABLE";
        }
    }

    /**
     * Wires the listeners, then configures the save-target row for the entry mode. Only Week_Edit
     * and Home_Edit load stored data. The type and time messages are sent afterwards, so they show
     * loaded values or the defaults (UNIFORM, 2700 seconds).
     */
    @SuppressLint("SetTextI18n")
    private void setupViews() {
        backAerobicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create modes, or no mode at all, close directly when no action has been chosen;
                // every edit mode, and any create mode with an action, asks through the save
                // dialog first.
                if(enterWay == null || enterWay.equals("Home_Create") || enterWay.equals("WEEK_CREATE_EDIT") || enterWay.equals("WEEK_ADD_PLAN")){
                    if (actionId == null){
                        CreateOrEditAerobicTrainActivity.this.finish();
                    }else {
                        showSaveDialog();
                    }
                }else {
                    showSaveDialog();
                }
            }
        });
        saveAerobicTrainRelativeLayout.setOnClickListener(this);
        typeSelectionRelativeLayout.setOnClickListener(this);
        timeSettingRelativeLayout.setOnClickListener(this);
        saveToWeekNameRelative.setOnClickListener(this);
        blankActionRelativeLayout.setOnClickListener(this);
        replacementActionSlideLinearLayout.setOnClickListener(this);

        actionRelativeLayout.setVisibility(View.GONE);//初始化时设置不可见

        // Week_Edit and WEEK_CREATE_EDIT fix the target, with the marker hidden and the row not
        // clickable. WEEK_ADD_PLAN and Home_Create let it change, Home_Edit hides the row, and a
        // null mode behaves like Home_Create.
        if(enterWay != null){
            if(enterWay.equals("Week_Edit") || enterWay.equals("WEEK_CREATE_EDIT")){
                rightCornerMarkerImage.setVisibility(View.GONE);
                saveToWeekNameRelative.setClickable(false);
                // With no week name from the intent, the label falls back to a generic folder or
                // week text chosen by enterType.
                if(weekName == null || weekName.length() == 0){
                    if(enterType.equals("FOLDER")){
                        weekName = getString(R.string.folder);
                    }else if(enterType.equals("WEEK")){
                        weekName = getString(R.string.my_week);
                    }
                }
                saveToWeekNameTextView.setText(getString(R.string.joplan)+weekName+getString(R.string.week));
                // WEEK_CREATE_EDIT shares this branch but is a new program, so nothing is loaded.
                if(enterWay.equals("Week_Edit"))
                loadTrainData();
            }else if(enterWay.equals("WEEK_ADD_PLAN")){
                rightCornerMarkerImage.setVisibility(View.VISIBLE);
                saveToWeekNameRelative.setClickable(true);
                if(weekName == null || weekName.length() == 0){
                    if(enterType.equals("FOLDER")){
                        weekName = getString(R.string.folder);
                    }else if(enterType.equals("WEEK")){
                        weekName = getString(R.string.my_week);
                    }
                }
                saveToWeekNameTextView.setText(getString(R.string.joplan)+weekName+getString(R.string.week));
            }else  if(enterWay.equals("Home_Edit")){
                saveToWeekNameRelative.setVisibility(View.GONE);
                trainTypeTitleText.setText(getString(R.string.aerobic_name));
                loadTrainData();
            }else  if(enterWay.equals("Home_Create")){
                rightCornerMarkerImage.setVisibility(View.VISIBLE);
                saveToWeekNameRelative.setClickable(true);
                saveToWeekNameTextView.setText(getString(R.string.joplan)+getString(R.string.home_page)+getString(R.string.week));
            }
        }else {
            rightCornerMarkerImage.setVisibility(View.VISIBLE);
            saveToWeekNameRelative.setClickable(true);
            saveToWeekNameTextView.setText(getString(R.string.joplan)+getString(R.string.home_page)+getString(R.string.week));
        }
        Message typeMessage = new Message();
        if(trainType.equals("UNIFORM")){
            typeMessage.what = 0;
        }else {
            typeMessage.what = 1;
        }

        messageHandler.sendMessage(typeMessage);
        Message timeMessage = new Message();
        timeMessage.what = 2;
        messageHandler.sendMessage(timeMessage);

        // The text watcher is added only below, so text set by loadTrainData does not reach it;
        // the icon state is therefore set once here by hand.
        if(aerobicNameEditText.getText()!=null && aerobicNameEditText.getText().toString().length() > 0){
            clearAerobicNameImageView.setVisibility(View.VISIBLE);
        }else {
            clearAerobicNameImageView.setVisibility(View.GONE);
        }

        aerobicNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    clearAerobicNameImageView.setVisibility(View.VISIBLE);
                }else {
                    clearAerobicNameImageView.setVisibility(View.GONE);
                }
            }
        });

        clearAerobicNameImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aerobicNameEditText.setText(null);
            }
        });

    }

    /**
     * On each finger-down, a focused EditText that the touch misses loses focus and hides the
     * keyboard. The event is always passed on to super, so normal touch handling is not affected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();

            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the view is an EditText and the point lies strictly outside its
     * window bounds. Example: a field at (100,200) sized 300x50 spans x 100 to 400 and y 200 to
     * 250, so a touch at (50,220) counts as outside. Non-EditText views, including null, return
     * false.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        if ((view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + view.getHeight(), right =
                    left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Does nothing when there is no window token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Both the add and replace launches use request code 10020, so both land here with result code
     * 10021 and the "add_actions_id" extra; a replacement just overwrites actionId. The name field
     * takes the action name only while empty, so a name the user typed is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
            if (requestCode == 10020 && resultCode == 10021) {
                actionId= data.getStringExtra("add_actions_id");
                if(actionId != null){
                    blankActionRelativeLayout.setVisibility(View.GONE);
                    actionRelativeLayout.setVisibility(View.VISIBLE);
                    // Collapses the swipe menu that may have been open to start the replacement.
                    actionRelativeLayout.closeMenu();
                    actionName = MethodCollectionUtil.getActionName(database, actionId);

                    actionNameTextView.setText(actionName);
                    if (aerobicNameEditText.getText() == null || aerobicNameEditText.getText().length() == 0) {
                        aerobicNameEditText.setText(actionName);
                    }
                    saveAerobicTrainRelativeLayout.setBackgroundResource(R.drawable.train_oneself_red_bg);
                    saveAerobicTrainRelativeLayout.setClickable(true);
                }

            }
        }
    }

    /**
     * Routes clicks by view id; each dialog gets its current values through a Bundle and reports
     * back through the callbacks set in initListeners.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_aerobic_train_relativeLayout:
                // The save row can be clicked only when an action exists, and this check repeats
                // that rule.
                if(actionId != null){
                    saveTrain();
                }
                break;
            case R.id.type_selection_relativeLayout:
                aerobicTypeDialog = new AerobicTypeSelectDialog();
                if(getSupportFragmentManager() != null){
                    Bundle mBundle = new Bundle();
                    mBundle.putString("TypeSelect", trainType);
                    mBundle.putInt("IntervalTime", intervalTime);
                    aerobicTypeDialog.setArguments(mBundle);
                    aerobicTypeDialog.show(getSupportFragmentManager(),"AerobicTypeSelectDialog");
                }
                break;
            case R.id.time_setting_relativeLayout:
                timeSettingDialog = new TimeSettingDialog();
                if(getSupportFragmentManager() != null){
                    Bundle mBundle = new Bundle();
                    // Sent in seconds, while the dialog's callback answers in minutes.
                    mBundle.putInt("TotalTrainTime", totalTrainTime);
                    timeSettingDialog.setArguments(mBundle);
                    timeSettingDialog.show(getSupportFragmentManager(),"TimeSettingDialog");
                }
                break;
            case R.id.save_to_week_name_relative: {

                // Passes the current weekId as FolderId; a selection reported through onChosen
                // updates weekId and weekName and refreshes the label via message 3.
                moveProgramDialog = new MoveProgramToFolderDialog();
                Bundle mBundle = new Bundle();
                mBundle.putString("EnterWay","CreateOrEditAerobic");
                mBundle.putString("FolderId", weekId);
                moveProgramDialog.setArguments(mBundle);
                moveProgramDialog.show(getSupportFragmentManager(),"MoveProgramToFolderDialog");
                break;
            }
            case R.id.blank_action_relative: {
                Intent addTrainActionIntent = new Intent(this, AddTrainActionActivity.class);
                addTrainActionIntent.putExtra("enter_way", "AEROBIC_ADD");
                addTrainActionIntent.putExtra("add_train_action","aerobic_training_activity");
                this.startActivityForResult(addTrainActionIntent, 10020);
                break;
            }
            case R.id.replacement_action_slide_linearLayout: {
                // Same target and request code as the add launch; only the enter_way extra
                // differs.
                Intent replaceTrainActionIntent = new Intent(this, AddTrainActionActivity.class);
                replaceTrainActionIntent.putExtra("enter_way", "AEROBIC_REPLACEMENT");
                replaceTrainActionIntent.putExtra("add_train_action","aerobic_training_activity");
                this.startActivityForResult(replaceTrainActionIntent, 10020);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Order matters: ButterKnife.bind must run before any view field is touched, and the intent
     * extras must be read before setupViews, which branches on enterWay. The calls at both ends
     * are APM trace hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and up, draws a light status bar with dark icons behind the laid-out content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = this.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(this.getResources().getColor(R.color.status_bar_light_color));
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        setContentView(R.layout.activity_create_or_edit_aerobic_train);
        ButterKnife.bind(this);

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(this);
        database = sqLiteHelper.getReadableDatabase();

        if (getIntent() != null) {

            enterWay = getIntent().getStringExtra("Enter_Way");
            enterType = getIntent().getStringExtra("Enter_Type");
            weekName = getIntent().getStringExtra("Week_Name");
            weekId = getIntent().getStringExtra("Week_ID");
            aerobicTrainId = getIntent().getStringExtra("AerobicTrainId");
        }

        initListeners();

        setupViews();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * 保存训练计划到数据库
     */
    private void saveTrain() {

        // The timestamp uses the "yyyy-MM-dd'T'HH:mm:ss" pattern at a fixed +08 offset, whatever
        // the device zone is. It is taken once on the calling thread and reused as createtime and
        // changetime by every write below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = dateFormat.format(new Date());
        // All writes run on this new thread; finish() at the end is called right after start(), so
        // the screen closes without waiting for them.
        new Thread() {
            @Override
            public void run() {
                trainName = aerobicNameEditText.getText().toString();
                // An empty name is saved as the default train name string.
                if (trainName == null || trainName.length() == 0) {
                    trainName = getString(R.string.trainname);
                }
                remark = aerobicRemarkEditText.getText().toString();

                // Create path: three new uppercase UUIDs link the rows, with sportgroup pointing
                // to sportitem and trainprogram pointing to sportitem. sportgroup stores
                // intervalTime as speedset and totalTrainTime in seconds as sporttime; sportitem
                // references the chosen actionId.
                if (enterWay.equals("Home_Create")|| enterWay.equals("WEEK_ADD_PLAN")) {
                    String groupId = UUID.randomUUID().toString().toUpperCase();
                    String sportItemId = UUID.randomUUID().toString().toUpperCase();

                    aerobicTrainId = UUID.randomUUID().toString().toUpperCase();

                    database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,rpe,status,speedset,sporttime) values (?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{groupId, createTime, 0, 0, 0, 0, sportItemId, 0, 0, intervalTime, totalTrainTime});
                    database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                            new Object[]{sportItemId, createTime, 1, 0, 0, actionId, 0, 1});

                    // A real week id files the program as a week entry (isweek "yes") and notifies
                    // the program-add listener; anything else creates a standalone program (isweek
                    // "no").
                    if(weekId != null  && !weekId.equals("MyTrainUUid") && weekId.length() !=0){
                        database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{aerobicTrainId, createTime, createTime, sportItemId, trainName,
                                        remark, 0, "-1", "no","yes","no","1"});

                        AppDataManager.ProgramAddListener programAddListener = AppDataManager.getInstance().getProgramAddListener();
                        if (programAddListener != null) {
                            programAddListener.onProgramAdd(aerobicTrainId,"AEROBIC","Create",weekId);
                        }
                    }else {
                        database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{aerobicTrainId, createTime, createTime, sportItemId, trainName,
                                        remark, 0, "-1", "no","no","no","1"});

                        AppDataManager.TrainCreatedListener trainCreateListener = AppDataManager.getInstance().getTrainCreatedListener();
                        if (trainCreateListener != null) {
                            trainCreateListener.onTrainCreated(trainName,aerobicTrainId,"0", createTime);
                        }

                        // The standalone program is also queued for remote sync, but only when the
                        // network is up and the login status is 0, and on yet another thread.
                        if (SQLiteHelper.getInstance(CreateOrEditAerobicTrainActivity.this).isNetworkConnected(CreateOrEditAerobicTrainActivity.this)) {
                            if(UserPreferences.getLoginStatus() == 0){
                                new Thread() {
                                    public void run() {


                                        // The list is positional: id, user uuid, create time,
                                        // change time, two "no" flags, encoded name, encoded
                                        // remark, an empty string, day value, program JSON, hide
                                        // flag and type. The Home_Edit list below keeps the same
                                        // order.
                                        List<String> paramsList = new ArrayList<>();
                                        paramsList.add(aerobicTrainId);
                                        paramsList.add(UserPreferences.getUuid());
                                        paramsList.add(createTime);
                                        paramsList.add(createTime);
                                        paramsList.add("no");
                                        paramsList.add("no");

                                        String trainNameStr = "";
                                        try {
                                            // URLEncoder writes spaces as "+", so they are
                                            // rewritten to "%20": "Easy run" becomes "Easy%20run".
                                            // If encoding throws, the empty string is sent.
                                            trainNameStr = URLEncoder.encode(trainName, "UTF-8").replace("+", "%20");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }

                                        String remarkStr = "";
                                        try {
                                            remarkStr = URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }

                                        paramsList.add(trainNameStr);
                                        paramsList.add(remarkStr);
                                        paramsList.add("");
                                        paramsList.add("0");
                                        paramsList.add((MethodCollectionUtil.changeProgramDataToJson(database, aerobicTrainId)));
                                        paramsList.add("no");
                                        paramsList.add("1");
                                        MethodCollectionUtil.insertOperateDataBase(database, paramsList);

                                    }
                                }.start();
                            }
                        }
                    }
                }else if(enterWay.equals("Home_Edit") || enterWay.equals("Week_Edit")){
                    // Edit path: the old group and item rows found by loadTrainData are deleted,
                    // new ones with fresh ids are inserted, and trainprogram is repointed to the
                    // new item. The qualified this.sportItemId is needed because the local
                    // variable declared below shadows the field.
                    database.execSQL("delete from sportgroup where onlyoneid=?",
                            new Object[]{sportGroupId});
                    database.execSQL("delete from sportitem where onlyoneid=?",
                            new Object[]{ CreateOrEditAerobicTrainActivity.this.sportItemId});

                    String groupId = UUID.randomUUID().toString().toUpperCase();
                    String sportItemId = UUID.randomUUID().toString().toUpperCase();

                    database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,rpe,status,speedset,sporttime) values (?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{groupId, createTime, 0, 0, 0, 0, sportItemId, 0, 0, intervalTime, totalTrainTime});
                    database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                            new Object[]{sportItemId, createTime, 1, 0, 0, actionId, 0, 1});
                    database.execSQL("update trainprogram set changetime=?,name=?,sportitemid=?,remark=? where onlyoneid=?",
                            new Object[]{createTime, trainName, sportItemId, remark, aerobicTrainId});

                    if(enterWay.equals("Home_Edit")){

                        AppDataManager.TrainUpdateListener calendarAddOrDelete = AppDataManager.getInstance().getTrainUpdateListener();
                        if(calendarAddOrDelete != null){
                            calendarAddOrDelete.onTrainUpdate(createTime,"AEROBIC");
                        }

                        // The Home_Edit sync is not gated on the network and runs on this same
                        // background thread. It keeps the program's original creation time and its
                        // stored week days and hide flag.
                        if(UserPreferences.getLoginStatus() == 0){
                            List<String> paramsList = new ArrayList<>();
                            paramsList.add(aerobicTrainId);
                            paramsList.add(UserPreferences.getUuid());
                            paramsList.add(MethodCollectionUtil.getTrainPlanCreateTime(database,aerobicTrainId));
                            paramsList.add(createTime);
                            paramsList.add("no");
                            paramsList.add("no");

                            String trainNameStr = "";
                            try {
                                trainNameStr = URLEncoder.encode(trainName, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            String remarkStr = "";
                            try {
                                remarkStr = URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            paramsList.add(trainNameStr);
                            paramsList.add(remarkStr);
                            paramsList.add("");

                            if(weekDays == null){
                                paramsList.add("0");
                            }else {
                                paramsList.add(weekDays);
                            }

                            paramsList.add((MethodCollectionUtil.changeProgramDataToJson(database,aerobicTrainId)));

                            if(hideForSelf == null){
                                hideForSelf = "no";
                            }
                            paramsList.add(hideForSelf);

                            paramsList.add("1");
                            MethodCollectionUtil.updateOperateDataBase(CreateOrEditAerobicTrainActivity.this,database,paramsList,aerobicTrainId);
                        }
                    }else{
                        AppDataManager.TrainUpdateListener trainUpdateListener = AppDataManager.getInstance().getTrainUpdateListener();
                        if(trainUpdateListener != null){
                            trainUpdateListener.onTrainUpdate(createTime,"AEROBIC");
                        }
                    }

                }else if(enterWay.equals("WEEK_CREATE_EDIT")){
                        String groupId = UUID.randomUUID().toString().toUpperCase();
                        String sportItemId = UUID.randomUUID().toString().toUpperCase();

                        aerobicTrainId = UUID.randomUUID().toString().toUpperCase();

                        database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,rpe,status,speedset,sporttime) values (?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{groupId, createTime, 0, 0, 0, 0, sportItemId, 0, 0, intervalTime, totalTrainTime});
                        database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                new Object[]{sportItemId, createTime, 1, 0, 0, actionId, 0, 1});

                        database.execSQL("insert into trainprogram(onlyoneid,changetime,createtime,sportitemid,name,remark,xingqi,upload,showorhide,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{aerobicTrainId, createTime, createTime, sportItemId, trainName,
                                        remark, 0, "-1", "no","yes","no","1"});

                        AppDataManager.PlanAddCallback planListener = AppDataManager.getInstance().getPlanAddCallback();
                        if(planListener!=null){
                            planListener.onPlanAdded("0",trainName, "AEROBIC",aerobicTrainId);
                        }
                }
            }
        }.start();
        this.finish();
    }

    /**
     * A fresh dialog is built on each call. Its "Aerobic" EnterType is the tag the onSaveTrain
     * listener checks, and the user's choice comes back through that listener.
     */
    private void showSaveDialog() {
        saveTrainDialog = new SaveCurrentTrainDialog();
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("EnterType","Aerobic");
        saveTrainDialog.setArguments(dialogBundle);
        saveTrainDialog.show(this.getSupportFragmentManager(), "SaveCurrentTrainDialog");
    }

    /**
     * Applies the same close-or-prompt rule as the back arrow. It returns false for every key and
     * never calls the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(enterWay == null || enterWay.equals("Home_Create") || enterWay.equals("WEEK_CREATE_EDIT") || enterWay.equals("WEEK_ADD_PLAN")){
                if (actionId == null){
                    CreateOrEditAerobicTrainActivity.this.finish();
                }else {
                    showSaveDialog();
                }

            }else {
                showSaveDialog();
            }
        }
        return false;
    }

    /**
     * The three lifecycle overrides only wrap the superclass call in APM begin and end hooks.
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
