package com.meituan.qcs.r.module.toolkit.statics;

import com.meituan.qcs.logger.Logger;

import java.util.Map;

/**
 * Reports the analytics events of a page known by its page-info key: page shown and gone, module
 * viewed and clicked. Each is written to the app log under the tag "statistics".
 */
public final class LxStatics {

    private static final String TAG = "statistics";

    private LxStatics() {
    }

    public static void pageView(String pageInfoKey, String cid, Map<String, Object> params) {
        write("pv", pageInfoKey, null, cid, params);
    }

    public static void pageDisappear(String pageInfoKey, String cid, Map<String, Object> params) {
        write("pd", pageInfoKey, null, cid, params);
    }

    public static void reportClick(String pageInfoKey, String bid, String cid, Map<String, Object> params) {
        write("click", pageInfoKey, bid, cid, params);
    }

    public static void reportView(String pageInfoKey, String bid, String cid, Map<String, Object> params) {
        write("view", pageInfoKey, bid, cid, params);
    }

    private static void write(String type, String pageInfoKey, String bid, String cid, Map<String, Object> params) {
        Logger.i(TAG, type + " page=" + pageInfoKey + " bid=" + bid + " cid=" + cid + " params=" + params);
    }
}
