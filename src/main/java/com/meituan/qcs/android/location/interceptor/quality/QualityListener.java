package com.meituan.qcs.android.location.interceptor.quality;

/**
 * Told by {@link LocationQualityMonitor} when a device state that affects location quality
 * changes.
 */
public interface QualityListener {

    /**
     * @param stats  the counts so far
     * @param item   the state that changed, e.g. "gps"
     * @param status its new value
     */
    void onQualityEvent(QualityStats stats, String item, int status);
}
