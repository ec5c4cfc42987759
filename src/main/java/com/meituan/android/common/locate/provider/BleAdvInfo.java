package com.meituan.android.common.locate.provider;

import android.bluetooth.BluetoothDevice;

import com.meituan.android.common.locate.util.BleUtils;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One BLE device (not a beacon) seen by the scan: its address, name, signal and the flags of its
 * advertisement.
 */
public final class BleAdvInfo {
    public static ChangeQuickRedirect patchRedirect;

    public String address;
    public String name;
    public int rssi;
    public int flags;
    public long timestamp;

    public BleAdvInfo(String address, String name, int rssi, int flags) {
        this.address = address == null ? "" : address;
        this.name = name == null ? "" : name;
        this.rssi = rssi;
        this.flags = flags;
        this.timestamp = System.currentTimeMillis();
    }

    public BleAdvInfo(BleAdvInfo other) {
        this(other.address, other.name, other.rssi, other.flags);
        this.timestamp = other.timestamp;
    }

    public static BleAdvInfo parse(BluetoothDevice device, byte[] advertisement, int rssi) {
        int flags = 0;
        byte[] flagData = BleUtils.parseAdvertisement(advertisement).fields.get("01");
        if (flagData != null && flagData.length > 0) {
            flags = flagData[0] & 0xff;
        }
        return new BleAdvInfo(device.getAddress(), device.getName(), rssi, flags);
    }

    /**
     * The device as the request's beacon info carries it: address,name,rssi,flags and a '*'.
     */
    public String toRecordString() {
        return address + "," + name + "," + rssi + "," + flags + "*";
    }
}
