package com.meituan.android.yoda.fragment.face;

import android.view.View;

/**
 * The cancel button of the retry dialog: the caller switches to another way of verifying.
 */
final class CancelClickListener implements View.OnClickListener {
    private final FaceDetectionSubFragment2$2 listener;

    private CancelClickListener(FaceDetectionSubFragment2$2 listener) {
        this.listener = listener;
    }

    static View.OnClickListener newInstance(FaceDetectionSubFragment2$2 listener) {
        return new CancelClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$2.onCancelClick(listener, view);
    }
}
