/*
 * Stand-in for the risk-verify SDK's plugin registry: the app hands it its plugins at start. The
 * net-env plugin picks the verification server's host (release or test).
 */
package com.meituan.android.yoda.plugins;

import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class YodaPlugins {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final YodaPlugins INSTANCE = new YodaPlugins();

    private volatile NetEnvPlugin netEnvPlugin;

    public final AtomicReference<FingerPrintProvider> fingerPrintProvider = new AtomicReference<>();

    private final NetworkPlugin networkPlugin = new NetworkPlugin();

    /** The verification server's host in release and in the other environments. */
    private static final String HOST_RELEASE = "https://verify.service.example/";
    private static final String HOST_TEST = "https://verify.service-test.example/";

    /** The listeners that get the faces of each passed face check. */
    public final List<YodaFaceDetectionResponseListener> faceDetectionResponseListeners = new CopyOnWriteArrayList<>();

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

    /** The host's hook into the SDK's pages; the stand-in pages call none. */
    public void setHook(Object hook) {
    }

    /** Takes the plugins set so far into use; the stand-in uses each as soon as it is set. */
    public void init() {
    }

    /** The verification server's host, ending with a slash, for the environment the net-env plugin names. */
    public String getHost() {
        NetEnvPlugin plugin = netEnvPlugin;
        return plugin == null || plugin.getNetEnv() == 1 ? HOST_RELEASE : HOST_TEST;
    }
}
