package com.meituan.qcs.roc.android;

/**
 * Which optional parts this app build carries; this build carries all of them. The Application
 * starts a part only when its flag is on, and the security sniffer also waits for the remote
 * config to enable it.
 */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /** The security sniffer (ShadowBootstrap). */
    public boolean isShadowEnabled() {
        return true;
    }

    /** Feedback to customer service from a screenshot. */
    public boolean isScreenshotFeedbackEnabled() {
        return true;
    }

    /** Anomaly detection. */
    public boolean isDetectionEnabled() {
        return true;
    }
}
