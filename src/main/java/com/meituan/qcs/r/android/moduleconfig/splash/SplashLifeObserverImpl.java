package com.meituan.qcs.r.android.moduleconfig.splash;

import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;

/**
 * The app's observer of the splash screen, registered in the service table. The app has nothing to
 * do at the splash's steps: the consent step itself starts the modules held back for consent.
 */
public class SplashLifeObserverImpl implements ISplashLifeObserver {

    @Override
    public void onSplashCreate() {
    }

    @Override
    public void onSplashStart() {
    }

    @Override
    public void onSplashResume() {
    }

    @Override
    public void onSplashPause() {
    }

    @Override
    public void onSplashStop() {
    }

    @Override
    public void onSplashDestroy() {
    }
}
