package com.meituan.qcs.r.module.face.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry of one face check flow, registered in the ServiceLoader table under its key
 * ("FaceMtDetectActivityRouter", ...).
 */
public interface FaceActivityRouter {

    /**
     * Opens the first screen of the check from the activity.
     */
    void startFaceDetect(Activity activity);

    /**
     * The intent of the first screen of the check.
     */
    Intent getDetectIntent(Activity activity);

    default void start(Activity activity) {
        startFaceDetect(activity);
    }
}
