/*
 * Stand-in for the locate SDK's request helper: the id and time of the current request, sent as
 * headers.
 */
package com.meituan.android.common.locate.repo.request;

import okhttp3.Request;

/**
 * The current request's id and time (set by the network locator before it posts).
 */
public final class RequestHelper {
    public static volatile String requestTime;
    public static volatile String requestId;

    private RequestHelper() {
    }

    public static void addHeaders(Request.Builder builder) {
        if (requestTime != null) {
            builder.header("requestTime", requestTime);
        }
        if (requestId != null) {
            builder.header("requestId", requestId);
        }
    }
}
