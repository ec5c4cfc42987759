/*
 * Looks up the Flutter router through the service locator on each call and asks it to start the
 * detection page from the given activity.
 */
package com.meituan.qcs.r.module.detection.impl;

import android.app.Activity;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.detection.api.DetectionRouter;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;

/**
 * Opens the anomaly-detection page, the Flutter page "anomalyDetector". Registered in the
 * ServiceLoader table under "DetectionRouterImpl".
 */
public class DetectionRouterImpl implements DetectionRouter {

    private static final String TAG = "DetectionRouterImpl";

    @Override
    public void openDetection(Activity activity) {
        IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        // Without a registered Flutter router the page is not opened and the miss is only logged,
        // so callers get no sign that nothing happened.
        if (router == null) {
            QcsLogger.e(TAG, "openDetection: flutter router is null");
            return;
        }
        router.startFlutterActivity(activity, "anomalyDetector", "");
    }
}
