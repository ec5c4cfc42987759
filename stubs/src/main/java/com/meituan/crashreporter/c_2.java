/*
 * Stand-in for the crash reporter SDK's entry class (obfuscated name). The crash upload is not
 * rebuilt: init hands the context to the environments of the reporter and of metricx.
 */
package com.meituan.crashreporter;

import android.content.Context;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** A switch of the SDK that the app turns off before init. */
    public static boolean e_3;

    private c_2() {
    }

    public static c_2 e() {
        return INSTANCE;
    }

    public synchronized void a(Context appContext, d infoProvider) {
        Context context = appContext.getApplicationContext();
        CrashReporterEnvironment.getInstance().setContext(context);
        com.meituan.android.common.metricx.MetricxEnvironment.getInstance().setContext(context);
    }
}
