// Stand-in for the Huawei AGConnect APMS SDK (not served): activity trace hooks that record nothing.
package com.huawei.agconnect.apms.instrument;

public final class AppInstrumentation {
    private AppInstrumentation() {
    }

    public static void onActivityCreateEnd() {
    }

    public static void onActivityRestartBegin(String name) {
    }

    public static void onActivityRestartEnd() {
    }

    public static void onActivityResumeBegin(String name) {
    }

    public static void onActivityResumeEnd() {
    }

    public static void onActivityStartBegin(String name) {
    }

    public static void onActivityStartEnd() {
    }
}
