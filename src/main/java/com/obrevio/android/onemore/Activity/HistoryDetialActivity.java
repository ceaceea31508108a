/*
 * Shows every completed workout record of one day as a swipeable page and lets the user edit,
 * delete, copy to another date, move to a folder or make a poster from the visible record.
 * onCreate reads the day string, and loadHistoryList fills historyList from the history and
 * hiithistory tables plus their item rows, sorted newest first. The pager adapter builds each page
 * from that list: an aerobic layout for type 3 and a shared strength/HIIT layout for the rest,
 * where strength totals are summed from sportgroup rows. currentPosition follows the visible page,
 * and every action works on the record at that index. Deletion and aerobic edits arrive through
 * handlers registered on the AppRegistry singleton; the deletes run on a background thread that
 * can update a remote copy before removing local rows and notifying other registry listeners.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.ConventionalAdapter;
import com.obrevio.android.onemore.Adapter.HiitAdapter;
import com.obrevio.android.onemore.DatePicker.DatePickerDialog;
import com.obrevio.android.onemore.DatePicker.DateFormatUtil;
import com.obrevio.android.onemore.Dialog.AddOrReviseDataDialog;
import com.obrevio.android.onemore.Dialog.DeleteHistoryDialog;
import com.obrevio.android.onemore.Dialog.MoveHistoryToFolderDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.TrainPlanPopWindow.TrainPlanMorePopup;
import com.obrevio.android.onemore.View.PagePointView;
import com.obrevio.android.onemore.model.Article;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class HistoryDetialActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Records for the day in pager order. Both the pager index and currentPosition index into this
     * list, so removing an entry has to be followed by rebuilding the pager, as the TapAction
     * handler does.
     */
    private List<Article> historyList = new ArrayList<>() ;


    /**
     * Loaded once in onCreate from an asset font and applied to the number views of each aerobic
     * page as it is inflated.
     */
    private Typeface typeface;
    /**
     * Overwritten with the "GroupId" value each time an aerobic page is built, so it holds the
     * value of the most recently instantiated aerobic page, which is not necessarily the visible
     * one.
     */
    private String aerobicGroupId;
    /***********UI*******/

    private ViewPager viewPager ;
    private PagePointView pagePointView;
    private Button editButton ;
    private Button dateButton ;
    private Button moreButton ;
    private TextView moveView ;
    private ImageView backImage;
    /**
     * The day being shown, taken from the "DateStr" extra. It is the prefix matched against
     * createtime in loadHistoryList and is passed to getTextDate for every page's date label.
     */
    private String dateStr;
    /**
     * These view fields are reassigned each time an aerobic page is inflated, so after several
     * pages they point at the last one built. The adapter only uses them within the same
     * instantiateItem call that assigned them.
     */
    TextView nameView ;
    TextView actionNameView;
    TextView speedView;
    TextView dateView ;
    TextView timeView ;
    TextView distanceView ;
    TextView statView ;
    TextView heartRateView ;
    TextView kcalView ;
    TextView paceView ;

    /**
     * Static, so all instances of this activity share one handle. onCreate replaces it with the
     * helper's writable database, and the delete threads use it from the background.
     */
    private static SQLiteDatabase database;

    /**
     * Each holds the adapter of the most recently built page of its kind, not of the visible page.
     */
    ConventionalAdapter conventionalAdapter;
    HiitAdapter hiitAdapter;

    /**
     * Index into historyList of the visible page. It starts at 0, is updated by the page-change
     * listener and is re-read from the pager after a deletion rebuilds it. Every button action
     * reads the record at this index.
     */
    private int currentPosition;

    private DatePickerDialog datePicker;


    private DeleteHistoryDialog deleteDialog;

    private MoveHistoryToFolderDialog moveDialog;

    private AddOrReviseDataDialog addOrReviseDialog;

    /**
     * Read once when the activity object is constructed. "1" labels totals in kg, "2" converts
     * them to lb, and any other value leaves the weight label with its inflated text.
     */
    final String unitType = UserPreferences.getDanwei() ;
    /**
     * Builds one page per record. Pages are plain inflated layouts that this adapter adds to and
     * removes from the pager itself.
     */
    public PagerAdapter pagerAdapter =  new PagerAdapter() {

        private View currentView;

        // Remembers the page the pager is currently showing, for getItemPosition.
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {  //当前使用的页面
            currentView = (View) object;
            super.setPrimaryItem(container, position, object);
        }

        // Answering POSITION_NONE for the primary page makes notifyDataSetChanged destroy and
        // re-instantiate just that page from historyList, so edited aerobic values show up, while
        // the other live pages are kept. With three pages and the second visible, only the second
        // is rebuilt.
        @Override
        public int getItemPosition(@NonNull Object object) {

            if (currentView == object) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The strength-layout views stay null on the aerobic path; the type checks below keep
            // that path from touching them.
            View adapterLayout ;
            TextView trainNameView = null;
            TextView weightNum = null;
            TextView timeNum = null;
            TextView dateNum = null;
            RecyclerView recyclerView = null;
            RecyclerView hiitRecyclerView = null;
            // type 3 is an aerobic record, the others use the strength/HIIT layout
            if (historyList.get(position).getType() == 3){
                adapterLayout = getLayoutInflater().inflate(R.layout.history_aerobic, null);
                nameView = adapterLayout.findViewById(R.id.aerobic_name);
                actionNameView = adapterLayout.findViewById(R.id.aerobic_action_name);
                speedView = adapterLayout.findViewById(R.id.aerobic_settings);
                dateView = adapterLayout.findViewById(R.id.aerobic_date);
                timeView = adapterLayout.findViewById(R.id.aerobic_time);
                distanceView = adapterLayout.findViewById(R.id.aerobic_distance);
                statView = adapterLayout.findViewById(R.id.aerobic_stat);
                heartRateView = adapterLayout.findViewById(R.id.aerobic_heart_rate);
                kcalView = adapterLayout.findViewById(R.id.aerobic_kcal);
                paceView = adapterLayout.findViewById(R.id.aerobic_pace);
                timeView.setTypeface(typeface);
                distanceView.setTypeface(typeface);
                statView.setTypeface(typeface);
                heartRateView.setTypeface(typeface);
                kcalView.setTypeface(typeface);
                paceView.setTypeface(typeface);
            }else {
                adapterLayout = getLayoutInflater().inflate(R.layout.history_strength, null);
                trainNameView = adapterLayout.findViewById(R.id.train_name);
                weightNum = adapterLayout.findViewById(R.id.weight_num);
                timeNum = adapterLayout.findViewById(R.id.set_time_num);
                dateNum = adapterLayout.findViewById(R.id.history_date_num);
                recyclerView = adapterLayout.findViewById(R.id.conventional_train_recyclerView);
                hiitRecyclerView = adapterLayout.findViewById(R.id.hiit_train_recyclerView);
            }

            // Type 0 shows the set list and the weight total; types 1 and 2 fall to the final else
            // and show the HIIT list without a weight. Both lists live in the same strength
            // layout, so the unused one is hidden.
            if (historyList.get(position).getType() == 0){
                hiitRecyclerView.setVisibility(View.GONE);
                weightNum.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(HistoryDetialActivity.this);
                manager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(manager);
                // Turns off nested scrolling for the inner list.
                recyclerView.setNestedScrollingEnabled(false);
                conventionalAdapter = new ConventionalAdapter(HistoryDetialActivity.this, historyList.get(position).getBlocks());
                recyclerView.setAdapter(conventionalAdapter);
            }else if (historyList.get(position).getType() == 3){

                String timeStr = MethodCollectionUtil.changeInTimeToStr(historyList.get(position).getAllTime());
                // The extra aerobic values are read from the database by record id rather than
                // from the Article. Keys absent from the map leave heart rate and kcal at "0" and
                // the action name, distance and speed at null.
                Map<String,String> data = MethodCollectionUtil.getAerobicHisData(database,historyList.get(position).getOnlyOneId());
                String actionName = null;
                String heatr = "0";
                String kcal = "0";
                String distance = null;
                String spped = null;
                // Each known key fills one local and other keys are ignored, so the iteration
                // order of the map does not matter.
                for (String s : data.keySet()) {
                    if (s.equals("HisHeartraet")){
                        heatr = data.get(s);
                    }else if (s.equals("HisKcal")){
                        kcal = data.get(s);
                    }else if(s.equals("HisDistance")){
                        distance = data.get(s);
                    }else if (s.equals("SpeedSet")){
                        spped = data.get(s);
                    }else if (s.equals("AerobicActionName")){
                        actionName = data.get(s);
                    }else if (s.equals("GroupId")){
                        aerobicGroupId = data.get(s);
                    }

                }
                actionNameView.setText(actionName);
                nameView.setText(historyList.get(position).getName());
                timeView.setText(timeStr);
                dateView.setText(MethodCollectionUtil.getTextDate(HistoryDetialActivity.this,dateStr));
                heartRateView.setText(heatr);
                kcalView.setText(kcal);
                distanceView.setText(distance);
                // "0" means no speed was set and shows the adhoc text. Any other value is parsed
                // as a whole number of seconds, so "90" is passed as 90 to changeSecToSecMin, and
                // its result is shown after the setting and speed labels inside full-width
                // parentheses.
                if (spped.equals("0")){
                    speedView.setText(HistoryDetialActivity.this.getString(R.string.adhoc));
                }else {
                    int sec = Integer.parseInt(spped);
                    String speed = MethodCollectionUtil.changeSecToSecMin(HistoryDetialActivity.this,sec);
                    speedView.setText(HistoryDetialActivity.this.getString(R.string.setting)+"（"+HistoryDetialActivity.this.getString(R.string.speed)+" "+speed+" ）");
                }
                // getAllTime is divided by 3600, so it is treated as seconds and apase is in
                // hours. For example, 1800 gives 0.5 h, and a distance of "5" then gives a pace of
                // 10 per hour.
                float apase = (float)historyList.get(position).getAllTime()/3600f;
                // A zero duration would divide by zero, so the pace label shows "0" instead.
                if (apase != 0){
                    float pa = Float.parseFloat(distance) / apase;
                    String paceStr = MethodCollectionUtil.formatDouble(pa);
                    paceView.setText(paceStr);
                }else {
                    paceView.setText("0");
                }




            }else {
                recyclerView.setVisibility(View.GONE);
                weightNum.setVisibility(View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(HistoryDetialActivity.this);
                manager.setOrientation(RecyclerView.VERTICAL);
                hiitRecyclerView.setLayoutManager(manager);
                hiitRecyclerView.setNestedScrollingEnabled(false);
                hiitAdapter = new HiitAdapter(HistoryDetialActivity.this, historyList.get(position).getBlocks());
                hiitRecyclerView.setAdapter(hiitAdapter);

            }

            // Total load for strength and HIIT pages: for each block that has a sport item id,
            // find the done groups of that item and add number times weight for each group.
            if (historyList.get(position).getType() != 3){
                float result = 0;
                int itemWeight = 0;
                float weight= 0;
                float oppositeWeight = 0;
                String sportItemIds ;
                List<String> conventionalIds = new ArrayList<>();
                if (historyList.get(position).getBlocks() != null && historyList.get(position).getBlocks().size()>0 ){
                    for (int i = 0; i < historyList.get(position).getBlocks().size(); i++) {
                        conventionalIds.clear();
                        sportItemIds = historyList.get(position).getBlocks().get(i).getSportItemId();
                        if(sportItemIds != null){
                            // Collects the ids of this sport item's groups whose isdo is 1.
                            // conventionalIds is cleared at the start of each block so ids never
                            // carry over to the next block.
                            Cursor cursor = database.rawQuery("select onlyoneid from sportgroup where sportitem=? and isdo=?", new String[]{sportItemIds, String.valueOf(1)});
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    conventionalIds.add(cursor.getString(0));
                                }
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            String isSingle = historyList.get(position).getBlocks().get(i).getHaveLeftAndRight();
                            for (int j = 0; j < conventionalIds.size(); j++) {
                                // Each group id is queried again for its number, weight and
                                // right-side weight; if the cursor returns several rows only the
                                // last row's values are used.
                                Cursor cursor1 = database.rawQuery("select number, weight, weightright from sportgroup where onlyoneid=?", new String[]{conventionalIds.get(j)});
                                if (cursor1 != null && cursor1.getCount() > 0) {
                                    while (cursor1.moveToNext()) {
                                        itemWeight =cursor1.getInt(0);
                                        weight = cursor1.getFloat(1);
                                        oppositeWeight =  cursor1.getFloat(2);

                                    }
                                    // When haveleftandright is "1" both sides count: number 10,
                                    // weight 20 and weightright 15 add 10*(20+15)=350, while
                                    // without the flag the same group adds 10*20=200. A group id
                                    // with no row adds nothing.
                                    if (isSingle.equals("1")){
                                        result =result + itemWeight*(weight+oppositeWeight);
                                    }else {
                                        result = result + itemWeight*weight;
                                    }

                                }
                                if (cursor1 != null) {
                                    cursor1.close();
                                }

                            }

                        }

                    }

                }

                if (unitType.equals("1")){
                    weightNum.setText(MethodCollectionUtil.formatDouble(result) + " kg");
                }else {
                    if(unitType.equals("2")){
                        // kg to lb
                        weightNum.setText(MethodCollectionUtil.formatDouble(result * 2.2046f) + " lb");
                    }
                }
                // The name, date and duration labels are filled for every non-aerobic page,
                // whatever the unit setting is.
                trainNameView.setText( historyList.get(position).getName());
                dateNum.setText(MethodCollectionUtil.getTextDate(HistoryDetialActivity.this,dateStr));
                timeNum.setText(MethodCollectionUtil.calculateDuration(HistoryDetialActivity.this,historyList.get(position).getAllTime()));
            }

            // The pager expects the page attached to the container here; the returned view is the
            // key that isViewFromObject and destroyItem compare against.
            container.addView(adapterLayout);
            return adapterLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view only; the Article stays in historyList.
            container.removeView((View) object);
        }
    };

    /**
     * Saves edited aerobic values for the visible record. The change time is formatted as
     * yyyy-MM-ddTHH:mm:ss at a fixed UTC+8 offset. The group row gets distance and time, found
     * through the group id of the history id, and the history row gets change time, time, kcal and
     * heart rate. If no group id is found both updates are skipped, but changeAerobicHisToDatabase
     * still runs with the new change time.
     */
    private void updateAerobicHistory(String distance, int allTime, String heartRate,String kcal){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String changeDate = simpleDateFormat.format(new Date());
        String historyId =  historyList.get(currentPosition).getOnlyOneId();
        String groupId = MethodCollectionUtil.getAerobicHisGroupId(database,historyId);
        if (groupId != null){
            database.execSQL("update sportgroup set distance=?,sporttime=? where onlyoneid=?",new Object[]{distance,allTime,groupId});

            database.execSQL("update history set changetime = ?,alltime = ?,kilocalorie = ?,heartrate=? where onlyoneid=?", new Object[]{changeDate, allTime,kcal,heartRate, historyId});
        }

        MethodCollectionUtil.changeAerobicHisToDatabase(this,database,historyId,changeDate);
    }

    /**
     * Deletes a record of type 1 or 2 from hiithistory and its hiititem rows on a new thread,
     * keeping the database and network work off the UI thread. The remote step comes first because
     * it reads the local hiithistory row, which the later deletes remove.
     */
    private void deleteHiitHistory(String historyId){

        new Thread(){
            @Override
            public void run() {

                String itemIds = "";
                // The remote step runs only when the login status is 0 and the helper reports a
                // network connection; otherwise only the local rows are deleted.
                if(UserPreferences.getLoginStatus() == 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String changeDate = simpleDateFormat.format(new Date());

                    if (SQLiteHelper.getInstance(HistoryDetialActivity.this).isNetworkConnected(HistoryDetialActivity.this)) {
                        // If the remote side already has this record it is marked deleted with the
                        // change time; otherwise a full copy is built from the local row and sent
                        // with the flags below.
                        Map<String, Object> insertStrengthHistory = DBUtil.judgeHiitHistoryIsExist(UserPreferences.getUuid(), historyId);
                        if (insertStrengthHistory != null) {
                            DBUtil.updateHiitHistoryDeleteData(UserPreferences.getUuid(), historyId, changeDate);
                        } else {
                            String remark = "";
                            String name = "";
                            String image = "";
                            String createTime = "";
                            String allTime = "";
                            String hiitItemIds = "";
                            String weekBasicProgramId = "";
                            String weekAdjustId = "";
                            String type = "0";
                            // If several rows match, the last row's values win; with no row the
                            // upload is skipped and the defaults are never sent.
                            Cursor cursor = database.rawQuery("select remark,name,image,createtime,alltime,hiititemid,weekprogramid,hiitid,type from hiithistory where onlyoneid=?", new String[]{historyId});
                            if (cursor != null && cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    remark = cursor.getString(0);
                                    name = cursor.getString(1);
                                    image = cursor.getString(2);
                                    createTime = cursor.getString(3);
                                    allTime = cursor.getString(4);
                                    hiitItemIds = cursor.getString(5);
                                    weekBasicProgramId = cursor.getString(6);
                                    weekAdjustId = cursor.getString(7);
                                    type = cursor.getString(8);
                                }
                                // The list is positional for insertHiitHistoryInfo: id, user uuid,
                                // create time, change time, the flags "no", "no" and "yes",
                                // encoded name, encoded remark, image, all time, item JSON, week
                                // program id, hiit id and type, fifteen entries in all.
                                List<String> addHistoryInfo = new ArrayList<>();
                                addHistoryInfo.add(historyId);
                                addHistoryInfo.add(UserPreferences.getUuid());
                                addHistoryInfo.add(createTime);
                                addHistoryInfo.add(changeDate);
                                addHistoryInfo.add("no");
                                addHistoryInfo.add("no");
                                addHistoryInfo.add("yes");

                                String enName = "";
                                String enRemark;
                                try {
                                    // URLEncoder turns spaces into "+", so they are replaced with
                                    // "%20": "Leg Day" becomes "Leg%20Day". A literal "+" in the
                                    // text is encoded as "%2B" first, so the replace never touches
                                    // it.
                                    enName = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                                    enRemark = URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    enRemark = "";
                                }
                                addHistoryInfo.add(enName);
                                addHistoryInfo.add(enRemark);
                                // A null image column is sent as an empty string so the list never
                                // holds null at that position.
                                if (image == null) {
                                    addHistoryInfo.add("");
                                } else {
                                    addHistoryInfo.add(image);
                                }
                                addHistoryInfo.add(allTime);
                                String getItem = MethodCollectionUtil.changeHiitItemInfoToJson(database, hiitItemIds);
                                addHistoryInfo.add(getItem);
                                addHistoryInfo.add(weekBasicProgramId);
                                addHistoryInfo.add(weekAdjustId);
                                // A null or empty type is sent as "0".
                                if (type != null && type.length() > 0) {
                                    addHistoryInfo.add(type);
                                } else {
                                    addHistoryInfo.add("0");
                                }
                                DBUtil.insertHiitHistoryInfo(addHistoryInfo);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                        }

                    }
                }
                // Reads the "&"-joined item ids while the hiithistory row still exists; after its
                // delete they could no longer be found.
                Cursor cursor = database.rawQuery("select hiititemid from hiithistory where onlyoneid=?",new String[]{historyId});
                if ( cursor!= null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        itemIds =cursor.getString(0);

                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // An empty id string still splits into one empty element, so the delete loop runs
                // once with "".
                String[] itemIdsArr = itemIds.split("&");
                for (int i = 0;i<itemIdsArr.length;i++){
                    database.execSQL("delete from hiititem where onlyoneid=?", new String[]{itemIdsArr[i]});
                }


                database.execSQL("delete from hiithistory where onlyoneid = ?", new Object[]{historyId});
                // Listeners are fetched from the registry at call time and skipped when none is
                // registered; they run on this background thread, not the UI thread.
                AppRegistry.SyncAction myInterface = AppRegistry.getInstance().getSyncAction();
                if (myInterface != null) {
                    myInterface.invoke();
                }
                AppRegistry.OpenAction statsUpdateListener = AppRegistry.getInstance().getOpenAction();
                if (statsUpdateListener != null) {
                    statsUpdateListener.invoke();
                }

            }
        }.start();
    }

    /**
     * Fills historyList with every done ("yes") record from history and hiithistory whose
     * createtime starts with dateStr, then orders them newest first. An Article's itemIds holds
     * the "&"-joined item ids and its type the record type.
     */
    private void loadHistoryList(){
        // Prefix match on createtime: a dateStr in yyyy-MM-dd form matches every record created on
        // that day whose isdo is "yes".
        Cursor historyCursor = database.rawQuery("select onlyoneid,createtime,name,weight,alltime,sportsitems,remark,type,kilocalorie,heartrate from history where isdo=? and createtime like ?",new String[]{"yes",dateStr+"%"});
        if (historyCursor != null && historyCursor.getCount() > 0) {
            while (historyCursor.moveToNext()) {
                String typeStr = historyCursor.getString(7);
                String kcal = historyCursor.getString(8);
                String heartRate = historyCursor.getString(9);
                Article article = new Article();
                article.setOnlyOneId(historyCursor.getString(0));
                article.setCreateTime(historyCursor.getString(1));
                article.setName(historyCursor.getString(2));
                article.setWeight(historyCursor.getString(3));
                article.setAllTime(historyCursor.getInt(4));
                article.setItemIds(historyCursor.getString(5));
                // history rows with type "1" become type 3 (aerobic); every other value, null
                // included, becomes type 0.
                if (typeStr != null && typeStr.equals("1")){
                    article.setType(3);
                }else {
                    article.setType(0);
                }

                article.setRemark(historyCursor.getString(6));
                String kcalStr;
                // Null or empty kcal and heart rate are stored as "0", so the edit dialog and
                // labels always receive a number string.
                if (kcal != null && kcal.length() != 0){
                    kcalStr= kcal;
                }else {
                    kcalStr = "0";
                }
                String heartStr;
                if (heartRate != null && heartRate.length() != 0){
                    heartStr= heartRate;
                }else {
                    heartStr = "0";
                }

                article.setHeartRate(heartStr);
                article.setKcal(kcalStr);


                String sportItemIds = historyCursor.getString(5);
                // sportsitems holds "&"-joined sport item ids, and each id found in sportitem
                // becomes one block. Splitting any non-null string yields at least one element, so
                // size > 0 holds even when the column is empty.
                List<String> sportItemIdsList = Arrays.asList(sportItemIds.split("&"));
                int size = sportItemIdsList.size();
                List<Article.ArticleBlock> articleBlocks = new ArrayList<>();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String sportid = sportItemIdsList.get(i);
                        Cursor SportCursor = database.rawQuery("select createtime,danwei,haveleftandright,sportid from sportitem where onlyoneid=?", new String[]{sportid});
                        if (SportCursor != null && SportCursor.getCount() > 0) {
                            while (SportCursor.moveToNext()) {
                                Article.ArticleBlock articleBlock = new Article.ArticleBlock();
                                articleBlock.setSportItemId(sportid);
                                articleBlock.setSportItemCreateTime(SportCursor.getString(0));
                                articleBlock.setUnit(SportCursor.getString(1));
                                articleBlock.setHaveLeftAndRight(SportCursor.getString(2));
                                articleBlock.setSportId(SportCursor.getString(3));
                                articleBlocks.add(articleBlock);
                                // setBlocks runs only inside the row loop, so a record whose ids
                                // match no row never has its list set here; the readers of
                                // getBlocks check for null.
                                article.setBlocks(articleBlocks);

                            }

                        }
                        if (SportCursor != null) {
                            SportCursor.close();
                        }

                    }


                }
                historyList.add(article);

            }
        }
        Cursor cursor = database.rawQuery("select onlyoneid,createtime,name,alltime,hiititemid,remark,type,kilocalorie,heartrate  from hiithistory where isdo=? and createtime like ?", new String[]{"yes",dateStr+"%"});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String typeStr = cursor.getString(6);
                String kcal = cursor.getString(7);
                String heartRate = cursor.getString(8);
                Article article = new Article();
                article.setOnlyOneId(cursor.getString(0));

                article.setCreateTime(cursor.getString(1));

                article.setName(cursor.getString(2));

                article.setAllTime(cursor.getInt(3));

                article.setItemIds(cursor.getString(4));
                article.setRemark(cursor.getString(5));


                // hiithistory rows with type "1" become type 2 and all others type 1. Together
                // with the history mapping, types 0 and 3 come from history and 1 and 2 from
                // hiithistory, which is how deletion picks its table.
                if (typeStr != null && typeStr.equals("1")){
                    article.setType(2);
                }else {
                    article.setType(1);
                }
                String kcalStr;
                if (kcal != null && kcal.length() != 0){
                    kcalStr= kcal;
                }else {
                    kcalStr = "0";
                }
                String heartStr;
                if (heartRate != null && heartRate.length() != 0){
                    heartStr= heartRate;
                }else {
                    heartStr = "0";
                }

                article.setHeartRate(heartStr);
                article.setKcal(kcalStr);


                String hiitItemsId = cursor.getString(4);
                List<String> hiitItemsIdList = Arrays.asList(hiitItemsId.split("&"));
                int size = hiitItemsIdList.size();
                List<Article.ArticleBlock> articleBlocks = new ArrayList<>();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String itemId = hiitItemsIdList.get(i);
                        Cursor itemCursor = database.rawQuery("select createtime,name,time from hiititem where onlyoneid=?", new String[]{itemId});
                        if (itemCursor != null && itemCursor.getCount() > 0) {
                            while (itemCursor.moveToNext()) {
                                Article.ArticleBlock articleBlock = new Article.ArticleBlock();
                                articleBlock.setHiitItemId(itemId);
                                articleBlock.setHiitItemCreateTime(itemCursor.getString(0));
                                articleBlock.setName(itemCursor.getString(1));
                                articleBlock.setTime(itemCursor.getString(2));
                                articleBlocks.add(articleBlock);
                                article.setBlocks(articleBlocks);
                            }
                        }
                        if (itemCursor != null) {
                            itemCursor.close();
                        }

                    }
                }
                historyList.add(article);
            }

        }
        // The two outer cursors are closed only after both loops finish; each inner cursor is
        // closed per id.
        if(historyCursor != null){
            historyCursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }

        Comparator comp = new Comparator<Article>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(Article o1, Article o2) {

                // Create times are compared as text, which orders them by time when they share the
                // same fixed-width format. Reversing the ascending sort gives newest first, and
                // records with equal times end up in reverse loading order.
                return o1.getCreateTime().compareTo(o2.getCreateTime());
            }

        };


        Collections.sort(historyList, comp);
        Collections.reverse(historyList);
    }

    /**
     * Registers two handlers on the AppRegistry singleton; both act on the record at
     * currentPosition when called.
     */
    private void setUpListeners(){
        AppRegistry.getInstance().setTapAction(new AppRegistry.TapAction() {
            @Override
            public void invoke() {
                // Type, id and name are read before removal because removing the entry shifts the
                // next record into this index.
                int type = historyList.get(currentPosition).getType();
                String sportId = historyList.get(currentPosition).getOnlyOneId();
                String name = historyList.get(currentPosition).getName();
                // Removing the last record closes the screen instead of leaving an empty pager;
                // its data is still deleted below.
                if (historyList.size() == 1){

                    HistoryDetialActivity.this.finish();

                }else {
                    historyList.remove(currentPosition);

                    pagerAdapter.notifyDataSetChanged();
                    // Clearing the views and setting the adapter again rebuilds every page,
                    // whereas getItemPosition alone would rebuild only the visible one.
                    // currentPosition is then taken from the pager, since the old index may no
                    // longer be valid.
                    viewPager.removeAllViews();
                    viewPager.setAdapter(pagerAdapter);
                    currentPosition = viewPager.getCurrentItem();
                    pagePointView.setViewPager(viewPager);

                }
                // Types 0 and 3 live in history and 1 and 2 in hiithistory, so each goes to the
                // delete method for its table.
                if (type == 0 || type == 3){
                    deleteHistory(sportId);
                }else {
                    if (type == 1|| type == 2){
                        deleteHiitHistory(sportId);
                    }
                }

                // The pair handler receives the removed record's id and name once the delete
                // thread has been started, not necessarily after it finishes.
                AppRegistry.PairHandler pairHandler = AppRegistry.getInstance().getPairHandler();
                if (pairHandler != null){
                    pairHandler.invoke(sportId,name);
                }


            }
        });

        // Receives edited aerobic values. The Article is updated first so the rebuilt page, which
        // reads getAllTime, shows the new time, and notifyDataSetChanged then rebuilds only the
        // visible page through getItemPosition.
        AppRegistry.getInstance().setQuadResultHandler(new AppRegistry.QuadResultHandler() {
            @Override
            public void invoke(int allTime, String distance,String heartRate,String kcal) {
                historyList.get(currentPosition).setAllTime(allTime);
                historyList.get(currentPosition).setKcal(kcal);
                historyList.get(currentPosition).setHeartRate(heartRate);
                updateAerobicHistory(distance,allTime,heartRate,kcal);
                pagerAdapter.notifyDataSetChanged();
            }
        });

    }
    private void initDatePicker() {
        // The selectable range runs from a fixed lower bound up to the current time, so days after
        // today cannot be picked.
        long beginTimestamp = DateFormatUtil.strToLong("" + "1970-01-02", false);
        long endTimestamp = System.currentTimeMillis();
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSelected(long timestamp) {
                // Copies the visible record to the picked day under a fresh upper-case UUID, then
                // passes the new id, type, name, weight and a create time of midnight on that day,
                // as "dayT00:00:00", to the item select handler if one is registered.
                String todayDate = DateFormatUtil.longToStr(timestamp, false);
                String sportId = UUID.randomUUID().toString().toUpperCase();
                MethodCollectionUtil.copyHistoryToDate(HistoryDetialActivity.this,database,todayDate,historyList,currentPosition,sportId);
                AppRegistry.ItemSelectHandler itemSelectHandler = AppRegistry.getInstance().getItemSelectHandler();

                if (itemSelectHandler != null){
                    String createTime = todayDate+"T00:00:00";
                    itemSelectHandler.invoke(sportId, historyList.get(currentPosition).getType(),historyList.get(currentPosition).getName(),historyList.get(currentPosition).getWeight(),createTime);
                }


            }
        }, beginTimestamp, endTimestamp);
        datePicker.setCancelable(true);
        // Picks a day without a time part, with no wrap-around scrolling, animated and
        // dismissible.
        datePicker.setShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(true);
    }

    private void initViews(){
        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryDetialActivity.this.finish();
            }
        });
        moveView = findViewById(R.id.move_update_textView);
        moveView.setOnClickListener(this);
        viewPager = findViewById(R.id.history_view_pager);
        pagePointView = findViewById(R.id.point_view);
        editButton = findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        dateButton = findViewById(R.id.date_button);
        dateButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);

        pagePointView.setViewPager(viewPager);
        // Keeps currentPosition in step with swipes; before any swipe the pager shows page 0,
        // which matches the field's default.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same flow as deleteHiitHistory for history records of types 0 and 3: an optional remote step
     * on a new thread, then the local rows.
     */
    public void deleteHistory(String historyId){

        new Thread(){
            @Override
            public void run() {

                        if(UserPreferences.getLoginStatus() == 0) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            String changeDate = simpleDateFormat.format(new Date());

                            if (SQLiteHelper.getInstance(HistoryDetialActivity.this).isNetworkConnected(HistoryDetialActivity.this)) {
                                // An existing remote record is marked deleted; otherwise
                                // insertHistory is given the local database, which is why this
                                // runs before the local rows are removed.
                                String data = DBUtil.judgeHistoryIsExist(UserPreferences.getUuid(), historyId);
                                if (data != null) {
                                    DBUtil.updateHistoryDeleteData(UserPreferences.getUuid(), historyId, changeDate);
                                } else {
                                    MethodCollectionUtil.insertHistory(database, historyId, "yes", changeDate);

                                }

                            }
                        }




                        String sportItemIds = "";
                        List<String> sportItemList = new ArrayList<>();
                        // sportsitems is read before the history row is deleted, since the item
                        // ids are needed to remove the child rows.
                        Cursor cursor = database.rawQuery("select sportsitems from history where onlyoneid=?", new String[]{historyId});
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                sportItemIds =cursor.getString(0);

                            }

                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // Each sport item id removes its sportitem row and all its sportgroup
                        // rows; the history row goes last.
                        String[] sportItemIdsArr = sportItemIds.split("&");
                        if (sportItemIdsArr.length > 0){
                            for (int i = 0; i < sportItemIdsArr.length; i++) {
                                sportItemList.add(sportItemIdsArr[i]);
                            }
                        }
                        for (int i = 0;i < sportItemIdsArr.length;i++){
                            database.execSQL("delete from sportitem where onlyoneid=?", new String[]{sportItemIdsArr[i]});
                            database.execSQL("delete from sportgroup where sportitem=?", new String[]{sportItemIdsArr[i]});

                        }


                        database.execSQL("delete from history where onlyoneid = ?", new Object[]{historyId});
                        // After the local delete up to six listeners are notified in turn, each
                        // skipped when none is registered; all of them run on this background
                        // thread.
                        AppRegistry.GridRefreshHandler gridRefreshHandler = AppRegistry.getInstance().getGridRefreshHandler();
                        if (gridRefreshHandler != null) {

                            gridRefreshHandler.onRefresh();


                        }
                        AppRegistry.ReloadHandler reloadHandler = AppRegistry.getInstance().getReloadHandler();
                        if (reloadHandler != null) {

                            reloadHandler.onRefresh();


                        }
                        AppRegistry.StartAction myInterface3 = AppRegistry.getInstance().getStartAction();
                        if (myInterface3 != null) {
                            myInterface3.invoke();
                        }

                        AppRegistry.SyncAction myInterface = AppRegistry.getInstance().getSyncAction();
                        if (myInterface != null) {
                            myInterface.invoke();
                        }
                        AppDataManager.RefreshListener refreshListener = AppDataManager.getInstance().getRefreshListener();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }

                        AppRegistry.OpenAction statsUpdateListener = AppRegistry.getInstance().getOpenAction();
                        if (statsUpdateListener != null) {
                            statsUpdateListener.invoke();
                        }

            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.move_update_textView:
                moveDialog = new MoveHistoryToFolderDialog();
                Bundle moveHistoryBundle = new Bundle();
                // The move dialog gets the record's id, type, name and block count, with 0 when
                // blocks were never set.
                moveHistoryBundle.putString("HistoryId",historyList.get(currentPosition).getOnlyOneId());
                moveHistoryBundle.putInt("HistoryType",historyList.get(currentPosition).getType());
                moveHistoryBundle.putString("HistoryName",historyList.get(currentPosition).getName());
                if (historyList.get(currentPosition).getBlocks() != null){
                    moveHistoryBundle.putInt("HistoryActionNum",historyList.get(currentPosition).getBlocks().size());
                }else {
                    moveHistoryBundle.putInt("HistoryActionNum",0);
                }

                moveDialog.setArguments(moveHistoryBundle);
                moveDialog.show(getSupportFragmentManager(), "MoveHistoryToFolderDialog");
                break;
            case R.id.date_button:

                // Opens the copy-to-date picker positioned at the current date.
                datePicker.show(MethodCollectionUtil.getCurrentDate());
                break;
            case R.id.more_button:
                TrainPlanMorePopup morePopup = new TrainPlanMorePopup(HistoryDetialActivity.this);
                morePopup.setListener(new TrainPlanMorePopup.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String content) {
                        morePopup.dismiss();
                        // Options are matched by comparing with the text of the string resources.
                        if (content.equals(HistoryDetialActivity.this.getString(R.string.create_sport_history)) ){
                            Intent intent = new Intent(HistoryDetialActivity.this, CreateHistoryActivity.class);
                            // EnterDay joins the shown day with the time part of the current time,
                            // so a current value ending in "T14:05:00" gives "dayT14:05:00".
                            // split("T")[1] requires getCurrentTime's result to contain a "T".
                            intent.putExtra("EnterDay", dateStr + "T" + MethodCollectionUtil.getCurrentTime().split("T")[1]);
                            // The start is attempted only if an activity resolves for the intent;
                            // the screen finishes in either case.
                            if (HistoryDetialActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    HistoryDetialActivity.this.startActivity(intent);
                                } catch (ActivityNotFoundException ignored) {
                                }
                            }
                            HistoryDetialActivity.this.finish();
                        } else if (content.equals(HistoryDetialActivity.this.getString(R.string.delete_history))){
                            // The dialog only receives the "HistoryDelete" entry way and the
                            // record name; nothing is deleted in this branch.
                            deleteDialog = new DeleteHistoryDialog();
                            if (HistoryDetialActivity.this.getSupportFragmentManager() !=  null){
                                Bundle arguments = new Bundle();
                                arguments.putString("EnterWay","HistoryDelete");
                                arguments.putString("HistoryName",historyList.get(currentPosition).getName());
                                deleteDialog.setArguments(arguments);
                                deleteDialog.show(HistoryDetialActivity.this.getSupportFragmentManager() , "DeleteHistoryDialog");
                            }
                        }else if (content.equals(HistoryDetialActivity.this.getString(R.string.create_sticker))){
                            // Type 3 opens the aerobic poster with the record id; otherwise 0 maps
                            // to TRAIN, 1 to HIIT and any other type to STRETCH.
                            int type = historyList.get(currentPosition).getType();
                            if (type == 3){
                                Intent intent = new Intent(HistoryDetialActivity.this, PosterAerobicActivity.class);
                                intent.putExtra("AerobicHistoryId", historyList.get(currentPosition).getOnlyOneId());
                                intent.putExtra("EnterWay", "History");
                                startActivity(intent);
                            }else {
                                String trainType ;
                                if (type == 0){
                                    trainType = "TRAIN";
                                }else if(type == 1){
                                    trainType = "HIIT";
                                }else {
                                    trainType = "STRETCH";
                                }
                                Intent  intent = new Intent(HistoryDetialActivity.this, PosterStrengthActivity.class);
                                intent.putExtra("HistoryId",historyList.get(currentPosition).getOnlyOneId());
                                intent.putExtra("EnterWay","MyHistory");
                                intent.putExtra("TrainType",trainType);
                                startActivity(intent);
                            }
                        }

                    }
                });
                morePopup.show(v);
                break;
            case R.id.edit_button:
                // Type 0 opens the strength editor, type 3 edits in a dialog without leaving this
                // screen, and types 1 and 2 open the HIIT editor.
                int type = historyList.get(currentPosition).getType();
                if (type == 0){
                    Intent intent = new Intent(HistoryDetialActivity.this , EditHistoryActivity.class) ;
                    intent.putExtra("historyName", historyList.get(currentPosition).getName());
                    intent.putExtra("historyAllTime", historyList.get(currentPosition).getAllTime());
                    intent.putExtra("historyRemark", historyList.get(currentPosition).getRemark());
                    intent.putExtra("historyCreateTime", historyList.get(currentPosition).getCreateTime());
                    intent.putExtra("historyOnlyOneId", historyList.get(currentPosition).getOnlyOneId());
                    if (HistoryDetialActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                    // Finishes whether or not an editor was started.
                    this.finish();
                }else {
                    if (type == 3){
                        // Distance comes from the database, while time, heart rate and kcal come
                        // from the in-memory Article.
                        String distance = MethodCollectionUtil.getAerobicHisDistance(database,historyList.get(currentPosition).getOnlyOneId());
                        addOrReviseDialog = new AddOrReviseDataDialog();
                        if (this.getSupportFragmentManager() !=  null) {
                            Bundle arguments = new Bundle();
                            arguments.putString("EnterWay","HIS_DETIALS");
                            arguments.putInt("HisAllTime",historyList.get(currentPosition).getAllTime());
                            arguments.putString("HisDistance",distance);
                            arguments.putString("HisHeartraet",historyList.get(currentPosition).getHeartRate());
                            arguments.putString("HisKcal",historyList.get(currentPosition).getKcal());
                            addOrReviseDialog.setArguments(arguments);
                            addOrReviseDialog.show(this.getSupportFragmentManager(), "AddOrReviseDataDialog");
                        }
                    }
                    else {
                        Intent intent = new Intent(HistoryDetialActivity.this , EditHiitHistoryActivity.class) ;
                        intent.putExtra("hiitHistoryName", historyList.get(currentPosition).getName());
                        intent.putExtra("hiitHistoryAllTime", historyList.get(currentPosition).getAllTime());
                        intent.putExtra("hiitHistoryRemark", historyList.get(currentPosition).getRemark());
                        intent.putExtra("hiitHistoryOnlyOneId", historyList.get(currentPosition).getOnlyOneId());
                        intent.putExtra("hiitHistoryHiitItems", historyList.get(currentPosition).getItemIds());
                        // The type is passed as a string, "1" or "2" for the records that reach
                        // this branch.
                        intent.putExtra("hiit_plan_type",""+historyList.get(currentPosition).getType());
                        if (HistoryDetialActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                        this.finish();
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the trace before super.onCreate so the whole creation is measured.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);

        // Light status bar icons need API 23, so the white status bar with dark icons is only set
        // from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_history_detial);
        // Must be set before loadHistoryList runs, since it queries this database.
        HistoryDetialActivity.database = SQLiteHelper.getInstance(this).getWritableDatabase();

         typeface = Typeface.createFromAsset(getAssets(),"fonts/Akrobat-ExtraBold.ttf") ;

        Bundle bundle = this.getIntent().getExtras() ;
        // The launching intent must carry extras with a "DateStr" entry for the queries to find
        // records.
        dateStr = bundle.getString("DateStr");

        // Order matters: the list must be loaded before initViews sets the adapter, which reads
        // its size, and the picker must exist before onDestroy calls it.
        this.setUpListeners();
        this.loadHistoryList();
        this.initViews();
        this.initDatePicker();
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // datePicker was created in onCreate, so it is set by the time the activity is destroyed.
        datePicker.onDestroy();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
