package com.obrevio.android.onemore.sync;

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
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SportDataImporter {
    private SQLiteDatabase database;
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
                    String sportitemonlyoneid = sportitemsonly;
                    sportsitems = sportsitems + "&" + sportitemonlyoneid;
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
                        database.execSQL("insert into sportgroup(onlyoneid,createtime,distance,heartrate,isdo,number,resttime,sporttime,weight,weightright,sportitem,rpe,status,speedset) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{onlyOneId, createTime, distance, heartrate, isDo, number, restTime, sportTime, weight, weightright, sportitemonlyoneid,rpe,status,speedSet});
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
}
