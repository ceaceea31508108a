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
 * Copies one synced training program and everything it references into local SQLite tables: sport
 * groups, actions, muscles, devices and sport items, then the program row itself.
 */
@Instrumented
public class SportDataImporter {

    private List<String> pendingIds = new ArrayList<>();

    /**
     * Must be non-null before importRecord runs. The instanceof test is false only for a null
     * field, so a set database is always queried and written through SQLiteInstrumentation.
     */
    private SQLiteDatabase database;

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

}
