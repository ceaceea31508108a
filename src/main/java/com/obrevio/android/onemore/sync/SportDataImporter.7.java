package com.obrevio.android.onemore.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Imports one history record into the local database: its sport items, groups,
 * sport info, muscles and devices.
 */
@Instrumented
public class SportDataImporter {

    private SQLiteDatabase database;

    private List<String> pendingIds = new ArrayList<>();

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
}
