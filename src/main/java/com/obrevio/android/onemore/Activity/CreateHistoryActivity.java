/*
 * Lets the user put together a finished workout record: pick actions, edit their sets, enter a
 * name, remark, duration and start time, then write history, sportitem and sportgroup rows and
 * optionally send the record to the server. The in-memory list actionItems is the state everything
 * shares: the adapter draws it, and the AppDataManager listeners set up in registerCallbacks
 * change it and then refresh the list and the totals. Many callbacks come in pairs. The first
 * stores an action or set index in a field, such as selectedActionPos or markActionPos, and the
 * second later reads that field, so the order matters. onDestroy stops the screen-metrics timer
 * and clears every listener that registerCallbacks set.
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
import android.view.LayoutInflater;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.CreateHistoryAdapter;
import com.obrevio.android.onemore.Dialog.AboutTimeEditTextDialog;
import com.obrevio.android.onemore.Dialog.ActionSequencingDialog;
import com.obrevio.android.onemore.Dialog.CustomKeyboardDialog;
import com.obrevio.android.onemore.Dialog.DistanceReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupChooseMarkDialog;
import com.obrevio.android.onemore.Dialog.GroupReminderDialog;
import com.obrevio.android.onemore.Dialog.GroupTypeDialog;
import com.obrevio.android.onemore.Dialog.HookReminderDialog;
import com.obrevio.android.onemore.Dialog.IntermittentReminderDialog;
import com.obrevio.android.onemore.Dialog.RemoveActionDialog;
import com.obrevio.android.onemore.Dialog.ReplacementActionDialog;
import com.obrevio.android.onemore.Dialog.SaveSupplementTrainDialog;
import com.obrevio.android.onemore.Dialog.SettingRestTimeDialog;
import com.obrevio.android.onemore.Dialog.TimeReminderDialog;
import com.obrevio.android.onemore.Dialog.TimesReminderDialog;
import com.obrevio.android.onemore.Dialog.TrainingDurationDialog;
import com.obrevio.android.onemore.Dialog.UnilateralDialog;
import com.obrevio.android.onemore.Dialog.WeightReminderDialog;
import com.obrevio.android.onemore.Dialog.WeightUnitDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.PopWindow.TrainPopWindow;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.ScrollView.RegularTrainingScrollView;
import com.obrevio.android.onemore.model.ActionEntry;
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
 * Serves as scroll listener for the custom scroll view, click listener for the views wired in
 * initViews, and item-action listener for CreateHistoryAdapter. Each route ends by editing
 * actionItems, opening a dialog or starting another screen.
 */
@Instrumented
public class CreateHistoryActivity extends AppCompatActivity implements RegularTrainingScrollView.OnScrollListener,
        View.OnClickListener, CreateHistoryAdapter.OnItemActionListener {
    private Button addActionButton;
    private RecyclerView actionList;
    private View footerView;
    /**
     * This same list object is passed to CreateHistoryAdapter in initViews. Every add, remove,
     * replace or reorder done here is therefore followed by a notifyDataSetChanged, directly or
     * through uiHandler, so the rows match the data.
     */
    private List<ActionEntry> actionItems = new ArrayList<>();
    private CreateHistoryAdapter adapter;
    /**
     * Index of the action whose menu entry was picked in onItemSelected. The replace, unit, side,
     * delete and increment callbacks all act on this index, so it must be set before any of them
     * runs.
     */
    private int selectedActionPos;
    /**
     * Action and set indexes stored by onTimeClick and read back by onDurationPicked when a sport
     * time is chosen.
     */
    private int aboutTimeActionPos;
    private int aboutTimeSetPos;
    /**
     * Action and set indexes stored by onGroupMark; onRate writes the chosen RPE into exactly this
     * set.
     */
    private int markActionPos;
    private int markSetPos;
    private ReplacementActionDialog replacementDialog;
    private WeightUnitDialog weightUnitDialog;
    private UnilateralDialog unilateralDialog;
    /**
     * Snapshot of the selected action's isLeftAndRight, taken at menu time. onAction sets the new
     * side state relative to this snapshot, not to the action's current flag.
     */
    private boolean trainSideUnilateral;
    private RemoveActionDialog removeActionDialog;
    private GroupTypeDialog groupTypeDialog;
    private TrainPopWindow actionPopWindow;
    private ActionSequencingDialog sequencingDialog;
    private IntermittentReminderDialog intermittentDialog;
    private GroupReminderDialog groupReminderDialog;
    private HookReminderDialog hookReminderDialog;
    private TimeReminderDialog timeReminderDialog;
    private DistanceReminderDialog distanceReminderDialog;
    private WeightReminderDialog weightReminderDialog;
    private TimesReminderDialog timesReminderDialog;
    private GroupChooseMarkDialog groupMarkDialog;
    private AboutTimeEditTextDialog aboutTimeDialog;
    private SettingRestTimeDialog restTimeDialog;
    /**
     * Action and set indexes stored by onRestClick and used by onRestTimeSet to write the new rest
     * time.
     */
    private int editActionPos;
    private int editSetPos;
    private SaveSupplementTrainDialog saveSupplementDialog;
    /**
     * Raw EnterDay extra from the launching intent; onCreate also copies it into beginDate.
     */
    private String enterDay = null;
    private SQLiteHelper dbHelper = null;
    /**
     * Opened once in onCreate and used for every query and insert, both on the main thread and on
     * the upload threads started in saveHistory and updateSportArrayRecords.
     */
    private SQLiteDatabase database = null;
    private RegularTrainingScrollView scrollView;
    private RelativeLayout overlayLayout;
    private GestureDetector gestureDetector;
    private int screenHeight;
    private RelativeLayout rootLayout;
    /**
     * Result of isTouchOutsideEditText at the last ACTION_DOWN. When true, the following ACTION_UP
     * tries to hide the keyboard.
     */
    private boolean touchingEditText = false;
    /**
     * Focused view captured at that ACTION_DOWN. hideKeyboardIfFocused acts only if focus is still
     * on this same view at ACTION_UP.
     */
    private View focusedView;
    /**
     * Holds the sportarray ids from the last picker result; onActivityResult replaces the whole
     * list on each result.
     */
    private List<String> addedActionIds = new ArrayList<>();
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    /**
     * On-screen x and y of scrollView, refreshed every 100 ms by updateScreenMetrics. Index 1, the
     * top edge, drives the upward-fling decision.
     */
    private int[] screenLocation = new int[2];

    private ImageView clearNameButton;
    private Typeface typeface;
    private TextView durationText;
    private RelativeLayout durationLayout;
    private TrainingDurationDialog durationDialog;

    /**
     * Save moment formatted in saveHistory. It fills the history changetime column and one of the
     * upload fields.
     */
    private String createTime;
    /**
     * Start time as yyyy-MM-dd'T'HH:mm:ss. It comes from the EnterDay extra, from onCreateHistory,
     * or, when still null at the duration tap, from the current time in GMT+08. saveHistory moves
     * it forward through addOneSecond for every row it writes.
     */
    private String beginDate;
    /**
     * Runs the 100 ms screen-metrics refresh; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Handles a menu choice for the action at position by comparing itemText with localized string
     * resources, so the adapter must pass text identical to those resources; text that matches
     * none does nothing. position and the side flag are stored first, so every branch's later
     * callback knows which action to change.
     */
    @Override
    public void onItemSelected(String actionName, boolean isSuperset, int position, String itemText) {
        selectedActionPos = position;
        trainSideUnilateral = actionItems.get(position).isLeftAndRight();
        // Opens the replacement picker. onActionSelected, registered below, later swaps the entry
        // at selectedActionPos in place.
        if (itemText.equals(getResources().getString(R.string.replacement_action))) {
            replacementDialog = new ReplacementActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString( "Entrance","create_history");
                replacementDialog.setArguments(bundle);
                replacementDialog.show(getSupportFragmentManager(),"ReplacementActionDialog");
            }
        } else if (itemText.equals(getResources().getString(R.string.weight_unit))) {
            weightUnitDialog = new WeightUnitDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance","create_history");
                // The dialog receives the action's current unit. onChanged, registered below,
                // writes a new unit back to the selected action.
                bundle.putString("CurrentUnit",actionItems.get(selectedActionPos).getUnit());
                weightUnitDialog.setArguments(bundle);
                weightUnitDialog.show(getSupportFragmentManager(),"WeightUnitDialog");
            }
        } else if (itemText.equals(getResources().getString(R.string.Unilateral)) || itemText.equals(getResources().getString(R.string.BilateralTo))) {
            unilateralDialog = new UnilateralDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance","create_history");
                bundle.putBoolean("train_side",trainSideUnilateral);
                unilateralDialog.setArguments(bundle);
                unilateralDialog.show(getSupportFragmentManager(),"UnilateralDialog");
            }
        } else if (itemText.equals(getResources().getString(R.string.remove_action))) {
            removeActionDialog = new RemoveActionDialog();
            if (getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Entrance","create_history");
                // The dialog gets the action's name. onDeleteAction, registered below, removes by
                // selectedActionPos rather than by this name.
                bundle.putString("train_plan_action_name",actionName);
                removeActionDialog.setArguments(bundle);
                removeActionDialog.show(getSupportFragmentManager(),"RemoveActionDialog");
            }
        } else if (itemText.equals(getResources().getString(R.string.new_group))) {
            groupTypeDialog = new GroupTypeDialog();
            if (getSupportFragmentManager() != null) {
                // Passes the action type and its current increment and decrement strings to the
                // dialog. onActionValue, registered below, stores new strings on the selected
                // action.
                int actionType = actionItems.get(position).getActionType();
                Bundle bundle = new Bundle();
                bundle.putString("EnterWay","CreateHistory");
                bundle.putInt("ActionType",actionType);
                bundle.putString("IncrementNum",actionItems.get(position).getIncrease());
                bundle.putString("DecreasingNum",actionItems.get(position).getDecrease());
                groupTypeDialog.setArguments(bundle);
                groupTypeDialog.show(getSupportFragmentManager(),"GroupTypeDialog");
            }
        } else if (itemText.equals(getResources().getString(R.string.action_understanding))) {
            Intent intent = new Intent(this, ActionUnderstandingActivity.class);
            intent.putExtra("EnterSportId",actionItems.get(position).getSportId());
            PackageManager packageManager = this.getPackageManager();
            // Starts the screen only if resolveActivity finds a match. Otherwise the tap does
            // nothing, and an ActivityNotFoundException from startActivity is also swallowed.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e){
                }
            }
        } else if (itemText.equals(getResources().getString(R.string.set_sequencing))) {
            // Reuses the long-click listener held by AppDataManager, which registerCallbacks
            // points at the sequencing dialog. If that listener has been cleared, this choice does
            // nothing.
            AppDataManager.LongClickListener longClickListener = AppDataManager.getInstance().getLongClickListener();
            if (longClickListener != null) {
                longClickListener.onLongClick();
            }
        }
    }
    /**
     * Keeps bottomLayout reachable while scrolling. While scrollY is at or above topLayout's top
     * edge, it stays inside topLayout and moves with the content; past that, it is moved into
     * overlayLayout. Example: top edge 300, scrollY 250 leaves it in topLayout, and scrollY 320
     * moves it. The parent checks make each move happen once per crossing, because adding a view
     * that still has a parent throws IllegalStateException.
     */
    @Override
    public void onScrolled(int scrollY) {
        int topDistance = topLayout.getTop();
        if (scrollY <= 0 || scrollY < topDistance) {
            if (bottomLayout.getParent() != topLayout) {
                overlayLayout.removeView(bottomLayout);
                topLayout.addView(bottomLayout);
            }
        } else {
            if (bottomLayout.getParent() != overlayLayout) {
                topLayout.removeView(bottomLayout);
                overlayLayout.addView(bottomLayout);
            }
        }
    }
    /**
     * Gives every event to the gesture detector before normal dispatch, so flings are seen even
     * when a child consumes the touch. Then it manages keyboard hiding for taps outside the
     * focused field. The value from super is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs after super has dispatched the down. It records whether the point lies outside
            // the EditText focused at this moment, and which view that is.
            touchingEditText = isTouchOutsideEditText(event);
            if (touchingEditText) {
                focusedView = getCurrentFocus();
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            if (touchingEditText) {
                // If the touch moved focus to another view, such as a second EditText, the current
                // focus no longer equals focusedView and the keyboard stays open.
                hideKeyboardIfFocused(this);
            }
        }
        return handled;
    }
    /**
     * Builds the detector used by dispatchTouchEvent; only onFling does any work. onDown returns
     * true because GestureDetector needs a handled down to keep tracking the gesture up to the
     * fling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this,new GestureDetector.OnGestureListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // An upward fling is a drop in y of more than 50 px from the first event to the
                // last.
                if ((e1.getY() - e2.getY()) > 50) {
                    // bottomDistance is the gap between the scroll view's top edge and the screen
                    // bottom, using screenLocation from the timer. Example: screenHeight 2000 with
                    // the top at 1400 gives 600, less than 1000, so the view slides back to
                    // translationY 0. A top at 600 gives 1400 and takes the next branch. Exactly
                    // half runs neither branch, but the fling is still consumed.
                    int bottomDistance = screenHeight - screenLocation[1];
                    if (bottomDistance < screenHeight / 2) {
                        // Swallows every touch on the scroll view from the start of the slide back
                        // up onward.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        scrollView.animate()
                                .translationY(0)
                                .setDuration(500)
                                .start();
                    } else if ((screenHeight - screenLocation[1]) > (screenHeight / 2)) {
                        // Lets touches reach the scroll view again. It then shows overlayLayout
                        // through message 101010, posted after 10 ms.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                uiHandler.sendEmptyMessage(101010);
                            }
                        };
                        uiHandler.postDelayed(runnable, 10);
                    }
                    return true;
                } else if ((e2.getY() - e1.getY()) > 80) {
                    if (!scrollView.canScrollVertically(-1)) {
                        // Focuses the remark field and opens the keyboard, hides the overlay,
                        // slides the scroll view 1000 px down and blocks its touches. The
                        // upward-fling branch above slides it back.
                        remarkEdit.setFocusable(true);
                        remarkEdit.setFocusableInTouchMode(true);
                        remarkEdit.requestFocus();
                        showKeyboardDelayed();//显示键盘
                        overlayLayout.setVisibility(View.GONE);
                        scrollView.animate()
                                .translationY(1000)
                                .setDuration(500)
                                .start();
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    }
                    // Any downward fling over 80 px counts as consumed, even when the scroll view
                    // could still scroll up and nothing moved.
                    return true;
                }
                return false;
            }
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
        });
    }
    /**
     * Returns true only when the focused view is an EditText and the event point lies outside its
     * bounds in the window. Points on the edge count as inside. With no focus, or a non-EditText
     * focused, it returns false. Example: field spans x 40 to 440 and y 200 to 300; a touch at
     * (500, 250) is outside.
     */
    private boolean isTouchOutsideEditText(MotionEvent event) {
        boolean isOutsideEditText = false;
        View focusedView = getCurrentFocus();
        if (focusedView instanceof EditText) {
            int[] location = {0, 0};
            focusedView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];

            if ((event.getX() < x) || (event.getX() > (x + focusedView.getWidth())) ||
                    (event.getY() < y) || (event.getY() > (y + focusedView.getHeight()))) {
                isOutsideEditText = true;
            }
        }
        return isOutsideEditText;
    }
    /**
     * Reads one sportarray row by onlyoneid, plus the name of its device, and returns a positional
     * list. Index 0 is bodypart, 1 title image, 2 name, 3 device name, and 4 recordmethod as an
     * Integer. Callers cast by these indexes, so the order must not change. With no row, the
     * strings are "" and the type 0; with several rows, the last one read wins.
     */
    private List<Object> loadSportArrayInfo(String onlyoneid) {
        String bodypart = "";//所属部位
        String titleimage = "";//图片地址
        String name = "";//名字
        String instrument = "";//所属设备
        String deviceType = "";//器材
        int action_type = 0;

        Cursor cursor;
        // Any non-null database passes this instanceof test, so the query goes through
        // SQLiteInstrumentation.rawQuery, which takes the database as its first argument. Every
        // statement in this class is split the same way.
        if(!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select bodypart,titleimage,name,instrument,recordmethod from sportarray where onlyoneid = ?",new String[] {onlyoneid});
        }else {
            cursor = SQLiteInstrumentation.rawQuery(database,"select bodypart,titleimage,name,instrument,recordmethod from sportarray where onlyoneid = ?",new String[] {onlyoneid});
        }
        // The cursor is closed whether or not it held rows; a null cursor is skipped.
        if (cursor != null&&cursor.getCount()>0){
            while (cursor.moveToNext()){
                bodypart = cursor.getString(0);
                titleimage = cursor.getString(1);
                name = cursor.getString(2);
                instrument = cursor.getString(3);
                action_type = cursor.getInt(4);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        List<Object> actionInfo = new ArrayList<>();
        actionInfo.add(bodypart);
        actionInfo.add(titleimage);
        actionInfo.add(name);

        Cursor cursorDevice;
        if(!(database instanceof SQLiteDatabase)) {
            // The device lookup is keyed by the instrument value read from sportarray above. If no
            // device row matches, deviceType stays "".
            cursorDevice = database.rawQuery("select name from device where onlyoneid = ?",new String[] {instrument});
        }else {
            cursorDevice = SQLiteInstrumentation.rawQuery(database,"select name from device where onlyoneid = ?",new String[] {instrument});
        }
        if (cursorDevice != null&&cursorDevice.getCount()>0){
            while (cursorDevice.moveToNext()){
                deviceType = cursorDevice.getString(0);
            }
        }
        if (cursorDevice != null) {
            cursorDevice.close();
        }
        actionInfo.add(deviceType);
        // Boxed as an Integer; callers read it back with an (Integer) cast.
        actionInfo.add(action_type);
        return actionInfo;
    }
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshTotals();
                    break;
                case 1:
                    updateScreenMetrics();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
                case 101010:
                    overlayLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Called every 100 ms through message 1. It records the display height and the scroll view's
     * screen position that onFling compares.
     */
    private void updateScreenMetrics() {
        WindowManager windowManager = getWindowManager();
        @SuppressWarnings("deprecation")
        int width = windowManager.getDefaultDisplay().getWidth();
        @SuppressWarnings("deprecation")
        int height = windowManager.getDefaultDisplay().getHeight();
        screenHeight = height;
        scrollView.getLocationOnScreen(screenLocation); // 获取布局在屏幕中的位置
    }
    /**
     * Clears focus and hides the keyboard only if focus is still on the view captured at
     * ACTION_DOWN. Whether InputMethodManager is present is checked before use.
     */
    private void hideKeyboardIfFocused(Context context) {
        View currentFocus = getCurrentFocus();
        if (currentFocus == focusedView) {
            focusedView.clearFocus();
            InputMethodManager manager = ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (manager != null)
                manager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
    /**
     * Hides the keyboard for the given window token through the application context's
     * InputMethodManager. A null token, a missing manager or an inactive manager each make it
     * return without action.
     */
    private void hideKeyboard(View view, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(token, 0);
        }
    }
    /**
     * Handles the action picker started with request code 10017. The picker must answer with
     * result code 10018 and an add_actions list of sportarray ids. Each id is appended to the end
     * of actionItems as a new action with one blank set. A null intent returns at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if((requestCode==10017)&&(resultCode==10018)){
            addedActionIds = data.getStringArrayListExtra("add_actions");
            // An empty list adds nothing and skips both the redraw and the totals refresh.
            if (addedActionIds.size()>0) {
                for (int i = 0; i <addedActionIds.size() ; i++) {
                    ActionEntry actionEntry = new ActionEntry();
                    List<ActionEntry.ActionSet> actionSets = new ArrayList<>();

                    // Every new action starts with one set: counts, distance, times and weights at
                    // 0, rest 60 s, RPE "0", status 0, not done.
                    ActionEntry.ActionSet actionSet = new ActionEntry.ActionSet();
                    actionSet.setId(UUID.randomUUID().toString().toUpperCase());
                    actionSet.setDone(false);
                    actionSet.setNumber(0);
                    actionSet.setDistance(0);
                    actionSet.setRestTime(60);
                    actionSet.setSportTime(0);
                    actionSet.setLeftWeight(0);
                    actionSet.setRightWeight(0);
                    actionSet.setRpe("0");
                    actionSet.setStatus(0);

                    actionSets.add(actionSet);
                    actionEntry.setSets(actionSets);

                    List<Object> actionInfo = loadSportArrayInfo(addedActionIds.get(i));
                    actionEntry.setSportId(addedActionIds.get(i));
                    actionEntry.setItemId(UUID.randomUUID().toString().toUpperCase());
                    actionEntry.setLeftUnitLabel(getString(R.string.LeftKg));
                    actionEntry.setRightUnitLabel(getString(R.string.RightKg));
                    actionEntry.setLeftAndRight(false);
                    // New actions use the user's unit preference. "1" stays "1", and any other
                    // preference value gives "2".
                    if (UserPreferences.getDanwei().equals("1")) {
                        actionEntry.setUnit("1");
                    } else {
                        actionEntry.setUnit("2");
                    }
                    // These casts depend on the index order that loadSportArrayInfo returns.
                    actionEntry.setBodyPart((String) actionInfo.get(0));
                    actionEntry.setTitleImage((String) actionInfo.get(1));
                    actionEntry.setName((String) actionInfo.get(2));
                    actionEntry.setDeviceName((String) actionInfo.get(3));
                    actionEntry.setActionType((Integer) actionInfo.get(4));
                    actionEntry.setAutoRestTime(true);
                    actionEntry.setRestTime(60);
                    actionEntry.setIncrease(MethodCollectionUtil.getActionIncrease(database, addedActionIds.get(i)));
                    actionEntry.setDecrease(MethodCollectionUtil.getActionDecrease(database, addedActionIds.get(i)));
                    String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, addedActionIds.get(i));
                    actionEntry.setMainMuscleId(mainMuscleId);
                    // The muscle-group id is obtained by passing the main muscle id, not the
                    // action id, to the same helper.
                    String groupName = MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId);
                    actionEntry.setMuscleGroupId(groupName);
                    actionItems.add(actionEntry);
                    // actionInfo is a new list on each call. Clearing it does not change the
                    // entry, whose setters already received the values.
                    actionInfo.clear();
                }
                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private void refreshTotals() {
        int totalActions = 0;
        float totalWeight = 0f;
        int totalCount = 0;

        if (actionItems.size() > 0) {
            totalActions = actionItems.size();
            for (int i = 0; i < actionItems.size(); i++) {
                if (actionItems.get(i).getSets() != null) {
                    totalCount += actionItems.get(i).getSets().size();
                }

                // Only action type 2 adds to the weight total; every type adds its sets to the
                // count.
                if ((actionItems.get(i).getSets() != null) && (actionItems.get(i).getActionType() == 2)) {
                    if (actionItems.get(i).getUnit().equals("1")) {
                        if (actionItems.get(i).isLeftAndRight()) {
                            for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                totalWeight += (actionItems.get(i).getSets().get(j).getLeftWeight() + actionItems.get(i).getSets().get(j).getRightWeight())
                                        * actionItems.get(i).getSets().get(j).getNumber();
                            }
                        } else {
                            for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                totalWeight += actionItems.get(i).getSets().get(j).getLeftWeight()
                                        * actionItems.get(i).getSets().get(j).getNumber();
                            }
                        }
                    } else {
                        if (actionItems.get(i).isLeftAndRight()) {
                            float currentTotal = 0f;
                            for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                currentTotal += (actionItems.get(i).getSets().get(j).getLeftWeight() + actionItems.get(i).getSets().get(j).getRightWeight())
                                        * actionItems.get(i).getSets().get(j).getNumber();
                            }
                            // Example: unit "2", two-sided, one set with 100 left, 100 right and 5
                            // reps gives 1000. Divided by 2.2046, that adds about 453.6.
                            totalWeight += currentTotal/ 2.2046f;
                        } else {
                            float currentTotal = 0f;
                            for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                currentTotal += actionItems.get(i).getSets().get(j).getLeftWeight()
                                        * actionItems.get(i).getSets().get(j).getNumber();
                            }
                            totalWeight += currentTotal/ 2.2046f;
                        }
                    }
                }
            }

            totalCountText.setText("" + totalCount);
            totalActionsText.setText("" + totalActions);
            // Shows the total in the user's unit, rounded half up by adding 0.5 and truncating.
            // 453.6 shows "454" when the preference is "1"; otherwise it is multiplied back by
            // 2.2046 and shows "1000".
            if (UserPreferences.getDanwei().equals("1")) {
                totalWeightText.setText(""+(int)(totalWeight+0.5F));
            } else {
                totalWeightText.setText(""+(int)(totalWeight*2.2046f+0.5F));
            }
        } else {
            // With no actions, all three fields show "0".
            totalCountText.setText("0");
            totalActionsText.setText("0");
            totalWeightText.setText("0");
        }
    }
    private void setupRootClick() {
        // A tap on empty root area hides the keyboard for whatever view has focus. Nothing happens
        // if no view has focus.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    hideKeyboard(rootLayout, getCurrentFocus().getWindowToken());
                }
            }
        });
    }
    @SuppressLint("SetTextI18n")
    private void initViews() {
        rootLayout =findViewById(R.id.root_layout);
        setupRootClick();
        backButton = findViewById(R.id.left_btn);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save_history_btn);
        saveButton.setOnClickListener(this);

        durationText = findViewById(R.id.training_duration_text);
        // Loads the duration font from the app's assets folder; Typeface.createFromAsset throws if
        // the file is absent.
        typeface = Typeface.createFromAsset(getAssets(),"fonts/Akrobat-ExtraBold.ttf");
        durationText.setTypeface(typeface);

        durationLayout = findViewById(R.id.training_duration_layout);
        durationLayout.setOnClickListener(this);

        // Measures the popup's content once its window size is known. A WRAP_CONTENT dimension is
        // measured without limit, and a fixed one exactly.
        actionPopWindow.getContentView().measure(
                makeMeasureSpecFor(actionPopWindow.getWidth()),
                makeMeasureSpecFor(actionPopWindow.getHeight())
        );
        Button button = findViewById(R.id.SettingTimeImageView);
        clearNameButton = findViewById(R.id.clear_name_btn);
        clearNameButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_plan_clear_btn));
        nameEdit = findViewById(R.id.name_edit_text);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearNameButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_green_clean));
                } else {
                    clearNameButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_plan_clear_btn));
                }
            }
        });

        remarkEdit = findViewById(R.id.remark_edit_text);
        RelativeLayout clearNameLayout = findViewById(R.id.clear_name_layout);
        scrollView = findViewById(R.id.create_history_scroll_view);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.add_action_layout);
        overlayLayout = findViewById(R.id.top_overlay);

        addActionButton = findViewById(R.id.add_action_button);
        addActionButton.setOnClickListener(this);

        actionList = findViewById(R.id.action_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionList.setLayoutManager(linearLayoutManager);

        // Nested scrolling is off so the outer scroll view handles all scrolling of the action
        // list.
        actionList.setNestedScrollingEnabled(false);
        // The adapter receives actionItems; this class notifies it after each change it makes to
        // that list.
        adapter = new CreateHistoryAdapter(this, actionItems);
        actionList.setAdapter(adapter);

        adapter.setListener(this);

        // These two layouts are looked up in footerView, inflated in onCreate, not in the activity
        // layout.
        addSetLayout = footerView.findViewById(R.id.add_set_layout);
        addSetLayout.setOnClickListener(this);

        addGroupLayout = footerView.findViewById(R.id.add_group_layout);
        addGroupLayout.setOnClickListener(this);

        // The three totals fields written by refreshTotals; it fails if called before these are
        // bound.
        totalCountText = findViewById(R.id.total_count_text);
        totalActionsText = findViewById(R.id.total_actions_text);
        totalWeightText = findViewById(R.id.total_weight_text);
    }
    /**
     * Runs on the upload thread started by saveHistory. It sends the positional field list through
     * DBUtil.insertHistory and, when the status is "1", sets upload to "1" on the local history
     * row whose id is field 0. Any other status leaves the "-1" that saveHistory wrote.
     */
    private void uploadHistory(List<String> historyInfo) {
        String change_status = DBUtil.insertHistory(historyInfo);
        if (change_status.equals("1")) {
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", historyInfo.get(0)});
            }else {
                SQLiteInstrumentation.execSQL(database,"update history set upload=? where onlyoneid=?", new String[]{"1", historyInfo.get(0)});
            }
        }
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids not listed, including the two footer layouts, fall to the
        // default case and do nothing here.
        switch (v.getId()) {
            case R.id.left_btn:
                handleBackOrSave();
                break;
            case R.id.add_action_button:
                Intent intent1 = new Intent(this,AddTrainActionActivity.class);
                intent1.putExtra("add_train_action","create_history_activity");
                intent1.putExtra("enter_way","Add");
                // 10017 is the request code that onActivityResult checks for.
                startActivityForResult(intent1,10017);
                break;
            case R.id.training_duration_layout:
                durationDialog = new TrainingDurationDialog();
                // With no EnterDay extra and no earlier choice, the start time defaults to the
                // current moment, formatted in GMT+08.
                if (beginDate == null) {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    beginDate = sf.format(new Date());
                }
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    // The dialog gets the current duration text and start time. onCreateHistory,
                    // registered below, stores a new duration and start time.
                    bundle.putString("EnterTotalDuration",durationText.getText().toString());
                    bundle.putString("EnterBeginDate",beginDate);
                    bundle.putString("EnterWay","CreateHistory");
                    durationDialog.setArguments(bundle);
                    durationDialog.show(getSupportFragmentManager(),"TrainingDurationDialog");
                }
                break;
            case R.id.save_history_btn:
                saveHistory();
                break;
            default:
                break;
        }
    }
    private String historyName;
    private String remark;
    private int totalSeconds;
    /**
     * Shared by the back button and the back key. durationText must hold three colon-separated
     * integers; "01:02:03" gives 3723 s. It asks whether to save when there is a name, a remark,
     * at least one action, or an earlier duration choice; otherwise it just finishes.
     */
    private void handleBackOrSave() {
        historyName = nameEdit.getText().toString();
        remark = remarkEdit.getText().toString();
        String totalDuration = durationText.getText().toString();
        String[] split = totalDuration.split(":");
        totalSeconds = Integer.parseInt(split[0])*3600+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]);

        if (historyName!=null&&historyName.length()>0) {
            // hasUnsavedChanges is set to true only here and in onCreateHistory and never reset,
            // so once set it stays set even if the fields are emptied again.
            hasUnsavedChanges = true;
        }
        if (remark!=null&&remark.length()>0) {
            hasUnsavedChanges = true;
        }
        if ((actionItems!=null&&actionItems.size()>0)) {
            hasUnsavedChanges = true;
        }
        if (hasUnsavedChanges) {
            // The save-or-discard outcome is handled by onFinish, registered in registerCallbacks:
            // true saves, false finishes.
            saveSupplementDialog = new SaveSupplementTrainDialog();
            saveSupplementDialog.show(getSupportFragmentManager(),"SaveSupplementTrainDialog");
        } else {
            finish();
        }
    }
    private void showKeyboardDelayed() {
        // Posting to the decor view runs showSoftInput after the current event handling, once
        // requestFocus on remarkEdit has taken effect.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }
    private void showKeyboard() {
        // Asks for the keyboard for remarkEdit specifically, which onFling has just made focusable
        // and focused.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(remarkEdit, 0);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 equals KeyEvent.KEYCODE_BACK and goes to handleBackOrSave. super.onKeyDown is
        // never called, so the activity's default key handling does not run from here for any key.
        switch (keyCode) {
            case 4:
                handleBackOrSave();
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * Raised by handleBackOrSave and onCreateHistory; decides whether back asks about saving or
     * simply finishes.
     */
    private boolean hasUnsavedChanges = false;
    private RelativeLayout addSetLayout;
    private RelativeLayout addGroupLayout;
    private EditText nameEdit;
    private EditText remarkEdit;
    private ImageView backButton;
    private Button saveButton;
    private TextView totalCountText;
    private TextView totalActionsText;
    private TextView totalWeightText;

    /**
     * Turns a popup dimension into a MeasureSpec. WRAP_CONTENT becomes UNSPECIFIED and anything
     * else EXACTLY, with getSize taking the size bits from the value. Example: 600 px gives
     * EXACTLY 600.
     */
    private static int makeMeasureSpecFor(int size) {
        int mode;
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        }else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }
    /**
     * Rounds to one decimal with HALF_DOWN on the exact binary value of the double, then drops
     * ".0" for whole numbers. Examples: 12.25 gives "12.2", 7.0 gives "7", and 12.35, stored as
     * 12.3499..., gives "12.3".
     */
    public static String formatOneDecimal(double value) {
        BigDecimal bd =new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        double resultValue = bd.doubleValue();
        // 检查是否是整数，若是则移除小数点及尾随零
        if (Math.round(resultValue) - resultValue == 0) {
            return String.valueOf((long) resultValue);
        } else {
            return String.valueOf(resultValue);
        }
    }
    /**
     * Item-id string built in saveHistory by appending "&" and an id per action. It starts as ""
     * and is never reset in this class.
     */
    private String sportItemsString0 = "";
    private float totalWeight;
    /**
     * Saves the record. It first writes each action's increment and decrement strings to
     * sportarray. Only if a name is entered does it then insert one history row, one sportitem row
     * per action of types 1 to 4, and one sportgroup row per set. After that it notifies the
     * registered listeners, may start an upload thread, and finishes. With an empty name it only
     * shows a toast and stays open, but the sportarray updates are already written.
     */
    private void saveHistory() {
        updateSportArrayRecords();  //更新每个运动的增量和减量的值

        // New history id: a random UUID in upper case.
        String historyID = UUID.randomUUID().toString().toUpperCase();
        totalWeight = 0F;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // createTime is the save moment in GMT+08 and fills the changetime column; beginDate fills
        // createtime.
        createTime = df.format(new Date());
        historyName= nameEdit.getText().toString();
        remark= remarkEdit.getText().toString();
        if ((historyName==null||historyName.equals(""))||historyName.length()==0){
            Toast toast = Toast.makeText(this,getString(R.string.Input_name), Toast.LENGTH_LONG);
            toast.show();
        } else {
            // Same three-field duration parse as handleBackOrSave; the text must hold three
            // colon-separated integers.
            totalSeconds = Integer.parseInt(durationText.getText().toString().split(":")[0])*3600+Integer.parseInt(durationText.getText().toString().split(":")[1])*60+Integer.parseInt(durationText.getText().toString().split(":")[2]);
            int actionSize = actionItems.size();
            if (actionSize > 0) {
                for (int i = 0; i < actionSize; i++) {
                    // sportItemsString0 gains "&" plus each item id, so two actions give
                    // "&id1&id2" and substring(1) later drops the leading "&". With no actions it
                    // is set to "&", making that substring "".
                    sportItemsString0 = sportItemsString0 + "&" + actionItems.get(i).getItemId();
                }
                // Same volume rule as refreshTotals, stored in unit-"1" terms. Unlike
                // refreshTotals, there is no null check on the set list here.
                for (int i = 0; i < actionItems.size(); i++) {
                    if (actionItems.get(i).getActionType() == 2) {
                        if (actionItems.get(i).getUnit().equals("1")) {
                            if (actionItems.get(i).isLeftAndRight()) {
                                for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                    float weightLeft = actionItems.get(i).getSets().get(j).getLeftWeight();
                                    float weightRight = actionItems.get(i).getSets().get(j).getRightWeight();
                                    totalWeight = totalWeight + ((weightLeft + weightRight) * actionItems.get(i).getSets().get(j).getNumber());
                                }
                            } else {
                                for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                    float weightLeft = actionItems.get(i).getSets().get(j).getLeftWeight();
                                    totalWeight = totalWeight + (weightLeft * actionItems.get(i).getSets().get(j).getNumber());
                                }
                            }
                        } else {
                            if (actionItems.get(i).isLeftAndRight()) {
                                for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                    float weightLeft = actionItems.get(i).getSets().get(j).getLeftWeight();
                                    float weightRight = actionItems.get(i).getSets().get(j).getRightWeight();
                                    totalWeight = totalWeight + ((weightLeft + weightRight) * actionItems.get(i).getSets().get(j).getNumber()) / 2.2046f;
                                }
                            } else {
                                for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                                    float weightLeft = actionItems.get(i).getSets().get(j).getLeftWeight();
                                    totalWeight = totalWeight + (weightLeft * actionItems.get(i).getSets().get(j).getNumber()) / 2.2046f;
                                }
                            }
                        }
                    }
                }
            } else {
                sportItemsString0 = "&";
            }
            if (!(database instanceof SQLiteDatabase)) {
                // alltime is seconds, changetime is createTime, and createtime is beginDate before
                // any advancing. isdo is "yes", showorhide "no", upload "-1" and type "0".
                database.execSQL("insert into history(alltime,changetime,createtime,name,onlyoneid,remark,weight,sportsitems,isdo,showorhide,upload,type) values(?,?,?,?,?,?,?,?,?,?,?,?) ", new Object[]{totalSeconds, createTime, beginDate, historyName, historyID, remark, totalWeight, sportItemsString0.substring(1), "yes", "no", "-1", "0"});
            }else {
                SQLiteInstrumentation.execSQL(database,"insert into history(alltime,changetime,createtime,name,onlyoneid,remark,weight,sportsitems,isdo,showorhide,upload,type) values(?,?,?,?,?,?,?,?,?,?,?,?) ", new Object[]{totalSeconds, createTime, beginDate, historyName, historyID, remark, totalWeight, sportItemsString0.substring(1), "yes", "no", "-1", "0"});
            }
            if (actionSize > 0) {
                for (int i = 0; i < actionItems.size(); i++) {
                    // beginDate goes through addOneSecond before every sportitem row and every
                    // sportgroup row, so each createtime is derived from the previous one in list
                    // order. The field keeps the last value produced. An action of a type outside
                    // 1 to 4 still advances it but writes no rows.
                    beginDate = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(beginDate),1));
                    if (actionItems.get(i).getActionType() == 2) {
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }else {
                            SQLiteInstrumentation.execSQL(database,"insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j ++) {
                            beginDate = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(beginDate),1));
                            String onlyoneID = UUID.randomUUID().toString().toUpperCase();
                            // Weights of unit-"1" actions are stored as entered; other units are
                            // divided by 2.2046, keeping sportgroup weights in the same unit-"1"
                            // terms as the history weight. Example: 45 entered under unit "2"
                            // stores about 20.41.
                            if (actionItems.get(i).getUnit().equals("1")) {
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneID, beginDate, true, actionItems.get(i).getSets().get(j).getNumber(), actionItems.get(i).getSets().get(j).getLeftWeight(), actionItems.get(i).getSets().get(j).getRightWeight(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                                }else {
                                    SQLiteInstrumentation.execSQL(database,"insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneID, beginDate, true, actionItems.get(i).getSets().get(j).getNumber(), actionItems.get(i).getSets().get(j).getLeftWeight(), actionItems.get(i).getSets().get(j).getRightWeight(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                                }
                            } else {
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneID, beginDate, true, actionItems.get(i).getSets().get(j).getNumber(), actionItems.get(i).getSets().get(j).getLeftWeight() / 2.2046f, actionItems.get(i).getSets().get(j).getRightWeight() / 2.2046f, actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                                }else {
                                    SQLiteInstrumentation.execSQL(database,"insert into sportgroup(onlyoneid,createtime,isdo,number,weight,weightright,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneID, beginDate, true, actionItems.get(i).getSets().get(j).getNumber(), actionItems.get(i).getSets().get(j).getLeftWeight() / 2.2046f, actionItems.get(i).getSets().get(j).getRightWeight() / 2.2046f, actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                                }
                            }
                        }
                    } else if (actionItems.get(i).getActionType() == 1) {
                        // Type 1 sets store distance and sport time, with no count or weights.
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }else {
                            SQLiteInstrumentation.execSQL(database,"insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            beginDate = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(beginDate),1));
                            String onlyoneId = UUID.randomUUID().toString().toUpperCase();
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, beginDate, true, actionItems.get(i).getSets().get(j).getDistance(), actionItems.get(i).getSets().get(j).getSportTime(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                            }else {
                                SQLiteInstrumentation.execSQL(database,"insert into sportgroup(onlyoneid,createtime,isdo,distance,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, beginDate, true, actionItems.get(i).getSets().get(j).getDistance(), actionItems.get(i).getSets().get(j).getSportTime(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                            }
                        }
                    } else if (actionItems.get(i).getActionType() == 3) {
                        // Type 3 sets store only the rep count.
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }else {
                            SQLiteInstrumentation.execSQL(database,"insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            beginDate = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(beginDate),1));
                            String onlyoneId = UUID.randomUUID().toString().toUpperCase();
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, beginDate, true, actionItems.get(i).getSets().get(j).getNumber(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                            }else {
                                SQLiteInstrumentation.execSQL(database,"insert into sportgroup(onlyoneid,createtime,isdo,number,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, beginDate, true, actionItems.get(i).getSets().get(j).getNumber(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                            }
                        }
                    } else if (actionItems.get(i).getActionType() == 4) {
                        // Type 4 sets store only sport time.
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }else {
                            SQLiteInstrumentation.execSQL(database,"insert into sportitem(onlyoneid,createtime,danwei,haveleftandright,ishistory,sportid,resttime,autoresttime) values(?,?,?,?,?,?,?,?)", new Object[]{actionItems.get(i).getItemId(), beginDate, actionItems.get(i).getUnit(), actionItems.get(i).isLeftAndRight(), true, actionItems.get(i).getSportId(), actionItems.get(i).getRestTime(), actionItems.get(i).getAutoRestTime()});
                        }
                        for (int j = 0; j < actionItems.get(i).getSets().size(); j++) {
                            beginDate = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(beginDate),1));
                            String onlyoneId = UUID.randomUUID().toString().toUpperCase();
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, beginDate, true, actionItems.get(i).getSets().get(j).getSportTime(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                            }else {
                                SQLiteInstrumentation.execSQL(database,"insert into sportgroup(onlyoneid,createtime,isdo,sporttime,sportitem,resttime,rpe,status) values(?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, beginDate, true, actionItems.get(i).getSets().get(j).getSportTime(), actionItems.get(i).getItemId(), actionItems.get(i).getSets().get(j).getRestTime(), actionItems.get(i).getSets().get(j).getRpe(), actionItems.get(i).getSets().get(j).getStatus()});
                            }
                        }
                    }
                }
            }
            // beginDate passed here is the last advanced value, not the original start. The item
            // string has its leading "&" removed.
            AppDataManager.OnHistorySavedListener onHistorySavedListener = AppDataManager.getInstance().getOnHistorySavedListener();
            if (onHistorySavedListener != null) {
                onHistorySavedListener.onHistorySaved(beginDate,historyName,totalSeconds,historyID,remark,sportItemsString0.substring(1));
            }
            AppRegistry.ListRefreshHandler listRefreshHandler = AppRegistry.getInstance().getListRefreshHandler();
            if (listRefreshHandler != null) {
                listRefreshHandler.onRefresh();
            }
            AppRegistry.SwipeRefreshHandler swipeRefreshHandler = AppRegistry.getInstance().getSwipeRefreshHandler();
            if (swipeRefreshHandler != null) {
                swipeRefreshHandler.onRefresh();
            }
            AppRegistry.ItemSelectHandler itemHandler = AppRegistry.getInstance().getItemSelectHandler();
            if (itemHandler != null) {
                // The item handler gets the weight through formatOneDecimal, so 453.59 arrives as
                // "453.6".
                itemHandler.invoke(historyID,0,historyName,formatOneDecimal(totalWeight),MethodCollectionUtil.getHistoryCreateTime(database,historyID));
            }
            AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            AppRegistry.OpenAction openAction = AppRegistry.getInstance().getOpenAction();
            if (openAction != null) {
                openAction.invoke();
            }
            // Uploads only when getLoginStatus returns 0. Inside the thread, records with no
            // actions, which have an empty item string, are skipped.
            if (UserPreferences.getLoginStatus() == 0) {
                // Copies into effectively final locals so the thread uses this save's weight and
                // item string.
                float totalW = totalWeight;
                String sportItemsNow = sportItemsString0.substring(1);
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        if (sportItemsNow.length() > 0) {
                            // The upload list is positional, with 16 entries; uploadHistory reads
                            // index 0 as the history id. Local names in this block do not match
                            // what each position holds, so go by the order of the add calls.
                            List<String> historyInfo = new ArrayList<>();
                            String low_s_next = historyID;
                            historyInfo.add(low_s_next);
                            String low_s_userid = UserPreferences.getUuid();
                            historyInfo.add(low_s_userid);
                            String low_s_type = MethodCollectionUtil.getHistoryCreateTime(database, historyID);
                            historyInfo.add(low_s_type);
                            String low_s_time = createTime;
                            historyInfo.add(low_s_time);
                            String low_b_showOrHide = "no";
                            historyInfo.add(low_b_showOrHide);
                            String low_b_serverChange = "no";
                            historyInfo.add(low_b_serverChange);
                            String low_b_upload = "yes";
                            historyInfo.add(low_b_upload);
                            // Name and remark are URL-encoded with "+" replaced by "%20", so "leg
                            // day" becomes "leg%20day". On an encoding failure the field becomes
                            // "".
                            try {
                                low_s_type= URLEncoder.encode(historyName,"UTF-8").replace("+","%20");
                            } catch (UnsupportedEncodingException e) {
                                low_s_type= "";
                                e.printStackTrace();
                            }
                            try {
                                low_s_time= URLEncoder.encode(remark,"UTF-8").replace("+","%20");
                            } catch (UnsupportedEncodingException e) {
                                low_s_time= "";
                                e.printStackTrace();
                            }
                            String low_b_do_yes_no = low_s_type;
                            historyInfo.add(low_b_do_yes_no);
                            String low_i_images = low_s_time;
                            historyInfo.add(low_i_images);
                            String low_f_num = "";
                            historyInfo.add(low_f_num);
                            String low_f_distance = String.valueOf(totalSeconds);
                            historyInfo.add(low_f_distance);
                            String low_f_step = formatOneDecimal(totalW);
                            historyInfo.add(low_f_step);
                            // The JSON is built from the rows just inserted under historyID, so it
                            // relies on those inserts having finished first.
                            String low_f_alltime = MethodCollectionUtil.changeHistoryDataToJson(database, historyID);
                            historyInfo.add(low_f_alltime);
                            String low_status = "";
                            historyInfo.add(low_status);
                            String low_notes = "";
                            historyInfo.add(low_notes);
                            String low_i_train_plan = "0";
                            historyInfo.add(low_i_train_plan);
                            uploadHistory(historyInfo);
                        }
                    }
                };
                thread.start();
            }
            // Finishes right away, even while the upload thread is still running.
            finish();
        }
    }
    /**
     * For each action, writes its current increment and decrement strings and a GMT+08 change time
     * to its sportarray row. When the network is connected and getLoginStatus returns 0, one
     * thread per action also sends the same values through DBUtil.
     */
    private void updateSportArrayRecords() {
        int actionSize = actionItems.size();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String changeTime = df.format(new Date());
        if (actionSize > 0) {
            for (int i = 0; i < actionSize; i++) {
                // actionID, increase, decrease and changeTime are effectively final per loop pass,
                // so each thread sends its own action's values.
                String actionID = actionItems.get(i).getSportId();
                String increase = actionItems.get(i).getIncrease();
                String decrease = actionItems.get(i).getDecrease();
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?", new String[]{changeTime, decrease, increase, actionID});
                }else {
                    SQLiteInstrumentation.execSQL(database,"update sportarray set changetime=?,decrease=?,increase=? where onlyoneid=?", new String[]{changeTime, decrease, increase, actionID});
                }
                if (SQLiteHelper.getInstance(this).isNetworkConnected(this) && UserPreferences.getLoginStatus() == 0) {
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            String uuid_long = UserPreferences.getUuid();
                            // A standard UUID string has 36 characters. A shorter action id gets
                            // the user's uuid put in front to form the remote id, so "12" becomes
                            // uuid + "12"; full-length ids are used as they are.
                            String lowTableId = actionID.length() < 36 ? uuid_long + actionID : actionID;
                            DBUtil.updateSportIncreaseAndDecreasInfo(uuid_long, lowTableId, changeTime, decrease, increase);
                        }
                    };
                    thread.start();
                }
            }
        }
    }
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation trace starts before super.onCreate;
        // AppInstrumentation.onActivityCreateEnd is called as the last step.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // On Lollipop and later, content is laid out behind the status and navigation bars and the
        // status bar is painted white. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before
        // setStatusBarColor has any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        setContentView(R.layout.activity_create_history);

        dbHelper = new SQLiteHelper(this);
        database = dbHelper.getReadableDatabase();

        Intent intent = getIntent();
        enterDay = intent.getStringExtra("EnterDay");
        // beginDate may be null here; the duration tap fills it in when it is missing.
        beginDate = enterDay;

        // Both must exist before initViews, which measures this popup and looks up the add-set and
        // add-group layouts in the footer.
        actionPopWindow = new TrainPopWindow(this);
        footerView = LayoutInflater.from(this).
                inflate(R.layout.add_action_set_bottom_layout,null);

        initViews();
        initGestureDetector();
        timer = new Timer();
        // TimerTask runs on the timer's own thread, so it only posts message 1 to uiHandler. It
        // runs first at once, then every 100 ms, until onDestroy cancels the timer.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask,0,100);
        
        // Registered after initViews because the callbacks use the adapter and text views that
        // initViews stores.
        registerCallbacks();

        AppInstrumentation.onActivityCreateEnd();
    }
    /**
     * Installs this activity as the receiver of AppDataManager's callbacks. Several callbacks
     * index actionItems by positions that an earlier callback stored in fields, so those indexes
     * must still be valid when they run.
     */
    private void registerCallbacks() {
        AppDataManager.getInstance().setOnDataChangedListener(new AppDataManager.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                // Posted as message 0 so the totals are recomputed on the main thread.
                Message message = new Message();
                message.what = 0;
                uiHandler.sendMessage(message);
            }
        });
        AppDataManager.getInstance().setDurationListener(new AppDataManager.DurationListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDurationSet(int hour, int min, int secs) {
                // Pads each part to two digits: 1, 5, 9 gives "01:05:09", while 100 hours stays
                // "100".
                String hourString = hour < 10 ? ("0" + hour) : String.valueOf(hour);
                String minString = min < 10 ? ("0" + min) : String.valueOf(min);
                String secsString = secs < 10 ? ("0" + secs) : String.valueOf(secs);
                durationText.setText(hourString + ":" + minString + ":" + secsString);
            }
        });
        AppDataManager.getInstance().setItemRemoveListener(new AppDataManager.ItemRemoveListener() {
            @Override
            public void onItemRemove(int actionPos, int setPos) {
                // Removes only the set at setPos and recomputes totals; this callback sends no
                // adapter notification.
                actionItems.get(actionPos).getSets().remove(setPos);    // 移除该组
                refreshTotals();
            }
        });
        AppDataManager.getInstance().setOnCountChangedListener(new AppDataManager.OnCountChangedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCountChanged(int adapterPosition, int setPosition) {
                // Appends a new set to the action at adapterPosition. When setPosition is above 0,
                // the new set takes RPE and rest time from the set before it and derives its
                // values from that set's status. Status 0 or 1 copies the values with status 0, 2
                // adds the increment, and 3 subtracts the decrement, clamped at 0. With
                // setPosition 0, a blank set with rest 60 s and RPE "0" is appended.
                List<ActionEntry.ActionSet> tempList = new ArrayList<>();
                ActionEntry.ActionSet item2 = new ActionEntry.ActionSet();
                String uuid2 = UUID.randomUUID().toString().toUpperCase();
                if (setPosition > 0) {
                    int actionType = actionItems.get(adapterPosition).getActionType();
                    List<ActionEntry.ActionSet> trainSets = actionItems.get(adapterPosition).getSets();
                    int status = trainSets.get(setPosition - 1).getStatus();
                    float distance = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getDistance();
                    int sportTime = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getSportTime();
                    int number = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getNumber();
                    float leftWeight = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getLeftWeight();
                    float rightWeight = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getRightWeight();
                    int restTime = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getRestTime();
                    String rpe = actionItems.get(adapterPosition).getSets().get(setPosition - 1).getRpe();

                    // An increment or decrement string holds a unit code in its first character
                    // and the amount after it, so "22.5" means unit "2", amount 2.5. "0", "[]" and
                    // "" fall back to per-type defaults: type 1 unit "1" by 1, type 2 "2" by 5,
                    // type 3 "3" by 1, type 4 "4" by 10.
                    String increase = actionItems.get(adapterPosition).getIncrease();
                    String decrease = actionItems.get(adapterPosition).getDecrease();

                    float increase_value = 1;
                    float decrease_value = 1;
                    String increase_unit = "";
                    String decrease_unit = "";
                    if ((increase.equals("0") || increase == null || increase.equals("[]") || increase.equals(""))) {
                        if (actionType == 1) {
                            increase_unit = "1";
                            increase_value = 1;
                        } else if (actionType == 2) {
                            increase_unit = "2";
                            increase_value = 5;
                        } else if (actionType == 3) {
                            increase_unit = "3";
                            increase_value = 1;
                        } else if (actionType == 4) {
                            increase_unit = "4";
                            increase_value = 10;
                        }
                    } else {
                        increase_unit = increase.substring(0, 1);
                        increase_value = Float.parseFloat(increase.substring(1));
                    }
                    if ((decrease.equals("0") || decrease == null || decrease.equals("[]") || decrease.equals(""))) {
                        if (actionType == 1) {
                            decrease_unit = "1";
                            decrease_value = 1;
                        } else if (actionType == 2) {
                            decrease_unit = "2";
                            decrease_value = 5;
                        } else if (actionType == 3) {
                            decrease_unit = "3";
                            decrease_value = 1;
                        } else if (actionType == 4) {
                            decrease_unit = "4";
                            decrease_value = 10;
                        }
                    } else {
                        decrease_unit = decrease.substring(0, 1);
                        decrease_value = Float.parseFloat(decrease.substring(1));
                    }
                    // Type 1: with status 2, unit "1" adds to distance and unit "4" adds to sport
                    // time. Example: distance 3 with increment "11" gives 4.
                    if (actionItems.get(adapterPosition).getActionType() == 1) {
                        item2.setId(uuid2);
                        item2.setRestTime(0);
                        item2.setDone(false);
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                        item2.setNumber(0);
                        item2.setRpe(rpe);
                        item2.setRestTime(restTime);
                        if ((status == 0) || (status == 1)) {
                            item2.setStatus(0);
                            item2.setDistance(distance);
                            item2.setSportTime(sportTime);
                        } else if (status == 2) {
                            item2.setStatus(status);
                            if (increase_unit.equals("1")) {
                                float after_distance = distance + increase_value;
                                item2.setDistance(after_distance);
                                item2.setSportTime(sportTime);
                            } else if (increase_unit.equals("4")) {
                                item2.setDistance(distance);
                                int after_sportTime = (int) (sportTime + increase_value);
                                item2.setSportTime(after_sportTime);
                            }
                        } else if (status == 3) {
                            item2.setStatus(status);
                            if (decrease_unit.equals("1")) {
                                float after_distance = distance - decrease_value;
                                if (after_distance <= 0) {
                                    item2.setDistance(0);
                                } else {
                                    item2.setDistance(after_distance);
                                }
                                item2.setSportTime(sportTime);
                            } else if (decrease_unit.equals("4")) {
                                int after_sportTime = (int) (sportTime - decrease_value);
                                item2.setDistance(distance);
                                if (after_sportTime <= 0) {
                                    item2.setSportTime(0);
                                } else {
                                    item2.setSportTime(after_sportTime);
                                }
                            }
                        }
                    } else if (actionItems.get(adapterPosition).getActionType() == 2) {
                        // 力量
                        item2.setId(uuid2);
                        item2.setSportTime(0);
                        item2.setRestTime(0);
                        item2.setDistance(0);
                        item2.setDone(false);
                        item2.setRpe(rpe);
                        item2.setRestTime(restTime);
                        if ((status == 0) || (status == 1)) {
                            item2.setStatus(0);
                            item2.setNumber(number);
                            item2.setLeftWeight(leftWeight);
                            item2.setRightWeight(rightWeight);
                        } else if (status == 2) {
                            item2.setStatus(status);
                            if (increase_unit.equals("2")) {
                                float after_leftWeight = leftWeight + increase_value;
                                float after_rightWeight = rightWeight + increase_value;
                                item2.setLeftWeight(after_leftWeight);
                                item2.setRightWeight(after_rightWeight);
                                item2.setNumber(number);
                            } else if (increase_unit.equals("3")) {
                                item2.setLeftWeight(leftWeight);
                                item2.setRightWeight(rightWeight);
                                int after_number = (int) (number + increase_value);
                                item2.setNumber(after_number);
                            }
                        } else if (status == 3) {
                            item2.setStatus(status);
                            if (decrease_unit.equals("2")) {
                                float after_leftWeight = leftWeight - decrease_value;
                                float after_rightWeight = rightWeight - decrease_value;
                                if (after_leftWeight <= 0) {
                                    item2.setLeftWeight(0);
                                } else {
                                    item2.setLeftWeight(after_leftWeight);
                                }
                                if (after_rightWeight <= 0) {
                                    item2.setRightWeight(0);
                                } else {
                                    item2.setRightWeight(after_rightWeight);
                                }
                                item2.setNumber(number);
                            } else if (decrease_unit.equals("3")) {
                                int after_number = (int) (number - decrease_value);
                                if (after_number <= 0) {
                                    item2.setNumber(0);
                                } else {
                                    item2.setNumber(after_number);
                                }
                                item2.setLeftWeight(leftWeight);
                                item2.setRightWeight(rightWeight);
                            }
                        }
                    } else if (actionItems.get(adapterPosition).getActionType() == 3) {
                        item2.setId(uuid2);
                        item2.setSportTime(0);
                        item2.setRestTime(0);
                        item2.setDistance(0);
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                        item2.setDone(false);
                        item2.setRpe(rpe);
                        item2.setRestTime(restTime);
                        if ((status == 0) || (status == 1)) {
                            item2.setStatus(0);
                            item2.setNumber(number);
                        } else if (status == 2) {
                            item2.setStatus(status);
                            int after_number = (int) (number + increase_value);
                            item2.setNumber(after_number);
                        } else if (status == 3) {
                            item2.setStatus(status);
                            float after_number = number - decrease_value;
                            if (after_number <= 0) {
                                item2.setNumber(0);
                            } else {
                                int i = (int) after_number;
                                item2.setNumber(i);
                            }

                        }
                    } else if (actionItems.get(adapterPosition).getActionType() == 4) {
                        item2.setId(uuid2);
                        item2.setRestTime(0);
                        item2.setDistance(0);
                        item2.setNumber(0);
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                        item2.setDone(false);
                        item2.setRpe(rpe);
                        item2.setRestTime(restTime);
                        if ((status == 0) || (status == 1)) {
                            item2.setStatus(0);
                            item2.setSportTime(sportTime);
                        } else if (status == 2) {
                            item2.setStatus(status);
                            int after_sportTime = (int) (sportTime + increase_value);
                            item2.setSportTime(after_sportTime);
                        } else if (status == 3) {
                            item2.setStatus(status);
                            float after_sportTime = sportTime - decrease_value;
                            if (after_sportTime <= 0) {
                                item2.setSportTime(0);
                            } else {
                                int i = (int) after_sportTime;
                                item2.setSportTime(i);
                            }
                        }
                    }
                } else {
                    // First set of an action: every field starts blank regardless of type.
                    if (actionItems.get(adapterPosition).getActionType() == 1) {
                        item2.setId(uuid2);
                        item2.setSportTime(0);
                        item2.setRestTime(60);
                        item2.setDistance(0);
                        item2.setSportTime(0);
                        item2.setDone(false);
                        item2.setStatus(0);
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                        item2.setRpe("0");
                    } else if (actionItems.get(adapterPosition).getActionType() == 2) {
                        // 力量
                        item2.setId(uuid2);
                        item2.setSportTime(0);
                        item2.setRestTime(60);
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                        item2.setNumber(0);
                        item2.setDone(false);
                        item2.setStatus(0);
                        item2.setRpe("0");
                    } else if (actionItems.get(adapterPosition).getActionType() == 3) {
                        item2.setId(uuid2);
                        item2.setSportTime(0);
                        item2.setRestTime(60);
                        item2.setNumber(0);
                        item2.setDone(false);
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                        item2.setStatus(0);
                        item2.setRpe("0");
                    } else if (actionItems.get(adapterPosition).getActionType() == 4) {
                        item2.setId(uuid2);
                        item2.setSportTime(0);
                        item2.setRestTime(60);
                        item2.setSportTime(0);
                        item2.setDone(false);
                        item2.setStatus(0);
                        item2.setRpe("0");
                        item2.setLeftWeight(0);
                        item2.setRightWeight(0);
                    }
                }
                // Creates the set list if the action has none yet; otherwise the set is appended
                // to the existing list.
                if (actionItems.get(adapterPosition).getSets() == null) {
                    tempList.add(item2);
                    actionItems.get(adapterPosition).setSets(tempList);
                } else {
                    actionItems.get(adapterPosition).getSets().add(item2);
                }
                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        });
        AppDataManager.getInstance().setOnRestClickListener(new AppDataManager.OnRestClickListener() {
            @Override
            public void onRestClick(int actionPos, int setPos) {
                // Stores the target set for onRestTimeSet, then opens the dialog with that set's
                // current rest seconds.
                editActionPos = actionPos;
                editSetPos = setPos;
                restTimeDialog = new SettingRestTimeDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EnterWay","EditHistory");
                    bundle.putInt( "Rest_time",actionItems.get(actionPos).getSets().get(setPos).getRestTime());
                    restTimeDialog.setArguments(bundle);
                    restTimeDialog.show(getSupportFragmentManager(),"SettingRestTimeDialog");
                }
            }
        });
        AppDataManager.getInstance().setEditTrainRestListener(new AppDataManager.EditTrainRestListener() {
            @Override
            public void onRestTimeSet(int minutes, int seconds) {
                // Converts to seconds: 1 min 30 s stores 90.
                actionItems.get(editActionPos).getSets().get(editSetPos).setRestTime(minutes*60+seconds);
                adapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionAddListener2(new AppDataManager.ActionAddListener2() {
            @Override
            public void onActionSelected(String actionId) {
                // Replaces the action at selectedActionPos with the chosen sportarray action, at
                // the same index and with the old entry's unit. The variable holds that unit
                // string despite its name. The replaced action's sets are dropped; the new one
                // starts with a single blank set.
                String originalActionId = actionItems.get(selectedActionPos).getUnit();
                actionItems.remove(selectedActionPos);

                List<Object> actionInfo = loadSportArrayInfo(actionId);
                ActionEntry actionEntry = new ActionEntry();
                List<ActionEntry.ActionSet> actionSets = new ArrayList<>();

                ActionEntry.ActionSet actionSet = new ActionEntry.ActionSet();
                actionSet.setId(UUID.randomUUID().toString().toUpperCase());
                actionSet.setDone(false);
                actionSet.setNumber(0);
                actionSet.setRestTime(60);
                actionSet.setSportTime(0);
                actionSet.setLeftWeight(0);
                actionSet.setRightWeight(0);
                actionSet.setStatus(0);
                actionSet.setRpe("0");
                actionSets.add(actionSet);
                actionEntry.setSets(actionSets);
                actionEntry.setSportId(actionId);
                actionEntry.setItemId(UUID.randomUUID().toString().toUpperCase());
                actionEntry.setLeftUnitLabel(getString(R.string.KGSign));
                actionEntry.setRightUnitLabel(getString(R.string.LB));
                actionEntry.setLeftAndRight(false);
                actionEntry.setUnit(originalActionId);
                actionEntry.setBodyPart((String) actionInfo.get(0));
                actionEntry.setTitleImage((String) actionInfo.get(1));
                actionEntry.setName((String) actionInfo.get(2));
                actionEntry.setDeviceName((String) actionInfo.get(3));
                actionEntry.setActionType((Integer) actionInfo.get(4));
                actionEntry.setAutoRestTime(true);
                actionEntry.setRestTime(60);
                actionEntry.setIncrease(MethodCollectionUtil.getActionIncrease(database, actionId));
                actionEntry.setDecrease(MethodCollectionUtil.getActionDecrease(database, actionId));
                String mainMuscleId = MethodCollectionUtil.getActionMainMuscleId(database, actionId);
                actionEntry.setMainMuscleId(mainMuscleId);
                String groupName = MethodCollectionUtil.getActionMainMuscleId(database, mainMuscleId);
                actionEntry.setMuscleGroupId(groupName);
                actionItems.add(selectedActionPos, actionEntry);

                actionInfo.clear();

                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        });
        AppDataManager.getInstance().setActionRenameListener(new AppDataManager.ActionRenameListener() {
            @Override
            public void onChanged(String unit) {
                // Stores the chosen unit string on the selected action, then redraws and
                // recomputes totals.
                actionItems.get(selectedActionPos).setUnit(unit);
                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        });
        AppDataManager.getInstance().setPlanActionListener(new AppDataManager.PlanActionListener() {
            @Override
            public void onAction() {
                // Makes the side flag the opposite of the snapshot taken in onItemSelected. A
                // one-sided action becomes two-sided with the KG and LB labels; a two-sided one
                // becomes one-sided with "KG" and an empty right label.
                actionItems.get(selectedActionPos).setLeftAndRight(!trainSideUnilateral);
                if (!trainSideUnilateral) {
                    actionItems.get(selectedActionPos).setLeftUnitLabel(getString(R.string.KGSign));
                    actionItems.get(selectedActionPos).setRightUnitLabel(getString(R.string.LB));
                    actionItems.get(selectedActionPos).setLeftAndRight(true);
                } else {
                    actionItems.get(selectedActionPos).setLeftUnitLabel("KG");
                    actionItems.get(selectedActionPos).setRightUnitLabel("");
                    actionItems.get(selectedActionPos).setLeftAndRight(false);
                }
                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        });
        AppDataManager.getInstance().setDeleteActionListener(new AppDataManager.DeleteActionListener() {
            @Override
            public void onDeleteAction() {
                // Removes the action at selectedActionPos; that index must still point to the
                // action chosen from the menu.
                actionItems.remove(selectedActionPos);
                adapter.notifyDataSetChanged();
                refreshTotals();
            }
        });
        AppDataManager.getInstance().setOnTimeClickListener(new AppDataManager.OnTimeClickListener() {
            @Override
            public void onTimeClick(int actionPos, int setPos) {
                // Stores the target set for onDurationPicked, then opens the time dialog.
                aboutTimeActionPos = actionPos;
                aboutTimeSetPos = setPos;
                aboutTimeDialog = new AboutTimeEditTextDialog();
                if (getSupportFragmentManager() != null) {
                    aboutTimeDialog.show(getSupportFragmentManager(),"AboutTimeEditTextDialog");
                }
            }
        });
        AppDataManager.getInstance().setDurationPickedListener(new AppDataManager.DurationPickedListener() {
            @Override
            public void onDurationPicked(String minute, String second) {
                // minute counts 60 each and second 1 each, so "2" and "15" give 135. Both
                // must be integer strings.
                actionItems.get(aboutTimeActionPos).getSets().get(aboutTimeSetPos).setSportTime((Integer.valueOf(minute)*60)+Integer.valueOf(second));
                adapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setGroupMarkListener(new AppDataManager.GroupMarkListener() {
            @Override
            public void onGroupMark(String markText, int actionPosition, int setPosition) {
                markActionPos = actionPosition;
                markSetPos = setPosition;

                if (markText.length() == 5) {
                    groupMarkDialog = new GroupChooseMarkDialog();
                    if (getSupportFragmentManager() != null) {
                        Bundle bundle = new Bundle();
                        if (markText.equals(getString(R.string.WarmUpSetInfo))) {
                            bundle.putString("EnterWay","Hot");
                        } else if (markText.equals(getString(R.string.RegularSetInfo))) {
                            bundle.putString("EnterWay","Reg");
                        } else if (markText.equals(getString(R.string.IncreasingSetInfo)) || markText.equals(getString(R.string.DecreasingSetInfo))) {
                            bundle.putString("EnterWay","Inc");
                        }
                        groupMarkDialog.setArguments(bundle);
                        groupMarkDialog.show(getSupportFragmentManager(),"GroupChooseMarkDialog");
                    }
                } else {
                    int actionType = actionItems.get(actionPosition).getActionType();
                    String increase = actionItems.get(actionPosition).getIncrease();
                    String decrease = actionItems.get(actionPosition).getDecrease();
                    float increase_value = 1;
                    float decrease_value = 1;
                    String increase_unit = "";
                    String decrease_unit = "";
                    if ((increase.equals("0") || increase == null || increase.equals("[]") || increase.equals(""))) {
                        if (actionType == 1) {
                            increase_unit = "1";
                            increase_value = 1;
                        } else if (actionType == 2) {
                            increase_unit = "2";
                            increase_value = 5;
                        } else if (actionType == 3) {
                            increase_unit = "3";
                            increase_value = 1;
                        } else if (actionType == 4) {
                            increase_unit = "4";
                            increase_value = 10;
                        }
                    } else {
                        increase_unit = increase.substring(0, 1);
                        increase_value = Float.parseFloat(increase.substring(1));
                    }
                    if ((decrease.equals("0") || decrease == null || decrease.equals("[]") || decrease.equals(""))) {
                        if (actionType == 1) {
                            decrease_unit = "1";
                            decrease_value = 1;
                        } else if (actionType == 2) {
                            decrease_unit = "2";
                            decrease_value = 5;
                        } else if (actionType == 3) {
                            decrease_unit = "3";
                            decrease_value = 1;
                        } else if (actionType == 4) {
                            decrease_unit = "4";
                            decrease_value = 10;
                        }
                    } else {
                        decrease_unit = decrease.substring(0, 1);
                        decrease_value = Float.parseFloat(decrease.substring(1));
                    }
                    // Formats with at most four decimals and a '.' separator whatever the device
                    // locale, so Float.parseFloat can read the text back; 37.50001 gives "37.5".
                    DecimalFormat df0 = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    // Warm-up gives this set status 1 and every later set status 0.
                    if (markText.equals(getString(R.string.HOT)) ) {
                        int group_size = actionItems.get(actionPosition).getSets().size();
                        actionItems.get(actionPosition).getSets().get(setPosition).setStatus(1);
                        for ( int i = setPosition + 1; i < group_size; i ++) {
                            actionItems.get(actionPosition).getSets().get(i).setStatus(0);
                        }
                    } else if (markText.equals(getString(R.string.RegularSet))) {
                        // Regular gives status 0 to this set and every later one; no values
                        // change.
                        int group_size = actionItems.get(actionPosition).getSets().size();
                        actionItems.get(actionPosition).getSets().get(setPosition).setStatus(0);
                        for ( int i = setPosition + 1; i < group_size; i ++) {
                            actionItems.get(actionPosition).getSets().get(i).setStatus(0);
                        }
                    } else if (markText.equals(getString(R.string.IncreasingSet))) {
                        // Increasing keeps this set's values with status 2, and each later set
                        // becomes start plus num steps, num counting from 1. Example: type 2, unit
                        // "2", step 2.5, start weight 20 gives 22.5, 25 and 27.5. For types 1 and
                        // 2, a unit code that matches no branch changes only the status.
                        float distance_start = actionItems.get(actionPosition).getSets().get(setPosition).getDistance();
                        int time_start = actionItems.get(actionPosition).getSets().get(setPosition).getSportTime();
                        float left_start = actionItems.get(actionPosition).getSets().get(setPosition).getLeftWeight();
                        float right_start = actionItems.get(actionPosition).getSets().get(setPosition).getRightWeight();
                        int number_start = actionItems.get(actionPosition).getSets().get(setPosition).getNumber();
                        int group_size = actionItems.get(actionPosition).getSets().size();
                        actionItems.get(actionPosition).getSets().get(setPosition).setStatus(2);
                        int num = 1;
                        for ( int i = setPosition + 1; i < group_size; i ++) {
                            actionItems.get(actionPosition).getSets().get(i).setStatus(2);
                            if (actionType == 1) {
                                if (increase_unit.equals("1")) {
                                    actionItems.get(actionPosition).getSets().get(i).setDistance(
                                            distance_start + (num*increase_value));
                                    num ++;
                                } else if (increase_unit.equals("4")) {
                                    actionItems.get(actionPosition).getSets().get(i).setSportTime(
                                            (int) (time_start + (num*increase_value)));
                                    num ++;
                                }
                            } else if (actionType == 2) {
                                if (increase_unit.equals("2")) {
                                    actionItems.get(actionPosition).getSets().get(i).setLeftWeight(
                                            left_start + (num*increase_value));
                                    actionItems.get(actionPosition).getSets().get(i).setRightWeight(
                                            right_start + (num*increase_value) );
                                    num ++;
                                } else if (increase_unit.equals("3")) {
                                    actionItems.get(actionPosition).getSets().get(i).setNumber(
                                            (int) (number_start + (num*increase_value)));
                                    num++;
                                }
                            } else if (actionType == 3) {
                                actionItems.get(actionPosition).getSets().get(i).setNumber(
                                        (int) (number_start + (num*increase_value)));
                                num ++;
                            } else if (actionType == 4) {
                                actionItems.get(actionPosition).getSets().get(i).setSportTime(
                                        (int) (time_start + (num*increase_value)));
                                num ++;
                            }
                        }
                    } else if (markText.equals(getString(R.string.DecreasingSet))) {
                        // Decreasing mirrors increasing with status 3 and clamps each value at 0.
                        // Example: type 3, 10 reps, step 3 gives 7, 4, 1, then 0.
                        float distance_start = actionItems.get(actionPosition).getSets().get(setPosition).getDistance();
                        int time_start = actionItems.get(actionPosition).getSets().get(setPosition).getSportTime();
                        float left_start = actionItems.get(actionPosition).getSets().get(setPosition).getLeftWeight();
                        float right_start = actionItems.get(actionPosition).getSets().get(setPosition).getRightWeight();
                        int number_start = actionItems.get(actionPosition).getSets().get(setPosition).getNumber();
                        int group_size = actionItems.get(actionPosition).getSets().size();
                        actionItems.get(actionPosition).getSets().get(setPosition).setStatus(3);
                        int num = 1;
                        int after_value = 0;
                        for ( int i = setPosition + 1; i < group_size; i ++) {
                            actionItems.get(actionPosition).getSets().get(i).setStatus(3);
                            if (actionType == 1) {
                                if (decrease_unit.equals("1")) {
                                    float after_distance = distance_start - (num*decrease_value);
                                    if (after_distance <= 0) {
                                        actionItems.get(actionPosition).getSets().get(i).setDistance(0);
                                    } else {
                                        actionItems.get(actionPosition).getSets().get(i).setDistance(after_distance);
                                    }
                                    num ++;
                                } else if (decrease_unit.equals("4")) {
                                    after_value = (int) (time_start - (num*decrease_value));
                                    if (after_value <= 0) {
                                        actionItems.get(actionPosition).getSets().get(i).setSportTime(0);
                                    } else {
                                        actionItems.get(actionPosition).getSets().get(i).setSportTime(after_value);
                                    }
                                    num ++;
                                }
                            } else if (actionType == 2) {
                                if (decrease_unit.equals("2")) {
                                    float after_left_weight = left_start - (num*decrease_value);
                                    float after_right_weight = right_start - (num*decrease_value);
                                    if (after_left_weight <= 0) {
                                        actionItems.get(actionPosition).getSets().get(i).setLeftWeight(0);
                                    } else {

                                        // Only decreased weights are rounded through df0 to four
                                        // decimals; increased values are stored unrounded.
                                        actionItems.get(actionPosition).getSets().get(i).setLeftWeight(
                                                Float.parseFloat(df0.format(after_left_weight)));
                                    }
                                    if (after_right_weight <= 0) {
                                        actionItems.get(actionPosition).getSets().get(i).setRightWeight(0);
                                    } else {
                                        actionItems.get(actionPosition).getSets().get(i).setRightWeight(
                                                Float.parseFloat(df0.format(after_right_weight)));
                                    }
                                    num ++;
                                } else if (decrease_unit.equals("3")) {
                                    int after_number = (int) (number_start - (num*decrease_value));
                                    if (after_number <= 0) {
                                        actionItems.get(actionPosition).getSets().get(i).setNumber(0);
                                    } else {
                                        actionItems.get(actionPosition).getSets().get(i).setNumber(after_number);
                                    }
                                    num ++;
                                }
                            } else if (actionType == 3) {
                                int after_number = (int) (number_start - (num*decrease_value));
                                if (after_number <= 0) {
                                    actionItems.get(actionPosition).getSets().get(i).setNumber(0);
                                } else {
                                    actionItems.get(actionPosition).getSets().get(i).setNumber(after_number);
                                }
                                num ++;
                            } else if (actionType == 4) {
                                int after_time = (int) (time_start - (num*decrease_value));
                                if (after_time <= 0) {
                                    actionItems.get(actionPosition).getSets().get(i).setSportTime(0);
                                } else {
                                    actionItems.get(actionPosition).getSets().get(i).setSportTime(after_time);
                                }
                                num ++;
                            }
                        }
                    } else if (markText.equals(getString(R.string.DeleteGroup) )) {
                        // Deletes only the set at setPosition; later sets shift down one index.
                        actionItems.get(actionPosition).getSets().remove(setPosition);
                    } else if (markText.equals("RPE")) {
                        // Opens the RPE keyboard with the set's current RPE; onRate later writes
                        // the result to markActionPos and markSetPos, stored above.
                        CustomKeyboardDialog customKeyboardDialog = new CustomKeyboardDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterWay", "CreateHistory");
                        bundle.putString("EnterRPE", actionItems.get(actionPosition).getSets().get(setPosition).getRpe());
                        getSupportFragmentManager();
                        customKeyboardDialog.setArguments(bundle);
                        customKeyboardDialog.show(getSupportFragmentManager() ,"CustomKeyboardDialog");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        AppDataManager.getInstance().setCreateHistoryRateListener(new AppDataManager.CreateHistoryRateListener() {
            @Override
            public void onRate(float rateValue) {
                // Stored as the float's string form, so 7.5 gives "7.5" and 8 gives "8.0".
                actionItems.get(markActionPos).getSets().get(markSetPos).setRpe(String.valueOf(rateValue));
                adapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setActionValueListener(new AppDataManager.ActionValueListener() {
            @Override
            public void onActionValue(String increase, String decrease) {
                // Replaces the selected action's increment and decrement strings, read later by
                // onCountChanged, onGroupMark and saveHistory. No redraw follows.
                actionItems.get(selectedActionPos).setIncrease(increase);
                actionItems.get(selectedActionPos).setDecrease(decrease);
            }
        });
        AppDataManager.getInstance().setActionDetailListener(new AppDataManager.ActionDetailListener() {
            @Override
            public void onActionDetail(int position) {
                // Opens the action detail screen for the row at position, only if the intent
                // resolves.
                String actionName = actionItems.get(position).getName();
                String actionID = actionItems.get(position).getSportId();
                Intent intent = new Intent(CreateHistoryActivity.this, ActionExpandActivity.class);
                intent.putExtra("action_name",actionName);
                intent.putExtra("action_id",actionID);
                intent.putExtra("enter_way", "CreateHistory");
                PackageManager packageManager = getPackageManager();
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e){
                    }
                }
            }
        });
        AppDataManager.getInstance().setClickCallback(new AppDataManager.ClickCallback() {
            @Override
            public void onClick() {
                // Opens the intermittent reminder dialog; the bare getSupportFragmentManager call
                // before show has no effect.
                intermittentDialog = new IntermittentReminderDialog();
                getSupportFragmentManager();
                intermittentDialog.show(getSupportFragmentManager(),"IntermittentReminderDialog");
            }
        });
        AppDataManager.getInstance().setGroupReminderListener(new AppDataManager.GroupReminderListener() {
            @Override
            public void onGroupReminder() {
                groupReminderDialog = new GroupReminderDialog();
                getSupportFragmentManager();
                groupReminderDialog.show(getSupportFragmentManager(),"GroupReminderDialog");
            }
        });
        AppDataManager.getInstance().setDeleteListener(new AppDataManager.DeleteListener() {
            @Override
            public void onDelete() {
                hookReminderDialog = new HookReminderDialog();
                getSupportFragmentManager();
                hookReminderDialog.show(getSupportFragmentManager(),"HookReminderDialog");
            }
        });
        AppDataManager.getInstance().setIndexCallback(new AppDataManager.IndexCallback() {
            @Override
            public void onIndex(int index) {
                // Index 0 to 3 opens the time, distance, weight or times reminder dialog; any
                // other index does nothing.
                if (index == 0) {
                    timeReminderDialog = new TimeReminderDialog();
                    getSupportFragmentManager();
                    timeReminderDialog.show(getSupportFragmentManager(),"TimeReminderDialog");
                } else if (index == 1) {
                    distanceReminderDialog = new DistanceReminderDialog();
                    getSupportFragmentManager();
                    distanceReminderDialog.show(getSupportFragmentManager(),"DistanceReminderDialog");
                } else if (index == 2) {
                    weightReminderDialog = new WeightReminderDialog();
                    getSupportFragmentManager();
                    weightReminderDialog.show(getSupportFragmentManager(),"WeightReminderDialog");
                } else if (index == 3) {
                    timesReminderDialog = new TimesReminderDialog();
                    getSupportFragmentManager();
                    timesReminderDialog.show(getSupportFragmentManager(),"TimesReminderDialog");
                }
            }
        });
        AppDataManager.getInstance().setCreateHistoryListener(new AppDataManager.CreateHistoryListener() {
            @Override
            public void onCreateHistory(String timeDuration, String beginDateSelected) {
                // Stores the chosen duration text and start time and marks the screen as changed,
                // so back will ask about saving.
                durationText.setText(timeDuration);
                beginDate = beginDateSelected;
                hasUnsavedChanges = true;
            }
        });
        AppDataManager.getInstance().setFinishListener(new AppDataManager.FinishListener() {
            @Override
            public void onFinish(boolean save) {
                // true runs the full save, including its name check; false finishes without
                // writing.
                if (save) {
                    saveHistory();
                } else {
                    finish();
                }
            }
        });
        AppDataManager.getInstance().setLongClickListener(new AppDataManager.LongClickListener() {
            @Override
            public void onLongClick() {
                // Collects sportIds in the current list order for the sequencing dialog.
                ArrayList<String> actionIDList = new ArrayList<>();
                for (int i = 0; i < actionItems.size(); i ++) {
                    String actionId = actionItems.get(i).getSportId();
                    actionIDList.add(actionId);
                }
                sequencingDialog = new ActionSequencingDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ActionIdList",actionIDList);
                    sequencingDialog.setArguments(bundle);
                    sequencingDialog.show(getSupportFragmentManager(),"ActionSequencingDialog");
                }
            }
        });
        AppDataManager.getInstance().setReorderListener(new AppDataManager.ReorderListener() {
            @Override
            public void onReorder(List<String> reorderList) {
                // Rebuilds actionItems in the order of reorderList by matching sportIds, taking
                // the first remaining match for each id and consuming the caller's list. If the
                // sizes differ, actionEntryList stays empty and the list ends up empty. Entries
                // whose id never appears are dropped by the clear. The redraw goes through message
                // 3.
                List<ActionEntry> actionEntryList = new ArrayList<>();
                if (actionItems.size() == reorderList.size()) {
                    while (reorderList.size() > 0) {
                        for (int m = 0; m < actionItems.size(); m++) {
                            String actionID = actionItems.get(m).getSportId();
                            ActionEntry actionListModel = actionItems.get(m);
                            if (reorderList.get(0).equals(actionID)) {
                                actionEntryList.add(actionListModel);
                                actionItems.remove(m);
                                break;
                            }
                        }
                        reorderList.remove(0);
                    }
                }
                actionItems.clear();
                actionItems.addAll(actionEntryList);

                Message message = new Message();
                message.what = 3;
                uiHandler.sendMessage(message);
            }
        });
    }
    /**
     * This override and the two after it wrap the super call in the instrumentation begin and end
     * hooks and add no behaviour of their own.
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
    /**
     * Cancels the metrics timer and clears each AppDataManager listener registered in
     * registerCallbacks. Without this, AppDataManager would keep references to this activity and
     * could call into it after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        AppDataManager.getInstance().setOnDataChangedListener(null);
        AppDataManager.getInstance().setDurationListener(null);
        AppDataManager.getInstance().setItemRemoveListener(null);
        AppDataManager.getInstance().setOnCountChangedListener(null);
        AppDataManager.getInstance().setOnRestClickListener(null);
        AppDataManager.getInstance().setEditTrainRestListener(null);
        AppDataManager.getInstance().setActionAddListener2(null);
        AppDataManager.getInstance().setActionRenameListener(null);
        AppDataManager.getInstance().setPlanActionListener(null);
        AppDataManager.getInstance().setDeleteActionListener(null);
        AppDataManager.getInstance().setOnTimeClickListener(null);
        AppDataManager.getInstance().setDurationPickedListener(null);
        AppDataManager.getInstance().setGroupMarkListener(null);
        AppDataManager.getInstance().setCreateHistoryRateListener(null);
        AppDataManager.getInstance().setActionValueListener(null);
        AppDataManager.getInstance().setActionDetailListener(null);
        AppDataManager.getInstance().setClickCallback(null);
        AppDataManager.getInstance().setGroupReminderListener(null);
        AppDataManager.getInstance().setDeleteListener(null);
        AppDataManager.getInstance().setIndexCallback(null);
        AppDataManager.getInstance().setCreateHistoryListener(null);
        AppDataManager.getInstance().setFinishListener(null);
        AppDataManager.getInstance().setLongClickListener(null);
        AppDataManager.getInstance().setReorderListener(null);
        super.onDestroy();
    }
}
