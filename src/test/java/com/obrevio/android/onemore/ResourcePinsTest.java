package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code names many resources by number (res/values/public.xml pins them): each number must
 * still reach a resource of the type and name its users expect.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Before
    public void freshStore() {
        Stores.reset();
    }

    @Test
    public void numbersInTheCodeReachTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertPinned(res, 2131099866, "color", "colorNavigationbar");
        assertPinned(res, 2131231523, "drawable", "ic_circle_man_pectoralis_major");
        assertPinned(res, 2131820765, "string", "Chest_part");
        assertPinned(res, 2131886632, "style", "BottomDialogAnimation");
        assertPinned(res, 2131623947, "mipmap", "ic_notification");
        assertPinned(res, 2131755008, "raw", "admin_ui_sound_beep_21");
        assertPinned(res, 2131296557, "id", "second_option_layout");

        // ImproveDataThreeActivity compares the clicked view's id, a number, with the ids its
        // binding looked the views up by.
        assertEquals(2131297249, R.id.first_option_layout);
        assertEquals(2131296557, R.id.second_option_layout);
        // The body-part texts equal what the stored data holds (the default body part is 胸部).
        assertEquals("胸部", res.getString(2131820765));
        // MainBodyPartFragment tints these layers after loading them as vectors.
        assertNotNull(VectorDrawableCompat.create(res, 2131231578, null));
    }

    private static void assertPinned(Resources res, int id, String type, String name) {
        assertEquals(type, res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
    }
}
