package com.meituan.qcs.r.module.splash.ui;

import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.user.UserManager;

/**
 * Picks the screen after the splash: the main page when a driver is signed in, the sign-in
 * screen otherwise.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    private static final String TAG = "SplashPresenterImpl";

    @Nullable
    private SplashContract.SplashView view;

    @Override
    public void onAttachView(SplashContract.SplashView view) {
        this.view = view;
    }

    @Override
    public void onDetachView(SplashContract.SplashView view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    @Override
    public void prepare() {
        // No splash ad is held (SplashAdManager.currentAd), so nothing is shown while the next
        // step waits.
    }

    @Override
    public void dispatchNext() {
        if (view == null) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            Logger.i(TAG, "signed in, to the main page");
            view.navigateToMain();
        } else {
            Logger.i(TAG, "not signed in, to the sign-in screen");
            view.setupToolbar();
        }
    }

    @Override
    public void onAdClicked() {
        // An ad click opens nothing while no ad is held.
    }

    @Override
    public void onNavigateToMain() {
    }
}
