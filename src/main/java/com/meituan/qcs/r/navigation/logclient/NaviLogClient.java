package com.meituan.qcs.r.navigation.logclient;

import android.content.Context;

/**
 * The log client of navigation, set up for the navigation strategy in force. Navigation logs
 * through the app's logger, so init keeps nothing.
 */
public final class NaviLogClient {

    private NaviLogClient() {
    }

    public static void init(Context context, int strategy) {
    }
}
