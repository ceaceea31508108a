// Stand-in for PictureSelector (not served): the kinds of media a selector lists.
package com.luck.picture.lib.b;

public final class e_2 {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private e_2() {
    }

    /** Images only. */
    public static int c() {
        return IMAGE;
    }
}
