// Stand-in for PictureSelector (not served): animates the check mark of a newly selected item and
// returns the animation's length in milliseconds.
package com.luck.picture.lib.e;

import android.view.View;

public interface c0 {
    long a(View checkView);
}
