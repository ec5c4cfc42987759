package com.dianping.networklog;

/**
 * An upload of the log of one day, as LogSwitch.upload was asked for it; kept by ReportStore
 * while it waits to be sent again.
 */
public final class ReportRecord {

    public final String date;
    public final String userId;
    public final String taskId;
    public final String source;
    public final String category;
    public final String reason;
    public final String extra;

    public ReportRecord(String date, String userId, String taskId, String source, String category, String reason, String extra) {
        this.date = date;
        this.userId = userId;
        this.taskId = taskId;
        this.source = source;
        this.category = category;
        this.reason = reason;
        this.extra = extra;
    }

    /**
     * One pending upload per task and day.
     */
    String key() {
        return taskId + "|" + date;
    }
}
