package com.meituan.qcs.android.location.client.status;

/**
 * Told by {@link StatusManager} when the code of a device status (gps, wifi, cell, screen, ...)
 * changes.
 */
public interface StatusListener {

    void onStatusChanged(String name, int code, String description);
}
