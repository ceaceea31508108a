/*
 * Checks UserPreferences in three cases: what each getter returns with nothing stored, how stored
 * values read back through every alias getter of the same key, and whether an insertion-ordered
 * map keeps its key order after a store and read as JSON.
 */
package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrevio.android.onemore.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * The "UserLoginParameter" store: what the screens read before anything is stored, what they read
 * back under the several names the callers use for one key, and the ordered overview map.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    @Before
    public void freshStore() {
        // Clears the stores before each test, so the default checks see an empty store and no
        // value leaks from one test to another.
        Stores.reset();
    }

    @Test
    public void nothingStoredReadsAsGuestDefaults() {
        // With nothing stored, the three status getters give 1, the user id and current weight are
        // null, the unit is "1", the gender "男" and the interval 60.
        assertEquals(1, UserPreferences.getLoginStatus());
        assertEquals(1, UserPreferences.getAccountState());
        assertEquals(1, UserPreferences.getSyncState());
        assertNull(UserPreferences.getUserId());
        assertEquals("1", UserPreferences.getWeightUnit());
        assertEquals("男", UserPreferences.getGender());
        assertEquals(60, UserPreferences.getIntervalTime());
        assertTrue(UserPreferences.isFirstUpdate());
        assertFalse(UserPreferences.shouldRefreshUserInfo());
        assertNull(UserPreferences.getCurrentWeight());
        assertEquals("no", UserPreferences.getOverviewOrderInitialized());
        assertEquals("no", UserPreferences.getInsertSportFormJson());
        // The badge string falls back to the emptyBadgeJson constant, and an absent map reads as
        // an empty map, not null.
        assertEquals(UserPreferences.emptyBadgeJson, UserPreferences.getUserBadgeString());
        assertTrue(UserPreferences.getLinkedHashMap("overviewOrderMap").isEmpty());
    }

    @Test
    public void storedValuesReadBackUnderEveryNameOfTheirKey() {
        // One setter per key; the reads below then go through each getter that shares that key.
        UserPreferences.setLoginStatus(0);
        UserPreferences.setUuid("0B4F2C1A-USER");
        UserPreferences.setDanwei("2");
        UserPreferences.setCurrentWeight("71.5");
        UserPreferences.setInsertSportFormJson("yes");

        assertEquals(0, UserPreferences.getLoginStatus());
        // getAccountState, getLoginState and getSyncState all return what setLoginStatus stored.
        assertEquals(0, UserPreferences.getAccountState());
        assertEquals(0, UserPreferences.getLoginState());
        assertEquals(0, UserPreferences.getSyncState());
        assertEquals("0B4F2C1A-USER", UserPreferences.getUuid());
        // getUserId reads the value setUuid stored.
        assertEquals("0B4F2C1A-USER", UserPreferences.getUserId());
        assertEquals("2", UserPreferences.getDanwei());
        // The value from setDanwei is also read by getWeightUnit and getUnitType.
        assertEquals("2", UserPreferences.getWeightUnit());
        assertEquals("2", UserPreferences.getUnitType());
        assertEquals("71.5", UserPreferences.getCurrentWeight());
        assertEquals("yes", UserPreferences.getInsertSportFormJson());
    }

    @Test
    public void overviewOrderMapKeepsItsOrder() {
        // The values 4, 1 and 6 are put out of value order, so a read that reordered entries would
        // fail the key-order check.
        LinkedHashMap<String, String> order = new LinkedHashMap<>();
        order.put("体重", "4");
        order.put("部位频次", "1");
        order.put("腰臀比", "6");
        UserPreferences.putJsonMap("overviewOrderMap", order);
        // The initialised flag is set by its own setter, apart from the map, and is read back as
        // "yes".
        UserPreferences.setOverviewOrderInitialized("yes");

        LinkedHashMap<String, String> read = UserPreferences.getLinkedHashMap("overviewOrderMap");
        assertEquals(order, read);
        // Map equality ignores order, so the key list is compared on its own.
        assertEquals(Arrays.asList("体重", "部位频次", "腰臀比"), new ArrayList<>(read.keySet()));
        assertEquals("yes", UserPreferences.getOverviewOrderInitialized());
    }
}
