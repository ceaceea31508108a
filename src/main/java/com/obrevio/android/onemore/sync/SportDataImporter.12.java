package com.obrevio.android.onemore.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.AppRegistry;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Reconciles the server's HIIT history and plan records with the local tables hiithistory, hiit
 * and hiititem. HistorySyncTask only uses badgeRows, historyIds and doneNames, and PlanSyncTask
 * only uses extraRows, pendingIds and extraNames. The two tasks therefore share no list, but two
 * runs of the same task at once would. context and database must be set before either task runs.
 */
@Instrumented
public class SportDataImporter {
    private DownloadTask syncTask = new DownloadTask();
    // 同步所有 HIIT History
    private HistorySyncTask historyTask = new HistorySyncTask();

    private List<String[]> extraRows = new ArrayList<>();
    private List<String> historyCache = new ArrayList<>();
    private List<String[]> badgeRows = new ArrayList<>();
    private List<String[]> cachedRows = new ArrayList<>();
    private List<String> pendingIds = new ArrayList<>();
    /**
     * Worklist of local history ids still to be pushed. Ids are removed from it once reconciled
     * against a server row.
     */
    private List<String> historyIds = new ArrayList<>();
    private List<String> extraNames = new ArrayList<>();
    /**
     * Fixed snapshot of the same local ids. Matching iterates this list, so removing from
     * historyIds while doing so never disturbs the loop.
     */
    private List<String> doneNames = new ArrayList<>();

    private Context context;
    private SQLiteDatabase database;

    // ---------- 同步 History ----------

    @Instrumented
    public class HistorySyncTask implements Runnable {
        @Override
        public void run() {
            badgeRows.clear();
            historyIds.clear();
            doneNames.clear();
            boolean removed;
            int localIndex;
            String timestamp = "";
            // Syncing only happens for login status 0.
            if (UserPreferences.getLoginStatus() == 0) {
                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                    // Without a network badgeRows stays empty after the clear, so only local rows
                    // pending upload are processed.
                    badgeRows = DBUtil.getUserHiitHistoryData(UserPreferences.getUuid());
                }
                // Each query and write goes through SQLiteInstrumentation when database is a
                // SQLiteDatabase, so the APMS agent records it. The other branch makes the same
                // call directly.
                Cursor cursor;
                if (!(database instanceof SQLiteDatabase)) {
                    cursor = database.rawQuery("select onlyoneid from hiithistory", null);
                } else {
                    cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from hiithistory", null);
                }
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        historyIds.add(cursor.getString(0));
                        doneNames.add(cursor.getString(0));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (badgeRows.size() > 0) {
                    int total = badgeRows.size();
                    for (int i = 0; i < total; i++) {
                        // Column 5 is the server's deletion status. "yes" removes the local copy
                        // too, "delete" only blocks re-saving, and any other value means the
                        // record is live.
                        if (badgeRows.get(i)[5].equals("yes")) {
                            // 删除超过 90 天的记录也从服务器移除
                            long diffDays = MethodCollectionUtil.judgeDateDifference(badgeRows.get(i)[3].replace("T", " "));
                            // Server copies are deleted once they are 90 or more days old, counted
                            // from column 3. This is only done when the network is up.
                            if (diffDays >= 90 && SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                DBUtil.deleteUserHIITHistoryData(badgeRows.get(i)[0], UserPreferences.getUuid());
                            }
                            // The local delete is only tried when the device holds at least one
                            // history row.
                            if (historyIds.size() > 0) {
                                Cursor itemCursor;
                                if (!(database instanceof SQLiteDatabase)) {
                                    itemCursor = database.rawQuery("select hiititemid from hiithistory where onlyoneid=?", new String[]{badgeRows.get(i)[0]});
                                } else {
                                    itemCursor = SQLiteInstrumentation.rawQuery(database, "select hiititemid from hiithistory where onlyoneid=?", new String[]{badgeRows.get(i)[0]});
                                }
                                if (itemCursor != null && itemCursor.getCount() > 0) {
                                    while (itemCursor.moveToNext()) {
                                        // hiititemid stores child ids joined by "&". For example,
                                        // "a&b&c" deletes three hiititem rows.
                                        String[] itemIds = itemCursor.getString(0).split("&");
                                        int itemTotal = itemIds.length;
                                        for (int j = 0; j < itemTotal; j++) {
                                            if (!(database instanceof SQLiteDatabase)) {
                                                database.execSQL("delete from hiititem where onlyoneid=?", new Object[]{itemIds[j]});
                                            } else {
                                                SQLiteInstrumentation.execSQL(database, "delete from hiititem where onlyoneid=?", new Object[]{itemIds[j]});
                                            }
                                        }
                                    }
                                    // The parent history row is deleted after its children, and
                                    // only when the lookup found it.
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("delete from hiithistory where onlyoneid=?", new Object[]{badgeRows.get(i)[0]});
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "delete from hiithistory where onlyoneid=?", new Object[]{badgeRows.get(i)[0]});
                                    }
                                }
                                if (itemCursor != null) {
                                    itemCursor.close();
                                }
                            }
                            removed = true;
                        } else if (badgeRows.get(i)[5].equals("delete")) {
                            removed = true;
                        } else {
                            removed = false;
                            if (doneNames.size() > 0) {
                                int doneTotal = doneNames.size();
                                for (int j = 0; j < doneTotal; j++) {
                                    if (badgeRows.get(i)[0].equals(doneNames.get(j))) {
                                        removed = true;
                                        Cursor changeCursor;
                                        if (!(database instanceof SQLiteDatabase)) {
                                            changeCursor = database.rawQuery("select changetime from hiithistory where onlyoneid=?", new String[]{doneNames.get(j)});
                                        } else {
                                            changeCursor = SQLiteInstrumentation.rawQuery(database, "select changetime from hiithistory where onlyoneid=?", new String[]{doneNames.get(j)});
                                        }
                                        if (changeCursor != null && changeCursor.getCount() > 0) {
                                            while (changeCursor.moveToNext()) {
                                                // timestamp keeps the changetime of the last
                                                // matching row. It is only read after a cursor with
                                                // rows has set it.
                                                timestamp = changeCursor.getString(0);
                                            }
                                            // The "T" is replaced by a space so both times have
                                            // the form "yyyy-MM-dd HH:mm:ss", for example
                                            // "2020-01-02T10:00:00" becomes "2020-01-02 10:00:00".
                                            // On result 3 the server row is applied locally, and
                                            // on result 1 the local row is uploaded. Any other
                                            // result leaves the id in historyIds for the pass
                                            // below.
                                            localIndex = MethodCollectionUtil.getTimeCompareSize(timestamp.replace("T", " "), badgeRows.get(i)[3].replace("T", " "));
                                            if (localIndex == 3) {
                                                syncHiitHistory(badgeRows.get(i), badgeRows.get(i)[0]);
                                                // Dropped from the worklist so the upload pass below
                                                // does not push the same record a second time.
                                                historyIds.remove(doneNames.get(j));
                                            } else if (localIndex == 1) {
                                                uploadHiitHistory(doneNames.get(j));
                                                historyIds.remove(doneNames.get(j));
                                            }
                                        }
                                        if (changeCursor != null) {
                                            changeCursor.close();
                                        }
                                    }
                                }
                            }
                        }
                        // Server records that are live and absent locally are saved as new. Every
                        // matched or deleted record has removed set to true and is skipped here.
                        if (!removed && !doneNames.contains(badgeRows.get(i)[0])) {
                            saveHiitHistory(badgeRows.get(i));
                        }
                    }
                }
                // What remains here is local-only records, plus matched records whose times
                // compared as neither 1 nor 3.
                if (historyIds.size() > 0) {
                    String alltime;
                    String changetime;
                    String createtime;
                    String image;
                    String name;
                    String remark;
                    String hideforself;
                    String hiititemid;
                    String upload;
                    String weekprogramid;
                    String hiitid;
                    String type;
                    int length = historyIds.size();
                    for (int j = 0; j < length; j++) {
                        Cursor currentCursor;
                        if (!(database instanceof SQLiteDatabase)) {
                            currentCursor = database.rawQuery("select alltime,changetime,createtime,image,name,remark,isdo,showorhide,hiititemid,upload,weekprogramid,hiitid,type from hiithistory where onlyoneid=?", new String[]{historyIds.get(j)});
                        } else {
                            currentCursor = SQLiteInstrumentation.rawQuery(database, "select alltime,changetime,createtime,image,name,remark,isdo,showorhide,hiititemid,upload,weekprogramid,hiitid,type from hiithistory where onlyoneid=?", new String[]{historyIds.get(j)});
                        }
                        // With no local row, upload stays "", so the "-1" check below skips this
                        // id.
                        if (currentCursor == null || currentCursor.getCount() <= 0) {
                            name = "";
                            type = "0";
                            remark = "";
                            image = "";
                            changetime = "";
                            createtime = "";
                            upload = "";
                            alltime = "";
                            hideforself = "";
                            hiititemid = "";
                            weekprogramid = "";
                            hiitid = "";
                            localIndex = 0;
                        } else {
                            name = "";
                            type = "0";
                            remark = "";
                            image = "";
                            changetime = "";
                            createtime = "";
                            weekprogramid = "";
                            upload = "";
                            alltime = "";
                            hideforself = "";
                            hiititemid = "";
                            hiitid = "";
                            localIndex = 0;
                            while (currentCursor.moveToNext()) {
                                // Variables and columns do not line up by name: localIndex takes
                                // column 0 (alltime) as an int, alltime takes isdo, and
                                // hideforself takes showorhide. The params list below sends these
                                // by position, so change both together. If several rows match, the
                                // last row wins.
                                localIndex = currentCursor.getInt(0);
                                changetime = currentCursor.getString(1);
                                createtime = currentCursor.getString(2);
                                image = currentCursor.getString(3);
                                name = currentCursor.getString(4);
                                remark = currentCursor.getString(5);
                                alltime = currentCursor.getString(6);
                                hideforself = currentCursor.getString(7);
                                hiititemid = currentCursor.getString(8);
                                upload = currentCursor.getString(9);
                                weekprogramid = currentCursor.getString(10);
                                hiitid = currentCursor.getString(11);
                                type = currentCursor.getString(12);
                            }
                        }
                        if (currentCursor != null) {
                            currentCursor.close();
                        }
                        // Only rows flagged "-1" (changed locally, not yet sent) are pushed.
                        if (upload.equals("-1")) {
                            try {
                                // URLEncoder turns a space into "+", which is then rewritten as
                                // "%20". A literal "+" was already encoded as "%2B" and is
                                // untouched. For example, "Leg day" becomes "Leg%20day".
                                // Concatenating with "" turns a null into the text "null".
                                name = URLEncoder.encode("" + name, "UTF-8").replace("+", "%20");
                                remark = URLEncoder.encode("" + remark, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String userId = UserPreferences.getUuid();
                            // These are positional parameters, 15 in total. The order must stay as
                            // DBUtil reads it. The sixth value is always "no", and a null image or
                            // type is sent as "" or "0".
                            List<String> params = new ArrayList<>();
                            params.add(historyIds.get(j));
                            params.add(userId);
                            params.add(createtime);
                            params.add(changetime);
                            params.add(hideforself);
                            params.add("no");
                            params.add(name);
                            params.add(remark);
                            params.add(image == null ? "" : image);
                            params.add(alltime);
                            params.add("" + localIndex);
                            params.add(MethodCollectionUtil.changeHiitItemInfoToJson(database, hiititemid));
                            params.add(weekprogramid);
                            params.add(hiitid);
                            params.add(type == null ? "0" : type);
                            if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                // A non-null result means the server already has this id, so the
                                // record is updated rather than inserted.
                                if (DBUtil.judgeHiitProgramIsExist(userId, historyIds.get(j)) != null) {
                                    DBUtil.updateHiitHistoryDataInfo(params);
                                } else {
                                    DBUtil.insertHiitHistoryInfo(params);
                                }
                                // The flag becomes "1" only after the network call ran. Offline
                                // rows keep "-1" and are retried on the next run.
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.execSQL("update hiithistory set upload=? where onlyoneid=?", new Object[]{"1", historyIds.get(j)});
                                } else {
                                    SQLiteInstrumentation.execSQL(database, "update hiithistory set upload=? where onlyoneid=?", new Object[]{"1", historyIds.get(j)});
                                }
                            }
                        }
                    }
                }

                // Listeners are notified only after both passes have finished, the pause action
                // first and then the confirm listener. Either may be unregistered.
                AppRegistry.PauseAction hiitPauseAction = AppRegistry.getInstance().getPauseAction();
                if (hiitPauseAction != null) {
                    hiitPauseAction.invoke();
                }
                ListenerRegistry.OnConfirmListener listener = ListenerRegistry.getInstance().getConfirmListener();
                if (listener != null) {
                    listener.confirm();
                }
            }
            // This is set after every run, including when login status is not 0 and nothing was
            // synced.
            UserPreferences.setFirstUpdate(true);
        }
    }

    // ---------- 同步 Program ----------

    @Instrumented
    public class PlanSyncTask implements Runnable {
        @Override
        public void run() {
            extraRows.clear();
            pendingIds.clear();
            extraNames.clear();
            // Only plans whose isweek is "no" take part. Weekly plans are neither listed, uploaded
            // nor matched here.
            if (UserPreferences.getLoginStatus() == 0) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                formatter.format(new Date());
                Cursor programCursor;
                if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                    extraRows = DBUtil.getUserHiitData(UserPreferences.getUuid());
                }
                if (!(database instanceof SQLiteDatabase)) {
                    programCursor = database.rawQuery("select onlyoneid from hiit where isweek=?", new String[]{"no"});
                } else {
                    programCursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from hiit where isweek=?", new String[]{"no"});
                }
                if (programCursor != null && programCursor.getCount() > 0) {
                    while (programCursor.moveToNext()) {
                        pendingIds.add(programCursor.getString(0));
                        extraNames.add(programCursor.getString(0));
                    }
                }
                if (programCursor != null) {
                    programCursor.close();
                }
                if (extraRows.size() > 0) {
                    int total = extraRows.size();
                    String timestamp = "";
                    for (int i = 0; i < total; i++) {
                        boolean removed;
                        Cursor changeCursor;
                        int localIndex;
                        // For plans the deletion status is column 6 and the change time is column
                        // 4. The values mean the same as in the history pass: "yes" deletes
                        // locally as well, "delete" only blocks re-saving.
                        if (!extraRows.get(i)[6].equals("yes")) {
                            removed = extraRows.get(i)[6].equals("delete");
                        } else {
                            // 删除超过 90 天的计划也从服务器移除
                            long diffDays = MethodCollectionUtil.judgeDateDifference(extraRows.get(i)[4].replace("T", " "));
                            removed = true;
                            if (diffDays >= 90 && SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                DBUtil.deleteUserHIITData(extraRows.get(i)[0], UserPreferences.getUuid());
                            }
                            if (pendingIds.size() > 0) {
                                // Nothing is removed from pendingIds inside this loop, so
                                // re-reading size() on each step is stable.
                                for (int j = 0; j < pendingIds.size(); j++) {
                                    if (!(database instanceof SQLiteDatabase)) {
                                        changeCursor = database.rawQuery("select isweek from hiit where onlyoneid=?", new String[]{pendingIds.get(j)});
                                    } else {
                                        changeCursor = SQLiteInstrumentation.rawQuery(database, "select isweek from hiit where onlyoneid=?", new String[]{pendingIds.get(j)});
                                    }
                                    if (changeCursor != null && changeCursor.getCount() > 0) {
                                        while (changeCursor.moveToNext()) {
                                            // The local plan is deleted only when its id equals
                                            // the server id and its isweek is not "yes". Child
                                            // hiititem rows go first, then the hiit row.
                                            if (!changeCursor.getString(0).equals("yes") && pendingIds.get(j).equals(extraRows.get(i)[0])) {
                                                Cursor itemCursor;
                                                if (!(database instanceof SQLiteDatabase)) {
                                                    itemCursor = database.rawQuery("select hiititemid from hiit where onlyoneid=?", new String[]{extraRows.get(i)[0]});
                                                } else {
                                                    itemCursor = SQLiteInstrumentation.rawQuery(database, "select hiititemid from hiit where onlyoneid=?", new String[]{extraRows.get(i)[0]});
                                                }
                                                if (itemCursor != null && itemCursor.getCount() > 0) {
                                                    while (itemCursor.moveToNext()) {
                                                        String[] itemIds = itemCursor.getString(0).split("&");
                                                        int itemTotal = itemIds.length;
                                                        for (int k = 0; k < itemTotal; k++) {
                                                            if (!(database instanceof SQLiteDatabase)) {
                                                                database.execSQL("delete from hiititem where onlyoneid=?", new Object[]{itemIds[k]});
                                                            } else {
                                                                SQLiteInstrumentation.execSQL(database, "delete from hiititem where onlyoneid=?", new Object[]{itemIds[k]});
                                                            }
                                                        }
                                                    }
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("delete from hiit where onlyoneid=?", new Object[]{extraRows.get(i)[0]});
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "delete from hiit where onlyoneid=?", new Object[]{extraRows.get(i)[0]});
                                                    }
                                                }
                                                if (itemCursor != null) {
                                                    itemCursor.close();
                                                }
                                            }
                                        }
                                    }
                                    if (changeCursor != null) {
                                        changeCursor.close();
                                    }
                                }
                            }
                        }
                        // Matching follows the same rules as history. Result 3 pulls the server
                        // plan, result 1 uploads the local one, and both drop the id from
                        // pendingIds.
                        if (!removed) {
                            if (extraNames.size() > 0) {
                                int namesTotal = extraNames.size();
                                for (int j = 0; j < namesTotal; j++) {
                                    if (extraRows.get(i)[0].equals(extraNames.get(j))) {
                                        removed = true;
                                        if (!(database instanceof SQLiteDatabase)) {
                                            changeCursor = database.rawQuery("select changetime from hiit where onlyoneid=?", new String[]{extraNames.get(j)});
                                        } else {
                                            changeCursor = SQLiteInstrumentation.rawQuery(database, "select changetime from hiit where onlyoneid=?", new String[]{extraNames.get(j)});
                                        }
                                        if (changeCursor != null && changeCursor.getCount() > 0) {
                                            while (changeCursor.moveToNext()) {
                                                timestamp = changeCursor.getString(0);
                                            }
                                            localIndex = MethodCollectionUtil.getTimeCompareSize(timestamp.replace("T", " "), extraRows.get(i)[4].replace("T", " "));
                                            if (localIndex == 3) {
                                                syncHiit(extraRows.get(i), extraRows.get(i)[0]);
                                                pendingIds.remove(extraNames.get(j));
                                            } else if (localIndex == 1) {
                                                uploadHiitPlan(extraNames.get(j));
                                                pendingIds.remove(extraNames.get(j));
                                            }
                                        }
                                        if (changeCursor != null) {
                                            changeCursor.close();
                                        }
                                    }
                                }
                            }
                        }
                        // A live server plan with no local copy is saved as new.
                        if (!removed && !extraNames.contains(extraRows.get(i)[0])) {
                            saveHiit(extraRows.get(i));
                        }
                    }
                }
                if (pendingIds.size() > 0) {
                    String name;
                    String createtime;
                    String image;
                    String remark;
                    String xingqi;
                    String hideforself;
                    String type;
                    String upload;
                    String showorhide;
                    String hiititemid;
                    String changetime;
                    int alltime;
                    int round;
                    Cursor programCursor2;
                    int length = pendingIds.size();
                    for (int i = 0; i < length; i++) {
                        if (!(database instanceof SQLiteDatabase)) {
                            // The isweek filter is repeated, so an id whose row is now weekly
                            // reads as missing and its upload stays "".
                            programCursor2 = database.rawQuery("select alltime,changetime,createtime,image,name,remark,round,showorhide,xingqi,hiititemid,upload,hideforself,type from hiit where onlyoneid=? and isweek=?", new String[]{pendingIds.get(i), "no"});
                        } else {
                            programCursor2 = SQLiteInstrumentation.rawQuery(database, "select alltime,changetime,createtime,image,name,remark,round,showorhide,xingqi,hiititemid,upload,hideforself,type from hiit where onlyoneid=? and isweek=?", new String[]{pendingIds.get(i), "no"});
                        }
                        // With no row, hideforself stays null and is sent as "no". round and
                        // alltime are sent as "0".
                        if (programCursor2 == null || programCursor2.getCount() <= 0) {
                            name = "";
                            type = "0";
                            image = "";
                            upload = "";
                            remark = "";
                            round = 0;
                            alltime = 0;
                            hideforself = null;
                            changetime = "";
                            xingqi = "";
                            createtime = "";
                            showorhide = "";
                            hiititemid = "";
                        } else {
                            upload = "";
                            name = "";
                            image = "";
                            remark = "";
                            hideforself = null;
                            changetime = "";
                            createtime = "";
                            xingqi = "";
                            showorhide = "";
                            hiititemid = "";
                            type = "0";
                            round = 0;
                            alltime = 0;
                            while (programCursor2.moveToNext()) {
                                alltime = programCursor2.getInt(0);
                                changetime = programCursor2.getString(1);
                                createtime = programCursor2.getString(2);
                                image = programCursor2.getString(3);
                                name = programCursor2.getString(4);
                                remark = programCursor2.getString(5);
                                round = programCursor2.getInt(6);
                                showorhide = programCursor2.getString(7);
                                xingqi = programCursor2.getString(8);
                                hiititemid = programCursor2.getString(9);
                                upload = programCursor2.getString(10);
                                hideforself = programCursor2.getString(11);
                                type = programCursor2.getString(12);
                            }
                        }
                        if (programCursor2 != null) {
                            programCursor2.close();
                        }
                        if (upload.equals("-1")) {
                            try {
                                name = URLEncoder.encode("" + name, "UTF-8").replace("+", "%20");
                                remark = URLEncoder.encode("" + remark, "UTF-8").replace("+", "%20");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String userId = UserPreferences.getUuid();
                            List<String> params = new ArrayList<>();
                            // These are positional parameters, 15 in total, in a different order
                            // from the history list. round comes fourth and hideforself is second
                            // to last.
                            params.add(pendingIds.get(i));
                            params.add(userId);
                            params.add(createtime);
                            params.add("" + round);
                            params.add(changetime);
                            params.add(showorhide);
                            params.add("no");
                            params.add(name);
                            params.add(remark);
                            params.add(image == null ? "" : image);
                            params.add(xingqi);
                            params.add("" + alltime);
                            params.add(MethodCollectionUtil.changeHiitItemInfoToJson(database, hiititemid));
                            // An empty or null hideforself is sent as "no". A null type is sent as
                            // "0".
                            if (hideforself == null || hideforself.length() == 0) {
                                params.add("no");
                            } else {
                                params.add(hideforself);
                            }
                            if (type != null) {
                                params.add(type);
                            } else {
                                params.add("0");
                            }
                            if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                                if (DBUtil.judgeHiitProgramIsExist(userId, pendingIds.get(i)) != null) {
                                    DBUtil.updateHiitPlanInfo(params);
                                } else {
                                    DBUtil.insertHiitInfo(params);
                                }
                            }
                            // Unlike the history pass, the plan is marked "1" even when offline,
                            // so this pass does not send it again.
                            if (!(database instanceof SQLiteDatabase)) {
                                database.execSQL("update hiit set upload=? where onlyoneid=?", new Object[]{"1", pendingIds.get(i)});
                            } else {
                                SQLiteInstrumentation.execSQL(database, "update hiit set upload=? where onlyoneid=?", new Object[]{"1", pendingIds.get(i)});
                            }
                        }
                    }
                }

                // The upload callback runs after both plan passes. It is skipped when none is
                // registered.
                AppDataManager.UploadCallback appOneMoreUploadCallback = AppDataManager.getInstance().getUploadCallback();
                if (appOneMoreUploadCallback != null) {
                    appOneMoreUploadCallback.onUploadComplete();
                }
            }
        }
    }
}
