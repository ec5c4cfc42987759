/*
 * Builds the JSON text that is uploaded as a log payload, plus small helpers for config info
 * entries and network labels. buildSingleLogJson wraps one entry in a one-element array, and
 * buildLogsJson passes a whole array. Both feed buildLogPayload, which combines the fixed
 * category, an env object from buildEnv and the logs. Every method first asks PatchProxy whether a
 * hot patch handles the call, and if so returns the dispatched result instead of running its own
 * body. Failures are caught rather than thrown, so callers get "" or a partly filled object.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.common.utils.ProcessUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HornLogger2 {
    // Hot-patch redirect; when a patch is installed, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written as the category of every payload built by buildLogPayload.
     */
    private static final String LOG_CATEGORY = "met-horn-log";

    /**
     * Describes the device, app and process at call time. The str argument becomes "source" and z
     * becomes "isMerge". The boolean is packed as a byte into the argument array handed to the
     * patch dispatcher.
     */
    private static JSONObject buildEnv(Context context, String str, boolean z) {
        String uuid = null;
        Object[] objArr = {context, str, z ? (byte) 1 : (byte) 0};

        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f259c31895f81f0315f3ad1b0281d565", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f259c31895f81f0315f3ad1b0281d565");
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("networkType", getNetworkType(context));
            // When no holder or provider is set, uuid stays null. org.json's put with a null value
            // removes the key, so the env then has no "uuid" entry at all.
            if (GlobalConfig.uuidHolder != null && GlobalConfig.uuidHolder.getUuidProvider() != null) {
                uuid = GlobalConfig.uuidHolder.getUuidProvider().getUuid(context);
            }
            jSONObject2.put("uuid", uuid);
            jSONObject2.put("packageName", AppInfo.getPackageName(context));
            jSONObject2.put("appVersion", AppInfo.getAppVersion(context));
            jSONObject2.put("sdkVersion", "0.2.48");
            jSONObject2.put("deviceType", Build.MODEL);
            jSONObject2.put("processName", ProcessUtils.getCurrentProcessName(context));
            jSONObject2.put("os", "android");
            // Reads the shared static foreground flag kept by HornLogUploader, as it stands at
            // build time.
            jSONObject2.put("foreground", HornLogUploader.isForeground);
            jSONObject2.put("source", str);
            jSONObject2.put("isMerge", z);
            jSONObject2.put("isProd", GlobalConfig.isProd);
        } catch (Throwable th) {
            if (GlobalConfig.isProd) {
                th.printStackTrace();
            }
        }
        return jSONObject2;
    }

    /**
     * Passes the array through unchanged and always records isMerge as true in the env.
     */
    public static String buildLogsJson(Context context, JSONArray jSONArray, String str, boolean z) {
        Object[] objArr = {context, jSONArray, str, (byte) 1};
        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "94e0bcfa6d83407b6a881833ca2e2d46", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "94e0bcfa6d83407b6a881833ca2e2d46");
        }
        return buildLogPayload(context, jSONArray, str, true);
    }

    /**
     * For a null entry, returns "" without building an env. Otherwise the entry becomes the only
     * element of a new array and is sent with isMerge false.
     */
    public static String buildSingleLogJson(Context context, JSONObject jSONObject, String str, boolean z) {
        Object[] objArr = {context, jSONObject, str, (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "becabf376f6d51b8ad6d10a033a5e079", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "becabf376f6d51b8ad6d10a033a5e079");
        } else if (jSONObject == null) {
            return "";
        } else {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(jSONObject);
            return buildLogPayload(context, jSONArray, str, false);
        }
    }

    /**
     * Produces {"category":..., "env":..., "logs":[...]} as a string, where z only reaches
     * env.isMerge. On any failure it returns "", the same value buildSingleLogJson gives for a
     * null entry.
     */
    static String buildLogPayload(Context context, JSONArray jSONArray, String str, boolean z) {
        Object[] objArr = {context, jSONArray, str, z ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0d7213f019eb123615f3d7c33b44621f", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0d7213f019eb123615f3d7c33b44621f");
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("category", LOG_CATEGORY);
            jSONObject.put("env", buildEnv(context, str, z));
            jSONObject.put("logs", jSONArray);
            return jSONObject.toString();
        } catch (Throwable th) {
            if (GlobalConfig.isProd) {
                th.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Collects the config name, the version that configSet holds for that name, and the given
     * eTag. If configSet is null, the NullPointerException is caught after "configName" is already
     * set, so the result has only that key.
     */
    public static JSONObject buildConfigInfo(Context context, ConfigSet configSet, String str, String str2) {
        Object[] objArr = {context, configSet, str, str2};
        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "96507cda77ffce99ed7ffeb37465e94c", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "96507cda77ffce99ed7ffeb37465e94c");
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("configName", str);
            jSONObject.put("configVersion", configSet.getConfigVersion(str));
            jSONObject.put("eTag", str2);
        } catch (Throwable th) {
            if (GlobalConfig.isProd) {
                th.printStackTrace();
            }
        }
        return jSONObject;
    }

    /**
     * Reads back the "configName" key written by buildConfigInfo. A missing key or a null object
     * throws inside the try, and the method yields "".
     */
    public static String getConfigName(JSONObject jSONObject) {
        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, changeQuickRedirect, true, "1ae15251d44ed55e4344130f02a4a255", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jSONObject}, null, changeQuickRedirect, true, "1ae15251d44ed55e4344130f02a4a255");
        }
        try {
            return jSONObject.getString("configName");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Turns the integer from NetworkUtils into a label. For example, 4 gives "4G" and 0 gives
     * "WIFI", while -1 gives the no-network label. Any other code, including 1, falls to
     * "Unknown".
     */
    public static String getNetworkType(Context context) {
        ChangeQuickRedirect changeQuickRedirect = HornLogger2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e0b47bd4682891dcbcca64fed117afec", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e0b47bd4682891dcbcca64fed117afec");
        }
        switch (NetworkUtils.getNetworkType(context)) {
            case -1:
                return "无网络";
            case 0:
                return "WIFI";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            default:
                return "Unknown";
        }
    }
}
