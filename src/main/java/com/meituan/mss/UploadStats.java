package com.meituan.mss;

import com.meituan.rtmp.base.RtmpLog;

/**
 * Statistics of the uploaded voice files: the directory, the largest file size allowed by the
 * config, and one record per upload, written to the SDK's log.
 */
final class UploadStats {

    private static final UploadStats INSTANCE = new UploadStats();

    volatile String dirPath;
    volatile long maxSize;

    private UploadStats() {
    }

    static UploadStats getInstance() {
        return INSTANCE;
    }

    void report(String token, String streamId, long startTime, long endTime) {
        RtmpLog.info("[upload] done " + token + " stream " + streamId + " " + startTime + "-" + endTime);
    }
}
