/*
 * Keeps two calf-circumference charts, one for each side, in step with the local body table, and
 * sends new measurements to a server. onCreateView inflates the layout, binds the views in
 * initViews, fills both charts once with loadChartData, and then installs five callbacks in
 * AppRegistry through registerSyncCallbacks. Three of those callbacks write today's value for one
 * or both sides: they update the last row found for today or insert a new one, flag it with upload
 * "-1", and start a background upload that sets the flag to "1" through markUploaded when the
 * server returns "1". Each of the five callbacks then sends message 0 to refreshHandler. That
 * message reruns loadChartData, which rebuilds every list and map field from the database and
 * passes them to the chart views. Entered values are multiplied by 2.54 before saving, and read
 * values are divided by 2.54, whenever UserPreferences.getDanwei() is not "1".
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
 * Shows the left and right calf circumference charts and stores new entries.
 */
@Instrumented
public class CalfCircumferenceFragment extends Fragment {
    /**
     * Holds the inflated layout. Every findViewById in initViews goes through it, so onCreateView
     * must inflate the layout before it calls initViews.
     */
    private View rootView;
    private BilateralChartView leftChartView;//左侧显示的数据
    private BilateralChartView rightChartView;//右侧显示的数据
    /**
     * Date labels for visible left-side rows, in createtime order. Each loadChartData call
     * rebuilds the list from scratch. Its String instances are the same objects used as keys in
     * leftValues.
     */
    private List<String> leftLabels = new ArrayList<>();
    /**
     * Holds three y-axis marks in display units: 0, the truncated maximum, and twice the truncated
     * maximum plus one. They are added in that ascending order.
     */
    private List<Integer> leftAxisValues = new ArrayList<>();
    /**
     * Keys are compared by reference, not by text. Two rows from the same day produce two labels
     * with equal text but separate entries here. A lookup succeeds only with the exact String
     * instance that was stored in leftLabels.
     */
    private IdentityHashMap<String, Float> leftValues = new IdentityHashMap<>();
    /**
     * Largest stored left number, taken from the aggregate query before any inch conversion;
     * leftTickMax does the conversion.
     */
    private float maxLeftValue;
    /**
     * Right-side date labels, built the same way as leftLabels and sharing their instances with
     * rightValues.
     */
    private List<String> rightLabels = new ArrayList<>();
    /**
     * Right-side axis marks, built with the same three-step rule as leftAxisValues.
     */
    private List<Integer> rightAxisValues = new ArrayList<>();
    /**
     * Identity-keyed like leftValues, so right-side rows with the same day stay as separate
     * entries.
     */
    private IdentityHashMap<String, Float> rightValues = new IdentityHashMap<>();
    /**
     * Largest stored right number in stored units; rightTickMax converts it for the axis.
     */
    private float maxRightValue;
    private Button selectButton;//选择按钮，跳出输入数量的对话框
    /**
     * Created in onCreateView from the activity. Every query and write in this class goes through
     * it. Its monitor also serialises database closes against the flag updates in markUploaded.
     */
    private SQLiteHelper dbHelper;
    /**
     * Replaced by a fresh dialog on every button click, so only the most recently opened one is
     * referenced.
     */
    private BodyCircumferenceSelectionDialog selectionDialog;
    private TextView leftTitleView, rightTitleView;
    /**
     * Number from the last left row read by loadChartData, in stored units with no conversion. It
     * stays 0 until a left row is read. A reload that finds no left rows keeps the old value. The
     * button uses it as the dialog's default entry.
     */
    private float latestValue = 0;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment. Callbacks send message 0 here, so loadChartData and the chart updates run on
     * that thread rather than on whatever thread invoked the callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Only code 0 is handled, and every sender in this class uses 0; any other code is
            // ignored.
            if (msg.what == 0) {
                loadChartData();
            }
        }

    };

    /**
     * Rebuilds both charts from the body table, one side after the other. For each side it reads
     * the maximum stored number to make three axis marks. It then walks that side's rows with
     * ishide 'no', oldest first, to make date labels and one-decimal display values. Finally it
     * closes the database and passes labels, values and marks to the chart views. It calls
     * getContext() repeatedly, so the fragment must be attached. It reads the unit preference per
     * row, so a preference change shows on the next call.
     */
    private void loadChartData() {
        // The same collection objects are reused on every reload and handed to the chart views.
        // They must be emptied first, or each reload would append a second copy of every entry.
        leftLabels.clear();
        rightLabels.clear();
        leftAxisValues.clear();
        rightAxisValues.clear();
        leftValues.clear();
        rightValues.clear();
        // One database handle serves all four queries. It is closed near the end, after every
        // cursor has been closed.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // Rows are matched by the text of R.string.leftcalf, which is the same text the save
        // callbacks write into the name column.
        String[] args = {getContext().getString(R.string.leftcalf)};
        Cursor cursor;
        // For any non-null database the instanceof test holds, so the query runs through
        // SQLiteInstrumentation.rawQuery with the same SQL and arguments; every branch of this
        // shape in the class works the same way.
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            cursor = sqLiteDatabase.rawQuery("select max(number),min(number) from body where name=? and ishide='no'", args);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select max(number),min(number) from body where name=? and ishide='no'", args);
        }
        // An aggregate query without GROUP BY yields exactly one row, so the loop body runs once
        // and maxLeftValue takes that row's max column.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                maxLeftValue = cursor.getFloat(0);
                cursor.getFloat(1);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Converts the maximum into the unit being shown. A stored 90 stays 90 when getDanwei() is
        // "1"; otherwise it becomes about 35.43.
        float leftTickMax = !(UserPreferences.getDanwei()).equals("1") ? maxLeftValue / 2.54f : maxLeftValue;
        leftAxisValues.add(0);
        leftAxisValues.add((int) leftTickMax);
        // The cast applies before the multiply: a maximum of 35.6 gives (int) 36.6 = 36, times 2 =
        // 72, so the axis list becomes 0, 35, 72. The axis is in the unit of the shown values.
        int yCount = (int) (leftTickMax + 1) * 2;
        leftAxisValues.add(yCount);
        // Reads every visible left row in ascending createtime. For timestamps in the
        // yyyy-MM-dd'T'HH:mm:ss form the callbacks write, text order matches time order.
        String[] arg = {getContext().getString(R.string.leftcalf)};
        Cursor cr;
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            cr = sqLiteDatabase.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime", arg);
        } else {
            cr = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select createtime, number from body where name=? and ishide='no' order by createtime", arg);
        }
        // A side with no rows leaves its labels and values empty. Its axis list still gets three
        // marks, built from maxLeftValue.
        if (cr != null && cr.getCount() > 0) {
            while (cr.moveToNext()) {
                String dateTime = cr.getString(0);//date  time
                // Splitting on "T" keeps only the date part. The substrings below assume
                // yyyy-MM-dd: indices 0–4 give the year, 5–7 the month, and 8 onward the day. A
                // date part shorter than eight characters makes substring throw
                // StringIndexOutOfBoundsException.
                String date = dateTime.split("T")[0];
                // Overwritten on each row, so after the loop it holds the newest left row's
                // number. Only the left side sets it.
                latestValue = cr.getFloat(1);
                // Each concatenation creates a new String instance, which keeps identity keys in
                // leftValues distinct even when two rows share a day.
                String timeLabel = date.substring(0, 4) + getContext().getString(R.string.year) + date.substring(5, 7) + getContext().getString(R.string.month) + date.substring(8) + getContext().getString(R.string.day);//获取时间作为标签
                // The same label instance goes into the list here and into the map below, in the
                // same order. This is what lets each list element look up its own value.
                leftLabels.add(timeLabel);
                // Values are divided by 2.54 for inches whenever the unit preference is not "1",
                // signed in or not, since every entry is stored in centimetres.
                if (UserPreferences.getLoginStatus() == 0) {
                    if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                        // formatOneDecimal rounds to one decimal and the result is parsed back.
                        // For example, 35.56 gives "35.6" and then 35.6f, while a whole 36.0 gives
                        // "36" and then 36.0f.
                        leftValues.put(timeLabel, Float.valueOf(formatOneDecimal(cr.getFloat(1))));
                    } else {
                        leftValues.put(timeLabel, Float.valueOf(formatOneDecimal((cr.getFloat(1) / 2.54f))));
                    }

                } else {
                    leftValues.put(timeLabel, Float.valueOf(formatOneDecimal((UserPreferences.getDanwei()).equals("1") ? cr.getFloat(1) : cr.getFloat(1) / 2.54f)));
                }

            }
        }
        // Closed before the right-side queries start, so only one cursor is open at a time in this
        // method.
        if (cr != null) {
            cr.close();
        }
        // The right side repeats the same steps with its own fields. latestValue is not touched
        // here, so the dialog default always comes from the left side.
        String[] r2 = {getContext().getString(R.string.rightcalf)};
        Cursor cursor2;
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            cursor2 = sqLiteDatabase.rawQuery("select max(number),min(number) from body where name=? and ishide='no'", r2);
        } else {
            cursor2 = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select max(number),min(number) from body where name=? and ishide='no'", r2);
        }
        // Again a single aggregate row; maxRightValue takes its max column.
        if (cursor2 != null && cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                maxRightValue = cursor2.getFloat(0);
                cursor2.getFloat(1);
            }
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        // The same unit conversion as leftTickMax, applied to the right maximum.
        float rightTickMax = !(UserPreferences.getDanwei()).equals("1") ? maxRightValue / 2.54f : maxRightValue;
        rightAxisValues.add(0);
        rightAxisValues.add((int) rightTickMax);
        // Example: rightTickMax 14.2 casts (15.2) to 15, and 15 times 2 gives 30, so the marks are
        // 0, 14, 30.
        int yCount2 = (int) (rightTickMax + 1) * 2;
        rightAxisValues.add(yCount2);
        String[] ar = {getContext().getString(R.string.rightcalf)};
        Cursor cut;
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            // Right rows oldest first, read the same way as the left rows.
            cut = sqLiteDatabase.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime", ar);
        } else {
            cut = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select createtime, number from body where name=? and ishide='no' order by createtime", ar);
        }
        if (cut != null && cut.getCount() > 0) {
            while (cut.moveToNext()) {
                String dateTime = cut.getString(0);//date  time
                String date = dateTime.split("T")[0];
                // Built the same way as the left label. A new instance per row keeps same-day
                // entries separate in rightValues.
                String timeLabel = date.substring(0, 4) + getContext().getString(R.string.year) + date.substring(5, 7) + getContext().getString(R.string.month) + date.substring(8) + getContext().getString(R.string.day);//获取时间作为标签
                rightLabels.add(timeLabel);
                // Display values here follow the same rounding and inch rule as the left side.
                if (UserPreferences.getLoginStatus() == 0) {
                    if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                        rightValues.put(timeLabel, Float.valueOf(formatOneDecimal(cut.getFloat(1))));
                    } else {
                        rightValues.put(timeLabel, Float.valueOf(formatOneDecimal((cut.getFloat(1) / 2.54f))));
                    }

                } else {
                    rightValues.put(timeLabel, Float.valueOf(formatOneDecimal((UserPreferences.getDanwei()).equals("1") ? cut.getFloat(1) : cut.getFloat(1) / 2.54f)));
                }
            }
        }
        if (cut != null) {
            cut.close();
        }
        // Closing runs inside the dbHelper monitor, which markUploaded also holds while it writes.
        // A close from this thread and a flag update from an upload thread therefore cannot
        // overlap inside those blocks.
        synchronized (dbHelper) {
            sqLiteDatabase.close();
        }
        // Runs only after all four queries, so each view receives fully rebuilt collections. The
        // field objects themselves are passed, not copies made here.
        leftChartView.setChartData(leftValues, leftLabels, leftAxisValues);
        rightChartView.setChartData(rightValues, rightLabels, rightAxisValues);
        // Passes the entry count, which is one more than the last list index. For 5 rows the value
        // is 5.
        leftChartView.setSelectIndex(leftLabels.size());
        rightChartView.setSelectIndex(rightLabels.size());
    }

    // Rounds to one decimal place and drops a trailing ".0"
    public static String formatOneDecimal(double value) {
        // new BigDecimal(double) uses the exact binary value of the input, and float arguments are
        // widened first. 35.6f becomes 35.59999847… and still rounds to 35.6. HALF_DOWN only
        // affects exact ties: 0.25 is exact, so it rounds to 0.2. A NaN or infinite input makes
        // this constructor throw NumberFormatException.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        double v = bd.doubleValue();
        // Checks for a whole number. For 36.0, Math.round gives 36 and the difference is 0, so the
        // result is "36". For 35.6 the difference is nonzero, so the result is "35.6".
        if (Math.round(v) - v == 0) {
            return String.valueOf((long) v);
        } else {
            return String.valueOf(v);
        }
    }

    /**
     * Binds the titles, charts and button through rootView, so it needs the inflated layout. The
     * titles pick cm or inch strings once, at view creation. The button opens a fresh entry dialog
     * on each click, passing a fixed entry-mode tag and a default value.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        leftTitleView = rootView.findViewById(R.id.leftcalf_title);
        rightTitleView = rootView.findViewById(R.id.rightcalf_title);
        // The unit is checked only here. A later preference change leaves the titles as they are
        // until the view is created again.
        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
            leftTitleView.setText(getString(R.string.calf_circumference_cm));
            rightTitleView.setText(getString(R.string.calf_circumference_cm));
        } else {
            leftTitleView.setText(getString(R.string.calf_circumference_in));
            rightTitleView.setText(getString(R.string.calf_circumference_in));
        }
        leftChartView = rootView.findViewById(R.id.left_calf_chart_view);
        rightChartView = rootView.findViewById(R.id.right_calf_chart_view);
        selectButton = rootView.findViewById(R.id.select_calf_button);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog instance is built for each click; the previous one is only
                // unreferenced.
                selectionDialog = new BodyCircumferenceSelectionDialog();
                getChildFragmentManager();
                Bundle bundle = new Bundle();
                // The "Enter_Way" key tells the dialog which chart opened it, using a fixed
                // string.
                bundle.putString("Enter_Way", "calf_circumference_chartView");
                // The default comes from latestValue in display units. A stored 90 passes 90 when
                // getDanwei() is "1"; otherwise 90/2.54 ≈ 35.43 is formatted to "35.4" and passed
                // as 35.4f. Both login branches compute the same number.
                if (UserPreferences.getLoginStatus() == 0) {
                    if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                        bundle.putFloat("Defaults", Float.parseFloat(formatOneDecimal(latestValue)));
                    } else {
                        bundle.putFloat("Defaults", Float.parseFloat(formatOneDecimal((latestValue / 2.54f))));
                    }

                } else {
                    bundle.putFloat("Defaults", Float.parseFloat(formatOneDecimal(UserPreferences.getDanwei().equals("1") ? latestValue : latestValue / 2.54f)));
                }
                selectionDialog.setArguments(bundle);
                // Shown through the child fragment manager under a fixed tag, so the dialog lives
                // within this fragment.
                selectionDialog.show(getChildFragmentManager(), "BodyCircumferenceSelectionDialog");
            }
        });
    }


    /**
     * Installs five callbacks in the AppRegistry singleton, each doing nothing unless isAdded() is
     * true. IconHandler saves one value for both sides, LinkHandler saves it for the left side
     * only, and TagHandler for the right side only. Each of these three updates the last row found
     * for that side today, or inserts a new row, then reloads the charts. PopupAction and
     * OpenDetailAction only trigger a reload.
     */
    private void registerSyncCallbacks() {
        // One formatter is shared by all three saving callbacks. Fixing the time zone to GMT+08
        // means "today" and the stored createtime follow that zone, not the device zone.
        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        localDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        AppRegistry.getInstance().setIconHandler(new AppRegistry.IconHandler() {
            @Override
            public void invoke(String value) {
                // getContext() and getString need an attached fragment. Callbacks that arrive
                // after detachment do nothing.
                if (isAdded()) {
                    Context context = getContext();
                    // Two ids are generated up front: cuid for a new left row and tuid for a new
                    // right row. Each is used only if its side takes the insert path.
                    String cuid = UUID.randomUUID().toString().toUpperCase();
                    String tuid = UUID.randomUUID().toString().toUpperCase();
                    // One handle serves both sides and is closed only after both cursors are
                    // closed, at the end of this callback.
                    SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                    // A single timestamp is captured once. Both sides' rows, and both uploads, get
                    // the same createtime.
                    String leftMeasureDate = localDateFormat.format(new Date());
                    // The date part plus "%" forms a LIKE pattern that matches any time on that
                    // day.
                    String[] args = {getContext().getString(R.string.leftcalf), (leftMeasureDate.split("T")[0]+"%")};
                    Cursor cursor;
                    if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                        cursor = sqLiteDatabase.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", args);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", args);
                    }
                    // If a visible left row exists for today, it is overwritten; otherwise a new
                    // row is inserted. This keeps at most one new row per side per day.
                    if (cursor != null && cursor.getCount() > 0) {
                        String uuid = "";
                        // Keeps the last onlyoneid returned. The query has no ORDER BY, so when
                        // several same-day rows exist, SQLite's row order decides which one is
                        // updated.
                        while (cursor.moveToNext()) {
                            uuid = cursor.getString(0);
                        }
                        // Whether to convert on save depends only on the unit preference, as
                        // does the conversion for display in loadChartData.
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // Overwrites name, createtime and number with today's entry and sets
                            // upload to "-1". The flag stays "-1" until markUploaded sets "1"
                            // after a confirmed upload.
                            String[] update = {getContext().getString(R.string.leftcalf), leftMeasureDate, value, "-1", uuid};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }
                            // The server call happens only when getLoginStatus() returns 0.
                            // Otherwise the row keeps upload "-1".
                            if (UserPreferences.getLoginStatus() == 0) {
                                // uuid is reassigned in the loop, so it is not effectively final.
                                // The anonymous Thread can only capture this effectively final
                                // copy.
                                String savedUuid = uuid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Offline, nothing is sent and the row keeps upload "-1".
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            // A non-null result from the server lookup sends an
                                            // update; null sends an insert under the same id.
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.leftcalf), value);
                                                // Only the reply "1" marks the row uploaded. Any
                                                // other reply leaves "-1".
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.leftcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // In inch mode the entered value is converted to centimetres before
                            // saving: "14" becomes about 35.56. It is stored as String.valueOf of
                            // the float product.
                            String[] update = {getContext().getString(R.string.leftcalf), leftMeasureDate, String.valueOf(Float.parseFloat(value) * 2.54f), "-1", uuid};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }

                            if (UserPreferences.getLoginStatus() == 0) {
                                String savedUuid = uuid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                // The server also receives the converted centimetre
                                                // value, recomputed from the same text inside the
                                                // thread.
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.leftcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.leftcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    } else {
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // The statement lists no columns, so the values must follow the
                            // table's column order. The last two set upload to "-1" and ishide to
                            // 'no', which loadChartData needs in order to show the row.
                            Object[] insert = {cuid, leftMeasureDate, getContext().getString(R.string.leftcalf), value, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            // A freshly inserted row has a new id, so the thread skips the
                            // presence check and inserts directly on the server.
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result = DBUtil.InsertBodyData(cuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.leftcalf), value);
                                            if (result.equals("1")) {
                                                markUploaded(cuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Here the converted number is bound as a Float object, while the
                            // update paths bind its String form.
                            Object[] insert = {cuid, leftMeasureDate, getContext().getString(R.string.leftcalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            // Sends the centimetre value under cuid, the same id
                                            // the local row was inserted with.
                                            String result = DBUtil.InsertBodyData(cuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.leftcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                            if (result.equals("1")) {
                                                markUploaded(cuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                    }

                    // The right side gets the same value and the same leftMeasureDate timestamp as
                    // the left side, using its own name text.
                    String[] array2 = {getContext().getString(R.string.rightcalf), (leftMeasureDate.split("T")[0] + "%")};
                    Cursor cur;
                    if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                        cur = sqLiteDatabase.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", array2);
                    } else {
                        cur = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", array2);
                    }
                    // The same update-or-insert choice as the left side, based on today's visible
                    // right rows.
                    if (cur != null && cur.getCount() > 0) {
                        String uuid = "";
                        while (cur.moveToNext()) {
                            uuid = cur.getString(0);
                        }
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // Updates the right row's fields and resets its upload flag to "-1"
                            // until a later confirmation.
                            String[] update = {getContext().getString(R.string.rightcalf), leftMeasureDate, value, "-1", uuid};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }

                            if (UserPreferences.getLoginStatus() == 0) {
                                // An effectively final copy of the reassigned uuid, for the
                                // anonymous Thread.
                                String savedUuid = uuid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                // The right-side upload sends leftMeasureDate,
                                                // matching the createtime just written locally.
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.rightcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.rightcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // The right side is stored in centimetres too: the entered inches are
                            // multiplied by 2.54.
                            String[] update = {getContext().getString(R.string.rightcalf), leftMeasureDate, String.valueOf(Float.parseFloat(value) * 2.54f), "-1", uuid};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }

                            if (UserPreferences.getLoginStatus() == 0) {
                                String savedUuid = uuid;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.rightcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.rightcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    } else {
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // A new right row uses tuid, so the left and right rows inserted by
                            // one call have different ids.
                            Object[] insert = {tuid, leftMeasureDate, getContext().getString(R.string.rightcalf), value, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result = DBUtil.InsertBodyData(tuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.rightcalf), value);
                                            if (result.equals("1")) {
                                                markUploaded(tuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // The inch entry is converted to centimetres before the positional
                            // insert.
                            Object[] insert = {tuid, leftMeasureDate, getContext().getString(R.string.rightcalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            // The server insert carries the same converted value
                                            // and tuid as the local row.
                                            String result = DBUtil.InsertBodyData(tuid, UserPreferences.getUuid(), leftMeasureDate, context.getString(R.string.rightcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                            if (result.equals("1")) {
                                                markUploaded(tuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                    }

                    // cursor stays open through the right-side work and is closed only here, after
                    // both sides are done.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (cur != null) {
                        cur.close();
                    }
                    // The close runs under the dbHelper monitor shared with markUploaded, after
                    // both cursors are closed.
                    synchronized (dbHelper) {
                        sqLiteDatabase.close();
                    }
                    // Message 0 makes refreshHandler rerun loadChartData on its own thread. Upload
                    // threads may still be running, so flags can change after this reload.
                    Message message = new Message();
                    message.what = 0;
                    refreshHandler.sendMessage(message);
                }
            }
        });
        // Saves the value for the left side only, using the same update-or-insert rule. One id is
        // generated, used only if no left row exists today.
        AppRegistry.getInstance().setLinkHandler(new AppRegistry.LinkHandler() {
            @Override
            public void invoke(String value) {
                if (isAdded()) {
                    Context context = getContext();
                    // Used only on the insert path. The update path uses the onlyoneid read into
                    // uude.
                    String uuid = UUID.randomUUID().toString().toUpperCase();
                    String secondMeasureDate = localDateFormat.format(new Date());
                    SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                    // Matches today's visible left rows by name and a date prefix pattern.
                    String[] array = {getContext().getString(R.string.leftcalf), secondMeasureDate.split("T")[0] + "%"};
                    Cursor cursor;
                    if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                        cursor = sqLiteDatabase.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", array);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", array);
                    }
                    if (cursor != null && cursor.getCount() > 0) {

                        // Ends as the last onlyoneid the cursor returns, because the loop
                        // overwrites it on every row.
                        String uude = "";
                        while (cursor.moveToNext()) {
                            uude = cursor.getString(0);
                        }
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // Stores the entered value unchanged in centimetre mode and resets
                            // upload to "-1".
                            String[] update = {getContext().getString(R.string.leftcalf), secondMeasureDate, value, "-1", uude};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }

                            if (UserPreferences.getLoginStatus() == 0) {
                                // An effectively final copy of uude so the upload thread can
                                // capture it.
                                String savedUuid = uude;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            // A non-null reply means the server already has this
                                            // id, so the data is sent as an update.
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), secondMeasureDate, context.getString(R.string.leftcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), secondMeasureDate, context.getString(R.string.leftcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Inch mode: the value times 2.54 is written, so the table holds
                            // centimetres.
                            String[] update = {getContext().getString(R.string.leftcalf), secondMeasureDate, String.valueOf(Float.parseFloat(value) * 2.54f), "-1", uude};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                String savedUuid = uude;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                // The server gets the same centimetre value,
                                                // recomputed from the entered text.
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), secondMeasureDate, context.getString(R.string.leftcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), secondMeasureDate, context.getString(R.string.leftcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    } else {
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // Positional insert in table column order, visible to loadChartData
                            // through ishide 'no'.
                            Object[] insert = {uuid, secondMeasureDate, getContext().getString(R.string.leftcalf), value, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            // New row, so the server insert runs directly with the
                                            // same uuid.
                                            String result = DBUtil.InsertBodyData(uuid, UserPreferences.getUuid(), secondMeasureDate, context.getString(R.string.leftcalf), value);
                                            if (result.equals("1")) {
                                                markUploaded(uuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Inserts the converted centimetre value as a Float.
                            Object[] insert = {uuid, secondMeasureDate, getContext().getString(R.string.leftcalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result = DBUtil.InsertBodyData(uuid, UserPreferences.getUuid(), secondMeasureDate, context.getString(R.string.leftcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                            if (result.equals("1")) {
                                                markUploaded(uuid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                    }

                    // Only one cursor is used in this callback, and it is closed before the
                    // database.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The close shares the dbHelper monitor with markUploaded.
                    synchronized (dbHelper) {
                        sqLiteDatabase.close();
                    }
                    // Requests a chart rebuild through refreshHandler once the write is finished.
                    Message message = new Message();
                    message.what = 0;
                    refreshHandler.sendMessage(message);
                }
            }
        });
        // Saves the value for the right side only, following the same steps as LinkHandler with
        // the right-side name text.
        AppRegistry.getInstance().setTagHandler(new AppRegistry.TagHandler() {
            @Override
            public void invoke(String value) {
                if (isAdded()) {
                    Context context = getContext();
                    // Id for a new right row; it is unused when today's row already exists.
                    String Luid = UUID.randomUUID().toString().toUpperCase();
                    String thirdMeasureDate = localDateFormat.format(new Date());
                    SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                    // The LIKE pattern covers every time on today's date in the GMT+08 zone.
                    String[] array2 = {getContext().getString(R.string.rightcalf), (thirdMeasureDate.split("T")[0]+"%")};
                    Cursor cursor;
                    if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                        cursor = sqLiteDatabase.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'", array2);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'", array2);
                    }
                    if (cursor != null && cursor.getCount() > 0) {
                        // Takes the last returned onlyoneid; other same-day rows are left
                        // unchanged.
                        String uude = "";
                        while (cursor.moveToNext()) {
                            uude = cursor.getString(0);
                        }
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // Overwrites today's right row and marks it for upload with "-1".
                            String[] update = {getContext().getString(R.string.rightcalf), thirdMeasureDate, value, "-1", uude};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }

                            if (UserPreferences.getLoginStatus() == 0) {
                                // An effectively final copy for the anonymous Thread.
                                String savedUuid = uude;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                // Update on the server when it already knows the id,
                                                // otherwise insert below.
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), thirdMeasureDate, context.getString(R.string.rightcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), thirdMeasureDate, context.getString(R.string.rightcalf), value);
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Inch mode: the entered value times 2.54 is saved in centimetres.
                            String[] update = {getContext().getString(R.string.rightcalf), thirdMeasureDate, String.valueOf(Float.parseFloat(value) * 2.54f), "-1", uude};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?", update);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                String savedUuid = uude;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            String result;
                                            String id = DBUtil.ifPresenceBodyId(savedUuid);
                                            if (id != null) {
                                                // Sends the converted value so the server and the
                                                // local table agree.
                                                result = DBUtil.UploadBodyData(savedUuid, UserPreferences.getUuid(), thirdMeasureDate, context.getString(R.string.rightcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            } else {
                                                result = DBUtil.InsertBodyData(savedUuid, UserPreferences.getUuid(), thirdMeasureDate, context.getString(R.string.rightcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                                if (result.equals("1")) {
                                                    markUploaded(savedUuid);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }
                    } else {
                        if ((UserPreferences.getDanwei()).equals("1")) {   //cm 公制
                            // Six positional values in table column order, with upload "-1" and
                            // ishide 'no'.
                            Object[] insert = {Luid, thirdMeasureDate, getContext().getString(R.string.rightcalf), value, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            // Only a reply of "1" flips the new row's flag through
                                            // markUploaded.
                                            String result = DBUtil.InsertBodyData(Luid, UserPreferences.getUuid(), thirdMeasureDate, context.getString(R.string.rightcalf), value);
                                            if (result.equals("1")) {
                                                markUploaded(Luid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            // Stores the centimetre conversion of the entry as a Float.
                            Object[] insert = {Luid, thirdMeasureDate, getContext().getString(R.string.rightcalf), Float.parseFloat(value) * 2.54f, "-1", "no"};
                            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                                sqLiteDatabase.execSQL("insert into body values(?,?,?,?,?,?)", insert);
                            } else {
                                SQLiteInstrumentation.execSQL(sqLiteDatabase, "insert into body values(?,?,?,?,?,?)", insert);
                            }
                            if (UserPreferences.getLoginStatus() == 0) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            // The server insert uses the converted value and Luid,
                                            // the same id as the local row.
                                            String result = DBUtil.InsertBodyData(Luid, UserPreferences.getUuid(), thirdMeasureDate, context.getString(R.string.rightcalf), String.valueOf(Float.parseFloat(value) * 2.54f));
                                            if (result.equals("1")) {
                                                markUploaded(Luid);
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                    }

                    // The cursor is closed before the database is closed under the shared lock.
                    if (cursor != null) {
                        cursor.close();
                    }
                    synchronized (dbHelper) {
                        sqLiteDatabase.close();
                    }
                    // Triggers loadChartData so the right chart shows the new entry.
                    Message message = new Message();
                    message.what = 0;
                    refreshHandler.sendMessage(message);
                }
            }
        });
        // Writes nothing; it only schedules a chart rebuild while the fragment is attached.
        AppRegistry.getInstance().setPopupAction(new AppRegistry.PopupAction() {
            @Override
            public void invoke() {
                if (isAdded()) {
                    Message message = new Message();
                    message.what = 0;
                    refreshHandler.sendMessage(message);
                }
            }
        });
        // Like PopupAction, it only schedules a rebuild through message 0.
        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if (isAdded()) {
                    Message message = new Message();
                    message.what = 0;
                    refreshHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Sets the upload flag to "1" for one row, identified by onlyoneid. It is called from the
     * upload threads after a "1" reply. It holds the dbHelper monitor, so it cannot run while
     * another thread is inside one of the synchronized close blocks. It gets its handle from
     * getReadableDatabase and does not close it.
     */
    private void markUploaded(String uuid) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] data = {"1", uuid};
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("update body set upload=? where onlyoneid=?", data);
            } else {
                SQLiteInstrumentation.execSQL(db, "update body set upload=? where onlyoneid=?", data);
            }
        }
    }

    /**
     * Runs the setup in a fixed order. Inflation must come before initViews, which binds through
     * rootView. dbHelper and the chart views must exist before loadChartData. The callbacks are
     * installed last, so any reload they trigger finds the views ready. The
     * FragmentInstrumentation begin and end calls bracket the whole body.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment");
        rootView = inflater.inflate(R.layout.calf_circumference_fragment, container, false);
        // A new helper is created for each view creation, from the hosting activity.
        dbHelper = new SQLiteHelper(getActivity());
        initViews();
        loadChartData();
        registerSyncCallbacks();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment");
        return rootView;
    }

    /**
     * Adds only the instrumentation bracket around super.onResume(). The charts are not reloaded
     * here; they refresh only through message 0 or a new view.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment");
    }

    /**
     * Like onResume, it wraps super.onStart() in begin and end calls and does nothing else.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.CalfCircumferenceFragment");
    }
}
