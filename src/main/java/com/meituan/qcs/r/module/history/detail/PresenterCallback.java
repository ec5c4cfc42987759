package com.meituan.qcs.r.module.history.detail;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * Told by the detail presenter of the outcome of each load, besides its view: it keeps the trace
 * of the page's loads in the app log.
 */
public class PresenterCallback {

    private static final String TAG = "HistoryOrderDetail";

    public void onOrderLoaded(String orderId, OrderInfo orderInfo) {
        QcsLogger.log(TAG, "order " + orderId + " loaded, status " + orderInfo.orderStatus);
    }

    public void onOrderLoadFailed(String orderId, ApiException exception) {
        QcsLogger.log(TAG, "order " + orderId + " failed to load: " + exception.getMessage());
    }
}
