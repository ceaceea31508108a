/*
 * Runs two picker flows under Robolectric. The first fakes the media store with the nested
 * ImageStore provider, backed by a real JPEG written to the app's external pictures directory. It
 * starts the library's selector from a plain host activity, launches the selector activity with
 * the intent it asked for, clicks the image cell and the done button, and checks the result
 * intent. The second opens the app's own MediaPickActivity without granting media access and
 * expects a permission request. ImageStore.files is static state shared by the test and the
 * provider, so it is set before the provider is registered.
 */
package com.obrevio.android.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.b.e_2;
import com.luck.picture.lib.basic.PictureSelectorActivity;
import com.luck.picture.lib.basic.j_2;
import com.luck.picture.lib.basic.k_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrevio.android.onemore.VideoImageChoose.MediaPickActivity;
import com.obrevio.android.onemore.VideoImageChoose.MediaPicker;
import com.obrevio.android.onemore.util.GlideImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/** The picture selector, set up as the user zone sets it up, returns a file of the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    /** The device's image store: one row per file in FILES, each readable through its content Uri. */
    public static class ImageStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. While empty, every
         * query returns a cursor with no rows.
         */
        public static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's columns; selection, arguments and sort order are
            // ignored, so every query lists all files in array order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Ids are 1-based: files[0] gets _ID 1. Any column besides id, data path and
                    // MIME type is left null.
                    row[c] = MediaStore.MediaColumns._ID.equals(column) ? i + 1
                            : MediaStore.MediaColumns.DATA.equals(column) ? files[i].getAbsolutePath()
                            : MediaStore.MediaColumns.MIME_TYPE.equals(column) ? "image/jpeg" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // This is the inverse of the ids in query: a Uri ending in /1 opens files[0]. An id
            // outside 1..files.length throws ArrayIndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files[(int) ContentUris.parseId(uri) - 1], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as JPEG, matching the MIME column in query.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, while delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void freshStore() {
        Stores.reset();
    }

    /**
     * A depth-first, pre-order search that returns the first match or null. With textStart null,
     * any view of the type matches. With a non-null textStart, the view is cast to TextView, so
     * the type must be a TextView or a subclass of it.
     */
    private static <T extends View> T find(View view, Class<T> type, String textStart) {
        if (type.isInstance(view) && (textStart == null || ((TextView) view).getText().toString().startsWith(textStart))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, textStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAnImageReturnsItsFileFromTheMediaStore() throws Exception {
        // A real 40x30 bitmap compressed as JPEG gives a file with content, so later reads and the
        // length check find data.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "zone.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageStore.files = new File[]{photo};
        // Registering under MediaStore.AUTHORITY sends media store queries and file opens to
        // ImageStore.
        Robolectric.setupContentProvider(ImageStore.class, MediaStore.AUTHORITY);
        // With read access granted, the selector can load the store without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // A bare activity whose only role is to start the selector for a result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        j_2 selector = k_2.a(host).g(e_2.c());
        selector.s(9);
        selector.A(2);
        selector.q(GlideImageLoader.getInstance());
        selector.a(188);
        // The shadow records the start-for-result call. Its request code must be the 188 handed
        // over on the line before.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(188, started.requestCode);

        ActivityController<PictureSelectorActivity> picker =
                Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup();
        // Runs the work posted to the main looper, including the media loading's callbacks, before
        // the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = picker.get().getWindow().getDecorView();
        // The first GridView under the decor view holds the media cells.
        GridView grid = find(root, GridView.class, null);
        // Cell 0 is the camera; cell 1 is the store's image.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // The done button is found by the start of its label, which shows one item picked out of
        // nine.
        find(root, TextView.class, "完成(1/9)").performClick();

        ShadowActivity shadow = shadowOf(picker.get());
        // The selector must finish with RESULT_OK, and the list read from its result must hold the
        // single photo by its absolute path.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<LocalMedia> picked = k_2.e(shadow.getResultIntent());
        assertEquals(1, picked.size());
        assertEquals(photo.getAbsolutePath(), picked.get(0).v());
        assertTrue(picked.get(0).A());
        assertTrue(new File(picked.get(0).g()).length() > 0);
    }

    /** The app's own picker, opened before media may be read, asks for the permission to read it. */
    @Test
    public void ownPickerWithoutPermissionAsksForIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 1 passed to start is the activity request code, which is distinct from the
        // permission request code 0 checked below.
        MediaPicker.from(host).setSelectType(1).setSpanCount(3).start(1);
        // The picker is built from the intent the host started, as the system would do.
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // No read permission was granted in this test, so a request must have been recorded.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(0, asked.requestCode);
    }
}
