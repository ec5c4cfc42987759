package com.meituan.qcs.r.module.heatmap.ui;

import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.logger.Logger;

/**
 * Told by the map when the heat overlay is drawn.
 */
public class HeatOverlayListener implements HeatOverlayOptions.OnHeatMapReadyListener {

    private static final String TAG = "HeatOverlayListener";

    @Override
    public void onHeatMapReady() {
        Logger.i(TAG, "heat overlay drawn");
    }
}
