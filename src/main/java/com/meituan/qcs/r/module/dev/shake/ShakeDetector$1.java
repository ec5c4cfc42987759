package com.meituan.qcs.r.module.dev.shake;

import com.meituan.qcs.r.module.toolkit.app.AppStateListener;

/**
 * Lets the shake detector listen only while the app is in the foreground.
 */
public final class ShakeDetector$1 implements AppStateListener {

    private final ShakeDetector shakeDetector;

    public ShakeDetector$1(ShakeDetector shakeDetector) {
        this.shakeDetector = shakeDetector;
    }

    @Override
    public void onForeground() {
        shakeDetector.start();
    }

    @Override
    public void onBackground() {
        shakeDetector.stop();
    }
}
