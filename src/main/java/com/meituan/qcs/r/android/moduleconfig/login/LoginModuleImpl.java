/*
 * Answers the login module's configuration queries by pulling values from app-wide singletons: the
 * dev network setting, the fingerprint manager, the app context and the location manager. Nothing
 * is cached, so each call sees the current state of those sources. Methods that do more than
 * return a constant consult PatchProxy first and return a patched result when one applies.
 * getAppId and getPartnerId return fixed numbers with no patch check.
 */
package com.meituan.qcs.r.android.moduleconfig.login;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.roc.android.AppContext;
import com.meituan.qcs.r.android.fingerprint.FingerprintManager;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginModuleImpl implements ILoginModule.LoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final int getAppId() {
        // Fixed value returned without consulting PatchProxy, so a patch cannot replace it through
        // this class.
        return 463;
    }

    @Override
    public final int getPartnerId() {
        return 164;
    }

    @Override
    public final ILoginModule.Environment getEnvironment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginModuleImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73f9434fc5a7fdfb301e03c4c8a42271", 4611686018427387904L)) {
            return (ILoginModule.Environment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73f9434fc5a7fdfb301e03c4c8a42271");
        }
        // The dev setting decides which login backend environment is reported; it is read on each
        // call, so switching it takes effect on the next query.
        NetEnvironment environment = DevConfig.getInstance().getNetEnvironment();
        // A null environment would throw NullPointerException here, because switching on a null
        // enum reference fails.
        switch (environment) {
            case DEV:
                return ILoginModule.Environment.DEV;
            case TEST:
                return ILoginModule.Environment.TEST;
            case STAGE:
                return ILoginModule.Environment.STAGE;
            // Any NetEnvironment other than DEV, TEST or STAGE maps to RELEASE, so a newly added
            // constant would be reported as release without a compile error.
            default:
                return ILoginModule.Environment.RELEASE;
        }
    }

    @Override
    @Nullable
    public final String getFingerprint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginModuleImpl.changeQuickRedirect;
        // The fingerprint manager's value is returned as-is and may be null, matching the
        // @Nullable contract.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "870e5538ce3d9c28529134047275bd33", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "870e5538ce3d9c28529134047275bd33") : FingerprintManager.getInstance().getFingerprint();
    }

    @Override
    @NonNull
    public final String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginModuleImpl.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba4fb75d732b788bdcee5450898c4a82", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba4fb75d732b788bdcee5450898c4a82") : AppContext.getInstance().getUuid();
    }

    @Override
    public final Location getLastLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginModuleImpl.changeQuickRedirect;
        // Returned directly from the location singleton; no freshness or accuracy check is made
        // here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e707375a0861c1af97c80624327733a", 4611686018427387904L) ? (Location) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e707375a0861c1af97c80624327733a") : LocationManager2.getInstance().getLastLocation();
    }

    @Override
    public final int getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginModuleImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "535867f7877d7a5113fad306b317e720", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "535867f7877d7a5113fad306b317e720")).intValue();
        }
        // City info may not be available yet, for example before the first location fix has
        // resolved a city.
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        if (cityInfo != null) {
            // The id carried by CityInfo is converted through OrderTypeParser.parseInt rather than
            // used directly.
            return OrderTypeParser.parseInt(cityInfo.getCityId());
        }
        // 0 stands in for "no city known" when the location manager has no city info.
        return 0;
    }

    @Override
    public final boolean isDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginModuleImpl.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddf024e0db01eeeddffb3af72b5a41fb", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddf024e0db01eeeddffb3af72b5a41fb")).booleanValue() : AppContext.getInstance().isDebug();
    }
}
