/*
 * Manages the app's local SQLite database file onemore.db. It creates the full schema the first
 * time the file is opened and adds missing columns and tables when the stored version is older
 * than DATABASE_VERSION. It also publishes the column names as string constants, so other code can
 * build queries and ContentValues without literal strings. Callers get one shared helper through
 * getInstance, and SQLiteOpenHelper then decides whether onCreate or onUpgrade runs. onUpgrade
 * never branches on version numbers: it probes the live schema with checkColumnExist and
 * checkTableExist and runs only the alter steps whose column or table is absent.
 */
package com.obrevio.android.onemore.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrevio.android.onemore.util.UserPreferences;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

/**
 * Tables point at each other only through plain varchar id columns such as sportgroup.sportitem,
 * sportimage.sportinfo and zoneimage.zoneid. None of the DDL below declares a foreign key, so
 * deleting a row removes nothing that refers to it; callers must remove dependent rows themselves.
 */
@Instrumented
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * The instance handed out by getInstance. It stays null until the first call, and nothing in
     * this class resets it.
     */
    private static SQLiteHelper mInstance = null;
    /**
     * The file name passed to SQLiteOpenHelper. Changing it makes the helper open a different,
     * empty file and run onCreate there, while rows in the old file are no longer read.
     */
    private static final String DATABASE_NAME  = "onemore.db";
    /**
     * SQLiteOpenHelper calls onUpgrade whenever the version stored in the file is lower than this
     * number. A column added to onCreate therefore also needs a guarded alter step in onUpgrade
     * and a bump here, or existing installs keep the old schema. Lowering the number reaches
     * SQLiteOpenHelper's default onDowngrade, which throws because this class does not override
     * it.
     */
    private static final int DATABASE_VERSION = 8; // 当数据库更新时必须更新version


    /**
     * Column names of the sportarray table. Constants in different groups often share the same
     * text (onlyoneid, name, createtime), and they are only meaningful together with the table a
     * query names.
     */
    public static final String SPORT_ONLY_ONE_ID = "onlyoneid";
    public static final String SPORT_ADD_TIME1 = "addtime1";
    public static final String SPORT_ADD_TIME2 = "addtime2";
    public static final String SPORT_ADD_TIME3 = "addtime3";
    public static final String SPORT_BODY_IMAGE = "bodyimage";
    public static final String SPORT_BODY_PART = "bodypart";
    public static final String SPORT_CHANGE_TIME = "changetime";
    public static final String SPORT_CREATE_TIME = "createtime";
    public static final String SPORT_IMAGE1 = "image1";
    public static final String SPORT_IMAGE2 = "image2";
    public static final String SPORT_IMAGE3 = "image3";
    public static final String SPORT_INITIAL_DATA = "initialdata";
    public static final String SPORT_IS_HIDE = "ishide";
    public static final String SPORT_NAME = "name";
    public static final String SPORT_RECORD_METHOD = "recordmethod";
    public static final String SPORT_REMARK = "remark";
    public static final String SPORT_SHOWORHIDE = "showorhide";
    public static final String SPORT_TITLE_IMAGE = "titleimage";
    public static final String SPORT_UPLOAD = "upload";
    public static final String SPORT_VIDEO = "video";
    public static final String SPORT_INSTRUMENT = "instrument";
    public static final String SPORT_MUSCLES = "muscles";
    public static final String SPORT_UNDERSTAND = "understand";
    public static final String SPORT_SPORTIMAGES = "sportimages";
    public static final String SPORT_INCREASE = "increase";
    public static final String SPORT_DECREASE = "decrease";
    public static final String SPORT_MAIN_MUSCLE = "mainmuscle";

    /**
     * Column names of the muscle table. MUSCLE_SHOW_OR_HIDE holds "showorhiden", matching the
     * muscle column spelled that way, unlike the showorhide columns in the other tables.
     */
    public static final String MUSCLE_ONLY_ONEID = "onlyoneid";
    public static final String MUSCLE_NAME = "name";
    public static final String MUSCLE_CATEGORY = "category";
    public static final String MUSCLE_CAN_HIDE = "canhide";
    public static final String MUSCLE_CHANGE_TIME = "changetime";
    public static final String MUSCLE_CREATE_TIME = "createtime";
    public static final String MUSCLE_SHOW_OR_HIDE = "showorhiden";

    /**
     * Column names of the history table. The last six (sportsitems is not among them) include
     * columns that onUpgrade may have added later, so older rows can hold NULL in weekprogramid,
     * programid, type, kilocalorie and heartrate.
     */
    public static final String HISTORY_ALL_TIME = "alltime";
    public static final String HISTORY_CHANGE_TIME = "changetime";
    public static final String HISTORY_CREATE_TIME = "createtime";
    public static final String HISTORY_IMAGE = "image";
    public static final String HISTORY_IS_DO = "isdo";
    public static final String HISTORY_NAME = "name";
    public static final String HISTORY_ONLY_ONEID = "onlyoneid";
    public static final String HISTORY_REMARK = "remark";
    public static final String HISTORY_WEIGHT = "weight";
    public static final String HISTORY_SHOW_OR_HIDE = "showorhide";
    public static final String HISTORY_UPLOAD = "upload";
    public static final String HISTORY_SPORTSITEMS = "sportsitems";
    public static final String HISTORY_WEEKPROGRAMID = "weekprogramid";
    public static final String HISTORY_PROGRAMID = "programid";
    public static final String HISTORY_TYPE = "type";
    public static final String HISTORY_KILOCALORIE = "kilocalorie";
    public static final String HISTORY_HEARTRATE = "heartrate";

    /**
     * Column names of the device table, which onUpgrade never alters.
     */
    public static final String DEVICE_ONLY_ONEID = "onlyoneid";
    public static final String DEVICE_CAN_HIDE = "canhide";
    public static final String DEVICE_CATEGORY = "category";
    public static final String DEVICE_CHANGE_TIME = "changetime";
    public static final String DEVICE_CREATE_TIME = "createtime";
    public static final String DEVICE_NAME = "name";
    public static final String DEVICE_SHOW_OR_HIDE = "showorhide";

    /**
     * Column names of the sportimage table. SPORTIMAGE_SPORT_ID maps to the column sportinfo, not
     * to a column named sportid.
     */
    public static final String SPORTIMAGE_ONLY_ONEID = "onlyoneid";
    public static final String SPORTIMAGE_CREATETIME = "createtime";
    public static final String SPORTIMAGE_UPLOAD = "upload";
    public static final String SPORTIMAGE_SPORT_ID = "sportinfo";

    /**
     * Column names of the trainprogram table. hideforself and type may have been added by
     * onUpgrade with no default, so rows written before that read NULL there.
     */
    public static final String TRAINPROGRAM_ONLY_ONEID = "onlyoneid";
    public static final String TRAINPROGRAM_CHANGE_TIME = "changetime";
    public static final String TRAINPROGRAM_CREATE_TIME = "createtime";
    public static final String TRAINPROGRAM_IMAGE = "image";
    public static final String TRAINPROGRAM_SPORTITEM_ID = "sportitemid";
    public static final String TRAINPROGRAM_NAME = "name";
    public static final String TRAINPROGRAM_REMARK = "remark";
    public static final String TRAINPROGRAM_UPLOAD = "upload";
    public static final String TRAINPROGRAM_SHOWORHIDE = "showorhide";
    public static final String TRAINPROGRAM_XINGQI = "xingqi";
    public static final String TRAINPROGRAM_IS_WEEK = "isweek";
    public static final String TRAINPROGRAM_HIDEFORSELF = "hideforself";
    public static final String TRAINPROGRAM_TYPE = "type";

    /**
     * Column names of the weekprogram table. Five of them (hiitid, showorhide, ishide,
     * hideforself, autostartnext) can come from onUpgrade. On an upgraded file, older rows read
     * 'no' in showorhide and ishide and NULL in the other three.
     */
    public static final String WEEKPROGRAM_ONLY_ONEID = "onlyoneid";
    public static final String WEEKPROGRAM_CHANGE_TIME = "changetime";
    public static final String WEEKPROGRAM_CREATE_TIME = "createtime";
    public static final String WEEKPROGRAM_START_TIME = "starttime";
    public static final String WEEKPROGRAM_END_TIME = "endtime";
    public static final String WEEKPROGRAM_IMAGE = "image";
    public static final String WEEKPROGRAM_NAME = "name";
    public static final String WEEKPROGRAM_REMARK = "remark";
    public static final String WEEKPROGRAM_TRAIN_PROGRAM_ID = "trainprogramid";
    public static final String WEEKPROGRAM_HIIT_ID = "hiitid";
    public static final String WEEKPROGRAM_UPLOAD = "upload";
    public static final String WEEKPROGRAM_IS_FOLDER = "isfolder";
    public static final String WEEKPROGRAM_SHOWORHIDE = "showorhide";
    public static final String WEEKPROGRAM_ISHIDE = "ishide";
    public static final String WEEKPROGRAM_HIDEFORSELF = "hideforself";
    public static final String WEEKPROGRAM_AUTOSTART_NEXT = "autostartnext";

    /**
     * Column names of the sportitem table. SPORTITEM_CREAT_TIME maps to createtime despite the
     * spelling of its name.
     */
    public static final String SPORTITEM_ONLY_ONEID = "onlyoneid";
    public static final String SPORTITEM_CREAT_TIME = "createtime";
    public static final String SPORTITEM_DANWEI = "danwei";
    public static final String SPORTITEM_HAVE_LEFTANDRIGHT = "haveleftandright";
    public static final String SPORTITEM_AUTO_RESTTIME = "autoresttime";
    public static final String SPORTITEM_SPORT_ID = "sportid";
    public static final String SPORTITEM_IS_HISTORY = "ishistory";
    public static final String SPORTITEM_RESTTIME = "resttime";

    /**
     * Column names of the sportgroup table. rpe, status and speedset can come from onUpgrade with
     * defaults '0', 0 and 0, so upgraded rows read those values rather than NULL.
     */
    public static final String SPORT_GROUP_ONLY_ONEID = "onlyoneid";
    public static final String SPORT_GROUP_CREATE_TIME = "createtime";
    public static final String SPORT_GROUP_DISTANCE = "distance";
    public static final String SPORT_GROUP_HEART_RATE = "heartrate";
    public static final String SPORT_GROUP_IS_DO = "isdo";
    public static final String SPORT_GROUP_NUMBER = "number";
    public static final String SPORT_GROUP_REST_TIME = "resttime";
    public static final String SPORT_GROUP_SPORT_TIME = "sporttime";
    public static final String SPORT_GROUP_WEIGHT = "weight";
    public static final String SPORT_GROUP_WEIGHT_RIGHT = "weightright";
    public static final String SPORT_GROUP_SPORT_ITEM = "sportitem";
    public static final String SPORT_GROUP_STATUS = "status";
    public static final String SPORT_GROUP_SPEEDSET = "speedset";
    public static final String SPORT_GROUP_RPE = "rpe";

    /**
     * Column names of the body table.
     */
    public static final String BODY_NAME = "name";
    public static final String BODY_NUMBER = "number";
    public static final String BODY_ONLY_ONEID = "onlyoneid";
    public static final String BODY_CREATE_TIME = "createtime";
    public static final String BODY_UPLOAD = "upload";
    public static final String BODY_ISHIDE = "ishide";

    /**
     * Column names of the zone table.
     */
    public static final String ZONE_ONLY_ONEID = "onlyoneid";
    public static final String ZONE_CHANGE_TIME = "changetime";
    public static final String ZONE_CREATE_TIME = "createtime";
    public static final String ZONE_TEXT = "text";
    public static final String ZONE_ADDRESS = "address";
    public static final String ZONE_SHOWORHIDE = "showorhide";
    public static final String ZONE_HAVE_IMAGE = "haveimage";
    public static final String ZONE_VIDEO = "video";
    public static final String ZONE_UPLOAD = "upload";
    public static final String ZONE_ISHIDE = "ishide";

    /**
     * Column names of the zoneimage table, whose zoneid column holds the onlyoneid of a zone row.
     */
    public static final String ZONEIMAGE_ONLY_ONEID = "onlyoneid";
    public static final String ZONEIMAGE_CREATE_TIME = "createtime";
    public static final String ZONEIMAGE_UPLOAD = "upload";
    public static final String ZONEIMAGE_ZONEID = "zoneid";

    /**
     * Column names of the actionunderstanding table. That table can be built either by onCreate or
     * by createUnderstandTable during an upgrade.
     */
    public static final String AU_ONLY_ONEID = "onlyoneid";
    public static final String AU_CREATE_TIME = "createtime";
    public static final String AU_TEXT = "text";
    public static final String AU_SPORT_ID = "sportid";

    /**
     * Column names of the hiit table. isweek, hideforself and type may have been added by
     * onUpgrade, with isweek defaulting to 'no' and the other two to NULL.
     */
    public static final String HIIT_ONLY_ONEID = "onlyoneid";
    public static final String HIIT_ALLTIME = "alltime";
    public static final String HIIT_CHANGE_TIME = "changetime";
    public static final String HIIT_CREATE_TIME = "createtime";
    public static final String HIIT_IMAGE = "image";
    public static final String HIIT_NAME = "name";
    public static final String HIIT_REMARK = "remark";
    public static final String HIIT_ROUND = "round";
    public static final String HIIT_SHOWORHIDE = "showorhide";
    public static final String HIIT_UPLOAD = "upload";
    public static final String HIIT_XINGQI = "xingqi";
    public static final String HIIT_ITEMID = "hiititemid";
    public static final String HIIT_IS_WEEK = "isweek";
    public static final String HIIT_HIDEFORSELF = "hideforself";
    public static final String HIIT_TYPE = "type";

    /**
     * Column names of the hiititem table.
     */
    public static final String HIIT_ITEM_ONLY_ONEID = "onlyoneid";
    public static final String HIIT_ITEM_NAME = "name";
    public static final String HIIT_ITEM_TIME = "time";
    public static final String HIIT_ITEM_CHANGE_TIME = "changetime";
    public static final String HIIT_ITEM_CREATE_TIME = "createtime";
    public static final String HIIT_ITEM_HIGHORLOW = "highorlow";

    /**
     * Column names of the hiithistory table. HIIT_WEEKPROGRAMID and HIIT_HIITID carry no HISTORY
     * in their names but match hiithistory columns; the hiit table itself has neither column.
     */
    public static final String HIIT_HISTORY_ONLY_ONEID = "onlyoneid";
    public static final String HIIT_HISTORY_ALLTIME = "alltime";
    public static final String HIIT_HISTORY_CHANGE_TIME = "changetime";
    public static final String HIIT_HISTORY_CREATE_TIME = "createtime";
    public static final String HIIT_HISTORY_IMAGE = "image";
    public static final String HIIT_HISTORY_ISDO = "isdo";
    public static final String HIIT_HISTORY_NAME = "name";
    public static final String HIIT_HISTORY_REMARK = "remark";
    public static final String HIIT_HISTORY_SHOWORHIDE = "showorhide";
    public static final String HIIT_HISTORY_UPLOAD = "upload";
    public static final String HIIT_HISTORY_ITEMID = "hiititemid";
    public static final String HIIT_WEEKPROGRAMID = "weekprogramid";
    public static final String HIIT_HIITID = "hiitid";
    public static final String HIIT_HISTORY_TYPE = "type";
    public static final String HIIT_HISTORY_KILOCALORIE = "kilocalorie";
    public static final String HIIT_HISTORY_HEARTRATE = "heartrate";

    /**
     * Passes a null CursorFactory, so queries return the default cursor type. Because the
     * constructor is public, separate helpers with their own connections can exist beside the
     * shared one from getInstance.
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the helper lazily on the first call and returns the same object afterwards.
     * synchronized keeps two threads arriving together from building two instances. Only the first
     * caller's Context is passed to the constructor; the argument of every later call is ignored.
     */
    public static synchronized SQLiteHelper getInstance(Context context) {
       if (mInstance == null) {
            mInstance = new SQLiteHelper(context);

        }
        return mInstance;
    }

    /**
     * Returns true only when context is non-null, an active network exists and that network
     * reports itself available; every other path returns false. It reads no database state and
     * simply lives on the helper, so a caller needs an instance to use it.
     */
    public  boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo yields null when the device has no default network, which falls
            // through to the final false.
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * SQLiteOpenHelper runs this only when the file has no schema version yet, and it does not run
     * onUpgrade for a fresh file. This method must therefore build the latest schema directly, and
     * every column that onUpgrade can add also appears in the DDL below. The statements run in
     * order; an exception in any of them stops the rest.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The instanceof test chooses, for every block below, between
        // SQLiteInstrumentation.execSQL and db.execSQL. Because db is declared as SQLiteDatabase,
        // the test is true for any non-null db. Each block holds the same DDL string twice, so a
        // schema change has to be made in both copies.
        boolean instrumented = db instanceof SQLiteDatabase;

        if (!instrumented) {
            // The user table is the only one with not null on every column. An insert that omits
            // any of its columns fails with a constraint error. SQLite does not enforce declared
            // varchar lengths, so sizes such as varchar(50) are not limits on stored text.
            db.execSQL("create table user(" +
                    "id varchar(50) primary key not null, " +
                    "phonenumber varchar(20) not null, " +
                    "createtime varchar(25) not null, " +
                    "changetime varchar(25) not null, " +
                    "danwei varchar(1) not null, " +
                    "onemoreid int(11) not null, " +
                    "qqopenid varchar(50) not null, " +
                    "wxopenid varchar(50) not null, " +
                    "wbopenid varchar(50) not null, " +
                    "openim varchar(35) not null, " +
                    "province varchar(50) not null, " +
                    "country varchar(50) not null, " +
                    "city varchar(50) not null, " +
                    "birthday varchar(15) not null, " +
                    "headimage varchar(100) not null, " +
                    "height varchar(10) not null, " +
                    "name varchar(120) not null, " +
                    "remark varchar(240) not null, " +
                    "sex varchar(10) not null, " +
                    "traintime varchar(10) not null, " +
                    "showallrecord varchar(40) not null, " +
                    "showbody varchar(40) not null, " +
                    "initweight varchar(6) not null, " +
                    "targetweight varchar(6) not null, " +
                    "targettime varchar(25) not null" +
                    ")");
        } else {
            // Same user DDL as the other branch, routed through SQLiteInstrumentation.
            SQLiteInstrumentation.execSQL(db, "create table user(" +
                    "id varchar(50) primary key not null, " +
                    "phonenumber varchar(20) not null, " +
                    "createtime varchar(25) not null, " +
                    "changetime varchar(25) not null, " +
                    "danwei varchar(1) not null, " +
                    "onemoreid int(11) not null, " +
                    "qqopenid varchar(50) not null, " +
                    "wxopenid varchar(50) not null, " +
                    "wbopenid varchar(50) not null, " +
                    "openim varchar(35) not null, " +
                    "province varchar(50) not null, " +
                    "country varchar(50) not null, " +
                    "city varchar(50) not null, " +
                    "birthday varchar(15) not null, " +
                    "headimage varchar(100) not null, " +
                    "height varchar(10) not null, " +
                    "name varchar(120) not null, " +
                    "remark varchar(240) not null, " +
                    "sex varchar(10) not null, " +
                    "traintime varchar(10) not null, " +
                    "showallrecord varchar(40) not null, " +
                    "showbody varchar(40) not null, " +
                    "initweight varchar(6) not null, " +
                    "targetweight varchar(6) not null, " +
                    "targettime varchar(25) not null" +
                    ")");
        }

        if (!instrumented) {
            // Declared types such as date and boolean are not native SQLite types; by SQLite's
            // affinity rules they get NUMERIC affinity, while varchar gets TEXT. decrease,
            // increase and mainmuscle are declared here without the DEFAULT '0' that the matching
            // alter steps use. An insert that omits them stores NULL on a fresh install but '0'
            // for decrease and increase on an upgraded one.
            db.execSQL("create table sportarray(" +
                    "onlyoneid varchar primary key," +
                    "addtime1 date," +
                    " addtime2 date, " +
                    "addtime3 date, " +
                    "bodyimage varchar," +
                    "bodypart varchar," +
                    "changetime date," +
                    "createtime date," +
                    "image1 boolean," +
                    "image2 boolean," +
                    "image3 boolean," +
                    "initialdata integer," +
                    "ishide boolean," +
                    "name varchar," +
                    "recordmethod integer," +
                    "remark varchar," +
                    "titleimage varchar," +
                    "upload varchar," +
                    "video varchar," +
                    "instrument varchar," +
                    "muscles varchar," +
                    "showorhide varchar," +
                    "understand varchar," +
                    "sportimages varchar," +
                    "decrease varchar," +
                    "increase varchar," +
                    "mainmuscle varchar " +
                    ")");
        } else {
            // Same sportarray DDL as the other branch, routed through SQLiteInstrumentation.
            SQLiteInstrumentation.execSQL(db, "create table sportarray(" +
                    "onlyoneid varchar primary key," +
                    "addtime1 date," +
                    " addtime2 date, " +
                    "addtime3 date, " +
                    "bodyimage varchar," +
                    "bodypart varchar," +
                    "changetime date," +
                    "createtime date," +
                    "image1 boolean," +
                    "image2 boolean," +
                    "image3 boolean," +
                    "initialdata integer," +
                    "ishide boolean," +
                    "name varchar," +
                    "recordmethod integer," +
                    "remark varchar," +
                    "titleimage varchar," +
                    "upload varchar," +
                    "video varchar," +
                    "instrument varchar," +
                    "muscles varchar," +
                    "showorhide varchar," +
                    "understand varchar," +
                    "sportimages varchar," +
                    "decrease varchar," +
                    "increase varchar," +
                    "mainmuscle varchar " +
                    ")");
        }
        if (!instrumented) {
            // The muscle table keeps the column name showorhiden, which MUSCLE_SHOW_OR_HIDE
            // mirrors.
            db.execSQL("create table muscle(" +
                    "onlyoneid varchar primary key," +
                    " name varchar," +
                    " category varchar," +
                    " canhide boolean," +
                    " changetime date," +
                    " createtime date," +
                    " showorhiden boolean" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table muscle(" +
                    "onlyoneid varchar primary key," +
                    " name varchar," +
                    " category varchar," +
                    " canhide boolean," +
                    " changetime date," +
                    " createtime date," +
                    " showorhiden boolean" +
                    ")");
        }
        if (!instrumented) {
            // history declares isdo as boolean and weight as integer. weekprogramid, programid,
            // type, kilocalorie and heartrate are included so fresh files match upgraded ones.
            db.execSQL("create table history(" +
                    "onlyoneid varchar primary key, " +
                    "alltime integer, " +
                    "changetime date, " +
                    "createtime date, " +
                    "image varchar, " +
                    "isdo boolean, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "weight integer, " +
                    "showorhide varchar, " +
                    "upload varchar, " +
                    "sportsitems varchar, " +
                    "weekprogramid varchar, " +
                    "programid varchar," +
                    "type varchar, " +
                    "kilocalorie varchar, " +
                    "heartrate varchar " +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table history(" +
                    "onlyoneid varchar primary key, " +
                    "alltime integer, " +
                    "changetime date, " +
                    "createtime date, " +
                    "image varchar, " +
                    "isdo boolean, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "weight integer, " +
                    "showorhide varchar, " +
                    "upload varchar, " +
                    "sportsitems varchar, " +
                    "weekprogramid varchar, " +
                    "programid varchar," +
                    "type varchar, " +
                    "kilocalorie varchar, " +
                    "heartrate varchar " +
                    ")");
        }
        if (!instrumented) {
            // The device table has no counterpart step in onUpgrade, so its columns are the same
            // on every install.
            db.execSQL("create table device(" +
                    "onlyoneid varchar primary key, " +
                    "canhide boolean, " +
                    "category varchar, " +
                    "changetime date, " +
                    "createtime date, " +
                    "name varchar, " +
                    "showorhide boolean" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table device(" +
                    "onlyoneid varchar primary key, " +
                    "canhide boolean, " +
                    "category varchar, " +
                    "changetime date, " +
                    "createtime date, " +
                    "name varchar, " +
                    "showorhide boolean" +
                    ")");
        }

        if (!instrumented) {
            // sportimage stores its link column as sportinfo, matching SPORTIMAGE_SPORT_ID.
            db.execSQL("create table sportimage(" +
                    "onlyoneid varchar primary key, " +
                    "createtime date, " +
                    "upload varchar, " +
                    "sportinfo varchar" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table sportimage(" +
                    "onlyoneid varchar primary key, " +
                    "createtime date, " +
                    "upload varchar, " +
                    "sportinfo varchar" +
                    ")");
        }

        if (!instrumented) {
            // trainprogram already contains hideforself and type, which onUpgrade adds to older
            // files.
            db.execSQL("create table trainprogram(" +
                    "onlyoneid varchar primary key, " +
                    "changetime date, " +
                    "createtime date, " +
                    "image varchar, " +
                    "sportitemid varchar, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "upload varchar, " +
                    "showorhide varchar, " +
                    "xingqi varchar, " +
                    "isweek varchar," +
                    "hideforself varchar," +
                    "type varchar "+
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table trainprogram(" +
                    "onlyoneid varchar primary key, " +
                    "changetime date, " +
                    "createtime date, " +
                    "image varchar, " +
                    "sportitemid varchar, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "upload varchar, " +
                    "showorhide varchar, " +
                    "xingqi varchar, " +
                    "isweek varchar," +
                    "hideforself varchar," +
                    "type varchar "+
                    ")");
        }

        if (!instrumented) {
            // weekprogram already contains hiitid, showorhide, ishide, hideforself and
            // autostartnext. On a fresh file these have no defaults, whereas the alter steps give
            // showorhide and ishide the default 'no'.
            db.execSQL("create table weekprogram(" +
                    "onlyoneid varchar primary key," +
                    " changetime date," +
                    " createtime date," +
                    " starttime date," +
                    " endtime date," +
                    " image varchar," +
                    " name varchar," +
                    " remark varchar," +
                    " trainprogramid varchar," +
                    " hiitid varchar," +
                    " upload varchar," +
                    " isfolder varchar," +
                    " showorhide varchar," +
                    " ishide varchar," +
                    "hideforself varchar," +
                    "autostartnext varchar" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table weekprogram(" +
                    "onlyoneid varchar primary key," +
                    " changetime date," +
                    " createtime date," +
                    " starttime date," +
                    " endtime date," +
                    " image varchar," +
                    " name varchar," +
                    " remark varchar," +
                    " trainprogramid varchar," +
                    " hiitid varchar," +
                    " upload varchar," +
                    " isfolder varchar," +
                    " showorhide varchar," +
                    " ishide varchar," +
                    "hideforself varchar," +
                    "autostartnext varchar" +
                    ")");
        }

        if (!instrumented) {
            // sportitem mixes boolean flags (haveleftandright, ishistory, autoresttime) with an
            // integer resttime; booleans get NUMERIC affinity in SQLite.
            db.execSQL("create table sportitem(" +
                    "onlyoneid varchar primary key," +
                    " danwei varchar," +
                    " createtime date," +
                    " haveleftandright boolean," +
                    " ishistory boolean," +
                    " autoresttime boolean," +
                    " resttime integer," +
                    " sportid varchar" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table sportitem(" +
                    "onlyoneid varchar primary key," +
                    " danwei varchar," +
                    " createtime date," +
                    " haveleftandright boolean," +
                    " ishistory boolean," +
                    " autoresttime boolean," +
                    " resttime integer," +
                    " sportid varchar" +
                    ")");
        }

        if (!instrumented) {
            // sportgroup already contains rpe, status and speedset, but without the defaults '0',
            // 0 and 0 that the matching alter steps supply.
            db.execSQL("create table sportgroup(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " distance float," +
                    " heartrate integer," +
                    " isdo boolean," +
                    " number integer," +
                    " resttime integer," +
                    " sporttime integer," +
                    " weight float," +
                    " weightright float," +
                    " sportitem varchar, " +
                    "rpe varchar, "+
                    "status integer, "+
                    "speedset integer "+
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table sportgroup(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " distance float," +
                    " heartrate integer," +
                    " isdo boolean," +
                    " number integer," +
                    " resttime integer," +
                    " sporttime integer," +
                    " weight float," +
                    " weightright float," +
                    " sportitem varchar, " +
                    "rpe varchar, "+
                    "status integer, "+
                    "speedset integer "+
                    ")");
        }
        if (!instrumented) {
            // body declares number as float, giving it REAL affinity, so numeric text written
            // there is stored as a floating-point value.
            db.execSQL("create table body(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " name varchar," +
                    " number float," +
                    " upload varchar," +
                    " ishide varchar " +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table body(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " name varchar," +
                    " number float," +
                    " upload varchar," +
                    " ishide varchar " +
                    ")");
        }
        if (!instrumented) {
            // The zone table lists its columns in a different order from the ZONE_ constants. Code
            // that reads by index must use getColumnIndex rather than assume that order.
            db.execSQL("create table zone(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " changetime date," +
                    " showorhide varchar," +
                    " text varchar," +
                    "address varchar," +
                    "upload varchar," +
                    " haveimage varchar," +
                    " video varchar," +
                    " ishide varchar" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table zone(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " changetime date," +
                    " showorhide varchar," +
                    " text varchar," +
                    "address varchar," +
                    "upload varchar," +
                    " haveimage varchar," +
                    " video varchar," +
                    " ishide varchar" +
                    ")");
        }
        if (!instrumented) {
            // zoneimage rows point at zone rows through zoneid.
            db.execSQL("create table zoneimage(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " upload varchar," +
                    " zoneid varchar" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table zoneimage(" +
                    "onlyoneid varchar primary key," +
                    " createtime date," +
                    " upload varchar," +
                    " zoneid varchar" +
                    ")");
        }

        if (!instrumented) {
            // hiit declares changetime and createtime as varchar, unlike the date columns
            // elsewhere, so values keep TEXT affinity and are stored as given.
            db.execSQL("create table hiit(" +
                    "onlyoneid varchar primary key, " +
                    "alltime integer, " +
                    "changetime varchar, " +
                    "createtime varchar, " +
                    "image varchar, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "round integer, " +
                    "showorhide varchar, " +
                    "upload varchar, " +
                    "xingqi varchar, " +
                    "hiititemid varchar, " +
                    "isweek varchar, " +
                    "hideforself varchar, " +
                    "type varchar "+
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table hiit(" +
                    "onlyoneid varchar primary key, " +
                    "alltime integer, " +
                    "changetime varchar, " +
                    "createtime varchar, " +
                    "image varchar, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "round integer, " +
                    "showorhide varchar, " +
                    "upload varchar, " +
                    "xingqi varchar, " +
                    "hiititemid varchar, " +
                    "isweek varchar, " +
                    "hideforself varchar, " +
                    "type varchar "+
                    ")");
        }

        if (!instrumented) {
            // hiithistory declares isdo as varchar, while history declares its isdo as boolean, so
            // the two tables can store the same flag in different forms.
            db.execSQL("create table hiithistory(" +
                    "onlyoneid varchar primary key, " +
                    "alltime integer, " +
                    "changetime varchar, " +
                    "createtime varchar, " +
                    "image varchar, " +
                    "isdo varchar, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "showorhide varchar, " +
                    "upload varchar, " +
                    "hiititemid varchar, " +
                    "weekprogramid varchar, " +
                    "hiitid varchar," +
                    "type varchar,"+
                    "kilocalorie varchar, " +
                    "heartrate varchar " +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table hiithistory(" +
                    "onlyoneid varchar primary key, " +
                    "alltime integer, " +
                    "changetime varchar, " +
                    "createtime varchar, " +
                    "image varchar, " +
                    "isdo varchar, " +
                    "name varchar, " +
                    "remark varchar, " +
                    "showorhide varchar, " +
                    "upload varchar, " +
                    "hiititemid varchar, " +
                    "weekprogramid varchar, " +
                    "hiitid varchar," +
                    "type varchar,"+
                    "kilocalorie varchar, " +
                    "heartrate varchar " +
                    ")");
        }

        if (!instrumented) {
            // hiititem holds highorlow and time as integers.
            db.execSQL("create table hiititem(" +
                    "onlyoneid varchar primary key, " +
                    "changetime varchar, " +
                    "createtime varchar, " +
                    "highorlow integer, " +
                    "name varchar, " +
                    "time integer" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table hiititem(" +
                    "onlyoneid varchar primary key, " +
                    "changetime varchar, " +
                    "createtime varchar, " +
                    "highorlow integer, " +
                    "name varchar, " +
                    "time integer" +
                    ")");
        }
        if (!instrumented) {
            // This DDL must stay identical to the one in createUnderstandTable, which builds the
            // same table on upgraded files. text is declared integer, which gives INTEGER
            // affinity; text that does not look numeric is still stored as text.
            db.execSQL("create table actionunderstanding(" +
                    "onlyoneid varchar primary key, " +
                    "createtime varchar, " +
                    "text integer, " +
                    "sportid varchar" +
                    ")");
        } else {
            SQLiteInstrumentation.execSQL(db, "create table actionunderstanding(" +
                    "onlyoneid varchar primary key, " +
                    "createtime varchar, " +
                    "text integer, " +
                    "sportid varchar" +
                    ")");
        }

    }

    // 当数据库更新时必须更新 version 相应的 onUpgrade 也要进行相应处理
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The flag is set before any schema probe, so it is set on every upgrade even when no
        // column is missing. SQLiteOpenHelper runs this method inside a transaction: an exception
        // from any step rolls back every earlier step and leaves the stored version unchanged, so
        // the whole sequence runs again on the next open.
        UserPreferences.setFirstUpdate(true);
        // oldVersion and newVersion are never read. Each step is guarded by a probe of the live
        // schema instead, so the sequence brings a file from any earlier layout to the current one
        // and adds nothing on a second run. For example, if weekprogram already has hiitid and
        // showorhide but lacks ishide, the first two steps are skipped and only
        // addWeekProgramIsHide runs.
        if (!checkColumnExist(db, "weekprogram", "hiitid")){
            addWeekProgramHiit(db);
        }
        if (!checkColumnExist(db, "weekprogram", "showorhide")){
            addWeekProgramShow(db);
        }
        if (!checkColumnExist(db, "weekprogram", "ishide")){
            addWeekProgramIsHide(db);
        }
        // Adds hiit.isweek when absent; existing hiit rows then read 'no'.
        if (!checkColumnExist(db,"hiit","isweek")){
            addHiitIsWeek(db);
        }
        // decrease and increase are probed separately, because a file may hold one without the
        // other.
        if (!checkColumnExist(db,"sportarray","decrease")){
            addSportDecrease(db);
        }
        if (!checkColumnExist(db,"sportarray","increase")){
            addSportIncrease(db);
        }
        // rpe and status on sportgroup are checked one at a time for the same reason; each gets
        // its own default.
        if (!checkColumnExist(db,"sportgroup","rpe")){
            addGroupRpe(db);
        }
        if (!checkColumnExist(db,"sportgroup","status")){
            addGroupStatus(db);
        }
        // A whole missing table needs a table probe rather than a column probe. A table built by
        // createUnderstandTable already holds every actionunderstanding column, so no column steps
        // follow for it.
        if (!checkTableExist(db,"actionunderstanding")){
            createUnderstandTable(db);
        }
        // mainmuscle is added without a default, so existing sportarray rows read NULL there.
        if (!checkColumnExist(db,"sportarray","mainmuscle")){
            addSportMainMuscle(db);
        }
        // The four steps from here add the link columns to history and hiithistory independently,
        // so a partly upgraded file gains only those still missing.
        if (!checkColumnExist(db,"history","weekprogramid")){
            addWeekprogramIdToHistory(db);
        }
        if (!checkColumnExist(db,"history","programid")){
            addProgramIdToHistory(db);
        }
        if (!checkColumnExist(db,"hiithistory","weekprogramid")){
            addWeekprogramIdToHiitHistory(db);
        }
        if (!checkColumnExist(db,"hiithistory","hiitid")){
            addProgramIdToHiitHistory(db);
        }
        // hideforself is probed per table (trainprogram, weekprogram, hiit), because the three
        // tables may have been upgraded at different times.
        if (!checkColumnExist(db,"trainprogram","hideforself")){
            addProgramHide(db);
        }
        if (!checkColumnExist(db,"weekprogram","hideforself")){
            addWeekProgramHide(db);
        }
        if (!checkColumnExist(db,"weekprogram","autostartnext")){
            addWeekProgramAutostart(db);
        }
        if (!checkColumnExist(db,"hiit","hideforself")){
            addHiitHide(db);
        }
        // type is added to hiit, hiithistory, trainprogram and history by separate guarded steps,
        // each with no default.
        if (!checkColumnExist(db,"hiit","type")){
            addHiitType(db);
        }
        if (!checkColumnExist(db,"hiithistory","type")){
            addHiitHistoryType(db);
        }
        if (!checkColumnExist(db,"trainprogram","type")){
            addTrainType(db);
        }
        if (!checkColumnExist(db,"history","type")){
            addTrainHisType(db);
        }
        // speedset is added with default 0, so existing sportgroup rows read 0 rather than NULL.
        if (!checkColumnExist(db,"sportgroup","speedset")){
            addGroupSpeed(db);
        }
        // The last four steps add kilocalorie and heartrate to history and hiithistory, each
        // without a default, so existing rows read NULL.
        if (!checkColumnExist(db,"history","kilocalorie")){
            addHisKcal(db);
        }
        if (!checkColumnExist(db,"hiithistory","kilocalorie")){
            addHiitHisKcal(db);
        }
        if (!checkColumnExist(db,"history","heartrate")){
            addHisHeart(db);
        }
        if (!checkColumnExist(db,"hiithistory","heartrate")){
            addHiitHisHeart(db);
        }

    }
    /**
     * Returns true only if the table can be queried and its result has a column with exactly this
     * name. Any exception, for example a table that does not exist, leaves result false. In that
     * case onUpgrade goes on to run the matching alter statement.
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName){
        boolean result = false ;
        Cursor cursor = null ;
        try{
            // LIMIT 0 returns no rows but still gives the cursor the table's column names, which
            // is all the check needs. tableName is pasted into the SQL, so only the literal table
            // names used in onUpgrade should reach here.
            String sql = "SELECT * FROM " + tableName + " LIMIT 0" ;
            cursor = !(db instanceof SQLiteDatabase)?db.rawQuery(sql,null):SQLiteInstrumentation.rawQuery(db,sql, null );
            // getColumnIndex returns -1 when no column matches. For example, probing sportgroup
            // for rpe on a table that has it gives an index of at least 0, so the method returns
            // true and addGroupRpe is skipped.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1 ;
        }catch (Exception e){
        }finally{
            // Closing in finally releases the cursor on both the success and the exception path.
            if(null != cursor && !cursor.isClosed()){
                cursor.close() ;
            }
        }

        return result ;
    }



    /**
     * DEFAULT '0' fills every existing sportarray row with '0' in the new increase column, and
     * later inserts that omit it get '0' too.
     */
    private  void addSportIncrease(SQLiteDatabase db) {
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table sportarray ADD COLUMN increase varchar DEFAULT '0'");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table sportarray ADD COLUMN increase varchar DEFAULT '0'");
        }
    }

    /**
     * Same pattern as addSportIncrease for the decrease column, with the same default '0'.
     */
    private  void addSportDecrease(SQLiteDatabase db) {
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table sportarray ADD COLUMN decrease varchar DEFAULT '0'");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table sportarray ADD COLUMN decrease varchar DEFAULT '0'");
        }
    }

    /**
     * Existing hiit rows read 'no' in isweek once this runs.
     */
    private  void addHiitIsWeek(SQLiteDatabase db) {
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiit ADD COLUMN isweek varchar DEFAULT 'no'");//HIIT训练新添加的isWeek列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiit ADD COLUMN isweek varchar DEFAULT 'no'");//HIIT训练新添加的isWeek列
        }
    }

    /**
     * Existing weekprogram rows read 'no' in showorhide after this step.
     */
    private  void addWeekProgramShow(SQLiteDatabase db) {
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table weekprogram ADD COLUMN showorhide varchar DEFAULT 'no'");//周计划新添加的showorhide列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table weekprogram ADD COLUMN showorhide varchar DEFAULT 'no'");//周计划新添加的showorhide列
        }

    }

    /**
     * Existing weekprogram rows read 'no' in ishide after this step.
     */
    private  void addWeekProgramIsHide(SQLiteDatabase db) {
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table weekprogram ADD COLUMN ishide varchar DEFAULT 'no'");//周计划新添加的ishide列

        }else {
            SQLiteInstrumentation.execSQL(db,"alter table weekprogram ADD COLUMN ishide varchar DEFAULT 'no'");//周计划新添加的ishide列
        }
    }

    /**
     * This is the first step onUpgrade may run. The column text carries no DEFAULT, so weekprogram
     * rows already present read NULL in hiitid afterwards.
     */
    private  void addWeekProgramHiit(SQLiteDatabase db) {
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table weekprogram ADD COLUMN hiitid varchar after trainprogramid");//周计划新添加的hiitid列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table weekprogram ADD COLUMN hiitid varchar after trainprogramid");//周计划新添加的hiitid列
        }
    }

    /**
     * Returns true only when sqlite_master lists a table with the given name. A null name returns
     * false before any query, and any exception during the query also leaves false.
     */
    private boolean checkTableExist(SQLiteDatabase db,String table_name){
        boolean result = false;
        if(table_name == null){
            return false;
        }
        Cursor cursor = null;
        try {
            // count(*) always yields exactly one row, so moveToNext succeeds whenever the query
            // runs, and c is 0 when no table matches. The name is passed as a bound argument
            // rather than pasted into the SQL.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            // Trimming means a name such as " actionunderstanding " still matches the stored table
            // name.
            String[] args = new String[]{table_name.trim()};
            cursor = ! (db instanceof SQLiteDatabase)?db.rawQuery(sql,args): SQLiteInstrumentation.rawQuery(db,sql,args);
            // A count of 0 keeps result false, which makes onUpgrade call createUnderstandTable.
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
        } finally {
            // The cursor is closed on every path, including when the query throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Builds the actionunderstanding table for files that predate it. The DDL matches the one in
     * onCreate, so both must change together.
     */
    private void createUnderstandTable(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("create table actionunderstanding(" +
                    "onlyoneid varchar primary key, " +
                    "createtime varchar, " +
                    "text integer, " +
                    "sportid varchar" +
                    ")");
        }else {
            SQLiteInstrumentation.execSQL(db,"create table actionunderstanding(" +
                    "onlyoneid varchar primary key, " +
                    "createtime varchar, " +
                    "text integer, " +
                    "sportid varchar" +
                    ")");
        }
    }

    /**
     * status is added as INTEGER DEFAULT 0, so existing sportgroup rows read 0.
     */
    private void addGroupStatus(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table sportgroup ADD COLUMN status INTEGER DEFAULT 0");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table sportgroup ADD COLUMN status INTEGER DEFAULT 0");
        }
    }

    /**
     * rpe is added as varchar DEFAULT '0', so existing sportgroup rows read the text '0'.
     */
    private void addGroupRpe(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table sportgroup ADD COLUMN rpe varchar DEFAULT '0'");//新添加的sportgroup的RPE列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table sportgroup ADD COLUMN rpe varchar DEFAULT '0'");//新添加的sportgroup的RPE列
        }
    }

    /**
     * No default is given, so existing sportarray rows read NULL in mainmuscle until they are
     * written again.
     */
    private void addSportMainMuscle(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table sportarray ADD COLUMN mainmuscle varchar");//新添加的主要肌肉列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table sportarray ADD COLUMN mainmuscle varchar");//新添加的主要肌肉列
        }
    }

    /**
     * Existing history rows read NULL in weekprogramid after this runs.
     */
    private void addWeekprogramIdToHistory(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table history ADD COLUMN weekprogramid varchar");//在总的记录表里面增加关联的周计划列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table history ADD COLUMN weekprogramid varchar");//在总的记录表里面增加关联的周计划列
        }
    }

    /**
     * Existing history rows read NULL in programid after this runs.
     */
    private void addProgramIdToHistory(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table history ADD COLUMN programid varchar");//在总的记录表里面增加关联的单次计划列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table history ADD COLUMN programid varchar");//在总的记录表里面增加关联的单次计划列
        }
    }

    /**
     * Existing hiithistory rows read NULL in weekprogramid after this runs.
     */
    private void addWeekprogramIdToHiitHistory(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiithistory ADD COLUMN weekprogramid varchar");//hiit记录表里面增加关联的周计划列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiithistory ADD COLUMN weekprogramid varchar");//hiit记录表里面增加关联的周计划列
        }
    }

    /**
     * The column added here is hiitid, despite the method name; existing hiithistory rows read
     * NULL in it.
     */
    private void addProgramIdToHiitHistory(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiithistory ADD COLUMN hiitid varchar");//hiit记录表里面增加关联的单次计划列
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiithistory ADD COLUMN hiitid varchar");//hiit记录表里面增加关联的单次计划列
        }
    }

    /**
     * Adds hideforself to trainprogram with no default, leaving NULL in existing rows.
     */
    private void addProgramHide(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table trainprogram ADD COLUMN hideforself varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table trainprogram ADD COLUMN hideforself varchar");
        }
    }
    /**
     * Adds hideforself to weekprogram with no default, leaving NULL in existing rows.
     */
    private void addWeekProgramHide(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table weekprogram ADD COLUMN hideforself varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table weekprogram ADD COLUMN hideforself varchar");
        }
    }
    /**
     * Adds autostartnext to weekprogram with no default, so existing rows read NULL there.
     */
    private void addWeekProgramAutostart(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table weekprogram ADD COLUMN autostartnext varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table weekprogram ADD COLUMN autostartnext varchar");
        }
    }
    /**
     * Adds hideforself to hiit with no default, leaving NULL in existing rows.
     */
    private void addHiitHide(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiit ADD COLUMN hideforself varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiit ADD COLUMN hideforself varchar");
        }
    }
    /**
     * Adds type to hiit with no default, leaving NULL in existing rows.
     */
    private void addHiitType(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiit ADD COLUMN type varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiit ADD COLUMN type varchar");
        }
    }
    /**
     * Adds type to hiithistory with no default, leaving NULL in existing rows.
     */
    private void addHiitHistoryType(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiithistory ADD COLUMN type varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiithistory ADD COLUMN type varchar");
        }
    }
    /**
     * The column added here belongs to the trainprogram table; existing rows read NULL in type.
     */
    private void addTrainType(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table trainprogram ADD COLUMN type varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table trainprogram ADD COLUMN type varchar");
        }
    }
    /**
     * The column added here belongs to the history table; existing rows read NULL in type.
     */
    private void addTrainHisType(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table history ADD COLUMN type varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table history ADD COLUMN type varchar");
        }
    }

    /**
     * speedset is added as integer DEFAULT 0, so sportgroup rows present before the upgrade read
     * 0.
     */
    private void addGroupSpeed(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table sportgroup ADD COLUMN speedset integer DEFAULT 0");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table sportgroup ADD COLUMN speedset integer DEFAULT 0");
        }
    }
    /**
     * kilocalorie on history is varchar with no default, so older rows read NULL.
     */
    private void addHisKcal(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table history ADD COLUMN kilocalorie varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table history ADD COLUMN kilocalorie varchar");
        }
    }
    /**
     * kilocalorie on hiithistory is varchar with no default, so older rows read NULL.
     */
    private void addHiitHisKcal(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiithistory ADD COLUMN kilocalorie varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiithistory ADD COLUMN kilocalorie varchar");
        }
    }
    /**
     * heartrate on history is varchar with no default, so older rows read NULL.
     */
    private void addHisHeart(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table history ADD COLUMN heartrate varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table history ADD COLUMN heartrate varchar");
        }
    }

    /**
     * heartrate on hiithistory is varchar with no default, so older rows read NULL. This is the
     * last step onUpgrade may run.
     */
    private void addHiitHisHeart(SQLiteDatabase db){
        if (! (db instanceof SQLiteDatabase)){
            db.execSQL("alter table hiithistory ADD COLUMN heartrate varchar");
        }else {
            SQLiteInstrumentation.execSQL(db,"alter table hiithistory ADD COLUMN heartrate varchar");
        }
    }
}
