/*
 * Stands in for the RTMP voice-streaming SDK's report of uploaded volume (a metrics service);
 * reports go to the Android log.
 */
package com.meituan.rtmp.base.report;

import android.util.Log;

public final class UploadVolumeReporter {

    private static final String TAG = "UploadVolumeReporter";
    private static final UploadVolumeReporter INSTANCE = new UploadVolumeReporter();

    private UploadVolumeReporter() {
    }

    public static UploadVolumeReporter getInstance() {
        return INSTANCE;
    }

    public void reportUpload(long bytes, int type, String streamId, long startTimeMillis, int count) {
        Log.i(TAG, "upload " + streamId + " " + bytes + " bytes, type " + type + ", start " + startTimeMillis + ", count " + count);
    }
}
