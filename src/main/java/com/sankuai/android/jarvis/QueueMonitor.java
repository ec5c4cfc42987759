package com.sankuai.android.jarvis;

/**
 * Reports the backlog of the Jarvis pools. The monitoring service it would go to is not part of
 * this build, so the size is written to the Jarvis log.
 */
public final class QueueMonitor {

    private QueueMonitor() {
    }

    public static void reportQueueSize(int size) {
        JarvisUtils.log("pending tasks: " + size);
    }
}
