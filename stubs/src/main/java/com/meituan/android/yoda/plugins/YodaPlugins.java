/*
 * Stand-in for the risk-verify SDK's plugin registry: the app hands it its plugins at start.
 */
package com.meituan.android.yoda.plugins;

public final class YodaPlugins {
    private static final YodaPlugins INSTANCE = new YodaPlugins();

    private volatile NetEnvPlugin netEnvPlugin;

    private YodaPlugins() {
    }

    public static YodaPlugins getInstance() {
        return INSTANCE;
    }

    public void setNetEnvPlugin(NetEnvPlugin netEnvPlugin) {
        this.netEnvPlugin = netEnvPlugin;
    }
}
