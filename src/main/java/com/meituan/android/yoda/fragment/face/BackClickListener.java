/*
 * Turns a button click into a static call on FaceDetectionSubFragment2$2, carrying the listener
 * fixed at creation; the static factory is the only way to create one.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * The retry button of the error dialog: the check starts again.
 */
final class BackClickListener implements View.OnClickListener {
    private final FaceDetectionSubFragment2$2 listener;

    private BackClickListener(FaceDetectionSubFragment2$2 listener) {
        this.listener = listener;
    }

    static View.OnClickListener newInstance(FaceDetectionSubFragment2$2 listener) {
        return new BackClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along unchanged, together with the stored listener.
        FaceDetectionSubFragment2$2.onBackClick(listener, view);
    }
}
