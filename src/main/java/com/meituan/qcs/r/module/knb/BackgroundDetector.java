package com.meituan.qcs.r.module.knb;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

/**
 * Notes web pages that are asked to open while the app is in the background, where the user did
 * not ask for them.
 */
public final class BackgroundDetector {

    private static final String TAG = "BackgroundDetector";
    private static final BackgroundDetector INSTANCE = new BackgroundDetector();

    private BackgroundDetector() {
    }

    public static BackgroundDetector getInstance() {
        return INSTANCE;
    }

    /**
     * Reports the URL when the app is in the background; a URL opened in the foreground passes.
     */
    public void detect(String url) {
        if (ActivityTracker.getInstance().isBackground) {
            Logger.log(TAG, "url opened in background:" + url);
            CarrierLogger.report("knb_web", "background_open", url);
        }
    }
}
