/*
 * Reports the order detail page's analytics through LxStatics under one page id: a page view on
 * resetPageName, and taps on fee detail, menu, press-for-money and the blacklist confirm and
 * cancel. The page key is the activity class name; attach sets it and detach clears it, and every
 * report in between uses it.
 */
package com.meituan.qcs.r.module.history.detail;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the order detail page: its page view and the taps on its parts.
 */
public final class HistoryTracker {

    private static final String CID = "c_history_order_detail";

    private static final HistoryTracker INSTANCE = new HistoryTracker();

    private String pageInfoKey;

    private HistoryTracker() {
    }

    public static HistoryTracker getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        pageInfoKey = activity.getClass().getName();
    }

    public void detach() {
        pageInfoKey = null;
    }

    /**
     * Reports the page view of the detail when it comes to the front.
     */
    public void resetPageName(Activity activity) {
        // Uses the key that attach set, so a view reported before attach or after detach carries a
        // null key.
        LxStatics.pageView(pageInfoKey, CID, new HashMap<>());
    }

    public void trackFeeDetailClick(String orderId) {
        reportClick("b_history_fee_detail_click", orderId);
    }

    public void trackMenuClick(String orderId) {
        reportClick("b_history_menu_click", orderId);
    }

    public void trackPressForMoneyClick(String orderId) {
        reportClick("b_history_press_for_money_click", orderId);
    }

    public void trackBlacklistConfirm() {
        reportClick("b_history_blacklist_confirm", null);
    }

    public void trackBlacklistCancel() {
        reportClick("b_history_blacklist_cancel", null);
    }

    private void reportClick(String bid, String orderId) {
        Map<String, Object> params = new HashMap<>();
        // Blacklist taps pass no order id, so their params stay empty.
        if (orderId != null) {
            params.put("order_id", orderId);
        }
        LxStatics.reportClick(pageInfoKey, bid, CID, params);
    }
}
