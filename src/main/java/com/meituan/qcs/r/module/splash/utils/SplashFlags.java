package com.meituan.qcs.r.module.splash.utils;

/**
 * The switches the splash screen goes by.
 */
public final class SplashFlags {

    private SplashFlags() {
    }

    /**
     * Whether the user has agreed to the privacy terms: the value the consent flow stored through
     * {@link SplashUtils}, the same one the Application starts by.
     */
    public static boolean isPrivacyAgreed() {
        return SplashUtils.isAgreed();
    }
}
