/*
 * Shows a chart of stored upper-arm circumference entries from the local body table and lets the
 * user record today's value. onCreateView inflates the layout, opens the SQLite helper, wires the
 * input button, draws the chart with reloadChart and then registers callbacks on the shared
 * AppRegistry. The error-text callback writes the measurement in centimetres, overwriting today's
 * row if one exists and inserting one otherwise. When the login status is 0, it also sends the
 * value to the server on a new thread and flags the row as uploaded on success. Every callback
 * that gets past its isAdded check posts message 0 to refreshHandler, which rebuilds the chart.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import androidx.fragment.app.FragmentActivity;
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
public class ShoulderCircumferenceFragment extends Fragment {
    private View rootView;
    /**
     * Created in onCreateView, so it is null before the view exists. Its monitor also guards each
     * database.close() and markUploaded's update.
     */
    private SQLiteHelper dbHelper;
    private TextView titleText;
    private BilateralChartView chartView;
    private Button inputButton;

    /**
     * X-axis labels, one per visible row in createtime order; the same String objects are the keys
     * of chartValues.
     */
    private List<String> labels = new ArrayList<String>();
    private List<Integer> axisValues = new ArrayList<Integer>();
    /**
     * IdentityHashMap compares keys by reference, and each label is a new String built by
     * concatenation. Two rows with the same date therefore stay as two entries, where a HashMap
     * would merge them into one.
     */
    private IdentityHashMap<String,Float> chartValues = new IdentityHashMap<String,Float>();

    /**
     * Largest stored value in centimetres, read by reloadChart's aggregate query and used only to
     * build the axis ticks.
     */
    private float maxNumber;
    /**
     * Value of the newest row, in centimetres, as left by reloadChart's loop; it is 0 until a row
     * has been read and becomes the input dialog's default.
     */
    private float latestNumber = 0;

    private BodyCircumferenceDialog circumferenceDialog ;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so reloadChart
     * runs there whichever thread sends the message; only what == 0 is handled.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler refreshHandler = new Handler(){
        @SuppressLint({"SetTextI18n"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    reloadChart();
                    break;
            }
        }
    };

    /**
     * Rebuilds everything from scratch. It clears the three collections, reads the max to set the
     * axis, and reads every visible row oldest first. It then closes the database and passes
     * labels.size() to chartView as the selected index.
     */
    private void reloadChart() {
        labels.clear();
        axisValues.clear();
        chartValues.clear();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        // Both queries match rows whose name equals the localized upper_arm_circumference_label
        // string and whose ishide is 'no'.
        String sql = "select max(number),min(number) from body where name=? and ishide='no'";
        String[] selectionArgs={getContext().getString(R.string.upper_arm_circumference_label)};
        if(!(database instanceof SQLiteDatabase)){
            cursor = database.rawQuery(sql, selectionArgs);
        }else {
            cursor =  SQLiteInstrumentation.rawQuery(database,sql, selectionArgs);
        }
        if(cursor != null && cursor.getCount() >0){
            while (cursor.moveToNext()){
                // Only column 0, the max, is kept; it is still in centimetres here.
                maxNumber = cursor.getFloat(0);
                cursor.getFloat(1);
            }
        }
        if (cursor != null){
            cursor.close();
        }
        // The tick max uses the same unit as the plotted values: with any setting other than "1",
        // 76.2 cm becomes 30.0.
        float tickMax = UserPreferences.getDanwei().equals("1") ? maxNumber : maxNumber / 2.54f;
        // Axis ticks are 0, the max, and a higher top tick, in the unit of the plotted values. The
        // cast applies before the *2, so a max of 30.4 gives 0, 30 and (int)31.4*2 = 62.
        axisValues.add(0);
        axisValues.add((int) tickMax);
        axisValues.add((int) (tickMax+1.0f)*2);
        cursor = null;
        // Ascending createtime means the last row read is the newest, so latestNumber ends on the
        // most recent entry.
        String sql1 = "select createtime, number from body where name=? and ishide='no' order by createtime";
        String[] selectionArgs1={getContext().getString(R.string.upper_arm_circumference_label)};
        if(!(database instanceof SQLiteDatabase)){
            cursor = database.rawQuery(sql1, selectionArgs1);
        }else {
            cursor =  SQLiteInstrumentation.rawQuery(database,sql1, selectionArgs1);
        }

        if(cursor != null && cursor.getCount() >0){
            while (cursor.moveToNext()){
                // createtime is written as yyyy-MM-ddTHH:mm:ss by setupCallbacks. The text before
                // T is the date, and characters 0-4, 5-7 and 8 onward give year, month and day,
                // joined with the localized year, month and day strings.
                String data = cursor.getString(0).split("T")[0];
                latestNumber = cursor.getFloat(1);
                String label = data.substring(0, 4)+getContext().getString(R.string.year)+data.substring(5, 7)+getContext().getString(R.string.month)+data.substring(8)+getContext().getString(R.string.day);
                labels.add(label);
                // Stored values are in centimetres; other unit setting shows inches
                if(UserPreferences.getDanwei().equals("1")){
                    // formatValue rounds to one decimal before plotting, so 31.26 is charted as
                    // 31.3.
                    chartValues.put(label,Float.valueOf(formatValue(latestNumber)));
                }else{
                    chartValues.put(label,Float.valueOf(formatValue(latestNumber/2.54f)));
                }
            }
        }
        if (cursor != null){
            cursor.close();
        }
        // Closing under dbHelper's monitor keeps it from interleaving with markUploaded, which
        // takes the same lock on upload threads.
        synchronized (dbHelper) {
            database.close();
        }
        chartView.setChartData(chartValues,labels,axisValues);
        chartView.setSelectIndex(labels.size());
    }

    /**
     * Rounds to one decimal with HALF_DOWN, applied to the exact binary value of the double, and
     * drops a zero fraction. 30.0 gives "30", 31.26 gives "31.3", and 0.25, which is exact in
     * binary, gives "0.2".
     */
    public static String formatValue(double value){
        BigDecimal bigDecimal = new BigDecimal(value).setScale(1, RoundingMode.HALF_DOWN);
        double d = bigDecimal.doubleValue();
        // A whole number after rounding is printed through a long cast, so no ".0" appears.
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * Looks views up in rootView, so it must run after inflation. The title string depends on the
     * unit setting.
     */
    private void initViews() {
        titleText = rootView.findViewById(R.id.shoulder_circumference_title);
        if(UserPreferences.getDanwei().equals("1")){
            titleText.setText(getString(R.string.froearm_circumference_unit_kilogram));
        }else{
            titleText.setText(getString(R.string.body_weight_unit_pound));
        }
        chartView = rootView.findViewById(R.id.shoulder_circumference_histogramWeightView);
        inputButton = rootView.findViewById(R.id.shoulder_circumference_input_button);
        // Each click builds a fresh dialog. Its default is latestNumber, converted to inches when
        // the setting isn't "1" and rounded by formatValue, so it is 0 when no rows were read.
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                circumferenceDialog = new BodyCircumferenceDialog();
                Bundle bundle = new Bundle();
                bundle.putString("Enter_Way","shoulder_circumference_chartView");
                if (UserPreferences.getDanwei().equals("1")){
                    bundle.putFloat("Defaults", Float.parseFloat(formatValue(latestNumber)));
                }else {
                    bundle.putFloat("Defaults", Float.parseFloat(formatValue(latestNumber/2.54f)));
                }

                circumferenceDialog.setArguments(bundle);
                circumferenceDialog.show(getChildFragmentManager(),"BodyCircumferenceDialog");
            }
        });
    }

    /**
     * The formatter is created once and captured by every later call of the error-text callback.
     */
    private void setupCallbacks() {
        SimpleDateFormat df;
        df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Timestamps always use a fixed GMT+08 zone, whatever the device zone. Their date part
        // also decides which row counts as today's in the lookup below.
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        AppRegistry.getInstance().setErrorTextHandler(new AppRegistry.ErrorTextHandler() {
            @Override
            public void invoke(String measurement) {
                // The callback is held by the shared AppRegistry and can fire after this fragment
                // is detached. getContext() is not usable then.
                if (!isAdded()){
                    return;
                }
                // Only used when no row exists yet for today.
                String newId = UUID.randomUUID().toString().toUpperCase();
                // One timestamp per call keeps the local row and the uploaded copy identical.
                String currentDate = df.format(new Date());
                // Captured here for use by the upload threads.
                FragmentActivity activity = getActivity();
                String label = getContext().getString(R.string.upper_arm_circumference_label);
                SQLiteDatabase database = dbHelper.getReadableDatabase();
                Cursor cursor = null;
                // LIKE 'date%' matches rows whose createtime starts with today's date. A second
                // entry on the same day therefore overwrites a row instead of adding one.
                String sql = "select onlyoneid from body where name = ? and createtime like ? and ishide='no'";
                String[] selectionArgs = {getContext().getString(R.string.upper_arm_circumference_label), currentDate.split("T")[0] + "%"};
                if(!(database instanceof SQLiteDatabase)){
                    cursor = database.rawQuery(sql, selectionArgs);
                }else {
                    cursor =  SQLiteInstrumentation.rawQuery(database,sql, selectionArgs);
                }
                if(cursor != null && cursor.getCount() > 0) {
                    String onlyoneid = "";
                    // If several rows match, the last one returned is the one updated.
                    while (cursor.moveToNext()) {
                        onlyoneid = cursor.getString(0);
                    }
                    // With setting "1", the measurement is taken as centimetres and stored as
                    // given. Otherwise it is inches and is multiplied by 2.54 before storing, so
                    // 12 in is stored as about 30.48.
                    if (UserPreferences.getDanwei().equals("1")) {
                        // upload "-1" marks the row as not yet sent; markUploaded changes it to
                        // "1" after a successful server call.
                        String sqlupdate = "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?";
                        Object[] bindArgs = {getContext().getString(R.string.upper_arm_circumference_label), currentDate, measurement, "-1", onlyoneid};
                        if(!(database instanceof SQLiteDatabase)){
                            database.execSQL(sqlupdate, bindArgs);
                        }else {
                             SQLiteInstrumentation.execSQL(database,sqlupdate, bindArgs);
                        }

                        // Sync runs only when the login status is 0; otherwise the row keeps
                        // upload "-1".
                        if (UserPreferences.getLoginStatus() == 0) {
                            // A variable that is never reassigned, so the anonymous thread may
                            // capture it.
                            String onlyoneidstr = onlyoneid;
                            // Network calls run off the calling thread, and only when a connection
                            // is reported. If ifPresenceBodyId returns non-null the server copy is
                            // updated, otherwise it is inserted; a result of "1" marks the local
                            // row uploaded.
                            new Thread() {
                                @Override
                                public void run() {
                                    SQLiteHelper helper = SQLiteHelper.getInstance(activity);
                                    if (helper.isNetworkConnected(activity)) {
                                        boolean bool = DBUtil.ifPresenceBodyId(onlyoneidstr) != null;
                                        if (bool) {
                                            String result = DBUtil.UploadBodyData( onlyoneidstr, UserPreferences.getUuid(), currentDate, label, measurement);
                                            if(result.equals("1")){
                                                markUploaded(onlyoneidstr);
                                            }
                                        } else {
                                            String result = DBUtil.InsertBodyData(onlyoneidstr, UserPreferences.getUuid(), currentDate, label, measurement);
                                            if(result.equals("1")){
                                                markUploaded(onlyoneidstr);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        String sqlupdate = "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?";
                        // Inches converted to centimetres so the table holds a single unit.
                        Float number = Float.parseFloat(measurement) * 2.54f;
                        Object[] bindArgs = {getContext().getString(R.string.upper_arm_circumference_label), currentDate, String.valueOf(number), "-1", onlyoneid};
                        if(!(database instanceof SQLiteDatabase)){
                            database.execSQL(sqlupdate, bindArgs);
                        }else{
                            SQLiteInstrumentation.execSQL(database, sqlupdate, bindArgs);
                        }

                        if (UserPreferences.getLoginStatus() == 0) {
                            String onlyoneidstr = onlyoneid;
                            new Thread() {
                                @Override
                                public void run() {
                                    SQLiteHelper helper = SQLiteHelper.getInstance(activity);
                                    if (helper.isNetworkConnected(activity)) {
                                        boolean bool = DBUtil.ifPresenceBodyId(onlyoneidstr) != null;
                                        if (bool) {
                                            // The server gets the same centimetre value,
                                            // recomputed from measurement.
                                            String result =DBUtil.UploadBodyData(onlyoneidstr, UserPreferences.getUuid(), currentDate, label, String.valueOf(Float.parseFloat(measurement) * 2.54f));
                                            if (result.equals("1")){
                                                markUploaded(onlyoneidstr);
                                            }
                                        } else {
                                            String result = DBUtil.InsertBodyData(onlyoneidstr, UserPreferences.getUuid(), currentDate, label, String.valueOf(Float.parseFloat(measurement) * 2.54f));
                                            if(result.equals("1")){
                                                markUploaded(onlyoneidstr);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                }else{
                    if(UserPreferences.getDanwei().equals("1")){
                        // Positional insert of six values, so the bind order must follow the
                        // table's column order.
                        String sqlinsert = "insert into body values(?,?,?,?,?,?)";
                        Object[] bindArgs = { newId, currentDate, getContext().getString(R.string.upper_arm_circumference_label), measurement , "-1", "no"};
                        if(!(database instanceof SQLiteDatabase)){
                            database.execSQL(sqlinsert, bindArgs);
                        }else {
                            SQLiteInstrumentation.execSQL(database, sqlinsert, bindArgs);
                        }

                        if(UserPreferences.getLoginStatus()==0){
                            new Thread(){
                                @Override
                                public void run() {
                                    SQLiteHelper helper = SQLiteHelper.getInstance(activity);
                                    if(helper.isNetworkConnected(activity)){
                                        // A new row is always inserted on the server; no existence
                                        // check is needed for a freshly generated id.
                                        String result = DBUtil.InsertBodyData(newId, UserPreferences.getUuid(),currentDate, label,measurement);
                                        if(result.equals("1")){
                                            markUploaded(newId);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }else{
                        String sqlinsert = "insert into body values(?,?,?,?,?,?)";
                        // Inches converted to centimetres, as in the update branch.
                        Float number = Float.parseFloat(measurement)*2.54f;
                        Object[] bindArgs = { newId, currentDate, getContext().getString(R.string.upper_arm_circumference_label), number , "-1", "no"};
                        if(!(database instanceof SQLiteDatabase)){
                            database.execSQL(sqlinsert, bindArgs);
                        }else {
                            SQLiteInstrumentation.execSQL(database, sqlinsert, bindArgs);
                        }

                        if(UserPreferences.getLoginStatus()==0){
                            new Thread(){
                                @Override
                                public void run() {
                                    SQLiteHelper helper = SQLiteHelper.getInstance(activity);
                                    if(helper.isNetworkConnected(activity)){
                                        // Sends the centimetre value again, recomputed from the
                                        // raw measurement.
                                        String result = DBUtil.InsertBodyData(newId, UserPreferences.getUuid(),currentDate, label,String.valueOf(Float.parseFloat(measurement)*2.54f));
                                        if(result.equals("1")){
                                            markUploaded(newId);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                }
                // Runs after whichever branch executed, so the cursor and database are closed on
                // every path through the callback.
                if (cursor != null){
                    cursor.close();
                }
                synchronized (dbHelper) {
                    database.close();
                }
                // Posting to refreshHandler, rather than calling reloadChart directly, puts the
                // chart rebuild on the handler's thread.
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });

        // These callbacks only trigger a redraw, and each is skipped once the fragment is no
        // longer added.
        AppRegistry.getInstance().setChangeAction(new AppRegistry.ChangeAction() {
            @Override
            public void invoke() {
                if (!isAdded()){
                    return;
                }
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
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
                refreshHandler.sendMessage(message);
            }
        });

    }

    /**
     * Called from upload threads. It holds dbHelper's monitor so this update and the
     * database.close() calls elsewhere cannot overlap, then sets the upload flag to "1" for the
     * given id.
     */
    private void markUploaded(String id) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sqlUpdate = "update body set upload=? where onlyoneid=?";
            Object[] bindArgs = { "1", id };
            if(!(db instanceof SQLiteDatabase)){
                db.execSQL(sqlUpdate, bindArgs);
            }else {
                SQLiteInstrumentation.execSQL(db, sqlUpdate, bindArgs);
            }
        }
    }

    /**
     * The order matters: rootView must exist before initViews, and dbHelper before reloadChart.
     * Callbacks are registered last, once the chart is ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ShoulderCircumferenceFragment");
        rootView = inflater.inflate(R.layout.fragment_shoulder_circumference_layout, container, false);
        dbHelper = new SQLiteHelper(getActivity());
        initViews();
        reloadChart();
        setupCallbacks();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ShoulderCircumferenceFragment");
        return rootView;
    }

    /**
     * Only wraps the superclass call in performance-monitoring begin and end markers.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ShoulderCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ShoulderCircumferenceFragment");
    }

    /**
     * Same begin and end wrapping as onResume.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ShoulderCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ShoulderCircumferenceFragment");
    }
}
