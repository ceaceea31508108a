// Stand-in for the Huawei AGConnect APMS SDK (not served): fragment trace hooks that record nothing.
package com.huawei.agconnect.apms.instrument;

public final class FragmentInstrumentation {
    private FragmentInstrumentation() {
    }

    public static void onCreateViewFragmentBegin(String className, String name) {
    }

    public static void onCreateViewFragmentEnd(String className, String name) {
    }

    public static void onResumeFragmentBegin(String className, String name) {
    }

    public static void onResumeFragmentEnd(String className, String name) {
    }

    public static void onStartFragmentBegin(String className, String name) {
    }

    public static void onStartFragmentEnd(String className, String name) {
    }
}
