package com.android.scancenter.scan.setting;

/**
 * How one bluetooth scan runs: it stops by itself after the timeout.
 */
public final class ScanOptions {

    /**
     * Scan length when none is set, in milliseconds.
     */
    public static final long DEFAULT_TIMEOUT = 10 * 1000;

    private final long timeout;

    private ScanOptions(long timeout) {
        this.timeout = timeout;
    }

    /**
     * The scan length in milliseconds.
     */
    public final long getTimeout() {
        return timeout;
    }

    public static final class Builder {

        private long timeout = DEFAULT_TIMEOUT;

        public final Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public final ScanOptions build() {
            return new ScanOptions(timeout);
        }
    }
}
