/*
 * Builds a timed interval sequence, either HIIT or stretch as the CreateType extra chooses, and
 * stores it in the local SQLite database. The list starts with one five-second rest segment, and
 * the high and low buttons append 60- and 30-second segments. Callbacks registered on the
 * AppDataManager singleton report edits, deletions, moves, round counts and time changes made in
 * the adapter and dialogs. Those callbacks change mItems, createTimeList and the running total
 * itemDataTime, and they send view updates through mHandler message codes. Saving writes one
 * hiititem row per segment, then one hiit row that links them, notifies a registered callback and
 * finishes the activity; a background upload may follow.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import com.obrevio.android.onemore.Adapter.HighTrainItemsAdapter;
import com.obrevio.android.onemore.Dialog.MoveProgramToFolderDialog;
import com.obrevio.android.onemore.Dialog.RoundDialog;
import com.obrevio.android.onemore.Dialog.SaveCurrentTrainDialog;
import com.obrevio.android.onemore.Dialog.SetUpHighTrainTimeDialog;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.HighTrainItem;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented
public class CreateHiitOrStretchTrainingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView closeImage;
    private RelativeLayout folderRelative;
    private ImageView folderImage;
    private TextView headerText;
    private EditText remarkEdit;
    private RelativeLayout saveRelative;
    private TextView saveText;
    private RecyclerView itemRecyclerView;
    private Button highButton;
    private Button lowButton;
    private ImageView clearAllImage;
    private EditText nameEdit;
    private TextView roundText;
    private RelativeLayout roundRelative;
    private TextView switchNameText;
    private TextView switchTimeText;
    private TextView createTimeText;
    /**
     * Strip that drawScroll rebuilds with one coloured bar per segment; its measured width is
     * copied into LinearLayoutWidth when the window gains focus.
     */
    private LinearLayout detailScrollView;
    private View headerView;

    /**
     * Timestamp of the save itself, formatted in GMT+08; it is stored as the program's createtime
     * and changetime and sent again in the upload parameters.
     */
    private String createTime;
    /**
     * Segments in display order. The adapter is built on this same list, so each change here is
     * followed by an adapter notification, either directly or through mHandler.
     */
    private List<HighTrainItem> mItems = new ArrayList<>();
    /**
     * One creation timestamp per segment, added in initRecyclerView and by the add buttons and
     * removed on delete; saveTrain reads it by the same index it uses for mItems.
     */
    private List<String> createTimeList = new ArrayList<>();
    /**
     * Running total of segment seconds. It starts at 5 to match the seeded rest segment, and add,
     * delete and time-edit paths adjust it incrementally; message 1 recomputes it from all
     * segments.
     */
    private int itemDataTime = 5;
    private String drawScrollTime;
    /**
     * Entry mode from the Enter_Way extra. WEEK_CREATE_EDIT and WEEK_ADD_PLAN decide the header
     * text, whether the folder picker works and which callback saveTrain fires; null is handled as
     * its own case.
     */
    private String enterWay;
    /**
     * Read only when weekName is empty, to choose a default header label for FOLDER or WEEK.
     */
    private String enterType;
    /**
     * Destination id used by saveTrain: null or MyTrainUUid selects the non-week save path. The
     * plan-created callback replaces it.
     */
    private String weekID;
    private String weekName;
    /**
     * Pixel width of detailScrollView. It stays 0 until the window first gains focus, so any
     * drawScroll before then produces 1-pixel bars.
     */
    private int LinearLayoutWidth;
    private String createType;
    /**
     * Taken from SQLiteHelper in onCreate and used for the inserts and for the upload flag update,
     * which runs on the background upload thread.
     */
    private SQLiteDatabase database;

    private RoundDialog roundDialog;
    private HighTrainItemsAdapter mAdapter;
    private SetUpHighTrainTimeDialog setUpHighTrainTimeDialog;
    private MoveProgramToFolderDialog moveProgramToFolderDialog;
    private SaveCurrentTrainDialog saveCurrentTrainDialog;

    /**
     * Index of the segment whose time dialog is open, kept because the chosen seconds arrive later
     * through TrainTimeListenerOne without a position.
     */
    private int clickNum;
    /**
     * Two-digit round count written by the round listener and shown by message 0.
     */
    private String roundTime;
    /**
     * Segment ids joined with a leading ampersand during saveTrain; substring(1) drops that first
     * ampersand. Two segments with ids A and B give &A&B, which is stored as A&B.
     */
    private String itemsId ="";
    /**
     * Typeface loaded from a bundled font asset, applied to the total and round counters.
     */
    private Typeface type;


    /**
     * Handles UI updates by message code so that callbacks do not touch views themselves. Codes: 0
     * round text, 1 full total recompute after a time edit, 2 adapter refresh, 3 hide the list and
     * disable save, 4 show the list and enable save, 5 total text after a delete, 6 move
     * animation, 7 header text after a plan is created.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  //获取圈次
                    roundText.setText(roundTime);
                    break;
                case 1: //时间变更后
                    mAdapter.notifyDataSetChanged();
                    // The total is rebuilt from every segment, not only adjusted. Segments of 5,
                    // 60 and 30 seconds give 95.
                    itemDataTime = 0;
                    for (int z = 0; z < mItems.size(); z++) {
                        itemDataTime = itemDataTime + mItems.get(z).getTime();
                    }
                    drawScrollTime = MethodCollectionUtil.changeInTimeToString(itemDataTime);
                    createTimeText.setText(drawScrollTime);
                    break;
                case 2: //只刷新adapter
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3: //不可点
                    itemRecyclerView.setVisibility(View.GONE);
                    saveRelative.setClickable(false);
                    saveText.setTextColor(getResources().getColor(R.color.new_text_color11));
                    break;
                case 4: //可点
                    itemRecyclerView.setVisibility(View.VISIBLE);
                    saveRelative.setClickable(true);
                    saveText.setTextColor(getResources().getColor(R.color.new_dullLightBlueish));
                    break;
                case 5: //删除时间变更后
                    drawScrollTime = MethodCollectionUtil.changeInTimeToString(itemDataTime);
                    createTimeText.setText(drawScrollTime);
                    break;
                case 6: //移动
                    Bundle bundle = msg.getData();
                    // The positions come from the Bundle filled by the move listener. That
                    // listener has already swapped the list, so this case only animates the move.
                    int fromPosition = bundle.getInt("fromPos");
                    int toPosition = bundle.getInt("toPos");
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                    break;
                case 7:    //设置头
                    // Shows the plan name that the plan-created callback just stored in weekName.
                    headerText.setText(getString(R.string.Save_in)+weekName+getString(R.string.Hiit));
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up an edge-to-edge window with a coloured light status bar and reads the Intent
        // extras. It then registers listeners, binds views and seeds the list, in that order:
        // initView needs the extras for the header and labels, and initRecyclerView needs the
        // RecyclerView bound by initView.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor((getResources().getColor(R.color.new_blackPurple)));
            // setSystemUiVisibility replaces the flags rather than adding to them, so this call
            // leaves a light status bar with a fullscreen layout and drops the flags set a few
            // lines above.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_create_hiit_or_stretch_training);
        database = SQLiteHelper.getInstance(CreateHiitOrStretchTrainingActivity.this).getReadableDatabase();
        // Extras that are absent are read as null; enterWay and weekName have null checks further
        // down.
        if (getIntent() != null) {
            enterWay = getIntent().getStringExtra("Enter_Way");
            enterType = getIntent().getStringExtra("Enter_Type");
            weekName = getIntent().getStringExtra("Week_Name");
            weekID = getIntent().getStringExtra("Week_ID");
            createType = getIntent().getStringExtra("CreateType");
        }
        registerListener();
        initView();
        initRecyclerView();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onStart() {
        // The start, restart and resume overrides only wrap the superclass call in timing hooks
        // from the instrumentation library.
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LinearLayoutWidth = detailScrollView.getMeasuredWidth();
            drawScroll();
        }
    }

    /**
     * Installs the callbacks on the AppDataManager singleton through which the adapter and dialogs
     * report user actions. The callbacks change mItems and the totals directly and leave view
     * updates to mHandler, except for drawScroll, which they call themselves.
     */
    private void registerListener(){
        AppDataManager.getInstance().setOnRoundChosenListener(new AppDataManager.OnRoundChosenListener() {
            @Override
            public void onRoundChosen(int num) {
                // Pads the count to two digits: 7 becomes 07 and 12 stays 12. saveTrain later
                // parses this text back with Integer.parseInt.
                if (num < 10) {
                    roundTime = "0" + num;
                } else {
                    roundTime = num + "";
                }
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        });

        AppDataManager.getInstance().setOnItemSelectListener(new AppDataManager.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                clickNum = position;
                setUpHighTrainTimeDialog = new SetUpHighTrainTimeDialog();
                Bundle args = new Bundle();
                // The dialog opens with the segment's current seconds as its initial value.
                args.putInt("TrainTime", mItems.get(position).getTime());
                setUpHighTrainTimeDialog.setArguments(args);
                setUpHighTrainTimeDialog.show(getSupportFragmentManager(), "SetUpHighTrainTimeDialog");
            }
        });

        AppDataManager.getInstance().setTrainTimeListenerOne(new AppDataManager.TrainTimeListenerOne() {
            @Override
            public void onTrainTime(int second) {
                // Zero seconds is rejected with a toast, and negative values match neither branch
                // and are ignored.
                if(second==0){
                    Toast.makeText(CreateHiitOrStretchTrainingActivity.this,getString(R.string.zeromins),Toast.LENGTH_SHORT).show();
                } else if(second>0){
                    // Adjusts the total by the difference. With a total of 95 and the edited
                    // segment going from 60 to 45, the total becomes 95 - 60 + 45 = 80.
                    itemDataTime = itemDataTime - mItems.get(clickNum).getTime() + second;
                    mItems.get(clickNum).setTime(second);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    drawScroll();
                }
            }
        });

        AppDataManager.getInstance().setOnDetailClickListener(new AppDataManager.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position) {
                // The last remaining segment cannot be deleted, so this path leaves at least one
                // segment in the list.
                if (mItems.size() == 1) { //判断是否只有一条
                    Toast.makeText(CreateHiitOrStretchTrainingActivity.this, getString(R.string.save_one_toast), Toast.LENGTH_LONG).show();

                } else {
                    // The segment's time is subtracted before it is removed, because it is read
                    // from the item at that position.
                    itemDataTime = itemDataTime - mItems.get(position).getTime();
                    mItems.remove(position);
                    // The timestamp at the same index is removed as well, so createTimeList stays
                    // matched to mItems when saveTrain reads both.
                    createTimeList.remove(position);
                    if(mItems.size()==0){
                        Message msg = new Message();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }
                    // Message 2 refreshes the list and message 5 then shows the total that was
                    // already adjusted above; the handler processes them in the order they were
                    // sent.
                    Message msg1 = new Message();
                    msg1.what = 2;
                    mHandler.sendMessage(msg1);
                    Message msg2 = new Message();
                    msg2.what = 5;
                    mHandler.sendMessage(msg2);
                    drawScroll();
                }
            }
        });

        AppDataManager.getInstance().setOnTextChangeListener(new AppDataManager.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, int position) {
                // Only the name changes; time and type stay as they were, so the total and the
                // strip are not redrawn.
                mItems.get(position).setName(text);
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        });

        AppDataManager.getInstance().setOnItemMoveListener(new AppDataManager.OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                // The model is swapped first and the handler then animates with the same
                // positions; drawScroll redraws the bar colours in the new order.
                Collections.swap(mItems, fromPosition, toPosition);
                Message message = new Message();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putInt("fromPos", fromPosition);
                bundle.putInt("toPos", toPosition);
                message.setData(bundle);
                mHandler.sendMessage(message);
                drawScroll();
            }
        });

        AppDataManager.getInstance().setOnPlanCreatedListener(new AppDataManager.OnPlanCreatedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPlanCreated(String planId, String planName) {
                // Later saves go to the newly created plan, because saveTrain reads weekID when it
                // decides where to store the program.
                weekID = planId;
                weekName = planName;
                Message msg = new Message();
                msg.what = 7;
                mHandler.sendMessage(msg);
            }
        });

        AppDataManager.getInstance().setOnSaveTrainListener(new AppDataManager.OnSaveTrainListener() {
            @Override
            public void onSaveTrain(String enterType, boolean isSave) {
                // Acts only for the Hiit entry type, which is the value this activity passes to
                // SaveCurrentTrainDialog. Confirming requires at least one segment, and declining
                // closes the screen without saving.
                if(enterType.equals("Hiit")){
                    if(isSave){
                        if(mItems!=null&&mItems.size()!=0){
                            saveTrain();
                        } else {
                            Toast.makeText(CreateHiitOrStretchTrainingActivity.this,getString(R.string.add_item_first),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        CreateHiitOrStretchTrainingActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * Seeds the list with a single five-second segment of type 1, which matches the starting
     * itemDataTime of 5, and records its timestamp. The adapter receives the same mItems list, and
     * the touch helper callback is built on that adapter to handle drag and swipe gestures.
     */
    private void initRecyclerView() {
        HighTrainItem mItem = new HighTrainItem();
        mItem.setName(getString(R.string.Rest));
        mItem.setTime(5);
        mItem.setType("1");
        // Timestamps have second precision and use the fixed GMT+08 zone whatever the device zone
        // is.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String time = df.format(new Date());// new Date()为获取当前系统时间
        createTimeList.add(time);
        mItems.add(mItem);
        mAdapter = new HighTrainItemsAdapter(this, mItems,createType);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        itemRecyclerView.setLayoutManager(layout);
        // Nested scrolling is turned off so the list scrolls with its parent layout rather than on
        // its own.
        itemRecyclerView.setNestedScrollingEnabled(false);

        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(itemRecyclerView);
        itemRecyclerView.setAdapter(mAdapter);

    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void initView() {
        type = Typeface.createFromAsset(getAssets(), "fonts/Akrobat-ExtraBold.ttf");

        closeImage = findViewById(R.id.closeImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentTrainDialog = new SaveCurrentTrainDialog();
                Bundle args = new Bundle();
                args.putString("EnterType", "Hiit");
                saveCurrentTrainDialog.setArguments(args);
                saveCurrentTrainDialog.show(getSupportFragmentManager(), "SaveCurrentTrainDialog");

            }
        });

        folderRelative = findViewById(R.id.folderRelative);
        folderRelative.setOnClickListener(this);

        folderImage = findViewById(R.id.folderImage);
        headerText = findViewById(R.id.headerText);
        remarkEdit = findViewById(R.id.remarkEdit);
        saveRelative = findViewById(R.id.saveRelative);
        saveText = findViewById(R.id.saveText);

        itemRecyclerView = findViewById(R.id.itemRecyclerView);

        highButton = findViewById(R.id.highButton);
        lowButton = findViewById(R.id.lowButton);
        clearAllImage = findViewById(R.id.clearAllImage);
        nameEdit = findViewById(R.id.nameEdit);
        roundText = findViewById(R.id.roundText);
        roundRelative = findViewById(R.id.roundRelative);
        switchNameText = findViewById(R.id.switchNameText);
        switchTimeText = findViewById(R.id.switchTimeText);
        createTimeText = findViewById(R.id.createTimeText);
        detailScrollView = findViewById(R.id.detailScrollView);
        headerView = findViewById(R.id.headerView);


        // WEEK_CREATE_EDIT hides and disables the folder picker, while WEEK_ADD_PLAN keeps it
        // usable. In both modes an empty weekName falls back to a default label chosen by
        // enterType. Any other entry mode shows the Today label; a missing one shows it too and
        // keeps the picker active.
        if (enterWay != null) {
            if (enterWay.equals("WEEK_CREATE_EDIT")) {
                folderImage.setVisibility(View.GONE);
                folderRelative.setClickable(false);
                if (weekName == null || weekName.length() == 0) {
                    if (enterType.equals("FOLDER")) {

                        weekName = getString(R.string.Sequencer);
                    } else if (enterType.equals("WEEK")) {
                        weekName = getString(R.string.Workout);
                    }
                }
                headerText.setText(getString(R.string.Save_in) + weekName + getString(R.string.Hiit));
            } else if (enterWay.equals("WEEK_ADD_PLAN")) {
                folderImage.setVisibility(View.VISIBLE);
                folderRelative.setClickable(true);
                if (weekName == null || weekName.length() == 0) {
                    if (enterType.equals("FOLDER")) {

                        weekName = getString(R.string.Sequencer);
                    } else if (enterType.equals("WEEK")) {
                        weekName = getString(R.string.Workout);
                    }
                }
                headerText.setText(getString(R.string.Save_in) + weekName + getString(R.string.Hiit));
            } else {
                headerText.setText(getString(R.string.Save_in) + getString(R.string.Today) + getString(R.string.Hiit));
            }
        } else {
            folderImage.setVisibility(View.VISIBLE);
            folderRelative.setClickable(true);
            headerText.setText(getString(R.string.Save_in) + getString(R.string.Today) + getString(R.string.Hiit));
        }


        // Shows the starting total of 5 seconds before any segment is added.
        drawScrollTime = MethodCollectionUtil.changeInTimeToString(itemDataTime);
        createTimeText.setText(drawScrollTime);
        createTimeText.setTypeface(type);


        // Selects the HIIT or stretch header background and texts; any other value keeps the
        // layout's defaults.
        if(createType.equals("HIIT")){
            headerView.setBackground(getDrawable(R.drawable.blackpurple_roundedcornertop_shape));
            highButton.setText(getString(R.string.High));
            nameEdit.setHint(getString(R.string.cir_label));
            switchNameText.setText(getString(R.string.High_Low));
            switchTimeText.setText(getString(R.string.acro));
        } else if(createType.equals("STRETCH")){
            headerView.setBackground(getDrawable(R.drawable.greenish_roundedcornertop_shape));
            highButton.setText(getString(R.string.strh));
            nameEdit.setHint(getString(R.string.stre_label));
            switchNameText.setText(getString(R.string.Strerest));
            switchTimeText.setText(getString(R.string.cre));

        }

        // The clear icon stays hidden until nameEdit holds text; the watcher below toggles it on
        // each edit.
        clearAllImage.setVisibility(View.GONE);
        //editText的监听  若有字符弹出小图标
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
                    clearAllImage.setVisibility(View.VISIBLE);
                } else {
                    clearAllImage.setVisibility(View.GONE);
                }
            }
        });


        clearAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides the icon again.
                nameEdit.setText(null);
            }
        });

        roundText.setTypeface(type);
        roundRelative.setOnClickListener(this);
        saveRelative.setOnClickListener(this);
        highButton.setOnClickListener(this);
        lowButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the strip from scratch. Each bar gets a width proportional to its segment's share
     * of the total: a 60-second segment in a 95-second total on a 950-pixel strip is 600 pixels
     * wide. Widths are truncated to int and raised to at least 1 pixel so that short segments stay
     * visible.
     */
    private void drawScroll() {
        detailScrollView.removeAllViews();
        if (mItems != null && mItems.size() > 0){
            for (int z = 0; z < mItems.size(); z++) {
                String drawItemType = mItems.get(z).getType();
                int itemWidth = (int) ((float) mItems.get(z).getTime() / itemDataTime * LinearLayoutWidth);
                if (itemWidth == 0) {
                    itemWidth = 1;
                }
                View view = createDetailView(itemWidth, drawItemType);
                detailScrollView.addView(view);
            }
        }
    }

    @SuppressLint("InflateParams")
    private View createDetailView(int width, String type) {

        // The bar fills the strip's height and takes the computed width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        @SuppressLint("InflateParams")
        View subView =  LayoutInflater.from(this).inflate(R.layout.detail_scroll_item,null);
        View item = subView.findViewById(R.id.backgroundView);
        if (type.equals("0")) {
            item.setBackgroundColor(getResources().getColor(R.color.old_tab_color));
        } else if (type.equals("1")) {
            if(createType.equals("HIIT")) {
                item.setBackgroundColor(getResources().getColor(R.color.blueGreen));
            } else if(createType.equals("STRETCH")) {
                item.setBackgroundColor(getResources().getColor(R.color.freshGreen));
            }
        } else if (type.equals("2")) {
            item.setBackgroundColor(getResources().getColor(R.color.pinkishPurple));
        }
        subView.setLayoutParams(params);
        return subView;
    }

    /**
     * Stores the program in two steps: each segment becomes a hiititem row with a new uppercase
     * UUID, then one hiit row lists those ids in hiititemid. A weekID other than MyTrainUUid
     * stores isweek yes and notifies the plan or program listener. Otherwise the row gets isweek
     * no, the train-created listener is told, and an upload is attempted in the background. Both
     * paths finish the activity.
     */
    private void saveTrain() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = df.format(new Date());// new Date()为获取当前系统时间
        if (mItems.size() > 0) {
            for (int y = 0; y < mItems.size(); y++) {
                String HiitItemId = UUID.randomUUID().toString().toUpperCase();
                String trainItemName = mItems.get(y).getName();
                itemsId = itemsId + "&" + HiitItemId;
                ContentValues values = new ContentValues();
                values.put("onlyoneid", HiitItemId);
                // Segment rows reuse the timestamp recorded when each segment was added, not the
                // save time.
                values.put("changetime", createTimeList.get(y));
                values.put("createtime", createTimeList.get(y));
                values.put("highorlow", mItems.get(y).getType());
                values.put("name", trainItemName);
                values.put("time", mItems.get(y).getTime());

                if(database instanceof SQLiteDatabase){
                    SQLiteInstrumentation.insert(database,"hiititem", null, values);
                }else
                    database.insert("hiititem", null, values);

            }
        }
        String onlyOneId = UUID.randomUUID().toString().toUpperCase();
        // One-element arrays let the background thread below replace these values with URL-encoded
        // forms while the variables stay final.
        final String[] trainProgramName = {nameEdit.getText().toString()};
        final String[] trainProgramRemark = {remarkEdit.getText().toString()};
        // The round text must be numeric. The round listener writes zero-padded numbers such as
        // 03, which parse to 3.
        final int roundCount = Integer.parseInt(roundText.getText().toString());
        // An empty name is replaced with a default label for the chosen training type.
        if (trainProgramName[0].length() == 0) {
            if(createType.equals("HIIT")){
                trainProgramName[0] = getString(R.string.Strength);
            } else if(createType.equals("STRETCH")){
                trainProgramName[0] = getString(R.string.Stretch);
            }

        }
        // Both null and MyTrainUUid lead to the non-week branch below.
        if (weekID != null && !weekID.equals("MyTrainUUid")) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", onlyOneId);
            values.put("alltime", itemDataTime);
            values.put("changetime", createTime);
            values.put("createtime", createTime);
            values.put("image", "");
            values.put("name", trainProgramName[0]);
            values.put("remark", trainProgramRemark[0]);
            values.put("round", roundCount);
            values.put("showorhide", "no");
            values.put("upload", "-1");
            values.put("xingqi", "0");
            values.put("hiititemid", itemsId.substring(1));
            values.put("isweek", "yes");
            if(createType.equals("HIIT")){
                values.put("type", "0");
            } else if(createType.equals("STRETCH")){
                values.put("type", "1");
            }
            if(database instanceof SQLiteDatabase){
                SQLiteInstrumentation.insert(database,"hiit", null, values);
            }else
            database.insert("hiit", null, values);
                /*-------------------------回调----------------------------*/
            if (enterWay != null) {
                // WEEK_CREATE_EDIT reports the new program's name, type and id to the plan-add
                // callback. WEEK_ADD_PLAN reports through the program-add listener with Click, and
                // a missing entry mode does the same with Create; both pass the folder id. Any
                // other entry mode fires no callback here.
                if (enterWay.equals("WEEK_CREATE_EDIT")) {
                    AppDataManager.PlanAddCallback planAddCallback = AppDataManager.getInstance().getPlanAddCallback();
                    if (planAddCallback != null) {
                        planAddCallback.onPlanAdded("0",trainProgramName[0],createType,onlyOneId);
                    }
                } else if(enterWay.equals("WEEK_ADD_PLAN")){
                    AppDataManager.ProgramAddListener programAddListener = AppDataManager.getInstance().getProgramAddListener();
                    if (programAddListener != null) {
                        programAddListener.onProgramAdd(onlyOneId,createType,"Click",weekID);
                    }
                }

            } else {
                AppDataManager.ProgramAddListener programAddListener = AppDataManager.getInstance().getProgramAddListener();
                if (programAddListener != null) {
                    programAddListener.onProgramAdd(onlyOneId,createType,"Create",weekID);
                }
            }
        } else {
            // This branch matches the week branch except that it stores isweek no and also sets
            // hideforself.
            ContentValues values = new ContentValues();
            values.put("onlyoneid", onlyOneId);
            values.put("alltime", itemDataTime);
            values.put("changetime", createTime);
            values.put("createtime", createTime);
            values.put("image", "");
            values.put("name", trainProgramName[0]);
            values.put("remark", trainProgramRemark[0]);
            values.put("round", roundCount);
            values.put("showorhide", "no");
            values.put("upload", "-1");
            values.put("xingqi", "0");
            values.put("hiititemid", itemsId.substring(1));
            values.put("isweek", "no");
            if(createType.equals("HIIT")){
                values.put("type", "0");
            } else if(createType.equals("STRETCH")){
                values.put("type", "1");
            }
            values.put("hideforself", "no");
            if(database instanceof SQLiteDatabase){
                SQLiteInstrumentation.insert(database,"hiit", null, values);
            }else
            database.insert("hiit", null, values);

                /*-------------------------回调----------------------------*/

            AppDataManager.TrainCreatedListener trainSaveListener = AppDataManager.getInstance().getTrainCreatedListener();
            // The listener receives the name, the new id, the code 0 and the save timestamp.
            if (trainSaveListener != null) {
                trainSaveListener.onTrainCreated(trainProgramName[0], onlyOneId, "0", createTime);
            }

            // The upload runs on its own thread. It proceeds only when UserPreferences reports
            // login status 0 and a network connection is present.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    if (UserPreferences.getLoginStatus() == 0) {
                        try {
                            // URLEncoder turns spaces into plus signs; they are replaced with %20
                            // so that spaces are sent percent-encoded.
                            trainProgramName[0] = URLEncoder.encode(trainProgramName[0] + "", "UTF-8").replace("+", "%20");
                            trainProgramRemark[0] = URLEncoder.encode(trainProgramRemark[0] + "", "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        String User_full_name = UserPreferences.getUuid();
                        // Parameters are passed as a positional list, so adding or reordering
                        // entries changes what each position carries.
                        List<String> mListParams = new ArrayList<>();
                        mListParams.add(onlyOneId);
                        mListParams.add(User_full_name);
                        mListParams.add(createTime);


                        mListParams.add("" + roundCount);
                        mListParams.add(createTime);

                        mListParams.add("no");
                        mListParams.add("no");
                        mListParams.add(trainProgramName[0]);

                        mListParams.add(trainProgramRemark[0]);
                        mListParams.add("");
                        mListParams.add("0");
                        mListParams.add("" + itemDataTime);
                        // Serialises the segment rows inserted above by their ids, so this step
                        // depends on those inserts having already run.
                        mListParams.add(MethodCollectionUtil.changeHiitItemInfoToJson(database,itemsId.substring(1)));
                        mListParams.add("no");
                        if(createType.equals("HIIT")){
                            mListParams.add("0");
                        } else if(createType.equals("STRETCH")){
                            mListParams.add("1");
                        }

                        if (SQLiteHelper.getInstance(CreateHiitOrStretchTrainingActivity.this).isNetworkConnected(CreateHiitOrStretchTrainingActivity.this)) {
                            String returnValue = DBUtil.insertHiitInfo(mListParams);
                            // When the result is 1, the local row's upload flag changes from -1 to
                            // 1; any other result leaves it at -1.
                            if (returnValue.equals("1")) {

                                if(database instanceof SQLiteDatabase){
                                    SQLiteInstrumentation.execSQL(database,"update hiit set upload=? where onlyoneid=?", new Object[]{"1", onlyOneId});
                                }else
                                database.execSQL("update hiit set upload=? where onlyoneid=?", new Object[]{"1", onlyOneId});
                            }
                        }
                    }
                }
            };
            thread.start();

        }
        // Finishes right after the local inserts and the callbacks, without waiting for the upload
        // thread.
        this.finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * window-relative rectangle. The comparisons are strict, so touches on an edge count as
     * outside: a field at left 100 with width 200 accepts only x strictly between 100 and 300.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        boolean flag = false;
        if (view != null && view instanceof EditText) {
            int location[] = { 0, 0 };
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.roundRelative:
                roundDialog = new RoundDialog();
                Bundle args = new Bundle();
                // The round dialog opens with the currently shown count as its initial value.
                args.putString("InitialData",roundText.getText().toString());
                roundDialog.setArguments(args);
                roundDialog.show(getSupportFragmentManager(), "RoundDialog");
                break;

            case R.id.saveRelative:
                // The save button stores the program immediately, without the confirmation dialog.
                saveTrain();
                break;

            case R.id.folderRelative:
                moveProgramToFolderDialog = new MoveProgramToFolderDialog();
                Bundle args1 = new Bundle();
                args1.putString("EnterWay", "CreatePlan");
                // Passes the current destination id so the folder dialog can start from it.
                args1.putString("FolderId", weekID);
                moveProgramToFolderDialog.setArguments(args1);
                moveProgramToFolderDialog.show(getSupportFragmentManager(), "MoveProgramToFolderDialog");
                break;

            case R.id.highButton:

                // Message 4 makes the list visible again and re-enables the save button.
                Message msg = new Message();
                msg.what = 4;
                mHandler.sendMessage(msg);
                HighTrainItem itemSeg = new HighTrainItem();
                if(createType.equals("HIIT")){
                    itemSeg.setName(getString(R.string.High));
                } else if(createType.equals("STRETCH")){
                    itemSeg.setName(getString(R.string.strh));
                }

                // A high segment is 60 seconds with type 2, and the total grows by the same 60.
                itemSeg.setTime(60);
                itemSeg.setType("2");
                mItems.add(itemSeg);
                mAdapter.notifyDataSetChanged();
                itemDataTime = itemDataTime + 60;
                drawScrollTime = MethodCollectionUtil.changeInTimeToString(itemDataTime);
                createTimeText.setText(drawScrollTime);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String time = df.format(new Date());// new Date()为获取当前系统时间
                // Timestamps have one-second resolution. When the new one equals the previous
                // segment's timestamp, the thread waits 300 ms and formats the time again so that
                // consecutive segments tend to get different values.
                if (createTimeList!= null&&createTimeList.size()>0) {
                    if (time.equals(createTimeList.get(createTimeList.size() - 1))) {
                        try {
                            Thread.sleep(300);
                            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String time1 = df1.format(new Date());// new Date()为获取当前系统时间
                            createTimeList.add(time1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else {
                        createTimeList.add(time);
                    }
                } else {
                    // With no earlier timestamp to compare, the current time is used directly.
                    createTimeList.add(time);
                }
                drawScroll();


                break;

            // Works like the high button but appends a 30-second type 0 rest segment.
            case R.id.lowButton:
                Message msg1 = new Message();
                msg1.what = 4;
                mHandler.sendMessage(msg1);
                HighTrainItem itemSeg1 = new HighTrainItem();
                itemSeg1.setName(getString(R.string.Rest));
                itemSeg1.setTime(30);
                itemSeg1.setType("0");
                mItems.add(itemSeg1);
                mAdapter.notifyDataSetChanged();
                itemDataTime = itemDataTime + 30;
                drawScrollTime = MethodCollectionUtil.changeInTimeToString(itemDataTime);
                createTimeText.setText(drawScrollTime);
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String time1 = df1.format(new Date());// new Date()为获取当前系统时间

                if (createTimeList!= null&&createTimeList.size()>0) {
                    if (time1.equals(createTimeList.get(createTimeList.size() - 1))) {
                        try {
                            Thread.sleep(300);

                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String time2 = df2.format(new Date());// new Date()为获取当前系统时间
                            createTimeList.add(time2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        createTimeList.add(time1);
                    }
                }else {
                    createTimeList.add(time1);
                }
                drawScroll();
                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            saveCurrentTrainDialog = new SaveCurrentTrainDialog();
            Bundle args = new Bundle();
            args.putString("EnterType", "Hiit");
            saveCurrentTrainDialog.setArguments(args);
            saveCurrentTrainDialog.show(getSupportFragmentManager(), "SaveCurrentTrainDialog");
        }
        return false;
    }

}
