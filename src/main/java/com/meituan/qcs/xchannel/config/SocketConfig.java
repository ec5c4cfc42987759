/*
 * Holds the socket's connect, write and read timeouts, each fixed at 10 seconds and returned
 * unchanged through the single shared instance.
 */
package com.meituan.qcs.xchannel.config;

/**
 * Timeouts of the socket, in seconds.
 */
public final class SocketConfig {

    private static final SocketConfig INSTANCE = new SocketConfig();

    /**
     * These values are in seconds, not milliseconds.
     */
    private static final long CONNECT_TIMEOUT = 10;
    private static final long WRITE_TIMEOUT = 10;
    private static final long READ_TIMEOUT = 10;

    private SocketConfig() {
    }

    public static SocketConfig getInstance() {
        return INSTANCE;
    }

    public long getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    public long getWriteTimeout() {
        return WRITE_TIMEOUT;
    }

    public long getReadTimeout() {
        return READ_TIMEOUT;
    }
}
