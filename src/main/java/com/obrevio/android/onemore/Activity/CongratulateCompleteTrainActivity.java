/*
 * Shows a summary screen after a workout from a history id, plan name, duration string, start time
 * and total weight passed as intent extras. The header shows the user's avatar, name and days
 * since the earliest recorded training, and the workout's exercises and completed sets are read
 * from SQLite into Project objects for a two-column staggered grid. onCreate calls populateViews,
 * showTrainDays, loadTrainItems and setupRecyclerView in that order: populateViews binds the views
 * the later methods write to, and trainItems is filled before the adapter is built. When EnterWay
 * is "Training", it also shows one GetBadgeDialog for each badge name MethodCollectionUtil
 * returns. The lifecycle overrides wrap their super calls in performance tracing.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.CongratulateCompleteAdapter;
import com.obrevio.android.onemore.Dialog.GetBadgeDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.Project;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.DateUtils;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

@Instrumented
public class CongratulateCompleteTrainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Thirteen icon slots bound at the end of populateViews; loadTrainItems replaces their
     * drawables for each body part found in the workout.
     */
    private ImageView iconSlot1;
    private ImageView iconSlot2;
    private ImageView iconSlot3;
    private ImageView iconSlot4;
    private ImageView iconSlot5;
    private ImageView iconSlot6;
    private ImageView iconSlot7;
    private ImageView iconSlot8;
    private ImageView iconSlot9;
    private ImageView iconSlot10;
    private ImageView iconSlot11;
    private ImageView iconSlot12;
    private ImageView iconSlot13;
    private TextView titleView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView daysView;
    private TextView weightView;
    private View weightDivider;
    private RecyclerView recyclerView;
    private TextView dateView;
    private TextView durationView;
    /**
     * Value of the EnterWay extra; onCreate checks for badges only when it equals "Training".
     */
    private String enterWay;
    /**
     * Set by ButterKnife.bind in onCreate through the matching _ViewBinding class, which requires
     * this view to exist in the layout.
     */
    @BindView(R.id.whole_interface_linearlayout)
    @SuppressLint("NonConstantResourceId")
    public LinearLayout wholeInterfaceLinearLayout;
    private SQLiteHelper dbHelper;
    /**
     * Start time from the intent; populateViews reads characters 0-4, 5-7 and 8-10 as year, month
     * and day, so the value needs at least ten characters laid out like yyyy-MM-dd.
     */
    private String createTime = "";
    /**
     * Matched against history.onlyoneid to find the '&'-joined exercise list.
     */
    private String historyId;
    private String trainPlanName;
    /**
     * Filled by populateViews from trainPlanDuration.
     */
    private int hours;
    private int minutes;
    private int seconds;
    /**
     * Shown as kilograms, or converted to pounds, by populateViews; exactly zero hides the weight
     * row.
     */
    private float totalWeight;
    /**
     * Expected as "H:M:S" or "M:S"; populateViews picks the layout from the number of ':' parts.
     */
    private String trainPlanDuration;
    private String imagePath;
    /**
     * '&'-separated sportitem ids from the last matching history row.
     */
    private String sportItemsString;
    private List<String> sportItemIds = new ArrayList<>();
    /**
     * One entry per matching sportarray row across all exercises, so values can repeat.
     */
    private List<String> bodyParts = new ArrayList<>();
    /**
     * Cleared and refilled for each exercise in loadTrainItems.
     */
    private List<String> groupIds = new ArrayList<>();
    private List<Project> trainItems = new ArrayList<>();
    /**
     * Scratch values overwritten by each row loadTrainItems reads; when a query returns no row,
     * the previous exercise's values stay and are used again.
     */
    private String haveLeftAndRight,sportUnit,sportId,sportName;
    private int recordMethod;
    private float distance,weight,weightRight;
    private int number,restTime,sportTime;
    private GetBadgeDialog badgeDialog;
    private List<String> badgeNames_list = new ArrayList<>();
    /**
     * Current time as yyyy-MM-dd'T'HH:mm:ss in GMT+08, set in onCreate and passed to the badge
     * check.
     */
    @SuppressLint("NonConstantResourceId")
    private String nowTime;

    /**
     * 保留一位小数，整数时去掉小数部分
     */
    public static String formatDecimal(double a){
        // new BigDecimal(a) takes the exact binary value of the double, and HALF_DOWN rounds a
        // discarded digit of exactly 5 down: 2.25 gives 2.2, 2.26 gives 2.3.
        BigDecimal b = new BigDecimal(a);
        double c = b.setScale(1, RoundingMode.HALF_DOWN).doubleValue();
        // Math.round returns a long; if it equals c, the value is whole and is printed without
        // ".0", so 2.0 gives "2" and 2.5 stays "2.5".
        if (Math.round(c) - c == 0) {
            return String.valueOf((long) c);
        }
        return String.valueOf(c);
    }

    @SuppressLint("LongLogTag")
    private void loadTrainItems(){
        trainItems.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null ;
        // If several rows match, the loop keeps the last row's value.
        cursor = SQLiteInstrumentation.rawQuery(db, "select sportsitems from history where onlyoneid=?", new String[]{historyId});
        if(cursor!=null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                sportItemsString = cursor.getString(0);
            }
        }
        if ( cursor != null ) {
            cursor.close();
        }
        if(sportItemsString!=null&&sportItemsString.length()>0) {
            // For example "a&b&c" yields three ids, handled in that order.
            String[] stringArray = sportItemsString.split("&");
            sportItemIds.clear();
            bodyParts.clear();
            sportItemIds.addAll(Arrays.asList(stringArray));
            for (int i = 0; i< sportItemIds.size(); i++){
                cursor=SQLiteInstrumentation.rawQuery(db, "select haveleftandright,danwei,sportid from sportitem where onlyoneid=?",new String[]{sportItemIds.get(i)});
                if(cursor!=null&&cursor.getCount()>0) {
                    while (cursor.moveToNext()) {
                        haveLeftAndRight = cursor.getString(0);
                        sportUnit = cursor.getString(1);
                        sportId = cursor.getString(2);
                    }
                }
                if ( cursor != null ) {
                    cursor.close();
                }
                // Uses the sportId read from sportitem just above to find the exercise's name,
                // record method and body part.
                cursor=SQLiteInstrumentation.rawQuery(db, "select name,recordmethod,bodypart from sportarray where onlyoneid=?",new String[]{sportId});
                if(cursor!=null&&cursor.getCount()>0){
                    while (cursor.moveToNext()){
                        sportName = cursor.getString(0);
                        recordMethod = cursor.getInt(1);
                        bodyParts.add(cursor.getString(2));
                    }
                }
                if ( cursor != null ) {
                    cursor.close();
                }
                // Cleared for each exercise so group ids from earlier exercises are not counted
                // again.
                groupIds.clear();
                cursor = SQLiteInstrumentation.rawQuery(db, "select onlyoneid from sportgroup where sportitem=? order by createtime", new String[]{sportItemIds.get(i)});
                if(cursor!=null&&cursor.getCount()>0) {
                    while (cursor.moveToNext()) {
                        groupIds.add(cursor.getString(0));
                    }
                }
                if ( cursor != null ) {
                    cursor.close();
                }
                Project trainItem = new Project();
                Project.Brush layerTrainItem ;
                // A fresh list per exercise, so layers never leak between Project objects.
                List<Project.Brush> layerList = new ArrayList<>();
                for (int j = 0; j < groupIds.size(); j++){
                    // Only groups with isdo = 1 produce a layer; for example 4 groups with 3 done
                    // give a group count of 4 but only 3 layers.
                    cursor = SQLiteInstrumentation.rawQuery(db, "select distance,number,resttime,sporttime, weight,weightright,onlyoneid from sportgroup where onlyoneid=? and isdo=?", new String[]{groupIds.get(j), "1"});
                    if(cursor!=null&&cursor.getCount()>0) {
                        while (cursor.moveToNext()) {
                            distance = cursor.getFloat(0);
                            number = cursor.getInt(1);
                            restTime = cursor.getInt(2);
                            sportTime = cursor.getInt(3);
                            weight = cursor.getFloat(4);
                            weightRight = cursor.getFloat(5);
                        }
                        layerTrainItem = new Project.Brush();
                        // Rounds the distance to at most three decimals with '.' as the separator,
                        // because Locale.ROOT keeps parseFloat working on any device locale;
                        // 1.23456 becomes 1.235.
                        layerTrainItem.setDistance(Float.parseFloat(new DecimalFormat( "#.###", DecimalFormatSymbols.getInstance(Locale.ROOT) ).format(distance)));
                        layerTrainItem.setDone(true);
                        layerTrainItem.setNumber(number);
                        layerTrainItem.setRestTime(restTime);
                        layerTrainItem.setSportTime(sportTime);
                        layerTrainItem.setWeight(weight);
                        layerTrainItem.setWeightRight(weightRight);
                        layerList.add(layerTrainItem);
                        // Called again for every added layer with the same list; an exercise with
                        // no completed group never gets setLayers, so its layers keep Project's
                        // default.
                        trainItem.setLayers(layerList);
                    }
                    if ( cursor != null ) {
                        cursor.close();
                    }
                }
                trainItem.setUnit(sportUnit);
                // Counts every group of the exercise, including ones not done.
                trainItem.setGroupCount(groupIds.size());
                // Only "0" and "1" set the left-and-right flag; any other value leaves Project's default.
                if (haveLeftAndRight.equals("0")){
                    trainItem.setHaveLeftAndRight(false);
                }else if (haveLeftAndRight.equals("1")){
                    trainItem.setHaveLeftAndRight(true);
                }
                trainItem.setRecordMethod(recordMethod);
                trainItem.setName(sportName);
                trainItems.add(trainItem);
            }
        }
        // Body parts are compared with localized string resources, so a stored value must equal
        // the current language's string for its icons to change. The icon slots are bound in
        // populateViews, which has to run before this, and are changed on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each body part found changes its own slots: core changes three, shoulder and
                // all-over one each, and the rest two.
                if (bodyParts.size() >0){
                    if (bodyParts.contains(getString(R.string.chest))){
                        iconSlot3.setImageDrawable(getResources().getDrawable(R.drawable.hands_chest));
                        iconSlot8.setImageDrawable(getResources().getDrawable(R.drawable.body_chest));
                    }
                    if (bodyParts.contains(getString(R.string.leg))){
                        iconSlot5.setImageDrawable(getResources().getDrawable(R.drawable.hands_leg));
                        iconSlot10.setImageDrawable(getResources().getDrawable(R.drawable.body_leg));
                    }
                    if (bodyParts.contains(getString(R.string.core))){
                        iconSlot2.setImageDrawable(getResources().getDrawable(R.drawable.hands_core));
                        iconSlot7.setImageDrawable(getResources().getDrawable(R.drawable.body_core_line));
                        iconSlot11.setImageDrawable(getResources().getDrawable(R.drawable.body_core_fill));
                    }
                    if (bodyParts.contains(getString(R.string.hip))){
                        iconSlot4.setImageDrawable(getResources().getDrawable(R.drawable.hands_hips));
                        iconSlot9.setImageDrawable(getResources().getDrawable(R.drawable.body_hip));
                    }
                    if (bodyParts.contains(getString(R.string.shoulder))){
                        iconSlot1.setImageDrawable(getResources().getDrawable(R.drawable.hands_shoulder));
                    }
                    if (bodyParts.contains(getString(R.string.all_over))){
                        iconSlot12.setImageDrawable(getResources().getDrawable(R.drawable.manikin_all));
                    }
                    if (bodyParts.contains(getString(R.string.back))){
                        iconSlot6.setImageDrawable(getResources().getDrawable(R.drawable.hands_back));
                        iconSlot13.setImageDrawable(getResources().getDrawable(R.drawable.body_back));
                    }
                }
            }
        });
    }
    private void setupRecyclerView()
    {
        // Two columns; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(layout);
        // trainItems must already be filled here, since the adapter is created once with that
        // list.
        CongratulateCompleteAdapter adapter = new CongratulateCompleteAdapter(CongratulateCompleteTrainActivity.this,trainItems);
        recyclerView.setAdapter(adapter);
    }
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void populateViews()
    {
        titleView = findViewById(R.id.title_text);
        titleView.setText(trainPlanName);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name_text);
        daysView = (TextView) findViewById(R.id.days_text);
        // Only login status 0 tries the stored head image; any other status gets the default male
        // avatar.
        if (UserPreferences.getLoginStatus() == 0){
            if (UserPreferences.getHeadImage() != null && UserPreferences.getHeadImage().length() != 0){
                // Resolves to <external files dir>/OneMore/<head image name>.jpeg; readImg decodes
                // this path.
                imagePath = (getExternalFilesDir("")) + "/OneMore/" + UserPreferences.getHeadImage() + ".jpeg";
                if (fileExists(imagePath)){
                    readImg(avatarView);
                }else {
                    // The gender is compared with the localized "woman" string; any other value or
                    // null falls back to the male avatar.
                    if (UserPreferences.getGender() != null) {
                        if (UserPreferences.getGender().equals(getString(R.string.woman))) {
                            avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_female));
                        } else {
                            avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_male));
                        }
                    }else {
                        avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_male));
                    }
                }
            }else {
                if (UserPreferences.getGender() != null) {
                    if (UserPreferences.getGender().equals(getString(R.string.woman))) {
                        avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_female));
                    } else {
                        avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_male));
                    }
                } else {
                    avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_male));
                }
            }
        }else {
            avatarView.setBackground(getResources().getDrawable(R.drawable.userhead_male));
        }
        // Falls back from name to phone number, and hides the name view when both are null or
        // empty.
        if (UserPreferences.getName()!= null && UserPreferences.getName().length() != 0) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(UserPreferences.getName());


        } else {
            if (UserPreferences.getPhoneNumber() != null && UserPreferences.getPhoneNumber().length() != 0) {

                nameView.setVisibility(View.VISIBLE);
                nameView.setText(UserPreferences.getPhoneNumber());
            } else {

                nameView.setVisibility(View.GONE);
            }
        }
        // Null or the change_the_status string gives the man color; woman and other have their own
        // colors; any other value leaves the border color unchanged.
        if (UserPreferences.getGender() == null) {
            avatarView.setBorderColor(getResources().getColor(R.color.man_color));
        } else {
            if (UserPreferences.getGender().equals(getString(R.string.change_the_status))) {
                avatarView.setBorderColor(getResources().getColor(R.color.man_color));

            } else if (UserPreferences.getGender().equals(getString(R.string.woman))) {
                avatarView.setBorderColor(getResources().getColor(R.color.woman_color));

            } else if (UserPreferences.getGender().equals(getString(R.string.other))) {
                avatarView.setBorderColor(getResources().getColor(R.color.other_color));

            }
        }

        weightView = (TextView) findViewById(R.id.weight_text);
        weightDivider = findViewById(R.id.weight_text_divider);
        // Compares a float for exact zero, so only a weight of exactly 0 hides the row.
        if (totalWeight == 0){
            weightView.setVisibility(View.GONE);
            weightDivider.setVisibility(View.GONE);
        }else {
            weightView.setVisibility(View.VISIBLE);
            weightDivider.setVisibility(View.VISIBLE);
            // A stored unit of "1" shows kilograms; any other value converts to pounds, e.g. 10 kg
            // gives 22.046, formatted as "22lb".
            if (UserPreferences.getDanwei().equals("1")){
                weightView.setText(formatDecimal(totalWeight)+"kg");
            }else {
                weightView.setText(formatDecimal(totalWeight * 2.2046f)+"lb");
            }
        }

        TextView commentView = (TextView) findViewById(R.id.comment_text);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        TextView iconButton = (TextView) findViewById(R.id.back_button);

        dateView = (TextView) findViewById(R.id.date_text);
        // Cuts year, month and day from createTime by fixed position and joins them with localized
        // suffixes.
        dateView.setText(createTime.substring(0,4) + getString(R.string.record_year_tv)
                + createTime.substring(5,7) + getString(R.string.record_year_month_tv)
                + createTime.substring(8,10) + getString(R.string.record_year_day_tv));

        durationView = (TextView) findViewById(R.id.duration_text);

        // "1:05:09" gives hours 1, minutes 5 and seconds 9; "05:09" has two parts and gives hours
        // 0, minutes 5 and seconds 9.
        if (trainPlanDuration.split(":").length == 3){
            hours = Integer.parseInt(trainPlanDuration.split(":")[0]);
            minutes = Integer.parseInt(trainPlanDuration.split(":")[1]);
            seconds = Integer.parseInt(trainPlanDuration.split(":")[2]);
        }else {
            hours = 0;
            minutes = Integer.parseInt(trainPlanDuration.split(":")[0]);
            seconds = Integer.parseInt(trainPlanDuration.split(":")[1]);
        }
        // Each zero part is left out of the text; 0:00:00 shows the empty_four string, and 1:00:09
        // shows hours and seconds without minutes.
        if (hours == 0){
            if (minutes == 0){
                if (seconds == 0){
                    durationView.setText(getString(R.string.empty_four));
                }else {
                    durationView.setText(getString(R.string.duration) + seconds+
                            getString(R.string.record_minute_seconds));
                }
            }else {
                if (seconds == 0){
                    durationView.setText(getString(R.string.duration) + minutes +
                            getString(R.string.record_minute_tv));
                }else {
                    durationView.setText(getString(R.string.duration) + minutes +
                            getString(R.string.record_minute_tv) + seconds +
                            getString(R.string.record_minute_seconds));
                }
            }
        }else {
            if (minutes == 0){
                if (seconds == 0){
                    durationView.setText(getString(R.string.duration) + hours +
                            getString(R.string.record_hour_tv));
                }else {
                    durationView.setText(getString(R.string.duration) + hours +
                            getString(R.string.record_hour_tv) + seconds +
                            getString(R.string.record_minute_seconds));
                }
            }else {
                if (seconds == 0){
                    durationView.setText(getString(R.string.duration) + hours +
                            getString(R.string.record_hour_tv) + minutes +
                            getString(R.string.record_minute_tv));
                }else {
                    durationView.setText(getString(R.string.duration) + hours +
                            getString(R.string.record_hour_tv) + minutes +
                            getString(R.string.record_minute_tv) + seconds +
                            getString(R.string.record_minute_seconds));
                }
            }
        }

        // Bound here, after the other views, and used later by the runnable in loadTrainItems.
        iconSlot1 =  findViewById(R.id.icon_slot_1);
        iconSlot2 =  findViewById(R.id.icon_slot_2);
        iconSlot3 =  findViewById(R.id.icon_slot_3);
        iconSlot4 =  findViewById(R.id.icon_slot_4);
        iconSlot5 =  findViewById(R.id.icon_slot_5);
        iconSlot6 =  findViewById(R.id.icon_slot_6);

        iconSlot7 =  findViewById(R.id.icon_slot_7);
        iconSlot8 =  findViewById(R.id.icon_slot_8);
        iconSlot9 =  findViewById(R.id.icon_slot_9);
        iconSlot10 = findViewById(R.id.icon_slot_10);
        iconSlot11 = findViewById(R.id.icon_slot_11);

        iconSlot12 = findViewById(R.id.icon_slot_12);
        iconSlot13 = findViewById(R.id.icon_slot_13);

    }
    @SuppressLint("SetTextI18n")
    private void showTrainDays() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> createTime_list = new ArrayList<>();
        createTime_list.clear();
        Cursor cursor ;
        cursor=SQLiteInstrumentation.rawQuery(db, "select createtime from history order by createtime" ,null);
        if(cursor!=null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                createTime_list.add(cursor.getString(0));
            }

        }
        // HIIT sessions are merged with regular history so the earliest day of either counts.
        Cursor hiitCursor = SQLiteInstrumentation.rawQuery(db, "select createtime from hiithistory order by createtime" ,null);
        if(hiitCursor!=null&&hiitCursor.getCount()>0) {
            while (hiitCursor.moveToNext()) {
                createTime_list.add(hiitCursor.getString(0));
            }
        }
        if (createTime_list.size()>0){
            // Plain string order, which matches time order when every value shares the
            // yyyy-MM-dd... layout.
            Collections.sort(createTime_list, new Comparator<String>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2) ;
                }
            });
            String createTime = null;
            // Takes the first non-empty value after sorting, which is the earliest session.
            for (int i = 0; i< createTime_list.size(); i++){
                if (createTime_list.get(i) != null && createTime_list.get(i).length() >0){
                    createTime = createTime_list.get(i);
                    break;
                }
            }
            // Today's date is taken in GMT+08 whatever the device's time zone is.
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            Date date = new Date();
            String nowTime = sdf.format(date);
            // Only the date part before 'T' is used, so times of day do not affect the count.
            Date d1 = DateUtils.parseDate(createTime.split("T")[0], "yyyy-MM-dd");
            Date d2 = DateUtils.parseDate(nowTime, "yyyy-MM-dd");

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d1);
            long startTime = calendar.getTimeInMillis();
            calendar.setTime(d2);
            long endTime = calendar.getTimeInMillis();
            // The millisecond difference is divided by 86,400,000 and truncated, then 1 is added:
            // a first session today gives 1 and one yesterday gives 2.
            long diffDays = (endTime - startTime) / (1000 * 60 * 60 * 24) + 1;
            daysView.setText(getString(R.string.last_trained) + diffDays + getString(R.string.day));
        }else {
            // With no sessions in either table, a fixed text is shown in place of a count.
            daysView.setText(getString(R.string.last_trained_now));

        }
        // Both cursors are closed only here, after the list has been built and shown.
        if (cursor!=null){
            cursor.close();
        }
        if (hiitCursor!=null){
            hiitCursor.close();
        }
    }
    /**
     * Returns false when the file is missing or File throws, and true otherwise.
     */
    public boolean fileExists(String filePath) {
        try{
            File f=new File(filePath);
            if(!f.exists()) {
                return false;
            }
        }catch (Exception e){
            return  false;
        }
        return  true;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends at the last line of this method.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Limited to API 23 and up because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Clear translucent bars and draw the system bar backgrounds ourselves
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Transparent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
            // Lay out behind the status bar and use dark status bar icons
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_congratulate_complete_train);
        // Must follow setContentView so the bound view can be found in the inflated layout.
        ButterKnife.bind(this);

        dbHelper = SQLiteHelper.getInstance(this);
        // Fixed to GMT+08 so nowTime matches the zone used for day counts in showTrainDays.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//年-月-日 时:分:秒
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date();
        nowTime = sdf.format(date);

        enterWay = getIntent().getStringExtra("EnterWay");
        createTime = getIntent().getStringExtra("createTime");
        historyId= getIntent().getStringExtra("historyId");
        getIntent().getStringExtra("trainPlanId");
        trainPlanName = getIntent().getStringExtra("trainPlanName");
        trainPlanDuration = getIntent().getStringExtra("trainPlanDuration");
        // A missing extra defaults to 0, which hides the weight row.
        totalWeight = getIntent().getFloatExtra("totalWeight", 0f);
        // Order matters: populateViews binds daysView and the icon slots that showTrainDays and
        // loadTrainItems write to, and loadTrainItems fills trainItems before setupRecyclerView
        // hands it to the adapter.
        populateViews();
        showTrainDays();
        loadTrainItems();
        setupRecyclerView();
        if (enterWay.equals("Training")){
            try {
                // judgingBadges can throw JSONException, which is caught below, and then no badge
                // dialog is shown.
                badgeNames_list = MethodCollectionUtil.judgingBadges(dbHelper.getReadableDatabase(), this,
                        nowTime);
                if (badgeNames_list.size() > 0) {
                    for (int i = 0; i < badgeNames_list.size(); i++) {
                        // A new dialog for each badge name, all shown with the same tag, each
                        // carrying the badge name and the date part of nowTime.
                        badgeDialog = new GetBadgeDialog();
                        FragmentManager getBadgeDialog = getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("EnterBadgeName", badgeNames_list.get(i));
                        bundle.putString("GetTime", nowTime.split("T")[0]);
                        badgeDialog.setArguments(bundle);
                        badgeDialog.show(getSupportFragmentManager(), "GetBadgeDialog");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppInstrumentation.onActivityCreateEnd();
    }



    public void readImg(View v) {
        // Decodes the file at imagePath, which populateViews sets before calling this, and shows
        // it in avatarView.
        Bitmap bm = BitmapFactoryInstrumentation.decodeFile(imagePath);
        avatarView.setImageBitmap(bm);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with begin and end tracing calls for
        // this activity's class name.
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(this.getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(this.getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
