package com.dianping.networklog;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the log file of one day. The file goes to the record's host joined with its path, or,
 * with no host, to its fallback path on the uploader's server. An upload that is not tried
 * (no connection) or fails waits in the store for the next connection; one that went through,
 * or whose day has no log, leaves the store.
 */
final class LogUploadTask extends ReportTask {

    private final ReportRecord record;

    LogUploadTask(LogRecord logRecord, ReportRecord record) {
        super(logRecord);
        this.record = record;
    }

    @Override
    public void run() {
        if (!request.isValid()) {
            reportError();
            return;
        }
        if (!prepareRequest(request)) {
            store.removePending(record);
            finish(false);
            return;
        }
        if (!strategy.canUpload()) {
            store.addPending(record);
            return;
        }
        String url = TextUtils.isEmpty(request.host) ? request.fallbackPath : join(request.host, request.path);
        byte[] answer;
        try {
            answer = LoganUploader.getInstance().doPostRequest(url, new FileInputStream(request.fileName), buildHeaders());
        } catch (IOException e) {
            answer = null;
        }
        if (answer != null) {
            store.removePending(record);
        } else {
            store.addPending(record);
            reportError();
        }
        finish(answer != null);
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        putHeader(headers, "taskId", record.taskId);
        putHeader(headers, "date", record.date);
        putHeader(headers, "userId", record.userId);
        putHeader(headers, "source", request.source);
        putHeader(headers, "category", request.category);
        putHeader(headers, "reason", record.reason);
        putHeader(headers, "extra", request.extra);
        putHeader(headers, "manual", String.valueOf(request.manual));
        putHeader(headers, "md5", request.sessionId);
        putHeader(headers, "encrypt", request.getHash());
        putHeader(headers, "instanceId", InstanceIdProvider.getInstanceId(AppContext.getContext()));
        putHeader(headers, "version", request.version);
        putHeader(headers, "channel", request.channel);
        return headers;
    }

    private static void putHeader(Map<String, String> headers, String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    private static String join(String host, String path) {
        String base = host.endsWith("/") ? host : host + "/";
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    private void finish(boolean success) {
        if (request.callback != null) {
            request.callback.onUploadResult(request, success);
        }
        if (listener != null) {
            listener.onUploadFinished(record.taskId, success);
        }
    }
}
