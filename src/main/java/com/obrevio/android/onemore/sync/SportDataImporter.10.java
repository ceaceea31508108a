package com.obrevio.android.onemore.sync;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.obrevio.android.onemore.util.AppDataManager;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.StorageDirs;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.SQLiteInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the local sportimage and actionunderstanding tables and the sport image and video files in
 * step with the server copies, and runs the sync tasks one after another.
 */
@Instrumented
public class SportDataImporter {

    private SQLiteHelper dbHelper;
    private Context context;
    private SQLiteDatabase database;

    /**
     * These task instances are created once per importer, so repeated startSync calls submit the
     * same objects again.
     */
    private HiitTask actionTask = new HiitTask();
    private HistoryTask clearTask = new HistoryTask();
    private ItemTask historyTask = new ItemTask();
    private BackgroundTask syncTask = new BackgroundTask();
    private ProgramTask cleanupTask2 = new ProgramTask();
    private ExtraTask uploadTask = new ExtraTask();
    private RecordTask cleanupTask = new RecordTask();

    /**
     * Refreshes the local image and video files and sportimage rows for one sport. A status of
     * "-1" uses onlyOneId as the server id as it stands; any other status prefixes it with the
     * user's uuid.
     */
    private void refreshSportMedia(String status, String onlyOneId, String upload, String imageFlag, String oldUploadFlag) {
        SQLiteDatabase queryDb = this.database;
        String querySql = "select * from sportimage where sportinfo=?";
        String[] queryArgs = new String[]{onlyOneId};
        Cursor imageCursor;
        // This test is true for any non-null database, so the query goes through
        // SQLiteInstrumentation; the same pattern repeats below.
        if ((queryDb instanceof SQLiteDatabase)) {
            imageCursor = SQLiteInstrumentation.rawQuery(queryDb, querySql, queryArgs);
        } else {
            imageCursor = queryDb.rawQuery(querySql, queryArgs);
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
            SQLiteDatabase deleteDb = this.database;
            String deleteSql = "delete from sportimage where sportinfo=?";
            String[] deleteArgs = new String[]{onlyOneId};
            if ((deleteDb instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(deleteDb, deleteSql, deleteArgs);
            } else {
                deleteDb.execSQL(deleteSql, deleteArgs);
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
                SQLiteDatabase deleteDb = this.database;
                sql = "delete from sportimage where sportinfo=?";
                queryArgs = new String[]{onlyOneId};
                if ((deleteDb instanceof SQLiteDatabase)) {
                    SQLiteInstrumentation.execSQL(deleteDb, sql, queryArgs);
                } else {
                    deleteDb.execSQL(sql, queryArgs);
                }

                if (oldUploadFlag != null && oldUploadFlag.length() > 0) {
                    filePath = StorageDirs.getSportVideoDir(this.context) + oldUploadFlag + ".mp4";
                    MethodCollectionUtil.deleteDirWihtFile(new File(filePath));
                }

                for (int i = 0; i < onlyOneIds.size(); ++i) {
                    imageBytes = MethodCollectionUtil.downLoadImageFromOOS(this.context, (String) onlyOneIds.get(i) + ".jpeg");
                    // Images that fail to download get no file and no row. Downloaded ones are
                    // stored with upload "1" because they already exist on the server.
                    if (imageBytes != null) {
                        Bitmap bitmap = MethodCollectionUtil.getPicFromBytes(imageBytes, null);
                        filePath = StorageDirs.getSportImageDir(this.context);
                        MethodCollectionUtil.saveBitmap(bitmap, this.context, filePath, (String) onlyOneIds.get(i) + ".jpeg");
                        String createTime = DBUtil.getActionImageCreateTime(uploadid, (String) onlyOneIds.get(i));
                        SQLiteDatabase insertDb = this.database;
                        String insertSql = "insert into sportimage (onlyoneid,sportinfo,createtime,upload) values(?,?,?,?)";
                        Object[] insertArgs = new Object[]{onlyOneIds.get(i), onlyOneId, createTime, "1"};
                        if ((insertDb instanceof SQLiteDatabase)) {
                            SQLiteInstrumentation.execSQL(insertDb, insertSql, insertArgs);
                        } else {
                            insertDb.execSQL(insertSql, insertArgs);
                        }
                    }
                }
            }
        } else {
            path = StorageDirs.getSportImageDir(this.context) + onlyOneIdImages + ".jpeg";
            MethodCollectionUtil.deleteDirWihtFile(new File(path));
            SQLiteDatabase deleteDb = this.database;
            sql = "delete from sportimage where sportinfo=?";
            String[] deleteArgs = new String[]{onlyOneId};
            if ((deleteDb instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(deleteDb, sql, deleteArgs);
            } else {
                deleteDb.execSQL(sql, deleteArgs);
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

        SQLiteDatabase queryDb = this.database;
        String querySql = "select * from sportimage where sportinfo=? ";
        String[] queryArgs = new String[]{status};
        Cursor imageCursor;
        if ((queryDb instanceof SQLiteDatabase)) {
            imageCursor = SQLiteInstrumentation.rawQuery(queryDb, querySql, queryArgs);
        } else {
            imageCursor = queryDb.rawQuery(querySql, queryArgs);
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
                    MethodCollectionUtil.uploadImageToOSSReturn(this.context, path, upimage);
                    String finalUpimage = upimage;
                    String[] imagedata = new String[1];
                    AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                        @Override
                        public void onResult(String result) {
                            imagedata[0] = result;
                            // Only "onResponse" marks the image as uploaded, both on the server
                            // record and in the local row. Any other result leaves upload
                            // unchanged, so the image stays pending.
                            if (imagedata[0].equals("onResponse")) {
                                DBUtil.updateActionImageUploadstatus(uploadid, finalUpimage);
                                SQLiteDatabase updateDb = SportDataImporter.this.database;
                                String updateSql = "update sportimage set upload=? where onlyoneid=?";
                                Object[] updateArgs = new Object[]{"1", finalUpimage};
                                if ((updateDb instanceof SQLiteDatabase)) {
                                    SQLiteInstrumentation.execSQL(updateDb, updateSql, updateArgs);
                                } else {
                                    updateDb.execSQL(updateSql, updateArgs);
                                }

                            } else {
                                imagedata[0].equals("onFailure");
                            }
                        }
                    });
                }
            }
        }

        if (imageCursor != null) {
            imageCursor.close();
        }

        if (imageFlag != null && imageFlag.length() > 0) {
            upimage = StorageDirs.getSportVideoDir(this.context) + imageFlag + ".mp4";
            MethodCollectionUtil.uploadVideoToOSSReturn(this.context, upimage, imageFlag);
            String[] imagedata = new String[1];
            AppDataManager.getInstance().setUploadCallback(new AppDataManager.UploadCallback() {
                @Override
                public void onResult(String result) {
                    imagedata[0] = result;
                    if (imagedata[0].equals("onResponse")) {
                    } else {
                        imagedata[0].equals("onFailure");
                    }

                }
            });
        }

    }
    /**
     * Replaces all action notes of one sport with the JSON array in data. Null, "[]" or "null"
     * only clears them.
     */
    private void saveActionUnderstanding(String spOnlyOneId, String data) {
        if (data != null && !data.equals("[]") && !data.equals("null")) {
            SQLiteDatabase deleteDb = this.database;
            String[] deleteArgs = new String[]{spOnlyOneId};
            if ((deleteDb instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(deleteDb, "delete from actionunderstanding where sportid=?", deleteArgs);
            } else {
                deleteDb.execSQL("delete from actionunderstanding where sportid=?", deleteArgs);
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
                        SQLiteDatabase insertDb = this.database;
                        if ((insertDb instanceof SQLiteDatabase)) {
                            SQLiteInstrumentation.insert(insertDb, "actionunderstanding", null, values);
                        } else {
                            insertDb.insert("actionunderstanding", null, values);
                        }
                    }
                }
            } catch (JSONException | UnsupportedEncodingException ex) {
                ex.printStackTrace();

            }
        } else {
            SQLiteDatabase deleteDb = this.database;
            String[] deleteArgs = new String[]{spOnlyOneId};
            if ((deleteDb instanceof SQLiteDatabase)) {
                SQLiteInstrumentation.execSQL(deleteDb, "delete from actionunderstanding where sportid=?", deleteArgs);
            } else {
                deleteDb.execSQL("delete from actionunderstanding where sportid=?", deleteArgs);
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
}
