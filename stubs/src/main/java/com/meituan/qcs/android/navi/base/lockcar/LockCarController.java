/*
 * Stand-in for the navigation engine's lock-car controller: it watches the map for pans by the
 * user. A pan unlocks the camera (onUnlock); after COUNT_DOWN_MS without a further pan it asks
 * for the lock again (onCountDown).
 */
package com.meituan.qcs.android.navi.base.lockcar;

import android.os.Handler;
import android.os.Looper;

import com.meituan.qcs.android.map.StandInMap;
import com.meituan.qcs.android.map.interfaces.QcsMap;

public final class LockCarController {
    public static final long COUNT_DOWN_MS = 10000L;

    private final StandInMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countDown = this::countDown;
    private final Runnable onGesture = this::onGesture;
    private volatile Listener listener;

    private LockCarController(StandInMap map) {
        this.map = map;
        map.addGestureListener(onGesture);
    }

    /**
     * Null for a map this stand-in cannot watch.
     */
    public static LockCarController create(QcsMap map) {
        return map instanceof StandInMap ? new LockCarController((StandInMap) map) : null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        map.removeGestureListener(onGesture);
        handler.removeCallbacks(countDown);
        listener = null;
    }

    private void onGesture() {
        handler.removeCallbacks(countDown);
        Listener l = listener;
        if (l != null) {
            l.onUnlock();
        }
        handler.postDelayed(countDown, COUNT_DOWN_MS);
    }

    private void countDown() {
        Listener l = listener;
        if (l != null) {
            l.onCountDown();
        }
    }

    /**
     * Told of unlocks and of the end of the count-down.
     */
    public interface Listener {

        void onUnlock();

        void onCountDown();
    }
}
