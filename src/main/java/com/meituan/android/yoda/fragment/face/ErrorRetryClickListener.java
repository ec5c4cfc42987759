/*
 * Binds a listener, a request code and an error when it is created and, on a click, hands all
 * three plus the clicked view to FaceDetectionSubFragment2$2.onErrorRetryClick.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

/**
 * The error button of the error dialog: the caller gets the error.
 */
final class ErrorRetryClickListener implements View.OnClickListener {
    private final FaceDetectionSubFragment2$2 listener;
    /**
     * The request code and error are fixed when the listener is built, so a later click reports
     * the values that were current at that moment.
     */
    private final String requestCode;
    private final Error error;

    private ErrorRetryClickListener(FaceDetectionSubFragment2$2 listener, String requestCode, Error error) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.error = error;
    }

    static View.OnClickListener newInstance(FaceDetectionSubFragment2$2 listener, String requestCode, Error error) {
        return new ErrorRetryClickListener(listener, requestCode, error);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$2.onErrorRetryClick(listener, requestCode, error, view);
    }
}
