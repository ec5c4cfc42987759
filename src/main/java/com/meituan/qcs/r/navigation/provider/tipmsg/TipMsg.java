package com.meituan.qcs.r.navigation.provider.tipmsg;

/**
 * A tip shown on the navigation card for a while.
 */
public class TipMsg {
    private final String message;
    private final long duration;

    public TipMsg(String message, long duration) {
        this.message = message;
        this.duration = duration;
    }

    public String getMessage() {
        return message;
    }

    /**
     * How long the tip stays, in milliseconds.
     */
    public long getDuration() {
        return duration;
    }
}
