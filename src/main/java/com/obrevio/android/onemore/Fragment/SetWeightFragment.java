/*
 * Shows the user's weight history, starting weight and target weight on one screen, in kilograms
 * or pounds depending on UserPreferences.getDanwei(). onCreateView fixes today's timestamp and the
 * tab titles. It then calls initViews, which reads the saved weights, binds the views and loads
 * the visible "Weight" rows of the body table. loadWeightRecords collapses those rows to one per
 * day and hands them to refreshChart for the selected period. setupCallbacks registers two
 * handlers in AppRegistry: one saves a new target weight, the other records a weighing; both store
 * kilograms, may push to the server on a background thread, and refresh the screen. onClick opens
 * SetWeightDialog with an entry mode and a default value.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Dialog.SetWeightDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.HeartRateGraphView;
import com.obrevio.android.onemore.model.HeartRateSample;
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
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Fragment that is also the click listener for its two buttons; onClick tells them apart by view
 * id.
 */
@SuppressLint("SimpleDateFormat")
public class SetWeightFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated layout, set in onCreateView; every findViewById in initViews goes through it, so
     * initViews must run after it is assigned.
     */
    public View rootView = null;

    /**
     * Local database helper created with the view; markUploaded and the record callback both
     * synchronize on this object around their writes and the close.
     */
    private SQLiteHelper dbHelper;
    /**
     * The "UserLoginParameter" preferences; the "targetWeight" and "initialWeight" strings read
     * here are treated as kilograms, since pounds display multiplies them by 2.2046.
     */
    private SharedPreferences preferences;

    /**
     * Today's date from the device Calendar with the month shifted to 1 to 12; messageHandler
     * compares these with the unpadded parts of a stored timestamp.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Timestamp in the yyyy-MM-dd'T'HH:mm:ss form in GMT+08, fixed in onCreateView; its date part
     * decides the chart window and whether a time of day is shown.
     */
    private String currentDateTime;

    /**
     * Four labels whose order matches selectedTabIndex: 0 one month, 1 three months, 2 one year, 3
     * all.
     */
    private String[] tabTitles;

    private TextView initialTimeView;
    private TextView initialDateView;
    private TextView initialWeightView;
    private LinearLayout initialLayout;

    private TextView targetTimeView;
    private TextView targetDateView;
    private TextView targetWeightView;
    private LinearLayout targetLayout;

    private Button recordWeightButton;
    private ImageView targetEditIcon;

    private Typeface typeface;
    private TextView currentUnitLabel, targetUnitLabel;
    private TextView currentWeightInt;
    private TextView currentWeightDecimal;
    private TextView currentWeightDate;
    private TextView weightLabel;
    private HeartRateGraphView weightChart;
    private TabLayout tabLayout;
    private SetWeightDialog weightDialog;
    /**
     * Saved weights already converted to the display unit and formatted, or null when nothing is
     * stored.
     */
    private String initialWeightText;
    private String targetWeightText;
    /**
     * Last text given to the target-weight callback, in the display unit; the background save
     * thread reads it after the callback returns.
     */
    private String latestWeightText;
    /**
     * Target change time read from UserPreferences in initViews.
     */
    private String latestDateTime;

    /**
     * Display-unit weights; loadWeightRecords fills it with every row, and refreshChart replaces
     * it with the values of the chosen period before taking min and max.
     */
    private List<Float> weightValues = new ArrayList<>();
    /**
     * After loadWeightRecords, one sample per day in ascending createtime order; this is the
     * chart's source.
     */
    private List<HeartRateSample> weightRecords  = new ArrayList<>();
    /**
     * Copies of the earlier same-day samples dropped from weightRecords.
     */
    private List<HeartRateSample> dailyRecords  = new ArrayList<>();
    /**
     * Target weight in the display unit passed to the chart; it keeps its last value, 0 at first,
     * when no target is stored.
     */
    private float targetWeightValue;
    /**
     * Index of the selected tab; refreshChart maps it to a look-back in days.
     */
    private int selectedTabIndex =0;




    /**
     * Reloads weight rows and redraws. Each row keeps only the part of createtime before "T". Its
     * number is used as kilograms, or in pounds mode multiplied by 2.2046 and formatted, so 70 kg
     * becomes 154.322 before formatDouble. Rows are read oldest first, which the same-day pass
     * relies on to keep the latest sample of each day.
     */
    @SuppressLint("SetTextI18n")
    private void loadWeightRecords() {
        // All three lists are cleared first, since tab changes and both callbacks call this again.
        weightRecords.clear();
        dailyRecords.clear();
        weightValues.clear();

        int start = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only rows named with the localized Weight string and with ishide 'no' are read.
        Cursor cursor = db.rawQuery("select createtime,number from body where name=? and ishide='no' order by createtime", new String[]{getContext().getString(R.string.Weight)});

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                HeartRateSample record = new HeartRateSample();
                record.setDate(cursor.getString(0).split("T")[0]);
                // Unit "1" means kilograms, as the unit labels in initViews show; any other value
                // is pounds.
                if (UserPreferences.getDanwei().equals("1")){
                    record.setValue(cursor.getFloat(1));
                    weightValues.add(cursor.getFloat(1));
                }else{
                    record.setValue(Float.parseFloat(MethodCollectionUtil.formatDouble(cursor.getFloat(1) * 2.2046f)));
                    weightValues.add(Float.parseFloat(MethodCollectionUtil.formatDouble(cursor.getFloat(1) * 2.2046f)));
                }
                weightRecords.add(record);
            }

            // Keep only the last record of each day; earlier ones of the same day move to dailyRecords
            while(start < weightRecords.size()){
                // For days A, A, B: at start 0 the next A matches, so the first A is copied out
                // and removed. start drops to -1 and the increment below brings it back to 0, now
                // the second A, which finds no match. The result is A (the later one) and B.
                int end = start+1;
                while (end<weightRecords.size()){
                    if(weightRecords.get(start).getDate().equals(weightRecords.get(end).getDate())){
                        HeartRateSample record = new HeartRateSample();
                        record.setDate(weightRecords.get(start).getDate());
                        record.setValue(weightRecords.get(start).getValue());
                        dailyRecords.add(record);
                        weightRecords.remove(start);
                        // Offsets the start++ below so the element that moved into this index is
                        // examined next.
                        start--;
                        break;
                    }
                    end++;
                }
                start++;
            }
        }
        // Closed whether or not rows came back; an empty result skips both loops and refreshChart
        // draws the empty state.
        if (cursor != null) {
            cursor.close();
        }

        refreshChart();
    }

    /**
     * Adds one tab per title and then attaches the listener; each selection stores the position
     * and reloads from the database.
     */
    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }

        // Posted so the margins are set after the tabs just added have been attached to the
        // layout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorHelper.setTabMargins(tabLayout, 20, 20);
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is used as selectedTabIndex, so tab order must stay aligned with
                // tabTitles and refreshChart.
                selectedTabIndex = tab.getPosition();
                loadWeightRecords();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Reads the saved weights, binds every view, fills the start and target panels, then loads
     * records and builds the tabs. The chart and readout views must be bound before
     * loadWeightRecords, which draws into them, and tabLayout before setupTabs.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Missing or empty values leave the text null. In pounds mode a stored "60" is multiplied
        // by 2.2046 and shown as formatDouble of 132.276.
        if (UserPreferences.getDanwei().equals("1")){
            if (preferences.getString("targetWeight",null)!=null && preferences.getString("targetWeight",null).length()>0){
                targetWeightText = MethodCollectionUtil.formatDouble(Float.parseFloat(preferences.getString("targetWeight",null)));
            }else{
                targetWeightText = null;
            }

            if (preferences.getString("initialWeight",null)!=null && preferences.getString("initialWeight",null).length()>0){
                initialWeightText = MethodCollectionUtil.formatDouble(Float.parseFloat(preferences.getString("initialWeight",null)));
            }else{
                initialWeightText = null;
            }
        }else{
            if (preferences.getString("targetWeight",null)==null || preferences.getString("targetWeight",null).length()==0){
                targetWeightText = null;
            }else{
                targetWeightText = MethodCollectionUtil.formatDouble(Float.parseFloat(preferences.getString("targetWeight",null)) * 2.2046f);
            }

            if (preferences.getString("initialWeight",null)==null || preferences.getString("initialWeight",null).length()==0){
                initialWeightText = null;
            }else{
                initialWeightText = MethodCollectionUtil.formatDouble(Float.parseFloat(preferences.getString("initialWeight",null)) * 2.2046f);
            }
        }


        //Unit change
        currentUnitLabel = rootView.findViewById(R.id.Set_Weight_Current_Unit);
        targetUnitLabel = rootView.findViewById(R.id.Set_Weight_Target_Unit);
        // Unit "1" shows kg; every other value shows lb.
        if (UserPreferences.getDanwei().equals("1")){
            currentUnitLabel.setText("kg");
            targetUnitLabel.setText("kg");
        } else {
            currentUnitLabel.setText("lb");
            targetUnitLabel.setText("lb");
        }


        //Target
        targetLayout = rootView.findViewById(R.id.Set_Weight_Target_LinearLayout);
        targetWeightView = rootView.findViewById(R.id.Set_Weight_Target_Weight);
        targetDateView = rootView.findViewById(R.id.Set_Weight_Target_Date);
        targetTimeView = rootView.findViewById(R.id.Set_Weight_Target_Time);

        //Starting
        initialLayout = rootView.findViewById(R.id.Set_Weight_First_LinearLayout);
        initialWeightView = rootView.findViewById(R.id.Set_Weight_First_Weight);
        initialDateView = rootView.findViewById(R.id.Set_Weight_First_Date);
        initialTimeView = rootView.findViewById(R.id.Set_Weight_First_Time);

        // A target counts as set only if its text is not empty, "null" or "0". Its change time is
        // formatted through messageHandler with what = 1.
        if (targetWeightText != null && !targetWeightText.equals("") && !targetWeightText.equals("null") && !targetWeightText.equals("0")){
            targetWeightView.setText(targetWeightText);
            latestDateTime = UserPreferences.getUserTargetWeightChangeTime();
            if (latestDateTime!= null && latestDateTime.length()>0){
                // The message is handled later, when the handler's looper reaches it, after this
                // method has bound the target views.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value",latestDateTime);
                msg.setData(data);
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }


        }else{
            targetWeightView.setText("--");
            targetDateView.setText("");
        }
        // The starting panel appears only for a non-empty, non-zero value; its date comes from the
        // newest visible weight row, not from the preference.
        if (initialWeightText != null && !initialWeightText.equals("0.0") && !initialWeightText.equals("") && !initialWeightText.equals("0")){
            initialLayout.setVisibility(View.VISIBLE);
            initialWeightView.setText(initialWeightText);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Newest row only; "limit 0,1" means offset 0, one row.
            Cursor cursor = db.rawQuery("select createtime from body where name=? and ishide='no' order by createtime desc limit 0,1;", new String[]{getContext().getString(R.string.Weight)});
            if (cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    String createtime = cursor.getString(0);
                    String date = createtime.split("T")[0];
                    String time = createtime.split("T")[1];

                    // The hour and minute are shown only when that row is from today; a row from
                    // another day leaves the time view unchanged.
                    if (date.equals(currentDateTime.split("T")[0])){
                        String hour = time.substring(0,5);
                        initialTimeView.setText(getString(R.string.Initial_String)+hour+"）");
                    }
                    // Relies on the yyyy-MM-dd form: characters 0 to 4 are the year, 5 to 7 the
                    // month, and from 8 on the day.
                    String year = date.substring(0,4);
                    String month = date.substring(5,7);
                    String day = date.substring(8);

                    initialDateView.setText(year+getString(R.string.yearmonth)+month+getString(R.string.month)+day+getString(R.string.day));

                }
            }
            if (cursor != null){
                cursor.close();
            }
        }else{
            initialLayout.setVisibility(View.GONE);
        }

        //Record Weight
        recordWeightButton = rootView.findViewById(R.id.Set_Weight_RecordWeight);
        recordWeightButton.setOnClickListener(this);

        //Icon editor
        targetEditIcon = rootView.findViewById(R.id.Set_Weight_Target_Icon);
        targetEditIcon.setOnClickListener(this);

        // Typeface for the large current-weight digits, loaded from the app's assets.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Akrobat-ExtraBold.ttf");
        currentWeightInt = rootView.findViewById(R.id.Set_Weight_Current_kilogram_int);
        currentWeightDecimal = rootView.findViewById(R.id.Set_Weight_Current_kilogram_decimal);
        currentWeightDate = rootView.findViewById(R.id.Set_Weight_Current_Date);
        weightLabel = rootView.findViewById(R.id.Set_Weight_Current_kilogram);
        weightChart = rootView.findViewById(R.id.Set_Weight_HR_view);
        tabLayout = rootView.findViewById(R.id.Set_Weight_TabLayout);
        currentWeightInt.setTypeface(typeface);
        currentWeightDecimal.setTypeface(typeface);
        if (UserPreferences.getDanwei().equals("1")) {
            weightLabel.setText(getString(R.string.Weight_kg));
        } else {
            weightLabel.setText(getString(R.string.Weight_lb));
        }
        loadWeightRecords();
        setupTabs();
    }

    /**
     * Runs UI updates on the thread whose looper it was created on. what = 1 carries a target
     * change time under the Bundle key "value"; what = 0 shows a toast.
     */
    @SuppressLint({"SetTextI18n", "HandlerLeak"})
    Handler messageHandler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    Toast.makeText(getContext(), getString(R.string.Night_Policy_Error), Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    String latestDateTime = msg.getData().getString("value");
                    String date = latestDateTime.split("T")[0];
                    String year = date.substring(0,4);
                    String month = date.substring(5,7);
                    String day = date.substring(8);
                    // Leading zeros are dropped so "03" becomes "3" and can equal
                    // String.valueOf(currentMonth); the date text below still uses the padded
                    // parts.
                    if (month.substring(0,1).equals("0")){
                        month = month.substring(1);
                    }
                    if (day.substring(0,1).equals("0")){
                        day = day.substring(1);
                    }

                    String time = latestDateTime.split("T")[1];
                    // The time of day is shown only when the change happened on today's
                    // device-calendar date.
                    if (year.equals(String.valueOf(currentYear)) && month.equals(String.valueOf(currentMonth))&& day.equals(String.valueOf(currentDay))){
                        String hour = time.substring(0,5);
                        targetTimeView.setText(getString(R.string.Time_String)+hour+"）");
                    }
                    targetDateView.setText(year+getString(R.string.yearmonth)+date.substring(5,7)+getString(R.string.month)+date.substring(8)+getString(R.string.day));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers the two AppRegistry callbacks that update this fragment; each replaces any handler
     * set before. Both touch views directly, so callers must invoke them on the main thread.
     */
    private void setupCallbacks() {
        // Target weight entered in the display unit. Preferences and any server copy are written
        // on a new thread, while the views are updated at once with the same text and time.
        AppRegistry.getInstance().setMessageTextHandler(new AppRegistry.MessageTextHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String text) {

                latestWeightText = text;

                // The change time is stamped in GMT+08 in the same form as createtime values.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String latestDateTime = sdf.format(new Date());

                new Thread() {
                    @Override
                    public void run() {

                        // In kilograms the text is saved as is; in both branches RegisWeight is
                        // reset from the current initial weight.
                        if (UserPreferences.getDanwei().equals("1")) {
                            UserPreferences.setTargetWeight(latestWeightText);
                            UserPreferences.setRegisWeight(UserPreferences.getInitialWeight());
                            UserPreferences.setUserInfoChangeTime(latestDateTime);
                            UserPreferences.setUserTargetWeightChangeTime(latestDateTime);

                            // The server update happens only when getLoginStatus() is 0 and a
                            // network is present. The local UserPreferences values are written either
                            // way.
                            if (UserPreferences.getLoginStatus() == 0){
                                if(SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())) {
                                    // Sends the target, the current initial weight and the change
                                    // time, which is passed twice.
                                    DBUtil.updateUserTargetWeight(UserPreferences.getUuid(),latestWeightText,latestDateTime,UserPreferences.getInitialWeight(),latestDateTime);
                                }
                            }

                        } else {
                            UserPreferences.setUserInfoChangeTime(latestDateTime);
                            UserPreferences.setUserTargetWeightChangeTime(latestDateTime);
                            UserPreferences.setRegisWeight(UserPreferences.getInitialWeight());
                            // Pounds are converted back to kilograms: 150 lb gives 150 / 2.2046,
                            // about 68.0395, before formatDoubleTwo.
                            UserPreferences.setTargetWeight(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(latestWeightText) / 2.2046f));

                            // Same login and network check as the kilogram branch; the server gets
                            // the converted kilogram value.
                            if (UserPreferences.getLoginStatus() == 0){
                                if(SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getActivity())){
                                    DBUtil.updateUserTargetWeight(UserPreferences.getUuid(),MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(latestWeightText) / 2.2046f),latestDateTime,UserPreferences.getInitialWeight(),latestDateTime);
                                }
                            }

                        }
                    }
                }.start();

                // The time is always shown here because the stamp is the current moment.
                targetLayout.setVisibility(View.VISIBLE);
                targetWeightView.setText(text);
                String date = latestDateTime.split("T")[0];
                String year = date.substring(0,4);
                String month = date.substring(5,7);
                String day = date.substring(8);
                String time = latestDateTime.split("T")[1];
                targetDateView.setText(year+getString(R.string.yearmonth)+month+getString(R.string.month)+day+getString(R.string.day));
                String targettime = time.substring(0,5);
                targetTimeView.setText(getString(R.string.Time_String)+targettime+"）");

                // Reloads the records and redraws the chart, which reads the target from
                // preferences again.
                loadWeightRecords();

            }
        });

        // Records a weighing given in the display unit. It updates the registered weight and
        // writes at most one visible row per day in the body table. When logged in, it uploads
        // that row. It then refreshes the starting panel, the chart and the home action.
        AppRegistry.getInstance().setCodeHandler(new AppRegistry.CodeHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void invoke(String message) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                final String nowDateTime = sdf.format(new Date());
                final String weightName = getContext().getString(R.string.Weight);
                // RegisWeight is overwritten only when the target was changed today or never;
                // otherwise it keeps its earlier value. Pounds are stored as kilograms by dividing
                // by 2.2046.
                if (UserPreferences.getUserTargetWeightChangeTime()!= null){
                    String target_date =UserPreferences.getUserTargetWeightChangeTime();
                    String[] targetWeightchangeTime = target_date.split("T");
                    if (targetWeightchangeTime[0].equals(nowDateTime.split("T")[0])){
                        if (UserPreferences.getDanwei().equals("1")){
                            UserPreferences.setRegisWeight(message);
                        }else {
                            UserPreferences.setRegisWeight(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                        }

                    }

                }else{
                    if (UserPreferences.getDanwei().equals("1")){
                      UserPreferences.setRegisWeight(message);
                    }else {
                        UserPreferences.setRegisWeight(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                    }
                }

                // Upper-cased random id for a new row; used only when today has no visible weight
                // row.
                final String uploadid = UUID.randomUUID().toString().toUpperCase();

                final SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Finds today's visible weight rows by matching createtime against today's date
                // followed by the SQL wildcard.
                Cursor cursor = db.rawQuery("select onlyoneid from body where name = ? and createtime like ? and ishide = ?",new String[]{getContext().getString(R.string.Weight),nowDateTime.split("T")[0]+"%","no"});
                if (cursor != null && cursor.getCount() > 0){
                    // With several rows for today, getIDByDate picks the last one returned, and
                    // only that row gets the new time and value.
                    final String viewid = getIDByDate(cursor);
                    if (UserPreferences.getDanwei().equals("1")){
                        UserPreferences.setInitialWeight(message);
                        // Upload is set to "-1" so the row counts as not yet on the server until
                        // markUploaded sets "1".
                        db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",new Object[]{getContext().getString(R.string.Weight),nowDateTime,message,"-1",viewid});
                        if (UserPreferences.getLoginStatus() == 0){
                            new Thread(){
                                public void run() {
                                    // Updates the server row if the id is already there, otherwise
                                    // inserts it; only a status of "1" marks the local row as
                                    // uploaded.
                                    if(DBUtil.ifPresenceBodyId(viewid)!= null){
                                        String status = DBUtil.UploadBodyData(viewid,UserPreferences.getUuid(),nowDateTime,weightName,message);
                                        if (status.equals("1")){
                                            markUploaded(viewid);
                                        }
                                    }else{
                                        String in_status = DBUtil.InsertBodyData(viewid,UserPreferences.getUuid(),nowDateTime,weightName, message);
                                        if (in_status.equals("1")){
                                            markUploaded(viewid);
                                        }
                                    }

                                }
                            }.start();
                        }

                    }else {
                        // Same flow as the kilogram branch, with the value stored and uploaded as
                        // kilograms rounded by formatDoubleTwo.
                        UserPreferences.setInitialWeight(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                        db.execSQL("update body set name = ? , createtime =? , number=?,upload=? where onlyoneid=?",new Object[]{getContext().getString(R.string.Weight),nowDateTime,MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f),"-1",viewid});

                        if (UserPreferences.getLoginStatus() == 0){
                            new Thread(){
                                public void run() {
                                    if(DBUtil.ifPresenceBodyId(viewid)!= null){
                                        String status = DBUtil.UploadBodyData(viewid,UserPreferences.getUuid(),nowDateTime,weightName,MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                                        if (status.equals("1")){
                                            markUploaded(viewid);
                                        }

                                    }else{
                                        String in_status = DBUtil.InsertBodyData(viewid,UserPreferences.getUuid(),nowDateTime,weightName,MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                                        if (in_status.equals("1")){
                                            markUploaded(viewid);
                                        }
                                    }

                                }
                            }.start();
                        }
                    }



                }else{
                    if (UserPreferences.getDanwei().equals("1")){
                        UserPreferences.setInitialWeight(message);
                        // Positional insert in this order: id, time, name, weight, upload flag
                        // "-1", ishide "no".
                        db.execSQL("insert into body values(?,?,?,?,?,?)",new Object[]{uploadid,nowDateTime,getContext().getString(R.string.Weight),message,"-1","no"});
                        if (UserPreferences.getLoginStatus() == 0){
                            new Thread(){
                                public void run() {

                                    // The new row is inserted on the server without a presence
                                    // check, since its id was just generated.
                                    String in_status = DBUtil.InsertBodyData(uploadid,UserPreferences.getUuid(),nowDateTime,weightName,message);
                                    if (in_status.equals("1")){
                                        markUploaded(uploadid);
                                    }
                                }
                            }.start();
                        }

                    }else {
                        UserPreferences.setInitialWeight(MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                        db.execSQL("insert into body values(?,?,?,?,?,?)",new Object[]{uploadid,nowDateTime,getContext().getString(R.string.Weight),MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f),"-1","no"});

                        if (UserPreferences.getLoginStatus() == 0){
                            new Thread(){
                                public void run() {

                                    String in_status = DBUtil.InsertBodyData(uploadid,UserPreferences.getUuid(),nowDateTime,weightName,MethodCollectionUtil.formatDoubleTwo(Float.parseFloat(message) / 2.2046f));
                                    if (in_status.equals("1")){
                                        markUploaded(uploadid);
                                    }
                                }
                            }.start();
                        }
                    }

                }
                // The cursor is closed before the database, and the close is done while holding
                // the dbHelper lock that markUploaded also takes.
                if (cursor != null)
                    cursor.close();
                synchronized (dbHelper) {
                    db.close();
                }

                // The starting panel shows the entered text in the display unit with today's date
                // and time, not the stored kilogram value.
                initialLayout.setVisibility(View.VISIBLE);
                initialWeightView.setText(message);
                String date = nowDateTime.split("T")[0];
                String year = date.substring(0,4);
                String month = date.substring(5,7);
                String day = date.substring(8);
                String time = nowDateTime.split("T")[1];
                initialDateView.setText(year+getString(R.string.yearmonth)+month+getString(R.string.month)+day+getString(R.string.day));
                String start_time = time.substring(0,5);
                initialTimeView.setText(getString(R.string.Initial_String)+start_time+"）");
                // loadWeightRecords gets its own database handle through dbHelper.
                loadWeightRecords();

                // Notifies the registered home action, if any, after this screen has been updated.
                AppRegistry.HomeAction homeAction = AppRegistry.getInstance().getHomeAction();
                if (homeAction != null){
                    homeAction.invoke();
                }

            }
        });
    }
    /**
     * Walks the cursor to its end and returns the last onlyoneid read, or "" if no rows remain.
     */
    private String getIDByDate(Cursor cursor){
        String id = "";
        while (cursor.moveToNext()){
            id = cursor.getString(0);
        }
        return id;
    }
    /**
     * Sets upload to "1" for one row. It runs on the upload threads and holds the dbHelper lock so
     * it does not interleave with the close in the record callback.
     */
    private void markUploaded(String viewid){
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL("update body set upload=? where onlyoneid=?",new Object[]{"1",viewid});
        }
    }

    /**
     * Filters weightRecords to the selected period and feeds the chart, its value range and the
     * large current-weight readout. Tab 0 looks back 30 days, 1 looks back 90 and 2 looks back
     * 365. Tab 3 leaves days at 0, which skips the filter.
     */
    @SuppressLint("SetTextI18n")
    private void refreshChart(){
        List<HeartRateSample> chartList = new ArrayList<>();
        String date;
        int days = 0;
        if (selectedTabIndex == 0){
            days = -30;
        }else if (selectedTabIndex == 1){
            days = -90;
        }else if (selectedTabIndex == 2){
            days = -365;
        }
        // Cut-off date from today's GMT+08 date shifted by days. A record is kept when its date
        // string sorts at or after it, which matches date order only while both use the
        // zero-padded yyyy-MM-dd form.
        date = MethodCollectionUtil.getNearlyDate(currentDateTime.split("T")[0],days);

        // The target is read from preferences on every refresh, as kilograms, and converted for
        // pounds like the saved weights.
        String targetWeight = preferences.getString("targetWeight",null);
        if (targetWeight!=null && !targetWeight.equals("") && !targetWeight.equals("null")){
            if (UserPreferences.getDanwei().equals("1")){
                targetWeightValue = Float.parseFloat(MethodCollectionUtil.formatDouble(Float.parseFloat(targetWeight)));
            }else{
                targetWeightValue = Float.parseFloat(MethodCollectionUtil.formatDouble(Float.parseFloat(targetWeight)*2.2046f));
            }

        }

        if(weightRecords.size()>0){

            for (int i =0 ; i < weightRecords.size(); i ++){
                if (days != 0){
                    if (weightRecords.get(i).getDate().compareTo(date) >= 0){
                        HeartRateSample validRecord = new HeartRateSample();
                        validRecord.setValue(weightRecords.get(i).getValue());
                        validRecord.setDate(weightRecords.get(i).getDate());
                        chartList.add(validRecord);
                    }

                }else{
                    HeartRateSample validRecord = new HeartRateSample();
                    validRecord.setValue(weightRecords.get(i).getValue());
                    validRecord.setDate(weightRecords.get(i).getDate());
                    chartList.add(validRecord);
                }
            }
        }


        if (chartList.size() > 0){
            weightChart.setData(chartList,targetWeightValue);
            // weightValues is refilled with the values in the selected period. The int casts
            // truncate, so values 68.4 to 72.1 give a range of 67 to 74.
            weightValues.clear();
            for (HeartRateSample r : chartList) weightValues.add(r.getValue());
            int minWeight = (int) (Collections.min(weightValues) -1);
            int maxWeight = (int) (Collections.max(weightValues) +2);
            weightChart.setRange(minWeight,maxWeight);
            // The newest sample in the window fills the readout; String.valueOf(72.5f) is "72.5",
            // shown as "72" and ".5".
            float currentWeight = chartList.get(chartList.size()-1).getValue();
            String currentIntWeight = String.valueOf(currentWeight).split("\\.")[0];
            String currentDecimalWeight = String.valueOf(currentWeight).split("\\.")[1];
            currentWeightInt.setText(currentIntWeight);
            currentWeightDecimal.setText("."+currentDecimalWeight);
            currentWeightDate.setText(chartList.get(chartList.size()-1).getDate());
            // Touching a point shows that sample; the listener captures this chartList, and the
            // next refresh installs a new one.
            weightChart.setOnTouchPointListener(new HeartRateGraphView.OnTouchPointListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPointSelected(int index) {
                    float latestWeight = chartList.get(index).getValue();
                    String currentIntWeight = String.valueOf(latestWeight).split("\\.")[0];
                    String currentDecimalWeight = String.valueOf(latestWeight).split("\\.")[1];
                    currentWeightInt.setText(currentIntWeight);
                    currentWeightDecimal.setText("."+currentDecimalWeight);
                    currentWeightDate.setText(chartList.get(index).getDate());

                }
            });
        }else{
            // Empty period: the chart gets an empty list, and the readout shows 0.0 with today's
            // date.
            weightChart.setData(chartList,targetWeightValue);
            currentWeightInt.setText("0");
            currentWeightDecimal.setText(".0");
            currentWeightDate.setText(currentDateTime.split("T")[0]);
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A new dialog is made for every click. Enter_Way is "targetWeight" or "weight", and
        // Defaults carries the starting text.
        weightDialog = new SetWeightDialog();
        switch (view.getId()) {
            case R.id.Set_Weight_Target_Icon:

                if (getChildFragmentManager() != null){
                    Bundle args = new Bundle();
                    args.putString("Enter_Way","targetWeight");
                    // The current target text, which is "--" when no target is set.
                    args.putString("Defaults",targetWeightView.getText().toString());
                    weightDialog.setArguments(args);
                    weightDialog.show(getChildFragmentManager(),"SetWeightDialog");
                }
                break;

            case R.id.Set_Weight_RecordWeight:

                if (getChildFragmentManager() != null){
                    Bundle args = new Bundle();
                    args.putString("Enter_Way","weight");
                    // Uses the starting weight on screen if any, else 50 in kilograms or 110 in
                    // pounds, about the same weight (50 × 2.2046 = 110.23).
                    if (initialWeightView.getText().toString() != null&& initialWeightView.getText().toString().length() != 0){
                        args.putString("Defaults",initialWeightView.getText().toString());
                    }else {
                        if (UserPreferences.getDanwei().equals("1")){
                            args.putString("Defaults","50");
                        }else {
                            args.putString("Defaults","110");
                        }

                    }

                    weightDialog.setArguments(args);
                    weightDialog.show(getChildFragmentManager(),"SetWeightDialog");
                        }

                break;
            default:
                break;
        }
    }


    // Called when the view is created
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle Instance_State) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_setweight, container, false);
        rootView = view;

        // Order matters: the helper, preferences and today's timestamp must exist before initViews
        // reads them. initViews must bind the views before setupCallbacks registers handlers that
        // write to them.
        dbHelper = new SQLiteHelper(getContext());
        preferences = getActivity().getSharedPreferences("UserLoginParameter", Context.MODE_PRIVATE);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        currentDateTime = sdf.format(new Date());

        Calendar calendar = Calendar.getInstance();

        currentYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to match a timestamp's month once its
        // leading zero is removed.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The index of each title is the selectedTabIndex that refreshChart maps to a period.
        tabTitles = new String[4];
        tabTitles[0] = getString(R.string._1Months);
        tabTitles[1] = getString(R.string._3Months);
        tabTitles[2] = getString(R.string._1year);
        tabTitles[3] = getString(R.string.All);

        initViews();
        setupCallbacks();
        return view;
    }

}
