package com.dianping.networklog;

/**
 * Told the result of the upload of a LogRecord.
 */
public interface UploadCallback {

    void onUploadResult(LogRecord record, boolean success);
}
