/*
 * Copies only the interval into the new ClientOption, so keepLastValidLocation stays false and an
 * unset interval of 0 means the default.
 */
package com.meituan.qcs.android.location.client;

/**
 * Builds a {@link ClientOption}.
 */
public final class ClientOptionBuilder {
    private long interval;

    public ClientOptionBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public ClientOption build() {
        ClientOption option = new ClientOption();
        option.interval = interval;
        return option;
    }
}
