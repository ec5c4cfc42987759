/*
 * Stand-in for the metrics SDK's traffic meter of HttpURLConnection. The metrics service is not
 * here, so the connection is handed back as it is and no traffic is counted.
 */
package com.meituan.metrics.traffic.hurl;

import java.net.URLConnection;

public final class TrafficConnectionWrapper {

    private TrafficConnectionWrapper() {
    }

    public static URLConnection wrap(URLConnection connection) {
        return connection;
    }
}
