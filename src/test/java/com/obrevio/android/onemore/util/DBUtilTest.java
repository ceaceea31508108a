package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The remote database as the screens and the sync use it: each write in the positional form its
 * callers send, read back at the positions its readers index. Runs against the MariaDB that
 * tools/services.sh starts (the setting ONEMORE_DB_URL).
 */
@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    private static String id() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    private static String phone() {
        return "9" + (System.nanoTime() % 10000000000L + 10000000000L) % 10000000000L;
    }

    private static String[] row(List<String[]> rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** Registration, then the login and profile sync that look the user up. */
    @Test
    public void userRegisteredThenFoundByPhone() {
        String uuid = id();
        String phone = phone();
        assertEquals("", DBUtil.getUserUUIDByPhone(phone));
        // RegistrationThreeActivity's 30 positional values (oneuser is still 0 there).
        DBUtil.insertRegisterNewUser(new Object[]{uuid, phone, "2024-03-01T08:00:00", "2024-03-01T08:00:00", "1", 0,
                null, null, null, null, null, null, null, "1990-5-6", "", "175", "", "", "男", "", "h-12348-567",
                "", "70.5", "65", "2024-03-01T08:00:00", "1", "", "yes", "{\"badge\":1}", "yes"});

        assertEquals(uuid, DBUtil.getUserUUIDByPhone(phone));
        assertEquals(uuid, DBUtil.getUserUUidByPhone(phone));
        int oneMoreId = DBUtil.getUserOneMoreId(uuid);
        assertTrue(oneMoreId > 0);
        assertEquals(String.valueOf(oneMoreId), DBUtil.getUserOldOneId(phone));
        assertEquals(70.5f, DBUtil.getUserInitWeight(uuid), 0.001f);

        // LoginActivity reads these indices.
        List<String> info = DBUtil.getUserAllInfo(phone);
        assertEquals(30, info.size());
        assertEquals("1", info.get(4));
        assertEquals("1990-5-6", info.get(13));
        assertEquals("男", info.get(18));
        assertEquals("h-12348-567", info.get(20));
        assertEquals("70.5", info.get(22));
        assertEquals("65", info.get(23));
        assertEquals("yes", info.get(27));

        // The profile sync pushes its 22 values; the server keeps its own onemoreid.
        DBUtil.updataUserInfo(uuid, phone, "2024-04-01T09:00:00", "2", "", "广东", "中国", "深圳", "1990-5-6",
                uuid, "180", "Li%20Lei", "hi", "男", "3", "h-1234-567", "71", "66", "2024-04-01T09:00:00", "no",
                "{}", "no");
        info = DBUtil.getUserInfo(uuid);
        assertEquals("2024-04-01T09:00:00", info.get(3));
        assertEquals(String.valueOf(oneMoreId), info.get(5));
        assertEquals("深圳", info.get(12));
        assertEquals("Li%20Lei", info.get(16));
        assertEquals("no", info.get(27));

        // Single-field updates keyed on the onemoreid, as the profile screens send them.
        DBUtil.updateUserNickName(String.valueOf(oneMoreId), "Han%20Mei", "2024-04-02T09:00:00");
        assertEquals("Han%20Mei", DBUtil.getUserAllInfo(phone).get(16));
        assertTrue(DBUtil.getUserPhone().contains(phone));
    }

    /** A body record: insert when absent, upload when present, hide, then delete after 90 days. */
    @Test
    public void bodyRecordInsertedUploadedAndHidden() {
        String user = id();
        String bodyId = id();
        assertNull(DBUtil.ifPresenceBodyId(bodyId));
        assertEquals("0", DBUtil.UploadBodyData(bodyId, user, "2024-03-01T08:00:00", "腰围", "80"));

        assertEquals("1", DBUtil.InsertBodyData(bodyId, user, "2024-03-01T08:00:00", "腰围", "80"));
        assertEquals(bodyId, DBUtil.ifPresenceBodyId(bodyId));
        assertEquals("0", DBUtil.InsertBodyData(bodyId, user, "2024-03-01T08:00:00", "腰围", "80"));
        assertEquals("1", DBUtil.UploadBodyData(bodyId, user, "2024-03-02T08:00:00", "腰围", "78.5"));

        // BodyChangesFragment reads [0] id, [1] time, [2] hidden, [3] name, [4] number.
        String[] row = row(DBUtil.getUserBodyDataID(user), bodyId);
        assertNotNull(row);
        assertEquals(Arrays.asList(bodyId, "2024-03-02T08:00:00", "no", "腰围", "78.5"), Arrays.asList(row));

        DBUtil.updateDataIsDelete(bodyId, user, "2024-03-03T08:00:00");
        assertEquals("yes", row(DBUtil.getUserBodyDataID(user), bodyId)[2]);
        DBUtil.deleteUserBodyData(bodyId, user);
        assertNull(DBUtil.ifPresenceBodyId(bodyId));
    }

    /** A finished training: the history and its program, checked for existence before each write. */
    @Test
    public void historyAndProgramInsertedThenFound() {
        String user = id();
        String historyId = id();
        String programId = id();
        assertNull(DBUtil.judgeHistoryIsExist(user, historyId));
        assertNull(DBUtil.judgeProgramIsExist(user, programId));

        // BeginBlankTrainActivity's program list (13 values) and history list (16 values).
        List<String> program = new ArrayList<>(Arrays.asList(programId, user, "2024-03-01T08:00:00",
                "2024-03-01T08:00:00", "no", "no", "Leg%20Day", "", "", "0", "[{\"sportId\":\"a\"}]", "no", "0"));
        assertEquals("1", DBUtil.insertTrianProgram(program));
        List<String> history = new ArrayList<>(Arrays.asList(historyId, user, "2024-03-01T08:00:00",
                "2024-03-01T09:00:00", "no", "no", "yes", "Leg%20Day", "", "", "3600", "1200",
                "[{\"sportId\":\"a\"}]", "", programId, "0"));
        assertEquals("1", DBUtil.insertHistory(history));

        assertEquals(historyId, DBUtil.judgeHistoryIsExist(user, historyId));
        assertEquals(programId, DBUtil.judgeProgramIsExist(user, programId));
        assertEquals("0", DBUtil.insertHistory(history));

        // The history sync reads [3] change time, [5] status, [10] time, [11] weight, [12] items, [14] program.
        String[] row = row(DBUtil.getUserHistoryData(user), historyId);
        assertEquals("2024-03-01T09:00:00", row[3]);
        assertEquals("no", row[5]);
        assertEquals("3600", row[10]);
        assertEquals("1200", row[11]);
        assertEquals("[{\"sportId\":\"a\"}]", row[12]);
        assertEquals(programId, row[14]);
        assertEquals("0", row[15]);

        // An aerobic history sends kilocalorie then heart rate; the importer stores [16] as heart
        // rate and [17] as kilocalorie.
        List<String> aerobic = new ArrayList<>(history);
        aerobic.set(0, id());
        aerobic.addAll(Arrays.asList("350", "128"));
        assertEquals("1", DBUtil.insertAerobicHistory(aerobic));
        row = row(DBUtil.getUserHistoryData(user), aerobic.get(0));
        assertEquals("128", row[16]);
        assertEquals("350", row[17]);

        program.set(3, "2024-03-05T08:00:00");
        program.set(6, "Leg%20Day%202");
        assertEquals("1", DBUtil.updateTrianProgram(program));
        row = row(DBUtil.getUserProgramData(user), programId);
        assertEquals("2024-03-05T08:00:00", row[3]);
        assertEquals("Leg%20Day%202", row[6]);
        assertEquals("[{\"sportId\":\"a\"}]", row[10]);

        DBUtil.updateHistoryDeleteData(user, historyId, "2024-03-06T08:00:00");
        row = row(DBUtil.getUserHistoryData(user), historyId);
        assertEquals("yes", row[5]);
        assertEquals("2024-03-06T08:00:00", row[3]);
        assertEquals("0", DBUtil.updateTrianProgram(new ArrayList<>(Arrays.asList(id(), user, "", ""))));
    }
}
