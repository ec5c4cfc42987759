/*
 * A Runnable that captures a listener, a request code, a response code and face results, then
 * forwards all four to FaceDetectionSubFragment2$2.dispatchYodaResponse when it runs, so the
 * dispatch can be posted for later.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.model.FaceDetectionResult;

/**
 * Tells the caller of a passed face check, when the tip has been shown long enough.
 */
final class YodaResponseDispatcher implements Runnable {
    private final FaceDetectionSubFragment2$2 listener;
    private final String requestCode;
    private final String responseCode;
    private final FaceDetectionResult[] results;

    private YodaResponseDispatcher(FaceDetectionSubFragment2$2 listener, String requestCode, String responseCode, FaceDetectionResult[] results) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
        this.results = results;
    }

    static Runnable newInstance(FaceDetectionSubFragment2$2 listener, String requestCode, String responseCode, FaceDetectionResult[] results) {
        return new YodaResponseDispatcher(listener, requestCode, responseCode, results);
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable, using the values captured at creation.
        FaceDetectionSubFragment2$2.dispatchYodaResponse(listener, requestCode, responseCode, results);
    }
}
