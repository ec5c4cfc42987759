package com.meituan.android.common.locate.provider;

import com.meituan.android.common.locate.util.BleUtils;

/**
 * Reads the advertisement of a named device (the bike locks of the name filter).
 */
public final class BeaconParser {

    private BeaconParser() {
    }

    /**
     * What one named device advertised.
     */
    public static final class BeaconData {
        public long timestamp;
        public String name;
        public String address;
        public int rssi;
        /** The advertisement as hex. */
        public String data;
    }

    /**
     * The advertisement's data, or null when it holds no AD structure.
     */
    public static BeaconData parse(byte[] advertisement, int rssi) {
        if (advertisement == null || BleUtils.parseAdvertisement(advertisement).fields.isEmpty()) {
            return null;
        }
        BeaconData data = new BeaconData();
        data.rssi = rssi;
        data.data = BleUtils.toHexString(advertisement);
        return data;
    }
}
