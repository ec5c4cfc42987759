/*
 * Holds one scanned Bluetooth device with its raw scan record, signal strength, timestamp and a
 * type flag, and can be written to and rebuilt from a Parcel. Equality and hashing go by the
 * device address, ignoring case, which lets ScanResultDispatcher drop repeated devices from its
 * queue.
 */
package com.android.scancenter.scan.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * The container that contains ble device data.
 */
public class BleDevice implements Parcelable {

    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator() {
        public BleDevice createDevice(Parcel source) {
            return new BleDevice(source);
        }

        public BleDevice[] newDeviceArray(int size) {
            return new BleDevice[size];
        }

        @Override
        public Object[] newArray(int size) {
            return new BleDevice[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return new BleDevice(source);
        }
    };
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PAIRED = 2;
    public BluetoothDevice device;
    public byte[] scanRecord;
    public int rssi;
    private long timestampNanos;
    private int deviceType = TYPE_DEFAULT;

    /**
     * Leaves rssi and timestampNanos at 0, scanRecord null and the type at TYPE_DEFAULT.
     */
    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device,
            int rssi,
            @Nullable byte[] scanRecord,
            long timestampNanos) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them: device, scan record, rssi,
     * timestamp, type. Changing one order without the other misreads every later field.
     */
    private BleDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.createByteArray();
        rssi = in.readInt();
        timestampNanos = in.readLong();
        deviceType = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.device, flags);
        dest.writeByteArray(this.scanRecord);
        dest.writeInt(this.rssi);
        dest.writeLong(this.timestampNanos);
        dest.writeInt(this.deviceType);
    }

    public int describeContents() {
        return 0;
    }

    @Nullable
    public final String getName() {
        if (device != null) {
            return device.getName();
        }
        return null;
    }

    /**
     * Returns null when no BluetoothDevice is held, while getAddressOrEmpty returns an empty
     * string in that case.
     */
    public final String getAddress() {
        if (device != null) {
            return device.getAddress();
        }
        return null;
    }

    @NonNull
    public final String getAddressOrEmpty() {
        if (device != null) {
            return device.getAddress();
        }
        return "";
    }

    /**
     * Device is paired with others.
     *
     * @return true, if device is paired.
     */
    public final boolean isPaired() {
        // Only a type set to TYPE_PAIRED counts as paired; the default TYPE_DEFAULT does not.
        return deviceType == TYPE_PAIRED;
    }

    /**
     * The rssi of this device.
     *
     * @return rssi
     */
    public final int getRssi() {
        return rssi;
    }

    /**
     * The device type, pairedDeivce or other.
     *
     * @return device type
     */
    public final int getDeviceType() {
        return deviceType;
    }

    /**
     * set device type.
     *
     * @param deviceType type.
     */
    public final BleDevice setDeviceType(@ScanResultType int deviceType) {
        // Stores the value unchecked and returns this, so the call can be chained after a
        // constructor.
        this.deviceType = deviceType;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        // The device type is left out of this text.
        return "BleDevice{"
                +
                "mDevice="
                + device
                +
                ", mScanRecord="
                + Arrays.toString(scanRecord)
                +
                ", mRssi="
                + rssi
                +
                ", mTimestampNanos="
                + timestampNanos
                +
                '}';
    }

    public final BluetoothDevice getDevice() {
        return device;
    }

    public final byte[] getScanRecord() {
        return scanRecord;
    }

    public final void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public final long getTimestampNanos() {
        return timestampNanos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Two devices match only when both addresses are non-null and equal ignoring case, so "ab"
        // matches "AB". A device with no address matches only itself, through the identity check
        // above.
        final BleDevice device = (BleDevice) o;
        if (device.getAddress() == null) {
            return false;
        }
        if (this.getAddress() == null) {
            return false;
        }
        return device.getAddress().equalsIgnoreCase(this.getAddress());
    }

    @Override
    public int hashCode() {
        // Upper-casing keeps hashes equal for addresses that equals treats as the same, and a
        // missing address hashes as the empty string.
        String address = getAddress();
        if (address == null) {
            address = "";
        }
        return address.toUpperCase().hashCode();
    }

    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScanResultType {

    }
}
