package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;

import com.meituan.qcs.r.android.moduleconfig.popup.PopupConfig;

/**
 * The app's float window (shown over other apps), set up with its popup config. No float window
 * is shown in this build, so init keeps nothing.
 */
public final class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, PopupConfig config) {
    }
}
