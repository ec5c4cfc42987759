package com.meituan.qcs.r.module.detection.api;

/**
 * Polls the driver's detections (such as face checks) while the main page is shown.
 */
public interface DetectionPollingService {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void stop();

    /**
     * Follows the polling.
     */
    interface Listener {
    }
}
