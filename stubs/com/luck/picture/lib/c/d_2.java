// Stand-in for PictureSelector (not served): the crop engine. It starts a crop screen from the
// fragment that writes the cropped image to the destination and answers the request code.
package com.luck.picture.lib.c;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface d_2 {
    void a(Fragment fragment, Uri source, Uri destination, ArrayList<String> dataSource, int requestCode);
}
