/*
 * Reads and clears the system clipboard through static methods that use a Context stored by the
 * constructor. An instance must be created before either method is called, and the static Context
 * is shared by every caller.
 */
package com.obrevio.android.onemore.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtil {

    private static Context context;

    @SuppressLint("StaticFieldLeak")
    public ClipboardUtil(Context context) {
        ClipboardUtil.context = context;
    }

    public static void clearClipboard() {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            try {
                // Clearing replaces the primary clip with an empty plain-text clip, and any
                // exception from the service is printed and swallowed.
                ClipData data = ClipData.newPlainText("", "");
                manager.setPrimaryClip(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static String getClipboardText() {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item is read. Null comes back when there is no service, no clip or no
        // item, or when that item's text is null or empty.
        if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence content = manager.getPrimaryClip().getItemAt(0).getText();
            if (!TextUtils.isEmpty(content)) {
                return content.toString();
            }
        }
        return null;
    }

}
