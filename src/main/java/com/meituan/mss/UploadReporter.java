package com.meituan.mss;

import com.meituan.rtmp.base.RtmpLog;

/**
 * Reports the steps of the voice upload. The monitoring upload is not part of this build, so
 * each report is written to the SDK's log.
 */
final class UploadReporter {

    /**
     * The directory being uploaded.
     */
    static volatile String dirPath;

    private UploadReporter() {
    }

    static void reportFailMaxTime(String streamId, String filePath, int failCount) {
        RtmpLog.error("[upload] fail max time " + streamId + " " + filePath + " count " + failCount);
    }

    static void reportUploadRetry(String streamId, String filePath, int failCount) {
        RtmpLog.info("[upload] retry " + streamId + " " + filePath + " count " + failCount);
    }

    static void reportReupload(int count) {
        RtmpLog.info("[upload] reupload " + count);
    }

    static void reportMissingFile(String streamId, String filePath) {
        RtmpLog.error("[upload] missing file " + streamId + " " + filePath);
    }

    static void reportNotRunning() {
        RtmpLog.error("[upload] not running");
    }

    static void reportStop() {
        RtmpLog.info("[upload] stop " + dirPath);
    }
}
