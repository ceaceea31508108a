/*
 * Shows the history of chest measurements stored in the local body table as a chart, and saves new
 * measurements that come from the input dialog. onCreateView builds the views, loads the chart
 * once and then registers three callbacks on the AppRegistry singleton; each callback ends by
 * sending message 0 to updateHandler, which reruns loadChartData on the handler's thread. Values
 * are kept in centimetres in the database, converted to inches for display and converted back on
 * save whenever UserPreferences.getDanwei() is not "1". Saved rows start with upload "-1", and a
 * background thread sets them to "1" through markUploaded once the remote call returns "1".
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
public class ChestCircumferenceFragment extends Fragment {
    private View rootView;
    private TextView unitLabel;
    private BilateralChartView chartView;
    private Button inputButton;
    private BodyCircumferenceDialog circumferenceDialog;
    private SQLiteHelper dbHelper;
    /**
     * Largest stored chest value in centimetres, rewritten by each loadChartData; when the
     * aggregate cursor has no rows it keeps its previous value, initially 0.
     */
    private float maxNumber;
    /**
     * Date labels in createtime order, used as the chart's x-axis; cleared and refilled on every
     * load.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Three y-axis marks built in loadChartData: 0, the truncated maximum and a doubled top.
     */
    private List<Integer> scaleValues = new ArrayList<>();
    /**
     * Keyed by String identity, not text: each label is a newly concatenated String, so two
     * readings on the same day keep separate entries even though their labels read alike, and a
     * lookup needs the very instance held in labels.
     */
    private IdentityHashMap<String, Float> valuesByLabel = new IdentityHashMap<>();
    /**
     * Number from the last row read in createtime order, in raw centimetres, used as the dialog's
     * default; it keeps its previous value, initially 0, when a load finds no rows.
     */
    private float latestValue = 0;

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructs the
     * fragment; every callback reloads the chart through it, so chartView is only updated on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            // Only code 0 is used; any other code is ignored.
            if (msg.what == 0) {
                loadChartData();
            }
        }
    };

    /**
     * Rebuilds the three chart collections from scratch from rows whose name is the localized
     * chest string and whose ishide is 'no', then hands them to chartView. It needs dbHelper and
     * chartView to be set first, which onCreateView does before calling it.
     */
    private void loadChartData() {
        labels.clear();
        scaleValues.clear();
        valuesByLabel.clear();

        // Both cursors share this connection, which is closed only after both cursors are closed.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor maxMinCursor = db.rawQuery("select max(number),min(number) from body where name=? and ishide='no'",
                new String[]{getContext().getString(R.string.chest_circumference)});

        if (maxMinCursor != null && maxMinCursor.getCount() > 0) {
            while (maxMinCursor.moveToNext()) {
                // An aggregate query without grouping yields a single row, so this loop assigns
                // maxNumber once.
                maxNumber = maxMinCursor.getFloat(0);
                maxMinCursor.getFloat(1);
            }
        }

        float tickMax = UserPreferences.getDanwei().equals("1") ? maxNumber : maxNumber / 2.54f;
        scaleValues.add(0);
        scaleValues.add((int) tickMax);
        // The cast applies before the doubling. For example, a maximum of 95.6 gives the scale 0,
        // 95, 192. maxNumber is always in centimetres; the scale is in the unit the chart shows.
        scaleValues.add((int) (tickMax + 1) * 2);

        Cursor dataCursor = db.rawQuery("select createtime, number from body where name=? and ishide='no' order by createtime",
                new String[]{getContext().getString(R.string.chest_circumference)});

        if (dataCursor != null && dataCursor.getCount() > 0) {
            while (dataCursor.moveToNext()) {
                String fullDate = dataCursor.getString(0);
                // createtime is written as yyyy-MM-dd'T'HH:mm:ss, so the part before T is the
                // date; the substrings then take the year at 0 to 4, the month at 5 to 7 and the
                // day from 8, each followed by a localized suffix.
                String[] dateParts = fullDate.split("T");
                String date = dateParts[0];
                // Overwritten per row, so after the loop it holds the newest reading, still in
                // centimetres.
                latestValue = dataCursor.getFloat(1);
                String label = date.substring(0, 4) + getContext().getString(R.string.year)
                        + date.substring(5, 7) + getContext().getString(R.string.month)
                        + date.substring(8) + getContext().getString(R.string.day);
                labels.add(label);

                // values are stored in centimetres; other units are shown in inches
                if (UserPreferences.getDanwei().equals("1")) {
                    // Passing through formatDecimal and back to Float gives the chart one-decimal
                    // numbers.
                    valuesByLabel.put(label, Float.valueOf(formatDecimal(dataCursor.getFloat(1))));
                } else {
                    valuesByLabel.put(label, Float.valueOf(formatDecimal(dataCursor.getFloat(1) / 2.54f)));
                }
            }
        }

        if (maxMinCursor != null) {
            maxMinCursor.close();
        }
        if (dataCursor != null) {
            dataCursor.close();
        }
        // Closing under the dbHelper lock keeps this from interleaving with markUploaded, which
        // takes the same lock on the upload threads.
        synchronized (dbHelper) {
            db.close();
        }

        chartView.setChartData(valuesByLabel, labels, scaleValues);
        chartView.setSelectIndex(labels.size());
    }

    /**
     * Rounds to one decimal with HALF_DOWN applied to the exact binary value of num, then drops a
     * trailing .0. For 95.04 the rounded 95.0 is whole, so the result is "95"; 95.25 is exact in
     * binary and sits on the tie, so HALF_DOWN gives "95.2".
     */
    public static String formatDecimal(double num) {
        BigDecimal bd = new BigDecimal(num);
        double rounded = bd.setScale(1, RoundingMode.HALF_DOWN).doubleValue();

        // A rounded value equal to its Math.round is whole, and the long cast prints it without a
        // decimal point.
        if (Math.round(rounded) - rounded == 0) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);
    }

    /**
     * Looks views up in rootView, so the layout must already be inflated; the unit label shows
     * centimetres only when getDanwei() is "1".
     */
    private void initViews() {
        unitLabel = (TextView) rootView.findViewById(R.id.tv_body_circumference_unit);
        if (UserPreferences.getDanwei().equals("1")) {
            unitLabel.setText(getString(R.string.cm_0));
        } else {
            unitLabel.setText(getString(R.string.in));
        }

        chartView = (BilateralChartView) rootView.findViewById(R.id.chestCircumference_historyview);
        inputButton = (Button) rootView.findViewById(R.id.btn_chest_circumference_input);
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click and shown under the child fragment manager
                // with a fixed tag.
                circumferenceDialog = new BodyCircumferenceDialog();
                getChildFragmentManager();
                Bundle args = new Bundle();
                // "Enter_Way" and "Defaults" are the argument keys handed to the dialog; the
                // default is the latest reading in the unit on screen.
                args.putString("Enter_Way", "chest_circumference_chartView");

                if (UserPreferences.getDanwei().equals("1")) {
                    float value = Float.parseFloat(formatDecimal(latestValue));
                    args.putFloat("Defaults", value);
                } else {
                    // latestValue is in centimetres, so it is divided by 2.54 and rounded: 100
                    // becomes 39.370..., then "39.4", then 39.4f.
                    float value = Float.parseFloat(formatDecimal(latestValue / 2.54f));
                    args.putFloat("Defaults", value);
                }

                circumferenceDialog.setArguments(args);
                circumferenceDialog.show(getChildFragmentManager(), "BodyCircumferenceDialog");
            }
        });
    }

    /**
     * Registers three callbacks on the AppRegistry singleton; each checks isAdded first, so a
     * fragment that is no longer attached ignores the call instead of using a null context.
     */
    private void setupListeners() {
        // One formatter in GMT+08 serves both the stored timestamp and the same-day lookup, so
        // "today" is the calendar day in that zone whatever the device zone is.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        // measurement arrives as text in the unit on screen. If a visible row exists for today it
        // is overwritten, otherwise a new row is inserted; either way upload becomes "-1" and the
        // chart is reloaded.
        AppRegistry.getInstance().setHintHandler(new AppRegistry.HintHandler() {
            @Override
            public void invoke(String measurement) {
                if (!isAdded()) {
                    return;
                }

                // Captured before the threads start, so they never call getContext on a fragment
                // that may have been detached meanwhile.
                Context context = getContext();
                // Used only when no row exists for today; the update path reuses the id it found.
                final String dbId = UUID.randomUUID().toString().toUpperCase();
                String lastCreateDate = dateFormat.format(new Date());
                String currentDate = lastCreateDate.split("T")[0];

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // createtime like 'yyyy-MM-dd%' matches every visible chest row of the current
                // day.
                Cursor cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide='no'",
                        new String[]{getContext().getString(R.string.chest_circumference), currentDate + "%"});

                if (cursor != null && cursor.getCount() > 0) {
                    String existingId = "";
                    // When several rows match, the loop keeps the last one returned, and only that
                    // row is updated.
                    while (cursor.moveToNext()) {
                        existingId = cursor.getString(0);
                    }

                    // The "1" branch stores measurement as given; the other branch multiplies by
                    // 2.54 so the table stays in centimetres, e.g. 40 in becomes 101.6.
                    if (UserPreferences.getDanwei().equals("1")) {
                        final String finalExistingId = existingId;
                        db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",
                                new Object[]{getContext().getString(R.string.chest_circumference), lastCreateDate, measurement, "-1", finalExistingId});

                        // Sync runs only when getLoginStatus() is 0 and, inside the thread, when
                        // the network is connected; otherwise the row keeps upload "-1".
                        if (UserPreferences.getLoginStatus() == 0) {
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // If the server already knows the id the record is
                                        // updated, otherwise it is inserted; markUploaded runs
                                        // only when the call returns "1".
                                        if (DBUtil.ifPresenceBodyId(finalExistingId) != null) {
                                            if (DBUtil.UploadBodyData(finalExistingId, UserPreferences.getUuid(),
                                                    lastCreateDate,
                                                    context.getString(R.string.chest_circumference), measurement).equals("1")) {
                                                markUploaded(finalExistingId);
                                            }
                                        } else {
                                            if (DBUtil.InsertBodyData(finalExistingId, UserPreferences.getUuid(),
                                                    lastCreateDate,
                                                    context.getString(R.string.chest_circumference), measurement).equals("1")) {
                                                markUploaded(finalExistingId);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        final String finalExistingId = existingId;
                        db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",
                                new Object[]{getContext().getString(R.string.chest_circumference), lastCreateDate,
                                        String.valueOf(Float.parseFloat(measurement) * 2.54f), "-1", finalExistingId});

                        if (UserPreferences.getLoginStatus() == 0) {
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.ifPresenceBodyId(finalExistingId) != null) {
                                            if (DBUtil.UploadBodyData(finalExistingId, UserPreferences.getUuid(),
                                                    lastCreateDate,
                                                    context.getString(R.string.chest_circumference),
                                                    String.valueOf(Float.parseFloat(measurement) * 2.54f)).equals("1")) {
                                                markUploaded(finalExistingId);
                                            }
                                        } else {
                                            if (DBUtil.InsertBodyData(finalExistingId, UserPreferences.getUuid(),
                                                    lastCreateDate,
                                                    context.getString(R.string.chest_circumference),
                                                    String.valueOf(Float.parseFloat(measurement) * 2.54f)).equals("1")) {
                                                markUploaded(finalExistingId);
                                            }
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                } else {
                    if (UserPreferences.getDanwei().equals("1")) {
                        // Positional values: id, timestamp, name, number, upload "-1" and ishide
                        // "no".
                        db.execSQL("insert into body values(?,?,?,?,?,?)",
                                new Object[]{dbId, lastCreateDate, getContext().getString(R.string.chest_circumference), measurement, "-1", "no"});

                        if (UserPreferences.getLoginStatus() == 0) {
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        // A new row goes straight to the remote insert, without
                                        // the presence check used on the update path.
                                        if (DBUtil.InsertBodyData(dbId, UserPreferences.getUuid(),
                                                lastCreateDate,
                                                context.getString(R.string.chest_circumference), measurement).equals("1")) {
                                            markUploaded(dbId);
                                        }
                                    }
                                }
                            }.start();
                        }
                    } else {
                        // Here number is bound as a Float, while the upload thread sends the same
                        // product as text.
                        db.execSQL("insert into body values(?,?,?,?,?,?)",
                                new Object[]{dbId, lastCreateDate, getContext().getString(R.string.chest_circumference),
                                        Float.parseFloat(measurement) * 2.54f, "-1", "no"});

                        if (UserPreferences.getLoginStatus() == 0) {
                            new Thread() {
                                @Override
                                public void run() {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.InsertBodyData(dbId, UserPreferences.getUuid(),
                                                lastCreateDate,
                                                context.getString(R.string.chest_circumference),
                                                String.valueOf(Float.parseFloat(measurement) * 2.54f)).equals("1")) {
                                            markUploaded(dbId);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                }

                // Cursor and connection are closed before the reload message, so loadChartData
                // opens its own connection.
                if (cursor != null) {
                    cursor.close();
                }
                synchronized (dbHelper) {
                    db.close();
                }

                // The reload goes through updateHandler instead of a direct call, so it runs on
                // the handler's thread whichever thread invoked this callback.
                Message message = new Message();
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        });

        // Move and open-detail both only trigger a reload through the same message 0.
        AppRegistry.getInstance().setMoveAction(new AppRegistry.MoveAction() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                Message msg = new Message();
                msg.what = 0;
                updateHandler.sendMessage(msg);
            }
        });

        AppRegistry.getInstance().setOpenDetailAction(new AppRegistry.OpenDetailAction() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                Message msg = new Message();
                msg.what = 0;
                updateHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sets upload to "1" for one id and is called from the upload threads; the dbHelper lock
     * orders it against the closes in loadChartData and the hint handler, and this connection is
     * not closed here.
     */
    private void markUploaded(String body_onlyoneId) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("update body set upload=? where onlyoneid=?", new Object[]{"1", body_onlyoneId});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and End instrumentation calls bracket the lifecycle body, here and in onResume and
        // onStart.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.ChestCircumferenceFragment");
        rootView = inflater.inflate(R.layout.chest_circumference_layout, container, false);
        // Each onCreateView makes a new helper, and that instance is the lock object used
        // throughout this class.
        dbHelper = new SQLiteHelper(getActivity());

        // Order matters: the views must exist before loadChartData fills chartView, and listeners
        // are registered last so no callback can reload before the chart is set.
        initViews();
        loadChartData();
        setupListeners();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.ChestCircumferenceFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.ChestCircumferenceFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.ChestCircumferenceFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Fragment.ChestCircumferenceFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Fragment.ChestCircumferenceFragment");
    }
}
