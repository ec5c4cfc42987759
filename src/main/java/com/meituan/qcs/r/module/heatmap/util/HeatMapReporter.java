/*
 * Sends success and failure reports for drawing the heat overlay to Sniffer. Both are filed under
 * the same module and type, and the single shared instance holds no state.
 */
package com.meituan.qcs.r.module.heatmap.util;

import com.meituan.android.common.sniffer.Sniffer;

/**
 * Reports how drawing the heat map went to the monitoring service.
 */
public final class HeatMapReporter {

    private static final String MODULE = "qcs_r_heatmap";
    private static final String TYPE_DRAW = "heat_overlay_draw";
    private static final HeatMapReporter INSTANCE = new HeatMapReporter();

    private HeatMapReporter() {
    }

    public static HeatMapReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String error) {
        Sniffer.getInstance().reportFailure(MODULE, TYPE_DRAW, error);
    }

    public void reportDrawSuccess() {
        Sniffer.getInstance().reportSuccess(MODULE, TYPE_DRAW, "");
    }
}
