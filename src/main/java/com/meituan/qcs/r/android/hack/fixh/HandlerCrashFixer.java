package com.meituan.qcs.r.android.hack.fixh;

/**
 * The switch and the report callback of the fix of crashes thrown while the main Handler runs a
 * message. The fix hooks the main looper, which this build does not do, so neither is kept.
 */
public final class HandlerCrashFixer {
    private static final HandlerCrashFixer INSTANCE = new HandlerCrashFixer();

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
    }

    public void setEnabled(boolean enabled) {
    }
}
