// Stand-in for the Huawei AGConnect APMS SDK (not served): returns the connection it is given.
package com.huawei.agconnect.apms.instrument;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {
    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
