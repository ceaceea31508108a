package com.obrevio.android.onemore.sync;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes synced sport records into the local hiit, hiititem and hiithistory tables. Each record
 * arrives as a String array whose positions are fixed per method.
 */
@Instrumented
public class SportDataImporter {
    private SQLiteDatabase database;

    /**
     * Replaces one hiit row and its items. Indexes read: 0 id, 2 createtime, 3 round, 4
     * changetime, 5 showorhide, 7 name, 8 remark, 9 image, 10 xingqi, 11 alltime, 12 items JSON
     * array, 13 hideforself, 14 type.
     */
    private void saveHiit(String[] hiits){
        Cursor hiitesCursor;

        // The field is typed SQLiteDatabase, so the instrumented call is the one taken whenever
        // database is non-null.
        if (!(database instanceof SQLiteDatabase)){
             hiitesCursor = database.rawQuery("select hiititemid from hiit where onlyoneid=?",
                    new String[]{hiits[0]});
        }else {
             hiitesCursor = SQLiteInstrumentation.rawQuery(database,"select hiititemid from hiit where onlyoneid=?",
                    new String[]{hiits[0]});
        }

        // The stored hiititemid is an "&"-joined list of item ids. Its items are removed first, so
        // the JSON list below fully replaces them.
        if (hiitesCursor!=null && hiitesCursor.getCount()>0) {
            while (hiitesCursor.moveToNext()) {
                String hiitItemId = hiitesCursor.getString(0);
                String[] str = hiitItemId.split("&");
                for (String s : str) {
                    if (!(database instanceof SQLiteDatabase)){
                        database.execSQL("delete from hiititem where onlyoneid=?", new String[]{s});
                    }else {
                        SQLiteInstrumentation.execSQL(database,"delete from hiititem where onlyoneid=?",
                                new String[]{s});
                    }

                }
            }
        }
        if (hiitesCursor!=null) {
            hiitesCursor.close();
        }

        String hiitImage;
        if (hiits[9] == null){
            hiitImage = "";
        }else {
            hiitImage = hiits[9];
        }
        // No transaction wraps these writes. If a later item fails to parse, items inserted
        // earlier stay while the hiit row is not written.
        try {
            String hiitItemid = "";


            if (!hiits[12].equals("[]")){
                JSONArray jsonArray6 = new JSONArray(hiits[12]);
                int jsonArrayLenght6 = jsonArray6.length();
                for (int j = 0; j < jsonArrayLenght6; j++){
                    JSONObject jsonObject6 = jsonArray6.getJSONObject(j);
                    String hiitid = jsonObject6.getString("onlyOneId");
                    // Every id gets a leading "&", e.g. ids "a","b" give "&a&b". The substring(1)
                    // below strips the first one.
                    hiitItemid = hiitItemid + "&" + hiitid;
                    String lname = jsonObject6.getString("name");
                    String ltime = jsonObject6.getString("time");
                    String highorlow = jsonObject6.getString("highOrLow");
                    String lchangetime = jsonObject6.getString("changeTime");
                    String lcreatetime = jsonObject6.getString("createTime");
                    // Malformed percent escapes throw IllegalArgumentException, which reaches the
                    // outer catch rather than the encoding catch.
                    String ltempname = URLDecoder.decode(lname, "UTF-8");

                    Cursor cursor66;
                    if (!(database instanceof SQLiteDatabase)){
                         cursor66 = database.rawQuery("select onlyoneid from hiititem where onlyoneid=?",new String[]{hiitid});
                    }else {
                         cursor66 = SQLiteInstrumentation.rawQuery(database,"select onlyoneid from hiititem where onlyoneid=?",new String[]{hiitid});
                    }

                    // An item id that is still present, shared with another row or repeated in
                    // this list, is left as stored. Its id is still appended to hiitItemid.
                    if (cursor66!=null && cursor66.getCount()>0){
                    }else {
                        ContentValues hiititemValues = new ContentValues();
                        hiititemValues.put("onlyoneid",hiitid);
                        hiititemValues.put("changetime",lchangetime);
                        hiititemValues.put("createtime",lcreatetime);
                        hiititemValues.put("highorlow",highorlow);
                        hiititemValues.put("name",ltempname);
                        hiititemValues.put("time",ltime);
                        if (!(database instanceof SQLiteDatabase)){
                            database.insert("hiititem", null, hiititemValues);
                        }else {
                            SQLiteInstrumentation.insert(database,"hiititem", null, hiititemValues);
                        }
                    }
                    if (cursor66!=null) {
                        cursor66.close();
                    }
                }

            }


            String hiitName = "";
            String hiitRemark = "";

            // Only UnsupportedEncodingException is caught here. A bad escape in the name or remark
            // falls to the outer catch and skips the row.
            try {
                hiitName = URLDecoder.decode(hiits[7], "UTF-8");
                hiitRemark = URLDecoder.decode(hiits[8], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String hiitId = hiits[0];
            String hiitAllTime = hiits[11];
            String hiitChangeTime = hiits[4];
            String hiitCreateTime = hiits[2];
            String hiitShowOrHide = hiits[5];
            String hiitRound = hiits[3];
            String hiitUpload = "1";
            String xingqi = hiits[10];
            String hideForSelf = hiits[13];
            String typeWorkout = hiits[14];

            // A missing hideforself is stored as "no". A null or empty type is stored as "0".
            if (hideForSelf == null){
                hideForSelf = "no";
            }


            if (typeWorkout == null || typeWorkout.length()==0){
                typeWorkout = "0";
            }


            Cursor cursor;
            if (!(database instanceof SQLiteDatabase)){
                 cursor = database.rawQuery("select onlyoneid from hiit where onlyoneid=?",
                        new String[]{hiits[0]});
            }else {
                 cursor = SQLiteInstrumentation.rawQuery(database,"select onlyoneid from hiit where onlyoneid=?",
                        new String[]{hiits[0]});
            }

            // An existing row with this id is deleted so the insert below acts as a replace.
            if (cursor!=null && cursor.getCount()>0){
                if (!(database instanceof SQLiteDatabase)){
                    database.execSQL("delete from hiit where onlyoneid=?",new String[]{ hiitId });
                }else {
                    SQLiteInstrumentation.execSQL(database,"delete from hiit where onlyoneid=?",new String[]{ hiitId });
                }
            }

            if (cursor!=null) {
                cursor.close();
            }


            ContentValues hiitValues = new ContentValues();
            hiitValues.put("onlyoneid",hiitId);
            hiitValues.put("changetime",hiitChangeTime);
            hiitValues.put("createtime",hiitCreateTime);
            hiitValues.put("image",hiitImage);
            hiitValues.put("name",hiitName);
            hiitValues.put("remark",hiitRemark);
            hiitValues.put("round",hiitRound);
            hiitValues.put("showorhide",hiitShowOrHide);
            hiitValues.put("upload",hiitUpload);
            hiitValues.put("xingqi",xingqi);
            hiitValues.put("alltime",hiitAllTime);
            // Requires at least one item. With "[]", hiitItemid stays empty, substring(1) throws,
            // and the outer catch skips the insert.
            hiitValues.put("hiititemid",hiitItemid.substring(1));
            hiitValues.put("isweek","no");
            hiitValues.put("hideforself",hideForSelf);
            hiitValues.put("type",typeWorkout);
            if (!(database instanceof SQLiteDatabase)){
                database.insert("hiit", null, hiitValues);
            }else {
                SQLiteInstrumentation.insert(database,"hiit", null, hiitValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one hiithistory row and its items with isdo "yes". Indexes read: 0 id, 2 createtime,
     * 3 changetime, 4 showorhide, 6 name, 7 remark, 8 image, 10 alltime, 11 items JSON array, 12
     * weekprogramid, 13 hiitid, 14 type.
     */
    private void saveHiitHistory(String[] hiitHistorys){
        Cursor hiitesCursor;

        if (!(database instanceof SQLiteDatabase)){
            hiitesCursor = database.rawQuery("select hiititemid from hiithistory where onlyoneid=?",
                    new String[]{hiitHistorys[0]});
        }else {
            hiitesCursor = SQLiteInstrumentation.rawQuery(database,"select hiititemid from hiithistory where onlyoneid=?",
                    new String[]{hiitHistorys[0]});
        }

        // The old items of this history id are deleted before the JSON list is inserted. The
        // hiithistory row itself is not deleted here.
        if (hiitesCursor!=null && hiitesCursor.getCount()>0) {
            while (hiitesCursor.moveToNext()) {
                String hiitItemId = hiitesCursor.getString(0);
                String[] str = hiitItemId.split("&");
                for (String s : str) {
                    if (!(database instanceof SQLiteDatabase)){
                        database.execSQL("delete from hiititem where onlyoneid=?", new String[]{s});
                    }else {
                        SQLiteInstrumentation.execSQL(database,"delete from hiititem where onlyoneid=?", new String[]{s});
                    }

                }
            }
        }
        if (hiitesCursor != null) {
            hiitesCursor.close();
        }

        String hiitImage;
        if (hiitHistorys[8] == null){
            hiitImage = "";
        }else {
            hiitImage = hiitHistorys[8];
        }
        try {
            String hiitItemid = "";


            if (!hiitHistorys[11].equals("[]")){
                JSONArray jsonArray6 = new JSONArray(hiitHistorys[11]);
                int jsonArrayLenght6 = jsonArray6.length();
                for (int j = 0; j < jsonArrayLenght6; j++){
                    JSONObject jsonObject6 = jsonArray6.getJSONObject(j);
                    String hiitid = jsonObject6.getString("onlyOneId");
                    // Same "&"-prefixed join as in saveHiit, e.g. "&a&b", stripped by substring(1)
                    // below.
                    hiitItemid = hiitItemid + "&" + hiitid;
                    String lname = jsonObject6.getString("name");
                    String ltime = jsonObject6.getString("time");
                    String highorlow = jsonObject6.getString("highOrLow");
                    String lchangetime = jsonObject6.getString("changeTime");
                    String lcreatetime = jsonObject6.getString("createTime");
                    String ltempname = URLDecoder.decode(lname, "UTF-8");

                    Cursor cursor66;
                    if (!(database instanceof SQLiteDatabase)){
                        cursor66 = database.rawQuery("select onlyoneid from hiititem where onlyoneid=?",new String[]{hiitid});
                    }else {
                        cursor66 = SQLiteInstrumentation.rawQuery(database,"select onlyoneid from hiititem where onlyoneid=?",new String[]{hiitid});
                    }

                    if (cursor66!=null && cursor66.getCount()>0){
                    }else {
                        ContentValues hiititemValues = new ContentValues();
                        hiititemValues.put("onlyoneid",hiitid);
                        hiititemValues.put("changetime",lchangetime);
                        hiititemValues.put("createtime",lcreatetime);
                        hiititemValues.put("highorlow",highorlow);
                        hiititemValues.put("name",ltempname);
                        hiititemValues.put("time",ltime);
                        if (!(database instanceof SQLiteDatabase)){
                            database.insert("hiititem", null, hiititemValues);
                        }else {
                            SQLiteInstrumentation.insert(database,"hiititem", null, hiititemValues);
                        }
                    }
                    if (cursor66!=null) {
                        cursor66.close();
                    }
                }

            }


            String hiitName = "";
            String hiitRemark = "";

            try {
                hiitName = URLDecoder.decode(hiitHistorys[6], "UTF-8");
                hiitRemark = URLDecoder.decode(hiitHistorys[7], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String hiitId = hiitHistorys[0];
            String hiitAllTime = hiitHistorys[10];
            String hiitChangeTime = hiitHistorys[3];
            String hiitCreateTime = hiitHistorys[2];
            String hiitShowOrHide = hiitHistorys[4];
            String hiitUpload = "1";
            String weekId = hiitHistorys[12];
            String hiitid = hiitHistorys[13];
            String typeWorkout = hiitHistorys[14];

            // Unlike saveHiit, only null defaults to "0". An empty type string is stored as is.
            if (typeWorkout == null){
                typeWorkout = "0";
            }


            ContentValues hiitValues = new ContentValues();
            hiitValues.put("onlyoneid",hiitId);
            hiitValues.put("changetime",hiitChangeTime);
            hiitValues.put("createtime",hiitCreateTime);
            hiitValues.put("image",hiitImage);
            hiitValues.put("name",hiitName);
            hiitValues.put("remark",hiitRemark);
            hiitValues.put("showorhide",hiitShowOrHide);
            hiitValues.put("upload",hiitUpload);
            hiitValues.put("isdo","yes");
            hiitValues.put("alltime",hiitAllTime);
            // As in saveHiit, an empty "[]" item list makes substring(1) throw, so no history row
            // is inserted.
            hiitValues.put("hiititemid",hiitItemid.substring(1));
            hiitValues.put("weekprogramid",weekId);
            hiitValues.put("hiitid",hiitid);
            hiitValues.put("type",typeWorkout);
            if (!(database instanceof SQLiteDatabase)){
                database.insert("hiithistory", null, hiitValues);
            }else {
                SQLiteInstrumentation.insert(database,"hiithistory", null, hiitValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
