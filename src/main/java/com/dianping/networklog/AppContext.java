package com.dianping.networklog;

import android.content.Context;

/**
 * The application context of the network log, given by LogSwitch.init, and its run settings.
 */
public final class AppContext {

    /** Debug output of the uploader. */
    public static volatile boolean debugMode;
    /** Relative upload paths go to the test server instead of the production one. */
    public static volatile boolean useTestServer;
    /** The encryption state of a day is kept under a separate ".rollover" key. */
    public static volatile boolean rolloverEnabled;

    private static volatile Context context;

    private AppContext() {
    }

    static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
