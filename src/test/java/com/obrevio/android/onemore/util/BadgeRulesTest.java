/*
 * Seeds a local SQLite database with finished single-set strength sessions, then checks which
 * badges judgingBadges awards for each new session and how many calculateNumberOfBadges counts
 * afterwards. Each test resets the stores and the database, then writes a starting badge JSON into
 * UserPreferences before any session is judged. judgingBadges reads that stored JSON and writes
 * each newly earned badge back into it under the session time. The order of sessions therefore
 * matters: a badge already stored with a time is not returned again.
 */
package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.Stores;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The badges the result screens award after a session (judgingBadges) and the count the home page
 * and badge wall show (calculateNumberOfBadges), read from the stored training history.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeRulesTest {

    /**
     * Passed to every judgingBadges call.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        Stores.reset();
        // Each test gets a fresh database handle, so sessions seeded by one test are not counted
        // in the other.
        database = LocalDb.reset();
    }

    /** One done strength session of a single set. */
    private void session(String id, String time, String sportId, float weight, int reps) {
        // Writes three linked rows: a sportitem keyed id+"i", a sportgroup keyed id+"g" whose
        // sportitem column points at it, and a history whose sportsitems names it. The history
        // weight column is the set total, e.g. 60 kg × 10 reps stores 600.
        database.execSQL("insert into sportitem(onlyoneid,createtime,sportid,ishistory) values(?,?,?,?)", new Object[]{id + "i", time, sportId, 1});
        database.execSQL("insert into sportgroup(onlyoneid,createtime,sportitem,weight,number,isdo) values(?,?,?,?,?,?)",
                new Object[]{id + "g", time, id + "i", weight, reps, 1});
        database.execSQL("insert into history(onlyoneid,createtime,changetime,isdo,weight,alltime,sportsitems,type) values(?,?,?,?,?,?,?,?)",
                new Object[]{id, time, time, "yes", weight * reps, 1800, id + "i", "0"});
    }

    @Test
    public void sessionsEarnEachBadgeOnce() throws Exception {
        // The starting JSON already holds the "new" badge, which is why the final count below is 5
        // rather than 4.
        UserPreferences.setUserBadgeString(MethodCollectionUtil.generateNewInitialBadgeInfo("new", "2024-03-01T08:00:00"));

        session("H1", "2024-03-05T06:30:00", "sportInfo09", 60, 10);
        // The list order is part of the assertion: first comes before morning.
        assertEquals(Arrays.asList("first", "morning"), MethodCollectionUtil.judgingBadges(database, context, "2024-03-05T06:30:00"));
        JSONObject stored = new JSONObject(UserPreferences.getUserBadgeString());
        assertEquals("2024-03-05T06:30:00", stored.getString("first"));
        // A badge that has not been earned stays as the string "no".
        assertEquals("no", stored.getString("evening"));

        // A later evening session with a heavier set of the same action.
        session("H2", "2024-03-06T21:15:00", "sportInfo09", 70, 8);
        // The set goes from 60 kg to 70 kg on the same action, sportInfo09, which earns breakself;
        // first is not repeated.
        assertEquals(Arrays.asList("evening", "breakself"), MethodCollectionUtil.judgingBadges(database, context, "2024-03-06T21:15:00"));

        // Nothing new: a lighter midday session.
        session("H3", "2024-03-07T12:00:00", "sportInfo09", 50, 8);
        // At 50 kg the set is lighter than 70 kg, and noon earns no time-of-day badge, so the list
        // is empty.
        assertEquals(Collections.emptyList(), MethodCollectionUtil.judgingBadges(database, context, "2024-03-07T12:00:00"));

        // new, first, morning, evening, breakself.
        assertEquals(5, MethodCollectionUtil.calculateNumberOfBadges(UserPreferences.preferences));
    }

    @Test
    public void totalLiftedWeightEarnsIron() throws Exception {
        UserPreferences.setUserBadgeString(UserPreferences.emptyBadgeJson);
        // The empty badge JSON counts as zero badges.
        assertEquals(0, MethodCollectionUtil.calculateNumberOfBadges(UserPreferences.preferences));
        for (int i = 0; i < 9; i++) {
            // Each session lifts 100 × 10 = 1000. The date string is built as "2024-04-0" + (i +
            // 1), which forms a valid day only for i up to 8, so day 10 is added separately below.
            session("S" + i, "2024-04-0" + (i + 1) + "T10:00:00", "sportInfo14", 100, 10);
        }
        // Nine sessions total 9000, which is below the threshold for iron.
        assertTrue(!MethodCollectionUtil.judgingBadges(database, context, "2024-04-09T10:00:00").contains("iron"));
        session("S9", "2024-04-10T10:00:00", "sportInfo14", 100, 10);
        // The tenth session brings the total to 10000, so the threshold lies above 9000 and at or
        // below 10000.
        assertTrue(MethodCollectionUtil.judgingBadges(database, context, "2024-04-10T10:00:00").contains("iron"));
    }
}
