package com.meituan.qcs.android.location.client;

/**
 * Callback that a {@link LocationClient} hands to the {@link com.meituan.qcs.android.location.client.report.StatusHolder}
 * for status changes.
 */
public interface StatusCallback {
}
