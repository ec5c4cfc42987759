package com.android.scancenter.scan.callback;

import com.android.scancenter.scan.data.BleDevice;

/**
 * Receives what a running scan finds and passes it on to the scan's listener.
 */
public interface ScanResultHandler {

    /**
     * The number of devices collected so far.
     */
    int getDeviceCount();

    /**
     * One device seen by the scan.
     */
    void addDevice(BleDevice device);

    /**
     * The scan failed.
     */
    void reportError(Exception error);

    /**
     * The scan is over: hand the collected devices to the listener.
     */
    void notifyResults();
}
