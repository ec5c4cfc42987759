package com.meituan.qcs.r.module.splash.api;

/**
 * Told of the splash screen's steps. Every implementation registered in the service table is told.
 * onSplashCreate comes only once the user has agreed to the privacy terms: at create when consent
 * is stored, otherwise when the user agrees on the splash.
 */
public interface ISplashLifeObserver {

    void onSplashCreate();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashDestroy();
}
