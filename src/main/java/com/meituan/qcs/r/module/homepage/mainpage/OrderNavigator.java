/*
 * Looks up the on-road router in ServiceLocator each time an order is opened. The context, order
 * id and extras are passed through to that router unchanged.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.Context;
import android.os.Bundle;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

/**
 * Opens the page of an order in service through the registered on-road router.
 */
public final class OrderNavigator {

    private static final String TAG = "OrderNavigator";

    private OrderNavigator() {
    }

    public static void openOrder(Context context, String orderId, Bundle extra) {
        IOnRoadRouter router = ServiceLocator.getService(IOnRoadRouter.class);
        // With no router registered, the order id is logged and the request is dropped; the caller
        // is not told.
        if (router == null) {
            Logger.e(TAG, "no on-road router, order " + orderId + " not opened");
            return;
        }
        router.openOrder(context, orderId, extra);
    }
}
