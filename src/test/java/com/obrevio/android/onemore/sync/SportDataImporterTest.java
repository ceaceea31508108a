/*
 * Runs one real sync between the device's history table and the remote store through
 * SportDataImporter, then checks both sides row by row. The @Before method resets the app, signs
 * up a fresh user whose uuid keys the server rows, and opens the local database. local() writes
 * device rows and server() writes server rows through DBUtil; sync() starts the sync and blocks
 * until the two refresh broadcasts have arrived. The test then reads the outcome back from both
 * sides: what went up, what came down, and which deleted rows each side still keeps.
 */
package com.obrevio.android.onemore.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.App;
import com.obrevio.android.onemore.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One sync run between the local store and the remote database (the MariaDB of tools/services.sh):
 * a local-only history goes up, a newer server copy comes down, and soft-deleted server rows
 * follow the 90-day rule.
 */
@RunWith(RobolectricTestRunner.class)
public class SportDataImporterTest {

    private Context app;
    private SQLiteDatabase db;
    /**
     * The signed-up user's id; every server row written or read here is keyed by it.
     */
    private String uuid;

    @Before
    public void loggedIn() throws Exception {
        App.fresh();
        app = RuntimeEnvironment.getApplication();
        uuid = App.signUp();
        db = new SQLiteHelper(app).getWritableDatabase();
    }

    private static String daysAgo(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Times are formatted in GMT+08, so the generated change times are compared on that clock.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // The long literal keeps the product in long: 100 days is 8,640,000,000 ms, more than an
        // int can hold.
        return format.format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private void local(String id, String changeTime, String name, String upload) {
        ContentValues values = new ContentValues();
        values.put("onlyoneid", id);
        values.put("alltime", 1800);
        values.put("changetime", changeTime);
        values.put("createtime", "2024-01-01T08:00:00");
        values.put("image", "");
        values.put("isdo", "yes");
        values.put("name", name);
        values.put("remark", "");
        values.put("weight", 500);
        values.put("showorhide", "no");
        // "-1" marks a row never uploaded and "1" one already on the server; the sync reads this
        // flag.
        values.put("upload", upload);
        values.put("sportsitems", "");
        values.put("weekprogramid", "");
        values.put("programid", "");
        values.put("type", "0");
        values.put("kilocalorie", "0");
        values.put("heartrate", "0");
        db.insert("history", null, values);
    }

    private void server(String id, String changeTime, String status, String name) {
        // insertHistory returns "1" when the row was stored, so a failed server insert stops the
        // test here. In this list, index 5 is the deleted status, 7 the name and 10 the total
        // time.
        assertEquals("1", DBUtil.insertHistory(new ArrayList<>(Arrays.asList(id, uuid, "2024-01-01T08:00:00",
                changeTime, "no", status, "yes", name, "", "", "2400", "800", "[]", "", "", "0"))));
    }

    private String localValue(String column, String id) {
        try (Cursor cursor = db.rawQuery("select " + column + " from history where onlyoneid=?", new String[]{id})) {
            // A missing row yields null, which the expiry checks rely on.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Runs startSync and waits for the history task, the last of its tasks: the sports task and the
     * history task each end with a "refresh_action" broadcast.
     */
    private void sync() throws InterruptedException {
        AtomicInteger refreshes = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("refresh_action"));
        new SportDataImporter(app).startSync();
        // Polls every 100 ms for at most 60 seconds, idling the main looper each time so the
        // broadcasts posted there are delivered.
        for (int i = 0; i < 600 && refreshes.get() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("the sync did not finish", 2, refreshes.get());
    }

    @Test
    public void historySyncUploadsPullsAndExpiresDeletedRows() throws Exception {
        String localOnly = UUID.randomUUID().toString().toUpperCase();
        String newerOnServer = UUID.randomUUID().toString().toUpperCase();
        String deletedLongAgo = UUID.randomUUID().toString().toUpperCase();
        String deletedLately = UUID.randomUUID().toString().toUpperCase();
        local(localOnly, daysAgo(1), "晨练", "-1");
        local(newerOnServer, "2024-01-01T08:00:00", "旧名", "1");
        // The server holds a later change time and a percent-encoded name, so its copy must win
        // over the local one.
        server(newerOnServer, "2024-06-01T08:00:00", "no", "%E6%96%B0%E5%90%8D");
        local(deletedLongAgo, "2024-01-01T08:00:00", "a", "1");
        // Deleted 100 days ago, past the 90-day limit, so the server should drop it as well; the
        // row deleted 10 days ago must remain there.
        server(deletedLongAgo, daysAgo(100), "yes", "a");
        local(deletedLately, "2024-01-01T08:00:00", "b", "1");
        server(deletedLately, daysAgo(10), "yes", "b");

        sync();

        // The local-only row is on the server now, with its name encoded, and marked uploaded.
        assertNotNull(DBUtil.judgeHistoryIsExist(uuid, localOnly));
        assertEquals("1", localValue("upload", localOnly));
        List<String[]> rows = DBUtil.getUserHistoryData(uuid);
        for (String[] row : rows) {
            if (row[0].equals(localOnly)) {
                // Names are stored percent-encoded on the server; index 10 carries the local
                // alltime of 1800.
                assertEquals("%E6%99%A8%E7%BB%83", row[7]);
                assertEquals("1800", row[10]);
            }
        }
        // The newer server copy replaced the local one, decoded.
        assertEquals("新名", localValue("name", newerOnServer));
        assertEquals("2024-06-01T08:00:00", localValue("changetime", newerOnServer));
        // Deleted rows leave the device; the server forgets them only after 90 days.
        assertNull(localValue("onlyoneid", deletedLongAgo));
        assertNull(DBUtil.judgeHistoryIsExist(uuid, deletedLongAgo));
        assertNull(localValue("onlyoneid", deletedLately));
        assertNotNull(DBUtil.judgeHistoryIsExist(uuid, deletedLately));
    }
}
