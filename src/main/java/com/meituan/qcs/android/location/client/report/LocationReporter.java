/*
 * Builds and sends telemetry for the location client. Each reporting method gathers fields from a
 * location, request options, callbacks or device status into a string-keyed map and passes it to
 * sendReport. sendReport stamps the unique id from StatusHolder, serializes the map with the
 * shared Gson instance and hands the JSON to the LocationSdk listener's onLocationEvent. Failed
 * single requests also go through reportLocationError, which sends a numeric code plus JSON to
 * onLocationReport. All members are static, and firstRestart is the only mutable state. Most
 * methods catch any Throwable and print it, so a reporting failure does not reach the caller.
 */
package com.meituan.qcs.android.location.client.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.LocationProvider;
import com.meituan.qcs.android.location.client.ClientOption;
import com.meituan.qcs.android.location.client.LocationSdk;
import com.meituan.qcs.android.location.client.LocationRequest;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationReporter {
    /**
     * Added to the location source in reportOnceLocation to form the main error code, so
     * SOURCE_ONCE_LOCATION (1) gives 20001.
     */
    public static final int ONCE_ERROR_CODE_BASE = 20000;
    public static final int CONTINUE_ERROR_CODE_BASE = 10000;
    public static final int SOURCE_ONCE_LOCATION = 1;
    public static final int SOURCE_CONTINUE_LOCATION = 2;
    public static final int SOURCE_DEVICE_EVENT = 3;
    public static final String MODULE_TAG = "qcs_location";
    public static final String RESTART_PROVIDER_EVENT = "qcs_location_monitor_restart_provider";
    public static final String ONCE_LOCATION_REPORT = "once_location_report";
    public static final String CONTINUE_LOCATION_REPORT = "continue_location_report";
    public static final String DEVICE_STATUS_CHANGED = "device_status_changed";
    public static final String ONCE_LOCATION_ERROR_EVENT = "qcs.location.once.location.error";

    /**
     * Stays true until the first reportRestartProvider call ends, so only that call's report
     * carries first=true.
     */
    private static boolean firstRestart = true;

    /**
     * 上报重启 provider.
     *
     * @param calcLocation 位置
     * @param timeDiff     时间差
     * @param platform     平台信息
     */
    public static void reportRestartProvider(QcsLocation calcLocation, long timeDiff, String platform) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (calcLocation != null) {
                // Location fields go in first, so the keys put after them win on any clash.
                params.putAll(calcLocation.toReportMap());
            }
            params.put("time_diff", timeDiff);
            params.put("first", firstRestart);
            params.put("platform", platform);
            params.put("tag", "restart_provider");
            sendReport(MODULE_TAG, RESTART_PROVIDER_EVENT, params);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Cleared in finally, so the flag drops even when building or sending the report
            // throws.
            firstRestart = false;
        }
    }

    public static void reportAddProvider(String name, List<LocationProvider> list) {
        try {
            StringBuilder providerListNames = new StringBuilder();
            if (list != null) {
                for (LocationProvider provider : list) {
                    // Each name is followed by the separator, including the last, so providers "a"
                    // and "b" give "a<->b<->". A null list gives an empty string.
                    providerListNames.append(provider.getName()).append("<->");
                }
            }

            Map<String, Object> params = buildCommonParams();
            params.put("name", name);
            params.put("provider_list", providerListNames.toString());
            sendReport(MODULE_TAG, "add_provider", params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 上报单次请求失败
    public static void reportOnceLocation(QcsLocation calcLocation, long timeDiff, int locationSource, String platform, LocationCallback callback, LocationRequest option) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (calcLocation != null) {
                params.putAll(calcLocation.toReportMap());
            }

            // Stores the callback's string form, or the literal text "null", rather than the
            // object itself.
            params.put("listener", callback == null ? "null" : callback.toString());

            // A missing option is recorded as the string "null" instead of leaving the key out.
            Object optionMap = "null";
            if (option != null) {
                optionMap = option.toMap();
            }
            params.put("option", optionMap);

            params.put("source", locationSource);
            params.put("time_diff_report", timeDiff);
            params.put("platform", platform);
            params.put("tag", "once_location");

            // Serialized before the common status fields and unique id are added, so the error
            // payload holds only the request-specific fields.
            String featureJson = GsonProvider.getGson().toJson(params);

            // The main code encodes the source, for example 20000 + 2 = 20002. The time
            // difference, narrowed to int, is sent as the sub code.
            reportLocationError(ONCE_LOCATION_ERROR_EVENT,
                    ONCE_ERROR_CODE_BASE + locationSource,
                    (int) timeDiff, featureJson);

            // Status fields are merged after the request fields, so they override any key of the
            // same name.
            params.putAll(buildCommonParams());
            sendReport(MODULE_TAG, ONCE_LOCATION_REPORT, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 取消单次定位请求
    public static void reportCancelOnceRequest(LocationCallback callback) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (callback != null) {
                // The callback object itself is stored and serialized by Gson. With a null
                // callback the map stays empty, and sendReport then sends nothing.
                params.put("listener", callback);
            }
            sendReport(MODULE_TAG, "cancel_req_once", params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 上报外部传入的option与计算后的option
    public static void reportRequestLocation(LocationRequest2 option, LocationRequest2 calc, LocationCallback callback) {

        try {
            Map<String, Object> params = new HashMap<>();
            if (option != null) {
                // If option, calc and callback are all null, the map is empty and no event is
                // sent.
                params.put("origin_option", option.toMap());
            }
            if (calc != null) {
                params.put("calc_option", calc.toMap());
            }
            if (callback != null) {
                params.put("listener", callback);
            }
            sendReport(MODULE_TAG, "request_location", params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 连续定位上报
    public static void reportContinueLocation(QcsLocation location, String platform, long session, int timeDiff) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (location != null) {
                params.putAll(location.toReportMap());
            }

            params.put("platform", platform);
            params.put("session", session);
            params.put("time_diff", timeDiff);
            params.put("tag", "report_location");

            sendReport(MODULE_TAG, CONTINUE_LOCATION_REPORT, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // 取消连续定位请求
    public static void reportCancelRequest(LocationCallback callback) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (callback != null) {
                params.put("listener", callback);
            }
            sendReport(MODULE_TAG, "cancel_req", params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 系统相关设备状态变化
    public static void reportDeviceStatusChanged(String type) {
        try {
            Map<String, Object> params = buildCommonParams();
            // A null or empty type is reported as "unKnow" so the key is always present.
            params.put("type", TextUtils.isEmpty(type) ? "unKnow" : type);
            sendReport(MODULE_TAG, DEVICE_STATUS_CHANGED, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void reportClientOption(ClientOption option) {
        try {
            // A null option throws inside the try, so the exception is printed and nothing is
            // sent.
            sendReport(MODULE_TAG, "set_client_option", option.toMap());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void reportRestartWithOptions(LocationRequest2 optionFromUser, ClientOption clientOption) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (optionFromUser != null) {
                // User request fields go in first, and client option fields overwrite any key they
                // share.
                params.putAll(optionFromUser.toMap());
            }
            if (clientOption != null) {
                params.putAll(clientOption.toMap());
            }
            sendReport(MODULE_TAG, "restart_provider", params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @NonNull
    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        StatusHolder status = StatusHolder.getInstance();
        params.put("interval", status.interval);
        params.put("wifi_state", status.getWifiState());
        params.put("wifi_scan_force", status.getWifiScanForce());
        params.put("gps_state", status.getGpsState());
        params.put("nlp_state", status.getNlpState());
        params.put("bt_state", status.getBtState());
        params.put("network_type", status.getNetworkType());
        params.put("bt_state_permission", status.getBtStatePermission());
        params.put("wifi_state_permission", status.getWifiStatePermission());
        params.put("fine_location_permission", status.getFineLocationPermission());
        params.put("coarse_location_permission", status.getCoarseLocationPermission());
        params.put("background_location_permission", status.getBackgroundLocationPermission());
        params.put("foreground", status.foreground);
        params.put("root", status.getRoot());
        return params;
    }

    public static void reportLocationError(String subTag, int mainCode, int subCode, String extraInfo) {
        // Server-synced time is read outside the try, so a failure here propagates to the caller.
        long currentServerTime = ServerTimeSync.currentTimeMillis();
        try {
            // Only the event tag, main code, sub code, extra info and timestamp vary. The other
            // arguments are fixed at the values shown.
            LocationSdk.getListener().onLocationReport(currentServerTime, subTag,
                    0, 0, mainCode, 0, 0, subCode, null, extraInfo, 10);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void sendReport(String moduleTag, String eventName, Map<String, Object> params) {
        // Null or empty maps are dropped silently, so a caller with nothing to add produces no
        // event.
        if (params == null || params.isEmpty()) {
            return;
        }
        String id = StatusHolder.getInstance().uniqueId;
        // Writes into the caller's map, overwriting any existing unique_id key, before
        // serialization.
        params.put("unique_id", id);
        LocationSdk.getListener().onLocationEvent(moduleTag, eventName, GsonProvider.getGson().toJson(params));
    }

}
