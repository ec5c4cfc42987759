/*
 * Converts navigation engine values into org.json objects for the Flutter side. Each public toJson
 * returns null for a null input, and also when org.json raises a JSONException, which drops the
 * whole object rather than just the failing field. put with a null value leaves that key out.
 * Route point lists share a private overload that writes each point as a [latitude, longitude]
 * pair.
 */
package com.meituan.qcsflutternavi;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcsflutternavi.info.RouteUpdateInfo;
import com.meituan.qcsflutternavi.info.TtsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns the engine's values into the JSON the Flutter side reads. Each toJson gives null for a
 * null value.
 */
public final class NaviConverter {
    private NaviConverter() {
    }

    public static JSONObject toJson(TtsInfo info) {
        if (info == null) {
            return null;
        }
        try {
            // A null text gives an empty object rather than null.
            return new JSONObject().put("text", info.text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJson(NaviError error) {
        if (error == null) {
            return null;
        }
        try {
            return new JSONObject().put("errorCode", error.code).put("errorMessage", error.message)
                    .put("errorDetail", error.detail);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJson(NaviLocation location) {
        if (location == null) {
            return null;
        }
        try {
            // org.json rejects NaN and infinite doubles with a JSONException, so any such value
            // here makes the result null.
            return new JSONObject().put("latitude", location.getLatitude()).put("longitude", location.getLongitude())
                    .put("bearing", location.getBearing()).put("speed", location.getSpeed())
                    .put("accuracy", location.getAccuracy()).put("time", location.getTime())
                    .put("provider", location.getProvider());
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJson(RouteUpdateInfo info) {
        if (info == null) {
            return null;
        }
        try {
            // The numeric guidance fields are always written, so a distance or speed of 0 appears
            // as 0 rather than being left out.
            JSONObject json = new JSONObject()
                    .put("distanceToNextCross", info.distanceToNextCross)
                    .put("iconType", info.iconType)
                    .put("nextRoadName", info.nextRoadName)
                    .put("retainDistance", info.retainDistance)
                    .put("retainTime", info.retainTime)
                    .put("currentSpeed", info.currentSpeed)
                    .put("limitSpeed", info.limitSpeed);
            if (info.directionIcon != null) {
                // An empty icon array encodes to null, so its key is left out just as for a
                // missing icon.
                json.put("directionIcon", ImageUtils.encode(info.directionIcon));
            }
            if (info.retainRoute != null) {
                // This resolves to the private List overload and produces pairs such as
                // [[39.9,116.4],[39.91,116.41]].
                json.put("retainRoute", toJson(info.retainRoute));
            }
            if (info.electronicEye != null) {
                // The camera ahead becomes a nested object with its type, distance and speed
                // limit.
                json.put("electronicEye", new JSONObject().put("type", info.electronicEye.type)
                        .put("distance", info.electronicEye.distance).put("speedLimit", info.electronicEye.speedLimit));
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject toJson(NaviRouteInfo info) {
        if (info == null) {
            return null;
        }
        try {
            // routeId and totalLength are always present; the point list appears only when it is
            // set.
            JSONObject json = new JSONObject().put("routeId", info.getRouteId()).put("totalLength", info.getTotalLength());
            if (info.routePoints != null) {
                json.put("routePoints", toJson(info.routePoints));
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A JSONException from any point propagates to the calling toJson, which then returns null.
     */
    private static JSONArray toJson(List<LatLng> points) throws JSONException {
        JSONArray array = new JSONArray();
        for (LatLng p : points) {
            array.put(new JSONArray().put(p.latitude).put(p.longitude));
        }
        return array;
    }

    /**
     * The engine's reroute cause as the Flutter side's reroute type; the two use the same codes.
     */
    public static int toRerouteType(int cause) {
        // Returns the cause unchanged, so cause 2 is reroute type 2.
        return cause;
    }
}
