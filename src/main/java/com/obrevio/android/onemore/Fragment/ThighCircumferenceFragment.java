/*
 * Shows the history of left and right thigh readings as two charts, and writes new readings into
 * the local body table with an optional background upload to a server. loadChartData reads every
 * non-hidden row for each side in createtime order. It converts each value to the display unit
 * chosen by UserPreferences.getDanwei() and passes labels, per-label values and three axis ticks
 * to the two BilateralChartView instances. initData registers callbacks on the AppRegistry
 * singleton. The three that receive a value overwrite or insert today's row for one or both sides,
 * start an upload when getLoginStatus() is 0 and the network is up, and then post message 0 so the
 * handler reloads both charts. The factor 2.54 converts inches to centimetres when writing and
 * back when reading, so the database holds values in the "1" unit.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obrevio.android.onemore.Dialog.BodyCircumferenceSelectionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.BilateralChartView;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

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
 * Keeps one parallel set of fields per side (labels, tick list, value map, largest reading), so
 * the left and right code paths never share a collection.
 */
@Instrumented
public class ThighCircumferenceFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so it must be
     * set before initView runs.
     */
    private View mView;
    /**
     * Left and right charts, found in initView; loadChartData calls setChartData on them, so they
     * must exist before the first reload.
     */
    private BilateralChartView chartViewLeft;
    private BilateralChartView chartViewRight;
    /**
     * Date labels of the left series in createtime order; each label object is also a key in
     * mLeftHashMap, which links the label to its value.
     */
    private List<String> mLeftLabel = new ArrayList<>();
    /**
     * Three axis ticks for the left chart, all in the display unit: 0, the truncated largest
     * reading, and the value computed in loadChartData.
     */
    private List<Integer> mLeftValueList = new ArrayList<>();
    /**
     * IdentityHashMap compares keys by reference. Each label is built by runtime concatenation, so
     * it is a distinct String object, and two readings on the same date produce two entries
     * instead of one overwriting the other.
     */
    private IdentityHashMap<String, Float> mLeftHashMap = new IdentityHashMap<>();
    /**
     * Right-side counterparts of the three left collections above, filled the same way from the
     * right rows.
     */
    private List<String> mRightLabel = new ArrayList<>();
    private List<Integer> mRightValueList = new ArrayList<>();
    private IdentityHashMap<String, Float> mRightHashMap = new IdentityHashMap<>();
    /**
     * Database helper created in onCreateView; the same object is also the lock that keeps
     * db.close() in the reload and callbacks from overlapping updataAddNumberByID on worker
     * threads.
     */
    private SQLiteHelper instance;
    /**
     * Unit captions next to the charts, set once in initView from the unit preference.
     */
    private TextView text;
    private TextView text1;
    /**
     * Button that opens the value selection dialog; its click listener is attached in initView.
     */
    private Button twoHundredAndZero;
    /**
     * Largest stored left and right readings from the last reload, kept in the stored unit and
     * converted only when ticks are computed.
     */
    private float leftMaxMun = 0f;
    private float rightMaxMun = 0f;
    /**
     * Replaced by a new dialog instance on every click of twoHundredAndZero.
     */
    private BodyCircumferenceSelectionDialog bodyCircumferenceSelectionDialog;
    /**
     * Stored value of the newest left reading seen in the last reload; only the left loop sets it.
     * It stays 0 until a left row has been read, so the dialog then opens with 0.
     */
    private float lastNumber = 0f;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * constructs the fragment. The callbacks post message 0 here, so the chart reload runs on that
     * thread instead of on whichever thread invoked the callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0 is acted on; any other code is ignored.
            if (msg.what==0){
                loadChartData();
            }
        }
    };

    // Reloads both thigh series from the body table and hands them to the charts
    private void loadChartData() {
        // Every call rebuilds both series from scratch, so all six collections are emptied first;
        // without this a second reload would append the same readings again.
        mLeftLabel.clear();
        mRightLabel.clear();
        mLeftValueList.clear();
        mRightValueList.clear();
        mLeftHashMap.clear();
        mRightHashMap.clear();
        // Opened here and closed at the end of the method under the instance lock, after all four
        // cursors are closed.
        SQLiteDatabase db= instance.getReadableDatabase();
        // An aggregate query without GROUP BY yields exactly one row even when no left rows match,
        // so the loop below runs once and keeps only the maximum.
        Cursor max = db.rawQuery("select max(number),min(number) from body where name=? and ishide='no'", new String[]{getContext().getString(R.string.strleft)});
        if (max != null) {
            if (max.getCount() > 0) {
                while (max.moveToNext()) {
                    leftMaxMun = max.getFloat(0);
                    max.getFloat(1);
                }
            }
        }
        if (max != null) {
            max.close();
        }
        // Tick maximum in the display unit: a stored 100 stays 100 when the preference is "1", and
        // becomes 100 / 2.54 ≈ 39.37 otherwise.
        float leftTickMax = UserPreferences.getDanwei().equals("1") ? leftMaxMun : leftMaxMun / 2.54f;
        mLeftValueList.add(0);
        // The cast truncates, so 39.37 gives a tick of 39.
        mLeftValueList.add((int) leftTickMax);
        // The cast applies before the multiplication. A max of 45.6 gives (int) 46.6 * 2 = 92, so
        // the third entry is about twice the largest reading plus one, in the plotted unit.
        mLeftValueList.add((int) (leftTickMax + 1) * 2);
        // Reads every non-hidden left row oldest first. Text ordering of the fixed-width
        // timestamps written by initData matches time order, so the last iteration leaves
        // lastNumber at the newest reading.
        @SuppressLint("Recycle")
        Cursor maxLeft = db.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.strleft)});
        if (maxLeft != null) {
            if (maxLeft.getCount() > 0) {
                while (maxLeft.moveToNext()) {
                    String string = maxLeft.getString(0);
                    // The timestamp has the form yyyy-MM-dd'T'HH:mm:ss, so the part before 'T' is
                    // the date; a value without 'T' leaves the whole string in split[0].
                    String[] split = string.split("T");
                    String s = split[0];
                    lastNumber = maxLeft.getFloat(1);
                    // Rebuilds yyyy-MM-dd as the four year digits plus R.string.years, the two
                    // month digits plus R.string.month, then everything after the second dash plus
                    // R.string.dates.
                    s = s.substring(0, 4) + getContext().getString(R.string.years) + s.substring(5, 7) + getContext().getString(R.string.month) + s.substring(8) + getContext().getString(R.string.dates) ;
                    mLeftLabel.add(s);
                    // Values are rounded to one decimal and parsed back to Float: a stored 100
                    // gives 100.0 in the "1" unit and 39.4 otherwise, since 39.37 rounds to 39.4.
                    if (UserPreferences.getDanwei().equals("1")) {
                        mLeftHashMap.put(s, Float.valueOf(formatOneDecimal(maxLeft.getFloat(1))));
                    }else {
                        mLeftHashMap.put(s, Float.valueOf(formatOneDecimal(maxLeft.getFloat(1)/2.54f)));
                    }
                }
            }
        }

        if (maxLeft != null) {
            maxLeft.close();
        }

        // Same single-row aggregate as for the left side, this time over the right rows, keeping
        // only the maximum.
        Cursor max1 = db.rawQuery("select max(number),min(number) from body where name=? and ishide='no'", new String[]{getContext().getString(R.string.strright)});
        if (max1 != null) {
            if (max1.getCount() > 0) {
                while (max1.moveToNext()) {
                    rightMaxMun = max1.getFloat(0);
                    max1.getFloat(1);
                }
            }
        }
        if (max1 != null) {
            max1.close();
        }
        // Same tick rules as the left side, applied to the largest right reading.
        float rightTickMax = UserPreferences.getDanwei().equals("1") ? rightMaxMun : rightMaxMun / 2.54f;
        mRightValueList.add(0);
        mRightValueList.add((int) rightTickMax);
        mRightValueList.add((int) (rightTickMax + 1) * 2);
        @SuppressLint("Recycle")
        Cursor maxRight = db.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.strright)});
        if (maxRight != null) {
            if (maxRight.getCount() > 0) {
                while (maxRight.moveToNext()) {
                    String string = maxRight.getString(0);
                    String[] split = string.split("T");
                    String s = split[0];
                    // Same date rebuilding as the left labels, using R.string.year after the year
                    // digits.
                    s = s.substring(0, 4) + getContext().getString(R.string.year) + s.substring(5, 7) + getContext().getString(R.string.month) + s.substring(8) + getContext().getString(R.string.dates);
                    mRightLabel.add(s);
                    // Same one-decimal rounding and unit conversion as the left values.
                    if (UserPreferences.getDanwei().equals("1")) {
                        mRightHashMap.put(s, Float.valueOf(formatOneDecimal(maxRight.getFloat(1))));
                    }else {
                        mRightHashMap.put(s, Float.valueOf(formatOneDecimal(maxRight.getFloat(1)/2.54f)));
                    }
                }
            }
        }

        if (maxRight != null) {
            maxRight.close();
        }
        // Closing under the instance lock keeps the close from running while a worker thread is
        // inside updataAddNumberByID, which locks the same object.
        synchronized (instance) {
            db.close();
        }
        // Each chart receives its value map, its label list and its three ticks; the next reload
        // clears and refills these same collection objects.
        chartViewLeft.setChartData(mLeftHashMap, mLeftLabel, mLeftValueList);
        chartViewRight.setChartData(mRightHashMap, mRightLabel, mRightValueList);
        // Passes the label count, so with five labels the select index is 5.
        chartViewLeft.setSelectIndex(mLeftLabel.size());
        chartViewRight.setSelectIndex(mRightLabel.size());
    }

    // Rounds to one decimal place and drops a trailing ".0"
    public static String formatOneDecimal(double v){
        // new BigDecimal(double) takes the exact binary value, and HALF_DOWN sends only exact ties
        // downward: 45.75 is exact in binary and becomes 45.7, while 45.76 becomes 45.8. A value
        // such as 45.65 lies slightly off the decimal tie, so it rounds by its binary value.
        double doubleValue = new BigDecimal(v).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        // Whole results drop the fraction: 46.0 returns "46" and 45.7 returns "45.7"; both forms
        // parse back with Float.valueOf or Float.parseFloat.
        if (Math.round(doubleValue) - doubleValue == 0.0) {
            return String.valueOf((long) doubleValue);
        }
        return String.valueOf(doubleValue);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        text = mView.findViewById(R.id.text);
        text1 = mView.findViewById(R.id.text1);
        // Preference "1" shows the short centimetre caption on both charts and any other value
        // shows the short inch caption; it is read once, so a later preference change needs a new
        // view.
        if (UserPreferences.getDanwei().equals("1")) {
            text.setText(getString(R.string.strcmshort));
            text1.setText(getString(R.string.strcmshort));
        }else {
            text.setText(getString(R.string.strincshort));
            text1.setText(getString(R.string.strincshort));
        }
        // The charts must be looked up before loadChartData runs, because it calls setChartData on
        // both.
        chartViewLeft = mView.findViewById(R.id.chartViewLeft);
        chartViewRight = mView.findViewById(R.id.chartViewRight);
        twoHundredAndZero = (Button)mView.findViewById(R.id.twoHundredAndZero);

        twoHundredAndZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog per click, shown through the child fragment manager so it belongs
                // to this fragment.
                bodyCircumferenceSelectionDialog = new BodyCircumferenceSelectionDialog();
                FragmentManager childFragmentManager = getChildFragmentManager();

                Bundle bundle = new Bundle();
                // Tags the dialog with the caller under "Enter_Way"; "Defaults" carries the value
                // it opens with.
                bundle.putString("Enter_Way","thigh_circumference_chartView");
                if (UserPreferences.getDanwei().equals("1")) {
                    // The newest left reading in the display unit: a stored 100 gives 100 in the
                    // "1" unit and 39.4 otherwise, rounded by formatOneDecimal and parsed back to
                    // float.
                    bundle.putFloat("Defaults",Float.parseFloat(formatOneDecimal(lastNumber)));
                }else {
                    bundle.putFloat("Defaults",Float.parseFloat(formatOneDecimal(lastNumber/2.54f)));
                }
                bodyCircumferenceSelectionDialog.setArguments(bundle);
                bodyCircumferenceSelectionDialog.show(childFragmentManager, "BodyCircumferenceSelectionDialog");
            }
        });
    }

    private void initData() {
        // Writes the same pattern that loadChartData splits on 'T'. With the fixed GMT+08 zone,
        // both the stored time and the "today" date prefix follow that zone, whatever the device's
        // zone setting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("GMT+08");
        simpleDateFormat.setTimeZone(tz);
        // Speak callback: stores msg as today's reading for both the left and the right side, then
        // asks for a chart reload.
        AppRegistry.getInstance().setSpeakHandler(new AppRegistry.SpeakHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String msg) {
                // getContext() and getActivity() are used throughout the body, so all work is
                // skipped while the fragment is not added.
                if (isAdded()) {
                    // The upper-cased random UUID becomes the id of a new left row, and is used
                    // only when no left row exists for today.
                    String bodyUUID = UUID.randomUUID().toString();
                    String s = bodyUUID.toUpperCase();
                    String leftDate = simpleDateFormat.format(new Date());
                    FragmentActivity activity = getActivity();
                    SQLiteDatabase db= instance.getReadableDatabase();
                    // LIKE with the date part followed by % matches any non-hidden left row
                    // created on the same day, whatever its time.
                    Cursor left = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'",new String[]{getContext().getString(R.string.strleft),leftDate.split("T")[0]+"%"});
                    if (left!=null && left.getCount()>0){
                        String oid ="";
                        // The loop leaves oid at the last row returned; if several left rows exist
                        // for the day, only that one is overwritten.
                        while (left.moveToNext()){
                            oid = left.getString(0);
                        }
                        if (UserPreferences.getDanwei().equals("1")) {
                            // Overwrites the row with the current time and msg as given. upload
                            // "-1" marks the row pending, and only a successful server call sets
                            // it back to "1".
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",new String[]{getContext().getString(R.string.strleft), leftDate,msg,"-1",oid});
                            // Upload is attempted only when the login status is 0; otherwise the
                            // row stays pending locally.
                            if (UserPreferences.getLoginStatus()==0){
                                String finalOid = oid;
                                // Worker thread. It uses the activity captured above for strings
                                // and the network check, and does nothing when there is no
                                // network.
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            // A non-null lookup on the server selects
                                            // UploadBodyData for an existing id, otherwise
                                            // InsertBodyData. Only the result "1" marks the local
                                            // row uploaded; any other result leaves upload at
                                            // "-1".
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strleft), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strleft), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }else {
                            // In the non-"1" unit msg is parsed and multiplied by 2.54 before
                            // storing, so "20" becomes about 50.8. A non-numeric msg makes
                            // parseFloat throw NumberFormatException before the update runs.
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",new String[]{getContext().getString(R.string.strleft), leftDate,String.valueOf(Float.parseFloat(msg)*2.54f),"-1",oid});
                            if (UserPreferences.getLoginStatus()==0) {
                                String finalOid = oid;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                // The server receives the same converted string that
                                                // was written locally.
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strleft), String.valueOf(Float.parseFloat(msg)*2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strleft), String.valueOf(Float.parseFloat(msg)*2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    }else {
                        if (UserPreferences.getDanwei().equals("1")) {
                            // Positional insert of six columns: id, timestamp, side name, value,
                            // upload flag "-1" and ishide "no"; "no" makes the row visible to the
                            // queries in loadChartData.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{s, leftDate, getContext().getString(R.string.strleft), msg, "-1","no"});
                            if (UserPreferences.getLoginStatus()==0) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            // A freshly inserted row always goes through
                                            // InsertBodyData with no server lookup, since its id
                                            // was just generated.
                                            String result = DBUtil.InsertBodyData(s, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strleft), msg);
                                            if (result.equals("1")) {
                                                updataAddNumberByID(s);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }else {
                            // Same insert with the value converted by 2.54; here it is bound as a
                            // Float rather than a string.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{s, leftDate, getContext().getString(R.string.strleft), Float.parseFloat(msg)*2.54f, "-1","no"});
                            if (UserPreferences.getLoginStatus()==0) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            // The upload sends the converted value as a string,
                                            // matching the update branch.
                                            String result = DBUtil.InsertBodyData(s, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strleft), String.valueOf(Float.parseFloat(msg)*2.54f));
                                            if (result.equals("1")) {
                                                updataAddNumberByID(s);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                    }
                    // The right side is handled after the left, with the same timestamp leftDate,
                    // so both rows written by one call carry identical times.
                    Cursor right = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'",new String[]{getContext().getString(R.string.strright),leftDate.split("T")[0]+"%"});
                    if (right!=null && right.getCount()>0){
                        String oid ="";
                        // As on the left side, only the last matching right row of the day is
                        // overwritten.
                        while (right.moveToNext()){
                            oid = right.getString(0);
                        }
                        if (UserPreferences.getDanwei().equals("1")) {
                            // Same overwrite as the left side, with the right side's name string.
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",new String[]{getContext().getString(R.string.strright), leftDate,msg,"-1",oid});
                            if (UserPreferences.getLoginStatus()==0){
                                String finalOid = oid;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strright), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strright), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }else {
                            // Converted right-side overwrite; msg must parse as a float here as
                            // well.
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",new String[]{getContext().getString(R.string.strright), leftDate,String.valueOf(Float.parseFloat(msg)*2.54f),"-1",oid});
                            if (UserPreferences.getLoginStatus()==0) {
                                String finalOid = oid;
                                new Thread(){
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strright), String.valueOf(Float.parseFloat(msg)*2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strright), String.valueOf(Float.parseFloat(msg)*2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    }else {
                        // A separate UUID is needed because s may already be the id of the left
                        // row inserted above; reusing it would give both sides the same id.
                        String rightUUID = UUID.randomUUID().toString();
                        String leftU = rightUUID.toUpperCase();
                        if (UserPreferences.getDanwei().equals("1")) {
                            // Insert of a new right row in the "1" unit, with the value kept as
                            // received.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{leftU, leftDate, getContext().getString(R.string.strright), msg, "-1","no"});
                            if (UserPreferences.getLoginStatus()==0) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            String result = DBUtil.InsertBodyData(leftU, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strright), msg);
                                            if (result.equals("1")) {
                                                updataAddNumberByID(leftU);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }else {
                            // Insert of a new right row with the value converted by 2.54.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{leftU, leftDate, getContext().getString(R.string.strright), Float.parseFloat(msg)*2.54f, "-1","no"});
                            if (UserPreferences.getLoginStatus()==0) {
                                new Thread(){
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            String result = DBUtil.InsertBodyData(leftU, UserPreferences.getUuid(), leftDate, activity.getString(R.string.strright), String.valueOf(Float.parseFloat(msg)*2.54f));
                                            if (result.equals("1")) {
                                                updataAddNumberByID(leftU);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // Both cursors are closed only after both writes; the database is then closed
                    // under the instance lock.
                    if (left!=null){
                        left.close();
                    }
                    if (right!=null){
                        right.close();
                    }
                    synchronized (instance) {
                        db.close();
                    }

                    // Posts code 0 so the handler reloads both charts with the value just written.
                    Message message1 = new Message();
                    message1.what = 0;
                    handler.sendMessage(message1);
                }
            }
        });

        // Badge callback: runs the same steps as the left half of the speak callback and writes
        // only the left side.
        AppRegistry.getInstance().setBadgeHandler(new AppRegistry.BadgeHandler() {
            @Override
            public void invoke(String msg) {
                if (isAdded()) {
                    String bodyUUID = UUID.randomUUID().toString();
                    String s = bodyUUID.toUpperCase();
                    // Same timestamp format and zone as the speak callback; its date part selects
                    // today's row.
                    String rightDate = simpleDateFormat.format(new Date());
                    FragmentActivity activity = getActivity();
                    SQLiteDatabase db = instance.getReadableDatabase();
                    // Finds today's non-hidden left rows; the last one returned is the one
                    // overwritten.
                    Cursor left = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.strleft), rightDate.split("T")[0] + "%"});
                    if (left != null && left.getCount() > 0) {
                        String oid = "";
                        while (left.moveToNext()) {
                            oid = left.getString(0);
                        }
                        if (UserPreferences.getDanwei().equals("1")) {
                            // Overwrite in the "1" unit, marking the row pending with upload "-1".
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new String[]{getContext().getString(R.string.strleft), rightDate, msg, "-1", oid});
                            if (UserPreferences.getLoginStatus() == 0) {
                                String finalOid = oid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            // Same server check and upload as in the speak
                                            // callback; success sets upload to "1".
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), rightDate, activity.getString(R.string.strleft), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), rightDate, activity.getString(R.string.strleft), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Converted overwrite; "20" is stored as about 50.8.
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new String[]{getContext().getString(R.string.strleft), rightDate, String.valueOf(Float.parseFloat(msg) * 2.54f), "-1", oid});
                            if (UserPreferences.getLoginStatus() == 0) {
                                String finalOid = oid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), rightDate, activity.getString(R.string.strleft), String.valueOf(Float.parseFloat(msg) * 2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), rightDate, activity.getString(R.string.strleft), String.valueOf(Float.parseFloat(msg) * 2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    } else {
                        if (UserPreferences.getDanwei().equals("1")) {
                            // New left row with the generated id, visible through ishide "no".
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{s, rightDate, getContext().getString(R.string.strleft), msg, "-1", "no"});
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            String result = DBUtil.InsertBodyData(s, UserPreferences.getUuid(), rightDate, activity.getString(R.string.strleft), msg);
                                            if (result.equals("1")) {
                                                updataAddNumberByID(s);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // New left row with the value converted by 2.54.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{s, rightDate, getContext().getString(R.string.strleft), Float.parseFloat(msg) * 2.54f, "-1", "no"});
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            String result = DBUtil.InsertBodyData(s, UserPreferences.getUuid(), rightDate, activity.getString(R.string.strleft), String.valueOf(Float.parseFloat(msg) * 2.54f));
                                            if (result.equals("1")) {
                                                updataAddNumberByID(s);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                    }
                    // Only one cursor is opened in this callback, so only one is closed before the
                    // locked close.
                    if (left != null) {
                        left.close();
                    }
                    synchronized (instance) {
                        db.close();
                    }

                    // Triggers the chart reload for the new left value.
                    Message message1 = new Message();
                    message1.what = 0;
                    handler.sendMessage(message1);
                }
            }
        });

        // Image callback: the same flow applied only to the right side.
        AppRegistry.getInstance().setImageHandler(new AppRegistry.ImageHandler() {
            @Override
            public void invoke(String msg) {
                if (isAdded()) {
                    String bodyUUID = UUID.randomUUID().toString();
                    String s = bodyUUID.toUpperCase();
                    String imageDate = simpleDateFormat.format(new Date());
                    FragmentActivity activity = getActivity();
                    SQLiteDatabase db = instance.getReadableDatabase();
                    // Finds today's non-hidden right rows by date prefix.
                    Cursor right = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", new String[]{getContext().getString(R.string.strright), imageDate.split("T")[0] + "%"});
                    if (right != null && right.getCount() > 0) {
                        String oid = "";
                        // The last returned id wins when several rows of the day match.
                        while (right.moveToNext()) {
                            oid = right.getString(0);
                        }
                        if (UserPreferences.getDanwei().equals("1")) {
                            // Overwrite in the "1" unit with upload "-1".
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new String[]{getContext().getString(R.string.strright), imageDate, msg, "-1", oid});
                            if (UserPreferences.getLoginStatus() == 0) {
                                String finalOid = oid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            // Chooses a server update or insert by the id lookup;
                                            // the local flag changes only on the result "1".
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), imageDate, activity.getString(R.string.strright), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), imageDate, activity.getString(R.string.strright), msg);
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Converted overwrite for the right side.
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", new String[]{getContext().getString(R.string.strright), imageDate, String.valueOf(Float.parseFloat(msg) * 2.54f), "-1", oid});
                            if (UserPreferences.getLoginStatus() == 0) {
                                String finalOid = oid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            if (DBUtil.ifPresenceBodyId(finalOid) != null) {
                                                String result = DBUtil.UploadBodyData(finalOid, UserPreferences.getUuid(), imageDate, activity.getString(R.string.strright), String.valueOf(Float.parseFloat(msg) * 2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            } else {
                                                String result = DBUtil.InsertBodyData(finalOid, UserPreferences.getUuid(), imageDate, activity.getString(R.string.strright), String.valueOf(Float.parseFloat(msg) * 2.54f));
                                                if (result.equals("1")) {
                                                    updataAddNumberByID(finalOid);
                                                }
                                            }

                                        }
                                    }
                                }.start();
                            }
                        }
                    } else {
                        if (UserPreferences.getDanwei().equals("1")) {
                            // New right row in the "1" unit.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{s, imageDate, getContext().getString(R.string.strright), msg, "-1", "no"});
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            String result = DBUtil.InsertBodyData(s, UserPreferences.getUuid(), imageDate, activity.getString(R.string.strright), msg);
                                            if (result.equals("1")) {
                                                updataAddNumberByID(s);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // New right row converted by 2.54.
                            db.execSQL("insert into body values(?,?,?,?,?,?)", new Object[]{s, imageDate, getContext().getString(R.string.strright), Float.parseFloat(msg) * 2.54f, "-1", "no"});
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        //如果网络可用
                                        if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                            String result = DBUtil.InsertBodyData(s, UserPreferences.getUuid(), imageDate, activity.getString(R.string.strright), String.valueOf(Float.parseFloat(msg) * 2.54f));
                                            if (result.equals("1")) {
                                                updataAddNumberByID(s);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    }
                    // Close the cursor, then the database under the lock.
                    if (right != null) {
                        right.close();
                    }
                    synchronized (instance) {
                        db.close();
                    }
                    // Reload both charts so the new right value appears.
                    Message message1 = new Message();
                    message1.what = 0;
                    handler.sendMessage(message1);
                }
            }
        });

        // Focus action writes nothing; it only reloads the charts from the database.
        AppRegistry.getInstance().setFocusAction(new AppRegistry.FocusAction() {
            @Override
            public void invoke() {
                if (isAdded()) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });

        // Open-detail action also only reloads the charts.
        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if (isAdded()) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });
    }

    // Marks a body record as uploaded
    private void updataAddNumberByID(String oid){
        // Called from worker threads. Holding the instance lock keeps this update from overlapping
        // a db.close() on the same helper, and it changes the pending "-1" flag to "1" for that
        // id.
        synchronized (instance) {
            SQLiteDatabase db  = instance.getReadableDatabase();
            String rawQuery = "update body set upload=? where onlyoneid=?";
            db.execSQL(rawQuery,new String[]{"1", oid});
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Instrumentation begin and end calls bracket the body of each overridden lifecycle
        // method.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ThighCircumferenceFragment");
        mView = inflater.inflate(R.layout.fragment_date_nol, container, false);
        // A new helper is created for each view, and this object becomes the lock used by the
        // reload, the callbacks and updataAddNumberByID.
        instance = new SQLiteHelper(getActivity());
        // Order matters: initView finds the charts, loadChartData fills them, and initData
        // registers the callbacks last so none can trigger a reload before the charts exist.
        initView();
        loadChartData();
        initData();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ThighCircumferenceFragment");
        return mView;
    }

    @Override
    public void onStart(){
        // Adds nothing beyond the instrumentation bracket around the superclass call.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ThighCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ThighCircumferenceFragment");
    }

    @Override
    public void onResume(){
        // Also only the instrumentation bracket; resuming does not reload the charts, which
        // happens through the focus and open-detail callbacks.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.ThighCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.ThighCircumferenceFragment");
    }
}
