package com.meituan.qcs.r.android.metrics;

import com.meituan.crashreporter.crash.c_2;

/**
 * The crash callback that CrashInfoProvider hands to the crash reporter.
 */
public final class CrashCallback extends c_2 {

    private static final CrashCallback INSTANCE = new CrashCallback();

    private CrashCallback() {
    }

    public static CrashCallback getInstance() {
        return INSTANCE;
    }
}
