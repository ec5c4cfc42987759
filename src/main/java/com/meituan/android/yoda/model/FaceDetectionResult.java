package com.meituan.android.yoda.model;

/**
 * One face that the liveness check captured: its feature, which the verification server compares
 * with the enrolled one.
 */
public class FaceDetectionResult {
    public final String feature;

    public FaceDetectionResult(String feature) {
        this.feature = feature;
    }
}
