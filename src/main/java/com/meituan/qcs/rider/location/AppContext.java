package com.meituan.qcs.rider.location;

import android.content.Context;

import com.meituan.qcs.android.location.switchh.SwitchLocationProvider;

/**
 * Location objects shared by the whole process.
 */
public final class AppContext {
    private static AppContext instance;

    /** The provider that the shared location client locates through. */
    public final SwitchLocationProvider switchProvider = new SwitchLocationProvider();

    private AppContext() {
    }

    public static synchronized AppContext getInstance(Context context) {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }
}
