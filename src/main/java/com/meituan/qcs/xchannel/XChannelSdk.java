/*
 * init reads the host's channel config once into ChannelParams and starts a HandlerThread named
 * "xchannel" whose looper backs the shared Handler. Later init calls return at once. getParams and
 * getHandler return null until init has run.
 */
package com.meituan.qcs.xchannel;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.qcs.xchannel.config.ChannelParams;
import com.meituan.qcs.xchannel.publish.ChannelHost;
import com.meituan.qcs.xchannel.report.CarrierReporter;

/**
 * The channel library's entry: keeps the host's config and the thread the socket works on.
 */
public final class XChannelSdk {

    public static final CarrierReporter carrier = new CarrierReporter();

    /**
     * Volatile so isInitialized, which takes no lock, sees the flag. init sets it last, after
     * params and the handler.
     */
    private static volatile boolean initialized;
    private static ChannelParams params;
    private static Handler handler;

    private XChannelSdk() {
    }

    public static synchronized void init(ChannelHost host) {
        if (initialized) {
            return;
        }
        params = new ChannelParams(host.getChannelConfig());
        HandlerThread thread = new HandlerThread("xchannel");
        thread.start();
        handler = new Handler(thread.getLooper());
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static ChannelParams getParams() {
        return params;
    }

    public static Handler getHandler() {
        return handler;
    }
}
