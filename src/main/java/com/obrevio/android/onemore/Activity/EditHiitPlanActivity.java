/*
 * Edits one saved interval plan of type HIIT or STRETCH: the plan row from table hiit and its
 * items from table hiititem are loaded into an ordered in-memory list, changed through callbacks
 * registered on the AppDataManager singleton, and then written back. Item changes arrive as
 * listener calls, which update the lists and post numbered messages to messageHandler; the handler
 * refreshes the adapter, the list visibility and the total-time text on the main looper.
 * refreshProgressBar redraws a strip of coloured segments sized by each item's share of the total.
 * Saving deletes the old item rows, inserts new ones, updates the plan row and notifies the screen
 * named by the EnterWay extra. For the TrainPlan entry it also starts a remote sync.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.EditHighTrainItemsAdapter;
import com.obrevio.android.onemore.Dialog.RoundDialog;
import com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.TrainItem2;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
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
 * Activity for the plan editor. The extras hiit_plan_id and hiit_plan_type must be present before
 * initView runs, because initView and addItem call equals on planType.
 */
@SuppressLint("HandlerLeak")
@Instrumented
public class EditHiitPlanActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stored hideforself flag of the plan. initData replaces a null or empty value with "no"
     * before it can be sent in the sync list.
     */
    private String hideForSelf;
    /**
     * Save timestamp in the yyyy-MM-dd'T'HH:mm:ss form, set in the GMT+08 zone. It is written as
     * changetime and passed to the save listeners.
     */
    private String changeTime;
    /**
     * Value of the EnterWay extra. The save path compares it with "WeekPlan", "Category" and
     * "TrainPlan" to choose which listener to notify.
     */
    private String enterWay;
    private SQLiteDatabase sqLiteDatabase;
    private RoundDialog roundDialog;
    private SetUpHighTrainTimeDialog setUpHighTrainTimeDialog;
    private EditText planName;
    private Typeface typeface;
    private EditText planRemark;
    private ImageView centerCleatButton;
    private TextView totalTime;
    private TextView roundtext;
    /**
     * Round count as shown text, zero-padded to two digits, e.g. 7 becomes "07". The save path
     * reads the count back from roundtext with parseInt, so "07" is stored as 7.
     */
    private String roundCount;
    /**
     * Items in display and save order. Index i here pairs with index i of totalListAddTime, so
     * every add and remove must change both lists at the same position.
     */
    private List<TrainItem2> trainItemList = new ArrayList<>();
    /**
     * Creation timestamps that run parallel to trainItemList. At save they are written as both
     * createtime and changetime of the new hiititem rows.
     */
    private List<String> totalListAddTime = new ArrayList<>();
    private Button addHighTrain;
    private Button addRestButton;
    /**
     * Sum of item durations in seconds. It is seeded from the stored alltime and then adjusted
     * step by step on add and delete, or fully recomputed by message 1.
     */
    private int totalSecond = 0;
    private EditHighTrainItemsAdapter adapter;
    private RecyclerView totalRecyclerView;
    private TextView deleteText;
    private RelativeLayout roundLayout;
    private RelativeLayout deleteLayout;
    private View backgroundView;
    private TextView hintText;
    private LinearLayout progressLayout;
    /**
     * "&"-separated hiititem ids loaded from the plan row, e.g. "A&B". They drive both the item
     * load and the deletion of old rows at save. The save branch runs only when this string is
     * non-empty.
     */
    private String hiit_items_id_old = "";
    private TextView titleText;
    /**
     * Pixel width of progressLayout. It stays 0 until the window first gains focus, since before
     * layout the measured width is not yet known.
     */
    private int maxWidth;
    /**
     * Index of the item whose duration dialog is open. onRoundSelect applies the chosen time at
     * this index.
     */
    private int editItemPosition;
    private String hiitPalnName = "";
    /**
     * Built during save as "&" plus each new uuid, e.g. "&U1&U2". substring(1) drops the leading
     * separator so the stored value is "U1&U2".
     */
    private String itemIds = "";
    private String remarks = "";
    private String createPlanTime = "";
    private String showOrHide = "";
    private String XingQi = "";
    private int planRound = 0;
    private String hiitTotalTime;
    private String hiitPlanIdStr;
    /**
     * Either "HIIT" or "STRETCH" in the branches below. Any other value leaves titles, hints and
     * colours at their layout defaults.
     */
    private String planType;

    /**
     * On ACTION_DOWN, first hides the soft keyboard and clears focus if the touch falls outside
     * the focused EditText, then dispatches normally. For other actions the event goes to the
     * window first, and onTouchEvent only gets it when the window does not consume it.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     *
     * @param v     当前视图
     * @param event 用户操作事件
     * @return 是否隐藏键盘
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText counts. The hit area is the view's own bounds in window
        // coordinates. A touch strictly inside that area returns false.
        if (v != null && (v instanceof EditText)) {
            // The array receives the view's top-left corner in window coordinates. The event's
            // getX/getY are compared against it, which assumes the two share one origin. Example:
            // left 40, top 200, width 300, height 100. A touch at (50, 250) is inside and gives
            // false. A touch at (40, 250) sits on the edge, fails the strict test and gives true.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight();
            return !(event.getX() > left && event.getX() < left + v.getWidth() && event.getY() > top && event.getY() < bottom);

        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // APMS trace calls bracket the whole creation so the startup time of this screen is
        // measured between here and onActivityCreateEnd.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 21 and up, the translucent bars are cleared and the status bar is painted in the
        // plan colour. The second setSystemUiVisibility call replaces the flags of the first, so
        // the flags left in effect are LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorHiitTrainBack));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_hiit_train_plan);
        Intent intent2 = getIntent();
        hiitPlanIdStr = intent2.getStringExtra("hiit_plan_id");
        planType = intent2.getStringExtra("hiit_plan_type");
        enterWay = intent2.getStringExtra("EnterWay");
        // Order matters here. bindListeners only registers callbacks. initView must find the views
        // before initData writes the loaded plan into them and attaches the adapter to
        // totalRecyclerView.
        sqLiteDatabase = SQLiteHelper.getInstance(this).getReadableDatabase();
        bindListeners();
        initView();
        initData();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Builds one progress segment of width num pixels, coloured by item type. "0" is used for rest
     * items and "2" for the added work items. "1" takes a colour that depends on planType. Any
     * other type keeps the inflated default background.
     */
    private View addItem(int num, String type) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(num, LinearLayout.LayoutParams.MATCH_PARENT);
        View progressView = LayoutInflater.from(this).inflate(R.layout.edit_hiit_plan_progress_item, null);
        View progressItem = progressView.findViewById(R.id.progress_item);
        if (type.equals("0")) {
            progressItem.setBackgroundColor(getResources().getColor(R.color.colorHighTrainButton));
        } else if (type.equals("1")) {
            if (planType.equals("HIIT")) {
                progressItem.setBackgroundColor(getResources().getColor(R.color.colorIdentHiit));
            } else if (planType.equals("STRETCH")) {
                progressItem.setBackgroundColor(getResources().getColor(R.color.colorStretchBk));
            }

        } else if (type.equals("2")) {
            progressItem.setBackgroundColor(getResources().getColor(R.color.colorSelectedItemText));
        }

        progressView.setLayoutParams(layoutParams);
        return progressView;
    }

    /**
     * Registers six callbacks on the AppDataManager singleton, which the adapter and dialogs call
     * into. onDestroy sets each one back to null so the singleton stops pointing at this activity.
     */
    private void bindListeners() {

        AppDataManager.getInstance().setOnItemDeleteListener(new AppDataManager.OnItemDeleteListener() {
            @SuppressLint("UseSparseArrays")
            @Override
            public void onItemDelete(int position) {
                // The duration is subtracted before removal, while the item is still at that
                // position. Both lists lose the same index so that they stay aligned. Messages are
                // queued in the order 3 (hide list and disable save when empty), 2 (refresh
                // adapter) and 5 (redraw total). refreshProgressBar runs at once, before any of
                // them is handled.
                totalSecond -= trainItemList.get(position).getTime();
                trainItemList.remove(position);
                totalListAddTime.remove(position);
                Message message1 = new Message();
                if (trainItemList.size() == 0) {
                    message1.what = 3;
                    messageHandler.sendMessage(message1);
                }
                Message message = new Message();
                message.what = 2;
                messageHandler.sendMessage(message);
                Message message2 = new Message();
                message2.what = 5;
                messageHandler.sendMessage(message2);
                refreshProgressBar();
            }
        });

        AppDataManager.getInstance().setItemNameListener(new AppDataManager.ItemNameListener() {
            @Override
            public void onItemNameChanged(String name, int position) {
                trainItemList.get(position).setName(name);
                Message message = new Message();
                message.what = 2;
                messageHandler.sendMessage(message);

            }
        });

        AppDataManager.getInstance().setItemActionListener(new AppDataManager.ItemActionListener() {
            @Override
            public void onItemAction(int position) {
                // Remembers the position so that the later onRoundSelect callback knows which item
                // to change. The dialog is seeded with that item's current duration in seconds.
                editItemPosition = position;
                setUpHighTrainTimeDialog = new SetUpHighTrainTimeDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("TrainTime", trainItemList.get(position).getTime());
                setUpHighTrainTimeDialog.setArguments(bundle);
                setUpHighTrainTimeDialog.show(getSupportFragmentManager(), "SetUpHighTrainTimeDialog");


            }
        });

        AppDataManager.getInstance().setOnRoundSelectListener(new AppDataManager.OnRoundSelectListener() {
            @Override
            public void onRoundSelect(int trainTime) {
                // A zero duration is rejected with a toast. Negative values fall through both
                // branches and are ignored. A positive value replaces the item's time, and message
                // 1 then recomputes totalSecond from all items.
                if (trainTime == 0) {
                    Toast.makeText(EditHiitPlanActivity.this, getString(R.string.RoundsCannotBeZero), Toast.LENGTH_SHORT).show();
                } else if (trainTime > 0) {
                    trainItemList.get(editItemPosition).setTime(trainTime);
                    Message message = new Message();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                    refreshProgressBar();
                }
            }
        });

        AppDataManager.getInstance().setOnHeightChosenListener(new AppDataManager.OnHeightChosenListener() {
            @Override
            public void onHeightChosen(int height) {
                // Pads the chosen round count to two digits, e.g. 3 becomes "03" and 12 stays
                // "12". Message 0 then copies roundCount into roundtext on the main looper.
                if (height < 10) {
                    roundCount = "0" + height;
                } else {
                    roundCount = "" + height;
                }
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        });

        AppDataManager.getInstance().setItemMoveListener2(new AppDataManager.ItemMoveListener2() {
            @Override
            public void onItemMoved(int fY, int tY) {
                // Swaps the neighbouring entries in the data list. Message 6 carries both
                // positions in a Bundle so the handler can call notifyItemMoved, which animates
                // the row rather than rebinding the whole list.
                Collections.swap(trainItemList, fY, tY);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("fromPos", fY);
                bundle.putInt("toPos", tY);
                message.setData(bundle);
                message.what = 6;
                messageHandler.sendMessage(message);
                refreshProgressBar();
            }
        });
    }

    /**
     * Loads the plan by its onlyoneid and fills the fields and views. If several rows match, the
     * loop leaves the values of the last one. Both lists are cleared first so a repeated call does
     * not duplicate items.
     */
    private void initData() {
        totalListAddTime.clear();
        trainItemList.clear();
        String private_uuid = hiitPlanIdStr;
        Cursor cursor;
        // The instanceof check is true for any non-null database, so queries go through the APMS
        // SQLiteInstrumentation wrapper, which records the call and runs the same SQL.
        if (sqLiteDatabase instanceof SQLiteDatabase) {
            cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select name,round,alltime,hiititemid," +
                    "remark,xingqi,showorhide,createtime,hideforself from hiit where onlyoneid=?", new String[]{private_uuid});
        } else {
            cursor = sqLiteDatabase.rawQuery("select name,round,alltime,hiititemid," +
                    "remark,xingqi,showorhide,createtime,hideforself from hiit where onlyoneid=?", new String[]{private_uuid});

        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                hiitPalnName = cursor.getString(0);
                planRound = cursor.getInt(1);
                // The total comes from the stored alltime column and is not recomputed from the
                // items, so the shown total is the saved one until an edit changes it.
                totalSecond = cursor.getInt(2);
                hiit_items_id_old = cursor.getString(3);
                remarks = cursor.getString(4);
                XingQi = cursor.getString(5);
                showOrHide = cursor.getString(6);
                createPlanTime = cursor.getString(7);
                hideForSelf = cursor.getString(8);
                totalTime.setText(MethodCollectionUtil.changeInTimeToString(totalSecond));
                planName.setText(hiitPalnName);
                if (planRound < 10) {
                    roundCount = "0" + planRound;
                } else {
                    roundCount = "" + planRound;
                }
                roundtext.setText(roundCount);
                planRemark.setText(remarks);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (hideForSelf == null || hideForSelf.length() == 0) {
            hideForSelf = "no";
        }
        // Each "&"-separated id is looked up on its own. An id with no matching hiititem row adds
        // nothing, e.g. "A&B" with only A stored gives one item.
        if (hiit_items_id_old.length() > 0) {
            String[] hiit_items_id_old2 = hiit_items_id_old.split("&");
            for (String hiititemid : hiit_items_id_old2) {
                if (sqLiteDatabase instanceof SQLiteDatabase) {
                    cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select name,highorlow,time,createtime from hiititem where onlyoneid=?", new String[]{hiititemid});
                } else {
                    cursor = sqLiteDatabase.rawQuery("select name,highorlow,time,createtime from hiititem where onlyoneid=?", new String[]{hiititemid});

                }
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        TrainItem2 trainItem = new TrainItem2();
                        trainItem.setName(cursor.getString(0));
                        trainItem.setHighOrLow(cursor.getString(1));
                        trainItem.setTime(cursor.getInt(2));
                        trainItem.setCreateTime(cursor.getString(3));
                        trainItemList.add(trainItem);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Sorts items by createtime as plain strings. With the fixed yyyy-MM-dd'T'HH:mm:ss form,
        // string order equals time order, e.g. "2020-01-01T09:00:05" comes before
        // "2020-01-01T09:00:07". The timestamps list is then rebuilt in that sorted order to stay
        // parallel.
        Comparator<TrainItem2> comparator2 = new Comparator<TrainItem2>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(TrainItem2 o1, TrainItem2 o2) {
                String t_zim1 = o1.getCreateTime().toString();
                String t_zim2 = o2.getCreateTime().toString();
                return t_zim1.compareTo(t_zim2);
            }
        };
        Collections.sort(trainItemList, comparator2);
        for (int i = 0; i < trainItemList.size(); i++) {
            String time = trainItemList.get(i).getCreateTime();
            totalListAddTime.add(time);
        }
        // An empty plan posts message 3, which hides the list and makes the save layout
        // non-clickable.
        if (trainItemList.size() == 0) {
            Message message = new Message();
            message.what = 3;
            messageHandler.sendMessage(message);
        }
        adapter = new EditHighTrainItemsAdapter(this, trainItemList,planType);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(EditHiitPlanActivity.this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        totalRecyclerView.setLayoutManager(verticalLayoutManager);
        totalRecyclerView.setNestedScrollingEnabled(false);
        // ItemTouchHelperCallback wraps the adapter so drag gestures on the RecyclerView reach it.
        // The move result comes back through the ItemMoveListener2 callback.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(totalRecyclerView);
        totalRecyclerView.setAdapter(adapter);
    }


    /**
     * Binds the views, loads the number font from assets, and chooses texts and background by
     * planType. The clear button next to the name shows only while the name field is non-empty.
     */
    private void initView() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        ImageView titleBack = findViewById(R.id.iv_left);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditHiitPlanActivity.this.finish();
            }
        });
        titleText = findViewById(R.id.tv_left);

        centerCleatButton = findViewById(R.id.iv_center_three);
        centerCleatButton.setVisibility(View.GONE);
        planName = findViewById(R.id.edit_name);
        planName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    centerCleatButton.setVisibility(View.VISIBLE);
                } else {
                    centerCleatButton.setVisibility(View.GONE);
                }
            }
        });
        centerCleatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with length 0, which hides this button
                // again.
                planName.setText(null);
            }
        });
        roundtext = findViewById(R.id.round_text);
        roundtext.setTypeface(typeface);
        roundLayout = findViewById(R.id.round_day);
        roundLayout.setOnClickListener(this);
        planRemark = findViewById(R.id.remark);
        deleteText = findViewById(R.id.DeleteText);
        deleteLayout = findViewById(R.id.DeleteLayout);
        deleteLayout.setOnClickListener(this);
        totalRecyclerView = findViewById(R.id.total_list);
        addHighTrain = findViewById(R.id.add_high_train);
        addRestButton = findViewById(R.id.add_rest_button);
        addHighTrain.setOnClickListener(this);
        addRestButton.setOnClickListener(this);
        backgroundView = findViewById(R.id.hiit_main_background);
        hintText = findViewById(R.id.edit_hiit_interval_hint);
        totalTime = findViewById(R.id.total_time);
        totalTime.setTypeface(typeface);
        progressLayout = findViewById(R.id.progress_layout);
        if (planType.equals("HIIT")) {
            backgroundView.setBackground(getDrawable(R.drawable.ident_hiit_bk));
            addHighTrain.setText(getString(R.string.HighIntensityItem));
            planName.setHint(getString(R.string.AddHiitNameHint));
            titleText.setText(getString(R.string.HiitTitle));
            hintText.setText(getString(R.string.HiitHint));
        } else if (planType.equals("STRETCH")) {
            backgroundView.setBackground(getDrawable(R.drawable.ident_stretch_bk));
            addHighTrain.setText(getString(R.string.StretchItem));
            planName.setHint(getString(R.string.AddStretchNameHint));
            titleText.setText(getString(R.string.StretchTitle));
            hintText.setText(getString(R.string.StretchHint));
        }
    }

    /**
     * The segments need the real width of progressLayout, which is only measured after layout.
     * Each time focus is gained, the width is read again and the strip redrawn, so segments built
     * earlier with maxWidth 0 are replaced.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            maxWidth = progressLayout.getMeasuredWidth();
            refreshProgressBar();
        }
    }


    @Override
    public void onClick(View v) {
        // Handles adding items, saving, and opening the round dialog. The save case is the one
        // bound to DeleteLayout.
        switch (v.getId()) {
            case R.id.add_high_train:
                // Message 4 shows the list and makes the save layout clickable again after it was
                // empty. New work items start at 60 seconds with type "2" and a name chosen by
                // planType.
                Message message3 = new Message();
                message3.what = 4;
                messageHandler.sendMessage(message3);
                TrainItem2 trainItem = new TrainItem2();
                if (planType.equals("HIIT")) {
                    trainItem.setName(getString(R.string.HighIntensityItem));
                } else if (planType.equals("STRETCH")) {
                    trainItem.setName(getString(R.string.StretchItem));
                }
                trainItem.setTime(60);
                trainItem.setHighOrLow("2");
                trainItemList.add(trainItem);
                adapter.notifyDataSetChanged();
                totalSecond += 60;
                hiitTotalTime = MethodCollectionUtil.changeInTimeToString(totalSecond);
                totalTime.setText(hiitTotalTime);
                // Stamps the new item in the fixed GMT+08 zone, in the same string form that
                // initData sorts on. If the stamp equals the previous entry, the main thread
                // sleeps 500 ms and formats the clock again.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String addTime1 = simpleDateFormat.format(new Date());
                if (totalListAddTime.size() > 0) {
                    if (addTime1.equals(totalListAddTime.get(totalListAddTime.size() - 1))) {
                        try {
                            Thread.sleep(500);
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String addTime2 = simpleDateFormat.format(new Date());
                            totalListAddTime.add(addTime2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        totalListAddTime.add(addTime1);
                    }

                } else {
                    totalListAddTime.add(addTime1);
                }
                refreshProgressBar();
                break;
            case R.id.add_rest_button:
                // Same flow as the work item, but a rest item with type "0" and 30 seconds, and
                // totalSecond grows by 30.
                Message message4 = new Message();
                message4.what = 4;
                messageHandler.sendMessage(message4);
                TrainItem2 trainItem2 = new TrainItem2();
                trainItem2.setName(getString(R.string.RestItem));
                trainItem2.setTime(30);
                trainItem2.setHighOrLow("0");
                trainItemList.add(trainItem2);
                adapter.notifyDataSetChanged();
                totalSecond += 30;
                hiitTotalTime = MethodCollectionUtil.changeInTimeToString(totalSecond);
                totalTime.setText(hiitTotalTime);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String addTime3 = simpleDateFormat2.format(new Date());
                if (totalListAddTime.size() > 0) {
                    if (addTime3.equals(totalListAddTime.get(totalListAddTime.size() - 1))) {
                        try {
                            Thread.sleep(500);
                            simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String addTime4 = simpleDateFormat2.format(new Date());
                            totalListAddTime.add(addTime4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        totalListAddTime.add(addTime3);
                    }

                } else {
                    totalListAddTime.add(addTime3);
                }
                refreshProgressBar();
                break;
            case R.id.DeleteLayout:
                // The save only runs when the plan was loaded with item ids. Otherwise the click
                // does nothing and the activity stays open. Every old hiititem row is deleted
                // first, then one new row is inserted per current item under a fresh upper-case
                // UUID, so the item ids change on every save.
                if (hiit_items_id_old.length() > 0) {
                    String[] hiit_items_id_old2 = hiit_items_id_old.split("&");
                    for (String s : hiit_items_id_old2) {
                        if (sqLiteDatabase instanceof SQLiteDatabase) {
                            SQLiteInstrumentation.execSQL(sqLiteDatabase, "delete from hiititem where onlyoneid=?", new Object[]{s});
                        } else {
                            sqLiteDatabase.execSQL("delete from hiititem where onlyoneid=?", new Object[]{s});

                        }
                    }
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    changeTime = simpleDateFormat1.format(new Date());
                    if (trainItemList.size() > 0) {
                        for (int i = 0; i < trainItemList.size(); i++) {
                            ContentValues hiititemContent = new ContentValues();
                            String uuid = UUID.randomUUID().toString().toUpperCase();
                            String hiititemname = trainItemList.get(i).getName();
                            itemIds = itemIds + "&" + uuid;
                            hiititemContent.put("onlyoneid", uuid);
                            // Each row takes the timestamp at the same index, which is why
                            // trainItemList and totalListAddTime must have equal length here.
                            hiititemContent.put("changetime", totalListAddTime.get(i));
                            hiititemContent.put("createtime", totalListAddTime.get(i));
                            hiititemContent.put("highorlow", trainItemList.get(i).getHighOrLow());
                            hiititemContent.put("name", hiititemname);
                            hiititemContent.put("time", trainItemList.get(i).getTime());
                            if (sqLiteDatabase instanceof SQLiteDatabase) {
                                SQLiteInstrumentation.insert(sqLiteDatabase, "hiititem", null, hiititemContent);
                            } else {
                                sqLiteDatabase.insert("hiititem", null, hiititemContent);
                            }


                        }
                    }
                    // One-element arrays hold the name and remark so the anonymous Thread below
                    // can read them and replace them with encoded values.
                    String[] planName2 = new String[1];
                    planName2[0] = this.planName.getText().toString();
                    String[] remarkText2 = new String[1];
                    remarkText2[0] = this.planRemark.getText().toString();
                    // The text is the zero-padded round count, e.g. "05", which parseInt reads as
                    // 5.
                    int round2 = Integer.parseInt(this.roundtext.getText().toString());
                    // An empty name is replaced by the default new-plan name for the plan type
                    // before the save.
                    if (planName2[0].length() == 0) {
                        if (planType.equals("HIIT")) {
                            planName2[0] = getString(R.string.NewHiitName);
                        } else if (planType.equals("STRETCH")) {
                            planName2[0] = getString(R.string.NewStretchName);
                        }
                    }

                    if (sqLiteDatabase instanceof SQLiteDatabase) {
                        // Numbers are bound as strings. hiititemid gets the new "&"-joined ids
                        // without their leading separator.
                        SQLiteInstrumentation.execSQL(sqLiteDatabase, "update hiit set alltime=?,changetime=?,name=?,remark=?,round=?,hiititemid=? where onlyoneid=?",
                                new Object[]{Integer.toString(totalSecond), changeTime, planName2[0], remarkText2[0], Integer.toString(round2), itemIds.substring(1), hiitPlanIdStr});
                    } else {
                        sqLiteDatabase.execSQL("update hiit set alltime=?,changetime=?,name=?,remark=?,round=?,hiititemid=? where onlyoneid=?",
                                new Object[]{Integer.toString(totalSecond), changeTime, planName2[0], remarkText2[0], Integer.toString(round2), itemIds.substring(1), hiitPlanIdStr});
                    }

                    // Only the listener that matches the entry point is told about the save, and
                    // each listener is checked for null before the call.
                    if (enterWay.equals("WeekPlan")) {
                        AppDataManager.OnWeekPlanSaveListener onWeekPlanSaveListener = AppDataManager.getInstance().getOnWeekPlanSaveListener();
                        if (onWeekPlanSaveListener != null) {
                            onWeekPlanSaveListener.onSave(changeTime, planType);
                        }

                    } else if (enterWay.equals("Category")) {
                        AppDataManager.OnCategorySaveListener onCategorySaveListener = AppDataManager.getInstance().getOnCategorySaveListener();
                        if (onCategorySaveListener != null) {
                            onCategorySaveListener.onUpdated(planName2[0]);
                        }

                    } else if (enterWay.equals("TrainPlan")) {
                        AppDataManager.OnTrainPlanSaveListener onTrainPlanSaveListener = AppDataManager.getInstance().getOnTrainPlanSaveListener();
                        if (onTrainPlanSaveListener != null) {
                            onTrainPlanSaveListener.onTrainPlanSave(planName2[0], hiitPlanIdStr, this.XingQi, changeTime);
                        }
                        // Remote sync happens only for the TrainPlan entry, only when UserPreferences
                        // reports status 0, and only when the network is connected. It runs off
                        // the main thread, and finish() does not wait for it.
                        new Thread() {
                            @Override
                            public void run() {
                                if (UserPreferences.getLoginStatus() == 0) {
                                    try {
                                        // URLEncoder uses "+" for spaces. Those are turned into
                                        // "%20", e.g. "Leg day" becomes "Leg%20day". On an
                                        // encoding error the text stays unencoded.
                                        planName2[0] = URLEncoder.encode("" + planName2[0], "UTF-8").replace("+", "%20");
                                        remarkText2[0] = URLEncoder.encode("" + remarkText2[0], "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    String username = UserPreferences.getUuid();
                                    // Positional payload for DBUtil. Its fifteen entries are read
                                    // by position, so order matters: plan id, user uuid, create
                                    // time, round, change time, show/hide, "no", name, remark, an
                                    // empty string, XingQi, total seconds, item JSON, hideForSelf
                                    // and a type flag.
                                    List<String> updateHiitInfo = new ArrayList<>();
                                    updateHiitInfo.add(hiitPlanIdStr);
                                    updateHiitInfo.add(username);
                                    updateHiitInfo.add(createPlanTime);
                                    updateHiitInfo.add("" + round2);
                                    updateHiitInfo.add(changeTime);
                                    updateHiitInfo.add(showOrHide);

                                    updateHiitInfo.add("no");
                                    updateHiitInfo.add(planName2[0]);
                                    updateHiitInfo.add(remarkText2[0]);
                                    updateHiitInfo.add("");
                                    updateHiitInfo.add(XingQi);
                                    updateHiitInfo.add("" + totalSecond);
                                    updateHiitInfo.add(MethodCollectionUtil.changeHiitItemInfoToJson(sqLiteDatabase, itemIds.substring(1)));

                                    updateHiitInfo.add(hideForSelf);
                                    // The type flag is 1 for STRETCH and 0 for anything else.
                                    if (planType.equals("STRETCH")) {
                                        updateHiitInfo.add(String.valueOf(1));
                                    } else {
                                        updateHiitInfo.add(String.valueOf(0));
                                    }

                                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(EditHiitPlanActivity.this);
                                    boolean isConnected = sqLiteHelper.isNetworkConnected(EditHiitPlanActivity.this);
                                    if (isConnected) {
                                        // An existing remote plan for this user and id is updated.
                                        // When the lookup returns null, a new one is inserted.
                                        String planUUID = DBUtil.judgeHiitProgramIsExist(username, hiitPlanIdStr);
                                        if (planUUID != null) {
                                            DBUtil.updateHiitPlanInfo(updateHiitInfo);

                                        } else {
                                            DBUtil.insertHiitInfo(updateHiitInfo);

                                        }
                                    }
                                }
                            }
                        }.start();

                    }

                    // Closes the editor after every branch of the save, whatever EnterWay is.
                    finish();
                }

                break;
            case R.id.round_day:
                // Opens the round picker seeded with the current two-digit text.
                roundDialog = new RoundDialog();
                Bundle bundle = new Bundle();
                bundle.putString("InitialData", roundtext.getText().toString());
                roundDialog.setArguments(bundle);
                roundDialog.show(getSupportFragmentManager(), "RoundDialog");

                break;
            default:
                break;
        }
    }

    /**
     * Applies list and text changes on the looper of the thread that creates the activity, which
     * is the main thread. Codes: 0 sets the round text, 1 recomputes the total, 2 refreshes the
     * list, 3 and 4 set the empty and non-empty state, 5 redraws the total, and 6 animates a move.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    roundtext.setText(roundCount);
                    break;
                case 1:
                    adapter.notifyDataSetChanged();
                    // Recomputes the total from scratch, e.g. items of 60, 30 and 60 seconds give
                    // 150, so stale additive totals are corrected after a duration change.
                    int praSecond = 0;
                    totalSecond = 0;
                    for (int i = 0; i < trainItemList.size(); i++) {
                        praSecond = trainItemList.get(i).getTime();
                        totalSecond += praSecond;
                    }
                    hiitTotalTime = MethodCollectionUtil.changeInTimeToString(totalSecond);
                    totalTime.setText(hiitTotalTime);
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    totalRecyclerView.setVisibility(View.GONE);
                    deleteLayout.setClickable(false);
                    deleteText.setTextColor(getResources().getColor(R.color.colorRemarkDetial));
                    break;
                case 4:
                    totalRecyclerView.setVisibility(View.VISIBLE);
                    deleteLayout.setClickable(true);
                    deleteText.setTextColor(getResources().getColor(R.color.colorNavigationbar));
                    break;
                case 5:
                    hiitTotalTime = MethodCollectionUtil.changeInTimeToString(totalSecond);
                    totalTime.setText(hiitTotalTime);
                    break;
                case 6:
                    Bundle bundle = msg.getData();
                    int fY = bundle.getInt("fromPos");
                    int tY = bundle.getInt("toPos");
                    adapter.notifyItemMoved(fY, tY);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds every segment from scratch. Each width is time / totalSecond * maxWidth, e.g. 60 of
     * 150 seconds on a 900-pixel strip gives 0.4 * 900 = 360. A width that rounds to 0, as when
     * maxWidth is still 0, is raised to 1 pixel.
     */
    private void refreshProgressBar() {
        progressLayout.removeAllViews();

        if (trainItemList != null && trainItemList.size() > 0) {
            for (int i = 0; i < trainItemList.size(); i++) {
                String type = trainItemList.get(i).getHighOrLow();
                float itemTime = (float) trainItemList.get(i).getTime();
                float ratio = itemTime / totalSecond;
                int viewWidth = (int) (ratio * maxWidth);
                if (viewWidth == 0) {
                    viewWidth = 1;
                }
                progressLayout.addView(addItem(viewWidth, type));
            }
        }
    }

    /**
     * These lifecycle overrides only wrap the super call in APMS begin and end markers to time
     * each stage.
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
     * Sets every listener registered in bindListeners back to null, so later callbacks from the
     * shared AppDataManager no longer reach this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        AppDataManager.getInstance().setOnItemDeleteListener(null);
        AppDataManager.getInstance().setItemNameListener(null);
        AppDataManager.getInstance().setItemActionListener(null);
        AppDataManager.getInstance().setOnRoundSelectListener(null);
        AppDataManager.getInstance().setOnHeightChosenListener(null);
        AppDataManager.getInstance().setItemMoveListener2(null);
        super.onDestroy();
    }

}
