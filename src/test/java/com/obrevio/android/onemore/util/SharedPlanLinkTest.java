/*
 * Checks the shared-plan path from end to end. A plan row is written to the server through DBUtil.
 * A copied link text is then recognised and parsed into the plan id, the link key and the plan
 * name. copyProgramToDatabase uses these to write a local copy, which is checked item by item
 * against the seeded plan program11 it was built from.
 */
package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.LocalDb;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A plan shared by someone else (in the remote database) reaches my plans through the link the
 * posters copy: MainActivity's clipboard check recognises it, reads the plan's name and copies the
 * plan with its items, sets and actions into the local tables. Runs against the MariaDB that
 * tools/services.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPlanLinkTest {

    /**
     * Application context: it supplies the link prefixes from string resources and is passed to
     * the clipboard check, the parser and the copy.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase database;

    @Before
    public void fresh() {
        // Each test starts from reset stores and a new local database, so the count of copies
        // below sees only this run's copy.
        Stores.reset();
        database = LocalDb.reset();
        // Seeds the initial data, which includes program11; the server row is built from its JSON,
        // and the copy is later compared with it.
        MethodCollectionUtil.insertInitDateData(Robolectric.buildActivity(Activity.class).get(), database);
    }

    @Test
    public void linkOfAnotherUsersPlanCopiesItIntoMyPlans() throws Exception {
        // The sharer's plan on the server: the seeded plan program11's items under a plan id of its own.
        String planId = UUID.randomUUID().toString().toUpperCase();
        String time = "2024-03-01T08:00:00";
        // The server insert must report "1" before the link is tried; the plan body is program11's
        // JSON under a new random plan id.
        assertEquals("1", DBUtil.insertTrianProgram(Arrays.asList(planId, UUID.randomUUID().toString().toUpperCase(), time, time,
                "no", "no", "%E5%91%A8%E4%B8%89%20%E7%BB%83%E8%83%B8", "", "", "1-3", MethodCollectionUtil.changeProgramDataToJson(database, "program11"),
                "no", "0")));

        // The text PosterStrengthActivity copies for a shared plan (kind 3).
        String copied = context.getString(R.string.PosterShareLink) + planId + "3";
        // Both link prefixes are recognised, also after leading text, while a link to another site
        // is not.
        assertTrue(MethodCollectionUtil.judgeCopiedText(context, copied));
        assertTrue(MethodCollectionUtil.judgeCopiedText(context, "看看这个计划 " + context.getString(R.string.fx1Link) + planId + "3"));
        assertFalse(MethodCollectionUtil.judgeCopiedText(context, "https://share-links.example/omshare.php?share=123"));
        // A well-formed link whose plan id has no row on the server reads as null.
        assertNull(MethodCollectionUtil.extractPlanInfoFromStr(context, context.getString(R.string.fx1Link)
                + UUID.randomUUID().toString().toUpperCase() + "3"));

        List<String> info = MethodCollectionUtil.extractPlanInfoFromStr(context, copied);
        // The reader returns three entries: the plan id, the id with its kind digit appended (the
        // link key), and the plan's name.
        assertEquals(Arrays.asList(planId, planId + "3", "周三 练胸"), info);

        // Only the plan id and link key are passed; the name is not.
        MethodCollectionUtil.copyProgramToDatabase(context, SQLiteHelper.getInstance(context), info.get(0), info.get(1));

        // The copy is found by its name with isweek "no" and upload "-1", and exactly one such row
        // must exist.
        List<String> copies = LocalDb.column(database, "select onlyoneid from trainprogram where name=? and isweek=? and upload=?", "周三 练胸", "no", "-1");
        assertEquals(1, copies.size());
        // sportitemid holds a plan's item ids joined by &; both lists are split and compared
        // position by position.
        String[] items = LocalDb.column(database, "select sportitemid from trainprogram where onlyoneid=?", copies.get(0)).get(0).split("&");
        String[] original = LocalDb.column(database, "select sportitemid from trainprogram where onlyoneid=?", "program11").get(0).split("&");
        assertEquals(original.length, items.length);
        for (int i = 0; i < items.length; i++) {
            // Each copied item gets a new id yet keeps the same sport and the same set numbers, in
            // order, as the item it came from.
            assertFalse(items[i].equals(original[i]));
            assertEquals(LocalDb.column(database, "select sportid from sportitem where onlyoneid=?", original[i]),
                    LocalDb.column(database, "select sportid from sportitem where onlyoneid=?", items[i]));
            assertEquals(LocalDb.column(database, "select number from sportgroup where sportitem=? order by number", original[i]),
                    LocalDb.column(database, "select number from sportgroup where sportitem=? order by number", items[i]));
        }
    }
}
