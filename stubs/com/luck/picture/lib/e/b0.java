// Stand-in for PictureSelector (not served): receives the result of a camera-only run.
package com.luck.picture.lib.e;

import java.util.ArrayList;

public interface b0<T> {
    void a(ArrayList<T> result);

    void onCancel();
}
