/*
 * Supplies the common parameters KnbManager asks for by reading live app state at the moment each
 * getter runs, so nothing is cached here. User fields come from UserManager's current user, city
 * and coordinates from LocationManager2, the device id from FingerprintManager and system info
 * from DeviceIdProvider. Getters that compute a value first let PatchProxy substitute a patched
 * implementation through the static patchRedirect field; the three that return a fixed string or a
 * static field have no such check.
 */
package com.meituan.qcs.r.android.knb;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.knb.KnbManager;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * KNB 公共参数提供器。
 */
public final class AppInfoProvider implements KnbManager.InfoProvider {

    /**
     * One static redirect shared by all instances and consulted by every getter that has a
     * PatchProxy check.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Override
    public final String getUserToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If PatchProxy reports a patch, its dispatched result is returned and the lookup below is
        // skipped; each computed getter opens with this guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "299114af020673697da3e90121fb7518", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "299114af020673697da3e90121fb7518");
        }
        return UserManager.getInstance().getUser().getToken();
    }

    @Override
    public final String getUserIdText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cacbb5931e9ad57187e128b6b38f91ff", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cacbb5931e9ad57187e128b6b38f91ff");
        }
        // Returned as is, whereas RocJsBridge's engine config wraps the same id in String.valueOf
        // and so turns null into "null".
        return UserManager.getInstance().getUser().getUserId();
    }

    @Override
    public final String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59f6cb56d26f3d521855f547f6d58db6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59f6cb56d26f3d521855f547f6d58db6");
        }
        // The device id handed out is the FingerprintManager fingerprint;
        // KnbJsHandler.getFingerprint asks KnbManager's provider for getDeviceId, so with this
        // class registered, pages receive this value as their fingerprint.
        return com.meituan.qcs.r.android.fingerprint.FingerprintManager.getInstance().getFingerprint();
    }

    @Override
    public final String getPhone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2007f5a67957e3765a0622a0e5129ddf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2007f5a67957e3765a0622a0e5129ddf");
        }
        return UserManager.getInstance().getUser().getPhone();
    }

    @Override
    public final String getAppKey() {
        // Read from the static AppConfig.appKey on each call, so later changes to that field show
        // through.
        return com.meituan.qcs.r.android.config.AppConfig.appKey;
    }

    @Override
    public final String getCity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5098f3177a2c07da9fd05bd1c12d1a7e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5098f3177a2c07da9fd05bd1c12d1a7e");
        }
        // When LocationManager2 has no city info, null is returned rather than an empty string;
        // getCityCode below follows the same rule.
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        if (cityInfo != null) {
            return cityInfo.getCityName();
        }
        return null;
    }

    @Override
    public final String getCityCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60282337de886f152b189bf2c4e18eb9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60282337de886f152b189bf2c4e18eb9");
        }
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        if (cityInfo != null) {
            return cityInfo.getCityCode();
        }
        return null;
    }

    @Override
    public final String getLatitude2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "56766f22f40c1211a5d0b8b496b0692b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "56766f22f40c1211a5d0b8b496b0692b");
        }
        // Double.toString formats the last latitude, so 31.2304 becomes "31.2304" and 0.0 becomes
        // "0.0", while magnitudes under 0.001 such as 0.0005 come out as "5.0E-4".
        return Double.toString(LocationManager2.getInstance().getLastLocation().getLatitude());
    }

    @Override
    public final String getLongitude2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b7a859a654a814eae03d5a7e6252928d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b7a859a654a814eae03d5a7e6252928d");
        }
        // Each coordinate getter calls getLastLocation itself, so a latitude and longitude read
        // one after the other can come from different fixes if the location changes between the
        // calls.
        return Double.toString(LocationManager2.getInstance().getLastLocation().getLongitude());
    }

    @Override
    public final String getAccountId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae237170e049e5ecc44f6f6b67952331", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae237170e049e5ecc44f6f6b67952331");
        }
        return UserManager.getInstance().getUser().getAccountId();
    }

    @Override
    public final String getAppName() {
        // This fixed name differs from the one RocJsBridge reports to the JS engine, so the two
        // bridges name the app differently.
        return "qcs";
    }

    @Override
    public final String getSystemInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "846be1ba02b8f6a04e18c89daf2f0bca", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "846be1ba02b8f6a04e18c89daf2f0bca");
        }
        return DeviceIdProvider.getSystemInfo();
    }

    @Override
    public final String getFileProviderAuthority() {
        // Returned verbatim; anything resolving file URIs with this authority must use exactly
        // this text.
        return "com.meituan.qcs.roc.androidandroid.upgrade.fileprovider";
    }
}
