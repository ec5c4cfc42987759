package com.meituan.qcs.r.android.report;

import com.meituan.qcs.logger.Logger;

/**
 * Reports the outcome of a network command (code, sizes, response time) and of voice prompts. The monitoring upload
 * is not part of this build, so each report is written to the log.
 */
public final class SoundReportManager {

    private static final String TAG = "SoundReportManager";
    private static final SoundReportManager INSTANCE = new SoundReportManager();

    private SoundReportManager() {
    }

    public static SoundReportManager getInstance() {
        return INSTANCE;
    }

    public void report(long timestamp, String command, int network, int tunnel, int code, int requestBytes,
            int responseBytes, int responseTime, String ip, String extra, int sampleRate) {
        Logger.d(TAG, command + " code " + code + ", " + responseTime + " ms, request " + requestBytes
                + " B, response " + responseBytes + " B, network " + network + ", tunnel " + tunnel
                + ", ip " + ip + ", extra " + extra + ", at " + timestamp + ", sample rate " + sampleRate);
    }

    /**
     * A voice prompt ended: when, through which TTS namespace, with which (encoded) code and after
     * how many ms.
     */
    public void reportPlayEnd(long timestamp, String namespace, int code, long duration) {
        Logger.i(TAG, "play end " + namespace + " code " + code + ", " + duration + " ms, at " + timestamp);
    }

    /**
     * A voice prompt failed with the (encoded) code in the TTS namespace.
     */
    public void reportPlayError(int code, String namespace) {
        Logger.e(TAG, "play error " + namespace + " code " + code);
    }
}
