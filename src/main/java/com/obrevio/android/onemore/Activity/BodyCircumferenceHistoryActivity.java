/*
 * Lists the visible rows of the local body table, grouped by the date part of their createtime,
 * newest first, and handles deleting a row. loadHistory fills dateGroups, which the adapter shares
 * by reference, so in-place changes show after notifyDataSetChanged. Deletion arrives through the
 * app-wide AppRegistry page handler. That handler hides the row, may sync it remotely, refreshes
 * the stored initial weight and invokes the other registered actions. onDestroy removes the
 * handler again.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Adapter.BodyCircumferenceHistoryDateAdapter;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.CircumferenceRecord;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

@Instrumented
public class BodyCircumferenceHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One entry per distinct date, ordered by newest createtime; the adapter receives this same
     * list object.
     */
    private List<CircumferenceRecord> dateGroups = new ArrayList<>();
    private RecyclerView recyclerView;
    private BodyCircumferenceHistoryDateAdapter adapter;
    private SQLiteHelper dbHelper;
    private ImageView backButton;
    /**
     * Date parts of every visible createtime, repeats included, newest first.
     */
    private ArrayList<String> createTimes = new ArrayList<>();
    private List<String> dates;

    /**
     * Works in two passes: one query collects the date part of every visible row, then one query
     * per distinct date loads that day's rows. stream() needs API 24, which the annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadHistory() {
        dateGroups.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select createtime from body where ishide=? order by createtime desc";
        String[] argss = {"no"};
        Cursor cursor;
        // db is typed SQLiteDatabase, so for any non-null db the instrumented rawQuery runs; the
        // direct call is taken only when this test fails.
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, argss);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, sql, argss);
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String timeAll = cursor.getString(0);
                // Keeps the text before the first 'T', the separator the delete handler also
                // writes; a value with no 'T' is kept whole.
                String substring = timeAll.split("T")[0];
                createTimes.add(substring);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (createTimes.size() > 0) {
            // distinct keeps the first occurrence of each value, so the dates stay in newest-first
            // order.
            dates = createTimes.stream().distinct().collect(Collectors.toList());

            for (int i = 0; i < dates.size(); i++) {
                CircumferenceRecord dataGroup = new CircumferenceRecord();
                List<CircumferenceRecord.BodyRecord> records = new ArrayList<>();
                String query = "select onlyoneid,name,number,createtime from body where createtime like ? and ishide='no' order by createtime desc";
                // The trailing % makes LIKE a prefix match on createtime, selecting every visible
                // row stored under that date.
                String[] queryArgs = {dates.get(i) + "%"};
                Cursor cursor2;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor2 = db.rawQuery(query, queryArgs);
                } else {
                    cursor2 = SQLiteInstrumentation.rawQuery(db, query, queryArgs);
                }
                if (cursor2 != null && cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        CircumferenceRecord.BodyRecord bodyRecord = new CircumferenceRecord.BodyRecord();
                        bodyRecord.setOnlyOneId(cursor2.getString(0));
                        bodyRecord.setName(cursor2.getString(1));
                        bodyRecord.setNumber(cursor2.getFloat(2));
                        bodyRecord.setCreateTime(cursor2.getString(3));
                        records.add(bodyRecord);

                        // setRecords runs only when the cursor has rows, so a date with no
                        // matching rows leaves the group's records at the model's default.
                        dataGroup.setRecords(records);
                    }
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
                dataGroup.setDate(dates.get(i));
                dateGroups.add(dataGroup);
            }
        }
    }

    /**
     * Registers the app-wide delete handler. position indexes dateGroups and recordIndex indexes a record
     * within that group. Memory is updated first, then the row is hidden, then the remote copy is
     * synced, the initial weight is recomputed and other screens are notified.
     */
    private void setupDeleteListener() {
        // Replaces any previously registered handler; onDestroy sets it back to null.
        AppRegistry.getInstance().setPageHandler(new AppRegistry.PageHandler() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void invoke(String onlyid, int position, int recordIndex) {
                // Deletion time uses the same yyyy-MM-dd'T'HH:mm:ss shape that loadHistory splits
                // on, fixed to GMT+08 rather than the device zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String createTm = df.format(new Date());// new Date()为获取当前系统时间
                // recordIndex is an int, so this removes by position, not by value.
                dateGroups.get(position).getRecords().remove(recordIndex);
                // An emptied group is removed, so no date is left without rows; the positions of
                // later groups shift down by one.
                if (dateGroups.get(position).getRecords().size() == 0) {
                    dateGroups.remove(position);
                }
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Rows are hidden rather than deleted, and their createtime is overwritten with
                // the deletion time.
                String sql = "update body set ishide=? ,createtime=? where onlyoneid=?";
                String[] params = {"yes", createTm, onlyid};
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql, params);
                } else {
                    SQLiteInstrumentation.execSQL(db, sql, params);
                }
                // Remote sync runs only when the login status is 0 and the network is up, on a new
                // thread so the call stays off the UI thread.
                if (UserPreferences.getLoginStatus() == 0) {
                    boolean isNetworkConnected = SQLiteHelper.getInstance(BodyCircumferenceHistoryActivity.this).isNetworkConnected(BodyCircumferenceHistoryActivity.this);
                    if (isNetworkConnected) {
                        new Thread() {
                            public void run() {
                                DBUtil.updateDataIsDelete(onlyid, UserPreferences.getUuid(), createTm);
                            }
                        }.start();
                    }
                }
                Cursor nameCursor;
                // The newest visible row named by the bodyweight string becomes the initial
                // weight; limit 1 means the loop below runs at most once, and no such row stores
                // null.
                String query = "select number from body where name=? and ishide='no' order by createtime desc limit 1";
                String[] args = {getString(R.string.bodyweight)};
                if (!(db instanceof SQLiteDatabase)) {
                    nameCursor = db.rawQuery(query, args);
                } else {
                    nameCursor = SQLiteInstrumentation.rawQuery(db, query, args);
                }
                if (nameCursor != null && nameCursor.getCount() > 0) {
                    while (nameCursor.moveToNext()) {
                        UserPreferences.setInitialWeight(formatWeight(nameCursor.getFloat(0)));
                    }
                } else {
                    UserPreferences.setInitialWeight(null);
                }

                // The registered actions are invoked in this fixed order, each only if it is set.
                AppRegistry.HideAction hideAction = AppRegistry.getInstance().getHideAction();
                if (hideAction != null) {
                    hideAction.invoke();
                }
                AppRegistry.OpenDetailAction openDetailAction = AppRegistry.getInstance().getOpenDetailAction();
                if (openDetailAction != null) {
                    openDetailAction.invoke();
                }
                AppRegistry.ExpandAction expandAction = AppRegistry.getInstance().getExpandAction();
                if (expandAction != null) {
                    expandAction.invoke();
                }
                AppRegistry.ShowAction showAction = AppRegistry.getInstance().getShowAction();
                if (showAction != null) {
                    showAction.invoke();
                }
                AppRegistry.ActionTask actionTask = AppRegistry.getInstance().getActionTask();
                if (actionTask != null) {
                    actionTask.invoke();
                }
                if (nameCursor != null) {
                    nameCursor.close();
                }
                // The cursor and database are closed before the list redraws from the
                // already-updated dateGroups.
                db.close();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @SuppressLint("NewApi")
    private void initViews() {
        backButton = findViewById(R.id.back_body_circumference_history);
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.body_circumference_history_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BodyCircumferenceHistoryDateAdapter(BodyCircumferenceHistoryActivity.this, dateGroups);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Rounds the exact binary value to one decimal with HALF_DOWN, then drops the decimal when it
     * is zero. Example: 70.0 rounds to 70 with difference 0, giving "70"; 72.5 rounds to 73 with
     * difference 0.5, giving "72.5".
     */
    public static String formatWeight(double number) {
        BigDecimal bg = new BigDecimal(number).setScale(1, RoundingMode.HALF_DOWN);
        Double num = bg.doubleValue();
        Long numLong = Math.round(num);

        // A zero difference between the value and its nearest whole number means the one-decimal
        // result is whole.
        Double sub = numLong - num;
        if (sub == 0) {// 说明是整数
            return String.valueOf(numLong);
        }
        return String.valueOf(num);
    }


    /**
     * Click method of view control
     *
     * @param view view control
     */
    @Override
    public void onClick(View view) {
        // 处理点击事件
        if (view.getId() == R.id.back_body_circumference_history) {
            finish();
        }
    }

    /**
     * Order matters: dbHelper must exist before loadHistory, and the delete handler is registered
     * last because it uses adapter, which initViews creates.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23, the status bar is white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.body_circumference_history_layout);
        dbHelper = new SQLiteHelper(BodyCircumferenceHistoryActivity.this);
        loadHistory();
        initViews();
        setupDeleteListener();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Each lifecycle override brackets its super call with instrumentation begin and end calls.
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
     * Clears the page handler, so the registry no longer holds a handler bound to this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        AppRegistry.getInstance().setPageHandler(null);
        super.onDestroy();
    }

}
