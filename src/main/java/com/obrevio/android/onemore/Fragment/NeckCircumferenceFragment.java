/*
 * Shows a chart of the saved body rows whose name is the R.string.touweijing string and lets the
 * user add or replace today's value. loadData reads those rows from the local SQLite "body" table,
 * converts them to the display unit and hands labels, values and axis ticks to the
 * BilateralChartView. setupListeners puts callbacks on the shared AppRegistry: the save callback
 * writes the value, may start a background upload, and then posts message 0 so the handler reruns
 * loadData. The numbers in the table are always in the unit used when UserPreferences.getDanwei()
 * is "1"; the other unit is divided by 2.54 for display and multiplied by 2.54 on save.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrevio.android.onemore.Dialog.BodyCircumferenceDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.BilateralChartView;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@Instrumented
public class NeckCircumferenceFragment extends Fragment {

    private View rootView;

    private BodyCircumferenceDialog bodyDialog;
    /**
     * Chart labels in createtime order, cleared and rebuilt on every loadData call.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Three y-axis ticks (zero, the maximum, a padded top), rebuilt on every loadData call.
     */
    private List<Integer> axisValues = new ArrayList<>();
    private float maxValue;
    private TextView titleView;
    private SQLiteHelper dbHelper;
    private BilateralChartView chartView;
    /**
     * Keys are compared by identity, and each label is a newly built String, so two rows with the
     * same date give two separate entries rather than one overwriting the other.
     */
    private IdentityHashMap<String, Float> valuesByLabel = new IdentityHashMap<>();
    /**
     * Value of the last row read by loadData, which is the newest by createtime; it stays 0 until
     * a row has been read, and the add dialog uses it as its default.
     */
    private float lastValue = 0.0f;
    private Button addButton;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadData();
                    break;
            }
        }
    };

    /**
     * Rebuilds all chart data from the database, so it can be called again after any save without
     * leftover entries.
     */
    private void loadData(){

        labels.clear();
        axisValues.clear();
        valuesByLabel.clear();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only the maximum is kept; it sets the height of the axis below.
        String maxMinQuery = "select max(number),min(number) from body where name=? and ishide='no' ";
        String[] selectArgs0 = new String[]{getContext().getString(R.string.touweijing)};
        Cursor cursor = SQLiteInstrumentation.rawQuery(db,maxMinQuery,selectArgs0);
        if (cursor != null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                maxValue = cursor.getFloat(0);
                cursor.getFloat(1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Ticks follow the display unit, the same way as the plotted values below.
        float axisMax = UserPreferences.getDanwei().equals("1") ? maxValue : maxValue/2.54f;
        // Example: a stored maximum of 103.4 shown in the other unit gives 103.4/2.54 ≈ 40.7, so
        // the ticks are 0, 40 and (int)41.7*2 = 82.
        axisValues.add(0);
        axisValues.add((int) axisMax);
        axisValues.add((int) (axisMax+1)*2);

        List<String> labeltime = new ArrayList<>();
        List<Float> axisvalue = new ArrayList<>();

        String selectArgs[] = new String[]{getContext().getString(R.string.touweijing)};
        // Rows come back oldest first, so labels run left to right by time and lastValue ends as
        // the newest value.
        String selSql = "select createtime, number from body where name=? and ishide='no' order by createtime";
        Cursor cursor1 = SQLiteInstrumentation.rawQuery(db,selSql,selectArgs);

        if (cursor1 != null && cursor1.getCount()>0){
            while (cursor1.moveToNext()){
                String time = cursor1.getString(0);
                // createtime is stored as yyyy-MM-dd'T'HH:mm:ss, so the part before "T" is the
                // date alone.
                String[] spar = time.split("T");
                String curTime = spar[0];
                lastValue = cursor1.getFloat(1);

                // Takes the year, month and day digits out of the date and puts the localized
                // year, month and day suffix strings after each of them.
                String firTime = curTime.substring(0,4)+getContext().getString(R.string.year)+curTime.substring(5,7)+
                        getContext().getString(R.string.yue)+curTime.substring(8)+getContext().getString(R.string.ri);
                labeltime.add(firTime);
                axisvalue.add(lastValue);
            }

            // Each value is converted to the display unit, then rounded by formatDecimal and
            // parsed back to a Float, so the chart gets at most one decimal place.
            for (int i = 0; i<axisvalue.size(); i++){
                labels.add(labeltime.get(i));
                if (UserPreferences.getDanwei().equals("1")){
                    valuesByLabel.put(labeltime.get(i),Float.valueOf(formatDecimal(axisvalue.get(i))));
                }else{
                    valuesByLabel.put(labeltime.get(i),Float.valueOf(formatDecimal(axisvalue.get(i)/2.54f)));
                }
            }
        }
        if (cursor1 != null) {
            cursor1.close();
        }

        // The chart receives the rebuilt collections themselves; each later loadData clears and
        // refills them.
        chartView.setChartData(valuesByLabel,labels,axisValues);
        chartView.setSelectIndex(labels.size());

    }

    //Rounds to 1 decimal place and drops the decimal part of whole numbers
    public static String formatDecimal(double num) {
        // The BigDecimal holds the exact binary value of the double, so HALF_DOWN works on that
        // value: 38.25 gives 38.2, 40/2.54 gives 15.7, 38.0 gives 38.0.
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        // A value with no fraction after rounding, such as 38.0, comes out as "38"; any other
        // value keeps its single decimal, for example "15.7".
        if (Math.round(bd.doubleValue()) - bd.doubleValue() == 0) {
            //The rounded value is a whole number
            return String.valueOf((long) bd.doubleValue());
        }
        return "" + bd.doubleValue();    //Print 1 decimal place
    }


    /**
     * Binds the title, chart and add button; the title string is chosen by the same "1" check that
     * decides the unit of the values.
     */
    private void initViews(){
        titleView = rootView.findViewById(R.id.bodydata_tv);
        chartView = rootView.findViewById(R.id.bodydata_chart);
        if (UserPreferences.getDanwei().equals("1")){
            titleView.setText(getString(R.string.touweijing_title_cm));
        }else{
            titleView.setText(getString(R.string.touweijing_title_inch));
        }
        addButton = rootView.findViewById(R.id.bodydata_add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each click; the "Enter_Way" argument identifies this
                // screen to BodyCircumferenceDialog.
                bodyDialog = new BodyCircumferenceDialog();
                getChildFragmentManager();
                Bundle bundle3 = new Bundle();
                bundle3.putString("Enter_Way", "neck_circumference_chartView");
                if (UserPreferences.getDanwei().equals("1")){
                    // The default shown in the dialog is the newest loaded value in the display
                    // unit, or "0" when nothing has been loaded.
                    bundle3.putFloat("Defaults",Float.parseFloat(NeckCircumferenceFragment.formatDecimal(lastValue)));
                }else{
                    bundle3.putFloat("Defaults",Float.parseFloat(NeckCircumferenceFragment.formatDecimal(lastValue/2.54f)));
                }
                bodyDialog.setArguments(bundle3);
                bodyDialog.show(getChildFragmentManager(), "BodyCircumferenceDialog");

            }
        });
    }

    private void setupListeners(){
        // Timestamps use a fixed GMT+08 offset whatever the device zone is, so the "today" match
        // in the lookup below follows that offset.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        AppRegistry.getInstance().setAddressHandler(new AppRegistry.AddressHandler() {
            @Override
            public void invoke(final String measurement) {

                // These callbacks live on the shared AppRegistry and can fire after this fragment
                // is detached, when getContext() would be null.
                if (!isAdded()){
                    return;
                }

                // Used as onlyoneid only when no row exists for today.
                String onlyId = UUID.randomUUID().toString().toUpperCase();
                // The activity and the name string are read here while the fragment is known to be
                // added, because the upload threads may run after it is detached.
                final FragmentActivity hostActivity = getActivity();
                final String bodyName = getContext().getString(R.string.touweijing);

                // Each save keeps its own timestamp; the upload threads below read this local.
                final String currentDate = simpleDateFormat.format(new Date());

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The date part followed by "%" makes the LIKE match any createtime on the same
                // calendar day.
                String[] selectArgs = {getContext().getString(R.string.touweijing),currentDate.split("T")[0]+"%"};
                String selectSql = "select onlyoneid from body where name = ? and createtime like ? and ishide='no'";

                //Look up an existing entry for today
                Cursor cursor = SQLiteInstrumentation.rawQuery(db,selectSql,selectArgs);
                if (cursor != null && cursor.getCount()>0){//Today already has an entry, update it
                    String body_id = "";
                    // If more than one visible row matches today, the loop keeps the id of the
                    // last one returned and only that row is updated.
                    while (cursor.moveToNext()){
                        body_id = cursor.getString(0);
                    }
                    if (UserPreferences.getDanwei().equals("1")){
                        // The row gets the new time and value, and upload is set to "-1" so it
                        // reads as not yet synced until markUploaded sets it to "1".
                        String[] editArgs = {getContext().getString(R.string.touweijing),currentDate,measurement,"-1",body_id};
                        SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",editArgs);
                        // The upload thread is only started when getLoginStatus returns 0;
                        // otherwise the row is saved locally only, with upload "-1".
                        int i=UserPreferences.getLoginStatus();
                        if (i==0) {
                            final String finalBody_id = body_id;
                            new Thread(){
                                public void run(){
                                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(hostActivity);
                                    boolean b = sqLiteHelper.isNetworkConnected(hostActivity);
                                    if (b){
                                        // A non-null answer makes the thread send UploadBodyData
                                        // for an id the server already has, and a null answer
                                        // makes it send InsertBodyData; either way the local row
                                        // is marked only when the result string is "1".
                                        String iftrue = DBUtil.ifPresenceBodyId(finalBody_id);
                                        if (iftrue != null){
                                            String ifsuccess = DBUtil.UploadBodyData(finalBody_id,UserPreferences.getUuid(),currentDate,bodyName,measurement);
                                            if (ifsuccess.equals("1")){
                                                markUploaded(finalBody_id);
                                            }
                                        }else{
                                            String ifsuccess = DBUtil.InsertBodyData(finalBody_id,UserPreferences.getUuid(),currentDate,bodyName,measurement);
                                            if (ifsuccess.equals("1")){
                                                markUploaded(finalBody_id);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }else{
                        // The typed value is in the other unit, so it is multiplied by 2.54 before
                        // storage; for example "15" is stored as about 38.1.
                        String[] editArgsInch = {getContext().getString(R.string.touweijing),currentDate,String.valueOf(Float.parseFloat(measurement)*2.54f),"-1",body_id};
                        SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",editArgsInch);
                        int i=UserPreferences.getLoginStatus();
                        if (i==0){
                            final String finalBody_id1= body_id;
                            new Thread(){
                                public void run(){
                                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(hostActivity);
                                    boolean b = sqLiteHelper.isNetworkConnected(hostActivity);
                                    if (b){
                                        String iftrue = DBUtil.ifPresenceBodyId(finalBody_id1);
                                        if (iftrue != null){
                                            String ifsuccess = DBUtil.UploadBodyData(finalBody_id1,UserPreferences.getUuid(),currentDate,bodyName,String.valueOf(Float.parseFloat(measurement)*2.54f));
                                            if (ifsuccess.equals("1")){
                                                markUploaded(finalBody_id1);
                                            }
                                        }else{
                                            String ifsuccess = DBUtil.InsertBodyData(finalBody_id1,UserPreferences.getUuid(),currentDate,bodyName,String.valueOf(Float.parseFloat(measurement)*2.54f));
                                            if (ifsuccess.equals("1")){
                                                markUploaded(finalBody_id1);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }

                }else{


                    if (UserPreferences.getDanwei().equals("1")){
                        // Values follow the table's column order: onlyoneid, createtime, name,
                        // number, upload ("-1") and ishide ("no"), which the queries above use to
                        // filter out hidden rows.
                        Object[] objects = {onlyId,currentDate,getContext().getString(R.string.touweijing),measurement,"-1","no"};
                        SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)",objects);
                        int i=UserPreferences.getLoginStatus();
                        if (i==0) {
                            new Thread(){
                                public void run(){
                                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(hostActivity);
                                    boolean b = sqLiteHelper.isNetworkConnected(hostActivity);
                                    if (b){
                                        //Upload the new entry to the server
                                        String ifsuccess = DBUtil.InsertBodyData(onlyId,UserPreferences.getUuid(),currentDate,bodyName,measurement);
                                        if (ifsuccess.equals("1")){
                                            markUploaded(onlyId);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }else{
                        // The converted Float is bound as it is, while the upload thread sends the
                        // same product as a String.
                        Object[] objects = {onlyId,currentDate,getContext().getString(R.string.touweijing),Float.parseFloat(measurement)*2.54f,"-1","no"};
                        SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)",objects);
                        int i=UserPreferences.getLoginStatus();
                        if (i==0) {
                            new Thread(){
                                public void run(){
                                    SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(hostActivity);
                                    boolean b = sqLiteHelper.isNetworkConnected(hostActivity);
                                    if (b){
                                        //Upload the new entry to the server
                                        String ifsuccess = DBUtil.InsertBodyData(onlyId,UserPreferences.getUuid(),currentDate,bodyName,String.valueOf(Float.parseFloat(measurement)*2.54f));
                                        if (ifsuccess.equals("1")){
                                            markUploaded(onlyId);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The upload threads do not use this handle; markUploaded gets its own database
                // from dbHelper.
                db.close();

                // The reload is posted rather than called directly, so the chart is rebuilt on the
                // handler's thread after the write has finished.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);


            }
        });

        // This callback and the next one only trigger a reload, again skipped while the fragment
        // is not added.
        AppRegistry.getInstance().setScanAction(new AppRegistry.ScanAction() {
            @Override
            public void invoke() {
                if (!isAdded()){
                    return;
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);

            }
        });

        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if (!isAdded()){
                    return;
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Runs on an upload thread after the server answers "1", marking the row as synced by its
     * onlyoneid.
     */
    private void markUploaded(String bodyId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] editArgs = {"1",bodyId};
        SQLiteInstrumentation.execSQL(db,"update body set upload=? where onlyoneid=?",editArgs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.NeckCircumferenceFragment");
        rootView = inflater.inflate(R.layout.fragment_neck_circumference, container, false);

        // The helper is created before loadData, which needs it straight away.
        dbHelper = new SQLiteHelper(getActivity());

        // Views must be bound before loadData, because loadData ends by handing its data to
        // chartView.
        initViews();

        loadData();
        // The AppRegistry callbacks are registered once the first chart has been drawn, and each
        // one later reloads through the handler.
        setupListeners();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.NeckCircumferenceFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        // Each overridden lifecycle method wraps its body in matching FragmentInstrumentation
        // begin and end calls, as onCreateView does.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.NeckCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.NeckCircumferenceFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.NeckCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.NeckCircumferenceFragment");
    }
}
