/*
 * Shows the workout action library as a list read from the sportarray table. The user can search
 * it by name, filter it by device category or body part, open an action's details, create a new
 * action and toggle select-all. Two lists are kept: allActions holds every loaded action, and the
 * static displayedActions holds the rows the adapter shows, so each filter rebuilds
 * displayedActions from allActions. Other screens report saves, edits and removals through
 * listeners registered on the AppDataManager singleton, and those handlers patch both lists using
 * the position saved by the last row click or remove request. A removal marks the sportarray row
 * hidden and, when the login status is 0, reports it to the server on a background thread through
 * DBUtil.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.ActionPopWindow.SkuGroup;
import com.obrevio.android.onemore.ActionPopWindow.SkuPopWindow;
import com.obrevio.android.onemore.Adapter.AllActionAdapter;
import com.obrevio.android.onemore.Dialog.AreYouSureRemoveActionDialog;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Action;
import com.obrevio.android.onemore.model.DeviceRecord;
import com.obrevio.android.onemore.model.MuscleRecord;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's row-click listener and as the click listener for the back, add and
 * select-all views; onCreate builds the filter groups, binds views, loads the list and only then
 * registers the AppDataManager handlers.
 */
@Instrumented
public class ActionLibraryActivity extends AppCompatActivity implements AllActionAdapter.OnActionClickListener,View.OnClickListener{


    private ImageView backButton;
    /**
     * Toggles select-all; whether the next tap selects or clears is tracked in selectState, not in
     * the view.
     */
    private ImageView selectToggleButton;
    //搜索动作组件
    private ImageView clearSearchButton;
    /**
     * Every text change reruns filterByName over allActions, so search always starts from the full
     * loaded list.
     */
    private EditText searchEdit;
    //分类筛选组件
    private RelativeLayout typeFilterLayout;
    private ImageView typeFilterArrow;
    private TextView typeFilterText;
    //部位筛选组件
    private RelativeLayout bodyFilterLayout;
    private ImageView bodyFilterArrow;
    private TextView bodyFilterText;

    private RelativeLayout addActionLayout;
    private LinearLayout headerLayout;
    private View headerDivider;
    /**
     * emptyLayout, noResultText, actionRecyclerView and emptyHintText are shown and hidden
     * together by the four visibility helpers further down.
     */
    private LinearLayout emptyLayout;
    private TextView noResultText;
    private RecyclerView actionRecyclerView;
    private TextView emptyHintText;

    /**
     * A new dialog is created on every remove request; it only asks for confirmation, and the list
     * edit happens in the confirm handler.
     */
    private AreYouSureRemoveActionDialog removeDialog;

    /**
     * Static and reassigned to the writable database by onCreate and again by every getDeviceName
     * call; loadAllActions, filterByCategory and the category branch of onSportUpdated read it.
     */
    private static SQLiteDatabase database;

    //现在展现在action列表中的Action
    public static List<Action> displayedActions = new ArrayList<>();
    //所有的Action
    public List<Action> allActions = new ArrayList<>();
    /**
     * Static, and replaced by a new adapter each time init runs, so the handlers always refresh
     * whichever adapter init built last.
     */
    public static AllActionAdapter actionAdapter;

    /**
     * Rebuilt on each filter tap; its confirm listener reads the checked options from typeGroups
     * or bodyGroups rather than from the popup itself.
     */
    private SkuPopWindow filterPopup;

    private Window window;

    private SQLiteHelper dbHelper;

    /**
     * Adapter position of the last clicked row; the delete and update handlers index both lists
     * with it, so it must still point at the same row when the handler fires.
     */
    private int clickedPosition;
    /**
     * sportid of the last clicked row, handed to syncSportItem after a delete.
     */
    private String clickedActionId;
    /**
     * Last Action built by a save, update or load; the two filter methods put it back at the top
     * of allActions when pendingInsert is set.
     */
    private Action lastEditedAction;
    /**
     * Static copy of the clicked name, also sent as the action_name extra to the details screen.
     */
    public static String currentActionName;

    private boolean selectAll = false;
    /**
     * Alternates 0, 1, 0 on each select tap; selectAll is the value passed to the select-all
     * listener for that tap.
     */
    private int selectState = 0;

    /**
     * Set by onRemoveRequest and read by onRemoveConfirm, so a confirmation always applies to the
     * most recent request.
     */
    private int removeIndex;
    private String removeActionId;

    /**
     * Each list holds one SkuGroup built once in onCreate; the same list object is passed to every
     * new popup.
     */
    private List<SkuGroup> typeGroups = new ArrayList<>();
    private List<SkuGroup> bodyGroups = new ArrayList<>();

    //若当前列表被过滤，则通过filterMode来记录是那种过滤，0无过滤，1部位筛选，2分类筛选
    private int filterMode = 0;
    //记录当前筛选条件
    private String filterKeyword = null;
    //被修改的条目因不符合当前筛选而被移除，需在下次筛选时重新插回
    private boolean pendingInsert = false;

    /**
     * Device names in the chosen category, rebuilt from the device table by filterByCategory.
     */
    private List<String> matchedNames = new ArrayList<>();

    /**
     * Scratch fields for the upload path: uploadSportItem fills the sportarray columns below, and
     * loadDeviceJson and loadMuscleJson fill the JSON ones, all on the background thread started
     * by the hide methods.
     */
    private String deviceJson;
    private String muscleJson;
    private JSONArray deviceJsonArray;
    private JSONArray muscleJsonArray;
    private String deviceJsonString;
    private JSONObject deviceJsonObject;
    private JSONObject muscleJsonWrapper;
    private String muscleJsonString;
    private JSONObject muscleJsonItem;
    private String bodyImage;
    private String bodyPart;
    private String actionName;
    private String recordMethod;
    private String remark;
    private String titleImage;
    private String instrument;
    private String muscles;

    /**
     * The RecyclerView that actually receives the adapter in init; it is a different view from
     * actionRecyclerView, which is only shown and hidden.
     */
    private RecyclerView actionListView;

    /**
     * Installs this activity's handlers on the AppDataManager singleton; each handler edits
     * displayedActions and allActions in place and then refreshes the whole adapter rather than
     * single rows.
     */
    private void registerCallbacks() {
        AppDataManager.getInstance().setActionSaveListener(new AppDataManager.ActionSaveListener() {//新建动作后保存动作的回调，第一个参数为动作名，第二个参数为动作的部位，第三个参数为设备的onlyoneid，第四个参数为图片的地址
            @Override
            public void onActionSaved(String name, String bodyPart, String instrumentName, String image, String onlyOneID) {
                // The callback hands over a device onlyoneid, which is resolved here to the device
                // name, the value list rows show and filterByCategory matches against.
                String newDeviceName = getDeviceName(instrumentName);
                lastEditedAction = new Action(name,bodyPart,newDeviceName,image,onlyOneID);
                // New actions go to index 0 of both lists, matching the newest-first order of
                // loadAllActions; the current filter is not reapplied, so the new row shows even
                // if it does not match.
                displayedActions.add(0,lastEditedAction);
                allActions.add(0,lastEditedAction);
                actionAdapter.notifyDataSetChanged();
            }
        });
        AppDataManager.getInstance().setOnSportDeletedListener(new AppDataManager.OnSportDeletedListener() {//动作被删除的回调
            @Override
            public void onRefresh() {
                // The clicked row is removed by index from displayedActions, and the same action
                // object is then removed from allActions.
                Action removedAction = displayedActions.remove(clickedPosition);
                allActions.remove(removedAction);
                actionAdapter.notifyDataSetChanged();
                // Only after both lists change is the row hidden in the database and reported to
                // the server.
                syncSportItem(clickedActionId);
            }
        });
        AppDataManager.getInstance().setOnSportUpdatedListener(new AppDataManager.OnSportUpdatedListener() {//动作信息被修改后的回调，参数依次为：name，bodypart，设备，图片地址，sportid
            @Override
            public void onSportUpdated(String name, String bodyPart, String instrumentName, String image, String onlyOneID) {
                // Unlike onActionSaved, the instrument value is stored exactly as received,
                // without a device-name lookup.
                lastEditedAction = new Action(name,bodyPart,instrumentName,image,onlyOneID);
                // With no filter the edited row is swapped in place: inserting at clickedPosition
                // pushes the old entry one step down, and that entry is then removed. For example,
                // [A,B,C] with clickedPosition 1 becomes [A,B',B,C] and then [A,B',C].
                if (filterKeyword == null){
                    displayedActions.add(clickedPosition, lastEditedAction);
                    allActions.add(clickedPosition, lastEditedAction);
                    displayedActions.remove(clickedPosition+1);
                    allActions.remove(clickedPosition+1);
                    actionAdapter.notifyDataSetChanged();
                }
                else if(filterMode == 1){
                    // Body-part filter: an edited action whose body part no longer equals
                    // filterKeyword is removed from both lists, and pendingInsert asks the next
                    // filter call to put it back.
                    if (!filterKeyword.equals(bodyPart)){
                        displayedActions.remove(clickedPosition);
                        allActions.remove(clickedPosition);
                        actionAdapter.notifyDataSetChanged();
                        pendingInsert = true;
                    }
                    else{
                        displayedActions.add(clickedPosition, lastEditedAction);
                        allActions.add(clickedPosition, lastEditedAction);
                        displayedActions.remove(clickedPosition+1);
                        allActions.remove(clickedPosition+1);
                        actionAdapter.notifyDataSetChanged();
                        pendingInsert = false;
                    }
                }
                else{
                    // Category filter: the edited action's device category is looked up and
                    // compared with filterKeyword, the category text chosen in the type popup.
                    String categoryType = MethodCollectionUtil.getDeviceType(database, instrumentName);
                    if (!filterKeyword.equals(categoryType)){
                        displayedActions.remove(clickedPosition);
                        allActions.remove(clickedPosition);
                        actionAdapter.notifyDataSetChanged();
                        pendingInsert = true;
                    }
                    else{
                        displayedActions.add(clickedPosition, lastEditedAction);
                        allActions.add(clickedPosition, lastEditedAction);
                        displayedActions.remove(clickedPosition+1);
                        allActions.remove(clickedPosition+1);
                        actionAdapter.notifyDataSetChanged();
                        pendingInsert = false;
                    }
                }

            }
        });

        AppDataManager.getInstance().setOnRemoveRequestListener(new AppDataManager.OnRemoveRequestListener() {//删除动作的回调，参数依次为位置、动作名、动作的sportID
            @Override
            public void onRemoveRequest(int pos, String name, String sportID) {
                // The position and id are kept for onRemoveConfirm; the dialog receives only the
                // action name and the entry mode.
                removeIndex = pos;
                removeActionId = sportID;
                removeDialog = new AreYouSureRemoveActionDialog();
                if (getSupportFragmentManager() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Enter_Way","tab_action");
                    bundle.putString("action_name",name);
                    removeDialog.setArguments(bundle);
                    removeDialog.show(getSupportFragmentManager(), "AreYouSureRemoveActionDialog");
                }
            }
        });

        AppDataManager.getInstance().setOnRemoveConfirmListener(new AppDataManager.OnRemoveConfirmListener() {//删除动作确认后的回调
            @Override
            public void onRemoveConfirm() {
                // removeIndex comes from the adapter's position, so it is applied to
                // displayedActions, and the same action object is removed from allActions.
                Action removedAction = displayedActions.remove(removeIndex);
                allActions.remove(removedAction);
                actionAdapter.notifyDataSetChanged();
                syncSportItem(removeActionId);
            }
        });
        AppDataManager.getInstance().setOnSyncListener(new AppDataManager.OnSyncListener() {
        });

        AppDataManager.getInstance().setActionDoneListener(new AppDataManager.ActionDoneListener() {//重置筛选状态
            @Override
            public void onActionDone() {
                // The header reset is posted to messageHandler, so the view changes run on that
                // handler's thread rather than on whichever thread invoked this callback.
                Message message = new Message();
                message.what = 0;
                messageHandler.sendMessage(message);
                // Clearing filterKeyword sends the next onSportUpdated down the unfiltered path;
                // filterMode keeps its previous value.
                filterKeyword = null;
            }
        });

    }

    /**
     * Builds a JSON object for the device whose onlyoneid equals instrument, for the upload
     * payload. The name is URL-encoded with spaces as %20, and canhide and showorhide become yes
     * only when stored as the text true, otherwise no. Returns null when no row matches.
     */
    private String loadDeviceJson(String instrument) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor deviceCursor = readableDatabase.rawQuery("select * from device where onlyoneid=?", new String[]{instrument});
        // When no device row matches, nothing is rebuilt, and the method returns null.
        deviceJsonString = null;
        if (deviceCursor!=null&&deviceCursor.getCount()>0) {
            String name = null, category = null, onlyOneId = null, changeTime = null, createTime = null, canHide = null, showOrHide = null;
            // Columns are read by position, in the order the setters below name them; when several
            // rows match, only the last row's values survive the loop.
            while (deviceCursor.moveToNext()) {
                name = deviceCursor.getString(0);
                category = deviceCursor.getString(1);
                onlyOneId = deviceCursor.getString(2);
                changeTime = deviceCursor.getString(3);
                createTime = deviceCursor.getString(4);
                canHide = deviceCursor.getString(5);
                showOrHide = deviceCursor.getString(6);
            }

            List<DeviceRecord> deviceRecordList = new ArrayList<>();
            DeviceRecord deviceRecord = new DeviceRecord();
            deviceRecord.setName(name);
            deviceRecord.setCategory(category);
            deviceRecord.setOnlyOneId(onlyOneId);
            deviceRecord.setChangeTime(changeTime);
            deviceRecord.setCreateTime(createTime);
            deviceRecord.setCanHide(canHide);
            deviceRecord.setShowOrHide(showOrHide);
            deviceRecordList.add(deviceRecord);

            deviceJsonArray = null;
            deviceJsonObject = null;

            deviceJsonArray = new JSONArray();
            deviceJsonObject = new JSONObject();
            try {

                deviceJsonObject.put("name", URLEncoder.encode(deviceRecordList.get(0).getName(),"UTF-8").replace("+","%20"));

                if (deviceRecordList.get(0).getCanHide().equals("true")){
                    deviceJsonObject.put("canhide","yes");
                }else{
                    deviceJsonObject.put("canhide","no");
                }

                deviceJsonObject.put("category",deviceRecordList.get(0).getCategory());

                deviceJsonObject.put("onlyOneId",deviceRecordList.get(0).getOnlyOneId());

                deviceJsonObject.put("changeTime",deviceRecordList.get(0).getChangeTime());

                deviceJsonObject.put("createTime", deviceRecordList.get(0).getCreateTime());

                if (deviceRecordList.get(0).getShowOrHide().equals("true")){
                    deviceJsonObject.put("showorhide","yes");
                }else{
                    deviceJsonObject.put("showorhide","no");
                }

                deviceJsonArray.put(deviceJsonObject);

            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The text is built even after a caught error, so it can hold only the keys set before
            // the failure.
            deviceJsonString = deviceJsonObject.toString();

        }
        if (deviceCursor!=null){
            deviceCursor.close();
        }
        return deviceJsonString;
    }

    /**
     * muscles is a list of onlyoneid values joined by &; for example a&b runs two queries, one for
     * a and one for b, and ids with no matching row are skipped. Each found row becomes one object
     * with the same encoding rules as loadDeviceJson, and the array is wrapped in a single object
     * before being turned into text.
     */
    private String loadMuscleJson(String muscles) {
        List<String> muscleOneIDs = new ArrayList<>();
        muscleOneIDs.addAll(Arrays.asList(muscles.split("&")));

        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor muscleCursor;
        List<MuscleRecord> muscleRecords = new ArrayList<>();
        for (int i = 0; i < muscleOneIDs.size(); i++) {
            muscleCursor = readableDatabase.rawQuery("select * from muscle where onlyoneid=?", new String[]{muscleOneIDs.get(i)});
            String name = null, category = null, onlyOneID = null, changeTime = null, createTime = null, canHide = null, showOrHide = null;
            if (muscleCursor!=null&&muscleCursor.getCount()>0) {
                while (muscleCursor.moveToNext()){
                    MuscleRecord muscleRecord = new MuscleRecord();
                    name = muscleCursor.getString(0);
                    category = muscleCursor.getString(1);
                    onlyOneID = muscleCursor.getString(2);
                    changeTime = muscleCursor.getString(3);
                    createTime = muscleCursor.getString(4);
                    canHide = muscleCursor.getString(5);
                    showOrHide = muscleCursor.getString(6);
                    muscleRecord.setName(name);
                    muscleRecord.setCategory(category);
                    muscleRecord.setOnlyOneId(onlyOneID);
                    muscleRecord.setChangeTime(changeTime);
                    muscleRecord.setCreateTime(createTime);
                    muscleRecord.setCanHide(canHide);
                    muscleRecord.setShowOrHide(showOrHide);
                    muscleRecords.add(muscleRecord);
                }
            }
            if (muscleCursor!=null){
                muscleCursor.close();
            }
        }

        muscleJsonArray = null;
        muscleJsonWrapper = null;
        muscleJsonArray = new JSONArray();
        muscleJsonWrapper = new JSONObject();
        for (int i = 0; i < muscleRecords.size(); i++) {
            muscleJsonItem = new JSONObject();
            try {

                muscleJsonItem.put("name", URLEncoder.encode(muscleRecords.get(i).getName(),"UTF-8").replace("+","%20"));

                if (muscleRecords.get(i).getCanHide().equals("true")){
                    muscleJsonItem.put("canhide","yes");
                }else{
                    muscleJsonItem.put("canhide","no");
                }

                muscleJsonItem.put("category",muscleRecords.get(i).getCategory());

                muscleJsonItem.put("onlyOneId",muscleRecords.get(i).getOnlyOneId());

                muscleJsonItem.put("changeTime",muscleRecords.get(i).getChangeTime());

                muscleJsonItem.put("createTime", muscleRecords.get(i).getCreateTime());

                if (muscleRecords.get(i).getShowOrHide().equals("true")){
                    muscleJsonItem.put("showorhide","yes");
                }else{
                    muscleJsonItem.put("showorhide","no");
                }


                muscleJsonArray.put(muscleJsonItem);

            } catch (JSONException | UnsupportedEncodingException e) {
                // A row that throws here is left out of the array, because the put into the array
                // is the last step of the try.
                e.printStackTrace();
            }
        }
        try {
            // The array is stored under a fixed key in a wrapper object; uploadSportItem later
            // cuts the array text back out of the wrapper's string by position.
            muscleJsonWrapper.put("",muscleJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        muscleJsonString = null;
        muscleJsonString = muscleJsonWrapper.toString();

        return muscleJsonString;
    }

    /**
     * Marks the action hidden locally with the given change time, then, when the login status is 0
     * and the network is connected, updates or uploads the server copy on a new thread. change is
     * the action's initialdata: for -1 the server id is sportid itself, otherwise the user uuid
     * with sportid appended. syncSportItem calls this when sportitem rows reference the action.
     */
    private void hideSportItem(String hidetime,String sportid,String change) {//隐藏动作信息
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        if (change.equals("-1")){ //change为sportarray中的initialdata
            readableDatabase.execSQL("update sportarray set ishide=? ,changetime=? where onlyoneid=?", new Object[]{true,hidetime,sportid});
        }else{
            readableDatabase.execSQL("update sportarray set ishide=? ,changetime=? where onlyoneid=?", new Object[]{true,hidetime,sportid});
        }
        if(UserPreferences.getLoginStatus() == 0) {
            // Server calls run off the UI thread; the captured parameters are effectively final,
            // so the thread sees the values passed in.
            new Thread(){
                public void run() {
                    if (change.equals("-1")){
                        if (SQLiteHelper.getInstance(ActionLibraryActivity.this).isNetworkConnected(ActionLibraryActivity.this)) {
                            // A non-null result from judgeSportIsExist is treated as the record
                            // existing, so only its hide time is sent; otherwise the full action
                            // is uploaded with isComplete 1.
                            String result = DBUtil.judgeSportIsExist(UserPreferences.getUuid(), sportid);
                            if (result != null) {
                                DBUtil.updateSportInfo(UserPreferences.getUuid(), sportid, hidetime);
                            } else {
                                uploadSportItem(sportid, change, hidetime, "1");
                            }
                        }
                    }else{
                        if (SQLiteHelper.getInstance(ActionLibraryActivity.this).isNetworkConnected(ActionLibraryActivity.this)) {
                            // For actions with an initialdata other than -1, the server id is the
                            // uuid followed by sportid; for example uuid u1 and sportid 7 give
                            // u17.
                            String uuid = UserPreferences.getUuid() + sportid;
                            String result = DBUtil.judgeSportIsExist(UserPreferences.getUuid(), uuid);
                            if (result != null) {
                                DBUtil.updateSportInfo(UserPreferences.getUuid(), uuid, hidetime);
                            } else {
                                uploadSportItem(sportid, change, hidetime, "1");
                            }
                        }
                    }
                };
            }.start();
        }
    }

    /**
     * Returns the name of the device with this onlyoneid, null when none matches, and the last
     * name when several do; it also reassigns the static database field on every call.
     */
    private String getDeviceName(String instrument) {
        String deviceName = null;
        database = SQLiteHelper.getInstance(ActionLibraryActivity.this).getWritableDatabase();
        Cursor deletedRecodes = database.query("device", new String[]{"name"}, "onlyoneid = ?", new String[]{instrument}, null, null, null);
        while (deletedRecodes.moveToNext()){
            deviceName = deletedRecodes.getString(deletedRecodes.getColumnIndex("name"));
        }
        if (deletedRecodes != null) {
            deletedRecodes.close();
        }

        return deviceName;
    }



    /**
     * Rebuilds both lists from sportarray rows whose ishide is the text 0, newest createtime
     * first, resolving each instrument id to a device name with one extra query per row. Both
     * lists receive the same Action objects, which lets the delete handlers remove from allActions
     * the object they took out of displayedActions.
     */
    private void loadAllActions() {
        allActions.clear();
        displayedActions.clear();
        Cursor cursor = database.rawQuery("select name,bodypart,instrument,titleimage,onlyoneid from sportarray where ishide=? order by createtime desc", new String[]{"0"});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String bodyPart = cursor.getString(1);
                String deviceID = cursor.getString(2);
                String newDeviceName = getDeviceName(deviceID);
                String image = cursor.getString(3);
                String onlyOneID = cursor.getString(4);
                lastEditedAction = new Action(name,bodyPart,newDeviceName,image,onlyOneID);
                displayedActions.add(lastEditedAction);
                allActions.add(lastEditedAction);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds the single category group with eight device types from string resources; the checked
     * names are later matched against the device table's category column.
     */
    private void initTypeGroups() {

        //分类筛选数据
        String[] types = new String[]{
                getResources().getString(R.string.barbell),
                getResources().getString(R.string.dumbell),
                getResources().getString(R.string.fitness_ring),
                getResources().getString(R.string.bench),
                getResources().getString(R.string.machine),
                getResources().getString(R.string.cardio),
                getResources().getString(R.string.cable),
                getResources().getString(R.string.kettle_bell)
        };
        //分类筛选条件
        SkuGroup typeGroup = new SkuGroup();
        typeGroup.setName(getResources().getString(R.string.Equipment_Type));
        List<SkuGroup.Sku> typeSkuList = new ArrayList<>();
        for (String type : types) {
            SkuGroup.Sku skuBean = new SkuGroup.Sku();
            skuBean.setName(type);
            typeSkuList.add(skuBean);
        }
        typeGroup.setSkus(typeSkuList);

        //筛选条件组
        typeGroups.add(typeGroup);
    }

    /**
     * Builds the single body-part group with three options; filterByBodyPart matches the checked
     * text as a substring of each action's body part.
     */
    private void initBodyGroups() {
        String[] bodys = new String[]{
                getResources().getString(R.string.upper_body),
                getResources().getString(R.string.lower_body),
                getResources().getString(R.string.core)
        };
        //部位筛选条件
        SkuGroup bodyGroup = new SkuGroup();
        bodyGroup.setName(getResources().getString(R.string.Equipment_Type));
        //部位skulist
        List<SkuGroup.Sku> bodySkuList = new ArrayList<>();
        for (String body : bodys) {
            SkuGroup.Sku skuBean = new SkuGroup.Sku();
            skuBean.setName(body);
            bodySkuList.add(skuBean);
        }
        bodyGroup.setSkus(bodySkuList);

        //筛选条件组
        bodyGroups.add(bodyGroup);
    }


    /**
     * Binds every view field and wires search and both filter popups; messageHandler and the four
     * visibility helpers use these fields, so this must run before any of them.
     */
    @SuppressLint("ResourceAsColor")
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.action_return);
        backButton.setOnClickListener(this);
        selectToggleButton = (ImageView) findViewById(R.id.iv_select);
        selectToggleButton.setOnClickListener(this);
        clearSearchButton = (ImageView) findViewById(R.id.clearSearch);
        searchEdit = (EditText) findViewById(R.id.search_bar);

        //清空搜索框
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which hides this button, shows the list
                // views and filters with an empty key; since every name contains the empty string,
                // all actions return.
                searchEdit.setText(null);
            }
        });
        //只有当搜索框有内容时才显示清空搜索按钮
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            // Checked once at bind time; after that only the TextWatcher changes this button's
            // visibility.
            clearSearchButton.setVisibility(View.GONE);
        }
        //当用户搜索内容改变时更新动作列表
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text hides the header and list views, and an empty field shows them again;
                // the name filter runs in both cases.
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    hideListViews();
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    showListViews();
                }
                // The key is trimmed, so a query of only spaces behaves like an empty one and
                // shows every action.
                filterByName(searchEdit.getText().toString().trim());
            }
        });

        //筛选条件
        typeFilterLayout = (RelativeLayout) findViewById(R.id.typefilter);
        typeFilterArrow = (ImageView) findViewById(R.id.typeExpand);
        typeFilterText = (TextView) findViewById(R.id.typefilter_text);
        typeFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap, but it is given the shared typeGroups, whose
                // checked options the confirm listener reads.
                filterPopup = new SkuPopWindow(ActionLibraryActivity.this, typeGroups);
                typeFilterArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_page_collapsed_red));
                typeFilterText.setTextColor(getResources().getColor(R.color.balck_common));
                filterPopup.showAsDropDown(typeFilterText);
                filterPopup.setOnConfirmListener(new SkuPopWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        typeFilterArrow.setImageDrawable(getResources().getDrawable(R.drawable.draw_expand));
                        typeFilterText.setTextColor(getResources().getColor(R.color.majorText));
                        // Checked names are joined with no separator, so one checked option yields
                        // its name alone while two yield one combined string, which is then
                        // matched as a single category value.
                        StringBuilder countId = new StringBuilder();
                        for (SkuGroup sku : typeGroups) {
                            List<SkuGroup.Sku> skus = sku.getSkus();
                            for (int i = 0; i < skus.size(); i++) {
                                SkuGroup.Sku item = skus.get(i);
                                if (item.isChecked()) {
                                    countId.append(item.getName());
                                }
                            }
                        }
                        // An empty selection clears both lists and calls init, which reloads every
                        // action and builds a new adapter; filterMode and filterKeyword keep their
                        // previous values.
                        if (!TextUtils.isEmpty(countId.toString())) {
                            filterKeyword = countId.toString();
                            filterMode = 2;
                            // The type popup sets mode 2 and filters by device category. The body
                            // popup below sets mode 1 and filters by body part. onSportUpdated
                            // depends on this pairing.
                            filterByCategory(filterKeyword);
                            // After a filter is applied the empty-state group is hidden; it
                            // reappears only when a popup is confirmed with nothing checked.
                            hideEmptyViews();
                        }
                        else {
                            showEmptyViews();
                            displayedActions.clear();
                            allActions.clear();
                            ActionLibraryActivity.this.init();
                        }
                    }
                });
            }
        });

        bodyFilterText = (TextView) findViewById(R.id.bodyfilter_text);
        bodyFilterArrow = (ImageView) findViewById(R.id.bodyExpand);
        bodyFilterLayout = (RelativeLayout) findViewById(R.id.bodyfilter);
        bodyFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the type popup, but over bodyGroups, and the result goes to
                // filterByBodyPart.
                filterPopup = new SkuPopWindow(ActionLibraryActivity.this, bodyGroups);
                bodyFilterArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_page_collapsed_red));
                bodyFilterText.setTextColor(getResources().getColor(R.color.balck_common));
                filterPopup.showAsDropDown(bodyFilterText);
                filterPopup.setOnConfirmListener(new SkuPopWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        bodyFilterArrow.setImageDrawable(getResources().getDrawable(R.drawable.draw_expand));
                        bodyFilterText.setTextColor(getResources().getColor(R.color.majorText));
                        StringBuilder countId = new StringBuilder();
                        for (SkuGroup sku : bodyGroups) {
                            List<SkuGroup.Sku> skus = sku.getSkus();
                            for (int i = 0; i < skus.size(); i++) {
                                SkuGroup.Sku item = skus.get(i);
                                if (item.isChecked()) {
                                    countId.append(item.getName());
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(countId.toString())) {
                            filterKeyword = countId.toString();
                            filterMode = 1;
                            filterByBodyPart(filterKeyword);
                            hideEmptyViews();
                        }
                        else {
                            showEmptyViews();
                            matchedNames.clear();
                            displayedActions.clear();
                            allActions.clear();
                            ActionLibraryActivity.this.init();
                        }
                    }
                });
            }
        });

        // The add view is routed to onClick, which opens the screen for creating a new action.
        addActionLayout = (RelativeLayout) findViewById(R.id.addNewAction);
        addActionLayout.setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.actionHeaderReturn_layout);
        headerDivider = findViewById(R.id.actionHeaderReturn_bookmark);
        emptyLayout = (LinearLayout) findViewById(R.id.remove_layout);
        noResultText = (TextView) findViewById(R.id.no_result);
        noResultText.setVisibility(View.GONE);
        actionRecyclerView = (RecyclerView) findViewById(R.id.action_library_recycler_view);

        emptyHintText = (TextView) findViewById(R.id.permanentDetele_Tip);
    }

    /**
     * Only message 0 is handled: it resets both filter headers to the expand arrow and the normal
     * text colour. A Handler built with no arguments is tied to the looper of the thread that
     * created it, here the thread that constructed the activity.
     */
    private Handler messageHandler = new Handler() {
        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @Override
        public void handleMessage(Message msg) {
            int what =msg.what;
            switch (what)
            {
                case 0:
                    typeFilterArrow.setImageDrawable(getResources().getDrawable(R.drawable.draw_expand));
                    typeFilterText.setTextColor(getResources().getColor(R.color.majorText));
                    bodyFilterArrow.setImageDrawable(getResources().getDrawable(R.drawable.draw_expand));
                    bodyFilterText.setTextColor(getResources().getColor(R.color.majorText));
                    break;
            }

        }

    };

    /**
     * Same flow as hideSportItem, used when no sportitem rows reference the action. On the -1 path
     * an existing server record is updated through updateSportInfoTwo, and a missing one is
     * uploaded with isComplete 2, which uploadSportItem sends as delete instead of no.
     */
    private void hideSportItemTwo(String hidetime,String sportid,String change) {//没有sportitem记录时的删除动作
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();

        if (change.equals("-1")){
            readableDatabase.execSQL("update sportarray set ishide=? ,changetime=? where onlyoneid=?", new Object[]{true,hidetime,sportid});
        }else{
            readableDatabase.execSQL("update sportarray set ishide=? ,changetime=? where onlyoneid=?", new Object[]{true,hidetime,sportid});
        }

        if(UserPreferences.getLoginStatus() == 0) {
            new Thread(){
                public void run() {
                    if (change.equals("-1")){
                        if (SQLiteHelper.getInstance(ActionLibraryActivity.this).isNetworkConnected(ActionLibraryActivity.this)) {
                            String result = DBUtil.judgeSportIsExist(UserPreferences.getUuid(), sportid);
                            if (result != null) {
                                DBUtil.updateSportInfoTwo(UserPreferences.getUuid(), sportid, hidetime);
                            } else {
                                uploadSportItem(sportid, change, hidetime, "2");
                            }
                        }
                    }else{
                        if (SQLiteHelper.getInstance(ActionLibraryActivity.this).isNetworkConnected(ActionLibraryActivity.this)) {
                            String uuid = UserPreferences.getUuid() + sportid;
                            String result = DBUtil.judgeSportIsExist(UserPreferences.getUuid(), uuid);
                            if (result != null) {
                                DBUtil.updateSportInfo(UserPreferences.getUuid(), uuid, hidetime);
                            } else {
                                uploadSportItem(sportid, change, hidetime, "1");
                            }
                        }
                    }
                };
            }.start();
        }

    }

    /**
     * Runs after a delete: stamps the current time at a fixed +08 offset as yyyy-MM-dd'T'HH:mm:ss,
     * reads the action's initialdata, and calls hideSportItem when sportitem rows reference the
     * id, or hideSportItemTwo when none do. If the sportarray row is missing, nothing is hidden or
     * sent.
     */
    private void syncSportItem(String deletedSportid) {//我要删除一个动作了
        List<String> sportItemIdReserved = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String hideTime = format.format(new Date());
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select initialdata from sportarray where onlyoneid=?", new String[]{deletedSportid});
        if (cursor!=null&&cursor.getCount()>0) {
            String sportId = null;
            // When several rows match, the last initialdata read is the one passed on.
            while (cursor.moveToNext()){
                sportId = cursor.getString(0);
            }
            // This second query only decides which hide method runs; the collected ids do not
            // affect the outcome.
            Cursor cursor1 = readableDatabase.rawQuery("select sportid from sportitem where sportid=?", new String[]{deletedSportid});
            if (cursor1!=null&&cursor1.getCount()>0) {
                while (cursor1.moveToNext()) {
                    sportItemIdReserved.add(cursor1.getString(0));
                }
                hideSportItem(hideTime, deletedSportid, sportId);
            }else{
                hideSportItemTwo(hideTime, deletedSportid, sportId);
            }
            if (cursor1 != null) {
                cursor1.close();
            }

        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Rebuilds displayedActions with every action in allActions whose name contains key, in
     * allActions order; matching is case-sensitive as String.contains is, and an empty key keeps
     * all.
     */
    private void filterByName(String key) {
        displayedActions.clear();
        for (int i = 0; i < allActions.size(); i++) {
            Action action = allActions.get(i);
            String containNumber = "" + action.getName();
            //判断动作list项中是否包含当前筛选键值
            if (action.getName().contains(key) || containNumber.contains(key)) {
                displayedActions.add(action);
            }
        }
        actionAdapter.notifyDataSetChanged();
    }


    /**
     * Hides the header, divider and empty-state views while the search field has text.
     */
    private void hideListViews() {
        headerLayout.setVisibility(View.GONE);
        headerDivider.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);
        actionRecyclerView.setVisibility(View.GONE);
        emptyHintText.setVisibility(View.GONE);

    }

    /**
     * Reverses hideListViews except for noResultText, which stays hidden.
     */
    private void showListViews() {
        headerLayout.setVisibility(View.VISIBLE);
        headerDivider.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        actionRecyclerView.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.VISIBLE);
    }

    /**
     * Used after a filter is applied; unlike hideListViews it leaves the header and divider
     * visible.
     */
    private void hideEmptyViews() {
        emptyLayout.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);
        actionRecyclerView.setVisibility(View.GONE);
        emptyHintText.setVisibility(View.GONE);
    }

    /**
     * Used when a filter popup is confirmed with nothing checked, just before the list is
     * reloaded.
     */
    private void showEmptyViews() {
        emptyLayout.setVisibility(View.VISIBLE);
        actionRecyclerView.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.VISIBLE);
    }


    /**
     ** 通过筛选条件获取对应设备名，筛选出设备名下对应的所有动作
     **/


    private void filterByCategory(String key) {
        // Matching compares device names, not categories: an action is kept when its device name
        // contains any collected name. Actions are appended one device name at a time, so the
        // result is grouped by device rather than by date, and an action whose device name
        // contains two collected names appears twice.
        matchedNames.clear();

        //展现所有属于该分类的设备列表
        Cursor retrievedDevices = database.query(true, "device", new String[]{"name"}, "category = ?", new String[]{key}, null, null, null, null);
        // The query is distinct, so a device name shared by several rows is searched only once.
        while (retrievedDevices.moveToNext()) {
            String deviceName = retrievedDevices.getString(retrievedDevices.getColumnIndex("name"));
            matchedNames.add(deviceName);
        }
        if (retrievedDevices != null) {
            retrievedDevices.close();
        }


        displayedActions.clear();
        //将之前被移除的Action重新插回
        if (pendingInsert) {
            // The action dropped by onSportUpdated for not matching the old filter returns to the
            // top of allActions before matching, so the new filter keeps or drops it like any
            // other action.
            allActions.add(0,lastEditedAction);
            pendingInsert = false;
        }

        // The outer loop runs once per collected device name; with no devices in the category,
        // displayedActions stays empty.
        for (int eachKey = 0; eachKey < matchedNames.size(); eachKey++) {
            for (int i = 0; i < allActions.size(); i++) {
                Action action = allActions.get(i);
                String containNumber = "" + action.getInstrument();
                //判断动作list项中是否包含当前筛选键值
                if ((action.getInstrument() != null && action.getInstrument().contains(matchedNames.get(eachKey))) || containNumber.contains(matchedNames.get(eachKey))) {
                    displayedActions.add(action);
                }
            }
        }
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Puts back any pending edited action, then keeps the actions whose body part contains key, in
     * allActions order.
     */
    private void filterByBodyPart(String key) {
        displayedActions.clear();
        //将之前被移除的Action重新插回
        if (pendingInsert) {
            allActions.add(0,lastEditedAction);
            pendingInsert = false;
        }
        for (int i = 0; i < allActions.size(); i++) {
            Action action = allActions.get(i);
            String containNumber = "" + action.getBodyPart();
            //判断动作list项中是否包含当前筛选键值
            if (action.getBodyPart().contains(key) || containNumber.contains(key)) {
                displayedActions.add(action);
            }
        }

        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the action's sportarray row and sends a positional list to
     * DBUtil.insetDeleteSportInfo, so the order of the adds below is the payload layout and must
     * not change. It runs on the hide methods' background thread, including its database reads. If
     * no row matches, nothing is sent.
     */
    private void uploadSportItem(String sportid, String initialdata, String updatetime, String isComplete) {  //sportid为不带uuid的id
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor sportCursor = readableDatabase.rawQuery("select bodyimage,bodypart,name,recordmethod,remark,titleimage,instrument,muscles from sportarray where onlyoneid=?", new String[]{sportid});
        if(sportCursor!=null&&sportCursor.getCount()>0) {
            while (sportCursor.moveToNext()) {
                bodyImage = sportCursor.getString(0);
                bodyPart = sportCursor.getString(1);
                actionName = sportCursor.getString(2);
                recordMethod = sportCursor.getString(3);
                remark = sportCursor.getString(4);
                titleImage = sportCursor.getString(5);
                instrument = sportCursor.getString(6);
                muscles = sportCursor.getString(7);
            }

            List<String> list = new ArrayList<String>();
            // For -1 actions the id is sent bare and the third slot gets updatetime; otherwise the
            // id gets the uuid prefix and the third slot a fixed constant timestamp.
            if (initialdata.equals("-1")){
                list.add(sportid);//没加上uuid
                list.add(UserPreferences.getUuid());
                list.add(updatetime);
            }else{
                String portid = UserPreferences.getUuid() + sportid;
                list.add(portid);
                list.add(UserPreferences.getUuid());
                list.add("1970-01-01T00:00:00");
            }
            list.add(updatetime);
            list.add("no");
            list.add("no");
            list.add(updatetime);
            list.add(bodyImage);
            list.add(bodyPart);
            list.add("no");
            if (initialdata.equals("-1")){
                list.add("-1");
            }else{
                list.add(initialdata);
            }
            list.add("yes");
            // isComplete 1 sends no, and any other value sends delete; only hideSportItemTwo's -1
            // path passes 2.
            if (isComplete.equals("1")){
                list.add("no");
            }else{
                list.add("delete");
            }

            String actionNameEncode = "";
            try {
                // Text fields use the same URL encoding as the JSON builders, with %20 for spaces;
                // if encoding fails an empty string is sent in that slot.
                actionNameEncode =  URLEncoder.encode(actionName,"UTF-8").replace("+","%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String remarkEncode = "";
            try {
                remarkEncode =  URLEncoder.encode(remark,"UTF-8").replace("+","%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            list.add(actionNameEncode);
            list.add(recordMethod);
            list.add(remarkEncode);
            list.add(titleImage);
            // These two empty strings only occupy their positions, keeping the device and muscle
            // fields at their expected slots.
            list.add("");
            list.add("");

            deviceJson = loadDeviceJson(instrument);
            muscleJson = loadMuscleJson(muscles);

            list.add(deviceJson);
            // Drops the first four characters and the final one of the wrapper text so only the
            // array part is sent; changing the wrapper key in loadMuscleJson would shift this cut.
            list.add(muscleJson.substring(4,muscleJson.length()-1));
            if (SQLiteHelper.getInstance(this).isNetworkConnected(ActionLibraryActivity.this)) {
                String result = DBUtil.insetDeleteSportInfo(list);
                // Only -1 actions are marked as uploaded locally, and only when the server call
                // returns the text 1.
                if (initialdata.equals("-1") && result.equals("1")) {
                    readableDatabase.execSQL("update sportarray set upload=? where onlyoneid=?", new Object[]{"1", sportid});
                }

            }
        }
        if (sportCursor!=null){
            sportCursor.close();
        }
    }

    /**
     * Reloads both lists and attaches a new adapter over the static displayedActions on each call;
     * the filter popups call it again to reset, which also replaces actionAdapter for the
     * registered handlers.
     */
    public void init(){
        loadAllActions();
        actionListView = (RecyclerView) findViewById(R.id.actionRecyclerView);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        actionListView.setLayoutManager(linearLayoutManager);
        actionListView.setNestedScrollingEnabled(false);
        actionAdapter= new AllActionAdapter(this, displayedActions);
        actionListView.setAdapter(actionAdapter);
        //添加监听事件
        actionAdapter.setOnActionClickListener(this);
    }

    /**
     * The database and helper are set before the groups, views and list are built, and
     * registerCallbacks runs last, once actionAdapter exists. TraceManager and AppInstrumentation
     * mark the start and end of creation for performance tracing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23 the status bar is drawn white with dark icons; the second
        // setSystemUiVisibility call replaces the first flag set rather than adding to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_action_library);
        database = SQLiteHelper.getInstance(this).getWritableDatabase();
        dbHelper = SQLiteHelper.getInstance(this);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        format.format(new Date());
        format.format(new Date());
        new Thread() {
            @Override
            public void run() {
            }
        }.start();
        initTypeGroups();
        initBodyGroups();
        bindViews();
        init();
        registerCallbacks();
        AppInstrumentation.onActivityCreateEnd();
    }

    /**
     * These lifecycle overrides only wrap the super calls in the instrumentation begin and end
     * hooks.
     */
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

    /**
     * Position, name and id are saved before leaving because the delete and update handlers
     * registered in registerCallbacks use them later to patch the lists.
     */
    @Override
    public void onActionClick(int position ,View view, String name, String sportid) {
        clickedPosition = position;
        currentActionName = name;
        clickedActionId = sportid;

        //跳转到动作详情页面
        Intent intent = new Intent(ActionLibraryActivity.this,ActionDetialsActivity.class);
        intent.putExtra("action_name",currentActionName);
        intent.putExtra("action_id",sportid);
        intent.putExtra("enter_way","Normal");
        //Verify that there's apps to receive the intent.
        //PackageManager.MATCH_DEFAULT_ONLY标识：只有跟intent-filter里的android.intent.category.DEFAULT一样的Activity才匹配
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.action_return:
                this.finish();
                break;
            case R.id.addNewAction:
                Intent intent = new Intent(ActionLibraryActivity.this, CreateNewActionActivity.class);
                //Verify that there's apps to receive the intent.
                //PackageManager.MATCH_DEFAULT_ONLY标识：只有跟intent-filter里的android.intent.category.DEFAULT一样的Activity才匹配
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {

                    }
                }
                break;
            // Each tap flips selectState even when no select-all listener is registered; the
            // adapter is refreshed only after a listener has been told the new value.
            case R.id.iv_select:
                if (selectState == 0){
                    selectAll = true;
                    AppDataManager.OnSelectAllListener selectAllListener = AppDataManager.getInstance().getOnSelectAllListener();
                    if (selectAllListener != null) {
                        selectAllListener.onSelectAll(selectAll);
                        actionAdapter.notifyDataSetChanged();
                    }
                    selectState = 1;
                }else if (selectState == 1){
                    selectAll = false;
                    AppDataManager.OnSelectAllListener selectAllListener = AppDataManager.getInstance().getOnSelectAllListener();
                    if (selectAllListener != null) {
                        selectAllListener.onSelectAll(selectAll);
                        actionAdapter.notifyDataSetChanged();
                    }
                    selectState = 0;
                }
                break;
        }
    }

}
