/*
 * Shows the left and right upper-arm circumference history as two charts, and saves new arm
 * readings to the local body table. reloadChartData reads every visible row for each arm and
 * converts the numbers to the display unit chosen by UserPreferences.getDanwei(). It then passes
 * labels, values and ticks to the two BilateralChartView instances. Three of the callbacks
 * registered on the AppRegistry singleton take a reading, update today's row for an arm or insert
 * a new one with upload flag "-1", and start a thread that sends the record to the server and sets
 * the flag to "1" on success. Each callback then posts message 0 to updateHandler, which reloads
 * the charts. onCreateView must create the SQLiteHelper and bind the views before the first
 * reload, and every db.close() and markUploaded share the lock on dbHelper.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.BilateralChartView;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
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

/**
 * Fragment for the arm circumference page. The collections below are reused across reloads:
 * reloadChartData clears the label lists, tick lists and value maps on each call, while maxLeft,
 * maxRight and lastValue keep their values until overwritten. Each saving callback ends by posting
 * to updateHandler, so the chart rebuild runs on the handler's thread and not on the caller's.
 */
@Instrumented
public class ArmCircumferenceFragment extends Fragment {
    /**
     * Layout inflated in onCreateView. bindViews looks up every widget from it, so it must be set
     * first.
     */
    private View rootView;
    /**
     * Created in onCreateView. Besides opening databases, it is the monitor for every db.close()
     * and for markUploaded, which run on different threads.
     */
    private SQLiteHelper dbHelper;
    /**
     * Column headers for the two charts. bindViews picks their text once from the unit preference,
     * and reloadChartData does not refresh it.
     */
    private TextView titleLeft,titleRight;
    private BilateralChartView leftChart;
    private BilateralChartView rightChart;
    /**
     * Opens the selection dialog, prefilled with the newest left-arm reading.
     */
    private Button selectButton;
    /**
     * Replaced by a new dialog instance on every click, so the field only ever refers to the last
     * one shown.
     */
    private BodyCircumferenceSelectionDialog selectionDialog;

    /**
     * Largest stored number for each arm, in storage units, taken from the max() query.
     * reloadChartData overwrites it each time and converts it only when it builds the ticks.
     */
    private float maxLeft;
    private float maxRight;
    /**
     * X-axis labels for the left chart in createtime order, one per visible row, rebuilt on each
     * reload.
     */
    private List<String> leftLabels = new ArrayList<>();
    /**
     * Three-entry y-axis scale for the left chart: zero, the floor of the maximum, and the
     * expanded top computed in reloadChartData.
     */
    private List<Integer> leftTicks = new ArrayList<>();
    /**
     * Maps each label object to its rounded display value. An IdentityHashMap compares keys by
     * reference, and every label is a freshly concatenated String, so two readings on the same day
     * keep separate entries. The same String object is both added to leftLabels and used as the
     * key, so a lookup with an element of leftLabels finds its value, while an equal but separate
     * String would not.
     */
    private IdentityHashMap<String,Float> leftValues= new IdentityHashMap<>();

    /**
     * Right-arm counterparts of the three left-arm collections above, filled in the same way from
     * the right upper arm rows.
     */
    private List<String> rightLabels = new ArrayList<>();
    private List<Integer> rightTicks = new ArrayList<>();
    private IdentityHashMap<String,Float> rightValues= new IdentityHashMap<>();

    /**
     * Newest left-arm number in storage units, taken from the last row of the ordered history
     * query. It starts at 0 and is not reset when the left arm has no rows, so the dialog default
     * then keeps the earlier value.
     */
    private float lastValue=0;

    /**
     * Timestamps of the latest UrlHandler, PhoneHandler and EmailHandler calls, in that order.
     * They are fields rather than locals because the upload threads read them, and a thread reads
     * the field when it runs, so it sees whatever that handler last wrote.
     */
    private String dateOne,dateTwo,dateThree;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. Messages posted from any callback run reloadChartData on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 triggers a reload. Every sender in this class uses 0, and any
            // other code is ignored.
            if(msg.what==0){
                reloadChartData();
            }
        }
    };

    /**
     * Rebuilds both charts from the database. For each arm it first reads the maximum to size the
     * axis, then reads every visible row in createtime order to make labels and values. The
     * database is opened once and closed before the chart views get their new data.
     */
    @SuppressLint("NewApi")
    private void reloadChartData() {
        // Clearing first matters because these collections are fields; without it each reload
        // would append the whole history again and duplicate every point.
        leftLabels.clear();
        rightLabels.clear();
        leftTicks.clear();
        rightTicks.clear();
        leftValues.clear();
        rightValues.clear();
        // One handle serves all four queries; it is closed under the dbHelper lock after the last
        // cursor.
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        Cursor cursor;
        //  left arm :
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select max(number),min(number) from body where name=? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm)});
        }else{
            // Every non-null db takes this branch, since db is declared as SQLiteDatabase, and
            // SQLiteInstrumentation.rawQuery runs the same SQL with the database as first
            // argument. Rows whose ishide is not 'no' are left out of both the maximum and the
            // history.
            cursor = SQLiteInstrumentation.rawQuery(db, "select max(number),min(number) from body where name=? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm)});
        }
        // An aggregate query without GROUP BY returns exactly one row, so this loop runs once, and
        // only the max column is kept in the field.
        if(cursor!=null && cursor.getCount()>0){
            while(cursor.moveToNext()){
                maxLeft = cursor.getFloat(0);
                @SuppressLint("Range") float min = cursor.getFloat(1);
            }
        }
        if(cursor!=null){
            cursor.close();
        }
        float leftTickMax = UserPreferences.getDanwei().equals("1") ? maxLeft : maxLeft / (float) 2.54;
        leftTicks.add(0);
        leftTicks.add((int) leftTickMax);
        // Precedence matters here: the cast applies to (leftTickMax+1) before the multiplication. A
        // maximum of 35.6 gives ticks 0, 35 and (int)36.6*2 = 72. The ticks use the same unit as
        // the plotted values, so the stored number is divided by 2.54 when getDanwei() is not "1".
        leftTicks.add((int) (leftTickMax+1)*2);

        if (!(db instanceof SQLiteDatabase)) {
            cursor= db.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm)});
        }else{
            // Same filter as the max query, ordered by createtime, so labels run from oldest to
            // newest and the last row read is the newest reading.
            cursor= SQLiteInstrumentation.rawQuery(db,"select createtime, number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm)});
        }
        if(cursor!=null && cursor.getCount()>0){
            while(cursor.moveToNext()){
                // Keeping the part of createtime before 'T' leaves the date in yyyy-MM-dd form. A
                // date part shorter than eight characters makes the substring calls below throw.
                @SuppressLint("Range") String createdate = cursor.getString(cursor.getColumnIndex("createtime")).split("T")[0];
                // Overwritten on every row, so after the loop it holds the newest left-arm
                // reading. Only the left arm feeds lastValue.
                lastValue=cursor.getFloat(cursor.getColumnIndex("number"));

                // Characters 0-3, 5-6 and 8 onward are year, month and day, each followed by a
                // suffix string from resources. Month and day keep their leading zeros because
                // they are copied as written.
                String text=createdate.substring(0, 4)+ getString(R.string.Home_year)+createdate.substring(5,7) + getString(R.string.Settings_email_month)+createdate.substring(8) + getString(R.string.Activity_Statistics_day);
                leftLabels.add(text);
                if (UserPreferences.getDanwei().equals("1")){
                    // The value is rounded to one decimal by formatOneDecimal and parsed back, so
                    // the chart gets a short Float rather than the full binary expansion of the
                    // stored number.
                    leftValues.put(text, Float.valueOf(formatOneDecimal(cursor.getFloat(cursor.getColumnIndex("number")))));
                }else{
                    // In this unit setting the stored number is converted first and then rounded:
                    // a stored 25.4 becomes about 10.0, which formats as "10".
                    leftValues.put(text, Float.valueOf(formatOneDecimal(cursor.getFloat(cursor.getColumnIndex("number")) / (float) 2.54)));
                }
            }
        }
        if(cursor!=null){
            cursor.close();
        }

        // right arm
        if (!(db instanceof SQLiteDatabase)) {
            // The right arm repeats the two-query pattern with the right upper arm name.
            cursor = db.rawQuery("select max(number),min(number) from body where name=? and ishide='no' ", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm)});
        }else{
            cursor = SQLiteInstrumentation.rawQuery(db, "select max(number),min(number) from body where name=? and ishide='no' ", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm)});
        }
        if(cursor!=null && cursor.getCount()>0){
            while(cursor.moveToNext()){
                // Kept in its own field, so the right chart's scale does not depend on the left
                // arm's values.
                maxRight = cursor.getFloat(0);
                @SuppressLint("Range") float min = cursor.getFloat(1);
            }
        }
        if(cursor!=null){
            cursor.close();
        }
        float rightTickMax = UserPreferences.getDanwei().equals("1") ? maxRight : maxRight / (float) 2.54;
        rightTicks.add(0);
        rightTicks.add((int) rightTickMax);
        // Same three-tick scale as the left chart, built from the right arm's maximum.
        rightTicks.add((int) (rightTickMax+1)*2);

        if (!(db instanceof SQLiteDatabase)) {
            cursor= db.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm)});
        }else{
            cursor= SQLiteInstrumentation.rawQuery(db,"select createtime, number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm)});
        }
        if(cursor!=null && cursor.getCount()>0){
            while(cursor.moveToNext()){
                @SuppressLint("Range") String createdate = cursor.getString(cursor.getColumnIndex("createtime")).split("T")[0];
                // Labels use the same date format as the left arm. lastValue is not touched here,
                // so the dialog default stays tied to the left arm.
                String text=createdate.substring(0, 4)+ getString(R.string.Home_year)+createdate.substring(5,7) + getString(R.string.Settings_email_month)+createdate.substring(8) + getString(R.string.Activity_Statistics_day);
                rightLabels.add(text);
                if (UserPreferences.getDanwei().equals("1")){
                    rightValues.put(text, Float.valueOf(formatOneDecimal(cursor.getFloat(cursor.getColumnIndex("number")))));
                }else{
                    rightValues.put(text, Float.valueOf(formatOneDecimal(cursor.getFloat(cursor.getColumnIndex("number"))/(float) 2.54)));
                }
            }
        }
        if(cursor!=null){
            cursor.close();
        }

        // Closing inside synchronized(dbHelper) stops the close from interleaving with
        // markUploaded, which holds the same lock while it writes from an upload thread.
        synchronized (dbHelper) {
            db.close();
        }

        // Turns off nested scrolling on both chart views before they receive new data.
        leftChart.setNestedScrollingEnabled(false);
        rightChart.setNestedScrollingEnabled(false);

        // Each chart gets its values, labels and ticks together, and the labels list holds the
        // very key objects of the identity-based value map.
        leftChart.setChartData(leftValues,leftLabels,leftTicks);
        rightChart.setChartData(rightValues,rightLabels,rightTicks);
        // The index passed is the label count, one past the last label's zero-based position: with
        // three readings it is 3.
        leftChart.setSelectIndex(leftLabels.size());
        rightChart.setSelectIndex(rightLabels.size());
    }

    /**
     * Rounds to one decimal place and drops a trailing ".0". new BigDecimal(double) keeps the
     * exact binary value, so HALF_DOWN only decides ties that are exact in binary. For example,
     * 35.25 gives 35.2, while the float 36.6, really 36.5999..., gives 36.6. NaN or infinite input
     * throws NumberFormatException from the BigDecimal constructor.
     */
    public static String formatOneDecimal(double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal roundedValue = bigDecimal.setScale(1, RoundingMode.HALF_DOWN);
        double result = roundedValue.doubleValue();
        // Math.round returns a long, and the difference is zero only for whole numbers, so 35.0 is
        // returned as "35" through the long cast.
        if (Math.round(result) - result == 0) {
            return String.valueOf((long) result);
        }
        return String.valueOf(result);
    }

    /**
     * Looks up the widgets from rootView, sets both chart titles from the unit preference and
     * wires the select button. It must run before reloadChartData, which writes into leftChart and
     * rightChart.
     */
    private void bindViews(){
        titleLeft= rootView.findViewById(R.id.leftarmTitle);
        titleRight= rootView.findViewById(R.id.rightarmTitle);
        // The titles take the _in resource when getDanwei() is "1" and the _cm resource otherwise,
        // and they are set only here.
        if (UserPreferences.getDanwei().equals("1")){
            titleLeft.setText(getString(R.string.Notes_detail_measurement_in));
            titleRight.setText(getString(R.string.Notes_detail_measurement_in));
        }else{
            titleLeft.setText(getString(R.string.Notes_detail_measurement_cm));
            titleRight.setText(getString(R.string.Notes_detail_measurement_cm));
        }
        leftChart= rootView.findViewById(R.id.leftarmchartView);
        rightChart= rootView.findViewById(R.id.rightarmchartView);
        selectButton = (Button) rootView.findViewById(R.id.armcircumferenceButton);
        // Each click builds a new dialog, so its arguments reflect lastValue at click time rather
        // than at bind time.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionDialog = new BodyCircumferenceSelectionDialog();
                getChildFragmentManager();
                Bundle bundle = new Bundle();
                // Enter_Way passes a fixed identifier for this chart view to the dialog.
                bundle.putString("Enter_Way","arm_circumference_chartView");
                if (UserPreferences.getDanwei().equals("1")){
                    // The default is lastValue rounded by formatOneDecimal and parsed back into a
                    // float: a lastValue of 35.25 gives the dialog 35.2.
                    bundle.putFloat("Defaults",Float.parseFloat(formatOneDecimal(lastValue)));
                }else{
                    // In the other unit setting lastValue is converted before rounding, so a
                    // stored 25.4 gives a default of 10.0.
                    bundle.putFloat("Defaults",Float.parseFloat(formatOneDecimal(lastValue/(float) 2.54)));
                }
                selectionDialog.setArguments(bundle);
                // Shown with the child fragment manager, so the dialog belongs to this fragment
                // rather than to the activity.
                selectionDialog.show(getChildFragmentManager(),"BodyCircumferenceSelectionDialog");
            }
        });
    }

    /**
     * Registers five callbacks on the AppRegistry singleton. UrlHandler saves one argument to both
     * arms, PhoneHandler saves only the left arm and EmailHandler only the right, while the other
     * two only request a reload. Each callback does nothing unless isAdded() is true, so
     * getContext() is only used while the fragment is added.
     */
    private void registerCallbacks(){
        // Timestamps use this pattern in the GMT+08 zone whatever the device's zone is, so the day
        // used for the same-day lookup is the GMT+08 day. One format object is shared by all three
        // saving callbacks.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // Saves the same value for both arms. For each arm it looks for a visible row dated today,
        // updates it if found or inserts one otherwise, queues an upload, and finally requests a
        // chart reload.
        AppRegistry.getInstance().setUrlHandler(new AppRegistry.UrlHandler() {
            @Override
            public void invoke(String args) {
                if(isAdded()){
                    final Context context = getContext();
                    // Two fresh uppercase UUIDs, one per arm. Each is used only if its arm needs a
                    // new row, where it becomes the row's onlyoneid and the id passed to
                    // InsertBodyData.
                    final String uuidPic = java.util.UUID.randomUUID().toString().toUpperCase();
                    final String uuidPic1 = java.util.UUID.randomUUID().toString().toUpperCase();
                    // One timestamp serves both arms, the update or insert and the upload threads,
                    // so all records from this call share the same createtime.
                    dateOne = format.format(new Date());
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    Cursor cursor;
                    Cursor cursor1;
                    boolean isExist = false;
                    boolean isExist1 = false;
                    // left arm
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateOne.split("T")[0] + "%"});
                    }else {
                        // The LIKE pattern is today's date followed by %, a prefix match on
                        // createtime, so any visible left-arm row written earlier on the same
                        // GMT+08 day counts as today's.
                        cursor = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateOne.split("T")[0] + "%"});
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        String onlyoneId = "";
                        // If several rows match, onlyoneId ends at the last one the cursor
                        // returns, and only that row is updated; the query has no ORDER BY.
                        while (cursor.moveToNext()){
                            isExist = true;
                            onlyoneId = cursor.getString(0);
                        }
                        // When getDanwei() is "1", the argument string is stored unchanged.
                        // Otherwise it is parsed and multiplied by 2.54 before saving, the inverse
                        // of the division in reloadChartData.
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateOne,args,"-1",onlyoneId});
                            }else {
                                // The update also moves createtime to now and sets upload to "-1",
                                // marking the row as changed since its last successful upload,
                                // while the row keeps its id.
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateOne,args,"-1",onlyoneId});
                            }
                            // Server sync starts only when getLoginStatus() returns 0. Otherwise
                            // the row stays at upload "-1" and nothing is sent.
                            if (UserPreferences.getLoginStatus()==0){
                                // onlyoneId is reassigned in the loop, so it is not effectively
                                // final and the anonymous Thread cannot capture it; this final
                                // copy can be captured.
                                final String uploadId = onlyoneId;
                                // The network work runs on a new thread, so the callback can close
                                // the database and request the reload without waiting for the
                                // server.
                                new Thread(){
                                    @Override
                                    public void run() {
                                        // Without a connection the thread ends at once and the row
                                        // keeps upload "-1".
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            // A non-null result from ifPresenceBodyId sends the
                                            // record through UploadBodyData, and null sends it
                                            // through InsertBodyData. Both calls carry the same
                                            // id, timestamp, name and value as the local row.
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Left_upper_arm), args);
                                                // Only the reply "1" marks the row as uploaded; any
                                                // other reply leaves it at "-1".
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Left_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }else{
                            // Here the value is stored in converted form: an argument of "10"
                            // becomes 10 × 2.54, written as the string "25.4". A non-numeric
                            // argument makes Float.parseFloat throw NumberFormatException before
                            // anything is written.
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateOne,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateOne,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            if (bodyid != null) {
                                                // The uploaded value is computed again with the same
                                                // formula, so the server receives the number that
                                                // was stored locally.
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Left_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Left_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // isExist is set only inside the loop, so a new row is inserted when the
                    // cursor is null or empty.
                    if (!isExist ) {
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic,dateOne,getContext().getString(R.string.EditBodyData_Left_upper_arm), args,"-1","no"});
                            }else{
                                // Six values are bound by position in the body table's column
                                // order. The new row gets upload "-1" and ishide "no", so the
                                // history query in reloadChartData includes it.
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic,dateOne,getContext().getString(R.string.EditBodyData_Left_upper_arm), args,"-1","no"});
                            }
                            // A new row has no server copy yet, so this thread goes straight to
                            // InsertBodyData with uuidPic and marks the row uploaded on a "1"
                            // reply.
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuidPic, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Left_upper_arm), args);
                                            if (response.equals("1")) {
                                                markUploaded(uuidPic);
                                            }
                                        }
                                    }
                                }.start();
                            }

                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic,dateOne,getContext().getString(R.string.EditBodyData_Left_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }else{
                                // Here the converted number is bound as a Float object, while the
                                // update branches bind a String of the same product.
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic,dateOne,getContext().getString(R.string.EditBodyData_Left_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuidPic, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Left_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                            if (response.equals("1")) {
                                                markUploaded(uuidPic);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    //right arm
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor1 = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateOne.split("T")[0] + "%"});
                    }else {
                        // The right arm repeats the lookup with its own cursor1 and isExist1, so
                        // the left arm's result has no effect on whether the right arm is updated
                        // or inserted.
                        cursor1 = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateOne.split("T")[0] + "%"});
                    }
                    if (cursor1 != null && cursor1.getCount() > 0) {
                        String onlyoneId = "";
                        // Same rule as for the left arm: the id of the last matching row is kept.
                        while (cursor1.moveToNext()){
                            isExist1 = true;
                            onlyoneId = cursor1.getString(0);
                        }
                        // Same unit rule as for the left arm, applied to the same argument, so
                        // both arms get the same stored number.
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateOne,args,"-1",onlyoneId});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateOne,args,"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                // Final copy for capture by the thread, as for the left arm.
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            // Same remote choice between UploadBodyData and
                                            // InsertBodyData, tagged with the right upper arm
                                            // name.
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Right_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Right_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateOne,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateOne,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Right_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Right_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // The right-arm insert uses uuidPic1, so the two arms never share an id, even
                    // within one call.
                    if (!isExist1 ) {
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic1,dateOne,getContext().getString(R.string.EditBodyData_Right_upper_arm), args,"-1","no"});
                            }else{
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic1,dateOne,getContext().getString(R.string.EditBodyData_Right_upper_arm), args,"-1","no"});
                            }

                            // Upload of the new right-arm row, again only when getLoginStatus() is
                            // 0 and the network is connected.
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuidPic1, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Right_upper_arm), args);
                                            if (response.equals("1")) {
                                                markUploaded(uuidPic1);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic1,dateOne,getContext().getString(R.string.EditBodyData_Right_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }else{
                                // Converted value bound as a Float, as in the left-arm insert.
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuidPic1,dateOne,getContext().getString(R.string.EditBodyData_Right_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuidPic1, UserPreferences.getUuid(), dateOne, context.getString(R.string.EditBodyData_Right_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                            if (response.equals("1")) {
                                                markUploaded(uuidPic1);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    }

                    // Both cursors are closed only after all writes, so the left cursor stays open
                    // through the right arm's work.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                    // Closed under the dbHelper lock that markUploaded also takes. Upload threads
                    // started above may reach markUploaded after this, and it fetches its own
                    // handle through getReadableDatabase.
                    synchronized (dbHelper) {
                        db.close();
                    }
                    // The reload is requested through updateHandler instead of a direct call, so
                    // reloadChartData runs on the handler's thread whichever thread invoked this
                    // callback.
                    Message msg = new Message();
                    msg.what = 0;
                    updateHandler.sendMessage(msg);
                }
            }
        });



        // Saves a left upper arm reading only. It follows the same steps and upload threads as
        // UrlHandler, using dateTwo and a single new uuid.
        AppRegistry.getInstance().setPhoneHandler(new AppRegistry.PhoneHandler() {
            @Override
            public void invoke(String args) {
                if(isAdded()){
                    final String uuid = java.util.UUID.randomUUID().toString().toUpperCase();
                    final Context context = getContext();
                    // dateTwo is separate from dateOne and dateThree, so only this handler writes
                    // the value its upload threads read.
                    dateTwo = format.format(new Date());
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    Cursor cursor;
                    boolean isExist = false;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateTwo.split("T")[0] + "%"});
                    }else {
                        // Same-day prefix lookup on the left arm name.
                        cursor = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateTwo.split("T")[0] + "%"});
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        String onlyoneId = "";
                        // Keeps the last matching row's id, and isExist decides between update and
                        // insert below.
                        while (cursor.moveToNext()){
                            isExist = true;
                            onlyoneId = cursor.getString(0);
                        }
                        // Unit handling as in UrlHandler: the raw argument when getDanwei() is
                        // "1", otherwise the argument times 2.54.
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateTwo,args,"-1",onlyoneId});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateTwo,args,"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                // Final copy of onlyoneId so the anonymous Thread can capture it.
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateTwo, context.getString(R.string.EditBodyData_Left_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateTwo, context.getString(R.string.EditBodyData_Left_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateTwo,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }else {
                                // The converted string is stored here and computed again for the
                                // upload in the thread below, so both sides get the same value.
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Left_upper_arm), dateTwo,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateTwo, context.getString(R.string.EditBodyData_Left_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateTwo, context.getString(R.string.EditBodyData_Left_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // No matching row today, so a new left-arm row is inserted with uuid and
                    // upload "-1".
                    if (!isExist ) {
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateTwo,getContext().getString(R.string.EditBodyData_Left_upper_arm), args,"-1","no"});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateTwo,getContext().getString(R.string.EditBodyData_Left_upper_arm), args,"-1","no"});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuid, UserPreferences.getUuid(), dateTwo, context.getString(R.string.EditBodyData_Left_upper_arm), args);
                                            if (response.equals("1")) {
                                                markUploaded(uuid);
                                            }
                                        }
                                    }
                                }.start();
                            }

                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateTwo,getContext().getString(R.string.EditBodyData_Left_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateTwo,getContext().getString(R.string.EditBodyData_Left_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuid, UserPreferences.getUuid(), dateTwo, context.getString(R.string.EditBodyData_Left_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                            if (response.equals("1")) {
                                                markUploaded(uuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // This handler opens only one cursor.
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Same locked close as in UrlHandler.
                    synchronized (dbHelper) {
                        db.close();
                    }
                    // Requests a reload so the left chart shows the saved value.
                    Message msg = new Message();
                    msg.what = 0;
                    updateHandler.sendMessage(msg);
                }
            }
        });

        // Right upper arm counterpart of PhoneHandler, using dateThree and isExist1; the left arm
        // is not touched.
        AppRegistry.getInstance().setEmailHandler(new AppRegistry.EmailHandler() {
            @Override
            public void invoke(String args) {
                if(isAdded()){
                    final String uuid = java.util.UUID.randomUUID().toString().toUpperCase();
                    final Context context = getContext();
                    // Timestamp shared by the write below and by this handler's upload threads.
                    dateThree = format.format(new Date());
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    Cursor cursor;
                    boolean isExist1 = false;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateThree.split("T")[0] + "%"});
                    }else {
                        // Prefix match on today's GMT+08 date for the right arm.
                        cursor = SQLiteInstrumentation.rawQuery(db,"select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateThree.split("T")[0] + "%"});
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        String onlyoneId = "";
                        // The last matching id wins, as in the other handlers.
                        while (cursor.moveToNext()){
                            isExist1 = true;
                            onlyoneId = cursor.getString(0);
                        }
                        // The raw argument is stored when getDanwei() is "1", otherwise the parsed
                        // argument times 2.54.
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateThree,args,"-1",onlyoneId});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateThree,args,"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                // Final copy so the anonymous Thread can capture it.
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            // An existing server record is updated, otherwise one
                                            // is inserted, with the right upper arm name.
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateThree, context.getString(R.string.EditBodyData_Right_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateThree, context.getString(R.string.EditBodyData_Right_upper_arm), args);
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateThree,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new Object[]{getContext().getString(R.string.EditBodyData_Right_upper_arm), dateThree,String.valueOf(Float.parseFloat(args)*(float) 2.54),"-1",onlyoneId});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                final String uploadId = onlyoneId;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String bodyid = DBUtil.ifPresenceBodyId(uploadId);
                                            if (bodyid != null) {
                                                String response = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), dateThree, context.getString(R.string.EditBodyData_Right_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            } else {
                                                String response = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), dateThree, context.getString(R.string.EditBodyData_Right_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                                if (response.equals("1")) {
                                                    markUploaded(uploadId);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // Insert branch for a day with no visible right-arm row.
                    if (!isExist1 ) {
                        if (UserPreferences.getDanwei().equals("1")){
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateThree,getContext().getString(R.string.EditBodyData_Right_upper_arm), args,"-1","no"});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateThree,getContext().getString(R.string.EditBodyData_Right_upper_arm), args,"-1","no"});
                            }
                            // Upload of the new row runs only when getLoginStatus() is 0 and a
                            // connection is present.
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuid, UserPreferences.getUuid(), dateThree, context.getString(R.string.EditBodyData_Right_upper_arm), args);
                                            if (response.equals("1")) {
                                                markUploaded(uuid);
                                            }
                                        }
                                    }
                                }.start();
                            }

                        }else{
                            if (!(db instanceof SQLiteDatabase)) {
                                db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateThree,getContext().getString(R.string.EditBodyData_Right_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }else {
                                SQLiteInstrumentation.execSQL(db,"insert into body values(?,?,?,?,?,?)", new Object[]{uuid,dateThree,getContext().getString(R.string.EditBodyData_Right_upper_arm), Float.parseFloat(args)*(float) 2.54,"-1","no"});
                            }
                            if (UserPreferences.getLoginStatus()==0){
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String response = DBUtil.InsertBodyData(uuid, UserPreferences.getUuid(), dateThree, context.getString(R.string.EditBodyData_Right_upper_arm), String.valueOf(Float.parseFloat(args)*(float) 2.54));
                                            if (response.equals("1")) {
                                                markUploaded(uuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // The cursor is closed after the writes, then the database under the dbHelper
                    // lock.
                    if (cursor != null) {
                        cursor.close();
                    }

                    synchronized (dbHelper) {
                        db.close();
                    }
                    // The reload request is posted last, after the database is closed.
                    Message msg = new Message();
                    msg.what = 0;
                    updateHandler.sendMessage(msg);
                }
            }
        });

        // LayoutAction carries no value; it only posts message 0, so the charts are rebuilt from
        // the database.
        AppRegistry.getInstance().setLayoutAction(new AppRegistry.LayoutAction() {
            @Override
            public void invoke() {
                if(isAdded()){
                    Message msg = new Message();
                    msg.what = 0;
                    updateHandler.sendMessage(msg);
                }
            }
        });
        // OpenDetailAction does the same, posting a reload while the fragment is added.
        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if(isAdded()){
                    Message msg = new Message();
                    msg.what = 0;
                    updateHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Sets upload to "1" for the row with the given onlyoneid once the server has replied "1". It
     * runs on the upload threads and holds the dbHelper lock for the whole write, so a db.close()
     * in a callback or in reloadChartData cannot run in the middle of it. An id with no matching
     * row changes nothing.
     */
    private void markUploaded(String uuid) {
        synchronized (dbHelper) {
            // Fetches its own handle from dbHelper instead of reusing a callback's db, which has
            // usually been closed by the time the upload finishes.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("update body set upload=? where onlyoneid=?", new Object[]{"1",uuid});
            }else {
                // Every non-null db takes this branch, which runs the update through
                // SQLiteInstrumentation.execSQL.
                SQLiteInstrumentation.execSQL(db,"update body set upload=? where onlyoneid=?", new Object[]{"1",uuid});
            }
        }
    }


    /**
     * Builds the view in a fixed order: inflate, create the SQLiteHelper, bind views, load the
     * charts, register callbacks. bindViews needs rootView, reloadChartData needs both dbHelper
     * and the chart views, and the callbacks are registered after the first load. The
     * FragmentInstrumentation begin and end calls bracket all of this work.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String fragmentClassName = getClass().getName();
        com.huawei.agconnect.apms.instrument.FragmentInstrumentation.onCreateViewFragmentBegin(fragmentClassName, "com.obrevio.android.onemore.Fragment.ArmCircumferenceFragment");
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_arm_circumference, container, false);
        // A new SQLiteHelper is created for each view, built from the host activity; every later
        // query and the dbHelper lock use this instance.
        dbHelper = new SQLiteHelper(getActivity());
        bindViews();
        reloadChartData();
        // Each call of onCreateView registers a fresh set of callbacks through the AppRegistry
        // setters, each capturing this fragment.
        registerCallbacks();
        com.huawei.agconnect.apms.instrument.FragmentInstrumentation.onCreateViewFragmentEnd(fragmentClassName, "com.obrevio.android.onemore.Fragment.ArmCircumferenceFragment");
        return rootView;
    }

    /**
     * Only brackets super.onResume() with FragmentInstrumentation begin and end calls; no data is
     * reloaded here.
     */
    @Override
    public void onResume() {
        String fragmentClassName = getClass().getName();
        FragmentInstrumentation.onResumeFragmentBegin(fragmentClassName,"com.obrevio.android.onemore.Fragment.ArmCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(fragmentClassName,"com.obrevio.android.onemore.Fragment.ArmCircumferenceFragment");
    }

    /**
     * Likewise brackets super.onStart() with FragmentInstrumentation calls and adds no other work.
     */
    @Override
    public void onStart() {
        String fragmentClassName = getClass().getName();
        FragmentInstrumentation.onStartFragmentBegin(fragmentClassName, "com.obrevio.android.onemore.Fragment.ArmCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(fragmentClassName, "com.obrevio.android.onemore.Fragment.ArmCircumferenceFragment");
    }
}
