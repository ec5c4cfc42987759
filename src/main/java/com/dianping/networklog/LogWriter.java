package com.dianping.networklog;

/**
 * Writer of the network log: the calls NetworkLogManager hands on to the writer it picked.
 */
public interface LogWriter {

    /**
     * Writes a name and its value as one line. Gives 0 when written and a negative code otherwise.
     */
    int report(String name, String value);

    void setLogLevel(int level);

    /**
     * Writes one event. Tags are '&'-separated.
     */
    void logEvent(int type, String log, long startTime, long endTime, String threadName, long threadId, boolean isMainThread, String tags);

    /**
     * Caps the size in bytes of a day's log file.
     */
    void setLimit(long limit);

    void setListener(LogListener listener);

    void setSessionId(String sessionId);

    /**
     * Opens the writer on its log directory. maxSize is the cap of a day's file in MB.
     */
    void initialize(String dir, String cacheDir, int maxSize, String key, int version);

    void setEnabled(boolean enabled);

    String getLogPath();

    void flush();

    long getLogSize();
}
