/*
 * Reports heat-map analytics through LxStatics: a page view when the page name is reset, and
 * clicks on the traffic, refresh and navigation buttons. The page key is the page class's name;
 * attach or resetPageName sets it and detach clears it, so clicks reported after detach carry a
 * null key. The one shared instance keeps that key across pages.
 */
package com.meituan.qcs.r.module.heatmap.util;

import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the heat-map page's views and clicks.
 */
public final class HeatMapTracker {

    private static final String CID = "c_qcs_r_heatmap";
    private static final String BID_TRAFFIC = "b_qcs_r_heatmap_traffic_mc";
    private static final String BID_REFRESH = "b_qcs_r_heatmap_refresh_mc";
    private static final String BID_NAVIGATION = "b_qcs_r_heatmap_navigation_mc";
    private static final HeatMapTracker INSTANCE = new HeatMapTracker();

    private String pageInfoKey;

    private HeatMapTracker() {
    }

    public static HeatMapTracker getInstance() {
        return INSTANCE;
    }

    public void attach(Object page) {
        pageInfoKey = page.getClass().getName();
    }

    public void resetPageName(Object page) {
        pageInfoKey = page.getClass().getName();
        LxStatics.pageView(pageInfoKey, CID, new HashMap<>());
    }

    public void trackTrafficClick() {
        LxStatics.reportClick(pageInfoKey, BID_TRAFFIC, CID, new HashMap<>());
    }

    public void trackRefreshClick() {
        LxStatics.reportClick(pageInfoKey, BID_REFRESH, CID, new HashMap<>());
    }

    /**
     * Navigation clicks carry the selected place's name and type, which are null when no place has
     * been loaded.
     */
    public void trackNavigationClick(String poiName, String poiType) {
        Map<String, Object> params = new HashMap<>();
        params.put("poi_name", poiName);
        params.put("poi_type", poiType);
        LxStatics.reportClick(pageInfoKey, BID_NAVIGATION, CID, params);
    }

    public void detach() {
        pageInfoKey = null;
    }
}
