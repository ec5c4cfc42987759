package com.meituan.qcs.r.android.hotfix;

import android.app.Application;
import android.content.Context;

import com.meituan.qcs.logger.Logger;

/**
 * Starts the hot-patch loader once per process. The patch server is not in reach, so nothing is
 * fetched and PatchManager lists no patch.
 */
public final class HotfixManager {
    private static final String TAG = "HotfixManager";
    private static final HotfixManager INSTANCE = new HotfixManager();

    private Context context;

    private HotfixManager() {
    }

    public static HotfixManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (context != null) {
            return;
        }
        context = application.getApplicationContext();
        Logger.i(TAG, "hotfix init");
    }
}
