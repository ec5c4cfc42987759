package com.android.scancenter.scan.callback;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

/**
 * A listener that would notify changes on current results.
 *
 */
public interface ScanListener {

    /**
     * Scan state changed.
     *
     * @param scanning true, if scan now.
     */
    @MainThread
    void onScanStateChanged(boolean scanning);

    /**
     * Discover one new device.
     *
     * @param device found device
     */
    @MainThread
    void onDeviceFound(@NonNull BleDevice device);


    /**
     * Dispatches the devices to be displayed.
     *
     */
    @MainThread
    void onScanResult(List<BleDevice> devices);

    /**
     * On error.
     *
     * @param e what happened.
     */
    @MainThread
    void onError(Exception e);

    /**
     * Handles one device off the main thread.
     */
    @WorkerThread
    void onDeviceRecorded(@NonNull BleDevice device);
}
