package com.meituan.qcs.r.module.homepage.polling;

import com.meituan.qcs.logger.Logger;

/**
 * The polls of the main page while the workbench is shown. The order poll (NOrderManager) is
 * started by the orders of the main page.
 */
public final class HomePollingManager {

    private static final String TAG = "HomePollingManager";

    private boolean started;

    private HomePollingManager() {
    }

    public void start() {
        if (!started) {
            started = true;
            Logger.i(TAG, "start");
        }
    }

    public static final class Holder {

        public static final HomePollingManager INSTANCE = new HomePollingManager();

        private Holder() {
        }
    }
}
