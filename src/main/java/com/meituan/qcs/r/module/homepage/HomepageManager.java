package com.meituan.qcs.r.module.homepage;

import com.meituan.qcs.logger.Logger;

/**
 * Holds the state of the homepage module. clear drops what belongs to the user who logged out;
 * the Flutter home keeps its own state in the Flutter engine, a host outside this project.
 */
public final class HomepageManager {

    private static final String TAG = "HomepageManager";
    private static final HomepageManager INSTANCE = new HomepageManager();

    private HomepageManager() {
    }

    public static HomepageManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        Logger.i(TAG, "clear");
    }
}
