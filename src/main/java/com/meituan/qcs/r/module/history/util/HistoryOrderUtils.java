package com.meituan.qcs.r.module.history.util;

import android.app.Activity;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

/**
 * Actions on the orders of the history list.
 */
public final class HistoryOrderUtils {

    private static final String TAG = "HistoryOrderUtils";

    private HistoryOrderUtils() {
    }

    /**
     * An order still in service (not payed yet) is taken up again on its on-road page.
     */
    public static void handleOrderAction(String orderId, Activity activity) {
        IOnRoadRouter router = ServiceLocator.getService(IOnRoadRouter.class);
        if (router == null) {
            QcsLogger.e(TAG, "handleOrderAction: IOnRoadRouter is null");
            return;
        }
        router.openOrder(activity, orderId, null);
    }
}
