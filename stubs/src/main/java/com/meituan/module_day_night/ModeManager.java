/*
 * Stands in for the manager of the day/night mode module, which switches the app's pages between
 * day and night colours. The module's own method names are kept as the app calls them: a() gives
 * the single manager and b() starts it. Switching colours is not rebuilt; the manager only logs
 * that it was started.
 */
package com.meituan.module_day_night;

import android.util.Log;

public final class ModeManager {

    private static final String TAG = "ModeManager";
    private static final ModeManager INSTANCE = new ModeManager();

    private ModeManager() {
    }

    public static ModeManager a() {
        return INSTANCE;
    }

    public void b() {
        Log.i(TAG, "start");
    }
}
