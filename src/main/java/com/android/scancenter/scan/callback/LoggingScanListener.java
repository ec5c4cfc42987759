/*
 * Wraps another ScanListener: the scan-state, error and result callbacks are handed on to it, and
 * the error and result cases first call j with the group "sdk_ble_scan_group" and a key built from
 * the module name. The single-device callbacks end here and are not passed on.
 */
package com.android.scancenter.scan.callback;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.data.BleDevice;
import com.meituan.android.common.sniffer.j;

import java.util.List;

/**
 * A listener decorator for logging.
 *
 */
public final class LoggingScanListener implements ScanListener {

    @NonNull
    private String moduleName;

    /**
     * Both arguments are stored as given, and the module name becomes the key prefix, so "door"
     * gives "door_module_sdk_ble_scan".
     */
    public LoggingScanListener(@NonNull ScanListener listener, @NonNull String moduleName) {
        this.listener = listener;
        this.moduleName = moduleName;
    }

    @NonNull
    private ScanListener listener;

    @Override
    public void onDeviceFound(@NonNull BleDevice device) {
        // 该方法目前不返回任何结果
    }

    @Override
    public void onScanStateChanged(boolean scanning) {
        listener.onScanStateChanged(scanning);
    }

    @Override
    public void onError(Exception e) {
        // sniffer.核心监控，蓝牙打码日志
        j.a("sdk_ble_scan_group",
                moduleName + "_module_sdk_ble_scan",
                "scan_error",
                e.getMessage(),
                ""
        );

        // The wrapped listener is called only after j.a returns, so it still gets every error;
        // e.getMessage() is null for exceptions created without a message.
        listener.onError(e);
    }

    /**
     * A non-empty list goes to j.b with "scan_success" and an empty one goes to j.a with
     * "scan_result_empty". A null list throws on size() before the wrapped listener is reached.
     */
    @Override
    public void onScanResult(List<BleDevice> devices) {
        // 核心业务数据搜集
        if (devices.size() > 0) {
            j.b("sdk_ble_scan_group",
                    moduleName + "_module_sdk_ble_scan",
                    "scan_success");
        } else {
            j.a("sdk_ble_scan_group",
                    moduleName + "_module_sdk_ble_scan",
                    "scan_result_empty",
                    "",
                    ""
            );
        }

        listener.onScanResult(devices);
    }

    @Override
    public void onDeviceRecorded(@NonNull BleDevice device) {
        // 该方法目前不返回任何结果
    }
}
