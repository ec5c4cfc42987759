/*
 * Stands in for the IM SDK's environment, which holds the application context the SDK was set up
 * with.
 */
package com.sankuai.xm.base;

import android.content.Context;

public final class BaseEnvironment {

    private static final BaseEnvironment INSTANCE = new BaseEnvironment();

    private volatile Context context;

    private BaseEnvironment() {
    }

    public static BaseEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }
}
