/*
 * Resolves colours through the application Context from MyApplication.getContext, so no Activity
 * is needed.
 */
package com.obrevio.android.onemore.util;

import android.content.Context;

import com.obrevio.android.onemore.MyApplication;

public class ResourceUtil {

    public static int getColor(int id) {
        return getAppContext().getResources().getColor(id);
    }

    public static Context getAppContext() {
        return MyApplication.getContext();
    }
}
