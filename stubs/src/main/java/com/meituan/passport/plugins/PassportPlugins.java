/*
 * Stand-in for the passport (account) SDK's plugin registry: one slot per hook; the app fills
 * them at start (first come, first kept).
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicReference;

public final class PassportPlugins {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final PassportPlugins INSTANCE = new PassportPlugins();

    public final AtomicReference<RestAdapterHook> restAdapterHook = new AtomicReference<>();
    public final AtomicReference<FingerPrintHook> fingerPrintHook = new AtomicReference<>();
    public final AtomicReference<OAuthHook> oAuthHook = new AtomicReference<>();
    public final AtomicReference<LocationHook> locationHook = new AtomicReference<>();
    public final AtomicReference<ImageDownloadHook> imageDownloadHook = new AtomicReference<>();

    public static PassportPlugins getInstance() {
        return INSTANCE;
    }

    private final Config config = new Config();

    /** The settings the SDK's requests read, from the app's hooks. */
    public Config getConfig() {
        return config;
    }

    /**
     * The settings of the SDK's requests.
     */
    public final class Config {

        /** The QQ app id of the app's OAuth hook; null without a hook. */
        public String getQQAppId() {
            OAuthHook hook = oAuthHook.get();
            return hook == null ? null : hook.getQQAppId();
        }

        /** Whether a sign-in request only checks the account (true) or signs in (false, the app's). */
        public boolean justVerify() {
            return false;
        }
    }
}
