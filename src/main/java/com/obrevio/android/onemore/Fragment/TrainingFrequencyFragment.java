/*
 * Builds a monthly heat map of trained body parts. For every day of the current month it follows
 * completed history rows to sport items and then to their body-part labels, counts how many days
 * each part appears, and tints overlay images by that count. onCreateView wires the views, runs
 * loadData and then updateImages once, and registers refresh callbacks that rerun loadData and
 * post a message so updateImages runs through messageHandler. loadData writes the counters and the
 * working lists, and updateImages only reads the counters. Tapping the header or the body opens
 * TrainFrequencyActivity, and tapping the colour image shows ColorBlockDialog.
 */
package com.obrevio.android.onemore.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.android.onemore.Activity.TrainFrequencyActivity;
import com.obrevio.android.onemore.Dialog.ColorBlockDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 这是内容显示界面
 */
@Instrumented
public class TrainingFrequencyFragment extends Fragment implements View.OnClickListener {



    /**
     * Inflated layout for this fragment. initViews looks every view up inside it, so it must be
     * assigned before initViews runs.
     */
    public View rootView=null;
    private SQLiteHelper databaseHelper;
    /**
     * "yyyy-MM-dd" strings for the first and last day of the current month, recomputed on each
     * loadData. The "dd" part of endDate also decides how many days the scan visits.
     */
    private String startDate;
    private String endDate;
    /**
     * Display forms of the two dates: month digits, then Month_unit, then day digits, then
     * Day_suffix. They are joined with "--" into the time label.
     */
    private String startDateText;
    private String endDateText;
    private RelativeLayout topTitleLayout;
    private RelativeLayout bodyLayout;
    private ImageView colorBlockImage;
    private TextView currentTimeText;
    /**
     * Front and back overlay images. updateImages sets or clears each one from the counter of its
     * body part.
     */
    private ImageView neckImage,shoulderLeftImage,upperArmFrontImage,chestImage,forearmFrontImage,thighFrontImage;
    private ImageView shoulderRightImage,upperArmBackImage,chestBackImage,forearmBackImage,shoulderBackImage,abdomenImage,thighBackImage;
    private ColorBlockDialog colorBlockDialog;
    /**
     * Per-part totals. Each counts the days this month on which a matching label appeared at least
     * once. loadData resets them to zero and only increments them, so they are never negative.
     */
    private int neckCount,shoulderCount,upperArmCount,chestCount,forearmCount,thighCount,abdomenCount;
    /**
     * Working lists reused for each day in loadData. onlyOneIds holds the '&'-split ids read from
     * history, sportIds the sportid values found for them in sportitem, and bodyParts the labels
     * found for those in sportarray.
     */
    private List<String> sportIds = new ArrayList<>();
    private List<String> pendingIds = new ArrayList<>();
    private List<String> bodyParts = new ArrayList<>();
    private List<String> onlyOneIds = new ArrayList<>();

    /**
     * Message 0 carries the date-range label under the key "text_values". Message 1 repaints the
     * body images from the current counters. Any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    Bundle data = msg.getData();
                    String val = data.getString("text_values");
                    currentTimeText.setText(val);
                    break;
                case 1:
                    updateImages();
                    break;
            }
        }
    };

    //根据加载的数据，放上图片
    private void updateImages() {
        // Skipped while the fragment is not added, because getResources needs an attached context;
        // a refresh arriving then leaves the previous images in place. Every part uses the same
        // scale: 0 clears the image, 1 is blue, 2 medium, 3 deep, and 4 or more red.
        if (isAdded()){
            //放在颈部
            if (neckCount == 0){
                neckImage.setImageDrawable(null);
            }else if (neckCount == 1){
                // For example, neckCount 1 selects frequency_blue_neck and neckCount 5 falls
                // through to frequency_red_neck.
                neckImage.setImageDrawable(getResources().getDrawable(R.drawable.frequency_blue_neck));
            }else if (neckCount == 2){
                neckImage.setImageDrawable(getResources().getDrawable(R.drawable.frequency_medium_neck));
            }else if (neckCount == 3){
                neckImage.setImageDrawable(getResources().getDrawable(R.drawable.frequency_deep_neck));
            }else if (neckCount >= 4){
                neckImage.setImageDrawable(getResources().getDrawable(R.drawable.frequency_red_neck));
            }

            //放在上臂
            if (upperArmCount == 0){
                // Upper arm drives a front and a back view from one counter, so both always show
                // the same level; count 0 clears both.
                upperArmFrontImage.setImageDrawable(null);
                upperArmBackImage.setImageDrawable(null);
            }else if (upperArmCount == 1){
                upperArmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.bluearm));
                upperArmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.bluearm2));
            }else if (upperArmCount == 2){
                upperArmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumarm));
                upperArmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumarm2));
            }else if (upperArmCount == 3){
                upperArmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.deeparm));
                upperArmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.deeparm2));
            }else if (upperArmCount >= 4){
                upperArmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.redarm));
                upperArmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.redarm2));
            }

            //放在大腿
            if (thighCount == 0){
                thighFrontImage.setImageDrawable(null);
                thighBackImage.setImageDrawable(null);
            }else if (thighCount == 1){
                thighFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.blueleg));
                thighBackImage.setImageDrawable(getResources().getDrawable(R.drawable.blueleg2));
            }else if (thighCount == 2){
                thighFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumleg));
                thighBackImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumleg2));
            }else if (thighCount == 3){
                thighFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.deepleg));
                thighBackImage.setImageDrawable(getResources().getDrawable(R.drawable.deepleg2));
            }else if (thighCount >= 4){
                thighFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.redleg));
                thighBackImage.setImageDrawable(getResources().getDrawable(R.drawable.redleg2));
            }

            //放在前臂
            if (forearmCount == 0){
                forearmFrontImage.setImageDrawable(null);
                forearmBackImage.setImageDrawable(null);
            }else if (forearmCount == 1){
                forearmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.blueforearm));
                forearmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.blueforearm2));
            }else if (forearmCount == 2){
                forearmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumforearm));
                forearmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumforearm2));
            }else if (forearmCount == 3){
                forearmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.deepforearm));
                forearmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.deepforearm2));
            }else if (forearmCount >= 4){
                forearmFrontImage.setImageDrawable(getResources().getDrawable(R.drawable.redforearm));
                forearmBackImage.setImageDrawable(getResources().getDrawable(R.drawable.redforearm2));
            }

            //放在胸部
            if (chestCount == 0){
                chestImage.setImageDrawable(null);
                chestBackImage.setImageDrawable(null);
            }else if (chestCount == 1){
                chestImage.setImageDrawable(getResources().getDrawable(R.drawable.bluechest));
                chestBackImage.setImageDrawable(getResources().getDrawable(R.drawable.bluechest2));
            }else if (chestCount == 2){
                chestImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumchest));
                chestBackImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumchest2));
            }else if (chestCount == 3){
                chestImage.setImageDrawable(getResources().getDrawable(R.drawable.deepchest));
                chestBackImage.setImageDrawable(getResources().getDrawable(R.drawable.deepchest2));
            }else if (chestCount >= 4){
                chestImage.setImageDrawable(getResources().getDrawable(R.drawable.redchest));
                chestBackImage.setImageDrawable(getResources().getDrawable(R.drawable.redchest2));
            }

            //放在腹部
            if (abdomenCount == 0){
                abdomenImage.setImageDrawable(null);
            }else if (abdomenCount == 1){
                abdomenImage.setImageDrawable(getResources().getDrawable(R.drawable.blueabdomen));
            }else if (abdomenCount == 2){
                abdomenImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumabdomen));
            }else if (abdomenCount == 3){
                abdomenImage.setImageDrawable(getResources().getDrawable(R.drawable.deepabdomen));
            }else if (abdomenCount >= 4){
                abdomenImage.setImageDrawable(getResources().getDrawable(R.drawable.redabdomen));
            }

            //放置一次肩膀的位置
            if (shoulderCount == 0){
                // Shoulder drives three views. At count 1 only the left and right views get blue
                // drawables and the back view is cleared. From 2 upward all three are set.
                shoulderLeftImage.setImageDrawable(null);
                shoulderRightImage.setImageDrawable(null);
                shoulderBackImage.setImageDrawable(null);
            }else if (shoulderCount == 1){
                shoulderLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.blueshoulder));
                shoulderRightImage.setImageDrawable(getResources().getDrawable(R.drawable.blueshoulder2));
                shoulderBackImage.setImageDrawable(null);
            }else if (shoulderCount == 2){
                shoulderLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumshoulder));
                shoulderRightImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumshoulder2));
                shoulderBackImage.setImageDrawable(getResources().getDrawable(R.drawable.mediumshoulde3));
            }else if (shoulderCount == 3){
                shoulderLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.deepshoulder));
                shoulderRightImage.setImageDrawable(getResources().getDrawable(R.drawable.deepshoulder2));
                shoulderBackImage.setImageDrawable(getResources().getDrawable(R.drawable.deepshoulder3));
            }else if (shoulderCount >= 4){
                shoulderLeftImage.setImageDrawable(getResources().getDrawable(R.drawable.redshoulder));
                shoulderRightImage.setImageDrawable(getResources().getDrawable(R.drawable.redshoulder2));
                shoulderBackImage.setImageDrawable(getResources().getDrawable(R.drawable.redshoulder3));
            }
        }

    }


    /**
     * Five of the callbacks below do the same two steps: rerun loadData inside the callback, then
     * post message 1 so that updateImages runs on messageHandler.
     */
    private void registerListeners() {
        AppRegistry.getInstance().setListRefreshHandler(new AppRegistry.ListRefreshHandler() {
            @Override
            public void onRefresh() {

                // Counters are rebuilt before the message is queued, so the repaint reflects this
                // reload's results.
                loadData();
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);

            }
        });

        // Same reload-then-repaint step as the list refresh above, run when the cancel action
        // fires.
        AppRegistry.getInstance().setCancelAction(new AppRegistry.CancelAction() {
            @Override
            public void invoke() {
                loadData();
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }

        });

        AppRegistry.getInstance().setSyncRefreshHandler(new AppRegistry.SyncRefreshHandler() {
            @Override
            public void onRefresh() {

                loadData();
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);

            }
        });

        AppRegistry.getInstance().setReloadHandler(new AppRegistry.ReloadHandler() {
            @Override
            public void onRefresh() {

                loadData();
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);

            }
        });

        // Same reload-then-repaint step, run when the undo action fires.
        AppRegistry.getInstance().setUndoAction(new AppRegistry.UndoAction() {
            @Override
            public void invoke() {
                loadData();
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        });

        AppRegistry.getInstance().setDataHandler(new AppRegistry.DataHandler() {
            @Override
            public void invoke(String str, int day, String str1, String str2) {

            }
        });

    }



    @SuppressLint("SetTextI18n")
    private void loadData() {
        // The range is always the calendar month of the system clock at call time.
        startDate = getFirstDayOfMonth();
        endDate = getLastDayOfMonth();

        SimpleDateFormat formatye = new SimpleDateFormat("yyyy");
        Date currentTime = new Date(System.currentTimeMillis());
        String formatYear = formatye.format(currentTime);
        // substring(5,7) takes "MM" and substring(8) takes "dd" from "yyyy-MM-dd". Both keep
        // leading zeros, so day 5 shows as "05".
        startDateText = startDate.substring(5,7)+getContext().getString(R.string.Month_unit)+
                startDate.substring(8)+getContext().getString(R.string.Day_suffix);
        endDateText = endDate.substring(5,7)+getContext().getString(R.string.Month_unit)+
                endDate.substring(8)+getContext().getString(R.string.Day_suffix);


        // The label is handed to messageHandler, which sets it when message 0 is handled, so the
        // label can appear after this method returns.
        Message message = new Message();
        message.what = 0;
        Bundle data = new Bundle();
        data.putString("text_values",startDateText+"--"+endDateText);
        message.setData(data);
        messageHandler.sendMessage(message);


        //本月初到时间
        String endyearMonthDay = formatYear+"-"+endDate.substring(5,7)+"-"
                +endDate.substring(8);
        String startyearMonthDay = formatYear+"-"+startDate.substring(5,7)+"-"
                +startDate.substring(8);

       // 每天在history里面找，一天是存在多个ID的
        onlyOneIds.clear();
        sportIds.clear();
        pendingIds.clear();

        // Counters are zeroed before the scan; without this each reload would add onto the
        // previous totals.
        neckCount = 0;
        shoulderCount = 0;
        upperArmCount = 0;
        chestCount = 0;
        forearmCount = 0;
        thighCount = 0;
        abdomenCount = 0;//注意每一次在这里就精心，清空

        // One readable database handle serves every query of the scan.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // The last day's number, 28 to 31, so the loop visits each day of the month exactly once.
        int day =Integer.parseInt(endDate.substring(8));
        for (int i = 1; i <=day ; i++) {
            String days;
            // Pads to two digits to match the "dd" part of createtime, e.g. day 7 becomes "07".
            if (i<10){
                days = "0"+i;
            }else{
                days = String.valueOf(i);
            }

            // Cleared per day so that onlyOneIds holds only the current day's ids.
            onlyOneIds.clear();
            Cursor historyCursor;
            // startDate.substring(0, 8) is the "yyyy-MM-" prefix. With the padded day and a
            // trailing '%', the LIKE matches every createtime starting with that date, whatever
            // time follows. Only rows with isdo 'yes' count.
            String selectHistory = "select sportsitems from history where " +
                    "isdo='yes' and createtime like '" + startDate.substring(0, 8) + days+"%'";
            if (!(db instanceof SQLiteDatabase)){
                historyCursor = db.rawQuery(selectHistory, null);
            }else {
                historyCursor = SQLiteInstrumentation.rawQuery(db, selectHistory, null);
            }
            // An empty result leaves onlyOneIds empty, so the day adds nothing to any counter.
            if (historyCursor != null && historyCursor.getCount() > 0) {
                while (historyCursor.moveToNext()) {
                    String sportid = historyCursor.getString(0);
                    // One history row may list several ids joined by '&', e.g. "a&b" yields two
                    // ids. All are added, including repeats across rows.
                    String[] strings = sportid.split("&");
                    List<String> stringList = Arrays.asList(strings);
                    onlyOneIds.addAll(stringList);
                }
            }
            // Each cursor is closed right after reading, since the loops open one cursor per day
            // and one per id.
            if (historyCursor != null) {
                historyCursor.close();
            }

            // sportIds restarts each day, so only this day's lookups feed the body-part step.
            sportIds.clear();
            if (onlyOneIds.size()>0){
                for (int i1 = 0; i1 < onlyOneIds.size(); i1++) {
                    Cursor sportIdCursor;
                    // Each id is looked up separately. Only sportitem rows with ishistory=1 match,
                    // and every matching row adds its sportid, so one id can contribute several.
                    String select2 = "select sportid,createtime " +
                            "from sportitem where ishistory=1 and onlyoneid=?";
                    String[] args2 = {onlyOneIds.get(i1)};
                    if (!(db instanceof SQLiteDatabase)){
                        sportIdCursor = db.rawQuery(select2, args2);
                    }else {
                        sportIdCursor = SQLiteInstrumentation.rawQuery(db, select2, args2);
                    }
                    if (sportIdCursor != null && sportIdCursor.getCount() > 0) {
                        while (sportIdCursor.moveToNext()) {

                            sportIds.add(sportIdCursor.getString(0));

                        }
                    }
                    if (sportIdCursor != null) {
                        sportIdCursor.close();
                    }
                }
            }

            if (sportIds.size()>0){
                //对bodyPart进行收集
                bodyParts.clear();
                for (int i1 = 0; i1 < sportIds.size(); i1++) {
                    Cursor cursor22;
                    // The sportid from the previous step is matched against the onlyoneid column
                    // of sportarray.
                    String select22 = "select bodypart from sportarray where onlyoneid=?";
                    String[] args22 = {sportIds.get(i1)};
                    if (!(db instanceof SQLiteDatabase)){
                        cursor22 = db.rawQuery(select22, args22);
                    }else {
                        cursor22 = SQLiteInstrumentation.rawQuery(db, select22, args22);
                    }
                    if (cursor22!=null && cursor22.getCount()>0){
                        while (cursor22.moveToNext()){
                            bodyParts.add(cursor22.getString(0));
                        }
                    }
                    if (cursor22 != null) {
                        cursor22.close();
                    }
                }

                // Keeps the first occurrence of each label in order, so a part trained in several
                // exercises on one day still adds only 1. For example, labels [Legs, Legs, Back]
                // become [Legs, Back] and raise two counters by one each.
                Set<String> s = new HashSet<>();
                List<String> listNew = new ArrayList();
                for (String str:bodyParts) {
                    if (s.add(str)) {//如果向set中添加数据成功，则说明没有重复。即可以将该数据添加到新的listNew中。
                        //添加成功说明以前未出现过，即不重复。在set中获取新数据的同时，向新list中添加数据。
                        listNew.add(str);
                    }
                }

                //本日数据
                for (int i2 = 0; i2 <listNew.size(); i2++) {
                    // Labels are compared with localized string resources, so stored text must
                    // equal the resource text in the current locale. Labels matching none of the
                    // seven resources are ignored. For example, a Legs_part label on day 3, and
                    // twice on day 10, gives thighCount 2, which updateImages draws with the
                    // mediumleg images.
                    if (listNew.get(i2).equals(getString(R.string.Shoulder_part))){
++upperArmCount;
                    }else if (listNew.get(i2).equals(getContext().getString(R.string.Arm_part))){
                        ++forearmCount;
                    }else if (listNew.get(i2).equals(getContext().getString(R.string.Back_part))){
                        ++shoulderCount;
                    }else if (listNew.get(i2).equals(getString(R.string.Abdomen))){
                        ++chestCount;
                    }else if (listNew.get(i2).equals(getContext().getString(R.string.Chest_part))){

                        ++neckCount;
                    }else if (listNew.get(i2).equals(getString(R.string.Hip_part))){

                        ++abdomenCount;
                    }else if (listNew.get(i2).equals(getString(R.string.Legs_part))){

                        ++thighCount;
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Both layouts route to this fragment's onClick, which opens the frequency screen.
        topTitleLayout = rootView.findViewById(R.id.total_training_frequency_top_layout);
        bodyLayout = rootView.findViewById(R.id.total_training_frequency_body_layout);
        topTitleLayout.setOnClickListener(this);
        bodyLayout.setOnClickListener(this);
        colorBlockImage = rootView.findViewById(R.id.training_color_block_image);
        colorBlockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog and shows it in the child fragment manager under
                // the tag "ColorBlockDialog".
                colorBlockDialog = new ColorBlockDialog();
                if (getChildFragmentManager() != null) {
                    colorBlockDialog.show(getChildFragmentManager(), "ColorBlockDialog");
                }
            }
        });
        currentTimeText = rootView.findViewById(R.id.training_frequency_time_text);
        // Every id here must exist in fragment_total_training_frequency, because updateImages
        // calls these views without null checks.
        neckImage = rootView.findViewById(R.id.neck_image);
        shoulderLeftImage = rootView.findViewById(R.id.shoulder_image);
        upperArmFrontImage = rootView.findViewById(R.id.upper_arm_image);
        chestImage = rootView.findViewById(R.id.chest_image);
        forearmFrontImage = rootView.findViewById(R.id.forearm_front_image);
        thighFrontImage = rootView.findViewById(R.id.thigh_image);

        shoulderRightImage = rootView.findViewById(R.id.shoulder__right_image);
        upperArmBackImage = rootView.findViewById(R.id.upper_arm_back_image);
        chestBackImage = rootView.findViewById(R.id.chest_back_image);
        forearmBackImage = rootView.findViewById(R.id.forearm_back_image);
        shoulderBackImage = rootView.findViewById(R.id.shoulder_back_image);
        abdomenImage = rootView.findViewById(R.id.abdomen_image);
        thighBackImage = rootView.findViewById(R.id.thigh_back_image);

    }

    /**
     * Sets a default-zone Calendar to the minimum day of the current month and formats it as
     * "yyyy-MM-dd".
     */
    public String getFirstDayOfMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        return sdf.format(cal.getTime());
    }

    /**
     * getActualMaximum returns the month's real length, so the result ends in 28, 29, 30 or 31;
     * for example, February in a leap year ends at 29.
     */
    public String getLastDayOfMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return sdf.format(cal.getTime());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.total_training_frequency_top_layout:
            case R.id.total_training_frequency_body_layout:
                // The intent is resolved first, so startActivity runs only when some activity
                // matches; an ActivityNotFoundException is caught and ignored.
                Intent intent = new Intent(getActivity(), TrainFrequencyActivity.class);
                PackageManager pm = getActivity().getPackageManager();
                ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException exception) {

                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_total_training_frequency,container,false);
        databaseHelper = new SQLiteHelper(getContext());
        // Order matters: initViews needs rootView, loadData needs databaseHelper, and updateImages
        // needs both the views and the freshly counted totals. Callbacks are registered last,
        // after the first load.
        initViews();
        loadData();
        // Called directly instead of through message 1, so the first images are set before the
        // view is returned. The date label still arrives later through message 0.
        updateImages();
        registerListeners();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment");
        return rootView;
    }

    @Override
    public void onResume() {
        // Both lifecycle methods only wrap the super call between begin and end hooks of the
        // instrumentation library.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
            "com.obrevio.android.onemore.Fragment.TrainingFrequencyFragment");
    }
}
