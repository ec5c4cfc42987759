/*
 * Opens the Face++ liveness screen, either directly from the caller's activity or as an Intent
 * that the caller launches itself.
 */
package com.meituan.qcs.r.module.face.plus.util;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.face.plus.LivenessActivity;

/**
 * Entry of the Face++ liveness check: opens LivenessActivity. Registered under
 * "FacePlusDetectActivityRouter".
 */
public class FacePlusDetectActivityRouter implements FaceActivityRouter {

    @Override
    public final void startFaceDetect(Activity activity) {
        // LivenessActivity's own starter opens the screen.
        LivenessActivity.startLivenessActivity(activity);
    }

    @Override
    public final Intent getDetectIntent(Activity activity) {
        // An explicit Intent with no extras, so the caller chooses how to launch it.
        return new Intent(activity, LivenessActivity.class);
    }
}
