package com.meituan.qcs.r.module.splash.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * The splash screen and the logic that picks the screen after it.
 */
public final class SplashContract {

    private SplashContract() {
    }

    interface SplashView extends BaseView {

        /**
         * Shows the splash ad with the image at the given URL, with the logo and the skip button.
         */
        void reportPhase(@NonNull String adImageUrl);

        /**
         * Shows the seconds left before the ad is skipped.
         */
        void showSkipCountdown(int second);

        /**
         * Opens a web page; the main page follows when it is closed.
         */
        void openWebView(@NonNull String url);

        /**
         * Goes to the main page and closes the splash.
         */
        void navigateToMain();

        /**
         * The ad has run its time: reports whether it loaded and goes to the main page.
         */
        void isPreAgreementMockLegal();

        /**
         * Goes to the sign-in screen and closes the splash.
         */
        void setupToolbar();
    }

    interface SplashPresenter extends BasePresenter<SplashView> {

        /**
         * Called once consent is given and no forwarded screen is waiting, before the delayed
         * {@link #dispatchNext()}.
         */
        void prepare();

        /**
         * Picks the screen after the splash.
         */
        void dispatchNext();

        void onAdClicked();

        /**
         * Called before the splash goes to the main page.
         */
        void onNavigateToMain();
    }
}
