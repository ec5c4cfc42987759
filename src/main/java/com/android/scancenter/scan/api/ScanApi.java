package com.android.scancenter.scan.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Entry points of the scan center.
 */
public final class ScanApi {

    private ScanApi() {
    }

    /**
     * Runs the listener callbacks of a scan on the main thread.
     */
    public static final class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }
}
