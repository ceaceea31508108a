// Stand-in for PictureSelector (not served): tests on media paths.
package com.luck.picture.lib.b;

import java.util.Locale;

public final class d_2 {
    private d_2() {
    }

    /** Whether the path is a web address. */
    public static boolean g(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).startsWith("http");
    }

    /** Whether the path names a GIF. */
    public static boolean m(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /** Whether the path names an image file. */
    public static boolean n(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String ext : new String[]{".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif", ".heic"}) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
