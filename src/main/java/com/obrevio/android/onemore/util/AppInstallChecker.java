/*
 * Answers whether each of four fixed packages is on the device; every public check hands its
 * constant to one private lookup, and the two alternate spellings only forward to another check,
 * so each pair always agrees.
 */
package com.obrevio.android.onemore.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the share targets' apps are installed, by package name.
 */
public class AppInstallChecker {
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WEIBO = "com.sina.weibo";

    /**
     * A null context yields false rather than an exception; otherwise presence is decided by
     * whether the package manager can find the package.
     */
    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Flags of 0 ask for no extra detail; only whether the exception is thrown matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, WECHAT);
    }

    public static boolean isWechatInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, QQ);
    }

    public static boolean isQqInstalled(Context context) {
        return isQQInstalled(context);
    }

    public static boolean isQzoneInstalled(Context context) {
        return isInstalled(context, QZONE);
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, WEIBO);
    }
}
