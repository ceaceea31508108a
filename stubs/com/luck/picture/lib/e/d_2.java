// Stand-in for PictureSelector (not served): a callback with one value, handed to the
// permission-denied listener; true when the permission was granted afterwards.
package com.luck.picture.lib.e;

public interface d_2<T> {
    void a(T data);
}
