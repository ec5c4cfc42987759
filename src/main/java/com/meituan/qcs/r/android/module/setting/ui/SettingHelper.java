package com.meituan.qcs.r.android.module.setting.ui;

import android.app.Activity;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

/**
 * Reports the settings page's views and clicks to analytics while a page is attached.
 */
public class SettingHelper {

    private static final String CID = "c_setting";

    private String pageInfoKey;

    public void attach(Activity activity) {
        pageInfoKey = activity.getClass().getName();
        LxStatics.pageView(pageInfoKey, CID, null);
    }

    public void detach() {
        if (pageInfoKey != null) {
            LxStatics.pageDisappear(pageInfoKey, CID, null);
            pageInfoKey = null;
        }
    }

    /** Makes the page the current one of analytics again (e.g. back from a page it opened). */
    public void resetPageName(Activity activity) {
        Statistics.resetPageName(activity.getClass().getName(), CID);
    }

    public void trackAnomalyDetectionClick() {
        trackClick("b_setting_anomaly_detection");
    }

    public void trackNavigationClick() {
        trackClick("b_setting_navigation");
    }

    public void trackBlacklistClick() {
        trackClick("b_setting_blacklist");
    }

    private void trackClick(String bid) {
        LxStatics.reportClick(pageInfoKey, bid, CID, null);
    }
}
