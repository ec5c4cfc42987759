package com.dianping.networklog;

/**
 * Told when the writer of the network log fails an action or drops a line.
 */
public interface LogListener {

    /**
     * action is what failed ("initialize", "write", "flush", "limit"); code is the writer's code of
     * the failure.
     */
    void onStatus(String action, int code);
}
