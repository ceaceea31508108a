/*
 * Loads one saved workout history from the local SQLite tables (history, sportitem, sportgroup,
 * sportarray, device) into a list of ListEntry items, each with its sets, and lets the user edit
 * names, times, sets and actions in memory. On save, saveHistory gives every item a new id,
 * deletes the item and set rows read at load time, updates the history row and inserts fresh rows,
 * so nothing touches the database until then. Dialog and adapter results come back as callbacks
 * registered in registerCallbacks, and these read index fields recorded when the matching dialog
 * was opened. A main-thread Handler applies work posted by a 100 ms timer, the listeners and the
 * fling gestures. When the network is up and UserPreferences.getLoginStatus() returns 0, save,
 * action-setting updates and delete also call DBUtil on background threads.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.EditHistoryTrainAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.DeleteHistorySureDialog;
import com.obrevio.android.onemore.Dialog.DistanceReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.HookReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentReminderDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SaveChangesDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Dialog.TimeReminderDialog;
import com.obrevio.android.onemore.Dialog.TimesReminderDialog;
import com.obrevio.android.onemore.Dialog.TrainingDurationDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.PopWindow.TrainPopWindow;
import com.obrevio.android.onemore.ScrollView.HistoryTrainingScrollView;
import com.obrevio.android.onemore.model.ListEntry;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

/**
 * Screen for editing one saved workout history, identified by the "historyOnlyOneId" extra. Items
 * and sets are loaded into trainItems and edited there through the adapter and a set of dialogs.
 * They are written back only by saveHistory, and deleting goes through deleteHistory. Most dialog
 * results come back through listeners this screen sets on the AppDataManager and AppRegistry
 * singletons.
 */
@Instrumented
public class EditHistoryActivity extends AppCompatActivity implements View.OnClickListener,
        HistoryTrainingScrollView.OnScrollListener, EditHistoryTrainAdapter.ValueEditListener {
    private ImageView backButton;
    private TextView timeText;
    private RelativeLayout durationLayout;
    private TrainPopWindow popWindow;
    private Button saveButton;
    private ImageView clearNameImage;
    private EditText nameEdit;
    private EditText remarkEdit;
    /**
     * Custom scroll view whose scroll offset arrives in onScrolled; the fling handler also slides
     * it with translationY and swaps a touch listener on it to block or allow scrolling.
     */
    private HistoryTrainingScrollView scrollView;
    private RelativeLayout contentLayout;
    /**
     * Parent that holds bottomBarLayout while the content is scrolled near the top; onScrolled
     * moves the bar between this layout and contentLayout.
     */
    private RelativeLayout topLayout;
    private RelativeLayout bottomBarLayout;
    private RecyclerView trainRecycler;
    private EditHistoryTrainAdapter trainAdapter;
    private Button addActionButton;
    private Button deleteButton;
    private TextView totalCountText;
    private TextView groupCountText;

    /**
     * Scratch values that loadTrainItems overwrites for each item as it reads the sportarray and
     * device rows, then copies into that item's ListEntry.
     */
    private String bodyPart;
    private String titleImage;
    private String instrument;
    private String deviceName;
    private int recordMethod;

    /**
     * The one list the adapter was built with (initAdapter passes this instance), so every edit
     * mutates it in place; onReorder uses clear and addAll instead of assigning a new list for the
     * same reason.
     */
    private List<ListEntry> trainItems = new ArrayList<>();
    private List<ListEntry> trainItemsCopy = new ArrayList<>();
    private String increaseInfo;
    private String decreaseInfo;
    private String mainMuscle;

    /**
     * Fires every 100 ms from onCreate and only posts message 1 to uiHandler, because TimerTask
     * runs off the main thread; onDestroy cancels it.
     */
    private Timer refreshTimer;
    /**
     * Hours, minutes and seconds split out of totalSeconds in initViews, plus their two-digit text
     * forms used to build the "HH:MM:SS" duration text.
     */
    private int hours;
    private int minutes;
    private int seconds;
    private String hoursText;
    private String minutesText;
    private String secondsText;
    /**
     * Values from the launching intent; checkChangesAndExit compares the current fields against
     * them to decide whether to ask about saving.
     */
    private String originalName;
    private int totalSeconds;
    private String originalRemark;
    private String onlyOneId;
    private String originalCreateTime;
    private String actionName;
    /**
     * Per-set scratch values read from each sportgroup row in loadTrainItems; if a set row is
     * missing, the previous set's values carry over into the new ActionSet.
     */
    private int groupNumber;
    private float weight = 0.0F;
    private float rightWeight = 0.0F;
    private boolean isDone;
    private int groupRestTime;
    private int sportTime;
    private float distance;
    private String rpe;
    private int status;
    private String groupId;
    /**
     * The history row's sportsitems value, the '&'-joined ids of its sportitem rows, for example
     * "A&B".
     */
    private String sportItemIds;
    /**
     * The ids split out at load time; saveHistory deletes the sportitem and sportgroup rows for
     * exactly these ids before inserting the rebuilt ones, so it must stay unchanged after
     * loading.
     */
    private String[] sportItemIdArray;
    private String sportId;
    private boolean hasLeftAndRight;
    private boolean isBilateral;
    /**
     * The autoresttime column of the current sportitem row; "1" turns into setAutoRestTime(true),
     * any other value into false.
     */
    private String autoRestTime;
    private String editedName;
    private String editedRemark;
    private int editedDuration;
    private String editedCreateTime;
    /**
     * Set by refreshStats(1) after structural edits and by checkChangesAndExit after field
     * comparisons; once true it stays true and the back path shows SaveChangesDialog.
     */
    private boolean hasChanged = false;
    /**
     * Timestamp in "yyyy-MM-dd'T'HH:mm:ss" at GMT+08 made at the start of saveHistory, written to
     * history.changeTime and passed to the upload thread.
     */
    private String changeTime;
    private SaveChangesDialog saveChangesDialog;
    /**
     * Display height and the scroll view's on-screen position, refreshed every 100 ms through
     * message 1 so the fling handler sees where the scroll view currently sits, including after
     * its slide animations.
     */
    private int screenHeight;
    private int[] windowLocation = new int[2];
    /**
     * Item and set index recorded by onGroupMark; onRateSelected writes the RPE back into this
     * set, so the RPE keyboard must be opened through onGroupMark first.
     */
    private int groupIndex;
    private int setIndex;
    private GroupChooseMarkDialog groupMarkDialog;
    /**
     * Raw haveleftandright and danwei (unit) strings of the current sportitem row; a unit of "1"
     * keeps stored kilograms, any other value shows pounds.
     */
    private String unilateralFlag;
    private String unitFlag;
    /**
     * Set ids of the item being loaded, cleared before each item so sets from one item never
     * appear in the next.
     */
    private List<String> groupIds = new ArrayList<>();
    /**
     * Program ids read from the history row at load; both default to "" and are forwarded to the
     * remote upload and remote delete payloads.
     */
    private String weekProgramId = "";
    /**
     * Readable database opened once in onCreate; MethodCollectionUtil lookups and
     * updateSportArrays use it, while the load and save paths ask dbHelper for a database each
     * time.
     */
    private SQLiteDatabase database;
    private String programId = "";
    private AboutTimeEditTextDialog aboutTimeDialog;
    /**
     * Item and set index saved by onTimeClick so onDurationPicked knows which set receives the
     * picked sport time.
     */
    private int editGroupIndex;
    private int editSetIndex;
    private SettingRestTimeDialog restTimeDialog;
    /**
     * Item and set index saved by onRestClick so onRestTimeSet knows which set receives the picked
     * rest time.
     */
    private int restGroupIndex;
    private int restSetIndex;
    /**
     * Position of the item whose menu was opened in onValueEdited; replace, unit, side, remove and
     * increment listeners all act on this index.
     */
    private int selectedActionIndex;
    private ReplacementActionDialog replacementDialog;
    private WeightUnitDialog weightUnitDialog;
    /**
     * Sport ids returned by the add-action screen in the "add_actions" extra; each is looked up as
     * a sportarray onlyoneid.
     */
    private List<String> addedActionNames = new ArrayList<>();
    private UnilateralDialog unilateralDialog;
    private RemoveActionDialog removeActionDialog;
    /**
     * Rest time column of the current sportitem row, copied to the item's ListEntry.
     */
    private int restTime;
    /**
     * Total lifted weight in kilograms, summed only over record-method-2 items in saveHistory,
     * written to history.weight and sent to the progress handler and upload.
     */
    private float totalWeight;
    private ActionSequencingDialog sequencingDialog;
    private GestureDetector gestureDetector;
    /**
     * Main-thread handler for work posted from the timer thread and listeners: 0 marks the history
     * changed and recomputes totals, 1 refreshes screen metrics, 3 redraws the list after a
     * reorder, and 10014 shows the content layout again after an upward fling.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 is posted by onDataChanged, so any data-changed notification
                    // counts as an edit.
                    refreshStats(1);
                    break;
                case 1:
                    initScreenMetrics();
                    break;
                case 3:
                    // Message 3 comes from onReorder after the list has been rebuilt in place.
                    trainAdapter.notifyDataSetChanged();
                    break;
                case 10014:
                    // Posted 10 ms after an upward fling in the upper half, bringing back the
                    // content that the downward fling hid.
                    contentLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    private RelativeLayout rootLayout;
    private View popupContentView;
    private RelativeLayout popupItemOne;
    private RelativeLayout popupItemTwo;
    private DeleteHistorySureDialog deleteHistoryDialog;
    private TextView weightText;
    private IntermittentReminderDialog intermittentDialog;
    private GroupReminderDialog groupReminderDialog;
    private HookReminderDialog hookReminderDialog;
    private TimeReminderDialog timeReminderDialog;
    private DistanceReminderDialog distanceReminderDialog;
    private WeightReminderDialog weightReminderDialog;
    private TimesReminderDialog timesReminderDialog;
    private GroupTypeDialog groupTypeDialog;
    private TrainingDurationDialog durationDialog;
    /**
     * Built in saveHistory as "&id1&id2..." from the new item ids; substring(1) yields the
     * '&'-joined value stored in sportsitems.
     */
    private String newSportIds = "";
    private SQLiteHelper dbHelper;
    private Typeface typeface;


    /**
     * Builds the detector that dispatchTouchEvent feeds with every touch; onDown returns true so
     * the detector keeps tracking the gesture, and only onFling takes action.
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

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY) {
                // Positive when the finger moved up. Example: down at y=900 and up at y=820 gives
                // 80, which passes the 50-pixel upward threshold.
                final float yDistance = ev1.getY() - ev2.getY();
                final int FLING_MIN_DISTANCE = 50;
                final int FLING_MIN_DISTANCE1 = 80;

                // Picks the action by where the scroll view's top sits. Example: screenHeight 2000
                // and top at 1200 gives 800, less than 1000, so the view slides back to
                // translation 0 and is locked; with top at 300, 1700 is more than 1000, so touches
                // are allowed and the content is shown. At exactly half, neither branch runs, but
                // the fling still counts as handled.
                if (yDistance > FLING_MIN_DISTANCE) {
                    if (screenHeight - windowLocation[1] < screenHeight / 2) {
                        // Returning true consumes every touch on the scroll view, so it cannot be
                        // scrolled while this listener is in place.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        scrollView.animate().translationY(0).setDuration(500).start();

                    } else if (screenHeight - windowLocation[1] > screenHeight / 2) {
                        // Returning false hands touches back to the scroll view, so normal
                        // scrolling resumes.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                uiHandler.sendEmptyMessage(10014);
                            }
                        };

                        // The content layout is shown through the handler 10 ms later, not
                        // directly here.
                        uiHandler.postDelayed(myRunnable, 10);
                    }
                    return true;
                } else if (ev2.getY() - ev1.getY() > FLING_MIN_DISTANCE1) {
                    // Acts only when the scroll view cannot scroll further up, that is, it is
                    // already at its top, so a downward fling mid-list just scrolls.
                    if (!scrollView.canScrollVertically(-1)) {
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();
                        // Focus is requested first and the keyboard is shown in a later post, so
                        // the remark field already has focus when showSoftInput runs.
                        showKeyboardDelayed();
                        contentLayout.setVisibility(View.GONE);
                        // Slides the scroll view 1000 pixels down and locks it; its top then sits
                        // low on screen, so the next upward fling takes the slide-back branch.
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
                // Flings that pass neither threshold are left unhandled.
                return false;
            }

        });
    }

    /**
     * Returns five values in fixed order: body part, title image, name, device name, and record
     * method as an Integer. onActionSelected reads them by index and casts, so the order and types
     * must stay. A missing sportarray row leaves "" and 0; with several rows the last one wins.
     */
    private List<Object> queryActionDetails(String actionId) {
        List<Object> actionObjectList = new ArrayList<>();

        // Queries go through SQLiteInstrumentation whenever the object is a SQLiteDatabase, which
        // the readable database is; the plain rawQuery branch covers any other case.
        SQLiteDatabase dbObj = dbHelper.getReadableDatabase();
        String bodyPart = "";
        String titleImage = "";
        String actionName = "";
        String instrument = "";
        String deviceName = "";
        int recordMethod = 0;

        String sql = "select bodypart,titleimage,name,instrument,recordmethod from sportarray where onlyoneid = ?";
        final Cursor cursor;
        if (!(dbObj instanceof SQLiteDatabase)) {
            cursor = dbObj.rawQuery(sql,new String[]{actionId});
        }else{
            cursor = SQLiteInstrumentation.rawQuery(dbObj, sql,new String[]{actionId});
        }

        // Each column is overwritten per row, so only the last matching row counts.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                bodyPart = cursor.getString(0);
                titleImage = cursor.getString(1);
                actionName = cursor.getString(2);
                instrument = cursor.getString(3);
                recordMethod = cursor.getInt(4);

            }
        }
        // The first three entries are added before the device lookup so that deviceName lands at
        // index 3 and recordMethod at index 4.
        actionObjectList.add(bodyPart);
        actionObjectList.add(titleImage);
        actionObjectList.add(actionName);

        // Resolves the instrument id from the action row to a device name; if no action row was
        // found, the lookup uses "" and deviceName stays "".
        String deviceSql = "select name from device where onlyoneid = ?";
        final Cursor mcursor;
        if (!(dbObj instanceof SQLiteDatabase)) {
            mcursor = dbObj.rawQuery(deviceSql, new String[]{instrument});
        }else{
            mcursor = SQLiteInstrumentation.rawQuery(dbObj, deviceSql, new String[]{instrument});
        }

        if (mcursor != null && mcursor.getCount() > 0) {
            while (mcursor.moveToNext()) {
                deviceName = mcursor.getString(0);
            }
        }

        actionObjectList.add(deviceName);
        actionObjectList.add(recordMethod);


        // Both cursors are closed only after both queries have been read.
        if (cursor != null) {
            cursor.close();
        }
        if (mcursor != null) {
            mcursor.close();
        }


        return actionObjectList;
    }

    /**
     * Same lookups as queryActionDetails but returns only Strings, in the order name, title image,
     * device name, body part, record method. onActivityResult parses element 4 with
     * Integer.parseInt, so the id must match a sportarray row whose recordmethod reads as a
     * number.
     */
    private List<String> queryActionBasics(String actionId) {
        List<String> actionBasicsList = new ArrayList<>();

        SQLiteDatabase dbObj = dbHelper.getReadableDatabase();
        String actionName = "";
        String titleImage = "";
        String instrument = "";
        String bodyPart = "";
        String recordMethod = "";

        String sql = "select name,titleimage,instrument,bodypart,recordmethod from sportarray where onlyoneid=?";
        final Cursor cursor;
        if (!(dbObj instanceof SQLiteDatabase)) {
            cursor = dbObj.rawQuery(sql, new String[]{actionId});
        }else{
            cursor = SQLiteInstrumentation.rawQuery(dbObj, sql, new String[]{actionId});
        }

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                actionName = cursor.getString(0);
                titleImage = cursor.getString(1);
                instrument = cursor.getString(2);
                bodyPart = cursor.getString(3);
                // The record method is read as text here, unlike queryActionDetails, because the
                // result list holds only Strings.
                recordMethod = cursor.getString(4);

            }
        }
        // The action cursor is closed before the device query, since its values are already in
        // locals.
        if (cursor != null) {
            cursor.close();
        }

        String deviceName = "";

        String deviceSql = "select name from device where onlyoneid=?";
        final Cursor mcursor;
        if (!(dbObj instanceof SQLiteDatabase)) {
            mcursor = dbObj.rawQuery(deviceSql, new String[]{instrument});
        }else{
            mcursor = SQLiteInstrumentation.rawQuery(dbObj, deviceSql, new String[]{instrument});
        }
        if (mcursor != null && mcursor.getCount() > 0) {
            while (mcursor.moveToNext()) {
                deviceName = mcursor.getString(0);
            }
        }
        if (mcursor != null) {
            mcursor.close();
        }

        // The add order fixes each value's index for the callers in onActivityResult.
        actionBasicsList.add(actionName);
        actionBasicsList.add(titleImage);
        actionBasicsList.add(deviceName);
        actionBasicsList.add(bodyPart);
        actionBasicsList.add(recordMethod);

        return actionBasicsList;
    }

    /**
     * Rebuilds trainItems for onlyOneId: history row to sportsitems ids, then per id the sportitem
     * row, its action and device, and its sets in createtime order, each set read by id. Called
     * once from onCreate before initAdapter, so the adapter starts with the filled list. Many
     * fields serve as scratch space and keep the last values read.
     */
    private void loadTrainItems() {
        // Clears the list so a reload starts empty.
        trainItems.clear();
        groupIds.clear();

        SQLiteDatabase dbObj = dbHelper.getReadableDatabase();
        // A history row with a non-null sportsitems value is needed, because the split below runs
        // on it unconditionally.
        String sql = "select sportsitems,weekprogramid,programid from history where onlyoneid=?";
        final Cursor cursor;
        if (!(dbObj instanceof SQLiteDatabase)) {
            cursor = dbObj.rawQuery(sql, new String[]{onlyOneId});
        }else{
            cursor = SQLiteInstrumentation.rawQuery(dbObj, sql, new String[]{onlyOneId});
        }

        // With several matching history rows, the last one supplies the ids and program ids.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                sportItemIds = cursor.getString(0);
                weekProgramId = cursor.getString(1);
                programId = cursor.getString(2);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Example: "A&B" becomes ["A","B"]. An empty string becomes one empty id, which adds an
        // entry only if a sportitem row matches "".
        sportItemIdArray = sportItemIds.split("&");
        if (sportItemIdArray.length > 0) {
            for (int i = 0; i < sportItemIdArray.length; i++) {
                // Reset per item so the set list below holds only this item's sets.
                groupIds.clear();

                // ishistory=1 limits the lookup to sportitem rows stored with history entries,
                // which is how saveHistory inserts them (ishistory true).
                String itemSql = "select sportid,haveleftandright,danwei,autoresttime,resttime from sportitem where onlyoneid=? and ishistory=?";
                final Cursor itemCursor;
                if (!(dbObj instanceof SQLiteDatabase)) {
                    itemCursor = dbObj.rawQuery(itemSql, new String[]{sportItemIdArray[i], String.valueOf(1)});
                }else{
                    itemCursor = SQLiteInstrumentation.rawQuery(dbObj, itemSql, new String[]{sportItemIdArray[i], String.valueOf(1)});
                }

                // An entry is built only when the sportitem row exists; ids without a row are
                // skipped, so trainItems can be shorter than sportItemIdArray.
                if (itemCursor != null && itemCursor.getCount() > 0) {
                    while (itemCursor.moveToNext()) {
                        sportId = itemCursor.getString(0);
                        unilateralFlag = itemCursor.getString(1);
                        unitFlag = itemCursor.getString(2);
                        autoRestTime = itemCursor.getString(3);
                        restTime = itemCursor.getInt(4);
                    }

                    // Pulls display data and the increase and decrease rules from the action
                    // definition; decrease and increase are later read as a one-character mode
                    // followed by a number.
                    String actionSql = "select name,bodypart,titleimage,instrument,recordmethod,decrease,increase,mainmuscle from sportarray where onlyoneid=?";
                    final Cursor actionCursor;
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        actionCursor = dbObj.rawQuery(actionSql, new String[]{sportId});
                    }else{
                        actionCursor = SQLiteInstrumentation.rawQuery(dbObj, actionSql, new String[]{sportId});
                    }

                    if (actionCursor != null && actionCursor.getCount() > 0) {
                        while (actionCursor.moveToNext()) {
                            actionName = actionCursor.getString(0);
                            bodyPart = actionCursor.getString(1);
                            titleImage = actionCursor.getString(2);
                            instrument = actionCursor.getString(3);
                            recordMethod = actionCursor.getInt(4);
                            decreaseInfo = actionCursor.getString(5);
                            increaseInfo = actionCursor.getString(6);
                            mainMuscle = actionCursor.getString(7);
                        }

                    }
                    actionCursor.close();
                    // Maps the action's instrument id to the device name shown on the item.
                    String deviceSql = "select name from device where onlyoneid=?";
                    final Cursor mcursor;
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        mcursor = dbObj.rawQuery(deviceSql, new String[]{instrument});
                    }else{
                        mcursor = SQLiteInstrumentation.rawQuery(dbObj, deviceSql, new String[]{instrument});
                    }
                    if (mcursor != null && mcursor.getCount() > 0) {
                        while (mcursor.moveToNext()) {
                            deviceName = mcursor.getString(0);
                        }
                    }
                    mcursor.close();

                    // Sets come back in createtime order; saveHistory gives each set a timestamp
                    // one second after the previous one, so this order matches the order they were
                    // saved in.
                    String groupSql = "select onlyoneid from sportgroup where sportitem=? order by createtime";
                    final Cursor groupCursor;
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        groupCursor = dbObj.rawQuery(groupSql, new String[]{sportItemIdArray[i]});
                    }else{
                        groupCursor = SQLiteInstrumentation.rawQuery(dbObj, groupSql, new String[]{sportItemIdArray[i]});
                    }

                    if (groupCursor != null && groupCursor.getCount() > 0) {
                        while (groupCursor.moveToNext()) {
                            groupId = groupCursor.getString(0);

                            groupIds.add(groupId);
                        }
                    }
                    if (groupCursor != null) {
                        groupCursor.close();
                    }

                    // Entries whose item has no set rows never reach setSets, so getSets() can
                    // stay null; refreshStats, onAddSet and saveHistory check for that.
                    ListEntry listEntry = new ListEntry();
                    List<ListEntry.ActionSet> actionSet = new ArrayList<>();

                    // One query per set id, reading the row's columns into the scratch fields.
                    for (int j = 0; j < groupIds.size(); j++) {
                        String groupsql = "select number,weight,weightright,isdo,resttime,sporttime,distance,rpe,status from sportgroup where onlyoneid=?";
                        final Cursor groupCursors;
                        if (!(dbObj instanceof SQLiteDatabase)) {
                            groupCursors = dbObj.rawQuery(groupsql, new String[]{groupIds.get(j)});
                        }else{
                            groupCursors = SQLiteInstrumentation.rawQuery(dbObj, groupsql, new String[]{groupIds.get(j)});
                        }

                        // If the row exists, its last match wins; if not, the values from the
                        // previous set stay.
                        if (groupCursors != null && groupCursors.getCount() > 0) {
                            while (groupCursors.moveToNext()) {
                                groupNumber = groupCursors.getInt(0);
                                weight = groupCursors.getFloat(1);
                                rightWeight = groupCursors.getFloat(2);
                                isDone = groupCursors.getInt(3) > 0;
                                groupRestTime = groupCursors.getInt(4);
                                sportTime = groupCursors.getInt(5);
                                distance = groupCursors.getFloat(6);
                                rpe = groupCursors.getString(7);
                                status = groupCursors.getInt(8);


                            }
                        }
                        if (groupCursors != null) {
                            groupCursors.close();
                        }

                        // The set keeps the sportgroup row id, though saveHistory writes every set
                        // under a fresh UUID.
                        ListEntry.ActionSet set = new ListEntry.ActionSet();
                        // Rounds to at most three decimals with '.' as separator whatever the
                        // device locale, so Float.parseFloat can read the text back. Example:
                        // 12.34567 gives "12.346"; 40.0 gives "40".
                        NumberFormat nf = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        set.setId(groupIds.get(j));
                        set.setNumber(groupNumber);
                        // Stored weights are kilograms; items not flagged "1" are shown in pounds.
                        // Example: 20 kg times 2.2046 is 44.092, so the set shows 44.092.
                        if (unitFlag.equals("1")) {
                            set.setWeight(Float.parseFloat(nf.format(weight)));
                            set.setWeightRight(Float.parseFloat(nf.format(rightWeight)));
                        } else {
                            set.setWeight(Float.parseFloat(nf.format(weight * 2.2046f)));
                            set.setWeightRight(Float.parseFloat(nf.format(rightWeight * 2.2046f)));
                        }
                        set.setDone(isDone);
                        set.setRestTime(groupRestTime);
                        set.setSportTime(sportTime);
                        set.setDistance(distance);
                        set.setRpe(rpe);
                        set.setStatus(status);
                        actionSet.add(set);
                        // The same list object is passed on each pass, so calling setSets inside
                        // the loop leaves one list holding all sets.
                        listEntry.setSets(actionSet);

                    }
                    // Copies the item-level scratch values gathered above into the entry.
                    listEntry.setSportId(sportId);
                    listEntry.setItemId(sportItemIdArray[i]);
                    listEntry.setUnit(unitFlag);
                    listEntry.setName(actionName);
                    listEntry.setTitleImage(titleImage);
                    listEntry.setBodyPart(bodyPart);
                    listEntry.setDeviceName(deviceName);
                    listEntry.setRecordMethod(recordMethod);
                    listEntry.setDecrease(decreaseInfo);
                    listEntry.setIncrease(increaseInfo);
                    listEntry.setMainMuscle(mainMuscle);
                    // Resolves the main muscle id to a display name through the shared database.
                    listEntry.setMuscleName(MethodCollectionUtil.getActionMuscleName(database, mainMuscle));

                    // "1" marks a two-sided item and "0" a one-sided one.
                    if (unilateralFlag.equals("1")) {
                        hasLeftAndRight = true;
                    } else if (unilateralFlag.equals("0")) {
                        hasLeftAndRight = false;
                    }
                    listEntry.setBilateral(hasLeftAndRight);

                    // Two-sided items get the localized Kg label and the left-weight side label;
                    // one-sided items get "KG" and no side label. onAction applies the same
                    // pairing when the side is switched.
                    if (hasLeftAndRight) {
                        listEntry.setUnitLabel(getString(R.string.Kg));
                        listEntry.setSideLabel(getString(R.string.left_weight));
                    } else {
                        listEntry.setUnitLabel("KG");
                        listEntry.setSideLabel("");
                    }

                    // Any value other than "1" turns automatic rest off.
                    if (autoRestTime.equals("1")) {
                        listEntry.setAutoRestTime(true);
                    } else {
                        listEntry.setAutoRestTime(false);
                    }
                    listEntry.setRestTime(restTime);
                    // The entry goes into trainItems, which the adapter shows, and into
                    // trainItemsCopy as the same object.
                    trainItems.add(listEntry);
                    trainItemsCopy.add(listEntry);
                }
                if (itemCursor != null) {
                    itemCursor.close();
                }
            }
        }
    }

    /**
     * Rounds to one decimal with HALF_DOWN and drops a trailing ".0". Examples: 12.0 gives "12",
     * 12.25 gives "12.2", 1234.56 gives "1234.6". new BigDecimal(double) takes the exact binary
     * value, so inputs such as 0.15, stored slightly below, round down. saveHistory uses it for
     * the uploaded weight.
     */
    public static String formatDecimal(double num) {
        BigDecimal bigDecimal = new BigDecimal(num);

        // HALF_DOWN rounds an exact tie toward zero, so a true .x5 value drops its last digit.
        double intAll = bigDecimal
                .setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        // A whole number is printed through long so it appears without a decimal part; other
        // values keep their one decimal.
        if (Math.round(intAll) - intAll == 0) {
            return String.valueOf((long) intAll);
        }
        return String.valueOf(intAll);
    }

    /**
     * Records the display height and the scroll view's current on-screen top in windowLocation[1];
     * runs every 100 ms through message 1, so onFling compares against the latest position after
     * animations.
     */
    private void initScreenMetrics() {
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getWidth();
        // The height comes from the default display.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // getLocationOnScreen fills the two-element array; only the y value is read, by onFling.
        scrollView.getLocationOnScreen(windowLocation);
    }

    private boolean touchOutsideEditText = false;
    private View focusedView;

    /**
     * Hides the keyboard only if the focus is still the view remembered at ACTION_DOWN; if the tap
     * moved focus to another field, that field keeps its keyboard.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void hideKeyboardIfFocused(Context context) {
        View currentFocus = getCurrentFocus();
        // Reference comparison: focusedView is the view that had focus when the finger went down
        // outside it.
        if (currentFocus == focusedView) {
            focusedView.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the keyboard for the given window token through the application context's input
     * manager, only if the token is non-null and the manager reports being active.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void hideSoftInput(View v, IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
    }

    /**
     * Runs the fling detector on every touch before normal dispatch, so flings are seen even when
     * a child consumes the touch, then tracks taps outside the focused EditText to close the
     * keyboard on release. The result of normal dispatch is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed first so the detector gets every event of the gesture, including ones children
        // consume.
        gestureDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);

        // On press, decides whether the touch lies outside the focused EditText and remembers the
        // focused view for the check on release.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchOutsideEditText = isTouchOutsideEditText(ev);
            if (touchOutsideEditText) {
                focusedView = getCurrentFocus();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Hides the keyboard on release only if the press landed outside the EditText.
            if (touchOutsideEditText) {
                hideKeyboardIfFocused(this);
            }
        }

        return handled;
    }

    /**
     * Recomputes the three totals shown on screen. Flag 1 marks the history as changed; flag 0,
     * used once at init, fills the totals without doing so. Weight is counted only for record
     * method 2, as weight times reps summed per set in kilograms, then shown in the user's
     * preferred unit.
     */
    @SuppressLint("SetTextI18n")
    private void refreshStats(int flag) {
        // Every structural edit path calls this with 1, so the back button then offers to save.
        if (flag == 1) {
            hasChanged = true;
        }

        // With no items, all three totals are set to "0" in the else branch.
        if (trainItems.size() > 0) {
            float weightSum = 0;
            int groupSum = 0;
            // The number of items goes to groupCountText and the total number of sets to
            // totalCountText.
            int groupCount = trainItems.size();
            for (int i = 0; i < trainItems.size(); i++) {
                if (trainItems.get(i).getSets() != null) {
                    groupSum += trainItems.get(i).getSets().size();
                }
                // Items with null sets add nothing, and only record method 2 counts toward weight.
                if (trainItems.get(i).getSets() != null && trainItems.get(i).getRecordMethod() == 2) {
                    // Unit "1" items are already in kilograms. Example: a two-sided set of 20+20
                    // kg for 10 reps adds 400.
                    if (trainItems.get(i).getUnit().equals("1")) {
                        if (trainItems.get(i).isBilateral()) {
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                weightSum += ((trainItems.get(i).getSets().get(j).getWeight()) + trainItems.get(i).getSets().get(j).getWeightRight())
                                        * trainItems.get(i).getSets().get(j).getNumber();
                            }
                        } else {
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                weightSum += (trainItems.get(i).getSets().get(j).getWeight())
                                        * trainItems.get(i).getSets().get(j).getNumber();
                            }
                        }
                    } else {
                        // Weights in pounds are converted back to kilograms
                        if (trainItems.get(i).isBilateral()) {
                            float kgSum = 0;
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                kgSum += ((trainItems.get(i).getSets().get(j).getWeight()) + trainItems.get(i).getSets().get(j).getWeightRight())
                                        * trainItems.get(i).getSets().get(j).getNumber();
                            }
                            // Pound totals are divided by 2.2046. Example: one 100 lb set of 5
                            // reps gives 500 / 2.2046 ≈ 226.8 kg.
                            weightSum += kgSum / 2.2046f;
                        } else {
                            float kgSum = 0;
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                kgSum += (trainItems.get(i).getSets().get(j).getWeight())
                                        * trainItems.get(i).getSets().get(j).getNumber();
                            }
                            weightSum += kgSum / 2.2046f;
                        }
                    }
                }
            }
            // The empty-string concatenation turns the int counts into text.
            totalCountText.setText(groupSum + "");
            groupCountText.setText(groupCount + "");
            // Adding 0.5 before the int cast rounds to the nearest whole number. Example: 626.8 kg
            // shows "627" when the preference is "1", otherwise 626.8 × 2.2046 ≈ 1381.8, shown as
            // "1382".
            if (UserPreferences.getWeightUnit().equals("1")) {
                weightText.setText((int) (weightSum + 0.5f) + "");
            } else {
                weightText.setText((int) (weightSum * 2.2046f + 0.5f) + "");
            }
        } else {
            totalCountText.setText("0");
            groupCountText.setText("0");
            weightText.setText("0");
        }
    }

    /**
     * Tapping empty space on the root layout closes the keyboard of whatever view has focus.
     */
    private void bindRootClick() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    hideSoftInput(rootLayout, getCurrentFocus().getWindowToken());
                }
            }
        });
    }

    /**
     * Attaches the adapter to trainItems itself, so adapter and listeners share one list. Must run
     * after loadTrainItems and initViews, which onCreate ensures.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainRecycler.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling on its own.
        trainRecycler.setNestedScrollingEnabled(false);
        // The adapter reports menu picks through onValueEdited, since this activity is set as its
        // listener.
        trainAdapter = new EditHistoryTrainAdapter(this, trainItems);
        trainRecycler.setAdapter(trainAdapter);
        trainAdapter.setListener(this);
        // Flag 0 fills the totals without marking the history changed.
        refreshStats(0);
    }

    /**
     * Finds the views and wires click handlers, fills the name and remark from the intent values
     * and writes the duration as "HH:MM:SS". Needs popWindow, popupContentView and the intent
     * values set first, which onCreate does before calling it.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.edit_history_linear);
        bindRootClick();
        backButton = (ImageView) findViewById(R.id.edit_history_back_image);
        backButton.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.edit_history_time);
        // Loads the font from assets each time this runs and applies it to the duration text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        timeText.setTypeface(typeface);
        durationLayout = (RelativeLayout) findViewById(R.id.edit_history_duration_linear);
        durationLayout.setOnClickListener(this);
        // Measures the popup content ahead of display, turning the popup's width and height into
        // measure specs with toMeasureSpec.
        popWindow.getContentView()
                .measure(toMeasureSpec(popWindow.getWidth()), toMeasureSpec(popWindow.getHeight()));
        Button topButton = (Button) findViewById(R.id.edit_history_top);
        saveButton = (Button) findViewById(R.id.edit_history_save);
        saveButton.setOnClickListener(this);
        clearNameImage = (ImageView) findViewById(R.id.activity_history_name_empty);
        nameEdit = (EditText) findViewById(R.id.edit_history_name);
        // The intent's original name is the baseline that checkChangesAndExit compares against.
        nameEdit.setText(originalName);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the clear icon between its normal and grey drawable depending on whether
                // the name field has text.
                if (s.length() > 0) {
                    clearNameImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_clear_name));
                } else {
                    clearNameImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_clear_name_grey));

                }
            }
        });
        remarkEdit = (EditText) findViewById(R.id.edit_history_remark);
        remarkEdit.setText(originalRemark + "");
        scrollView = (HistoryTrainingScrollView) findViewById(R.id.edit_history_scroll);
        contentLayout = (RelativeLayout) findViewById(R.id.edit_history_content);
        topLayout = (RelativeLayout) findViewById(R.id.edit_history_top_linear);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.edit_history_bottom_linear);
        trainRecycler = (RecyclerView) findViewById(R.id.edit_history_train_list);
        addActionButton = (Button) findViewById(R.id.edit_history_add_action);
        addActionButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.edit_history_delete);
        deleteButton.setOnClickListener(this);

        // Splits the total seconds. Example: 3725 gives 1 hour, 2 minutes, 5 seconds, shown as
        // "01:02:05"; 100 hours or more print every digit.
        hours = (totalSeconds) / 3600;
        minutes = (totalSeconds - hours * 3600) / 60;
        seconds = (totalSeconds - hours * 3600 - minutes * 60);

        // Values below 10 get a leading zero so each part has at least two digits.
        if (hours < 10) {
            hoursText = "0" + hours;
        } else {
            hoursText = hours + "";
        }
        if (minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = minutes + "";
        }
        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = seconds + "";
        }

        // checkChangesAndExit and saveHistory later split this text on ':' into exactly three
        // numbers, so every writer of timeText must keep the "H:M:S" shape.
        timeText.setText((hoursText + ":" + minutesText + ":" + secondsText));
        // Character positions 0-4, 5-7 and 8-10 expect createTime to begin "yyyy-MM-dd"; a shorter
        // string makes substring throw.
        String todayText = originalCreateTime.substring(0, 4) + getString(R.string.year) + originalCreateTime.substring(5, 7) +
                getString(R.string.month) + originalCreateTime.substring(8, 10) + getString(R.string.day);
        // Items of the inflated popup content report clicks to onClick like the other buttons.
        popupItemOne = (RelativeLayout) popupContentView.findViewById(R.id.table_history_linear_one);
        popupItemOne.setOnClickListener(this);
        popupItemTwo = (RelativeLayout) popupContentView.findViewById(R.id.table_history_linear_two);
        popupItemTwo.setOnClickListener(this);

        // Total text views are found last; refreshStats writes to them once initAdapter runs.
        totalCountText = (TextView) findViewById(R.id.edit_history_total_count);
        groupCountText = (TextView) findViewById(R.id.edit_history_group_count);
        weightText = (TextView) findViewById(R.id.edit_history_weight);

    }

    /**
     * True when a press falls outside the bounds of the focused EditText; false when nothing or a
     * non-EditText view has focus. The event's window-relative coordinates are compared with the
     * view's window position, and points on the edge count as inside.
     */
    private boolean isTouchOutsideEditText(MotionEvent event) {
        boolean result = false;
        View currentFocus = getCurrentFocus();
        // Only EditText focus counts, so taps while a button or other view has focus never close
        // the keyboard.
        if (currentFocus instanceof EditText) {
            int[] loc = {0, 0};
            currentFocus.getLocationInWindow(loc);
            // Example: a field at x 100 with width 300 counts x values from 100 to 400 as inside.
            if (event.getX() < loc[0] || event.getX() > loc[0] + currentFocus.getWidth()
                    || event.getY() < loc[1] || event.getY() > (loc[1] + currentFocus.getHeight())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Back-button path: collects the current name, remark and duration, marks the history changed
     * if any differ from the intent values or the start date was edited, then shows
     * SaveChangesDialog or simply finishes. The dialog's choice arrives through the FinishListener
     * registered in registerCallbacks.
     */
    private void checkChangesAndExit() {
        editedName = nameEdit.getText().toString();
        editedRemark = remarkEdit.getText().toString();
        // Parses "HH:MM:SS" back to seconds. Example: "01:02:05" gives 3600 + 120 + 5 = 3725.
        editedDuration = (Integer.parseInt(timeText.getText().toString().split(":")[0])) * 3600 +
                (Integer.parseInt(timeText.getText().toString().split(":")[1])) * 60 + (Integer.parseInt(timeText.getText().toString().split(":")[2]));

        // Field comparisons only set the flag; a flag already set by refreshStats(1) stays set.
        if (!editedName.equals(originalName)) {
            hasChanged = true;
        }

        if (totalSeconds != editedDuration) {
            hasChanged = true;
        }

        if (!editedRemark.equals(originalRemark)) {
            hasChanged = true;
        }

        // editedCreateTime starts equal to the original in onCreate and only changes through
        // onHistoryEdited.
        if (!originalCreateTime.equals(editedCreateTime)) {
            hasChanged = true;
        }

        // With no change, the screen closes without prompting.
        if (hasChanged) {
            saveChangesDialog = new SaveChangesDialog();
            saveChangesDialog.show(getSupportFragmentManager(), "SaveChangesDialog");
        } else {
            finish();
        }
    }

    /**
     * Posts showKeyboard to the decor view so it runs after the current event, when the remark
     * field has taken focus.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void showKeyboardDelayed() {
        // The method reference runs on the main thread after the pending work.
        getWindow().getDecorView().post(this::showKeyboard);
    }

    /**
     * Opens the keyboard for the remark field; called only after it has been made focusable and
     * focused.
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(remarkEdit, 0);
    }

    /**
     * Turns a layout size into a measure spec. WRAP_CONTENT becomes UNSPECIFIED; any other value
     * becomes EXACTLY at its size. Example: 300 gives an exact 300-pixel spec.
     */
    private static int toMeasureSpec(int spec) {
        // WRAP_CONTENT is a negative marker, not a size, so it cannot be measured exactly.
        int mode = (spec == ViewGroup.LayoutParams.WRAP_CONTENT) ? View.MeasureSpec.UNSPECIFIED :
                View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec), mode);
    }

    /**
     * Sets up the window and layout, reads the history identity from the intent, then builds
     * views, loads items, starts the gesture detector and the metrics timer, attaches the adapter
     * and registers callbacks. The order matters: views need the intent values, loading needs
     * onlyOneId, and the adapter needs the loaded list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance tracing wraps creation from this start call to onActivityCreateEnd at the
        // end.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout draws under the status and navigation bars and the status
        // bar gets a light grey background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorLightGrey));
        }
        // Content must be set before any findViewById call in initViews.
        setContentView(R.layout.activity_edit_history);
        // Popup and its content are created before initViews, which measures the popup and looks
        // up views in its content.
        popWindow = new TrainPopWindow(this);
        popupContentView = this.getLayoutInflater().inflate(R.layout.table_history, null);

        // dbHelper serves every later query; the readable database kept here goes to the
        // MethodCollectionUtil helpers.
        dbHelper = new SQLiteHelper(this);
        database = dbHelper.getReadableDatabase();

        // Extras supplied by the launching screen; "historyOnlyOneId" keys every history query and
        // write.
        originalName = getIntent().getStringExtra("historyName");
        totalSeconds = getIntent().getIntExtra("historyAllTime", 0);
        originalRemark = getIntent().getStringExtra("historyRemark");
        onlyOneId = getIntent().getStringExtra("historyOnlyOneId");
        originalCreateTime = getIntent().getStringExtra("historyCreateTime");
        // Starts equal to the original so an untouched date does not count as a change.
        editedCreateTime = originalCreateTime;
        // Views first, so loadTrainItems and the adapter have their targets.
        initViews();
        // Fills trainItems before the adapter is created below.
        loadTrainItems();
        initGestureDetector();

        // The timer task only posts to uiHandler; the view work runs on the main thread.
        refreshTimer = new Timer();

        // Periodically refreshes the screen metrics used by the fling handling
        refreshTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        }, 0, 100);
        // Attached after loading so the first render shows every item and totals.
        initAdapter();
        // Callbacks are registered last, after every field they use is set.
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Registers this screen's handlers on the AppDataManager and AppRegistry singletons. Dialogs
     * and the adapter reach this screen only through them, and several handlers rely on indices
     * saved when their dialog was opened, so a result must follow the matching open call.
     */
    private void registerCallbacks() {
        // Posts message 0, so totals are recomputed and the history marked changed on the main
        // thread.
        AppDataManager.getInstance().setOnDataChangedListener(new AppDataManager.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                Message message = new Message();
                message.what = 0;
                uiHandler.sendMessage(message);
            }
        });

        // Removes a set by index and recomputes the totals.
        AppDataManager.getInstance().setDeleteSetListener(new AppDataManager.DeleteSetListener() {
            @Override
            public void onDeleteSet(int groupIndex, int setIndex) {
                // The indices come from the caller; the removal shifts later sets down by one.
                trainItems.get(groupIndex).getSets().remove(setIndex);
                refreshStats(1);
            }
        });

        // Appends a new set to the item at groupIndex. With setIndex above 0 the set is derived
        // from the one at setIndex - 1, following that set's status: copy for 0 or 1, add the
        // increase for 2, subtract the decrease for 3. With setIndex 0 it gets defaults and a
        // 60-second rest.
        AppDataManager.getInstance().setAddSetListener(new AppDataManager.AddSetListener() {
            @Override
            public void onAddSet(int groupIndex, int setIndex) {
                // Used only when the item has no set list yet.
                List<ListEntry.ActionSet> newAcions = new ArrayList<>();
                ListEntry.ActionSet newAction = new ListEntry.ActionSet();
                String newSetId = UUID.randomUUID().toString().toUpperCase();
                // setIndex is treated as the position of the new set, so setIndex - 1 is the last
                // existing set.
                if (setIndex > 0) {
                    int actionType = trainItems.get(groupIndex).getRecordMethod();
                    List<ListEntry.ActionSet> actionSets = trainItems.get(groupIndex).getSets();
                    // Status of the previous set: 2 means increasing sets, 3 decreasing, and 0 or
                    // 1 a plain copy.
                    int recordType = actionSets.get(setIndex - 1).getStatus();
                    // This local holds the previous set's distance, not a weight; the
                    // record-method-1 branch copies or adjusts it as distance.
                    float weight = trainItems.get(groupIndex).getSets().get(setIndex - 1).getDistance();
                    int weightTime = trainItems.get(groupIndex).getSets().get(setIndex - 1).getSportTime();
                    int reps = trainItems.get(groupIndex).getSets().get(setIndex - 1).getNumber();
                    float leftWeight = trainItems.get(groupIndex).getSets().get(setIndex - 1).getWeight();
                    float rightWeight = trainItems.get(groupIndex).getSets().get(setIndex - 1).getWeightRight();
                    int rTime = trainItems.get(groupIndex).getSets().get(setIndex - 1).getRestTime();
                    String rpe = trainItems.get(groupIndex).getSets().get(setIndex - 1).getRpe();
                    String increment = trainItems.get(groupIndex).getIncrease();
                    String decreasing = trainItems.get(groupIndex).getDecrease();
                    String weightIncrement = "";
                    String weightDecreasing = "";
                    float sportIncreaseNum;
                    float sportDecreasingNum = 1.0F;
                    // Rule strings are a one-character mode followed by an amount. Example: "22.5"
                    // gives mode "2" and amount 2.5. Null, "0", "[]" or "" fall back to defaults
                    // by record method: 1 gives mode "1" with 1, 2 gives "2" with 5, 3 gives "3"
                    // with 1, 4 gives "4" with 10.
                    if (increment != null && !increment.equals("0") && !increment.equals("[]") && !increment.equals("")) {
                        weightIncrement = increment.substring(0, 1);
                        sportIncreaseNum = Float.parseFloat(increment.substring(1));
                    } else if (actionType == 1) {
                        weightIncrement = "1";
                        sportIncreaseNum = 1.0F;
                    } else if (actionType == 2) {
                        weightIncrement = "2";
                        sportIncreaseNum = 5.0F;
                    } else if (actionType == 3) {
                        weightIncrement = "3";
                        sportIncreaseNum = 1.0F;
                    } else if (actionType == 4) {
                        weightIncrement = "4";
                        sportIncreaseNum = 10.0F;
                    } else {
                        sportIncreaseNum = 0.0F;
                    }
                    // Same format for the decrease rule. The default amount starts at 1.0, so
                    // methods 1 and 3 subtract 1, method 2 subtracts 5, method 4 subtracts 10, and
                    // other methods 0.
                    if (decreasing != null && !decreasing.equals("0") && !decreasing.equals("[]") && !decreasing.equals("")) {
                        weightDecreasing = decreasing.substring(0, 1);
                        sportDecreasingNum = Float.parseFloat(decreasing.substring(1));
                    } else if (actionType == 1) {
                        weightDecreasing = "1";
                    } else if (actionType == 2) {
                        weightDecreasing = "2";
                        sportDecreasingNum = 5.0F;
                    } else if (actionType == 3) {
                        weightDecreasing = "3";
                    } else if (actionType == 4) {
                        weightDecreasing = "4";
                        sportDecreasingNum = 10.0F;
                    } else {
                        sportDecreasingNum = 0.0F;
                    }

                    // Record method 1 covers distance and sport time: mode "1" changes distance,
                    // mode "4" changes time. A decrease that reaches zero or below is stored as 0.
                    // Example: distance 0.5 with the default decrease of 1 becomes 0.
                    if (trainItems.get(groupIndex).getRecordMethod() == 1) {
                        newAction.setId(newSetId);
                        newAction.setRestTime(0);
                        newAction.setDone(false);
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                        newAction.setNumber(0);
                        newAction.setRpe(rpe);
                        // The rest time set to 0 above is replaced by the previous set's rest
                        // time.
                        newAction.setRestTime(rTime);
                        // Status 0 and 1 both produce a plain copy with status 0.
                        if (recordType == 0 || recordType == 1) {
                            newAction.setStatus(0);
                            newAction.setDistance(weight);
                            newAction.setSportTime(weightTime);
                        } else if (recordType == 2) {
                            // The new set keeps status 2, so adding another set later increases
                            // again.
                            newAction.setStatus(recordType);
                            if (weightIncrement.equals("1")) {
                                newAction.setDistance(weight + sportIncreaseNum);
                                newAction.setSportTime(weightTime);
                            } else if (weightIncrement.equals("4")) {
                                newAction.setDistance(weight);
                                newAction.setSportTime((int) (weightTime + sportIncreaseNum));
                            }
                        } else if (recordType == 3) {
                            newAction.setStatus(recordType);
                            if (weightDecreasing.equals("1")) {
                                // Example: distance 5 with a decrease of 1 gives 4.
                                if ((weight - sportDecreasingNum) <= 0) {
                                    newAction.setDistance(0);
                                } else {
                                    newAction.setDistance(weight - sportDecreasingNum);
                                }
                                newAction.setSportTime(weightTime);
                            } else if (weightDecreasing.equals("4")) {
                                // The float difference is cast to int before the zero check.
                                int time = (int) (weightTime - sportDecreasingNum);
                                newAction.setDistance(weight);
                                if (time <= 0) {
                                    newAction.setSportTime(0);
                                } else {
                                    newAction.setSportTime(time);
                                }
                            }
                        }

                    } else if (trainItems.get(groupIndex).getRecordMethod() == 2) {
                        // Record method 2 covers weight and reps: mode "2" changes both side
                        // weights by the amount, mode "3" changes reps. Example: 40 kg with the
                        // default increase of 5 gives 45 on each side.
                        newAction.setId(newSetId);
                        newAction.setSportTime(0);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setDone(false);
                        newAction.setRpe(rpe);
                        newAction.setRestTime(rTime);
                        // A plain copy keeps reps and both weights from the previous set.
                        if (recordType == 0 || recordType == 1) {
                            newAction.setStatus(0);
                            newAction.setNumber(reps);
                            newAction.setWeight(leftWeight);
                            newAction.setWeightRight(rightWeight);
                        } else if (recordType == 2) {
                            newAction.setStatus(recordType);
                            // If the mode matches neither "2" nor "3", only the status is set and
                            // reps and weights keep their earlier values.
                            if (weightIncrement.equals("2")) {
                                newAction.setWeight(leftWeight + sportIncreaseNum);
                                newAction.setWeightRight(rightWeight + sportIncreaseNum);
                                newAction.setNumber(reps);
                            } else if (weightIncrement.equals("3")) {
                                newAction.setWeight(leftWeight);
                                newAction.setWeightRight(rightWeight);
                                newAction.setNumber((int) (reps + sportIncreaseNum));
                            }
                        } else if (recordType == 3) {
                            newAction.setStatus(recordType);
                            // Each side is clamped to zero separately, so a 3 kg right side minus
                            // 5 becomes 0 while a 10 kg left side becomes 5.
                            if (weightDecreasing.equals("2")) {

                                // Values at or below zero are stored as 0 instead of a negative
                                // weight.
                                if ((leftWeight - sportDecreasingNum) <= 0) {
                                    newAction.setWeight(0);
                                } else {
                                    newAction.setWeight(leftWeight - sportDecreasingNum);
                                }
                                if ((rightWeight - sportDecreasingNum) <= 0) {
                                    newAction.setWeightRight(0);
                                } else {
                                    newAction.setWeightRight(rightWeight - sportDecreasingNum);
                                }
                                newAction.setNumber(reps);
                            } else if (weightDecreasing.equals("3")) {
                                // Example: 10 reps with the default decrease of 1 gives 9.
                                int reps1 = (int) (reps - sportDecreasingNum);
                                if (reps1 <= 0) {
                                    newAction.setNumber(0);
                                } else {
                                    newAction.setNumber(reps1);
                                }
                                newAction.setWeight(leftWeight);
                                newAction.setWeightRight(rightWeight);
                            }

                        }

                    } else if (trainItems.get(groupIndex).getRecordMethod() == 3) {
                        // Record method 3 counts reps only, with no mode check. Example: 8 reps
                        // gives 9 on an increasing set and 7 on a decreasing one with the
                        // defaults.
                        newAction.setId(newSetId);
                        newAction.setSportTime(0);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                        newAction.setDone(false);
                        newAction.setRpe(rpe);
                        newAction.setRestTime(rTime);
                        // Weight, distance and time stay zero; only reps come from the previous
                        // set.
                        if (recordType == 0 || recordType == 1) {
                            newAction.setStatus(0);
                            newAction.setNumber(reps);
                        } else if (recordType == 2) {
                            newAction.setStatus(recordType);
                            newAction.setNumber((int) (reps + sportIncreaseNum));
                        } else if (recordType == 3) {
                            newAction.setStatus(recordType);
                            // Kept as a float for the clamp, then truncated to int.
                            float reps1 = reps - sportDecreasingNum;
                            if (reps1 <= 0) {
                                newAction.setNumber(0);
                            } else {
                                newAction.setNumber((int) reps1);
                            }

                        }

                    } else if (trainItems.get(groupIndex).getRecordMethod() == 4) {
                        // Record method 4 uses sport time only. Example: 60 seconds becomes 70 on
                        // an increasing set with the default of 10, or 50 on a decreasing one.
                        newAction.setId(newSetId);
                        newAction.setRestTime(0);
                        newAction.setDistance(0);
                        newAction.setNumber(0);
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                        newAction.setDone(false);
                        newAction.setRpe(rpe);
                        newAction.setRestTime(rTime);
                        if (recordType == 0 || recordType == 1) {
                            newAction.setStatus(0);
                            newAction.setSportTime(weightTime);
                        } else if (recordType == 2) {
                            newAction.setStatus(recordType);
                            newAction.setSportTime((int) (weightTime + sportIncreaseNum));
                        } else if (recordType == 3) {
                            newAction.setStatus(recordType);
                            // Negative results are stored as 0 seconds.
                            float time = weightTime - sportDecreasingNum;
                            if (time <= 0) {
                                newAction.setSportTime(0);
                            } else {
                                newAction.setSportTime((int) time);
                            }
                        }
                    }

                } else {
                    // The first set of an item gets zeroed values, a 60-second rest, RPE "0" and
                    // status 0 for each record method.
                    if (trainItems.get(groupIndex).getRecordMethod() == 1) {
                        newAction.setId(newSetId);
                        newAction.setSportTime(0);
                        newAction.setRestTime(60);
                        newAction.setDistance(0);
                        newAction.setSportTime(0);
                        newAction.setDone(false);
                        newAction.setStatus(0);
                        newAction.setRpe("0");
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                    } else if (trainItems.get(groupIndex).getRecordMethod() == 2) {
                        newAction.setId(newSetId);
                        newAction.setSportTime(0);
                        newAction.setRestTime(60);
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                        newAction.setNumber(0);
                        newAction.setDone(false);
                        newAction.setStatus(0);
                        newAction.setRpe("0");
                    } else if (trainItems.get(groupIndex).getRecordMethod() == 3) {
                        newAction.setId(newSetId);
                        newAction.setSportTime(0);
                        newAction.setRestTime(60);
                        newAction.setNumber(0);
                        newAction.setDone(false);
                        newAction.setStatus(0);
                        newAction.setRpe("0");
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                    } else if (trainItems.get(groupIndex).getRecordMethod() == 4) {
                        newAction.setId(newSetId);
                        newAction.setSportTime(0);
                        newAction.setRestTime(60);
                        newAction.setSportTime(0);
                        newAction.setDone(false);
                        newAction.setStatus(0);
                        newAction.setRpe("0");
                        newAction.setWeight(0);
                        newAction.setWeightRight(0);
                    }
                }
                // Items loaded with no set rows have a null list, so the first added set creates
                // one.
                if (trainItems.get(groupIndex).getSets() == null) {
                    newAcions.add(newAction);
                    trainItems.get(groupIndex).setSets(newAcions);
                } else {
                    trainItems.get(groupIndex).getSets().add(newAction);
                }
                // Notifies the adapter, then recomputes totals and marks the history changed.
                trainAdapter.notifyDataSetChanged();
                refreshStats(1);
            }
        });

        // Saves the tapped set's position so the duration picker's result goes to the right set.
        AppDataManager.getInstance().setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int groupIndex, int setIndex) {
                // onDurationPicked reads these two fields, so they must be set before the picker
                // reports.
                editGroupIndex = groupIndex;
                editSetIndex = setIndex;
                aboutTimeDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeDialog.show(getSupportFragmentManager(), "AboutTimeEditTextDialog");
                }
            }
        });

        // Writes the picked minutes and seconds as sport time on the set saved by onTimeClick.
        AppDataManager.getInstance().setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minDuration, String secDuration) {
                // Example: "2" and "30" give 150 seconds; both strings must be decimal integers or
                // Integer.valueOf throws.
                trainItems.get(editGroupIndex).getSets().get(editSetIndex).setSportTime((Integer.valueOf(minDuration) * 60
                        + Integer.valueOf(secDuration)));
                trainAdapter.notifyDataSetChanged();

            }
        });

        // Opens the rest-time picker for a set and saves its position for onRestTimeSet.
        AppDataManager.getInstance().setOnRestClickListener(new AppDataManager.OnRestClickListener() {
            @Override
            public void onRestClick(int groupIndex, int setIndex) {
                // Saved so onRestTimeSet knows which set to update.
                restGroupIndex = groupIndex;
                restSetIndex = setIndex;
                restTimeDialog = new SettingRestTimeDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay", "EditHistory");
                    // The dialog starts from the set's current rest time in seconds.
                    bundle.putInt("Rest_time", trainItems.get(groupIndex).getSets().get(setIndex).getRestTime());
                    restTimeDialog.setArguments(bundle);
                    restTimeDialog.show(getSupportFragmentManager(), "SettingRestTimeDialog");
                }
            }
        });

        // Writes the picked rest time into the set saved by onRestClick.
        AppDataManager.getInstance().setEditTrainRestListener(new AppDataManager.EditTrainRestListener() {
            @Override
            public void onRestTimeSet(int minDuration, int secDuration) {

                // Example: 1 minute 30 seconds is stored as 90.
                trainItems.get(restGroupIndex).getSets().get(restSetIndex).setRestTime((minDuration * 60 + secDuration));
                trainAdapter.notifyDataSetChanged();

            }
        });

        // Replaces the action at selectedActionIndex with a new one: the old entry and its sets
        // are dropped, and the new entry gets one default set, a new item id, the old unit flag
        // and the new action's details, at the same position.
        AppDataManager.getInstance().setActionAddListener2(new AppDataManager.ActionAddListener2() {
            @Override
            public void onActionSelected(String sportId) {
                // The local named increment holds the old entry's unit flag, carried over to the
                // new entry below.
                String increment = trainItems.get(selectedActionIndex).getUnit();
                // The old entry is removed before the new one is inserted at the same index, so
                // positions of other items stay the same.
                trainItems.remove(selectedActionIndex);
                List<Object> actionObjectList = queryActionDetails(sportId);
                ListEntry listEntry = new ListEntry();
                List<ListEntry.ActionSet> actionSet = new ArrayList<>();
                ListEntry.ActionSet set = new ListEntry.ActionSet();
                // Default first set: nothing done, zero values, 60-second rest, RPE "0", status 0.
                set.setId(UUID.randomUUID().toString().toUpperCase());
                set.setDone(false);
                set.setNumber(0);
                set.setRestTime(60);
                set.setSportTime(0);
                set.setWeight(0);
                set.setWeightRight(0);
                set.setStatus(0);
                set.setRpe("0");
                actionSet.add(set);
                listEntry.setSets(actionSet);
                listEntry.setSportId(sportId);
                // Fresh item id; saveHistory assigns another new id when it writes the rows
                // anyway.
                listEntry.setItemId(UUID.randomUUID().toString().toUpperCase());
                listEntry.setUnitLabel(getString(R.string.Kg));
                listEntry.setSideLabel(getString(R.string.left_weight));
                // The new entry starts two-sided with the Kg and left-weight labels, whatever the
                // replaced entry had.
                listEntry.setBilateral(true);
                listEntry.setUnit(increment);
                listEntry.setBodyPart((String) actionObjectList.get(0));
                listEntry.setTitleImage((String) actionObjectList.get(1));
                listEntry.setName((String) actionObjectList.get(2));
                listEntry.setDeviceName((String) actionObjectList.get(3));
                // The record method was stored as an Integer in queryActionDetails, so the cast
                // unboxes it.
                listEntry.setRecordMethod((int) actionObjectList.get(4));
                listEntry.setAutoRestTime(true);
                listEntry.setRestTime(60);
                listEntry.setIncrease(MethodCollectionUtil.getActionIncrease(database, sportId));
                listEntry.setDecrease(MethodCollectionUtil.getActionDecrease(database, sportId));
                String mainMuscle = MethodCollectionUtil.getActionMainMuscleId(database, sportId);
                listEntry.setMainMuscle(mainMuscle);
                listEntry.setMuscleName(MethodCollectionUtil.getActionMuscleName(database, mainMuscle));
                // Reinserted at the removed position, then totals are recomputed and marked
                // changed.
                trainItems.add(selectedActionIndex, listEntry);
                actionObjectList.clear();
                trainAdapter.notifyDataSetChanged();
                refreshStats(1);
            }
        });

        // Sets the unit flag of the selected item; set values stay as they are, and refreshStats
        // reads them in the new unit.
        AppDataManager.getInstance().setActionRenameListener(new AppDataManager.ActionRenameListener() {
            @Override
            public void onChanged(String unit) {
                // selectedActionIndex was set by onValueEdited when the unit menu was opened.
                trainItems.get(selectedActionIndex).setUnit(unit);
                trainAdapter.notifyDataSetChanged();
                refreshStats(1);
            }
        });

        // Flips the selected item between two-sided and one-sided based on isBilateral, which
        // onValueEdited captured when the menu opened.
        AppDataManager.getInstance().setPlanActionListener(new AppDataManager.PlanActionListener() {
            @Override
            public void onAction() {
                // Example: captured false makes the item two-sided with Kg and left-weight labels;
                // captured true makes it one-sided with "KG" and no side label.
                trainItems.get(selectedActionIndex).setBilateral(!isBilateral);
                // The branch sets the side again to match the labels, giving the same result as
                // the line above.
                if (!isBilateral) {
                    trainItems.get(selectedActionIndex).setUnitLabel(getString(R.string.Kg));
                    trainItems.get(selectedActionIndex).setSideLabel(getString(R.string.left_weight));
                    trainItems.get(selectedActionIndex).setBilateral(true);
                } else {
                    trainItems.get(selectedActionIndex).setUnitLabel("KG");
                    trainItems.get(selectedActionIndex).setSideLabel("");
                    trainItems.get(selectedActionIndex).setBilateral(false);
                }
                trainAdapter.notifyDataSetChanged();
                refreshStats(1);
            }
        });

        // Removes the selected item with its sets, then recomputes totals.
        AppDataManager.getInstance().setDeleteActionListener(new AppDataManager.DeleteActionListener() {
            @Override
            public void onDeleteAction() {
                // Only the in-memory list changes; the item's rows are deleted on save, since
                // saveHistory deletes every id read at load.
                trainItems.remove(selectedActionIndex);
                trainAdapter.notifyDataSetChanged();
                refreshStats(1);
            }
        });

        // Handles the set-type menu of a set. The label s picks the action: a five-character label
        // opens the mark chooser, others change set statuses and values, remove the set or open
        // the RPE keyboard.
        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String s, int groupIndex, int setIndex) {
                // Saved on the activity so onRateSelected can find this set later.
                EditHistoryActivity.this.groupIndex = groupIndex;
                EditHistoryActivity.this.setIndex = setIndex;
                // The chooser's mode is picked by comparing s with the localized hot, regular and
                // increment labels.
                if (s.length() == 5) {
                    groupMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        if (s.equals(getString(R.string.group_mark_hot))) {
                            bundle.putString("EnterWay", "Hot");
                        } else if (s.equals(getString(R.string.group_mark_reg))) {
                            bundle.putString("EnterWay", "Reg");
                        } else if (s.equals(getString(R.string.group_mark_inc)) || s.equals((getString(R.string.group_training_change))))
                            bundle.putString("EnterWay", "Inc");
                        // With no braces on the last branch, only the putString is conditional; if
                        // s matches none of the labels, the dialog still opens with an empty
                        // bundle.
                        groupMarkDialog.setArguments(bundle);
                        groupMarkDialog.show(getSupportFragmentManager(), "GroupChooseMarkDialog");
                    }
                } else {
                    // Same increase and decrease rule parsing and defaults as in onAddSet.
                    int type = trainItems.get(groupIndex).getRecordMethod();
                    String increment = trainItems.get(groupIndex).getIncrease();
                    String decreasing = trainItems.get(groupIndex).getDecrease();
                    String weightIncrement = "";
                    String weightDecreasing = "";
                    float sportIncreaseNum;
                    float sportDecreasingNum = 1.0F;
                    if (increment != null && !increment.equals("0") && !increment.equals("[]") && !increment.equals("")) {
                        weightIncrement = increment.substring(0, 1);
                        sportIncreaseNum = Float.parseFloat(increment.substring(1));
                    } else if (type == 1) {
                        weightIncrement = "1";
                        sportIncreaseNum = 1.0F;
                    } else if (type == 2) {
                        weightIncrement = "2";
                        sportIncreaseNum = 5.0F;
                    } else if (type == 3) {
                        weightIncrement = "3";
                        sportIncreaseNum = 1.0F;
                    } else if (type == 4) {
                        weightIncrement = "4";
                        sportIncreaseNum = 10.0F;
                    } else {
                        sportIncreaseNum = 0.0F;
                    }
                    if (decreasing != null && !decreasing.equals("0") && !decreasing.equals("[]") && !decreasing.equals("")) {
                        weightDecreasing = decreasing.substring(0, 1);
                        sportDecreasingNum = Float.parseFloat(decreasing.substring(1));
                    } else if (type == 1) {
                        weightDecreasing = "1";
                    } else if (type == 2) {
                        weightDecreasing = "2";
                        sportDecreasingNum = 5.0F;
                    } else if (type == 3) {
                        weightDecreasing = "3";
                    } else if (type == 4) {
                        weightDecreasing = "4";
                        sportDecreasingNum = 10.0F;
                    } else {
                        sportDecreasingNum = 0.0F;
                    }
                    // Limits decreased weights to four decimals with '.' as separator, so
                    // parseFloat reads them back on any locale.
                    DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    // Marks this set status 1 and resets every later set in the item to status 0.
                    if (s.equals(getString(R.string.sets_change))) {
                        int SetNum = trainItems.get(groupIndex).getSets().size();
                        trainItems.get(groupIndex).getSets().get(setIndex).setStatus(1);
                        for (int a = setIndex + 1; a < SetNum; a++) {
                            trainItems.get(groupIndex).getSets().get(a).setStatus(0);

                        }

                    } else if (s.equals(getString(R.string.group_mark_disposable))) {
                        // Resets this set and every later set to status 0.
                        int SetNum = trainItems.get(groupIndex).getSets().size();
                        trainItems.get(groupIndex).getSets().get(setIndex).setStatus(0);
                        for (int a = setIndex + 1; a < SetNum; a++) {
                            trainItems.get(groupIndex).getSets().get(a).setStatus(0);

                        }
                    } else if (s.equals(getString(R.string.group_increment_change))) {
                        // Uses this set as the base: every later set gets status 2 and the base
                        // plus step × amount, step counting 1, 2, 3. Example: 40 kg with amount 5
                        // gives 45, 50, 55.
                        float weightInc = trainItems.get(groupIndex).getSets().get(setIndex).getDistance();
                        int timeInc = trainItems.get(groupIndex).getSets().get(setIndex).getSportTime();
                        float leftWeightInc = trainItems.get(groupIndex).getSets().get(setIndex).getWeight();
                        float rightWeightInc = trainItems.get(groupIndex).getSets().get(setIndex).getWeightRight();
                        int repsInc = trainItems.get(groupIndex).getSets().get(setIndex).getNumber();
                        int SetNum = trainItems.get(groupIndex).getSets().size();
                        trainItems.get(groupIndex).getSets().get(setIndex).setStatus(2);
                        // Counts how many steps past the base a set is; it advances only when a
                        // value was actually changed.
                        int a = 1;
                        // Sets before setIndex are left untouched.
                        for (int b = setIndex + 1; b < SetNum; b++) {
                            trainItems.get(groupIndex).getSets().get(b).setStatus(2);

                            // For methods 1 and 2 the mode picks distance or time, or weight or
                            // reps; methods 3 and 4 always change reps or time.
                            if (type == 1) {
                                if (weightIncrement.equals("1")) {
                                    trainItems.get(groupIndex).getSets().get(b).setDistance(weightInc + a * sportIncreaseNum);
                                    a++;
                                } else if (weightIncrement.equals("4")) {
                                    trainItems.get(groupIndex).getSets().get(b).setSportTime((int) (timeInc + a * sportIncreaseNum));
                                    a++;
                                }
                            } else if (type == 2) {
                                if (weightIncrement.equals("2")) {
                                    trainItems.get(groupIndex).getSets().get(b).setWeight(leftWeightInc + a * sportIncreaseNum);
                                    trainItems.get(groupIndex).getSets().get(b).setWeightRight(rightWeightInc + a * sportIncreaseNum);
                                    a++;
                                } else if (weightIncrement.equals("3")) {
                                    trainItems.get(groupIndex).getSets().get(b).setNumber((int) (repsInc + a * sportIncreaseNum));
                                    a++;
                                }
                            } else if (type == 3) {
                                // Example: 8 reps with the default amount of 1 gives 9, 10, 11 for
                                // the following sets.
                                trainItems.get(groupIndex).getSets().get(b).setNumber((int) (repsInc + a * sportIncreaseNum));
                                a++;
                            } else if (type == 4) {
                                trainItems.get(groupIndex).getSets().get(b).setSportTime((int) (timeInc + a * sportIncreaseNum));
                                a++;
                            }
                        }
                    } else if (s.equals(getString(R.string.group_decrease_change))) {
                        // Same stepping downward with status 3, and each value is clamped at zero.
                        // Example: 10 reps with amount 1 gives 9, 8, 7.
                        float weightInc = trainItems.get(groupIndex).getSets().get(setIndex).getDistance();
                        int timeInc = trainItems.get(groupIndex).getSets().get(setIndex).getSportTime();
                        float leftWeightInc = trainItems.get(groupIndex).getSets().get(setIndex).getWeight();
                        float rightWeightInc = trainItems.get(groupIndex).getSets().get(setIndex).getWeightRight();
                        int repsInc = trainItems.get(groupIndex).getSets().get(setIndex).getNumber();
                        int SetNum = trainItems.get(groupIndex).getSets().size();
                        trainItems.get(groupIndex).getSets().get(setIndex).setStatus(3);
                        // The step resets to 1 for this pass.
                        int a = 1;
                        for (int b = setIndex + 1; b < SetNum; b++) {
                            trainItems.get(groupIndex).getSets().get(b).setStatus(3);
                            if (type == 1) {
                                if (weightDecreasing.equals("1")) {
                                    // Example: distance 2 with amount 1 gives 1, then 0, then 0
                                    // again.
                                    if ((weightInc - a * sportDecreasingNum) <= 0) {
                                        trainItems.get(groupIndex).getSets().get(b).setDistance(0);
                                    } else {
                                        trainItems.get(groupIndex).getSets().get(b).setDistance(weightInc - a * sportDecreasingNum);

                                    }
                                    a++;
                                } else if (weightDecreasing.equals("4")) {
                                    int timeSum = (int) (timeInc - a * sportDecreasingNum);
                                    if (timeSum <= 0) {
                                        trainItems.get(groupIndex).getSets().get(b).setSportTime(0);
                                    } else {
                                        trainItems.get(groupIndex).getSets().get(b).setSportTime(timeSum);
                                    }
                                    a++;
                                }
                            } else if (type == 2) {
                                if (weightDecreasing.equals("2")) {

                                    if ((leftWeightInc - a * sportDecreasingNum) <= 0) {
                                        trainItems.get(groupIndex).getSets().get(b).setWeight(0);
                                    } else {
                                        // Example: 20.5 kg minus 2.5 gives 18.0, formatted and
                                        // parsed as 18.0.
                                        trainItems.get(groupIndex).getSets().get(b).setWeight(Float.parseFloat(df.format((leftWeightInc - a * sportDecreasingNum))));
                                    }
                                    if ((rightWeightInc - a * sportDecreasingNum) <= 0) {
                                        trainItems.get(groupIndex).getSets().get(b).setWeightRight(0);
                                    } else {
                                        trainItems.get(groupIndex).getSets().get(b).setWeightRight(Float.parseFloat(df.format((rightWeightInc - a * sportDecreasingNum))));
                                    }
                                    a++;
                                } else if (weightDecreasing.equals("3")) {
                                    int repsSum = (int) (repsInc - a * sportDecreasingNum);
                                    if (repsSum <= 0) {
                                        trainItems.get(groupIndex).getSets().get(b).setNumber(0);
                                    } else {
                                        trainItems.get(groupIndex).getSets().get(b).setNumber(repsSum);
                                    }
                                    a++;
                                }
                            } else if (type == 3) {
                                // Truncated to int before the zero check.
                                int repsSum = (int) (repsInc - a * sportDecreasingNum);
                                if (repsSum <= 0) {
                                    trainItems.get(groupIndex).getSets().get(b).setNumber(0);
                                } else {
                                    trainItems.get(groupIndex).getSets().get(b).setNumber(repsSum);
                                }
                                a++;
                            } else if (type == 4) {
                                int timeSum = (int) (timeInc - a * sportDecreasingNum);
                                if (timeSum <= 0) {
                                    trainItems.get(groupIndex).getSets().get(b).setSportTime(0);
                                } else {
                                    trainItems.get(groupIndex).getSets().get(b).setSportTime(timeSum);
                                }
                                a++;
                            }
                        }
                    } else if (s.equals(getString(R.string.sets_remove))) {
                        // Drops the set at the saved index; later sets shift down.
                        trainItems.get(groupIndex).getSets().remove(setIndex);
                    } else if (s.equals("RPE")) {

                        // Opens the RPE keypad with the set's current value; the chosen value
                        // comes back through onRateSelected using groupIndex and setIndex saved
                        // above.
                        CustomKeyboardDialog keyboardDialog = new CustomKeyboardDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "EditHistory");
                        bundle.putString("EnterRPE", trainItems.get(groupIndex).getSets().get(setIndex).getRpe());
                        getSupportFragmentManager();
                        keyboardDialog.setArguments(bundle);
                        keyboardDialog.show(getSupportFragmentManager(), "CustomKeyboardDialog");
                    }

                    // Redraws after every non-chooser label, including removal; the totals are not
                    // recomputed here.
                    trainAdapter.notifyDataSetChanged();
                }
            }
        });

        // Stores the picked RPE on the set saved by onGroupMark.
        AppDataManager.getInstance().setEditHistoryRateListener(new AppDataManager.EditHistoryRateListener() {
            @Override
            public void onRateSelected(float rate) {
                // Example: 8.5 is stored as "8.5", and 8 as "8.0".
                trainItems.get(groupIndex).getSets().get(setIndex).setRpe(String.valueOf(rate));
                trainAdapter.notifyDataSetChanged();
            }
        });


        // Stores new increase and decrease rules on the selected item; saveHistory writes them to
        // sportarray through updateSportArrays.
        AppDataManager.getInstance().setActionIncDecListener(new AppDataManager.ActionIncDecListener() {
            @Override
            public void onIncDecChanged(String increment, String decrease) {
                // These strings are what onAddSet and onGroupMark later parse as mode plus amount.
                trainItems.get(selectedActionIndex).setIncrease(increment);
                trainItems.get(selectedActionIndex).setDecrease(decrease);
            }
        });

        // Opens the action detail screen for the item at the given index.
        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int index) {
                String actionName = trainItems.get(index).getName();
                String sportId = trainItems.get(index).getSportId();
                Intent intent = new Intent(EditHistoryActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name", actionName);
                intent.putExtra("action_id", sportId);
                intent.putExtra("enter_way", "EditHistory");
                // Starts only if some activity resolves the intent; an ActivityNotFoundException
                // is caught and ignored.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                    }
                }

            }
        });

        // Each of these three callbacks only opens its reminder dialog.
        AppDataManager.getInstance().setClickCallback(new AppDataManager.ClickCallback() {
            @Override
            public void onClick() {
                intermittentDialog = new IntermittentReminderDialog();
                getSupportFragmentManager();
                intermittentDialog.show(getSupportFragmentManager(), "IntermittentReminderDialog");
            }
        });

        AppDataManager.getInstance().setGroupReminderListener(new AppDataManager.GroupReminderListener() {
            @Override
            public void onGroupReminder() {
                groupReminderDialog = new GroupReminderDialog();
                getSupportFragmentManager();
                groupReminderDialog.show(getSupportFragmentManager(), "GroupReminderDialog");
            }
        });

        AppDataManager.getInstance().setDeleteListener(new AppDataManager.DeleteListener() {
            @Override
            public void onDelete() {
                hookReminderDialog = new HookReminderDialog();
                getSupportFragmentManager();
                hookReminderDialog.show(getSupportFragmentManager(), "HookReminderDialog");
            }
        });

        // Index 0 to 3 picks the time, distance, weight or times reminder dialog; other values do
        // nothing.
        AppDataManager.getInstance().setIndexCallback(new AppDataManager.IndexCallback() {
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

        // Takes the result of the duration dialog opened from onClick.
        AppDataManager.getInstance().setEditHistoryListener(new AppDataManager.EditHistoryListener() {
            @Override
            public void onHistoryEdited(String duration, String createTime) {
                // The duration must be in "H:M:S" form with three numeric parts, since
                // checkChangesAndExit and saveHistory split it on ':'.
                timeText.setText(duration);
                // The new start time becomes the base for the per-row timestamps in saveHistory
                // and the value checkChangesAndExit compares.
                editedCreateTime = createTime;

            }
        });

        // true runs saveHistory, which finishes the screen when done; false closes without saving.
        AppDataManager.getInstance().setFinishListener(new AppDataManager.FinishListener() {
            @Override
            public void onFinish(boolean saveHistory) {
                if (saveHistory) {
                    saveHistory();
                } else {
                    finish();
                }

            }
        });

        // Delete path: notifies listeners, hands the history id to the name handler, starts
        // deleteHistory on its thread and finishes at once, so the deletion continues after the
        // screen closes.
        AppRegistry.getInstance().setFinishAction(new AppRegistry.FinishAction() {
            @Override
            public void invoke() {
                // Each handler is called only when another screen has registered it.
                AppDataManager.OnItemRemovedListener2 onItemRemovedListener = AppDataManager.getInstance().getOnItemRemovedListener2();
                if (onItemRemovedListener != null) {
                    onItemRemovedListener.onItemRemoved();
                }
                AppRegistry.SyncRefreshHandler syncRefreshHandler = AppRegistry.getInstance().getSyncRefreshHandler();
                if (syncRefreshHandler != null) {
                    syncRefreshHandler.onRefresh();
                }
                AppRegistry.NameHandler saveAsTemplate = AppRegistry.getInstance().getNameHandler();
                if (saveAsTemplate != null) {
                    saveAsTemplate.invoke(onlyOneId);
                }
                // Runs on a background thread, so finish() below does not wait for the rows to be
                // deleted.
                deleteHistory(onlyOneId);
                finish();
            }
        });

        // Opens the reorder dialog with the items' sport ids in their current order.
        AppDataManager.getInstance().setLongClickListener(new AppDataManager.LongClickListener() {
            @Override
            public void onLongClick() {
                // Duplicate sport ids appear once per item, so the list has exactly one id per
                // item.
                ArrayList<String> sportIdList = new ArrayList<>();
                for (int i = 0; i < trainItems.size(); i++) {
                    sportIdList.add(trainItems.get(i).getSportId());
                }
                sequencingDialog = new ActionSequencingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ActionIdList", sportIdList);
                    sequencingDialog.setArguments(bundle);
                    sequencingDialog.show(getSupportFragmentManager(), "ActionSequencingDialog");
                }
            }
        });

        // Rebuilds trainItems in the order of the sorted sport ids, then redraws through message
        // 3.
        AppDataManager.getInstance().setReorderListener(new AppDataManager.ReorderListener() {
            @Override
            public void onReorder(List<String> sportIdSort) {
                // Filled in the sorted order, then copied into trainItems.
                List<ListEntry> sortTrainItems = new ArrayList<>();
                // Sorting happens only when the sorted list has one id per item.
                if (trainItems.size() == sportIdSort.size()) {
                    while (sportIdSort.size() > 0) {
                        // Takes the first remaining item with the head id and removes it, so
                        // duplicates map to distinct items in turn. Example: items [A, B, A'] and
                        // order [B, A, A] give B, A, A'.
                        for (int a = 0; a < trainItems.size(); a++) {
                            String sportId = trainItems.get(a).getSportId();
                            ListEntry listEntry = trainItems.get(a);
                            if (sportIdSort.get(0).equals(sportId)) {
                                sortTrainItems.add(listEntry);
                                trainItems.remove(a);
                                break;
                            }
                        }
                        // The passed-in list is consumed from the front until empty.
                        sportIdSort.remove(0);
                    }
                }
                // clear and addAll keep the same list instance the adapter holds.
                trainItems.clear();
                trainItems.addAll(sortTrainItems);
                // The adapter refresh goes through uiHandler as message 3.
                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * Writes the edited history: action rules first, then total weight, new item ids, deletion of
     * the old item and set rows, the history row update and fresh inserts with timestamps one
     * second apart. Listeners are notified, an upload starts on a background thread if online, and
     * the screen finishes.
     */
    private void saveHistory() {
        // The timestamp uses a fixed GMT+08 zone, not the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        changeTime = sdf.format(new Date());


        // Runs first, so the increase and decrease rules are written even if no items remain.
        updateSportArrays();

        // Reset so a repeated save does not add to an earlier total.
        totalWeight = 0;
        editedName = nameEdit.getText().toString();
        editedRemark = remarkEdit.getText().toString();
        // Same "H:M:S" parsing as checkChangesAndExit; a malformed timeText throws here.
        editedDuration = (Integer.parseInt(timeText.getText().toString().split(":")[0])) * 3600 +
                (Integer.parseInt(timeText.getText().toString().split(":")[1])) * 60 + (Integer.parseInt(timeText.getText().toString().split(":")[2]));

        // Weight is summed only for record method 2 and always in kilograms, like refreshStats.
        if (trainItems.size() > 0) {
            for (int i = 0; i < trainItems.size(); i++) {
                // Null set lists are replaced with empty ones, so the insert loops below can
                // iterate every item.
                if (trainItems.get(i).getSets() == null) {
                    trainItems.get(i).setSets(new ArrayList<ListEntry.ActionSet>());
                }
                // Unit "1" items add weight × reps directly.
                if (trainItems.get(i).getRecordMethod() == 2) {
                    if (trainItems.get(i).getUnit().equals("1")) {
                        if (trainItems.get(i).isBilateral()) {
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                float leftWeight = trainItems.get(i).getSets().get(j).getWeight();
                                float rightWeight = trainItems.get(i).getSets().get(j).getWeightRight();
                                totalWeight += (leftWeight + rightWeight) * trainItems.get(i).getSets().get(j).getNumber();
                            }
                        } else {
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                float leftWeight = trainItems.get(i).getSets().get(j).getWeight();
                                totalWeight += leftWeight * trainItems.get(i).getSets().get(j).getNumber();
                            }
                        }
                    } else {
                        // Pound items are divided by 2.2046. Example: 100 lb for 10 reps adds
                        // about 453.6 kg.
                        if (trainItems.get(i).isBilateral()) {
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                float leftWeight = trainItems.get(i).getSets().get(j).getWeight();
                                float rightWeight = trainItems.get(i).getSets().get(j).getWeightRight();
                                totalWeight += (leftWeight + rightWeight) * trainItems.get(i).getSets().get(j).getNumber() / 2.2046f;
                            }
                        } else {
                            for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                                float leftWeight = trainItems.get(i).getSets().get(j).getWeight();
                                totalWeight += leftWeight * trainItems.get(i).getSets().get(j).getNumber() / 2.2046f;
                            }
                        }
                    }
                }

            }
        }
        // Reset so ids from an earlier save in the same session are not kept.
        newSportIds = "";

        SQLiteDatabase dbObj = dbHelper.getReadableDatabase();

        // Every item gets a new UUID, stored on the entry and appended with a leading '&'.
        if (trainItems.size() > 0) {
            for (int i = 0; i < trainItems.size(); i++) {
                // Example: ids X and Y give "&X&Y"; itemSportIds later holds [X, Y] in trainItems
                // order.
                String newID = UUID.randomUUID().toString().toUpperCase();
                trainItems.get(i).setItemId(newID);
                newSportIds += ("&" + newID);
            }
        }

        // Deletes the rows of every id read at load time, including items removed in this session;
        // items added in this session had no rows.
        if (sportItemIdArray.length > 0) {
            for (int i = 0; i < sportItemIdArray.length; i++) {
                String sql = "delete from sportitem where onlyoneid=?";
                if (!(dbObj instanceof SQLiteDatabase)) {
                    dbObj.execSQL(sql, new String[]{sportItemIdArray[i]});
                }else{
                    SQLiteInstrumentation.execSQL(dbObj, sql, new String[]{sportItemIdArray[i]});
                }

                // Set rows reference their item by the sportitem column, so they are removed by
                // the old item id.
                String sql1 = "delete from sportgroup where sportitem=?";
                if (!(dbObj instanceof SQLiteDatabase)) {
                    dbObj.execSQL(sql1, new String[]{sportItemIdArray[i]});
                }else{
                    SQLiteInstrumentation.execSQL(dbObj, sql1, new String[]{sportItemIdArray[i]});
                }
            }
        }

        // upload is set to "-1" here; uploadHistory changes it to "1" after a remote call returns
        // "1".
        String sql = "update history set alltime=?,createtime=?,changeTime=?,name=?,remark=? ,weight=? ,sportsitems=?,upload=? where onlyoneid=?";
        // substring(1) drops the leading '&'; with no items newSportIds is "" and is stored as is.
        if (newSportIds.length() > 0) {
            if (!(dbObj instanceof SQLiteDatabase)) {
                dbObj.execSQL(sql, new Object[]{editedDuration, editedCreateTime, changeTime, editedName, editedRemark,
                        totalWeight, newSportIds.substring(1), "-1", onlyOneId});
            } else {
                SQLiteInstrumentation.execSQL(dbObj, sql, new Object[]{editedDuration, editedCreateTime, changeTime, editedName, editedRemark,
                        totalWeight, newSportIds.substring(1), "-1", onlyOneId});
            }
        } else {
            if (!(dbObj instanceof SQLiteDatabase)) {
                dbObj.execSQL(sql, new Object[]{editedDuration, editedCreateTime, changeTime, editedName, editedRemark,
                        totalWeight, newSportIds, "-1", onlyOneId});
            } else {
                SQLiteInstrumentation.execSQL(dbObj, sql, new Object[]{editedDuration, editedCreateTime, changeTime, editedName, editedRemark,
                        totalWeight, newSportIds, "-1", onlyOneId});
            }
        }

        // Stays empty when there are no items; the loop below then does not run.
        String[] itemSportIds = new String[0];
        if (newSportIds.length() > 0) {
            // itemSportIds[i] equals trainItems.get(i).getItemId(), so each set row points to its
            // item's new id.
            itemSportIds = newSportIds.substring(1).split("\\&");
        }
        // Each item and set advances editedCreateTime by one second, so the final value is the
        // last set's timestamp, which goes to onHistoryChanged below.
        if (trainItems.size() > 0) {
            for (int i = 0; i < trainItems.size(); i++) {
                // Each item and set gets a creation time one second after the previous one to keep their order
                editedCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(editedCreateTime), 1));
                // One branch per record method, each inserting the sportitem row with ishistory
                // true and one sportgroup row per set with its own columns; items with other
                // record methods are not written.
                if (trainItems.get(i).getRecordMethod() == 2) {
                    String sql2 = "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)";
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        dbObj.execSQL(sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(),
                                trainItems.get(i).isBilateral(), true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }else{
                        SQLiteInstrumentation.execSQL(dbObj, sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(),
                                trainItems.get(i).isBilateral(), true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }

                    // Each set gets its own UUID and a timestamp one second after the previous
                    // row.
                    for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                        editedCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(editedCreateTime), 1));
                        String newID = UUID.randomUUID().toString().toUpperCase();
                        // Unit "1" weights are stored as entered; pound weights are divided by
                        // 2.2046. Example: 44.092 lb is stored as 20 kg.
                        if (trainItems.get(i).getUnit().equals("1")) {
                            String sql3 = "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)";
                            if (!(dbObj instanceof SQLiteDatabase)) {
                                dbObj.execSQL(sql3, new Object[]{newID, editedCreateTime, true, trainItems.get(i).getSets().get(j).getNumber(),
                                        trainItems.get(i).getSets().get(j).getWeight(), trainItems.get(i).getSets().get(j).getWeightRight(), itemSportIds[i],
                                        trainItems.get(i).getSets().get(j).getRestTime(), trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                            }else{
                                SQLiteInstrumentation.execSQL(dbObj, sql3, new Object[]{newID, editedCreateTime, true, trainItems.get(i).getSets().get(j).getNumber(),
                                        trainItems.get(i).getSets().get(j).getWeight(), trainItems.get(i).getSets().get(j).getWeightRight(), itemSportIds[i],
                                        trainItems.get(i).getSets().get(j).getRestTime(), trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                            }

                        } else {
                            // Same column list as the kilogram branch; only the weight values
                            // differ.
                            String sql3 = "insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)";
                            if (!(dbObj instanceof SQLiteDatabase)) {
                                dbObj.execSQL(sql3, new Object[]{newID, editedCreateTime, true, trainItems.get(i).getSets().get(j).getNumber(),
                                        trainItems.get(i).getSets().get(j).getWeight() / 2.2046f, trainItems.get(i).getSets().get(j).getWeightRight() / 2.2046f, itemSportIds[i],
                                        trainItems.get(i).getSets().get(j).getRestTime(), trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                            } else {
                                SQLiteInstrumentation.execSQL(dbObj, sql3, new Object[]{newID, editedCreateTime, true, trainItems.get(i).getSets().get(j).getNumber(),
                                        trainItems.get(i).getSets().get(j).getWeight() / 2.2046f, trainItems.get(i).getSets().get(j).getWeightRight() / 2.2046f, itemSportIds[i],
                                        trainItems.get(i).getSets().get(j).getRestTime(), trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                            }
                        }
                    }
                } else if (trainItems.get(i).getRecordMethod() == 1) {
                    // Method 1 sets store distance and sport time.
                    String sql2 = "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)";
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        dbObj.execSQL(sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(),
                                trainItems.get(i).isBilateral(), true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }else{
                        SQLiteInstrumentation.execSQL(dbObj, sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(),
                                trainItems.get(i).isBilateral(), true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }

                    for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                        editedCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(editedCreateTime), 1));
                        // isdo is written as true for every set.
                        String sql3 = "insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)";
                        if (!(dbObj instanceof SQLiteDatabase)) {
                            dbObj.execSQL(sql3, new Object[]{UUID.randomUUID().toString().toUpperCase(), editedCreateTime,
                                    true, trainItems.get(i).getSets().get(j).getDistance(), trainItems.get(i).getSets().get(j).getSportTime(), itemSportIds[i],
                                    trainItems.get(i).getSets().get(j).getRestTime(), trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                        }else{
                            SQLiteInstrumentation.execSQL(dbObj, sql3, new Object[]{UUID.randomUUID().toString().toUpperCase(), editedCreateTime,
                                    true, trainItems.get(i).getSets().get(j).getDistance(), trainItems.get(i).getSets().get(j).getSportTime(), itemSportIds[i],
                                    trainItems.get(i).getSets().get(j).getRestTime(), trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                        }
                    }
                } else if (trainItems.get(i).getRecordMethod() == 3) {
                    String sql2 = "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)";
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        dbObj.execSQL(sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(),
                                trainItems.get(i).isBilateral(), true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }else{
                        SQLiteInstrumentation.execSQL(dbObj, sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(),
                                trainItems.get(i).isBilateral(), true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }

                    for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                        editedCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(editedCreateTime), 1));
                        // Method 3 sets store only the rep count.
                        String sql3 = "insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)";
                        if (!(dbObj instanceof SQLiteDatabase)) {
                            dbObj.execSQL(sql3, new Object[]{UUID.randomUUID().toString().toUpperCase(), editedCreateTime,
                                    true, trainItems.get(i).getSets().get(j).getNumber(), itemSportIds[i], trainItems.get(i).getSets().get(j).getRestTime(),
                                    trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                        }else{
                            SQLiteInstrumentation.execSQL(dbObj, sql3, new Object[]{UUID.randomUUID().toString().toUpperCase(), editedCreateTime,
                                    true, trainItems.get(i).getSets().get(j).getNumber(), itemSportIds[i], trainItems.get(i).getSets().get(j).getRestTime(),
                                    trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                        }
                    }
                } else if (trainItems.get(i).getRecordMethod() == 4) {
                    String sql2 = "insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)";
                    if (!(dbObj instanceof SQLiteDatabase)) {
                        dbObj.execSQL(sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(), trainItems.get(i).isBilateral(),
                                true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }else{
                        SQLiteInstrumentation.execSQL(dbObj, sql2, new Object[]{trainItems.get(i).getItemId(), editedCreateTime, trainItems.get(i).getUnit(), trainItems.get(i).isBilateral(),
                                true, trainItems.get(i).getSportId(), trainItems.get(i).getRestTime(), trainItems.get(i).isAutoRestTime()});
                    }

                    for (int j = 0; j < trainItems.get(i).getSets().size(); j++) {
                        editedCreateTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(editedCreateTime), 1));
                        // Method 4 sets store only the sport time.
                        String sql3 = "insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)";
                        if (!(dbObj instanceof SQLiteDatabase)) {
                            dbObj.execSQL(sql3, new Object[]{UUID.randomUUID().toString().toUpperCase(), editedCreateTime,
                                    true, trainItems.get(i).getSets().get(j).getSportTime(), itemSportIds[i], trainItems.get(i).getSets().get(j).getRestTime(),
                                    trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                        }else{
                            SQLiteInstrumentation.execSQL(dbObj, sql3, new Object[]{UUID.randomUUID().toString().toUpperCase(), editedCreateTime,
                                    true, trainItems.get(i).getSets().get(j).getSportTime(), itemSportIds[i], trainItems.get(i).getSets().get(j).getRestTime(),
                                    trainItems.get(i).getSets().get(j).getRpe(), trainItems.get(i).getSets().get(j).getStatus()});
                        }
                    }
                }
            }
        }

        // A lone "&" makes substring(1) below yield "" instead of throwing.
        if (newSportIds.length() == 0) {
            newSportIds = "&";
        }

        // Hands the new fields and item ids to the registered history listener; each handler below
        // is called only if registered.
        AppDataManager.OnHistoryChangedListener onHistoryChangedListener = AppDataManager.getInstance().getOnHistoryChangedListener();
        if (onHistoryChangedListener != null) {
            onHistoryChangedListener.onHistoryChanged(editedCreateTime, editedName, editedDuration, onlyOneId,
                    editedRemark, newSportIds.substring(1));
        }
        // Grid, list and chart refreshes run right after the local write.
        AppRegistry.GridRefreshHandler refreshListener = AppRegistry.getInstance().getGridRefreshHandler();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        AppRegistry.ListRefreshHandler listener = AppRegistry.getInstance().getListRefreshHandler();
        if (listener != null) {
            listener.onRefresh();
        }

        AppDataManager.RefreshListener chartRefreshListener = AppDataManager.getInstance().getRefreshListener();
        if (chartRefreshListener != null) {
            chartRefreshListener.onRefresh();
        }

        // The progress handler gets the id, name and the kilogram total.
        AppRegistry.ProgressHandler progressHandler = AppRegistry.getInstance().getProgressHandler();
        if (progressHandler != null) {
            progressHandler.invoke(onlyOneId, editedName, totalWeight);
        }
        // The remote upload needs a network connection and login status 0.
        if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
            if (UserPreferences.getLoginStatus() == 0) {
                // Weight text comes from formatDecimal, for example 626.84 becomes "626.8".
                final String weight = formatDecimal(totalWeight);
                // Without items there is nothing to upload, and the thread below does nothing.
                final String card = newSportIds.length() > 0 ? newSportIds.substring(1) : "";
                // Runs off the main thread, so it continues after finish() below.
                new Thread() {
                    @Override
                    public void run() {

                        if (card.length() > 0) {
                            // Positional payload for DBUtil: history id, user id, create time,
                            // change time, three flag strings, encoded name and remark, an empty
                            // image, duration, weight, JSON of the history, the two program ids
                            // and "0". uploadHistory reads index 0 as the history id.
                            List<String> actionInit = new ArrayList<>();
                            actionInit.add(onlyOneId);
                            actionInit.add(UserPreferences.getUserId());
                            // Create time is read back from the database, which the update above
                            // has just set.
                            actionInit.add(MethodCollectionUtil.getHistoryCreateTime(database, onlyOneId));
                            actionInit.add(changeTime);
                            actionInit.add("no");
                            actionInit.add("no");
                            actionInit.add("yes");
                            String encodedName;
                            try {
                                // URLEncoder turns spaces into '+', and this swaps them for "%20".
                                // Example: "Leg day" becomes "Leg%20day".
                                encodedName = URLEncoder.encode(editedName, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                encodedName = "";
                            }
                            String encodedRemark;
                            try {
                                encodedRemark = URLEncoder.encode(editedRemark, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                encodedRemark = "";
                            }
                            actionInit.add(encodedName);
                            actionInit.add(encodedRemark);
                            // An empty image entry keeps later positions in place.
                            actionInit.add("");
                            actionInit.add(String.valueOf(editedDuration));
                            actionInit.add(weight);
                            // Reads the history as JSON from the rows inserted above.
                            actionInit.add(MethodCollectionUtil.changeHistoryDataToJson(database, onlyOneId));
                            actionInit.add(weekProgramId);
                            actionInit.add(programId);
                            actionInit.add("0");
                            uploadHistory(actionInit);
                        }
                    }
                }.start();
            }
        }

        // Closes the screen at once; uploads and rule updates keep running on their threads.
        finish();

    }

    /**
     * Sends the payload to the remote side: update if a remote history with this id exists,
     * otherwise insert. On a "1" result the local row's upload flag becomes "1". Runs on the
     * upload thread.
     */
    private void uploadHistory(List<String> delete) {
        SQLiteDatabase dbObj = dbHelper.getReadableDatabase();
        //judge history  if no-ex,insert, else update,
        if (DBUtil.judgeHistoryIsExist(UserPreferences.getUserId(), delete.get(0)) != null) {
            // The remote lookup returned a non-null value, so the existing record is updated.
            String updateResult = DBUtil.updateHistory(delete);
            // Any other result leaves upload at "-1".
            if (updateResult.equals("1")) {
                String updatesql = "update history set upload=? where onlyoneid=?";
                if (!(dbObj instanceof SQLiteDatabase)) {
                    dbObj.execSQL(updatesql, new String[]{"1", onlyOneId});
                }else{
                    SQLiteInstrumentation.execSQL(dbObj, updatesql, new String[]{"1", onlyOneId});
                }

            }
        } else {
            // No remote record yet, so the full payload is inserted.
            String insertResult = DBUtil.insertHistory(delete);
            if (insertResult.equals("1")) {
                String updatesql = "update history set upload=? where onlyoneid=?";
                if (!(dbObj instanceof SQLiteDatabase)) {
                    dbObj.execSQL(updatesql, new String[]{"1", onlyOneId});
                }else{
                    SQLiteInstrumentation.execSQL(dbObj, updatesql, new String[]{"1", onlyOneId});
                }
            }
        }
    }

    /**
     * Writes each item's increase and decrease rules to its action's sportarray row with a fresh
     * change time, and, when online with login status 0, pushes each one on its own background
     * thread.
     */
    private void updateSportArrays() {
        int groupLength = trainItems.size();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // This local shadows the changeTime field, and the threads below capture it.
        String changeTime = sdf.format(new Date());


        if (groupLength > 0) {
            for (int i = 0; i < groupLength; i++) {
                // Finals let the anonymous threads capture this item's values.
                final String id = trainItems.get(i).getSportId();
                final String increment = trainItems.get(i).getIncrease();
                final String decrease = trainItems.get(i).getDecrease();
                // Updates by the item's sport id, so items sharing an action write to the same row
                // and the later item's values remain.
                String sql = "update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?";
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql, new Object[]{changeTime, decrease, increment, id});
                }else{
                    SQLiteInstrumentation.execSQL(database, sql, new Object[]{changeTime, decrease, increment, id});
                }


                // One thread is started per item, only when connected and login status is 0.
                if (SQLiteHelper.getInstance(this).isNetworkConnected(this)) {
                    if (UserPreferences.getLoginStatus() == 0) {
                        // Each thread sends its own item's values independently; completion order
                        // is not fixed.
                        new Thread() {
                            @Override
                            public void run() {
                                String new_id = UserPreferences.getUserId();
                                String onlyoneid = id;
                                // Short ids are prefixed with the user id
                                if (onlyoneid.length() < 36) {
                                    onlyoneid = new_id + onlyoneid;
                                }

                                // Sends the same rule values and change time that were written
                                // locally.
                                DBUtil.updateSportIncreaseAndDecreasInfo(new_id, onlyoneid,
                                        changeTime, decrease, increment);

                            }
                        }.start();
                    }
                }
            }
        }

    }

    /**
     * Deletes a history entirely on a background thread. When logged in (status 0) and online, the
     * remote record is marked deleted, or sent in full if it does not exist remotely; then the
     * local item, set and history rows are deleted and the registered refresh handlers are called.
     */
    public void deleteHistory(String id) {
        // This local shadows the database field; the JSON call below uses the field explicitly.
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Everything, including the listener calls, runs on this thread.
        new Thread() {
            @Override
            public void run() {
                // Remote work happens only for login status 0; other statuses go straight to the
                // local deletes.
                int login_status = UserPreferences.getLoginStatus();
                String sportItems = "";
                if (login_status == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String changeTime = sdf.format(new Date());
                    // Offline, the remote step is skipped and only local rows are removed.
                    if (SQLiteHelper.getInstance(EditHistoryActivity.this).isNetworkConnected(EditHistoryActivity.this)) {


                        // An existing remote record gets a delete update with the new change time.
                        if (DBUtil.judgeHistoryIsExist(UserPreferences.getUserId(), id) != null) {
                            DBUtil.updateHistoryDeleteData(UserPreferences.getUserId(), id, changeTime);
                        } else {
                            // With no remote record, the local row is read so the remote side
                            // receives the full history.
                            String sql = "select remark,name,image,createtime,changetime,alltime,weight,sportsitems from history where onlyoneid=?";
                            final Cursor cursor;
                            if (!(database instanceof SQLiteDatabase)) {
                                cursor = database.rawQuery(sql, new String[]{id});
                            }else{
                                cursor = SQLiteInstrumentation.rawQuery(database, sql, new String[]{id});
                            }


                            // Nothing is sent if the local history row is missing.
                            if (cursor != null && cursor.getCount() > 0) {
                                String history_remark = "";
                                String history_name = "";
                                String history_image = "";
                                String history_createTime = "";
                                String history_changeTime = "";
                                String history_allTime = "";
                                String history_weight = "";
                                String history_sportsItems = "";
                                while (cursor.moveToNext()) {
                                    history_remark = cursor.getString(0);
                                    history_name = cursor.getString(1);
                                    history_image = cursor.getString(2);
                                    history_createTime = cursor.getString(3);
                                    history_changeTime = cursor.getString(4);
                                    history_allTime = cursor.getString(5);
                                    history_weight = cursor.getString(6);
                                    history_sportsItems = cursor.getString(7);

                                }
                                // Same positional layout as the saveHistory upload, without the
                                // trailing "0".
                                List<String> initHistory = new ArrayList<>();
                                initHistory.add(id);
                                initHistory.add(UserPreferences.getUserId());
                                initHistory.add(history_createTime);
                                initHistory.add(changeTime);
                                initHistory.add("no");
                                initHistory.add("no");
                                initHistory.add("yes");
                                // Starts at "" so the name has a value if encoding throws; the
                                // Java platform guarantees UTF-8 support.
                                String encodedName = "";
                                String encodedRemark;
                                try {
                                    encodedName = URLEncoder.encode(history_name, "UTF-8").replace("+", "%20");
                                    encodedRemark = URLEncoder.encode(history_remark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    encodedRemark = "";
                                }
                                initHistory.add(encodedName);
                                initHistory.add(encodedRemark);
                                // A null image is sent as "".
                                if (history_image == null) {
                                    initHistory.add("");
                                } else {
                                    initHistory.add(history_image);
                                }
                                initHistory.add(history_allTime);
                                initHistory.add(history_weight);
                                // The JSON is built before the local rows are deleted below.
                                initHistory.add(MethodCollectionUtil.changeHistoryDataToJson(EditHistoryActivity.this.database, id));
                                initHistory.add(weekProgramId);
                                initHistory.add(programId);
                                DBUtil.insertHistory(initHistory);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }

                List<String> layoutIds = new ArrayList<>();
                final Cursor cursor;
                // sportsitems is read again so the item ids are current before deleting.
                String gettrainprogramsql = "select sportsitems from history where onlyoneid=?";
                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.rawQuery(gettrainprogramsql, new String[]{id});
                }else{
                    cursor = SQLiteInstrumentation.rawQuery(database, gettrainprogramsql, new String[]{id});
                }

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        sportItems = cursor.getString(0);

                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                // Example: "X&Y" gives X and Y; a missing row leaves "" and one empty id.
                String[] sportItemIds = sportItems.split("&");

                if (sportItemIds.length > 0) {
                    for (int i = 0; i < sportItemIds.length; i++) {
                        layoutIds.add(sportItemIds[i]);
                    }

                }

                // Set rows go by their sportitem reference, then the item rows, then the history
                // row.
                for (int i = 0; i < sportItemIds.length; i++) {
                    String sql = "delete from sportitem where onlyoneid=?";
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL(sql, new String[]{sportItemIds[i]});
                    }else{
                        SQLiteInstrumentation.execSQL(database, sql, new String[]{sportItemIds[i]});
                    }

                    String sql1 = "delete from sportgroup where sportitem=?";
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL(sql1, new String[]{sportItemIds[i]});
                    }else{
                        SQLiteInstrumentation.execSQL(database, sql1, new String[]{sportItemIds[i]});
                    }
                }
                // The history row is removed after its items and sets.
                String sql = "delete from history where onlyoneid = ?";
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL(sql, new Object[]{id});
                }else{
                    SQLiteInstrumentation.execSQL(database, sql, new Object[]{id});
                }

                // Every refresh handler is called on this background thread after the local rows
                // are gone.
                AppRegistry.GridRefreshHandler refreshListener = AppRegistry.getInstance().getGridRefreshHandler();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                AppRegistry.ReloadHandler bottomRefreshListener = AppRegistry.getInstance().getReloadHandler();
                if (bottomRefreshListener != null) {
                    bottomRefreshListener.onRefresh();
                }
                AppRegistry.StartAction startListener = AppRegistry.getInstance().getStartAction();
                if (startListener != null) {
                    startListener.invoke();
                }
                AppRegistry.SyncAction refresh = AppRegistry.getInstance().getSyncAction();
                if (refresh != null) {
                    refresh.invoke();
                }
                AppDataManager.RefreshListener chartListener = AppDataManager.getInstance().getRefreshListener();
                if (chartListener != null) {
                    chartListener.onRefresh();
                }
                AppRegistry.OpenAction statsUpdateListener = AppRegistry.getInstance().getOpenAction();
                if (statsUpdateListener != null) {
                    statsUpdateListener.invoke();
                }
            }
        }.start();

    }

    /**
     * The back key goes through the unsaved-change check; every key returns false without calling
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // checkChangesAndExit either finishes or shows the save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkChangesAndExit();
            return false;
        } else {
            return false;
        }
    }

    /**
     * Moves the bottom bar between topLayout and contentLayout depending on the scroll offset.
     * Example: with topLayout's top at 600, an offset of 650 moves the bar into contentLayout, and
     * 100 moves it back.
     */
    @Override
    public void onScrolled(int top) {
        // topLayout's top within its parent is the switch point.
        int top2 = topLayout.getTop();
        // Once scrolled past the top layout, the bottom bar moves into the content layout
        if (top > 0 && top >= top2) {
            // The parent checks keep the bar from being added to a layout that already holds it,
            // which addView would reject.
            if (bottomBarLayout.getParent() != contentLayout) {
                topLayout.removeView(bottomBarLayout);
                contentLayout.addView(bottomBarLayout);
            }
        } else {
            if (bottomBarLayout.getParent() != topLayout) {
                contentLayout.removeView(bottomBarLayout);
                topLayout.addView(bottomBarLayout);
            }
        }
    }

    /**
     * The three lifecycle overrides below only wrap super calls with performance-trace begin and
     * end markers.
     */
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

    /**
     * Stops the metrics timer and drops pending metric messages before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new message-1 posts.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Only message 1 is removed; other queued messages stay.
        uiHandler.removeMessages(1);
        super.onDestroy();
    }



    /**
     * Handles an item's menu pick from the adapter. It records the item's position and side first,
     * then picks a dialog or screen by comparing the label with string resources. The dialogs'
     * results come back through registerCallbacks listeners that use those saved values.
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void onValueEdited(String actionName, boolean bilateral, int position, String menuLabel) {
        // Most item-level listeners act on this index, so it must be set before their dialogs
        // report.
        selectedActionIndex = position;
        // onAction flips the side based on this captured value.
        isBilateral = trainItems.get(position).isBilateral();
        // Replacement result arrives in onActionSelected.
        if (menuLabel.equals(getResources().getString(R.string.action_replace))) {
            replacementDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_history");
                replacementDialog.setArguments(bundle);
                replacementDialog.show(getSupportFragmentManager(), "ReplacementActionDialog");
            }
        } else if (menuLabel.equals(getResources().getString(R.string.set_weight_unit))) {
            // The dialog receives the item's current unit flag; the choice arrives in the
            // ActionRenameListener.
            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_history_unit");
                String currentUnit = trainItems.get(selectedActionIndex).getUnit();
                bundle.putString("CurrentUnit", currentUnit);
                weightUnitDialog.setArguments(bundle);
                weightUnitDialog.show(getSupportFragmentManager(), "WeightUnitDialog");
            }
        } else if (menuLabel.equals(getResources().getString(R.string.set_action_unilateral)) || menuLabel.equals(getResources().getString(R.string.set_action_bilateral))) {
            // One dialog serves both side labels; the current side is passed as train_side.
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_history");
                // true means two-sided.
                bundle.putBoolean("train_side", isBilateral);
                unilateralDialog.setArguments(bundle);
                unilateralDialog.show(getSupportFragmentManager(), "UnilateralDialog");
            }
        } else if (menuLabel.equals(getResources().getString(R.string.train_remove))) {
            // Removal is confirmed in the dialog, and the DeleteActionListener then removes the
            // item at selectedActionIndex.
            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance", "edit_history");
                bundle.putString("train_plan_action_name", actionName);
                removeActionDialog.setArguments(bundle);
                removeActionDialog.show(getSupportFragmentManager(), "RemoveActionDialog");
            }
        } else if (menuLabel.equals(getResources().getString(R.string.set_group_type))) {
            // The set-type dialog receives the record method and the current rule strings; new
            // rules return through ActionIncDecListener.
            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {
                // The record method picks the dialog's options, as it picks the defaults in
                // onAddSet.
                int actionType = trainItems.get(position).getRecordMethod();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay", "EditHistory");
                bundle.putInt("ActionType", actionType);
                bundle.putString("IncrementNum", trainItems.get(position).getIncrease());
                bundle.putString("DecreasingNum", trainItems.get(position).getDecrease());
                groupTypeDialog.setArguments(bundle);
                groupTypeDialog.show(getSupportFragmentManager(), "GroupTypeDialog");
            }
        } else if (menuLabel.equals(getResources().getString(R.string.training_understand_action))) {
            // Opens the action explanation screen if it resolves; a failed start is ignored.
            Intent intent = new Intent(EditHistoryActivity.this, ActionUnderstandingActivity.class);
            intent.putExtra("EnterSportId", trainItems.get(position).getSportId());
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
            }
        } else if (menuLabel.equals(getResources().getString(R.string.train_action_sort))) {
            // Calls the LongClickListener that registerCallbacks set, which opens the reorder
            // dialog.
            AppDataManager.LongClickListener clickListener = AppDataManager.getInstance().getLongClickListener();
            if (clickListener != null) {
                clickListener.onLongClick();
            }
        }
    }

    /**
     * Appends the actions picked on the add-action screen. Each new item gets one default set, a
     * new item id, a one-sided "KG" layout and the unit from the user's weight preference.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 10015 is the request code used by the add-action button; 10016 is the result code
            // that carries the picked ids.
            if (requestCode == 10015 && resultCode == 10016) {
                addedActionNames = data.getStringArrayListExtra("add_actions");
                if (addedActionNames.size() > 0) {
                    for (int i = 0; i < addedActionNames.size(); i++) {
                        // Each id becomes a separate item, in the order returned.
                        ListEntry listEntry = new ListEntry();
                        List<ListEntry.ActionSet> actionSets = new ArrayList<>();
                        ListEntry.ActionSet actionSet = new ListEntry.ActionSet();

                        // newID is the set id and groupID the item id; saveHistory replaces both
                        // with new UUIDs when it writes.
                        String newID = UUID.randomUUID().toString().toUpperCase();
                        String groupID = UUID.randomUUID().toString().toUpperCase();
                        actionSet.setNumber(0);
                        actionSet.setWeightRight(0);
                        actionSet.setWeight(0);
                        actionSet.setSportTime(0);
                        actionSet.setRestTime(60);
                        actionSet.setDone(false);
                        actionSet.setDistance(0);
                        actionSet.setId(newID);
                        actionSet.setRpe("0");
                        actionSet.setStatus(0);

                        actionSets.add(actionSet);
                        listEntry.setSets(actionSets);
                        // The id must match a sportarray row with a numeric recordmethod, since
                        // element 4 is parsed as an int below.
                        List<String> actionBasics = queryActionBasics(addedActionNames.get(i));
                        listEntry.setSportId(addedActionNames.get(i));
                        listEntry.setItemId(groupID);
                        // Unit "1" follows a preference of "1"; any other preference gives "2",
                        // shown in pounds.
                        if (UserPreferences.getWeightUnit().equals("1")) {
                            listEntry.setUnit("1");
                        } else {
                            listEntry.setUnit("2");
                        }
                        listEntry.setName(actionBasics.get(0));
                        listEntry.setTitleImage(actionBasics.get(1));
                        // New items start one-sided, unlike replaced items, which start two-sided.
                        listEntry.setBilateral(false);
                        // Parses the record method text returned by queryActionBasics.
                        listEntry.setRecordMethod(Integer.parseInt(actionBasics.get(4)));
                        listEntry.setDeviceName(actionBasics.get(2));
                        listEntry.setBodyPart(actionBasics.get(3));
                        listEntry.setUnitLabel("KG");
                        listEntry.setSideLabel("");
                        listEntry.setAutoRestTime(true);
                        listEntry.setRestTime(60);
                        listEntry.setIncrease(MethodCollectionUtil.getActionIncrease(database, addedActionNames.get(i)));
                        listEntry.setDecrease(MethodCollectionUtil.getActionDecrease(database, addedActionNames.get(i)));
                        String mainMuscle = MethodCollectionUtil.getActionMainMuscleId(database, addedActionNames.get(i));
                        listEntry.setMainMuscle(mainMuscle);
                        listEntry.setMuscleName(MethodCollectionUtil.getActionMuscleName(database, mainMuscle));

                        // The adapter is notified after each addition; totals are recomputed once
                        // after the loop.
                        trainItems.add(listEntry);
                        trainAdapter.notifyDataSetChanged();
                    }
                    // Marks the history changed only when at least one action was added.
                    refreshStats(1);
                }
            }
        }

    }

    /**
     * Dispatches clicks by view id to back, duration, save, add-action and delete handling.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same path as the hardware back key.
            case R.id.edit_history_back_image:
                checkChangesAndExit();
                break;
            case R.id.edit_history_duration_linear:
                // The duration dialog starts from the current "H:M:S" text and editedCreateTime;
                // results arrive in onHistoryEdited.
                durationDialog = new TrainingDurationDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterTotalDuration", timeText.getText().toString());
                    bundle.putString("EnterBeginDate", editedCreateTime);
                    bundle.putString("EnterWay", "EditHistory");
                    durationDialog.setArguments(bundle);
                    durationDialog.show(getSupportFragmentManager(), "TrainingDurationDialog");
                }
                break;
            case R.id.edit_history_save:
                // The save button writes immediately, without the save prompt.
                saveHistory();
                break;
            case R.id.edit_history_add_action:
                // The picked ids return in onActivityResult under request code 10015.
                Intent intent = new Intent(this, AddTrainActionActivity.class);
                intent.putExtra("add_train_action", "edit_history_activity");
                intent.putExtra("enter_way", "Add");
                startActivityForResult(intent, 10015);
                break;
            case R.id.edit_history_delete:
                // Delete first asks for confirmation in its own dialog.
                deleteHistoryDialog = new DeleteHistorySureDialog();
                if (getSupportFragmentManager() != null) {
                    deleteHistoryDialog.show(getSupportFragmentManager(), "DeleteHistorySureDialog");
                }
                break;
            default:
                break;
        }
    }
}
