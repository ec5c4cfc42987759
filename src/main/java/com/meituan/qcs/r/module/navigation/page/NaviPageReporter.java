/*
 * Logs the navigation page's lifecycle and events to CarrierLogger under one category. attach and
 * detach set and clear the page name around the page's time on screen. The report methods turn
 * alternating key-value arguments into a JSON object that is logged as the entry's text.
 */
package com.meituan.qcs.r.module.navigation.page;

import android.app.Activity;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.navigation.NaviModeEnum;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the navigation page's views, time on screen and map-menu use to the navigation log.
 */
public class NaviPageReporter {
    public static ChangeQuickRedirect patchRedirect;
    private static final String CATEGORY = "QCSCommonNav";
    private static final String PAGE_NAME = "navigation_page";

    private String pageName;

    public void attach(Activity activity) {
        pageName = PAGE_NAME;
        CarrierLogger.log(CATEGORY, "pageAttach", pageName);
    }

    public void resetPageName(Activity activity) {
        pageName = PAGE_NAME;
    }

    public void detach() {
        // String.valueOf logs "null" when detach runs without an attach before it, or runs twice
        // in a row.
        CarrierLogger.log(CATEGORY, "pageDetach", String.valueOf(pageName));
        pageName = null;
    }

    /**
     * Reports the stretch from start to end, both in server milliseconds.
     */
    public void reportPageTime(long start, long end) {
        // The duration is end minus start, so start 1000 and end 4500 give 3500; a negative result
        // is logged as it is.
        report("pageTime", "start", start, "end", end, "duration", end - start);
    }

    public void reportMenuClick(boolean enabled, boolean mapRotate, NaviModeEnum mode) {
        report("menuClick", "enabled", enabled, "mapRotate", mapRotate, "mode", String.valueOf(mode));
    }

    public void reportMenuShow(boolean enabled, boolean mapRotate, NaviModeEnum mode) {
        report("menuShow", "enabled", enabled, "mapRotate", mapRotate, "mode", String.valueOf(mode));
    }

    private void report(String type, Object... keyValues) {
        JSONObject extra = new JSONObject();
        try {
            // Arguments are read in pairs, and i + 1 < length drops a trailing key that has no
            // value, so five arguments yield two entries.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                extra.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        CarrierLogger.log(CATEGORY, type, extra.toString());
    }
}
