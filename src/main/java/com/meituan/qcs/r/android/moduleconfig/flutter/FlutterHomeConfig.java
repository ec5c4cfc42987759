package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.logger.Logger;

/**
 * Settings of the Flutter home page. prefetch asks for the page to be loaded before it is first
 * shown; the Flutter engine that loads it is a host outside this project, so the request is only
 * noted.
 */
public final class FlutterHomeConfig {

    private static final String TAG = "FlutterHomeConfig";
    private static final FlutterHomeConfig INSTANCE = new FlutterHomeConfig();

    private FlutterHomeConfig() {
    }

    public static FlutterHomeConfig getInstance() {
        return INSTANCE;
    }

    public void prefetch() {
        Logger.i(TAG, "prefetch");
    }
}
