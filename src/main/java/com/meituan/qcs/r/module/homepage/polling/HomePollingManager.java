package com.meituan.qcs.r.module.homepage.polling;

import com.meituan.qcs.logger.Logger;

/**
 * The polls of the main page while the workbench is shown: the order poll (NOrderManager), which
 * from then on follows the driver's work status and orders.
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
            NOrderManager.getInstance().startWork();
        }
    }

    public static final class Holder {

        public static final HomePollingManager INSTANCE = new HomePollingManager();

        private Holder() {
        }
    }
}
