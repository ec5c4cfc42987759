package com.meituan.qcs.r.module.homepage;

import com.meituan.qcs.logger.Logger;

/**
 * Follows the app-update dialog of the main page.
 */
public final class HomePageUpdateManager {

    private static final String TAG = "HomePageUpdateManager";
    private static final HomePageUpdateManager INSTANCE = new HomePageUpdateManager();

    private HomePageUpdateManager() {
    }

    public static HomePageUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * The update dialog is about to be shown on the main page.
     */
    public void onDialogShow() {
        Logger.i(TAG, "update dialog show");
    }
}
