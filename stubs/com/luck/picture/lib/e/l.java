// Stand-in for PictureSelector (com.luck.picture.lib, not served; the call sites use these short
// names): the answer of a compress engine, one call per file: the source key and the compressed
// file's path, or null when that file could not be compressed.
package com.luck.picture.lib.e;

public interface l {
    void a(String sourceKey, String compressPath);
}
