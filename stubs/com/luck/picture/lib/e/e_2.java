// Stand-in for PictureSelector (not served): takes over the camera tile; it must start a camera
// from the fragment with the request code, answering with MediaStore.EXTRA_OUTPUT in the result.
package com.luck.picture.lib.e;

import androidx.fragment.app.Fragment;

public interface e_2 {
    void a(Fragment fragment, int cameraMode, int requestCode);
}
