package com.meituan.qcs.r.android.metrics;

/**
 * Config of the crash catcher, handed to it at app start.
 */
public final class SnareConfig extends com.meituan.snare.SnareConfig {

    private static final SnareConfig INSTANCE = new SnareConfig();

    private SnareConfig() {
    }

    public static SnareConfig getInstance() {
        return INSTANCE;
    }
}
