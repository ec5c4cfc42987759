/*
 * Answers JavaScript bridge calls for one web page by overriding BaseTitansAdapter handlers and
 * replying through the JsCallback each handler receives. Several handlers answer at once from app
 * state: the fingerprint via KnbManager's info provider, the city from LocationManager2 together
 * with the stored page URL, and user info from UserManager plus the ILoginService found by
 * ServiceLocator. Upload and share pass their callback on to UploadImageHandler and ShareHandler.
 * getLocation registers a listener for a one-off forced fix and answers through sendLocation when
 * a fix arrives. The four no-op handlers never touch their callback, so those calls get no reply.
 */
package com.meituan.qcs.r.android.knb;

import android.support.annotation.NonNull;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsResult;
import com.dianping.titansadapter.BaseTitansAdapter;
import com.dianping.titansmodel.ActionResult;
import com.dianping.titansmodel.CityResult;
import com.dianping.titansmodel.EventResult;
import com.dianping.titansmodel.FingerprintResult;
import com.dianping.titansmodel.ShareResult;
import com.dianping.titansmodel.SimpleResult;
import com.dianping.titansmodel.UploadImageResult;
import com.dianping.titansmodel.UserInfoResult;
import com.dianping.titansmodel.apimodel.ActionParams;
import com.dianping.titansmodel.apimodel.EventParams;
import com.dianping.titansmodel.apimodel.FingerprintParams;
import com.dianping.titansmodel.apimodel.ShareParams;
import com.dianping.titansmodel.apimodel.UploadImageParams;
import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.LocationRequest;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.rider.location.LocationManager3;
import com.meituan.qcs.r.module.knb.KnbManager;
import com.meituan.qcs.r.module.knb.jshandlers.UploadImageHandler;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.user.User;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class KnbJsHandler extends BaseTitansAdapter {
    /**
     * Static patch redirect checked by the constructor and by every method with a body; the
     * location listener keeps its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The URL of the page this handler was constructed for, which getCity reports.
     */
    private String pageUrl;

    public KnbJsHandler(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch handles construction, pageUrl stays null and getCity reports a null URL.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "add0450d081b7aeb4dfea0b74a6dedbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "add0450d081b7aeb4dfea0b74a6dedbf");
            return;
        }
        pageUrl = url;
    }

    @Override
    public final void getFingerprint(FingerprintParams params, JsCallback<FingerprintResult> jsCallback) {
        Object[] objArr = {params, jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a924db958fe0dabb8e1e1b2ec233586b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a924db958fe0dabb8e1e1b2ec233586b");
            return;
        }
        FingerprintResult result = new FingerprintResult();
        // Always succeeds: whatever getDeviceId returns, including null, is sent as the
        // fingerprint; with AppInfoProvider registered, that is the FingerprintManager value.
        result.fingerprint = KnbManager.getInstance().getInfoProvider().getDeviceId();
        jsCallback.successCallback(result);
    }

    /**
     * The callback is never invoked, so a page waiting on this call gets neither success nor
     * failure; the three handlers below behave the same way.
     */
    @Override
    public final void noopHandler(JsCallback<SimpleResult> jsCallback) {
    }

    @Override
    public final void noopHandlerAlt(JsCallback<SimpleResult> jsCallback) {
    }

    @Override
    public final void noopHandlerWithEvent(EventParams params, JsCallback<EventResult> jsCallback) {
    }

    @Override
    public final void noopHandlerWithArg(ActionParams params, JsCallback<ActionResult> jsCallback) {
    }

    @Override
    public final void uploadImage(UploadImageParams params, JsCallback<UploadImageResult> jsCallback) {
        Object[] objArr = {params, jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd758ac3a53213f265a9de9a06f0528a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd758ac3a53213f265a9de9a06f0528a");
        } else if (params != null) {
            String token = UserManager.getInstance().getUser().getToken();
            new UploadImageHandler(params, jsCallback).upload(token);
        }
    }

    @Override
    public final void share(ShareParams shareParams, JsCallback<ShareResult> jsCallback) {
        Object[] objArr = {shareParams, jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43d0398b5a4527b4eebd1b56496c3bb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43d0398b5a4527b4eebd1b56496c3bb7");
            return;
        }
        // A new ShareHandler is built per call and given the params and callback wrapped together
        // in one ShareEvent.
        new com.meituan.qcs.r.module.knb.share.ShareHandler().onShareEvent(
                new com.meituan.qcs.r.module.knb.share.ShareHandler.ShareEvent(shareParams, jsCallback));
    }

    @Override
    public final void getCity(JsCallback<CityResult> jsCallback) {
        Object[] objArr = {jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01420408b72ca91a94e86e40a7d2e5f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01420408b72ca91a94e86e40a7d2e5f2");
            return;
        }
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        CityResult cityResult = new CityResult();
        // The URL is set before the branch, so the page's URL is returned on both the success and
        // the failure path.
        cityResult.url = pageUrl;
        if (cityInfo != null) {
            cityResult.cityName = cityInfo.getCityName();
            cityResult.cityCode = cityInfo.getCityCode();
            jsCallback.successCallback(cityResult);
            return;
        }
        // Without city info the call fails with a result carrying only the URL, leaving cityName
        // and cityCode at their defaults.
        jsCallback.failCallback(cityResult);
    }

    @Override
    public final void getLocation(JSONObject jSONObject, JsCallback<JsResult> jsCallback) {
        Object[] objArr = {jSONObject, jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f330bec0d6a76661673c9888e6bbb83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f330bec0d6a76661673c9888e6bbb83");
            return;
        }
        // The superclass handler runs first with the same arguments; whatever it does happens
        // before the listener below is registered.
        super.getLocation(jSONObject, jsCallback);
        LocationRequest.Builder builder = new LocationRequest.Builder();
        builder.once = true;
        builder.forceRefresh = true;
        LocationRequest request = builder.build();
        // Each call registers a new listener with a request that has once and forceRefresh set;
        // its onLocationChanged forwards every fix it receives, together with this call's
        // callback, to sendLocation.
        LocationManager3.getLocationClient(AppContextHolder.context).addStatusListener(new LocationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onLocationChanged(@NonNull QcsLocation qcsLocation) {
                Object[] objArr = {qcsLocation};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // The listener has its own patch check; if it is patched, sendLocation is not
                // called and this call's callback is left to the patch.
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "83be9b5e060b07e49a38fbcf28200f14", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "83be9b5e060b07e49a38fbcf28200f14");
                } else {
                    KnbJsHandler.this.sendLocation(qcsLocation, jsCallback);
                }
            }
        }, request);
    }

    private void sendLocation(QcsLocation qcsLocation, JsCallback<JsResult> jsCallback) {
        Object[] objArr = {qcsLocation, jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2856fd1746911f5af77e7990856c3ebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2856fd1746911f5af77e7990856c3ebc");
        } else if (jsCallback == null) {
        } else {
            // Reached only with a non-null callback, since a null one drops the fix silently; a
            // null or invalid fix fails the call with a null result instead of sending
            // coordinates.
            if (qcsLocation == null || !qcsLocation.isValid()) {
                jsCallback.failCallback(null);
                return;
            }
            JsResult result = new JsResult();
            // Coordinates go out as boxed doubles under "lat" and "lng"; for example, a fix at
            // 31.2304, 121.4737 yields lat 31.2304 and lng 121.4737.
            result.put("lat", Double.valueOf(qcsLocation.getLatitude()));
            result.put("lng", Double.valueOf(qcsLocation.getLongitude()));
            jsCallback.successCallback(result);
        }
    }

    @Override
    public final void getUserInfo(JsCallback<UserInfoResult> jsCallback) {
        Object[] objArr = {jsCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91613228e134d32039df331aff815ffe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91613228e134d32039df331aff815ffe");
            return;
        }
        // The login type comes from the ILoginService registered with ServiceLocator and is paired
        // with the current User in one KnbUserInfo; the call always reports success.
        ILoginService loginService = ServiceLocator.getService(ILoginService.class);
        User user = UserManager.getInstance().getUser();
        jsCallback.successCallback(new KnbUserInfo(user, loginService.getLoginType()));
    }
}
