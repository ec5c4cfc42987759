package com.meituan.snare;

/**
 * Tells the crash callbacks that a crash's stack trace has been written. This app registers none
 * with the crash catcher, so there is no one to tell.
 */
public final class CrashCallbackManager {

    private static final CrashCallbackManager INSTANCE = new CrashCallbackManager();

    private CrashCallbackManager() {
    }

    public static CrashCallbackManager getInstance() {
        return INSTANCE;
    }

    public void notifyCrash() {
    }
}
