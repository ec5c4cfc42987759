package com.meituan.qcs.r.module.homepage;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's settings of the home page module, registered in the service table
 * (HomePageModuleConfigImpl). Each part may be null: the home page then keeps its native default.
 */
public interface IHomePageConfig {

    FlutterConfig getFlutterConfig();

    EntryConfig getEntryConfig();

    VoiceConfig getVoiceConfig();

    PageConfig getPageConfig();

    OrderConfig getOrderConfig();

    CancelOrderConfig getCancelOrderConfig();

    /**
     * Whether the Flutter pages take the place of the native ones.
     */
    interface FlutterConfig {

        boolean isFlutterEnabled();

        boolean isProviderSelectEnabled();
    }

    /**
     * The entries of the main page's title bar.
     */
    interface EntryConfig {

        boolean isQaEntryEnabled();

        void openQaPage(Activity activity);

        boolean isSwitchProviderPageEnabled();
    }

    /**
     * The voice prompts of the main page: the sound business they are played under.
     */
    interface VoiceConfig {

        int getSoundConfig();
    }

    /**
     * Whether the home entry is shown.
     */
    interface Config {

        boolean isEnabled();

        boolean isVisible();
    }

    /**
     * The workbench page: its entry, the sound business of its voice prompts and its web pages.
     */
    interface PageConfig extends Config {

        int getVoiceType();

        /**
         * The base of the home page's web pages.
         */
        String getBaseUrl();

        /**
         * The page of the home config.
         */
        String getUrl();
    }

    interface OrderConfig {

        /**
         * True keeps a booked order out of the ongoing slot when an order is closed by CC.
         */
        boolean skipPreOrderPromotion();

        /**
         * True when the Dart order center finds new orders; false polls them natively.
         */
        boolean isDartOrderCenter();

        /**
         * Seconds between two polls of the running order; 0 or less keeps the default.
         */
        int getPollInterval();
    }

    interface CancelOrderConfig {

        /**
         * Seconds after which the cancel notice closes by itself; -1 keeps it open.
         */
        int getDismissDelaySeconds();
    }

    /**
     * The heading of the workbench panel.
     */
    interface PanelInfo {

        String getTitle();
    }

    /**
     * An entry of the home page that opens a screen.
     */
    interface HomePageEntry {

        Intent createIntent();
    }
}
