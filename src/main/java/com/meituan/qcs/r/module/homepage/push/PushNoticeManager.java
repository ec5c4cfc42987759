package com.meituan.qcs.r.module.homepage.push;

import android.app.NotificationManager;
import android.content.Context;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;

/**
 * The notices the app posted for pushes; cleared when the driver cannot work.
 */
public final class PushNoticeManager {

    private static final PushNoticeManager INSTANCE = new PushNoticeManager();

    private PushNoticeManager() {
    }

    public static PushNoticeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Removes the app's notices from the status bar.
     */
    public void clear() {
        NotificationManager manager = (NotificationManager) AppContextHolder.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
