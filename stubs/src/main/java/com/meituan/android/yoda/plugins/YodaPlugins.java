/*
 * Stand-in for the risk-verify SDK's plugin registry: the app hands it its plugins at start.
 */
package com.meituan.android.yoda.plugins;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicReference;

public final class YodaPlugins {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final YodaPlugins INSTANCE = new YodaPlugins();

    private volatile NetEnvPlugin netEnvPlugin;

    public final AtomicReference<FingerPrintProvider> fingerPrintProvider = new AtomicReference<>();

    private final NetworkPlugin networkPlugin = new NetworkPlugin();

    private YodaPlugins() {
    }

    public static YodaPlugins getInstance() {
        return INSTANCE;
    }

    public void setNetEnvPlugin(NetEnvPlugin netEnvPlugin) {
        this.netEnvPlugin = netEnvPlugin;
    }

    public NetworkPlugin getNetworkPlugin() {
        return networkPlugin;
    }
}
