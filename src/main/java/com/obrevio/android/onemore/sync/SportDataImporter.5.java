package com.obrevio.android.onemore.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.StorageDirs;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Upload routines that read local SQLite rows for HIIT plans, HIIT and aerobic histories,
// training programs and week programs, plus the routine that saves downloaded sport media.
@Instrumented
public class SportDataImporter {

    private Context context;
    private SQLiteDatabase database;

    /**
     * Sends one hiit row to the server. If no row matches, the initial defaults are still sent.
     * Nothing is sent when the device is offline, and no upload flag is set here.
     */
    private void uploadHiitPlan(String onlyOneId) {
        Cursor query;
        int allTime = 0;
        String changeTime = "";
        String createTime = "";
        String image = "";
        String name = "";
        String remark = "";
        int round = 0;
        String showOrHide = "";
        String xingQi = "";
        String hiitItemId = "";
        String hideForself = "";
        String type = "0";
        // The field is typed SQLiteDatabase, so for a non-null database this test is always true
        // and the query goes through SQLiteInstrumentation.
        if (!(database instanceof SQLiteDatabase)) {
            query = database.rawQuery(
                    "select alltime,changetime,createtime,image,name,remark,round,showorhide,xingqi,hiititemid,hideforself,type from hiit where onlyoneid=?",
                    new String[]{onlyOneId});
        } else query = SQLiteInstrumentation.rawQuery(database,
                "select alltime,changetime,createtime,image,name,remark,round,showorhide,xingqi,hiititemid,hideforself,type from hiit where onlyoneid=?",
                new String[]{onlyOneId});
        if (query != null && query.getCount() > 0) {
            // If several rows share the onlyoneid, the last row read wins.
            while (query.moveToNext()) {
                allTime = query.getInt(0);
                changeTime = query.getString(1);
                createTime = query.getString(2);
                image = query.getString(3);
                name = query.getString(4);
                remark = query.getString(5);
                round = query.getInt(6);
                showOrHide = query.getString(7);
                xingQi = query.getString(8);
                hiitItemId = query.getString(9);
                hideForself = query.getString(10);
                type = query.getString(11);
            }
        }
        if (query != null) {
            query.close();
        }
        try {
            // Appending "" turns a null into the text "null" before encoding. URLEncoder writes a
            // space as "+" and a literal "+" as "%2B", so the replace touches only spaces: "Leg
            // Day+" becomes "Leg%20Day%2B".
            name = URLEncoder.encode(name + "", "UTF-8").replace("+", "%20");
            remark = URLEncoder.encode(remark + "", "UTF-8").replace("+", "%20");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uuid = UserPreferences.getUuid();
        // The server call reads these values by position, so their order and count (15 here) must
        // stay as they are. Nulls are replaced only for hideForself and type.
        List<String> jsonds = new ArrayList<String>();
        jsonds.add(onlyOneId);
        jsonds.add(uuid);
        jsonds.add(createTime);
        jsonds.add(round + "");
        jsonds.add(changeTime);
        jsonds.add(showOrHide);
        jsonds.add("no");
        jsonds.add(name);
        jsonds.add(remark);
        jsonds.add(image);
        jsonds.add(xingQi);
        jsonds.add(allTime + "");
        jsonds.add(MethodCollectionUtil.changeHiitItemInfoToJson(database, hiitItemId));
        jsonds.add(hideForself == null ? "no" : hideForself);
        jsonds.add(type == null ? "0" : type);
        // Offline, the data is dropped rather than queued.
        boolean networkConnected = SQLiteHelper.getInstance(context).isNetworkConnected(context);
        if (networkConnected) {
            DBUtil.updateHiitPlanInfo(jsonds);
        }
    }

    /**
     * Sends one hiithistory row. An unmatched id still sends the defaults, and the call result is
     * ignored.
     */
    private void uploadHiitHistory(String onlyOneId) {
        Cursor query;
        int allTime = 0;
        String changeTime = "";
        String createTime = "";
        String image = "";
        String isDo = "";
        String name = "";
        String remark = "";
        String showOrHide = "";
        String weekProgramId = "";
        String type = "0";
        String hiitItemIds = "";
        String hiitId = "";
        if (!(database instanceof SQLiteDatabase)) {
            query = database.rawQuery(
                    "select alltime,changetime,createtime,image,isdo,name,remark,showorhide,hiititemid,weekprogramid,hiitid,type from hiithistory where onlyoneid=?",
                    new String[]{onlyOneId});
        } else query = SQLiteInstrumentation.rawQuery(database,
                "select alltime,changetime,createtime,image,isdo,name,remark,showorhide,hiititemid,weekprogramid,hiitid,type from hiithistory where onlyoneid=?",
                new String[]{onlyOneId});
        if (query != null && query.getCount() > 0) {
            while (query.moveToNext()) {
                allTime = query.getInt(0);
                changeTime = query.getString(1);
                createTime = query.getString(2);
                image = query.getString(3);
                isDo = query.getString(4);
                name = query.getString(5);
                remark = query.getString(6);
                showOrHide = query.getString(7);
                hiitItemIds = query.getString(8);
                weekProgramId = query.getString(9);
                hiitId = query.getString(10);
                type = query.getString(11);

            }
        }
        if (query != null) {
            query.close();
        }

        try {
            name = URLEncoder.encode(name + "", "UTF-8").replace("+", "%20");
            remark = URLEncoder.encode(remark + "", "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        String uuid = UserPreferences.getUuid();
        // The 15 values are positional. This order differs from uploadHiitPlan: there is no round,
        // and weekProgramId and hiitId come after the item JSON.
        List<String> jsonds = new ArrayList<String>();
        jsonds.add(onlyOneId);
        jsonds.add(uuid);
        jsonds.add(createTime);
        jsonds.add(changeTime);
        jsonds.add(showOrHide);
        jsonds.add("no");
        jsonds.add(name);
        jsonds.add(remark);
        jsonds.add(image);
        jsonds.add(isDo);
        jsonds.add(allTime + "");
        jsonds.add(MethodCollectionUtil.changeHiitItemInfoToJson(database, hiitItemIds));
        jsonds.add(weekProgramId);
        jsonds.add(hiitId);
        jsonds.add(type == null ? "0" : type);
        boolean networkConnected = SQLiteHelper.getInstance(context).isNetworkConnected(context);
        if (networkConnected) {
            DBUtil.updateHiitHistoryDataInfo(jsonds);
        }
    }

    /**
     * Sends one aerobic history row, only when the id matches. Marks it uploaded only after the
     * server answers "1".
     */
    private void uploadAerobicHistory(String onlyOneId) {
        Cursor cursor;
        String changeTime = "";
        String name = "";
        String remark = "";
        String image = "";
        String createTime = "";
        String allTime = "";
        String weight = "";
        String weekProgramId = "";
        String programId = "";
        String type = "0";
        String heartRate = "0";
        String kilocalorie = "0";
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(
                    "select changetime,name,remark,image,createtime,alltime,weight,weekprogramid,programid,type,kilocalorie,heartrate from history where onlyoneid=?",
                    new String[]{onlyOneId});
        } else cursor = SQLiteInstrumentation.rawQuery(database,
                "select changetime,name,remark,image,createtime,alltime,weight,weekprogramid,programid,type,kilocalorie,heartrate from history where onlyoneid=?",
                new String[]{onlyOneId});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                changeTime = cursor.getString(0);
                name = cursor.getString(1);
                remark = cursor.getString(2);
                image = cursor.getString(3);
                createTime = cursor.getString(4);
                allTime = cursor.getString(5);
                weight = cursor.getString(6);
                weekProgramId = cursor.getString(7);
                programId = cursor.getString(8);
                type = cursor.getString(9);
                kilocalorie = cursor.getString(10);
                heartRate = cursor.getString(11);

            }
            // Null kilocalorie, heartrate and type go out as "0" so the list never carries null in
            // these slots.
            if (kilocalorie == null) {
                kilocalorie = "0";
            }
            if (heartRate == null) {
                heartRate = "0";
            }
            if (type == null) {
                type = "0";
            }
            // There are 18 positional values. The three constants sit between changeTime and the
            // encoded name.
            List<String> jsonds = new ArrayList<String>();
            String uuid = UserPreferences.getUuid();
            jsonds.add(onlyOneId);
            jsonds.add(uuid);
            jsonds.add(createTime);
            jsonds.add(changeTime);
            jsonds.add("no");
            jsonds.add("no");
            jsonds.add("yes");
            try {
                jsonds.add(URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                name = "";
                e.printStackTrace();
                jsonds.add(name);
            }
            try {
                jsonds.add(URLEncoder.encode(remark, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                remark = "";
                e.printStackTrace();
                jsonds.add(remark);
            }
            if (image == null) {
                jsonds.add("");
            } else {
                jsonds.add(image);
            }
            jsonds.add(allTime);
            jsonds.add(weight);
            jsonds.add(MethodCollectionUtil.changeHistoryDataToJson(database, onlyOneId));
            jsonds.add(weekProgramId);
            jsonds.add(programId);
            jsonds.add(type);
            jsonds.add(kilocalorie);
            jsonds.add(heartRate);
            boolean networkConnected = SQLiteHelper.getInstance(context).isNetworkConnected(context);
            if (networkConnected) {
                String result = DBUtil.updateAerobicHistory(jsonds);
                // Any other answer leaves upload unchanged, so the row can be sent again later.
                if (result.equals("1")) {
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("update history set upload=? where onlyoneid=?", new String[]{"1", onlyOneId});
                    } else SQLiteInstrumentation.execSQL(database,
                            "update history set upload=? where onlyoneid=?", new String[]{"1", onlyOneId});
                }
            }
        }
        // The cursor stays open through the network call and is closed only here.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sends one trainprogram row. With flag "initData" the sent id is the uuid joined to
     * onlyOneId. Only flag "customize" marks the local row as uploaded.
     */
    private void uploadTrainProgram(String onlyOneId, String flag) {
        Cursor cursor;
        String changeTime = "";
        String name = "";
        String remark = "";
        String image = "";
        String weekProgram = "";
        String hideForSelf = "";
        String type = "0";
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(
                    "select changetime,name,remark,image,xingqi,hideforself,type from trainprogram where onlyoneid=?",
                    new String[]{onlyOneId});
        } else cursor = SQLiteInstrumentation.rawQuery(database,
                "select changetime,name,remark,image,xingqi,hideforself,type from trainprogram where onlyoneid=?",
                new String[]{onlyOneId});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                changeTime = cursor.getString(0);
                name = cursor.getString(1);
                remark = cursor.getString(2);
                image = cursor.getString(3);
                weekProgram = cursor.getString(4);
                hideForSelf = cursor.getString(5);
                type = cursor.getString(6);
            }

            List<String> jsonds = new ArrayList<String>();

            // Example: uuid "u1" and id "p7" give "u1p7". The local row keeps "p7".
            if (flag.equals("initData")) {
                jsonds.add(UserPreferences.getUuid() + onlyOneId);
            } else {
                jsonds.add(onlyOneId);
            }
            jsonds.add(UserPreferences.getUuid());
            // The create time is always this fixed epoch value, never a value from the table.
            jsonds.add("1970-01-01T00:00:00");
            jsonds.add(changeTime);
            jsonds.add("no");
            jsonds.add("no");
            try {
                jsonds.add(URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                name = "";
                e.printStackTrace();
                jsonds.add(name);
            }
            try {
                jsonds.add(URLEncoder.encode(remark, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                remark = "";
                e.printStackTrace();
                jsonds.add(remark);
            }

            if (image == null) {
                jsonds.add("");
            } else {
                jsonds.add(image);
            }

            jsonds.add(weekProgram);
            jsonds.add(MethodCollectionUtil.changeProgramDataToJson(database, onlyOneId));
            jsonds.add(hideForSelf == null ? "no" : hideForSelf);
            jsonds.add(type);
            boolean networkConnected = SQLiteHelper.getInstance(context).isNetworkConnected(context);
            if (networkConnected) {
                String result = DBUtil.updateTrianProgram(jsonds);
                if (result.equals("1")) {
                    // "initData" uploads leave the upload column untouched even on success.
                    if (flag.equals("customize")) {
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("update trainprogram set upload=? where onlyoneid=?",
                                    new String[]{"1", onlyOneId});
                        } else SQLiteInstrumentation.execSQL(database,
                                "update trainprogram set upload=? where onlyoneid=?", new String[]{"1", onlyOneId});
                    }

                }

            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sends one weekprogram row. Unlike the other upload routines, there is no network check and
     * the result is not read.
     */
    private void uploadWeekProgram(String onlyOneId, String flag) {
        String hiitId = "";
        String trainProgramId = "";
        String name = "";
        String remark = "";
        String changeTime = "";
        String createTime = "";
        String startTime = "";
        String endTime = "";
        String showOrHide = "";
        String image = "";
        String isFolder = "";
        String isHide = "";
        String hideForself = "";
        String autoStartNext = "";
        Cursor c = null;
        if (!(database instanceof SQLiteDatabase)) {
            c = database.query("weekprogram", new String[]{"hiitid", "trainprogramid", "createtime", "changetime", "name", "remark", "image", "isfolder", "ishide", "showorhide", "hideforself", "autostartnext", "starttime", "endtime"}, "onlyoneid = ?", new String[]{onlyOneId}, null, null, null);
        } else c = SQLiteInstrumentation.query(database,
                "weekprogram", new String[]{"hiitid", "trainprogramid", "createtime", "changetime", "name", "remark", "image", "isfolder", "ishide", "showorhide", "hideforself", "autostartnext", "starttime", "endtime"}, "onlyoneid = ?", new String[]{onlyOneId}, null, null, null);
        // Columns are looked up by name, so the projection order does not matter. The last
        // matching row wins.
        while (c.moveToNext()) {
            hiitId = c.getString(c.getColumnIndex("hiitid"));
            trainProgramId = c.getString(c.getColumnIndex("trainprogramid"));
            changeTime = c.getString(c.getColumnIndex("changetime"));
            createTime = c.getString(c.getColumnIndex("createtime"));
            name = c.getString(c.getColumnIndex("name"));
            remark = c.getString(c.getColumnIndex("remark"));
            image = c.getString(c.getColumnIndex("image"));
            isFolder = c.getString(c.getColumnIndex("isfolder"));
            isHide = c.getString(c.getColumnIndex("ishide"));
            showOrHide = c.getString(c.getColumnIndex("showorhide"));
            hideForself = c.getString(c.getColumnIndex("hideforself"));
            autoStartNext = c.getString(c.getColumnIndex("autostartnext"));
            startTime = c.getString(c.getColumnIndex("starttime"));
            endTime = c.getString(c.getColumnIndex("endtime"));
        }
        if (c != null) {
            c.close();
        }
        // The ids are "&"-joined: "a&b" gives two entries. A null or empty column sends "[]".
        String hiitSucesses = "[]";
        if (hiitId != null && hiitId.length() > 0) {
            hiitSucesses = MethodCollectionUtil.changeHiitToJson(database, hiitId.split("&"), hiitId.split("&").length);
        }

        String trainSucesses = "[]";
        if (trainProgramId != null && trainProgramId.length() > 0) {
            trainSucesses = MethodCollectionUtil.changeTrainToJson(database, trainProgramId.split("&"), trainProgramId.split("&").length);
        }
        // A failure empties the remark, and the name too if it failed first
        String encodedName = "";
        String encodedRemark;
        try {
            encodedName = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            encodedRemark = URLEncoder.encode(remark, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
            encodedRemark = "";
        }
        // There are 16 positional values. The uuid appears twice in the "initData" case: as the id
        // prefix and as its own field.
        List<String> jsonds = new ArrayList<String>();
        String uuid = UserPreferences.getUuid();
        if (flag.equals("initData")) {
            jsonds.add(uuid + onlyOneId);
        } else {
            jsonds.add(onlyOneId);
        }
        if (image == null) {
            image = "";
        }
        // A missing start or end time falls back to changeTime, so neither is ever sent empty
        // while changeTime is set.
        if (startTime == null || startTime.equals("")) {
            startTime = changeTime;
        }
        if (endTime == null || endTime.equals("")) {
            endTime = changeTime;
        }
        jsonds.add(UserPreferences.getUuid());
        jsonds.add(createTime);
        jsonds.add(changeTime);
        jsonds.add(startTime);
        jsonds.add(endTime);
        jsonds.add(showOrHide);
        jsonds.add(isHide);
        jsonds.add(encodedName);
        jsonds.add(encodedRemark);
        jsonds.add(image);
        jsonds.add(isFolder);
        jsonds.add(hiitSucesses);
        jsonds.add(trainSucesses);
        jsonds.add(hideForself == null ? "no" : hideForself);
        jsonds.add(autoStartNext == null ? "no" : autoStartNext);
        DBUtil.updateWeekProgramAllData(jsonds);
    }

    /**
     * True only when the name has no directory part: "abc.jpeg" passes, while "a/abc.jpeg" or
     * "../abc.jpeg" fail because getName keeps only the last segment.
     */
    private static boolean isPlainFileName(String fileName) {
        return new File(fileName).getName().equals(fileName);
    }

    /**
     * Downloads the video for onlyId, then each image listed in the array, and records each saved
     * image under infoId. A failed download is skipped without error.
     */
    private void saveSportMedia(String onlyId, JSONArray array, String infoId) {
        if (isPlainFileName(onlyId + ".mp4")) {
            byte[] bytes = MethodCollectionUtil.downLoadImageFromOOS(context, onlyId + ".mp4");
            if (bytes != null) {
                MethodCollectionUtil.createFileWithByte(bytes, "/OneMore/SportVideo/", onlyId + ".mp4", context);
            }
        }
        // A JSONException, such as a missing "onlyOneId", "createTime" or "upload" key, skips only
        // that entry. The loop goes on with the next one.
        if (array.length() > 0) {
            for (int j = 0, m = array.length(); j < m; j++) {
                try {
                    JSONObject jsonObject2 = array.getJSONObject(j);
                    String onlyOneId = jsonObject2.getString("onlyOneId");
                    String createTime = jsonObject2.getString("createTime");
                    String upload2 = jsonObject2.getString("upload");
                    if (!isPlainFileName(onlyOneId + ".jpeg")) {
                        continue;
                    }
                    byte[] fromOSS = MethodCollectionUtil.downLoadImageFromOOS(context, onlyOneId + ".jpeg");
                    // The sportimage row is inserted only after the image bytes were fetched, so a
                    // failed download leaves no row.
                    if (fromOSS != null) {
                        Bitmap bb = MethodCollectionUtil.getPicFromBytes(fromOSS, null);
                        String sportImagePath = StorageDirs.getSportImageDir(context);
                        MethodCollectionUtil.saveBitmap(bb, context, sportImagePath, onlyOneId + ".jpeg");
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportimage (onlyoneid,sportinfo,createtime,upload) values(?,?,?,?)", new Object[]{onlyOneId, infoId, createTime, upload2});
                        } else {
                            SQLiteInstrumentation.execSQL(database,
                                    "insert into sportimage (onlyoneid,sportinfo,createtime,upload) values(?,?,?,?)", new Object[]{onlyOneId, infoId, createTime, upload2});
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
