package com.meituan.qcs.r.module.history.url;

/**
 * The web pages of the history module.
 */
public final class HistoryUrls {

    private static final String BASE_URL = "https://ride.provider.example/r/fe";

    private HistoryUrls() {
    }

    /**
     * The page with the rules for cancelled orders.
     */
    public static String getCancelRuleUrl() {
        return BASE_URL + "/cancelRules";
    }
}
