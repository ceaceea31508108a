/*
 * Edits one stored training plan. It loads the plan's actions and their sets from the local SQLite
 * tables into actionList and lets the user change them through the adapter, dialogs and callbacks.
 * On save it rewrites the rows and can push the plan to the cloud. onCreate reads the intent,
 * loads the data, builds the views and then registers handlers on the AppDataManager singleton.
 * Those handlers change actionList in place and refresh the adapter and the header totals, and
 * several of them depend on index fields written just before the related dialog opens. A 100 ms
 * timer keeps the screen metrics current for a fling gesture that slides the scroll view away to
 * show the remark field, or brings it back.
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
import android.util.Log;
import android.view.GestureDetector;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.EditTrainPlanAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.DeleteTrainPlanDialog;
import com.obrevio.android.onemore.Dialog.DistanceReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.HookReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentReminderDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SettingIntermittentTimingDialog;
import com.obrevio.android.onemore.Dialog.TimeReminderDialog;
import com.obrevio.android.onemore.Dialog.TimesReminderDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.EditTrainPlanScrollView;
import com.obrevio.android.onemore.ScrollView.RegularTrainingScrollView;
import com.obrevio.android.onemore.model.TrainPlan;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@Instrumented
public class EditTrainingPlanActivity extends AppCompatActivity implements View.OnClickListener,
        RegularTrainingScrollView.OnScrollListener, EditTrainPlanAdapter.ValueChangeListener {

    private ImageView backButton;
    private RelativeLayout rootLayout;
    private ImageView clearNameButton;
    private EditText nameEdit;
    private EditText remarkEdit;
    private EditTrainPlanScrollView scrollView;
    private RelativeLayout topContainer;
    private RelativeLayout floatingContainer;
    private RelativeLayout overlayContainer;
    private RecyclerView actionRecyclerView;
    private Button deleteButton;
    private Button addActionButton;
    private Button saveButton;
    private TextView groupCountView;
    private TextView actionCountView;
    private TextView weightTotalView;

    /**
     * Created in loadTrainPlan. Every query in this activity asks it for the readable database,
     * and the save writes through that same handle.
     */
    private SQLiteHelper sqliteHelper;
    /**
     * Kept for the MethodCollectionUtil lookups and for saveActionChanges. It is set in
     * loadTrainPlan, so it stays null until readIntentExtras has run.
     */
    private SQLiteDatabase database;
    /**
     * Started in onCreate to post message 1 every 100 ms, and cancelled in onDestroy.
     */
    private Timer refreshTimer;
    /**
     * The display height and the scroll view's position on screen, both refreshed by
     * updateScreenMetrics. Index 1 of screenLocation is the view's top edge, which onFling
     * compares with the height.
     */
    private int screenHeight;
    private int[] screenLocation = new int[2];
    private GestureDetector gestureDetector;
    /**
     * Formatted once in onCreate with a GMT+08 clock. The save writes it as the plan's changetime
     * and uses it as the starting point for the creation times of the rows it inserts.
     */
    private String currentTime;
    /**
     * Key of the trainprogram row being edited. Its first seven characters decide planType in
     * initViews.
     */
    private String trainPlanId;
    /**
     * Entry tag taken from the intent. The save uses it to choose which AppDataManager listener to
     * notify and whether to upload, and the delete dialog receives it as an argument.
     */
    private String enterWay;
    private String planName;
    private String planRemark;
    private String sportItemIds;
    /**
     * Read from the plan row and sent in the upload list. The upload thread replaces null with
     * "no".
     */
    private String hideForSelf;
    private String weekDay;
    /**
     * Values for the action currently being read in loadTrainPlan's loop. Each iteration
     * overwrites them and then copies them into a new TrainPlan.
     */
    private String bilateralFlag;
    private String autoRestFlag;
    private int restTime;
    private String weightUnit;
    private String instrument;
    private String bodyPart;
    private String titleImage;
    private String actionName;
    private String actionId;
    private String deviceName;
    private int recordMethod;
    private String increase;
    private String decrease;
    private boolean bilateral;
    private String groupId;
    /**
     * Sportitem ids the plan had when it was loaded, split from trainprogram.sportitemid. The save
     * deletes exactly these rows and their sets before inserting replacements, so the array keeps
     * its loaded contents while the user edits.
     */
    private String[] actionIds = {};

    /**
     * Working values for the set being read in loadTrainPlan's inner loop. They are overwritten
     * for each sportgroup row and then copied into an ActionItem.
     */
    private List<String> groupIds = new ArrayList<>();
    private int groupNumber;
    private float groupWeight = 0;
    private float groupWeightRight = 0;
    private boolean groupDone;
    private int groupRestTime;
    private int groupSportTime;
    private float groupDistance;
    private int groupStatus;
    private String groupRpe;
    /**
     * Holds "initial" for ids that start with "program" and "customize" for all others. It decides
     * the upload flag written on save, and the id and creation time sent to the cloud.
     */
    private String planType;
    private String mainMuscle;
    /**
     * Name and remark as they were when Save was pressed. The upload thread reads them after
     * finish has been called.
     */
    private String planNameToSave;
    private String remarkToSave;
    /**
     * Rebuilt on every save as a '&' followed by each new sportitem id. The leading '&' is removed
     * before the text is stored.
     */
    private String actionIdsJoined = "";
    /**
     * Creation timestamp that is moved forward for each row inserted during the save. The last
     * value is passed to the TrainPlan change listener.
     */
    private String lastCreateTime;
    /**
     * The editable model, one TrainPlan per action in display order, shared with the adapter.
     * Every handler changes this same list in place and then refreshes the adapter.
     */
    private List<TrainPlan> actionList = new ArrayList<>();
    /**
     * Set on ACTION_DOWN when the touch lands outside the focused EditText, together with the view
     * that had focus at that moment. ACTION_UP uses both to decide whether to hide the keyboard.
     */
    private boolean touchedEditText = false;
    private View focusedView;
    /**
     * Index of the action whose menu was last used, and that action's bilateral flag at that
     * moment. Both are set in onValueChanged and read by the side, delete, unit, replace and step
     * handlers.
     */
    private int selectedPosition;
    private boolean selectedActionTouched;

    private ReplacementActionDialog replacementDialog;
    private WeightUnitDialog weightUnitDialog;
    private UnilateralDialog unilateralDialog;
    private RemoveActionDialog removeActionDialog;
    private GroupTypeDialog groupTypeDialog;
    /**
     * Ids returned by the add-action screen, filled in onActivityResult.
     */
    private List<String> addedActionIds = new ArrayList<>();
    private EditTrainPlanAdapter actionAdapter;
    /**
     * Action index and set index of the last mark applied outside the chooser. The rate handler
     * uses them to store the RPE value.
     */
    private int groupMarkPosition;
    private int groupMarkSubPosition;
    /**
     * Index of the action whose rest timing dialog was opened. The EditTrain handler writes the
     * answer back to this row.
     */
    private int intermittentPosition;
    private DeleteTrainPlanDialog deleteTrainPlanDialog;
    private AboutTimeEditTextDialog timeEditDialog;
    /**
     * Action index and set index of the duration field that was tapped. The duration handler
     * writes the picked time to that set.
     */
    private int groupPosition;
    private int actionPosition;
    private SettingIntermittentTimingDialog intermittentTimingDialog;

    /**
     * Created together with the activity on the main thread, so its messages run there. Timer and
     * callback code send messages here so that only the main thread touches views. Code 0
     * refreshes the totals, 1 refreshes the screen metrics, 3 refreshes the adapter, and 101010
     * shows the overlay after an upward fling.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateStatistics();
                    break;
                case 1:
                    updateScreenMetrics();
                    break;
                // Sent 10 ms after an upward fling that left the scroll view raised and
                // scrollable.
                case 101010:
                    overlayContainer.setVisibility(View.VISIBLE);
                    break;
                // Sent by the reorder handler after actionList has been rebuilt.
                case 3:
                    actionAdapter.notifyDataSetChanged();
                    break;
                default:
            }
        }
    };

    /**
     * Builds the detector that dispatchTouchEvent feeds with every touch. Only onFling does any
     * work: an upward fling snaps the sheet back or unlocks it, and a downward fling at the top
     * slides it away to show the remark.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            // An upward move means the first event's y is greater than the last one's by more than
            // 50 px. A downward move needs more than 80 px.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                                   float velocityY) {
                // 向上滑动
                if (event1.getY() - event2.getY() > 50) {
                    // Distance from the scroll view's top edge to the bottom of the display, taken
                    // from the last metrics update. Example: a height of 2000 with the top at 1200
                    // gives 800, which is under half, so the view snaps back. A top at 600 gives
                    // 1400, which is over half, so scrolling is unlocked. Exactly 1000 matches
                    // neither branch, but the fling is still consumed.
                    int scrollY = screenHeight - screenLocation[1];
                    // 当滚动距离＜屏幕一半时，将scrollView放回原位并禁止滑动
                    if (scrollY < screenHeight / 2) {
                        // A touch listener that returns true swallows every touch on the scroll
                        // view. The view therefore cannot scroll until an upward fling past half
                        // unlocks it.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {   //scrollView设为不可触碰
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        // Animates back to the resting position over 500 ms, which undoes the 1000
                        // px shift made by a downward fling.
                        scrollView.animate().translationY(0).setDuration(500).start();
                    } else if (scrollY > screenHeight / 2) {
                        //当滑动距离＞屏幕一半时，scrollview可以滑动
                        scrollView.setOnTouchListener(new View.OnTouchListener() {   //scrollView设为可触碰
                            // Returning false lets the scroll view handle touches and scroll
                            // normally again.
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });

                        // The overlay is shown through message 101010, sent 10 ms later, rather
                        // than directly in this callback.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                messageHandler.sendEmptyMessage(101010);
                            }
                        };
                        messageHandler.postDelayed(runnable, 10);
                    }
                    return true;
                } else if (event2.getY() - event1.getY() > 80) {
                    // 向下滑动且已到顶部时，显示备注输入并将scrollView移出
                    if (!scrollView.canScrollVertically(-1)) {
                        // This branch runs only when the scroll view is already at its top, that
                        // is, it cannot scroll further up. A downward fling while the list is
                        // scrolled is consumed and changes nothing.
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();
                        // Puts the cursor after the existing remark text.
                        remarkEdit.setSelection(remarkEdit.getText().length());
                        // Deferred through the decor view so the keyboard request comes after the
                        // focus request above.
                        showKeyboardDelayed();

                        // Hides the overlay and moves the scroll view 1000 px down, which leaves
                        // the remark field in view. Touches on the scroll view are then blocked
                        // until an upward fling brings it back.
                        overlayContainer.setVisibility(View.GONE);
                        scrollView.animate().translationY(1000).setDuration(500).start();
                        scrollView.setOnTouchListener(new View.OnTouchListener() {   //scrollView设为不可触碰
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                    }
                    return true;
                }
                // Flings shorter than both thresholds only log the end point and are not consumed.
                Log.d("TAG", event2.getX() + " " + event2.getY());
                return false;
            }

            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {

            }
        });
    }

    /**
     * Looks up one action in sportarray and its device name in device. It returns five values in a
     * fixed order: body part, title image, name, device name, and the record method as an Integer.
     * onActionSelected casts these by index, so the order and the types must match. With no
     * sportarray row the strings stay empty and the method stays 0. With several rows, the last
     * row read wins.
     */
    private List<Object> queryActionInfo(String actionId) {
        List<Object> actionInfo = new ArrayList<>();
        SQLiteDatabase db = sqliteHelper.getReadableDatabase();
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select bodypart,titleimage,name,instrument," +
                    "recordmethod from sportarray where onlyoneid = ?", new String[]{actionId});
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, "select bodypart,titleimage,name,instrument," +
                    "recordmethod from sportarray where onlyoneid = ?", new String[]{actionId});
        }
        String bodyPart = "";
        String titleImage = "";
        String actionName = "";
        String deviceId = "";
        int recordMethod = 0;
        // The instrument column read here as deviceId is the key used for the device lookup below.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                bodyPart = cursor.getString(0);
                titleImage = cursor.getString(1);
                actionName = cursor.getString(2);
                deviceId = cursor.getString(3);
                recordMethod = cursor.getInt(4);
            }
        }
        actionInfo.add(bodyPart);
        actionInfo.add(titleImage);
        actionInfo.add(actionName);

        //  根据设备ID，查询设备名称
        String deviceName = "";
        // Looks up the device name using the instrument id from the sportarray row.
        Cursor deviceCursor;
        if (!(db instanceof SQLiteDatabase)) {
            deviceCursor = db.rawQuery("select name from device where onlyoneid = ?",
                    new String[]{deviceId});
        } else {
            deviceCursor = SQLiteInstrumentation.rawQuery(db, "select name from device where onlyoneid = ?",
                    new String[]{deviceId});
        }
        if (deviceCursor != null && deviceCursor.getCount() > 0) {
            while (deviceCursor.moveToNext()) {
                deviceName = deviceCursor.getString(0);
            }
        }
        actionInfo.add(deviceName);
        actionInfo.add(recordMethod);
        // Both cursors are closed only after both queries have run.
        if (cursor != null) {
            cursor.close();
        }
        if (deviceCursor != null) {
            deviceCursor.close();
        }
        return actionInfo;
    }

    /**
     * Does the same lookup as queryActionInfo for the add flow, but returns only Strings and in a
     * different order: name, title image, device name, body part, record method. onActivityResult
     * reads the values by these indices and parses index 4 with Integer.parseInt.
     */
    private List<String> queryActionInfoForAdd(String actionId) {
        List<String> actionInfo = new ArrayList<>();
        SQLiteDatabase db = sqliteHelper.getReadableDatabase();
        Cursor sportArrayCursor;
        if (!(db instanceof SQLiteDatabase)) {
            sportArrayCursor = db.rawQuery("select name,titleimage,instrument,bodypart," +
                    "recordmethod from sportarray where onlyoneid=?", new String[]{actionId});
        } else {
            sportArrayCursor = SQLiteInstrumentation.rawQuery(db, "select name,titleimage,instrument,bodypart," +
                    "recordmethod from sportarray where onlyoneid=?", new String[]{actionId});
        }
        String actionName = "";
        String titleImage = "";
        String instrument = "";
        String bodyPart = "";
        String recordMethod = "";
        if (sportArrayCursor != null && sportArrayCursor.getCount() > 0) {
            while (sportArrayCursor.moveToNext()) {
                actionName = sportArrayCursor.getString(0);
                titleImage = sportArrayCursor.getString(1);
                instrument = sportArrayCursor.getString(2);
                bodyPart = sportArrayCursor.getString(3);
                recordMethod = sportArrayCursor.getString(4);
            }
        }
        // The action cursor is closed before the device query runs.
        if (sportArrayCursor != null) {
            sportArrayCursor.close();
        }
        String deviceName = "";
        Cursor deviceCursor;
        if (!(db instanceof SQLiteDatabase)) {
            deviceCursor = db.rawQuery("select name from device where onlyoneid=?", new String[]{instrument});
        } else {
            deviceCursor = SQLiteInstrumentation.rawQuery(db, "select name from device where onlyoneid=?", new String[]{instrument});
        }
        if (deviceCursor != null && deviceCursor.getCount() > 0) {
            while (deviceCursor.moveToNext()) {
                deviceName = deviceCursor.getString(0);
            }
        }
        if (deviceCursor != null) {
            deviceCursor.close();
        }
        actionInfo.add(actionName);
        actionInfo.add(titleImage);
        actionInfo.add(deviceName);
        actionInfo.add(bodyPart);
        actionInfo.add(recordMethod);
        return actionInfo;
    }

    /**
     * Reads the plan id and the entry tag and loads the plan at once. initViews and
     * setupRecyclerView need planName, trainPlanId and actionList filled, so this must run first.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        trainPlanId = intent.getStringExtra("train_plan_id");  //intent存数据的时候第一个参数的值
        enterWay = intent.getStringExtra("EnterWay");
        loadTrainPlan(trainPlanId);
    }

    /**
     * Runs every 100 ms through message 1. It stores the display height and the scroll view's x
     * and y on screen into screenLocation, which onFling reads. Refreshing this often keeps the
     * values current while the view is moving in an animation.
     */
    private void updateScreenMetrics() {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        scrollView.getLocationOnScreen(screenLocation);
    }

    /**
     * Rebuilds actionList from four tables. The trainprogram row supplies the name, remark,
     * weekday and the '&'-joined sportitem ids. Each sportitem row supplies the action id, side
     * flag, unit and rest settings, sportarray and device supply display data, and the sportgroup
     * rows, ordered by createtime, supply the sets. It also creates sqliteHelper and database,
     * which the rest of the activity uses, so it must run before any other database access. Each
     * stored sportitem id yields one TrainPlan, in the stored order.
     */
    @SuppressLint("LongLogTag")
    private void loadTrainPlan(String trainPlanId) {
        // Cleared first so that loading again does not add duplicate entries.
        actionList.clear();
        sqliteHelper = new SQLiteHelper(this);
        database = sqliteHelper.getReadableDatabase();
        SQLiteDatabase db = sqliteHelper.getReadableDatabase();
        Cursor planCursor;
        if (!(db instanceof SQLiteDatabase)) {
            planCursor = db.rawQuery("select name,remark,sportitemid,hideforself,xingqi from trainprogram" +
                    " where onlyoneid=?", new String[]{trainPlanId});
        } else {
            planCursor = SQLiteInstrumentation.rawQuery(db, "select name,remark,sportitemid,hideforself,xingqi from trainprogram" +
                    " where onlyoneid=?", new String[]{trainPlanId});
        }
        if (planCursor != null && planCursor.getCount() > 0) {
            while (planCursor.moveToNext()) {
                planName = planCursor.getString(0);
                planRemark = planCursor.getString(1);
                sportItemIds = planCursor.getString(2);
                hideForSelf = planCursor.getString(3);
                weekDay = planCursor.getString(4);
                // An empty id text leaves actionIds as its empty default, so the plan loads with
                // no actions.
                if (sportItemIds.length() > 0) {
                    // Example: "A&B&C" gives the three sportitem ids A, B and C, which are
                    // processed in that order.
                    actionIds = sportItemIds.split("\\&");
                }
            }
        }
        if (planCursor != null) {
            planCursor.close();
        }
        if (actionIds.length > 0) {
            for (int i = 0; i < actionIds.length; i++) {
                Cursor actionCursor;
                if (!(db instanceof SQLiteDatabase)) {
                    actionCursor = db.rawQuery("select sportid,haveleftandright,danwei," +
                            " autoresttime,resttime from sportitem where onlyoneid=?", new String[]{actionIds[i]});
                } else {
                    actionCursor = SQLiteInstrumentation.rawQuery(db, "select sportid,haveleftandright,danwei," +
                            " autoresttime,resttime from sportitem where onlyoneid=?", new String[]{actionIds[i]});
                }
                // The action id, side flag, unit and rest settings read here are used by the
                // sportarray and device lookups and then copied into the TrainPlan.
                if (actionCursor != null && actionCursor.getCount() > 0) {
                    while (actionCursor.moveToNext()) {
                        actionId = actionCursor.getString(0);
                        bilateralFlag = actionCursor.getString(1);
                        weightUnit = actionCursor.getString(2);
                        autoRestFlag = actionCursor.getString(3);
                        restTime = actionCursor.getInt(4);
                    }
                }
                if (actionCursor != null) {
                    actionCursor.close();
                }

                // Display data, the step strings and the main muscle id come from the sportarray
                // row of the action id read just above.
                Cursor sportArrayCursor;
                if (!(db instanceof SQLiteDatabase)) {
                    sportArrayCursor = db.rawQuery("select name,bodypart,titleimage,instrument," +
                            "recordmethod,decrease,increase,mainmuscle from sportarray where onlyoneid=?", new String[]{actionId});
                } else {
                    sportArrayCursor = SQLiteInstrumentation.rawQuery(db, "select name,bodypart,titleimage,instrument," +
                            "recordmethod,decrease,increase,mainmuscle from sportarray where onlyoneid=?", new String[]{actionId});
                }
                if (sportArrayCursor != null && sportArrayCursor.getCount() > 0) {
                    while (sportArrayCursor.moveToNext()) {
                        actionName = sportArrayCursor.getString(0);
                        bodyPart = sportArrayCursor.getString(1);
                        titleImage = sportArrayCursor.getString(2);
                        instrument = sportArrayCursor.getString(3);
                        recordMethod = sportArrayCursor.getInt(4);
                        decrease = sportArrayCursor.getString(5);
                        increase = sportArrayCursor.getString(6);
                        mainMuscle = sportArrayCursor.getString(7);
                    }
                }
                if (sportArrayCursor != null) {
                    sportArrayCursor.close();
                }

                Cursor deviceCursor;
                if (!(db instanceof SQLiteDatabase)) {
                    deviceCursor = db.rawQuery("select name from device where onlyoneid=?", new String[]{instrument});
                } else {
                    deviceCursor = SQLiteInstrumentation.rawQuery(db, "select name from device where onlyoneid=?", new String[]{instrument});
                }
                if (deviceCursor != null && deviceCursor.getCount() > 0) {
                    while (deviceCursor.moveToNext()) {
                        deviceName = deviceCursor.getString(0);
                    }
                }
                if (deviceCursor != null) {
                    deviceCursor.close();
                }

                // Cleared for each action because the same list is reused for every sportitem.
                groupIds.clear();
                Cursor groupCursor;
                if (!(db instanceof SQLiteDatabase)) {
                    groupCursor = db.rawQuery("select onlyoneid from sportgroup where sportitem=? " +
                            "order by createtime", new String[]{actionIds[i]});
                } else {
                    groupCursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? " +
                            "order by createtime", new String[]{actionIds[i]});
                }
                // The order matters. The save gives the sets creation times in display order, so
                // sorting by createtime restores the order the sets had on screen.
                if (groupCursor != null && groupCursor.getCount() > 0) {
                    while (groupCursor.moveToNext()) {
                        groupId = groupCursor.getString(0);
                        groupIds.add(groupId);
                    }
                }
                if (groupCursor != null) {
                    groupCursor.close();
                }

                TrainPlan trainPlan = new TrainPlan();
                List<TrainPlan.ActionItem> list = new ArrayList<>();
                // The list is set before the loop, so an action with no sportgroup rows gets an
                // empty group list, which the save reads like any other.
                trainPlan.setGroups(list);
                for (int k = 0; k < groupIds.size(); k++) {
                    Cursor groupCursor2;
                    if (!(db instanceof SQLiteDatabase)) {
                        groupCursor2 = db.rawQuery("select number,weight,weightright,isdo," +
                                        "resttime,sporttime,distance,rpe,status from "
                                        + "sportgroup where onlyoneid=? ",
                                new String[]{groupIds.get(k)});
                    } else {
                        groupCursor2 = SQLiteInstrumentation.rawQuery(db, "select number,weight,weightright,isdo," +
                                        "resttime,sporttime,distance,rpe,status from "
                                        + "sportgroup where onlyoneid=? ",
                                new String[]{groupIds.get(k)});
                    }
                    if (groupCursor2 != null && groupCursor2.getCount() > 0) {
                        while (groupCursor2.moveToNext()) {
                            String currentGroupId = groupIds.get(k);
                            groupNumber = groupCursor2.getInt(0);
                            groupWeight = groupCursor2.getFloat(1);
                            groupWeightRight = groupCursor2.getFloat(2);
                            // An isdo value above zero marks the set as done.
                            if (groupCursor2.getInt(3) > 0) {
                                groupDone = true;
                            } else {
                                groupDone = false;
                            }
                            groupRestTime = groupCursor2.getInt(4);
                            groupSportTime = groupCursor2.getInt(5);
                            groupDistance = groupCursor2.getFloat(6);
                            groupRpe = groupCursor2.getString(7);
                            groupStatus = groupCursor2.getInt(8);
                        }
                    }
                    if (groupCursor2 != null) {
                        groupCursor2.close();
                    }

                    TrainPlan.ActionItem actionItem = new TrainPlan.ActionItem();
                    // Formats with at most three decimals and a '.' separator (Locale.ROOT), so
                    // Float.parseFloat can read the text back. This trims float noise from the
                    // stored value.
                    NumberFormat numberFormat = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    actionItem.setId(groupIds.get(k));
                    actionItem.setNumber(groupNumber);
                    // Unit "1" is kilograms, and the stored values are used as they are. For any
                    // other unit the stored kilograms are shown in pounds. Example: 20 kg × 2.2046
                    // = 44.092, which is kept as 44.092.
                    if (weightUnit.equals("1")) {
                        actionItem.setWeight(Float.parseFloat(numberFormat.format(groupWeight)));
                        actionItem.setWeightRight(Float.parseFloat(numberFormat.format(groupWeightRight)));
                    } else {
                        actionItem.setWeight(Float.parseFloat(numberFormat.format(groupWeight * 2.2046f)));
                        actionItem.setWeightRight(Float.parseFloat(numberFormat.format(groupWeightRight * 2.2046f)));
                    }
                    actionItem.setDone(groupDone);
                    actionItem.setRestTime(groupRestTime);
                    actionItem.setSportTime(groupSportTime);
                    actionItem.setDistance(groupDistance);
                    actionItem.setRpe(groupRpe);
                    actionItem.setStatus(groupStatus);
                    list.add(actionItem);
                    trainPlan.setGroups(list);
                }

                trainPlan.setActionId(actionId);
                trainPlan.setSportItemId(actionIds[i]);
                trainPlan.setWeightUnit(weightUnit);
                trainPlan.setActionName(actionName);
                trainPlan.setTitleImage(titleImage);
                trainPlan.setBodyPart(bodyPart);
                trainPlan.setDeviceName(deviceName);
                trainPlan.setRecordMethod(recordMethod);
                trainPlan.setDecrease(decrease);
                trainPlan.setIncrease(increase);
                trainPlan.setMainMuscleId(mainMuscle);
                // Resolves the main muscle name through the database handle opened at the top of
                // this method.
                trainPlan.setMainMuscleName(MethodCollectionUtil.getActionMuscleName(database, mainMuscle));
                // Side flag "1" marks the action bilateral and "0" unilateral.
                if (bilateralFlag.equals("1")) {
                    bilateral = true;
                } else if (bilateralFlag.equals("0")) {
                    bilateral = false;
                }
                trainPlan.setBilateral(bilateral);

                // Bilateral actions get both label strings from resources, and the adapter shows
                // them.
                if (bilateral) {
                    trainPlan.setLeftLabel(getString(R.string.LbUnitName));
                    trainPlan.setRightLabel(getString(R.string.PoundLabel));
                } else {
                    trainPlan.setLeftLabel("KG");
                    trainPlan.setLeftLabel("");
                }

                // An autoresttime of "1" turns automatic rest on. Any other value turns it off.
                if (autoRestFlag.equals("1")) {
                    trainPlan.setAutoRest(true);
                } else {
                    trainPlan.setAutoRest(false);
                }

                trainPlan.setRestTime(restTime);
                actionList.add(trainPlan);
            }
        }
    }

    /**
     * Hides the keyboard only if the view captured at ACTION_DOWN still has focus at ACTION_UP. A
     * tap that moved focus into another field therefore keeps the keyboard open. Focus is cleared
     * before the keyboard is hidden.
     */
    private void hideKeyboard(Context mContext) {
        if (getCurrentFocus() == focusedView) {
            focusedView.clearFocus();
            InputMethodManager imm =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the keyboard for the given window token. It does nothing when the token or the
     * InputMethodManager is missing, or when no input method is active.
     */
    private void hideSoftInput(View view, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().
                getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Recomputes the three header totals from actionList: the number of sets, the number of
     * actions, and the total weight. Only actions with record method 2 count toward the weight.
     * Each set adds its weight times its reps, and a bilateral set adds left plus right. Each
     * action's weight is first brought to kilograms, and the total is shown in the user's
     * preferred unit, rounded to a whole number.
     */
    @SuppressLint("SetTextI18n")
    private void updateStatistics() {
        if (actionList.size() > 0) {
            int groupCount = 0;
            int actionCount = actionList.size();
            float totalWeight = 0;
            // A null group list adds no sets and no weight, but the action still counts toward the
            // action total.
            for (int j = 0; j < actionList.size(); j++) {
                if (actionList.get(j).getGroups() != null) {
                    groupCount = groupCount + actionList.get(j).getGroups().size();
                }
                //  只计算记录方式为2（次数+重量）的动作的总重量
                if (actionList.get(j).getGroups() != null && actionList.get(j).getRecordMethod() == 2) {
                    if (actionList.get(j).getWeightUnit().equals("1")) {  //  1为“Kg”
                        //  是否为双侧训练
                        if (actionList.get(j).isBilateral()) {
                            for (int m = 0; m < actionList.get(j).getGroups().size(); m++) {
                                // Example: a bilateral kilogram set of 10 reps at 20 left and 20
                                // right adds (20 + 20) × 10 = 400.
                                totalWeight = totalWeight + (actionList.get(j).getGroups().get(m).getWeight() +
                                        actionList.get(j).getGroups().get(m).getWeightRight()) *
                                        actionList.get(j).getGroups().get(m).getNumber();
                            }
                        } else {
                            for (int m = 0; m < actionList.get(j).getGroups().size(); m++) {
                                totalWeight = totalWeight + actionList.get(j).getGroups().get(m).getWeight() *
                                        actionList.get(j).getGroups().get(m).getNumber();
                            }
                        }
                    } else {
                        // A pound action is summed on its own first, so that one division converts
                        // the whole action.
                        float weight = 0;
                        //  是否为双侧训练
                        if (actionList.get(j).isBilateral()) {
                            for (int m = 0; m < actionList.get(j).getGroups().size(); m++) {
                                weight = weight + (actionList.get(j).getGroups().get(m).getWeight() +
                                        actionList.get(j).getGroups().get(m).getWeightRight()) *
                                        actionList.get(j).getGroups().get(m).getNumber();
                            }
                        } else {
                            for (int m = 0; m < actionList.get(j).getGroups().size(); m++) {
                                weight = weight + actionList.get(j).getGroups().get(m).getWeight() *
                                        actionList.get(j).getGroups().get(m).getNumber();
                            }
                        }
                        // Converts the pound subtotal to kilograms before adding it. Example: 10
                        // reps at 44.092 lb gives 440.92 / 2.2046 = 200.
                        totalWeight = totalWeight + weight / 2.2046f;
                    }
                }
            }
            groupCountView.setText(groupCount + "");
            actionCountView.setText(actionCount + "");
            // A preferred unit of "1" shows kilograms. Any other unit shows the kilogram total in
            // pounds. Adding 0.5 before the int cast rounds to the nearest whole number: 200 kg
            // gives 440.92 lb, and 440.92 + 0.5 truncates to 441.
            if (UserPreferences.getDanwei().equals("1")) {
                weightTotalView.setText((int) (totalWeight + 0.5f) + "");
            } else {
                weightTotalView.setText((int) (totalWeight * 2.2046f + 0.5f) + "");
            }
        } else {
            // With no actions, all three totals read zero.
            groupCountView.setText("0");
            actionCountView.setText("0");
            weightTotalView.setText("0");
        }
    }

    private void setRootClickListener() {
        //  点击屏幕空白处隐藏键盘
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus is checked first because it returns null when nothing has focus.
                if (getCurrentFocus() != null) {
                    hideSoftInput(rootLayout, getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    /**
     * Gives the adapter the same actionList instance, so the handlers' in-place edits appear after
     * each notify call. Nested scrolling is turned off so the outer scroll view does the
     * scrolling. This activity is registered as the adapter's ValueChangeListener, and the header
     * totals are filled once.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionRecyclerView.setLayoutManager(layoutManager);
        actionRecyclerView.setNestedScrollingEnabled(false);
        actionAdapter = new EditTrainPlanAdapter(this, actionList);
        actionRecyclerView.setAdapter(actionAdapter);
        actionAdapter.setValueListener(this);
        updateStatistics();
    }

    /**
     * Binds the views and fills the name and remark from the loaded plan, so it must run after
     * readIntentExtras. It also sets planType, which the save and the upload read later.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Ids whose first seven characters are "program" are treated as initial plans. Every other
        // id is treated as customize.
        if ((trainPlanId.substring(0, 7)).equals("program")) {
            planType = "initial";
        } else {
            planType = "customize";
        }

        rootLayout = findViewById(R.id.edit_train_plan_root);
        setRootClickListener();

        backButton = findViewById(R.id.edit_train_plan_back);
        backButton.setOnClickListener(this);

        clearNameButton = findViewById(R.id.edit_train_plan_clear_name_button);
        nameEdit = findViewById(R.id.edit_train_plan_name_text);
        nameEdit.setText("" + planName);
        // Switches the clear-name icon between its normal and its transparent drawable as the name
        // becomes non-empty or empty.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    clearNameButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_name_image));
                }else{
                    clearNameButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_name_trans_image));
                }
            }
        });
        remarkEdit = findViewById(R.id.edit_train_plan_remark);
        remarkEdit.setText("" + planRemark);

        // The scroll view, header, floating bar and overlay found here are the views that onFling
        // and onScrolled move.
        scrollView = findViewById(R.id.edit_train_plan_scroll_view);
        topContainer = findViewById(R.id.edit_train_plan_top_container);
        floatingContainer = findViewById(R.id.edit_train_plan_floating_container);
        overlayContainer = findViewById(R.id.edit_train_plan_overlay_container);
        actionRecyclerView = findViewById(R.id.edit_train_plan_recycler_view);

        deleteButton = findViewById(R.id.edit_train_plan_delete_button);
        deleteButton.setOnClickListener(this);
        addActionButton = findViewById(R.id.edit_train_plan_add_action_button);
        addActionButton.setOnClickListener(this);
        saveButton = findViewById(R.id.edit_train_plan_save_button);
        saveButton.setOnClickListener(this);

        groupCountView = findViewById(R.id.train_plan_group_count);
        actionCountView = findViewById(R.id.train_plan_action_count);
        weightTotalView = findViewById(R.id.train_plan_total_weight);
    }

    /**
     * Returns true only when the focused view is an EditText and the event point lies outside its
     * rectangle in the window. It returns false when focus is on another kind of view or nothing
     * has focus. Example: a field at x 100 with width 300 counts a touch at x 450 as outside.
     */
    private boolean isTouchOutsideEditText(MotionEvent ev) {
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof EditText) {
            // 获取EditText的位置
            int[] editTextPos = new int[2];
            currentFocus.getLocationInWindow(editTextPos);
            // 判断点击位置是否在当前EditText之外
            return (ev.getX() < editTextPos[0]) || (ev.getX() > editTextPos[0] + currentFocus.getWidth()) || (ev.getY() < editTextPos[1]) || (ev.getY() > editTextPos[1] + currentFocus.getHeight());
        }
        return false;
    }

    /**
     * Posts the keyboard request to the decor view's queue, so it runs after the current touch
     * handling and focus change have finished.
     */
    private void showKeyboardDelayed() {
        getWindow().getDecorView().post(() -> showSoftInput2());
    }

    private void showSoftInput2() {
        InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        inputMethodManager.showSoftInput(remarkEdit, 0);
    }

    /**
     * Runs on the worker thread that the save starts. When offline it shows a toast on the UI
     * thread. Otherwise it updates the cloud plan whose id is list.get(0) if that plan exists, and
     * inserts the plan if it does not. When the service returns "1" and the plan is customize, the
     * local row is marked upload=1, which replaces the -1 written by the save. Initial plans are
     * not marked.
     */
    private void uploadTrainPlan(List<String> list) {
        SQLiteDatabase db = sqliteHelper.getReadableDatabase();

        // The toast goes through runOnUiThread because this method runs off the main thread.
        if (!SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
            runOnUiThread(() -> Toast.makeText(this, this.getString(R.string.NetworkSyncLater), Toast.LENGTH_SHORT).show());
        } else {
            // A non-null result means the cloud already holds this plan for the user.
            String planId = DBUtil.judgeProgramIsExist(UserPreferences.getUuid(), list.get(0));
            if (planId != null) {
                //表示云端存在
                String updateIsSuccessKey = DBUtil.updateTrianProgram(list);
                if (updateIsSuccessKey.equals("1")) { //表示更新成功
                    // Only customize plans record the upload locally, matching the -1 that the
                    // save writes only for them.
                    if (planType.equals("customize")) {  //customize表示该计划是我们自己编辑的
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1", trainPlanId});
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update trainprogram set upload=? where onlyoneid=?", new String[]{"1", trainPlanId});
                        }
                    }
                }
            } else {
                String insertKey = DBUtil.insertTrianProgram(list);
                if (insertKey.equals("1")) {
                    if (planType.equals("customize")) {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1", trainPlanId});
                        } else {
                            SQLiteInstrumentation.execSQL(db, "update trainprogram set upload=? where onlyoneid=?", new String[]{"1", trainPlanId});
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes each action's increase and decrease steps back to its sportarray row with a new
     * GMT+08 change time. When the device is online and the login status is 0, it also pushes the
     * same values to the cloud, starting one background thread per action. The time here is a
     * local value taken at save time and is separate from the currentTime field.
     */
    private void saveActionChanges() {
        int actionCount = actionList.size();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String currentTime = sdf.format(new Date());
        if (actionCount > 0) {
            for (int i = 0; i < actionCount; i++) {
                String actionId = actionList.get(i).getActionId();
                String increase = actionList.get(i).getIncrease();
                String decrease = actionList.get(i).getDecrease();

                // Each action's row is updated with the same change time.
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("update sportarray set changetime=?,decrease=?,increase=? " +
                            "where onlyoneid=?", new String[]{currentTime, decrease, increase, actionId});
                } else {
                    SQLiteInstrumentation.execSQL(database, "update sportarray set changetime=?,decrease=?,increase=? " +
                            "where onlyoneid=?", new String[]{currentTime, decrease, increase, actionId});
                }

                // The network and login checks are made on the main thread for each action before
                // its thread starts.
                if (SQLiteHelper.getInstance(EditTrainingPlanActivity.this).isNetworkConnected(EditTrainingPlanActivity.this)) {
                    if (UserPreferences.getLoginStatus() == 0) {
                        new Thread() {
                            @Override
                            public void run() {
                                //  更新云端与当前登陆账号关联的动作
                                String userId = UserPreferences.getUuid();
                                // Ids shorter than 36 characters, the length of a UUID string, get
                                // the user's uuid as a prefix to form the cloud id. 36-character
                                // ids are sent as they are.
                                if (actionId.length() < 36) {
                                    String cloudActionId = userId + actionId;
                                    DBUtil.updateSportIncreaseAndDecreasInfo(userId, cloudActionId, currentTime, decrease, increase);
                                } else {
                                    DBUtil.updateSportIncreaseAndDecreasInfo(userId, actionId, currentTime, decrease, increase);
                                }
                            }
                        }.start();
                    }
                }
            }
        }
    }

    /**
     * Installs this activity's handlers on the AppDataManager singleton. Most handlers edit
     * actionList in place and then refresh the adapter and the totals. Several read index fields
     * that were set just before the related dialog was shown. This must run after
     * setupRecyclerView, because the handlers use actionAdapter.
     */
    public void registerCallbacks() {
        AppDataManager appDataManager = AppDataManager.getInstance();
        appDataManager.setOnDataChangedListener(new AppDataManager.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                // Sent as message 0 so the totals are refreshed on the main thread.
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        });

        //底部切换
        appDataManager.setPlanActionListener(new AppDataManager.PlanActionListener() {
            // Toggles the side of the action at selectedPosition. It uses the flag recorded in
            // onValueChanged rather than the current one, and sets labels to match. A bilateral
            // action becomes unilateral with "KG" and an empty right label, and a unilateral
            // action becomes bilateral with both resource labels.
            @Override
            public void onAction() {
                actionList.get(selectedPosition).setBilateral(!selectedActionTouched);
                if (!selectedActionTouched) {
                    actionList.get(selectedPosition).setLeftLabel(getString(R.string.LbUnitName));
                    actionList.get(selectedPosition).setRightLabel(getString(R.string.PoundLabel));
                    actionList.get(selectedPosition).setBilateral(true);
                } else {
                    actionList.get(selectedPosition).setLeftLabel("KG");
                    actionList.get(selectedPosition).setRightLabel("");
                    actionList.get(selectedPosition).setBilateral(false);
                }
                actionAdapter.notifyDataSetChanged();
                updateStatistics();
            }
        });

        //底部删除
        appDataManager.setDeleteActionListener(new AppDataManager.DeleteActionListener() {
            // Removes the action at selectedPosition, then refreshes the list and the totals.
            @Override
            public void onDeleteAction() {
                actionList.remove(selectedPosition);
                actionAdapter.notifyDataSetChanged();
                updateStatistics();
            }
        });

        // Closes this screen once the plan itself has been deleted.
        appDataManager.setTrainPlanDeleteListener(new AppDataManager.TrainPlanDeleteListener() {
            @Override
            public void onTrainPlanDeleted() {
                finish();
            }
        });

        // Here groupPosition is the action index and actionPosition is the set index within that
        // action. The set is removed and only the totals are recomputed.
        appDataManager.setOnItemRemovedListener(new AppDataManager.OnItemRemovedListener() {
            @Override
            public void onItemRemoved(int groupPosition, int actionPosition) {
                actionList.get(groupPosition).getGroups().remove(actionPosition);
                updateStatistics();
            }
        });

        // Appends one set to the action at groupPosition, with a new uppercase UUID as its id.
        // When actionPosition is above 0, the new set is based on the set at actionPosition - 1.
        // Otherwise it starts from default values for the action's record method.
        appDataManager.setGroupSizeListener(new AppDataManager.GroupSizeListener() {
            @Override
            public void onGroupSizeChanged(int groupPosition, int actionPosition) {
                List<TrainPlan.ActionItem> list = new ArrayList<>();
                TrainPlan.ActionItem actionItem = new TrainPlan.ActionItem();
                String groupId = UUID.randomUUID().toString().toUpperCase();
                //  当actionPosition大于0时，新组以上一组的数据为基础
                if (actionPosition > 0) {
                    String incrementFlag = "";
                    float incrementNum = 0;
                    String decreaseFlag = "";
                    float decreaseNum = 0;
                    // The record method decides which fields are copied and stepped. The previous
                    // set's status decides whether its values are copied, increased or decreased.
                    int actionType = actionList.get(groupPosition).getRecordMethod();
                    int lastCompleteStatus = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getStatus();
                    float lastDistance = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getDistance();
                    int lastSportTime = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getSportTime();
                    int lastTimes = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getNumber();
                    float lastWeight = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getWeight();
                    float lastWeightRight = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getWeightRight();
                    String lastRpe = actionList.get(groupPosition).getGroups().get(actionPosition - 1).getRpe();

                    //增重Flag
                    String rowIncreaseFlag = actionList.get(groupPosition).getIncrease();
                    //减重Flag
                    String rowDecreaseFlag = actionList.get(groupPosition).getDecrease();
                    // A stored step string holds a one-character unit type followed by a number.
                    // Example: "25" means unit 2 (weight) with a step of 5, and "410" means unit 4
                    // (time) with a step of 10. "0", "[]", an empty string and null fall back to a
                    // default for the record method.
                    if (rowIncreaseFlag != null && !rowIncreaseFlag.equals("0")
                            && !rowIncreaseFlag.equals("[]") && !rowIncreaseFlag.equals("")) {
                        incrementFlag = rowIncreaseFlag.substring(0, 1);
                        incrementNum = Float.parseFloat(rowIncreaseFlag.substring(1));
                    } else {
                        // Defaults by record method: 1 steps distance by 1, 2 steps weight by 5, 3
                        // steps reps by 1, and 4 steps time by 10.
                        if (actionType == 1) {
                            incrementFlag = "1";
                            incrementNum = 1;
                        } else if (actionType == 2) {
                            incrementFlag = "2";
                            incrementNum = 5;
                        } else if (actionType == 3) {
                            incrementFlag = "3";
                            incrementNum = 1;
                        } else if (actionType == 4) {
                            incrementFlag = "4";
                            incrementNum = 10;
                        }
                    }
                    if (rowDecreaseFlag.equals("0") || rowDecreaseFlag == null
                            || rowDecreaseFlag.equals("[]") || rowDecreaseFlag.equals("")) {
                        if (actionType == 1) {
                            decreaseFlag = "1";
                            decreaseNum = 1;
                        } else if (actionType == 2) {
                            decreaseFlag = "2";
                            decreaseNum = 5;
                        } else if (actionType == 3) {
                            decreaseFlag = "3";
                            decreaseNum = 1;
                        } else if (actionType == 4) {
                            decreaseFlag = "4";
                            decreaseNum = 10;
                        }
                    } else {
                        decreaseFlag = rowDecreaseFlag.substring(0, 1);
                        decreaseNum = Float.parseFloat(rowDecreaseFlag.substring(1));
                    }

                    // In each of the four record methods, a previous status of 1 (warm-up) or 0
                    // leads to a copy with status 0. Status 2 applies the increase step and status
                    // 3 applies the decrease step, with values never going below 0. The done flag
                    // and rest time start cleared, and the RPE is copied.
                    if (actionList.get(groupPosition).getRecordMethod() == 1) {
                        //  记录距离+时长
                        actionItem.setId(groupId);
                        actionItem.setRestTime(0);
                        actionItem.setDone(false);
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                        actionItem.setNumber(0);
                        actionItem.setRpe(lastRpe);
                        //  根据上一组的状态决定本组的数值
                        if (lastCompleteStatus == 0 || lastCompleteStatus == 1) {
                            actionItem.setStatus(0);
                            actionItem.setDistance(lastDistance);
                            actionItem.setSportTime(lastSportTime);
                        } else if (lastCompleteStatus == 2) {
                            actionItem.setStatus(lastCompleteStatus);
                            // For distance and time actions, unit 1 steps the distance and unit 4
                            // steps the time. The other field is copied from the previous set.
                            if (incrementFlag.equals("1")) {
                                actionItem.setDistance(lastDistance + incrementNum);
                                actionItem.setSportTime(lastSportTime);
                            } else if (incrementFlag.equals("4")) {
                                actionItem.setDistance(lastDistance);
                                actionItem.setSportTime((int) (lastSportTime + incrementNum));
                            }
                        } else if (lastCompleteStatus == 3) {
                            actionItem.setStatus(lastCompleteStatus);
                            if (decreaseFlag.equals("1")) {
                                // Example: 5 km with a step of 1 gives 4, and 0.5 km with a step
                                // of 1 is set to 0.
                                if (lastDistance - decreaseNum <= 0) {
                                    actionItem.setDistance(0);
                                } else {
                                    actionItem.setDistance(lastDistance - decreaseNum);
                                }
                                actionItem.setSportTime(lastSportTime);
                            } else if (decreaseFlag.equals("4")) {
                                if ((int) (lastSportTime - decreaseNum) <= 0) {
                                    actionItem.setDistance(lastDistance);
                                    actionItem.setSportTime(0);
                                } else {
                                    actionItem.setDistance(lastDistance);
                                    actionItem.setSportTime((int) (lastSportTime - decreaseNum));
                                }
                            }
                        }
                    } else if (actionList.get(groupPosition).getRecordMethod() == 2) {
                        //  记录次数+重量
                        actionItem.setId(groupId);
                        actionItem.setSportTime(0);
                        actionItem.setRestTime(0);
                        actionItem.setDistance(0);
                        actionItem.setDone(false);
                        actionItem.setRpe(lastRpe);
                        // Example: a previous set of 10 reps at 40 with status 2 and step "25"
                        // gives 10 reps at 45 on both sides. With status 3 and step "22", it gives
                        // 10 reps at 38.
                        if (lastCompleteStatus == 0 || lastCompleteStatus == 1) {
                            actionItem.setStatus(0);
                            actionItem.setNumber(lastTimes);
                            actionItem.setWeight(lastWeight);
                            actionItem.setWeightRight(lastWeightRight);
                        } else if (lastCompleteStatus == 2) {
                            actionItem.setStatus(lastCompleteStatus);
                            if (incrementFlag.equals("2")) {
                                actionItem.setWeight(lastWeight + incrementNum);
                                actionItem.setWeightRight(lastWeightRight + incrementNum);
                                actionItem.setNumber(lastTimes);
                            } else if (incrementFlag.equals("3")) {
                                actionItem.setWeight(lastWeight);
                                actionItem.setWeightRight(lastWeightRight);
                                actionItem.setNumber((int) (lastTimes + incrementNum));
                            }
                        } else if (lastCompleteStatus == 3) {
                            actionItem.setStatus(lastCompleteStatus);
                            // Each side is held at 0 separately. Example: left 3 and right 8 with
                            // a step of 5 give 0 and 3.
                            if (decreaseFlag.equals("2")) {
                                if (lastWeight - decreaseNum <= 0) {
                                    actionItem.setWeight(0);
                                } else {
                                    actionItem.setWeight(lastWeight - decreaseNum);
                                }
                                if (lastWeightRight - decreaseNum <= 0) {
                                    actionItem.setWeightRight(0);
                                } else {
                                    actionItem.setWeightRight(lastWeightRight - decreaseNum);
                                }
                                actionItem.setNumber(lastTimes);
                            } else if (decreaseFlag.equals("3")) {
                                // The int cast truncates first, so 10 reps minus a step of 2.5
                                // gives 7.
                                if ((int) (lastTimes - decreaseNum) <= 0) {
                                    actionItem.setNumber(0);
                                } else {
                                    actionItem.setNumber((int) (lastTimes - decreaseNum));
                                }
                                actionItem.setWeight(lastWeight);
                                actionItem.setWeightRight(lastWeightRight);
                            }
                        }
                    } else if (actionList.get(groupPosition).getRecordMethod() == 3) {
                        //  只记录次数
                        actionItem.setId(groupId);
                        actionItem.setSportTime(0);
                        actionItem.setRestTime(0);
                        actionItem.setDistance(0);
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                        actionItem.setDone(false);
                        actionItem.setRpe(lastRpe);
                        if (lastCompleteStatus == 0 || lastCompleteStatus == 1) {
                            actionItem.setStatus(0);
                            actionItem.setNumber(lastTimes);
                        } else if (lastCompleteStatus == 2) {
                            actionItem.setStatus(lastCompleteStatus);
                            // For reps-only actions the step is applied whatever its unit
                            // character. Example: 12 reps with a step of 1 gives 13.
                            actionItem.setNumber((int) (lastTimes + incrementNum));
                        } else if (lastCompleteStatus == 3) {
                            actionItem.setStatus(lastCompleteStatus);
                            if ((int) (lastTimes - decreaseNum) <= 0) {
                                actionItem.setNumber(0);
                            } else {
                                actionItem.setNumber((int) (lastTimes - decreaseNum));
                            }
                        }
                    } else if (actionList.get(groupPosition).getRecordMethod() == 4) {
                        //  只记录时长
                        actionItem.setId(groupId);
                        actionItem.setRestTime(0);
                        actionItem.setDistance(0);
                        actionItem.setNumber(0);
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                        actionItem.setDone(false);
                        actionItem.setRpe(lastRpe);
                        if (lastCompleteStatus == 0 || lastCompleteStatus == 1) {
                            actionItem.setStatus(0);
                            actionItem.setSportTime(lastSportTime);
                        } else if (lastCompleteStatus == 2) {
                            actionItem.setStatus(lastCompleteStatus);
                            actionItem.setSportTime((int) (lastSportTime + incrementNum));
                        } else if (lastCompleteStatus == 3) {
                            actionItem.setStatus(lastCompleteStatus);
                            // Example: 30 s minus a step of 10 gives 20, and 5 s minus 10 is set
                            // to 0.
                            if (lastSportTime - decreaseNum <= 0) {
                                actionItem.setSportTime(0);
                            } else {
                                actionItem.setSportTime((int) (lastSportTime - decreaseNum));
                            }
                        }
                    }
                } else {
                    //  第一组使用默认值
                    if (actionList.get(groupPosition).getRecordMethod() == 1) {
                        //  距离+时长
                        actionItem.setId(groupId);
                        // The first set of an action starts from zeros, with RPE "0" and status 0.
                        actionItem.setSportTime(0);
                        actionItem.setRestTime(0);
                        actionItem.setDistance(0);
                        actionItem.setSportTime(0);
                        actionItem.setDone(false);
                        actionItem.setStatus(0);
                        actionItem.setRpe("0");
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                    } else if (actionList.get(groupPosition).getRecordMethod() == 2) {
                        //  次数+重量
                        actionItem.setId(groupId);
                        actionItem.setSportTime(0);
                        actionItem.setRestTime(0);
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                        actionItem.setNumber(0);
                        actionItem.setDone(false);
                        actionItem.setStatus(0);
                        actionItem.setRpe("0");

                    } else if (actionList.get(groupPosition).getRecordMethod() == 3) {
                        //  只记录次数（次数）
                        actionItem.setId(groupId);
                        actionItem.setSportTime(0);
                        actionItem.setRestTime(0);
                        actionItem.setNumber(0);
                        actionItem.setDone(false);
                        actionItem.setStatus(0);
                        actionItem.setRpe("0");
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                    } else if (actionList.get(groupPosition).getRecordMethod() == 4) {
                        //  只记时间（时长）
                        actionItem.setId(groupId);
                        actionItem.setSportTime(0);
                        actionItem.setRestTime(0);
                        actionItem.setSportTime(0);
                        actionItem.setDone(false);
                        actionItem.setStatus(0);
                        actionItem.setRpe("0");
                        actionItem.setWeight(0);
                        actionItem.setWeightRight(0);
                    }
                }

                // A list that is still null is created holding this first set.
                if (actionList.get(groupPosition).getGroups() == null) {
                    list.add(actionItem);
                    actionList.get(groupPosition).setGroups(list);
                } else {
                    actionList.get(groupPosition).getGroups().add(actionItem);
                }
                // Refreshes the whole list and the totals once the new set is in place.
                actionAdapter.notifyDataSetChanged();
                updateStatistics();
            }
        });


        // Only the unit flag of the action at selectedPosition changes. The set values stay as
        // they are, and the totals are recomputed under the new unit.
        appDataManager.setActionRenameListener(new AppDataManager.ActionRenameListener() {
            @Override
            public void onChanged(String weightUnit) {
                actionList.get(selectedPosition).setWeightUnit(weightUnit);
                actionAdapter.notifyDataSetChanged();
                updateStatistics();
            }
        });

        // Replaces the action at selectedPosition with a new entry at the same index. The entry
        // keeps the old weight unit but gets a single empty set, a new sportitem id, bilateral
        // labels, and the new action's data, steps and muscle. The old action's sets are dropped.
        appDataManager.setActionAddListener2(new AppDataManager.ActionAddListener2() {
            @Override
            public void onActionSelected(String actionId) {
                String weightUnit = actionList.get(selectedPosition).getWeightUnit();
                actionList.remove(selectedPosition);  //  移除之前添加的动作，重新加入
                // Values are read by index with casts, in the order queryActionInfo adds them.
                List<Object> actionInfo = queryActionInfo(actionId);
                TrainPlan trainPlan = new TrainPlan();
                List<TrainPlan.ActionItem> list = new ArrayList<>();
                TrainPlan.ActionItem actionItem = new TrainPlan.ActionItem();
                String groupId = UUID.randomUUID().toString().toUpperCase();
                actionItem.setId(groupId);
                actionItem.setDone(false);
                actionItem.setNumber(0);
                actionItem.setRestTime(0);
                actionItem.setSportTime(0);
                actionItem.setWeight(0);
                actionItem.setWeightRight(0);
                actionItem.setStatus(0);
                actionItem.setRpe("0");
                //  每个动作默认加一组
                list.add(actionItem);
                trainPlan.setGroups(list);
                String actionSportId = UUID.randomUUID().toString().toUpperCase();
                trainPlan.setActionId(actionId);
                trainPlan.setSportItemId(actionSportId);
                trainPlan.setLeftLabel(getString(R.string.LbUnitName));
                trainPlan.setRightLabel(getString(R.string.PoundLabel));
                trainPlan.setBilateral(true);
                trainPlan.setWeightUnit(weightUnit);
                trainPlan.setBodyPart((String) actionInfo.get(0));
                trainPlan.setTitleImage((String) actionInfo.get(1));
                trainPlan.setActionName((String) actionInfo.get(2));
                trainPlan.setDeviceName((String) actionInfo.get(3));
                trainPlan.setRecordMethod((int) actionInfo.get(4));
                // The steps and the main muscle are read from the database for the new action id.
                trainPlan.setIncrease(MethodCollectionUtil.getActionIncrease(database, actionId));
                trainPlan.setDecrease(MethodCollectionUtil.getActionDecrease(database, actionId));
                String actionMuscle = MethodCollectionUtil.getActionMainMuscleId(database, actionId);
                trainPlan.setMainMuscleId(actionMuscle);
                String actionMuscleName = MethodCollectionUtil.getActionMuscleName(database, actionMuscle);
                trainPlan.setMainMuscleName(actionMuscleName);
                actionList.add(selectedPosition, trainPlan);

                actionInfo.clear();
                actionAdapter.notifyDataSetChanged();
                updateStatistics();
            }
        });

        // Records which set's time field was tapped, so that onDurationPicked can write to it,
        // then opens the time dialog.
        appDataManager.setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int groupPosition, int actionPosition) {
                EditTrainingPlanActivity.this.groupPosition = groupPosition;
                EditTrainingPlanActivity.this.actionPosition = actionPosition;
                timeEditDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    timeEditDialog.show(getSupportFragmentManager(), "AboutTimeEditTextDialog");
                }
            }
        });

        // Stores the picked time as seconds in the set recorded by onTimeClick. Example: minute
        // "2" and second "30" give 150.
        appDataManager.setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minute, String second) {
                actionList.get(groupPosition).getGroups().get(actionPosition).setSportTime(Integer.valueOf(minute) * 60 +
                        Integer.valueOf(second));
                actionAdapter.notifyDataSetChanged();
            }
        });

        // Opens the rest timing dialog with the action's current rest time and auto-rest flag.
        // intermittentPosition tells onEditTrain which row to update. This does the same as the
        // BreakTiming option in onValueChanged.
        appDataManager.setOnPositionClickListener(new AppDataManager.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                intermittentPosition = position;
                int actionRestTime = actionList.get(position).getRestTime();
                boolean autoRestFlag = actionList.get(position).isAutoRest();
                intermittentTimingDialog = new SettingIntermittentTimingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Rest_time", actionRestTime);
                    bundle.putBoolean("Auto_rest", autoRestFlag);
                    bundle.putString("EnterWay", "EditTrain");
                    intermittentTimingDialog.setArguments(bundle);
                    intermittentTimingDialog.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
                }
            }
        });

        // Stores the auto-rest flag and the rest time on the row saved in intermittentPosition,
        // and refreshes only that row.
        appDataManager.setEditTrainListener(new AppDataManager.EditTrainListener() {
            @Override
            public void onEditTrain(boolean isSelected, int autoRestTime) {
                actionList.get(intermittentPosition).setAutoRest(isSelected);
                actionList.get(intermittentPosition).setRestTime(autoRestTime);
                actionAdapter.notifyItemChanged(intermittentPosition);
            }
        });

        // Handles a set's mark menu. Mark text of exactly five characters opens the chooser
        // dialog. Any other text applies that mark to the set at actionPosition of the action at
        // groupPosition, and the status marks also change the later sets.
        appDataManager.setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            private GroupChooseMarkDialog groupMarkDialog;

            @Override
            public void onGroupMark(String markType, int groupPosition, int actionPosition) {
                // Saved for the RPE value, which onEditTrainRate stores later.
                groupMarkPosition = groupPosition;
                groupMarkSubPosition = actionPosition;
                // The EnterWay argument depends on which of four info strings the text matches. It
                // stays unset when the text matches none of them.
                if (markType.length() == 5) {
                    groupMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        if (markType.equals(getString(R.string.WarmUpSetInfo))) {
                            bundle.putString("EnterWay", "Hot");
                        } else if (markType.equals(getString(R.string.RegularSetInfo))) {
                            bundle.putString("EnterWay", "Reg");
                        } else if (markType.equals(getString(R.string.IncreasingSetInfo))
                                || markType.equals(getString(R.string.DecreasingSetInfo))) {
                            bundle.putString("EnterWay", "Inc");
                        }
                        groupMarkDialog.setArguments(bundle);
                        groupMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                } else {
                    String increaseUnit = "";
                    String decreaseUnit = "";
                    float increaseNum = 0;
                    float decreaseNum = 0;
                    // The step is parsed the same way as when a set is added: the first character
                    // is the unit type and the rest is the number, with the same defaults for each
                    // record method.
                    int actionType = actionList.get(groupPosition).getRecordMethod();
                    String rowIncreaseFlag = actionList.get(groupPosition).getIncrease();
                    String rowDecreaseFlag = actionList.get(groupPosition).getDecrease();

                    if (rowIncreaseFlag != null && !rowIncreaseFlag.equals("0") &&
                            !rowIncreaseFlag.equals("[]") && !rowIncreaseFlag.equals("")) {
                        increaseUnit = rowIncreaseFlag.substring(0, 1);
                        increaseNum = Float.parseFloat(rowIncreaseFlag.substring(1));
                    } else {
                        if (actionType == 1) {
                            increaseUnit = "1";
                            increaseNum = 1;
                        } else if (actionType == 2) {
                            increaseUnit = "2";
                            increaseNum = 5;
                        } else if (actionType == 3) {
                            increaseUnit = "3";
                            increaseNum = 1;
                        } else if (actionType == 4) {
                            increaseUnit = "4";
                            increaseNum = 10;
                        }
                    }
                    //  减重Flag
                    if (rowDecreaseFlag.equals("0") || rowDecreaseFlag == null ||
                            rowDecreaseFlag.equals("[]") || rowDecreaseFlag.equals("")) {
                        if (actionType == 1) {
                            decreaseUnit = "1";
                            decreaseNum = 1;
                        } else if (actionType == 2) {
                            decreaseUnit = "2";
                            decreaseNum = 5;
                        } else if (actionType == 3) {
                            decreaseUnit = "3";
                            decreaseNum = 1;
                        } else if (actionType == 4) {
                            decreaseUnit = "4";
                            decreaseNum = 10;
                        }
                    } else {
                        decreaseUnit = rowDecreaseFlag.substring(0, 1);
                        decreaseNum = Float.parseFloat(rowDecreaseFlag.substring(1));
                    }

                    // Up to four decimals with a '.' separator. It is used only for the decreasing
                    // weights below.
                    DecimalFormat decimalFormat = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));

                    // Warm-up gives this set status 1 and resets the later sets to status 0. Their
                    // values are not changed.
                    if (markType.equals(getString(R.string.WarmUpSet))) {
                        int groupSize = actionList.get(groupPosition).getGroups().size();
                        actionList.get(groupPosition).getGroups().get(actionPosition).setStatus(1);
                        for (int k = actionPosition + 1; k < groupSize; k++) {
                            actionList.get(groupPosition).getGroups().get(k).setStatus(0);
                        }
                    } else if (markType.equals(getString(R.string.RegularSet))) {
                        // Regular gives status 0 to this set and to every later set.
                        int groupSize = actionList.get(groupPosition).getGroups().size();
                        actionList.get(groupPosition).getGroups().get(actionPosition).setStatus(0);
                        for (int k = actionPosition + 1; k < groupSize; k++) {
                            actionList.get(groupPosition).getGroups().get(k).setStatus(0);
                        }
                    } else if (markType.equals(getString(R.string.IncreasingSet))) {
                        //  后续各组按增量逐组递增
                        float distance = actionList.get(groupPosition).getGroups().get(actionPosition).getDistance();
                        // The base values come from the marked set. Each later set gets the base
                        // plus multiple × step.
                        int sportTime = actionList.get(groupPosition).getGroups().get(actionPosition).getSportTime();
                        float weight = actionList.get(groupPosition).getGroups().get(actionPosition).getWeight();
                        float weightRight = actionList.get(groupPosition).getGroups().get(actionPosition).getWeightRight();
                        int times = actionList.get(groupPosition).getGroups().get(actionPosition).getNumber();
                        int groupSize = actionList.get(groupPosition).getGroups().size();
                        actionList.get(groupPosition).getGroups().get(actionPosition).setStatus(2);
                        // multiple counts only the sets that actually changed, so it starts at 1
                        // for the first later set. Example: a base weight of 40 with step "25"
                        // gives 45, 50 and 55 for the next three sets.
                        int multiple = 1;
                        for (int k = actionPosition + 1; k < groupSize; k++) {
                            actionList.get(groupPosition).getGroups().get(k).setStatus(2);
                            if (actionType == 1) {
                                if (increaseUnit.equals("1")) {
                                    actionList.get(groupPosition).getGroups().get(k).setDistance(distance + multiple * increaseNum);
                                    multiple++;
                                } else if (increaseUnit.equals("4")) {
                                    actionList.get(groupPosition).getGroups().get(k).setSportTime((int) (sportTime + multiple * increaseNum));
                                    multiple++;
                                } else {
                                    // When the step unit does not fit a distance action, the set
                                    // still gets status 2 but keeps its values, and multiple does
                                    // not advance.
                                    continue;
                                }
                            } else if (actionType == 2) {
                                if (increaseUnit.equals("2")) {
                                    actionList.get(groupPosition).getGroups().get(k).setWeight(weight + multiple * increaseNum);
                                    actionList.get(groupPosition).getGroups().get(k).setWeightRight(weightRight + multiple * increaseNum);
                                    multiple++;
                                } else if (increaseUnit.equals("3")) {
                                    actionList.get(groupPosition).getGroups().get(k).setNumber((int) (times + multiple * increaseNum));
                                    multiple++;
                                } else {
                                    continue;
                                }
                            } else if (actionType == 3) {
                                // Reps-only and time-only actions apply the step whatever its unit
                                // character.
                                actionList.get(groupPosition).getGroups().get(k).setNumber((int) (times + multiple * increaseNum));
                                multiple++;
                            } else if (actionType == 4) {
                                actionList.get(groupPosition).getGroups().get(k).setSportTime((int) (sportTime + multiple * increaseNum));
                                multiple++;
                            }
                        }
                    } else if (markType.equals(getString(R.string.DecreasingSet))) {
                        //  后续各组按减量逐组递减，不低于0
                        float distance = actionList.get(groupPosition).getGroups().get(actionPosition).getDistance();
                        // Works like the increasing mark but subtracts, holding each value at 0.
                        // Example: 20 reps with step "33" give 17, 14 and 11, and a base time of
                        // 25 with step "410" gives 15, 5 and 0.
                        int sportTime = actionList.get(groupPosition).getGroups().get(actionPosition).getSportTime();
                        float weight = actionList.get(groupPosition).getGroups().get(actionPosition).getWeight();
                        float weightRight = actionList.get(groupPosition).getGroups().get(actionPosition).getWeightRight();
                        int times = actionList.get(groupPosition).getGroups().get(actionPosition).getNumber();
                        int groupSize = actionList.get(groupPosition).getGroups().size();
                        actionList.get(groupPosition).getGroups().get(actionPosition).setStatus(3);
                        int multiple = 1;
                        for (int k = actionPosition + 1; k < groupSize; k++) {
                            actionList.get(groupPosition).getGroups().get(k).setStatus(3);
                            if (actionType == 1) {
                                if (decreaseUnit.equals("1")) {
                                    if (distance - multiple * decreaseNum <= 0) {
                                        actionList.get(groupPosition).getGroups().get(k).setDistance(0);
                                    } else {
                                        actionList.get(groupPosition).getGroups().get(k).setDistance(distance - multiple * decreaseNum);
                                    }
                                    multiple++;
                                } else if (decreaseUnit.equals("4")) {
                                    // The int cast truncates before the zero test, and the stored
                                    // value is computed again with the same cast.
                                    float newSportTime = (int) (sportTime - multiple * decreaseNum);
                                    if (newSportTime <= 0) {
                                        actionList.get(groupPosition).getGroups().get(k).setSportTime(0);
                                    } else {
                                        actionList.get(groupPosition).getGroups().get(k).setSportTime((int) (sportTime - multiple * decreaseNum));
                                    }
                                    multiple++;
                                }
                            } else if (actionType == 2) {
                                if (decreaseUnit.equals("2")) {
                                    float newWeight = weight - multiple * decreaseNum;
                                    float newWeightRight = weightRight - multiple * decreaseNum;
                                    if (newWeight <= 0) {
                                        actionList.get(groupPosition).getGroups().get(k).setWeight(0);
                                    } else {
                                        // Weights pass through the four-decimal format before
                                        // being stored. Example: 20.5 minus 2 × 2.5 gives 15.5.
                                        actionList.get(groupPosition).getGroups().get(k).setWeight(Float.parseFloat(decimalFormat.format(newWeight)));
                                    }
                                    if (newWeightRight <= 0) {
                                        actionList.get(groupPosition).getGroups().get(k).setWeightRight(0);
                                    } else {
                                        actionList.get(groupPosition).getGroups().get(k).setWeightRight(Float.parseFloat(decimalFormat.format(newWeightRight)));
                                    }
                                    multiple++;
                                } else if (decreaseUnit.equals("3")) {
                                    float newTimes = (int) (times - multiple * decreaseNum);
                                    if (newTimes <= 0) {
                                        actionList.get(groupPosition).getGroups().get(k).setNumber(0);
                                    } else {
                                        actionList.get(groupPosition).getGroups().get(k).setNumber((int) (times - multiple * decreaseNum));
                                    }
                                    multiple++;
                                }
                            } else if (actionType == 3) {
                                float newTimes = (int) (times - multiple * decreaseNum);
                                if (newTimes <= 0) {
                                    actionList.get(groupPosition).getGroups().get(k).setNumber(0);
                                } else {
                                    actionList.get(groupPosition).getGroups().get(k).setNumber((int) (times - multiple * decreaseNum));
                                }
                                multiple++;
                            } else if (actionType == 4) {
                                float newSportTime = (int) (sportTime - multiple * decreaseNum);
                                if (newSportTime <= 0) {
                                    actionList.get(groupPosition).getGroups().get(k).setSportTime(0);
                                } else {
                                    actionList.get(groupPosition).getGroups().get(k).setSportTime((int) (sportTime - multiple * decreaseNum));
                                }
                                multiple++;
                            }
                        }
                    } else if (markType.equals(getString(R.string.DeleteSet))) {
                        // Removes only the marked set. Later sets keep their values.
                        actionList.get(groupPosition).getGroups().remove(actionPosition);
                    } else if (markType.equals("RPE")) {
                        // Opens the RPE keyboard with the set's current value. The result is
                        // stored by onEditTrainRate, using groupMarkPosition and
                        // groupMarkSubPosition.
                        CustomKeyboardDialog keyboardDialog = new CustomKeyboardDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "EditTrain");
                        bundle.putString("EnterRPE", actionList.get(groupPosition).getGroups().get(actionPosition).getRpe());
                        getSupportFragmentManager();
                        keyboardDialog.setArguments(bundle);
                        keyboardDialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }
                    // One refresh covers every mark handled outside the chooser.
                    actionAdapter.notifyDataSetChanged();
                }
            }
        });


        // Stores the rating as text on the set recorded by onGroupMark. Example: 8.5 becomes
        // "8.5".
        appDataManager.setEditTrainRateListener(new AppDataManager.EditTrainRateListener() {
            @Override
            public void onEditTrainRate(float rate) {
                actionList.get(groupMarkPosition).getGroups().get(groupMarkSubPosition).setRpe(String.valueOf(rate));
                actionAdapter.notifyDataSetChanged();
            }
        });

        // Keeps the new steps on the action at selectedPosition. saveActionChanges writes them to
        // sportarray when the plan is saved. Nothing is redrawn here.
        appDataManager.setIncreaseDecreaseListener(new AppDataManager.IncreaseDecreaseListener() {
            @Override
            public void onIncDecChanged(String rowIncreaseFlag, String rowDecreaseFlag) {
                actionList.get(selectedPosition).setIncrease(rowIncreaseFlag);
                actionList.get(selectedPosition).setDecrease(rowDecreaseFlag);
            }
        });

        // Opens the action detail screen for the given row, but only if an activity resolves for
        // the intent. A failed start is ignored.
        appDataManager.setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int selectedPosition) {
                String enterActionName = actionList.get(selectedPosition).getActionName();
                String enterActionId = actionList.get(selectedPosition).getActionId();
                Intent intent_action = new Intent(EditTrainingPlanActivity.this, ActionExpandActivity.class);
                intent_action.putExtra("action_name", enterActionName);
                intent_action.putExtra("action_id", enterActionId);
                intent_action.putExtra("enter_way", "EditTrain");
                if (getPackageManager().resolveActivity(intent_action, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent_action);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });

        // These next three handlers only open reminder dialogs and change no data.
        appDataManager.setClickCallback(new AppDataManager.ClickCallback() {
            private IntermittentReminderDialog intermittentReminderDialog;

            @Override
            public void onClick() {
                intermittentReminderDialog = new IntermittentReminderDialog();  //  间歇提醒
                getSupportFragmentManager();
                intermittentReminderDialog.show(getSupportFragmentManager(), "IntermittentReminderDialog");
            }
        });

        appDataManager.setGroupReminderListener(new AppDataManager.GroupReminderListener() {
            private GroupReminderDialog groupReminderDialog;

            @Override
            public void onGroupReminder() {
                groupReminderDialog = new GroupReminderDialog();
                getSupportFragmentManager();
                groupReminderDialog.show(getSupportFragmentManager(), "GroupReminderDialog");
            }
        });

        appDataManager.setDeleteListener(new AppDataManager.DeleteListener() {
            private HookReminderDialog hookReminderDialog;

            @Override
            public void onDelete() {
                hookReminderDialog = new HookReminderDialog();
                getSupportFragmentManager();
                hookReminderDialog.show(getSupportFragmentManager(), "HookReminderDialog");
            }
        });

        // Index 0 to 3 opens the time, distance, weight or reps reminder. Any other index opens
        // nothing.
        appDataManager.setIndexCallback(new AppDataManager.IndexCallback() {
            private TimeReminderDialog timeReminderDialog;
            private DistanceReminderDialog distanceReminderDialog;
            private WeightReminderDialog weightReminderDialog;
            private TimesReminderDialog timesReminderDialog;

            @Override
            public void onIndex(int index) {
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

        // Passes the action ids, in their current display order, to the sort dialog.
        appDataManager.setLongClickListener(new AppDataManager.LongClickListener() {
            private ActionSequencingDialog sequencingDialog;

            @Override
            public void onLongClick() {
                ArrayList<String> actionIdList = new ArrayList<>();
                for (int i = 0; i < actionList.size(); i++) {
                    actionIdList.add(actionList.get(i).getActionId());
                }
                sequencingDialog = new ActionSequencingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    // 通过 Bundle 将 actionIdList 传递给排序对话框
                    bundle.putStringArrayList("ActionIdList", actionIdList);
                    sequencingDialog.setArguments(bundle);
                    sequencingDialog.show(getSupportFragmentManager(), "ActionSequencingDialog");
                }
            }
        });

        // Rebuilds actionList in the order of the ids it receives, but only when the two lists are
        // the same size. Each id takes the first remaining action with that id out of actionList,
        // so entries that share an action id keep their relative order. The list passed in is
        // emptied as it is used. The refresh goes through message 3 so the adapter is updated on
        // the main thread.
        appDataManager.setReorderListener(new AppDataManager.ReorderListener() {
            @Override
            public void onReorder(List<String> actionIdList) {
                List<TrainPlan> sortedList = new ArrayList<>();
                if (actionList.size() == actionIdList.size()) {
                    while (actionIdList.size() > 0) {
                        for (int i = 0; i < actionList.size(); i++) {
                            String oldActionId = actionList.get(i).getActionId();
                            TrainPlan oldActionData = actionList.get(i);
                            if (actionIdList.get(0).equals(oldActionId)) {
                                sortedList.add(oldActionData);
                                actionList.remove(i);
                                break;
                            }
                        }
                        actionIdList.remove(0);
                    }
                }
                actionList.clear();
                actionList.addAll(sortedList);
                Message msg = new Message();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Adapter menu callback. actionPosition is the action row, and actionOption is the chosen menu
     * text, which is compared with string resources to pick the dialog or screen. selectedPosition
     * and the current side flag are recorded first, because the handlers in registerCallbacks read
     * them afterwards.
     */
    @Override
    public void onValueChanged(String markText, boolean call, int actionPosition, String actionOption) {
        selectedPosition = actionPosition;
        selectedActionTouched = actionList.get(actionPosition).isBilateral();

        // The Entrance argument tells the shared dialogs which screen opened them.
        if (actionOption.equals((getResources().getString(R.string.ReplaceAction)))) {
            replacementDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_train_plan");
                replacementDialog.setArguments(bundle);
                replacementDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }
        } else if (actionOption.equals(getResources().getString(R.string.WeightUnitOption))) {
            // The unit dialog receives the action's current unit.
            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_train_plan_unit");
                bundle.putString("CurrentUnit", actionList.get(selectedPosition).getWeightUnit());
                weightUnitDialog.setArguments(bundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }
        } else if (actionOption.equals((getResources().getString(R.string.UnilateralAction))) ||
                actionOption.equals((getResources().getString(R.string.BilateralAction)))) {
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_train_plan");
                // The unilateral dialog receives the recorded side flag, and onAction toggles from
                // that same value.
                bundle.putBoolean("train_side", selectedActionTouched);
                unilateralDialog.setArguments(bundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }
        } else if (actionOption.equals((getResources().getString(R.string.RemoveAction)))) {
            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_train_plan");
                // The remove dialog receives markText as the action's name.
                bundle.putString("train_plan_action_name", markText);
                removeActionDialog.setArguments(bundle);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }
        } else if (actionOption.equals((getResources().getString(R.string.GroupType)))) {
            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {
                // The group type dialog receives the record method and the raw step strings.
                int actionType = actionList.get(actionPosition).getRecordMethod();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay", "EditTrain");
                bundle.putInt("ActionType", actionType);
                bundle.putString("IncrementNum", actionList.get(actionPosition).getIncrease());
                bundle.putString("DecreasingNum", actionList.get(actionPosition).getDecrease());
                groupTypeDialog.setArguments(bundle);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }

        } else if (actionOption.equals((getResources().getString(R.string.ActionUnderstanding)))) {
            Intent intent = new Intent(EditTrainingPlanActivity.this, ActionUnderstandingActivity.class);
            intent.putExtra("EnterSportId", actionList.get(actionPosition).getActionId());
            // Starts the explanation screen only if an activity resolves for the intent. A failed
            // start is ignored.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
        } else if (actionOption.equals((getResources().getString(R.string.BreakTiming)))) {
            // Does the same as onPositionClick: records the row and opens the rest timing dialog
            // with its current settings.
            intermittentPosition = actionPosition;
            int actionRestTime = actionList.get(actionPosition).getRestTime();
            boolean autoRestFlag = actionList.get(actionPosition).isAutoRest();
            intermittentTimingDialog = new SettingIntermittentTimingDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("Rest_time", actionRestTime);
                bundle.putBoolean("Auto_rest", autoRestFlag);
                bundle.putString("EnterWay", "EditTrain");
                intermittentTimingDialog.setArguments(bundle);
                intermittentTimingDialog.show(getSupportFragmentManager(), "SettingIntermittentTimingDialog");
            }
        } else if (actionOption.equals((getResources().getString(R.string.ActionSort)))) {
            //  拖动排序
            AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
            // Reuses the long-press handler installed in registerCallbacks, so sorting from the
            // menu and sorting by long press open the same dialog.
            if (longClickListener != null) {
                longClickListener.onLongClick();
            }
        }
    }


    //  滚动超过头部区域时，将悬浮栏移到覆盖层；否则放回头部
    @Override
    public void onScrolled(int scrollY) {
        // topContainer.getTop() is the header's offset inside its parent. Example: with the header
        // top at 300, the bar stays in place up to a scroll of 299 and moves to the overlay from
        // 300 onward.
        int topContainerHeight = topContainer.getTop();
        if (scrollY > 0 && scrollY >= topContainerHeight) {
            // The parent checks stop the bar from being moved twice, because ViewGroup.addView
            // throws for a child that already has a parent.
            if (floatingContainer.getParent() != overlayContainer) {
                topContainer.removeView(floatingContainer);
                overlayContainer.addView(floatingContainer);
            }
        } else {
            if (floatingContainer.getParent() != topContainer) {
                overlayContainer.removeView(floatingContainer);
                topContainer.addView(floatingContainer);
            }
        }
    }

    /**
     * Lets the gesture detector see every touch before normal dispatch. It then tracks keyboard
     * hiding: an ACTION_DOWN outside the focused EditText records that view, and the matching
     * ACTION_UP hides the keyboard if the view still has focus. It returns the normal dispatch
     * result, so a detected fling never stops child views from receiving the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //  手势滑动，向上滑动以及向下滑动，处理头部（返回栏以及任务名称）
        gestureDetector.onTouchEvent(event);
        boolean handled = super.dispatchTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Evaluated again on every down, so a touch inside a field cancels a pending hide.
            touchedEditText = isTouchOutsideEditText(event);
            if (touchedEditText) {
                //  点击EditText外的其他区域，隐藏键盘
                focusedView = getCurrentFocus();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchedEditText) {
                hideKeyboard(this);
            }
        }

        return handled;
    }

    /**
     * Handles the add-action screen started with request code 10010. Only result code 10011 with
     * data is accepted. Each returned id becomes a new action at the end of the list, with one
     * empty set, a new sportitem id, the preferred weight unit, one side, 60 s of automatic rest,
     * and its stored steps and main muscle.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && (requestCode == 10010 && resultCode == 10011)) {
            addedActionIds = data.getStringArrayListExtra("add_actions");
            if (addedActionIds.size() > 0) {
                for (int i = 0; i < addedActionIds.size(); i++) {
                    TrainPlan trainPlan = new TrainPlan();
                    List<TrainPlan.ActionItem> list2action = new ArrayList<>();
                    TrainPlan.ActionItem actionItem = new TrainPlan.ActionItem();
                    String groupId = UUID.randomUUID().toString().toUpperCase();
                    String sportItemId = UUID.randomUUID().toString().toUpperCase();
                    actionItem.setNumber(0);
                    actionItem.setWeightRight(0);
                    actionItem.setWeight(0);
                    actionItem.setSportTime(0);
                    actionItem.setDone(false);
                    actionItem.setDistance(0);
                    actionItem.setId(groupId);
                    actionItem.setRpe("0");
                    actionItem.setStatus(0);
                    list2action.add(actionItem);
                    trainPlan.setGroups(list2action);

                    // The indices follow queryActionInfoForAdd: 0 name, 1 title image, 2 device
                    // name, 3 body part, 4 record method.
                    List<String> actionInfo = queryActionInfoForAdd(addedActionIds.get(i));
                    trainPlan.setActionId(addedActionIds.get(i));
                    trainPlan.setSportItemId(sportItemId);
                    // A preference of "1" stores unit "1". Any other preference stores unit "2".
                    if (UserPreferences.getDanwei().equals("1")) {  //  1表示Kg
                        trainPlan.setWeightUnit("1");
                    } else {
                        trainPlan.setWeightUnit("2");
                    }
                    trainPlan.setActionName(actionInfo.get(0));
                    trainPlan.setTitleImage(actionInfo.get(1));
                    trainPlan.setBilateral(false);
                    trainPlan.setRecordMethod(Integer.parseInt(actionInfo.get(4)));
                    trainPlan.setDeviceName(actionInfo.get(2));
                    trainPlan.setBodyPart(actionInfo.get(3));
                    trainPlan.setLeftLabel("KG");
                    trainPlan.setLeftLabel("");
                    trainPlan.setRestTime(60);
                    trainPlan.setAutoRest(true);
                    trainPlan.setIncrease(MethodCollectionUtil.getActionIncrease(database, addedActionIds.get(i)));
                    trainPlan.setDecrease(MethodCollectionUtil.getActionDecrease(database, addedActionIds.get(i)));
                    String actionMuscle = MethodCollectionUtil.getActionMainMuscleId(database, addedActionIds.get(i));
                    trainPlan.setMainMuscleId(actionMuscle);
                    String actionMuscleName = MethodCollectionUtil.getActionMuscleName(database, actionMuscle);
                    trainPlan.setMainMuscleName(actionMuscleName);
                    actionList.add(trainPlan);
                    actionAdapter.notifyDataSetChanged();
                }
                // The totals are recomputed once, after all ids have been added.
                updateStatistics();
            }
        }
    }

    /**
     * Handles the four buttons. Back finishes without saving, delete opens a confirmation dialog,
     * add opens the action picker for a result, and save writes everything and finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_train_plan_back:
                finish();
                break;
            case R.id.edit_train_plan_delete_button:
                deleteTrainPlanDialog = new DeleteTrainPlanDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    // The delete dialog receives the entry tag and the plan name.
                    bundle.putString("EnterWay", enterWay);
                    bundle.putString("delete_train_plan_name", planName);
                    deleteTrainPlanDialog.setArguments(bundle);
                    deleteTrainPlanDialog.show(getSupportFragmentManager(), "DeleteTrainPlanDialog");
                }
                break;
            case R.id.edit_train_plan_add_action_button:
                Intent intent = new Intent(EditTrainingPlanActivity.this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action", "edit_training_plan_activity");
                intent.putExtra("enter_way", "Add");
                // Request code 10010 must match the check in onActivityResult.
                startActivityForResult(intent, 10010);
                break;
            // Saves in this order: the steps to sportarray, then new sportitem ids, then removal
            // of the old rows, then the plan row, then the new sportitem and sportgroup rows.
            // After that comes a listener notice, an optional upload, and finish.
            case R.id.edit_train_plan_save_button:
                //  保存编辑结果
                saveActionChanges();
                //  任务名称
                planNameToSave = nameEdit.getText().toString();
                // A blank name is replaced by the default new-plan name.
                if (planNameToSave == null || planNameToSave.length() == 0) {
                    planNameToSave = getString(R.string.NewPlanName);
                }
                //  备注
                remarkToSave = remarkEdit.getText().toString();

                //  将sportitem以及该sportitem对应的sportgroup都删除，再根据actionList中的信息重新生成，所以群组以及动作的id都会重新生成
                String sportItemIdText = "";
                actionIdsJoined = "";
                for (int i = 0; i < actionList.size(); i++) {
                    // Every action gets a new sportitem id, even one that existed before. The
                    // joined text starts with '&', for example "&A&B".
                    String sportId = UUID.randomUUID().toString().toUpperCase();
                    actionList.get(i).setSportItemId(sportId);
                    actionIdsJoined = actionIdsJoined + "&" + sportId;
                }
                SQLiteDatabase db = sqliteHelper.getReadableDatabase();

                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                // Only the starting value. The insert loop below assigns this field again from
                // currentTime before it is used.
                lastCreateTime = timeFormat.format(new Date());

                //  删除sportItem表中的数据
                for (int i = 0; i < actionIds.length; i++) {
                    // Removes the rows listed in actionIds, including those of actions that were
                    // removed while editing, so that only the new rows remain linked to the plan.
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("delete from sportitem where onlyoneid=?", new String[]{actionIds[i]});
                    } else {
                        SQLiteInstrumentation.execSQL(db, "delete from sportitem where onlyoneid=?", new String[]{actionIds[i]});
                    }
                    //  删除sportGroup表中的数据
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("delete from sportgroup where sportitem=?", new String[]{actionIds[i]});
                    } else {
                        SQLiteInstrumentation.execSQL(db, "delete from sportgroup where sportitem=?", new String[]{actionIds[i]});
                    }
                }
                //  如果这个序列不为空，将其首位的“&”号去除
                if (actionIdsJoined.length() > 0) {
                    // Example: "&A&B" becomes "A&B", the form that loadTrainPlan splits.
                    sportItemIdText = actionIdsJoined.substring(1);
                }
                // Initial plans keep their upload flag. Customize plans get upload -1, which
                // uploadTrainPlan changes to 1 after a successful cloud write. Both kinds store
                // the currentTime captured in onCreate as the changetime.
                if (planType.equals("initial")) {
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("update trainprogram set sportitemid=?,name=?,remark=?," +
                                        "changetime=? where onlyoneid=?",
                                new String[]{sportItemIdText, planNameToSave, remarkToSave, currentTime, trainPlanId});
                    } else {
                        SQLiteInstrumentation.execSQL(db, "update trainprogram set sportitemid=?,name=?,remark=?," +
                                        "changetime=? where onlyoneid=?",
                                new String[]{sportItemIdText, planNameToSave, remarkToSave, currentTime, trainPlanId});
                    }
                } else {
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("update trainprogram set sportitemid=?,name=?,remark=?," +
                                        "changetime=?,upload=? where onlyoneid=?",
                                new String[]{sportItemIdText, planNameToSave, remarkToSave,
                                        currentTime, "-1", trainPlanId});
                    } else {
                        SQLiteInstrumentation.execSQL(db, "update trainprogram set sportitemid=?,name=?,remark=?," +
                                        "changetime=?,upload=? where onlyoneid=?",
                                new String[]{sportItemIdText, planNameToSave, remarkToSave, currentTime,
                                        "-1", trainPlanId});
                    }
                }

                if (actionIdsJoined.length() > 0) {
                    // Split back from the joined text in list order, so splitData2[i] is the
                    // sportitem id of action i. Its sets are linked to that id.
                    String[] splitData2 = actionIdsJoined.substring(1).split("\\&");
                    for (int i = 0; i < actionList.size(); i++) {
                        // Creation times are chained in row order through addOneSecond: the first
                        // sportitem starts from currentTime, each of its sets follows the previous
                        // row, and the next sportitem follows the last set. loadTrainPlan sorts
                        // sets by this column, which restores their order.
                        if (i == 0) {
                            lastCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(currentTime), 1));
                        } else {
                            lastCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastCreateTime), 1));
                        }

                        // Each record method writes only its own columns, and isdo is always
                        // written as false. Method 2 writes the reps and both weights.
                        if (actionList.get(i).getRecordMethod() == 2) {  //  记录次数+重量
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            } else {
                                SQLiteInstrumentation.execSQL(db, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            }

                            for (int j = 0; j < actionList.get(i).getGroups().size(); j++) {
                                lastCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastCreateTime), 1));
                                String sportGroup = UUID.randomUUID().toString().toUpperCase();
                                // Kilogram weights are stored as they are. Pound weights are
                                // divided by 2.2046, so the table always holds kilograms. Example:
                                // 44.092 lb is stored as 20.
                                if (actionList.get(i).getWeightUnit().equals("1")) {
                                    if (!(db instanceof SQLiteDatabase)) {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number," +
                                                        "weight,weightright,sportitem,rpe,status) values(?,?,?,?,?,?,?,?,?)",
                                                new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getNumber(),
                                                        actionList.get(i).getGroups().get(j).getWeight(), actionList.get(i).getGroups().get(j).getWeightRight(), splitData2[i],
                                                        actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                    } else {
                                        SQLiteInstrumentation.execSQL(db, "insert into sportgroup(onlyoneid,createtime,isdo,number," +
                                                        "weight,weightright,sportitem,rpe,status) values(?,?,?,?,?,?,?,?,?)",
                                                new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getNumber(),
                                                        actionList.get(i).getGroups().get(j).getWeight(), actionList.get(i).getGroups().get(j).getWeightRight(), splitData2[i],
                                                        actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                    }
                                } else {
                                    if (!(db instanceof SQLiteDatabase)) {
                                        db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number," +
                                                        "weight,weightright,sportitem,rpe,status) values(?,?,?,?,?,?,?,?,?)",
                                                new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getNumber(),
                                                        actionList.get(i).getGroups().get(j).getWeight() / 2.2046f,
                                                        actionList.get(i).getGroups().get(j).getWeightRight() / 2.2046f, splitData2[i],
                                                        actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                    } else {
                                        SQLiteInstrumentation.execSQL(db, "insert into sportgroup(onlyoneid,createtime,isdo,number," +
                                                        "weight,weightright,sportitem,rpe,status) values(?,?,?,?,?,?,?,?,?)",
                                                new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getNumber(),
                                                        actionList.get(i).getGroups().get(j).getWeight() / 2.2046f,
                                                        actionList.get(i).getGroups().get(j).getWeightRight() / 2.2046f, splitData2[i],
                                                        actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                    }
                                }
                            }
                        } else if (actionList.get(i).getRecordMethod() == 1) {  //  记录距离+时长
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            } else {
                                SQLiteInstrumentation.execSQL(db, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            }

                            // Distance-and-time sets store the distance and the seconds.
                            for (int j = 0; j < actionList.get(i).getGroups().size(); j++) {
                                lastCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastCreateTime), 1));
                                String sportGroup = UUID.randomUUID().toString().toUpperCase();

                                if (!(db instanceof SQLiteDatabase)) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance," +
                                                    "sporttime,sportitem,rpe,status) values(?,?,?,?,?,?,?,?)",
                                            new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getDistance(),
                                                    actionList.get(i).getGroups().get(j).getSportTime(), splitData2[i], actionList.get(i).getGroups().get(j).getRpe(),
                                                    actionList.get(i).getGroups().get(j).getStatus()});
                                } else {
                                    SQLiteInstrumentation.execSQL(db, "insert into sportgroup(onlyoneid,createtime,isdo,distance," +
                                                    "sporttime,sportitem,rpe,status) values(?,?,?,?,?,?,?,?)",
                                            new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getDistance(),
                                                    actionList.get(i).getGroups().get(j).getSportTime(), splitData2[i], actionList.get(i).getGroups().get(j).getRpe(),
                                                    actionList.get(i).getGroups().get(j).getStatus()});
                                }
                            }
                        } else if (actionList.get(i).getRecordMethod() == 3) {  //  只记录次数
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            } else {
                                SQLiteInstrumentation.execSQL(db, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            }

                            // Reps-only sets store the count.
                            for (int j = 0; j < actionList.get(i).getGroups().size(); j++) {
                                lastCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastCreateTime), 1));
                                String sportGroup = UUID.randomUUID().toString().toUpperCase();
                                if (!(db instanceof SQLiteDatabase)) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number," +
                                                    "sportitem,rpe,status) values(?,?,?,?,?,?,?)",
                                            new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getNumber(),
                                                    splitData2[i], actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                } else {
                                    SQLiteInstrumentation.execSQL(db, "insert into sportgroup(onlyoneid,createtime,isdo,number," +
                                                    "sportitem,rpe,status) values(?,?,?,?,?,?,?)",
                                            new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getNumber(),
                                                    splitData2[i], actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                }
                            }
                        } else if (actionList.get(i).getRecordMethod() == 4) {  //  只记录时长
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            } else {
                                SQLiteInstrumentation.execSQL(db, "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright," +
                                                "ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)",
                                        new Object[]{actionList.get(i).getSportItemId(), lastCreateTime, actionList.get(i).getWeightUnit(), actionList.get(i).isBilateral(),
                                                false, actionList.get(i).getActionId(), actionList.get(i).getRestTime(), actionList.get(i).isAutoRest()});
                            }

                            // Time-only sets store the seconds.
                            for (int j = 0; j < actionList.get(i).getGroups().size(); j++) {
                                lastCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(lastCreateTime), 1));
                                String sportGroup = UUID.randomUUID().toString().toUpperCase();
                                if (!(db instanceof SQLiteDatabase)) {
                                    db.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem," +
                                                    "rpe,status) values(?,?,?,?,?,?,?)",
                                            new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getSportTime(),
                                                    splitData2[i], actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                } else {
                                    SQLiteInstrumentation.execSQL(db, "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem," +
                                                    "rpe,status) values(?,?,?,?,?,?,?)",
                                            new Object[]{sportGroup, lastCreateTime, false, actionList.get(i).getGroups().get(j).getSportTime(),
                                                    splitData2[i], actionList.get(i).getGroups().get(j).getRpe(), actionList.get(i).getGroups().get(j).getStatus()});
                                }
                            }
                        }
                    }
                }

                // Only the listener for the current entry tag is notified, and it is skipped when
                // it has not been set.
                if (enterWay.equals("WeekPlan")) {
                    AppDataManager.TrainChangeListener trainChangeListener = AppDataManager.getInstance().getTrainChangeListener();
                    if (trainChangeListener != null) {
                        trainChangeListener.onTrainChange(currentTime, "TRAIN");
                    }
                } else if (enterWay.equals("Category")) {
                    AppDataManager.CategoryChangeListener categoryChangeListener = AppDataManager.getInstance().getCategoryChangeListener();
                    if (categoryChangeListener != null) {
                        categoryChangeListener.onUpdated(planNameToSave, actionList.size());
                    }
                } else if (enterWay.equals("TrainPlan")) {
                    // Of the three entry paths, only the TrainPlan path uploads after saving.
                    AppDataManager.TrainPlanChangeListener trainPlanChangeListener = AppDataManager.getInstance().getTrainPlanChangeListener();
                    if (trainPlanChangeListener != null) {
                        trainPlanChangeListener.onUpdated(planNameToSave, actionList.size(), lastCreateTime);
                    }

                    //  判断用户是否处于登陆状态，如果是则上传数据到云端
                    if (UserPreferences.getLoginStatus() == 0) {
                        // Builds the upload list on a worker thread in a fixed order: plan id,
                        // user uuid, creation time, change time, two "no" values, the encoded name
                        // and remark, an empty value, the weekday, the program JSON, the hidden
                        // flag, and "0". uploadTrainPlan reads position 0 as the plan id.
                        new Thread() {
                            @Override
                            public void run() {
                                List<String> numberChangeList = new ArrayList<>();
                                // Initial plans are sent under the user's uuid followed by the
                                // plan id, with a fixed creation time. Customize plans use their
                                // own id and their stored creation time.
                                if (planType.equals("initial")) {
                                    numberChangeList.add(UserPreferences.getUuid() + trainPlanId);
                                } else {
                                    numberChangeList.add(trainPlanId);
                                }
                                numberChangeList.add(UserPreferences.getUuid());

                                if (planType.equals("initial")) {
                                    numberChangeList.add("1970-01-01T00:00:00");
                                } else {
                                    String createTime = MethodCollectionUtil.getTrainPlanCreateTime(database, trainPlanId);
                                    numberChangeList.add(createTime);
                                }

                                numberChangeList.add(currentTime);
                                numberChangeList.add("no");
                                numberChangeList.add("no");
                                // 添加计划名称
                                String newPlanName = "";
                                // URLEncoder turns spaces into '+', which is then replaced with
                                // %20. Example: "Leg Day" becomes "Leg%20Day". On an encoding
                                // failure the value stays empty.
                                try {
                                    newPlanName = URLEncoder.encode(planNameToSave, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // 添加计划备注
                                String newPlanRemark = "";
                                try {
                                    newPlanRemark = URLEncoder.encode(remarkToSave, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                numberChangeList.add(newPlanName);
                                numberChangeList.add(newPlanRemark);
                                numberChangeList.add("");
                                // A null weekday is sent as "0".
                                if (weekDay == null) {
                                    numberChangeList.add("0");
                                } else {
                                    numberChangeList.add(weekDay);
                                }
                                // Built after the new rows above were written, so the JSON
                                // describes the plan as saved.
                                numberChangeList.add(MethodCollectionUtil.changeProgramDataToJson(database, trainPlanId));
                                if (hideForSelf == null) {
                                    hideForSelf = "no";
                                }
                                numberChangeList.add(hideForSelf);
                                numberChangeList.add("0");
                                uploadTrainPlan(numberChangeList);
                            }
                        }.start();
                    }
                }
                // Finishes at once. The upload thread keeps running after the screen closes.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the screen in a fixed order: status bar, layout, data load, views, gesture detector,
     * list, change time, metrics timer, then handlers. readIntentExtras must come before initViews
     * and setupRecyclerView, and setupRecyclerView must come before registerCallbacks, whose
     * handlers use the adapter.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The performance trace starts before super.onCreate and ends at the last line of this
        // method.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // On API 21 and above, the layout extends under the system bars and the status bar takes
        // the app color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            Window window = getWindow();
            //清除半透明状态栏和导航栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //布局延伸到状态栏和导航栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorStartTraining));
        }
        setContentView(R.layout.activity_edit_training_plan);
        readIntentExtras();
        initViews();
        initGestureDetector();
        setupRecyclerView();
        // Captured once when the screen opens. The save uses this time as the plan's change time
        // rather than the time Save is pressed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        currentTime = simpleDateFormat.format(new Date());
        refreshTimer = new Timer();
        // Runs on the timer's own thread, so it only sends message 1. The handler reads the screen
        // metrics on the main thread, at once and then every 100 ms.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }, 0, 100);
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }


    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call between the trace begin and end calls.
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

    @Override
    protected void onDestroy() {
        // Stops the 100 ms timer so that no further metrics messages are sent after the activity
        // is destroyed.
        refreshTimer.cancel();
        super.onDestroy();
    }
}
