package com.meituan.qcs.r.module.homepage.utils;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * Hands orders over to the main page.
 */
public final class OrderUtils {

    private static final String TAG = "OrderUtils";

    private OrderUtils() {
    }

    /**
     * Brings the main page up with an order closed by customer service (extra_order_finish_by_cc),
     * which shows its dialog and empties the order slot.
     */
    public static void finishOrder(OrderInfo orderInfo) {
        Logger.info(TAG, "finish order by cc " + orderInfo.orderId);
        AppContextHolder.appContext.startActivity(MainActivity.newIntent(AppContextHolder.appContext)
                .putExtra("extra_order_finish_by_cc", orderInfo));
    }
}
