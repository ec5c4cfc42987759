package com.meituan.qcs.r.module.heatmap.model;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The back-end API of the heat map.
 */
public interface HeatMapApi {

    /**
     * The heat around a point; query lat, lng.
     */
    @GET("heatmap/heatData")
    rx.Observable<HeatData> getHeatData(@QueryMap Map<String, Object> params);
}
