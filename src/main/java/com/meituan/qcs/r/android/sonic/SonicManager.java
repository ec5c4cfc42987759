package com.meituan.qcs.r.android.sonic;

import android.content.Context;

import com.meituan.qcs.logger.Logger;

/**
 * Sets up the app's ultrasonic (sonic) part once a user is logged in.
 */
public final class SonicManager {

    private static final String TAG = "SonicManager";
    private static final SonicManager INSTANCE = new SonicManager();

    private SonicManager() {
    }

    public static SonicManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Logger.i(TAG, "init");
    }
}
