/*
 * Checks ScanResultDispatcher under Robolectric, wired with a LoggingScanListener around a
 * recording listener and a main-thread handler. Devices are added and results notified, then the
 * main looper is idled by hand so the posted callbacks run. Assertions then read what Recorder
 * captured and what was logged under the tag Sniffer.
 */
package com.android.scancenter.scan.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.api.ScanApi;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanOptions;
import com.android.scancenter.scan.setting.ScanSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE scan's result path as the locate SDK's BLE provider sets it up: found devices are
 * collected (distinct, bounded) and handed to its listener on the main thread through the logging
 * decorator.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanResultDispatcherTest {

    /**
     * Captures only the result list and the error. Copying the list keeps the assertions
     * independent of later changes to the list passed in.
     */
    private static final class Recorder implements ScanListener {
        List<BleDevice> result;
        Exception error;

        @Override
        public void onScanStateChanged(boolean scanning) {
        }

        @Override
        public void onDeviceFound(@NonNull BleDevice device) {
        }

        @Override
        public void onScanResult(List<BleDevice> devices) {
            result = new ArrayList<>(devices);
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }

        @Override
        public void onDeviceRecorded(@NonNull BleDevice device) {
        }
    }

    private final Recorder recorder = new Recorder();

    /**
     * Builds the dispatcher with the given capacity in its result options. The setting's name,
     * mars_locate, is passed to the logging decorator.
     */
    private ScanResultDispatcher dispatcher(int capacity) {
        ScanSetting setting = new ScanSetting.Builder(new ScanOptions.Builder().setTimeout(10000).build())
                .setName("mars_locate")
                .setResultOptions(ScanSetting.ResultOptions.create(true, capacity))
                .build();
        return new ScanResultDispatcher(new LoggingScanListener(recorder, setting.getName()),
                new ScanApi.MainHandler(), setting.getResultOptions());
    }

    /**
     * Robolectric's default adapter gives a remote device for the address; the rssi is set on the
     * wrapper.
     */
    private static BleDevice device(String address, int rssi) {
        BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        device.setRssi(rssi);
        return device;
    }

    private static boolean sniffed(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sniffer")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scanResultsAreDistinctBoundedAndReachTheListenerOnTheMainThread() {
        // Capacity 2 and four adds. The second add repeats address 01, leaving three distinct
        // addresses. The expected result, 02 then 03, shows that the bound drops the oldest one.
        ScanResultDispatcher dispatcher = dispatcher(2);
        dispatcher.addDevice(device("00:11:22:33:44:01", -60));
        dispatcher.addDevice(device("00:11:22:33:44:01", -50));
        dispatcher.addDevice(device("00:11:22:33:44:02", -70));
        dispatcher.addDevice(device("00:11:22:33:44:03", -80));
        assertEquals(2, dispatcher.getDeviceCount());
        dispatcher.notifyResults();
        // Still null because notifyResults only posts to the main handler; nothing is delivered
        // until the looper idles.
        assertNull(recorder.result);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recorder.result.size());
        assertEquals("00:11:22:33:44:02", recorder.result.get(0).getAddress());
        assertEquals("00:11:22:33:44:03", recorder.result.get(1).getAddress());
        // The decorator's success log line carries the setting's name.
        assertTrue(sniffed("mars_locate_module_sdk_ble_scan/scan_success"));
    }

    @Test
    public void anEmptyScanAndAFailedScanAreLoggedAndPassedOn() {
        // Capacity 0 and nothing added: notifyResults must still deliver an empty list, and
        // reportError must hand on the same exception object after logging its message.
        ScanResultDispatcher dispatcher = dispatcher(0);
        dispatcher.notifyResults();
        IllegalStateException failure = new IllegalStateException("bluetooth off");
        dispatcher.reportError(failure);
        // One idle runs both posted callbacks, the empty result and the error.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.result.isEmpty());
        assertSame(failure, recorder.error);
        assertTrue(sniffed("scan_result_empty"));
        assertTrue(sniffed("scan_error: bluetooth off"));
    }
}
