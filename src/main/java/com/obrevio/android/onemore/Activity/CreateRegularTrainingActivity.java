/*
 * Builds a regular training program on screen and saves it into the local SQLite tables sportitem,
 * sportgroup and trainprogram. Chosen action ids come back from AddTrainActionActivity and are
 * turned into RegularTrainItem rows using the sportarray and device tables. Those rows sit in
 * trainItems, which the adapter shows and the totals bar sums. Dialogs and the adapter reply
 * through listeners set on the AppDataManager singleton, and many replies act on an index stored
 * by an earlier call, such as selectedPosition from onTrainChanged. Saving writes the rows, tells
 * the listener that fits the entry route, may start an upload thread, then finishes.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.CreateRegularTrainAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.DistanceReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.HookReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentReminderDialog;
import com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.TimeReminderDialog;
import com.obrevio.android.onemore.Dialog.TimesReminderDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.ScrollView.RegularTrainingScrollView;
import com.obrevio.android.onemore.model.RegularTrainItem;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Serves as click handler for the toolbar and buttons, scroll listener for the custom scroll view
 * and receiver of per-item menu choices from CreateRegularTrainAdapter. A menu tap records the
 * item in selectedPosition and trainSide before a dialog opens, and the dialog's later
 * AppDataManager callback reads those fields back, so the two steps must happen in that order.
 */
@Instrumented
public class CreateRegularTrainingActivity extends AppCompatActivity implements View.OnClickListener,
        RegularTrainingScrollView.OnScrollListener, CreateRegularTrainAdapter.OnTrainChangeListener {

    /**
     * Value of the Enter_Way extra. "WEEK_CREATE_EDIT", "WEEK_ADD_PLAN", any other value or null
     * decide the title, whether the add icon and the folder move are usable, and which listener
     * hears about a saved program.
     */
    private String enterWay;
    /**
     * Value of the Enter_Type extra. For the two week routes, "FOLDER" or "WEEK" picks the
     * fallback weekName when Week_Name is missing or empty.
     */
    private String enterType;
    private SQLiteHelper dbHelper;
    /**
     * Opened once in onCreate. It serves the sportarray updates, the MethodCollectionUtil lookups
     * and the JSON built for upload, while the other database methods fetch their own handle from
     * dbHelper.
     */
    private SQLiteDatabase database;
    /**
     * Folder or week name shown in the toolbar title. onPlanCreated replaces it and then rewrites
     * the title through message 2.
     */
    private String weekName;
    /**
     * Save target. A value other than null or "MyTrainUUid" makes saveTrainProgram store a week
     * program (isweek "yes") with no server upload. It is also passed to MoveProgramToFolderDialog
     * as the current folder, and onPlanCreated replaces it.
     */
    private String weekId;
    private ImageView saveIcon;
    private RelativeLayout moveFolderLayout;
    private ImageView addIcon;
    private TextView titleText;
    /**
     * Kept greyed and unclickable through setSaveButtonEnabled until at least one action has been
     * added.
     */
    private Button confirmButton;
    private String createTime;//训练程序的创建时间
    private String lastSetTime;//循环记录的最后一组创建时间
    private EditText nameEdit;
    private EditText remarkEdit;
    /**
     * Panel that a downward fling slides 1000 px down to expose the remark field and that an
     * upward fling brings back. Its on-screen position is sampled into location every 100 ms.
     */
    private RegularTrainingScrollView scrollView;
    /**
     * Parent of bottomBar while the content has not been scrolled past this container's top.
     */
    private RelativeLayout stickyContainer;
    private RelativeLayout bottomBar;
    /**
     * Parent of bottomBar once the content is scrolled past stickyContainer. It is hidden while
     * the remark panel is open and shown again through message 101010.
     */
    private RelativeLayout bottomBarContainer;
    private Button addActionButton;

    private boolean touchInEditText = false;//按下时是否点在了获得焦点的EditText之外
    private View focusedView;//按下时获得焦点的View
    private ImageView clearNameIcon;//名称输入框的图标
    private ActionSequencingDialog sequencingDialog;
    /**
     * Display height in pixels. Message 1 refreshes it together with location.
     */
    private int screenHeight;
    private GestureDetector gestureDetector;
    /**
     * Top-left corner of scrollView from getLocationOnScreen. location[1] follows the panel's
     * translationY, which lets the fling handler tell whether the panel is slid down.
     */
    private int[] location = new int[2];
    /**
     * Fires every 100 ms on its own thread and only posts message 1, so no view is touched off the
     * main thread. onDestroy cancels it.
     */
    private Timer cronTrainTimer;
    private TextView totalSetsText;
    private TextView totalActionsText;
    private TextView totalWeightText;
    private RecyclerView actionList;
    private CreateRegularTrainAdapter trainAdapter;
    /**
     * Action rows of the program being built, in the order shown and saved. This same list is
     * handed to the adapter in initViews, and edits below are followed by a list refresh.
     */
    private List<RegularTrainItem> trainItems =new ArrayList<>();
    private SaveCurrentTrainDialog saveTrainDialog;
    private RelativeLayout rootLayout;
    /**
     * Ids from the most recent add-actions result. Each result replaces the list instead of adding
     * to it.
     */
    private List<String> addedActionIds =new ArrayList<>();
    /**
     * Read from the input fields at save time. The upload thread reads these fields too, and that
     * thread may still be running after finish.
     */
    private String trainName="";
    private String trainRemark="";
    /**
     * Index of the item last passed to onTrainChanged. The unit, side, remove, replace and
     * increase/decrease callbacks all act on it, so their dialogs must be opened from an item menu
     * first.
     */
    private int selectedPosition;
    /**
     * Item index that onTimeClick stores for onDurationPicked.
     */
    private int timeGroupPosition;
    /**
     * Group index within that item, stored by onTimeClick.
     */
    private int timeSetPosition;
    /**
     * Item index for the rest timer dialog. It is set by onRestTiming or by the
     * intermittent-timing menu entry, and onRestTimeSet reads it.
     */
    private int intermittentPosition;
    /**
     * Item index that onGroupMark stores. onRateChanged writes the chosen RPE to this item.
     */
    private int editGroupPosition;
    /**
     * Group index that onGroupMark stores for the RPE write-back.
     */
    private int editSetPosition;
    private MoveProgramToFolderDialog moveProgramDialog;
    private ReplacementActionDialog replacementActionDialog;
    private WeightUnitDialog weightUnitDialog;
    private UnilateralDialog unilateralDialog;
    private RemoveActionDialog removeActionDialog;
    private AboutTimeEditTextDialog aboutTimeEditDialog;
    private SettingIntermittentTimingDialog intermittentTimingDialog;
    private GroupChooseMarkDialog groupChooseMarkDialog;
    private GroupTypeDialog groupTypeDialog;
    private IntermittentReminderDialog intermittentReminderDialog;
    private GroupReminderDialog groupReminderDialog;
    private HookReminderDialog hookReminderDialog;
    private TimeReminderDialog timeReminderDialog;
    private DistanceReminderDialog distanceReminderDialog;
    private WeightReminderDialog weightReminderDialog;
    private TimesReminderDialog timesReminderDialog;
    /**
     * Side flag of the item at selectedPosition, captured before UnilateralDialog opens.
     * onTrainSideChanged sets the item to the opposite value.
     */
    private boolean trainSide;

    /**
     * Runs posted work on the main thread. Message 0 recomputes the totals, 1 samples the screen
     * height and panel position, 2 rebuilds the title from weekName, 3 refreshes the list after a
     * reorder and 101010 shows bottomBarContainer. Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateTotals();
                    break;
                case 1:
                    updateScreenHeight();
                    break;
                case 2:
                    titleText.setText(getString(R.string.added_to_plan_of_train_plan)+weekName+getString(R.string.program_text));
                    break;
                case 3:
                    trainAdapter.notifyDataSetChanged();
                    break;
                case 101010:
                    bottomBarContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Receives every touch from dispatchTouchEvent before normal dispatch, and the detector's
     * return values are ignored there. Only flings change anything. onDown returns true so that
     * the detector keeps tracking the gesture until the fling.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onFling(MotionEvent firstMoveEvent, MotionEvent secondMoveEvent, float velocityX, float velocityY) {
                // The finger moved up more than 50 px between the fling's first and last events.
                if (firstMoveEvent.getY()-secondMoveEvent.getY() > 50) {
                    // The panel counts as slid down when less than half the screen lies below its
                    // top. Example: screenHeight 2000 and location[1] 1200 give 800, which is
                    // under 1000, so the panel animates back to 0. With location[1] 300 the result
                    // is 1700, so the panel gets its touches back and the bar reappears 10 ms
                    // later.
                    if (screenHeight - location[1]< screenHeight/2) {
                        // While this listener is set, onTouch returns true and consumes the scroll
                        // view's touches, so the panel cannot scroll. The next upward fling from
                        // the top position swaps in a listener that returns false.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        scrollView.animate().translationY(0).setDuration(500).start();
                    }else if (screenHeight - location[1]> screenHeight/2) {
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                        // The bar is shown through message 101010 posted 10 ms later instead of
                        // directly.
                        Runnable runnable= new Runnable() {
                            @Override
                            public void run() {
                                uiHandler.sendEmptyMessage(101010);
                            }
                        };
                        uiHandler.postDelayed(runnable,10);
                    }
                    return true;
                } else if (secondMoveEvent.getY()-firstMoveEvent.getY() > 80) {
                    if (!scrollView.canScrollVertically(-1)) {
                        // The remark field is made focusable and given focus before
                        // showKeyboardDelayed posts its request, because showSoftInput needs the
                        // target view to hold focus. Then the bar hides, the panel slides 1000 px
                        // down and its touches are swallowed.
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();
                        showKeyboardDelayed();
                        bottomBarContainer.setVisibility(View.GONE);
                        scrollView.animate().translationY(1000).setDuration(500).start();
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                    return true;
                }
                // A fling below both thresholds returns false. Whichever branch ran, the value has
                // no effect on dispatch.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });
    }

    /**
     * Looks up one action in the sportarray table and its device name in the device table. It
     * returns five entries that callers cast by position: indexes 0 to 3 as String and 4 as
     * Integer. Adding or reordering entries therefore breaks every caller.
     */
    private List<Object> loadActionDetails(String actionId) {
        List<Object> detailData=new ArrayList<>();
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        String loadAction="select bodypart,titleimage,name,instrument,recordmethod from sportarray where onlyoneid = ?";
        String[] action_params={actionId};
        Cursor actionCursor = null;
        // Queries go through SQLiteInstrumentation when the handle passes the SQLiteDatabase
        // check, and through plain rawQuery otherwise. Every SQL call in this class uses the same
        // pattern.
        boolean isSQLiteDatabase = db instanceof SQLiteDatabase;
        if (!isSQLiteDatabase) {
            actionCursor = db.rawQuery(loadAction, action_params);
        }else{
            actionCursor = SQLiteInstrumentation.rawQuery(db,loadAction,action_params);
        }
        String cpm="";
        int record_way=0;
        String bodypart = "";
        String titleimage = "";
        String name = "";
        String instrument = "";
        // When several rows share the id, the loop keeps the last row's values. With no row, the
        // strings stay empty and the record method stays 0.
        if (actionCursor != null && actionCursor.getCount()>0){
            while (actionCursor.moveToNext()){
                bodypart=actionCursor.getString(0);
                titleimage=actionCursor.getString(1);
                name=actionCursor.getString(2);
                instrument=actionCursor.getString(3);
                record_way=actionCursor.getInt(4);
            }
        }
        if (actionCursor != null) {
            actionCursor.close();
        }
        detailData.add(bodypart);//动作对应的身体部位
        detailData.add(titleimage);//动作图片的路径
        detailData.add(name);//动作的名字
        // instrument holds the device id read from sportarray. Its name is looked up in the device
        // table, and cpm stays empty when nothing matches, including when no sportarray row was
        // found.
        String load_dev="select name from device where onlyoneid = ?";
        String[] dev_params={instrument};
        Cursor devCursor = null;
        if (!isSQLiteDatabase ) {
            devCursor = db.rawQuery(load_dev, dev_params);
        }else{
            devCursor = SQLiteInstrumentation.rawQuery(db,load_dev,dev_params);
        }
        if(devCursor != null && devCursor.getCount()>0){
            while (devCursor.moveToNext()){
                cpm=devCursor.getString(0);
            }
        }
        if (devCursor != null) {
            devCursor.close();
        }
        detailData.add(cpm);//相应的器械名字
        detailData.add(record_way);
        return detailData;
    }

    /**
     * Runs on the main thread every 100 ms through message 1. getLocationOnScreen includes the
     * panel's current translation, which is how the fling handler learns where the panel sits.
     */
    private void updateScreenHeight() {
        WindowManager sWindowManager = this.getWindowManager();
        sWindowManager.getDefaultDisplay().getWidth();
        screenHeight = sWindowManager.getDefaultDisplay().getHeight();
        scrollView.getLocationOnScreen(location);
    }

    /**
     * Clears focus and hides the keyboard only if the view focused at ACTION_DOWN still holds
     * focus at ACTION_UP. Tapping from one field into another leaves focus on the new field, so
     * the keyboard stays open.
     */
    private void hideKeyboard(Context context) {
        View viewFocus = this.getCurrentFocus();
        if (viewFocus == focusedView) {
            focusedView.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Used by the root-layout tap. It returns quietly for a null window token or a missing
     * InputMethodManager, and it hides the keyboard only while the input method is active.
     */
    private void hideSoftInput(View v, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Switches clickability and the look together, so the button cannot fire onClick while it is
     * greyed.
     */
    private void setSaveButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundDrawable(getResources().getDrawable((R.mipmap.sett_unit_background)));
            confirmButton.setTextColor(getResources().getColor(R.color.black_01000000));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gray_background));
            confirmButton.setTextColor(getResources().getColor(R.color.alpha_60));
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTotals() {
        int totalActions = 0;
        int totalSets = 0;
        float totalVolume = 0.0F;
        int i;
        if (trainItems.size() > 0) {
            totalActions = trainItems.size();
            for (i = 0; i < trainItems.size(); ++i) {
                if (trainItems.get(i).getGroups() != null) {
                    totalSets += trainItems.get(i).getGroups().size();
                }
                if (trainItems.get(i).getGroups() != null && trainItems.get(i).getRecordMethod() == 2) {
                    int j;
                    if (trainItems.get(i).getUnit().equals("1")) {
                        if (trainItems.get(i).isLeftAndRight()) {
                            for (j = 0; j < trainItems.get(i).getGroups().size(); ++j) {
                                totalVolume += ((trainItems.get(i).getGroups().get(j)).getWeight() + (trainItems.get(i).getGroups().get(j)).getWeightRight())
                                        * (trainItems.get(i).getGroups().get(j)).getNumber();
                            }
                        } else {
                            for (j = 0; j < trainItems.get(i).getGroups().size(); ++j) {
                                totalVolume += ((trainItems.get(i).getGroups().get(j)).getWeight()) * (trainItems.get(i).getGroups().get(j)).getNumber();
                            }
                        }
                    } else {
                        float singleItemWeightKg;
                        if (trainItems.get(i).isLeftAndRight()) {
                            singleItemWeightKg = 0;
                            for (j = 0; j < trainItems.get(i).getGroups().size(); ++j) {
                                singleItemWeightKg +=
                                        ((trainItems.get(i).getGroups().get(j)).getWeight() + (trainItems.get(i).getGroups().get(j)).getWeightRight())
                                                * (trainItems.get(i).getGroups().get(j)).getNumber();
                            }
                        } else {
                            singleItemWeightKg = 0.0F;
                            for (j = 0; j < trainItems.get(i).getGroups().size(); ++j) {
                                singleItemWeightKg += (trainItems.get(i).getGroups().get(j)).getWeight()
                                        * (trainItems.get(i).getGroups().get(j)).getNumber();
                            }
                        }
                        // Example: unit "2" with one group of weight 100 and number 10 gives 1000
                        // / 2.2046 ≈ 453.6 added to totalVolume.
                        totalVolume += singleItemWeightKg / 2.2046f;
                    }
                }
            }
            totalSetsText.setText(totalSets + "");
            totalActionsText.setText(totalActions + "");
            // The display follows the user's unit preference. "1" rounds the held total half up,
            // and any other value converts back by 2.2046 first. The 453.6 example shows 454 under
            // "1" and 1000 otherwise.
            if (UserPreferences.getDanwei().equals("1")) {
                int totalVolumeKgInt = (int) (totalVolume + 0.5f);
                totalWeightText.setText(totalVolumeKgInt + "");
            } else {
                int totalVolumeLbInt = (int) (totalVolume * 2.2046f + 0.5f);
                totalWeightText.setText(totalVolumeLbInt + "");
            }
        } else {
            // An empty list shows zeros without reading any groups.
            totalSetsText.setText("0");
            totalActionsText.setText("0");
            totalWeightText.setText("0");
        }
    }

    /**
     * A tap on the bare root layout hides the keyboard for whichever view has focus.
     */
    private void bindRootClick() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    hideSoftInput(rootLayout, getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        rootLayout=findViewById(R.id.root_layout);
        bindRootClick();
        saveIcon = findViewById(R.id.iv_save_select_unit);
        saveIcon.setOnClickListener(this);
        moveFolderLayout = findViewById(R.id.move_programs_to_folders);
        moveFolderLayout.setOnClickListener(this);
        addIcon = findViewById(R.id.create_plan_add_icon);
        titleText = findViewById(R.id.toolbar_title);
        // Both week routes build the title from weekName. WEEK_CREATE_EDIT also hides the add icon
        // and makes the folder-move row unclickable, while WEEK_ADD_PLAN keeps both usable.
        if (enterWay!=null){
            if (enterWay.equals("WEEK_CREATE_EDIT")){
                addIcon.setVisibility(View.GONE);
                moveFolderLayout.setClickable(false);
                // A missing or empty Week_Name falls back according to enterType. Any other
                // enterType leaves weekName unchanged.
                if (weekName==null||weekName.length()==0){
                    if (enterType.equals("FOLDER")){
                        weekName=getString(R.string.folder_text);
                    }else if (enterType.equals("WEEK")){
                        weekName=getString(R.string.folder_of_week);
                    }
                }
                titleText.setText(getString(R.string.added_to_plan_of_train_plan) +weekName+getString(R.string.program_text));
            }else if(enterWay.equals("WEEK_ADD_PLAN")){
                addIcon.setVisibility(View.VISIBLE);
                moveFolderLayout.setClickable(true);
                if (weekName==null||weekName.length()==0){
                    if (enterType.equals("FOLDER")){
                        weekName=getString(R.string.folder_text);
                    }else if (enterType.equals("WEEK")){
                        weekName=getString(R.string.folder_of_week);
                    }
                }
                titleText.setText(getString(R.string.added_to_plan_of_train_plan) +weekName+getString(R.string.program_text));
            }else{
                titleText.setText(getString(R.string.added_to_plan_of_train_plan) +getString(R.string.train_text) +getString(R.string.program_text));
            }
        }else{
            // With no route given, the toolbar state matches WEEK_ADD_PLAN and the title is the
            // generic one.
            addIcon.setVisibility(View.VISIBLE);
            moveFolderLayout.setClickable(true);
            titleText.setText(getString(R.string.added_to_plan_of_train_plan) +getString(R.string.train_text) +getString(R.string.program_text));
        }
        confirmButton = findViewById(R.id.save_button);
        confirmButton.setOnClickListener(this);
        // Starts disabled. onActivityResult enables it once actions arrive, and onActionRemoved
        // disables it again when the list becomes empty.
        setSaveButtonEnabled(false);
        clearNameIcon = findViewById(R.id.clear_name);
        nameEdit = findViewById(R.id.name_edidt);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the clear icon shows while the name has text, and the edit icon
                // shows when the name is empty.
                if (s.length() > 0) {
                    clearNameIcon.setImageDrawable(getResources().getDrawable(R.mipmap.name_clear_ic));
                } else {
                    clearNameIcon.setImageDrawable(getResources().getDrawable(R.mipmap.edit_icon));
                }
            }
        });
        remarkEdit = findViewById(R.id.remark_edidt);
        RelativeLayout headerContainer = findViewById(R.id.header_container);
        scrollView = findViewById(R.id.weight_scroll);
        stickyContainer = findViewById(R.id.sticky_container);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBarContainer = findViewById(R.id.buttom_bar_container);
        addActionButton = findViewById(R.id.add_action_record);
        addActionButton.setOnClickListener(this);
        totalSetsText = findViewById(R.id.sets_number);
        totalActionsText = findViewById(R.id.action_number);
        totalWeightText = findViewById(R.id.weight_number);
        actionList = findViewById(R.id.action_list);
        // The list is vertical with nested scrolling off, so it scrolls as part of the outer
        // RegularTrainingScrollView, whose onScrolled moves the sticky bar.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        actionList.setLayoutManager(layoutManager);
        actionList.setNestedScrollingEnabled(false);
        trainAdapter=new CreateRegularTrainAdapter(this,trainItems);
        actionList.setAdapter(trainAdapter);
        // Menu choices made on an item arrive in onTrainChanged.
        trainAdapter.setOnTrainChangeListener(this);
    }

    /**
     * Runs on the background thread started in saveTrainProgram, because it waits for
     * DBUtil.insertTrianProgram to return a result. On "1", the trainprogram row keyed by
     * post_params[0] is marked upload = 1. Any other result leaves the "-1" stored at insert.
     */
    private void uploadTrainProgram(List<String> post_params) {
        SQLiteDatabase data = dbHelper.getReadableDatabase();
        String result=DBUtil.insertTrianProgram(post_params);
        if (result.equals("1")){
            String sql_update="update trainprogram set upload=? where onlyoneid=?";
            String[] programIDs={"1",post_params.get(0)};
            if (!(data instanceof SQLiteDatabase)) {
                data.execSQL(sql_update,programIDs);
            }else{
                SQLiteInstrumentation.execSQL(data,sql_update,programIDs);
            }
        }
    }

    /**
     * Returns true only when an EditText holds focus and the event point lies outside its window
     * rectangle, and false for any other focus. Example: a field at left 40 and top 300, 600 wide
     * and 120 high, spans y 300 to 420, so a touch at (50, 500) is outside.
     */
    private boolean isTouchOutsideEdit(MotionEvent event) {
        View temFocus = this.getCurrentFocus();
        if (temFocus instanceof EditText) {
            int[] l = {0, 0};
            temFocus.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + temFocus.getHeight();
            int right = left + temFocus.getWidth();
            return event.getX() < left || event.getX() > right
                    || event.getY() < top || event.getY() > bottom;
        }
        return false;
    }

    /**
     * Posts showKeyboard to the decor view's queue. The request then runs after the current touch
     * handling, once the earlier requestFocus on remarkEdit has taken effect.
     */
    private void showKeyboardDelayed() {
        getWindow().getDecorView().post(() -> {
            showKeyboard();
        });
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Targets remarkEdit, which must already hold focus. The fling handler makes sure of that
        // before posting.
        imm.showSoftInput(remarkEdit, 0);
    }

    /**
     * Writes the program in layers: one sportitem row per action, sportgroup rows for its groups,
     * then one trainprogram row whose sportitemid joins the item ids with "&". The actions'
     * increase and decrease steps go to sportarray first. After the listener for the entry route
     * is told, the activity finishes, and any upload continues on its own thread.
     */
    private void saveTrainProgram() {
        updateActionIncreaseDecrease();
        trainName=nameEdit.getText().toString();
        // An empty name falls back to the create_today_plan string.
        if (trainName==null||trainName.length()==0){
            trainName=getString(R.string.create_today_plan);
        }
        trainRemark=remarkEdit.getText().toString();
        if (trainName.equals("")||trainName.length()==0){
            Toast.makeText(this,getString(R.string.insert_name_please),Toast.LENGTH_SHORT).show();
        }else{
            // The new program id is an upper-case random UUID. uploadTrainProgram later marks the
            // row by this same id.
            String program_record_ids = UUID.randomUUID().toString().toUpperCase();
            String actionID = "";
            // Starts as "&", so substring(1) below yields an empty id list when no items exist.
            String sportItemIds = "&";
            //生成程序
            SQLiteDatabase data = dbHelper.getReadableDatabase();
            // sql1 writes an item row. sql2 to sql5 write a group with the columns used by record
            // methods 2, 3, 1 and 4 in that order.
            String sql1="insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)";
            String sql2="insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,rpe,status) values (?,?,?,?,?,?,?,?,?)";
            String sql3="insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,rpe,status) values (?,?,?,?,?,?,?)";
            String sql4="insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,rpe,status) values (?,?,?,?,?,?,?,?)";
            String sql5="insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,rpe,status) values (?,?,?,?,?,?,?)";
            if (trainItems.size()>0) {
                for (int i = 0; i < trainItems.size(); i++) {
                    // lastSetTime is stepped with addOneSecond once per item and once per group,
                    // each step from the previous value, starting from createTime. Row createtime
                    // values therefore follow list order: item 0, its groups, item 1, its groups.
                    // The final value becomes the program's changetime.
                    if (i == 0) {
                        lastSetTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond
                                (MethodCollectionUtil.StringToDate(createTime), 1));
                    } else {
                        lastSetTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond
                                (MethodCollectionUtil.StringToDate(lastSetTime), 1));
                    }
                    // Builds "&id1&id2…" in list order from the item ids.
                    actionID=actionID+"&"+trainItems.get(i).getItemId();
                    if (trainItems.get(i).getRecordMethod()==2){
                        // The item row holds id, timestamp, unit, left-and-right flag, ishistory
                        // 0, action id, rest seconds and auto-rest flag. All four record methods
                        // use the same shape.
                        Object program_param[] = new Object[]{trainItems.get(i).getItemId(), lastSetTime,
                                trainItems.get(i).getUnit(),trainItems.get(i).isLeftAndRight(),0,trainItems.get(i).getActionId(),
                                trainItems.get(i).getRestTime(),trainItems.get(i).isAutoRest()};
                        if (!(data instanceof SQLiteDatabase)) {
                            data.execSQL(sql1,program_param);
                        }else{
                            SQLiteInstrumentation.execSQL(data,sql1,program_param);
                        }
                        for (int j=0;j<trainItems.get(i).getGroups().size();j++){
                            lastSetTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond
                                    (MethodCollectionUtil.StringToDate(lastSetTime), 1));
                            // Unit "1" weights are stored as entered. Other units are divided by
                            // 2.2046 before storing, so sportgroup weights share one scale.
                            // Example: 45 in unit "2" is stored as about 20.41.
                            if (trainItems.get(i).getUnit().equals("1")){
                                Object program_params1[] = new Object[]{trainItems.get(i).getGroups().get(j).getGroupId(),
                                        lastSetTime,trainItems.get(i).getGroups().get(j).isDone(),trainItems.get(i).getGroups()
                                        .get(j).getNumber(),trainItems.get(i).getGroups().get(j).getWeight(),
                                        trainItems.get(i).getGroups().get(j).getWeightRight(),trainItems.get(i).getItemId(),
                                        trainItems.get(i).getGroups().get(j).getRpe(),trainItems.get(i).getGroups().get(j).getStatus()};
                                if (!(data instanceof SQLiteDatabase)) {
                                    data.execSQL(sql2,program_params1);
                                }else{
                                    SQLiteInstrumentation.execSQL(data,sql2,program_params1);
                                }
                            }else{
                                Object program_params1[] = new Object[]{trainItems.get(i).getGroups().get(j).getGroupId(),
                                        lastSetTime,trainItems.get(i).getGroups().get(j).isDone(),trainItems.get(i).getGroups()
                                        .get(j).getNumber(),trainItems.get(i).getGroups().get(j).getWeight()/2.2046f,
                                        trainItems.get(i).getGroups().get(j).getWeightRight()/2.2046f,trainItems.get(i).getItemId(),
                                        trainItems.get(i).getGroups().get(j).getRpe(),trainItems.get(i).getGroups().get(j).getStatus()};
                                if (!(data instanceof SQLiteDatabase)) {
                                    data.execSQL(sql2,program_params1);
                                }else{
                                    SQLiteInstrumentation.execSQL(data,sql2,program_params1);
                                }
                            }
                        }
                    } else if(trainItems.get(i).getRecordMethod()==1){
                        Object program_param[] = new Object[]{trainItems.get(i).getItemId(), lastSetTime,
                                trainItems.get(i).getUnit(),trainItems.get(i).isLeftAndRight(),0,trainItems.get(i).getActionId(),
                                trainItems.get(i).getRestTime(),trainItems.get(i).isAutoRest()};
                        if (!(data instanceof SQLiteDatabase)) {
                            data.execSQL(sql1,program_param);
                        }else{
                            SQLiteInstrumentation.execSQL(data,sql1,program_param);
                        }
                        for (int j=0;j<trainItems.get(i).getGroups().size();j++){
                            lastSetTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond
                                    (MethodCollectionUtil.StringToDate(lastSetTime), 1));
                            // Method 1 stores getDistance and getSportTime in the distance and
                            // sporttime columns.
                            Object program_params1[] = new Object[]{trainItems.get(i).getGroups().get(j).getGroupId(),
                                    lastSetTime,trainItems.get(i).getGroups().get(j).isDone(),trainItems.get(i).getGroups()
                                    .get(j).getDistance(),trainItems.get(i).getGroups().get(j).getSportTime(),trainItems.get(i).getItemId(),
                                    trainItems.get(i).getGroups().get(j).getRpe(),trainItems.get(i).getGroups().get(j).getStatus()};
                            if (!(data instanceof SQLiteDatabase)) {
                                data.execSQL(sql4,program_params1);
                            }else{
                                SQLiteInstrumentation.execSQL(data,sql4,program_params1);
                            }
                        }
                    }else if(trainItems.get(i).getRecordMethod()==3){
                        Object program_param[] = new Object[]{trainItems.get(i).getItemId(), lastSetTime,
                                trainItems.get(i).getUnit(),trainItems.get(i).isLeftAndRight(),0,trainItems.get(i).getActionId(),
                                trainItems.get(i).getRestTime(),trainItems.get(i).isAutoRest()};
                        if (!(data instanceof SQLiteDatabase)) {
                            data.execSQL(sql1,program_param);
                        }else{
                            SQLiteInstrumentation.execSQL(data,sql1,program_param);
                        }
                        for (int j=0;j<trainItems.get(i).getGroups().size();j++){
                            lastSetTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond
                                    (MethodCollectionUtil.StringToDate(lastSetTime), 1));
                            // Method 3 stores only getNumber beside the common group columns.
                            Object program_params1[] = new Object[]{trainItems.get(i).getGroups().get(j).getGroupId(),
                                    lastSetTime,trainItems.get(i).getGroups().get(j).isDone(),trainItems.get(i).getGroups()
                                    .get(j).getNumber(),trainItems.get(i).getItemId(),trainItems.get(i).getGroups().get(j).getRpe(),
                                    trainItems.get(i).getGroups().get(j).getStatus()};
                            if (!(data instanceof SQLiteDatabase)) {
                                data.execSQL(sql3,program_params1);
                            }else{
                                SQLiteInstrumentation.execSQL(data,sql3,program_params1);
                            }
                        }
                    }else if(trainItems.get(i).getRecordMethod()==4){
                        Object program_param[] = new Object[]{trainItems.get(i).getItemId(), lastSetTime,
                                trainItems.get(i).getUnit(),trainItems.get(i).isLeftAndRight(),0,trainItems.get(i).getActionId(),
                                trainItems.get(i).getRestTime(),trainItems.get(i).isAutoRest()};
                        if (!(data instanceof SQLiteDatabase)) {
                            data.execSQL(sql1,program_param);
                        }else{
                            SQLiteInstrumentation.execSQL(data,sql1,program_param);
                        }
                        for (int j=0;j<trainItems.get(i).getGroups().size();j++){
                            lastSetTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond
                                    (MethodCollectionUtil.StringToDate(lastSetTime), 1));
                            // Method 4 stores only getSportTime beside the common group columns.
                            Object program_params1[] = new Object[]{trainItems.get(i).getGroups().get(j).getGroupId(),
                                    lastSetTime,trainItems.get(i).getGroups().get(j).isDone(),trainItems.get(i).getGroups()
                                    .get(j).getSportTime(),trainItems.get(i).getItemId(),trainItems.get(i).getGroups().get(j).getRpe(),
                                    trainItems.get(i).getGroups().get(j).getStatus()};
                            if (!(data instanceof SQLiteDatabase)) {
                                data.execSQL(sql5,program_params1);
                            }else{
                                SQLiteInstrumentation.execSQL(data,sql5,program_params1);
                            }
                        }
                    }
                }
                sportItemIds = actionID;
            }
            // A weekId other than null or "MyTrainUUid" stores a week program (isweek "yes") and
            // reports it without an upload. Otherwise a standalone program is stored and may be
            // uploaded.
            if (weekId != null&&!weekId.equals("MyTrainUUid")) {
                String sql6="insert into trainprogram(onlyoneid,changetime,createtime,sportitemid," +
                        "name,remark,xingqi,upload,showorhide,isweek,hideforself) values(?,?,?,?,?,?,?,?,?,?,?)";
                // changetime gets the last stepped timestamp and createtime the time the screen
                // opened. The rest are fixed: xingqi "0", upload "-1", showorhide "no" and
                // hideforself "no".
                Object program_param[] = new Object[]{program_record_ids, lastSetTime,
                        createTime, sportItemIds.substring(1), trainName,trainRemark,
                        "0","-1","no","yes","no"};
                if (!(data instanceof SQLiteDatabase)) {
                    data.execSQL(sql6,program_param);
                }else{
                    SQLiteInstrumentation.execSQL(data,sql6,program_param);
                }
                //按进入方式通知对应的监听者
                if (enterWay!=null){
                    // WEEK_CREATE_EDIT reports to PlanAddCallback. WEEK_ADD_PLAN and a missing
                    // route report to ProgramAddListener, tagged "Click" or "Create". Other routes
                    // notify nobody, and a listener that is not set is skipped.
                    if (enterWay.equals("WEEK_CREATE_EDIT")){
                        AppDataManager.PlanAddCallback item_callback=AppDataManager.getInstance().getPlanAddCallback();
                        if (item_callback!=null){
                            item_callback.onPlanAdded("0", trainName,"TRAIN",program_record_ids);
                        }
                    }else if (enterWay.equals("WEEK_ADD_PLAN")){
                        AppDataManager.ProgramAddListener listener=AppDataManager.getInstance().getProgramAddListener();
                        if (listener!=null){
                            listener.onProgramAdd(program_record_ids,"TRAIN","Click",weekId);
                        }
                    }
                }else{
                    AppDataManager.ProgramAddListener listener=AppDataManager.getInstance().getProgramAddListener();
                    if (listener!=null){
                        listener.onProgramAdd(program_record_ids,"TRAIN","Create",weekId);
                    }
                }
            }else{
                String sql6="insert into trainprogram(onlyoneid,changetime,createtime,sportitemid," +
                        "name,remark,xingqi,upload,showorhide,isweek,hideforself) values(?,?,?,?,?,?,?,?,?,?,?)";
                // Same columns as the week branch, but with isweek "no".
                Object program_param[] = new Object[]{program_record_ids, lastSetTime,
                        createTime, sportItemIds.substring(1), trainName,trainRemark,
                        "0","-1","no","no","no"};
                if (!(data instanceof SQLiteDatabase)) {
                    data.execSQL(sql6,program_param);
                }else{
                    SQLiteInstrumentation.execSQL(data,sql6,program_param);
                }
                // Standalone programs report their name, id, action count as a string and last
                // timestamp to TrainCreatedListener.
                AppDataManager.TrainCreatedListener trainCreatedListener=AppDataManager.getInstance().getTrainCreatedListener();
                if (trainCreatedListener!=null){
                    trainCreatedListener.onTrainCreated(trainName,program_record_ids,
                            String.valueOf(trainItems.size()),lastSetTime);
                }
                //yes save into server.
                if (SQLiteHelper.getInstance(this).isNetworkConnected(this) && UserPreferences.getLoginStatus() == 0) {
                    new Thread() {
                        @Override
                        public void run() {
                            List<String> post_params = new ArrayList<>();
                            post_params.add(program_record_ids);
                            post_params.add(UserPreferences.getUuid());
                            post_params.add(createTime);
                            post_params.add(lastSetTime);
                            post_params.add("no");
                            post_params.add("no");
                            String encoded_name = "";
                            String encoded_remark = "";
                            try {
                                // URLEncoder turns spaces into "+", which are then replaced with
                                // "%20", so "Leg day" becomes "Leg%20day". If the encoding
                                // exception occurs, the field is sent empty.
                                encoded_name = URLEncoder.encode(trainName,"UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            try {
                                encoded_remark=URLEncoder.encode(trainRemark,"UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            post_params.add(encoded_name);
                            post_params.add(encoded_remark);
                            post_params.add("");
                            post_params.add("0");
                            // The program JSON is built from the rows just inserted, read through
                            // the shared database handle.
                            post_params.add(MethodCollectionUtil.changeProgramDataToJson(database, program_record_ids));
                            post_params.add("no");
                            post_params.add("0");
                            uploadTrainProgram(post_params);
                        }
                    }.start();
                }
            }
            // finish does not wait for the upload thread.
            this.finish();
        }
    }

    /**
     * Copies each item's increase and decrease strings back to its sportarray row, with a
     * changetime in GMT+08. When the device is online and login status is 0, a separate thread per
     * item also sends them to the server. An action listed twice is written twice, and the later
     * item's values are the ones left.
     */
    private void updateActionIncreaseDecrease() {
        int action_num=trainItems.size();
        // Uses the same yyyy-MM-dd'T'HH:mm:ss format and zone as createTime.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String changetime=sdf.format(new Date());
        if (action_num>0){
            for (int i=0;i<action_num;i++){
                final String actionid = trainItems.get(i).getActionId();
                final String increase = trainItems.get(i).getIncrease();
                final String decrease = trainItems.get(i).getDecrease();
                String sql="update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?";
                Object params[] = new Object[]{changetime,decrease,increase,actionid};
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql,params);
                }else {
                    SQLiteInstrumentation.execSQL(database,sql,params);
                }
                if (SQLiteHelper.getInstance(this).isNetworkConnected(this) && UserPreferences.getLoginStatus() == 0) {
                    new Thread() {
                        @Override
                        public void run() {
                            String accountId = UserPreferences.getUuid();
                            String temp;
                            // Ids shorter than 36 characters, the length of a hyphenated UUID
                            // string, are sent with the account uuid in front, while full-length
                            // ids are sent as they are. Example: "17" becomes accountId + "17".
                            if (actionid.length() < 36) {
                                temp = accountId + actionid;
                            } else {
                                temp = actionid;
                            }
                            DBUtil.updateSportIncreaseAndDecreasInfo(accountId, temp, changetime, decrease, increase);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Makes this activity the target of the AppDataManager listener slots that dialogs and the
     * adapter call, and onDestroy sets the same slots back to null. It must run after initViews,
     * since the handlers use trainAdapter and the views.
     */
    public void registerCallbacks() {
        AppDataManager.getInstance().setOnDataChangedListener(new AppDataManager.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                // Goes through message 0 so the totals refresh on the main thread.
                Message message=new Message();
                message.what = 0;
                uiHandler.sendMessage(message);
            }
        });
        AppDataManager.getInstance().setItemRemoveListener(new AppDataManager.ItemRemoveListener() {
            @Override
            public void onItemRemove(int i, int j) {
                // Removes group j of item i from the model, then recomputes the totals.
                trainItems.get(i).getGroups().remove(j);
                updateTotals();
            }
        });
        AppDataManager.getInstance().setOnCountChangedListener(new AppDataManager.OnCountChangedListener() {
            @Override
            public void onCountChanged(int i, int j) {
                // Appends one new group to item i, with j treated as the new group's position.
                // With j > 0 the group is built from group j - 1. With j == 0 it starts zeroed,
                // with status 0 and RPE "0".
                List<RegularTrainItem.TrainGroup> groupData=new ArrayList<>();
                RegularTrainItem.TrainGroup trainData=new RegularTrainItem.TrainGroup();
                String id= UUID.randomUUID().toString().toUpperCase();
                if (j>0){
                    int wayto = trainItems.get(i).getRecordMethod();
                    int isdo = trainItems.get(i).getGroups().get(j - 1).getStatus();
                    float sporttime = trainItems.get(i).getGroups().get(j - 1).getDistance();
                    int dis = trainItems.get(i).getGroups().get(j - 1).getSportTime();
                    int numb = trainItems.get(i).getGroups().get(j - 1).getNumber();
                    float weight = trainItems.get(i).getGroups().get(j - 1).getWeight();
                    float weight1 = trainItems.get(i).getGroups().get(j - 1).getWeightRight();
                    String rpe = trainItems.get(i).getGroups().get(j - 1).getRpe();
                    String increasedata = trainItems.get(i).getIncrease();
                    String decreasedata = trainItems.get(i).getDecrease();
                    String increase_type = "";
                    float increase_num = 0;
                    String decrease_type = "";
                    float decrease_num = 1;
                    // A step string packs a one-character type and a number: "25" means type "2"
                    // with step 5, and "22.5" means type "2" with step 2.5. "0", "[]" and "" fall
                    // back to a default per record method: 1 gives type "1" step 1, 2 gives "2"
                    // step 5, 3 gives "3" step 1 and 4 gives "4" step 10.
                    if (increasedata.equals("0") || increasedata == null || increasedata.equals("[]")
                            || increasedata.equals("")) {
                        if (wayto == 1) {
                            increase_type = "1";
                            increase_num = 1;
                        } else if (wayto == 2) {
                            increase_type = "2";
                            increase_num = 5;
                        } else if (wayto == 3) {
                            increase_type = "3";
                            increase_num = 1;
                        } else if (wayto == 4) {
                            increase_type = "4";
                            increase_num = 10;
                        }
                    } else {
                        increase_type = increasedata.substring(0, 1);
                        increase_num = Float.parseFloat(increasedata.substring(1));
                    }
                    // Decrease defaults match the increase ones. decrease_num starts at 1, so
                    // types "1" and "3" step by 1, and an unknown method gets step 0 with no type.
                    if (decreasedata.equals("0") || decreasedata == null || decreasedata.equals("[]")
                            || decreasedata.equals("")) {
                        if (wayto == 1) {
                            decrease_type = "1";
                        } else if (wayto == 2) {
                            decrease_type = "2";
                            decrease_num = 5;
                        } else if (wayto == 3) {
                            decrease_type = "3";
                        } else if (wayto == 4) {
                            decrease_type = "4";
                            decrease_num = 10;
                        } else {
                            decrease_num = 0;
                        }
                    } else {
                        decrease_type = decreasedata.substring(0, 1);
                        decrease_num = Float.parseFloat(decreasedata.substring(1));
                    }
                    // Method 1 by the previous group's status: 0 or 1 copies getDistance and
                    // getSportTime and resets the status to 0. 2 adds the step to getDistance for
                    // type "1" or to getSportTime for type "4". 3 subtracts it and clamps at 0.
                    // Example: 3.0 with the default step becomes 4.0 when increasing.
                    if (trainItems.get(i).getRecordMethod() == 1) {
                        trainData.setGroupId(id);
                        trainData.setFlag(0);
                        trainData.setDone(false);
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                        trainData.setNumber(0);
                        trainData.setRpe(rpe);
                        if (isdo == 0 || isdo == 1) {
                            trainData.setStatus(0);
                            trainData.setDistance(sporttime);
                            trainData.setSportTime(dis);
                        } else if (isdo == 2) {
                            trainData.setStatus(isdo);
                            if (increase_type.equals("1")) {
                                float tem_time_data = sporttime + increase_num;
                                trainData.setDistance(tem_time_data);
                                trainData.setSportTime(dis);
                            } else if (increase_type.equals("4")) {
                                trainData.setDistance(sporttime);
                                int tem_distance_data = (int) (dis + increase_num);
                                trainData.setSportTime(tem_distance_data);
                            }
                        } else if (isdo == 3) {
                            trainData.setStatus(isdo);
                            if (decrease_type.equals("1")) {
                                float tem_time_data = sporttime - decrease_num;
                                if (tem_time_data <= 0) {
                                    trainData.setDistance(0);
                                } else {
                                    trainData.setDistance(tem_time_data);
                                }
                                trainData.setSportTime(dis);
                            } else if (decrease_type.equals("4")) {
                                int tem_distance_data = (int) (dis - decrease_num);
                                trainData.setDistance(sporttime);
                                if (tem_distance_data <= 0) {
                                    trainData.setSportTime(0);
                                } else {
                                    trainData.setSportTime(tem_distance_data);
                                }
                            }
                        }
                    } else if (trainItems.get(i).getRecordMethod() == 2) {
                        trainData.setGroupId(id);
                        trainData.setSportTime(0);
                        trainData.setFlag(0);
                        trainData.setDistance(0);
                        trainData.setDone(false);
                        trainData.setRpe(rpe);
                        if (isdo == 0 || isdo == 1) {
                            trainData.setStatus(0);
                            trainData.setNumber(numb);
                            trainData.setWeight(weight);
                            trainData.setWeightRight(weight1);
                        } else if (isdo == 2) {
                            trainData.setStatus(isdo);
                            if (increase_type.equals("2")) {
                                float tem_weight = weight + increase_num;
                                float tem_weight1 = weight1 + increase_num;
                                trainData.setWeight(tem_weight);
                                trainData.setWeightRight(tem_weight1);
                                trainData.setNumber(numb);
                            } else if (increase_type.equals("3")) {
                                trainData.setWeight(weight);
                                trainData.setWeightRight(weight1);
                                int tem_num = (int) (numb + increase_num);
                                trainData.setNumber(tem_num);
                            }
                        } else if (isdo == 3) {
                            trainData.setStatus(isdo);
                            if (decrease_type.equals("2")) {
                                float tem_weight = weight - decrease_num;
                                float tem_weight1 = weight1 - decrease_num;
                                if (tem_weight <= 0) {
                                    trainData.setWeight(0);
                                } else {
                                    trainData.setWeight(tem_weight);
                                }
                                if (tem_weight1 <= 0) {
                                    trainData.setWeightRight(0);
                                } else {
                                    trainData.setWeightRight(tem_weight1);
                                }
                                trainData.setNumber(numb);
                            } else if (decrease_type.equals("3")) {
                                int tem_num = (int) (numb - decrease_num);
                                if (tem_num <= 0) {
                                    trainData.setNumber(0);
                                } else {
                                    trainData.setNumber(tem_num);
                                }
                                trainData.setWeight(weight);
                                trainData.setWeightRight(weight1);
                            }
                        }
                    } else if (trainItems.get(i).getRecordMethod() == 3) {
                        trainData.setGroupId(id);
                        trainData.setSportTime(0);
                        trainData.setFlag(0);
                        trainData.setDistance(0);
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                        trainData.setDone(false);
                        trainData.setRpe(rpe);
                        if (isdo == 0 || isdo == 1) {
                            trainData.setStatus(0);
                            trainData.setNumber(numb);
                        } else if (isdo == 2) {
                            trainData.setStatus(isdo);
                            int tem_num = (int) (numb + increase_num);
                            trainData.setNumber(tem_num);
                        } else if (isdo == 3) {
                            trainData.setStatus(isdo);
                            float tem_num = numb - decrease_num;
                            if (tem_num <= 0) {
                                trainData.setNumber(0);
                            } else {
                                trainData.setNumber((int) tem_num);
                            }
                        }
                    } else if (trainItems.get(i).getRecordMethod() == 4) {
                        trainData.setGroupId(id);
                        trainData.setFlag(0);
                        trainData.setDistance(0);
                        trainData.setNumber(0);
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                        trainData.setDone(false);
                        trainData.setRpe(rpe);
                        if (isdo == 0 || isdo == 1) {
                            trainData.setStatus(0);
                            trainData.setSportTime(dis);
                        } else if (isdo == 2) {
                            trainData.setStatus(isdo);
                            int tem_distance_data = (int) (dis + increase_num);
                            trainData.setSportTime(tem_distance_data);
                        } else if (isdo == 3) {
                            trainData.setStatus(isdo);
                            float tem_distance_data = dis - decrease_num;
                            if (tem_distance_data <= 0) {
                                trainData.setSportTime(0);
                            } else {
                                trainData.setSportTime((int) tem_distance_data);
                            }
                        }
                    }
                } else {
                    // For the first group nothing is copied: values are zeroed, the status is 0
                    // and the RPE is "0".
                    if (trainItems.get(i).getRecordMethod() == 1) {
                        trainData.setGroupId(id);
                        trainData.setSportTime(0);
                        trainData.setFlag(0);
                        trainData.setDistance(0);
                        trainData.setSportTime(0);
                        trainData.setDone(false);
                        trainData.setStatus(0);
                        trainData.setRpe("0");
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                    } else if (trainItems.get(i).getRecordMethod() == 2) {
                        trainData.setGroupId(id);
                        trainData.setSportTime(0);
                        trainData.setFlag(0);
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                        trainData.setNumber(0);
                        trainData.setDone(false);
                        trainData.setStatus(0);
                        trainData.setRpe("0");
                    } else if (trainItems.get(i).getRecordMethod() == 3) {
                        trainData.setGroupId(id);
                        trainData.setSportTime(0);
                        trainData.setFlag(0);
                        trainData.setNumber(0);
                        trainData.setDone(false);
                        trainData.setStatus(0);
                        trainData.setRpe("0");
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                    } else if (trainItems.get(i).getRecordMethod() == 4) {
                        trainData.setGroupId(id);
                        trainData.setSportTime(0);
                        trainData.setFlag(0);
                        trainData.setSportTime(0);
                        trainData.setDone(false);
                        trainData.setStatus(0);
                        trainData.setRpe("0");
                        trainData.setWeight(0);
                        trainData.setWeightRight(0);
                    }
                }
                // An item without a group list gets a new one. Otherwise the group is added at the
                // end of the list, whatever j is.
                if (trainItems.get(i).getGroups() == null) {
                    groupData.add(trainData);
                    trainItems.get(i).setGroups(groupData);
                } else {
                    trainItems.get(i).getGroups().add(trainData);
                }
                // Both refreshes run, so the new row and the set and volume totals appear
                // together.
                trainAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        AppDataManager.getInstance().setUnitChangedListener(new AppDataManager.UnitChangedListener() {
            @Override
            public void onUnitChanged(String new_unit) {
                // Changes the unit of the item at selectedPosition only. Group weights are not
                // rescaled, so the totals read the same numbers under the new unit.
                trainItems.get(selectedPosition).setUnit(new_unit);
                trainAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        AppDataManager.getInstance().setCreatePlanListener(new AppDataManager.CreatePlanListener() {
            @Override
            public void onTrainSideChanged() {
                // Flips the side of the item at selectedPosition using the trainSide value
                // captured in onTrainChanged. One-sided becomes left-and-right with the volume
                // titles, and left-and-right becomes one-sided with "KG" and no subtitle. The
                // totals change because left-and-right items add getWeightRight.
                trainItems.get(selectedPosition).setLeftAndRight(!trainSide);
                if (!trainSide) {
                    trainItems.get(selectedPosition).setWeightTitle(getString(R.string.volume_text));
                    trainItems.get(selectedPosition).setWeightSubTitle(getString(R.string.replace_cal_text));
                    trainItems.get(selectedPosition).setLeftAndRight(true);
                } else {
                    trainItems.get(selectedPosition).setWeightTitle("KG");
                    trainItems.get(selectedPosition).setWeightSubTitle("");
                    trainItems.get(selectedPosition).setLeftAndRight(false);
                }
                trainAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        AppDataManager.getInstance().setCreateTrainPlanCallback(new AppDataManager.CreateTrainPlanCallback() {
            @Override
            public void onActionRemoved() {
                // Removes the item at selectedPosition. If the list becomes empty, the save button
                // greys out again.
                trainItems.remove(selectedPosition);
                trainAdapter.notifyDataSetChanged();
                if (trainItems.size() == 0) {
                    setSaveButtonEnabled(false);
                }
                updateTotals();
            }
        });
        AppDataManager.getInstance().setCreatePlanCallback(new AppDataManager.CreatePlanCallback() {
            @Override
            public void onActionReplaced(String new_action_id) {
                // Swaps the item at selectedPosition for a fresh one built for new_action_id,
                // keeping only the old unit and the position. Groups, side and rest are reset: one
                // empty group, one-sided, auto rest at 60. Removing and then adding at the same
                // index keeps the other items in order.
                String unit=trainItems.get(selectedPosition).getUnit();
                trainItems.remove(selectedPosition);
                List<Object> actionDetail = loadActionDetails(new_action_id);
                RegularTrainItem trainItem=new RegularTrainItem();
                List<RegularTrainItem.TrainGroup> groupData=new ArrayList<>();
                RegularTrainItem.TrainGroup trainItemData=new RegularTrainItem.TrainGroup();
                trainItemData.setGroupId(UUID.randomUUID().toString().toUpperCase());
                trainItemData.setDone(false);
                trainItemData.setNumber(0);
                trainItemData.setFlag(0);
                trainItemData.setSportTime(0);
                trainItemData.setWeight(0);
                trainItemData.setWeightRight(0);
                trainItemData.setStatus(0);
                trainItemData.setRpe("0");
                groupData.add(trainItemData);
                trainItem.setGroups(groupData);
                trainItem.setActionId(new_action_id);
                trainItem.setItemId(UUID.randomUUID().toString().toUpperCase());
                trainItem.setWeightTitle(getString(R.string.volume_text));
                trainItem.setWeightSubTitle(getString(R.string.replace_cal_text));
                trainItem.setLeftAndRight(false);
                trainItem.setUnit(unit);
                trainItem.setBodyPart((String) actionDetail.get(0));
                trainItem.setTitleImage((String) actionDetail.get(1));
                trainItem.setActionName((String) actionDetail.get(2));
                trainItem.setInstrumentName((String) actionDetail.get(3));
                trainItem.setRecordMethod((Integer) actionDetail.get(4));
                trainItem.setAutoRest(true);
                trainItem.setRestTime(60);
                // The increase and decrease steps and the main muscle come from the shared
                // database for the new action. The muscle name is looked up from the muscle id.
                trainItem.setIncrease(MethodCollectionUtil.getActionIncrease(database, new_action_id));
                trainItem.setDecrease(MethodCollectionUtil.getActionDecrease(database, new_action_id));
                String actionid = MethodCollectionUtil.getActionMainMuscleId(database, new_action_id);
                trainItem.setMainMuscleId(actionid);
                String mainmuscle_name = MethodCollectionUtil.getActionMuscleName(database, actionid);
                trainItem.setMainMuscleName(mainmuscle_name);
                trainItems.add(selectedPosition,trainItem);
                actionDetail.clear();
                trainAdapter.notifyDataSetChanged();
                updateTotals();
            }
        });
        AppDataManager.getInstance().setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int i, int j) {
                // The indexes are stored before the time dialog opens, and onDurationPicked writes
                // the picked time back to that group.
                timeGroupPosition = i;
                timeSetPosition = j;
                aboutTimeEditDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeEditDialog.show(getSupportFragmentManager(), "AboutTimeEditTextDialog");
                }
            }
        });
        AppDataManager.getInstance().setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minute, String second) {
                // Stored as total seconds: "1" and "30" give 90. Both strings must be whole
                // numbers.
                trainItems.get(timeGroupPosition).getGroups().get(timeSetPosition).setSportTime(
                        Integer.valueOf(minute).intValue() * 60 + Integer.valueOf(second).intValue());
                trainAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setOnRestTimingListener(new AppDataManager.OnRestTimingListener() {
            @Override
            public void onRestTiming(int i) {
                // Same flow as the intermittent-timing menu entry: store the item index, open the
                // dialog with the item's rest seconds and auto flag, and let onRestTimeSet write
                // the result back.
                intermittentPosition = i;
                int resttime = trainItems.get(i).getRestTime();
                boolean autoresttime = trainItems.get(i).isAutoRest();
                intermittentTimingDialog = new SettingIntermittentTimingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Rest_time", resttime);
                    bundle.putBoolean("Auto_rest", autoresttime);
                    bundle.putString("EnterWay", "CreateRegularTrain");
                    intermittentTimingDialog.setArguments(bundle);
                    intermittentTimingDialog.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
                }
            }
        });
        AppDataManager.getInstance().setCreateRegularTrainListener(new AppDataManager.CreateRegularTrainListener() {
            @Override
            public void onRestTimeSet(boolean flg, int set_rest) {
                // Writes to intermittentPosition, which was stored when the dialog was opened.
                trainItems.get(intermittentPosition).setAutoRest(flg);
                trainItems.get(intermittentPosition).setRestTime(set_rest);
                trainAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String item_data, int i, int j) {
                // item_data is the label chosen for group j of item i. A five-character label
                // opens GroupChooseMarkDialog with EnterWay "Hot", "Reg" or "Inc", depending on
                // which mark string it matches. Any other label is applied here.
                editGroupPosition = i;
                editSetPosition = j;
                if (item_data.length() == 5) {
                    groupChooseMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        if (item_data.equals(getString(R.string.lazy_mark_text))) {
                            bundle.putString("EnterWay", "Hot");
                        } else if (item_data.equals(getString(R.string.ready_mark_text))) {
                            bundle.putString("EnterWay", "Reg");
                        } else if (item_data.equals(getString(R.string.intermittent_mark_text)) ||
                                item_data.equals(getString(R.string.dropset_text))) {
                            bundle.putString("EnterWay", "Inc");
                        }
                        groupChooseMarkDialog.setArguments(bundle);
                        groupChooseMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                } else {
                    int wayto = trainItems.get(i).getRecordMethod();
                    String increasedata = trainItems.get(i).getIncrease();
                    String decreasedata = trainItems.get(i).getDecrease();
                    String increase_type = "";
                    String decrease_type = "";
                    float increase_num = 0;
                    float decrease_num = 1;
                    // Steps are decoded with the same rules and defaults as in onCountChanged.
                    if (increasedata.equals("0") || increasedata == null || increasedata.equals("[]")
                            || increasedata.equals("")) {
                        if (wayto == 1) {
                            increase_type = "1";
                            increase_num = 1;
                        } else if (wayto == 2) {
                            increase_type = "2";
                            increase_num = 5;
                        } else if (wayto == 3) {
                            increase_type = "3";
                            increase_num = 1;
                        } else if (wayto == 4) {
                            increase_type = "4";
                            increase_num = 10;
                        }
                    } else {
                        increase_type = increasedata.substring(0, 1);
                        increase_num = Float.parseFloat(increasedata.substring(1));
                    }
                    if (decreasedata.equals("0") || decreasedata == null || decreasedata.equals("[]")
                            || decreasedata.equals("")) {
                        if (wayto == 1) {
                            decrease_type = "1";
                        } else if (wayto == 2) {
                            decrease_type = "2";
                            decrease_num = 5;
                        } else if (wayto == 3) {
                            decrease_type = "3";
                        } else if (wayto == 4) {
                            decrease_type = "4";
                            decrease_num = 10;
                        } else {
                            decrease_num = 0;
                        }
                    } else {
                        decrease_type = decreasedata.substring(0, 1);
                        decrease_num = Float.parseFloat(decreasedata.substring(1));
                    }
                    // Locale.ROOT keeps "." as the decimal separator, so Float.parseFloat can read
                    // the formatted text back. "###.####" keeps at most four decimals, so
                    // 17.50000001 becomes 17.5.
                    DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    // Warm-up sets group j to status 1 and resets later groups to 0. Earlier
                    // groups keep their status.
                    if (item_data.equals(getString(R.string.warm_up_set_text))) {
                        int groups_perWeight = trainItems.get(i).getGroups().size();
                        trainItems.get(i).getGroups().get(j).setStatus(1);
                        for (int c = j + 1; c < groups_perWeight; c++) {
                            trainItems.get(i).getGroups().get(c).setStatus(0);
                        }
                    } else if (item_data.equals(getString(R.string.regular_set_text))) {
                        int groups_perWeight = trainItems.get(i).getGroups().size();
                        trainItems.get(i).getGroups().get(j).setStatus(0);
                        for (int c = j + 1; c < groups_perWeight; c++) {
                            trainItems.get(i).getGroups().get(c).setStatus(0);
                        }
                    } else if (item_data.equals(getString(R.string.increasing_set_text))) {
                        float init_time = trainItems.get(i).getGroups().get(j).getDistance();
                        int init_distance = trainItems.get(i).getGroups().get(j).getSportTime();
                        float init_weight = trainItems.get(i).getGroups().get(j).getWeight();
                        float init_weight1 = trainItems.get(i).getGroups().get(j).getWeightRight();
                        int init_number = trainItems.get(i).getGroups().get(j).getNumber();
                        int all_groups = trainItems.get(i).getGroups().size();
                        trainItems.get(i).getGroups().get(j).setStatus(2);
                        for (int m = j + 1, n = 1; m < all_groups; m++, n++) {
                            trainItems.get(i).getGroups().get(m).setStatus(2);
                            if (wayto == 1) {
                                if (increase_type.equals("1")) {
                                    trainItems.get(i).getGroups().get(m).setDistance(init_time + n * increase_num);
                                } else if (increase_type.equals("4")) {
                                    int tem_distance = (int) (init_distance + n * increase_num);
                                    trainItems.get(i).getGroups().get(m).setSportTime(tem_distance);
                                }
                            } else if (wayto == 2) {
                                if (increase_type.equals("2")) {
                                    float tem_weight = init_weight + n * increase_num;
                                    float tem_weight1 = init_weight1 + n * increase_num;
                                    trainItems.get(i).getGroups().get(m).setWeight(tem_weight);
                                    trainItems.get(i).getGroups().get(m).setWeightRight(tem_weight1);
                                } else if (increase_type.equals("3")) {
                                    int tem_number = (int) (init_number + n * increase_num);
                                    trainItems.get(i).getGroups().get(m).setNumber(tem_number);
                                }
                            } else if (wayto == 3) {
                                int tem_number = (int) (init_number + n * increase_num);
                                trainItems.get(i).getGroups().get(m).setNumber(tem_number);
                            } else if (wayto == 4) {
                                int tem_distance = (int) (init_distance + n * increase_num);
                                trainItems.get(i).getGroups().get(m).setSportTime(tem_distance);
                            }
                        }
                    } else if (item_data.equals(getString(R.string.decreasing_set_text))) {
                        float init_time = trainItems.get(i).getGroups().get(j).getDistance();
                        int init_distance = trainItems.get(i).getGroups().get(j).getSportTime();
                        float init_weight = trainItems.get(i).getGroups().get(j).getWeight();
                        float init_weight1 = trainItems.get(i).getGroups().get(j).getWeightRight();
                        int init_number = trainItems.get(i).getGroups().get(j).getNumber();
                        int all_groups = trainItems.get(i).getGroups().size();
                        trainItems.get(i).getGroups().get(j).setStatus(3);
                        for (int m = j + 1, n = 1; m < all_groups; m++, n++) {
                            trainItems.get(i).getGroups().get(m).setStatus(3);
                            if (wayto == 1) {
                                if (decrease_type.equals("1")) {
                                    float tem_time = init_time - n * decrease_num;
                                    if (tem_time <= 0) {
                                        trainItems.get(i).getGroups().get(m).setDistance(0);
                                    } else {
                                        trainItems.get(i).getGroups().get(m).setDistance(tem_time);
                                    }
                                } else if (decrease_type.equals("4")) {
                                    int tem_distance_data = (int) (init_distance - n * decrease_num);
                                    if (tem_distance_data <= 0) {
                                        trainItems.get(i).getGroups().get(m).setSportTime(0);
                                    } else {
                                        trainItems.get(i).getGroups().get(m).setSportTime(tem_distance_data);
                                    }
                                }
                            } else if (wayto == 2) {
                                if (decrease_type.equals("2")) {
                                    float tem_weight = init_weight - n * decrease_num;
                                    float tem_weight1 = init_weight1 - n * decrease_num;
                                    if (tem_weight <= 0) {
                                        trainItems.get(i).getGroups().get(m).setWeight(0);
                                    } else {
                                        trainItems.get(i).getGroups().get(m).setWeight(Float.parseFloat(df.format(tem_weight)));
                                    }
                                    if (tem_weight1 <= 0) {
                                        trainItems.get(i).getGroups().get(m).setWeightRight(0);
                                    } else {
                                        trainItems.get(i).getGroups().get(m).setWeightRight(Float.parseFloat(df.format(tem_weight1)));
                                    }
                                } else if (decrease_type.equals("3")) {
                                    int tem_number = (int) (init_number - n * decrease_num);
                                    if (tem_number <= 0) {
                                        trainItems.get(i).getGroups().get(m).setNumber(0);
                                    } else {
                                        trainItems.get(i).getGroups().get(m).setNumber(tem_number);
                                    }
                                }
                            } else if (wayto == 3) {
                                int tem_number = (int) (init_number - n * decrease_num);
                                if (tem_number <= 0) {
                                    trainItems.get(i).getGroups().get(m).setNumber(0);
                                } else {
                                    trainItems.get(i).getGroups().get(m).setNumber(tem_number);
                                }
                            } else if (wayto == 4) {
                                int tem_distance_data = (int) (init_distance - n * decrease_num);
                                if (tem_distance_data <= 0) {
                                    trainItems.get(i).getGroups().get(m).setSportTime(0);
                                } else {
                                    trainItems.get(i).getGroups().get(m).setSportTime(tem_distance_data);
                                }
                            }
                        }
                    } else if (item_data.equals(getString(R.string.delet_mark_text))) {
                        trainItems.get(i).getGroups().remove(j);
                    } else if (item_data.equals("RPE")) {
                        CustomKeyboardDialog customKeyboardDialog = new CustomKeyboardDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "CreateTrain");
                        bundle.putString("EnterRPE", trainItems.get(i).getGroups().get(j).getRpe());
                        getSupportFragmentManager();
                        customKeyboardDialog.setArguments(bundle);
                        customKeyboardDialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }
                    // The list refreshes after any label in this branch, including RPE before its
                    // value arrives.
                    trainAdapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setCreateTrainRateListener(new AppDataManager.CreateTrainRateListener() {
            @Override
            public void onRateChanged(float rate) {
                // The RPE is stored as the float's string form, so 8.0f becomes "8.0".
                trainItems.get(editGroupPosition).getGroups().get(editSetPosition).setRpe(String.valueOf(rate));
                trainAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setOnActionNumbersListener(new AppDataManager.OnActionNumbersListener() {
            @Override
            public void onActionNumbers(String increase, String decrease) {
                // Stores new step strings on the item at selectedPosition. Later onCountChanged
                // and onGroupMark steps use them, and updateActionIncreaseDecrease writes them to
                // sportarray on save.
                trainItems.get(selectedPosition).setIncrease(increase);
                trainItems.get(selectedPosition).setDecrease(decrease);
            }
        });
        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int i) {
                // Opens the action detail screen for item i only if an activity resolves the
                // intent. A failed launch is swallowed.
                String actionName = trainItems.get(i).getActionName();
                String action_id = trainItems.get(i).getActionId();
                Intent intent = new Intent(CreateRegularTrainingActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name", actionName);
                intent.putExtra("action_id", action_id);
                intent.putExtra("enter_way", "CreateTrain");
                if (CreateRegularTrainingActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        CreateRegularTrainingActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });
        AppDataManager.getInstance().setClickCallback(new AppDataManager.ClickCallback() {
            @Override
            public void onClick() {
                // Shows the intermittent reminder dialog and changes no state.
                intermittentReminderDialog = new IntermittentReminderDialog();
                getSupportFragmentManager();
                intermittentReminderDialog.show(getSupportFragmentManager(), "IntermittentReminderDialog");
            }
        });
        AppDataManager.getInstance().setGroupReminderListener(new AppDataManager.GroupReminderListener() {
            @Override
            public void onGroupReminder() {
                // Shows the group reminder dialog and changes no state.
                groupReminderDialog = new GroupReminderDialog();
                getSupportFragmentManager();
                groupReminderDialog.show(getSupportFragmentManager(), "GroupReminderDialog");
            }
        });
        AppDataManager.getInstance().setDeleteListener(new AppDataManager.DeleteListener() {
            @Override
            public void onDelete() {
                // Shows the hook reminder dialog and changes no state.
                hookReminderDialog = new HookReminderDialog();
                getSupportFragmentManager();
                hookReminderDialog.show(getSupportFragmentManager(), "HookReminderDialog");
            }
        });
        AppDataManager.getInstance().setIndexCallback(new AppDataManager.IndexCallback() {
            @Override
            public void onIndex(int index) {
                // Index 0 to 3 selects TimeReminderDialog, DistanceReminderDialog,
                // WeightReminderDialog or TimesReminderDialog, and other indexes do nothing.
                if (index == 0) {
                    timeReminderDialog = new TimeReminderDialog();
                    getSupportFragmentManager();
                    timeReminderDialog.show(getSupportFragmentManager(), "TimeReminderDialog");
                } else if (index == 1) {
                    distanceReminderDialog = new DistanceReminderDialog();
                    getSupportFragmentManager();
                    distanceReminderDialog.show(getSupportFragmentManager(), "DistanceReminderDialog");
                } else if (index == 2) {
                    weightReminderDialog = new WeightReminderDialog();
                    getSupportFragmentManager();
                    weightReminderDialog.show(getSupportFragmentManager(), "WeightReminderDialog");
                } else if (index == 3) {
                    timesReminderDialog = new TimesReminderDialog();
                    getSupportFragmentManager();
                    timesReminderDialog.show(getSupportFragmentManager(), "TimesReminderDialog");
                }
            }
        });
        AppDataManager.getInstance().setOnPlanCreatedListener(new AppDataManager.OnPlanCreatedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPlanCreated(String weekPlanId, String folderName) {
                // Adopts the given folder or week as the save target. A weekPlanId other than null
                // or "MyTrainUUid" switches saveTrainProgram to the week-program path. The title
                // updates through message 2 on the main thread.
                weekId = weekPlanId;
                weekName = folderName;
                Message message = new Message();
                message.what = 2;
                uiHandler.sendMessage(message);
            }
        });
        AppDataManager.getInstance().setOnSaveTrainListener(new AppDataManager.OnSaveTrainListener() {
            @Override
            public void onSaveTrain(String trainProgram, boolean is_save) {
                // Acts only for trainProgram "Train". A save request with items saves the program,
                // and with an empty list it shows a toast and stays. A request not to save closes
                // the screen without writing anything.
                if (trainProgram.equals("Train")) {
                    if (is_save) {
                        if (trainItems == null || trainItems.size() == 0) {
                            Toast.makeText(CreateRegularTrainingActivity.this, getString(R.string.train_no_action),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            saveTrainProgram();
                        }
                    } else {
                        CreateRegularTrainingActivity.this.finish();
                    }
                }
            }
        });
        AppDataManager.getInstance().setLongClickListener(new AppDataManager.LongClickListener() {
            @Override
            public void onLongClick() {
                // Sends the action ids in their current order to ActionSequencingDialog. onReorder
                // below expects the same ids back in the new order.
                ArrayList<String> action_id_list = new ArrayList<>();
                for (int i = 0; i < trainItems.size(); i++) {
                    final String actionByOnlyOneID = trainItems.get(i).getActionId();
                    action_id_list.add(actionByOnlyOneID);
                }
                sequencingDialog = new ActionSequencingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ActionIdList", action_id_list);
                    sequencingDialog.setArguments(bundle);
                    sequencingDialog.show(getSupportFragmentManager(), "ActionSequencingDialog");
                }
            }
        });
        AppDataManager.getInstance().setReorderListener(new AppDataManager.ReorderListener() {
            @Override
            public void onReorder(List<String> return_data) {
                // Rebuilds trainItems in the order of return_data, matching by action id. Each id
                // moves the first remaining item that has it, so duplicate actions keep their
                // relative order, and return_data is emptied along the way. When the sizes differ,
                // the list stays as it was, but message 3 still refreshes it.
                List<RegularTrainItem> temItems = new ArrayList<>();
                if (trainItems.size() == return_data.size()) {
                    while (return_data.size() > 0) {
                        for (int i = 0; i < trainItems.size(); i++) {
                            final String actionByOnlyOneID = trainItems.get(i).getActionId();
                            RegularTrainItem temItem = trainItems.get(i);
                            if (return_data.get(0).equals(actionByOnlyOneID)) {
                                temItems.add(temItem);
                                trainItems.remove(i);
                                break;
                            }
                        }
                        return_data.remove(0);
                    }
                    // Items whose id came back unmatched stay, after the reordered ones.
                    temItems.addAll(trainItems);
                    // clear and addAll keep the same list object instead of assigning a new one.
                    trainItems.clear();
                    trainItems.addAll(temItems);
                }
                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onTrainChanged(String train_side, boolean weight_unit, int index, String data) {
        selectedPosition=index;
        trainSide = trainItems.get(index).isLeftAndRight();
        if (data.equals(getResources().getString(R.string.change_action_text))) {
            replacementActionDialog=new ReplacementActionDialog();
            if (getSupportFragmentManager()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("Entrance","create_train_plan");
                replacementActionDialog.setArguments(bundle);
                replacementActionDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }
        }else if (data.equals(getResources().getString(R.string.change_weight_unit))){
            weightUnitDialog =new WeightUnitDialog();
            if (getSupportFragmentManager()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("Entrance","create_train_plan_unit");
                bundle.putString("CurrentUnit",trainItems.get(selectedPosition).getUnit());
                weightUnitDialog.setArguments(bundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }
        }else if(data.equals(getResources().getString(R.string.change_unil_text))||
                data.equals(getResources().getString(R.string.recovery_double_weight))){
            unilateralDialog=new UnilateralDialog();
            if (getSupportFragmentManager()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("Entrance","create_train_plan");
                bundle.putBoolean("train_side",trainSide);
                unilateralDialog.setArguments(bundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }
        }else if (data.equals(getResources().getString(R.string.remove_action))){
            removeActionDialog=new RemoveActionDialog();
            if (getSupportFragmentManager()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("Entrance","create_train_plan");
                bundle.putString("train_plan_action_name",train_side);
                removeActionDialog.setArguments(bundle);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }
        }else if (data.equals(getResources().getString(R.string.set_number_type))){
            groupTypeDialog=new GroupTypeDialog();
            if (getSupportFragmentManager()!=null){
                int wayto = trainItems.get(index).getRecordMethod();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay","CreateTrain");
                bundle.putInt("ActionType", wayto);
                bundle.putString("IncrementNum", trainItems.get(index).getIncrease());
                bundle.putString("DecreasingNum", trainItems.get(index).getDecrease());
                groupTypeDialog.setArguments(bundle);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }
        }else if (data.equals(getResources().getString(R.string.action_for_you))){
            Intent intent = new Intent(this, ActionUnderstandingActivity.class);
            intent.putExtra("EnterSportId", trainItems.get(index).getActionId());
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }else if (data.equals(getResources().getString(R.string.intermittent_timing_text))){
            intermittentPosition=index;
            int resttime = trainItems.get(index).getRestTime();
            boolean autoresttime = trainItems.get(index).isAutoRest();
            intermittentTimingDialog = new SettingIntermittentTimingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Rest_time", resttime);
                bundle.putBoolean("Auto_rest", autoresttime);
                bundle.putString("EnterWay","CreateRegularTrain");
                intermittentTimingDialog.setArguments(bundle);
                intermittentTimingDialog.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
            }
        }else if (data.equals(getResources().getString(R.string.sport_up_down_text))){
            AppDataManager.LongClickListener listener=AppDataManager.getInstance().getLongClickListener();
            if (listener!=null){
                listener.onLongClick();
            }
        }
    }

    @Override
    public void onScrolled(int scrollY) {
        int stickyTop = stickyContainer.getTop();
        if (scrollY > 0) {
            if (scrollY >= stickyTop) {
                if (bottomBar.getParent() != bottomBarContainer) {
                    stickyContainer.removeView(bottomBar);
                    bottomBarContainer.addView(bottomBar);
                }
            } else {
                if (bottomBar.getParent() != stickyContainer) {
                    bottomBarContainer.removeView(bottomBar);
                    stickyContainer.addView(bottomBar);
                }
            }
        } else {
            if (bottomBar.getParent() != stickyContainer) {
                bottomBarContainer.removeView(bottomBar);
                stickyContainer.addView(bottomBar);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        gestureDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchInEditText = isTouchOutsideEdit(ev);
            if (touchInEditText) {
                focusedView = getCurrentFocus();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (touchInEditText) {
                hideKeyboard(this);
            }
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null){
            return;
        }
        if (requestCode==10012){
            if (resultCode==10013){
                addedActionIds=data.getStringArrayListExtra("add_actions");
                if (addedActionIds.size()>0){
                    for (int i=0;i<addedActionIds.size();i++){
                        RegularTrainItem regularTrainItem =new RegularTrainItem();
                        List<RegularTrainItem.TrainGroup> groupData=new ArrayList<>();
                        RegularTrainItem.TrainGroup trainItemData=new RegularTrainItem.TrainGroup();
                        trainItemData.setGroupId(UUID.randomUUID().toString().toUpperCase());
                        trainItemData.setDone(false);
                        trainItemData.setNumber(0);
                        trainItemData.setDistance(0);
                        trainItemData.setFlag(0);
                        trainItemData.setSportTime(0);
                        trainItemData.setWeight(0);
                        trainItemData.setWeightRight(0);
                        trainItemData.setRpe("0");
                        trainItemData.setStatus(0);
                        groupData.add(trainItemData);
                        regularTrainItem.setGroups(groupData);
                        List<Object> actionDetail = loadActionDetails(addedActionIds.get(i));
                        regularTrainItem.setActionId(addedActionIds.get(i));
                        regularTrainItem.setItemId(UUID.randomUUID().toString().toUpperCase());
                        regularTrainItem.setWeightTitle(getString(R.string.round_text));
                        regularTrainItem.setWeightSubTitle(getString(R.string.foot_group_text));
                        regularTrainItem.setLeftAndRight(false);
                        if (UserPreferences.getDanwei().equals("1")){
                            regularTrainItem.setUnit("1");
                        }else{
                            regularTrainItem.setUnit("2");
                        }
                        regularTrainItem.setBodyPart((String) actionDetail.get(0));
                        regularTrainItem.setTitleImage((String) actionDetail.get(1));
                        regularTrainItem.setActionName((String) actionDetail.get(2));
                        regularTrainItem.setInstrumentName((String) actionDetail.get(3));
                        regularTrainItem.setRecordMethod((Integer) actionDetail.get(4));
                        regularTrainItem.setAutoRest(true);
                        regularTrainItem.setRestTime(60);
                        regularTrainItem.setIncrease(MethodCollectionUtil.getActionIncrease(database,addedActionIds.get(i)));
                        regularTrainItem.setDecrease(MethodCollectionUtil.getActionDecrease(database,addedActionIds.get(i)));
                        String actionid = MethodCollectionUtil.getActionMainMuscleId(database, addedActionIds.get(i));
                        regularTrainItem.setMainMuscleId(actionid);
                        String mainmuscle_name = MethodCollectionUtil.getActionMuscleName(database, actionid);
                        regularTrainItem.setMainMuscleName(mainmuscle_name);
                        trainItems.add(regularTrainItem);
                        trainAdapter.notifyDataSetChanged();
                    }
                    // Enables save and recomputes the totals once, after the whole batch.
                    setSaveButtonEnabled(true);
                    updateTotals();
                }
            }
        }
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The save icon and the back key open the same save dialog, while the save button saves
        // directly without it. The folder row passes weekId as the current folder, and the add
        // button waits for request 10012.
        switch (v.getId()) {
            case R.id.iv_save_select_unit:
                saveTrainDialog =new SaveCurrentTrainDialog();
                Bundle bundle_train=new Bundle();
                bundle_train.putString("EnterType","Train");
                saveTrainDialog.setArguments(bundle_train);
                saveTrainDialog.show(getSupportFragmentManager(), "SaveCurrentTrainDialog");
                break;
            //弹出MoveProgramToFolderDialog，对程序进行移动操作
            case R.id.move_programs_to_folders:
                moveProgramDialog =new MoveProgramToFolderDialog();
                Bundle bundle1=new Bundle();
                bundle1.putString("EnterWay","CreatePlan");
                bundle1.putString("FolderId",weekId);
                moveProgramDialog.setArguments(bundle1);
                moveProgramDialog.show(getSupportFragmentManager(), "MoveProgramToFolderDialog");
                break;
            case R.id.add_action_record:
                Intent intent=new Intent(this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action","create_training_plan_activity");
                intent.putExtra("enter_way","Add");
                startActivityForResult(intent,10012);
                break;
            case R.id.save_button:
                saveTrainProgram();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 21 and up, the layout extends behind the status and navigation bars and the
        // status bar takes the app colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.appColor_1_global));
        }
        setContentView(R.layout.create_offical_regular_train_layout);
        dbHelper = new SQLiteHelper(this);
        database = dbHelper.getReadableDatabase();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = sDateFormat.format(new Date());
        // Missing extras leave these fields null, which initViews and saveTrainProgram treat as no
        // route or no week.
        if (getIntent() != null) {
            enterWay = getIntent().getStringExtra("Enter_Way");
            enterType = getIntent().getStringExtra("Enter_Type");
            weekName = getIntent().getStringExtra("Week_Name");
            weekId = getIntent().getStringExtra("Week_ID");
        }
        initViews();
        initGestureDetector();
        // The first tick fires at once. Ticks post message 1 instead of touching views from the
        // timer thread.
        cronTrainTimer = new Timer();
        cronTrainTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message=new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        }, 0, 100);
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveTrainDialog =new SaveCurrentTrainDialog();
                Bundle bundle=new Bundle();
                bundle.putString("EnterType","Train");
                saveTrainDialog.setArguments(bundle);
                saveTrainDialog.show(getSupportFragmentManager(), "SaveCurrentTrainDialog");
                break;
        }
        return false;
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
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    protected void onDestroy() {
        cronTrainTimer.cancel();
        uiHandler.removeCallbacksAndMessages(null);
        AppDataManager manager = AppDataManager.getInstance();
        manager.setOnDataChangedListener(null);
        manager.setItemRemoveListener(null);
        manager.setOnCountChangedListener(null);
        manager.setUnitChangedListener(null);
        manager.setCreatePlanListener(null);
        manager.setCreateTrainPlanCallback(null);
        manager.setCreatePlanCallback(null);
        manager.setOnTimeClickListener(null);
        manager.setDurationPickedListener(null);
        manager.setOnRestTimingListener(null);
        manager.setCreateRegularTrainListener(null);
        manager.setGroupMarkListener(null);
        manager.setCreateTrainRateListener(null);
        manager.setOnActionNumbersListener(null);
        manager.setActionDetailListener(null);
        manager.setClickCallback(null);
        manager.setGroupReminderListener(null);
        manager.setDeleteListener(null);
        manager.setIndexCallback(null);
        manager.setOnPlanCreatedListener(null);
        manager.setOnSaveTrainListener(null);
        manager.setLongClickListener(null);
        manager.setReorderListener(null);
        super.onDestroy();
    }

}
