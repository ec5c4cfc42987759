/*
 * Stand-in for the NV network SDK's global settings. The SDK keeps its methods under short names;
 * this stand-in keeps whether the app set it up and the long-link mode; the log level, switches,
 * background state and the set-up values other than the context change nothing here.
 */
package com.dianping.nvnetwork;

import android.content.Context;

public final class NVGlobal {
    private static volatile Context context;
    private static volatile int linkMode = -1;

    private NVGlobal() {
    }

    /** Sets up the SDK for the app: its context, app id, source, channel and union id. */
    public static void a(Context appContext, int id, int sourceId, String channelName, UnionIdProvider provider) {
        context = appContext;
    }

    /** Sets the SDK's log level. */
    public static void a(int level) {
    }

    /** A switch of the SDK that the app sets at start. */
    public static void a(boolean enabled) {
    }

    /** Another switch of the SDK that the app sets at start. */
    public static void e(boolean enabled) {
    }

    /** Tells the SDK whether the app is in the background. */
    public static void f(boolean isBackground) {
    }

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

    /** Gives the SDK the device's union id when it needs it. */
    public interface UnionIdProvider {
        String getUnionId();
    }
}
