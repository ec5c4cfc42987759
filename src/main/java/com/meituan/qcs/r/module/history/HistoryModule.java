package com.meituan.qcs.r.module.history;

/**
 * The history module (order list and order detail).
 */
public final class HistoryModule {

    private static final HistoryModule INSTANCE = new HistoryModule();

    private HistoryModule() {
    }

    public static HistoryModule getInstance() {
        return INSTANCE;
    }
}
