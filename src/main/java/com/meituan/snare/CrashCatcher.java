package com.meituan.snare;

import android.content.Context;

import com.meituan.crashreporter.CrashReporterEnvironment;

/**
 * Entry of the crash catcher. Init installs the Java crash handler with the
 * app's config, in the context the crash reporter was started with; before the reporter has a
 * context it does nothing.
 */
public final class CrashCatcher {

    private static final CrashCatcher INSTANCE = new CrashCatcher();

    private CrashCatcher() {
    }

    public static CrashCatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SnareConfig snareConfig) {
        Context context = CrashReporterEnvironment.getInstance().getContext();
        if (context == null || snareConfig == null) {
            return;
        }
        CrashFileManager.getInstance().init(context);
        CrashHandler.getInstance().init(context, snareConfig);
    }
}
