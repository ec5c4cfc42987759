/*
 * Stand-in for the scan center SDK's scan chain: one BLE scan over the platform's
 * BluetoothLeScanner for the setting's time, whose devices go to the listener through the scan
 * result dispatcher when it ends.
 */
package com.android.scancenter.scan.chain;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.android.scancenter.ScanCenter;
import com.android.scancenter.scan.api.ScanApi;
import com.android.scancenter.scan.callback.ScanListener;
import com.android.scancenter.scan.callback.ScanResultDispatcher;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanSetting;

import java.util.Collections;

/**
 * One scan: started by {@link #start}, ended by its timeout or {@link #stop}.
 */
public final class ScanChain {
    public final ScanSetting setting;

    private final ScanCenter.ScanContext scanContext;
    private final ScanListener listener;
    private final ScanApi.MainHandler handler = new ScanApi.MainHandler();
    private final ScanResultDispatcher dispatcher;
    private BluetoothLeScanner scanner;
    private boolean running;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            dispatcher.addDevice(new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), result.getTimestampNanos()));
        }

        @Override
        public void onScanFailed(int errorCode) {
            dispatcher.reportError(new IllegalStateException("scan failed: " + errorCode));
            stop();
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public ScanChain(int id, ScanCenter.ScanContext scanContext, Context context, ScanListener listener, ScanSetting setting) {
        this.scanContext = scanContext;
        this.listener = listener;
        this.setting = setting;
        this.dispatcher = new ScanResultDispatcher(listener, handler, setting.getResultOptions());
    }

    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            dispatcher.reportError(new IllegalStateException("bluetooth is off"));
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        int mode = setting.getMode() == ScanSetting.MODE_BALANCED ? ScanSettings.SCAN_MODE_BALANCED : ScanSettings.SCAN_MODE_LOW_POWER;
        try {
            scanner.startScan(Collections.emptyList(), new ScanSettings.Builder().setScanMode(mode).build(), callback);
        } catch (SecurityException e) {
            dispatcher.reportError(e);
            return;
        }
        running = true;
        scanContext.add(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onScanStateChanged(true);
            }
        });
        handler.postDelayed(timeout, setting.getOptions().getTimeout());
    }

    /**
     * Ends the scan and hands its devices to the listener.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        scanContext.remove(this);
        handler.removeCallbacks(timeout);
        try {
            scanner.stopScan(callback);
        } catch (SecurityException e) {
            dispatcher.reportError(e);
        }
        dispatcher.notifyResults();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onScanStateChanged(false);
            }
        });
    }
}
