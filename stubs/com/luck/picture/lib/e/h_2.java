// Stand-in for PictureSelector (not served): animates a grid cell when it is checked or unchecked.
package com.luck.picture.lib.e;

import android.view.View;

public interface h_2 {
    void a(View cell, boolean checked);
}
