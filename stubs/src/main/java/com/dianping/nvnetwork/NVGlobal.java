/*
 * Stand-in for the NV network SDK's global settings. The SDK keeps its methods under short names;
 * this stand-in records what the app sets through them.
 */
package com.dianping.nvnetwork;

import android.content.Context;

public final class NVGlobal {
    private static volatile Context context;
    private static volatile int appId;
    private static volatile int source;
    private static volatile String channel;
    private static volatile UnionIdProvider unionIdProvider;
    private static volatile int logLevel;
    private static volatile boolean switchA;
    private static volatile boolean switchE;
    private static volatile boolean background;
    private static volatile int linkMode = -1;

    private NVGlobal() {
    }

    /** Sets up the SDK for the app: its context, app id, source, channel and union id. */
    public static void a(Context appContext, int id, int sourceId, String channelName, UnionIdProvider provider) {
        context = appContext;
        appId = id;
        source = sourceId;
        channel = channelName;
        unionIdProvider = provider;
    }

    /** Sets the SDK's log level. */
    public static void a(int level) {
        logLevel = level;
    }

    /** A switch of the SDK that the app sets at start. */
    public static void a(boolean enabled) {
        switchA = enabled;
    }

    /** Another switch of the SDK that the app sets at start. */
    public static void e(boolean enabled) {
        switchE = enabled;
    }

    /** Tells the SDK whether the app is in the background. */
    public static void f(boolean isBackground) {
        background = isBackground;
    }

    /** Gives the SDK the device's union id when it needs it. */
    /** The long-link mode the app set (3 closes the long link, -1 is the SDK's default). */
    public static int getLinkMode() {
        return linkMode;
    }

    /** Whether the SDK lets the app switch the long-link mode; it does once it is set up. */
    public static boolean canSwitchLinkMode() {
        return context != null;
    }

    public static void setLinkMode(int mode) {
        linkMode = mode;
    }

    public interface UnionIdProvider {
        String getUnionId();
    }
}
