// Stand-in for uCrop (com.yalantis.ucrop, not served; the call sites use these short names): opens
// the crop screen for a source image; it writes the crop to the destination Uri and answers the
// request code, with the destination in MediaStore.EXTRA_OUTPUT.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class b_2 {
    private final Uri source;
    private final Uri destination;
    private a options = new a();
    private e_2 engine;

    private b_2(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /** Crops source into destination; the stand-in crops one image, so dataSource is not used. */
    public static b_2 i(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new b_2(source, destination);
    }

    public b_2 j(e_2 engine) {
        this.engine = engine;
        return this;
    }

    public b_2 l(a options) {
        this.options = options;
        return this;
    }

    /** Opens the crop screen; the fragment (or else the activity) gets the request code back. */
    public void k(Activity activity, Fragment fragment, int requestCode) {
        UCropActivity.engine = engine;
        Intent intent = new Intent(activity, UCropActivity.class)
                .putExtra(UCropActivity.EXTRA_SOURCE, source)
                .putExtra(UCropActivity.EXTRA_DESTINATION, destination)
                .putExtra(UCropActivity.EXTRA_ASPECT_X, options.aspectX)
                .putExtra(UCropActivity.EXTRA_ASPECT_Y, options.aspectY);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Crop options. */
    public static class a {
        float aspectX;
        float aspectY;

        // b to j: switches of the crop screen's controls (grid, frame, gestures, bars). The
        // stand-in's screen has one fixed look: the largest centred crop, confirmed or cancelled.

        public void b(boolean on) {
        }

        public void c(boolean on) {
        }

        public void d(boolean on) {
        }

        public void e(boolean on) {
        }

        public void f(boolean on) {
        }

        public void g(boolean on) {
        }

        public void h(float value) {
        }

        public void i(boolean on) {
        }

        public void j(boolean on) {
        }

        /** The crop's aspect ratio, e.g. 1, 1 for a square; 0, 0 keeps the image's own. */
        public void k(float x, float y) {
            aspectX = x;
            aspectY = y;
        }
    }
}
