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

/**
 * Writes synced training data into the local SQLite database. Every query goes through the
 * SQLiteInstrumentation wrappers rather than calling the database directly.
 */
@Instrumented
public class SportDataImporter {

    /**
     * Must be open and writable before saveTrainProgram runs.
     */
    private SQLiteDatabase database;

    private List<String> pendingIds = new ArrayList<>();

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
                        saveUnderstandings(sportInfoId, understandings);
                        saveSportImages(video, jsonArraySportImages, sportInfoId);
                    }
                    if (query != null) {
                        query.close();
                    }

                    String danwei = jsonObjectItem.getString("danwei");
                    String restTime = jsonObjectItem.getString("restTime");
                    boolean isTrue = jsonObjectItem.getString("isHistory").equals("yes");
                    jsonObjectItem.getString("sportInfo");
                    String createtime = jsonObjectItem.getString("createTime");//单个动作的组的创建时间
                    boolean aut = jsonObjectItem.getString("autoRestTime").equals("yes");
                    boolean lr = jsonObjectItem.getString("haveLeftAndRight").equals("yes");

                    Cursor itemQuery = SQLiteInstrumentation.rawQuery(database, "select onlyoneid from sportitem where onlyoneid=?", new String[]{itemId});
                    // Ids listed in the program's old sportitemid were deleted at the top, so a
                    // row found here was not in that list, and it is left unchanged.
                    if (itemQuery == null || itemQuery.getCount() <= 0) {
                        SQLiteInstrumentation.execSQL(database, "insert into sportitem(onlyoneid,danwei,createtime," +
                                        "haveleftandright,ishistory,autoresttime," +
                                        "resttime,sportid) " +
                                        "values(?,?,?,?,?,?,?,?)",
                                new Object[]{itemId, danwei, createtime,
                                        lr, isTrue, aut,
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

    }
