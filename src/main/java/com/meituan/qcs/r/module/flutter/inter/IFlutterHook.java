package com.meituan.qcs.r.module.flutter.inter;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * What the Flutter module asks the app for: its addresses, environment and version, and where it
 * hands its reports and metrics.
 */
public interface IFlutterHook {

    /**
     * A business log line of the Flutter module, for the given class.
     */
    void smellBusinessLog(Class cls, String str, String str2);

    /**
     * True when Flutter pages close without their exit animation.
     */
    boolean banFlutterPageExitAnimation();

    /**
     * Where the app's front-end pages are served from.
     */
    String baseUrl();

    /**
     * Reports the outcome of a command (keys command, extend, code, time, samplingRate).
     */
    void catReport(Map<String, Object> map);

    /**
     * False while the app talks to a test environment.
     */
    boolean isOnLineNetEnv();

    /**
     * The customer service page for the entry type under "type", with the other values as query.
     */
    String getIntelligentCustomerServiceUrl(Map<String, Object> map);

    String getVersionName();

    /**
     * Sends the metric's values with the given tags.
     */
    void reportFlutterMetricsByCat(@NonNull String str, @NonNull List<Float> list, @NonNull Map<String, String> map);
}
