package com.meituan.qcs.r.module.history.list;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the order history list: its page view and the orders tapped.
 */
public final class OrderListStatistics {

    private static final String CID = "c_history_order_list";

    private static final OrderListStatistics INSTANCE = new OrderListStatistics();

    private String pageInfoKey;

    private OrderListStatistics() {
    }

    public static OrderListStatistics getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        pageInfoKey = activity.getClass().getName();
    }

    public void detach() {
        pageInfoKey = null;
    }

    /**
     * Reports the page view of the list when it comes to the front.
     */
    public void resetPageName(Activity activity) {
        LxStatics.pageView(pageInfoKey, CID, new HashMap<>());
    }

    public void reportOrderClick(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        LxStatics.reportClick(pageInfoKey, "b_history_order_click", CID, params);
    }
}
