/*
 * Shows a set of body-measurement child fragments picked by a digit code and, on a background
 * thread, merges the local body table with the user's records on the server. onCreateView opens
 * the shared database, takes a three-character code from a stored preference string, rebuilds the
 * child fragments from it and starts SyncTask; setSelectedType rebuilds them for a new code.
 * SyncTask writes server rows into the table, sends local rows to the server, deletes hidden local
 * rows whose upload column is -1, and then fires the home, next and back callbacks from
 * AppRegistry. The static database must be assigned before the thread starts, because the task
 * reads it directly.
 */
package com.obrevio.android.onemore.Fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SingleToast;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class BodyChangesFragment extends Fragment {

    public View rootView=null;

    private FragmentManager childFragmentManager;
    private FragmentTransaction transaction;

    /**
     * Three-character code; each '5', '6' or '7' in it selects the weight, body-fat-rate or
     * waist-to-hip fragment. It must be non-null when refreshFragments runs, which calls length()
     * on it.
     */
    private String selectedType;

    /**
     * Created once per instance and reused by every refresh, so a refresh removes and re-adds
     * these same objects instead of making new ones.
     */
    private BodyWeightFragment weightFragment=new BodyWeightFragment();
    private BodyFatRateFragment bodyFatRateFragment=new BodyFatRateFragment();
    private WaistToHipRatioFragment waistToHipRatioFragment=new WaistToHipRatioFragment();
    /**
     * Static, so all instances share the handle opened most recently in onCreateView; SyncTask
     * reads it from its worker thread.
     */
    private static SQLiteDatabase database;
    private String currentDate;
    private List<String> dateParts=new ArrayList<>();
    /**
     * One task per fragment; its synchronized run locks on this object, so threads started for the
     * same fragment sync one at a time.
     */
    public SyncTask syncTask=new SyncTask();
    /**
     * Each server row is read by position: [0] record id, [1] create time, [2] hidden flag ('yes'
     * or not), [3] name, [4] number.
     */
    private List<String[]> serverRecords =new ArrayList<>();
    /**
     * Local ids not yet settled against a server row; matched ids are removed, and those left go
     * through the upload-or-delete pass.
     */
    private List<String> pendingIds =new ArrayList<>();
    /**
     * Every onlyoneid in the local table when the sync starts, kept whole for matching.
     */
    private List<String> localIds =new ArrayList<>();
    private int selectedTypeLength;
    private char[] selectedTypeChars;

    public BodyChangesFragment() {
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyChangesFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyChangesFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyChangesFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyChangesFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyChangesFragment");
        rootView = inflater.inflate(R.layout.fragment_body_changes, container, false);
        // Opened here, before startSyncThread, because SyncTask uses the static field and never
        // opens it itself.
        database= SQLiteHelper.getInstance(getContext()).getWritableDatabase();

        currentDate= UserPreferences.getUserShowAllRecord();
        // Keeps the last '-'-separated piece that is exactly three characters long. For "ab-567-x"
        // the pieces are "ab", "567", "x", so selectedType becomes "567". If no piece has length
        // 3, selectedType keeps its previous value, which is null on a new instance.
        String[] split = currentDate.split("-");
        dateParts = Arrays.asList(split);
        int size = dateParts.size();
        if(size>0){
            for (int i = 0; i < size; i++) {
                if(dateParts.get(i).length()==3){
                    selectedType=dateParts.get(i);
                }
            }
        }

        refreshFragments();
        startSyncThread();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Fragment.BodyChangesFragment");
        return rootView;
    }

    private void refreshFragments() {
        // getChildFragmentManager needs the fragment attached, and setSelectedType can run when it
        // is not; then the field is updated but no fragments change.
        if(!isAdded()){
            return;
        }
        childFragmentManager=getChildFragmentManager();
        transaction = childFragmentManager.beginTransaction();
        // Removing all three and adding back only the selected ones in one transaction leaves the
        // container with exactly the fragments the current code names; addToBackStack lets a back
        // press undo the swap.
        transaction.remove(weightFragment);
        transaction.remove(bodyFatRateFragment);
        transaction.remove(waistToHipRatioFragment);
        transaction.addToBackStack(null);
        selectedTypeLength = selectedType.length();
        selectedTypeChars = selectedType.toCharArray();
        // Walks the code character by character, so add order follows the code: "576" adds weight,
        // then waist-to-hip, then body-fat rate. Characters other than 5, 6 and 7 add nothing.
        for (int i = 0; i < selectedTypeLength; i++) {
            if (selectedTypeChars[i]=='5') {
                transaction.add(R.id.fl_add_fragment, weightFragment);
            }
            if (selectedTypeChars[i]=='6') {
                transaction.add(R.id.fl_add_fragment, bodyFatRateFragment);
            }
            if (selectedTypeChars[i]=='7') {
                transaction.add(R.id.fl_add_fragment, waistToHipRatioFragment);
            }
        }
        // Goes through even after the state has been saved, at the cost that this change may be
        // missing when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void startSyncThread() {
        // Each call starts a new thread on the same syncTask; the lock on run keeps such threads
        // from syncing at the same time.
        Thread thread=new Thread(syncTask,"BodyThread");
        thread.start();
    }

    /**
     * Replaces the code and rebuilds the child fragments at once; the code is not written back to
     * preferences.
     */
    public void setSelectedType(String selectedType){
        this.selectedType=selectedType;
        refreshFragments();
    }


    /**
     * Inner class, so run reads the fragment's lists and calls getActivity, getContext and
     * getString on it.
     */
    @Instrumented
    public class SyncTask implements Runnable{
        /**
         * Does its work only when login status is 0: fetch server rows if online, read local ids,
         * merge each server row, settle the ids left pending, then invoke the callbacks.
         */
        @Override
        public synchronized void run() {
            // Cleared first so a repeated run starts from empty lists instead of the previous
            // sync's data.
            serverRecords.clear();
            pendingIds.clear();
            localIds.clear();

            int loginStatus = UserPreferences.getLoginStatus();
            if (loginStatus==0) {
                String uuid = UserPreferences.getUuid();
                // Offline, serverRecords stays empty, so the merge loop is skipped and every local
                // id stays pending.
                if (SQLiteHelper.getInstance(getActivity()).isNetworkConnected(getContext())) {
                    serverRecords = DBUtil.getUserBodyDataID(uuid);
                }else {
                    SingleToast.showToast(getActivity(),getString(R.string.networkerror));
                }

                Cursor localCursor;
                // Any non-null database passes this instanceof test, so queries here and below go
                // through SQLiteInstrumentation.
                if (!(database instanceof SQLiteDatabase)) {
                    localCursor = database.rawQuery("select onlyoneid from body",null);
                }else {
                    localCursor = SQLiteInstrumentation.rawQuery(database,"select onlyoneid from body",null);
                }
                // Each id goes into both lists: localIds stays whole for matching, while
                // pendingIds loses ids as they are settled.
                if (localCursor != null&&localCursor.getCount()>0) {
                    while (localCursor.moveToNext()) {
                        pendingIds.add(localCursor.getString(0));
                        localIds.add(localCursor.getString(0));
                    }
                }
                if (localCursor != null) {
                    localCursor.close();
                }
                if (serverRecords.size()>0) {
                    int size = serverRecords.size();
                    String localtime="";
                    String localName="";
                    String localNumber="";
                    String localishide="";
                    for (int i = 0; i <size ; i++) {
                        // non-zero: record is hidden on the server or already exists locally
                        int isHandleSimultaneousData=0;
                        // A hidden server row sets the counter to 1, so it is never inserted
                        // locally; when judgeDateDifference gives 90 or more and the device is
                        // online it is also deleted on the server. A matching local row is still
                        // updated below.
                        if(serverRecords.get(i)[2].equals("yes")){
                            isHandleSimultaneousData=1;
                            long diff = MethodCollectionUtil.judgeDateDifference(serverRecords.get(i)[1].replace("T", " "));
                            if (diff>=90&&SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())){//大于90天
                                DBUtil.deleteUserBodyData(serverRecords.get(i)[0], UserPreferences.getUuid());
                            }
                        }
                        if (localIds.size()>0) {
                            int size1 = localIds.size();
                            for (int j = 0; j < size1; j++) {
                                // A match adds to the counter so the row is not inserted again;
                                // the local copy is read and its create time compared with the
                                // server's.
                                if (serverRecords.get(i)[0].equals(localIds.get(j))) {
                                    Cursor userCursor;
                                    isHandleSimultaneousData++;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        userCursor = database.rawQuery("select createtime,name,number,ishide from body where onlyoneid=?",new String[]{localIds.get(j)});
                                    }else {
                                        userCursor = SQLiteInstrumentation.rawQuery(database,"select createtime,name,number,ishide from body where onlyoneid=?",new String[]{localIds.get(j)});
                                    }
                                    if (userCursor != null&&userCursor.getCount()>0) {
                                        while(userCursor.moveToNext()){
                                            localtime=userCursor.getString(0);
                                            localName=userCursor.getString(1);
                                            localNumber=userCursor.getString(2);
                                            localishide=userCursor.getString(3);
                                        }
                                        // Result 3 makes the server row overwrite the local one,
                                        // storing its hidden flag as "yes" or "no" and upload as
                                        // "1"; result 1 sends the local values to the server. Any
                                        // other result changes nothing and the id stays pending.
                                        int compare = MethodCollectionUtil.getTimeCompareSize(localtime .replace("T", " "), serverRecords.get(i)[1].replace("T", " "));
                                        if(compare==3){
                                            if(serverRecords.get(i)[2].equals("yes")){
                                                
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?",new String[]{serverRecords.get(i)[1],serverRecords.get(i)[3],serverRecords.get(i)[4],"1","yes",serverRecords.get(i)[0]});
                                                }else {
                                                    SQLiteInstrumentation.execSQL(database,"update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?",new String[]{serverRecords.get(i)[1],serverRecords.get(i)[3],serverRecords.get(i)[4],"1","yes",serverRecords.get(i)[0]});
                                                }
                                            }else{

                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?",new String[]{serverRecords.get(i)[1],serverRecords.get(i)[3],serverRecords.get(i)[4],"1","no",serverRecords.get(i)[0]});
                                                }else {
                                                    SQLiteInstrumentation.execSQL(database,"update body set createtime=?,name=?,number=?,upload=?,ishide=? where onlyoneid=?",new String[]{serverRecords.get(i)[1],serverRecords.get(i)[3],serverRecords.get(i)[4],"1","no",serverRecords.get(i)[0]});
                                                }
                                            }
                                            // Removes the first equal string from pendingIds, so
                                            // this id skips the upload pass.
                                            pendingIds.remove(localIds.get(j));
                                        }else if(compare==1){
                                            // Offline, the id stays pending; the upload pass then
                                            // handles it only if its upload column is -1.
                                            if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                                String b = DBUtil.updateBodyData(serverRecords.get(i)[0], localtime, localName, localNumber, localishide);
                                                // Only a reply of "1" marks the row uploaded, but
                                                // the id leaves pendingIds either way.
                                                if(b.equals("1")){

                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("update body set upload=? where onlyoneid=?", new String[]{"1", serverRecords.get(i)[0]});
                                                    }else {
                                                        SQLiteInstrumentation.execSQL(database,"update body set upload=? where onlyoneid=?", new String[]{"1", serverRecords.get(i)[0]});
                                                    }
                                                }
                                                pendingIds.remove(localIds.get(j));
                                            }
                                        }
                                    }
                                    if (userCursor != null) {
                                        userCursor.close();
                                    }
                                }
                            }
                        }
                        // Example: a server row with flag "no" and no local match keeps the
                        // counter at 0, so it is inserted as a new local row with upload TRUE and
                        // ishide "no".
                        if(isHandleSimultaneousData==0) {
                            ContentValues values = new ContentValues();
                            values.put("onlyoneid",serverRecords.get(i)[0]);
                            values.put("createtime",serverRecords.get(i)[1]);
                            values.put("name",serverRecords.get(i)[3]);
                            values.put("number",serverRecords.get(i)[4]);
                            values.put("upload",Boolean.TRUE);
                            values.put("ishide",serverRecords.get(i)[2]);

                            if (!(database instanceof SQLiteDatabase)) {
                                database.insert("body",null,values);
                            }else {
                                SQLiteInstrumentation.insert(database,"body",null,values);
                            }
                        }
                    }
                }

                // Second pass over unsettled ids; the query picks only rows whose upload column is
                // "-1".
                if (pendingIds.size()>0) {
                    int size = pendingIds.size();
                    for (int i = 0; i < size; i++) {
                        Cursor serverIds;
                        if (!(database instanceof SQLiteDatabase)) {
                            serverIds = database.rawQuery("select onlyoneid,createtime,name,number,ishide,upload from body where upload=? and onlyoneid=?",new String[]{"-1",pendingIds.get(i)});
                        }else {
                            serverIds = SQLiteInstrumentation.rawQuery(database,"select onlyoneid,createtime,name,number,ishide,upload from body where upload=? and onlyoneid=?",new String[]{"-1",pendingIds.get(i)});
                        }
                        if (serverIds != null&&serverIds.getCount()>0) {
                            while (serverIds.moveToNext()) {
                                if (serverIds.getString(4).equals("yes")) {
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("delete from body where onlyoneid=?",new String[]{pendingIds.get(i)});
                                    }else {
                                        SQLiteInstrumentation.execSQL(database,"delete from body where onlyoneid=?",new String[]{pendingIds.get(i)});
                                    }
                                }else {
                                    // A row that is not hidden is inserted on the server when
                                    // online; only a reply of "1" sets upload to "1", otherwise it
                                    // keeps "-1" and a later run picks it again.
                                    if (!serverIds.getString(5).equals("1")) {
                                        if (SQLiteHelper.getInstance(getContext()).isNetworkConnected(getContext())) {
                                            String a = DBUtil.InsertBodyData(serverIds.getString(0), UserPreferences.getUuid(), serverIds.getString(1), serverIds.getString(2), serverIds.getString(3));
                                            if (a.equals("1")) {
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update body set upload=? where onlyoneid=?", new String[]{"1", serverIds.getString(0)});
                                                }else {
                                                    SQLiteInstrumentation.execSQL(database,"update body set upload=? where onlyoneid=?", new String[]{"1", serverIds.getString(0)});
                                                }
                                            }
                                        }

                                    }

                                }

                            }
                        }
                        if (serverIds != null) {
                            serverIds.close();
                        }
                    }
                }

                // The three callbacks run in this fixed order on the sync thread, not the main
                // thread, each only if registered, and only when login status is 0.
                AppRegistry.HomeAction homeAction = AppRegistry.getInstance().getHomeAction();
                if (homeAction!=null) {
                    homeAction.invoke();
                }
                AppRegistry.NextAction nextAction = AppRegistry.getInstance().getNextAction();
                if(nextAction!=null){
                    nextAction.invoke();
                }
                AppRegistry.BackAction backAction = AppRegistry.getInstance().getBackAction();
                if (backAction!=null) {
                    backAction.invoke();
                }

            }


        }
    }

}
