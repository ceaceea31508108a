/*
 * Checks the seeding done on launch. Each test starts from empty stores with the privacy notice
 * agreed, launches once, and requires all seven tables to be non-empty and the insert flags to
 * read yes. It then checks the references from plans to items to actions, and from week programs
 * to plans. Finally it launches again and requires identical row counts.
 */
package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.util.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start fills the action library and the default plans (guarded by the eight insert
 * flags), the default plans find their actions by the names the app's strings give them, and the
 * next start adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartSeedingTest {

    private SQLiteDatabase database;

    @Before
    public void fresh() {
        Stores.reset();
        database = LocalDb.reset();
        // Set before launch so the start behaves as for a user who has already agreed.
        UserPreferences.setAgreePrivacyInformation("yes");
    }

    private static final String[] TABLES = {"muscle", "device", "sportarray", "sportitem", "sportgroup", "trainprogram", "weekprogram"};

    /**
     * Row counts in TABLES order, so two snapshots can be compared index by index.
     */
    private int[] counts() {
        int[] n = new int[TABLES.length];
        for (int i = 0; i < TABLES.length; i++) {
            n[i] = LocalDb.count(database, TABLES[i]);
        }
        return n;
    }

    @Test
    public void firstStartSeedsOnceAndThePlansFindTheirActions() throws Exception {
        // The flag reads no before the first launch, the state in which seeding happens.
        assertEquals("no", UserPreferences.getInsertSportFormJson());
        StartTest.launch();

        int[] first = counts();
        for (int i = 0; i < TABLES.length; i++) {
            assertTrue(TABLES[i] + " is empty", first[i] > 0);
        }
        assertEquals("yes", UserPreferences.getInsertMuscleFromJson());
        assertEquals("yes", UserPreferences.getInsertTrainWithWeekData());

        // Every default plan lists existing items, each pointing at a seeded action.
        Cursor plans = database.rawQuery("select onlyoneid,sportitemid from trainprogram", null);
        while (plans.moveToNext()) {
            // The -1 limit keeps trailing empty pieces, so a trailing separator yields an empty id
            // that must also resolve to an item.
            for (String item : plans.getString(1).split("&", -1)) {
                // The join follows item to action; a row whose name is null would still be found,
                // so the null check follows separately.
                Cursor c = database.rawQuery("select a.name from sportitem i join sportarray a on a.onlyoneid = i.sportid where i.onlyoneid=?",
                        new String[]{item});
                assertTrue(plans.getString(0) + " misses action of item '" + item + "'", c.moveToNext());
                assertNotNull(c.getString(0));
                c.close();
            }
        }
        plans.close();
        // The week programs name plans that exist.
        Cursor weeks = database.rawQuery("select trainprogramid from weekprogram", null);
        while (weeks.moveToNext()) {
            // Plain split drops trailing empty pieces here, unlike the item check above.
            for (String plan : weeks.getString(0).split("&")) {
                Cursor c = database.rawQuery("select onlyoneid from trainprogram where onlyoneid=?", new String[]{plan});
                assertTrue(plan, c.moveToNext());
                c.close();
            }
        }
        weeks.close();

        // Second launch on the same database and preferences; equal counts show the flags prevent
        // seeding again.
        StartTest.launch();
        int[] again = counts();
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], first[i], again[i]);
        }
    }
}
