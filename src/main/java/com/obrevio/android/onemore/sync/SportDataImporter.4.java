package com.obrevio.android.onemore.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes sport data received from the server into local SQLite tables, matching each record by its
 * onlyoneid.
 */
@Instrumented
public class SportDataImporter {

    /**
     * Every query and write goes to this database, which must be open before updateWeekProgram
     * runs.
     */
    private SQLiteDatabase database;

    private List<String> pendingIds = new ArrayList<>();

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
        int ii = trainProgramIds.length();
        if (ii > 0){
            trainProgramIds = trainProgramIds.substring(1);
        }

        int i1 = hiitIDs.length();
        if (i1 > 0){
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

}
