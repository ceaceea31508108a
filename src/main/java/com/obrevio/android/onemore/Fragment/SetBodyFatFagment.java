/*
 * Shows the body-fat entries kept in the local "body" SQLite table and lets the user add new ones.
 * onCreateView counts the visible rows, fills the header with the latest entry, loads every entry
 * into a chart and builds the range tabs. The add button opens SetBodyFatDialog, and a handler
 * registered on AppRegistry saves the number it is given. That handler overwrites today's row or
 * inserts a new one, and when login status is 0 a background thread uploads it and sets the row's
 * upload flag from "-1" to "1". The record lists and rangeDays are shared between loadRecords,
 * updateChart and the tab listener.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Dialog.SetBodyFatDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.BodyFatGraphView;
import com.obrevio.android.onemore.model.BodyFatRecord;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.TabIndicatorHelper;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Listens for clicks on the add button; onClick handles no other view id.
 */
public class SetBodyFatFagment extends Fragment implements View.OnClickListener{
    /**
     * Inflated in onCreateView, and every findViewById in initViews depends on it being set first.
     */
    public View rootView = null;
    /**
     * Row count as text from the count query; initViews parses it, so the query must run before
     * initViews.
     */
    private String recordCount;
    private SQLiteHelper dbHelper;
    /**
     * Timestamp taken in GMT+08 when the view is created; it is not refreshed, and it serves as
     * "today" for chart filtering, the empty-chart date and the latest-entry time check.
     */
    private String currentTime;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private Button addButton;
    private SetBodyFatDialog bodyFatDialog;
    private RelativeLayout contentLayout;
    private TextView latestValueText;
    private String latestNumber;
    private String latestDate;
    private TextView dateText;
    private TextView timeText;
    /**
     * loadRecords fills this with every value; updateChart refills it with only the filtered
     * values before taking the min and max.
     */
    private List<Float> weights = new ArrayList<>();//用于存储曲线图中的点中便于求出最大值和最小值
    /**
     * After de-duplication this holds one record per date, and it is always the last entry of that
     * date in createtime order.
     */
    private List<BodyFatRecord> records = new ArrayList<>();//存储从数据库取出的体重数据对象（出现日期不相同的情况）
    private List<BodyFatRecord> duplicateRecords = new ArrayList<>();//存储日期重复的体重数据对象
    private List<BodyFatRecord> filteredRecords = new ArrayList<>();//按所选时间范围过滤后的数据集合
    private TabLayout tabLayout;
    private String[] tabTitles;
    private Typeface extraBoldTypeface;
    private TextView integerText;
    private TextView decimalText;
    private TextView lastDateText;
    private BodyFatGraphView graphView;
    private int tabIndex = 0;
    /**
     * Day offset for the chart range, set by the tab listener: -30, -90 or -365, with 0 meaning no
     * filtering. The default of -30 matches tab 0, which is selected on creation.
     */
    private int rangeDays = -30;
    private Map<Integer,BodyFatRecord> verticalCoordinates = new HashMap<>();
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the add button is acted on; any other id falls through to default.
        switch (v.getId()){
            case R.id.add_btn:
                if (getChildFragmentManager() != null) {
                    bodyFatDialog = new SetBodyFatDialog();
                    Bundle bundle = new Bundle();
                    // The dialog receives an entry key of "body_fat" and the text currently shown
                    // as the latest value.
                    bundle.putString("Enter_Way","body_fat");
                    bundle.putString("Defaults",latestValueText.getText().toString());//传递给弹窗页的参数可供手动录入数值的默认值
                    bodyFatDialog.setArguments(bundle);
                    bodyFatDialog.show(getChildFragmentManager(), "SetBodyFatDialog");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.project_fragment_set_body_fat,container,false);
        //查询表里的体重数取值总共记录数
        dbHelper = new SQLiteHelper(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(*) always returns exactly one row. Rows are matched on the localized string of
        // nav_bodyfat_tracking, and hidden rows are excluded.
        @SuppressLint("Recycle")Cursor cursor = db.rawQuery("select count(*) from body where name=? and ishide='no'",new String[]{getContext().getString(R.string.nav_bodyfat_tracking)});
        if (cursor!= null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                recordCount = cursor.getString(0);
            }
        }
        if(cursor!=null) cursor.close();
        //设置当前北京时间和获取当前日期
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter1= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The pattern has no zone suffix, so stored times are plain GMT+08 text. Their yyyy-MM-dd
        // prefix sorts and compares correctly as a string.
        formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate =  new Date(System.currentTimeMillis());
        currentTime = formatter1.format(curDate);
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH)+1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        //设置tabTitles数组内容used for tab
        tabTitles = new String[]{getString(R.string.one_month),getString(R.string.three_month),getString(R.string.one_year),getString(R.string.all_time)};
        // initViews comes before saveBodyFatRecord because the handler writes to the views that
        // initViews looks up.
        initViews();
        saveBodyFatRecord();
        return rootView;
    }

    private void initViews() {
        addButton = rootView.findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);
        contentLayout = rootView.findViewById(R.id.content_layout);
        latestValueText = rootView.findViewById(R.id.latest_value_txt);
        timeText = rootView.findViewById(R.id.time_text);
        dateText = rootView.findViewById(R.id.date_text);
        tabLayout = rootView.findViewById(R.id.tab);
        extraBoldTypeface= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        integerText = rootView.findViewById(R.id.integer_text);
        decimalText = rootView.findViewById(R.id.decimal_text);
        lastDateText = rootView.findViewById(R.id.last_date_text);
        graphView = rootView.findViewById(R.id.graph_view);
        integerText.setTypeface(extraBoldTypeface);
        decimalText.setTypeface(extraBoldTypeface);
        //根据是否有体重记录设置UI显示
        if(Integer.parseInt(recordCount) == 0){
            contentLayout.setVisibility(View.GONE);
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            showLatestRecord();
            loadRecords();
        }
        setupTabs();
    }

    private void saveBodyFatRecord() {
        // The registered handler runs on each invoke call with the entered number as a string. It
        // writes that number to the database and then redraws the chart.
        AppRegistry.getInstance().setFilePathHandler(new AppRegistry.FilePathHandler() {
            @SuppressLint({"SetTextI18n"})
            @Override
            public void invoke(String number) {
                @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter1= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT+08"));//设置为北京时间
                Date curDate =  new Date(System.currentTimeMillis());
                String time = formatter1.format(curDate);
                final String createTime = time;
                final String bodyName = getContext().getString(R.string.nav_bodyfat_tracking);
                contentLayout.setVisibility(View.VISIBLE);
                latestValueText.setText(number);
                // The date shown comes from the new timestamp.
                dateText.setText(time.substring(0,4)+getString(R.string.year)+time.substring(5,7)+getString(R.string.mouth)+time.split("T")[0].substring(8)+getString(R.string.day));
                // Takes HH:mm, the first five characters after the 'T'.
                String clock = time.split("T")[1].substring(0,5);
                timeText.setText(getString(R.string.at)+clock+"）");
                // The new id is used only by the insert path below.
                final String newId = UUID.randomUUID().toString().toUpperCase();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Matches today's rows by prefix on the date part, so each day keeps a single
                // entry. If several rows match, the loop leaves the id of the last one.
                Cursor cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.nav_bodyfat_tracking), time.split("T")[0] + "%"});
                if (cursor != null && cursor.getCount() > 0) {
                    String oldId = "";
                    while (cursor.moveToNext()) {
                        oldId = cursor.getString(0);
                    }
                    // With login status 0 the local row is written and then uploaded on a
                    // background thread. Any other status only writes locally. In both cases
                    // upload is set to "-1" until a successful upload marks it "1".
                    if(UserPreferences.getLoginStatus() == 0){
                        db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=? and ishide='no'", new String[]{getContext().getString(R.string.nav_bodyfat_tracking), time, number,"-1",oldId});//更新新数据到本地数据库
                        final String existingId = oldId;
                        new Thread() {
                            @Override
                            public void run() {
                                // If the remote side already has this id the data is uploaded as
                                // an update; otherwise it is inserted. Only a result of "1" flags
                                // the local row as uploaded.
                                if(DBUtil.ifPresenceBodyId(existingId) != null){
                                    String result = DBUtil.UploadBodyData(existingId, UserPreferences.getUuid(),createTime,bodyName,number);
                                    if (result.equals("1")) {
                                        markUploaded(existingId);
                                    }
                                }else {
                                    String result = DBUtil.InsertBodyData(existingId, UserPreferences.getUuid(),createTime,bodyName,number);
                                    if (result.equals("1")) {
                                        markUploaded(existingId);
                                    }
                                }
                            }
                        }.start();
                    }else{
                        // Unlike the logged-in branch, this update has no ishide condition.
                        db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new String[]{getContext().getString(R.string.nav_bodyfat_tracking), time, number,"-1",oldId});
                    }
                } else {
                    if (UserPreferences.getLoginStatus() == 0) {
                        // The positional insert must follow the table's column order: id,
                        // createtime, name, number, upload flag, hidden flag.
                        db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{newId, time, getContext().getString(R.string.nav_bodyfat_tracking), number,"-1","no"});
                        new Thread(){
                            @Override
                            public void run() {
                                String result = DBUtil.InsertBodyData(newId, UserPreferences.getUuid(),createTime,bodyName,number);
                                if (result.equals("1")) {
                                    markUploaded(newId);
                                }
                            }
                        }.start();
                    }else {
                        db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{newId, time, getContext().getString(R.string.nav_bodyfat_tracking), number,"-1","no"});
                    }
                }
                if(cursor!=null) cursor.close();
                // The close runs under the same dbHelper lock as markUploaded, so it cannot
                // interleave with a background flag update.
                synchronized (dbHelper) {
                    db.close();
                }
                // Re-reads every row and redraws the chart so the new or overwritten entry
                // appears. The header was already set above.
                loadRecords();
            }
        });
    }

    /**
     * Called from the upload threads. It sets upload to "1" for the given id while holding the
     * dbHelper lock.
     */
    private void markUploaded(String newId) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("update body set upload=? where onlyoneid=?", new String[]{"1",newId});
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void updateChart() {
        // Rebuilds the filtered list from records with fresh copies, so records itself is never
        // changed.
        filteredRecords.clear();
        // The start date is rangeDays away from today's date part, as computed by getNearlyDate.
        // With -30, only records on or after that day pass the check below.
        String startDate = MethodCollectionUtil.getNearlyDate(currentTime.split("T")[0],rangeDays);
        if(records.size()>0){
            for (int k = 0; k < records.size(); k++) {
                if(rangeDays!=0){
                    // compareTo works here because both sides are fixed-width yyyy-MM-dd strings,
                    // so string order is the same as date order.
                    if(records.get(k).getDate().compareTo(startDate)>=0){
                        BodyFatRecord record = new BodyFatRecord();
                        record.setValue(records.get(k).getValue());
                        record.setDate(records.get(k).getDate());
                        filteredRecords.add(record);
                    }
                }else {
                    BodyFatRecord record = new BodyFatRecord();
                    record.setValue(records.get(k).getValue());
                    record.setDate(records.get(k).getDate());
                    filteredRecords.add(record);
                }
            }
        }
        if(filteredRecords.size()>0){
            graphView.setData(filteredRecords, 0.0f);
            // weights is refilled with the values in the filtered range. The axis runs from
            // min - 1 to max + 2, truncated by the int cast: min 18.4 and max 22.7 give 17 and 24.
            weights.clear();
            for (BodyFatRecord r : filteredRecords) weights.add(r.getValue());
            float leftValue = Collections.min(weights) - 1.0f;
            float rightValue = Collections.max(weights) + 2.0f;
            graphView.setRange((int) leftValue, (int) rightValue);
            // The header shows the newest point in range, split at the dot of String.valueOf. For
            // example, 21.5 gives "21" and ".5", and 20.0 gives "20" and ".0".
            float value = filteredRecords.get(filteredRecords.size() - 1).getValue();
            String integerValue = String.valueOf(value).split("\\.")[0];
            String decimalValue = String.valueOf(value).split("\\.")[1];
            integerText.setText(integerValue);
            decimalText.setText("."+decimalValue);
            lastDateText.setText(filteredRecords.get(filteredRecords.size() - 1).getDate());
            //设置点监听事件用于点击点上显示文字
            graphView.setOnTouchPointListener(new BodyFatGraphView.OnTouchPointListener() {
                @SuppressLint({"SetTextI18n"})
                @Override
                public void onPointSelected(int position) {
                    float value = filteredRecords.get(position).getValue();
                    String integerValue = String.valueOf(value).split("\\.")[0];
                    String decimalValue = String.valueOf(value).split("\\.")[1];
                    integerText.setText(integerValue);
                    decimalText.setText("."+decimalValue);
                    lastDateText.setText(filteredRecords.get(position).getDate());
                }
            });
        }else {
            // With nothing in range, the chart gets an empty list, and the header shows 0.0 with
            // today's date from currentTime.
            graphView.setData(filteredRecords, 0.0f);
            integerText.setText("0");
            decimalText.setText(".0");
            lastDateText.setText(currentTime.split("T")[0]);
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void showLatestRecord(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Descending createtime with LIMIT 1 gives the newest row, because the timestamps share
        // one fixed format.
        @SuppressLint("Recycle")Cursor cursor = db.rawQuery("select number,createtime from body where name=? and ishide = 'no' order by createtime desc LIMIT 1",new String[]{getContext().getString(R.string.nav_bodyfat_tracking)});
        if (cursor!= null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                latestNumber = cursor.getString(0);
                latestDate = cursor.getString(1);
            }
        }
        if(cursor!=null) cursor.close();
        // latestNumber stays null when the query returns no row, and the content is then hidden.
        if(latestNumber == null){
            contentLayout.setVisibility(View.GONE);
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            latestValueText.setText(latestNumber);
            String yearMonth = latestDate.split("T")[0].substring(0,4)+getString(R.string.year)
                    +latestDate.split("T")[0].substring(5, 7)+getString(R.string.mouth)
                    +latestDate.split("T")[0].substring(8)+getString(R.string.day);
            dateText.setText(yearMonth);
            // The time of day is shown only when the latest entry is dated today; otherwise
            // timeText keeps its previous text.
            if(currentTime.substring(0,10).equals(latestDate.split("T")[0])){
                String clock = latestDate.split("T")[1].substring(0,5);
                timeText.setText(getString(R.string.at)+clock+"）");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadRecords(){
        // All three lists are cleared so that repeated calls from tabs and saves do not pile up
        // old points.
        records.clear();
        duplicateRecords.clear();
        weights.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ascending order puts chart points oldest first and makes the last record of each date
        // the newest one.
        @SuppressLint("Recycle")Cursor cursor = db.rawQuery("select createtime,number from body where name=?  and  ishide='no' order by createtime",new String[]{getContext().getString(R.string.nav_bodyfat_tracking)});
        if (cursor!= null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                BodyFatRecord record = new BodyFatRecord();
                // Only the date part is kept, so entries are grouped per day.
                record.setDate(cursor.getString(0).split("T")[0]);
                record.setValue(cursor.getFloat(1));
                weights.add(cursor.getFloat(1));
                records.add(record);
            }
            // If a later record shares the date at i, the record at i moves to duplicateRecords
            // and i steps back so the shifted element is checked again. For example, A 20.1, A
            // 20.5, B 21.0 becomes A 20.5, B 21.0.
            for (int i = 0; i < records.size(); i++) {
                for (int j = i+1; j < records.size(); j++) {
                    if(records.get(i).getDate().equals(records.get(j).getDate())){
                        BodyFatRecord duplicateRecord = new BodyFatRecord();
                        duplicateRecord.setDate(records.get(i).getDate());
                        duplicateRecord.setValue(records.get(i).getValue());
                        duplicateRecords.add(duplicateRecord);
                        records.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        if(cursor!=null) cursor.close();
        // Called even when there are no rows, so the chart and header fall back to zeros.
        updateChart();
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // The first addTab selects tab 0 before the listener is attached, so creation does not
            // trigger loadRecords; the initial range comes from the field default.
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        // Posting delays the margin change until the queued layout work on the tab bar has run.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorHelper.setTabMargins(tabLayout, 20, 20);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0, 1 and 2 map to 30, 90 and 365 days back; any other position clears the
                // filter.
                tabIndex = tab.getPosition();
                if(tabIndex == 0){
                    rangeDays = -30;
                }else if(tabIndex == 1){
                    rangeDays = -90;
                }else if(tabIndex == 2){
                    rangeDays = -365;
                }else {
                    rangeDays = 0;
                }
                // Each tab switch queries the database again, rather than only re-filtering
                // records.
                loadRecords();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
