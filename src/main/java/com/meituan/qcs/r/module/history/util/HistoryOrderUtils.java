package com.meituan.qcs.r.module.history.util;

import android.app.Activity;

import com.meituan.qcs.r.module.homepage.mainpage.OrderNavigator;

/**
 * Actions on the orders of the history list.
 */
public final class HistoryOrderUtils {

    private HistoryOrderUtils() {
    }

    /**
     * An order still in service (not payed yet) is taken up again on its on-road page.
     */
    public static void handleOrderAction(String orderId, Activity activity) {
        OrderNavigator.openOrder(activity, orderId, null);
    }
}
