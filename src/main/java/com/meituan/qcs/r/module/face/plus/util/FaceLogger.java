package com.meituan.qcs.r.module.face.plus.util;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;

/**
 * Writes the liveness check's messages to the local log and to CarrierLogger, with the check's
 * session id.
 */
public final class FaceLogger {
    private static final String TAG = "FacePlusLogger";

    private FaceLogger() {
    }

    public static void info(String tag, String msg) {
        Logger.info(TAG + tag, msg);
        CarrierLogger.log(TAG, tag, FaceSessionUtil.getSessionId() + " " + msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(TAG + tag, msg);
        CarrierLogger.log(TAG, tag, FaceSessionUtil.getSessionId() + " " + msg);
    }
}
