/*
 * Stand-in for the locate SDK's request builder: the base fields of every locate request.
 */
package com.meituan.android.common.locate.repo.request;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.meituan.android.common.locate.provider.ApplicationInfoProvider;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the fields of a locate request besides the Wi-Fi and cell readings: who asks (app, device,
 * uuid), that the address is wanted, and (for a reverse geocode) the location to look up.
 */
public final class RequestBuilder {
    static final String VERSION = "2.1.6";

    /** 1 when the current request is an automatic (timed) locate. */
    public static volatile int autoLocateFlag;

    private static Context context;

    private RequestBuilder() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void putBaseInfo(JSONObject request) throws JSONException {
        request.put("version", VERSION);
        request.put("request_address", 1);
        if (context != null) {
            ApplicationInfoProvider app = ApplicationInfoProvider.getInstance(context);
            request.put("appname", app.appName);
            request.put("appver", app.appVersion);
            request.put("nettype", LocationUtils.getNetworkType(context));
        }
        request.put("model", Build.MODEL);
        request.put("osver", Build.VERSION.RELEASE);
        request.put("uuid", LocateReporter.getPreferences().getString("uuid", ""));
    }

    /**
     * The location of a reverse geocode, in WGS-84 when the fix carries its raw coordinates.
     */
    public static void putLocation(JSONObject request, Location location) throws JSONException {
        if (!LocationUtils.isValidLatLon(location)) {
            return;
        }
        JSONObject json = new JSONObject();
        android.os.Bundle extras = location.getExtras();
        boolean raw = extras != null && extras.containsKey("gpslat");
        json.put("latitude", raw ? extras.getDouble("gpslat") : location.getLatitude());
        json.put("longitude", raw ? extras.getDouble("gpslng") : location.getLongitude());
        json.put("accuracy", location.getAccuracy());
        request.put("location", json);
    }

    public static void completeRequest(JSONObject request, int sceneType) {
        try {
            request.put("scene_type", sceneType);
            request.put("auto_locate", autoLocateFlag);
            request.put("reqid", RequestHelper.requestId);
        } catch (JSONException e) {
            LogUtils.log(e);
        }
    }
}
