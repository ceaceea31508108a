/*
 * Shows the user's waist measurements as a chart and records new ones. loadData reads all visible
 * waist rows of the body table through SQLiteHelper, converts them to the chosen unit, and hands
 * labels, values and axis ticks to the chart view. A value passed to the AppRegistry notice
 * handler either updates today's row or inserts a new one. When logged in, it also starts a
 * background upload, then asks refreshHandler to reload. Upload threads report success through
 * markUploaded, which also runs on the handler's thread.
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

@Instrumented
public class WaistCircumferenceFragment extends Fragment {

    private View rootView;
    private BilateralChartView chartView;
    private Button addButton;
    private TextView titleTextView;

    private SQLiteHelper dbHelper;
    /**
     * Largest stored waist number from the last loadData, before any division by 2.54.
     */
    private float maxNumber;
    private List<String> dateLabels = new ArrayList<>();
    private List<Integer> axisValues = new ArrayList<>();
    /**
     * Chart inputs rebuilt on each loadData. valueMap compares keys by reference, so it keeps one
     * entry per row even when two rows share a date, and a value is found only with the same
     * String instance that is in dateLabels.
     */
    private IdentityHashMap<String, Float> valueMap = new IdentityHashMap<>();

    private BodyCircumferenceDialog dialog;

    /**
     * Timestamp of the last saved entry, formatted in GMT+08.
     */
    private String selectedDate;
    /**
     * Number of the last row in createtime order, as stored; stays 0.0 until loadData finds a row,
     * and seeds the dialog's default.
     */
    private float  latestValue = 0.0f;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment; message 0 reloads the chart, and markUploaded posts its database write here
     * too.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadData();
            }
        }
    };

    /**
     * Reloads everything from the database: clears the three chart collections, reads the maximum
     * for the axis, then reads every visible waist row in time order. It needs dbHelper and
     * chartView set, which is why onCreateView runs initViews first.
     */
    private void loadData() {
        dateLabels.clear();
        axisValues.clear();
        valueMap.clear();

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Here and below, only rows named by the localized s_waist string and with ishide 'no' are
        // read.
        Cursor maxMinCursor = SQLiteInstrumentation.rawQuery(db, "select max(number),min(number) from body where name=? and ishide='no'",
                new String[]{getContext().getString(R.string.s_waist)});
        if (maxMinCursor != null && maxMinCursor.getCount() > 0) {
            while (maxMinCursor.moveToNext()) {
                // 获取最大值和最小值
                maxNumber = maxMinCursor.getFloat(0);
                maxMinCursor.getFloat(1);
            }
        }

        // Axis ticks are 0, the maximum, and twice one more than the maximum, each truncated; the
        // int cast applies before the multiplication. A maximum of 80 gives 0, 80, 162 with danwei
        // "1"; otherwise 80/2.54 is 31.49, giving 0, 31, 64.
        float tickMax = UserPreferences.getDanwei().equals("1") ? maxNumber : maxNumber / 2.54f;
        axisValues.add(0);
        axisValues.add((int) tickMax);
        axisValues.add((int) (tickMax + 1) * 2);
        Cursor cursor = SQLiteInstrumentation.rawQuery(db,
                "select createtime, number from body where name=? and ishide='no' order by createtime",
                new String[]{getContext().getString(R.string.s_waist)});

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The text before 'T' is read as yyyy-MM-dd: characters 0-4, 5-7 and from 8 on are
                // joined with the year, month and ri strings; a shorter createtime throws
                // StringIndexOutOfBoundsException.
                String[] dateArray = cursor.getString(0).split("T");
                String formattedDate = dateArray[0];
                // Overwritten on every row, so after the loop it holds the latest row's number.
                latestValue = cursor.getFloat(1);
                String dateLabel = formattedDate.substring(0, 4) + getContext().getString(R.string.year)
                        + formattedDate.substring(5, 7) + getContext().getString(R.string.month)
                        + formattedDate.substring(8) + getContext().getString(R.string.ri);
                dateLabels.add(dateLabel);
                // Values get the same division by 2.54 as the axis and are rounded through
                // formatValue, so a stored 80 becomes 31.5.
                if (UserPreferences.getDanwei().equals("1")){
                    valueMap.put(dateLabel, Float.valueOf(formatValue(cursor.getFloat(1))));
                }else {
                    valueMap.put(dateLabel, Float.valueOf(formatValue(cursor.getFloat(1)/2.54)));
                }
            }
        }

        if (maxMinCursor != null) {
            maxMinCursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        chartView.setChartData(valueMap, dateLabels, axisValues);
        // Passes the label count, which is one past the last index.
        chartView.setSelectIndex(dateLabels.size());
    }

    /**
     * Rounds to one decimal with HALF_DOWN on the exact binary value of the double, then drops a
     * zero fraction: 31.496 gives "31.5" and 72.04 gives "72". Ties go down only when the double
     * is exactly the midpoint, as 31.25 gives "31.2".
     */
    public static String formatValue(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_DOWN);
        double result = bd.doubleValue();
        if (Math.round(result) - result == 0) {
            return String.valueOf((long) result);
        } else {
            return String.valueOf(result);
        }

    }

    /**
     * Sets the title for the current unit and wires the add button, whose dialog defaults to
     * latestValue in that unit.
     */
    private void initViews() {
        titleTextView = rootView.findViewById(R.id.title_text);
        if (UserPreferences.getDanwei().equals("1")) {
            titleTextView.setText(getString(R.string.waist_title_cm));
        } else {
            titleTextView.setText(getString(R.string.waist_title_inch));
        }
        chartView = rootView.findViewById(R.id.waist_circumference_chartView);
        addButton = rootView.findViewById(R.id.add_waist_circumference);

        addButton.setOnClickListener(v -> {
            dialog = new BodyCircumferenceDialog();
            getChildFragmentManager();
            // 设置要传递的参数
            Bundle args = new Bundle();
            // Tells the dialog which screen opened it; the dialog is then shown on the child
            // fragment manager under the tag BodyCircumferenceDialog.
            args.putString("Enter_Way", "waist_circumference_chartView");
            // The default follows the unit setting, whether logged in (status 0) or not.
            if (UserPreferences.getLoginStatus() == 0) {
                // With latestValue 80 and a unit other than "1", the default is
                // formatValue(31.496), "31.5", parsed back to 31.5f.
                if (UserPreferences.getDanwei().equals("1")) {
                    args.putFloat("Defaults", Float.parseFloat(formatValue(latestValue)));
                } else {
                    args.putFloat("Defaults", Float.parseFloat(formatValue(latestValue / 2.54f)));
                }
            } else {
                args.putFloat("Defaults", Float.parseFloat(formatValue(UserPreferences.getDanwei().equals("1") ? latestValue : latestValue / 2.54f)));
            }

            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), "BodyCircumferenceDialog");

        });
    }

    /**
     * Registers three callbacks on the AppRegistry instance. Each checks isAdded first, because
     * getContext and getString need an attached fragment. The one date format is shared by every
     * notice and pins timestamps to GMT+08 whatever the device zone.
     */
    private void setupListeners() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        AppRegistry.getInstance().setNoticeHandler(new AppRegistry.NoticeHandler() {
            @Override
            public void invoke(String s) {
                if (!isAdded()) {
                    return;
                }
                // Used only for an inserted row; an updated row keeps its existing id.
                String onlyoneid = UUID.randomUUID().toString().toUpperCase();
                selectedDate = sdf.format(new Date());
                // Copied because a later notice can overwrite the selectedDate field before the
                // upload thread reads it.
                String uploadDate = selectedDate;
                // Taken on this thread so the upload thread never calls getActivity after the
                // fragment may have detached.
                FragmentActivity activity = getActivity();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The date part plus '%' under LIKE matches any time on the same day.
                Cursor checkCursor = SQLiteInstrumentation.rawQuery(db,
                        "select onlyoneid from body where name = ? and createtime like ? and ishide='no'",
                        new String[]{getContext().getString(R.string.s_waist), selectedDate.split("T")[0] + "%"});
                if (checkCursor != null && checkCursor.getCount() > 0) {
                    String onlyOneId = "";
                    // If several rows match, the loop keeps the id of the last one returned, and
                    // only that row is updated.
                    while (checkCursor.moveToNext()) {
                        onlyOneId = checkCursor.getString(0);
                    }

                    // With danwei "1", s is stored as given. Otherwise it is parsed and multiplied
                    // by 2.54, so an entry of 31.5 is stored as about 80.01, and a non-numeric s
                    // throws NumberFormatException.
                    if (UserPreferences.getDanwei().equals("1")) {
                        SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",
                                new String[]{getContext().getString(R.string.s_waist), selectedDate, s, "-1", onlyOneId});
                        if (UserPreferences.getLoginStatus() == 0) {
                            // onlyOneId is reassigned in the loop, so the thread cannot capture
                            // it; this copy can be captured.
                            String uploadId = onlyOneId;
                            // The upload runs only when login status is 0 and the network is
                            // connected; otherwise the row stays at upload "-1".
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                        // A null answer from ifPresenceBodyId leads to an insert
                                        // on the server, anything else to an update; only a result
                                        // of "1" marks the row uploaded.
                                        if (DBUtil.ifPresenceBodyId(uploadId) == null) {
                                            String result = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), uploadDate,
                                                    activity.getString(R.string.s_waist), s);
                                            if (result.equals("1")) {
                                                markUploaded(uploadId);
                                            }
                                        } else {
                                            String result = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), uploadDate,
                                                    activity.getString(R.string.s_waist), s);
                                            if (result.equals("1")) {
                                                markUploaded(uploadId);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",
                                new String[]{getContext().getString(R.string.s_waist), selectedDate, String.valueOf(Float.parseFloat(s) * 2.54f), "-1", onlyOneId});
                        if (UserPreferences.getLoginStatus() == 0) {
                            String uploadId = onlyOneId;
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                        if (DBUtil.ifPresenceBodyId(uploadId) == null) {
                                            String result = DBUtil.InsertBodyData(uploadId, UserPreferences.getUuid(), uploadDate,
                                                    activity.getString(R.string.s_waist), String.valueOf(Float.parseFloat(s) * 2.54f));
                                            if (result.equals("1")) {
                                                markUploaded(uploadId);
                                            }
                                        } else {
                                            String result = DBUtil.UploadBodyData(uploadId, UserPreferences.getUuid(), uploadDate,
                                                    activity.getString(R.string.s_waist), String.valueOf(Float.parseFloat(s) * 2.54f));
                                            if (result.equals("1")) {
                                                markUploaded(uploadId);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                } else {
                    if (UserPreferences.getDanwei().equals("1")) {
                        // Positional insert, so the six values must follow the body table's column
                        // order.
                        SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)",
                                new Object[]{onlyoneid, selectedDate, getContext().getString(R.string.s_waist), s, "-1", "no"});
                        if (UserPreferences.getLoginStatus() == 0) {
                            // A new row goes straight to InsertBodyData, without the presence
                            // check used for updated rows.
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                        String result = DBUtil.InsertBodyData(onlyoneid, UserPreferences.getUuid(), uploadDate,
                                                activity.getString(R.string.s_waist), s);
                                        if (result.equals("1")) {
                                            markUploaded(onlyoneid);
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)",
                                new Object[]{onlyoneid, selectedDate, getContext().getString(R.string.s_waist), Float.parseFloat(s) * 2.54f, "-1", "no"});
                        if (UserPreferences.getLoginStatus() == 0) {
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(activity).isNetworkConnected(activity)) {
                                        String result = DBUtil.InsertBodyData(onlyoneid, UserPreferences.getUuid(), uploadDate,
                                                activity.getString(R.string.s_waist), String.valueOf(Float.parseFloat(s) * 2.54f));
                                        if (result.equals("1")) {
                                            markUploaded(onlyoneid);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }

                }
                if (checkCursor != null) {
                    checkCursor.close();
                }
                db.close();
                // The reload is queued on the handler rather than called directly, so it runs on
                // the handler's thread after this callback has closed its cursor and database.
                Message msg = new Message();
                msg.what = 0;
                refreshHandler.sendMessage(msg);
            }
        });

        // Both remaining callbacks only queue the same reload message.
        AppRegistry.getInstance().setToggleAction(new AppRegistry.ToggleAction() {
            @Override
            public void invoke() {
                if (!isAdded()) return;
                Message msg = new Message();
                msg.what = 0;
                refreshHandler.sendMessage(msg);
            }
        });

        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if (!isAdded()) return;
                Message msg = new Message();
                msg.what = 0;
                refreshHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Called from the upload threads; the update is posted to the handler's thread so it does not
     * overlap the other database work there, and its handle is closed afterwards.
     */
    private void markUploaded(String onlyOneId) {
        refreshHandler.post(() -> {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            SQLiteInstrumentation.execSQL(db, "update body set upload=? where onlyoneid=?",
                    new String[]{"1", onlyOneId});
            db.close();
        });
    }

    /**
     * Order matters: dbHelper must exist before loadData, initViews must set chartView before
     * loadData fills it, and loadData sets latestValue before any click can read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket this and the other lifecycle methods
        // below.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment");
        rootView = inflater.inflate(R.layout.fragment_waist_circumference, container, false);
        dbHelper = new SQLiteHelper(getActivity());
        initViews();
        loadData();
        setupListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.WaistCircumferenceFragment");
    }
}
