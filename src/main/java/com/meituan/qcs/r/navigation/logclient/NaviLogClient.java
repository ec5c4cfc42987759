package com.meituan.qcs.r.navigation.logclient;

import android.content.Context;

/**
 * The log client of navigation, set up for the navigation strategy in force.
 */
public final class NaviLogClient {
    private static volatile Context context;
    private static volatile int strategy;

    private NaviLogClient() {
    }

    public static void init(Context context, int strategy) {
        NaviLogClient.context = context == null ? null : context.getApplicationContext();
        NaviLogClient.strategy = strategy;
    }
}
