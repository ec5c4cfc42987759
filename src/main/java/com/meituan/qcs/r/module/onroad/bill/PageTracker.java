/*
 * Singleton that reports the check-bill page's views and clicks through LxStatics, all under one
 * cid. attach and resetPageName record the page's class name as the page key, and resetPageName
 * also reports a view at once. The two click reports reuse that key, so they carry null before
 * attach or after detach.
 */
package com.meituan.qcs.r.module.onroad.bill;

import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the check-bill page's views and clicks.
 */
final class PageTracker {

    private static final String CID = "c_qcs_r_onroad_check_bill";
    private static final String BID_SEND_BILL = "b_qcs_r_onroad_send_bill_mc";
    private static final String BID_ORDER_DETAIL = "b_qcs_r_onroad_order_detail_mc";
    private static final PageTracker INSTANCE = new PageTracker();

    private String pageInfoKey;
    /**
     * Sent with every report; nothing here puts entries in it.
     */
    private final Map<String, Object> params = new HashMap<>();

    private PageTracker() {
    }

    static PageTracker getInstance() {
        return INSTANCE;
    }

    void attach(Object page) {
        pageInfoKey = page.getClass().getName();
    }

    void resetPageName(Object page) {
        pageInfoKey = page.getClass().getName();
        LxStatics.pageView(pageInfoKey, CID, params);
    }

    void reportSendBill() {
        LxStatics.reportClick(pageInfoKey, BID_SEND_BILL, CID, params);
    }

    void reportOrderDetailClick() {
        LxStatics.reportClick(pageInfoKey, BID_ORDER_DETAIL, CID, params);
    }

    void detach() {
        pageInfoKey = null;
    }
}
