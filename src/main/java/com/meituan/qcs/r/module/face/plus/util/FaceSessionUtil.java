package com.meituan.qcs.r.module.face.plus.util;

import android.content.Context;

import java.util.UUID;

/**
 * The session of one liveness check: a new id each time the camera is set up. FaceLogger marks its
 * lines with it, so one check's lines can be found together.
 */
public final class FaceSessionUtil {

    private static String sessionId = "";

    private FaceSessionUtil() {
    }

    public static void init(Context context) {
        sessionId = UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }
}
