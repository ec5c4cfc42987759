package com.meituan.qcs.r.module.face.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a face verification page; registered in the service table under the page's name.
 */
public interface FaceActivityRouter {

    void startFaceDetect(Activity activity);

    Intent getDetectIntent(Activity activity);

    default void start(Activity activity) {
        startFaceDetect(activity);
    }
}
