// Stand-in for the Huawei AGConnect APMS SDK (not served): trace hooks that record nothing.
package com.huawei.agconnect.apms.instrument;

public final class TraceManager {
    private TraceManager() {
    }

    public static void startActivityTrace(String name) {
    }
}
