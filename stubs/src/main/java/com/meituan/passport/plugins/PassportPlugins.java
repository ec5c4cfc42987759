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
}
