package com.meituan.qcs.xchannel.websocket.connection;

/**
 * How long to wait before the next connect.
 */
public interface BackoffPolicy {

    long getWaitMillis(int recentFailureCount);
}
