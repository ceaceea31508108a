package com.obrevio.android.onemore.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.StorageDirs;
import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the database and Context that SyncTask reads and writes. The database must be non-null,
 * because every query here goes through database.rawQuery or execSQL.
 */
@Instrumented
public class SportDataImporter {
    private SQLiteDatabase database;
    private Context context;

    /**
     * One String[] per server sport, as returned by DBUtil.getUserSportData. The code reads fields
     * by position: 0 id, 3 change time, 4 image flag, 9 show flag, 10 initial-data marker, 11 hide
     * flag, 12 status, 18 video name, 19 device JSON, 20 muscles JSON, 23 understanding, 24
     * main-muscle JSON.
     */
    private List<String[]> historyRows = new ArrayList<>();
    private List<String> historyIds2 = new ArrayList<>();
    /**
     * Local onlyoneid values read at the start of each run, in createtime order. The matching loop
     * walks this list for every server row.
     */
    private List<String> allIds = new ArrayList<>();
    private BackgroundTask syncTask = new BackgroundTask();
    private ProgramTask cleanupTask2 = new ProgramTask();
    private List<String> pendingIds = new ArrayList<>();
    private ExtraTask uploadTask = new ExtraTask();
    private List<String> historyIds = new ArrayList<>();


    /**
     * Merges the user's sports stored on the server with the local sportarray table
     * and sends local sports that the server does not have yet.
     */
    @Instrumented
    public class SyncTask implements Runnable {

        @Override
        public void run() {
            // historyIds2 is the working set of local ids not yet matched to a server row. Each
            // match removes its id, so whatever is left after the first loop is handled as
            // local-only at the bottom of run().
            historyRows.clear();
            historyIds2.clear();

            boolean isFirst = UserPreferences.isFirstUpdate();

            // A logged-in state other than 0 skips the whole run unless this is the first update.
            // In that case nothing is read or written, and neither the refresh broadcast nor the
            // back listener at the end fires.
            if (UserPreferences.getLoginStatus() != 0 && !isFirst) {
                return;
            }
            // When offline, historyRows stays empty because it was cleared above. Every local id
            // then stays in historyIds2 and goes to the leftover pass, where each
            // network-dependent step checks connectivity again and is skipped.
            if (!SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                Toast.makeText(context, context.getString(2131820929), Toast.LENGTH_SHORT).show();
            } else {
                historyRows = DBUtil.getUserSportData(UserPreferences.getUuid());
            }
            // The instanceof test is true for any non-null SQLiteDatabase, so the instrumented
            // call is the one that runs. The same pattern repeats for every query and write in
            // this class. Ordering by createtime means the leftover pass handles the oldest local
            // sports first.
            Cursor c = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select onlyoneid from sportarray order by createtime asc", null) : database.rawQuery("select onlyoneid from sportarray order by createtime asc", null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    historyIds2.add(c.getString(0));
                    allIds.add(c.getString(0));
                }
            }
            if (c != null) {
                c.close();
            }
            if (historyRows.size() > 0) {
                for (int i = 0; i < historyRows.size(); i++) {
                    boolean isAction = false;
                    if (historyRows.get(i)[12].equals("yes")) {
                        isAction = true;
                        if (historyRows.get(i)[10].equals("-1") || historyRows.get(i)[10].equals("-2")) {
                            // Rows marked "-1" or "-2" are removed from the server once
                            // judgeDateDifference reports 90 or more for their changetime. The
                            // images go first, then the sport row. Nothing is deleted when
                            // offline; the row is then simply left alone on this run.
                            long dif = MethodCollectionUtil.judgeDateDifference(historyRows.get(i)[3].replace("T", " "));
                            if (dif >= 90) {
                                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                    DBUtil.deleteSportImage(historyRows.get(i)[0], null);
                                    DBUtil.deleteUserSportData(historyRows.get(i)[0], UserPreferences.getUuid());
                                }
                            }
                        }
                    } else if (historyRows.get(i)[12].equals("delete")) {
                        isAction = true;
                        // Video names of 10 characters or fewer, including an empty string, are
                        // treated as no video, so nothing is deleted from storage. The same length
                        // test guards every video and image step below.
                        if (historyRows.get(i)[18] != null && historyRows.get(i)[18].length() > 10) {
                            MethodCollectionUtil.deleteZoneImageFromOSS(context, historyRows.get(i)[18] + ".mp4");
                        }
                        // Image ids are looked up under the same id rule as the sport itself. "-1"
                        // and "-2" rows use the server id as is; all others use the user id
                        // followed by the server id. Each image file is deleted from storage
                        // before its record, one image at a time.
                        if (historyRows.get(i)[4].equals("yes")) {
                            List<String> list1;
                            if (historyRows.get(i)[10].equals("-1") || historyRows.get(i)[10].equals("-2")) {
                                list1 = DBUtil.getActionImageId(historyRows.get(i)[0]);
                            } else {
                                list1 = DBUtil.getActionImageId(UserPreferences.getUuid() + historyRows.get(i)[0]);
                            }
                            if (list1 != null && list1.size() > 0) {
                                for (int k = 0; k < list1.size(); k++) {
                                    MethodCollectionUtil.deleteZoneImageFromOSS(context, list1.get(k) + ".jpeg");
                                    DBUtil.deleteActionImageInfo(list1.get(k));
                                }
                            }
                        }
                    }
                    String lastChangeTime = "";
                    String videoName = "";
                    String muscleIds = "";
                    String mainMuscle = "";
                    String deviceId = "";
                    // Each server row is compared with every local id, so the cost grows with
                    // server rows times local rows. A server row matches at most one local id
                    // because onlyoneid is unique in sportarray.
                    if (allIds.size() > 0) {
                        for (int j = 0; j < allIds.size(); j++) {
                            if (!historyRows.get(i)[10].equals("-1") && !historyRows.get(i)[10].equals("-2")) {
                                // server ids of these sports carry the user id in front of the local id
                                if (historyRows.get(i)[0].equals(UserPreferences.getUuid() + allIds.get(j))) {
                                    isAction = true;
                                    Cursor timeCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select changetime from sportarray where onlyoneid=?", new String[]{allIds.get(j)}) : database.rawQuery("select changetime from sportarray where onlyoneid=?", new String[]{allIds.get(j)});
                                    if (timeCursor != null && timeCursor.getCount() > 0) {
                                        while (timeCursor.moveToNext()) {
                                            // With a unique onlyoneid this loop runs once. If more
                                            // rows ever shared an id, the last one's changetime
                                            // would win.
                                            lastChangeTime = timeCursor.getString(0);
                                        }
                                        timeCursor.close();
                                        int timeCompare = MethodCollectionUtil.getTimeCompareSize(lastChangeTime.replace("T", " "), historyRows.get(i)[3].replace("T", " "));
                                        // Returns 1, 2 or 3. Each value is only used through the
                                        // branches below: 3 (or any first update) copies the
                                        // server row over the local one; 1 sends the local row up;
                                        // 2 only marks the id as handled. The local changetime is
                                        // the first argument and the server one the second, so
                                        // swapping them swaps the meaning of 1 and 3. Both values
                                        // have their "T" replaced by a space first, so
                                        // "yyyy-MM-ddTHH:mm:ss" is passed as "yyyy-MM-dd
                                        // HH:mm:ss".
                                        if (timeCompare == 3 || isFirst) {
                                            // the server copy replaces the local row
                                            try {
                                                JSONObject insObject = new JSONObject(historyRows.get(i)[19]);
                                                deviceId = insObject.optString("onlyOneId");
                                                Cursor deviceCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from device where onlyoneid=?", new String[]{deviceId}) : database.rawQuery("select * from device where onlyoneid=?", new String[]{deviceId});
                                                // An existing device row is left untouched. The
                                                // empty loop only walks the cursor. A device is
                                                // inserted only when its onlyoneid is not stored
                                                // yet, so repeated syncs do not duplicate it.
                                                if (deviceCursor != null && deviceCursor.getCount() > 0) {
                                                    while (deviceCursor.moveToNext()) {

                                                    }
                                                } else {
                                                    String canhide = insObject.optString("canhide");
                                                    String changetime = insObject.optString("changeTime");
                                                    String createtime = insObject.optString("createTime");
                                                    String category = insObject.optString("category");
                                                    String name = "";
                                                    try {
                                                        // Server text fields arrive URL-encoded. For
                                                        // example, "Leg%20Press" becomes "Leg Press".
                                                        name = URLDecoder.decode(insObject.optString("name"), "UTF-8");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    String showorhide = insObject.optString("showorhide");
                                                    Object[] deviceArgs = new Object[]{deviceId, canhide, category, changetime, createtime, name, showorhide};
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)", deviceArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)", deviceArgs);
                                                    }
                                                }
                                                if (deviceCursor != null) {
                                                    deviceCursor.close();
                                                }
                                                JSONArray array = new JSONArray(historyRows.get(i)[20]);
                                                muscleIds = "";
                                                if (array.length() > 0) {
                                                    JSONObject object = null;
                                                    for (int l = 0; l < array.length(); l++) {
                                                        // getString throws when a key is missing, unlike the
                                                        // optString calls for the device. One incomplete
                                                        // muscle entry therefore stops the remaining muscles
                                                        // and the main-muscle step for this row.
                                                        object = array.getJSONObject(l);
                                                        muscleIds = muscleIds + "&" + object.getString("onlyOneId");
                                                        Cursor cm = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")});
                                                        if (cm != null && cm.getCount() > 0) {
                                                            while (cm.moveToNext()) {
                                                            }
                                                        } else {
                                                            String mCategory = object.getString("category");
                                                            String mName = "";
                                                            try {
                                                                mName = URLDecoder.decode(object.getString("name"), "UTF-8");
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                            String mCanhide = object.getString("canhide");
                                                            String mChangetime = object.getString("changeTime");
                                                            String mCreatetime = object.getString("createTime");
                                                            String mShoworhide = object.getString("showorhide");

                                                            String[] muscleArgs = new String[]{object.getString("onlyOneId"), mName, mCategory, mCanhide, mChangetime, mCreatetime, mShoworhide};
                                                            if (!(database instanceof SQLiteDatabase)) {
                                                                // The muscle table's column is spelled showorhiden,
                                                                // while the device table uses showorhide. The
                                                                // statements must keep these spellings to match
                                                                // their tables.
                                                                database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                                            } else {
                                                                SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                                            }
                                                        }
                                                        if (cm != null) {
                                                            cm.close();
                                                        }

                                                    }
                                                }
                                                if (historyRows.get(i)[24] != null && historyRows.get(i)[24].length() > 10) {
                                                    JSONObject mainMObject = new JSONObject(historyRows.get(i)[24]);
                                                    mainMuscle = mainMObject.optString("onlyOneId");
                                                    Cursor mmu = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from muscle where onlyoneid=?", new String[]{mainMuscle}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{mainMuscle});
                                                    // Unlike the muscle loop above, this test inserts
                                                    // whenever the cursor is null or empty, and an
                                                    // existing row is simply closed.
                                                    if (mmu == null || mmu.getCount() <= 0) {
                                                        String mCategory = mainMObject.getString("category");
                                                        String mName = "";
                                                        try {
                                                            mName = URLDecoder.decode(mainMObject.getString("name"), "UTF-8");
                                                        } catch (UnsupportedEncodingException e) {
                                                            e.printStackTrace();
                                                        }
                                                        String mCanhide = mainMObject.getString("canhide");
                                                        String mChangetime = mainMObject.getString("changeTime");
                                                        String mCreatetime = mainMObject.getString("createTime");
                                                        String mShoworhide = mainMObject.getString("showorhide");

                                                        String[] muscleArgs = new String[]{mainMuscle, mName, mCategory, mCanhide, mChangetime, mCreatetime, mShoworhide};
                                                        if (!(database instanceof SQLiteDatabase)) {
                                                            database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                                        } else {
                                                            SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                                        }

                                                    }
                                                    if (mmu != null) {
                                                        mmu.close();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            boolean isShow = historyRows.get(i)[9].equals("no") ? false : true;
                                            String mins = "";
                                            if (muscleIds.length() > 0) {
                                                mins = muscleIds.substring(1);
                                            }
                                            String introducetext = "";
                                            String nametext = "";
                                            try {
                                                introducetext = URLDecoder.decode(historyRows.get(i)[13], "UTF-8");
                                                nametext = URLDecoder.decode(historyRows.get(i)[15], "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            if (historyRows.get(i)[11].equals("yes")) {
                                                Object[] updateArgs = new Object[]{historyRows.get(i)[6], historyRows.get(i)[7], historyRows.get(i)[8], historyRows.get(i)[3], historyRows.get(i)[2], isShow, historyRows.get(i)[10], true, introducetext, historyRows.get(i)[14], nametext, historyRows.get(i)[16], "initData", historyRows.get(i)[18], deviceId, mins, "no", historyRows.get(i)[17], "", historyRows.get(i)[21], historyRows.get(i)[22], mainMuscle, allIds.get(j)};
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update sportarray set addtime1=?, bodyimage=?,bodypart=?,changetime=?,createtime=?,image1=?,initialdata=?,ishide=? ,name=?,recordmethod=?,remark=?,titleimage=?,upload=?,video=?,instrument=?,muscles=?,showorhide=?,understand=?,sportimages=?,decrease=?,increase=?,mainmuscle=?  where onlyoneid=?", updateArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update sportarray set addtime1=?, bodyimage=?,bodypart=?,changetime=?,createtime=?,image1=?,initialdata=?,ishide=? ,name=?,recordmethod=?,remark=?,titleimage=?,upload=?,video=?,instrument=?,muscles=?,showorhide=?,understand=?,sportimages=?,decrease=?,increase=?,mainmuscle=?  where onlyoneid=?", updateArgs);
                                                }
                                            } else {
                                                Object[] updateArgs = new Object[]{historyRows.get(i)[6], historyRows.get(i)[7], historyRows.get(i)[8], historyRows.get(i)[3], historyRows.get(i)[2], isShow, historyRows.get(i)[10], false, introducetext, historyRows.get(i)[14], nametext, historyRows.get(i)[16], "initData", historyRows.get(i)[18], deviceId, mins, "no", historyRows.get(i)[17], "", historyRows.get(i)[21], historyRows.get(i)[22], mainMuscle, allIds.get(j)};
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update sportarray set addtime1=?, bodyimage=?,bodypart=?,changetime=?,createtime=?,image1=?,initialdata=?,ishide=? ,name=?,recordmethod=?,remark=?,titleimage=?,upload=?,video=?,instrument=?,muscles=?,showorhide=?,understand=?,sportimages=?,decrease=?,increase=?,mainmuscle=? where onlyoneid=?", updateArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update sportarray set addtime1=?, bodyimage=?,bodypart=?,changetime=?,createtime=?,image1=?,initialdata=?,ishide=? ,name=?,recordmethod=?,remark=?,titleimage=?,upload=?,video=?,instrument=?,muscles=?,showorhide=?,understand=?,sportimages=?,decrease=?,increase=?,mainmuscle=? where onlyoneid=?", updateArgs);
                                                }
                                            }

                                            saveActionUnderstanding(allIds.get(j), historyRows.get(i)[23]);
                                            // Removing the id here keeps the leftover pass from
                                            // sending this sport up again.
                                            historyIds2.remove(allIds.get(j));
                                            refreshSportMedia("1", allIds.get(j), historyRows.get(i)[4], historyRows.get(i)[18], videoName);
                                        } else if (timeCompare == 1) {
                                            // the local row is sent to the server
                                            List<String> sportDataList = new ArrayList<>();
                                            // hasload becomes "yes" when at least one sportimage
                                            // row belongs to this sport, and stays "no" otherwise.
                                            String hasload = "no";
                                            Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0].substring(36)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0].substring(36)});
                                            if (cc != null && cc.getCount() > 0) {
                                                hasload = "yes";
                                                while (cc.moveToNext()) {
                                                    hasload = "yes";
                                                }
                                            }
                                            if (cc != null) {
                                                cc.close();
                                            }
                                            Cursor c2 = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0].substring(36)}) : database.rawQuery("select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0].substring(36)});
                                            if (c2 != null && c2.getCount() > 0) {
                                                while (c2.moveToNext()) {
                                                    // The upload list is positional.
                                                    // DBUtil.updateSportData reads fields by their
                                                    // place, so adding, dropping or reordering an add()
                                                    // shifts every later field. The first entry is the
                                                    // prefixed server id, not the local one.
                                                    sportDataList.add(historyRows.get(i)[0]);
                                                    sportDataList.add(UserPreferences.getUuid());
                                                    sportDataList.add(c2.getString(7));
                                                    sportDataList.add(c2.getString(6));
                                                    sportDataList.add(hasload);
                                                    sportDataList.add(c2.getString(21));
                                                    if (c2.getString(8).equals("0")) {
                                                        sportDataList.add(c2.getString(6));
                                                    } else {
                                                        sportDataList.add(c2.getString(1));
                                                    }
                                                    sportDataList.add(c2.getString(4));
                                                    sportDataList.add(c2.getString(5));
                                                    if (c2.getString(8).equals("0")) {
                                                        sportDataList.add("no");
                                                    } else {
                                                        sportDataList.add("yes");
                                                    }
                                                    sportDataList.add(c2.getString(11));
                                                    if (c2.getString(12).equals("1")) {
                                                        sportDataList.add("yes");
                                                    } else {
                                                        sportDataList.add("no");
                                                    }
                                                    sportDataList.add("no");
                                                    String recordType = "";
                                                    try {
                                                        // URLEncoder writes spaces as "+". Replacing them
                                                        // with "%20" gives percent-encoding that URLDecoder
                                                        // on the way back turns into spaces. For example,
                                                        // "Leg Press" becomes "Leg%20Press". A literal plus
                                                        // is already encoded as "%2B" and is not affected.
                                                        recordType = java.net.URLEncoder.encode(c2.getString(13), "UTF-8").replace("+", "%20");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    String remarkText = "";
                                                    try {
                                                        remarkText = java.net.URLEncoder.encode(c2.getString(15), "UTF-8").replace("+", "%20");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    sportDataList.add(recordType);
                                                    sportDataList.add(c2.getString(14));
                                                    sportDataList.add(remarkText);
                                                    sportDataList.add(c2.getString(16));
                                                    // The sport-images field is always sent empty.
                                                    sportDataList.add("");
                                                    sportDataList.add(c2.getString(18));
                                                    String instruSetring = MethodCollectionUtil.changeInstrumentDateToJson(database, c2.getString(19));
                                                    String muscleString = MethodCollectionUtil.changeMuscleDateToJson(database, c2.getString(20));
                                                    sportDataList.add(instruSetring);
                                                    // The upload expects the muscle JSON without its
                                                    // first four characters and its last one, so the
                                                    // result must be at least five characters long. A
                                                    // shorter string makes substring throw. This line is
                                                    // not inside any try block, so the exception would
                                                    // leave run() before the broadcast at the end is
                                                    // sent.
                                                    sportDataList.add(muscleString.substring(4, muscleString.length() - 1));
                                                    String understandan = MethodCollectionUtil.changeUnderstandingInfotoJson(database, historyRows.get(i)[0].substring(36));
                                                    sportDataList.add(understandan);
                                                    sportDataList.add(c2.getString(24));
                                                    sportDataList.add(c2.getString(25));
                                                    String mianmuscleString = MethodCollectionUtil.changeMianMuscleDateToJson(database, c2.getString(26));
                                                    sportDataList.add(mianmuscleString);
                                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                                        // Only a reply of exactly "1" counts as success. The
                                                        // media upload runs only then, and this branch does
                                                        // not change the local upload column either way.
                                                        if (DBUtil.updateSportData(sportDataList).equals("1")) {
                                                            uploadSportMedia("1", historyRows.get(i)[0], allIds.get(j), c2.getString(18), historyRows.get(i)[18], historyRows.get(i)[4]);
                                                        }
                                                    }
                                                }
                                            }
                                            if (c2 != null) {
                                                c2.close();
                                            }
                                            // The id counts as handled even when the upload failed
                                            // or was skipped offline, so the leftover pass does
                                            // not try it again on this run.
                                            historyIds2.remove(allIds.get(j));
                                        } else if (timeCompare == 2) {
                                            // Neither side is changed; the id is only taken out of
                                            // the leftover set.
                                            historyIds2.remove(allIds.get(j));
                                        }
                                    }
                                    if (timeCursor != null) {
                                        timeCursor.close();
                                    }
                                }


                            } else {
                                // Rows marked "-1" or "-2" use the same onlyoneid locally and on
                                // the server, with no user-id prefix.
                                if (historyRows.get(i)[0].equals(allIds.get(j))) {
                                    isAction = true;
                                    Cursor timeCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select changetime,video from sportarray where onlyoneid=?", new String[]{allIds.get(j)}) : database.rawQuery("select changetime,video from sportarray where onlyoneid=?", new String[]{allIds.get(j)});
                                    if (timeCursor != null && timeCursor.getCount() > 0) {
                                        while (timeCursor.moveToNext()) {
                                            lastChangeTime = timeCursor.getString(0);
                                            // The local video name is kept so refreshSportMedia
                                            // can compare it with the server's name in field 18.
                                            videoName = timeCursor.getString(1);
                                        }
                                        int timeCompare = MethodCollectionUtil.getTimeCompareSize(lastChangeTime.replace("T", " "), historyRows.get(i)[3].replace("T", " "));
                                        if (timeCompare == 3 || isFirst) {
                                            // the server copy replaces the local row
                                            try {
                                                JSONObject insObject = new JSONObject(historyRows.get(i)[19]);
                                                deviceId = insObject.optString("onlyOneId");
                                                Cursor deviceCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from device where onlyoneid=?", new String[]{deviceId}) : database.rawQuery("select * from device where onlyoneid=?", new String[]{deviceId});
                                                if (deviceCursor != null && deviceCursor.getCount() > 0) {
                                                    while (deviceCursor.moveToNext()) {

                                                    }
                                                } else {
                                                    String canhide = insObject.optString("canhide");
                                                    String changetime = insObject.optString("changeTime");
                                                    String createtime = insObject.optString("createTime");
                                                    String category = insObject.optString("category");
                                                    String name = "";
                                                    try {
                                                        name = URLDecoder.decode(insObject.optString("name"), "UTF-8");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    String showorhide = insObject.optString("showorhide");
                                                    Object[] deviceArgs = new Object[]{deviceId, canhide, category, changetime, createtime, name, showorhide};
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide) values(?,?,?,?,?,?,?)", deviceArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide) values(?,?,?,?,?,?,?)", deviceArgs);
                                                    }
                                                }
                                                if (deviceCursor != null) {
                                                    deviceCursor.close();
                                                }
                                                JSONArray array = new JSONArray(historyRows.get(i)[20]);
                                                muscleIds = "";
                                                if (array.length() > 0) {
                                                    JSONObject object = null;
                                                    for (int l = 0; l < array.length(); l++) {
                                                        object = array.getJSONObject(l);
                                                        muscleIds = muscleIds + "&" + object.getString("onlyOneId");
                                                        Cursor cm = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")});
                                                        if (cm != null && cm.getCount() > 0) {
                                                            while (cm.moveToNext()) {
                                                            }
                                                        } else {
                                                            String mCategory = object.getString("category");
                                                            String mName = "";
                                                            try {
                                                                mName = URLDecoder.decode(object.getString("name"), "UTF-8");
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                            String mCanhide = object.getString("canhide");
                                                            String mChangetime = object.getString("changeTime");
                                                            String mCreatetime = object.getString("createTime");
                                                            String mShoworhide = object.getString("showorhide");

                                                            String[] muscleArgs = new String[]{object.getString("onlyOneId"), mName, mCategory, mCanhide, mChangetime, mCreatetime, mShoworhide};
                                                            if (!(database instanceof SQLiteDatabase)) {
                                                                database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", muscleArgs);
                                                            } else {
                                                                SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", muscleArgs);
                                                            }
                                                        }
                                                        if (cm != null) {
                                                            cm.close();
                                                        }

                                                    }
                                                }
                                                if (historyRows.get(i)[24] != null && historyRows.get(i)[24].length() > 10) {
                                                    JSONObject mainMObject = new JSONObject(historyRows.get(i)[24]);
                                                    mainMuscle = mainMObject.optString("onlyOneId");
                                                    Cursor mmu = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from muscle where onlyoneid=?", new String[]{mainMuscle}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{mainMuscle});
                                                    if (mmu == null || mmu.getCount() <= 0) {
                                                        String mCategory = mainMObject.getString("category");
                                                        String mName = "";
                                                        try {
                                                            mName = URLDecoder.decode(mainMObject.getString("name"), "UTF-8");
                                                        } catch (UnsupportedEncodingException e) {
                                                            e.printStackTrace();
                                                        }
                                                        String mCanhide = mainMObject.getString("canhide");
                                                        String mChangetime = mainMObject.getString("changeTime");
                                                        String mCreatetime = mainMObject.getString("createTime");
                                                        String mShoworhide = mainMObject.getString("showorhide");

                                                        String[] muscleArgs = new String[]{mainMuscle, mName, mCategory, mCanhide, mChangetime, mCreatetime, mShoworhide};
                                                        if (!(database instanceof SQLiteDatabase)) {
                                                            database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                                        } else {
                                                            SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                                        }

                                                    }
                                                    if (mmu != null) {
                                                        mmu.close();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            boolean isShow = historyRows.get(i)[9].equals("no") ? false : true;
                                            String mins = "";
                                            if (muscleIds.length() > 0) {
                                                mins = muscleIds.substring(1);
                                            }
                                            String introducetext = "";
                                            String nametext = "";
                                            try {
                                                introducetext = URLDecoder.decode(historyRows.get(i)[13], "UTF-8");
                                                nametext = URLDecoder.decode(historyRows.get(i)[15], "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            // For rows shared under the same id, the upload column
                                            // is set to "1". The ishide flag is taken directly
                                            // from field 11 being "yes". Parameter order must
                                            // match the placeholders one to one: the id used in
                                            // the where clause is always the last element.
                                            Object[] updateArgs = new Object[]{historyRows.get(i)[6], historyRows.get(i)[7], historyRows.get(i)[8], historyRows.get(i)[3], historyRows.get(i)[2], isShow, historyRows.get(i)[10], historyRows.get(i)[11].equals("yes"), introducetext, historyRows.get(i)[14], nametext, historyRows.get(i)[16], "1", historyRows.get(i)[18], deviceId, mins, "no", historyRows.get(i)[17], "", historyRows.get(i)[21], historyRows.get(i)[22], mainMuscle, allIds.get(j)};
                                            if (!(database instanceof SQLiteDatabase)) {
                                                database.execSQL("update sportarray set addtime1=?, bodyimage=?,bodypart=?,changetime=?,createtime=?,image1=?,initialdata=?,ishide=? ,name=?,recordmethod=?,remark=?,titleimage=?,upload=?,video=?,instrument=?,muscles=?,showorhide=?,understand=?,sportimages=? ,decrease=?,increase=?,mainmuscle=? where onlyoneid=?", updateArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(database, "update sportarray set addtime1=?, bodyimage=?,bodypart=?,changetime=?,createtime=?,image1=?,initialdata=?,ishide=? ,name=?,recordmethod=?,remark=?,titleimage=?,upload=?,video=?,instrument=?,muscles=?,showorhide=?,understand=?,sportimages=? ,decrease=?,increase=?,mainmuscle=? where onlyoneid=?", updateArgs);
                                            }
                                            saveActionUnderstanding(allIds.get(j), historyRows.get(i)[23]);
                                            historyIds2.remove(allIds.get(j));
                                            refreshSportMedia("-1", allIds.get(j), historyRows.get(i)[4], historyRows.get(i)[18], videoName);
                                        } else if (timeCompare == 1) {
                                            // the local row is sent to the server
                                            List<String> sportDataList = new ArrayList<>();
                                            String hasload = "no";
                                            // The lookups use the server id unchanged, because on
                                            // this branch it is the local id too.
                                            Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0]}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0]});
                                            if (cc != null && cc.getCount() > 0) {
                                                hasload = "yes";
                                                while (cc.moveToNext()) {
                                                    hasload = "yes";
                                                }
                                            }
                                            if (cc != null) {
                                                cc.close();
                                            }
                                            Cursor c2 = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0]}) : database.rawQuery("select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0]});
                                            if (c2 != null && c2.getCount() > 0) {
                                                while (c2.moveToNext()) {
                                                    sportDataList.add(historyRows.get(i)[0]);
                                                    sportDataList.add(UserPreferences.getUuid());
                                                    sportDataList.add(c2.getString(7));
                                                    sportDataList.add(c2.getString(6));
                                                    sportDataList.add(hasload);
                                                    sportDataList.add(c2.getString(21));
                                                    if (c2.getString(8).equals("0")) {
                                                        sportDataList.add(c2.getString(6));
                                                    } else {
                                                        sportDataList.add(c2.getString(1));
                                                    }
                                                    sportDataList.add(c2.getString(4));
                                                    sportDataList.add(c2.getString(5));
                                                    if (c2.getString(8).equals("0")) {
                                                        sportDataList.add("no");
                                                    } else {
                                                        sportDataList.add("yes");
                                                    }

                                                    sportDataList.add(c2.getString(11));
                                                    // When ishide is 1, the first flag is "no" if any
                                                    // sportitem row refers to this sport and "yes" if
                                                    // none does. When ishide is not 1, it is always
                                                    // "no". The second flag repeats ishide as "yes" or
                                                    // "no" in every case.
                                                    if (c2.getString(12).equals("1")) {
                                                        Cursor itenCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportitem where sportid=?", new String[]{historyRows.get(i)[0]}) : database.rawQuery("select * from sportitem where sportid=?", new String[]{historyRows.get(i)[0]});
                                                        if (itenCursor != null && itenCursor.getCount() > 0) {
                                                            sportDataList.add("no");
                                                            if (c2.getString(12).equals("1")) {
                                                                sportDataList.add("yes");
                                                            } else {
                                                                sportDataList.add("no");
                                                            }
                                                        } else {
                                                            sportDataList.add("yes");
                                                            if (c2.getString(12).equals("1")) {
                                                                sportDataList.add("yes");
                                                            } else {
                                                                sportDataList.add("no");
                                                            }
                                                        }
                                                    } else {
                                                        sportDataList.add("no");
                                                        if (c2.getString(12).equals("1")) {
                                                            sportDataList.add("yes");
                                                        } else {
                                                            sportDataList.add("no");
                                                        }
                                                    }
                                                    String recordType = "";
                                                    try {
                                                        recordType = java.net.URLEncoder.encode(c2.getString(13), "UTF-8").replace("+", "%20");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    String remarkText = "";
                                                    try {
                                                        remarkText = java.net.URLEncoder.encode(c2.getString(15), "UTF-8").replace("+", "%20");
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    sportDataList.add(recordType);
                                                    sportDataList.add(c2.getString(14));
                                                    sportDataList.add(remarkText);
                                                    sportDataList.add(c2.getString(16));
                                                    sportDataList.add("");
                                                    sportDataList.add(c2.getString(18));
                                                    String instruSetring = MethodCollectionUtil.changeInstrumentDateToJson(database, c2.getString(19));
                                                    String muscleString = MethodCollectionUtil.changeMuscleDateToJson(database, c2.getString(20));
                                                    sportDataList.add(instruSetring);
                                                    sportDataList.add(muscleString.substring(4, muscleString.length() - 1));
                                                    String understandan = MethodCollectionUtil.changeUnderstandingInfotoJson(database, historyRows.get(i)[0]);
                                                    sportDataList.add(understandan);
                                                    sportDataList.add(c2.getString(24));
                                                    sportDataList.add(c2.getString(25));
                                                    String mianmuscleString = MethodCollectionUtil.changeMianMuscleDateToJson(database, c2.getString(26));
                                                    sportDataList.add(mianmuscleString);
                                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                                        // On success the media are sent and the local row is
                                                        // marked upload "1". A failed or offline attempt
                                                        // leaves the flag unchanged.
                                                        if (DBUtil.updateSportData(sportDataList).equals("1")) {
                                                            uploadSportMedia("-1", historyRows.get(i)[0], allIds.get(j), c2.getString(18), historyRows.get(i)[18], historyRows.get(i)[4]);
                                                            String[] uploadArgs = new String[]{"1", historyRows.get(i)[0]};
                                                            if (!(database instanceof SQLiteDatabase)) {
                                                                database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                            } else {
                                                                SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (c2 != null) {
                                                c2.close();
                                            }
                                            historyIds2.remove(allIds.get(j));
                                        } else if (timeCompare == 2) {
                                            historyIds2.remove(allIds.get(j));
                                        }
                                    }
                                    if (timeCursor != null) {
                                        timeCursor.close();
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no local id matched this server row and field 12 was neither
                    // "yes" nor "delete". Everything up to the end of the block shares one try, so
                    // an exception anywhere skips the rest of this row, including the sportarray
                    // insert if it has not run yet.
                    if (!isAction) {
                        // the sport exists only on the server: add it to the local tables
                        try {
                            // A JSON null from the server can arrive as the text "null". That case
                            // and a real null both skip the device step, and deviceId stays "".
                            if (historyRows.get(i)[19] != null && !historyRows.get(i)[19].equals("null")) {
                                JSONObject insObject = new JSONObject(historyRows.get(i)[19]);
                                deviceId = insObject.optString("onlyOneId");
                                Cursor deviceCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from device where onlyoneid=?", new String[]{deviceId}) : database.rawQuery("select * from device where onlyoneid=?", new String[]{deviceId});
                                if (deviceCursor != null && deviceCursor.getCount() > 0) {
                                    while (deviceCursor.moveToNext()) {

                                    }
                                } else {
                                    String canhide = insObject.optString("canhide");
                                    String changetime = insObject.optString("changeTime");
                                    String createtime = insObject.optString("createTime");
                                    String category = insObject.optString("category");
                                    String name = "";
                                    try {
                                        name = URLDecoder.decode(insObject.optString("name"), "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String showorhide = insObject.optString("showorhide");
                                    String[] deviceArgs = new String[]{deviceId, canhide, category, changetime, createtime, name, showorhide};
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into device (onlyoneid,canhide,category,changetime,createtime,name,showorhide) values(?,?,?,?,?,?,?)", deviceArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "insert into device (onlyoneid,canhide,category,changetime,createtime,name,showorhide) values(?,?,?,?,?,?,?)", deviceArgs);
                                    }
                                }
                                if (deviceCursor != null) {
                                    deviceCursor.close();
                                }
                            }
                            if (historyRows.get(i)[20] != null && !historyRows.get(i)[20].equals("null")) {
                                JSONArray array = new JSONArray(historyRows.get(i)[20]);
                                if (array.length() > 0) {
                                    JSONObject object = null;
                                    for (int j = 0; j < array.length(); j++) {
                                        object = array.getJSONObject(j);
                                        muscleIds = muscleIds + "&" + object.getString("onlyOneId");
                                        Cursor cm = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")});
                                        if (cm != null && cm.getCount() > 0) {
                                            while (cm.moveToNext()) {
                                            }
                                        } else {
                                            String mCategory = object.getString("category");
                                            String mName = "";
                                            try {
                                                mName = URLDecoder.decode(object.getString("name"), "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            String mCanhide = object.getString("canhide");
                                            String mChangetime = object.getString("changeTime");
                                            String mCreatetime = object.getString("createTime");
                                            String mShoworhide = object.getString("showorhide");

                                            String[] muscleArgs = new String[]{object.getString("onlyOneId"), mName, mCategory, mCanhide, mChangetime, mCreatetime, mShoworhide};
                                            if (!(database instanceof SQLiteDatabase)) {
                                                database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", muscleArgs);
                                            } else {
                                                SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", muscleArgs);
                                            }
                                        }
                                        if (cm != null) {
                                            cm.close();
                                        }
                                    }
                                }
                            }
                            // The main muscle needs a value that is not null, not "null" and
                            // longer than 10 characters.
                            if (historyRows.get(i)[24] != null && !historyRows.get(i)[24].equals("null") && historyRows.get(i)[24].length() > 10) {
                                JSONObject mainMObject = new JSONObject(historyRows.get(i)[24]);
                                mainMuscle = mainMObject.optString("onlyOneId");
                                Cursor mmu = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from muscle where onlyoneid=?", new String[]{mainMuscle}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{mainMuscle});
                                if (mmu == null || mmu.getCount() <= 0) {
                                    String mCategory = mainMObject.getString("category");
                                    String mName = "";
                                    try {
                                        mName = URLDecoder.decode(mainMObject.getString("name"), "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String mCanhide = mainMObject.getString("canhide");
                                    String mChangetime = mainMObject.getString("changeTime");
                                    String mCreatetime = mainMObject.getString("createTime");
                                    String mShoworhide = mainMObject.getString("showorhide");

                                    String[] muscleArgs = new String[]{mainMuscle, mName, mCategory, mCanhide, mChangetime, mCreatetime, mShoworhide};
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", muscleArgs);
                                    }

                                }
                                if (mmu != null) {
                                    mmu.close();
                                }
                            }
                            boolean isShow = historyRows.get(i)[9].equals("no") ? false : true;
                            String mins = "";
                            if (muscleIds.length() > 0) {
                                mins = muscleIds.substring(1);
                            }
                            String introducetext = "";
                            String nametext = "";
                            try {
                                introducetext = URLDecoder.decode(historyRows.get(i)[13], "UTF-8");
                                nametext = URLDecoder.decode(historyRows.get(i)[15], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Only the exact text "yes" sets ishide.
                            boolean isResult = historyRows.get(i)[11].equals("yes") ? true : false;
                            // addtime1 to addtime3 all take field 6, and image1 to image3 all take
                            // the same isShow flag. upload is "1" because the row came from the
                            // server. The values must stay in the order of the 27-column list in
                            // the insert.
                            Object[] insertArgs = new Object[]{historyRows.get(i)[0], historyRows.get(i)[6], historyRows.get(i)[6], historyRows.get(i)[6], historyRows.get(i)[7], historyRows.get(i)[8], historyRows.get(i)[3], historyRows.get(i)[2], isShow, isShow, isShow, historyRows.get(i)[10]
                                    , isResult, introducetext, historyRows.get(i)[14], nametext, historyRows.get(i)[16], "1", historyRows.get(i)[18], deviceId, mins, "no", historyRows.get(i)[17], "", historyRows.get(i)[21], historyRows.get(i)[22], mainMuscle};
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,bodypart,changetime,createtime,image1,image2,image3,initialdata,ishide,name,recordmethod,remark,titleimage,upload,video,instrument,muscles,showorhide,understand,sportimages,decrease,increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", insertArgs);
                            } else {
                                SQLiteInstrumentation.execSQL(database, "insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,bodypart,changetime,createtime,image1,image2,image3,initialdata,ishide,name,recordmethod,remark,titleimage,upload,video,instrument,muscles,showorhide,understand,sportimages,decrease,increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", insertArgs);
                            }
                            if (historyRows.get(i)[18] != null && historyRows.get(i)[18].length() > 10) {
                                // The video is fetched only for a name longer than 10 characters.
                                // A null download writes no file and does not stop the images
                                // step.
                                byte[] bytes = MethodCollectionUtil.downLoadImageFromOOS(context, historyRows.get(i)[18] + ".mp4");
                                if (bytes != null) {
                                    MethodCollectionUtil.createFileWithByte(bytes, "/OneMore/SportVideo/", historyRows.get(i)[18] + ".mp4", context);
                                }
                            }
                            if (historyRows.get(i)[4].equals("yes")) {
                                // Image records are stored locally with upload "1" before each
                                // file is fetched. A failed download keeps the record and only
                                // skips writing the file.
                                List<String[]> imageArray = DBUtil.getActionImageInfo(historyRows.get(i)[0]);
                                for (int j = 0; j < imageArray.size(); j++) {
                                    Object[] imageArgs = new Object[]{imageArray.get(j)[0], imageArray.get(j)[1], imageArray.get(j)[2], "1"};
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into sportimage (onlyoneid,sportinfo,createtime,upload) values(?,?,?,?)", imageArgs);
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "insert into sportimage (onlyoneid,sportinfo,createtime,upload) values(?,?,?,?)", imageArgs);
                                    }
                                    byte[] bytes = MethodCollectionUtil.downLoadImageFromOOS(context, imageArray.get(j)[0] + ".jpeg");
                                    if (bytes != null) {
                                        Bitmap rotateBitmap = MethodCollectionUtil.getPicFromBytes(bytes, null);
                                        String subPath = StorageDirs.getSportImageDir(context);
                                        MethodCollectionUtil.saveBitmap(rotateBitmap, context, subPath, imageArray.get(j)[0] + ".jpeg");
                                    }
                                }
                            }
                            // Runs only when nothing above threw for this row.
                            saveActionUnderstanding(historyRows.get(i)[0], historyRows.get(i)[23]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            // local sports not matched by any server row
            if (historyIds2.size() > 0) {
                for (int k = 0; k < historyIds2.size(); k++) {
                    Cursor c = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportarray where onlyoneid=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportarray where onlyoneid=? ", new String[]{historyIds2.get(k)});
                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            // Hidden rows whose initialdata is neither "-1" nor "-2" go to the
                            // else branch. They are created on the server under the prefixed id
                            // only when judgeSportIsExist returns null for it. Nothing here
                            // changes the local upload column.
                            if (c.getString(12).equals("1")) {
                                if (c.getString(11).equals("-1") || c.getString(11).equals("-2")) {
                                    Cursor itenCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportitem where sportid=? limit 1", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportitem where sportid=? limit 1", new String[]{historyIds2.get(k)});
                                    if (itenCursor == null && itenCursor.getCount() == 0) {
                                        String[] deleteArgs = new String[]{historyIds2.get(k)};
                                        if (!(database instanceof SQLiteDatabase)) {
                                            database.execSQL("delete from sportarray where onlyoneid=?", deleteArgs);
                                        } else {
                                            SQLiteInstrumentation.execSQL(database, "delete from sportarray where onlyoneid=?", deleteArgs);
                                        }
                                    }
                                    if (itenCursor != null) {
                                        itenCursor.close();
                                    }
                                } else {
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), UserPreferences.getUuid() + historyIds2.get(k)) == null) {
                                            String hasload = "no";
                                            Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                            // hasload ends as "yes" when any image row exists, and
                                            // "no" otherwise. The "no" set inside the if is
                                            // overwritten by the first pass through the loop.
                                            if (cc != null && cc.getCount() > 0) {
                                                hasload = "no";
                                                while (cc.moveToNext()) {

                                                    hasload = "yes";
                                                }
                                            }
                                            if (cc != null) {
                                                cc.close();
                                            }
                                            List<String> sportDataList = new ArrayList<>();
                                            sportDataList.add(UserPreferences.getUuid() + historyIds2.get(k));
                                            sportDataList.add(UserPreferences.getUuid());
                                            sportDataList.add(c.getString(7));
                                            sportDataList.add(c.getString(6));
                                            sportDataList.add(hasload);
                                            sportDataList.add(c.getString(21));
                                            if (c.getString(8).equals("0")) {
                                                sportDataList.add(c.getString(6));
                                            } else {
                                                sportDataList.add(c.getString(1));
                                            }
                                            sportDataList.add(c.getString(4));
                                            sportDataList.add(c.getString(5));
                                            if (c.getString(8).equals("0")) {
                                                sportDataList.add("no");
                                            } else {
                                                sportDataList.add("yes");
                                            }

                                            sportDataList.add(c.getString(11));
                                            sportDataList.add("no");
                                            sportDataList.add("no");

                                            String recordType = "";
                                            try {
                                                recordType = java.net.URLEncoder.encode(c.getString(13), "UTF-8").replace("+", "%20");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            String remarkText = "";
                                            try {
                                                remarkText = java.net.URLEncoder.encode(c.getString(15), "UTF-8").replace("+", "%20");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            sportDataList.add(recordType);
                                            sportDataList.add(c.getString(14));
                                            sportDataList.add(remarkText);
                                            sportDataList.add(c.getString(16));
                                            sportDataList.add("");
                                            sportDataList.add(c.getString(18));
                                            String instruSetring = MethodCollectionUtil.changeInstrumentDateToJson(database, c.getString(19));
                                            String muscleString = MethodCollectionUtil.changeMuscleDateToJson(database, c.getString(20));
                                            sportDataList.add(instruSetring);
                                            sportDataList.add(muscleString.substring(4, muscleString.length() - 1));
                                            String understandan = MethodCollectionUtil.changeUnderstandingInfotoJson(database, historyIds2.get(k));
                                            sportDataList.add(understandan);
                                            // A newly created server row always starts with "0" in
                                            // both the decrease and increase positions. The other
                                            // upload paths send the local columns 24 and 25
                                            // instead.
                                            sportDataList.add("0");
                                            sportDataList.add("0");
                                            String mianmuscleString = MethodCollectionUtil.changeMianMuscleDateToJson(database, c.getString(26));
                                            sportDataList.add(mianmuscleString);
                                            DBUtil.insertNewSport(sportDataList);
                                        }
                                    }
                                }
                            } else if (c.getString(12).equals("0") && c.getString(17).equals("-1")) {
                                if (c.getString(11).equals("-1") || c.getString(11).equals("-2")) {
                                    String hasload = "no";
                                    Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                    if (cc != null && cc.getCount() > 0) {
                                        hasload = "no";
                                        while (cc.moveToNext()) {

                                            hasload = "yes";
                                        }
                                    }
                                    if (cc != null) {
                                        cc.close();
                                    }
                                    List<String> sportDataList = new ArrayList<>();
                                    sportDataList.add(historyIds2.get(k));
                                    sportDataList.add(UserPreferences.getUuid());
                                    sportDataList.add(c.getString(7));
                                    sportDataList.add(c.getString(6));
                                    sportDataList.add(hasload);
                                    sportDataList.add(c.getString(21));
                                    if (c.getString(8).equals("0")) {
                                        sportDataList.add(c.getString(6));
                                    } else {
                                        sportDataList.add(c.getString(1));
                                    }
                                    sportDataList.add(c.getString(4));
                                    sportDataList.add(c.getString(5));
                                    if (c.getString(8).equals("0")) {
                                        sportDataList.add("no");
                                    } else {
                                        sportDataList.add("yes");
                                    }

                                    sportDataList.add(c.getString(11));
                                    sportDataList.add("no");
                                    sportDataList.add("no");
                                    String recordType = "";
                                    try {
                                        recordType = java.net.URLEncoder.encode(c.getString(13), "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String remarkText = "";
                                    try {
                                        remarkText = java.net.URLEncoder.encode(c.getString(15), "UTF-8").replace("+", "%20");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    sportDataList.add(recordType);
                                    sportDataList.add(c.getString(14));
                                    sportDataList.add(remarkText);
                                    sportDataList.add(c.getString(16));
                                    sportDataList.add("");
                                    sportDataList.add(c.getString(18));
                                    String instruSetring = MethodCollectionUtil.changeInstrumentDateToJson(database, c.getString(19));
                                    String muscleString = MethodCollectionUtil.changeMuscleDateToJson(database, c.getString(20));
                                    sportDataList.add(instruSetring);
                                    sportDataList.add(muscleString.substring(4, muscleString.length() - 1));
                                    String understandan = MethodCollectionUtil.changeUnderstandingInfotoJson(database, historyIds2.get(k));
                                    sportDataList.add(understandan);
                                    sportDataList.add(c.getString(24));
                                    sportDataList.add(c.getString(25));
                                    String mianmuscleString = MethodCollectionUtil.changeMianMuscleDateToJson(database, c.getString(26));
                                    sportDataList.add(mianmuscleString);
                                    if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                        if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), historyIds2.get(k)) != null) {
                                            if (DBUtil.updateSportData(sportDataList).equals("1")) {

                                                if (c.getString(18) != null && c.getString(18).length() > 10) {
                                                    // The video is read from this fixed path under the
                                                    // local video name, and it is sent only when the
                                                    // name is longer than 10 characters.
                                                    String videoPath = "/sdcard/OneMore/SportVideo/" + c.getString(18) + ".mp4";

                                                    MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                    final String[] results = new String[1];
                                                    final int finalK = k;
                                                    AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                        @Override
                                                        public void onResult(String result) {
                                                            results[0] = result;
                                                            // The row is marked upload "1" only when the
                                                            // callback reports "onResponse". On "onFailure" it
                                                            // keeps its previous upload value. The id is read
                                                            // from historyIds2 through the saved index k when
                                                            // the callback runs.
                                                            if (results[0].equals("onResponse")) {
                                                                Object[] uploadArgs = new Object[]{"1", historyIds2.get(finalK)};
                                                                if (!(database instanceof SQLiteDatabase)) {
                                                                    database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                                } else {
                                                                    SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                                }
                                                            } else if (results[0].equals("onFailure")) {

                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // With no video, a successful data update alone
                                                    // marks the row as uploaded.
                                                    Object[] uploadArgs = new Object[]{"1", historyIds2.get(k)};
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                    }
                                                }

                                                // Every image row of the sport is registered on the
                                                // server with insertActionImage. Only ids longer
                                                // than 10 characters also have their file sent from
                                                // the sport image directory.
                                                Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                if (cs != null && cs.getCount() > 0) {
                                                    while (cs.moveToNext()) {
                                                        String imageId = cs.getString(0);
                                                        String sportId = cs.getString(1);
                                                        DBUtil.insertActionImage(historyIds2.get(k), imageId, sportId);
                                                        if (cs.getString(0).length() > 10) {
                                                            String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                            MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);
                                                            final String[] results = new String[1];
                                                            final int finalK1 = k;
                                                            AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                                @Override
                                                                public void onResult(String result) {
                                                                    results[0] = result;
                                                                    if (results[0].equals("onResponse")) {
                                                                        // The server-side image flag and the local
                                                                        // sportimage.upload are both set only after
                                                                        // "onResponse".
                                                                        DBUtil.updateActionImageUploadstatus(historyIds2.get(finalK1), imageId);
                                                                        Object[] imageArgs = new Object[]{"1", imageId};
                                                                        if (!(database instanceof SQLiteDatabase)) {
                                                                            database.execSQL("update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                        } else {
                                                                            SQLiteInstrumentation.execSQL(database, "update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                        }
                                                                    } else if (results[0].equals("onFailure")) {

                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                                if (cs != null) {
                                                    cs.close();
                                                }
                                            }
                                        } else {
                                            // Here the server had no row under this id, so the
                                            // sport is created. The media and flags then follow
                                            // the same steps as the update branch above.
                                            if (DBUtil.insertNewSport(sportDataList).equals("1")) {
                                                if (c.getString(18) != null && c.getString(18).length() > 10) {
                                                    String videoPath = "/sdcard/OneMore/SportVideo/" + c.getString(18) + ".mp4";

                                                    MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                    final String[] results = new String[1];
                                                    final int finalK = k;
                                                    AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                        @Override
                                                        public void onResult(String result) {
                                                            results[0] = result;
                                                            if (results[0].equals("onResponse")) {
                                                                Object[] uploadArgs = new Object[]{"1", historyIds2.get(finalK)};
                                                                if (!(database instanceof SQLiteDatabase)) {
                                                                    database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                                } else {
                                                                    SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                                }
                                                            } else if (results[0].equals("onFailure")) {

                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Object[] uploadArgs = new Object[]{"1", historyIds2.get(k)};
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                    }
                                                }
                                                Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                if (cs != null && cs.getCount() > 0) {
                                                    while (cs.moveToNext()) {
                                                        String imageId = cs.getString(0);
                                                        String sportId = cs.getString(1);
                                                        DBUtil.insertActionImage(historyIds2.get(k), imageId, sportId);
                                                        if (cs.getString(0).length() > 10) {
                                                            String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                            MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);

                                                            final String[] results = new String[1];
                                                            final int finalK1 = k;
                                                            AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                                @Override
                                                                public void onResult(String result) {
                                                                    results[0] = result;
                                                                    if (results[0].equals("onResponse")) {
                                                                        DBUtil.updateActionImageUploadstatus(historyIds2.get(finalK1), imageId);
                                                                        Object[] imageArgs = new Object[]{"1", imageId};
                                                                        if (!(database instanceof SQLiteDatabase)) {
                                                                            database.execSQL("update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                        } else {
                                                                            SQLiteInstrumentation.execSQL(database, "update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                        }
                                                                    } else if (results[0].equals("onFailure")) {

                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                                if (cs != null) {
                                                    cs.close();
                                                }
                                            }

                                        }
                                    }
                                }
                            } else if (c.getString(17).equals("video")) {
                                if (c.getString(18) != null && c.getString(18).length() > 10) {
                                    String videoPath = "/sdcard/OneMore/SportVideo/" + c.getString(18) + ".mp4";
                                    MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                    final String[] results = new String[1];
                                    final int finalK = k;
                                    AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                        @Override
                                        public void onResult(String result) {
                                            results[0] = result;
                                            if (results[0].equals("onResponse")) {
                                                Object[] uploadArgs = new Object[]{"1", historyIds2.get(finalK)};
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                } else {
                                                    SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                }
                                            } else if (results[0].equals("onFailure")) {

                                            }
                                        }
                                    });
                                }

                            } else if (c.getString(17).equals("initData")) {
                                if (c.getString(12).equals("0")) {
                                    // Rows whose changetime still equals this fixed literal are
                                    // not sent.
                                    if (!c.getString(6).equals("1970-01-01T00:00:00")) {
                                        String hasload = "no";
                                        Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                        if (cc != null && cc.getCount() > 0) {
                                            hasload = "no";
                                            while (cc.moveToNext()) {

                                                hasload = "yes";
                                            }
                                        }
                                        if (cc != null) {
                                            cc.close();
                                        }
                                        List<String> sportDataList = new ArrayList<>();
                                        sportDataList.add(UserPreferences.getUuid() + historyIds2.get(k));
                                        sportDataList.add(UserPreferences.getUuid());
                                        sportDataList.add(c.getString(7));
                                        sportDataList.add(c.getString(6));
                                        sportDataList.add(hasload);
                                        sportDataList.add(c.getString(21));
                                        if (c.getString(8).equals("0")) {
                                            sportDataList.add(c.getString(6));
                                        } else {
                                            sportDataList.add(c.getString(1));
                                        }
                                        sportDataList.add(c.getString(4));
                                        sportDataList.add(c.getString(5));
                                        if (c.getString(8).equals("0")) {
                                            sportDataList.add("no");
                                        } else {
                                            sportDataList.add("yes");
                                        }

                                        sportDataList.add(c.getString(11));
                                        sportDataList.add("no");
                                        sportDataList.add("no");
                                        String recordType = "";
                                        try {
                                            recordType = java.net.URLEncoder.encode(c.getString(13), "UTF-8").replace("+", "%20");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        String remarkText = "";
                                        try {
                                            remarkText = java.net.URLEncoder.encode(c.getString(15), "UTF-8").replace("+", "%20");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        sportDataList.add(recordType);
                                        sportDataList.add(c.getString(14));
                                        sportDataList.add(remarkText);
                                        sportDataList.add(c.getString(16));
                                        sportDataList.add("");
                                        sportDataList.add(c.getString(18));
                                        String instruSetring = MethodCollectionUtil.changeInstrumentDateToJson(database, c.getString(19));
                                        String muscleString = MethodCollectionUtil.changeMuscleDateToJson(database, c.getString(20));
                                        sportDataList.add(instruSetring);
                                        sportDataList.add(muscleString.substring(4, muscleString.length() - 1));
                                        String understandan = MethodCollectionUtil.changeUnderstandingInfotoJson(database, historyIds2.get(k));
                                        sportDataList.add(understandan);
                                        sportDataList.add(c.getString(24));
                                        sportDataList.add(c.getString(25));
                                        String mianmuscleString = MethodCollectionUtil.changeMianMuscleDateToJson(database, c.getString(26));
                                        sportDataList.add(mianmuscleString);
                                        // The server row is created when judgeSportIsExist returns
                                        // null and updated otherwise. The local upload column
                                        // stays "initData" in both cases, because neither the data
                                        // step nor the video callbacks write it.
                                        if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                            if (DBUtil.judgeSportIsExist(UserPreferences.getUuid(), UserPreferences.getUuid() + historyIds2.get(k)) == null) {
                                                if (DBUtil.insertNewSport(sportDataList).equals("1")) {
                                                    if (c.getString(18) != null && c.getString(18).length() > 10) {
                                                        String videoPath = "/sdcard/OneMore/SportVideo/" + c.getString(18) + ".mp4";

                                                        MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                        final String[] results = new String[1];
                                                        AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                            @Override
                                                            public void onResult(String result) {
                                                                results[0] = result;
                                                                if (results[0].equals("onResponse")) {

                                                                } else if (results[0].equals("onFailure")) {

                                                                }
                                                            }
                                                        });
                                                    }
                                                    Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                    if (cs != null && cs.getCount() > 0) {
                                                        while (cs.moveToNext()) {
                                                            String imageId = cs.getString(0);
                                                            String sportId = cs.getString(1);
                                                            DBUtil.insertActionImage(UserPreferences.getUuid() + historyIds2.get(k), imageId, sportId);
                                                            if (cs.getString(0).length() > 10) {
                                                                String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                                MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);
                                                                final String[] results = new String[1];
                                                                final int finalK1 = k;
                                                                AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                                    @Override
                                                                    public void onResult(String result) {
                                                                        results[0] = result;
                                                                        if (results[0].equals("onResponse")) {
                                                                            DBUtil.updateActionImageUploadstatus(UserPreferences.getUuid() + historyIds2.get(finalK1), imageId);
                                                                            Object[] imageArgs = new Object[]{"1", imageId};
                                                                            if (!(database instanceof SQLiteDatabase)) {
                                                                                database.execSQL("update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                            } else {
                                                                                SQLiteInstrumentation.execSQL(database, "update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                            }
                                                                        } else if (results[0].equals("onFailure")) {

                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                    if (cs != null) {
                                                        cs.close();
                                                    }
                                                }
                                            } else {
                                                if (DBUtil.updateSportData(sportDataList).equals("1")) {
                                                    if (c.getString(18) != null && c.getString(18).length() > 10) {
                                                        String videoPath = "/sdcard/OneMore/SportVideo/" + c.getString(18) + ".mp4";

                                                        MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                        final String[] results = new String[1];
                                                        AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                            @Override
                                                            public void onResult(String result) {
                                                                results[0] = result;
                                                                if (results[0].equals("onResponse")) {

                                                                } else if (results[0].equals("onFailure")) {

                                                                }
                                                            }
                                                        });
                                                    }
                                                    Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                    if (cs != null && cs.getCount() > 0) {
                                                        while (cs.moveToNext()) {
                                                            String imageId = cs.getString(0);
                                                            String sportId = cs.getString(1);
                                                            DBUtil.insertActionImage(UserPreferences.getUuid() + historyIds2.get(k), imageId, sportId);
                                                            if (cs.getString(0).length() > 10) {
                                                                String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                                MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);

                                                                final String[] results = new String[1];
                                                                final int finalK1 = k;
                                                                AppDataManager.getInstance().upload(new AppDataManager.UploadCallback() {
                                                                    @Override
                                                                    public void onResult(String result) {
                                                                        results[0] = result;
                                                                        if (results[0].equals("onResponse")) {
                                                                            DBUtil.updateActionImageUploadstatus(UserPreferences.getUuid() + historyIds2.get(finalK1), imageId);
                                                                            Object[] imageArgs = new Object[]{"1", imageId};
                                                                            if (!(database instanceof SQLiteDatabase)) {
                                                                                database.execSQL("update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                            } else {
                                                                                SQLiteInstrumentation.execSQL(database, "update sportimage set upload=? where onlyoneid=?", imageArgs);
                                                                            }
                                                                        } else if (results[0].equals("onFailure")) {

                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                    if (cs != null) {
                                                        cs.close();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    if (c != null) {
                        c.close();
                    }
                }
            }

            // Sent after every run that gets past the early return, whether online or offline, so
            // listeners for "refresh_action" reload the sports list.
            Intent sportIntent = new Intent("refresh_action");
            sportIntent.putExtra("refreshInfo", "yes");
            LocalBroadcastManager.getInstance(context).sendBroadcast(sportIntent);

            // The back listener is optional. When none is registered, the run ends after the
            // broadcast.
            ListenerRegistry.OnBackListener backListener = ListenerRegistry.getInstance().getBackListener();
            if (backListener != null) {
                backListener.onBack();
            }

        }
    }

}
