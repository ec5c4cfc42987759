package com.meituan.qcs.r.module.toolkit.statics;

import java.util.Map;

/**
 * Reports a page's stay (its start and end time) and its events through {@link StatisticsHelper}.
 */
public final class PageStatics {

    private PageStatics() {
    }

    public static void reportPageDuration(Object page, String bid, String cid, Map<String, Object> params) {
        StatisticsHelper.writeModelView(page, bid, cid, params);
    }

    public static void reportEvent(Object page, String bid, String cid, Map<String, Object> params) {
        StatisticsHelper.writeModelEvent(page, bid, cid, params);
    }
}
