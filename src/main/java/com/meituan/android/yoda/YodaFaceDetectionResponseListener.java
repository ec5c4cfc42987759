package com.meituan.android.yoda;

import com.meituan.android.yoda.model.FaceDetectionResult;

/**
 * Gets the faces of a passed face check, after the caller has been told of the pass.
 */
public interface YodaFaceDetectionResponseListener {
    void onFaceDetectionResponse(FaceDetectionResult[] results);
}
