package com.meituan.qcs.r.module.history.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the driver's order history: the list of past orders and the detail of one order.
 * Registered in the ServiceLoader table (HistoryRouterImpl).
 */
public interface HistoryRouter {

    void showOrderListActivity(Context context);

    Intent getOrderListActivityIntent(Context context);

    void showHistoryOrderDetailActivity(Context context, String orderId);

    Intent getHistoryOrderDetailActivityIntent(Context context, String orderId);

    /**
     * Opens the detail of the order; the caller gets the order back in onActivityResult.
     */
    void showHistoryOrderDetailActivityForResult(Activity activity, int requestCode, String orderId);
}
