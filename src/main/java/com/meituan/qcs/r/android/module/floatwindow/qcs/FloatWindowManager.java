package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;

import com.meituan.qcs.r.android.moduleconfig.popup.PopupConfig;

/**
 * The app's float window (shown over other apps), set up once with its popup config.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private Context context;
    private PopupConfig config;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, PopupConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }
}
