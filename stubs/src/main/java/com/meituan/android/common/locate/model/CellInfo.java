/*
 * Stand-in for the locate SDK's cell tower model: one cell the phone sees.
 */
package com.meituan.android.common.locate.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cell tower: radio type, network (mcc, mnc), area (lac or tac), cell id and signal in dBm.
 */
public final class CellInfo {
    public static final int UNKNOWN_RSSI = Integer.MAX_VALUE;

    public final String radioType;
    public final int mcc;
    public final int mnc;
    public final int lac;
    public final long cid;
    public final int rssi;

    public CellInfo(String radioType, int mcc, int mnc, int lac, long cid, int rssi) {
        this.radioType = radioType;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cid = cid;
        this.rssi = rssi;
    }

    /**
     * "mcc-mnc-lac-cid".
     */
    public String getId() {
        return mcc + "-" + mnc + "-" + lac + "-" + cid;
    }

    /**
     * The tower as the locate request carries it.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("radio_type", radioType);
        json.put("mcc", mcc);
        json.put("mnc", mnc);
        json.put("lac", lac);
        json.put("cid", cid);
        if (rssi != UNKNOWN_RSSI) {
            json.put("rssi", rssi);
        }
        return json;
    }
}
