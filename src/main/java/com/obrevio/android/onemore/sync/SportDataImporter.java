package com.obrevio.android.onemore.sync;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes sport records from sync into the local SQLite tables. Each record arrives as a String[]
 * whose column layout differs by table.
 */
@Instrumented
public class SportDataImporter {

    private Context context;
    private SQLiteDatabase database;
    private SQLiteHelper dbHelper;

    private List<String[]> alphaRows = new ArrayList<>();
    private List<String> alphaKeys = new ArrayList<>();
    private List<String> alphaValues = new ArrayList<>();
    private AlphaSyncTask alphaTask = new AlphaSyncTask();
    private List<String[]> betaRows = new ArrayList<>();
    private List<String> betaKeys = new ArrayList<>();
    private List<String> betaValues = new ArrayList<>();
    private BetaSyncTask betaTask = new BetaSyncTask();
    private List<String[]> gammaRows = new ArrayList<>();
    private List<String> gammaKeys = new ArrayList<>();
    private List<String> gammaValues = new ArrayList<>();
    private GammaSyncTask gammaTask = new GammaSyncTask();
    private List<String[]> deltaRows = new ArrayList<>();
    private List<String> deltaKeys = new ArrayList<>();
    private List<String> deltaValues = new ArrayList<>();
    private DeltaSyncTask deltaTask = new DeltaSyncTask();
    private List<String> extraIds = new ArrayList<>();
    private List<String[]> epsilonRows = new ArrayList<>();
    private List<String> epsilonKeys = new ArrayList<>();
    private List<String> epsilonValues = new ArrayList<>();
    private EpsilonSyncTask epsilonTask = new EpsilonSyncTask();
    private List<String[]> zetaRows = new ArrayList<>();
    private List<String> zetaKeys = new ArrayList<>();
    private List<String> zetaValues = new ArrayList<>();
    private ZetaSyncTask zetaTask = new ZetaSyncTask();
    private List<String[]> etaRows = new ArrayList<>();
    private List<String> etaKeys = new ArrayList<>();
    private List<String> etaValues = new ArrayList<>();
    private EtaSyncTask etaTask = new EtaSyncTask();
    private List<String[]> thetaRows = new ArrayList<>();
    private List<String> thetaKeys = new ArrayList<>();
    private List<String> thetaValues = new ArrayList<>();


    public SportDataImporter(Context context){

        this.context = context;
    }

    /**
     * Refreshes a hiit row and its interval items from one record. Layout used: [2] createtime,
     * [3] round, [4] changetime, [5] showorhide, [7] name and [8] remark (URL-encoded), [9] image,
     * [10] xingqi, [11] alltime, [12] items as a JSON array, [13] hideforself, [14] type.
     */
    private void syncHiit(String[] tempAccount, String tempId) {
        String getIdsql = "select hiititemid from hiit where onlyoneid=?";
        Cursor query = !(database instanceof SQLiteDatabase) ? database.rawQuery(getIdsql, new String[]{tempId}) : SQLiteInstrumentation.rawQuery(database, getIdsql, new String[]{tempId});
        // drop the old interval items before re-importing them
        if(query != null && query.getCount()>0){
            while(query.moveToNext()){
                String onlyoneIds = query.getString(0);
                // The hiititemid column holds item ids joined by "&", e.g. "a&b" gives the two ids
                // a and b.
                String[] oneIds = onlyoneIds.split("&");
                for (String oneid:oneIds){
                    String deletsql = "delete from hiititem where onlyoneid=?";
                     if(!(database instanceof SQLiteDatabase)){
                         database.execSQL(deletsql,new String[]{oneid});
                     }else{
                         SQLiteInstrumentation.execSQL(database, deletsql,new String[]{oneid});
                     }
                }
            }
        }
        if (query!=null){
            query.close();
        }

        // A null image is stored as an empty string.
        String image = tempAccount[9]==null? "" :tempAccount[9] ;
        // Any exception in this block is only printed. Items inserted before the failure stay, and
        // the hiit row is not updated.
        try {
            String onlyoneids = "" ;
            // The literal "[]" skips item parsing, so no items are inserted.
            if(!tempAccount[12].equals("[]")) {
                JSONArray hiitItems = new JSONArray(tempAccount[12]);

                for (int i = 0; i < hiitItems.length(); i++) {
                    JSONObject itemOne = hiitItems.getJSONObject(i);
                    String onlyoneid = itemOne.getString("onlyOneId");
                    // This builds "&a&b" with a leading separator, which is stripped before it is
                    // stored.
                    onlyoneids = onlyoneids + "&" + onlyoneid;
                    String time = itemOne.getString("time");
                    String highorlow = itemOne.getString("highOrLow");
                    String changetime = itemOne.getString("changeTime");
                    String createtime = itemOne.getString("createTime");
                    String name = itemOne.getString("name");
                    String name1= URLDecoder.decode(name, "UTF-8");

                    // The hiititem table is shared with hiithistory. An item that still exists
                    // here, because another row references it, is left as it is and is not
                    // overwritten.
                    String searchitem = "select onlyoneid from hiititem where onlyoneid=?";
                    Cursor cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery(searchitem, new String[]{onlyoneid}) : SQLiteInstrumentation.rawQuery(database, searchitem, new String[]{onlyoneid});
                    if (cursor == null || cursor.getCount() <= 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("onlyoneid", onlyoneid);
                        cv.put("changetime", changetime);
                        cv.put("createtime", createtime);
                        cv.put("highorlow", highorlow);
                        cv.put("name", name1);
                        cv.put("time", time);
                        if (!(database instanceof SQLiteDatabase)) {
                            database.insert("hiititem", null, cv);
                        } else {
                            SQLiteInstrumentation.insert(database, "hiititem", null, cv);
                        }
                    }
                    if(cursor!=null) {
                        cursor.close();
                    }
                }
            }

            // Values come from the record's fixed positions. Name and remark are URL-decoded the
            // same way as item names.
            String onlyoneId =tempId;
            String alltime = tempAccount[11];
            String changetime = tempAccount[4];
            String createtime = tempAccount[2];
            String name ="";
            String remark ="";
            try {
                name = URLDecoder.decode(tempAccount[7],"UTF-8");
                remark = URLDecoder.decode(tempAccount[8],"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                remark = "";
            }
            String roud = tempAccount[3];
            String showorhide = tempAccount[5];
            String xingqi = tempAccount[10];
            // Drops the leading "&": "&a&b" becomes "a&b".
            String hiititemid =onlyoneids.substring(1) ;
            // Missing values default to "no" for hideforself and "0" for type.
            String hideForSelf = tempAccount[13] == null ? "no" : tempAccount[13];
            String type = tempAccount[14] == null ? "0" : tempAccount[14];

            // This only updates. If no hiit row has this onlyoneid, nothing changes. The array
            // order must match the placeholders, with onlyoneid last.
            String updatesql = "update hiit set alltime=?, changetime=?,createtime=?,image=?,name=?,remark=?,round=?,showorhide=?,xingqi=? ,hiititemid=?,hideforself=?,type =? where onlyoneid=?";
            Object[] objects = {alltime,changetime,createtime,image,name,remark,roud,showorhide,xingqi,hiititemid,hideForSelf,type,onlyoneId};
            if(!(database instanceof SQLiteDatabase)){
                database.execSQL(updatesql,objects);
            }else{
                SQLiteInstrumentation.execSQL(database, updatesql,objects);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Same flow as syncHiit, for hiithistory. Layout used: [2] createtime, [3] changetime, [4]
     * showorhide, [6] name and [7] remark (URL-encoded), [8] image, [10] alltime, [11] items as a
     * JSON array, [12] weekprogramid, [13] hiitid, [14] type.
     */
    private void syncHiitHistory(String[] tempAccount, String tempId) {
        String getIdsql = "select hiititemid from hiithistory where onlyoneid=?";
        Cursor query = !(database instanceof SQLiteDatabase) ? database.rawQuery(getIdsql, new String[]{tempId}) : SQLiteInstrumentation.rawQuery(database, getIdsql, new String[]{tempId});
        // drop the old interval items before re-importing them
        if(query != null && query.getCount()>0){
            while(query.moveToNext()){
                String onlyoneIds = query.getString(0);
                String[] oneIds = onlyoneIds.split("&");
                for (String oneid:oneIds){
                    String deletsql = "delete from hiititem where onlyoneid=?";
                    if(!(database instanceof SQLiteDatabase)){
                        database.execSQL(deletsql,new String[]{oneid});
                    }else{
                        SQLiteInstrumentation.execSQL(database, deletsql,new String[]{oneid});
                    }
                }
            }
        }

        if (query!=null){
            query.close();
        }

        String image = tempAccount[8]==null? "" :tempAccount[8] ;
        // As in syncHiit, an exception leaves earlier item inserts in place and skips the history
        // update.
        try {
            String onlyoneids = "" ;
            if(!tempAccount[11].equals("[]")) {
                JSONArray hiitItems = new JSONArray(tempAccount[11]);
                for (int i = 0; i < hiitItems.length(); i++) {
                    JSONObject itemOne = hiitItems.getJSONObject(i);
                    String onlyoneid = itemOne.getString("onlyOneId");
                    onlyoneids = onlyoneids + "&" + onlyoneid;
                    String time = itemOne.getString("time");
                    String highorlow = itemOne.getString("highOrLow");
                    String changetime = itemOne.getString("changeTime");
                    String createtime = itemOne.getString("createTime");
                    String name = itemOne.getString("name");
                    String name1= URLDecoder.decode(name, "UTF-8");

                    // Existing shared hiititem rows are kept as they are, and only missing ids are
                    // inserted.
                    String searchitem = "select onlyoneid from hiititem where onlyoneid=?";
                    Cursor cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery(searchitem, new String[]{onlyoneid}) : SQLiteInstrumentation.rawQuery(database, searchitem, new String[]{onlyoneid});
                    if (cursor == null || cursor.getCount() <= 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("onlyoneid", onlyoneid);
                        cv.put("changetime", changetime);
                        cv.put("createtime", createtime);
                        cv.put("highorlow", highorlow);
                        cv.put("name", name1);
                        cv.put("time", time);
                        if (!(database instanceof SQLiteDatabase)) {
                            database.insert("hiititem", null, cv);
                        } else {
                            SQLiteInstrumentation.insert(database, "hiititem", null, cv);
                        }
                    }
                    if(cursor!=null) {
                        cursor.close();
                    }
                }
            }


            String onlyoneId =tempId;
            String alltime = tempAccount[10];
            String changetime = tempAccount[3];
            String createtime = tempAccount[2];
            // Every imported history row is marked as done, whatever the record says.
            String isdo = "yes";
            String name ="";
            String remark ="";
            try {
                name = URLDecoder.decode(tempAccount[6],"UTF-8");
                remark = URLDecoder.decode(tempAccount[7],"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                remark = "";
            }
            String showorhide = tempAccount[4];
            // Drops the leading "&" from the joined ids, e.g. "&a&b" becomes "a&b".
            String hiititemid =onlyoneids.substring(1) ;
            String weekid = tempAccount[12];
            String hiitid = tempAccount[13];
            String type = tempAccount[14] == null ? "0" : tempAccount[14];

            // This only updates an existing hiithistory row. The placeholder order must match the
            // array, with onlyoneid last.
            String updatesql = "update hiithistory set alltime=?, changetime=?,createtime=?,image=?,isdo=?,name=?,remark=?,showorhide=?,hiititemid=?,weekprogramid=?,hiitid=?,type=? where onlyoneid=?";
            Object[] objects = {alltime,changetime,createtime,image,isdo,name,remark,showorhide,hiititemid,weekid,hiitid,type,onlyoneId};
            if (!(database instanceof SQLiteDatabase)){

                database.execSQL(updatesql, objects);
            }else{
                SQLiteInstrumentation.execSQL(database, updatesql, objects);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
