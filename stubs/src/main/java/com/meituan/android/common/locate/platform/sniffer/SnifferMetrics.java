/*
 * Stand-in for the locate SDK's sniffer metrics: errors and counts go to the sniffer SDK
 * stand-in, which logs them.
 */
package com.meituan.android.common.locate.platform.sniffer;

import com.meituan.android.common.sniffer.j;

/**
 * Reports the locate SDK's errors (with their status code) and counters.
 */
public final class SnifferMetrics {

    private SnifferMetrics() {
    }

    public static void reportError(String message, int code) {
        j.a(Sniffer.GROUP, Sniffer.BUSINESS, "gears_error_" + code, message, "");
    }

    public static void reportException(String message) {
        j.a(Sniffer.GROUP, Sniffer.BUSINESS, "gears_exception", message, "");
    }

    public static void reportRegeoError(String message) {
        j.a(Sniffer.GROUP, Sniffer.BUSINESS, "regeo", message, "");
    }

    public static void reportRegeoSuccess() {
        j.b(Sniffer.GROUP, Sniffer.BUSINESS, "regeo");
    }
}
