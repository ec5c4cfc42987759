/*
 * Stand-in for the locate SDK's sniffer (monitoring) front: events go to the sniffer SDK
 * stand-in, which logs them.
 */
package com.meituan.android.common.locate.platform.sniffer;

import com.meituan.android.common.sniffer.j;

/**
 * Reports monitoring events of the locate SDK.
 */
public final class Sniffer {
    static final String GROUP = "locate";
    static final String BUSINESS = "locate_sdk";

    private Sniffer() {
    }

    public static void reportSuccess(SnifferEvents.Event event) {
        j.b(GROUP, BUSINESS, event.type);
    }

    public static void report(SnifferEvents.Event event) {
        reportSuccess(event);
    }

    public static void reportFailure(SnifferEvents.Event event) {
        j.a(GROUP, BUSINESS, event.type, event.result, "");
    }
}
