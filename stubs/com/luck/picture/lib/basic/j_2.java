// Stand-in for PictureSelector's selection settings (not served; the call sites use these short
// names). a(requestCode) opens the selector screen with them; the screen answers the request code
// with the picked items (read them with k_2.e).
package com.luck.picture.lib.basic;

import com.luck.picture.lib.c.ImageEngine;
import com.luck.picture.lib.c.b_2;
import com.luck.picture.lib.c.d_2;
import com.luck.picture.lib.e.b0;
import com.luck.picture.lib.e.c0;
import com.luck.picture.lib.e.e_2;
import com.luck.picture.lib.e.h_2;
import com.luck.picture.lib.e.n;
import com.luck.picture.lib.e.o;
import com.luck.picture.lib.e.v;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.c_2;

public final class j_2 {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** The settings of the selector screen now open (engines and listeners cannot travel in an Intent). */
    static j_2 running;

    private final k_2 selector;
    final int mimeType;
    boolean cameraOnly;
    b0<LocalMedia> resultListener;
    b_2 compressEngine;
    d_2 cropEngine;
    ImageEngine imageEngine;
    e_2 cameraInterceptListener;
    h_2 gridItemAnimListener;
    c0 selectAnimListener;
    n permissionDeniedListener;
    o permissionDescriptionListener;
    v queryFilterListener;
    String sortOrder = "date_modified DESC";
    int spanCount = 4;
    int maxSelect = 9;
    int minSelect;
    int selectionMode = MULTIPLE;

    j_2(k_2 selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** Opens the selector; its result comes back to the activity or fragment with this code. */
    public void a(int requestCode) {
        running = this;
        selector.start(requestCode);
    }

    // b to l: display switches of the selector. The stand-in's screen has one fixed behaviour
    // (a camera tile first, check marks with the pick order, no preview), so they change nothing.

    public j_2 b(boolean on) {
        return this;
    }

    public j_2 c(boolean on) {
        return this;
    }

    public j_2 d(boolean on) {
        return this;
    }

    public j_2 e(boolean on) {
        return this;
    }

    public j_2 f(boolean on) {
        return this;
    }

    public j_2 g(boolean on) {
        return this;
    }

    public j_2 h(boolean on) {
        return this;
    }

    public j_2 i(boolean on) {
        return this;
    }

    public j_2 j(boolean on) {
        return this;
    }

    public j_2 k(boolean on) {
        return this;
    }

    public j_2 l(boolean on) {
        return this;
    }

    /** Takes over the camera tile. */
    public j_2 m(e_2 listener) {
        cameraInterceptListener = listener;
        return this;
    }

    public j_2 n(b_2 engine) {
        compressEngine = engine;
        return this;
    }

    /** Crops a single picked image before it is returned. */
    public j_2 o(d_2 engine) {
        cropEngine = engine;
        return this;
    }

    public j_2 p(h_2 listener) {
        gridItemAnimListener = listener;
        return this;
    }

    public j_2 q(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    /** Columns of the grid. */
    public j_2 r(int count) {
        spanCount = count;
        return this;
    }

    /** Most items that can be picked. */
    public j_2 s(int count) {
        maxSelect = count;
        return this;
    }

    /** Fewest items that must be picked before finishing. */
    public j_2 u(int count) {
        minSelect = count;
        return this;
    }

    public j_2 v(n listener) {
        permissionDeniedListener = listener;
        return this;
    }

    public j_2 w(o listener) {
        permissionDescriptionListener = listener;
        return this;
    }

    public j_2 x(v listener) {
        queryFilterListener = listener;
        return this;
    }

    /** The media store's sort order, e.g. "date_modified ASC". */
    public j_2 y(String order) {
        sortOrder = order;
        return this;
    }

    public j_2 z(c0 listener) {
        selectAnimListener = listener;
        return this;
    }

    /** SINGLE (1) returns on the first tap; MULTIPLE (2) collects up to the maximum. */
    public j_2 A(int mode) {
        selectionMode = mode;
        return this;
    }

    public j_2 B(c_2 style) {
        return this;
    }
}
