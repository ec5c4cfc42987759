/*
 * Stand-in for the skyeye monitoring SDK's image reporter, which sends image-download metrics to
 * the monitoring service. There is no monitoring service: each report is written to the system
 * log (tag "ImageReporter").
 */
package com.sankuai.meituan.skyeye.library.image;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public final class ImageReporter {

    private static final String TAG = "ImageReporter";

    private ImageReporter() {
    }

    public static void report(String url, Map metric) {
        Log.i(TAG, url + " " + new JSONObject(metric));
    }
}
