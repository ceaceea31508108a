package com.obrevio.android.onemore.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Imports exercise and training program data into the local SQLite tables, sending every write
 * through SQLiteInstrumentation.
 */
@Instrumented
public class SportDataImporter {
    private SQLiteDatabase database;

    private List<String> pendingIds = new ArrayList<>();

    // Stores a week program row together with its nested HIIT and training program entries.
    private void insertWeekProgram(String[] columns,String type,String sportArrayId) {
        String trainProgramId = "";
        String hiitId = "";
        String id = "";
        if (type.equals("initData")) {
            String strings = sportArrayId;
            // For "initData" the first 36 characters of sportArrayId are dropped and the rest
            // becomes the week id. This line is outside the try block, so an id shorter than 36
            // characters throws StringIndexOutOfBoundsException to the caller.
            id = strings.substring(36);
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

}
