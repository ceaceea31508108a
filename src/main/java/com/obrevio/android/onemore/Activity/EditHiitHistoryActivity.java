/*
 * Edits a saved HIIT or stretch history entry: it loads the entry's item rows from the local
 * hiititem table, lets the user add, drag, retime, rename and remove items, and writes the result
 * back. onCreate reads the entry key, name, remark, total and '&'-joined item ids from the Intent,
 * registers edit callbacks on the AppDataManager singleton, binds views and then loads data.
 * Adapter and dialog events reach this class through those callbacks, change trainItems,
 * createTimes and totalTime, and post what-codes to uiHandler, which updates the list, the total
 * and the save control on the main thread. Saving replaces every item row with new UUID rows,
 * updates the hiithistory row and notifies registered listeners. When UserPreferences reports
 * login status 0 and a network is connected, it also pushes the entry through DBUtil on a
 * background thread.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.EditHighTrainItemsAdapter;
import com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.TrainItem2;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * One onClick switch serves the add-rest, add-train and save controls, because the activity itself
 * is their click listener; the annotation goes with the AppInstrumentation and TraceManager calls
 * made in the lifecycle methods.
 */
@Instrumented
public class EditHiitHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opened in onCreate with getReadableDatabase and used here for both reads and the delete,
     * insert and update statements of the save path.
     */
    private SQLiteDatabase database;
    /**
     * Set in onCreate to exactly "HIIT" or "STRETCH"; initViews, createProgressSegment and onClick
     * branch on these two values.
     */
    private String planType;
    private ImageView backButton;
    private TextView titleText;
    private ImageView clearNameButton;
    private EditText nameEdit;
    private RelativeLayout hintLayout;
    private TextView hintText1;
    private TextView hintText2;
    private EditText remarkEdit;
    private Button addTrainButton;
    private Button addRestButton;
    private TextView deleteText;
    private TextView totalTimeText;
    private RecyclerView itemsRecyclerView;
    private EditHighTrainItemsAdapter itemsAdapter;
    private LinearLayout progressContainer;
    /**
     * Measured width of progressContainer. It stays 0 until the window first gains focus, so any
     * bar drawn before that has every segment clamped to 1 px.
     */
    private int progressWidth;
    private View backgroundView;
    private Typeface typeface;
    private String totalTimeString;
    /**
     * Key of the hiithistory row being edited; used in the provenance query, the save update and
     * the remote payload.
     */
    private String onlyOneId;
    private String name = "";
    private String remark = "";
    /**
     * Sum of item time values. It starts from the Intent extra, is adjusted by +30, +60 or minus
     * the deleted item's time, is fully recomputed only by handler code 1, and is saved as
     * alltime.
     */
    private int totalTime;
    private String hiitItemIds; //以&分隔的 hiititem id
    private String weekProgramId=""; //해당 id 의 근원 weekprogramid
    private String hiitId="";//해당 id 의 근원 hiitid
    /**
     * Handed to the adapter in loadData; every change here is followed by a notify call or a
     * handler message so the RecyclerView matches it.
     */
    private List<TrainItem2> trainItems = new ArrayList<>();
    /**
     * Index-aligned with trainItems. Delete removes the same index from both, while a drag swaps
     * only trainItems, so the stamps stay ascending by position and saving them as createtime
     * reproduces the dragged order after the sort on reload.
     */
    private List<String> createTimes = new ArrayList<>();//各项的创建时间
    private int editingPosition; // 타임 변화하는 아이템 위치 기록용

    /**
     * Built fresh for each time-edit request and given the item's current time as its argument.
     */
    private SetUpHighTrainTimeDialog timeDialog; // 时间设置对话框


    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity;
     * callbacks post what-codes here and the view updates run one by one in send order.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 recomputes the total from every item, 2 refreshes the whole list, 3 and 4
            // switch between the empty and filled states, 5 shows the current total without
            // recomputing it, and 6 animates one move.
            switch (msg.what) {
                case 1:
                    itemsAdapter.notifyDataSetChanged();
                    // Example: items of 30, 60 and 45 give totalTime 135, which is then formatted
                    // for display.
                    int length = trainItems.size();
                    totalTime = 0;
                    for(int i = 0; i<length;i++)
                        totalTime += trainItems.get(i).getTime();
                    totalTimeString = MethodCollectionUtil.changeInTimeToString(totalTime);
                    totalTimeText.setText(totalTimeString);
                    break;

                case 2:
                    itemsAdapter.notifyDataSetChanged();
                    break;

                case 3:
                    // Empty state hides the list and makes the save control unclickable with
                    // disabled text color, so nothing can be saved with zero items until code 4
                    // runs again.
                    itemsRecyclerView.setVisibility(View.GONE);
                    deleteText.setClickable(false);
                    deleteText.setTextColor(getResources().getColor(R.color.disabledButtonTextColor));
                    break;

                case 4:
                    // Sent first by both add buttons, so the first added item makes the list
                    // visible and saving possible again.
                    itemsRecyclerView.setVisibility(View.VISIBLE);
                    deleteText.setClickable(true);
                    deleteText.setTextColor(getResources().getColor(R.color.enabledButtonTextColor));
                    break;

                case 5:
                    totalTimeString = MethodCollectionUtil.changeInTimeToString(totalTime);
                    totalTimeText.setText(totalTimeString);
                    break;

                case 6:
                    // The from and to positions travel in the message Bundle, so only that one
                    // move is animated rather than the whole list being redrawn.
                    Bundle bundle = msg.getData();
                    int fromPos = bundle.getInt("fromPos");
                    int toPos = bundle.getInt("toPos");
                    itemsAdapter.notifyItemMoved(fromPos, toPos);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds one bar segment with a fixed pixel width and full container height. Code "0" (rest)
     * and "2" (added train items) get fixed colors, "1" gets the HIIT or stretch color, and any
     * other code keeps the layout's default background.
     */
    private View createProgressSegment(int width, String highOrLow) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent, so the root's XML layout params are not applied; the width is
        // set explicitly just before returning.
        View segmentView = LayoutInflater.from(this).inflate(R.layout.progress_segment_edit_layout, null);
        View segment = segmentView.findViewById(R.id.progress_segment_edit_layout);
        if (highOrLow.equals("0")) {
            segment.setBackgroundColor(getResources().getColor(R.color.select_type_color1));
        } else if (highOrLow.equals("1")) {
            if(planType.equals("HIIT"))
                segment.setBackgroundColor(getResources().getColor(R.color.highFang_color));
            else if(planType.equals("STRETCH"))
                segment.setBackgroundColor(getResources().getColor(R.color.stretchFang_color));
        } else if (highOrLow.equals("2")) {
            segment.setBackgroundColor(getResources().getColor(R.color.select_type_color4));
        }
        segmentView.setLayoutParams(params);
        return segmentView;
    }


    /**
     * Registers the callbacks through which the adapter and the time dialog report edits. Each
     * handler indexes trainItems by the position it is given, so positions must refer to the
     * current list order. Called in onCreate before loadData creates the adapter.
     */
    private void setupListeners() {
        //时间对话框
        AppDataManager.getInstance().setItemActionListener(new AppDataManager.ItemActionListener() {
            @Override
            public void onItemAction(int position) {
                // Stored because onTimeSet gets only the new time, not which item it belongs to.
                editingPosition = position;
                timeDialog = new SetUpHighTrainTimeDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("TrainTime", trainItems.get(position).getTime());
                timeDialog.setArguments(bundle);
                timeDialog.show(getSupportFragmentManager(), "SetUpHighTrainTimeDialog");
            }
        });
        //时间变化回调
        AppDataManager.getInstance().setOnTrainTimeSetListener(new AppDataManager.OnTrainTimeSetListener() {
            @Override
            public void onTimeSet(int time) {
                // A zero time is rejected with a toast, and negative values are ignored, so an
                // item's time is only ever replaced by a positive value.
                if (time == 0) {
                    Toast.makeText(EditHiitHistoryActivity.this, getString(R.string.strength_minute_zero_note2_txt), Toast.LENGTH_SHORT).show();
                } else if (time > 0) {
                    // Code 1 then recomputes totalTime from all items before showing it.
                    trainItems.get(editingPosition).setTime(time);
                    Message msg = new Message();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);
                    refreshProgressBar();
                }
            }
        });

        //删除回调
        AppDataManager.getInstance().setOnItemDeleteListener(new AppDataManager.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // 处理删除逻辑
                totalTime -= trainItems.get(position).getTime();
                trainItems.remove(position);
                createTimes.remove(position);
                // When the last item goes, code 3 is queued ahead of 2 and 5, and the handler runs
                // them in that order.
                if (trainItems.size() == 0) {
                    Message msg = new Message();
                    msg.what = 3;
                    uiHandler.sendMessage(msg);
                }
                Message msg = new Message();
                msg.what = 2;
                uiHandler.sendMessage(msg);
                Message msg1 = new Message();
                msg1.what = 5;
                uiHandler.sendMessage(msg1);
                refreshProgressBar();
            }
        });

        //名称变化
        AppDataManager.getInstance().setOnItemNameChangedListener(new AppDataManager.OnItemNameChangedListener() {
            @Override
            public void onNameChanged(String newName, int position) {
                trainItems.get(position).setName(newName);
                Message msg = new Message();
                msg.what = 2;
                uiHandler.sendMessage(msg);
            }
        });

        // 拖动
        AppDataManager.getInstance().setItemMoveListener2(new AppDataManager.ItemMoveListener2() {
            @Override
            public void onItemMoved(int fromPos, int toPos) {
                // 交换模型位置
                Collections.swap(trainItems, fromPos, toPos);

                // 通知适配器哪两个位置交换了
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("fromPos", fromPos);
                bundle.putInt("toPos", toPos);
                msg.setData(bundle);
                msg.what = 6;
                uiHandler.sendMessage(msg);
                refreshProgressBar();
            }
        });
    }

    /**
     * Clears both lists, shows the Intent's name, remark and total, reads the entry's provenance
     * ids, loads each listed item row, sorts by createtime and rebuilds createTimes. It then
     * creates the adapter and drag support. The displayed total is the Intent value, not a sum of
     * the loaded rows.
     */
    private void loadData() {
        createTimes.clear();
        trainItems.clear();

        totalTimeString = MethodCollectionUtil.changeInTimeToString(totalTime);
        totalTimeText.setText(totalTimeString);
        nameEdit.setText(name);
        remarkEdit.setText(remark);
        Cursor hiitHistoryCursor = null;
        // database is declared as SQLiteDatabase, so this check holds for any non-null handle and
        // the instrumented rawQuery branch is the one that runs.
        if(!(database instanceof SQLiteDatabase)){
            hiitHistoryCursor = database.rawQuery("select weekprogramid,hiitid from hiithistory where onlyoneid=?", new String[]{onlyOneId});
        }else{
            hiitHistoryCursor = SQLiteInstrumentation.rawQuery(database,"select weekprogramid,hiitid from hiithistory where onlyoneid=?", new String[]{onlyOneId});
        }

        if (hiitHistoryCursor != null && hiitHistoryCursor.getCount() > 0) {
            // If several rows match, the values of the last row read are kept.
            while (hiitHistoryCursor.moveToNext()) {
                weekProgramId = hiitHistoryCursor.getString(0);
                hiitId = hiitHistoryCursor.getString(1);
            }
        }
        if (hiitHistoryCursor != null) {
            hiitHistoryCursor.close();
        }
        if (hiitItemIds.length() > 0) {
            // Example: "A&B&C" runs three queries; an id with no matching row adds nothing.
            String[] onlyOneIdArr = hiitItemIds.split("&");
            for (String idArr : onlyOneIdArr) {
                Cursor hiitItemCursor = null;
                if(!(database instanceof SQLiteDatabase)){
                    hiitItemCursor = database.rawQuery("select name,highorlow,time,createtime from hiititem where onlyoneid=?", new String[]{idArr});
                }else{
                    hiitItemCursor = SQLiteInstrumentation.rawQuery(database,"select name,highorlow,time,createtime from hiititem where onlyoneid=?", new String[]{idArr});
                }
                if (hiitItemCursor != null && hiitItemCursor.getCount() > 0) {
                    while (hiitItemCursor.moveToNext()) {
                        TrainItem2 trainItem = new TrainItem2();
                        trainItem.setName(hiitItemCursor.getString(0));
                        trainItem.setHighOrLow(hiitItemCursor.getString(1));
                        trainItem.setTime(hiitItemCursor.getInt(2));
                        trainItem.setCreateTime(hiitItemCursor.getString(3));
                        trainItems.add(trainItem);
                    }
                }
                if (hiitItemCursor != null) {
                    hiitItemCursor.close();
                }
            }
        }

        // createtime strings have fixed-width fields from most to least significant, so
        // String.compareTo gives chronological order; for stamps differing only in seconds, "05"
        // sorts before "10".
        Comparator<TrainItem2> comparator = new Comparator<TrainItem2>() {

            @Override
            @SuppressLint("SimpleDateFormat")
            public int compare(TrainItem2 left, TrainItem2 right) {
                return left.getCreateTime().compareTo(right.getCreateTime()); // 包含时:分:秒
            }
        };

        Collections.sort(trainItems, comparator);

        // Rebuilt after the sort so each stamp's index matches its item's index.
        int length = trainItems.size();
        for (int i = 0; i < length; i++) {
            createTimes.add(trainItems.get(i).getCreateTime());
        }

        // progressWidth is usually still 0 here, so this draws 1 px segments until
        // onWindowFocusChanged redraws the bar at full width.
        refreshProgressBar();
        if (trainItems.size() == 0) {
            Message emptyMsg = new Message();
            emptyMsg.what = 3;
            uiHandler.sendMessage(emptyMsg);
        }


        // 配置则提醒适配器
         itemsAdapter = new EditHighTrainItemsAdapter(this, trainItems, planType);


        // 配置 RecyclerView 的适配器和布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        itemsRecyclerView.setLayoutManager(linearLayoutManager);
        itemsRecyclerView.setNestedScrollingEnabled(false);

        // 配置 ItemTouchHelper 来处理拖动
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(itemsAdapter);
        // The callback wraps the adapter to provide drag handling, and attaching it to the
        // RecyclerView enables that handling before the adapter is set.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(itemsRecyclerView);
        itemsRecyclerView.setAdapter(itemsAdapter);

    }

    /**
     * Rebuilds the whole bar on each call: one segment per item, sized in proportion to its share
     * of totalTime, truncated to int and raised to at least 1 px.
     */
    private void refreshProgressBar() {
        progressContainer.removeAllViews();
        if (trainItems != null && trainItems.size() > 0) {
            int len = trainItems.size();
            String type;
            int width;
            for (int i = 0; i < len; i++) {
                type = trainItems.get(i).getHighOrLow();
                // Example: times 30 and 60, totalTime 90 and progressWidth 900 give segments of
                // 300 and 600 px.
                width = (int) (((float) trainItems.get(i).getTime() / totalTime) * progressWidth);
                if (width == 0) {
                    width = 1;
                }
                progressContainer.addView(createProgressSegment(width, type));
            }
        }
    }

    /**
     * Binds views, hides the clear button and the quit-hint widgets, wires click listeners and
     * sets plan-specific texts. planType must already be set, because its equals calls run here.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initViews() {
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        backButton = findViewById(R.id.iv_edit_hiit_history_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = findViewById(R.id.tv_edit_high_hiit_history_name_value);
        clearNameButton = findViewById(R.id.iv_edit_hiit_history_clear_name);
        clearNameButton.setVisibility(View.GONE);
        nameEdit = findViewById(R.id.et_edit_hiit_history_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the name field holds text.
                if (editable.length() > 0) {
                    clearNameButton.setVisibility(View.VISIBLE);
                } else {
                    clearNameButton.setVisibility(View.GONE);
                }
            }
        });

        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which then hides the clear button.
                nameEdit.setText(null);
            }
        });
        hintLayout = findViewById(R.id.rl_edit_hiit_history_quit_hint_layout);
        hintText1 = findViewById(R.id.tv_edit_hiit_history_quit_hint_text1);
        hintText2 = findViewById(R.id.tv_edit_hiit_history_quit_hint_text2);
        hintLayout.setVisibility(View.GONE);
        hintText1.setVisibility(View.GONE);
        hintText2.setVisibility(View.GONE);
        remarkEdit = findViewById(R.id.et_edit_hiit_history_remark);
        deleteText = findViewById(R.id.tv_edit_hiit_history_delete);
        deleteText.setOnClickListener(this);
        itemsRecyclerView = findViewById(R.id.rv_edit_high_train_items);
        addTrainButton = findViewById(R.id.btn_edit_hiit_weekday_train_or_rest);
        addRestButton = findViewById(R.id.btn_edit_hiit_weekday_rest);
        addTrainButton.setOnClickListener(this);
        addRestButton.setOnClickListener(this);
        backgroundView = findViewById(R.id.view_edit_hiit_high_train_bg);
        totalTimeText = findViewById(R.id.tv_edit_high_train_time);
        totalTimeText.setTypeface(typeface);
        progressContainer = findViewById(R.id.progress_container_edit_high_train);
        if(planType.equals("HIIT")){
            backgroundView.setBackground(getDrawable(R.drawable.high_fang_bg));
            addTrainButton.setText(getString(R.string.add_train_items_txt));
            nameEdit.setHint(getString(R.string.high_plan_name_hint_txt));
            titleText.setText(getString(R.string.high_train_edit_txt));
        }else if(planType.equals("STRETCH")){
            backgroundView.setBackground(getDrawable(R.drawable.stretch_fang_bg));
            addTrainButton.setText(getString(R.string.stretch_add_activity_txt));
            nameEdit.setHint(getString(R.string.stretch_plan_name_hint_txt));
            titleText.setText(getString(R.string.stretch_edit_txt));
        }
    }

    /**
     * On ACTION_DOWN, a touch outside a focused EditText hides the keyboard and clears its focus
     * before normal dispatch. Other actions go straight to the window and fall back to
     * onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取触摸动作
        int action = ev.getAction();
        // 获取当前焦点的视图
        View view = getCurrentFocus();
        // 处理按下事件
        if (action == MotionEvent.ACTION_DOWN) {
            // 如果当前焦点视图在 EditText 之外，隐藏键盘
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view cannot be null here, because isTouchOutsideEditText returns false for
                    // null.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    view.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 传递触摸事件
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * 判断是否触摸在 EditText 之外
     *
     * @param v     视图
     * @param event 动作事件
     * @return 是否在 EditText 之外
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // 获取 EditText 的位置坐标
            int[] leftTop = new int[]{0, 0};
            v.getLocationInWindow(leftTop);

            // 设置 EditText 的边界
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // 判断触摸点是否在 EditText 的边界内
            return !(event.getX() > left && event.getX() < right &&
                    event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Three controls share this switch: add rest, add train item, and the control with the
        // delete id, which saves the edits and closes the screen.
        switch (view.getId()) {
            case R.id.btn_edit_hiit_weekday_rest:
                // 处理休息按钮点击事件
                Message msg = new Message();
                msg.what = 4;
                uiHandler.sendMessage(msg);
                // A rest item defaults to 30 with code "0"; the total is raised by the same 30.
                TrainItem2 trainItem = new TrainItem2();
                trainItem.setName(getString(R.string.rest_txt));
                trainItem.setTime(30);
                trainItem.setHighOrLow("0");
                trainItems.add(trainItem);
                itemsAdapter.notifyDataSetChanged();
                totalTime += 30;
                totalTimeString = MethodCollectionUtil.changeInTimeToString(totalTime);
                totalTimeText.setText(totalTimeString);

                // Pinned to GMT+08 so stamps compare consistently whatever the device time zone
                // is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String format = simpleDateFormat.format(new Date());
                if (createTimes.size() > 0) {
                    String lastCreateTime = createTimes.get(createTimes.size() - 1);
                    // If the new stamp equals the last one in the same second, the main thread is
                    // blocked for 500 ms and the clock is read again before the stamp is appended.
                    if (format.equals(lastCreateTime)) {
                        try {
                            Thread.sleep(500);
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            format = simpleDateFormat.format(new Date());
                            createTimes.add(format);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        createTimes.add(format);
                    }
                } else {
                    createTimes.add(format);
                }
                refreshProgressBar();
                break;
            case R.id.btn_edit_hiit_weekday_train_or_rest:
                // 处理训练按钮点击事件
                Message msg1 = new Message();
                msg1.what = 4;
                uiHandler.sendMessage(msg1);
                // A train item defaults to 60 with code "2"; its name depends on planType.
                TrainItem2 trainItem2 = new TrainItem2();
                if(planType.equals("HIIT"))
                    trainItem2.setName(getString(R.string.add_train_items_txt));
                else if(planType.equals("STRETCH"))
                    trainItem2.setName(getString(R.string.stretch_add_activity_txt));
                trainItem2.setTime(60);
                trainItem2.setHighOrLow("2");
                trainItems.add(trainItem2);
                itemsAdapter.notifyDataSetChanged();
                totalTime += 60;
                totalTimeString = MethodCollectionUtil.changeInTimeToString(totalTime);
                totalTimeText.setText(totalTimeString);

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String format1 = simpleDateFormat1.format(new Date());
                if (createTimes.size() > 0) {
                    String lastCreateTime = createTimes.get(createTimes.size() - 1);
                    if (format1.equals(lastCreateTime)) {
                        try {
                            // A full one-second wait here moves the re-read stamp into a later
                            // second than the one it matched.
                            Thread.sleep(1000);
                            simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            format1 = simpleDateFormat1.format(new Date());
                            createTimes.add(format1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        createTimes.add(format1);
                    }
                } else {
                    createTimes.add(format1);
                }
                refreshProgressBar();
                break;
            case R.id.tv_edit_hiit_history_delete:

                // Every old item row listed for this entry is deleted; the current items are then
                // re-inserted as new rows.
                if (hiitItemIds.length() > 0){
                    String[] hiitItemid = hiitItemIds.split("&");
                    int length2 = hiitItemid.length;
                    for(int j = 0; j< length2; j++){
                        if(!(database instanceof SQLiteDatabase))
                            database.execSQL("delete from hiititem where onlyoneid=?",new String[]{hiitItemid[j]});
                        else
                            SQLiteInstrumentation.execSQL(database,"delete from hiititem where onlyoneid=?",new String[]{hiitItemid[j]});
                    }
                }
                // Rebuilt as "&" plus a UUID for each item, and substring(1) later drops the
                // leading separator: two items give "&A&B", stored as "A&B".
                hiitItemIds = "";
                //记录重新更改计划
                name = nameEdit.getText().toString();
                remark = remarkEdit.getText().toString();
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                final String nowTime = simpleDateFormat2.format(new Date());

                int length1 = trainItems.size();
                for(int i = 0; i < length1; i++){
                    // Each saved item gets a new uppercase UUID; the old item ids are not reused.
                    String hiitItemid = UUID.randomUUID().toString().toUpperCase();
                    hiitItemIds += "&"+hiitItemid;

                    ContentValues cv = new ContentValues();
                    cv.put("onlyoneid", hiitItemid);//GUID全局唯一id，表的id
                    // Both time columns take the item's stamp from createTimes at the same index,
                    // which fixes the item's place in the next load's sort.
                    cv.put("changetime", createTimes.get(i));
                    cv.put("createtime", createTimes.get(i));
                    cv.put("highorlow",trainItems.get(i).getHighOrLow());
                    cv.put("name",trainItems.get(i).getName() );
                    cv.put("time",trainItems.get(i).getTime() );
                    if(!(database instanceof SQLiteDatabase))
                        database.insert("hiititem",null,cv);
                    else
                        SQLiteInstrumentation.insert(database,"hiititem",null,cv);
                }

                // An empty name is replaced by the plan's default name before the update, the
                // listener call and the remote payload.
                if(name.length()==0){
                    if(planType.equals("HIIT"))
                        name = getString(R.string.history_high_plan_default_name_txt);
                    else if(planType.equals("STRETCH"))
                        name = getString(R.string.history_stretch_plan_default_name_txt);
                }
                if(!(database instanceof SQLiteDatabase))
                    database.execSQL("update hiithistory set alltime=?,changetime=?,name=?,remark=?,hiititemid=? where onlyoneid=?", new String[]{String.valueOf(totalTime),nowTime,name,remark,hiitItemIds.substring(1),onlyOneId});
                else
                    SQLiteInstrumentation.execSQL(database,"update hiithistory set alltime=?,changetime=?,name=?,remark=?,hiititemid=? where onlyoneid=?", new String[]{String.valueOf(totalTime),nowTime,name,remark,hiitItemIds.substring(1),onlyOneId});

                // The history listener, if registered, receives the final name, total and new
                // item-id string; the AppRegistry refresh handler is then triggered.
                AppDataManager.OnHistoryUpdatedListener onHistoryUpdatedListener = AppDataManager.getInstance().getOnHistoryUpdatedListener();
                if(onHistoryUpdatedListener!=null)
                    onHistoryUpdatedListener.onHistoryUpdated(name,totalTime,hiitItemIds.substring(1));
                AppRegistry.RefreshHandler mRefreshHandler = AppRegistry.getInstance().getRefreshHandler();
                if(mRefreshHandler!=null){
                    mRefreshHandler.onRefresh();
                }
                // The remote sync runs on its own thread after finish() has been called; it reads
                // the activity fields as they stand at that moment.
                new Thread(){
                    @Override
                    public void run() {
                        if (UserPreferences.getLoginStatus() == 0)
                        {
                            if (SQLiteHelper.getInstance(EditHiitHistoryActivity.this).isNetworkConnected(EditHiitHistoryActivity.this)) {
                                try {
                                    // URLEncoder turns spaces into '+', which is then replaced by
                                    // "%20"; for example "Leg day" becomes "Leg%20day". The
                                    // encoded text overwrites the name and remark fields.
                                    name = URLEncoder.encode(name + "", "UTF-8").replace("+", "%20");
                                    remark = URLEncoder.encode(remark + "", "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                final String uuid = UserPreferences.getUuid();
                                // A positional list of 15 values: entry key, user uuid, the save
                                // time twice, "no", "no", name, remark, an empty course id, "yes",
                                // total, item JSON built from the database, weekProgramId, hiitId,
                                // and "1" for stretch or "0" for HIIT. The DBUtil calls receive it
                                // in this order.
                                List<String> hiitHistoryList2 = new ArrayList<>();

                                hiitHistoryList2.add(onlyOneId);
                                hiitHistoryList2.add(uuid);
                                hiitHistoryList2.add(nowTime);
                                hiitHistoryList2.add(nowTime);
                                hiitHistoryList2.add("no");
                                hiitHistoryList2.add("no");
                                hiitHistoryList2.add(name);
                                hiitHistoryList2.add(remark);
                                String selectCourseHistoryId = "";

                                hiitHistoryList2.add(selectCourseHistoryId);
                                hiitHistoryList2.add("yes");
                                hiitHistoryList2.add(totalTime+"");
                                hiitHistoryList2.add(MethodCollectionUtil.changeHiitItemInfoToJson(database,hiitItemIds.substring(1)));
                                hiitHistoryList2.add(weekProgramId);
                                hiitHistoryList2.add(hiitId);
                                if(planType.equals("STRETCH")){
                                    hiitHistoryList2.add("1");
                                }else{
                                    hiitHistoryList2.add("0");
                                }



                                // Updates the remote entry when a lookup by user and entry key
                                // finds one, otherwise inserts it.
                                if(DBUtil.judgeHiitHistoryIsExist(uuid,onlyOneId)!= null){
                                    DBUtil.updateHiitHistoryPlanInfo(hiitHistoryList2);
                                }else{
                                    DBUtil.insertHiitHistoryInfo(hiitHistoryList2);
                                }
                            }
                        }

                    }
                }.start();

                // Closes the screen at once without waiting for the sync thread.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * The order matters: Intent extras are read and planType is set before initViews uses it,
     * listeners are registered before the adapter exists, and views are bound before loadData
     * writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and later, the layout is drawn behind the status bar with a set bar color. The
        // second setSystemUiVisibility replaces the first flag set, leaving light status-bar icons
        // and fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.window_bg));

            //设置状态栏字体黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_edit_hiit_history);

        onlyOneId = getIntent().getStringExtra("hiitHistoryOnlyOneId");
        name = getIntent().getStringExtra("hiitHistoryName");
        planType = getIntent().getStringExtra("hiit_plan_type");
        totalTime = getIntent().getIntExtra("hiitHistoryAllTime", 0);
        remark = getIntent().getStringExtra("hiitHistoryRemark");
        hiitItemIds = getIntent().getStringExtra("hiitHistoryHiitItems");
        // Intent value "2" selects STRETCH; null or any other value selects HIIT.
        if(planType==null||(planType!=null&&!planType.equals("2"))){
            planType = "HIIT";
        }else
            planType = "STRETCH";


        SQLiteHelper strengthHiitHistorySqLiteHelper = SQLiteHelper.getInstance(this);
        database = strengthHiitHistorySqLiteHelper.getReadableDatabase();
        setupListeners();
        initViews();
        loadData();
        AppInstrumentation.onActivityCreateEnd();
    }
    /**
     * Runs whenever focus changes; on gaining focus, the laid-out container width is read and the
     * bar is redrawn at real segment widths.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            progressWidth = progressContainer.getMeasuredWidth();
            refreshProgressBar();
        }
    }

    /**
     * This lifecycle override and the ones after it only wrap the super call in AppInstrumentation
     * begin and end markers.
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
