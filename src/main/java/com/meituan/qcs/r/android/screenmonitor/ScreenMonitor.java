package com.meituan.qcs.r.android.screenmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.qcs.logger.Logger;

/**
 * Logs each time the screen turns on or off, so the app's log shows when the driver's screen was
 * dark.
 */
public final class ScreenMonitor extends BroadcastReceiver {
    private static final String TAG = "ScreenMonitor";
    private static ScreenMonitor receiver;

    private ScreenMonitor() {
    }

    /**
     * Registers the receiver on the app context; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new ScreenMonitor();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Logger.i(TAG, "screen on");
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Logger.i(TAG, "screen off");
        }
    }
}
