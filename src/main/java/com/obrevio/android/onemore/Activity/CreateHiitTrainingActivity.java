/*
 * Builds a HIIT workout as a list of timed steps, keeps a running total of its length, and saves
 * the workout and its steps into local SQLite tables. Dialogs and the list adapter reach this
 * screen through listeners registered on the AppDataManager singleton. Most of those listeners
 * change trainItems or the other fields, then post a numbered message to uiHandler, which
 * refreshes the views. trainItems and itemTimes are parallel lists: each add and remove touches
 * both at the same index, so they stay the same length. saveTrain writes one hiititem row per step
 * and one hiit row that lists their ids, reports the new workout to a listener, and closes the
 * screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * create hiit activity
 */
@Instrumented
public class CreateHiitTrainingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created anew on each tap of the save icon and on each back key press; its "EnterType"
     * argument is "Hiit", which is the value onSaveTrain checks for.
     */
    private SaveCurrentTrainDialog saveTrainDialog;

    private ImageView saveImage;

    private RelativeLayout folderLayout;

    private ImageView folderArrow;

    private TextView titleView;

    private TextView totalTimeView;

    private ImageView clearButton;

    private EditText nameEdit;

    private TextView roundView;

    private RelativeLayout roundLayout;

    private EditText remarkEdit;

    private RelativeLayout itemsLayout;

    private TextView itemsTitle;

    private RecyclerView itemsRecycler;

    private Button addLongButton;

    private Button addShortButton;

    private HighTrainItemsAdapter itemsAdapter;

    private RoundDialog roundDialog;

    private SetUpHighTrainTimeDialog timeDialog;

    private MoveProgramToFolderDialog folderDialog;

    /**
     * Comes from the "Enter_Way" extra. "WEEK_CREATE_EDIT" and "WEEK_ADD_PLAN" choose the title
     * and folder-row behaviour in initViews and the listener that saveTrain notifies. Null is
     * handled like a standalone workout.
     */
    private String enterWay;

    /**
     * Comes from the "Enter_Type" extra; "FOLDER" or "WEEK" picks the default weekName when none
     * was passed in.
     */
    private String enterType;

    /**
     * Set once per save and used for the hiit row's changetime and createtime and for the upload
     * parameters.
     */
    private String createTime;

    /**
     * One entry per step in display order, handed to the adapter in setupRecycler; each change
     * here is followed by an adapter notify call, either directly or through uiHandler.
     */
    private List<HighTrainItem> trainItems = new ArrayList<>();

    private SQLiteDatabase database;

    /**
     * The creation stamp of each step, as "yyyy-MM-dd'T'HH:mm:ss" in GMT+08; saveTrain writes
     * entry i as the changetime and createtime of step i.
     */
    private List<String> itemTimes= new ArrayList<>();

    /**
     * Starts at 5 to match the 5-second step that setupRecycler adds. Adds and deletes adjust it
     * step by step, handler case 1 recounts it, and it is saved as alltime.
     */
    private int totalSeconds = 5;

    private String weekName;

    /**
     * Null or "MyTrainUUid" makes saveTrain store a standalone workout (isweek "no") and try to
     * upload it; any other value stores a week workout. onPlanCreated can replace it.
     */
    private String weekId;

    private String totalTimeText;

    /**
     * Two digits with a leading zero below 10, for example 3 becomes "03"; saveTrain parses it
     * back from roundView.
     */
    private String roundText;

    /**
     * Each saved step appends "&" plus its id, so the value starts with "&"; saveTrain strips it
     * with substring(1), for example "&A&B" becomes "A&B".
     */
    private String itemIds = "";

    /**
     * Index of the step whose time dialog is open; onTrainTime writes the chosen time to this
     * index.
     */
    private int selectedPos;



    /**
     * Created during activity construction, so it handles messages on the main thread. Codes: 0
     * shows the round, 1 recounts the total, 2 refreshes the list, 3 hides the list, 4 shows it, 5
     * shows the current total, 6 animates a move, 7 retitles.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:{
                    //update round
                    roundView.setText(roundText);
                    break;
                }
                case 1:{
                    //update adapter and total time
                    itemsAdapter.notifyDataSetChanged();

                    // Sums every step rather than applying a difference, because onTrainTime has
                    // already overwritten the old time. For example, steps of 5, 60 and 30 seconds
                    // give 95.
                    int size = trainItems.size();
                    totalSeconds = 0;
                    for (int i = 0; i < size; i++) {
                        totalSeconds += trainItems.get(i).getTime();
                    }

                    totalTimeText = MethodCollectionUtil.changeInTimeToString(totalSeconds);
                    totalTimeView.setText(totalTimeText);

                    break;
                }
                case 2:{
                    //update adapter
                    itemsAdapter.notifyDataSetChanged();
                    break;
                }
                case 3:{
                    // Sent only after the last step is deleted; the header row stops being
                    // clickable, which also blocks the direct save in onClick.
                    itemsRecycler.setVisibility(View.GONE);
                    itemsLayout.setClickable(false);
                    itemsTitle.setTextColor(getResources().getColor(R.color.color_fa5));
                    break;
                }
                case 4:{
                    // Sent before each new step is added, so a list emptied by deletions shows
                    // again.
                    itemsRecycler.setVisibility(View.VISIBLE);
                    itemsLayout.setClickable(true);
                    itemsTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                }
                case 5:{
                    //update total time
                    totalTimeText = MethodCollectionUtil.changeInTimeToString(totalSeconds);
                    totalTimeView.setText(totalTimeText);
                    break;
                }
                case 6:{
                    //move adapter
                    Bundle bundleMove = msg.getData();
                    // trainItems was already swapped in onItemMove, so only the move animation is
                    // left to run here.
                    int fromMovePos = bundleMove.getInt("fromPos");
                    int toMovePos = bundleMove.getInt("toPos");
                    itemsAdapter.notifyItemMoved(fromMovePos, toMovePos);
                    break;
                }
                case 7: {
                    //plan changed
                    titleView.setText(getString(R.string.create_task) + weekName + getString(R.string.train_word));
                    break;
                }
                default:
                    break;
            }
        }
    } ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the intent extras must be read before initViews, which uses them for
        // the title, and initViews must run before setupRecycler, which uses the recycler view it
        // finds.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);

        // On API 23 and above the status bar is painted light gray. The second
        // setSystemUiVisibility call replaces the flags set by the first, so only LIGHT_STATUS_BAR
        // and LAYOUT_FULLSCREEN stay in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_grayf0));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_create_hiit);

        SQLiteHelper helper = new SQLiteHelper(this);
        // This one handle serves every insert and update in saveTrain, including the upload
        // thread's update.
        database = helper.getReadableDatabase();

        if (getIntent() != null) {
            enterWay = getIntent().getStringExtra("Enter_Way");
            enterType = getIntent().getStringExtra("Enter_Type");
            weekName = getIntent().getStringExtra("Week_Name");
            weekId = getIntent().getStringExtra("Week_ID");
        }

        bindCallbacks();

        initViews();

        setupRecycler();
        AppInstrumentation.onActivityCreateEnd();
    }

    private void setupRecycler() {
        // Seeds the list with one 5-second step of type "0" and its stamp, which keeps trainItems
        // and itemTimes the same length and matches the starting totalSeconds.
        HighTrainItem item = new HighTrainItem();
        item.setName(getString(R.string.high_hrain_word));
        item.setTime(5);
        item.setHighOrLow("0");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String time = format.format(new Date());
        itemTimes.add(time);
        trainItems.add(item);
        itemsAdapter = new HighTrainItemsAdapter(this, trainItems, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        itemsRecycler.setLayoutManager(manager);
        itemsRecycler.setNestedScrollingEnabled(false);
        //this is for item moved interaction and so on
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(itemsAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        //bind to recycler view
        touchHelper.attachToRecyclerView(itemsRecycler);
        itemsRecycler.setAdapter(itemsAdapter);
    }

    private void bindCallbacks() {
        // Each listener sets a field and posts a handler message, except item selection and
        // save/discard, which open a dialog, show a toast or finish directly.
        AppDataManager.getInstance().setOnRoundChosenListener(new AppDataManager.OnRoundChosenListener() {
            @Override
            public void onRoundChosen(int chosenRound) {
                if (chosenRound < 10) {
                    roundText = "0" + chosenRound;
                } else {
                    roundText = "" + chosenRound;
                }
                Message msg = new Message();
                msg.what = 0;
                uiHandler.sendMessage(msg);
            }
        });

        AppDataManager.getInstance().setOnItemSelectListener(position -> {
            // The index is kept so the later onTrainTime callback knows which step to change; the
            // dialog gets the step's current time as "TrainTime".
            selectedPos = position;
            timeDialog = new SetUpHighTrainTimeDialog();
            Bundle selectBundle = new Bundle();
            selectBundle.putInt("TrainTime", trainItems.get(position).getTime());
            timeDialog.setArguments(selectBundle);
            timeDialog.show(getSupportFragmentManager(), "SetUpHighTrainTimeDialog");
        });

        AppDataManager.getInstance().setTrainTimeListenerOne(new AppDataManager.TrainTimeListenerOne() {
            @Override
            public void onTrainTime(int hmsSeconds) {

                // Depends on the item-select listener having set selectedPos for the same dialog.
                trainItems.get(selectedPos).setTime(hmsSeconds);
                Message msgc = new Message();
                msgc.what = 1;
                uiHandler.sendMessage(msgc);
            }
        });

        AppDataManager.getInstance().setOnDetailClickListener(new AppDataManager.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position) {
                // The time is subtracted before the removal, while the index still points at the
                // deleted step. For example, with steps of 5, 60 and 30 seconds (95 in total),
                // deleting index 1 leaves 35.
                totalSeconds -= trainItems.get(position).getTime();
                trainItems.remove(position);
                // Removes the same index from itemTimes so the stamps stay paired with their
                // steps.
                itemTimes.remove(position);
                // Message 3 is sent only when the list has just become empty; messages 2 and 5 are
                // sent on every delete.
                if (trainItems.size() == 0) {
                    Message message2 = new Message();
                    message2.what = 3;
                    uiHandler.sendMessage(message2);
                }
                Message message3 = new Message();
                message3.what = 2;
                uiHandler.sendMessage(message3);

                Message message4 = new Message();
                message4.what = 5;
                uiHandler.sendMessage(message4);
            }
        });

        AppDataManager.getInstance().setOnTextChangeListener(new AppDataManager.OnTextChangeListener() {
            @Override
            public void onTextChange(String name, int posi) {

                trainItems.get(posi).setName(name);

                Message msga = new Message();
                msga.what = 2;
                uiHandler.sendMessage(msga);
            }
        });

        AppDataManager.getInstance().setOnItemMoveListener(new AppDataManager.OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                Collections.swap(trainItems, fromPosition, toPosition);
                // itemTimes stays in rising order, so each step is saved with the stamp of its new
                // slot and reloads (sorted by createtime) in the moved order.
                Message msgMove = new Message();
                Bundle msgBundle = new Bundle();
                msgBundle.putInt("fromPos", fromPosition);
                msgBundle.putInt("toPos", toPosition);
                msgMove.setData(msgBundle);
                msgMove.what = 6;
                uiHandler.sendMessage(msgMove);
            }
        });

        AppDataManager.getInstance().setOnPlanCreatedListener(new AppDataManager.OnPlanCreatedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPlanCreated(String planId, String planName) {
                weekId = planId;
                weekName = planName;
                Message messageP = new Message();
                messageP.what = 7;
                uiHandler.sendMessage(messageP);
            }
        });

        AppDataManager.getInstance().setOnSaveTrainListener(new AppDataManager.OnSaveTrainListener() {
            @Override
            public void onSaveTrain(String trainType, boolean ifSave) {
                // Reacts only to "Hiit". A false ifSave discards the workout and closes without
                // writing, and an empty list shows a hint instead of saving.
                if (trainType.equals("Hiit")) {
                    if (ifSave) {
                        if (trainItems == null || trainItems.size() == 0) {
                            Toast.makeText(CreateHiitTrainingActivity.this, getString(R.string.hint_hiit), Toast.LENGTH_SHORT).show();
                        } else {
                            saveTrain();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        saveImage = findViewById(R.id.iv_top);
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveTrainDialog = new SaveCurrentTrainDialog();
                Bundle typeBundle = new Bundle();
                typeBundle.putString("EnterType", "Hiit");
                saveTrainDialog.setArguments(typeBundle);
                saveTrainDialog.show(getSupportFragmentManager(), "SaveCurrentTrainDialog");
            }
        });

        folderLayout = findViewById(R.id.rl_folder);
        folderLayout.setOnClickListener(this);
        folderArrow = findViewById(R.id.iv_arrow);
        titleView = findViewById(R.id.tv_folder);
        // With "WEEK_CREATE_EDIT" the folder row is locked (arrow hidden, not clickable); with
        // "WEEK_ADD_PLAN" it stays usable. Any other value, or null, shows the "MyTrain" title.
        if (enterWay != null) {
            if (enterWay.equals("WEEK_CREATE_EDIT")) {
                folderArrow.setVisibility(View.GONE);
                folderLayout.setClickable(false);
                // An empty or missing week name falls back to a default chosen by enterType; any
                // other enterType leaves it unchanged.
                if (weekName == null || weekName.length() == 0) {
                    if (enterType.equals("FOLDER")) {
                        weekName = getString(R.string.default_folder_name);
                    } else if (enterType.equals("WEEK")) {
                        weekName = getString(R.string.default_plan_name);
                    }
                }
                titleView.setText(getString(R.string.create_task) + weekName + getString(R.string.train_word));
            } else if (enterWay.equals("WEEK_ADD_PLAN")) {
                folderArrow.setVisibility(View.VISIBLE);
                folderLayout.setClickable(true);
                if (weekName == null || weekName.length() == 0) {
                    if (enterType.equals("FOLDER")) {
                        weekName = getString(R.string.default_folder_name);
                    } else if (enterType.equals("WEEK")) {
                        weekName = getString(R.string.default_plan_name);
                    }
                }
                titleView.setText(getString(R.string.create_task) + weekName + getString(R.string.train_word));
            } else {
                titleView.setText(getString(R.string.create_task) + getString(R.string.MyTrain_word) + getString(R.string.train_word));
            }
        } else {
            folderArrow.setVisibility(View.VISIBLE);
            folderLayout.setClickable(true);
            titleView.setText(getString(R.string.create_task) + getString(R.string.MyTrain_word) + getString(R.string.train_word));
        }

        totalTimeView = findViewById(R.id.tv_hiittime);
        // Shows the starting 5 seconds before any step is added.
        totalTimeText = MethodCollectionUtil.changeInTimeToString(totalSeconds);
        totalTimeView.setText(totalTimeText);

        clearButton = findViewById(R.id.btn_clearmovements);
        clearButton.setVisibility(View.GONE);
        nameEdit = findViewById(R.id.et_inputname);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the name field holds text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText(null);
            }
        });

        roundView = findViewById(R.id.tv_round);
        roundLayout = findViewById(R.id.rl_round);
        roundLayout.setOnClickListener(this);
        remarkEdit = findViewById(R.id.et_inputremark);
        itemsLayout = findViewById(R.id.rl_hiittitle);
        itemsLayout.setOnClickListener(this);
        itemsTitle = findViewById(R.id.tv_hiittitle);
        itemsRecycler = findViewById(R.id.rv_hiitlist);
        addLongButton = findViewById(R.id.bt_addcard);
        addShortButton = findViewById(R.id.bt_shortcard);
        addLongButton.setOnClickListener(this);
        addShortButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the save-or-discard dialog; super.onKeyDown is not called for any
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveTrainDialog = new SaveCurrentTrainDialog();
            Bundle keyBundle = new Bundle();
            keyBundle.putString("EnterType", "Hiit");
            saveTrainDialog.setArguments(keyBundle);
            saveTrainDialog.show(getSupportFragmentManager(), "SaveCurrentTrainDialog");
        }
        return false;
    }

    /**
     * The hiititem rows are written first because the upload's step JSON is built from the
     * database using the joined id list. Example: two steps give itemIds "&A&B", and the hiit row
     * stores hiititemid "A&B".
     */
    private void saveTrain() {
        //生成当前hiit时间
        SimpleDateFormat hiitFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        hiitFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        createTime = hiitFormat.format(new Date());
        // 插入数据库
        // insert item
        if (trainItems.size() > 0) {
            int itemNums = trainItems.size();
            for (int i = 0; i < itemNums; i++) {
                // Each step gets a fresh upper-case random UUID as its onlyoneid.
                String itemId = UUID.randomUUID().toString().toUpperCase();
                String itemName = trainItems.get(i).getName();
                itemIds = itemIds + "&" + itemId;
                ContentValues values1 = new ContentValues();
                values1.put("onlyoneid", itemId);
                values1.put("changetime", itemTimes.get(i));
                values1.put("createtime", itemTimes.get(i));
                values1.put("highorlow", trainItems.get(i).getHighOrLow());
                values1.put("name", itemName);
                values1.put("time", trainItems.get(i).getTime());
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("hiititem", null, values1);
                } else {
                    SQLiteInstrumentation.insert(database, "hiititem", null, values1);
                }
            }

        }
        //insert hiit
        String uuidHiit = UUID.randomUUID().toString().toUpperCase();
        // One-element arrays let the anonymous Thread below replace the name and remark with
        // URL-encoded forms, since captured locals cannot be reassigned.
        final String[] nameHiit = {nameEdit.getText().toString()};
        final String[] remarkHiit = {remarkEdit.getText().toString()};
        // roundView's text must hold digits; Integer.parseInt turns "03" into 3 and throws on
        // anything that is not a number.
        final int roundHiit = Integer.parseInt(roundView.getText().toString());
        // An empty name is replaced by default_workout_name before both the insert and the upload.
        if (nameHiit[0].length() == 0) {
            nameHiit[0] = getString(R.string.default_workout_name);
        }

        // Standalone branch: the row is marked isweek "no" and upload "-1", then the code tries to
        // upload it.
        if (weekId == null || weekId.equals("MyTrainUUid")) {
            ContentValues values = new ContentValues();
            values.put("onlyoneid", uuidHiit);
            values.put("alltime", totalSeconds);
            values.put("changetime", createTime);
            values.put("createtime", createTime);
            values.put("image", "");
            values.put("name", nameHiit[0]);
            values.put("remark", remarkHiit[0]);
            values.put("round", roundHiit);
            values.put("showorhide", "no");
            values.put("upload", "-1");
            values.put("xingqi", "0");
            values.put("hiititemid", itemIds.substring(1));
            values.put("isweek", "no");
            values.put("hideforself", "no");

            if (!(database instanceof SQLiteDatabase)) {
                database.insert("hiit", null, values);
            } else {
                SQLiteInstrumentation.insert(database, "hiit", null, values);
            }

            // The creation listener gets the name, the new id, "0" and the creation time.
            AppDataManager.TrainCreatedListener addListener = AppDataManager.getInstance().getTrainCreatedListener();
            if (addListener != null) {
                addListener.onTrainCreated(nameHiit[0], uuidHiit, "0", createTime);
            }

            // Runs off the main thread, after the local insert, and only when getLoginStatus()
            // returns 0. Because of the short-circuit &&, insertHiitInfo is not called when there
            // is no network.
            new Thread() {
                @Override
                public void run() {
                    if (UserPreferences.getLoginStatus() == 0) {
                        try {
                            // URLEncoder writes spaces as "+" and a literal plus as "%2B", so
                            // replacing "+" turns only spaces into "%20"; for example "Leg day"
                            // becomes "Leg%20day".
                            nameHiit[0] = URLEncoder.encode(nameHiit[0] + "", "UTF-8").replace("+", "%20");
                            remarkHiit[0] = URLEncoder.encode(remarkHiit[0] + "", "UTF-8").replace("+", "%20");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String userUUid = UserPreferences.getUuid();
                        // The values are positional, so their order is the contract with
                        // DBUtil.insertHiitInfo.
                        List<String> paramPairs = new ArrayList<String>();
                        paramPairs.add(uuidHiit);
                        paramPairs.add(userUUid);
                        paramPairs.add(createTime);
                        paramPairs.add(roundHiit + "");
                        paramPairs.add(createTime);
                        paramPairs.add("no");
                        paramPairs.add("no");
                        paramPairs.add(nameHiit[0]);
                        paramPairs.add(remarkHiit[0]);
                        paramPairs.add("");
                        paramPairs.add("0");
                        paramPairs.add(totalSeconds + "");
                        paramPairs.add(MethodCollectionUtil.changeHiitItemInfoToJson(database, itemIds.substring(1)));
                        paramPairs.add("no");
                        // Only a server reply of "1" flips upload from "-1" to "1"; otherwise the
                        // row keeps "-1".
                        if ((SQLiteHelper.getInstance(CreateHiitTrainingActivity.this).isNetworkConnected(CreateHiitTrainingActivity.this)) && (DBUtil.insertHiitInfo(paramPairs).equals("1"))) {
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("update hiit set upload=? where onlyoneid=?", new String[]{"1", uuidHiit});
                            } else {
                                SQLiteInstrumentation.execSQL(database, "update hiit set upload=? where onlyoneid=?", new String[]{"1", uuidHiit});
                            }
                        }
                    }
                }
            }.start();
        } else {
            // Week branch: the same columns as above except isweek "yes" and no hideforself, and
            // no upload is attempted.
            ContentValues values = new ContentValues();
            values.put("onlyoneid", uuidHiit);
            values.put("alltime", totalSeconds);
            values.put("changetime", createTime);
            values.put("createtime", createTime);
            values.put("image", "");
            values.put("name", nameHiit[0]);
            values.put("remark", remarkHiit[0]);
            values.put("round", roundHiit);
            values.put("showorhide", "no");
            values.put("upload", "-1");
            values.put("xingqi", "0");
            values.put("hiititemid", itemIds.substring(1));
            values.put("isweek", "yes");

            if (!(database instanceof SQLiteDatabase)) {
                database.insert("hiit", null, values);
            } else {
                SQLiteInstrumentation.insert(database, "hiit", null, values);
            }

            // "WEEK_CREATE_EDIT" reports through the plan callback. "WEEK_ADD_PLAN" reports with
            // "Click", and a null enterWay with "Create". Any other value notifies no one.
            if (enterWay != null) {
                if (enterWay.equals("WEEK_CREATE_EDIT")) {
                    AppDataManager.PlanAddCallback planCallback = AppDataManager.getInstance().getPlanAddCallback();
                    if (planCallback != null) {
                        planCallback.onPlanAdded("0", nameHiit[0], "HIIT", uuidHiit);
                    }
                } else if (enterWay.equals("WEEK_ADD_PLAN")) {
                    AppDataManager.ProgramAddListener programListener = AppDataManager.getInstance().getProgramAddListener();
                    if (programListener != null) {
                        programListener.onProgramAdd(uuidHiit, "HIIT", "Click", weekId);
                    }
                }
            } else {
                AppDataManager.ProgramAddListener programListener = AppDataManager.getInstance().getProgramAddListener();
                if (programListener != null) {
                    programListener.onProgramAdd(uuidHiit, "HIIT", "Create", weekId);
                }
            }
        }
        // Both branches close the screen after saving.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused text
        // field, then the event is dispatched as usual. Other actions go to the window and then to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here because isTouchOutside returns false for null.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    view.clearFocus();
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
     * Returns true only when the focused view is an EditText and the touch falls outside its box.
     * The box is taken as the view's real width from its left edge. For a
     * field at left 40, top 300, width 1000 and height 120, a touch at (500, 350) is inside and a touch at
     * (500, 450) is outside.
     */
    public boolean isTouchOutside(View vv, MotionEvent ev) {
        if (vv != null && vv instanceof EditText) {
            int[] l = {0, 0};
            vv.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + vv.getHeight();
            // The comparisons are strict, so a touch exactly on an edge counts as outside; with
            // left 40, x = 40 is outside.
            return !(ev.getX() > left) || !(ev.getX() < left + vv.getWidth()) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_folder:{
                // The folder dialog gets "CreatePlan" and the current weekId, which may be null.
                folderDialog = new MoveProgramToFolderDialog();
                Bundle folderBundle = new Bundle();
                folderBundle.putString("EnterWay", "CreatePlan");
                folderBundle.putString("FolderId", weekId);
                folderDialog.setArguments(folderBundle);
                folderDialog.show(getSupportFragmentManager(), "MoveProgramToFolderDialog");
                break;
            }
            case R.id.bt_addcard:{
                //增加一个HIIT动作  分钟
                Message msg2 = new Message();
                msg2.what = 4;
                uiHandler.sendMessage(msg2);

                // A long card is a 60-second step of type "2"; the short card below is a 30-second
                // step of type "0".
                HighTrainItem newItem1 = new HighTrainItem();
                newItem1.setName(getString(R.string.training_word));
                newItem1.setTime(60);
                newItem1.setHighOrLow("2");
                trainItems.add(newItem1);
                itemsAdapter.notifyDataSetChanged();

                // The total is adjusted in place rather than recounted; for example, 5 plus a new
                // 60-second step gives 65.
                totalSeconds += 60;
                totalTimeText = MethodCollectionUtil.changeInTimeToString(totalSeconds);
                totalTimeView.setText(totalTimeText);

                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String time1 = format1.format(new Date());
                // Stamps have one-second precision. When the new stamp equals the last one, the
                // thread waits 300 ms and takes a new stamp. If the wait is interrupted, no stamp
                // is added.
                if (itemTimes.size() > 0 && time1.equals(itemTimes.get(itemTimes.size() - 1))) {
                    try {
                        Thread.sleep(300);
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        format2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        String time2 = format2.format(new Date());
                        itemTimes.add(time2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    itemTimes.add(time1);
                }

                break;
            }
            case R.id.bt_shortcard: {
                //增加一个HIIT动作 秒
                Message msg3 = new Message();
                msg3.what = 4;
                uiHandler.sendMessage(msg3);

                HighTrainItem newItem2 = new HighTrainItem();
                newItem2.setName(getString(R.string.RestItem));
                newItem2.setTime(30);
                newItem2.setHighOrLow("0");
                trainItems.add(newItem2);
                itemsAdapter.notifyDataSetChanged();

                totalSeconds += 30;
                totalTimeText = MethodCollectionUtil.changeInTimeToString(totalSeconds);
                totalTimeView.setText(totalTimeText);

                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String time1 = format1.format(new Date());
                if (itemTimes.size() > 0 && time1.equals(itemTimes.get(itemTimes.size() - 1))) {
                    try {
                        Thread.sleep(300);
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        format2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        String time2 = format2.format(new Date());
                        itemTimes.add(time2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    itemTimes.add(time1);
                }

                break;
            }
            case R.id.rl_round:{
                //回合数 roundTime
                roundDialog = new RoundDialog();
                Bundle updateBundle = new Bundle();
                // The round dialog starts from the value currently shown.
                updateBundle.putString("InitialData", roundView.getText().toString());
                roundDialog.setArguments(updateBundle);
                roundDialog.show(getSupportFragmentManager(), "RoundDialog");
                break;
            }
            case R.id.rl_hiittitle:
                //保存
                saveTrain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        // Each lifecycle override wraps its super call in matching instrumentation begin and end
        // calls.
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

}
