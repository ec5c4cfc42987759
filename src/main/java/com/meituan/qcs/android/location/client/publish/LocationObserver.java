package com.meituan.qcs.android.location.client.publish;

/**
 * Receives the log lines that the location SDK publishes.
 */
public interface LocationObserver {

    void publish(String tag, String message);
}
