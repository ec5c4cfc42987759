/*
 * Static helpers that send on-road events to Sniffer under the one module name, as a success or a
 * failure, passing the caller's type and description on as they are.
 */
package com.meituan.qcs.r.module.onroad.sniffer;

import com.meituan.android.common.sniffer.Sniffer;

/**
 * Reports the on-road pages' events to the monitoring service.
 */
public final class OnRoadSniffer {

    private static final String MODULE = "qcs_r_onroad";

    private OnRoadSniffer() {
    }

    public static void reportNormal(String type, String describe) {
        Sniffer.getInstance().reportSuccess(MODULE, type, describe);
    }

    public static void reportAbnormal(String type, String describe) {
        Sniffer.getInstance().reportFailure(MODULE, type, describe);
    }
}
