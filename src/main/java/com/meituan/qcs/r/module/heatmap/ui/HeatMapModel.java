/*
 * Builds the heat-data request for one point. It puts the point's latitude and longitude under the
 * lat and lng query keys and sends them through the heat-map API that the network manager creates.
 */
package com.meituan.qcs.r.module.heatmap.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.module.heatmap.model.HeatData;
import com.meituan.qcs.r.module.heatmap.model.HeatMapApi;
import com.meituan.qcs.r.module.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the heat map's data comes from: the back end.
 */
public class HeatMapModel {

    public rx.Observable<HeatData> getHeatData(@NonNull LatLng latLng) {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", latLng.latitude);
        params.put("lng", latLng.longitude);
        return NetworkManager.getInstance().create(HeatMapApi.class).getHeatData(params);
    }
}
