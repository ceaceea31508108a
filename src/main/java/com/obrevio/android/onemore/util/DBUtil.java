/*
 * Runs every server read and write through a few private helpers. connect opens a fresh JDBC
 * connection from settings and bind fills placeholders in order. write and rows execute the
 * statement, log any SQLException and turn it into "0" or an empty list; column and value narrow
 * those rows. The column arrays set the order of the SELECT lists built by select and of the
 * positional lists taken by insert and update, so a caller's list must line up with its array
 * index by index. The public methods are thin per-table wrappers, several of them aliases, and
 * share no state beyond those constant arrays.
 */
package com.obrevio.android.onemore.util;

import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's client of its remote database (MySQL protocol, over JDBC). Every call opens its own
 * connection, so calls may come from any worker thread; none may run on the UI thread.
 *
 * <p>Rows come back as String arrays or lists in the column order of the server tables
 * (src/main/sql/server-schema.sql), which is the order the callers index. Writes return "1" when a
 * row was written and "0" otherwise, never null. Existence checks return null when the row is
 * absent.
 *
 * <p>The address comes from a setting: the system property {@code onemore.db.url} or the
 * environment variable {@code ONEMORE_DB_URL}, with {@code onemore.db.user}/{@code ONEMORE_DB_USER}
 * and {@code onemore.db.password}/{@code ONEMORE_DB_PASSWORD}.
 */
public class DBUtil {

    private static final String TAG = "DBUtil";

    // Column order of each server table, as read; and the order in which the writers send values
    // where it differs.
    private static final String[] USER = {"id", "phonenumber", "createtime", "changetime", "danwei",
            "onemoreid", "qqopenid", "wxopenid", "wbopenid", "openim", "province", "country", "city",
            "birthday", "headimage", "height", "name", "remark", "sex", "traintime", "showallrecord",
            "showbody", "initweight", "targetweight", "targettime", "sexside", "reserve", "autoupdate",
            "badgeinfo", "shareplan"};
    /** updataUserInfo's 22 values; the server assigns onemoreid, so that value is not written. */
    private static final String[] USER_SYNC = {"id", "phonenumber", "changetime", "danwei", null,
            "province", "country", "city", "birthday", "headimage", "height", "name", "remark", "sex",
            "traintime", "showallrecord", "initweight", "targetweight", "targettime", "autoupdate",
            "badgeinfo", "shareplan"};

    /**
     * Read order of sportinfo rows, 25 columns: decrease is index 21, increase 22, understand 23.
     * SPORT_WRITE holds understand, decrease, increase at 21 to 23, so a row read here must have
     * those three moved before it goes back through the writers.
     */
    private static final String[] SPORT = {"onlyoneid", "userid", "createtime", "changetime",
            "haveimage", "showorhide", "addtime", "bodyimage", "bodypart", "image", "initialdata",
            "ishide", "status", "name", "recordmethod", "remark", "titleimage", "sportimages", "video",
            "instrument", "muscles", "decrease", "increase", "understand", "mainmuscle"};
    /** The 25-value sport writers send understand, decrease, increase at 21-23. */
    private static final String[] SPORT_WRITE = {"onlyoneid", "userid", "createtime", "changetime",
            "haveimage", "showorhide", "addtime", "bodyimage", "bodypart", "image", "initialdata",
            "ishide", "status", "name", "recordmethod", "remark", "titleimage", "sportimages", "video",
            "instrument", "muscles", "understand", "decrease", "increase", "mainmuscle"};
    /**
     * Order of updateActionInfo's 13 values; the first two are the keys and the other 11 are set.
     * updateCustomizeSportInfo keeps only the first 10, onlyoneid through muscles.
     */
    private static final String[] SPORT_INFO = {"onlyoneid", "userid", "changetime", "name",
            "bodyimage", "bodypart", "remark", "titleimage", "instrument", "muscles", "mainmuscle",
            "video", "haveimage"};

    /**
     * Read order puts heartrate at 16 and kilocalorie at 17; HISTORY_WRITE swaps them. A row from
     * getUserHistoryData must have those two swapped before it is passed to insertHistory or
     * updateHistory, or each value lands in the other's column.
     */
    private static final String[] HISTORY = {"onlyoneid", "userid", "createtime", "changetime",
            "showorhide", "status", "isdo", "name", "remark", "image", "alltime", "weight",
            "sportsitems", "weekprogramid", "programid", "type", "heartrate", "kilocalorie"};
    /** The history writers send kilocalorie before heartrate. */
    private static final String[] HISTORY_WRITE = {"onlyoneid", "userid", "createtime", "changetime",
            "showorhide", "status", "isdo", "name", "remark", "image", "alltime", "weight",
            "sportsitems", "weekprogramid", "programid", "type", "kilocalorie", "heartrate"};

    /**
     * Used for both reading and writing hiit, so lists read and written share one order; round
     * sits at index 3, before changetime.
     */
    private static final String[] HIIT = {"onlyoneid", "userid", "createtime", "round", "changetime",
            "showorhide", "status", "name", "remark", "image", "xingqi", "alltime", "hiititems",
            "hideforself", "type"};
    /**
     * Both read and write order for hiithistory; unlike HISTORY, kilocalorie comes before
     * heartrate here in both directions.
     */
    private static final String[] HIIT_HISTORY = {"onlyoneid", "userid", "createtime", "changetime",
            "showorhide", "status", "name", "remark", "image", "isdo", "alltime", "hiititems",
            "weekprogramid", "hiitid", "type", "kilocalorie", "heartrate"};
    /**
     * Read and write order for trainprogram, 13 columns.
     */
    private static final String[] PROGRAM = {"onlyoneid", "userid", "createtime", "changetime",
            "showorhide", "status", "name", "remark", "image", "xingqi", "sportitems", "hideforself",
            "type"};
    /**
     * Read and write order for weekprogram, 16 columns. The partial week updaters build shorter
     * arrays inline instead of using this one.
     */
    private static final String[] WEEK = {"onlyoneid", "userid", "createtime", "changetime",
            "starttime", "endtime", "showorhide", "ishide", "name", "remark", "image", "isfolder",
            "hiitids", "trainprogramids", "hideforself", "autostartnext"};
    /**
     * Read and write order for zone, 10 columns; the keys for updates are zoneid and userid.
     */
    private static final String[] ZONE = {"zoneid", "userid", "createtime", "changetime", "text",
            "video", "address", "haveimage", "showorhide", "ishide"};
    /**
     * Column order of sportimage rows as getActionImageInfo returns them.
     */
    private static final String[] IMAGE = {"imageid", "sportid", "createtime", "upload"};
    /**
     * Column order of zoneimage rows, used by both the reader and the positional writers.
     */
    private static final String[] ZONE_IMAGE = {"imageid", "zoneid", "createtime", "upload"};

    // ---------------------------------------------------------------- connection and helpers

    /** The system property, else the environment variable. */
    public static String setting(String property, String env) {
        // An empty property counts as unset and falls through to the environment. The result is
        // null when neither is set.
        String value = System.getProperty(property);
        if (value == null || value.length() == 0) {
            value = System.getenv(env);
        }
        return value;
    }

    /**
     * Each call returns a new connection, and the caller closes it through try-with-resources.
     */
    private static Connection connect() throws SQLException {
        String url = setting("onemore.db.url", "ONEMORE_DB_URL");
        // A missing address becomes an SQLException, so write and rows log it and return "0" or an
        // empty list like any other failure.
        if (url == null || url.length() == 0) {
            throw new SQLException("no database address: set onemore.db.url or ONEMORE_DB_URL");
        }
        try {
            // Loads the MySQL driver class by name, and a missing class is wrapped as an
            // SQLException. The helpers then need to catch only one exception type.
            Class.forName("com.mysql.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        // The user and password are passed as read; either may be null when its setting is absent.
        return DriverManager.getConnection(url, setting("onemore.db.user", "ONEMORE_DB_USER"),
                setting("onemore.db.password", "ONEMORE_DB_PASSWORD"));
    }

    /**
     * JDBC placeholders are numbered from 1, so args[0] binds to placeholder 1. The arguments must
     * come in the same order as the question marks in the statement.
     */
    private static void bind(PreparedStatement statement, Object[] args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
    }

    /** Runs one INSERT, UPDATE or DELETE: "1" when a row was written, "0" otherwise. */
    private static String write(String sql, Object... args) {
        // Try-with-resources closes the statement and then the connection, on success and on
        // failure.
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
            bind(statement, args);
            // Any positive count becomes "1": a statement that touched two rows still returns "1",
            // and one that matched no row returns "0".
            return statement.executeUpdate() > 0 ? "1" : "0";
        } catch (SQLException e) {
            // A failed statement returns the same "0" as one that wrote nothing, so callers cannot
            // tell the two apart.
            Log.e(TAG, sql, e);
            return "0";
        }
    }

    /** Every row of a query, each column as a String (null for SQL NULL). */
    private static List<String[]> rows(String sql, Object... args) {
        // The list is created before the try, so an exception partway through the rows leaves the
        // rows already read in the result.
        List<String[]> result = new ArrayList<>();
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
            bind(statement, args);
            try (ResultSet rs = statement.executeQuery()) {
                // The column count is read once from the metadata, and every row array has that
                // length.
                int columns = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    String[] row = new String[columns];
                    for (int i = 0; i < columns; i++) {
                        row[i] = rs.getString(i + 1);
                    }
                    result.add(row);
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, sql, e);
        }
        return result;
    }

    /** The first column of every row. */
    private static List<String> column(String sql, Object... args) {
        List<String> result = new ArrayList<>();
        for (String[] row : rows(sql, args)) {
            // The query must select at least one column; any other columns are ignored.
            result.add(row[0]);
        }
        return result;
    }

    /** The first column of the first row, or null when there is none. */
    private static String value(String sql, Object... args) {
        List<String[]> rows = rows(sql, args);
        // Returns null both when no row matched and when the first column is SQL NULL. With no
        // ORDER BY, which row comes first when several match is up to the server.
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String select(String[] columns, String table) {
        // The table name is backquoted but the columns are not: select(IMAGE, "sportimage") gives
        // "select imageid,sportid,createtime,upload from `sportimage`".
        return "select " + String.join(",", columns) + " from `" + table + "`";
    }

    /** INSERT of a positional list: value i goes to columns[i] (a null column drops the value). */
    private static String insert(String table, String[] columns, List<?> values) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        // Only the shorter length counts: with 3 values and ZONE, just zoneid, userid and
        // createtime are inserted, and values beyond the array are ignored.
        int n = Math.min(columns.length, values.size());
        for (int i = 0; i < n; i++) {
            if (columns[i] == null) {
                continue;
            }
            // The comma is added only after a name exists, so a null column at the start never
            // leaves a leading comma.
            names.append(names.length() > 0 ? "," : "").append(columns[i]);
            marks.append(marks.length() > 0 ? ",?" : "?");
            args.add(values.get(i));
        }
        // Names, question marks and arguments grow together, so the i-th kept column binds the
        // i-th kept value.
        return write("insert into `" + table + "`(" + names + ") values(" + marks + ")", args.toArray());
    }

    /**
     * UPDATE of a positional list, keyed by the named key columns (taken from the same list); every
     * other value goes to its column.
     */
    private static String update(String table, String[] columns, List<?> values, String... keys) {
        // Key columns are found by name within the same positional list; their values go to the
        // WHERE clause and never to SET.
        List<String> keyList = Arrays.asList(keys);
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<>();
        Map<String, Object> keyValues = new LinkedHashMap<>();
        int n = Math.min(columns.length, values.size());
        for (int i = 0; i < n; i++) {
            if (columns[i] == null) {
                continue;
            }
            // A key column is sent to keyValues and skipped in SET, so a record's id is never
            // rewritten by its own update.
            if (keyList.contains(columns[i])) {
                keyValues.put(columns[i], values.get(i));
            } else {
                sets.append(sets.length() > 0 ? "," : "").append(columns[i]).append("=?");
                args.add(values.get(i));
            }
        }
        // The arguments are all SET values in column order, then the key values in the order the
        // keys were given. For updateWeekProgramHiitInfo with [w, u, t, h] this gives "set
        // changetime=?,hiitids=? where onlyoneid=? and userid=?" bound to t, h, w, u.
        StringBuilder where = new StringBuilder();
        for (String key : keys) {
            where.append(where.length() > 0 ? " and " : "").append(key).append("=?");
            // A key whose column falls beyond the list length is absent from the map, so Map.get
            // binds null for it.
            args.add(keyValues.get(key));
        }
        return write("update `" + table + "` set " + sets + " where " + where, args.toArray());
    }

    // ---------------------------------------------------------------- user

    public static void insertRegisterNewUser(Object[] values) {
        // Takes an Object array so values of mixed types bind through setObject. They map to USER
        // in order, and entries past its 30 columns are ignored.
        insert("user", USER, Arrays.asList(values));
    }

    public static List<String> getUserAllInfo(String phoneNumber) {
        // Returns the first matching row as a mutable list in USER order, or an empty list when
        // none matched or the query failed.
        List<String[]> rows = rows(select(USER, "user") + " where phonenumber=?", phoneNumber);
        return rows.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(rows.get(0)));
    }

    public static List<String> getUserInfo(String userId) {
        List<String[]> rows = rows(select(USER, "user") + " where id=?", userId);
        return rows.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(rows.get(0)));
    }

    /** The user's id, or "" when no user has this phone number. */
    public static String getUserUUIDByPhone(String phoneNumber) {
        // nonNull turns an absent user into "".
        return nonNull(value("select id from `user` where phonenumber=?", phoneNumber));
    }

    /**
     * Same lookup under another name.
     */
    public static String getUserUUidByPhone(String phoneNumber) {
        return getUserUUIDByPhone(phoneNumber);
    }

    public static String getUserOldOneId(String phoneNumber) {
        return nonNull(value("select onemoreid from `user` where phonenumber=?", phoneNumber));
    }

    public static int getUserOneMoreId(String userId) {
        String id = value("select onemoreid from `user` where id=?", userId);
        // Both a missing user and an SQL NULL onemoreid give 0, because value returns null for
        // both.
        return id == null ? 0 : Integer.parseInt(id);
    }

    public static String getUserOneMoreIdStr(String userId) {
        return nonNull(value("select onemoreid from `user` where id=?", userId));
    }

    public static String selectUserOneMoreId(String userId) {
        return getUserOneMoreIdStr(userId);
    }

    public static String getUserCreateTime(String userId, String phoneNumber) {
        // Both the id and the phone number must match the same row.
        return nonNull(value("select createtime from `user` where id=? and phonenumber=?", userId, phoneNumber));
    }

    public static List<String> getUserPhone() {
        // Returns the phone number of every user row, with no filter.
        return column("select phonenumber from `user`");
    }

    /** Removes the account itself, once its records are gone. */
    public static String deleteUser(String userId) {
        return write("delete from `user` where id=?", userId);
    }

    /** The initial weight in kg, 0 when unset. */
    public static float getUserInitWeight(String userId) {
        // A missing row, an SQL NULL and a value Float cannot parse all give 0f; "72.5" gives
        // 72.5f.
        String weight = value("select initweight from `user` where id=?", userId);
        try {
            return weight == null ? 0f : Float.parseFloat(weight);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static String getUserTargetWeight(String userId) {
        // Returns null, not "", when the user is absent or the column is NULL.
        return value("select targetweight from `user` where id=?", userId);
    }

    /**
     * Sends 22 values through USER_SYNC with id as the key. The null at index 4 drops oneMoreId,
     * so SET covers the 20 remaining columns. Columns USER_SYNC does not name, such as createtime
     * or showbody, are left as they are.
     */
    public static void updataUserInfo(String id, String phoneNumber, String changeTime, String danwei,
                                      String oneMoreId, String province, String country, String city,
                                      String birthday, String headImage, String height, String name,
                                      String remark, String sex, String trainTime, String showAllRecord,
                                      String initWeight, String targetWeight, String targetTime,
                                      String autoUpdate, String badgeInfo, String sharePlan) {
        update("user", USER_SYNC, Arrays.asList(id, phoneNumber, changeTime, danwei, oneMoreId, province,
                country, city, birthday, headImage, height, name, remark, sex, trainTime, showAllRecord,
                initWeight, targetWeight, targetTime, autoUpdate, badgeInfo, sharePlan), "id");
    }

    public static void updateUserBadgeInfo(String userId, String phoneNumber, String badgeInfo) {
        // Needs both the id and the phone number to match, and unlike most user setters it leaves
        // changetime as it is.
        write("update `user` set badgeinfo=? where id=? and phonenumber=?", badgeInfo, userId, phoneNumber);
    }

    public static void updateUserAutoUpdate(String userId, String autoUpdate, String changeTime) {
        // Each single-field setter from here on writes the new value and changetime in one
        // statement, keyed by id.
        write("update `user` set autoupdate=?,changetime=? where id=?", autoUpdate, changeTime, userId);
    }

    public static void updateUserShare(String userId, String sharePlan, String changeTime) {
        write("update `user` set shareplan=?,changetime=? where id=?", sharePlan, changeTime, userId);
    }

    public static void updateUserDanwei(String userId, String danwei, String changeTime) {
        write("update `user` set danwei=?,changetime=? where id=?", danwei, changeTime, userId);
    }

    public static void updateUserHeight(String userId, String height, String changeTime) {
        write("update `user` set height=?,changetime=? where id=?", height, changeTime, userId);
    }

    public static void updateUserShowAllRecord(String userId, String showAllRecord, String changeTime) {
        write("update `user` set showallrecord=?,changetime=? where id=?", showAllRecord, changeTime, userId);
    }

    /** The avatar object is named after the user id, so only the change time is new. */
    public static void updateUserHeadImage(String userId, String changeTime) {
        // headimage=id copies the row's own id column on the server, so no file name is sent from
        // the client.
        write("update `user` set headimage=id,changetime=? where id=?", changeTime, userId);
    }

    public static void updateUserTargetWeight(String userId, String targetWeight, String targetTime,
                                              String initWeight, String changeTime) {
        // Writes the target, its date and the starting weight together with changetime.
        write("update `user` set targetweight=?,targettime=?,initweight=?,changetime=? where id=?",
                targetWeight, targetTime, initWeight, changeTime, userId);
    }

    public static void updateUserTargetWeightAndTime(String userId, String targetWeight, String targetTime) {
        // Leaves changetime as it is.
        write("update `user` set targetweight=?,targettime=? where id=?", targetWeight, targetTime, userId);
    }

    public static void updateUserBirthday(String oneMoreId, String birthday, String changeTime) {
        // The setters from here on find the user by onemoreid, not by id.
        write("update `user` set birthday=?,changetime=? where onemoreid=?", birthday, changeTime, oneMoreId);
    }

    public static void updateUserFitnessYears(String oneMoreId, String trainTime, String changeTime) {
        write("update `user` set traintime=?,changetime=? where onemoreid=?", trainTime, changeTime, oneMoreId);
    }

    public static void updateUserGenderMan(String oneMoreId, String sex, String changeTime) {
        write("update `user` set sex=?,changetime=? where onemoreid=?", sex, changeTime, oneMoreId);
    }

    public static void updateUserGenderWoMan(String oneMoreId, String sex, String changeTime) {
        // Runs the same statement as updateUserGenderMan; only the sex value passed in differs.
        updateUserGenderMan(oneMoreId, sex, changeTime);
    }

    public static void updateUserGenderOther(String oneMoreId, String sex, String changeTime) {
        // Also delegates to updateUserGenderMan; the stored value is whatever sex holds.
        updateUserGenderMan(oneMoreId, sex, changeTime);
    }

    public static void updateUserNickName(String oneMoreId, String name, String changeTime) {
        write("update `user` set name=?,changetime=? where onemoreid=?", name, changeTime, oneMoreId);
    }

    public static void updateUserPhoneNumber(String oneMoreId, String phoneNumber, String changeTime) {
        // Rewrites the phone number, so lookups by phonenumber find the user only under the new
        // number afterwards.
        write("update `user` set phonenumber=?,changetime=? where onemoreid=?", phoneNumber, changeTime, oneMoreId);
    }

    public static void updateUserLocation(String oneMoreId, String country, String province, String city,
                                          String changeTime) {
        write("update `user` set country=?,province=?,city=?,changetime=? where onemoreid=?",
                country, province, city, changeTime, oneMoreId);
    }

    public static void updateUserlocation(String oneMoreId, String country, String province, String city,
                                          String changeTime) {
        // Same as updateUserLocation under a different capitalisation.
        updateUserLocation(oneMoreId, country, province, city, changeTime);
    }

    public static void updateUserOverseasCountry(String oneMoreId, String country, String province,
                                                 String city, String changeTime) {
        // Runs the same location update; it sets the country the same way as the other fields.
        updateUserLocation(oneMoreId, country, province, city, changeTime);
    }

    // ---------------------------------------------------------------- body records

    /** Rows of [bodyid, createtime, ishide, name, number]. */
    public static List<String[]> getUserBodyDataID(String userId) {
        // The body table has no column array; the column list is written into the query.
        return rows("select bodyid,createtime,ishide,name,number from body where userid=?", userId);
    }

    /** The id when the server has this record, else null. */
    public static String ifPresenceBodyId(String bodyId) {
        // Returns null both when the record is absent and when the query fails.
        return value("select bodyid from body where bodyid=?", bodyId);
    }

    public static String InsertBodyData(String bodyId, String userId, String createTime, String name, String number) {
        // New body records always start with ishide set to 'no'.
        return write("insert into body(bodyid,userid,createtime,name,number,ishide) values(?,?,?,?,?,'no')",
                bodyId, userId, createTime, name, number);
    }

    public static String UploadBodyData(String bodyId, String userId, String createTime, String name, String number) {
        // Needs both bodyid and userid to match, and leaves ishide as it is.
        return write("update body set createtime=?,name=?,number=? where bodyid=? and userid=?",
                createTime, name, number, bodyId, userId);
    }

    public static String updateBodyData(String bodyId, String createTime, String name, String number, String isHide) {
        // Keyed by bodyid alone, and it also writes ishide.
        return write("update body set createtime=?,name=?,number=?,ishide=? where bodyid=?",
                createTime, name, number, isHide, bodyId);
    }

    public static void updateDataIsDelete(String bodyId, String userId, String createTime) {
        // Soft delete: the row stays with ishide 'yes', and createtime is overwritten with the
        // given time.
        write("update body set ishide='yes',createtime=? where bodyid=? and userid=?", createTime, bodyId, userId);
    }

    public static void deleteUserBodyData(String bodyId, String userId) {
        // Removes the row itself, unlike updateDataIsDelete.
        write("delete from body where bodyid=? and userid=?", bodyId, userId);
    }

    // ---------------------------------------------------------------- sports (action library)

    public static List<String[]> getUserSportData(String userId) {
        // Rows come in SPORT order, not SPORT_WRITE order.
        return rows(select(SPORT, "sportinfo") + " where userid=?", userId);
    }

    public static String judgeSportIsExist(String userId, String sportId) {
        // Returns the id when the action exists for this user, else null.
        return value("select onlyoneid from sportinfo where userid=? and onlyoneid=?", userId, sportId);
    }

    public static String insertNewSport(List<String> values) {
        // Expects the list in SPORT_WRITE order, with understand at 21.
        return insert("sportinfo", SPORT_WRITE, values);
    }

    public static String insertCustomizeAction(List<String> values) {
        // The same insert as insertNewSport.
        return insert("sportinfo", SPORT_WRITE, values);
    }

    public static String insetDeleteActionInfo(List<String> values) {
        // The same insert again; only the values the caller builds differ.
        return insert("sportinfo", SPORT_WRITE, values);
    }

    /** Its list follows the read order up to the muscles. */
    public static String insetDeleteSportInfo(List<String> values) {
        // Copying the first 21 names of SPORT keeps onlyoneid through muscles, so decrease,
        // increase, understand and mainmuscle are not sent and values from index 21 on are
        // dropped.
        return insert("sportinfo", Arrays.copyOf(SPORT, 21), values);
    }

    public static String updateSportData(List<String> values) {
        // Keyed by onlyoneid and userid, so the other 23 SPORT_WRITE columns are set from the
        // list.
        return update("sportinfo", SPORT_WRITE, values, "onlyoneid", "userid");
    }

    public static void updateActionInfo(List<String> values) {
        // Sets the 11 non-key columns of SPORT_INFO, from changetime to haveimage.
        update("sportinfo", SPORT_INFO, values, "onlyoneid", "userid");
    }

    public static String updateCustomizeSportInfo(List<String> values) {
        // The first 10 SPORT_INFO names leave 8 set columns, changetime through muscles;
        // mainmuscle, video and haveimage are not written.
        return update("sportinfo", Arrays.copyOf(SPORT_INFO, 10), values, "onlyoneid", "userid");
    }

    /** Hides the action. */
    public static void updateSportInfo(String userId, String sportId, String changeTime) {
        // Hides through ishide, whereas updateSportInfoTwo marks status.
        write("update sportinfo set ishide='yes',changetime=? where userid=? and onlyoneid=?", changeTime, userId, sportId);
    }

    /** Marks a custom action deleted. */
    public static void updateSportInfoTwo(String userId, String sportId, String changeTime) {
        // Sets status to 'delete' and keeps the row.
        write("update sportinfo set status='delete',changetime=? where userid=? and onlyoneid=?", changeTime, userId, sportId);
    }

    /** Collects the action (its image flag, position 9). */
    public static String updateSportInfoCollect(String userId, String sportId, String changeTime) {
        // Sets the image flag to 'yes'.
        return write("update sportinfo set image='yes',changetime=? where userid=? and onlyoneid=?", changeTime, userId, sportId);
    }

    public static String updateSportInfoCollectTwo(String userId, String sportId, String changeTime, String addTime) {
        // Also stamps addtime with the time the action was collected.
        return write("update sportinfo set image='yes',changetime=?,addtime=? where userid=? and onlyoneid=?",
                changeTime, addTime, userId, sportId);
    }

    public static String updateSportInfoNoCollect(String userId, String sportId, String changeTime) {
        // Clears the flag by setting image back to 'no'.
        return write("update sportinfo set image='no',changetime=? where userid=? and onlyoneid=?", changeTime, userId, sportId);
    }

    public static void updateSportIncreaseAndDecreasInfo(String userId, String sportId, String changeTime,
                                                         String decrease, String increase) {
        // Bound in the order decrease, increase, although the method takes changeTime before them.
        write("update sportinfo set decrease=?,increase=?,changetime=? where userid=? and onlyoneid=?",
                decrease, increase, changeTime, userId, sportId);
    }

    public static void updateUnderstanding(String userId, String sportId, String changeTime, String understand) {
        // Writes only understand and changetime.
        write("update sportinfo set understand=?,changetime=? where userid=? and onlyoneid=?",
                understand, changeTime, userId, sportId);
    }

    public static void updateUserVideoInfo(String userId, String sportId, String changeTime, String video) {
        // Stores the new video value with changetime.
        write("update sportinfo set video=?,changetime=? where userid=? and onlyoneid=?", video, changeTime, userId, sportId);
    }

    public static void updateSportVideoToNull(String userId, String sportId, String changeTime) {
        // Clears the video to an empty string rather than SQL NULL.
        write("update sportinfo set video='',changetime=? where userid=? and onlyoneid=?", changeTime, userId, sportId);
    }

    public static void deleteUserSportData(String sportId, String userId) {
        // Removes the action row itself; its sportimage rows are left as they are.
        write("delete from sportinfo where onlyoneid=? and userid=?", sportId, userId);
    }

    // ---------------------------------------------------------------- sport images

    public static String insertActionImage(String sportId, String imageId, String createTime) {
        // Binds imageId before sportId to match the column list, even though the method takes
        // sportId first. The upload flag starts at '-1'.
        return write("insert into sportimage(imageid,sportid,createtime,upload) values(?,?,?,'-1')",
                imageId, sportId, createTime);
    }

    /** For an image whose file is already in the object store. */
    public static void insertHaveUploadActionImage(String imageId, String sportId, String createTime) {
        // Takes imageId before sportId, the reverse of insertActionImage, and stores upload as
        // '1'.
        write("insert into sportimage(imageid,sportid,createtime,upload) values(?,?,?,'1')", imageId, sportId, createTime);
    }

    public static void updateActionImageUploadstatus(String sportId, String imageId) {
        // Sets upload to '1' once the file is in place, for the image under that sport.
        write("update sportimage set upload='1' where sportid=? and imageid=?", sportId, imageId);
    }

    public static List<String> getActionImageId(String sportId) {
        // Returns just the image ids of one action.
        return column("select imageid from sportimage where sportid=?", sportId);
    }

    /** Rows of [imageid, sportid, createtime, upload]. */
    public static List<String[]> getActionImageInfo(String sportId) {
        // Rows come in IMAGE order.
        return rows(select(IMAGE, "sportimage") + " where sportid=?", sportId);
    }

    public static String getActionImageCreateTime(String sportId, String imageId) {
        // Returns null when there is no such image.
        return value("select createtime from sportimage where sportid=? and imageid=?", sportId, imageId);
    }

    public static void deleteSportImage(String sportId, String imageId) {
        // Needs both the sport and the image id to match.
        write("delete from sportimage where sportid=? and imageid=?", sportId, imageId);
    }

    public static void deleteActionImageInfo(String imageId) {
        // Deletes by image id alone, whatever sport it belongs to.
        write("delete from sportimage where imageid=?", imageId);
    }

    // ---------------------------------------------------------------- training history

    public static List<String[]> getUserHistoryData(String userId) {
        // Rows come in HISTORY order, with heartrate before kilocalorie.
        return rows(select(HISTORY, "history") + " where userid=?", userId);
    }

    public static String judgeHistoryIsExist(String userId, String historyId) {
        // Returns the history id when it exists for this user, else null.
        return value("select onlyoneid from history where userid=? and onlyoneid=?", userId, historyId);
    }

    public static String insertHistory(List<String> values) {
        // Expects the list in HISTORY_WRITE order, kilocalorie at 16.
        return insert("history", HISTORY_WRITE, values);
    }

    public static String insertAerobicHistory(List<String> values) {
        // The same insert as insertHistory.
        return insert("history", HISTORY_WRITE, values);
    }

    public static String updateHistory(List<String> values) {
        // Keyed by onlyoneid and userid; every other HISTORY_WRITE column in the list is set.
        return update("history", HISTORY_WRITE, values, "onlyoneid", "userid");
    }

    public static String updateAerobicHistory(List<String> values) {
        // The same update as updateHistory.
        return update("history", HISTORY_WRITE, values, "onlyoneid", "userid");
    }

    public static void updateHistoryDeleteData(String userId, String historyId, String changeTime) {
        // Soft delete through status 'yes', not ishide.
        write("update history set status='yes',changetime=? where userid=? and onlyoneid=?", changeTime, userId, historyId);
    }

    public static void deleteUserHistoryData(String historyId, String userId) {
        // Removes the history row itself.
        write("delete from history where onlyoneid=? and userid=?", historyId, userId);
    }

    // ---------------------------------------------------------------- HIIT plans

    public static List<String[]> getUserHiitData(String userId) {
        // Rows come in HIIT order, round at index 3.
        return rows(select(HIIT, "hiit") + " where userid=?", userId);
    }

    public static String judgeHiitProgramIsExist(String userId, String hiitId) {
        // Returns the plan id when it exists for this user, else null.
        return value("select onlyoneid from hiit where userid=? and onlyoneid=?", userId, hiitId);
    }

    public static String insertHiitInfo(List<String> values) {
        // Inserts in HIIT order and returns "1" or "0".
        return insert("hiit", HIIT, values);
    }

    public static void insertHiitProgram(List<String> values) {
        // The same insert with the result discarded.
        insert("hiit", HIIT, values);
    }

    public static void updateHiitPlanInfo(List<String> values) {
        // Keyed by onlyoneid and userid; the other 13 HIIT columns are set.
        update("hiit", HIIT, values, "onlyoneid", "userid");
    }

    public static void updateAllHiitInfo(List<String> values) {
        // The same update as updateHiitPlanInfo.
        update("hiit", HIIT, values, "onlyoneid", "userid");
    }

    public static void updateHiitProgramItemSortData(String userId, String hiitId, String hiitItems, String changeTime) {
        // Writes the reordered item list and changetime.
        write("update hiit set hiititems=?,changetime=? where userid=? and onlyoneid=?", hiitItems, changeTime, userId, hiitId);
    }

    public static void updateHiitProgramDeleteData(String userId, String hiitId, String changeTime) {
        // Soft delete through status 'yes'.
        write("update hiit set status='yes',changetime=? where userid=? and onlyoneid=?", changeTime, userId, hiitId);
    }

    public static void updateUserHiitData(String hiitId, String userId, String changeTime) {
        // Touches only changetime, moving the plan's change time forward.
        write("update hiit set changetime=? where onlyoneid=? and userid=?", changeTime, hiitId, userId);
    }

    public static void deleteUserHIITData(String hiitId, String userId) {
        // Removes the plan row itself.
        write("delete from hiit where onlyoneid=? and userid=?", hiitId, userId);
    }

    // ---------------------------------------------------------------- HIIT history

    public static List<String[]> getUserHiitHistoryData(String userId) {
        // Rows come in HIIT_HISTORY order, kilocalorie before heartrate.
        return rows(select(HIIT_HISTORY, "hiithistory") + " where userid=?", userId);
    }

    /** The server row as column name to value, or null when absent. */
    public static Map<String, Object> judgeHiitHistoryIsExist(String userId, String historyId) {
        // Unlike the other existence checks, selects the whole row.
        String sql = select(HIIT_HISTORY, "hiithistory") + " where userid=? and onlyoneid=?";
        try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(sql)) {
            bind(statement, new Object[]{userId, historyId});
            try (ResultSet rs = statement.executeQuery()) {
                // No match returns null, the same as a failed query.
                if (!rs.next()) {
                    return null;
                }
                ResultSetMetaData meta = rs.getMetaData();
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // Keys are the column labels and values keep the driver's Java types, so
                    // numbers and times are not turned into strings. LinkedHashMap keeps them in
                    // HIIT_HISTORY order.
                    row.put(meta.getColumnLabel(i), rs.getObject(i));
                }
                return row;
            }
        } catch (SQLException e) {
            Log.e(TAG, sql, e);
            return null;
        }
    }

    public static String insertHiitHistoryInfo(List<String> values) {
        // Expects the list in HIIT_HISTORY order.
        return insert("hiithistory", HIIT_HISTORY, values);
    }

    public static void updateHiitHistoryDataInfo(List<String> values) {
        // Keyed by onlyoneid and userid; the other 15 columns are set.
        update("hiithistory", HIIT_HISTORY, values, "onlyoneid", "userid");
    }

    public static void updateHiitHistoryPlanInfo(List<String> values) {
        // The same update as updateHiitHistoryDataInfo.
        update("hiithistory", HIIT_HISTORY, values, "onlyoneid", "userid");
    }

    public static void updateHiitHistoryDeleteData(String userId, String historyId, String changeTime) {
        // Soft delete through status 'yes'.
        write("update hiithistory set status='yes',changetime=? where userid=? and onlyoneid=?", changeTime, userId, historyId);
    }

    public static void deleteUserHIITHistoryData(String historyId, String userId) {
        // Removes the record row itself.
        write("delete from hiithistory where onlyoneid=? and userid=?", historyId, userId);
    }

    // ---------------------------------------------------------------- training programs

    public static List<String[]> getUserProgramData(String userId) {
        // Rows come in PROGRAM order.
        return rows(select(PROGRAM, "trainprogram") + " where userid=?", userId);
    }

    public static String judgeProgramIsExist(String userId, String programId) {
        // Returns the program id when it exists for this user, else null.
        return value("select onlyoneid from trainprogram where userid=? and onlyoneid=?", userId, programId);
    }

    public static String insertTrianProgram(List<String> values) {
        // Inserts in PROGRAM order.
        return insert("trainprogram", PROGRAM, values);
    }

    public static String updateTrianProgram(List<String> values) {
        // Keyed by onlyoneid and userid; the other 11 columns are set.
        return update("trainprogram", PROGRAM, values, "onlyoneid", "userid");
    }

    public static void updateAllProgramInfo(List<String> values) {
        // The same update, with the result discarded.
        update("trainprogram", PROGRAM, values, "onlyoneid", "userid");
    }

    public static void updateProgramDeleteData(String userId, String programId, String changeTime) {
        // Soft delete through status 'yes'.
        write("update trainprogram set status='yes',changetime=? where userid=? and onlyoneid=?", changeTime, userId, programId);
    }

    public static void updateUserProgramData(String programId, String userId, String changeTime) {
        // Touches only changetime.
        write("update trainprogram set changetime=? where onlyoneid=? and userid=?", changeTime, programId, userId);
    }

    public static void deleteUserProgramData(String programId, String userId) {
        // Removes the program row itself.
        write("delete from trainprogram where onlyoneid=? and userid=?", programId, userId);
    }

    /**
     * A shared plan or record by its id alone (a share link names no owner), in its table's read
     * order; the kind as the link carries it: 1 history, 2 hiithistory, 3 trainprogram, 4 hiit,
     * 5 weekprogram. Null when absent. Used by MethodCollectionUtil's clipboard import.
     */
    public static String[] getSharedPlan(String id, String kind) {
        // The two arrays are indexed together, so columns[i] belongs to tables[i].
        String[][] columns = {HISTORY, HIIT_HISTORY, PROGRAM, HIIT, WEEK};
        String[] tables = {"history", "hiithistory", "trainprogram", "hiit", "weekprogram"};
        // The kind is 1-based: "3" gives index 2, which reads PROGRAM columns from `trainprogram`.
        int i = Integer.parseInt(kind) - 1;
        // Filters on onlyoneid only, not userid, so the row may belong to any user.
        List<String[]> found = rows(select(columns[i], tables[i]) + " where onlyoneid=?", id);
        return found.isEmpty() ? null : found.get(0);
    }

    // ---------------------------------------------------------------- week programs and folders

    public static List<String[]> getUserWeekData(String userId) {
        // Rows come in WEEK order.
        return rows(select(WEEK, "weekprogram") + " where userid=?", userId);
    }

    public static String judgeWeekProgramIsExist(String userId, String weekId) {
        // Returns the week id when it exists for this user, else null.
        return value("select onlyoneid from weekprogram where userid=? and onlyoneid=?", userId, weekId);
    }

    public static String insertWeekProgram(List<String> values) {
        // Inserts in WEEK order.
        return insert("weekprogram", WEEK, values);
    }

    public static String insertWeekOrFolderProgram(List<String> values) {
        // The same insert as insertWeekProgram; isfolder in the list tells the two kinds apart.
        return insert("weekprogram", WEEK, values);
    }

    public static void updateWeekProgramAllData(List<String> values) {
        // Keyed by onlyoneid and userid; the other 14 WEEK columns are set.
        update("weekprogram", WEEK, values, "onlyoneid", "userid");
    }

    public static String updateWeekOrFolderProgram(String weekId, String userId, String changeTime, String startTime,
                                                   String endTime, String name, String remark, String isFolder,
                                                   String hiitIds, String trainIds, String autoStartNext) {
        // The arguments follow the inline column array. createtime, showorhide, ishide, image and
        // hideforself are left as they are.
        return update("weekprogram", new String[]{"onlyoneid", "userid", "changetime", "starttime", "endtime",
                        "name", "remark", "isfolder", "hiitids", "trainprogramids", "autostartnext"},
                Arrays.asList(weekId, userId, changeTime, startTime, endTime, name, remark, isFolder, hiitIds,
                        trainIds, autoStartNext), "onlyoneid", "userid");
    }

    public static void updateWeekProgram(List<String> values) {
        // A nine-column list; isfolder and autostartnext are left as they are.
        update("weekprogram", new String[]{"onlyoneid", "userid", "changetime", "starttime", "endtime", "name",
                "remark", "hiitids", "trainprogramids"}, values, "onlyoneid", "userid");
    }

    public static void updateWeekProgramData(List<String> values) {
        // Sets changetime, hiitids and trainprogramids from a five-value list.
        update("weekprogram", new String[]{"onlyoneid", "userid", "changetime", "hiitids", "trainprogramids"},
                values, "onlyoneid", "userid");
    }

    public static void updateWeekProgramHiitInfo(List<String> values) {
        // Sets only changetime and hiitids.
        update("weekprogram", new String[]{"onlyoneid", "userid", "changetime", "hiitids"}, values, "onlyoneid", "userid");
    }

    public static void updateWeekProgramTrainInfo(List<String> values) {
        // Sets only changetime and trainprogramids.
        update("weekprogram", new String[]{"onlyoneid", "userid", "changetime", "trainprogramids"}, values,
                "onlyoneid", "userid");
    }

    public static void deleteUserWeekData(String weekId, String userId) {
        // Removes the week or folder row itself.
        write("delete from weekprogram where onlyoneid=? and userid=?", weekId, userId);
    }

    // ---------------------------------------------------------------- posts (zone) and their images

    public static List<String[]> getUserDynamicDataID(String userId) {
        // Rows come in ZONE order.
        return rows(select(ZONE, "zone") + " where userid=?", userId);
    }

    public static String InsertZoneData(String zoneId, String userId, String createTime, String changeTime,
                                        String text, String video, String address, String haveImage,
                                        String showOrHide, String isHide) {
        // The ten arguments map to ZONE in order.
        return insert("zone", ZONE, Arrays.asList(zoneId, userId, createTime, changeTime, text, video, address,
                haveImage, showOrHide, isHide));
    }

    public static void updateZoneAllData(String zoneId, String userId, String createTime, String changeTime,
                                         String text, String video, String address, String haveImage,
                                         String showOrHide, String isHide) {
        // Keyed by zoneid and userid; createtime is rewritten along with the other columns.
        update("zone", ZONE, Arrays.asList(zoneId, userId, createTime, changeTime, text, video, address,
                haveImage, showOrHide, isHide), "zoneid", "userid");
    }

    /** [zoneid, userid, time, text, video, address, haveimage, showorhide]; the time is both create and change time. */
    public static String insertZoneInfo(List<String> values) {
        // Eight values but nine placeholders: values.get(2) fills both createtime and changetime,
        // and ishide is fixed at 'no'.
        return write("insert into zone(zoneid,userid,createtime,changetime,text,video,address,haveimage,showorhide,ishide)"
                        + " values(?,?,?,?,?,?,?,?,?,'no')", values.get(0), values.get(1), values.get(2), values.get(2),
                values.get(3), values.get(4), values.get(5), values.get(6), values.get(7));
    }

    /** Marks a post whose images are gone as deleted. */
    public static void updateZoneData(String zoneId, String userId) {
        // Sets ishide to 'yes' and leaves changetime as it is.
        write("update zone set ishide='yes' where zoneid=? and userid=?", zoneId, userId);
    }

    /** Marks a post for deletion: other devices then drop its images. */
    public static void updateZoneIsDelete(String zoneId, String changeTime) {
        // Keyed by zoneid alone, and ishide becomes 'delete' rather than 'yes'.
        write("update zone set ishide='delete',changetime=? where zoneid=?", changeTime, zoneId);
    }

    public static void deleteUserZoneData(String zoneId, String userId) {
        // Removes the post row; its zoneimage rows are deleted separately.
        write("delete from zone where zoneid=? and userid=?", zoneId, userId);
    }

    /** Rows of [imageid, zoneid, createtime, upload]. */
    public static List<String[]> getDynamicImageData(String zoneId) {
        // Rows come in ZONE_IMAGE order.
        return rows(select(ZONE_IMAGE, "zoneimage") + " where zoneid=?", zoneId);
    }

    public static List<String> getZoneImageIdFromZoneId(String zoneId) {
        // Returns just the image ids of one post.
        return column("select imageid from zoneimage where zoneid=?", zoneId);
    }

    public static String getZoneIdFromZoneImage(String imageId) {
        // Returns null when the image is unknown.
        return value("select zoneid from zoneimage where imageid=?", imageId);
    }

    public static String insertZoneImageData(String imageId, String zoneId, String createTime, String upload) {
        // Unlike the sport image inserts, the upload flag comes from the caller.
        return insert("zoneimage", ZONE_IMAGE, Arrays.asList(imageId, zoneId, createTime, upload));
    }

    public static String insertZoneImageInfo(List<String> values) {
        // The list must follow ZONE_IMAGE order.
        return insert("zoneimage", ZONE_IMAGE, values);
    }

    public static void updateDynamicImageData(String imageId, String zoneId, String createTime, String upload) {
        // Keyed by imageid alone, so zoneid and createtime are rewritten too.
        update("zoneimage", ZONE_IMAGE, Arrays.asList(imageId, zoneId, createTime, upload), "imageid");
    }

    public static void deleteUserZoneImageDataFromId(String imageId) {
        // Deletes by image id alone.
        write("delete from zoneimage where imageid=?", imageId);
    }
}
