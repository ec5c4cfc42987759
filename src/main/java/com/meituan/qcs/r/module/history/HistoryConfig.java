package com.meituan.qcs.r.module.history;

/**
 * Configuration of the history module.
 */
public final class HistoryConfig {

    private HistoryConfig() {
    }

    /**
     * Which history screens are Flutter pages instead of the native ones.
     */
    public static class UiConfig {

        public boolean flutterHistoryListEnabled;

        public boolean flutterHistoryDetailEnabled;

        public boolean isFlutterHistoryListEnabled() {
            return flutterHistoryListEnabled;
        }

        public boolean isFlutterHistoryDetailEnabled() {
            return flutterHistoryDetailEnabled;
        }
    }
}
