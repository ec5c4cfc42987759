package com.meituan.qcs.r.android.metrics;

/**
 * Config of the native crash catcher, handed to it at app start.
 */
public final class SnareConfig {

    private static final SnareConfig INSTANCE = new SnareConfig();

    private SnareConfig() {
    }

    public static SnareConfig getInstance() {
        return INSTANCE;
    }
}
