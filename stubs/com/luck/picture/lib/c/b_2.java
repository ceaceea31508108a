// Stand-in for PictureSelector (not served): the compress engine. It compresses the picked files
// and answers once per file through the listener, keyed by the Uri's string.
package com.luck.picture.lib.c;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.e.l;

import java.util.ArrayList;

public interface b_2 {
    void a(Context context, ArrayList<Uri> source, l call);
}
