// Stand-in for PictureSelector (not served): true leaves a media item out of the grid.
package com.luck.picture.lib.e;

import com.luck.picture.lib.entity.LocalMedia;

public interface v {
    boolean a(LocalMedia media);
}
