package com.meituan.qcs.r.neworder.report;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports the showing of a new order's page to the carrier log.
 */
public final class OrderReporter {

    private static final String CATEGORY = "QCSNewOrder";

    private OrderReporter() {
    }

    /**
     * The page of a new order was shown ("success") or not.
     */
    public static void reportShowResult(String result) {
        CarrierLogger.log(CATEGORY, "showResult", result, true);
    }
}
