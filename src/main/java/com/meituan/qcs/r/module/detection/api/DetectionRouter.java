package com.meituan.qcs.r.module.detection.api;

import android.app.Activity;

/**
 * Opens the anomaly-detection page. Registered in the ServiceLoader table under
 * "DetectionRouterImpl".
 */
public interface DetectionRouter {

    void openDetection(Activity activity);
}
