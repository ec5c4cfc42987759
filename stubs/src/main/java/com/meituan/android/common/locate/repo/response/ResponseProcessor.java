/*
 * Stand-in for the locate SDK's response processor: what the locate server answers besides the
 * coordinates (the address and city) goes into the fix's extras.
 */
package com.meituan.android.common.locate.repo.response;

import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.track.LocationFilter;
import com.meituan.android.common.locate.track.TrackManager;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * Copies the answer's address fields into the fix: "city", "district", "detail" (strings),
 * "cityid_mt" (long), "reqtype" and "indoortype" (ints). The track filter is not set here.
 */
public final class ResponseProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocationFilter locationFilter;
    public TrackManager trackManager;

    public void applyResponse(Location location, JSONObject data) {
        if (location == null || data == null) {
            return;
        }
        Bundle extras = location.getExtras() == null ? new Bundle() : location.getExtras();
        for (String key : new String[]{"city", "district", "detail"}) {
            if (data.has(key)) {
                extras.putString(key, data.optString(key));
            }
        }
        if (data.has("cityid_mt")) {
            extras.putLong("cityid_mt", data.optLong("cityid_mt"));
        }
        for (String key : new String[]{"reqtype", "indoortype"}) {
            if (data.has(key)) {
                extras.putInt(key, data.optInt(key));
            }
        }
        location.setExtras(extras);
    }
}
