/*
 * Shows a screen where the user picks training plans, split between a chosen list and a not-chosen
 * list. The not-chosen list is filled from the SQLite tables trainprogram and hiit, plus plans
 * referenced by weekprogram folder rows, and is sorted by change time. The chosen list comes from
 * ids passed in the intent. Tap, untap and drag events reach this class through listeners
 * registered on the AppDataManager singleton. Each event moves a copied ShareInfo between the two
 * lists and refreshes the adapters. The adapters hold these same list objects, so the lists are
 * cleared and refilled in place, never reassigned. Confirm hands the chosen list to the registered
 * OnItemsLoadedListener.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.ChoosePlanAdapter;
import com.obrevio.android.onemore.Adapter.NotChoosePlanAdapter;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.ShareInfo;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented
public class ChoosePlanActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Readable database opened in onCreate; loadPlans runs every query against it.
     */
    private SQLiteDatabase database;
    private List<String> haveAddedIds = new ArrayList<>();//传过来的要高亮显示的数据
    private List<ShareInfo> chosenPlans = new ArrayList<>();//高亮显示（已选择）
    private List<ShareInfo> notChosenPlans = new ArrayList<>();//未高亮显示
    private ImageView backButton;//返回按钮
    private TextView confirmView;//完成按钮
    /**
     * The chosen list's RecyclerView; initRecyclers gives it drag support through ItemTouchHelper.
     */
    private RecyclerView chosenRecycler;
    private RecyclerView notChosenRecycler;
    /**
     * Both adapters are built in initRecyclers over chosenPlans and notChosenPlans themselves, so
     * any change to those lists needs a notify call to show up.
     */
    private ChoosePlanAdapter chosenAdapter;
    private NotChoosePlanAdapter notChosenAdapter;

    /**
     * Set in initViews to the current time in GMT+08, formatted as yyyy-MM-dd'T'HH:mm:ss.
     */
    private String currentTimeText;
    /**
     * 列表项的选择、取消选择和移动事件监听
     */
    private void bindListeners() {

        // These listeners are stored on the shared AppDataManager instance, so the adapters can
        // report events without a reference to this activity. Registering again replaces whatever
        // handler was there before.
        AppDataManager.getInstance().setOnPlanSelectedListener(new AppDataManager.OnPlanSelectedListener() {
            @Override
            public void onPlanSelected(int position) {
                ShareInfo shareInfo = new ShareInfo();
                // A new ShareInfo is built field by field from the entry at position before that
                // entry is removed. The removal must come after the copy, or get(position) would
                // read the neighbouring entry.
                shareInfo.setOnlyOneId(notChosenPlans.get(position).getOnlyOneId());
                shareInfo.setName(notChosenPlans.get(position).getName());
                shareInfo.setChangeTime(notChosenPlans.get(position).getChangeTime());
                shareInfo.setIsHiit(notChosenPlans.get(position).getIsHiit());
                // The picked plan goes to the end of the chosen list, so the order of selection
                // becomes the default order of the result.
                chosenPlans.add(shareInfo);
                notChosenPlans.remove(position);
                chosenAdapter.notifyDataSetChanged();
                notChosenAdapter.notifyDataSetChanged();
                // Directly after an add, the chosen list is never empty, so this branch always
                // ends with black text. The confirmEn colour is reached only through the unselect
                // handler below.
                if (chosenPlans.size()==0){
                    confirmView.setTextColor(getResources().getColor(R.color.confirmEn));
                }else {
                    confirmView.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
        });

        AppDataManager.getInstance().setOnPlanUnselectedListener(new AppDataManager.OnPlanUnselectedListener() {
            @Override
            public void onPlanUnselected(int position) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setOnlyOneId(chosenPlans.get(position).getOnlyOneId());
                shareInfo.setName(chosenPlans.get(position).getName());
                shareInfo.setChangeTime(chosenPlans.get(position).getChangeTime());
                shareInfo.setIsHiit(chosenPlans.get(position).getIsHiit());
                // Returning a plan puts it at index 0, the top of the not-chosen list, whatever
                // its change time, instead of back in its sorted place.
                notChosenPlans.add(0,shareInfo);
                chosenPlans.remove(position);
                chosenAdapter.notifyDataSetChanged();
                notChosenAdapter.notifyDataSetChanged();
                // After removing the last chosen plan, for example going from a size of 1 to 0,
                // the confirm text turns confirmEn; with any plans left it stays black.
                if (chosenPlans.size()==0){
                    confirmView.setTextColor(getResources().getColor(R.color.confirmEn));
                }else {
                    confirmView.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
        });

        AppDataManager.getInstance().setOnPlanMovedListener(new AppDataManager.OnPlanMovedListener() {
            @Override
            public void onPlanMoved(int fromItemView, int toItemView) {
                // Swap exchanges only the two slots. With [a,b,c], from 1 to 2 gives [a,c,b],
                // which matches the one-step move reported to the adapter.
                Collections.swap(chosenPlans,fromItemView,toItemView);
                chosenAdapter.notifyItemMoved(fromItemView,toItemView);
            }
        });
    }
    /**
     * Rebuilds both lists from the database in seven steps: standalone train plans, standalone
     * hiit plans, weekprogram folder ids, the plans those folders reference, a sort, the ids
     * passed in, and removal from not-chosen of ids already chosen. It runs on the UI thread,
     * inside the Runnable posted in onCreate.
     */
    private void loadPlans() {//类似数据库等操作耗时长的操作放在这里
        // Clearing in place keeps the adapters' list references valid.
        notChosenPlans.clear();
        chosenPlans.clear();
        Cursor cursor;
        String trainsql = "isweek = ?";
        String[]inputweek = new String[]{"no"};
        // instanceof is true for any non-null database, so the instrumented query, which records
        // the call for performance tracing, is the branch taken here.
        if (database instanceof SQLiteDatabase){
            cursor= SQLiteInstrumentation.query(database,"trainprogram", new String[]{"onlyoneid", "name","changetime"},
                    trainsql, inputweek,null,null,null);
        }else {
            cursor=database.query("trainprogram", new String[]{"onlyoneid", "name","changetime"},
                    trainsql, inputweek,null,null,null);
        }
        // Rows from trainprogram with isweek "no" are tagged isHiit "no"; the hiit rows below get
        // "yes". The confirm result later relies on this tag to tell the two tables apart.
        while (cursor.moveToNext()){
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setOnlyOneId(cursor.getString(cursor.getColumnIndex("onlyoneid")));
            shareInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            shareInfo.setChangeTime(cursor.getString(cursor.getColumnIndex("changetime")));
            shareInfo.setIsHiit("no");
            notChosenPlans.add(shareInfo);
        }
        if(cursor!=null){
            cursor.close();
        }

        Cursor hiitCursor;
        String hiitsql = "isweek = ?";
        String[]inputhiitweek = new String[]{"no"};
        if (database instanceof SQLiteDatabase){
            hiitCursor= SQLiteInstrumentation.query(database,"hiit",new String[]{"onlyoneid", "name","changetime"},
                    hiitsql, inputhiitweek,null,null,null);
        }else {
            hiitCursor=database.query("hiit",new String[]{"onlyoneid", "name","changetime"},
                    hiitsql, inputhiitweek,null,null,null);
        }
        while (hiitCursor.moveToNext()){
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setOnlyOneId(hiitCursor.getString(hiitCursor.getColumnIndex("onlyoneid")));
            shareInfo.setName(hiitCursor.getString(hiitCursor.getColumnIndex("name")));
            shareInfo.setChangeTime(hiitCursor.getString(hiitCursor.getColumnIndex("changetime")));
            shareInfo.setIsHiit("yes");
            notChosenPlans.add(shareInfo);
        }
        if(hiitCursor!=null){
            hiitCursor.close();
        }

        List<String> weeklist = new ArrayList<>();
        Cursor weekCursor;
        // Selects only the weekprogram rows whose isfolder is "yes" and whose ishide is "no"; only
        // their onlyoneid values are kept.
        String[]inputweekisfolder = new String[]{"yes","no"};
        if (database instanceof SQLiteDatabase){
            weekCursor= SQLiteInstrumentation.query(database,"weekprogram", new String[]{"onlyoneid"},
                    "isfolder = ? and ishide = ?", inputweekisfolder,null,null,null);
        }else {
            weekCursor=database.query("weekprogram", new String[]{"onlyoneid"},
                    "isfolder = ? and ishide = ?", inputweekisfolder,null,null,null);
        }
        while (weekCursor.moveToNext()){
            weeklist.add(weekCursor.getString(weekCursor.getColumnIndex("onlyoneid")));
        }
        if (weekCursor !=null){
            weekCursor.close();
        }

        int weeklist_size = weeklist.size();
        List<String> trainlist = new ArrayList<>();
        List<String> hiitlist = new ArrayList<>();
        if (weeklist_size>0){
            for (int i = 0;i<weeklist_size;i++){
                Cursor weekCursor2;
                if (database instanceof SQLiteDatabase){
                    // Each folder id is looked up again to read its trainprogramid and hiitid
                    // columns.
                    weekCursor2=SQLiteInstrumentation.query(database,"weekprogram", new String[]{"trainprogramid","hiitid"},
                            "onlyoneid = ?", new String[]{weeklist.get(i)},null,null,null);
                }else {
                    weekCursor2=database.query("weekprogram", new String[]{"trainprogramid","hiitid"},
                            "onlyoneid = ?", new String[]{weeklist.get(i)},null,null,null);
                }

                while (weekCursor2.moveToNext()){
                    // A null column is skipped. A non-null value is split on '&', so "a&b" adds
                    // two ids, "a" and "b". An id shared by two folders is added twice and later
                    // produces two entries.
                    if (weekCursor2.getString(weekCursor2.getColumnIndex("trainprogramid"))!=null){
                        List<String> temp = Arrays.asList(weekCursor2.getString(weekCursor2.getColumnIndex("trainprogramid")).split("&"));
                        trainlist.addAll(temp);
                    }
                    if (weekCursor2.getString(weekCursor2.getColumnIndex("hiitid"))!=null){
                        List<String> temp = Arrays.asList(weekCursor2.getString(weekCursor2.getColumnIndex("hiitid")).split("&"));
                        hiitlist.addAll(temp);
                    }
                }
            }
        }
        int trainlist_size = trainlist.size();
        int hiitlist_size = hiitlist.size();
        if (trainlist_size>0){
            for (int i = 0;i<trainlist_size;i++){
                Cursor trainCursor;
                String trainwhereClause = "onlyoneid = ?";
                String[] trainwhereArgs = {trainlist.get(i)};
                if (database instanceof SQLiteDatabase){
                    trainCursor= SQLiteInstrumentation.query(database,"trainprogram", new String[]{"name","changetime"},
                            trainwhereClause, trainwhereArgs,null,null,null);
                }else {
                    trainCursor=database.query("trainprogram", new String[]{"name","changetime"},
                            trainwhereClause, trainwhereArgs,null,null,null);
                }
                while (trainCursor.moveToNext()){
                    ShareInfo shareInfo = new ShareInfo();
                    // The id comes from the folder's list, not from the row. An id with no
                    // trainprogram row adds nothing.
                    shareInfo.setOnlyOneId(trainlist.get(i));
                    shareInfo.setName(trainCursor.getString(trainCursor.getColumnIndex("name")));
                    shareInfo.setChangeTime(trainCursor.getString(trainCursor.getColumnIndex("changetime")));
                    shareInfo.setIsHiit("no");
                    notChosenPlans.add(shareInfo);
                }
            }
        }
        if (hiitlist_size>0){
            for (int i = 0;i<hiitlist_size;i++){
                Cursor hiitCursor2;
                String hiitwhereClause = "onlyoneid = ?";
                String[] hiitwhereArgs = {hiitlist.get(i)};
                if (database instanceof SQLiteDatabase){
                    hiitCursor2= SQLiteInstrumentation.query(database,"hiit", new String[]{"name","changetime"},
                            hiitwhereClause, hiitwhereArgs,null,null,null);
                }else {
                    hiitCursor2=database.query("hiit", new String[]{"name","changetime"},
                            hiitwhereClause, hiitwhereArgs,null,null,null);
                }
                while (hiitCursor2.moveToNext()){
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setOnlyOneId(hiitlist.get(i));
                    shareInfo.setName(hiitCursor2.getString(hiitCursor2.getColumnIndex("name")));
                    shareInfo.setChangeTime(hiitCursor2.getString(hiitCursor2.getColumnIndex("changetime")));
                    shareInfo.setIsHiit("yes");
                    notChosenPlans.add(shareInfo);
                }
            }
        }

        // Compares changeTime strings by character, not as dates. The order matches time order
        // only for equal-width formats: "10" sorts after "09", but "9" sorts after "10". A null
        // changeTime throws here.
        Comparator comparator = new Comparator<ShareInfo>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(ShareInfo shareInfo1, ShareInfo shareInfo2) {
                int i=shareInfo1.getChangeTime().compareTo(shareInfo2.getChangeTime());
                return i;
            }
        };
        // Sorting ascending and then reversing leaves the newest change time first.
        Collections.sort(notChosenPlans,comparator);
        Collections.reverse(notChosenPlans);
        //如果传过来的数据非空，将已选择的整合到“已添加”里面
        if (haveAddedIds.size()>0){
            int size = haveAddedIds.size();
            for (int i = 0;i<size;i++){
                Cursor idCursor;
                // Each passed-in id is looked up in trainprogram first. Only when that finds no
                // row is hiit tried, so an id present in both tables is tagged isHiit "no".
                String selectSql = "select name,changetime from trainprogram where onlyoneid=?";
                if (database instanceof SQLiteDatabase){
                    idCursor= SQLiteInstrumentation.rawQuery(database,selectSql,new String[]{haveAddedIds.get(i)});
                }else {
                    idCursor=database.rawQuery(selectSql,new String[]{haveAddedIds.get(i)});
                }
                if (idCursor != null && idCursor.getCount() > 0) {
                    while (idCursor.moveToNext()) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setOnlyOneId(haveAddedIds.get(i));
                        // Columns are read by index: 0 is name and 1 is changetime, matching the
                        // select list.
                        shareInfo.setName(idCursor.getString(0));
                        shareInfo.setChangeTime(idCursor.getString(1));
                        shareInfo.setIsHiit("no");
                        chosenPlans.add(shareInfo);
                    }
                }
                else {
                    Cursor hiitIdCursor;
                    String selectSql2 = "select name,changetime from hiit where onlyoneid=?";
                    if (database instanceof SQLiteDatabase){
                        hiitIdCursor= SQLiteInstrumentation.rawQuery(database,selectSql2,new String[]{haveAddedIds.get(i)});
                    }else {
                        hiitIdCursor=database.rawQuery(selectSql2,new String[]{haveAddedIds.get(i)});
                    }
                    if (hiitIdCursor != null && hiitIdCursor.getCount() > 0) {
                        while (hiitIdCursor.moveToNext()) {
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setOnlyOneId(haveAddedIds.get(i));
                            shareInfo.setName(hiitIdCursor.getString(0));
                            shareInfo.setChangeTime(hiitIdCursor.getString(1));
                            shareInfo.setIsHiit("yes");
                            chosenPlans.add(shareInfo);
                        }
                    }
                    // The hiit cursor is closed inside this branch. The outer idCursor is closed
                    // after the branch in both cases.
                    if(hiitIdCursor!=null){
                        hiitIdCursor.close();
                    }
                }
                if(idCursor!=null){
                    idCursor.close();
                }
            }
        }
        //对已选择的去重
        int chosenplans_size = chosenPlans.size();
        if (chosenplans_size>0){
            for (int i = 0;i<chosenplans_size;i++){
                if (notChosenPlans.size()>0){
                    for (int j = 0;j<notChosenPlans.size();j++){
                        // Drops a not-chosen entry whose onlyoneid matches the chosen plan at i.
                        // Example: chosen [A] and not-chosen [A,B] become chosen [A] and
                        // not-chosen [B].
                        if (chosenPlans.get(i).getOnlyOneId().equals(notChosenPlans.get(j).getOnlyOneId())){
                            notChosenPlans.remove(j);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both lists are stacked vertically. ItemTouchHelperCallback is attached only to the chosen
     * list, so only chosen plans can be dragged.
     */
    private void initRecyclers() {
        //“未选择”的列表
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        notChosenRecycler.setLayoutManager(layoutManager1);
        notChosenRecycler.setNestedScrollingEnabled(false);//防止滑动粘连
        // The adapter gets the list object that loadPlans and the listeners change later.
        notChosenAdapter = new NotChoosePlanAdapter(this,notChosenPlans);
        notChosenRecycler.setAdapter(notChosenAdapter);

        //“已选择”的列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        chosenRecycler.setLayoutManager(layoutManager2);
        chosenRecycler.setNestedScrollingEnabled(false);//防止滑动粘连
        chosenAdapter = new ChoosePlanAdapter(this,chosenPlans);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(chosenAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the touch helper before setAdapter is allowed; the helper works on whatever
        // adapter the RecyclerView holds when a drag starts.
        itemTouchHelper.attachToRecyclerView(chosenRecycler);
        chosenRecycler.setAdapter(chosenAdapter);
    }

    private void initViews() {
        // Formats the current moment as yyyy-MM-dd'T'HH:mm:ss in GMT+08, independent of the device
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date currentTime = new Date();
        currentTimeText=sdf.format(currentTime);
        Date addcurrentTime = MethodCollectionUtil.StringToDate(currentTimeText);
        addcurrentTime = MethodCollectionUtil.addOneSecond(addcurrentTime,1);
        MethodCollectionUtil.DateToString(addcurrentTime);

        // The back button and confirm text share this activity as their click handler; onClick
        // tells them apart by view id.
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        chosenRecycler = findViewById(R.id.chooserecycler);
        notChosenRecycler = findViewById(R.id.notchooserecycler);
    }

    @Override
    public void onClick(View v) {
        // Views other than confirm and back_btn fall through the switch with no effect.
        switch (v.getId()){
            case R.id.confirm:
                // The listener gets chosenPlans itself, in its current order, including drag
                // changes. With no listener registered, the screen just closes and the selection
                // is lost.
                AppDataManager.OnItemsLoadedListener listener = AppDataManager.getInstance().getOnItemsLoadedListener();
                if (listener!=null) {
                    listener.onItemsLoaded(chosenPlans);
                }
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The trace is started before super.onCreate so the measured time covers the whole
        // creation. onActivityCreateEnd at the end of this method closes it.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = ChoosePlanActivity.this.getWindow();
            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // setSystemUiVisibility replaces the flags rather than adding to them. The call a few
            // lines down sets only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR, so that set is the one
            // in force.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.choosePlanStatusBar));
            //设置状态栏字体黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The layout must be set before initViews, because findViewById returns null until the
        // content view exists.
        setContentView(R.layout.choose_plan);
        SQLiteHelper helper = new SQLiteHelper(ChoosePlanActivity.this);

        // The database is opened before the thread below is started, so the posted loadPlans
        // always finds it assigned.
        database= helper.getReadableDatabase();
        // HaveAddedList supplies the ids shown as already chosen when loadPlans runs.
        haveAddedIds = getIntent().getStringArrayListExtra("HaveAddedList");
        initViews();

        // Looper.prepare gives this thread a Looper, but loop() is never called. The adapters
        // built right after start() read the same list objects, so loadPlans fills them on the
        // main thread, after the adapters are attached, and the adapters are then notified.
        new Thread(){//子线程处理
            public void run() {
                super.run();
                // After this call, the worker thread is finished with its own work. Its only other
                // task is posting to the UI thread.
                Looper.prepare();//为子线程初始化Looper
                // The Runnable is queued behind the rest of onCreate. By the time it runs,
                // initRecyclers has created both adapters and the notify calls have targets.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the lists are refilled, both adapters must be told, because the
                        // RecyclerViews were first laid out over empty lists.
                        loadPlans();
                        chosenAdapter.notifyDataSetChanged();
                        notChosenAdapter.notifyDataSetChanged();
                    }
                });
            };
        }.start();
        // Must follow setContentView and initViews, since it uses the recycler fields they look
        // up.
        initRecyclers();//初始化recyclerview
        // The listeners reference chosenAdapter, notChosenAdapter and confirmView, so they are
        // bound after initRecyclers and initViews have set those fields.
        bindListeners();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart, so the recorded restart time covers
        // only the framework work.
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        // Same bracketing for resume: the begin call is made before super.onResume and the end
        // call after it.
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        // Same bracketing for start: the begin call is made before super.onStart and the end call
        // after it.
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
