/*
 * Stand-in for the locate SDK's sniffer (monitoring) events.
 */
package com.meituan.android.common.locate.platform.sniffer;

/**
 * Monitoring events of the locate SDK.
 */
public final class SnifferEvents {

    private SnifferEvents() {
    }

    /**
     * One event: what happened and how it ended.
     */
    public static final class Event {
        public final String type;
        public final String result;

        public Event(String type, String result) {
            this.type = type;
            this.result = result;
        }
    }
}
