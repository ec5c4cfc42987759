package com.meituan.qcs.r.module.toolkit;

import android.content.Context;

/**
 * The application context for code that has no context of its own. Both fields are filled by
 * ContextHolder.init at application start and hold the same application context; they stay null
 * before that.
 */
public final class AppContextHolder {

    public static Context context;

    public static Context appContext;

    private AppContextHolder() {
    }

    public static Context getContext() {
        return context;
    }
}
