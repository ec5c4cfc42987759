package com.meituan.android.yoda.config.ui;

/**
 * Hands out the look of the verification pages.
 */
public final class UiConfigManager {

    private UiConfigManager() {
    }

    public static UiConfig getInstance() {
        return UiConfig.getInstance();
    }
}
