package com.meituan.android.yoda.fragment.face;

/**
 * Closes the retry dialog and starts the check again with a fresh preview.
 */
final class ResetPreviewRunnable implements Runnable {
    private final FaceDetectionSubFragment2$2 listener;

    private ResetPreviewRunnable(FaceDetectionSubFragment2$2 listener) {
        this.listener = listener;
    }

    static Runnable newInstance(FaceDetectionSubFragment2$2 listener) {
        return new ResetPreviewRunnable(listener);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2$2.resetPreview(listener);
    }
}
