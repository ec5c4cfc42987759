package com.meituan.qcs.r.android.hack.fixh;

/**
 * Keeps the switch and the report callback for the fix of crashes thrown while the main
 * Handler runs a message.
 */
public final class HandlerCrashFixer {
    private static final HandlerCrashFixer INSTANCE = new HandlerCrashFixer();

    private volatile boolean enabled;
    private volatile CrashCallback crashCallback;

    /**
     * Told of each crash the fix caught: the throwable and two numbers naming the message, its
     * what first.
     */
    public interface CrashCallback {
        void onCrash(Throwable throwable, int what, int message);
    }

    private HandlerCrashFixer() {
    }

    public static HandlerCrashFixer getInstance() {
        return INSTANCE;
    }

    public void setCrashCallback(CrashCallback crashCallback) {
        this.crashCallback = crashCallback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
