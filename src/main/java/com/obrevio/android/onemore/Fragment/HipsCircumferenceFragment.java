/*
 * Shows the user's hip-circumference history from the local body table as a chart and lets the
 * user record a new value. onCreateView builds the views, loads the data once, then registers
 * three AppRegistry callbacks; each ends by posting message 0 to refreshHandler, which reruns
 * loadData. Whenever UserPreferences.getDanwei() is not "1", values are divided by 2.54 for
 * display and multiplied by 2.54 before they are stored. A save updates today's row or inserts one
 * with upload "-1". When the login status is 0 and the network is up, a background thread pushes
 * the row through DBUtil and sets upload to "1" on a "1" reply.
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
public class HipsCircumferenceFragment extends Fragment {

    /**
     * Rounds to one decimal with HALF_DOWN, so a tie goes toward zero (81.25 becomes 81.2). A
     * whole result loses its fraction, so 80.0 comes back as "80". new BigDecimal(double) takes
     * the exact binary value, so a decimal with no exact binary form is rounded by its true value
     * rather than as a tie. Every caller parses the string back into a float, so in effect this
     * only rounds.
     */
    public static String formatNumber(double value) {
        BigDecimal getHalfUpNumber = new BigDecimal(value).setScale(1, RoundingMode.HALF_DOWN);
        double todisplay = getHalfUpNumber.doubleValue();
        // Math.round gives a long; a zero difference means the rounded value has no fractional
        // part.
        if (Math.round(todisplay) - todisplay == 0) {
            return String.valueOf((long) todisplay);
        }
        return String.valueOf(todisplay);
    }
    private View rootView;
    private TextView titleTextView;
    private BilateralChartView chartView;
    private Button addButton;
    private SQLiteHelper dbHelper;
    /**
     * Chart x labels, one per row in createtime order, rebuilt on every loadData call.
     */
    private List<String> dateLabels = new ArrayList<>();
    /**
     * Holds exactly three y-axis ticks after loadData: 0, the maximum, and twice the maximum plus
     * one.
     */
    private List<Integer> axisValues = new ArrayList<>();
    /**
     * Largest stored value found by the latest loadData, before any unit conversion.
     */
    private float maxNumber;
    /**
     * Compares keys by reference. Each label is made by runtime concatenation, so it is a new
     * String object, and two rows with the same date text stay two entries. Lookups only match
     * with the same instances held in dateLabels.
     */
    private IdentityHashMap<String, Float> valueMap = new IdentityHashMap<>();
    private BodyCircumferenceDialog dialog;
    /**
     * Ends each loadData as the stored value of the newest row, or 0 if no row has been read yet.
     * The add button uses it as the dialog's default.
     */
    private float latestValue = 0;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so loadData runs
     * there even when the message comes from a callback. Only what 0 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadData();
            }
        }
    };

    /**
     * Clears the three collections and reads the maximum to build the axis. It then reads every
     * non-hidden hip row, closes both cursors and the database, and hands the lists to chartView.
     * It needs chartView from initViews and an attached fragment because it calls getContext().
     */
    private void loadData() {
        dateLabels.clear();
        axisValues.clear();
        valueMap.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor maxMinNumber;
        // db is declared as SQLiteDatabase, so for a non-null db this test is true and the query
        // goes through SQLiteInstrumentation.rawQuery. The same pattern repeats for every query
        // and update below.
        if (!(db instanceof SQLiteDatabase)) {
            maxMinNumber = db.rawQuery("select max(number),min(number) from body where name=? and ishide='no'",
                    new String[]{getContext().getString(R.string.hips_circumference)});

        } else {
            maxMinNumber = SQLiteInstrumentation.rawQuery(db, "select max(number),min(number) from body where name=? and ishide='no'",
                    new String[]{getContext().getString(R.string.hips_circumference)});

        }
        if (maxMinNumber != null) {
            if (maxMinNumber.getCount() > 0) {
                // The aggregate returns a single row, so this loop sets maxNumber once.
                while (maxMinNumber.moveToNext()) {
                    maxNumber = maxMinNumber.getFloat(0);
                    maxMinNumber.getFloat(1);
                }
            }
        }
        // For a maximum of 95.3 cm, the axis is 95 in centimetres; in inches it is 95.3 / 2.54 ≈
        // 37.52.
        float tickMax = UserPreferences.getDanwei().equals("1") ? maxNumber : maxNumber / 2.54f;
        axisValues.add(0);
        axisValues.add((int) tickMax);
        // The cast binds before the multiplication, so 37.52 gives (int)38.52 * 2 = 76 and the
        // ticks are 0, 37, 76; in centimetres they would be 0, 95, 192.
        axisValues.add((int) (tickMax + 1) * 2);
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime",
                    new String[]{getContext().getString(R.string.hips_circumference)});

        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, "select createtime, number from body where name=? and ishide='no' order by createtime",
                    new String[]{getContext().getString(R.string.hips_circumference)});

        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Keeps the text before "T". The substrings below assume a yyyy-MM-dd layout;
                    // shorter text throws StringIndexOutOfBoundsException.
                    String date = cursor.getString(0).split("T")[0];
                    latestValue = cursor.getFloat(1);
                    // Rebuilds the date with the localized year, month and day suffixes after the
                    // year, month and day fields.
                    date = date.substring(0, 4) + getContext().getString(R.string.year) + date.substring(5, 7) + getContext().getString(R.string.bodylog_month) + date.substring(8) + getContext().getString(R.string.bodylog_day);
                    dateLabels.add(date);
                    // values are stored in centimetres; any unit setting other than "1" shows inches
                    if (UserPreferences.getDanwei().equals("1")) {
                        valueMap.put(date, Float.valueOf(formatNumber(cursor.getFloat(1))));
                    } else {
                        // 90 cm shows as 90 / 2.54 ≈ 35.43, rounded by formatNumber to 35.4.
                        valueMap.put(date, Float.valueOf(formatNumber(cursor.getFloat(1) / 2.54f)));

                    }
                }
            }
        }
        if (maxMinNumber != null) {
            maxMinNumber.close();
        }
        if (cursor != null) {
            cursor.close();
        }

        // Uses the same monitor as markUploaded, so this close cannot interleave with a background
        // upload-status update.
        synchronized (dbHelper) {
            db.close();
        }

        chartView.setChartData(valueMap, dateLabels, axisValues);
        // Passes the entry count, which is one past the last label index.
        chartView.setSelectIndex(dateLabels.size());

    }

    /**
     * The title and the dialog default both follow the unit setting in force when they run.
     */
    private void initViews() {
        titleTextView = rootView.findViewById(R.id.hips_title);
        if (UserPreferences.getDanwei().equals("1")) {
            titleTextView.setText(getString(R.string.hips_circumference_cm));
        } else {
            titleTextView.setText(getString(R.string.hips_circumference_in));

        }
        chartView = rootView.findViewById(R.id.hips_chartView);
        addButton = rootView.findViewById(R.id.hips_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, with the latest value converted to the unit
                // on screen.
                dialog = new BodyCircumferenceDialog();
                getChildFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("Enter_Way", "hips_circumference_chartView");
                if (UserPreferences.getDanwei().equals("1")) {
                    bundle.putFloat("Defaults", Float.parseFloat(formatNumber(latestValue)));
                } else {
                    // With no rows, latestValue is 0, so the default is 0.
                    bundle.putFloat("Defaults", Float.parseFloat(formatNumber(latestValue / 2.54f)));
                }
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "BodyCircumferenceDialog");
            }
        });
    }

    private void setupListeners() {
        // Timestamps are written in GMT+08 whatever the device zone, and the day match below uses
        // that same clock.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        myFmt.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        AppRegistry.getInstance().setSubtitleHandler(new AppRegistry.SubtitleHandler() {
            @Override
            public void invoke(String info) {
                // Returns early when the fragment is detached, because the work below needs
                // getContext() and the database.
                if (!isAdded()) return;
                // Captured now so the upload threads use this reference instead of calling
                // getContext() later.
                Context context = getContext();
                // Used only when no row exists for today; the update path keeps the existing id.
                String onlyoneid = UUID.randomUUID().toString().toUpperCase();
                String currentDate = myFmt.format(new Date());
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                Cursor cursor;
                if (!(db instanceof SQLiteDatabase)) {
                    // Matches rows whose createtime starts with today's date, so one hip entry per
                    // day is kept and re-saving replaces it.
                    cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'",
                            new String[]{getContext().getString(R.string.hips_circumference), currentDate.split("T")[0] + "%"});

                } else {
                    cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from body where name = ? and createtime like ? and ishide='no'",
                            new String[]{getContext().getString(R.string.hips_circumference), currentDate.split("T")[0] + "%"});

                }
                if (cursor != null && cursor.getCount() > 0) {
                    String UUid = "";
                    // The query has no ORDER BY, so if several rows match, the id kept is
                    // whichever comes last from the cursor.
                    while (cursor.moveToNext()) {
                        UUid = cursor.getString(0);
                    }
                    // With unit "1", info is stored as entered; the other branch stores info *
                    // 2.54, so 40 in becomes about 101.6.
                    if (UserPreferences.getDanwei().equals("1")) {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",
                                    new Object[]{getContext().getString(R.string.hips_circumference), currentDate, info, "-1", UUid});

                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",

                                    new Object[]{getContext().getString(R.string.hips_circumference), currentDate, info, "-1", UUid});

                        }
                        // Remote sync runs only for login status 0; otherwise the row keeps upload
                        // "-1".
                        if (UserPreferences.getLoginStatus() == 0) {
                            // UUid is reassigned in the loop above, so it is copied into a local
                            // the anonymous Thread can capture.
                            String Uuid = UUid;
                            new Thread() {
                                @Override
                                public void run() {
                                    // Without a connection nothing is sent and the row stays at
                                    // "-1".
                                    boolean result = SQLiteHelper.getInstance(context).isNetworkConnected(context);
                                    if (result) {
                                        // A non-null reply means the id already exists remotely,
                                        // so the row is updated there; otherwise it is inserted.
                                        String ifpresence = DBUtil.ifPresenceBodyId(Uuid);
                                        if (ifpresence != null) {
                                            String returnvalue = DBUtil.UploadBodyData(Uuid, UserPreferences.getUuid(), currentDate, context.getString(R.string.hips_circumference), info);
                                            if (returnvalue.equals("1")) {
                                                markUploaded(Uuid);
                                            }

                                        } else {
                                            String returnvalue = DBUtil.InsertBodyData(Uuid, UserPreferences.getUuid(), currentDate, context.getString(R.string.hips_circumference), info);
                                            if (returnvalue.equals("1")) {
                                                markUploaded(Uuid);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",
                                    new Object[]{getContext().getString(R.string.hips_circumference), currentDate, String.valueOf(Float.parseFloat(info) * 2.54f), "-1", UUid});

                        } else {
                            SQLiteInstrumentation.execSQL(db, "update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",

                                    new Object[]{getContext().getString(R.string.hips_circumference), currentDate, String.valueOf(Float.parseFloat(info) * 2.54f), "-1", UUid});

                        }
                        if (UserPreferences.getLoginStatus() == 0) {
                            String Uuid = UUid;
                            new Thread() {
                                @Override
                                public void run() {
                                    boolean result = SQLiteHelper.getInstance(context).isNetworkConnected(context);
                                    if (result) {
                                        String ifpresence = DBUtil.ifPresenceBodyId(Uuid);
                                        if (ifpresence != null) {
                                            // Sends the converted centimetre value, matching what
                                            // was written locally.
                                            String returnvalue = DBUtil.UploadBodyData(Uuid, UserPreferences.getUuid(), currentDate, context.getString(R.string.hips_circumference), String.valueOf(Float.parseFloat(info) * 2.54f));
                                            if (returnvalue.equals("1")) {
                                                markUploaded(Uuid);
                                            }

                                        } else {
                                            String returnvalue = DBUtil.InsertBodyData(Uuid, UserPreferences.getUuid(), currentDate, context.getString(R.string.hips_circumference), String.valueOf(Float.parseFloat(info) * 2.54f));
                                            if (returnvalue.equals("1")) {
                                                markUploaded(Uuid);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                } else {
                    // Writes columns in table order: id, createtime, name, number, upload "-1",
                    // ishide "no".
                    if (UserPreferences.getDanwei().equals("1")) {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)",
                                    new Object[]{onlyoneid, currentDate, getContext().getString(R.string.hips_circumference), info, "-1", "no"});

                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)",

                                    new Object[]{onlyoneid, currentDate, getContext().getString(R.string.hips_circumference), info, "-1", "no"});

                        }
                        if (UserPreferences.getLoginStatus() == 0) {
                            String Uuid = onlyoneid;
                            new Thread() {
                                @Override
                                public void run() {
                                    boolean result = SQLiteHelper.getInstance(context).isNetworkConnected(context);
                                    if (result) {
                                        // A new row has never been sent, so it goes straight to
                                        // InsertBodyData.
                                        String returnvalue = DBUtil.InsertBodyData(Uuid, UserPreferences.getUuid(), currentDate, context.getString(R.string.hips_circumference), info);
                                        if (returnvalue.equals("1")) {
                                            markUploaded(Uuid);
                                        }
                                    }
                                }
                            }.start();
                        }


                    } else {
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL("insert into body values(?,?,?,?,?,?)",
                                    new Object[]{onlyoneid, currentDate, getContext().getString(R.string.hips_circumference), Float.parseFloat(info) * 2.54f, "-1", "no"});

                        } else {
                            SQLiteInstrumentation.execSQL(db, "insert into body values(?,?,?,?,?,?)",

                                    new Object[]{onlyoneid, currentDate, getContext().getString(R.string.hips_circumference), Float.parseFloat(info) * 2.54f, "-1", "no"});

                        }
                        if (UserPreferences.getLoginStatus() == 0) {
                            String Uuid = onlyoneid;
                            new Thread() {
                                @Override
                                public void run() {
                                    boolean result = SQLiteHelper.getInstance(context).isNetworkConnected(context);
                                    if (result) {
                                        String returnvalue = DBUtil.InsertBodyData(Uuid, UserPreferences.getUuid(), currentDate, context.getString(R.string.hips_circumference), String.valueOf(Float.parseFloat(info) * 2.54f));
                                        if (returnvalue.equals("1")) {
                                            markUploaded(Uuid);
                                        }
                                    }
                                }
                            }.start();
                        }


                    }
                }
                // Cursor and database are closed before the refresh, because loadData opens the
                // database again itself.
                if (cursor != null) {
                    cursor.close();
                }
                synchronized (dbHelper) {
                    db.close();
                }
                // Sent through the handler so the chart reload runs on the handler's thread, not
                // inside the callback.
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);

            }
        });
        // Menu and detail actions do no database work here; they only trigger a reload when
        // attached.
        AppRegistry.getInstance().setMenuAction(new AppRegistry.MenuAction() {
            @Override
            public void invoke() {
                if (!isAdded()) return;
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });
        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if (!isAdded()) return;
                Message message = new Message();
                message.what = 0;
                refreshHandler.sendMessage(message);
            }
        });

    }

    /**
     * Called from the upload threads once the server returns "1". It sets only the upload flag,
     * holding the monitor that loadData and the save callback take to close the database.
     */
    private void markUploaded(String id) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("update body set upload=? where onlyoneid=?",
                        new Object[]{"1", id});

            } else {
                SQLiteInstrumentation.execSQL(db, "update body set upload=? where onlyoneid=?",

                        new Object[]{"1", id});

            }
        }

    }

    /**
     * Order matters: dbHelper and the views must exist before loadData, and the callbacks are
     * registered only after the first load. The FragmentInstrumentation begin/end calls bracket
     * this work.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.HipsCircumferenceFragment");
        rootView = inflater.inflate(R.layout.fragment_hipscircumference, container, false);

        dbHelper = new SQLiteHelper(getActivity());

        initViews();
        loadData();
        setupListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.HipsCircumferenceFragment");
        return rootView;
    }
    @Override
    public void onStart() {
        // The instrumentation calls wrap only the super call.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.HipsCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.HipsCircumferenceFragment");
    }
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),"com.obrevio.android.onemore.Fragment.HipsCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),"com.obrevio.android.onemore.Fragment.HipsCircumferenceFragment");
    }
}
