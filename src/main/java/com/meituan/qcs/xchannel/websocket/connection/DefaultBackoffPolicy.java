package com.meituan.qcs.xchannel.websocket.connection;

/**
 * Waits 1 s after the first failed connect and twice as long after each further one, at most 64 s.
 */
public final class DefaultBackoffPolicy implements BackoffPolicy {

    private static final long BASE_WAIT_MILLIS = 1000;
    private static final int MAX_DOUBLINGS = 6;

    @Override
    public long getWaitMillis(int recentFailureCount) {
        return BASE_WAIT_MILLIS << Math.min(Math.max(recentFailureCount - 1, 0), MAX_DOUBLINGS);
    }
}
