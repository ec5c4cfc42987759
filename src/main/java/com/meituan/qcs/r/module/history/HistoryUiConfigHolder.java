/*
 * Keeps the history UI config in one shared instance. getUiConfig may return null, so callers
 * check it before reading either Flutter switch.
 */
package com.meituan.qcs.r.module.history;

import android.support.annotation.Nullable;

/**
 * Holds the current {@link HistoryConfig.UiConfig}; none means the native screens.
 */
public final class HistoryUiConfigHolder {

    private static final HistoryUiConfigHolder INSTANCE = new HistoryUiConfigHolder();

    @Nullable
    private HistoryConfig.UiConfig uiConfig;

    private HistoryUiConfigHolder() {
    }

    public static HistoryUiConfigHolder getInstance() {
        return INSTANCE;
    }

    @Nullable
    public HistoryConfig.UiConfig getUiConfig() {
        return uiConfig;
    }
}
