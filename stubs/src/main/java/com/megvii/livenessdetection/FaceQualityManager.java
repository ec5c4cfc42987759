/*
 * Stand-in for the Face++ liveness SDK's face quality check of a frame. It judges only what a frame
 * here shows: no face (FACE_NOT_FOUND) and a face darker than m (FACE_TOO_DARK, brightness 0..1).
 * The two values of the constructor (the SDK's face size and integrity limits) are not judged.
 */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.b;

import java.util.ArrayList;
import java.util.List;

public final class FaceQualityManager {

    public enum FaceQualityErrorType {
        FACE_NOT_FOUND, FACE_TOO_DARK
    }

    /** The least brightness of a face, 0..1. */
    public float m = 0.3f;
    public FaceQualityManager(float sizeLimit, float integrityLimit) {
    }

    /** The quality faults of the frame; empty when it is good. */
    public List<FaceQualityErrorType> a(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        b face = frame == null ? null : frame.e();
        if (face == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
        } else if (face.brightness < m) {
            errors.add(FaceQualityErrorType.FACE_TOO_DARK);
        }
        return errors;
    }
}
