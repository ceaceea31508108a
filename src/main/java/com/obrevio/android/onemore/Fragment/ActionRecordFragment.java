/*
 * Shows a summary card for one exercise. loadData reads several SQLite tables to pick an exercise
 * and its latest finished session, totals that session's sets, and queues Message objects to
 * uiHandler; the handler applies the view changes, apart from one direct colorBar update. The
 * message codes sent depend on recordmethod (1 time and distance, 2 weight and reps, 3 summed
 * count, 4 time only) and on whether a finished session or any visible action exists. onCreateView
 * must inflate the view, create dbHelper and bind the views before the first loadData.
 * registerListeners then makes AppRegistry events repost code 15 so the card reloads, and taps
 * open the record list, the sort screen, or the detail screen for the current actionId.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.ActionRecordActivity;
import com.obrevio.android.onemore.Activity.ActionRecordDetialActivity;
import com.obrevio.android.onemore.Activity.ActionRecordSortActivity;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Annotation from the monitoring library; onCreateView, onStart and onResume also bracket their
 * work with matching FragmentInstrumentation begin and end calls that pass this class name.
 */
@Instrumented
public class ActionRecordFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; bindViews reads every view from it, so it must be set before
     * bindViews runs.
     */
    private View rootView = null;
    /**
     * actionId starts as an empty string so the detail intent has a value before any action is
     * found; trainTime holds the session createtime in the yyyy-MM-dd'T'HH:mm:ss shape, which
     * loadData slices at the 'T' and at fixed character offsets.
     */
    private String actionId = "", trainTime;
    
    private RelativeLayout    recordLayout,loadingLayout, detailLayout;
    private Button sortButton;
    private String actionName, hasLeftRight;
    private TextView nameText, timeText, label1Text, value1Text, unit1Text,
            label2Text, value2Text, unit2Text, label3Text, value3Text,
            unit3Text;
    private LinearLayout  statsLayoutOne, statsLayoutTwo;
   
    private View dividerOne,colorBar, dividerTwo;

    /**
     * Scratch values for the weight loop in loadData; totalWeight is reset before each weight-mode
     * sum, while weight, weightRight and predictedMax are simply overwritten set by set.
     */
    private float weight, totalWeight, predictedMax, totalDistance, weightRight;
    /**
     * totalCount sums the number column and totalTime the sporttime column of the counted sets;
     * both, with totalDistance, are reset just before the sportgroup query, while totalReps is
     * reset only in the weight branch.
     */
    private int totalReps,  totalCount, totalTime;


    /**
     * Mode read from sportarray.recordmethod: 1 time and distance, 2 weight and reps, 3 summed
     * count, 4 time only; any other value sends no mode message, so the stat rows keep what
     * earlier messages set.
     */
    private int recordMethod;

    private List<String> itemList = new ArrayList<String>();
    /**
     * weights, weightsRight and repCounts are parallel lists with one entry per counted set,
     * filled in cursor order, so index i of each describes the same set.
     */
    private List<Float> weights = new ArrayList<Float>();
    private List<Float> weightsRight = new ArrayList<Float>();
    private List<Integer> repCounts = new ArrayList<Integer>();
    /**
     * One estimated maximum per set, filled in the weight branch; the largest becomes value2 of
     * message 8.
     */
    private List<Float> predictions = new ArrayList<Float>();
    private SQLiteHelper dbHelper;
    private String currentItemId, currentDate;
    /**
     * Ids of sportitem rows that belong to a visible action and also appear in a completed history
     * entry; its first element is the item shown.
     */
    private List<String> filteredItemIds = new ArrayList<String>();
    /**
     * Every item id named in a completed history row, split from the '&'-joined sportsitems
     * column; duplicates are kept.
     */
    private List<String> historyItemIds = new ArrayList<String>();
    /**
     * Ids of visible actions (image1 = 1, ishide = 0), newest addtime1 first.
     */
    private List<String> sportArrayIds = new ArrayList<String>();


    /**
     *
     *整数不保留小数，其余保留1位小数
     */
    @SuppressLint("DefaultLocale")
    public static String formatNumber(String number) {
        // Float.valueOf throws NumberFormatException on non-numeric text; the callers here pass
        // String.valueOf of a float, so the input is numeric.
        Float num = Float.valueOf(number);
        // temp is the fractional part in hundredths, rounded: for 2.999 it is about 99.9, rounded
        // to 100, so the whole-number branch prints "3"; for 3.4 it is 40 and the result is "3.4".
        int temp = Math.round((num - num.intValue()) * 100);

        // A fraction under 0.005 or at least 0.995 counts as whole. String.format uses the default
        // locale, so the decimal mark can differ between devices.
        if (temp % 100 == 0) {
            return String.format("%.0f", num);
        } else if (temp % 10 == 0) {
            return String.format("%.1f", num);
        } else {
            return String.format("%.1f", num);
        }
    }
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment. loadData only queues Messages here, and they are applied in send
     * order after the current task returns, so a later code overrides an earlier one for the same
     * view.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both bundles read the same msg.getData(); a message sent without data yields an
            // empty Bundle.
            Bundle bundle = msg.getData();
            //限制位数
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            DecimalFormat decimalFormat1 = new DecimalFormat("##0.00");

            // Messages that arrive while the fragment is not attached are dropped, since
            // getResources and getString would throw IllegalStateException then.
            if (ActionRecordFragment.this.isAdded()) {
                switch (msg.what) {
                    // Codes 0 and 2 both set the action name; 0 is sent when a finished session
                    // was found, 2 when only the action itself was.
                    case 0:
                        Bundle bundlevalues = msg.getData();
                        nameText.setText(bundlevalues.getString("text_values"));

                        break;
                    case 1:
                        // Code 1 is sent as soon as at least one visible action exists.
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        nameText.setText(bundle.getString("string1"));
                        break;
                    case 3:
                        timeText.setText(bundle.getString("trainActionTime"));
                        break;
                    case 4:
                        // Code 4 is the weight-mode placeholder with zeros, used when the action
                        // has no finished session. The danwei preference "1" selects kg and
                        // tonnes; any other value selects lb.
                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.purple));
                        value3Text.setText("0");
                        value1Text.setText("0");
                        value2Text.setText("0");
                        if (UserPreferences.getDanwei().equals("1")) {
                            unit1Text.setText("kg");
                            unit2Text.setText("t");
                            unit3Text.setText(getString(R.string.pound));
                            label1Text.setText(getString(R.string.weight_lifted));
                            label2Text.setText(getString(R.string.total_weight));
                            label3Text.setText(getString(R.string.kinds));
                        } else {
                            unit1Text.setText("lb");
                            unit2Text.setText("lb");
                            unit3Text.setText(getString(R.string.pound));
                            label1Text.setText(getString(R.string.weight_lifted));
                            label2Text.setText(getString(R.string.total_weight));
                            label3Text.setText(getString(R.string.kinds));
                        }
                        break;
                    case 5:
                        // Code 5 is the time-and-distance placeholder with zeros; loadData sends
                        // 13 before it so both upper stat rows are shown.
                        label1Text.setText(getString(R.string.time));
                        unit1Text.setText(getString(R.string.minute));
                        value1Text.setText("0");
                        label2Text.setText(getString(R.string.distance));
                        unit2Text.setText("km");
                        value2Text.setText("0");
                        label3Text.setText(getString(R.string.average_speed));
                        unit3Text.setText("km/h");
                        value3Text.setText("0");
                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.orange));
                        break;
                    case 6:
                        // Codes 6 and 7 hide both upper stat rows and the dividers, leaving only
                        // the third value for count or time mode.
                        dividerOne.setVisibility(View.GONE);
                        dividerTwo.setVisibility(View.GONE);
                        statsLayoutOne.setVisibility(View.GONE);
                        statsLayoutTwo.setVisibility(View.GONE);

                        label3Text.setText(getString(R.string.kinds));
                        unit3Text.setText(getString(R.string.pound));

                        value3Text.setText("0");
                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.sky_blue));
                        break;
                    case 7:
                        dividerOne.setVisibility(View.GONE);
                        dividerTwo.setVisibility(View.GONE);
                        statsLayoutOne.setVisibility(View.GONE);
                        statsLayoutTwo.setVisibility(View.GONE);

                        label3Text.setText(getString(R.string.time));
                        unit3Text.setText(getString(R.string.minute));

                        value3Text.setText("0");
                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.lightorange));
                        break;

                    case 8:
                        // Code 8 receives the weight totals; value3 arrives as a float because
                        // loadData stores the int rep total with putFloat, and it is floored back
                        // to an int for display.
                        float totalWeightTwo = bundle.getFloat("value1");
                        float predictedMax = bundle.getFloat("value2");
                        float totalRepsTwo = bundle.getFloat("value3");
                        if (UserPreferences.getDanwei().equals("1")) {
                            unit1Text.setText("kg");
                            unit2Text.setText("t");
                            unit3Text.setText(getString(R.string.pound));
                            label1Text.setText(getString(R.string.weight_lifted));
                            label2Text.setText(getString(R.string.total_weight));
                            label3Text.setText(getString(R.string.kinds));
                            // In metric, the kg total is divided by 1000 and shown as tonnes with
                            // two decimals (1250 kg shows 1.25), while the maximum stays in kg
                            // with one decimal (100 shows 100.0).
                            value2Text.setText(""
                                    + (decimalFormat1.format(totalWeightTwo / 1000)));
                            value1Text.setText( decimalFormat.format(predictedMax));
                        } else {
                            unit1Text.setText("lb");
                            unit2Text.setText("lb");
                            unit3Text.setText(getString(R.string.pound));

                            label1Text.setText(getString(R.string.weight_lifted));
                            label2Text.setText(getString(R.string.total_weight));
                            label3Text.setText(getString(R.string.kinds));
                            // In imperial, both values are multiplied by 2.2046 and shown with one
                            // decimal, so a 100 kg maximum shows 220.5.
                            value2Text.setText(decimalFormat.format(totalWeightTwo
                                    * (2.2046f)));
                            value1Text.setText(decimalFormat.format(predictedMax
                                    * (2.2046f)));
                        }
                        value3Text.setText(""
                                + ((int) Math.floor(totalRepsTwo)));
                        break;

                    case 9:
                        // Code 9 carries the time-and-distance totals, with sportTime treated as
                        // seconds by the /60 and ×3600 conversions: 1800 s and 5 km give
                        // formatDouble(30.0) for minutes and an average speed of 10.
                        float sportTime = bundle.getFloat("totalSportTime");
                        float sportDistance = bundle.getFloat("totalDistance");
                        label1Text.setText(getString(R.string.time));
                        unit1Text.setText(getString(R.string.minute));
                        value1Text.setText(MethodCollectionUtil
                                .formatDouble(sportTime / 60f));
                        label2Text.setText(getString(R.string.distance));
                        unit2Text.setText("km");
                        value2Text.setText(formatNumber(String
                                .valueOf(sportDistance)));
                        label3Text.setText(getString(R.string.average_speed));
                        unit3Text.setText("km/h");
                        float averageSpeed;
                        // A zero time would make the division produce NaN or infinity, so the
                        // speed is set to 0 instead.
                        if (sportTime == 0) {
                            averageSpeed =0;
                        } else {
                            averageSpeed = (sportDistance / sportTime) * 3600;
                        }
                        value3Text.setText(formatNumber(String
                                .valueOf(averageSpeed)));

                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.orange));
                        break;

                    case 10:
                        // Code 10 is count mode; the summed number column arrives as a float and
                        // goes through formatNumber, so 24 shows as "24".
                        float totalNumberThree = bundle
                                .getFloat("totalNumberThree");
                        dividerOne.setVisibility(View.GONE);
                        dividerTwo.setVisibility(View.GONE);
                        statsLayoutOne.setVisibility(View.GONE);
                        statsLayoutTwo.setVisibility(View.GONE);
                        label3Text.setText(getString(R.string.kinds));
                        unit3Text.setText(getString(R.string.pound));
                        value3Text.setText(formatNumber(String
                                .valueOf(totalNumberThree)));

                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.sky_blue));
                        break;

                    case 11:
                        // Code 11 is time mode; the summed seconds arrive as an int and are shown
                        // in minutes, so 90 shows as 1.5.
                        int sportTimeFour = bundle.getInt("totalSportTime");
                        dividerOne.setVisibility(View.GONE);
                        dividerTwo.setVisibility(View.GONE);
                        statsLayoutOne.setVisibility(View.GONE);
                        statsLayoutTwo.setVisibility(View.GONE);
                        label3Text.setText(getString(R.string.time));
                        unit3Text.setText(getString(R.string.minute));
                        value3Text.setText(formatNumber(String.valueOf(sportTimeFour
                                / 60f)));
                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.lightorange));
                        break;

                    case 12:
                        // Code 12 means no visible action exists. It shows loadingLayout again,
                        // restores all stat rows, shows the no-action texts with zeroed kg values,
                        // and makes the card non-clickable so taps on it do not open the detail
                        // screen.
                        loadingLayout.setVisibility(View.VISIBLE);
                        dividerOne.setVisibility(View.VISIBLE);
                        dividerTwo.setVisibility(View.VISIBLE);
                        statsLayoutOne.setVisibility(View.VISIBLE);
                        statsLayoutTwo.setVisibility(View.VISIBLE);
                        detailLayout.setClickable(false);
                        timeText.setText(getResources().getString(
                                R.string.noaction));
                        nameText.setText(getResources().getString(
                                R.string.no_actions));
                        unit1Text.setText("kg");
                        unit2Text.setText("t");
                        unit3Text.setText(getString(R.string.pound));
                        label1Text.setText(getString(R.string.weight_lifted));
                        label2Text.setText(getString(R.string.total_weight));
                        label3Text.setText(getString(R.string.kinds));
                        value2Text.setText("0");
                        value1Text.setText("0");
                        value3Text.setText("0");

                        break;
                    case 13:
                        // Code 13 re-shows the rows that codes 6, 7, 10 and 11 hide, since the
                        // same views are reused across reloads.
                        dividerOne.setVisibility(View.VISIBLE);
                        dividerTwo.setVisibility(View.VISIBLE);
                        statsLayoutOne.setVisibility(View.VISIBLE);
                        statsLayoutTwo.setVisibility(View.VISIBLE);

                        break;

                    case 14:
                        // Code 14 is the first message of each loadData; a later 12 in the same
                        // load switches clickability off again.
                        detailLayout.setClickable(true);
                        break;
                    case 15:
                        // loadData then runs on this handler's thread, whichever thread posted the
                        // message.
                        if (ActionRecordFragment.this.isAdded()) {
                            loadData();
                        }
                        break;
                }

            }
        }
    };
    /**
     * Looks up every view from rootView and wires the three clickable areas to onClick. It must
     * run before loadData, which sends messages that touch these fields and also sets colorBar
     * directly.
     */
    private void bindViews() {
        LinearLayout allLayout = rootView.findViewById(R.id.rl_bg);
        recordLayout = rootView.findViewById(R.id.head_record_layout);
        recordLayout.setOnClickListener(this);
        statsLayoutOne = rootView.findViewById(R.id.statsLayoutOne);
        statsLayoutTwo = rootView.findViewById(R.id.statsLayoutTwo);
        loadingLayout = rootView.findViewById(R.id.loadingLayout_recent);
        sortButton = rootView.findViewById(R.id.btn_program_sort);
        sortButton.setOnClickListener(this);
        colorBar = rootView.findViewById(R.id.colorBar);
        detailLayout = rootView.findViewById(R.id.recentaction_layout);
        detailLayout.setOnClickListener(this);
        nameText = rootView.findViewById(R.id.nameText);
        timeText = rootView.findViewById(R.id.timeText);
        label1Text = rootView.findViewById(R.id.label1);
        value1Text = rootView.findViewById(R.id.value1);
        unit1Text = rootView.findViewById(R.id.unit1Text);
        label2Text = rootView.findViewById(R.id.label2);
        value2Text = rootView.findViewById(R.id.value2);
        unit2Text = rootView.findViewById(R.id.unit2Text);
        label3Text = rootView.findViewById(R.id.recent_label3);
        value3Text = rootView.findViewById(R.id.recent_label3_value);
        unit3Text = rootView.findViewById(R.id.recent_label3_unit);
        dividerOne = rootView.findViewById(R.id.divider1);
        dividerTwo = rootView.findViewById(R.id.divider2);
    }


    /**
     * Registers eleven AppRegistry callbacks. Each one only posts code 15, so any of those events
     * reloads the card through uiHandler rather than on the thread that fired it.
     */
    private void registerListeners() {
        AppRegistry.getInstance().setUpdateAction(new AppRegistry.UpdateAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setLoadAction(new AppRegistry.LoadAction() {
            @Override
            public void perform() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setPlayAction(new AppRegistry.PlayAction() {
            @Override
            public void perform() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setLaunchAction(new AppRegistry.LaunchAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setGridRefreshHandler(new AppRegistry.GridRefreshHandler() {
            @Override
            public void onRefresh() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setPullRefreshHandler(new AppRegistry.PullRefreshHandler() {
            @Override
            public void onRefresh() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setResetAction(new AppRegistry.ResetAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setDetachAction(new AppRegistry.DetachAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setDismissAction(new AppRegistry.DismissAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setSwipeRefreshHandler(new AppRegistry.SwipeRefreshHandler() {
            @Override
            public void onRefresh() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });
        AppRegistry.getInstance().setSaveAction(new AppRegistry.SaveAction() {
            @Override
            public void invoke() {
                Message msg = new Message();
                msg.what=15;
                uiHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 加载最近一次训练的动作记录，并通知界面更新
     */

    @SuppressLint({"SetTextI18n", "LongLogTag"})
    public void loadData() {


        // Code 14 goes out first so the card starts clickable; the no-action path later queues 12,
        // which turns that off again.
        Message message = new Message();
        message.what = 14;
        uiHandler.sendMessage(message);

        // The id lists are rebuilt on every call, so repeated reloads do not accumulate ids.
        itemList.clear();
        filteredItemIds.clear();
        historyItemIds.clear();
        sportArrayIds.clear();


        // The database comes from dbHelper, which onCreateView creates before the first call; only
        // the cursors are closed here, not the database handle.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Collects every item id from completed history rows; sportsitems holds ids joined by '&',
        // so a value "a&b" adds a and b.
        String sql = "select sportsitems from history where isdo = ? order by createtime desc";
        String[] whereArgs = {"yes"};

        Cursor cursor = null;
        // A non-null db passes this instanceof test, so the query goes through
        // SQLiteInstrumentation.rawQuery with the same SQL and arguments; the same pattern repeats
        // for each query below.
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, whereArgs);
        } else {
            cursor = SQLiteInstrumentation.rawQuery(db, sql, whereArgs);
        }
        // A null or empty cursor leaves historyItemIds empty, which later empties filteredItemIds
        // through retainAll.
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getString(0).split("&").length; i++) {
                    historyItemIds.add(cursor.getString(0).split("&")[i]);
                }

            }
        }
        if (null != cursor) {
            cursor.close();
        }


        // Visible actions, newest addtime1 first; this order decides whose session is shown.
        // cursor2 stays open until the end of the method.
        String sql2 = "select onlyoneid from sportarray where image1=? and ishide=? order by addtime1 desc";
        String[] whereArgs2 = {String.valueOf(1), String.valueOf(0)};
        Cursor cursor2 = null;
        if (!(db instanceof SQLiteDatabase)) {
            cursor2 = db.rawQuery(sql2, whereArgs2);
        } else {
            cursor2 = SQLiteInstrumentation.rawQuery(db, sql2, whereArgs2);
        }
        if (null != cursor2 && cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                sportArrayIds.add(cursor2.getString(0));
            }
        }
        // With no visible action the lookup is skipped and code 12 shows the empty state.
        if (sportArrayIds.size() > 0) {
            Message loadingLayoutMessage = new Message();
            loadingLayoutMessage.what = 1;
            uiHandler.sendMessage(loadingLayoutMessage);
            // For each action in order, its history items are appended newest createtime first,
            // and retainAll drops any id that is not in a completed history row. The list is
            // therefore grouped by action order, and its first entry is the newest finished item
            // of the first action in sportArrayIds that has one.
            for (int i = 0; i < sportArrayIds.size(); i++) {
                String sql3 = "select onlyoneid from sportitem where sportid=? and ishistory=? order by createtime desc";
                String[] whereArgs3 = {sportArrayIds.get(i), String.valueOf(1)};
                Cursor cursor3 = null;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor3 = db.rawQuery(sql3, whereArgs3);
                } else {
                    cursor3 = SQLiteInstrumentation.rawQuery(db, sql3, whereArgs3);
                }
                if (null != cursor3 && cursor3.getCount() > 0) {

                    while (cursor3.moveToNext()) {
                        filteredItemIds.add(cursor3.getString(0));
                    }
                    filteredItemIds.retainAll(historyItemIds);
                }
                if (null != cursor3) {
                    cursor3.close();
                }

            }

            // A finished item was found: its action id, name, mode, side flag and time are looked
            // up in turn. Each while loop keeps the last row's values, and a query with no rows
            // leaves the previous load's values in place.
            if (filteredItemIds.size() > 0) {
                currentItemId = filteredItemIds.get(0);
                String sql4 = "select sportid from sportitem where onlyoneid=? ";
                String[] whereArgs4 = {currentItemId};
                Cursor cursor4 = null;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor4 = db.rawQuery(sql4, whereArgs4);
                } else {
                    cursor4 = SQLiteInstrumentation.rawQuery(db, sql4, whereArgs4);
                }
                if (null != cursor4 && cursor4.getCount() > 0) {
                    while (cursor4.moveToNext()) {
                        actionId = cursor4.getString(0);
                    }

                    // The name and recordmethod of the owning action; recordMethod chooses the
                    // message codes sent below.
                    String sql5 = "select name,recordmethod from sportarray where onlyoneid=? ";
                    String[] whereArgs5 = {actionId};
                    Cursor cursor5 = null;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor5 = db.rawQuery(sql5, whereArgs5);
                    } else {
                        cursor5 = SQLiteInstrumentation.rawQuery(db, sql5, whereArgs5);
                    }
                    if (null != cursor5 && cursor5.getCount() > 0) {
                        while (cursor5.moveToNext()) {
                            actionName = cursor5.getString(0);
                            recordMethod = cursor5.getInt(1);
                        }
                    }
                    if (null != cursor5) {
                        cursor5.close();
                    }
                }
                if (null != cursor4) {
                    cursor4.close();
                }

                // When haveleftandright is "1", each set's weightright is counted as a second
                // side; createtime becomes trainTime for the date label.
                String sql6 = "select onlyoneid,haveleftandright,createtime from sportitem where onlyoneid=?";
                String[] whereArgs6 = {currentItemId};
                Cursor cursor6 = null;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor6 = db.rawQuery(sql6, whereArgs6);
                } else {
                    cursor6 = SQLiteInstrumentation.rawQuery(db, sql6, whereArgs6);
                }
                if (null != cursor6 && cursor6.getCount() > 0) {
                    while (cursor6.moveToNext()) {
                        hasLeftRight = cursor6.getString(1);
                        trainTime = cursor6.getString(2);
                    }
                    // Set data and totals are reset only when the item row exists, so the sums
                    // below cover just this item.
                    weights.clear();
                    weightsRight.clear();
                    repCounts.clear();
                    predictions.clear();
                    totalCount = 0;
                    totalTime = 0;
                    totalDistance = 0;
                    //排除 status 为 1 的组
                    String sql7 = "select onlyoneid,weight,weightright,number,sporttime,distance from sportgroup where sportitem=? and status!=?";
                    String[] whereArgs7 = {currentItemId, "1"};
                    Cursor cursor7 = null;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor7 = db.rawQuery(sql7, whereArgs7);
                    } else {
                        cursor7 = SQLiteInstrumentation.rawQuery(db, sql7, whereArgs7);
                    }
                    if (null != cursor7 && cursor7.getCount() > 0) {
                        while (cursor7.moveToNext()) {
                            weights.add(cursor7.getFloat(1));
                            weightsRight.add(cursor7.getFloat(2));
                            repCounts.add(cursor7.getInt(3));
                            // sporttime is added as a float but truncated to int after each
                            // addition, so two sets of 10.5 give 20. The number column serves both
                            // as each set's rep count and as the running totalCount.
                            totalTime = (int) (totalTime + cursor7.getFloat(4));
                            totalDistance = totalDistance + cursor7.getFloat(5);
                            totalCount = totalCount + cursor7.getInt(3);
                        }
                    }
                    if (null != cursor7) {
                        cursor7.close();
                    }

                    // Code 0 carries the action name.
                    Message msg0 = new Message();
                    msg0.what = 0;
                    Bundle bundlevalues1 = new Bundle();
                    bundlevalues1.putString("text_values", actionName);
                    msg0.setData(bundlevalues1);
                    uiHandler.sendMessage(msg0);

                    // The current date is formatted in GMT+08 and its date part compared with
                    // trainTime's. On a match the label is the today string plus HH:mm from
                    // characters 0–5 of the time part; otherwise it uses the month from characters
                    // 5–7 and the day from characters 8–10 of the yyyy-MM-dd part, each followed
                    // by its string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                    currentDate = sdf.format(new Date());
                    if ((currentDate.split("T")[0]).equals(trainTime.split("T")[0])) {
                        Message timeMsg = new Message();
                        timeMsg.what = 3;
                        Bundle timeBundle = new Bundle();
                        timeBundle.putString("trainActionTime", getContext().getString(R.string.today) + " " + trainTime.split("T")[1].substring(0, 5));
                        timeMsg.setData(timeBundle);
                        uiHandler.sendMessage(timeMsg);
                    } else {
                        Message timeMsg = new Message();
                        timeMsg.what = 3;
                        Bundle timeBundle = new Bundle();
                        timeBundle.putString("trainActionTime", trainTime.split("T")[0].substring(5, 7) + getContext().getString(R.string.month) + trainTime.split("T")[0].substring(8, 10) + getContext().getString(R.string.day));
                        timeMsg.setData(timeBundle);
                        uiHandler.sendMessage(timeMsg);
                    }

                    // Weight mode: 13 first restores the stat rows, then the sets are summed and 8
                    // sends total volume, largest estimated maximum and total reps.
                    if (recordMethod == 2) {
                        Message dismissMsg = new Message();
                        dismissMsg.what = 13;
                        uiHandler.sendMessage(dismissMsg);
                        totalReps = 0;
                        totalWeight = 0f;
                        predictions.clear();
                        // This view change is made directly on the calling thread rather than
                        // through uiHandler; message 8 does not set the color itself.
                        colorBar.setBackgroundColor(getResources().getColor(
                                R.color.purple));
                        for (int i = 0; i < weights.size(); i++) {
                            // For two-sided sets, volume counts both sides, so 20 kg left and 22
                            // kg right for 10 reps adds 420, and the heavier side feeds the
                            // estimate; equal weights use the left side.
                            if (hasLeftRight.equals("1")) {
                                weight = weights.get(i);
                                weightRight = weightsRight.get(i);
                                totalReps = totalReps + repCounts.get(i);
                                totalWeight = totalWeight + (weight + weightRight)
                                        * repCounts.get(i);

                                if (weight >= weightRight) {
                                    // Above 30 reps the set's own weight is taken as the maximum;
                                    // at 30 or fewer, MethodCollectionUtil.calculatingPredictions
                                    // estimates it from weight and reps.
                                    if (repCounts.get(i) > 30) {
                                        predictedMax = weight;
                                    } else {
                                        predictedMax = MethodCollectionUtil.calculatingPredictions(weight, repCounts.get(i));
                                    }

                                } else {
                                    if (repCounts.get(i) > 30) {
                                        predictedMax = weightRight;
                                    } else {
                                        predictedMax = MethodCollectionUtil.calculatingPredictions(weightRight, repCounts.get(i));
                                    }
                                }
                                predictions.add(predictedMax);
                            } else {
                                // For one-sided sets, sets of 60 kg × 10 and 80 kg × 5 give 15
                                // reps and 1000 kg, shown as 1.00 t in metric.
                                weight = weights.get(i);
                                totalReps = totalReps + repCounts.get(i);
                                totalWeight = totalWeight + weight * repCounts.get(i);
                                if (repCounts.get(i) > 30) {
                                    predictedMax = weight;
                                } else {
                                    predictedMax = MethodCollectionUtil.calculatingPredictions(weight, repCounts.get(i));
                                }
                                predictions.add(predictedMax);
                            }
                        }
                        // With no counted sets the maximum stays 0, since Collections.max throws
                        // NoSuchElementException on an empty list.
                        float tempMax = 0f;
                        if (predictions.size() > 0) {
                            tempMax = Collections.max(predictions);
                        }

                        Message msg = new Message();
                        Bundle bundlevalues2 = new Bundle();

                        bundlevalues2.putFloat("value1", totalWeight);
                        bundlevalues2.putFloat("value2", tempMax);
                        bundlevalues2.putFloat("value3", totalReps);

                        msg.setData(bundlevalues2);
                        msg.what = 8;
                        uiHandler.sendMessage(msg);

                    } else if (recordMethod == 1) {
                        // Time-and-distance mode: 13 restores the rows before 9 carries the
                        // totals, with totalTime widened to float for the bundle.
                        Message dismissMsg = new Message();
                        dismissMsg.what = 13;
                        uiHandler.sendMessage(dismissMsg);

                        Message msg = new Message();

                        Bundle bundlevalues3 = new Bundle();
                        bundlevalues3.putFloat("totalSportTime", totalTime);
                        bundlevalues3.putFloat("totalDistance", totalDistance);
                        msg.setData(bundlevalues3);

                        msg.what = 9;
                        uiHandler.sendMessage(msg);
                    } else if (recordMethod == 3) {

                        // Count mode sends only the summed number column; codes 10 and 11 hide the
                        // upper rows themselves, so no 13 is sent.
                        Message msg = new Message();

                        Bundle bundlevalues3 = new Bundle();
                        bundlevalues3.putFloat("totalNumberThree", totalCount);
                        msg.setData(bundlevalues3);

                        msg.what = 10;
                        uiHandler.sendMessage(msg);
                    } else if (recordMethod == 4) {

                        // Time mode sends the summed seconds as an int, which code 11 reads back
                        // with getInt.
                        Message msg = new Message();

                        Bundle bundlevalues3 = new Bundle();
                        bundlevalues3.putInt("totalSportTime", totalTime);
                        msg.setData(bundlevalues3);

                        msg.what = 11;
                        uiHandler.sendMessage(msg);
                    }

                }
                // cursor6 is closed whether or not the row existed.
                if (null != cursor6) {
                    cursor6.close();
                }

            } else {
                if (sportArrayIds.size() > 0) {
                    // No visible action has a finished item, so the card falls back to the first
                    // visible action. It shows that action's name with code 2 and a zeroed layout
                    // for its mode, and stays clickable from the earlier code 14.
                    actionId = sportArrayIds.get(0);
                    String sql0 = "select name,recordmethod from sportarray where onlyoneid=? ";
                    String[] whereArgs0 = {actionId};
                    Cursor cursor0 = null;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor0 = db.rawQuery(sql0, whereArgs0);
                    } else {
                        cursor0 = SQLiteInstrumentation.rawQuery(db, sql0, whereArgs0);
                    }
                    if (null != cursor0 && cursor0.getCount() > 0) {
                        while (cursor0.moveToNext()) {
                            actionName = cursor0.getString(0);
                            recordMethod = cursor0.getInt(1);
                        }
                    }
                    if (null != cursor0) {
                        cursor0.close();
                    }

                    Message msg0 = new Message();
                    msg0.what = 2;
                    Bundle bundlevalues00 = new Bundle();
                    bundlevalues00.putString("string1", actionName);
                    msg0.setData(bundlevalues00);
                    uiHandler.sendMessage(msg0);

                    // Code 4 resets values but not row visibility; only mode 1 sends 13 before its
                    // placeholder here.
                    if (recordMethod == 2) {
                        Message colorMessage = new Message();
                        colorMessage.what = 4;
                        uiHandler.sendMessage(colorMessage);
                    } else if (recordMethod == 1) {
                        Message dismissMsg = new Message();
                        dismissMsg.what = 13;
                        uiHandler.sendMessage(dismissMsg);
                        Message colorMessage = new Message();
                        colorMessage.what = 5;
                        uiHandler.sendMessage(colorMessage);
                    } else if (recordMethod == 3) {
                        Message colorMessage = new Message();
                        colorMessage.what = 6;
                        uiHandler.sendMessage(colorMessage);
                    } else if (recordMethod == 4) {
                        Message colorMessage = new Message();
                        colorMessage.what = 7;
                        uiHandler.sendMessage(colorMessage);
                    }
                }
            }


        } else {
            // No visible action: code 12 shows the empty state.
            Message loadMessage = new Message();
            loadMessage.what = 12;
            uiHandler.sendMessage(loadMessage);

        }
        // cursor2 is closed here on both paths, after the nested queries that ran while it stayed
        // open.
        if (null != cursor2) {
            cursor2.close();
        }
    }


    @Override
    public void onClick(View v) {
        // Each target starts its activity only if the package manager resolves the intent, and an
        // ActivityNotFoundException is caught with no action, so a tap that cannot be served does
        // nothing.
        switch (v.getId()) {
            case R.id.head_record_layout:
                Intent recordIntent = new Intent(getContext(), ActionRecordActivity.class);

                if (null != getActivity().getPackageManager().resolveActivity(recordIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    try {
                        startActivity(recordIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }

                break;
            case R.id.btn_program_sort:
                Intent sortIntent = new Intent(getContext(), ActionRecordSortActivity.class);

                if (null != getActivity().getPackageManager().resolveActivity(sortIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    try {
                        startActivity(sortIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                }

                break;
            case R.id.recentaction_layout:
                Intent intentd = new Intent(getContext(), ActionRecordDetialActivity.class);
                // Passes the action chosen by the latest loadData; before any action is found,
                // actionId is the initial empty string and actionName is null.
                intentd.putExtra("action_id", actionId);
                intentd.putExtra("action_name", actionName);

                if (null != getActivity().getPackageManager().resolveActivity(intentd, PackageManager.MATCH_DEFAULT_ONLY)) {
                    try {
                        startActivity(intentd);
                    } catch (ActivityNotFoundException e) {

                    }
                }

                break;
            default:

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the view must exist before bindViews and dbHelper before loadData. The
        // first load runs synchronously here, but its UI messages apply after this method returns,
        // and the AppRegistry hooks are registered last.
        FragmentInstrumentation.onCreateViewFragmentBegin(ActionRecordFragment.this.getClass().getName(),
                "com.obrevio.android.onemore.Fragment.ActionRecordFragment");
        rootView = inflater.inflate(R.layout.fragmentactionrecord, container,
                false);
        dbHelper = new SQLiteHelper(getActivity());
        bindViews();
        loadData();
        registerListeners();
        FragmentInstrumentation.onCreateViewFragmentEnd(ActionRecordFragment.this.getClass().getName(),
                "com.obrevio.android.onemore.Fragment.ActionRecordFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes dbHelper along with the view; onCreateView creates a new helper if the view is
        // rebuilt.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // Only brackets the super call with instrumentation begin and end calls.
        FragmentInstrumentation.onStartFragmentBegin(ActionRecordFragment.this.getClass().getName(),
                "com.obrevio.android.onemore.Fragment.ActionRecordFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(ActionRecordFragment.this.getClass().getName(),
                "com.obrevio.android.onemore.Fragment.ActionRecordFragment");
    }

    @Override
    public void onResume() {
        // Only brackets the super call with instrumentation begin and end calls.
        FragmentInstrumentation.onResumeFragmentBegin(ActionRecordFragment.this.getClass().getName(),
                "com.obrevio.android.onemore.Fragment.ActionRecordFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(ActionRecordFragment.this.getClass().getName(),
                "com.obrevio.android.onemore.Fragment.ActionRecordFragment");
    }
}
