/*
 * A Runnable that holds a listener list and a result array and, when run, passes both to
 * FaceDetectionSubFragment2$2.notifyFaceListeners, so the notification can be posted to run later.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.model.FaceDetectionResult;

import java.util.List;

/**
 * Hands the faces of a passed check to the registered face listeners.
 */
final class FaceListenersNotifier implements Runnable {
    private final List<YodaFaceDetectionResponseListener> listeners;
    private final FaceDetectionResult[] results;

    private FaceListenersNotifier(List<YodaFaceDetectionResponseListener> listeners, FaceDetectionResult[] results) {
        // The list and the array are stored by reference, so any change made to them before run is
        // what gets passed on.
        this.listeners = listeners;
        this.results = results;
    }

    static Runnable newInstance(List<YodaFaceDetectionResponseListener> listeners, FaceDetectionResult[] results) {
        return new FaceListenersNotifier(listeners, results);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2$2.notifyFaceListeners(listeners, results);
    }
}
