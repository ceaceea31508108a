package com.obrevio.android.onemore.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.SingleToast;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.Instrumented;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Pulls history records and the user profile from the server and reconciles them with the local
 * SQLite tables. Each sync step is a Runnable, and each one reads and writes shared list fields.
 */
@Instrumented
public class SportDataImporter {
    private SQLiteDatabase database;

    private List<String> hiitIds = new ArrayList<>();
    private List<String> hiitNames = new ArrayList<>();

    private List<String[]> historyRows=new ArrayList<>();
    private HistoryTask clearTask=new HistoryTask();

    private List<String[]> itemRows=new ArrayList<>();
    private List<String> itemNames = new ArrayList<>();
    private HistorySyncTask historyTask=new HistorySyncTask();

    private List<String[]> historyRows2=new ArrayList<>();
    /**
     * Starts each history sync holding every local history id. An id is removed once it is matched
     * with a newer or older server copy. The ids still left are the ones considered for upload.
     */
    private List<String> uploadedIds = new ArrayList<>();
    /**
     * Keeps the full set of local ids, unlike uploadedIds. The import check needs to know whether
     * a record exists locally at all, even after it was removed from uploadedIds.
     */
    private List<String> localIds=new ArrayList<>();
    private DownloadTask syncTask=new DownloadTask();

    private List<String> programIds = new ArrayList<>();
    private List<String> cachedIds = new ArrayList<>();
    private ProgramTask cleanupTask2=new ProgramTask();

    private List<String[]> extraRows=new ArrayList<>();
    private List<String> pendingIds = new ArrayList<>();
    private List<String> extraNames = new ArrayList<>();
    private ExtraTask uploadTask=new ExtraTask();

    private List<String[]> badgeRows=new ArrayList<>();
    private List<String> doneNames = new ArrayList<>();
    private RecordTask cleanupTask=new RecordTask();

    private List<String> idNames = new ArrayList<>();

    private Context context;

    /**
     * Syncs history in both directions. It applies server deletions, resolves records that exist
     * on both sides by change time, imports server-only records, and uploads local records still
     * flagged "-1". At the end it notifies the UI.
     */
    public class HistorySyncTask implements Runnable {

        @Override
        public void run() {
            historyRows2.clear();
            uploadedIds.clear();
            String localchangetime="";
            // The sync runs only when the login state is 0. Without a network, historyRows2 stays
            // empty, so only the upload pass runs, and that pass also needs the network before it
            // sends anything.
            if (UserPreferences.getLoginState() == 0) {
                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                    historyRows2 = DBUtil.getUserHistoryData(UserPreferences.getUserId());
                }


                Cursor cursor1 = null;
                cursor1 = database.rawQuery("select onlyoneid from history ", null);
                if (cursor1 != null && cursor1.getCount() > 0) {
                    while (cursor1.moveToNext()) {
                        uploadedIds.add(cursor1.getString(0));
                        localIds.add(cursor1.getString(0));
                    }
                }
                if (cursor1 != null) {
                    cursor1.close();
                }


                if (historyRows2.size() > 0) {
                    int historysize = historyRows2.size();

                    for (int i = 0; i < historysize; i++) {
                        int update=0;
                        // Column 5 is the server status. "yes" deletes the record locally,
                        // "delete" is skipped, and every other value goes to the change-time
                        // comparison. Only "no" can lead to an import further down.
                        if (historyRows2.get(i)[5].equals("yes")) {
                            // The server copy is removed only when judgeDateDifference on its
                            // change time returns 90 or more. The local copy is removed whatever
                            // the age.
                            if (MethodCollectionUtil.judgeDateDifference(historyRows2.get(i)[3].replace("T", " ")) >= 90) {
                                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                    DBUtil.deleteUserHistoryData(historyRows2.get(i)[0], UserPreferences.getUserId());
                                }
                            }
                            if (uploadedIds.size()>0){
                                Cursor cursor2 = null;
                                cursor2 = database.rawQuery("select sportsitems from history where onlyoneid=?", new String[]{historyRows2.get(i)[0]});
                                if (cursor2 != null && cursor2.getCount() > 0) {
                                    while (cursor2.moveToNext()) {
                                        String sportItems = cursor2.getString(0);
                                        // sportsitems holds sportitem ids joined by '&'. Each id
                                        // has its sportitem row and its sportgroup rows removed
                                        // before the history row goes.
                                        String[] items = sportItems.split("&");
                                        int itemSize = items.length;
                                        for (int j = 0; j < itemSize; j++) {
                                            database.execSQL("delete from sportitem where onlyoneid=?", new String[]{items[j]});
                                            database.execSQL("delete from sportgroup where sportitem=?", new String[]{items[j]});
                                        }

                                    }
                                    // The deleted id stays in uploadedIds. The upload pass then
                                    // finds no row for it and skips it.
                                    database.execSQL("delete from history where onlyoneid=?", new String[]{historyRows2.get(i)[0]});
                                }
                                if (cursor2 != null) {
                                    cursor2.close();
                                }
                            }
                        }else if (!historyRows2.get(i)[5].equals("delete")){
                            if (localIds.size()>0){
                                int upsize= localIds.size();
                                for (int j=0;j<upsize;j++){
                                    if (historyRows2.get(i)[0].equals(localIds.get(j))){

                                        Cursor cursor2 = null;
                                        cursor2 = database.rawQuery("select changetime from history where onlyoneid=?", new String[]{localIds.get(j)});
                                        if (cursor2 != null && cursor2.getCount() > 0) {
                                            while (cursor2.moveToNext()) {
                                                localchangetime = cursor2.getString(0);
                                            }
                                            // 3: the server copy is newer, 1: the local copy is newer
                                            int com= MethodCollectionUtil.getTimeCompareSize(localchangetime.replace("T"," "),historyRows2.get(i)[3].replace("T", " "));
                                            // Any other comparison result leaves both copies
                                            // alone. The id also stays in uploadedIds, so it is
                                            // uploaded later only if its upload flag is "-1".
                                            if (com==3){
                                                update=1;
                                                saveHistory(historyRows2.get(i));
                                                // Removing the id here stops the upload pass from
                                                // sending the same record a second time.
                                                uploadedIds.remove(localIds.get(j));
                                            }else if (com==1){
                                                update=1;
                                                uploadAerobicHistory(localIds.get(j));
                                                uploadedIds.remove(localIds.get(j));
                                            }
                                        }
                                        if (cursor2 != null) {
                                            cursor2.close();
                                        }

                                    }
                                }

                            }
                        }
                        if (update==0&&historyRows2.get(i)[5].equals("no")){
                            // This check uses localIds because uploadedIds has already shrunk
                            // during this loop.
                            if (!localIds.contains(historyRows2.get(i)[0])){
                                SportDataImporter.this.importRecord(historyRows2.get(i));
                            }
                        }

                    }
                }
                if (uploadedIds.size()>0){
                    int upsize = uploadedIds.size();
                    for (int i = 0; i < upsize; i++) {
                        Cursor cursor1b = null;
                        cursor1b = database.rawQuery("select upload from history where onlyoneid=? ", new String[]{uploadedIds.get(i)});
                        if (cursor1b != null && cursor1b.getCount() > 0) {
                            while (cursor1b.moveToNext()) {
                                // Only rows still marked "-1" are sent. A successful send sets the
                                // flag to "1", so a failed send is retried on the next sync.
                                if (cursor1b.getString(0).equals("-1")) {
                                    Cursor cursor3 = null;
                                    cursor3 = database.rawQuery("select * from history where onlyoneid=?", new String[]{uploadedIds.get(i)});
                                    if (cursor3 != null && cursor3.getCount() > 0) {
                                        while (cursor3.moveToNext()) {
                                            String rhr=cursor3.getString(14);
                                            String phr=cursor3.getString(15);
                                            String mhr=cursor3.getString(16);

                                            // The server reads this list by position, so the order
                                            // of entries must not change. Null heart-rate columns
                                            // are sent as "0", and a null picture url is sent as
                                            // "".
                                            List<String> infos = new ArrayList<>();

                                            infos.add(uploadedIds.get(i));
                                            infos.add(UserPreferences.getUserId());
                                            infos.add(cursor3.getString(3));//starttime
                                            infos.add(cursor3.getString(2));//totaltime
                                            infos.add("no");
                                            infos.add("no");
                                            infos.add("yes");
                                            String workoutname1 = null;
                                            String workoutintro1= null;
                                            try {
                                                // URLEncoder turns a space into '+'. Replacing it
                                                // with "%20" keeps the space through
                                                // percent-decoding, so "Leg Day" becomes
                                                // "Leg%20Day". If encoding fails, an empty string is
                                                // sent instead.
                                                workoutname1 = URLEncoder.encode(cursor3.getString(6), "UTF-8").replace("+", "%20");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                                workoutname1 = "";
                                            }
                                            try {
                                                workoutintro1 = URLEncoder.encode(cursor3.getString(7), "UTF-8").replace("+", "%20");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                                workoutintro1 = "";
                                            }
                                            infos.add(workoutname1);
                                            infos.add(workoutintro1);
                                            if (cursor3.getString(4)==null) {
                                                infos.add("");
                                            }else {
                                                infos.add(cursor3.getString(4));//pictureurl
                                            }
                                            infos.add(cursor3.getString(1));//allinfo
                                            infos.add(cursor3.getString(8));//workoutcalory

                                            String jsondata1 = MethodCollectionUtil.changeHistoryDataToJson(database, uploadedIds.get(i));

                                            infos.add(jsondata1);
                                            infos.add(cursor3.getString(12));//category
                                            infos.add(cursor3.getString(13));//version

                                            if (phr==null){
                                                phr="0";
                                            }
                                            if (mhr==null){
                                                mhr="0";
                                            }
                                            if (rhr==null){
                                                rhr="0";
                                            }
                                            infos.add(rhr);
                                            infos.add(phr);
                                            infos.add(mhr);


                                            if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                                // A non-null result means the server already has
                                                // this id, so the record is updated rather than
                                                // inserted.
                                                String hiitUUID = DBUtil.judgeHistoryIsExist(UserPreferences.getUserId(), uploadedIds.get(i));
                                                if (hiitUUID != null) {
                                                    String result = DBUtil.updateAerobicHistory(infos);
                                                    if (result.equals("1")) {
                                                        database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", uploadedIds.get(i)});
                                                    }
                                                } else {
                                                    String result = DBUtil.insertAerobicHistory(infos);
                                                    if (result.equals("1")) {
                                                        database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", uploadedIds.get(i)});
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (cursor3 != null) {
                                        cursor3.close();
                                    }

                                }
                            }
                        }
                        if (cursor1b != null) {
                            cursor1b.close();
                        }
                    }
                }

                // These callbacks fire after every sync, whatever its outcome. Each one is
                // null-checked because a screen may not have registered it.
                AppRegistry.CancelAction cancelAction = AppRegistry.getInstance().getCancelAction();
                if (cancelAction != null) {
                    cancelAction.onCancel();
                }
                AppRegistry.DismissAction dismissAction = AppRegistry.getInstance().getDismissAction();
                if (dismissAction != null) {
                    dismissAction.onDismiss();
                }
                AppRegistry.StopAction stopAction = AppRegistry.getInstance().getStopAction();
                if (stopAction != null) {
                    stopAction.onStop();
                }
                AppRegistry.ResumeAction resumeAction = AppRegistry.getInstance().getResumeAction();
                if (resumeAction != null) {
                    resumeAction.onResume();
                }

                ListenerRegistry.OnConfirmListener onConfirmListener = ListenerRegistry.getInstance().getConfirmListener();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }

                // This is a local broadcast, so only receivers inside this app that listen for
                // "refresh_action" reload their data.
                Intent intent = new Intent("refresh_action");
                intent.putExtra("refreshInfo", "yes");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            }
        }
    }

    /**
     * Reconciles the user profile with the server by change time. The server copy overwrites the
     * preferences, or the local preferences are pushed up to the server.
     */
    public class DownloadTask implements Runnable {

        @Override
        public void run() {
            // A pending refresh runs the sync even when the login state is not 0. It also forces
            // the server copy to win at the branch below, whatever the comparison says.
            boolean refresh = UserPreferences.shouldRefreshUserInfo();
            if (UserPreferences.getLoginState() == 0 || refresh) {
                programIds.clear();
                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                    programIds = DBUtil.getUserInfo(UserPreferences.getUserId());
                } else {
                    // Offline, the task shows a toast and stops. programIds has already been
                    // cleared at this point.
                    SingleToast.showToast(context, context.getString(R.string.internet_not_connected_now));
                    return;
                }

                // 3: the server copy is newer, 1: the local copy is newer
                int i = MethodCollectionUtil.getTimeCompareSize(UserPreferences.getUserInfoChangeTime().replace("T", " "), programIds.get(3).replace("T", " "));

                if (i == 3 || refresh) {
                    try {
                        // This decodes the percent-encoding applied when the name and introduction
                        // are uploaded. If decoding fails, both keep their old values, and the
                        // remaining fields are still applied.
                        String nickname = URLDecoder.decode(programIds.get(16), "UTF-8");
                        String intro = URLDecoder.decode(programIds.get(17), "UTF-8");
                        UserPreferences.setName(nickname);
                        UserPreferences.setIntroduction(intro);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UserPreferences.setDanwei(programIds.get(4));
                    UserPreferences.setAddress(programIds.get(18));
                    UserPreferences.setFitnessYears(programIds.get(19));
                    UserPreferences.setBirthday(programIds.get(13));
                    UserPreferences.setLocationCountry(programIds.get(11));
                    UserPreferences.setLocationProvince(programIds.get(10));
                    UserPreferences.setLocationCity(programIds.get(12));
                    UserPreferences.setPhoneNumber(programIds.get(1));
                    // Storing the server change time makes the next comparison find the two sides
                    // equal, so the same profile is not downloaded again.
                    UserPreferences.setUserInfoChangeTime(programIds.get(3));
                    UserPreferences.setGender(programIds.get(15));
                    UserPreferences.setUserShowAllRecord(programIds.get(20));
                    UserPreferences.setUserTargetWeightChangeTime(programIds.get(24));
                    String autoupdate = programIds.get(27);
                    // Only an exact "no" turns auto update off. Any other non-null value turns it
                    // on, and null leaves the preference unchanged.
                    if (autoupdate != null) {
                        if (autoupdate.equals("yes")) {
                            UserPreferences.setAutoUpdateTrain("yes");
                        } else if (autoupdate.equals("no")) {
                            UserPreferences.setAutoUpdateTrain("no");
                        } else {
                            UserPreferences.setAutoUpdateTrain("yes");
                        }
                    }
                    String badgeinfo = programIds.get(28);
                    // A missing badge string is generated and written back to the server, so later
                    // downloads carry it.
                    if (badgeinfo == null) {
                        badgeinfo = MethodCollectionUtil.generateNewInitialBadgeInfo("new", programIds.get(2));
                        DBUtil.updateUserBadgeInfo(programIds.get(0), programIds.get(1), badgeinfo);
                    }
                    UserPreferences.setUserBadgeString(badgeinfo);
                    String shareplan = programIds.get(29);
                    if (shareplan != null) {
                        UserPreferences.setSharePlan(shareplan);
                    }

                    String headname = programIds.get(14);
                    if (headname != null) {
                        // An empty head name skips the avatar download. Otherwise the image is
                        // fetched from the avatar base URL with ".jpeg" appended to the name.
                        if (headname.length() > 0) {
                            UserPreferences.setHeadImage(headname);
                            MethodCollectionUtil.saveHeadImage(MethodCollectionUtil.getURLimage("https://avatars.example/" + headname + ".jpeg"), context);
                        }
                    }

                    ListenerRegistry.OnActionListener onActionListener = ListenerRegistry.getInstance().getActionListener();
                    if (onActionListener != null) {
                        onActionListener.onAction();
                    }
                    ListenerRegistry.OnAddressListener onAddressListener = ListenerRegistry.getInstance().getAddressListener();
                    if (onAddressListener != null) {
                        onAddressListener.onAddress(programIds.get(18));
                    }
                    ListenerRegistry.OnNameListener onNameListener = ListenerRegistry.getInstance().getNameListener();
                    if (onNameListener != null) {
                        onNameListener.onName("");
                    }

                } else if (i == 2) {

                } else if (i == 1) {
                    String userid = UserPreferences.getUserId();
                    String mobile = UserPreferences.getPhoneNumber();
                    String changetime = UserPreferences.getUserInfoChangeTime();
                    String danwei = UserPreferences.getDanwei();
                    String onemoreid = UserPreferences.getOnemoreId();
                    String province = UserPreferences.getLocationProvince();
                    String country = UserPreferences.getLocationCountry();
                    String city = UserPreferences.getLocationCity();
                    String birthday = UserPreferences.getBirthday();
                    String showrecord = UserPreferences.getUserShowAllRecord();
                    String height = UserPreferences.getUserHeight();
                    // Null values are sent as empty strings. weight1 and weight2 also treat the
                    // literal text "null" as empty, while weight3 checks only for null.
                    if (height == null) {
                        height = "";
                    }
                    String onemorename = null;
                    String introduction = null;
                    String headname = UserPreferences.getHeadImage();
                    try {
                        onemorename = URLEncoder.encode(UserPreferences.getName(), "UTF-8").replace("+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        onemorename = "";
                    }
                    try {
                        introduction = URLEncoder.encode(UserPreferences.getIntroduction(), "UTF-8").replace("+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        introduction = "";
                    }


                    String sex = UserPreferences.getGender();
                    String age = UserPreferences.getFitnessYears();
                    String weight1=UserPreferences.getInitialWeight();

                    if (UserPreferences.getInitialWeight()==null||UserPreferences.getInitialWeight().equals("null")){
                        weight1="";
                    }
                    String weight2=UserPreferences.getTargetWeight();
                    if (UserPreferences.getTargetWeight()==null||UserPreferences.getTargetWeight().equals("null")){
                        weight2="";
                    }
                    String weight3=UserPreferences.getUserTargetWeightChangeTime();
                    if (UserPreferences.getUserTargetWeightChangeTime()==null){
                        weight3="";
                    }

                    String autoupdate=UserPreferences.getAutoUpdateTrain();
                    if (UserPreferences.getAutoUpdateTrain()==null){
                        autoupdate="";
                    }
                    String badgeinfo=UserPreferences.getUserBadgeString();
                    // The creation time is fetched even when badge info exists. A badge generated
                    // here is only sent to the server and is not stored in the preferences.
                    String createtime=DBUtil.getUserCreateTime(userid,mobile);
                    if (badgeinfo==null){
                        badgeinfo=MethodCollectionUtil.generateNewInitialBadgeInfo("new",createtime);
                    }
                    String shareplan=UserPreferences.getSharePlan();
                    if (shareplan==null){
                        shareplan="no";
                    }

                    DBUtil.updataUserInfo(userid, mobile, changetime, danwei, onemoreid, province, country, city, birthday, headname, height, onemorename, introduction, sex, age,showrecord,weight1,weight2,weight3,autoupdate,badgeinfo,shareplan);
                    // The old avatar object is deleted before the local file of the same name is
                    // uploaded. The upload reads the file from the app's external files dir under
                    // "OneMore".
                    MethodCollectionUtil.deleteZoneImageFromOSS(context, headname + ".jpeg");
                    String headimage = context.getExternalFilesDir("") + "/OneMore/" + headname + ".jpeg";
                    MethodCollectionUtil.uploadHeadImageOSS(context, headimage);
                }
            }
        }
    }
}
