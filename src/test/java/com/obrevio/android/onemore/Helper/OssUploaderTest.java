/*
 * Round-trips uploads through OssUploader. It writes byte arrays to temporary .jpeg files, uploads
 * them, fetches the resulting object URLs over HTTP and compares the bytes exactly. The first
 * check uploads under a fresh id and expects objectUrl(id + ".jpeg"). The second check puts a
 * fresh uuid in the preferences and expects uploadTimestampImage to store the file under that
 * uuid.
 */
package com.obrevio.android.onemore.Helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obrevio.android.onemore.Stores;
import com.obrevio.android.onemore.util.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Images and avatars go up through OssUploader and come back from the address the screens build.
 * Runs against the object-store stand-in that tools/services.sh starts (ONEMORE_OSS_ENDPOINT).
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    @Before
    public void freshStore() {
        Stores.reset();
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; each round copies only the n
            // bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static File file(byte[] bytes) throws Exception {
        // Each call creates a new temporary file, so the two uploads never share a path.
        File file = File.createTempFile("upload", ".jpeg");
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void uploadedImagesAreServedWhereTheScreensLook() throws Exception {
        // Constructed with the application before the static upload methods are called.
        new OssUploader(RuntimeEnvironment.getApplication());
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        String zoneImageId = UUID.randomUUID().toString().toUpperCase();
        String url = OssUploader.uploadImage(file(image).getPath(), zoneImageId);
        // The returned address must equal the one built from the id plus .jpeg.
        assertEquals(OssUploader.objectUrl(zoneImageId + ".jpeg"), url);
        assertArrayEquals(image, get(url));

        // The avatar is stored under the user's id, where login and the profile sync fetch it.
        String uuid = UUID.randomUUID().toString().toUpperCase();
        UserPreferences.setUuid(uuid);
        byte[] avatar = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7, (byte) 0xFF, (byte) 0xD9};
        // No id is passed here; the object name comes from the uuid set just above.
        OssUploader.uploadTimestampImage(file(avatar).getPath());
        assertArrayEquals(avatar, get(OssUploader.objectUrl(uuid + ".jpeg")));
    }
}
