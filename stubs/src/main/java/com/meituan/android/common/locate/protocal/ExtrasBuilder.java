/*
 * Stand-in for the locate SDK's builder of the request's "extras" object.
 */
package com.meituan.android.common.locate.protocal;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request's extras: the BLE beacon info and the reporter's extra info, when there is some.
 */
public final class ExtrasBuilder {
    public String beaconInfo;
    public String reporterInfo;

    public JSONObject build() throws JSONException {
        JSONObject extras = new JSONObject();
        if (!TextUtils.isEmpty(beaconInfo)) {
            extras.put("beacon_info", beaconInfo);
        }
        if (!TextUtils.isEmpty(reporterInfo)) {
            extras.put("reporter_info", reporterInfo);
        }
        return extras;
    }
}
