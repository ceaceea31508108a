/*
 * Shows one summary row per visible exercise in a vertical list, built from local SQLite tables.
 * loadRecords gathers every sport item id named in history rows marked isdo 'yes'. For each
 * exercise it then takes the newest of its items found there and totals that item's sets (reps,
 * time, distance, volume and the highest predicted weight) into an ActionRecord2; an exercise with
 * no such item gets a zeroed row. The adapter holds the same records list, so every reload refills
 * it in place and then posts message 0 to uiHandler to refresh the view. onCreate fixes the
 * current date, binds views and loads before the adapter exists, and registry callbacks reload
 * later.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.ActionRecordAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ActionRecord2;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Query results live in fields that are reused as scratch buffers and cleared inside the loops of
 * loadRecords, so their contents only mean something while that method runs.
 */
@Instrumented
public class ActionRecordActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created in onCreate before the first load; each load opens a readable database from it.
     */
    private SQLiteHelper dbHelper;

    private ImageView backButton;
    private RecyclerView recyclerView;

    private ActionRecordAdapter adapter;
    /**
     * Shared by reference with the adapter built in setupRecyclerView; loadRecords clears and
     * refills this same list, so it has to stay the same object for the adapter to see new rows.
     */
    private List<ActionRecord2> records = new ArrayList<>();

    private TreeMap<String,List<ActionRecord2>> map = new TreeMap<>();

    private TextView sortButton;

    /**
     * Holds the exercise row currently being processed, together with recordMethod, and is
     * overwritten for each exercise.
     */
    private String sportId;
    private int recordMethod;

    /**
     * Ids of the sets of the item being summarised, excluding status '1', cleared per item.
     */
    private List<String> groupIds = new ArrayList<>();
    /**
     * Parallel with weightRights and numbers: index j in each of them belongs to the same set row.
     */
    private List<Float> weights = new ArrayList<>();
    private List<Float> weightRights = new ArrayList<>();
    private List<Integer> numbers = new ArrayList<>();
    private int totalTime;
    private float totalDistance;
    /**
     * Parallel with createTimes and leftRightFlags: one entry per item of the current exercise,
     * newest first.
     */
    private List<String> itemIds = new ArrayList<>();
    private List<String> leftRightFlags = new ArrayList<>();

    private List<String> createTimes = new ArrayList<>();
    /**
     * Set in onCreate before the first load; only its part before 'T' is compared with item dates.
     */
    private String currentDate;

    private float weight;
    private float weightRight;

    private int totalNumber;
    private float predictedWeight;
    /**
     * One predicted weight per set; the largest becomes the row's max predicted weight.
     */
    private List<Float> predictions = new ArrayList<>();
    private float totalVolume;

    private RelativeLayout emptyView;

    /**
     * May hold duplicates when several history rows name the same id; only membership is tested.
     */
    private List<String> selectedIds = new ArrayList<>();

    private String [] sportItems;


    /**
     * Rebuilds records from scratch through three nested query levels: exercises, their items,
     * then the sets of the chosen item. Each exercise returned by the sportarray query adds
     * exactly one row, in that query's order, and emptyView is shown only when none were added.
     */
    private void loadRecords() {

        records.clear();
        selectedIds.clear();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The sportsitems field is an '&'-separated id list, so a value 'a&b' adds both a and b to
        // selectedIds.
        String history = "select sportsitems from history where isdo = ? order by createtime desc";
        String[] selectionAgs = {"yes"};
        Cursor historyCursor = SQLiteInstrumentation.rawQuery(db, history, selectionAgs);

        if (historyCursor != null && historyCursor.getCount()>0) {

            while (historyCursor.moveToNext()){
                String sports = historyCursor.getString(0);
                sportItems = sports.split("&");
                selectedIds.addAll(Arrays.asList(sportItems));
            }
         }
        if (historyCursor != null) {
            historyCursor.close();
        }

            // Exercises with image1 1 and ishide 0, newest added first.
            String sql = "select onlyoneid,name,recordmethod from sportarray where image1=? and ishide=? order by addtime1 desc";
            String[] selectionAgs1 = {String.valueOf(1), String.valueOf(0)};
            Cursor headCursor = SQLiteInstrumentation.rawQuery(db, sql, selectionAgs1);

            if (headCursor != null && headCursor.getCount() > 0) {

                while (headCursor.moveToNext()) {
                    sportId = headCursor.getString(0);
                    recordMethod = headCursor.getInt(2);

                    // Cleared per exercise because these lists are fields; without this, items of
                    // earlier exercises would mix into the match below.
                    itemIds.clear();
                    createTimes.clear();
                    leftRightFlags.clear();

                    String itemsql = "select onlyoneid,createtime,haveleftandright from sportitem where sportid=? order by createtime desc";
                    String[] itemagr = {sportId};
                    Cursor itemCursor = SQLiteInstrumentation.rawQuery(db, itemsql, itemagr);

                    if (itemCursor != null && itemCursor.getCount() > 0) {

                        while (itemCursor.moveToNext()) {
                            itemIds.add(itemCursor.getString(0));
                            createTimes.add(itemCursor.getString(1));
                            leftRightFlags.add(itemCursor.getString(2));
                        }

                        // Works on a copy so retainAll leaves itemIds and its order untouched; a
                        // non-empty intersection guarantees the loop below finds a match and adds
                        // one row.
                        List<String> sameId = new ArrayList<>();
                        sameId.addAll(itemIds);
                        sameId.retainAll(selectedIds);

                        if (sameId.size() > 0) {

                            // Only the newest item that appears in the history is shown
                            for (int i=0;i<itemIds.size();i++) {
                                if (selectedIds.contains(itemIds.get(i))) {
                                    ActionRecord2 action = new ActionRecord2();
                                    action.setActionId(sportId);
                                    action.setActionName(headCursor.getString(1));
                                    action.setRecordMethod(recordMethod);
                                    action.setSportItemId(itemIds.get(i));

                                    // Only the yyyy-MM-dd part is compared. On the same day the
                                    // label is the today string plus HH:mm, taken by substring(0,
                                    // 5) of the time part; otherwise substring(5, 7) and
                                    // substring(8, 10) pick the month and day digits, joined with
                                    // the month and day labels.
                                    if (currentDate.split("T")[0].equals(createTimes.get(i).split("T")[0])) {

                                        action.setRecordTime(getString(R.string.action_main_today)+" "+createTimes.get(i).split("T")[1].substring(0, 5));
                                    } else {
                                        action.setRecordTime(createTimes.get(i).split("T")[0].substring(5, 7) + getString(R.string.date_month) + createTimes.get(i).split("T")[0].substring(8, 10) + getString(R.string.date_day));
                                    }
                                    groupIds.clear();

                                    // Each remaining set id is queried again by id to read its
                                    // weights, reps, time and distance.
                                    String groupsql = "select onlyoneid from sportgroup where sportitem=? and status!=?";
                                    String[] groupagr = {itemIds.get(i), "1"};
                                    Cursor groupCursor = SQLiteInstrumentation.rawQuery(db, groupsql, groupagr);
                                    if (groupCursor != null && groupCursor.getCount() > 0) {

                                        while (groupCursor.moveToNext()) {
                                            groupIds.add(groupCursor.getString(0));
                                        }

                                        // These are reset only when the item has sets, so the
                                        // totals below cover that item alone.
                                        weightRights.clear();
                                        numbers.clear();
                                        weights.clear();
                                        totalTime = 0;
                                        float timeSum = 0;
                                        totalDistance = 0;
                                        for (int j = 0; j < groupIds.size(); j++) {
                                            String itemsql1 = "select weight,weightright,number,sporttime,distance from sportgroup where onlyoneid=?";

                                            String[] temparg = {groupIds.get(j)};

                                            Cursor tempCursor = SQLiteInstrumentation.rawQuery(db, itemsql1, temparg);

                                            if (tempCursor != null && tempCursor.getCount() > 0) {

                                                while (tempCursor.moveToNext()) {
                                                    weights.add(tempCursor.getFloat(0));
                                                    weightRights.add(tempCursor.getFloat(1));
                                                    numbers.add(tempCursor.getInt(2));
                                                    // The sum is kept as a float and only the total is
                                                    // truncated: 12.7 then 3.6 gives 16.
                                                    timeSum = timeSum + tempCursor.getFloat(3);
                                                    totalTime = (int) timeSum;
                                                    totalDistance = totalDistance + tempCursor.getFloat(4);
                                                }
                                            }
                                            if (tempCursor != null) {
                                                tempCursor.close();
                                            }
                                        }

                                        // Sum of reps: sets of 5, 5 and 6 give 16. It is set only
                                        // when at least one set row was read.
                                        if (numbers.size() > 0) {
                                            int totalNum = 0;
                                            for (int k = 0; k < numbers.size(); k++) {
                                                totalNum = totalNum + numbers.get(k);
                                            }
                                            action.setTotalNumber(totalNum);

                                        }
                                        action.setTotalTime(totalTime);
                                        action.setTotalDistance(totalDistance);

                                        predictions.clear();

                                        // Per-item accumulators, reset before walking its sets.
                                        weight = 0;
                                        totalNumber = 0;
                                        totalVolume = 0;
                                        // Sets of more than 30 reps keep their weight, others use the predicted value
                                        if (weights.size() > 0) {
                                            for (int i1 = 0; i1 < weights.size(); i1++) {
                                                if (leftRightFlags.size() > 0) {
                                                    // The flag is read at item index i, not at set index
                                                    // i1, so one flag decides the mode for every set of
                                                    // the item; '1' means each set has a left and a
                                                    // right weight.
                                                    if (leftRightFlags.get(i).equals("1")) {

                                                        weight = weights.get(i1);
                                                        weightRight = weightRights.get(i1);
                                                        totalNumber = totalNumber + numbers.get(i1);
                                                        // Both sides count toward volume: 20 and 22 for 10
                                                        // reps adds (20 + 22) * 10 = 420.
                                                        totalVolume = totalVolume + (weight + weightRight) * numbers.get(i1);

                                                        // The heavier side is the one fed to the prediction.
                                                        if (weight >= weightRight) {
                                                            if (numbers.get(i1) > 30) {
                                                                predictedWeight = weight;
                                                            } else {


                                                                predictedWeight = MethodCollectionUtil.calculatingPredictions(weight, numbers.get(i1));
                                                            }
                                                        } else {
                                                            if (numbers.get(i1) > 30) {
                                                                predictedWeight = weightRight;
                                                            } else {

                                                                predictedWeight = MethodCollectionUtil.calculatingPredictions(weightRight, numbers.get(i1));
                                                            }
                                                        }
                                                        predictions.add(predictedWeight);

                                                    } else {
                                                        weight = weights.get(i1);

                                                        totalNumber = totalNumber + numbers.get(i1);
                                                        // Single-weight volume: 50 for 8 reps adds 400.
                                                        totalVolume = totalVolume + weight * numbers.get(i1);

                                                        if (numbers.get(i1) > 30) {
                                                            predictedWeight = weight;

                                                        } else {
                                                            predictedWeight = MethodCollectionUtil.calculatingPredictions(weight, numbers.get(i1));

                                                        }
                                                        predictions.add(predictedWeight);

                                                    }


                                                }
                                            }
                                        }

                                        action.setTotalVolume(totalVolume);

                                        // Highest predicted weight over the item's sets; it stays
                                        // 0 when the item has no sets.
                                        float maxunpredictedWeight = 0;
                                        if (weights.size() > 0) {
                                            if (predictions != null && predictions.size() > 0) {
                                                maxunpredictedWeight = Collections.max(predictions);
                                            } else {
                                                maxunpredictedWeight = 0;
                                            }
                                        }
                                        action.setMaxPredictedWeight(maxunpredictedWeight);


                                    }
                                    // The cursor is closed whether or not it had rows. The row is
                                    // added even for an item without sets, and break stops after
                                    // the newest matching item.
                                    if (groupCursor != null) {
                                        groupCursor.close();
                                    }
                                    records.add(action);

                                    break;
                                }
                            }

                        } else {
                            // The exercise has items, but none appears in the history: a zeroed
                            // row with an empty time and no sport item id.
                            ActionRecord2 action = new ActionRecord2();
                            action.setActionName(headCursor.getString(1));
                            action.setMaxPredictedWeight(0f);
                            action.setTotalTime(0);
                            action.setTotalNumber(0);
                            action.setRecordMethod(recordMethod);
                            action.setTotalDistance(0f);
                            action.setTotalVolume(0f);
                            action.setAverageWeight(0f);
                            action.setRecordTime("");
                            action.setActionId(sportId);
                            records.add(action);

                        }
                    }else {

                        // The exercise has no items at all: the same zeroed row as above.
                        ActionRecord2 action = new ActionRecord2();

                        action.setActionName(headCursor.getString(1));

                        action.setMaxPredictedWeight(0f);
                        action.setTotalTime(0);
                        action.setTotalNumber(0);
                        action.setRecordMethod(recordMethod);
                        action.setTotalDistance(0f);
                        action.setTotalVolume(0f);
                        action.setAverageWeight(0f);
                        action.setRecordTime("");
                        action.setActionId(sportId);

                        records.add(action);

                    }
                    if (itemCursor != null) {
                        itemCursor.close();
                    }

                }



            }

            if (headCursor != null) {
                headCursor.close();
            }


        // The placeholder layout is toggled after every load so it tracks the current row count.
        if (records != null && records.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after bindViews and the first loadRecords, since it wraps the already filled
     * records list.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ActionRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
    }


	/**
	 * This activity is the click listener for both buttons; emptyView is the placeholder shown
	 * when no rows exist.
	 */
	private void bindViews() {

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        sortButton = findViewById(R.id.sort_button);
        sortButton.setOnClickListener(this);

        emptyView = findViewById(R.id.action_record_layout);
    }


    /**
     * Installs four handlers on the AppRegistry singleton. Three of them reload and then post
     * message 0, so the adapter refresh itself happens on uiHandler's thread.
     */
    private void registerCallbacks() {
        AppRegistry.getInstance().setApplyAction( new AppRegistry.ApplyAction() {
            @Override
            public void invoke() {
                loadRecords();

                Message msg = new Message();
                msg.what = 0;
                uiHandler.sendMessage(msg);
            }
        });

        AppRegistry.getInstance().setIndexHandler( new AppRegistry.IndexHandler() {
            @Override
            public void invoke(int position) {

                // position indexes records as last loaded; the detail screen receives that row's
                // exercise id and name.
                Intent loadActionRecordIntent = new Intent(ActionRecordActivity.this, ActionRecordDetialActivity.class);
                loadActionRecordIntent.putExtra("action_id", records.get(position).getActionId());
                loadActionRecordIntent.putExtra("action_name", records.get(position).getActionName());

                // The activity is only started when some activity resolves the intent, and the
                // catch keeps a failed start from crashing the screen.
                if (getPackageManager().resolveActivity(loadActionRecordIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {

                    try {
                        startActivity(loadActionRecordIntent);
                    } catch (ActivityNotFoundException ignored) {

                    }
                }
            }
        });

        AppRegistry.getInstance().setGenericAction(  new AppRegistry.GenericAction() {
            @Override
            public void perform() {
                loadRecords();
                Message msg = new Message();
                msg.what = 0;
                uiHandler.sendMessage(msg);
            }
        });

        AppRegistry.getInstance().setPauseToggleAction( new AppRegistry.PauseToggleAction() {
            @Override
            public void invoke() {
                loadRecords();

                Message msg = new Message();
                msg.what = 0;
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper (the main thread); only message 0 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){

                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id==R.id.back_button){
            finish();
        }else if (id==R.id.sort_button){

            Intent intent = new Intent(this,ActionRecordSortActivity.class);
            // The sort screen is only opened if it resolves, the same guard as for the detail
            // screen.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {

                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException ignored){

                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and later the status bar gets an opaque background colour, and
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons over it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){


            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.windows_background));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_action_record);

        // Current time in the fixed GMT+08 zone, in the same yyyy-MM-dd'T'HH:mm:ss shape that the
        // createtime strings are split on. It is computed once here, so "today" labels follow this
        // zone and the moment of creation.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        myFmt.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        currentDate = myFmt.format(new Date());

        // Order matters: views are bound (emptyView) and currentDate is set before loadRecords,
        // and the adapter is built after it over the filled list.
        dbHelper = new SQLiteHelper(this);
        bindViews();
        loadRecords();
        setupRecyclerView();
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // These lifecycle overrides only bracket the superclass call with tracing begin and end
        // calls.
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
}
