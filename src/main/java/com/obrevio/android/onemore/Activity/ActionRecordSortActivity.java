/*
 * Shows two lists of sport entries from the local sportarray table and lets the user edit them
 * before saving: entries with image1 = 1, newest addtime1 first, and the other visible entries.
 * The user can move entries between the lists and drag to reorder the first list. Both lists,
 * their adapters and the pending removals are fields, and handlers registered on the AppRegistry
 * singleton change them. Saving rewrites image1, addtime1 and changetime for the listed rows, then
 * runs the registry callbacks. A background thread then pushes each change to the remote service
 * through DBUtil, and builds a full record from the local row, its device and its muscles when the
 * remote side has none.
 */
package com.obrevio.android.onemore.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Adapter.ActionHaveAddApapter;
import com.obrevio.android.onemore.Adapter.ActionHaveNotAddAdapter;
import com.obrevio.android.onemore.Helper.ItemTouchHelperCallback;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.model.ActionHaveAddItem;
import com.obrevio.android.onemore.model.SportListItem;
import com.obrevio.android.onemore.model.ActionHaveNotAddItem;
import com.obrevio.android.onemore.model.DeviceRecord;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: initdata fills the lists, then initadapter hands those same list
 * objects to the adapters, then initclickview registers handlers that index into them. The lists
 * must therefore be changed in place and never replaced.
 */
@Instrumented
public class ActionRecordSortActivity extends AppCompatActivity implements View.OnClickListener{
    private RecyclerView recyclerView_haveadded;
    private ImageView iv_back;
    private TextView tv_save;
    /**
     * Singleton obtained in onCreate; every query goes through it, including those made on the
     * background upload thread.
     */
    private SQLiteHelper sqLiteHelper;

    /**
     * Taken once in initclickview in the GMT+08 format yyyy-MM-dd'T'HH:mm:ss, so every entry added
     * during one visit records the same value in addedtimes.
     */
    private String currentTime;
    /**
     * Starts at the save time and is decremented by one second for each added entry. Its final
     * value is stamped on removed entries and is later read by the save methods on the background
     * thread.
     */
    private String changeTime;

    private RecyclerView recyclerView_havenotadded;

    /**
     * Entries shown in the added list; their order when saving becomes the stored addtime1 order.
     */
    private List<ActionHaveAddItem> haveadddatas=new ArrayList<>();
    private ActionHaveAddApapter adapter;

    /**
     * Filled alongside haveadddatas in initdata.
     */
    private List<SportListItem> havetopasssportlist;

    /**
     * Scratch values for one sportarray row, overwritten by each saveSportRecord or
     * saveNoCollectSportRecord call before they are packed into the upload list.
     */
    private String  bodyImage,bodyPart,sportName,recordMethod,remark,titleImage,instrument,muscles,mainMuscle,decrease,increase;
    private String deviceJsonString,muscleJsonString;

    private String tempSportId;

    /**
     * Entries not in the added list; entries taken out of the added list are inserted at index 0,
     * so they show at the top.
     */
    private List<ActionHaveNotAddItem> havenotadddatas;

    private ActionHaveNotAddAdapter havenotAddAdapter;

    /**
     * Results and intermediates of queryDeviceJson and queryMuscleJson, kept as fields and reset
     * on each call.
     */
    private String deviceJson,muscleJson;
    private JSONArray muscleArray;
    private JSONObject muscleJsonObject;
    private JSONArray deviceArray;
    private JSONObject deviceJsonObject;
    private JSONObject muscleItemObject;

    /**
     * addtime1 values loaded in the same order as haveadddatas; the handlers insert at index 0 and
     * remove by position. Saving does not read it, because addtime1 is recomputed from the list
     * order.
     */
    private List<String> addedtimes;
    /**
     * Ids taken out of the added list during this visit; on save their rows get image1 = 0.
     * Re-adding an entry deletes its id from here, so an id is never both added and removed.
     */
    private List<String> removedids;

    /**
     * The lists are created here because initdata only clears them, and clearing needs an existing
     * list.
     */
    public ActionRecordSortActivity(){
        havetopasssportlist=new ArrayList<>();
        havenotadddatas=new ArrayList<>();
        addedtimes=new ArrayList<>();
        removedids=new ArrayList<>();
    }

    /**
     * Looks up the device row by onlyoneid and returns it as a single JSON object string with the
     * keys name, canhide, category, onlyOneId, changeTime, createTime and showorhide. If several
     * rows match, only the last one survives, because the loop overwrites the locals. When no row
     * matches, the field reset at the top stays null and null is returned.
     */
    private String queryDeviceJson(String deviceids){
        deviceJsonString = null;
        SQLiteDatabase readableDatabase = sqLiteHelper.getReadableDatabase();
        Cursor cursor = SQLiteInstrumentation.rawQuery(readableDatabase,"select * from device where onlyoneid=?", new String[]{deviceids});
        if (cursor != null && cursor.getCount() > 0) {
            String onlyoneid = null;
            String canhide = null;
            String category = null;
            String changetime = null;
            String createtime = null;
            String name = null;
            String showorhide = null;
            while (cursor.moveToNext()) {
                // Device columns are read by position: 0 onlyoneid, 1 canhide, 2 category, 3
                // changetime, 4 createtime, 5 name, 6 showorhide.
                onlyoneid = cursor.getString(0);
                canhide = cursor.getString(1);
                category = cursor.getString(2);
                changetime = cursor.getString(3);
                createtime = cursor.getString(4);
                name = cursor.getString(5);
                showorhide = cursor.getString(6);
            }
            List<DeviceRecord> devicelist=new ArrayList<>();
            DeviceRecord record = new DeviceRecord();
            record.setOnlyOneId(onlyoneid);
            record.setCanHide(canhide);
            record.setCategory(category);
            record.setChangeTime(changetime);
            record.setCreateTime(createtime);
            record.setName(name);
            record.setShowOrHide(showorhide);
            devicelist.add(record);
            deviceArray = null;
            deviceJsonObject = null;
            // 新建一个数组
            deviceArray = new JSONArray();
            deviceJsonObject = new JSONObject();
            try {
                deviceJsonObject.put("name", devicelist.get(0).getName());
                // Only the exact text "true" maps to "yes"; any other value maps to "no". For
                // example, canhide "true" with showorhide "false" yields "canhide":"yes" and
                // "showorhide":"no".
                if (devicelist.get(0).getCanHide().equals("true")) {
                    deviceJsonObject.put("canhide", "yes");
                } else {
                    deviceJsonObject.put("canhide", "no");
                }

                deviceJsonObject.put("category", devicelist.get(0).getCategory());
                deviceJsonObject.put("onlyOneId", devicelist.get(0).getOnlyOneId());
                deviceJsonObject.put("changeTime", devicelist.get(0).getChangeTime());
                deviceJsonObject.put("createTime", devicelist.get(0).getCreateTime());
                if (devicelist.get(0).getShowOrHide().equals("true")) {
                    deviceJsonObject.put("showorhide", "yes");
                } else {
                    deviceJsonObject.put("showorhide", "no");
                }
                // The object is also put into deviceArray, but only the object's own string is
                // returned.
                deviceArray.put(deviceJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            deviceJsonString = deviceJsonObject.toString();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Returns the field, so when no row matches, null comes back.
        return deviceJsonString;
    }

    /**
     * Splits an "&"-joined id list, queries each muscle row, and returns a JSON object whose only
     * key is the empty string, mapped to an array of muscle objects. For example, "m1&m2" where
     * only m1 exists gives {"":[{...m1...}]}, and a list with no known ids gives {"":[]}. The
     * argument must be non-null because split is called on it directly.
     */
    private String queryMuscleJson(String realuscles){
        List<String> musclestrings=new ArrayList<>();
        musclestrings.addAll(Arrays.asList(realuscles.split("&")));

        SQLiteDatabase readableDatabase = sqLiteHelper.getReadableDatabase();
        List<MuscleRecord> summusclellist=new ArrayList<>();
        for( int i=0;i<musclestrings.size();i++){

            Cursor cursor = SQLiteInstrumentation.rawQuery(readableDatabase,"select * from muscle where onlyoneid=?", new String[]{musclestrings.get(i)}) ;

            if (cursor!=null&&cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    MuscleRecord record = new MuscleRecord();
                    // Muscle columns are in a different order from the device columns: name is at
                    // 1, category at 2 and canhide at 3.
                    record.setOnlyOneId(cursor.getString(0));
                    record.setName(cursor.getString(1));
                    record.setCategory(cursor.getString(2));
                    record.setCanHide(cursor.getString(3));
                    record.setChangeTime(cursor.getString(4));
                    record.setCreateTime(cursor.getString(5));
                    record.setShowOrHide(cursor.getString(6));
                    summusclellist.add(record);
                }
            }
            if (cursor != null){
                cursor.close();
            }

        }


        muscleArray=null;
        muscleJsonObject=null;
        // 新建一个数组
        muscleArray = new JSONArray();
        muscleJsonObject=new JSONObject();
        // Each record becomes its own item object, so the array follows the id order of the
        // argument.
        for (int i=0;i<summusclellist.size();i++) {
            muscleItemObject = new JSONObject();
            try {
                // 设置值
                muscleItemObject.put("name", summusclellist.get(i).getName());
                // As with devices, only "true" becomes "yes"; every other value becomes "no".
                if (summusclellist.get(i).getCanHide().equals("true")) {
                    muscleItemObject.put("canhide", "yes");
                } else {
                    muscleItemObject.put("canhide", "no");
                }
                muscleItemObject.put("category", summusclellist.get(i).getCategory());
                muscleItemObject.put("onlyOneId", summusclellist.get(i).getOnlyOneId());
                muscleItemObject.put("changeTime", summusclellist.get(i).getChangeTime());
                muscleItemObject.put("createTime", summusclellist.get(i).getCreateTime());
                if (summusclellist.get(i).getShowOrHide().equals("true")) {
                    muscleItemObject.put("showorhide", "yes");
                } else {
                    muscleItemObject.put("showorhide", "no");
                }
                muscleArray.put(muscleItemObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            try {
                // The empty key is what lets callers cut the array out by position. {"": is
                // exactly four characters, so substring(4, length-1) applied to {"":[...]} leaves
                // just [...].
                muscleJsonObject.put("", muscleArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        muscleJsonString=null;

        muscleJsonString = muscleJsonObject.toString();
        return muscleJsonString;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace start here and onActivityCreateEnd at the end bracket the whole creation for the
        // instrumentation library.
        TraceManager.startActivityTrace(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar becomes white with dark icons. The second
        // setSystemUiVisibility call replaces the flags set two lines earlier instead of adding to
        // them, so LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN are what remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//获取window对象
            Window window = getWindow();
//设置属性
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_actionrecordsort);
        // Must be assigned before initdata, which queries through it.
        sqLiteHelper = SQLiteHelper.getInstance(this);
        // Views must exist before adapters are attached, and data must be loaded before the
        // adapters receive the lists. The handlers call the adapters, so they are registered last.
        initview();
        initdata();
        initadapter();
        initclickview();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * Only the back and save views get click listeners, and both are handled in onClick.
     */
    private void initview(){
        iv_back= (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_save=(TextView)this.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        recyclerView_haveadded=(RecyclerView)this.findViewById(R.id.recyclerview_haveadded);
        recyclerView_havenotadded=(RecyclerView)this.findViewById(R.id.recyclerview_havenotadded);

    }

    /**
     * The lists are cleared first so repeated loads do not duplicate rows; havetopasssportlist is
     * not cleared.
     */
    private void initdata(){
        haveadddatas.clear();
        havenotadddatas.clear();
        addedtimes.clear();
        SQLiteDatabase readableDatabase = sqLiteHelper.getReadableDatabase();
        SportListItem item;
        // Column indexes follow the select list: 0 name, 1 onlyoneid, 2 addtime1. The descending
        // addtime1 order is the order the save step writes back.
        Cursor cursor = SQLiteInstrumentation.rawQuery(readableDatabase,"select name,onlyoneid,addtime1 from sportarray where image1=? and ishide=? order by addtime1 desc", new String[]{String.valueOf(1),String.valueOf(0)});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ActionHaveAddItem item1=new ActionHaveAddItem();
                item1.setSportId(cursor.getString(1));
                item1.setName(cursor.getString(0));
                haveadddatas.add(item1);

                item=new SportListItem();
                item.setSportId(cursor.getString(1));
                item.setName(cursor.getString(0));

                havetopasssportlist.add(item);

                addedtimes.add(cursor.getString(2));
            }
        }
        if (cursor != null){
            cursor.close();
        }


        ActionHaveNotAddItem item2;
        // SQL != never matches NULL, so a row whose image1 is NULL appears in neither list. There
        // is no ORDER BY, so this list keeps whatever order SQLite returns.
        Cursor cursor2 = SQLiteInstrumentation.rawQuery(readableDatabase,"select name,onlyoneid from sportarray where image1!=? and ishide=?", new String[]{String.valueOf(1),String.valueOf(0)});
        if (cursor2 != null && cursor2.getCount() > 0) {
            while (cursor2.moveToNext()) {
                item2=new ActionHaveNotAddItem();
                item2.setSportId(cursor2.getString(1));
                item2.setName(cursor2.getString(0));
                havenotadddatas.add(item2);
            }
        }
        if (cursor2 != null){
            cursor2.close();
        }

    }


    /**
     * Only the added list gets an ItemTouchHelper, so only that list can be dragged. The callback
     * wraps the adapter so touch moves reach it.
     */
    private void initadapter(){
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_haveadded.setLayoutManager(llm);
        // Nested scrolling is turned off on both lists, so neither scrolls on its own inside its
        // parent.
        recyclerView_haveadded.setNestedScrollingEnabled(false);
        adapter=new ActionHaveAddApapter(this,haveadddatas);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView_haveadded);
        recyclerView_haveadded.setAdapter(adapter);

        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_havenotadded.setLayoutManager(llm2);
        recyclerView_havenotadded.setNestedScrollingEnabled(false);
        havenotAddAdapter=new ActionHaveNotAddAdapter(this,havenotadddatas);
        recyclerView_havenotadded.setAdapter(havenotAddAdapter);




    }

    private void initclickview(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        currentTime = df.format(new Date());// new Date()为获取当前系统时间

        // Moves the entry at position in the not-added list to the end of the added list and
        // refreshes both adapters. The position must be a valid index into havenotadddatas at the
        // time of the call.
        AppRegistry.getInstance().setSelectIndexHandler(new AppRegistry.SelectIndexHandler() {
            @Override
            public void invoke(int position) {
                tempSportId=havenotadddatas.get(position).getSportId();
                // List.remove(Object) drops one matching id, which cancels a removal made earlier
                // in this visit; if the id was never removed, the list is unchanged.
                removedids.remove(tempSportId);

                ActionHaveAddItem item1=new ActionHaveAddItem();
                item1.setSportId(havenotadddatas.get(position).getSportId());
                item1.setName(havenotadddatas.get(position).getName());
                haveadddatas.add(item1);
                havenotadddatas.remove(position);
                adapter.notifyDataSetChanged();
                havenotAddAdapter.notifyDataSetChanged();

                addedtimes.add(0,currentTime);

            }
        });

        // Moves the entry at position in the added list to the top of the not-added list and
        // queues its id for the image1 = 0 update on save. The id and name are copied out before
        // haveadddatas.remove shifts the later positions.
        AppRegistry.getInstance().setCountHandler(new AppRegistry.CountHandler() {
            @Override
            public void invoke(int position) {
                removedids.add(haveadddatas.get(position).getSportId());

                ActionHaveNotAddItem item2=new ActionHaveNotAddItem();
                item2.setSportId(haveadddatas.get(position).getSportId());
                item2.setName(haveadddatas.get(position).getName());
                havenotadddatas.add(0,item2);

                adapter.notifyDataSetChanged();
                havenotAddAdapter.notifyDataSetChanged();

                haveadddatas.remove(position);

                // Removes the time at the same index as the entry just removed.
                addedtimes.remove(position);
            }
        });

        // Collections.swap exchanges the two entries, which for adjacent positions is the same as
        // moving one item by a step. Only haveadddatas is reordered, because the save step derives
        // addtime1 from that list's order.
        AppRegistry.getInstance().setRangeHandler(new AppRegistry.RangeHandler() {
            @Override
            public void invoke(int fromPosition, int toPosition) {
                Collections.swap(haveadddatas, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // Leaving by back writes nothing; every move made on this screen lives only in the
                // in-memory lists and is discarded.
                finish();
                break;
            case R.id.tv_save:
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                final SQLiteDatabase database = sqLiteHelper.getReadableDatabase();
                changeTime = df.format(new Date());
                if (haveadddatas.size()>0){
                    // Every entry in the added list is rewritten, not just the ones that moved.
                    // For example, a save starting at 10:00:00 with three entries gives them
                    // 09:59:59, 09:59:58 and 09:59:57. The first entry then has the latest
                    // addtime1, and initdata's descending sort reproduces the list order.
                    for (int j=0;j<haveadddatas.size();j++) {
                        String initialData="";
                        // initialdata stays "" when the row is missing, so the else branch below
                        // runs for it.
                        Cursor cursor2 = SQLiteInstrumentation.rawQuery(database,"select initialdata from sportarray where onlyoneid=?", new String[]{haveadddatas.get(j).getSportId()});

                        if (cursor2!=null&&cursor2.getCount()>0){
                            while (cursor2.moveToNext()){
                                initialData=cursor2.getString(0);
                            }
                        }

                        if (cursor2 != null){
                            cursor2.close();
                        }
                        // each saved item gets a time one second earlier than the previous one
                        changeTime = MethodCollectionUtil.DateToString(MethodCollectionUtil.addOneSecond(MethodCollectionUtil.StringToDate(changeTime), -1));
                        // Rows whose initialdata is "-1" also get upload = "-1"; the background
                        // thread sets it to "1" after a successful remote write. Other rows keep
                        // their upload value.
                        if (initialData.equals("-1")){
                            SQLiteInstrumentation.execSQL(database,"update sportarray set image1=? , addtime1=?,upload=?,changetime=? where onlyoneid=?", new Object[]{1, changeTime,"-1",changeTime,haveadddatas.get(j).getSportId()});
                        }else {
                            SQLiteInstrumentation.execSQL(database,"update sportarray set image1=? , addtime1=? ,changetime=? where onlyoneid=?", new Object[]{1, changeTime,changeTime,haveadddatas.get(j).getSportId()});
                        }

                    }
                }


                // Each removed id gets image1 = 0 and the final changeTime. That value is one
                // second before the last added entry's time, or the save time itself when the
                // added list is empty.
                if (removedids.size()>0) {
                    for (int i=0;i<removedids.size();i++) {
                        String initialData="";
                        Cursor cursor2 = SQLiteInstrumentation.rawQuery(database,"select initialdata from sportarray where onlyoneid=?", new String[]{removedids.get(i)});
                        if (cursor2!=null&&cursor2.getCount()>0){
                            while (cursor2.moveToNext()){
                                initialData=cursor2.getString(0);
                            }
                        }
                        if (cursor2 != null){
                            cursor2.close();
                        }
                        if (initialData.equals("-1")){
                            SQLiteInstrumentation.execSQL(database,"update sportarray set image1=?,upload=?,changetime=? where onlyoneid=?", new Object[]{0,"-1",changeTime,removedids.get(i)});
                        }else {
                            SQLiteInstrumentation.execSQL(database,"update sportarray set image1=?,changetime=? where onlyoneid=?", new Object[]{0,changeTime,removedids.get(i)});
                        }


                    }
                }


                // The registry callbacks and the tap listener run after the local writes, so
                // anything they reload sees the new values. Each one is optional and skipped when
                // unset.
                AppRegistry.ApplyAction applyAction = AppRegistry.getInstance().getApplyAction();
                if (applyAction != null){
                    applyAction.invoke();
                }
                AppRegistry.UpdateAction updateAction = AppRegistry.getInstance().getUpdateAction();
                if (updateAction != null){
                    updateAction.invoke();
                }

                ListenerRegistry.OnTapListener listener = ListenerRegistry.getInstance().getTapListener();
                if (listener != null){
                    listener.onTap();
                }

                // The network work runs off the main thread and reads haveadddatas, removedids and
                // changeTime after finish() has been called. This works only because nothing
                // changes those fields once save has been pressed.
                new Thread(){
                    @Override
                    public void run() {
                        if (haveadddatas.size()>0){
                            for (int j=0;j<haveadddatas.size();j++) {
                                // Re-reads the changetime and addtime1 just written, so the server
                                // receives exactly the stored values.
                                Cursor cursor2 = SQLiteInstrumentation.rawQuery(database,"select initialdata,changetime,addtime1 from sportarray where onlyoneid=?", new String[]{haveadddatas.get(j).getSportId()});
                                String initialData1="";
                                String changetime="";
                                String addtime="";
                                if (cursor2!=null&&cursor2.getCount()>0){
                                    while (cursor2.moveToNext()){
                                        initialData1=cursor2.getString(0);
                                        changetime=cursor2.getString(1);
                                        addtime=cursor2.getString(2);
                                    }
                                }
                                if (cursor2 != null){
                                    cursor2.close();
                                }
                                // Uploading happens only while the network is connected and the
                                // login status is 0. Otherwise the rows keep the values written
                                // above, including upload = "-1" for rows whose initialdata is
                                // "-1".
                                if (SQLiteHelper.getInstance(ActionRecordSortActivity.this).isNetworkConnected(ActionRecordSortActivity.this)) {
                                    if (UserPreferences.getLoginStatus() == 0) {
                                        if (initialData1.equals("-1")){
                                            // For "-1" rows the remote id is the bare sport id;
                                            // for other rows it is the user uuid followed by the
                                            // sport id. When the remote record exists, only its
                                            // times are updated; otherwise a full record is built
                                            // and inserted.
                                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), haveadddatas.get(j).getSportId()) != null) {
                                                String response = DBUtil.updateSportInfoCollectTwo(UserPreferences.getUuid(), haveadddatas.get(j).getSportId(),changetime,addtime);
                                                // Only "-1" rows track upload state: a response of
                                                // "1" flips upload to "1". The other branch ignores
                                                // the response.
                                                if (response.equals("1")) {
                                                    SQLiteInstrumentation.execSQL(database,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", haveadddatas.get(j).getSportId()});
                                                }

                                            }else{
                                                saveSportRecord(haveadddatas.get(j).getSportId(),initialData1);
                                            }
                                        }else {
                                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), UserPreferences.getUuid() + haveadddatas.get(j).getSportId()) != null) {
                                                DBUtil.updateSportInfoCollectTwo(UserPreferences.getUuid(), UserPreferences.getUuid() + haveadddatas.get(j).getSportId(),changetime,addtime);

                                            } else {
                                                saveSportRecord(haveadddatas.get(j).getSportId(),initialData1);
                                            }
                                        }

                                    }
                                }
                            }
                        }



                        // Removed ids follow the same flow, using updateSportInfoNoCollect and
                        // saveNoCollectSportRecord and sending only changetime.
                        if (removedids.size()>0) {
                            for (int i=0;i<removedids.size();i++) {
                                Cursor cursor2 = SQLiteInstrumentation.rawQuery(database,"select initialdata,changetime from sportarray where onlyoneid=?", new String[]{removedids.get(i)});
                                String initialData1="";
                                String changetime1="";
                                if (cursor2!=null&&cursor2.getCount()>0){
                                    while (cursor2.moveToNext()){
                                        initialData1=cursor2.getString(0);
                                        changetime1=cursor2.getString(1);
                                    }
                                }
                                if (cursor2 != null){
                                    cursor2.close();
                                }
                                if (SQLiteHelper.getInstance(ActionRecordSortActivity.this).isNetworkConnected(ActionRecordSortActivity.this)) {
                                    if (UserPreferences.getLoginStatus() == 0) {
                                        if (initialData1.equals("-1")){
                                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), removedids.get(i)) != null) {
                                                String response = DBUtil.updateSportInfoNoCollect(UserPreferences.getUuid(), removedids.get(i),changetime1);
                                                if (response.equals("1")&&initialData1.equals("-1")) {
                                                    SQLiteInstrumentation.execSQL(database,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1", removedids.get(i)});
                                                }

                                            }else{
                                                saveNoCollectSportRecord(removedids.get(i),initialData1);
                                            }
                                        }else {
                                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), UserPreferences.getUuid() + removedids.get(i)) != null) {
                                                DBUtil.updateSportInfoNoCollect(UserPreferences.getUuid(), UserPreferences.getUuid() + removedids.get(i),changetime1);

                                            } else {
                                                saveNoCollectSportRecord(removedids.get(i),initialData1);
                                            }
                                        }

                                    }
                                }
                            }
                        }

                    }
                }.start();
                // Runs right after the thread starts, without waiting for the uploads to finish.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads one sportarray row and packs it into a position-based list for
     * DBUtil.insetDeleteActionInfo, so the order of the adds must be kept. Nothing is sent when
     * the row is missing. The time values come from the changeTime field set in onClick.
     */
    private void saveSportRecord(String sportid,String initialData){
        SQLiteDatabase readableDatabase = sqLiteHelper.getReadableDatabase();
        Cursor cursor2 = SQLiteInstrumentation.rawQuery(readableDatabase,"select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,mainmuscle,decrease, increase  from sportarray where onlyoneid=?", new String[]{sportid});
        if (cursor2!=null&&cursor2.getCount()>0){
            while (cursor2.moveToNext()){
                bodyImage=cursor2.getString(0);
                bodyPart=cursor2.getString(1);
                sportName=cursor2.getString(2);
                recordMethod=cursor2.getString(3);
                remark=cursor2.getString(4);
                titleImage=cursor2.getString(5);
                instrument=cursor2.getString(6);
                muscles=cursor2.getString(7);
                mainMuscle=cursor2.getString(8);
                decrease=cursor2.getString(9);
                increase=cursor2.getString(10);
            }

            List<String> spotdatelist=new ArrayList<>();
            // For "-1" rows the first element is the bare sport id and the third is changeTime.
            // For other rows the id is the uuid followed by the sport id, and the third element is
            // the fixed "1970-01-01T00:00:00".
            if (initialData.equals("-1")){
                spotdatelist.add(sportid);
                spotdatelist.add(UserPreferences.getUuid());
                spotdatelist.add(changeTime);
            }else {
                spotdatelist.add(UserPreferences.getUuid()+sportid);
                spotdatelist.add(UserPreferences.getUuid());
                spotdatelist.add("1970-01-01T00:00:00");
            }

            spotdatelist.add(changeTime);
            spotdatelist.add("no");
            spotdatelist.add("no");
            spotdatelist.add(changeTime);
            spotdatelist.add(bodyImage);
            spotdatelist.add(bodyPart);
            // The tenth element is "yes" here and "no" in saveNoCollectSportRecord, which is the
            // only difference between the lists the two methods build.
            spotdatelist.add("yes");
            // Both branches end up adding the initialData value itself.
            if (initialData.equals("-1")){
                spotdatelist.add("-1");
            }else {
                spotdatelist.add(initialData);
            }

            spotdatelist.add("no");
            spotdatelist.add("no");
            spotdatelist.add(sportName);
            spotdatelist.add(recordMethod);
            spotdatelist.add(remark);
            spotdatelist.add(titleImage);
            spotdatelist.add("");
            spotdatelist.add("");

            // instrument holds one device id; if no device row matches, the null result is added
            // to the list as is.
            deviceJson=queryDeviceJson(instrument);
            muscleJson=queryMuscleJson(muscles);

            // The device object goes in as a JSON object string, while the muscles below go in as
            // a bare array string.
            spotdatelist.add(deviceJson);
            // strip the {"": prefix and closing brace, leaving only the array
            spotdatelist.add(muscleJson.substring(4,muscleJson.length()-1));

            // The understanding info is built from the sport id, and the main-muscle JSON from the
            // mainmuscle column, by helpers that query the same database.
            spotdatelist.add(MethodCollectionUtil.changeUnderstandingInfotoJson(readableDatabase,sportid));
            spotdatelist.add(decrease);
            spotdatelist.add(increase);
            spotdatelist.add(MethodCollectionUtil.changeMianMuscleDateToJson(readableDatabase,mainMuscle));


            String response=DBUtil.insetDeleteActionInfo(spotdatelist);
            // Only "-1" rows track upload state; other rows ignore the response.
            if (initialData.equals("-1")&&response.equals("1")){
                SQLiteInstrumentation.execSQL(readableDatabase,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1",sportid});
            }
        }
        if (cursor2 != null){
            cursor2.close();
        }

    }

    /**
     * Builds and sends the same positional list as saveSportRecord, except that the tenth element
     * is "no". It is used for entries removed from the added list whose remote record is missing.
     */
    private void saveNoCollectSportRecord(String sportid,String initialData){
        SQLiteDatabase readableDatabase = sqLiteHelper.getReadableDatabase();
        Cursor cursor2 = SQLiteInstrumentation.rawQuery(readableDatabase,"select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles,mainmuscle,decrease, increase from sportarray where onlyoneid=?", new String[]{sportid});
        if (cursor2!=null&&cursor2.getCount()>0){
            while (cursor2.moveToNext()){
                bodyImage=cursor2.getString(0);
                bodyPart=cursor2.getString(1);
                sportName=cursor2.getString(2);
                recordMethod=cursor2.getString(3);
                remark=cursor2.getString(4);
                titleImage=cursor2.getString(5);
                instrument=cursor2.getString(6);
                muscles=cursor2.getString(7);
                mainMuscle=cursor2.getString(8);
                decrease=cursor2.getString(9);
                increase=cursor2.getString(10);
            }

            List<String> spotdatelist=new ArrayList<>();
            if (initialData.equals("-1")){
                spotdatelist.add(sportid);
                spotdatelist.add(UserPreferences.getUuid());
                spotdatelist.add(changeTime);
            }else {
                spotdatelist.add(UserPreferences.getUuid()+sportid);
                spotdatelist.add(UserPreferences.getUuid());
                spotdatelist.add("1970-01-01T00:00:00");
            }

            spotdatelist.add(changeTime);
            spotdatelist.add("no");
            spotdatelist.add("no");
            spotdatelist.add(changeTime);
            spotdatelist.add(bodyImage);
            spotdatelist.add(bodyPart);
            spotdatelist.add("no");
            if (initialData.equals("-1")){
                spotdatelist.add("-1");
            }else {
                spotdatelist.add(initialData);
            }
            spotdatelist.add("no");
            spotdatelist.add("no");
            spotdatelist.add(sportName);
            spotdatelist.add(recordMethod);
            spotdatelist.add(remark);
            spotdatelist.add(titleImage);
            spotdatelist.add("");
            spotdatelist.add("");

            deviceJson=queryDeviceJson(instrument);
            muscleJson=queryMuscleJson(muscles);

            spotdatelist.add(deviceJson);
            // strip the {"": prefix and closing brace, leaving only the array
            spotdatelist.add(muscleJson.substring(4,muscleJson.length()-1));

            spotdatelist.add(MethodCollectionUtil.changeUnderstandingInfotoJson(readableDatabase,sportid));
            spotdatelist.add(decrease);
            spotdatelist.add(increase);
            spotdatelist.add(MethodCollectionUtil.changeMianMuscleDateToJson(readableDatabase,mainMuscle));

            String response=DBUtil.insetDeleteActionInfo(spotdatelist);
            if (initialData.equals("-1")&&response.equals("1")){
                SQLiteInstrumentation.execSQL(readableDatabase,"update sportarray set upload=? where onlyoneid=?", new Object[]{"1",sportid});
            }
        }
        if (cursor2 != null){
            cursor2.close();
        }

    }

    /**
     * Each lifecycle override brackets its super call with begin and end instrumentation calls, so
     * the library can time that step.
     */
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

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(this.getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }
}
