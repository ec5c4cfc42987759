package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * The retry button of the retry dialog: the check starts again with a fresh preview.
 */
final class PreviewRetryClickListener implements View.OnClickListener {
    private final FaceDetectionSubFragment2$2 listener;

    private PreviewRetryClickListener(FaceDetectionSubFragment2$2 listener) {
        this.listener = listener;
    }

    static View.OnClickListener newInstance(FaceDetectionSubFragment2$2 listener) {
        return new PreviewRetryClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$2.onPreviewRetry(listener, view);
    }
}
