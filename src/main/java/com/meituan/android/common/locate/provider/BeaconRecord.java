/*
 * Holds one iBeacon sighting as plain fields and flattens it into the comma-separated text a
 * locate request carries; toString gives the same text.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One iBeacon seen by the BLE scan, with the time it was last seen.
 */
public final class BeaconRecord {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Timestamp, txPower and rssi are not final, so a later sighting of the same beacon can update
     * them in place while the identity fields stay fixed.
     */
    public long timestamp;
    public final String mac;
    public final String uuid;
    public final int major;
    public final int minor;
    public int txPower;
    public int rssi;
    public final String beaconType;
    public final String beaconName;
    public final String beaconMeta;
    public final String beaconFields;
    public final String beaconParsedHex;
    public final String beaconTime;

    public BeaconRecord(long timestamp, String mac, String uuid, int major, int minor, int txPower, int rssi,
            String beaconType, String beaconName, String beaconMeta, String beaconFields, String beaconParsedHex, String beaconTime) {
        this.timestamp = timestamp;
        this.mac = mac;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.beaconType = beaconType;
        this.beaconName = beaconName;
        this.beaconMeta = beaconMeta;
        this.beaconFields = beaconFields;
        this.beaconParsedHex = beaconParsedHex;
        this.beaconTime = beaconTime;
    }

    /**
     * The beacon as the request's beacon info carries it: uuid,major,minor,rssi,txPower,mac.
     */
    public String toRecordString() {
        // Example: uuid "u", major 1, minor 2, rssi -70, txPower -59, mac "m" gives
        // "u,1,2,-70,-59,m"; type, name, meta, fields, hex and time are left out.
        return uuid + "," + major + "," + minor + "," + rssi + "," + txPower + "," + mac;
    }

    @Override
    public String toString() {
        return toRecordString();
    }
}
