package com.dianping.networklog;

import android.util.Log;

/**
 * Reports the switch state of the network log. The monitoring service it goes to is not part of
 * this build, so the state is written to the system log.
 */
public final class StatusReporter {

    private static final String TAG = "NetworkLog";

    public static final class Holder {
        public static final StatusReporter INSTANCE = new StatusReporter();

        private Holder() {
        }
    }

    private StatusReporter() {
    }

    public void report(int state) {
        Log.i(TAG, "switch state " + state);
    }
}
