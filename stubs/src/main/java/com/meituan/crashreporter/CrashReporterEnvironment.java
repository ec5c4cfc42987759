/*
 * Stand-in for the crash reporter SDK's environment: the context the reporter was started with.
 * The device-fingerprint id comes from a DFP SDK that is not in this build, so there is none.
 */
package com.meituan.crashreporter;

import android.content.Context;

public final class CrashReporterEnvironment {

    private static final CrashReporterEnvironment INSTANCE = new CrashReporterEnvironment();

    private volatile Context context;

    private CrashReporterEnvironment() {
    }

    public static CrashReporterEnvironment getInstance() {
        return INSTANCE;
    }

    void setContext(Context appContext) {
        context = appContext;
    }

    public Context getContext() {
        return context;
    }

    public String getDfpId() {
        return null;
    }
}
