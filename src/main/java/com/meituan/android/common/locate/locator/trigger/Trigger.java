package com.meituan.android.common.locate.locator.trigger;

/**
 * An event source that makes the network locator locate again.
 */
public interface Trigger {
    void start();

    void stop();

    /**
     * Re-reads the interval of a timed trigger; other triggers have none.
     */
    default void refreshInterval() {
    }
}
