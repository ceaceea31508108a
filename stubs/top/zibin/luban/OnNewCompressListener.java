// Stand-in for Luban (top.zibin.luban, not served): hears how each file's compression went; source
// is the source Uri's string.
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
