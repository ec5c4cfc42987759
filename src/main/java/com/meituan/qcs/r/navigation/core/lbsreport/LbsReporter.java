package com.meituan.qcs.r.navigation.core.lbsreport;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports the driver's navigation actions to the LBS log.
 */
public class LbsReporter {
    private static final String CATEGORY = "QCSCommonNav";

    public void reportElevatedToggle() {
        CarrierLogger.log(CATEGORY, "elevatedToggle", "");
    }

    public void reportParallelToggle() {
        CarrierLogger.log(CATEGORY, "parallelToggle", "");
    }
}
