package com.meituan.android.common.locate.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BLE advertisement helpers of the locate SDK. {@link #parseAdvertisement} splits a raw
 * advertisement into its AD structures and tells iBeacons apart.
 */
public final class BleUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** "ibeacon" or "other". */
    public String beaconType;
    /** Manufacturer id of the manufacturer data, as hex ("" without one). */
    public String beaconMeta;
    /** AD structures by type (as two hex digits), with their data. */
    public Map<String, byte[]> fields;
    public long beaconTime;

    public static String bytesToHex(byte[] bytes) {
        return hexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte[] bytes) {
        return bytes == null ? "" : hexString(bytes, 0, bytes.length);
    }

    public static String hexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            sb.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Two bytes, high first, as an unsigned number (iBeacon major and minor).
     */
    public static int combineBytes(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    public static BleUtils parseAdvertisement(byte[] advertisement) {
        BleUtils result = new BleUtils();
        result.fields = new LinkedHashMap<>();
        result.beaconType = "other";
        result.beaconMeta = "";
        result.beaconTime = System.currentTimeMillis();
        int pos = 0;
        while (advertisement != null && pos < advertisement.length) {
            int length = advertisement[pos] & 0xff;
            if (length == 0 || pos + 1 >= advertisement.length || pos + length >= advertisement.length + 1) {
                break;
            }
            int type = advertisement[pos + 1] & 0xff;
            byte[] data = new byte[length - 1];
            System.arraycopy(advertisement, pos + 2, data, 0, Math.min(data.length, advertisement.length - pos - 2));
            result.fields.put(hexString(new byte[]{(byte) type}, 0, 1), data);
            if (type == 0xff && data.length >= 2) {
                result.beaconMeta = hexString(data, 0, 2);
                if (data.length >= 4 && (data[2] & 0xff) == 0x02 && (data[3] & 0xff) == 0x15) {
                    result.beaconType = "ibeacon";
                }
            }
            pos += length + 1;
        }
        return result;
    }
}
