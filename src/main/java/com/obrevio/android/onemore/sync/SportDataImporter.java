package com.obrevio.android.onemore.sync;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.obrevio.android.onemore.Helper.OssUploader;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import org.json.JSONException;
import android.graphics.Bitmap;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.StorageDirs;
import java.io.File;
import java.net.URLEncoder;
import android.annotation.SuppressLint;
import com.obrevio.android.onemore.util.AppDataManager;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CountDownLatch;
import java.util.Arrays;
import com.obrevio.android.onemore.util.ListenerRegistry;
import com.obrevio.android.onemore.util.AppRegistry;
import java.util.Date;
import java.util.TimeZone;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.SingleToast;
import android.widget.Toast;

/**
 * Writes sport records from sync into the local SQLite tables. Each record arrives as a String[]
 * whose column layout differs by table.
 */
@Instrumented
public class SportDataImporter {

    private Context context;

    /**
     * Must be non-null before importRecord runs. The instanceof test is false only for a null
     * field, so a set database is always queried and written through SQLiteInstrumentation.
     *
     * Every query and write goes to this database, which must be open before updateWeekProgram
     * runs.
     *
     * Must be open and writable before saveTrainProgram runs.
     */
    private SQLiteDatabase database;
    private SQLiteHelper dbHelper;

    private List<String[]> alphaRows = new ArrayList<>();
    private List<String> alphaKeys = new ArrayList<>();
    private List<String> alphaValues = new ArrayList<>();
    private List<String[]> betaRows = new ArrayList<>();
    private List<String> betaKeys = new ArrayList<>();
    private List<String> betaValues = new ArrayList<>();
    private List<String[]> gammaRows = new ArrayList<>();
    private List<String> gammaKeys = new ArrayList<>();
    private List<String> gammaValues = new ArrayList<>();
    private List<String[]> deltaRows = new ArrayList<>();
    private List<String> deltaKeys = new ArrayList<>();
    private List<String> deltaValues = new ArrayList<>();
    private List<String> extraIds = new ArrayList<>();
    private List<String[]> epsilonRows = new ArrayList<>();
    private List<String> epsilonKeys = new ArrayList<>();
    private List<String> epsilonValues = new ArrayList<>();
    private List<String[]> zetaRows = new ArrayList<>();
    private List<String> zetaKeys = new ArrayList<>();
    private List<String> zetaValues = new ArrayList<>();
    private List<String[]> etaRows = new ArrayList<>();
    private List<String> etaKeys = new ArrayList<>();
    private List<String> etaValues = new ArrayList<>();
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


    private List<String> pendingIds = new ArrayList<>();

    /**
     * Writes one history record with its items, sets, exercises, muscles and devices. history
     * needs at least 18 entries, entry 0 is the history id and entry 12 must be non-null JSON
     * array text. Each step is a separate statement, so an exception part way leaves earlier
     * deletes and inserts in place. An existing history row is only updated; none is inserted.
     */
    private void saveHistory(String[] history) {

        // Before re-importing, remove the items and sets that the stored copy of this history
        // points to. Importing the same history again then replaces them instead of adding
        // duplicates.
        Cursor cursor = database.rawQuery("select sportsitems from history where onlyoneid=?", new String[]{history[0]});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String sportsItem = cursor.getString(0);
                String[] sportsItemIds = sportsItem.split("&");
                int size = sportsItemIds.length;
                for (int j = 0; j < size; j++) {
                    database.execSQL("delete from sportitem where onlyoneid=?", new String[]{sportsItemIds[j]});
                    database.execSQL("delete from sportgroup where sportitem=?", new String[]{sportsItemIds[j]});
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        String muscles = "";

        // A null entry 9 is stored as "" in the image column.
        if (history[9] == null) {
            muscles = "";
        } else {
            muscles = history[9];
        }

        String sportsitems = "";
        try {
            // Exactly "[]" skips item parsing and leaves sportsitems empty. Any other text must
            // parse as a JSON array, or the catch below is reached.
            if (history[12].equals("[]")) {
            } else {
                JSONArray sportitems = new JSONArray(history[12]);
                int sportitemu = sportitems.length();
                for (int u = 0; u < sportitemu; u++) {
                    JSONObject object = sportitems.getJSONObject(u);
                    String sportitemsonly = object.getString("onlyOneId");
                    sportsitems = sportsitems + "&" + sportitemsonly;
                    JSONArray sportgroups = object.getJSONArray("groups");
                    int k = sportgroups.length();
                    for (int j = 0; j < k; j++) {
                        JSONObject sportgroupsOb = sportgroups.getJSONObject(j);
                        String onlyOneId = sportgroupsOb.getString("onlyOneId");
                        // Anything other than exactly "no", including an empty string, counts as
                        // done. This differs from the image and hide flags below, which need
                        // "yes".
                        boolean isDo = !sportgroupsOb.getString("isDo").equals("no");
                        String number = sportgroupsOb.getString("number");
                        String weight = sportgroupsOb.getString("weight");
                        String distance = sportgroupsOb.getString("distance");
                        String restTime = sportgroupsOb.getString("restTime");
                        String heartrate = sportgroupsOb.getString("heartrate");
                        String sportTime = sportgroupsOb.getString("sportTime");
                        String createTime = sportgroupsOb.getString("createTime");

                        String weightright = sportgroupsOb.getString("weightright");
                        String rpe = "0";
                        if (sportgroupsOb.has("rpe")) {
                            // A stored rpe of "0" is kept as is, and a missing one defaults to
                            // "0". Only other values go through CalculationRpe.
                            if (!sportgroupsOb.getString("rpe").equals("0")){
                                rpe = MethodCollectionUtil.CalculationRpe(sportgroupsOb.getString("rpe"));
                            }
                        }
                        int status = 0;
                        if (sportgroupsOb.has("status")) {
                            status = sportgroupsOb.getInt("status");
                        }

                        String speedSet = "0";
                        if (sportgroupsOb.has("speedSet")) {
                            speedSet = sportgroupsOb.getString("speedSet");
                        }
                        // The sportitem column carries the item id that links the set to its item,
                        // and the delete at the top matches on it. Sets are written before
                        // sportInfo is read, so a failure there leaves them without their
                        // sportitem row.
                        database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyOneId, createTime, distance, heartrate, isDo, number, restTime, sportTime, weight, weightright, sportitemsonly,rpe,status,speedSet});
                    }


                    JSONObject sportInfo = object.getJSONObject("sportInfo");
                    String onlyoneid = sportInfo.getString("onlyOneId");
                    String name = "";
                    String remark = "";
                    // The remark is only decoded once the name has been decoded
                    try {
                        // URLDecoder turns "+" into a space and decodes %xx escapes, so
                        // "Bench+Press%21" becomes "Bench Press!". A malformed escape throws
                        // IllegalArgumentException, which is not caught in this method and ends
                        // the import.
                        name = URLDecoder.decode(sportInfo.getString("name"), "UTF-8");
                        remark = URLDecoder.decode(sportInfo.getString("remark"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String video = sportInfo.getString("video");
                    boolean image1 = sportInfo.getString("image1").equals("yes");
                    boolean image2 = sportInfo.getString("image2").equals("yes");
                    boolean image3 = sportInfo.getString("image3").equals("yes");
                    boolean isHide = sportInfo.getString("isHide").equals("yes");
                    String upload = sportInfo.getString("upload");
                    String addTime1 = sportInfo.getString("addTime1");
                    String addTime2 = sportInfo.getString("addTime2");
                    String addTime3 = sportInfo.getString("addTime3");
                    String bodyPart = sportInfo.getString("bodyPart");
                    String bodyImage = sportInfo.getString("bodyImage");
                    String changeTime = sportInfo.getString("changeTime");
                    String sportInfoCreateTime = sportInfo.getString("createTime");
                    String showorhide = sportInfo.getString("showorhide");
                    String titleImage = sportInfo.getString("titleImage");
                    String understand = sportInfo.getString("understand");
                    String initialData = sportInfo.getString("initialData");
                    String decrease="0";
                    if (sportInfo.has("decrease")) {
                        decrease = sportInfo.getString("decrease");
                    }
                    String increase="0";
                    if (sportInfo.has("increase")) {
                        increase = sportInfo.getString("increase");
                    }
                    JSONArray sportImages = sportInfo.getJSONArray("sportImages");
                    String recordMethod = sportInfo.getString("recordMethod");
                    // Stays null, not "", when the key is absent, and is passed on as is.
                    String actionUnderstandings=null;
                    if (sportInfo.has("understandings")) {
                        actionUnderstandings = sportInfo.getString("understandings");
                    }
                    Cursor cursor2 = database.rawQuery("select onlyoneid from sportarray where onlyoneid=?", new String[]{onlyoneid});
                    // The exercise and its muscles and device are only stored when it is not known yet
                    if (cursor2 == null || cursor2.getCount() <= 0) {
                        JSONObject mainMuscleObject;
                        String mainMuscle = "";
                        if (sportInfo.has("mainMuscle")) {
                            mainMuscleObject = sportInfo.getJSONObject("mainMuscle");

                            // mainMuscle stays "" when the key is absent or the object is empty.
                            // The muscle table only gets a row for an id it does not have yet.
                            if (mainMuscleObject!=null&&mainMuscleObject.length()>0){
                                mainMuscle=mainMuscleObject.getString("onlyOneId");
                                String category = mainMuscleObject.getString("category");
                                String muscleName = "";
                                try {
                                    muscleName = URLDecoder.decode(mainMuscleObject.getString("name"), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String canhide = mainMuscleObject.getString("canhide");
                                String muscleChangeTime = mainMuscleObject.getString("changeTime");
                                String muscleCreateTime = mainMuscleObject.getString("createTime");
                                String muscleShowHide = mainMuscleObject.getString("showorhide");
                                Cursor cursor3 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{mainMuscle});
                                if (cursor3 == null || cursor3.getCount() <= 0) {
                                    database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{mainMuscle, muscleName, category, canhide, muscleChangeTime, muscleCreateTime, muscleShowHide});
                                }

                                if (cursor3 != null) {
                                    cursor3.close();
                                }
                            }

                        }


                        JSONArray mainMuscleArray = sportInfo.getJSONArray("muscles");
                        String muscleIds = "";
                        if (mainMuscleArray.length() > 0) {
                            int muscleNum = mainMuscleArray.length();
                            for (int n = 0; n < muscleNum; n++) {
                                JSONObject m = mainMuscleArray.getJSONObject(n);
                                String monlyoneid = m.getString("onlyOneId");
                                muscleIds = muscleIds + "&" + monlyoneid;
                                String category = m.getString("category");
                                String muscleName = "";
                                try {
                                    muscleName = URLDecoder.decode(m.getString("name"), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String canhide = m.getString("canhide");
                                String muscleChangeTime = m.getString("changeTime");
                                String muscleCreateTime = m.getString("createTime");
                                String muscleShowHide = m.getString("showorhide");
                                Cursor cursor3 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{monlyoneid});
                                if (cursor3 == null || cursor3.getCount() <= 0) {
                                    database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{monlyoneid, muscleName, category, canhide, muscleChangeTime, muscleCreateTime, muscleShowHide});
                                }
                                if (cursor3 != null) {
                                    cursor3.close();
                                }
                            }
                        }
                        JSONObject instrument = sportInfo.getJSONObject("instrument");

                        String instrumentid="";
                        // An empty instrument object leaves the exercise with instrument "" and
                        // adds no device row.
                        if (instrument.length()>0) {
                            instrumentid = instrument.getString("onlyOneId");
                            String category = instrument.getString("category");
                            String deviceName = "";
                            try {
                                deviceName = URLDecoder.decode(instrument.getString("name"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String canhide = instrument.getString("canhide");
                            String deviceChangeTime = instrument.getString("changeTime");
                            String deviceCreateTime = instrument.getString("createTime");
                            String deviceShowHide = instrument.getString("showorhide");
                            Cursor cursor3 = database.rawQuery("select onlyoneid from device where onlyoneid=?", new String[]{instrumentid});
                            if (cursor3 == null || cursor3.getCount() <= 0) {
                                database.execSQL("insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)", new Object[]{instrumentid, canhide, category, deviceChangeTime, deviceCreateTime, deviceName, deviceShowHide});
                            }

                            if (cursor3 != null) {
                                cursor3.close();
                            }
                        }

                        // Same "&" joining as the item ids: "&m1&m2" is stored as "m1&m2", and no
                        // muscles store "". The sportimages column is always left empty; the
                        // images go through saveSportMedia instead.
                        if (muscleIds.length() > 0) {
                            database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneid, addTime1, addTime2, addTime3, bodyImage, bodyPart, changeTime, sportInfoCreateTime, image1, image2, image3, initialData, isHide, name, recordMethod, remark, titleImage, upload, video, instrumentid, muscleIds.substring(1), showorhide, understand, "", decrease, increase,mainMuscle});

                        } else {
                            database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneid, addTime1, addTime2, addTime3, bodyImage, bodyPart, changeTime, sportInfoCreateTime, image1, image2, image3, initialData, isHide, name, recordMethod, remark, titleImage, upload, video, instrumentid, muscleIds, showorhide, understand, "", decrease, increase,mainMuscle});

                        }

                        // Understandings and media are only saved with a new exercise. An exercise
                        // already in sportarray keeps its stored row, even if this record carries
                        // different data.
                        saveActionUnderstanding(onlyoneid, actionUnderstandings);
                        saveSportMedia(video, sportImages, onlyoneid);
                    }

                    if (cursor2 != null) {
                        cursor2.close();
                    }

                    String danWei = object.getString("danwei");
                    String restTime = object.getString("restTime");
                    boolean isHistory = object.getString("isHistory").equals("yes");

                    object.getString("sportInfo");
                    String createTime = object.getString("createTime");
                    boolean autoRestTime = object.getString("autoRestTime").equals("yes");
                    boolean haveLeftAndRight = object.getString("haveLeftAndRight").equals("yes");

                    // There is no column list, so the eight values must follow the table's column
                    // order, with the exercise id from sportInfo last.
                    database.execSQL("insert into sportitem values(?,?,?,?,?,?,?,?)", new Object[]{sportitemsonly, danWei, createTime, haveLeftAndRight, isHistory, autoRestTime, restTime, onlyoneid});
                }
            }
        }catch (JSONException e) {
            // Any missing key or non-numeric status ends the whole item loop here. Rows already
            // written stay, and the history update below still runs with the ids gathered so far,
            // which can include an item whose sportitem row was never inserted.
            e.printStackTrace();
        }

        String latitude = "";
        String longitude = "";
        try {
            // Entries 7 and 8 are URL-decoded and written to the name and remark columns.
            latitude = URLDecoder.decode(history[7], "UTF-8");
            longitude = URLDecoder.decode(history[8], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String type = history[15];
        String programId = history[16];
        String weekProgramId = history[17];

        // A null or empty value is stored as "0". The same applies to the two ids below.
        if (type == null || type.length()==0) {
            type = "0";
        }

        if (programId == null || programId.length()==0) {
            programId = "0";
        }

        if (weekProgramId == null || weekProgramId.length()==0) {
            weekProgramId = "0";
        }
        // Item ids were gathered as "&a&b". substring(1) drops the leading separator to store
        // "a&b", the form that split("&") reads back at the top. With no items the column gets "".
        if (sportsitems.length() > 0) {

            // Every history written by this import gets upload set to "1".
            database.execSQL("update history set alltime=?,changetime=?,createtime=?,image=?,isdo=?,name=?,remark=?,weight=?,showorhide=?,upload=?,sportsitems=?,weekprogramid=?,programid=?,type=?,kilocalorie=?,heartrate=? where onlyoneid=?", new Object[]{history[10], history[3], history[2], muscles, history[6], latitude, longitude, history[11], history[4], "1", sportsitems.substring(1),history[13],history[14],type,weekProgramId,programId, history[0]});

        } else {

            database.execSQL("update history set alltime=?,changetime=?,createtime=?,image=?,isdo=?,name=?,remark=?,weight=?,showorhide=?,upload=?,sportsitems=? ,weekprogramid=?,programid=?,type=?,kilocalorie=?,heartrate=? where onlyoneid=?", new Object[]{history[10], history[3], history[2], muscles, history[6], latitude, longitude, history[11], history[4], "1", sportsitems,history[13],history[14],type,weekProgramId,programId, history[0]});
        }
    }

    /**
    * Writes synced training data into the local SQLite database. Every query goes through the
    * SQLiteInstrumentation wrappers rather than calling the database directly.
    */

    /**
     * Replaces the items and groups of the stored train program onlyoneid and rewrites its row.
     * strings holds 2 createtime, 3 changetime, 6 name, 7 remark, 8 image, 9 xingqi, 10 the JSON
     * item array and 11 hideforself, so it needs at least 12 elements. It only updates an existing
     * trainprogram row and never inserts one.
     */
    private void saveTrainProgram(String[] strings, String onlyoneid) {
        Cursor cursor= SQLiteInstrumentation.rawQuery(database,"select sportitemid from trainprogram where onlyoneid=?",new String[]{onlyoneid});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()){
                String sportitemid=cursor.getString(0);
                // The stored sportitemid is an "&"-joined list of item ids.
                String[] split = sportitemid.split("&");
                for (String sportid : split) {
                    // The old items and groups are deleted first because the group insert below
                    // never checks for an existing row. Without this step, importing the same
                    // program again would duplicate its groups.
                    SQLiteInstrumentation.execSQL(database,"delete from sportitem where onlyoneid=?",new String[]{sportid});
                    SQLiteInstrumentation.execSQL(database,"delete from sportgroup where sportitem=?",new String[]{sportid});
                }
            }
        }
        if (cursor!=null){
            cursor.close();
        }
        String image = "";
        // A null image is stored as "".
        if (strings[8] != null) {
            image = strings[8];
        }

        String sportItemId = "";
        try {
            // Exactly "[]" skips parsing, and only the program row is then updated, with an empty
            // item list.
            if (!strings[10].equals("[]")) {
                JSONArray jsonArrayItem = new JSONArray(strings[10]);
                for (int i = 0, lengthItem = jsonArrayItem.length(); i < lengthItem; i++) {
                    JSONObject jsonObjectItem = jsonArrayItem.getJSONObject(i);
                    String itemId = jsonObjectItem.getString("onlyOneId");
                    // Ids are joined with a leading "&" that is stripped before the update, so
                    // items a and b build "&a&b" and store "a&b". The id is appended before the
                    // item's groups and rows are written, so if parsing fails later in this item,
                    // the id still reaches sportitemid.
                    sportItemId = sportItemId + "&" + itemId;
                    JSONArray jsonArrayGroups = jsonObjectItem.getJSONArray("groups");
                    for (int j = 0, lengthGroup = jsonArrayGroups.length(); j < lengthGroup; j++) {
                        JSONObject jsonObjectGroups = jsonArrayGroups.getJSONObject(j);

                        String groupId = jsonObjectGroups.getString("onlyOneId");

                        // Any value other than "no" counts as done, while the yes/no flags on the
                        // action and the item are true only for "yes".
                        boolean isDo = !jsonObjectGroups.getString("isDo").equals("no");
                        String number = jsonObjectGroups.getString("number");
                        String weight = jsonObjectGroups.getString("weight");
                        String distance = jsonObjectGroups.getString("distance");
                        String grouprestTime = jsonObjectGroups.getString("restTime");
                        String heartrate = jsonObjectGroups.getString("heartrate");

                        String sporttime = jsonObjectGroups.getString("sportTime");
                        String createtime = jsonObjectGroups.getString("createTime");
                        String weightright = jsonObjectGroups.getString("weightright");

                        String rpe="0";
                        // An rpe of "0" or a missing rpe is stored as "0" without conversion; any
                        // other value goes through CalculationRpe.
                        if (jsonObjectGroups.has("rpe")&&!jsonObjectGroups.getString("rpe").equals("0")){
                            rpe = MethodCollectionUtil.CalculationRpe(jsonObjectGroups.getString("rpe"));
                        }
                        // status and speedSet are optional; absent keys default to 0 and "0".
                        int groupStatus=0;
                        if (jsonObjectGroups.has("status")){
                            groupStatus = jsonObjectGroups.getInt("status");
                        }
                        String speedSet="0";
                        if (jsonObjectGroups.has("speedSet")){
                            speedSet = jsonObjectGroups.getString("speedSet");
                        }

                        SQLiteInstrumentation.execSQL(database,
                                "insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo," +
                                        "number,resttime,sporttime,weight," +
                                        "weightright,sportitem,rpe,status,speedset) " +
                                        "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{groupId, createtime, distance, heartrate,
                                        isDo, number, grouprestTime, sporttime, weight,
                                        weightright, itemId, rpe,groupStatus,speedSet
                                });
                    }
                    JSONObject jsonObjectSportInfo = jsonObjectItem.getJSONObject("sportInfo");
                    String sportInfoId = jsonObjectSportInfo.getString("onlyOneId");
                    String name = "";
                    String remark = "";
                    try {
                        // URLDecoder also turns "+" into a space. UTF-8 is always supported, so
                        // this catch is not reached for the charset.
                        name = URLDecoder.decode(jsonObjectSportInfo.getString("name"), "UTF-8");
                        remark = URLDecoder.decode(jsonObjectSportInfo.getString("remark"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String video = jsonObjectSportInfo.getString("video");
                    boolean image1 = jsonObjectSportInfo.getString("image1").equals("yes");
                    boolean image2 = jsonObjectSportInfo.getString("image2").equals("yes");
                    boolean image3 = jsonObjectSportInfo.getString("image3").equals("yes");
                    boolean isHide = jsonObjectSportInfo.getString("isHide").equals("yes");
                    String upload = jsonObjectSportInfo.getString("upload");
                    String addTime1 = jsonObjectSportInfo.getString("addTime1");
                    String addTime2 = jsonObjectSportInfo.getString("addTime2");
                    String addTime3 = jsonObjectSportInfo.getString("addTime3");
                    String bodyPart = jsonObjectSportInfo.getString("bodyPart");
                    String bodyImage = jsonObjectSportInfo.getString("bodyImage");
                    String changeTime = jsonObjectSportInfo.getString("changeTime");
                    String createTime = jsonObjectSportInfo.getString("createTime");
                    String showorhide = jsonObjectSportInfo.getString("showorhide");
                    String titleImage = jsonObjectSportInfo.getString("titleImage");
                    String understand = jsonObjectSportInfo.getString("understand");
                    String initialData = jsonObjectSportInfo.getString("initialData");
                    // decrease and increase default to "0" when absent.
                    String decrease="0";
                    if (jsonObjectSportInfo.has("decrease")){
                        decrease = jsonObjectSportInfo.getString("decrease");
                    }
                    String increase="0";
                    if (jsonObjectSportInfo.has("increase")){
                        increase = jsonObjectSportInfo.getString("increase");
                    }

                    JSONArray jsonArraySportImages = jsonObjectSportInfo.getJSONArray("sportImages");//图片视频列表
                    String recordmethod = jsonObjectSportInfo.getString("recordMethod");//计量方式
                    String understandings = null;//动作理解，自己录入的
                    // understandings stays null when the key is absent and is passed on as null.
                    if (jsonObjectSportInfo.has("understandings")) {
                        understandings = jsonObjectSportInfo.getString("understandings");
                    }

                    // Only insert the action and its muscles/device when it is not stored yet
                    Cursor query = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportarray where onlyoneid=?", new String[]{sportInfoId});
                    // An action already in sportarray is kept as stored, even when the incoming
                    // fields differ, and its muscles, device, understandings and images are
                    // skipped too. Every sportInfo key read above with getString is still required
                    // here, since a missing key throws before this check.
                    if (query == null || query.getCount() <= 0) {
                        String mainMuscle = "";
                        if (jsonObjectSportInfo.has("mainMuscle")) {
                            JSONObject jsonObjectMainMuscle = jsonObjectSportInfo.getJSONObject("mainMuscle");
                            // An empty mainMuscle object means no main muscle, and the action
                            // stores "" for it.
                            if (jsonObjectMainMuscle != null && jsonObjectMainMuscle.length() > 0) {
                                mainMuscle = jsonObjectMainMuscle.getString("onlyOneId");
                                String mainMusclecategory = jsonObjectMainMuscle.getString("category");
                                String mainMusclename = "";
                                try {
                                    mainMusclename = URLDecoder.decode(jsonObjectMainMuscle.getString("name"), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String mainMusclecanhide = jsonObjectMainMuscle.getString("canhide");
                                String mainMusclechangeTime = jsonObjectMainMuscle.getString("changeTime");
                                String mainMusclecreateTime = jsonObjectMainMuscle.getString("createTime");
                                String mainMuscleshoworhide = jsonObjectMainMuscle.getString("showorhide");

                                Cursor musclequery = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from muscle where onlyoneid=?", new String[]{mainMuscle});
                                // Muscles are shared by id, so an existing row is not updated with
                                // the incoming name or flags.
                                if (musclequery == null || musclequery.getCount() <= 0) {
                                    // In the muscle table the column is named showorhiden, while
                                    // the device table uses showorhide.
                                    SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)",
                                            new Object[]{mainMuscle, mainMusclename, mainMusclecategory, mainMusclecanhide, mainMusclechangeTime, mainMusclecreateTime, mainMuscleshoworhide});
                                }
                                if (musclequery != null) {
                                    musclequery.close();
                                }
                            }
                        }

                        String muscles = "";
                        JSONArray jsonArrayMuscles = jsonObjectSportInfo.getJSONArray("muscles");
                        if (jsonArrayMuscles.length() > 0) {
                            for (int i1 = 0, length = jsonArrayMuscles.length(); i1 < length; i1++) {
                                JSONObject jsonObjectMuscle = jsonArrayMuscles.getJSONObject(i1);
                                String onlyOneId = jsonObjectMuscle.getString("onlyOneId");
                                muscles = muscles + "&" + onlyOneId;
                                String cat = jsonObjectMuscle.getString("category");
                                String name1 = "";
                                try {
                                    name1 = URLDecoder.decode(jsonObjectMuscle.getString("name"), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String canhide1 = jsonObjectMuscle.getString("canhide");
                                String changeTime1 = jsonObjectMuscle.getString("changeTime");
                                String createTime1 = jsonObjectMuscle.getString("createTime");
                                String showorhide1 = jsonObjectMuscle.getString("showorhide");

                                Cursor query1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from muscle where onlyoneid=?", new String[]{onlyOneId});
                                if (query1 == null || query1.getCount() <= 0) {
                                    SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)",
                                            new Object[]{onlyOneId, name1, cat, canhide1, changeTime1, createTime1, showorhide1});
                                }
                                if (query1 != null) {
                                    query1.close();
                                }
                            }
                        }

                        String instrument = "";
                        JSONObject jsonObjectInstrument = jsonObjectSportInfo.getJSONObject("instrument");
                        // The instrument key is required, but an empty object means no device, and
                        // the action stores "" for it.
                        if (jsonObjectInstrument.length() > 0) {
                            instrument = jsonObjectInstrument.getString("onlyOneId");
                            String cat1 = jsonObjectInstrument.getString("category");
                            String name1 = "";
                            try {
                                name1 = URLDecoder.decode(jsonObjectInstrument.getString("name"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String canhide1 = jsonObjectInstrument.getString("canhide");
                            String changeTime1 = jsonObjectInstrument.getString("changeTime");
                            String createTime1 = jsonObjectInstrument.getString("createTime");
                            String showorhide1 = jsonObjectInstrument.getString("showorhide");

                            Cursor query1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from device where onlyoneid=?", new String[]{instrument});
                            if (query1 == null || query1.getCount() <= 0) {
                                SQLiteInstrumentation.execSQL(database, "insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)",
                                        new Object[]{instrument, canhide1, cat1, changeTime1, createTime1, name1, showorhide1});
                            }
                            if (query1 != null) {
                                query1.close();
                            }
                        }
                        // Strips the leading "&", so muscles x and y are stored as "x&y"; with no
                        // muscles the value stays "".
                        if (muscles.length() > 0) {
                            muscles = muscles.substring(1);
                        }
                        // The sportimages column is always written empty here; the image list is
                        // passed to saveSportImages instead.
                        SQLiteInstrumentation.execSQL(database, "insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage," +
                                        "  bodypart,changetime,createtime,image1,image2," +
                                        "  image3,initialdata,ishide,name,recordmethod," +
                                        "  remark,titleimage,upload,video,instrument," +
                                        "  muscles,showorhide,understand,sportimages,decrease," +
                                        "  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{sportInfoId, addTime1, addTime2, addTime3, bodyImage,
                                        bodyPart, changeTime, createTime, image1, image2,
                                        image3, initialData, isHide, name, recordmethod,
                                        remark, titleImage, upload, video, instrument,
                                        muscles, showorhide, understand, "", decrease, increase,mainMuscle
                                });
                        // Both calls run only for an action inserted by this call.
                        saveActionUnderstanding(sportInfoId, understandings);
                        saveSportMedia(video, jsonArraySportImages, sportInfoId);
                    }
                    if (query != null) {
                        query.close();
                    }

                    String danwei = jsonObjectItem.getString("danwei");
                    String restTime = jsonObjectItem.getString("restTime");
                    boolean isTrue = jsonObjectItem.getString("isHistory").equals("yes");
                    jsonObjectItem.getString("sportInfo");
                    String createtime = jsonObjectItem.getString("createTime");//单个动作的组的创建时间
                    boolean autoRestTime = jsonObjectItem.getString("autoRestTime").equals("yes");
                    boolean haveLeftAndRight = jsonObjectItem.getString("haveLeftAndRight").equals("yes");

                    Cursor itemQuery = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportitem where onlyoneid=?", new String[]{itemId});
                    // Ids listed in the program's old sportitemid were deleted at the top, so a
                    // row found here was not in that list, and it is left unchanged.
                    if (itemQuery == null || itemQuery.getCount() <= 0) {
                        SQLiteInstrumentation.execSQL(database, "insert into sportitem(onlyoneid,danwei,createtime," +
                                        "haveleftandright,ishistory,autoresttime," +
                                        "resttime,sportid) " +
                                        "values(?,?,?,?,?,?,?,?)",
                                new Object[]{itemId, danwei, createtime,
                                        haveLeftAndRight, isTrue, autoRestTime,
                                        restTime, sportInfoId});
                    }
                    if (itemQuery != null) {
                        itemQuery.close();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String nameString = "";
        String remarkString = "";
        try {
            // Name and remark arrive URL-encoded, so "+" becomes a space here.
            nameString = URLDecoder.decode(strings[6], "UTF-8");
            remarkString = URLDecoder.decode(strings[7], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A null hide flag is stored as "no".
        String hideForSelfString=strings[11];
        if (hideForSelfString==null)
            hideForSelfString="no";
        // With no items, sportitemid is written as the empty string.
        if (sportItemId.length() > 0) {
            sportItemId = sportItemId.substring(1);
            // Only the id length picks the upload value: ids shorter than 36 characters store
            // "initData", all others store "1". The four update statements are otherwise
            // identical.
            if (onlyoneid.length() < 36) {
                SQLiteInstrumentation.execSQL(database,
                        "update trainprogram set changetime=?,createtime=?,image=?,sportitemid=?,name=?,remark=?,upload=?,showorhide=?,xingqi=?,hideforself=? " +
                                "where onlyoneid=?",
                        new Object[]{strings[3], strings[2], image, sportItemId, nameString, remarkString, "initData", "no", strings[9], hideForSelfString, onlyoneid});
            } else {
                SQLiteInstrumentation.execSQL(database,
                        "update trainprogram set changetime=?,createtime=?,image=?,sportitemid=?,name=?,remark=?,upload=?,showorhide=?,xingqi=?,hideforself=?  where onlyoneid=?",
                        new Object[]{strings[3], strings[2], image, sportItemId, nameString, remarkString, "1", "no", strings[9], hideForSelfString, onlyoneid});
            }
        } else {
            if (onlyoneid.length() < 36) {
                SQLiteInstrumentation.execSQL(database,
                        "update trainprogram set changetime=?,createtime=?,image=?,sportitemid=?,name=?,remark=?,upload=?,showorhide=?,xingqi=?,hideforself=?  where onlyoneid=?",
                        new Object[]{strings[3], strings[2], image, sportItemId, nameString, remarkString, "initData", "no", strings[9], hideForSelfString, onlyoneid});
            } else {
                SQLiteInstrumentation.execSQL(database,
                        "update trainprogram set changetime=?,createtime=?,image=?,sportitemid=?,name=?,remark=?,upload=?,showorhide=?,xingqi=?,hideforself=?  where onlyoneid=?",
                        new Object[]{strings[3], strings[2], image, sportItemId, nameString, remarkString, "1", "no", strings[9], hideForSelfString, onlyoneid});
            }
        }
    }

    /**
    * Writes sport data received from the server into local SQLite tables, matching each record by its
    * onlyoneid.
    */

    // Stores a week program from the server together with its HIIT and training programs.
    private void updateWeekProgram(String[] program, String aldOnlyId){
        // The program array is read as: 2 create time, 3 change time, 4 start, 5 end, 6
        // showOrHide, 7 isHide, 8 name, 9 remark (both URL-encoded), 10 image, 11 isFolder, 12
        // HIIT JSON, 13 training JSON, 14 hideForSelf, 15 autoStartNext. It must have at least 16
        // entries.
        String isFolder = program[11];
        String showOrHide = program[6];
        String createTime = program[2];
        String changeTime = program[3];
        String startTime = program[4];
        String endTime = program[5];
        String isHide = program[7];
        String hideForSelf = program[14];
        String autoStartNext = program[15];

        String hiitIDs = "";
        String trainProgramIds = "";

        Cursor beforeCursor = database.query("weekprogram", new String[]{"trainprogramid","hiitid"},
                "onlyoneid = ?", new String[]{aldOnlyId}, null, null, null);
        String beforeTrainIds = "";
        String beforeHiitIDs = "";
        // If several rows share this id, the values of the last one remain. With no row, both stay
        // "".
        while (beforeCursor.moveToNext()) {
            beforeTrainIds = beforeCursor.getString(beforeCursor.getColumnIndex("trainprogramid"));
            beforeHiitIDs = beforeCursor.getString(beforeCursor.getColumnIndex("hiitid"));
        }
        if (beforeCursor != null) {
            beforeCursor.close();
        }
        int beforeLength1 = beforeTrainIds.length();
        int beforeLength2 = beforeHiitIDs.length();


        String image;
        // A null image becomes "", so this method never writes null into the weekprogram image
        // column.
        if (program[10] == null){
            image = "";
        }else {
            image = program[10];
        }

        JSONArray array;
        try {
            // "[]" means no HIIT programs, and parsing is skipped. A null value throws inside the
            // try and skips both arrays.
            if (!program[12].equals("[]")){
                array = new JSONArray(program[12]);
                int length = array.length();
                for (int j=0; j<length; j++){
                    JSONObject jsonObject = array.getJSONObject(j);
                    String onlyOneId = jsonObject.getString("onlyOneId");
                    // Ids are gathered as "&id1&id2"; the leading "&" is stripped after the loop,
                    // giving "id1&id2".
                    hiitIDs = hiitIDs + "&" + onlyOneId;
                    String name = jsonObject.getString("name");
                    String type = "0";
                    // type defaults to "0" when the payload lacks it.
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    String image1 = jsonObject.getString("image");
                    String round = jsonObject.getString("round");
                    String xinqi = jsonObject.getString("xinqi");
                    String remark = jsonObject.getString("remark");
                    String upload = jsonObject.getString("upload");
                    String allTime = jsonObject.getString("allTime");
                    String changeTime1 = jsonObject.getString("changeTime");
                    String createTime1 = jsonObject.getString("createTime");
                    String showOrHide1 = jsonObject.getString("showorhide");

                    JSONArray hiittiems = jsonObject.getJSONArray("hiititems");
                    int length1 = hiittiems.length();
                    String itemIds = "";
                    for (int k=0; k<length1; k++){
                        JSONObject object = hiittiems.getJSONObject(k);
                        String hiitId = object.getString("onlyOneId");
                        String hiitName = object.getString("name");
                        String hiitTime = object.getString("time");
                        String highOrLow = object.getString("highOrLow");
                        String changeTime2 = object.getString("changeTime");
                        String createTime2 = object.getString("createTime");
                        itemIds = itemIds + "&"+ hiitId;
                        try {
                            // URLDecoder turns "+" into a space. A malformed "%" escape throws
                            // IllegalArgumentException, which is not caught here but by the outer
                            // handler, ending the import of both arrays.
                            hiitName = URLDecoder.decode(hiitName,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            hiitName = "";
                        }
                        // Delete then insert replaces any stored item with the same id, so
                        // importing the same payload again does not duplicate it.
                        database.execSQL("delete from hiititem where onlyoneid=?",new String[]{hiitId});
                        ContentValues cv = new ContentValues();
                        cv.put("onlyoneid",hiitId);
                        cv.put("changetime",changeTime2);
                        cv.put("createtime", createTime2);
                        cv.put("highorlow", highOrLow);
                        cv.put("name", hiitName);
                        cv.put("time", hiitTime);
                        database.insert("hiititem",null,cv);
                    }
                    // For "&a&b" this yields "a&b". When the HIIT has no items, itemIds stays "".
                    int i = itemIds.length();
                    if (i > 0){
                        itemIds = itemIds.substring(1);
                    }
                    String decodedName = "";
                    try {
                        // If decoding fails with UnsupportedEncodingException, decodedName stays
                        // "" and remark is cleared.
                        decodedName = URLDecoder.decode(name,"UTF-8");
                        remark = URLDecoder.decode(remark,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        remark = "";
                    }
                    Cursor hiitCursor = database.rawQuery("select * from hiit where onlyoneid=?",
                            new String[]{onlyOneId});
                    // An existing HIIT is overwritten with the server copy. The update matches
                    // every row with this id, and the loop repeats it once per such row.
                    if (hiitCursor != null && hiitCursor.getCount() > 0){
                        while (hiitCursor.moveToNext()){
                            ContentValues values = new ContentValues();
                            values.put("onlyoneid",onlyOneId);
                            values.put("changetime",changeTime1);
                            values.put("createtime",createTime1);
                            values.put("image",image1);
                            values.put("name",decodedName);
                            values.put("remark",remark);
                            values.put("round",round);
                            values.put("alltime",allTime);
                            values.put("showorhide",showOrHide1);
                            // Rows written here are always marked upload "1" and isweek "yes",
                            // regardless of the payload.
                            values.put("upload","1");
                            values.put("xingqi",xinqi);
                            values.put("hiititemid",itemIds);
                            values.put("isweek","yes");
                            values.put("type", type);
                            database.update("hiit", values, "onlyoneid=?", new String[]{onlyOneId});
                        }
                    }else {
                        ContentValues values = new ContentValues();
                        values.put("onlyoneid",onlyOneId);
                        values.put("changetime",changeTime1);
                        values.put("createtime",createTime1);
                        values.put("image",image1);
                        values.put("name",decodedName);
                        values.put("remark",remark);
                        values.put("round",round);
                        values.put("alltime",allTime);
                        values.put("showorhide",showOrHide1);
                        values.put("upload","1");
                        values.put("xingqi",xinqi);
                        values.put("hiititemid",itemIds);
                        values.put("isweek","yes");
                        values.put("type", type);
                        database.insert("hiit",null,values);
                    }

                    if (hiitCursor != null){
                        hiitCursor.close();
                    }
                }

            }

            // "[]" means no training programs, and parsing is skipped.
            if (!program[13].equals("[]")){
                array = new JSONArray(program[13]);
                int length = array.length();
                for (int j=0; j<length; j++){
                    JSONObject jsonObject = array.getJSONObject(j);
                    String onlyOneId = jsonObject.getString("onlyOneId");
                    trainProgramIds = trainProgramIds + "&" + onlyOneId;
                    String name = jsonObject.getString("name");
                    // type defaults to "0" when the payload lacks it.
                    String type = "0";
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    String image1 = jsonObject.getString("image");
                    String xinqi = jsonObject.getString("xinqi");
                    String remark = jsonObject.getString("remark");
                    String upload = jsonObject.getString("upload");
                    String changeTime1 = jsonObject.getString("changeTime");
                    String createTime1 = jsonObject.getString("createTime");
                    String showOrHide1 = jsonObject.getString("showorhide");

                    JSONArray sport = jsonObject.getJSONArray("sportsItems");
                    int length1 = sport.length();
                    String itemIds1 = "";
                    for (int k=0; k<length1; k++){
                        JSONObject object = sport.getJSONObject(k);
                        String onlyOneId1 = object.getString("onlyOneId");
                        itemIds1 = itemIds1+"&"+onlyOneId1;
                        JSONArray groups = object.getJSONArray("groups");
                        int length2 = groups.length();
                        for (int h=0; h<length2; h++){
                            JSONObject jsonObject1 = groups.getJSONObject(h);
                            String onlyOneId2 = jsonObject1.getString("onlyOneId");
                            // Any value other than exactly "no" counts as done. The Boolean binds
                            // as 1 or 0.
                            boolean isDo = (!jsonObject1.getString("isDo").equals("no"));
                            String number = jsonObject1.getString("number");
                            String weight = jsonObject1.getString("weight");
                            String distance = jsonObject1.getString("distance");
                            String restTime = jsonObject1.getString("restTime");
                            String heartrate = jsonObject1.getString("heartrate");
                            String sportTime = jsonObject1.getString("sportTime");
                            String createTime2 = jsonObject1.getString("createTime");
                            String weightright = jsonObject1.getString("weightright");
                            String rpe = "0";
                            // An absent rpe and "0" both store "0"; any other value goes through
                            // MethodCollectionUtil.CalculationRpe first.
                            if (jsonObject1.has("rpe") && !jsonObject1.getString("rpe").equals("0")) {
                                rpe = MethodCollectionUtil.CalculationRpe(jsonObject1.getString("rpe"));
                            }
                            // status defaults to 0 and speedSet to "0" when the payload lacks
                            // them.
                            int status = 0;
                            if (jsonObject1.has("status")) {
                                status = jsonObject1.getInt("status");
                            }
                            String speedSet = "0";
                            if (jsonObject1.has("speedSet")) {
                                speedSet = jsonObject1.getString("speedSet");
                            }
                            // Replaces the group by id. Its sportitem column links it to the sport
                            // item onlyOneId1.
                            database.execSQL("delete from sportgroup where onlyoneid=?",new String[]{onlyOneId2});
                            database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{onlyOneId2,createTime2,distance,heartrate,isDo,number,restTime,sportTime,weight,weightright,onlyOneId1, rpe, status, speedSet});
                        }

                        // The groups above are already written before sportInfo is read, so a
                        // missing or malformed sportInfo still leaves them stored.
                        JSONObject sportInfo = object.getJSONObject("sportInfo");
                        String onlyOneId1_1 = sportInfo.getString("onlyOneId");
                        String name1 = "";
                        String remark1;
                        try {
                            name1 = URLDecoder.decode(sportInfo.getString("name"),"UTF-8");
                            remark1 = URLDecoder.decode(sportInfo.getString("remark"),"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            remark1 = "";
                        }
                        String video = sportInfo.getString("video");

                        // Each flag is true only for exactly "yes" and is stored as 1 or 0.
                        boolean image11 = sportInfo.getString("image1").equals("yes");
                        boolean image21 = sportInfo.getString("image2").equals("yes");
                        boolean image31 = sportInfo.getString("image3").equals("yes");
                        boolean isHide1 = sportInfo.getString("isHide").equals("yes");
                        String upload1 = sportInfo.getString("upload");
                        String addTime1 = sportInfo.getString("addTime1");
                        String addTime2 = sportInfo.getString("addTime2");
                        String addTime3 = sportInfo.getString("addTime3");
                        String bodyPart = sportInfo.getString("bodyPart");
                        String bodyImage = sportInfo.getString("bodyImage");
                        String changeTime3 = sportInfo.getString("changeTime");
                        String createTime3 = sportInfo.getString("createTime");
                        String showOrHide11 = sportInfo.getString("showorhide");
                        String titleImage = sportInfo.getString("titleImage");
                        String understand = sportInfo.getString("understand");
                        String initialData = sportInfo.getString("initialData");
                        String decrease = "0";
                        if (sportInfo.has("decrease")){
                            decrease = sportInfo.getString("decrease");
                        }
                        String increase = "0";
                        if (sportInfo.has("increase")){
                            increase = sportInfo.getString("increase");
                        }
                        JSONArray sportImages = sportInfo.getJSONArray("sportImages");
                        String recordMethod = sportInfo.getString("recordMethod");
                        String understands = null;
                        if (sportInfo.has("understandings")) {
                            understands = sportInfo.getString("understandings");
                        }

                        Cursor cursor = database.rawQuery("select onlyoneid from sportarray where onlyoneid=?",
                                new String[]{onlyOneId1_1});
                        // Only store the sport definition when it is not in the database yet
                        if (cursor == null || cursor.getCount() <= 0){

                        // Muscles, the device, the understanding text and the media are saved only
                        // together with a new sport definition. In this method an existing
                        // sportarray row is never refreshed from the payload.
                        String mainMuscle = "";
                        if (sportInfo.has("mainMuscle")) {
                            JSONObject jsonObject2 = sportInfo.getJSONObject("mainMuscle");
                            // An empty mainMuscle object leaves mainMuscle as "", so the sport is
                            // stored without a main muscle.
                            if (jsonObject2 != null && jsonObject2.length() > 0) {
                            String onlyOneId2 = jsonObject2.getString("onlyOneId");
                            mainMuscle = onlyOneId2;
                            String category2 = jsonObject2.getString("category");
                            String name2 = jsonObject2.getString("name");
                            try {
                                name2 = URLDecoder.decode(name2,"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                name2 = "";
                            }
                            String canhide = jsonObject2.getString("canhide");
                            String changeTime2 = jsonObject2.getString("changeTime");
                            String createTime2 = jsonObject2.getString("createTime");
                            String showorhide = jsonObject2.getString("showorhide");

                            Cursor cursor2 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?",
                                    new String[]{onlyOneId2});
                            // Muscles are insert-only: a muscle already stored keeps its name,
                            // category and flags.
                            if (cursor2 != null && cursor2.getCount() > 0){

                            }else {
                                // The muscle table's visibility column is spelled showorhiden,
                                // unlike the device table's showorhide.
                                database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)",
                                        new Object[]{onlyOneId2, name2, category2, canhide, changeTime2, createTime2, showorhide});
                            }
                            if (cursor2 != null){
                                cursor2.close();
                            }
                            }
                        }

                        // muscles must be present; getJSONArray throws otherwise and ends the
                        // import of the arrays.
                        JSONArray muscles = sportInfo.getJSONArray("muscles");
                        String musclesIds = "";
                        if (muscles.length() > 0){
                            int musclesLength = muscles.length();
                            for (int h=0; h<musclesLength;h++){
                                JSONObject jsonObject1 = muscles.getJSONObject(h);
                                String onlyOneId2 = jsonObject1.getString("onlyOneId");
                                musclesIds = musclesIds + "&" + onlyOneId2;
                                String category2 = jsonObject1.getString("category");
                                String name2 = jsonObject1.getString("name");
                                try {
                                    name2 = URLDecoder.decode(name2,"UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    name2 = "";
                                }
                                String canhide = jsonObject1.getString("canhide");
                                String changeTime2 = jsonObject1.getString("changeTime");
                                String createTime2 = jsonObject1.getString("createTime");
                                String showorhide = jsonObject1.getString("showorhide");

                                Cursor cursor2 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?",
                                        new String[]{onlyOneId2});
                                if (cursor2 != null && cursor2.getCount() > 0){

                                }else {
                                    database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)",
                                            new Object[]{onlyOneId2, name2, category2, canhide, changeTime2, createTime2, showorhide});
                                }
                                if (cursor2 != null){
                                    cursor2.close();
                                }
                            }
                        }

                        // instrument must be present as an object. An empty object stores "" as
                        // the sport's instrument and adds no device.
                        JSONObject instrument = sportInfo.getJSONObject("instrument");
                        String onlyOneId2 = "";
                        if (instrument.length() > 0){
                            onlyOneId2 = instrument.getString("onlyOneId");
                            String category2 = instrument.getString("category");
                            String name2 = instrument.getString("name");
                            try {
                                name2 = URLDecoder.decode(name2,"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                name2 = "";
                            }
                            String canhide = instrument.getString("canhide");
                            String changeTime2 = instrument.getString("changeTime");
                            String createTime2 = instrument.getString("createTime");
                            String showorhide = instrument.getString("showorhide");

                            Cursor cursor2 = database.rawQuery("select onlyoneid from device where onlyoneid=?",
                                    new String[]{onlyOneId2});
                            // Devices are insert-only, like muscles.
                            if (cursor2 != null && cursor2.getCount() > 0){

                            }else {
                                database.execSQL("insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)",
                                        new Object[]{onlyOneId2, canhide, category2, changeTime2, createTime2, name2, showorhide});
                            }
                            if (cursor2 != null){
                                cursor2.close();
                            }
                        }
                        // The two inserts differ only in the muscles value. With at least one
                        // muscle the leading "&" is dropped ("&m1&m2" becomes "m1&m2"); otherwise
                        // "" is stored. sportimages is always written as "", and the images array
                        // goes to saveSportMedia instead.
                        if (musclesIds.length() > 0){
                            database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage," +
                                            "bodypart,changetime,createtime,image1,image2," +
                                            "image3,initialdata,ishide,name,recordmethod," +
                                            "remark,titleimage,upload,video,instrument," +
                                            "muscles,showorhide,understand,sportimages,decrease," +
                                            "increase,mainmuscle) " +
                                            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{onlyOneId1_1,addTime1,addTime2,addTime3,bodyImage,
                                            bodyPart,changeTime3,createTime3,image11,image21,
                                            image31,initialData,isHide1,name1, recordMethod,
                                            remark1,titleImage,upload1,video,onlyOneId2,
                                            musclesIds.substring(1),showOrHide11,understand,"",decrease,
                                            increase,mainMuscle});
                        }else {
                            database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage, bodypart,changetime,createtime,image1,image2, image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) " +
                                            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{onlyOneId1_1,addTime1,addTime2,addTime3,bodyImage,
                                            bodyPart,changeTime3,createTime3,image11,image21,
                                            image31,initialData,isHide1,name1, recordMethod,
                                            remark1,titleImage,upload1,video,onlyOneId2,
                                            musclesIds,showOrHide11,understand,"",decrease,
                                            increase,mainMuscle});
                        }

                        // understands is null when the payload has no understandings key.
                        saveActionUnderstanding(onlyOneId1_1, understands);
                        saveSportMedia(video, sportImages, onlyOneId1_1);

                        }
                        if (cursor != null){
                            cursor.close();
                        }

                        String danwei = object.getString("danwei");
                        String restTime1 = object.getString("restTime");
                        // These flags are true only for exactly "yes".
                        boolean isHistory = object.getString("isHistory").equals("yes");
                        String sportInfo1 = object.getString("sportInfo");
                        String createTime2 = object.getString("createTime");
                        boolean autoRestTime = object.getString("autoRestTime").equals("yes");
                        boolean haveLeftAndRight = object.getString("haveLeftAndRight").equals("yes");

                        database.execSQL("delete from sportitem where onlyoneid=?",new String[]{onlyOneId1});
                        // This insert has no column list, so it relies on sportitem having exactly
                        // these eight columns in this order: id, danwei, create time, left/right
                        // flag, history flag, auto-rest flag, rest time and the sport definition
                        // id.
                        database.execSQL("insert into sportitem values(?,?,?,?,?,?,?,?)", new Object[]{onlyOneId1,
                                danwei,createTime2,haveLeftAndRight,isHistory,autoRestTime,restTime1,onlyOneId1_1});

                    }
                    if (itemIds1.length() > 0){
                        itemIds1 = itemIds1.substring(1);
                    }
                    String decodedName = "";
                    try {
                        decodedName = URLDecoder.decode(name,"UTF-8");
                        remark = URLDecoder.decode(remark,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        remark = "";
                    }
                    // An existing training program is overwritten with the server copy, the same
                    // way as a HIIT above.
                    Cursor trainCursor = database.rawQuery("select * from trainprogram where onlyoneid=?",
                            new String[]{onlyOneId});
                    if (trainCursor != null && trainCursor.getCount() > 0){
                        while (trainCursor.moveToNext()){
                            database.execSQL("update trainprogram set createtime=?,changetime=?,image=?,name=?,sportitemid=?,remark=?,xingqi=?,upload=?,showorhide=?,isweek=?,type=? where onlyoneid=?",
                                    new Object[]{createTime1,changeTime1,image1,decodedName,itemIds1,remark,xinqi,"1",showOrHide1,"yes",type,onlyOneId});
                        }
                    }else {
                        ContentValues values = new ContentValues();
                        values.put("onlyoneid",onlyOneId);
                        values.put("createtime",createTime1);
                        values.put("changetime",changeTime1);
                        values.put("image",image1);
                        values.put("name",decodedName);
                        values.put("sportitemid",itemIds1);
                        values.put("remark",remark);
                        values.put("xingqi",xinqi);
                        values.put("upload","1");
                        values.put("showorhide",showOrHide1);
                        values.put("isweek","yes");
                        values.put("type", type);
                        database.insert("trainprogram",null,values);
                    }
                    if (trainCursor != null){
                        trainCursor.close();
                    }

                }
            }

        } catch (Exception e) {
            // Any failure while parsing either array lands here. It skips the remaining HIIT and
            // training programs, but the weekprogram update below still runs with only the ids
            // collected before the failure.
            e.printStackTrace();
        }

        String name = "";
        String remark;
        try {
            // Unlike the decodes above, this one is outside the outer try. A malformed "%" escape
            // in program[8] or program[9] therefore throws IllegalArgumentException out of the
            // method before the weekprogram update. On UnsupportedEncodingException, name stays ""
            // and remark becomes "".
            name = URLDecoder.decode(program[8],"UTF-8");
            remark = URLDecoder.decode(program[9],"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            remark = "";
        }
        int trainProgramIdsLength = trainProgramIds.length();
        if (trainProgramIdsLength > 0){
            trainProgramIds = trainProgramIds.substring(1);
        }

        int hiitIdsLength = hiitIDs.length();
        if (hiitIdsLength > 0){
            hiitIDs = hiitIDs.substring(1);
        }
        // hideForSelf defaults to "no" when program[14] is null; autoStartNext is written as
        // given.
        if (hideForSelf == null){
            hideForSelf = "no";
        }
        // This is only an update. When no weekprogram row has onlyoneid aldOnlyId, the week
        // program itself is not stored, even though its HIIT and training rows above already were.
        database.execSQL("update weekprogram set createtime=?,changetime=?,starttime=?,endtime=?,image=?,name=?,remark=?,trainprogramid=?,hiitid=?,isfolder=?,showorhide=?,ishide=?,hideforself=?,autostartnext=? where onlyoneid=?",
                new String[]{createTime,changeTime,startTime,endTime,image,name,remark,trainProgramIds,hiitIDs,isFolder,showOrHide,isHide,hideForSelf,autoStartNext,aldOnlyId});

    }

    // Upload routines that read local SQLite rows for HIIT plans, HIIT and aerobic histories,
    // training programs and week programs, plus the routine that saves downloaded sport media.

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
                        Bitmap bitmap = MethodCollectionUtil.getPicFromBytes(fromOSS, null);
                        String sportImagePath = StorageDirs.getSportImageDir(context);
                        MethodCollectionUtil.saveBitmap(bitmap, context, sportImagePath, onlyOneId + ".jpeg");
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

    /**
    * Writes synced sport records into the local hiit, hiititem and hiithistory tables. Each record
    * arrives as a String array whose positions are fixed per method.
    */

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

    /*
    * Imports one history record into the local database: its sport items, groups,
    * sport info, muscles and devices.
    */

    /**
     * Writes one history row and, for each sport item in rawValues[12], its groups, sport info,
     * muscles and device. rawValues needs at least 18 entries, since indexes up to 17 are read.
     * The database must be open before this is called.
     */
    private void importRecord(String[] rawValues) {

        String imageString;
        // A null image is stored as an empty string.
        if (rawValues[9] == null) imageString = "";
        else {
            imageString = rawValues[9];
        }
        String historyId;
        // Holds "&id" per sport item. It stays empty when there are no items, which picks the
        // history insert branch below.
        String sportItemSync = "";
        String onlyonid;
        String name;
        String remark;
        String puanduandanwei;
        try {
            JSONArray groupsWrapper = new JSONArray(rawValues[12]);
            int sportItemCount = groupsWrapper.length();
            for (int i = 0; i < sportItemCount; i++) {
                JSONObject sportItem_jo = groupsWrapper.getJSONObject(i);
                historyId = sportItem_jo.getString("onlyOneId");
                // The id is added before the item's groups are parsed, so it is listed even if
                // that item later fails to parse.
                sportItemSync = sportItemSync + "&" + historyId;

                JSONArray groupJA = sportItem_jo.getJSONArray("groups");
                int groupCount = groupJA.length();
                for (int j = 0; j < groupCount; j++) {
                    JSONObject group_g = groupJA.getJSONObject(j);

                    onlyonid = group_g.getString("onlyOneId");
                    String isdo = group_g.getString("isDo");
                    // Any value other than "no" counts as done. The sport info flags below are the
                    // reverse: only "yes" is true.
                    boolean isDo = !isdo.equals("no");
                    String number = group_g.getString("number");
                    String weight = group_g.getString("weight");
                    String distance = group_g.getString("distance");
                    String resttime = group_g.getString("restTime");
                    String heartrate = group_g.getString("heartrate");
                    String sporttime = group_g.getString("sportTime");
                    String creattime = group_g.getString("createTime");
                    String weightright = group_g.getString("weightright");
                    // Without an "rpe" key, or when it is "0", the raw "0" is stored. Only other
                    // values go through CalculationRpe.
                    String rpe = "0";
                    if (group_g.has("rpe")) {
                        if (!group_g.getString("rpe").equals("0")) {
                            rpe = MethodCollectionUtil.CalculationRpe(group_g.getString("rpe"));
                        }
                    }
                    int status = 0;
                    if (group_g.has("status")) {
                        status = group_g.getInt("status");
                    }

                    String speedset = "0";
                    if (group_g.has("speedSet")) {
                        speedset = group_g.getString("speedSet");
                    }
                    // Groups are keyed by onlyoneid. A group already present is left as it is and
                    // is not updated.
                    Cursor editData2 = database.rawQuery("select onlyoneid from sportgroup where onlyoneid=?", new String[]{onlyonid});
                    if (editData2 == null || editData2.getCount() <= 0) {
                        // The sportitem column links the group to the enclosing item's id.
                        database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyonid, creattime, distance, heartrate, isDo, number, resttime, sporttime, weight, weightright, historyId, rpe, status, speedset});
                    }


                }

                JSONObject sportinfojo = sportItem_jo.getJSONObject("sportInfo");
                // onlyonid now holds the sport info id, not the last group id. The sportitem
                // insert below depends on this reassignment.
                onlyonid = sportinfojo.getString("onlyOneId");

                // A name that fails to decode leaves the remark empty as well
                name = "";
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                try {
                    name = URLDecoder.decode(sportinfojo.getString("name"), "UTF-8");
                    remark = URLDecoder.decode(sportinfojo.getString("remark"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    remark = "";
                    e.printStackTrace();
                }
                String video = sportinfojo.getString("video");

                String image1 = sportinfojo.getString("image1");

                boolean image1bool;
                image1bool = image1.equals("yes");

                String image2 = sportinfojo.getString("image2");
                boolean image2bool;
                image2bool = image2.equals("yes");

                String image3 = sportinfojo.getString("image3");
                boolean image3bool;
                image3bool = image3.equals("yes");
                String isHide = sportinfojo.getString("isHide");
                boolean ishideBool;
                ishideBool = isHide.equals("yes");
                String upload = sportinfojo.getString("upload");
                String addtime1;
                addtime1 = sportinfojo.getString("addTime1");

                String addtime2 = sportinfojo.getString("addTime2");

                String addtime3 = sportinfojo.getString("addTime3");

                String bodypart = sportinfojo.getString("bodyPart");

                String bodyimage = sportinfojo.getString("bodyImage");

                String changetime = sportinfojo.getString("changeTime");
                String create_time = sportinfojo.getString("createTime");

                String showorhide = sportinfojo.getString("showorhide");
                String titleimage = sportinfojo.getString("titleImage");
                String understand = sportinfojo.getString("understand");
                String initialdata = sportinfojo.getString("initialData");
                // Missing "decrease" or "increase" keys default to "0". Missing "understandings"
                // leaves it null.
                String decrease = "0";
                if (sportinfojo.has("decrease")) {
                    decrease = sportinfojo.getString("decrease");
                }
                String increase = "0";
                if (sportinfojo.has("increase")) {
                    increase = sportinfojo.getString("increase");

                }
                // "sportImages", "recordMethod", "muscles" and "instrument" are required. A
                // missing one throws JSONException and ends the whole item loop.
                JSONArray jsonArray = sportinfojo.getJSONArray("sportImages");
                String recordmethod = sportinfojo.getString("recordMethod");
                String understandings = null;
                if (sportinfojo.has("understandings")) {
                    understandings = sportinfojo.getString("understandings");

                }
                // The sport info is written only if its id is new. When it already exists, its
                // muscles, device, understanding and media are skipped, but the sportitem row is
                // still inserted.
                Cursor editData = database.rawQuery("select onlyoneid from sportarray where onlyoneid=?", new String[]{onlyonid});
                if (editData == null || editData.getCount() <= 0) {

                    String insmuscle = "";
                    String muscleidstring = "";
                    String mainmuscleid = "";
                    // The main muscle is stored in the muscle table and the mainmuscle column. It
                    // is not added to the "&"-joined muscle list.
                    if (sportinfojo.has("mainMuscle")) {
                        JSONObject jsonObject = sportinfojo.getJSONObject("mainMuscle");
                        if (jsonObject != null && jsonObject.length() > 0) {
                            muscleidstring = jsonObject.getString("onlyOneId");
                            mainmuscleid = muscleidstring;
                            String category = jsonObject.getString("category");

                            String muscleName;
                            try {
                                muscleName = URLDecoder.decode(jsonObject.getString("name"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {

                                muscleName = "";
                                e.printStackTrace();
                            }
                            String canhide = jsonObject.getString("canhide");
                            String changetime1 = jsonObject.getString("changeTime");
                            String createTime = jsonObject.getString("createTime");
                            String showOrhide = jsonObject.getString("showorhide");
                            Cursor editData1 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{muscleidstring});
                            if (editData1 == null || editData1.getCount() <= 0) {

                                database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)",
                                        new Object[]{muscleidstring, muscleName, category, canhide, changetime1, createTime, showOrhide});
                            }

                            if (editData1 != null) {
                                editData1.close();
                            }
                        }
                    }
                    JSONArray muscleJA = sportinfojo.getJSONArray("muscles");
                    if (muscleJA.length() > 0) {
                        int sportInfoCount = muscleJA.length();
                        for (int j = 0; j < sportInfoCount; j++) {
                            JSONObject sportinfojo1 = muscleJA.getJSONObject(j);

                            muscleidstring = sportinfojo1.getString("onlyOneId");
                            insmuscle = insmuscle + "&" + muscleidstring;
                            String category = sportinfojo1.getString("category");

                            String muscleName;
                            try {
                                muscleName = URLDecoder.decode(sportinfojo1.getString("name"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                muscleName = "";
                                e.printStackTrace();
                            }
                            String canhide = sportinfojo1.getString("canhide");
                            String changetime1 = sportinfojo1.getString("changeTime");
                            String createTime = sportinfojo1.getString("createTime");
                            String showOrhide = sportinfojo1.getString("showorhide");
                            Cursor editData1 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{muscleidstring});
                            if (editData1 == null || editData1.getCount() <= 0) {


                                database.execSQL("insert into muscle (onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)",
                                        new Object[]{muscleidstring, muscleName, category, canhide, changetime1, createTime, showOrhide});
                            }
                            if (editData1 != null) {
                                editData1.close();
                            }
                        }
                    }

                    JSONObject sportinfojo1 = sportinfojo.getJSONObject("instrument");
                    String deviceid = "";
                    // An empty instrument object leaves an empty device id in the sportarray row.
                    if (sportinfojo1.length() > 0) {
                        deviceid = sportinfojo1.getString("onlyOneId");
                        String category = sportinfojo1.getString("category");
                        String deviceName;
                        try {
                            deviceName = URLDecoder.decode(sportinfojo1.getString("name"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            deviceName = "";
                            e.printStackTrace();
                        }
                        String canhide = sportinfojo1.getString("canhide");
                        String changetime1 = sportinfojo1.getString("changeTime");
                        String createTime = sportinfojo1.getString("createTime");
                        String showOrhide = sportinfojo1.getString("showorhide");
                        Cursor editData1 = database.rawQuery("select onlyoneid from device where onlyoneid=?", new String[]{deviceid});
                        if (editData1 == null || editData1.getCount() <= 0) {

                            database.execSQL("insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)",
                                    new Object[]{deviceid, canhide, category, changetime1, createTime, deviceName, showOrhide});
                        }


                        if (editData1 != null) {
                            editData1.close();
                        }

                    }

                    // Muscle ids are collected as "&id1&id2..."; the leading "&" is dropped
                    if (insmuscle.length() > 0) {

                    // The sportimages column is always written as an empty string here.
                    database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{onlyonid, addtime1, addtime2, addtime3, bodyimage, bodypart, changetime, create_time, image1bool, image2bool, image3bool, initialdata, ishideBool, name, recordmethod, remark, titleimage, upload, video, deviceid, insmuscle.substring(1), showorhide, understand, "", decrease, increase, mainmuscleid});
                } else {
                    // With no muscles the column gets an empty string. substring(1) on "" would
                    // throw StringIndexOutOfBoundsException.
                    database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{onlyonid, addtime1, addtime2, addtime3, bodyimage, bodypart, changetime, create_time, image1bool, image2bool, image3bool, initialdata, ishideBool, name, recordmethod, remark, titleimage, upload, video, deviceid, insmuscle, showorhide, understand, "", decrease, increase, mainmuscleid});
                }

                // understandings may be null here when the key was absent.
                saveActionUnderstanding(onlyonid, understandings);
                saveSportMedia(video, jsonArray, onlyonid);

                }
                if (editData != null) {
                    editData.close();
                }

                puanduandanwei = sportItem_jo.getString("danwei");
                String resttime = sportItem_jo.getString("restTime");
                String ishistroy = sportItem_jo.getString("isHistory");
                boolean ishis;
                ishis = ishistroy.equals("yes");
                sportItem_jo.getString("sportInfo");
                String creattime = sportItem_jo.getString("createTime");

                String autoresttime = sportItem_jo.getString("autoRestTime");
                boolean autoresttimebool;
                autoresttimebool = autoresttime.equals("yes");
                String haveleftandright = sportItem_jo.getString("haveLeftAndRight");
                boolean haveleftAndright;
                haveleftAndright = haveleftandright.equals("yes");
                // Columns are positional: item id, unit, create time, left/right flag, history
                // flag, auto-rest flag, rest time, sport info id. This insert has no existence
                // check, unlike the others.
                database.execSQL("insert into sportitem values(?,?,?,?,?,?,?,?)", new Object[]{historyId, puanduandanwei, creattime, haveleftAndright, ishis, autoresttimebool, resttime, onlyonid});


            }
        } catch (JSONException e) {
            // A JSON error stops the remaining items. The history row below is still written with
            // the item ids collected up to that point.
            e.printStackTrace();
        }

        // If decoding fails, a value that was not decoded stays "".
        String startTime = "";
        String endTime = "";
        try {
            // The decoded start and end times are stored in the name and remark columns of
            // history.
            startTime = URLDecoder.decode(rawValues[7], "UTF-8");
            endTime = URLDecoder.decode(rawValues[8], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String kilocalorie = rawValues[15];
        String heartrate = rawValues[16];
        String type = rawValues[17];

        // Null or empty values are stored as "0".
        if (kilocalorie == null || kilocalorie.length() == 0) kilocalorie = "0";
        if (heartrate == null || heartrate.length() == 0) heartrate = "0";
        if (type == null || type.length() == 0) type = "0";
        // The leading "&" is dropped. For example, items "a" and "b" give "&a&b", which is stored
        // as "a&b".
        if (sportItemSync.length() > 0) {

            // upload is always written as "1" for imported records.
            database.execSQL("insert into history(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,weight,showorhide,upload,sportsitems,weekprogramid,programid,type,kilocalorie,heartrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{rawValues[0], rawValues[10], rawValues[3], rawValues[2], imageString, rawValues[6], startTime, endTime, rawValues[11], rawValues[4], "1", sportItemSync.substring(1), rawValues[13], rawValues[14], kilocalorie, type, heartrate});
        } else {
            database.execSQL("insert into history(onlyoneid,alltime,changetime,createtime,image,isdo,name,remark,weight,showorhide,upload,sportsitems,weekprogramid,programid,type,kilocalorie,heartrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{rawValues[0], rawValues[10], rawValues[3], rawValues[2], imageString, rawValues[6], startTime, endTime, rawValues[11], rawValues[4], "1", "", rawValues[13], rawValues[14], kilocalorie, type, heartrate});
        }

    }

    /**
    * Copies one synced training program and everything it references into local SQLite tables: sport
    * groups, actions, muscles, devices and sport items, then the program row itself.
    */

    /**
     * 保存底层sportitem的数据
     *
     */
    private void importRecord(String[] values, String mode) {
        // values is a positional row: 0 id, 2 create time, 3 change time, 6 name, 7 remark, 8
        // image, 9 xingqi, 10 the sport item JSON array, 11 hide flag, 12 type. It must hold at
        // least 13 entries. A null image is stored as "".
        String sportImage = values[8] == null ? "" : values[8];
        String sportItemIds = "";

        // One catch covers the whole array. The first missing key or wrongly typed value stops all
        // remaining items. Rows already inserted stay, since nothing here rolls them back. The
        // program row below is still written with the ids collected so far.
        try {
            JSONArray jsonArraysportitems = new JSONArray(values[10]);
            for (int j = 0; j < jsonArraysportitems.length(); j++) {
                JSONObject jsonObjectsport1 = jsonArraysportitems.getJSONObject(j);
                String onlyoneId = jsonObjectsport1.getString("onlyOneId");
                // The id is appended before its groups and sport info are read, so an item that
                // fails partway still appears in sportItemIds. Example: ids "a" and "b" give
                // "&a&b", and the leading '&' is cut off when the program row is written.
                sportItemIds += "&" + onlyoneId;
                JSONArray jsonArraygroups = jsonObjectsport1.getJSONArray("groups");

                for (int k = 0; k < jsonArraygroups.length(); k++) {
                    JSONObject jsonObject = jsonArraygroups.getJSONObject(k);
                    String sgonlyOneId = jsonObject.getString("onlyOneId");
                    String isDopre = jsonObject.getString("isDo");
                    // Only the exact string "no" gives false; any other value counts as done. The
                    // sport info flags below use the opposite rule, where only "yes" is true.
                    boolean isDo = isDopre.equals("no") ? false : true;
                    String number = jsonObject.getString("number");
                    String weight = jsonObject.getString("weight");
                    String distance = jsonObject.getString("distance");
                    String restTime = jsonObject.getString("restTime");
                    String heartrate = jsonObject.getString("heartrate");
                    String sportTime = jsonObject.getString("sportTime");
                    String createTime = jsonObject.getString("createTime");
                    String weightright = jsonObject.getString("weightright");
                    String rpe;
                    // A missing rpe, or one that reads as "0", is stored as "0" without passing
                    // through CalculationRpe. getString also turns a numeric 0 into "0".
                    if(jsonObject.has("rpe")&& !jsonObject.getString("rpe").equals("0")){

                        rpe=jsonObject.getString("rpe");
                        rpe = MethodCollectionUtil.CalculationRpe(rpe);
                    }else {
                        rpe="0";
                    }

                   // status and speedSet are optional, with defaults 0 and "0". A status that is
                   // present but not numeric throws and ends the import of the array.
                   int status = 0;
                    if(jsonObject.has("status")){
                        status=jsonObject.getInt("status");
                    }
                    String speedSet="0";
                    if(jsonObject.has("speedSet")){
                        speedSet=jsonObject.getString("speedSet");
                    }
                    // Groups are insert-only: a row whose onlyoneid already exists is left as it
                    // is, so changed values for a known group are not applied. The sportitem
                    // column points at the parent item, whose own row is written only after the
                    // sport info.
                    Cursor cursor = null;
                    if(!(database instanceof SQLiteDatabase)) {
                        cursor = database.rawQuery("select onlyoneid from sportgroup where onlyoneid=?", new String[]{sgonlyOneId});
                    }else {
                        cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportgroup where onlyoneid=?", new String[]{sgonlyOneId});
                    }

                    if (cursor != null && cursor.getCount() > 0) {

                    } else {
                            if(!(database instanceof SQLiteDatabase)) {
                                database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sgonlyOneId, createTime, distance, heartrate, isDo, number, restTime, sportTime, weight, weightright, onlyoneId, rpe,status,speedSet});
                            }else {
                                SQLiteInstrumentation.execSQL(database, "insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sgonlyOneId, createTime, distance, heartrate, isDo, number, restTime, sportTime, weight, weightright, onlyoneId, rpe,status,speedSet});
                            }
                    }
                }

                // The sport info is parsed and its required keys are read before the sportarray
                // lookup. A missing key therefore aborts the import even when the action is
                // already stored.
                JSONObject jsonObjectsport = jsonObjectsport1.getJSONObject("sportInfo");
                String actid = jsonObjectsport.getString("onlyOneId");

                String actname = "";
                String actremark = "";
                try {
                    // URLDecoder also turns '+' into a space, e.g. "Leg+Press%21" becomes "Leg
                    // Press!". Malformed % escapes throw IllegalArgumentException, which the
                    // JSONException catch does not take, so it leaves importRecord. UTF-8 is
                    // always supported, so this catch does not run.
                    actname = URLDecoder.decode(jsonObjectsport.getString("name"), "UTF-8");
                    actremark = URLDecoder.decode(jsonObjectsport.getString("remark"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String actvideo = jsonObjectsport.getString("video");
                String actimage1 = jsonObjectsport.getString("image1");
                // The image, hide, history, auto rest and left/right flags are true only for the
                // exact string "yes".
                boolean actimagebool1 = actimage1.equals("yes") ? true : false;
                String actimage2 = jsonObjectsport.getString("image2");
                boolean actimagebool2 = actimage2.equals("yes") ? true : false;
                String actimage3 = jsonObjectsport.getString("image3");
                boolean actimagebool3 = actimage3.equals("yes") ? true : false;
                String actishide = jsonObjectsport.getString("isHide");
                boolean actishidebool = actishide.equals("yes") ? true : false;
                String actupload = jsonObjectsport.getString("upload");
                String actaddtime1 = jsonObjectsport.getString("addTime1");
                String actaddtime2 = jsonObjectsport.getString("addTime2");
                String actaddtime3 = jsonObjectsport.getString("addTime3");
                String actbodypart = jsonObjectsport.getString("bodyPart");
                String actbodyimage = jsonObjectsport.getString("bodyImage");
                String actchangetime = jsonObjectsport.getString("changeTime");
                String actcreatetime = jsonObjectsport.getString("createTime");
                String actshoworhide = jsonObjectsport.getString("showorhide");
                String acttitleimage = jsonObjectsport.getString("titleImage");
                String actunderstand = jsonObjectsport.getString("understand");
                String actinitialdata = jsonObjectsport.getString("initialData");
                // decrease and increase fall back to "0" when absent. understandings falls back to
                // null and is handed on as is.
                String actdecrease = jsonObjectsport.has("decrease")?jsonObjectsport.getString("decrease"):"0";
                String actincrease = jsonObjectsport.has("increase")?jsonObjectsport.getString("increase"):"0";
                JSONArray actsportimages = jsonObjectsport.getJSONArray("sportImages");
                String actrecordmethod = jsonObjectsport.getString("recordMethod");
                String actunderstandings = jsonObjectsport.has("understandings") ? jsonObjectsport.getString("understandings") : null;

                // Actions follow the same insert-only rule. Muscles, device, understandings and
                // media are written only when the action row is new.
                Cursor cursor = null;
                if(!(database instanceof SQLiteDatabase)) {
                    cursor = database.rawQuery("select onlyoneid from sportarray where onlyoneid=?", new String[]{actid});
                }else {
                    cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportarray where onlyoneid=?", new String[]{actid});
                }
                if (cursor != null && cursor.getCount() > 0) {

                } else {
                    String getMainmuscleid = "";
                    // mainMuscle is optional. When it is absent or an empty object, mainmuscle is
                    // stored as "". A mainMuscle value that is not an object throws.
                    if (jsonObjectsport.has("mainMuscle")){
                        JSONObject getMainmuscle = jsonObjectsport.getJSONObject("mainMuscle");
                        if (getMainmuscle != null && getMainmuscle.length() > 0) {
                            getMainmuscleid = getMainmuscle.getString("onlyOneId");
                            String getMainmusclecategory = getMainmuscle.getString("category");
                            String getMainmusclename = "";
                            try {
                                getMainmusclename = URLDecoder.decode(getMainmuscle.getString("name"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String getMainmusclecanhide = getMainmuscle.getString("canhide");
                            String getMainmusclechangetime = getMainmuscle.getString("changeTime");
                            String getMainmusclecreatetime = getMainmuscle.getString("createTime");
                            String getMainmuscleshoworhide = getMainmuscle.getString("showorhide");

                            Cursor cursor2 = null;
                            if(!(database instanceof SQLiteDatabase)) {
                                cursor2 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{getMainmuscleid});
                            }else {
                                cursor2 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from muscle where onlyoneid=?", new String[]{getMainmuscleid});
                            }
                            if (cursor2 != null && cursor2.getCount() > 0) {

                            } else {
                                    if(!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)",
                                                new Object[]{getMainmuscleid, getMainmusclename, getMainmusclecategory, getMainmusclecanhide, getMainmusclechangetime, getMainmusclecreatetime, getMainmuscleshoworhide});
                                    }else {
                                        SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{getMainmuscleid, getMainmusclename, getMainmusclecategory, getMainmusclecanhide, getMainmusclechangetime, getMainmusclecreatetime, getMainmuscleshoworhide});
                                    }
                            }
                            if(cursor2 != null)
                            {
                                cursor2.close();
                            }
                        }
                    }

                    // Example: muscle ids "m1" and "m2" build "&m1&m2", stored as "m1&m2" once the
                    // leading '&' is cut. muscles itself is required but may be empty.
                    String musclestem = "";

                    JSONArray getmuscles = jsonObjectsport.getJSONArray("muscles");
                    if (getmuscles.length() > 0) {
                        for (int m = 0; m < getmuscles.length(); m++) {
                            JSONObject getMuscle = getmuscles.getJSONObject(m);
                            String getmuscleid = getMuscle.getString("onlyOneId");
                            musclestem += "&" + getmuscleid;
                            String getmusclecategory = getMuscle.getString("category");
                            String getmusclename = "";
                            try {
                                getmusclename = URLDecoder.decode(getMuscle.getString("name"), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String getmusclecanhide = getMuscle.getString("canhide");
                            String getmusclechangetime = getMuscle.getString("changeTime");
                            String getmusclecreatetime = getMuscle.getString("createTime");
                            String getmuscleshoworhide = getMuscle.getString("showorhide");

                            Cursor cursor1 = null;
                            if(!(database instanceof SQLiteDatabase)) {
                                cursor1 = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{getmuscleid});
                            }else {
                                cursor1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from muscle where onlyoneid=?", new String[]{getmuscleid});
                            }
                            if (cursor1 != null && cursor1.getCount() > 0) {

                            } else {
                                    if(!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into muscle (onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)",
                                                new Object[]{getmuscleid, getmusclename, getmusclecategory, getmusclecanhide, getmusclechangetime, getmusclecreatetime, getmuscleshoworhide});
                                    }else {
                                        SQLiteInstrumentation.execSQL(database, "insert into muscle (onlyoneid,name,category,canhide,changetime,createtime,showorhiden) values(?,?,?,?,?,?,?)", new Object[]{getmuscleid, getmusclename, getmusclecategory, getmusclecanhide, getmusclechangetime, getmusclecreatetime, getmuscleshoworhide});
                                    }
                            }
                            if(cursor1 != null)
                            {
                                cursor1.close();
                            }
                        }
                    }

                    // instrument is required but may be an empty object. In that case no device
                    // row is written and the instrument column gets "".
                    JSONObject getdevice = jsonObjectsport.getJSONObject("instrument");
                    String deviceonlyOneId = "";
                    if (getdevice.length() > 0) {
                        deviceonlyOneId = getdevice.getString("onlyOneId");
                        String devicename = "";
                        try {
                            devicename = URLDecoder.decode(getdevice.getString("name"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String devicecategory = getdevice.getString("category");
                        String devicecanhide = getdevice.getString("canhide");
                        String devicechangetime = getdevice.getString("changeTime");
                        String devicecreatetime = getdevice.getString("createTime");
                        String deviceshoworhide = getdevice.getString("showorhide");


                        Cursor cursor3 = null;
                        if(!(database instanceof SQLiteDatabase)) {
                            cursor3 = database.rawQuery("select onlyoneid from device where onlyoneid=?", new String[]{deviceonlyOneId});
                        }else {
                            cursor3 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from device where onlyoneid=?", new String[]{deviceonlyOneId});
                        }
                        if (cursor3 != null && cursor3.getCount() > 0) {

                        } else {
                                if(!(database instanceof SQLiteDatabase)) {
                                    database.execSQL("insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)",
                                            new Object[]{deviceonlyOneId, devicecanhide, devicecategory, devicechangetime, devicecreatetime, devicename, deviceshoworhide});
                                }else {
                                    SQLiteInstrumentation.execSQL(database, "insert into device(onlyoneid,canhide,category,changetime,createtime,name,showorhide)  values(?,?,?,?,?,?,?)", new Object[]{deviceonlyOneId, devicecanhide, devicecategory, devicechangetime, devicecreatetime, devicename, deviceshoworhide});
                                }
                        }
                        if (cursor3 != null) {
                            cursor3.close();
                        }
                    }

                    // The two branches differ only in the muscles value. substring(1) needs a
                    // non-empty string, so the empty case stores "" directly. sportimages is
                    // always written as "" here.
                    if (musclestem.length() > 0) {
                        if(!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{actid, actaddtime1
                                    , actaddtime2, actaddtime3, actbodyimage, actbodypart,
                                    actchangetime, actcreatetime, actimagebool1, actimagebool2, actimagebool3,
                                    actinitialdata, actishidebool, actname, actrecordmethod, actremark, acttitleimage,
                                    actupload, actvideo, deviceonlyOneId, musclestem.substring(1), actshoworhide, actunderstand, ""
                                    , actdecrease, actincrease, getMainmuscleid});
                        }else {
                            SQLiteInstrumentation.execSQL(database, "insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{actid, actaddtime1, actaddtime2, actaddtime3, actbodyimage, actbodypart, actchangetime, actcreatetime, actimagebool1, actimagebool2, actimagebool3, actinitialdata, actishidebool, actname, actrecordmethod, actremark, acttitleimage, actupload, actvideo, deviceonlyOneId, musclestem.substring(1), actshoworhide, actunderstand, "", actdecrease, actincrease, getMainmuscleid});
                        }
                    }else {
                        if(!(database instanceof SQLiteDatabase)) {
                            database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{actid, actaddtime1, actaddtime2, actaddtime3, actbodyimage, actbodypart, actchangetime, actcreatetime, actimagebool1, actimagebool2, actimagebool3, actinitialdata, actishidebool, actname, actrecordmethod, actremark, acttitleimage, actupload, actvideo, deviceonlyOneId, musclestem, actshoworhide, actunderstand, "", actdecrease, actincrease, getMainmuscleid});
                        }else {
                            SQLiteInstrumentation.execSQL(database, "insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage,  bodypart,changetime,createtime,image1,image2,  image3,initialdata,ishide,name,recordmethod,  remark,titleimage,upload,video,instrument,  muscles,showorhide,understand,sportimages,decrease,  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{actid, actaddtime1, actaddtime2, actaddtime3, actbodyimage, actbodypart, actchangetime, actcreatetime, actimagebool1, actimagebool2, actimagebool3, actinitialdata, actishidebool, actname, actrecordmethod, actremark, acttitleimage, actupload, actvideo, deviceonlyOneId, musclestem, actshoworhide, actunderstand, "", actdecrease, actincrease, getMainmuscleid});
                        }
                    }

                    // Understandings and media are saved after the sportarray row exists, keyed by
                    // actid.
                    saveActionUnderstanding(actid, actunderstandings);

                    saveSportMedia(actvideo, actsportimages, actid);
                }

                if (cursor != null) {
                    cursor.close();
                }

                String danwei = jsonObjectsport1.getString("danwei");
                String resttime = jsonObjectsport1.getString("restTime");
                String ishistoryPre = jsonObjectsport1.getString("isHistory");
                boolean ishistory = ishistoryPre.equals("yes") ? true : false;
                jsonObjectsport1.getString("sportInfo");
                String sportitemcreatetime = jsonObjectsport1.getString("createTime");
                String autorestpre = jsonObjectsport1.getString("autoRestTime");
                boolean autoresttime = autorestpre.equals("yes") ? true : false;
                String hlr = jsonObjectsport1.getString("haveLeftAndRight");
                boolean haveLeftAndRight = hlr.equals("yes") ? true : false;

                // The sport item row links to its action through sportid, written after the action
                // so the id is known. Existing items are kept unchanged.
                Cursor cursor2 = null;
                if(!(database instanceof SQLiteDatabase)) {
                    cursor2 = database.rawQuery("select onlyoneid from sportitem where onlyoneid=?", new String[]{onlyoneId});
                }else {
                    cursor2 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportitem where onlyoneid=?", new String[]{onlyoneId});
                }
                if (cursor2 != null && cursor2.getCount() > 0) {

                } else {
                        if(!(database instanceof  SQLiteDatabase)) {
                            database.execSQL("insert into sportitem(onlyoneid,danwei,createtime,haveleftandright,ishistory,autoresttime,resttime,sportid) values(?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, danwei, sportitemcreatetime, haveLeftAndRight, ishistory, autoresttime, resttime, actid});
                        }else {
                            SQLiteInstrumentation.execSQL(database, "insert into sportitem(onlyoneid,danwei,createtime,haveleftandright,ishistory,autoresttime,resttime,sportid) values(?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, danwei, sportitemcreatetime, haveLeftAndRight, ishistory, autoresttime, resttime, actid});
                        }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These reads sit outside the JSON try, so the program row is written even when parsing
        // the items failed.
        String updatetime = values[3];
        String createtime = values[2];
        String img = sportImage;
        String name = "";
        String remark;
        // remark has no initializer, so the catch must assign it before its later use.
        try {
            name = URLDecoder.decode(values[6], "UTF-8");
            remark = URLDecoder.decode(values[7], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            remark = "";
            e.printStackTrace();
        }
        // Imported programs are always marked uploaded with "1", and showorhide and isweek are
        // always set to "no".
        final String upload = "1";
        // hide defaults to "no" when null.
        String hide = values[11]==null?"no":values[11];
        // ids longer than 36 characters carry a prefix that is stripped
        String onlyoneId;
        // Example: a 40-character value keeps its last 4 characters; values of 36 or fewer
        // characters are used whole. values[0] must not be null.
        if (values[0].length() > 36) {
            onlyoneId = values[0].substring(36);
        } else {
            onlyoneId = values[0];
        }

        String type;
        // type is "1" only for the exact string "1"; null or any other value gives "0".
        if(values[12] != null && values[12].equals("1")){
            type = "1";
        }else {
            type = "0";
        }

        // Unlike the referenced rows, the program row is replaced. Any existing row with this id
        // is deleted first, so the insert below leaves exactly one row per id, holding the new
        // values.
        Cursor cursor = null;
        if(!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select onlyoneid from trainprogram where onlyoneid=?", new String[]{onlyoneId});
        }else {
            cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from trainprogram where onlyoneid=?", new String[]{onlyoneId});
        }
        if (cursor != null && cursor.getCount() > 0) {
            if(!(database instanceof SQLiteDatabase)) {
                database.execSQL("delete from trainprogram where onlyoneid=?", new String[]{onlyoneId});
            }else {
                SQLiteInstrumentation.execSQL(database, "delete from trainprogram where onlyoneid=?", new String[]{onlyoneId});
            }
        }
        if (cursor != null) {
            cursor.close();
        }
            // mode must not be null. Both branches write xingqi from values[9], and an empty
            // sportitemid when no item id was collected.
            if (!mode.equals("initData")) {
                //更新
                if (sportItemIds.length() > 0) {
                    if(!(database instanceof SQLiteDatabase)) {
                        database.execSQL("insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, sportItemIds.substring(1), name, remark, upload, "no", values[9], "no",hide,type});
                    }else {
                        SQLiteInstrumentation.execSQL(database, "insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, sportItemIds.substring(1), name, remark, upload, "no", values[9], "no",hide,type});
                    }
                } else {
                    if(!(database instanceof  SQLiteDatabase)) {
                        database.execSQL("insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, "", name, remark, upload, "no", values[9], "no",hide,type});
                    }else {
                        SQLiteInstrumentation.execSQL(database, "insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, "", name, remark, upload, "no", values[9], "no",hide,type});
                    }

                }
            } else {
                //初始，新插入
                if (sportItemIds.length() > 0) {
                    if(!(database instanceof  SQLiteDatabase)) {
                        database.execSQL("insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, sportItemIds.substring(1), name, remark, upload, "no", values[9], "no",hide,type});
                    }else {
                        SQLiteInstrumentation.execSQL(database, "insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, sportItemIds.substring(1), name, remark, upload, "no", values[9], "no",hide,type});
                    }
                } else {
                    if(!(database instanceof SQLiteDatabase)) {
                        database.execSQL("insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, "", name, remark, upload, "no", values[9], "no",hide,type});
                    }else {
                        SQLiteInstrumentation.execSQL(database, "insert into trainprogram (onlyoneid,changetime,createtime,image,sportitemid,name,remark,upload,showorhide,xingqi,isweek,hideforself,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyoneId, updatetime, createtime, img, "", name, remark, upload, "no", values[9], "no",hide,type});
                    }
                }
            }
    }

    /**
    * Imports exercise and training program data into the local SQLite tables, sending every write
    * through SQLiteInstrumentation.
    */

    // Stores a week program row together with its nested HIIT and training program entries.
    private void insertWeekProgram(String[] columns,String type,String sportArrayId) {
        String trainProgramId = "";
        String hiitId = "";
        String id = "";
        if (type.equals("initData")) {
            // For "initData" the first 36 characters of sportArrayId are dropped and the rest
            // becomes the week id. This line is outside the try block, so an id shorter than 36
            // characters throws StringIndexOutOfBoundsException to the caller.
            id = sportArrayId.substring(36);
        }else {
            id = sportArrayId;
        }

        // columns is read by position, from index 2 to 15, so it must hold at least 16 entries.
        // The weekprogram row at the end is built from these values.
        String isFolder = columns[11];
        String showorhiden = columns[6];
        String createtime = columns[2];
        String changetime = columns[3];
        String starttime = columns[4];
        String endtime = columns[5];
        // A null image column is stored as an empty string. The other columns are stored as they
        // are, including null.
        String image = columns[10] ==null?"":columns[10];
        String ishide = columns[7];
        String hideforself = columns[14];
        String autostartnext = columns[15];
        // Any exception inside this block stops all remaining nested HIIT and program entries.
        // Execution then continues below, and the weekprogram row is still inserted with the ids
        // collected up to that point.
        try {
            // Only the exact text "[]" skips the HIIT list. Any other text must parse as a JSON
            // array.
            if (!columns[12].equals("[]")) {
                JSONArray hiitArray = new JSONArray(columns[12]);
                for (int j = 0; j < hiitArray.length(); j++) {
                    JSONObject hiitObject = hiitArray.getJSONObject(j);
                    String hiitIdItem = hiitObject.getString("onlyOneId");
                    // The id is added to the list before its nested rows are written. If a later
                    // read for this entry throws, the week row still lists the id, but no hiit row
                    // exists for it.
                    hiitId = hiitId + "&" + hiitIdItem;
                    String name = hiitObject.getString("name");
                    // Entries without a "type" key are stored as type "0".
                    String type1 ="0";
                    if (hiitObject.has("type")){
                        type1 = hiitObject.getString("type");
                    }
                    String image2 = hiitObject.getString("image");
                    String roundNum = hiitObject.getString("round");
                    String xingqi = hiitObject.getString("xinqi");
                    String remark = hiitObject.getString("remark");
                    // The value is discarded. getString still throws when "upload" is missing,
                    // which aborts the import of the remaining entries.
                    hiitObject.getString("upload");
                    String alltime = hiitObject.getString("allTime");
                    String changeTime =  hiitObject.getString("changeTime");
                    String createTime =  hiitObject.getString("createTime");
                    String showorhide = hiitObject.getString("showorhide");
                    JSONArray hiititemsArray = hiitObject.getJSONArray("hiititems");
                    String hiititemid = "";
                    for (int k = 0; k < hiititemsArray.length(); k++) {
                        JSONObject hiititemsObject = hiititemsArray.getJSONObject(k);
                        String onlyOneId = hiititemsObject.getString("onlyOneId");
                        String hiitname = hiititemsObject.getString("name");
                        String time = hiititemsObject.getString("time");
                        String highorlow = hiititemsObject.getString("highOrLow");
                        String changeTime2 = hiititemsObject.getString("changeTime");
                        String createTime2 = hiititemsObject.getString("createTime");
                        // Ids are joined with a leading "&" that is removed afterwards. For
                        // example, items "a" and "b" give "&a&b", which becomes "a&b". An empty
                        // list stays "".
                        hiititemid = hiititemid + "&" + onlyOneId;
                        String name2 = "";
                        try {
                            // URLDecoder turns "+" into a space and decodes %xx sequences. A
                            // malformed escape throws IllegalArgumentException, which this catch
                            // does not handle; the outer catch does.
                            name2 = URLDecoder.decode(hiitname, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("onlyoneid", onlyOneId);
                        contentValues.put("changetime", changeTime2);
                        contentValues.put("createtime", createTime2);
                        contentValues.put("highorlow", highorlow);
                        contentValues.put("name", name2);
                        contentValues.put("time", time);
                        // database is declared as SQLiteDatabase, so whenever it is non-null this
                        // test is false and the instrumented call runs.
                        if (!(database instanceof SQLiteDatabase)) {
                            // hiititem rows are inserted without a prior lookup or delete, unlike
                            // sportgroup and sportitem.
                            database.insert("hiititem", null, contentValues);
                        } else {
                            SQLiteInstrumentation.insert(database, "hiititem", null, contentValues);
                        }
                    }
                    // Strips the leading "&" from the joined hiititem ids.
                    if (hiititemid.length() > 0) {
                        hiititemid = hiititemid.substring(1);
                    }
                    String name1 = "";
                    String remark1 = "";
                    try {
                        name1 = URLDecoder.decode(name, "UTF-8");
                        remark1 = URLDecoder.decode(remark, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("onlyoneid", hiitIdItem);
                    contentValues.put("changetime", changeTime);
                    contentValues.put("createtime", createTime);
                    contentValues.put("image", image2);
                    contentValues.put("name", name1);
                    contentValues.put("remark", remark1);
                    contentValues.put("round", roundNum);
                    contentValues.put("alltime", alltime);
                    contentValues.put("showorhide", showorhide);
                    // Imported rows are always marked with upload "1", whatever the source
                    // "upload" value holds.
                    contentValues.put("upload", "1");
                    contentValues.put("xingqi", xingqi);
                    contentValues.put("hiititemid", hiititemid);
                    // isweek "yes" tags this hiit row as one that came in through a week program.
                    contentValues.put("isweek", "yes");
                    contentValues.put("type", type1);
                    // The hiit row is inserted without checking for an existing row with the same
                    // onlyoneid.
                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("hiit", null, contentValues);
                    } else {
                        SQLiteInstrumentation.insert(database, "hiit", null, contentValues);
                    }

                }
            }
            JSONArray programArray;
            // The same rule as for the HIIT column applies: only the literal "[]" skips parsing.
            if (!columns[13].equals("[]")) {
                programArray = new JSONArray(columns[13]);
                for (int i = 0; i < programArray.length(); i++) {
                    JSONObject programObject = programArray.getJSONObject(i);
                    String programIdItem = programObject.getString("onlyOneId");
                    trainProgramId = trainProgramId + "&" + programIdItem;
                    String programName = programObject.getString("name");
                    String trainprogrambtype = "0";
                    if (programObject.has("type")){
                        trainprogrambtype = programObject.getString("type");
                    }
                    String image1 = programObject.getString("image");
                    String xingqi1 = programObject.getString("xinqi");
                    String remark2 = programObject.getString("remark");
                    // Result unused. The call still requires the "upload" key to be present.
                    programObject.getString("upload");
                    String changeTime1 = programObject.getString("changeTime");
                    String createTime1 = programObject.getString("createTime");
                    String programShowOrHide = programObject.getString("showorhide");
                    JSONArray sportsItems = programObject.getJSONArray("sportsItems");
                    String sportItemId = "";
                    for (int k = 0; k < sportsItems.length(); k++) {
                        JSONObject sportItemObj = sportsItems.getJSONObject(k);
                        String sportItemIdItem = sportItemObj.getString("onlyOneId");
                        sportItemId = sportItemId + "&" + sportItemIdItem;
                        // groups is a required key. getJSONArray throws when it is missing.
                        if (sportItemObj.getJSONArray("groups") != null) {
                            JSONArray groups = sportItemObj.getJSONArray("groups");
                            for (int g = 0; g < groups.length(); g++) {
                                JSONObject object3 = groups.getJSONObject(g);
                                String sportgroupidItem = object3.getString("onlyOneId");
                                String isDo = object3.getString("isDo");
                                boolean issmall;
                                // Only the exact value "no" gives false. Any other value,
                                // including an empty string, counts as done.
                                if (isDo.equals("no")) {
                                    issmall = false;
                                } else {
                                    issmall = true;
                                }
                                String number = object3.getString("number");
                                String weight = object3.getString("weight");
                                String distance = object3.getString("distance");
                                String resttime = object3.getString("restTime");
                                String heartrate = object3.getString("heartrate");
                                String sporttime = object3.getString("sportTime");
                                String createTime2 = object3.getString("createTime");
                                String weightsec = object3.getString("weightright");


                                // rpe stays "0" when the key is absent or already "0". Any other
                                // value is converted through MethodCollectionUtil.CalculationRpe
                                // before it is stored.
                                String rpe = "0";
                                if (object3.has("rpe")) {
                                    if (!object3.getString("rpe").equals("0")) {
                                        String newRpe = object3.getString("rpe");
                                        rpe = MethodCollectionUtil.CalculationRpe(newRpe);
                                    }
                                }

                                int status = 0;
                                if (object3.has("status")) {
                                    // getInt throws when status is present but not numeric, which
                                    // ends the whole nested import.
                                    status = object3.getInt("status");
                                }
                                String speedSet = "0";
                                if (object3.has("speedSet")) {
                                    speedSet = object3.getString("speedSet");
                                }


                                // sportgroup rows are replaced, not merged. The old row with the
                                // same onlyoneid is deleted and then inserted again with the
                                // incoming values.
                                if (!(database instanceof SQLiteDatabase)) {
                                    database.execSQL("delete from sportgroup where onlyoneid=?", new String[]{sportgroupidItem});
                                } else {
                                    SQLiteInstrumentation.execSQL(database, "delete from sportgroup where onlyoneid=?", new String[]{sportgroupidItem});
                                }
                                if (!(database instanceof SQLiteDatabase)) {
                                    // The Boolean issmall is bound as an argument, so SQLite
                                    // stores it as 1 or 0. sportItemIdItem links the group to its
                                    // parent sport item.
                                    database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate," +
                                            "isdo,number,resttime,sporttime," +
                                            "weight,weightright,sportitem," +
                                            "rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sportgroupidItem, createTime2, distance
                                            , heartrate, issmall,
                                            number, resttime, sporttime, weight
                                            , weightsec, sportItemIdItem,rpe,status,speedSet});
                                } else {
                                    SQLiteInstrumentation.execSQL(database, "insert into sportgroup(onlyoneid,createtime,distance,heartrate," +
                                            "isdo,number,resttime,sporttime," +
                                            "weight,weightright,sportitem," +
                                            "rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sportgroupidItem, createTime2, distance
                                            , heartrate, issmall,
                                            number, resttime, sporttime, weight
                                            , weightsec, sportItemIdItem,rpe,status,speedSet});
                                }

                            }
                        }

                        // sportInfo is required for every sport item. Its fields below are read
                        // even when a sportarray row already exists and will not be rewritten.
                        JSONObject sportInfo = sportItemObj.getJSONObject("sportInfo");
                        String sportinfoidItem = sportInfo.getString("onlyOneId");
                        String sportName ="";
                        String sportremark ="";
                        try {
                             sportName = URLDecoder.decode(sportInfo.getString("name"), "UTF-8");
                             sportremark = URLDecoder.decode(sportInfo.getString("remark"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String videoId = sportInfo.getString("video");

                        // Only the exact text "yes" gives true for these flags.
                        boolean image12 = sportInfo.getString("image1").equals("yes");
                        boolean image21 = sportInfo.getString("image2").equals("yes");
                        boolean image31 = sportInfo.getString("image3").equals("yes");
                        boolean isHide = sportInfo.getString("isHide").equals("yes");
                        String upload2 = sportInfo.getString("upload");
                        String addTime1 = sportInfo.getString("addTime1");
                        String addTime2 = sportInfo.getString("addTime2");
                        String addTime3 = sportInfo.getString("addTime3");
                        String bodyPart = sportInfo.getString("bodyPart");
                        String bodyImage = sportInfo.getString("bodyImage");
                        String changeTime3 = sportInfo.getString("changeTime");
                        String createTime3 = sportInfo.getString("createTime");
                        String showorhide1 = sportInfo.getString("showorhide");
                        String titleImage = sportInfo.getString("titleImage");
                        String understand = sportInfo.getString("understand");
                        String initialData = sportInfo.getString("initialData");
                        // decrease and increase default to "0" when absent.
                        String jianshao = "0";
                        if (sportInfo.has("decrease")){
                            jianshao = sportInfo.getString("decrease");
                        }
                        String zengjia = "0";
                        if (sportInfo.has("increase")){
                            zengjia = sportInfo.getString("increase");
                        }
                        JSONArray array = sportInfo.getJSONArray("sportImages");
                        String recordMethod = sportInfo.getString("recordMethod");
                        // understandings stays null when absent. It is handed to
                        // saveActionUnderstanding as it is.
                        String understandings = null;
                        if (sportInfo.has("understandings")){
                            understandings = sportInfo.getString("understandings");
                        }

                        Cursor selects1 = null;
                        if (!(database instanceof SQLiteDatabase)) {
                            selects1 = database.rawQuery("select onlyoneid from sportarray where onlyoneid=?", new String[]{sportinfoidItem});
                        } else {
                            selects1 = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportarray where onlyoneid=?", new String[]{sportinfoidItem});
                        }
                        // A sport definition is written only when its onlyoneid is not already in
                        // sportarray. An existing definition, together with its muscles, device,
                        // understanding and media, is left untouched.
                        if (selects1 == null || selects1.getCount() <= 0) {
                            String mainmuscleId="";
                            // mainMuscle is optional. When it is missing or an empty object, the
                            // mainmuscle column gets "".
                            if (sportInfo.has("mainMuscle")){
                                JSONObject mainmuscleObject = sportInfo.getJSONObject("mainMuscle");
                                if (mainmuscleObject != null && mainmuscleObject.length() > 0) {


                                    mainmuscleId = mainmuscleObject.getString("onlyOneId");
                                    String mainmuscleCategory = mainmuscleObject.getString("category");
                                    String mainmuscleName = "";
                                    try {
                                        mainmuscleName = URLDecoder.decode(mainmuscleObject.getString("name"), "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String mainmuscleCanHide = mainmuscleObject.getString("canhide");
                                    String mainmuscleChangeTime = mainmuscleObject.getString("changeTime");
                                    String mainmuscleCreateTime = mainmuscleObject.getString("createTime");
                                    String mainmuscleShowOrHide = mainmuscleObject.getString("showorhide");

                                    Cursor cursor = null;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        cursor = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{mainmuscleId});
                                    } else {
                                        cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from muscle where onlyoneid=?", new String[]{mainmuscleId});
                                    }
                                    // A muscle row is inserted only when absent, so an existing
                                    // muscle keeps its current name and flags.
                                    if ((cursor == null || cursor.getCount() <= 0)) {
                                        if (!(database instanceof SQLiteDatabase)) {
                                            database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{mainmuscleId
                                                    , mainmuscleName, mainmuscleCategory,
                                                    mainmuscleCanHide, mainmuscleChangeTime, mainmuscleCreateTime, mainmuscleShowOrHide});
                                        } else {
                                            SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{mainmuscleId
                                                    , mainmuscleName, mainmuscleCategory,
                                                    mainmuscleCanHide, mainmuscleChangeTime, mainmuscleCreateTime, mainmuscleShowOrHide});
                                        }

                                    }
                                    // Each cursor is closed inside its own loop pass, so one
                                    // cursor is open per lookup at most.
                                    if (cursor!=null) {
                                        cursor.close();
                                    }

                                }

                            }


                            String muscleId="";
                            // muscles is required here, unlike mainMuscle, but it may be an empty
                            // array, which stores "".
                            JSONArray muscleArray = sportInfo.getJSONArray("muscles");
                            if (muscleArray.length() > 0) {
                                for (int s = 0; s < muscleArray.length(); s++) {
                                    JSONObject muscleObject = muscleArray.getJSONObject(s);
                                    String muscleIdItem = muscleObject.getString("onlyOneId");
                                    muscleId = muscleId + "&" + muscleIdItem;
                                    String category = muscleObject.getString("category");
                                    String name = "";
                                    try {
                                        name = URLDecoder.decode(muscleObject.getString("name"), "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String canhide = muscleObject.getString("canhide");
                                    String changeTime4 = muscleObject.getString("changeTime");
                                    String createTime4 = muscleObject.getString("createTime");
                                    String show = muscleObject.getString("showorhide");
                                    Cursor cursor = null;
                                    if (!(database instanceof SQLiteDatabase)) {
                                        cursor = database.rawQuery("select onlyoneid from muscle where onlyoneid=?", new String[]{muscleIdItem});
                                    } else {
                                        cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from muscle where onlyoneid=?", new String[]{muscleIdItem});
                                    }
                                    if (cursor == null || cursor.getCount() <= 0) {
                                        if (!(database instanceof SQLiteDatabase)) {
                                            database.execSQL("insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{muscleIdItem
                                                    , name, category, canhide, changeTime4
                                                    , createTime4, show});
                                        } else {
                                            SQLiteInstrumentation.execSQL(database, "insert into muscle(onlyoneid,name,category,canhide,changetime,createtime,showorhiden)  values(?,?,?,?,?,?,?)", new Object[]{muscleIdItem
                                                    , name, category, canhide, changeTime4
                                                    , createTime4, show});
                                        }
                                    }
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }

                            String instrumentId="";
                            // instrument is required. An empty object leaves instrumentId as "",
                            // and no device row is written.
                            JSONObject instrument = sportInfo.getJSONObject("instrument");
                            if (instrument.length() > 0) {
                                instrumentId = instrument.getString("onlyOneId");
                                String category = instrument.getString("category");
                                String instrumentName = "";
                                try {
                                    instrumentName = URLDecoder.decode(instrument.getString("name"), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String canhide = instrument.getString("canhide");
                                String changeTime5 = instrument.getString("changeTime");
                                String createTime5 = instrument.getString("createTime");
                                String show = instrument.getString("showorhide");
                                Cursor cursor = null;
                                if (!(database instanceof SQLiteDatabase)) {
                                    cursor = database.rawQuery("select onlyoneid from device where onlyoneid=?", new String[]{instrumentId});
                                } else {
                                    cursor = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from device where onlyoneid=?", new String[]{instrumentId});
                                }
                                // The device table uses its own column order: canhide comes before
                                // category. The values array follows that order.
                                if (cursor == null || cursor.getCount() <= 0) {
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.execSQL("insert into device (onlyoneid,canhide,category,changetime,createtime,name,showorhide) values(?,?,?,?,?,?,?)", new Object[]{instrumentId
                                                , canhide,   category, changeTime5, createTime5, instrumentName, show});
                                    } else {
                                        SQLiteInstrumentation.execSQL(database, "insert into device (onlyoneid,canhide,category,changetime,createtime,name,showorhide) values(?,?,?,?,?,?,?)", new Object[]{instrumentId
                                                , canhide,   category, changeTime5, createTime5, instrumentName, show});
                                    }
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // Strips the leading "&" from the joined muscle ids.
                            if (muscleId.length() > 0) {
                                muscleId = muscleId.substring(1);
                            }
                            if (!(database instanceof SQLiteDatabase)) {
                                // The sportimages column is always stored as "". The sportImages
                                // array goes to saveSportMedia instead. The 27 placeholders must
                                // match the 27 columns and values one for one.
                                database.execSQL("insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage," +
                                        "  bodypart,changetime,createtime,image1,image2," +
                                        "  image3,initialdata,ishide,name,recordmethod," +
                                        "  remark,titleimage,upload,video,instrument," +
                                        "  muscles,showorhide,understand,sportimages,decrease," +
                                        "  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sportinfoidItem,
                                        addTime1, addTime2, addTime3, bodyImage, bodyPart, changeTime3, createTime3, image12, image21, image31
                                        , initialData, isHide, sportName, recordMethod
                                        , sportremark
                                        , titleImage, upload2, videoId, instrumentId
                                        , muscleId, showorhide1, understand, "", jianshao, zengjia,mainmuscleId});
                            } else {
                                SQLiteInstrumentation.execSQL(database, "insert into sportarray(onlyoneid,addtime1,addtime2,addtime3,bodyimage," +
                                        "  bodypart,changetime,createtime,image1,image2," +
                                        "  image3,initialdata,ishide,name,recordmethod," +
                                        "  remark,titleimage,upload,video,instrument," +
                                        "  muscles,showorhide,understand,sportimages,decrease," +
                                        "  increase,mainmuscle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{sportinfoidItem,
                                        addTime1, addTime2, addTime3, bodyImage, bodyPart, changeTime3, createTime3, image12, image21, image31
                                        , initialData, isHide, sportName, recordMethod
                                        , sportremark
                                        , titleImage, upload2, videoId, instrumentId
                                        , muscleId, showorhide1, understand, "", jianshao, zengjia,mainmuscleId});
                            }
                            // Both saves run only for a newly inserted sportarray row, after that
                            // row has been written.
                            saveActionUnderstanding(sportinfoidItem,understandings);
                            saveSportMedia(videoId, array, sportinfoidItem);
                        }
                        // Closed only after the insert branch, because selects1 drives that
                        // decision.
                        if (selects1!=null){
                            selects1.close();
                        }

                        String danwei = sportItemObj.getString("danwei");
                        String sportresttime = sportItemObj.getString("restTime");
                        String ishistory = sportItemObj.getString("isHistory");
                        boolean ishistoryItem;
                        // As with the other flags, only "yes" gives true.
                        if (ishistory.equals("yes")) {
                            ishistoryItem = true;
                        } else {
                            ishistoryItem = false;
                        }
                        // Result unused. The call requires sportInfo to still be readable as a
                        // string.
                        sportItemObj.getString("sportInfo");
                        String sportItemCreateTime = sportItemObj.getString("createTime");
                        String autorest = sportItemObj.getString("autoRestTime");
                        boolean autorestItem;
                        if (autorest.equals("yes")) {
                            autorestItem = true;
                        } else {
                            autorestItem = false;
                        }


                        String lrjson = sportItemObj.getString("haveLeftAndRight");
                        boolean lrBoolean;
                        if (lrjson.equals("yes")) {
                            lrBoolean = true;
                        } else {
                            lrBoolean = false;
                        }


                        // Like sportgroup, sportitem is replaced by delete-then-insert, so
                        // repeated imports do not duplicate it.
                        if (!(database instanceof SQLiteDatabase)) {
                            database.execSQL("delete from sportitem where onlyoneid=?", new String[]{sportItemIdItem});
                        } else {
                            SQLiteInstrumentation.execSQL(database, "delete from sportitem where onlyoneid=?", new String[]{sportItemIdItem});
                        }
                        if (!(database instanceof SQLiteDatabase)) {
                            // This insert lists no column names, so the eight values must follow
                            // the table's own column order. The last value links the item to its
                            // sportarray row.
                            database.execSQL("insert into sportitem values(?,?,?,?,?,?,?,?)", new Object[]{sportItemIdItem,
                                    danwei, sportItemCreateTime, lrBoolean, ishistoryItem,
                                    autorestItem, sportresttime, sportinfoidItem});
                        } else {
                            SQLiteInstrumentation.execSQL(database, "insert into sportitem values(?,?,?,?,?,?,?,?)", new Object[]{sportItemIdItem,
                                    danwei, sportItemCreateTime, lrBoolean, ishistoryItem,
                                    autorestItem, sportresttime, sportinfoidItem});
                        }
                    }
                    // Strips the leading "&" from the joined sport item ids stored on the program.
                    if (sportItemId.length()>0){
                        sportItemId = sportItemId.substring(1);
                    }
                    String name3 = "";
                    String remark3 = "";
                    try {
                        name3 = URLDecoder.decode(programName, "UTF-8");
                        remark3 = URLDecoder.decode(remark2, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Cursor selects = null;
                    if (!(database instanceof SQLiteDatabase)) {
                        selects = database.rawQuery("select onlyoneid from trainprogram where onlyoneid=?",
                                new String[]{programIdItem});
                    } else {
                        selects = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from trainprogram where onlyoneid=?",
                                new String[]{programIdItem});
                    }
                    // A training program is inserted only when its onlyoneid is absent. An
                    // existing program keeps its old sportitemid list, even though its items and
                    // groups above were rewritten.
                    if (selects == null || selects.getCount() <= 0) {
                        ContentValues cv = new ContentValues();
                        cv.put("onlyoneid", programIdItem);
                        cv.put("createtime", createTime1);
                        cv.put("changetime", changeTime1);
                        cv.put("image", image1);
                        cv.put("name", name3);
                        cv.put("sportitemid", sportItemId);
                        cv.put("remark", remark3);
                        cv.put("xingqi", xingqi1);
                        cv.put("upload", "1");
                        cv.put("showorhide", programShowOrHide);
                        // isweek "yes" marks the program as part of a week program, matching the
                        // hiit rows.
                        cv.put("isweek", "yes");
                        cv.put("type", trainprogrambtype);
                        if (!(database instanceof SQLiteDatabase)) {
                            database.insert("trainprogram", null, cv);
                        } else {
                            SQLiteInstrumentation.insert(database, "trainprogram", null, cv);
                        }
                    }
                    if (selects!=null) {
                        selects.close();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Strips the leading "&" in the same way for the collected child ids. For example,
        // "&p1&p2" becomes "p1&p2".
        if (hiitId.length()>0){
            hiitId = hiitId.substring(1);
        }
        if (trainProgramId.length()>0){
            trainProgramId = trainProgramId.substring(1);
        }
        String name = "";
        String remark = "";
        try {
            // This decoding is outside the outer try. A malformed escape in the name or remark
            // throws IllegalArgumentException to the caller, and no weekprogram row is written.
            name = URLDecoder.decode(columns[8], "UTF-8");
            remark = URLDecoder.decode(columns[9], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ContentValues cv = new ContentValues();
        cv.put("onlyoneid", id);
        cv.put("createtime", createtime);
        cv.put("changetime", changetime);
        cv.put("starttime", starttime);
        cv.put("endtime", endtime);
        cv.put("image", image);
        cv.put("name", name);
        cv.put("remark", remark);
        cv.put("trainprogramid", trainProgramId);
        cv.put("hiitid", hiitId);
        cv.put("upload", "1");
        cv.put("isfolder", isFolder);
        cv.put("showorhide", showorhiden);
        cv.put("ishide", ishide);
        cv.put("hideforself", hideforself);
        cv.put("autostartnext", autostartnext);
        // The weekprogram row is inserted last, after its children, without any existence check.
        // It is written even when the nested import stopped early.
        if (!(this.database instanceof SQLiteDatabase)) {
            this.database.insert("weekprogram", null, cv);
        } else {
            SQLiteInstrumentation.insert(this.database, "weekprogram", null, cv);
        }
    }

    /**
    * Keeps the local sportimage and actionunderstanding tables and the sport image and video files in
    * step with the server copies, and runs the sync tasks one after another.
    */

    /**
     * These task instances are created once per importer, so repeated startSync calls submit the
     * same objects again.
     */
    private SyncTask actionTask = new SyncTask();
    private HistoryTask clearTask = new HistoryTask();
    // 同步所有 HIIT History
    private HiitHistorySyncTask historyTask = new HiitHistorySyncTask();
    private DownloadTask syncTask = new DownloadTask();
    private PlanSyncTask cleanupTask2 = new PlanSyncTask();
    private HistorySyncTask uploadTask = new HistorySyncTask();
    private WeekSyncTask cleanupTask = new WeekSyncTask();

    /**
     * Refreshes the local image and video files and sportimage rows for one sport. A status of
     * "-1" uses onlyOneId as the server id as it stands; any other status prefixes it with the
     * user's uuid.
     */
    private void refreshSportMedia(String status, String onlyOneId, String upload, String imageFlag, String oldUploadFlag) {
        String querySql = "select * from sportimage where sportinfo=?";
        String[] queryArgs = new String[]{onlyOneId};
        Cursor imageCursor;
        // This test is true for any non-null database, so the query goes through
        // SQLiteInstrumentation; the same pattern repeats below.
        if ((database instanceof SQLiteDatabase)) {
            imageCursor = SQLiteInstrumentation.rawQuery(database, querySql, queryArgs);
        } else {
            imageCursor = database.rawQuery(querySql, queryArgs);
        }

        String onlyOneIdImages = "";
        if ((imageCursor != null) && (imageCursor.getCount() > 0)) {
            // If several rows match, only the first column of the last row is kept.
            while (imageCursor.moveToNext()) {
                onlyOneIdImages = imageCursor.getString(0);
            }
        }

        if (imageCursor != null) {
            imageCursor.close();
        }
        String uploadid;
        if (status.equals("-1")) {
            uploadid = onlyOneId;
        } else {
            uploadid = UserPreferences.getUuid() + onlyOneId;
        }

        String path;
        // Only a flag longer than 10 characters counts as a video key. A new video replaces the
        // old file, and the stored image is then dropped locally, on the server and in the table.
        if (imageFlag != null && imageFlag.length() > 10) {
            if (imageFlag != oldUploadFlag) {
                if (oldUploadFlag != null && oldUploadFlag.length() > 0) {
                    // The old video file is removed before the new one is downloaded, so the two
                    // never sit side by side.
                    path = StorageDirs.getSportVideoDir(this.context) + oldUploadFlag + ".mp4";
                    MethodCollectionUtil.deleteDirWihtFile(new File(path));
                }

                byte[] data = MethodCollectionUtil.downLoadImageFromOOS(this.context, imageFlag + ".mp4");
                // If the download returns null, no video file is written and the image cleanup
                // below still runs.
                if (data != null) {
                    MethodCollectionUtil.createFileWithByte(data, "/OneMore/SportVideo/", imageFlag + ".mp4", this.context);
                }
            }

            path = StorageDirs.getSportImageDir(this.context) + onlyOneIdImages + ".jpeg";
            MethodCollectionUtil.deleteDirWihtFile(new File(path));
            MethodCollectionUtil.deleteOSSimageOrVideo(this.context, onlyOneIdImages, "IMAGE");
            String deleteSql = "delete from sportimage where sportinfo=?";
            String[] deleteArgs = new String[]{onlyOneId};
            if ((database instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(database, deleteSql, deleteArgs);
            } else {
                database.execSQL(deleteSql, deleteArgs);
            }
        } else if (oldUploadFlag != null && oldUploadFlag.length() > 0) {
            path = StorageDirs.getSportVideoDir(this.context) + oldUploadFlag + ".mp4";
            MethodCollectionUtil.deleteDirWihtFile(new File(path));
        }

        String sql;
        byte[] imageBytes;
        String filePath;
        // With upload "yes", the image list is rebuilt from the server; otherwise the local image
        // and its rows are dropped while the server copy is kept.
        if (upload.equals("yes")) {
            List<String> onlyOneIds = DBUtil.getActionImageId(uploadid);
            if (onlyOneIds.size() > 0) {
                // This skips the rebuild when the server already lists the current image, unless
                // this is the first update.
                if (onlyOneIds.contains(onlyOneIdImages) && !UserPreferences.isFirstUpdate()) {
                    return;
                }

                path = StorageDirs.getSportImageDir(this.context) + onlyOneIdImages + ".jpeg";
                MethodCollectionUtil.deleteDirWihtFile(new File(path));
                MethodCollectionUtil.deleteOSSimageOrVideo(this.context, onlyOneIdImages, "IMAGE");
                sql = "delete from sportimage where sportinfo=?";
                queryArgs = new String[]{onlyOneId};
                if ((database instanceof SQLiteDatabase)) {
                    SQLiteInstrumentation.execSQL(database, sql, queryArgs);
                } else {
                    database.execSQL(sql, queryArgs);
                }

                if (oldUploadFlag != null && oldUploadFlag.length() > 0) {
                    filePath = StorageDirs.getSportVideoDir(this.context) + oldUploadFlag + ".mp4";
                    MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                }

                for (int i = 0; i < onlyOneIds.size(); ++i) {
                    imageBytes = MethodCollectionUtil.downLoadImageFromOOS(this.context, onlyOneIds.get(i) + ".jpeg");
                    // Images that fail to download get no file and no row. Downloaded ones are
                    // stored with upload "1" because they already exist on the server.
                    if (imageBytes != null) {
                        Bitmap bitmap = MethodCollectionUtil.getPicFromBytes(imageBytes, null);
                        filePath = StorageDirs.getSportImageDir(this.context);
                        MethodCollectionUtil.saveBitmap(bitmap, this.context, filePath, onlyOneIds.get(i) + ".jpeg");
                        String createTime = DBUtil.getActionImageCreateTime(uploadid, onlyOneIds.get(i));
                        String insertSql = "insert into sportimage (onlyoneid,sportinfo,createtime,upload) values(?,?,?,?)";
                        Object[] insertArgs = new Object[]{onlyOneIds.get(i), onlyOneId, createTime, "1"};
                        if ((database instanceof SQLiteDatabase)) {
                            SQLiteInstrumentation.execSQL(database, insertSql, insertArgs);
                        } else {
                            database.execSQL(insertSql, insertArgs);
                        }
                    }
                }
            }
        } else {
            path = StorageDirs.getSportImageDir(this.context) + onlyOneIdImages + ".jpeg";
            MethodCollectionUtil.deleteDirWihtFile(new File(path));
            sql = "delete from sportimage where sportinfo=?";
            String[] deleteArgs = new String[]{onlyOneId};
            if ((database instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(database, sql, deleteArgs);
            } else {
                database.execSQL(sql, deleteArgs);
            }
        }
    }
    /**
     * Pushes local images and the video for one sport to the server. The local rows are looked up
     * by status, and the server records are keyed by uploadid.
     */
    private void uploadSportMedia(String onlyOneId, String uploadid, String status, String imageFlag, String upload, String oldUploadFlag) {
        // A flag of "yes" first clears every server image recorded under uploadid, so the upload
        // below replaces them rather than adding to them.
        if (oldUploadFlag.equals("yes")) {
            List<String> onlyOneIds = DBUtil.getActionImageId(uploadid);
            if (onlyOneIds != null && onlyOneIds.size() > 0) {
                for (String oid : onlyOneIds) {
                    MethodCollectionUtil.deleteOSSimageOrVideo(this.context, oid, "IMAGE");
                    DBUtil.deleteSportImage(uploadid, oid);
                }
            }
        }

        String querySql = "select * from sportimage where sportinfo=? ";
        String[] queryArgs = new String[]{status};
        Cursor imageCursor;
        if ((database instanceof SQLiteDatabase)) {
            imageCursor = SQLiteInstrumentation.rawQuery(database, querySql, queryArgs);
        } else {
            imageCursor = database.rawQuery(querySql, queryArgs);
        }

        String path;
        String upimage;
        if (imageCursor != null && imageCursor.getCount() > 0) {
            while(true) {
                if (!imageCursor.moveToNext()) {
                    break;
                }

                // Column 0 holds the image id and column 1 its create time. The server record is
                // written before the file upload starts.
                upimage = imageCursor.getString(0);
                String createTime = imageCursor.getString(1);
                DBUtil.insertActionImage(uploadid, upimage, createTime);
                // Only ids longer than 10 characters are treated as real image keys and uploaded.
                if (upimage.length() > 10) {
                    path = StorageDirs.getSportImageDir(this.context) + upimage + ".jpeg";
                    String finalUpimage = upimage;
                    String[] imagedata = new String[1];
                    CountDownLatch uploadDone = new CountDownLatch(1);
                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                        @Override
                        public void onResult(String result) {
                            imagedata[0] = result;
                            // Only "onResponse" marks the image as uploaded, both on the server
                            // record and in the local row. Any other result leaves upload
                            // unchanged, so the image stays pending.
                            if (imagedata[0].equals("onResponse")) {
                                DBUtil.updateActionImageUploadstatus(uploadid, finalUpimage);
                                String updateSql = "update sportimage set upload=? where onlyoneid=?";
                                Object[] updateArgs = new Object[]{"1", finalUpimage};
                                if ((database instanceof SQLiteDatabase)) {
                                    SQLiteInstrumentation.execSQL(database, updateSql, updateArgs);
                                } else {
                                    database.execSQL(updateSql, updateArgs);
                                }

                            } else {
                                imagedata[0].equals("onFailure");
                            }
                            uploadDone.countDown();
                        }
                    });
                    MethodCollectionUtil.uploadImageToOSSReturn(this.context, path, upimage);
                    MethodCollectionUtil.awaitUpload(uploadDone);
                }
            }
        }

        if (imageCursor != null) {
            imageCursor.close();
        }

        if (imageFlag != null && imageFlag.length() > 0) {
            upimage = StorageDirs.getSportVideoDir(this.context) + imageFlag + ".mp4";
            String[] imagedata = new String[1];
            CountDownLatch uploadDone = new CountDownLatch(1);
            AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                @Override
                public void onResult(String result) {
                    imagedata[0] = result;
                    if (imagedata[0].equals("onResponse")) {
                    } else {
                        imagedata[0].equals("onFailure");
                    }
                    uploadDone.countDown();

                }
            });
            MethodCollectionUtil.uploadVideoToOSSReturn(this.context, upimage, imageFlag);
            MethodCollectionUtil.awaitUpload(uploadDone);
        }

    }
    /**
     * Replaces all action notes of one sport with the JSON array in data. Null, "[]" or "null"
     * only clears them.
     */
    private void saveActionUnderstanding(String spOnlyOneId, String data) {
        if (data != null && !data.equals("[]") && !data.equals("null")) {
            String[] deleteArgs = new String[]{spOnlyOneId};
            if ((database instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(database, "delete from actionunderstanding where sportid=?", deleteArgs);
            } else {
                database.execSQL("delete from actionunderstanding where sportid=?", deleteArgs);
            }
            try {
                // If data is not a JSON array, the old notes are already deleted and nothing is
                // inserted.
                if (MethodCollectionUtil.isJsonArray(data)) {
                    JSONArray array = new JSONArray(data);
                    int length = array.length();
                    JSONObject object;
                    for (int i = 0; i < length; i++) {
                        String content;
                        object = array.getJSONObject(i);
                        String onlyOneId = object.getString("onlyOneId");
                        content = object.getString("text");
                        // Note text arrives URL-encoded and is stored decoded.
                        String comments = URLDecoder.decode(content, "UTF-8");
                        String createTime = object.getString("createTime");
                        ContentValues values = new ContentValues();
                        values.put("text", comments);
                        values.put("createtime", createTime);
                        values.put("onlyoneid", onlyOneId);
                        values.put("sportid", spOnlyOneId);
                        if ((database instanceof SQLiteDatabase)) {
                            SQLiteInstrumentation.insert(database, "actionunderstanding", null, values);
                        } else {
                            database.insert("actionunderstanding", null, values);
                        }
                    }
                }
            } catch (JSONException | UnsupportedEncodingException ex) {
                ex.printStackTrace();

            }
        } else {
            String[] deleteArgs = new String[]{spOnlyOneId};
            if ((database instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(database, "delete from actionunderstanding where sportid=?", deleteArgs);
            } else {
                database.execSQL("delete from actionunderstanding where sportid=?", deleteArgs);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void startSync() {
        if (context != null) {
            dbHelper = new SQLiteHelper(context);
            database = dbHelper.getReadableDatabase();
            new SimpleDateFormat("yyyy年MM月dd日：HH:mm:ss---SSS(毫秒)");

            if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
                // A single-thread executor runs the tasks strictly one at a time, in submission
                // order, so each can rely on the previous one having finished.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(syncTask);
                executor.submit(actionTask);
                executor.submit(clearTask);
                executor.submit(cleanupTask2);
                executor.submit(cleanupTask);
                executor.submit(historyTask);
                executor.submit(uploadTask);
                // shutdown lets the queued tasks finish and refuses new ones; this call does not
                // wait for them.
                executor.shutdown();
            }
        }
    }

    /**
    * Holds the working state for WeekSyncTask. The lists are instance fields that each run reuses and
    * clears at its start.
    */
    private List<String> cachedIds = new ArrayList<String>();
	
    /**
     * Server week-program rows. In the code, [0] is the server id, [3] is a changetime with a "T"
     * separator, and [7] is a status ("yes", "delete" or other).
     */
    private List<String[]> logRows = new ArrayList<String[]>();

    /**
     * Local ids still waiting to be reconciled. Ids are removed as they are merged, and whatever
     * is left goes to the upload pass.
     */
    private List<String> logIds = new  ArrayList<String>();

    /**
     * The full set of local ids at the start of the run. Unlike logIds it never shrinks, so
     * lookups see every local row.
     */
    private List<String> idNames = new ArrayList<>();


	/**
	 * Merges the user's week programs on the server with the local weekprogram table.
	 */
	@Instrumented
	public class WeekSyncTask implements Runnable {

		@Override
		public void run() {
			//week program
			logRows.clear();
			logIds.clear();
            idNames.clear();
			// The whole sync, including the listener call at the end, runs only when
			// getLoginStatus() is 0.
			if (UserPreferences.getLoginStatus() == 0) {
				if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
					// With no network, logRows stays empty after the clear. The merge loop is then
					// skipped and every local id reaches the upload pass.
					logRows = DBUtil.getUserWeekData(UserPreferences.getUuid());
				}

				Cursor idCursor = database.rawQuery("select onlyoneid from weekprogram", null);
				if (null != idCursor && idCursor.getCount() > 0) {
					while (idCursor.moveToNext()) {
						logIds.add(idCursor.getString(0));
                        idNames.add(idCursor.getString(0));
					}
				}
				if (null != idCursor) {
					idCursor.close();
				}


				int rowSize = logRows.size();

				if (rowSize > 0) {
                    String trainChangetime = "";
					for (int i = 0; i < rowSize; i++) {
						boolean isProgram = false;
						// A "yes" row is removed locally whatever its age. The server copy is also
						// deleted once it is 90 or more days old.
						if (logRows.get(i)[7].equals("yes")) {

							isProgram = true;
							if (MethodCollectionUtil.judgeDateDifference(logRows.get(i)[3].replace("T", " ")) >= 90) {
								if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
									DBUtil.deleteUserWeekData(logRows.get(i)[0], UserPreferences.getUuid());
								}
							}

							//delete week program with its train programs and hiits
							if (logIds.size() > 0) {
								for (int j = 0; j < logIds.size(); j++) {

									String temp;
									// Server ids for a built-in program are the user's
									// 36-character uuid followed by the local id, so the prefix is
									// stripped before comparing.
									if (logRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {
										temp = logRows.get(i)[0].substring(36);
									} else {
										temp = logRows.get(i)[0];
									}
									if (logIds.get(j).equals(temp)) {
										Cursor weekContainCursor = database.query("weekprogram", new String[]{"trainprogramid", "hiitid"},
												"onlyoneid = ?",
												new String[]{temp}, null, null, null);
										String trainIdStr = "";
										String hiitIdStr = "";
										// If several rows match, the last non-null value of each
										// column wins.
										while (weekContainCursor.moveToNext()) {
											if (weekContainCursor.getString(weekContainCursor.getColumnIndex("trainprogramid")) != null) {
												trainIdStr = weekContainCursor.getString(weekContainCursor.getColumnIndex("trainprogramid"));
											}
											if (weekContainCursor.getString(weekContainCursor.getColumnIndex("hiitid")) != null) {
												hiitIdStr = weekContainCursor.getString(weekContainCursor.getColumnIndex("hiitid"));
											}
										}
										if (null != weekContainCursor) {
											weekContainCursor.close();
										}

										// Both id lists are "&"-joined. An empty string means
										// there are no train programs or hiits to remove.
										int len = trainIdStr.length();
										int len2 = hiitIdStr.length();
										if (len > 0) {
											List<String> trainlist = new ArrayList<>();
											trainlist.addAll(Arrays.asList(trainIdStr.split("&")));
											int trainsize = trainlist.size();
											if (trainsize > 0) {
												for (int k = 0; k < trainsize; k++) {
													// The item ids are read before the trainprogram row
													// is deleted, because that row is the only place
													// they are listed.
													Cursor cursor3 = database.rawQuery("select sportitemid from trainprogram where onlyoneid=?", new String[]{trainlist.get(k)});
													if (null != cursor3 && cursor3.getCount() > 0) {
														while (cursor3.moveToNext()) {
															String[] idStr = cursor3.getString(cursor3.getColumnIndex("sportitemid")).split("&");
															int len4 = idStr.length;
															for (int m = 0; m < len4; m++) {
																database.execSQL("delete from sportitem where onlyoneid=?", new String[]{idStr[m]});
																// A sportgroup row is keyed by its sportitem, so it
																// is removed along with the item.
																database.execSQL("delete from sportgroup where sportitem=?", new String[]{idStr[m]});
															}
														}
													}
													database.execSQL("delete from trainprogram where onlyoneid=?", new String[]{trainlist.get(k)});
													if (null != cursor3) {
														cursor3.close();
													}
												}

											}
										}
										if (len2 > 0) {
											List<String> hiitlist = new ArrayList<>();
											hiitlist.addAll(Arrays.asList(hiitIdStr.split("&")));
											int hiitsize = hiitlist.size();
											if (hiitsize > 0) {
												for (int k = 0; k < hiitsize; k++) {
													Cursor cursor2 = database.rawQuery("select hiititemid from hiit where onlyoneid=?", new String[]{hiitlist.get(k)});
													if (null != cursor2 && cursor2.getCount() > 0) {
														while (cursor2.moveToNext()) {
															String[] idStr = cursor2.getString(cursor2.getColumnIndex("hiititemid")).split("&");
															int len4 = idStr.length;
															for (int m = 0; m < len4; m++) {
																database.execSQL("delete from hiititem where onlyoneid=?", new String[]{idStr[m]});

															}
														}
													}
													database.execSQL("delete from hiit where onlyoneid=?", new String[]{hiitlist.get(k)});
													if (null != cursor2) {
														cursor2.close();
													}
												}

											}
										}
										// The weekprogram row goes last because its trainprogramid
										// and hiitid columns were needed above. Its id stays in
										// logIds, but the upload pass finds no row for it and
										// skips it.
										database.execSQL("delete from weekprogram where onlyoneid=?", new String[]{logIds.get(j)});
									}
								}
							}
						} else if (logRows.get(i)[7].equals("delete")) {
							// A "delete" row is only marked as handled. It is neither deleted
							// locally nor inserted.
							isProgram = true;
						}

						if (!isProgram) {
                            if (idNames.size() > 0) {
                                int idNameSize = idNames.size();
                                boolean isCustom = false;
                                for (int j = 0; j < idNameSize; j++) {
                                    if (logRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {

                                        if (logRows.get(i)[0].substring(36).equals(idNames.get(j))) {
                                            isCustom = true;
                                            // trainChangetime is declared outside the row loop, so
                                            // if the query returns no rows, a value from an
                                            // earlier row is kept.
                                            Cursor dateCursor = database.rawQuery("select changetime from weekprogram where onlyoneid=?", new String[]{idNames.get(j)});
                                            if (null != dateCursor && dateCursor.getCount() > 0) {
                                                while (dateCursor.moveToNext()) {
                                                    trainChangetime = dateCursor.getString(dateCursor.getColumnIndex("changetime"));
                                                }
                                                // The local time is passed first and the server time
                                                // second. A result of 3 downloads and 1 uploads. Any
                                                // other result leaves the id in logIds for the
                                                // upload pass.
                                                int result = MethodCollectionUtil.getTimeCompareSize(trainChangetime.replace("T", " "), logRows.get(i)[3].replace("T", " "));
                                                if (result == 3) {//download
                                                    updateWeekProgram(logRows.get(i), logRows.get(i)[0].substring(36));
                                                    // The id is dropped from logIds so the upload pass
                                                    // below does not send it again. remove(Object)
                                                    // removes the first equal string.
                                                    logIds.remove(idNames.get(j));
                                                } else if (result == 1) {

                                                    // A prefixed id is uploaded as "initData", an
                                                    // unprefixed one as "customize".
                                                    uploadWeekProgram(idNames.get(j), "initData");
                                                    logIds.remove(idNames.get(j));
                                                }
                                            }
                                            if (null != dateCursor) {
                                                dateCursor.close();
                                            }
                                        }


                                    } else {
                                        if (logRows.get(i)[0].equals(idNames.get(j))) {
                                            isCustom = true;
                                            Cursor dateCursor = database.rawQuery("select changetime from weekprogram where onlyoneid=?", new String[]{idNames.get(j)});
                                            if (null != dateCursor && dateCursor.getCount() > 0) {
                                                while (dateCursor.moveToNext()) {
                                                    trainChangetime = dateCursor.getString(dateCursor.getColumnIndex("changetime"));
                                                }
                                                int result = MethodCollectionUtil.getTimeCompareSize(trainChangetime.replace("T", " "), logRows.get(i)[3].replace("T", " "));
                                                if (result == 3) {//download
                                                    updateWeekProgram(logRows.get(i), logRows.get(i)[0]);
                                                    logIds.remove(idNames.get(j));
                                                } else if (result == 1) { //upload
                                                    uploadWeekProgram(idNames.get(j), "customize");
                                                    logIds.remove(idNames.get(j));
                                                }
                                            }
                                            if (null != dateCursor) {
                                                dateCursor.close();
                                            }


                                        }
                                    }
                                }

                                if (!isCustom) {
                                    // With no local match, an id longer than 36 characters is
                                    // treated as uuid-prefixed and stored locally under its
                                    // suffix. The contains check avoids a second insert.
                                    if (logRows.get(i)[0].length() > 36) {
                                        if (!idNames.contains(logRows.get(i)[0].substring(36))) {
                                            String id = logRows.get(i)[0].substring(36);
                                            insertWeekProgram(logRows.get(i), "initData", id);
                                        }
                                    } else {
                                        if (!idNames.contains(logRows.get(i)[0])){
                                            insertWeekProgram(logRows.get(i), "customize", logRows.get(i)[0]);
                                        }

                                    }
                                }
                            } else {
                                // With no local rows at all, every server row that is not "yes" or
                                // "delete" is inserted.
                                if (logRows.get(i)[0].length() > 36) {
                                    String id = logRows.get(i)[0].substring(36);
                                    insertWeekProgram(logRows.get(i), "initData", id);
                                } else {
                                    insertWeekProgram(logRows.get(i), "customize", logRows.get(i)[0]);
                                }
                            }

                        }
                    }
				}


				//upload weekprogram
				if (logIds.size() > 0) {

					int unuUsedSize = logIds.size();
					for (int i = 0; i < unuUsedSize; i++) {
						String uuid = UserPreferences.getUuid();
						Cursor weekProgramCursor = database.rawQuery("select upload,changetime,createtime,starttime,endtime,image,name,remark,trainprogramid,hiitid,isfolder,showorhide,ishide,hideforself,autostartnext from weekprogram where onlyoneid=?", new String[]{logIds.get(i)});
						if (null != weekProgramCursor && weekProgramCursor.getCount() > 0) {
							String changetimeStr = "";
							String createTime = "";
							String starttimeStr = "";
							String endtimeStr = "";
							String imageStr = "";
							String nameStr = "";
							String detailStr = "";
							String trainprogramidStr = "";
							String hiitidStr = "";
							String uploadStr = "";
							String isfolderStr = "";
							String showorhideStr = "";
							String ishideStr = "";
							String hideForSelf = "";
							String autostartNextStr = "";

							while (weekProgramCursor.moveToNext()) {
								uploadStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("upload"));
								changetimeStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("changetime"));
								createTime = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("createtime"));
								starttimeStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("starttime"));
								endtimeStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("endtime"));
								imageStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("image"));
								nameStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("name"));
								detailStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("remark"));
								trainprogramidStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("trainprogramid"));
								hiitidStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("hiitid"));
								isfolderStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("isfolder"));
								showorhideStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("showorhide"));
								ishideStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("ishide"));
								hideForSelf = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("hideforself"));
								autostartNextStr = weekProgramCursor.getString(weekProgramCursor.getColumnIndex("autostartnext"));

							}

							// "[]" is sent when the row lists no hiits or train programs.
							String hiitJsonStr = "[]";
							String trainJsonStr = "[]";
							if (null != hiitidStr && hiitidStr.length() > 0) {
								hiitJsonStr = MethodCollectionUtil.changeHiitToJson(database, hiitidStr.split("&"), hiitidStr.split("&").length);
							}
							if (null != trainprogramidStr && trainprogramidStr.length() > 0) {
								int traincount = 0;
								if (trainprogramidStr.length() > 0) {
									traincount = trainprogramidStr.split("&").length;
								}
								trainJsonStr = MethodCollectionUtil.changeTrainToJson(database, trainprogramidStr.split("&"), traincount);
							}

							String temp2Name = "";
							String temp2Detail = "";
							try {
								// Spaces become "%20" instead of the "+" that URLEncoder produces.
								// If an exception occurs here, any field not yet encoded stays
								// empty.
								temp2Name = URLEncoder.encode(nameStr, "UTF-8").replace("+", "%20");
								temp2Detail = URLEncoder.encode(detailStr, "UTF-8").replace("+", "%20");
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Null columns are sent as empty strings. hideForSelf and
							// autostartNext default to "no" below.
							if (starttimeStr == null) {
								starttimeStr = "";
							}

							if (endtimeStr == null) {
								endtimeStr = "";
							}
							if (imageStr == null) {
								imageStr = "";
							}

							// The list is positional, so the order of the adds must not change.
							List<String> list = new ArrayList<>();
							// A row with upload "-1" is sent under its plain local id. It is
							// marked "1" only when the server insert returns "1", so a failed
							// insert is retried on the next run.
							if (uploadStr.equals("-1")) {
								String temp = logIds.get(i);
								list.clear();
								list.add(temp);
								list.add(uuid);
								list.add(createTime);
								list.add(changetimeStr);
								list.add(starttimeStr);
								list.add(endtimeStr);
								list.add(showorhideStr);
								list.add(ishideStr);
								list.add(temp2Name);
								list.add(temp2Detail);
								list.add(imageStr);
								list.add(isfolderStr);
								list.add(hiitJsonStr);
								list.add(trainJsonStr);
								if (hideForSelf == null) {
									hideForSelf = "no";
								}
								if (autostartNextStr == null) {
									autostartNextStr = "no";
								}
								list.add(hideForSelf);
								list.add(autostartNextStr);
								// The row is inserted only when the server reports no existing
								// record for this uuid and id.
								String judgeStr = DBUtil.judgeWeekProgramIsExist(uuid, temp);
								if (judgeStr == null) {
									String resultStr = DBUtil.insertWeekProgram(list);
									if (resultStr.equals("1")) {
										database.execSQL("update weekprogram set upload=? where onlyoneid=?", new String[]{"1", temp});
									}
								}

							} else {
								if (uploadStr.equals("initData")) {
									// Rows whose changetime is still "1970-01-01T00:00:00" are not
									// uploaded.
									if (!changetimeStr.equals("1970-01-01T00:00:00")) {
										// The server id is the uuid followed by the local id,
										// matching the prefix stripped by substring(36) in the
										// merge loop.
										String temp = uuid + logIds.get(i);
										list.clear();
										list.add(temp);
										list.add(uuid);
										list.add(createTime);
										list.add(changetimeStr);
										list.add(starttimeStr);
										list.add(endtimeStr);
										list.add(showorhideStr);
										list.add(ishideStr);
										list.add(temp2Name);
										list.add(temp2Detail);
										list.add(imageStr);
										list.add(isfolderStr);
										list.add(hiitJsonStr);
										list.add(trainJsonStr);
										if (hideForSelf == null) {
											hideForSelf = "no";
										}
										if (autostartNextStr == null) {
											autostartNextStr = "no";
										}
										list.add(hideForSelf);
										list.add(autostartNextStr);
										String judgeStr = DBUtil.judgeWeekProgramIsExist(uuid, temp);
										if (judgeStr == null) {
											// Unlike the "-1" case, the result is not checked and
											// the local upload column is left unchanged.
											DBUtil.insertWeekProgram(list);
										}
									}
								}
							}
						}
						if (null != weekProgramCursor) {
							weekProgramCursor.close();
						}
					}

				}
				// The listener is called once both passes finish, whether or not anything changed.
				AppDataManager.WeekSyncListener listener = AppDataManager.getInstance().getWeekSyncListener();
				if (listener != null) {

					listener.onWeekSyncFinished();
				}
			}

		}
	}

    /**
    * Reconciles the server's HIIT history and plan records with the local tables hiithistory, hiit
    * and hiititem. HistorySyncTask only uses badgeRows, historyIds and doneNames, and PlanSyncTask
    * only uses extraRows, pendingIds and extraNames. The two tasks therefore share no list, but two
    * runs of the same task at once would. context and database must be set before either task runs.
    */

    private List<String[]> extraRows = new ArrayList<>();
    private List<String> historyCache = new ArrayList<>();
    private List<String[]> badgeRows = new ArrayList<>();
    private List<String[]> cachedRows = new ArrayList<>();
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

    // ---------- 同步 History ----------

    @Instrumented
    public class HiitHistorySyncTask implements Runnable {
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
                                if (DBUtil.judgeHiitHistoryIsExist(userId, historyIds.get(j)) != null) {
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
                    listener.onConfirm();
                }
            }
            // After a run the first update is over, including when login status is not 0 and
            // nothing was synced.
            UserPreferences.setFirstUpdate(false);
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

                // The sync-finished callback runs after both plan passes. It is skipped when none is
                // registered.
                AppDataManager.Callback appOneMoreUploadCallback = AppDataManager.getInstance().getCallback();
                if (appOneMoreUploadCallback != null) {
                    appOneMoreUploadCallback.onSyncFinished();
                }
            }
        }
    }

    /**
    * Pulls history records and the user profile from the server and reconciles them with the local
    * SQLite tables. Each sync step is a Runnable, and each one reads and writes shared list fields.
    */

    private List<String> hiitIds = new ArrayList<>();
    private List<String> hiitNames = new ArrayList<>();

    /**
     * One String[] per server sport, as returned by DBUtil.getUserSportData. The code reads fields
     * by position: 0 id, 3 change time, 4 image flag, 9 show flag, 10 initial-data marker, 11 hide
     * flag, 12 status, 18 video name, 19 device JSON, 20 muscles JSON, 23 understanding, 24
     * main-muscle JSON.
     */

    private List<String[]> historyRows=new ArrayList<>();

    private List<String[]> itemRows=new ArrayList<>();
    private List<String> itemNames = new ArrayList<>();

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

    private List<String> programIds = new ArrayList<>();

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
                    cancelAction.invoke();
                }
                AppRegistry.DismissAction dismissAction = AppRegistry.getInstance().getDismissAction();
                if (dismissAction != null) {
                    dismissAction.invoke();
                }
                AppRegistry.StopAction stopAction = AppRegistry.getInstance().getStopAction();
                if (stopAction != null) {
                    stopAction.perform();
                }
                AppRegistry.ResumeAction resumeAction = AppRegistry.getInstance().getResumeAction();
                if (resumeAction != null) {
                    resumeAction.invoke();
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
                    UserPreferences.setGender(programIds.get(18));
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
                            MethodCollectionUtil.saveHeadImage(MethodCollectionUtil.getURLimage(OssUploader.objectUrl(headname + ".jpeg")), context);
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

    /**
    * Reconciles the locally stored training programs with the rows fetched from the server for the
    * current user. All work runs inside HistoryTask on the shared database handle.
    */
	private List<String> itemIds = new ArrayList<String>();

	/**
	 * One sync pass. Server rows first decide deletes, downloads and uploads, and then local
	 * programs that no server row settled are pushed up.
	 */
	@Instrumented
	public class HistoryTask implements Runnable{
		@Override
		public void run() {
			// The lists are instance fields, so they are emptied first. Otherwise ids left from an
			// earlier pass would be matched or uploaded again.
			itemRows.clear();
			itemIds.clear();
			itemNames.clear();
			if (UserPreferences.getLoginStatus()==0) {

				SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
				sDateFormat.format(new Date());
				if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
					// Offline, itemRows stays empty, so only the final upload phase runs, and its
					// network checks skip every send.
					itemRows = DBUtil.getUserProgramData(UserPreferences.getUuid());
				}

				// Both lists start with the same local ids of non-week programs. itemNames stays
				// fixed for matching, while itemIds loses each id once it is settled; whatever
				// remains is uploaded at the end.
				Cursor localCursor = database.rawQuery("select " + "onlyoneid"+ " from trainprogram where isweek=?",new String[]{"no"});
				if(localCursor != null && localCursor.getCount() > 0){
					while (localCursor.moveToNext()) {
						String id = localCursor.getString(0);
						itemIds.add(id);
						itemNames.add(id);
					}
				}

				if (localCursor != null) {
					localCursor.close();
				}

				if (itemRows.size()>0) {
					for (int i = 0; i < itemRows.size(); i++) {
						String onlyOnIds = "";
						int handledCount = 0;
						// Status "yes" removes the local copy. The server row itself is deleted
						// only when judgeDateDifference gives 90 or more for its time and the
						// device is online.
						if (itemRows.get(i)[5].equals("yes")) {



							if (MethodCollectionUtil.judgeDateDifference(itemRows.get(i)[3].replace("T"," "))>=90) {
								if (SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
									DBUtil.deleteUserProgramData(itemRows.get(i)[0],UserPreferences.getUuid());
								}
							}

							if (itemIds.size()>0) {
								for (int j2 = 0; j2 < itemIds.size(); j2++) {

									// preset program ids on the server carry the user's 36-character uuid as prefix
									if (itemRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {
										onlyOnIds = itemRows.get(i)[0].substring(36);
									}else{
										onlyOnIds = itemRows.get(i)[0];
									}

									Cursor cursor02 = database.rawQuery("select isweek from trainprogram where onlyoneid=?", new String[]{onlyOnIds});

									if (cursor02 !=null&&cursor02.getCount()>0) {

										while (cursor02.moveToNext()) {
											// Programs marked as week programs are never deleted
											// in this loop.
											if (cursor02.getString(0).equals("yes")) {
												continue;
											}
											if (itemIds.get(j2).equals(onlyOnIds)) {
												// The sport item ids are read before the program row
												// is deleted, since that row holds the "&"-separated
												// list. Each item's groups are deleted with it.
												Cursor cursor2 = database.rawQuery("select sportitemid from trainprogram where onlyoneid=?", new String[]{onlyOnIds});
												if(cursor2 != null && cursor2.getCount() > 0){
													while (cursor2.moveToNext()) {
														String sportItemIds = cursor2.getString(0);
														String[] sportitemidsStrings = sportItemIds.split("&");
														for (int l = 0; l < sportitemidsStrings.length; l++) {
															database.execSQL("delete from sportitem where onlyoneid=?", new String[]{sportitemidsStrings[l]});
															database.execSQL("delete from sportgroup where sportitem=?", new String[]{sportitemidsStrings[l]});
														}
													}
												}
												database.execSQL("delete from trainprogram where onlyoneid=?", new String[]{onlyOnIds});

												if (cursor2 != null) {
													cursor2.close();
												}
											}
										}

									}
									if (cursor02 != null) {
										cursor02.close();
									}
								}
							}
							// Marks the row as handled so the import step below skips it.
							handledCount = 1;

						}else if (itemRows.get(i)[5].equals("delete")) {
							// Status "delete" is only marked as handled; nothing is removed
							// locally.
							handledCount = 1;
						}else{

							String time = "";
							if (itemNames.size()>0) {
								for (int j = 0; j < itemNames.size(); j++) {

									// Prefixed ids are compared by the part after the 36-character
									// uuid, which is also the id the local copy is saved under.
									if (itemRows.get(i)[0].length()>9&&itemRows.get(i)[0].substring(0, 36).equals(UserPreferences.getUuid())) {
										if (itemRows.get(i)[0].substring(36).equals(itemNames.get(j))) {
											handledCount +=1;

											Cursor cursor1 = database.rawQuery("select " + "changetime"+ " from trainprogram where onlyoneid=?", new String[]{itemNames.get(j)});
											if (cursor1 !=null&&cursor1.getCount()>0) {

												while (cursor1.moveToNext()) {
													time = cursor1.getString(0);

												}

												// A result of 3 stores the server copy locally, and
												// 1 uploads the local copy. Any other result leaves
												// both sides as they are, and the id stays in
												// itemIds for the final phase.
												int timeCompare = MethodCollectionUtil.getTimeCompareSize(time.replace("T", " "), itemRows.get(i)[3].replace("T", " "));
												if (timeCompare==3) {

													saveTrainProgram(itemRows.get(i),itemRows.get(i)[0].substring(36));

													itemIds.remove(itemNames.get(j));
												}else if (timeCompare==1) {

													uploadTrainProgram(itemNames.get(j), "initData");
													itemIds.remove(itemNames.get(j));
												}
											}

											if (cursor1 !=null) {
												cursor1.close();
											}

										}
									}else{
										if (itemRows.get(i)[0].equals(itemNames.get(j))) {
											handledCount +=1;


											Cursor cursor2 = database.rawQuery("select " + "changetime"+ " from trainprogram where onlyoneid=?", new String[]{itemNames.get(j)});
											if (cursor2 !=null&&cursor2.getCount()>0) {

												while (cursor2.moveToNext()) {
													time = cursor2.getString(0);

												}

												int timeCompare = MethodCollectionUtil.getTimeCompareSize(time.replace("T", " "), itemRows.get(i)[3].replace("T", " "));
												if (timeCompare==3) {

													saveTrainProgram(itemRows.get(i),itemRows.get(i)[0]);
													itemIds.remove(itemNames.get(j));
												}else if (timeCompare==1) {

													uploadTrainProgram(itemNames.get(j), "customize");
													itemIds.remove(itemNames.get(j));
												}
											}

											if (cursor2 !=null) {
												cursor2.close();
											}
										}
									}

								}
							}


						}
						// No local program matched this row, so it is imported. Ids longer than 36
						// characters are treated as uuid-prefixed presets, and shorter ones as
						// custom programs.
						if (handledCount==0) {

							if (itemRows.get(i)[0].length()>36) {

								if ((!itemNames.contains(itemRows.get(i)[0].substring(36)))&&(!itemRows.get(i)[5].equals("yes"))) {
									importRecord(itemRows.get(i),"initData");
								}
							}else{
								if (!itemNames.contains(itemRows.get(i)[0])) {
									importRecord(itemRows.get(i),"customize");
								}
							}

						}
					}
				}

				// Only programs whose column 7 is "-1" or "initData" are uploaded; a null value is
				// left alone.
				if (itemIds.size()>0) {
					for (int i = 0; i < itemIds.size(); i++) {

						Cursor cursor1 = database.rawQuery("select * from trainprogram where onlyoneid=? and isweek=?", new String[]{itemIds.get(i),"no"});

						if (cursor1 !=null&&cursor1.getCount()>0) {
							while (cursor1.moveToNext()) {
								if (cursor1.getString(7) == null) {

								}else if (cursor1.getString(7).equals("-1")) {

									Cursor cursor = database.rawQuery("select * from trainprogram where onlyoneid=?", new String[]{itemIds.get(i)});

									if (cursor !=null&&cursor.getCount()>0) {
										while (cursor.moveToNext()) {
											// The list is positional with 13 entries. Null columns
											// 3, 11 and 12 are sent as "", "no" and "0".
											List<String> trainInfo = new ArrayList<String>();
											trainInfo.add(itemIds.get(i));
											trainInfo.add(UserPreferences.getUuid());
											trainInfo.add(cursor.getString(2));
											trainInfo.add(cursor.getString(1));
											trainInfo.add(cursor.getString(8));
											trainInfo.add("no");
											String programName = "";
											try {
												// URLEncoder encodes a space as "+", so "Leg Day"
												// becomes "Leg+Day" and then "Leg%20Day".
												programName =  URLEncoder.encode(cursor.getString(5), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}

											String decrip = "";
											try {
												decrip =  URLEncoder.encode(cursor.getString(6), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											trainInfo.add(programName);
											trainInfo.add(decrip);

											if (cursor.getString(3) == null) {
												trainInfo.add("");
											}else{
												trainInfo.add(cursor.getString(3));
											}
											trainInfo.add(cursor.getString(9));

											trainInfo.add(MethodCollectionUtil.changeProgramDataToJson(database, itemIds.get(i)));
											if (cursor.getString(11) == null) {
												trainInfo.add("no");
											}else{
												trainInfo.add(cursor.getString(11));
											}
											if (cursor.getString(12) == null) {
												trainInfo.add("0");
											}else{
												trainInfo.add(cursor.getString(12));
											}
											//upload
											if (!SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
												continue;
											}

											if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(),itemIds.get(i)) !=null) {
												String response1 = DBUtil.updateTrianProgram(trainInfo);
												if (response1.equals("1")) {
													// The row is marked uploaded only when the server
													// answers "1".
													database.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1",itemIds.get(i)});
												}

											}else{
												String response = DBUtil.insertTrianProgram(trainInfo);
												if (response.equals("1")) {
													database.execSQL("update trainprogram set upload=? where onlyoneid=?", new String[]{"1",itemIds.get(i)});
												}

											}
										}
									}

									if (cursor !=null) {
										cursor.close();
									}
								}else if(cursor1.getString(7).equals("initData") && !cursor1.getString(1).equals("1970-01-01T00:00:00")){
									// Programs of type initData are sent under the uuid-prefixed
									// id. Those whose column 1 still holds 1970-01-01T00:00:00 are
									// skipped.
									Cursor cursor = database.rawQuery("select * from trainprogram where onlyoneid=?", new String[]{itemIds.get(i)});

									if (cursor !=null&&cursor.getCount()>0) {
										while (cursor.moveToNext()) {
											List<String> trainInfo = new ArrayList<String>();
											trainInfo.add(UserPreferences.getUuid()+itemIds.get(i));
											trainInfo.add(UserPreferences.getUuid());
											trainInfo.add(cursor.getString(2));
											trainInfo.add(cursor.getString(1));
											trainInfo.add(cursor.getString(8));
											trainInfo.add("no");
											String programName = "";
											try {
												programName =  URLEncoder.encode(cursor.getString(5), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}

											String decrip = "";
											try {
												decrip =  URLEncoder.encode(cursor.getString(6), "UTF-8").replace("+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											trainInfo.add(programName);
											trainInfo.add(decrip);

											if (cursor.getString(3) == null) {
												trainInfo.add("");
											}else{
												trainInfo.add(cursor.getString(3));
											}
											trainInfo.add(cursor.getString(9));

											trainInfo.add(MethodCollectionUtil.changeProgramDataToJson(database, itemIds.get(i)));
											if (cursor.getString(11) == null) {
												trainInfo.add("no");
											}else{
												trainInfo.add(cursor.getString(11));
											}
											if (cursor.getString(12) == null) {
												trainInfo.add("0");
											}else{
												trainInfo.add(cursor.getString(12));
											}
											//upload

											if (!SQLiteHelper.getInstance(context).isNetworkConnected(context)) {
												continue;
											}

											if (DBUtil.judgeProgramIsExist(UserPreferences.getUuid(),UserPreferences.getUuid() + itemIds.get(i)) !=null) {
												DBUtil.updateTrianProgram(trainInfo);
											}else{
												DBUtil.insertTrianProgram(trainInfo);
											}
										}
									}

									if (cursor !=null) {
										cursor.close();
									}
								}

							}
						}

						if (cursor1 != null) {
							cursor1.close();
						}
					}
				}

				// The callback fires only for login status 0, after both phases, even when nothing
				// was synced.
				AppDataManager.Callback callback = AppDataManager.getInstance().getCallback();
				if (callback != null) {
					callback.onSyncFinished();
				}

			}
		}
	}

    /**
    * Holds the database and Context that SyncTask reads and writes. The database must be non-null,
    * because every query here goes through database.rawQuery or execSQL.
    */
    private List<String> historyIds2 = new ArrayList<>();
    /**
     * Local onlyoneid values read at the start of each run, in createtime order. The matching loop
     * walks this list for every server row.
     */
    private List<String> allIds = new ArrayList<>();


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
                Toast.makeText(context, context.getString(R.string.ImportNoNetwork), Toast.LENGTH_SHORT).show();
            } else {
                historyRows = DBUtil.getUserSportData(UserPreferences.getUuid());
            }
            // The instanceof test is true for any non-null SQLiteDatabase, so the instrumented
            // call is the one that runs. The same pattern repeats for every query and write in
            // this class. Ordering by createtime means the leftover pass handles the oldest local
            // sports first.
            Cursor localCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportarray order by createtime asc", null) : database.rawQuery("select onlyoneid from sportarray order by createtime asc", null);
            if (localCursor != null && localCursor.getCount() > 0) {
                while (localCursor.moveToNext()) {
                    historyIds2.add(localCursor.getString(0));
                    allIds.add(localCursor.getString(0));
                }
            }
            if (localCursor != null) {
                localCursor.close();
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
                                    Cursor timeCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select changetime from sportarray where onlyoneid=?", new String[]{allIds.get(j)}) : database.rawQuery("select changetime from sportarray where onlyoneid=?", new String[]{allIds.get(j)});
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
                                                Cursor deviceCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from device where onlyoneid=?", new String[]{deviceId}) : database.rawQuery("select * from device where onlyoneid=?", new String[]{deviceId});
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
                                                        Cursor cm = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")});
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
                                                    Cursor mmu = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{mainMuscle}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{mainMuscle});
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
                                            Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0].substring(36)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0].substring(36)});
                                            if (cc != null && cc.getCount() > 0) {
                                                hasload = "yes";
                                                while (cc.moveToNext()) {
                                                    hasload = "yes";
                                                }
                                            }
                                            if (cc != null) {
                                                cc.close();
                                            }
                                            Cursor c2 = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0].substring(36)}) : database.rawQuery("select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0].substring(36)});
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
                                    Cursor timeCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select changetime,video from sportarray where onlyoneid=?", new String[]{allIds.get(j)}) : database.rawQuery("select changetime,video from sportarray where onlyoneid=?", new String[]{allIds.get(j)});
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
                                                Cursor deviceCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from device where onlyoneid=?", new String[]{deviceId}) : database.rawQuery("select * from device where onlyoneid=?", new String[]{deviceId});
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
                                                        Cursor cm = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")});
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
                                                    Cursor mmu = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{mainMuscle}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{mainMuscle});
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
                                            Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0]}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyRows.get(i)[0]});
                                            if (cc != null && cc.getCount() > 0) {
                                                hasload = "yes";
                                                while (cc.moveToNext()) {
                                                    hasload = "yes";
                                                }
                                            }
                                            if (cc != null) {
                                                cc.close();
                                            }
                                            Cursor c2 = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0]}) : database.rawQuery("select * from sportarray where onlyoneid=?", new String[]{historyRows.get(i)[0]});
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
                                                        Cursor itenCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportitem where sportid=?", new String[]{historyRows.get(i)[0]}) : database.rawQuery("select * from sportitem where sportid=?", new String[]{historyRows.get(i)[0]});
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
                                Cursor deviceCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from device where onlyoneid=?", new String[]{deviceId}) : database.rawQuery("select * from device where onlyoneid=?", new String[]{deviceId});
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
                                        Cursor cm = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{object.getString("onlyOneId")});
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
                                Cursor mmu = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from muscle where onlyoneid=?", new String[]{mainMuscle}) : database.rawQuery("select * from muscle where onlyoneid=?", new String[]{mainMuscle});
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
                    Cursor c = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportarray where onlyoneid=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportarray where onlyoneid=? ", new String[]{historyIds2.get(k)});
                    if (c != null && c.getCount() > 0) {
                        while (c.moveToNext()) {
                            // Hidden rows whose initialdata is neither "-1" nor "-2" go to the
                            // else branch. They are created on the server under the prefixed id
                            // only when judgeSportIsExist returns null for it. Nothing here
                            // changes the local upload column.
                            if (c.getString(12).equals("1")) {
                                if (c.getString(11).equals("-1") || c.getString(11).equals("-2")) {
                                    Cursor itenCursor = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportitem where sportid=? limit 1", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportitem where sportid=? limit 1", new String[]{historyIds2.get(k)});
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
                                            Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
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
                                    Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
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

                                                    final String[] results = new String[1];
                                                    final int finalK = k;
                                                    CountDownLatch uploadDone = new CountDownLatch(1);
                                                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                                            uploadDone.countDown();
                                                        }
                                                    });
                                                    MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                    MethodCollectionUtil.awaitUpload(uploadDone);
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
                                                Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                if (cs != null && cs.getCount() > 0) {
                                                    while (cs.moveToNext()) {
                                                        String imageId = cs.getString(0);
                                                        String sportId = cs.getString(1);
                                                        DBUtil.insertActionImage(historyIds2.get(k), imageId, sportId);
                                                        if (cs.getString(0).length() > 10) {
                                                            String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                            final String[] results = new String[1];
                                                            final int finalK1 = k;
                                                            CountDownLatch uploadDone = new CountDownLatch(1);
                                                            AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                                                    uploadDone.countDown();
                                                                }
                                                            });
                                                            MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);
                                                            MethodCollectionUtil.awaitUpload(uploadDone);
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

                                                    final String[] results = new String[1];
                                                    final int finalK = k;
                                                    CountDownLatch uploadDone = new CountDownLatch(1);
                                                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                                            uploadDone.countDown();
                                                        }
                                                    });
                                                    MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                    MethodCollectionUtil.awaitUpload(uploadDone);
                                                } else {
                                                    Object[] uploadArgs = new Object[]{"1", historyIds2.get(k)};
                                                    if (!(database instanceof SQLiteDatabase)) {
                                                        database.execSQL("update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                    } else {
                                                        SQLiteInstrumentation.execSQL(database, "update sportarray set upload=? where onlyoneid=?", uploadArgs);
                                                    }
                                                }
                                                Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                if (cs != null && cs.getCount() > 0) {
                                                    while (cs.moveToNext()) {
                                                        String imageId = cs.getString(0);
                                                        String sportId = cs.getString(1);
                                                        DBUtil.insertActionImage(historyIds2.get(k), imageId, sportId);
                                                        if (cs.getString(0).length() > 10) {
                                                            String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                            final String[] results = new String[1];
                                                            final int finalK1 = k;
                                                            CountDownLatch uploadDone = new CountDownLatch(1);
                                                            AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                                                    uploadDone.countDown();
                                                                }
                                                            });
                                                            MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);
                                                            MethodCollectionUtil.awaitUpload(uploadDone);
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
                                    final String[] results = new String[1];
                                    final int finalK = k;
                                    CountDownLatch uploadDone = new CountDownLatch(1);
                                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                            uploadDone.countDown();
                                        }
                                    });
                                    MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                    MethodCollectionUtil.awaitUpload(uploadDone);
                                }

                            } else if (c.getString(17).equals("initData")) {
                                if (c.getString(12).equals("0")) {
                                    // Rows whose changetime still equals this fixed literal are
                                    // not sent.
                                    if (!c.getString(6).equals("1970-01-01T00:00:00")) {
                                        String hasload = "no";
                                        Cursor cc = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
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

                                                        final String[] results = new String[1];
                                                        CountDownLatch uploadDone = new CountDownLatch(1);
                                                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                                                            @Override
                                                            public void onResult(String result) {
                                                                results[0] = result;
                                                                if (results[0].equals("onResponse")) {

                                                                } else if (results[0].equals("onFailure")) {

                                                                }
                                                                uploadDone.countDown();
                                                            }
                                                        });
                                                        MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                        MethodCollectionUtil.awaitUpload(uploadDone);
                                                    }
                                                    Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                    if (cs != null && cs.getCount() > 0) {
                                                        while (cs.moveToNext()) {
                                                            String imageId = cs.getString(0);
                                                            String sportId = cs.getString(1);
                                                            DBUtil.insertActionImage(UserPreferences.getUuid() + historyIds2.get(k), imageId, sportId);
                                                            if (cs.getString(0).length() > 10) {
                                                                String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                                final String[] results = new String[1];
                                                                final int finalK1 = k;
                                                                CountDownLatch uploadDone = new CountDownLatch(1);
                                                                AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                                                        uploadDone.countDown();
                                                                    }
                                                                });
                                                                MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);
                                                                MethodCollectionUtil.awaitUpload(uploadDone);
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

                                                        final String[] results = new String[1];
                                                        CountDownLatch uploadDone = new CountDownLatch(1);
                                                        AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                                                            @Override
                                                            public void onResult(String result) {
                                                                results[0] = result;
                                                                if (results[0].equals("onResponse")) {

                                                                } else if (results[0].equals("onFailure")) {

                                                                }
                                                                uploadDone.countDown();
                                                            }
                                                        });
                                                        MethodCollectionUtil.uploadVideoToOSSReturn(context, videoPath, c.getString(18));
                                                        MethodCollectionUtil.awaitUpload(uploadDone);
                                                    }
                                                    Cursor cs = database instanceof SQLiteDatabase ? SQLiteInstrumentation.rawQuery(database, "select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)}) : database.rawQuery("select * from sportimage where sportinfo=? ", new String[]{historyIds2.get(k)});
                                                    if (cs != null && cs.getCount() > 0) {
                                                        while (cs.moveToNext()) {
                                                            String imageId = cs.getString(0);
                                                            String sportId = cs.getString(1);
                                                            DBUtil.insertActionImage(UserPreferences.getUuid() + historyIds2.get(k), imageId, sportId);
                                                            if (cs.getString(0).length() > 10) {
                                                                String picPath = StorageDirs.getSportImageDir(context) + cs.getString(0) + ".jpeg";
                                                                final String[] results = new String[1];
                                                                final int finalK1 = k;
                                                                CountDownLatch uploadDone = new CountDownLatch(1);
                                                                AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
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
                                                                        uploadDone.countDown();
                                                                    }
                                                                });
                                                                MethodCollectionUtil.uploadImageToOSSReturn(context, picPath, imageId);
                                                                MethodCollectionUtil.awaitUpload(uploadDone);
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
