package com.meituan.qcs.r.module.toolkit;

import android.content.Context;

/**
 * Hands the application context to AppContextHolder. Called once by the Application at start,
 * before any other part reads AppContextHolder.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    /**
     * Keeps the application context of the given context (or the context itself when it has
     * none) in AppContextHolder.context and AppContextHolder.appContext.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.context = appContext;
        AppContextHolder.appContext = appContext;
    }
}
