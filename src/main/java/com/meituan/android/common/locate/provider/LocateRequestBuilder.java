/*
 * Fills a caller-supplied JSONObject with app, device, network, cell, optional extra and Wi-Fi
 * scan data for a location request, and reports the outcome to SnifferEvents. A lazily created
 * singleton holds the Wi-Fi, cell, switch and optional extra providers, all built from
 * ContextProvider.context at construction. buildRequest reads these providers on each call. It
 * returns 0 on success, 8 when the context is null, 9 when location service or permissions are
 * missing, 1 when checkHolderHasSignal rejects the filled body, and 2 when any step throws.
 */
package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.platform.sniffer.SnifferMetrics;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.NetworkStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONObject;

/**
 * 构造定位请求，并进行信息采集的组件
 */
public class LocateRequestBuilder {
    /**
     * When this is set and PatchProxy.isSupport accepts a call, each method below hands that call
     * to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String LOG_TAG = "LocateRequestBuilder ";
    private LocationSwitch locationSwitch;
    private WifiInfoHelper wifiProvider;
    private CellProvider cellProvider;
    /**
     * Created only when the switch is enabled at construction, so it can still be null later even
     * if the switch turns on; buildRequest checks both conditions.
     */
    private ExtraProvider extraProvider;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile LocateRequestBuilder instance;

    public static LocateRequestBuilder getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e38f54bc2a883f27bb3d06160b13f297", 4611686018427387904L)) {
            return (LocateRequestBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e38f54bc2a883f27bb3d06160b13f297");
        }
        // The unlocked check avoids taking the lock once the instance exists, and the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (LocateRequestBuilder.class) {
                if (instance == null) {
                    instance = new LocateRequestBuilder();
                }
            }
        }
        return instance;
    }

    public LocateRequestBuilder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f3628deba1984759adead0059e7791d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f3628deba1984759adead0059e7791d3");
            return;
        }
        // Each provider receives ContextProvider.context as it stands now, so a context set later
        // is not seen by them, although buildRequest reads the context again on every call.
        this.wifiProvider = WifiInfoHelper.getInstance(ContextProvider.context);
        this.cellProvider = new CellProvider(ContextProvider.context);
        this.locationSwitch = new LocationSwitch(ContextProvider.context);
        if (this.locationSwitch.isEnabled()) {
            this.extraProvider = new ExtraProvider(ContextProvider.context, this.locationSwitch);
        }
    }

    /**
     * 填充请求体，返回0表示成功，其他值为错误码
     */
    @SuppressLint({"MissingPermission"})
    public final int buildRequest(@NonNull JSONObject requestBody) {
        Object[] objArr = {requestBody};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "670834e3e191d874b90814347d8928f2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "670834e3e191d874b90814347d8928f2")).intValue();
        }
        // Checked before anything is written, so on code 8 requestBody is left untouched.
        Context targetContext = ContextProvider.context;
        if (targetContext == null) {
            SnifferEvents.reportFailure(new SnifferEvents.SnifferEvent("business_request_build", SnifferMetrics.errorMessages.get(8)));
            LogUtils.d("LocateRequestBuilder build request body context is null");
            return 8;
        }
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        // Code 9 is returned if the location service is off or checkPermissions rejects the
        // coarse/fine pair; no request fields have been written yet at that point.
        if (!LocationUtils.isLocationServiceStart(targetContext) || !LocationUtils.checkPermissions(targetContext, permissions)) {
            SnifferEvents.reportFailure(new SnifferEvents.SnifferEvent("business_request_build", SnifferMetrics.errorMessages.get(9)));
            LogUtils.d("LocateRequestBuilder no permission");
            return 9;
        }
        try {
            String lackLocatePermission = LocationUtils.checkLocateLackPermission(targetContext);
            String checkLocationServiceStatus = LocationUtils.checkLocationServiceStatus(targetContext);
            int wifiScanStatus = LocationUtils.checkWifiScanStatus(targetContext);
            requestBody.put("version", "2.1.6");
            requestBody.put("request_address", true);
            requestBody.put("request_indoor", true);
            requestBody.put("process_name", 0);
            requestBody.put("appname", ApplicationInfoProvider.getInstance(targetContext).appName);
            requestBody.put("appver", ApplicationInfoProvider.getInstance(targetContext).appVersion);
            requestBody.put("auth_key", ApplicationInfoProvider.getAuthKey());
            requestBody.put("model", Build.MODEL);
            requestBody.put("osver", Build.VERSION.RELEASE);
            requestBody.put("oslevel", String.valueOf(Build.VERSION.SDK_INT));
            // The network type is "wifi" whenever getConnectionInfo returns non-null, and "mobile"
            // otherwise.
            requestBody.put("nettype", this.wifiProvider.getConnectionInfo() == null ? "mobile" : "wifi");
            StringBuilder sb = new StringBuilder();
            // Joins three parts with semicolons, and the third part is empty only when
            // wifiScanStatus is 1. For example, permission text P, service status S and scan
            // status 0 give "P;S;notscan", while scan status 1 gives "P;S;".
            sb.append(lackLocatePermission).append(";").append(checkLocationServiceStatus).append(";").append(wifiScanStatus == 1 ? "" : "notscan");
            requestBody.put("lackperm", sb.toString());
            requestBody.put("app_bg", LocationUtils.isAppRunningInBackground(targetContext) ? "1" : "0");
            requestBody.put("roaming", NetworkStateUtils.isRoaming(targetContext) ? "1" : "0");
            requestBody.put("wifi_enabled", NetworkStateUtils.isWifiEnabled(targetContext) ? "1" : "0");
            requestBody.put("request_cityid", ApplicationInfoProvider.getRequestCityId());
            requestBody.put("sdkver", LocateSdkInfo.getInstance().sdkVersion);
            requestBody.put("vpn", LocationUtils.checkVPNConnected(targetContext) ? 1 : 0);
            requestBody.put("request_from", "");
            // Each call passes a fresh single-element int array to appendCellInfo; the Wi-Fi
            // append below does the same.
            this.cellProvider.appendCellInfo(requestBody, this.cellProvider.getCellInfo(), new int[]{0});
            if (this.locationSwitch.isEnabled() && this.extraProvider != null) {
                this.extraProvider.appendExtraInfo(requestBody, 1);
            }
            // The scan results are refreshed before being read, so the list that is logged and
            // appended comes after this update.
            this.wifiProvider.updateScanResults(false);
            List<ScanResult> scanResults = this.wifiProvider.getScanResults();
            LogUtils.showWifiListLog(LOG_TAG, scanResults);
            this.wifiProvider.appendWifiInfo(requestBody, scanResults, new int[]{0});
            // 日志中不输出鉴权信息
            JSONObject logBody = new JSONObject(requestBody.toString());
            logBody.remove("auth_key");
            LogUtils.d(LOG_TAG + logBody.toString());
            // The signal check runs only after all data has been appended. On failure requestBody
            // stays filled, but 1 is returned.
            if (!LocationUtils.checkHolderHasSignal(requestBody)) {
                SnifferEvents.reportFailure(new SnifferEvents.SnifferEvent("business_request_build", SnifferMetrics.errorMessages.get(1)));
                LogUtils.d("LocateRequestBuilder holder is empty");
                return 1;
            }
        } catch (Throwable throwable) {
            LogUtils.log(throwable);
            Alog.writeLog("GearsLocator", "get parameters exception: " + throwable.getMessage());
            LocationUtils.addLocErrorInfo("get parameters exception: " + throwable.getMessage());
            LocationUtils.reportErrorBySniffer(2);
            SnifferEvents.reportFailure(new SnifferEvents.SnifferEvent("business_request_build", SnifferMetrics.errorMessages.get(2), "", throwable.getMessage()));
            return 2;
        }
        // Reached only when none of the earlier returns fired.
        SnifferEvents.reportSuccess(new SnifferEvents.SnifferEvent("business_request_build", "success"));
        return 0;
    }
}
