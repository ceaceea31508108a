// Stand-in for PictureSelector (not served): told when the user denied a permission the selector
// needs; the call answers through the callback once the user has been to the settings.
package com.luck.picture.lib.e;

import androidx.fragment.app.Fragment;

public interface n {
    void a(Fragment fragment, String[] permissions, int requestCode, d_2<Boolean> call);
}
