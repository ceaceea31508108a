// Stand-in for PictureSelector (not served): shows (b) and removes (a) the explanation of a
// permission while the system asks for it.
package com.luck.picture.lib.e;

import androidx.fragment.app.Fragment;

public interface o {
    void a(Fragment fragment);

    void b(Fragment fragment, String[] permissions);
}
