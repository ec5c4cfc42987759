package com.meituan.qcs.r.module.worksetting.report;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.statics.LxStatics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the work settings page: its page view, the settings the driver changes and the
 * showing of the grab-reassign switch.
 */
public final class WorkSettingReporter {

    private static final String CID = "c_worksetting";

    private static final WorkSettingReporter INSTANCE = new WorkSettingReporter();

    private String pageInfoKey;

    private WorkSettingReporter() {
    }

    public static WorkSettingReporter getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        pageInfoKey = activity.getClass().getName();
    }

    /**
     * Reports the page view of the page when it comes to the front.
     */
    public void resetPageName(Activity activity) {
        LxStatics.pageView(pageInfoKey, CID, new HashMap<>());
    }

    public void reportGrabReassignExposure() {
        LxStatics.reportView(pageInfoKey, "b_worksetting_grab_reassign", CID, new HashMap<>());
    }

    public void reportSettingChange(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        LxStatics.reportClick(pageInfoKey, "b_worksetting_change", CID, params);
    }
}
