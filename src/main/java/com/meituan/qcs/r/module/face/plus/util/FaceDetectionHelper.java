package com.meituan.qcs.r.module.face.plus.util;

import android.app.Activity;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.qcs.r.module.face.plus.R;

import java.util.ArrayList;

/**
 * The actions of one liveness check and their prompt.
 */
public class FaceDetectionHelper {

    /** Read by LivenessActivity, which asks the hot-patch runtime before it picks the actions. */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The actions of the running check, in order; chosen anew for each check. */
    public ArrayList<Detector.DetectionType> detectionTypes;

    private Activity activity;
    private TextView actionPrompt;

    public FaceDetectionHelper(Activity activity, TextView actionPrompt) {
        this.activity = activity;
        this.actionPrompt = actionPrompt;
    }

    /**
     * Shows the prompt of the action: nod or shake the head.
     */
    public void showDetectionType(Detector.DetectionType detectionType) {
        if (actionPrompt == null) {
            return;
        }
        if (detectionType == Detector.DetectionType.POS_PITCH) {
            actionPrompt.setText(R.string.face_detect_pos_pitch);
        } else if (detectionType == Detector.DetectionType.POS_YAW) {
            actionPrompt.setText(R.string.face_detect_pos_yaw);
        }
    }

    public void release() {
        activity = null;
        actionPrompt = null;
    }
}
