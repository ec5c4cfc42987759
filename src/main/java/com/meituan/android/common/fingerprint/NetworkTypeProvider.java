/*
 * Reports the active network's type as a string, using a ConnectivityManager and a
 * FingerprintSource whose appContext is used for the permission check. create builds an instance
 * unless PatchProxy redirects construction. resolve runs three PatchProxy checks in order: one for
 * this class, one keyed on the FingerprintSource instance, and one with a null receiver. Only
 * after those does it do the lookup itself. The result is "unknown" when there is no manager or
 * ACCESS_NETWORK_STATE is not granted; otherwise it is the type name or the mobile subtype name.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.android.common.fingerprint.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkTypeProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field may be null; resolve treats a null manager the same as a missing permission and
     * returns "unknown".
     */
    private final ConnectivityManager connectivityManager;
    private final FingerprintSource context;

    public NetworkTypeProvider(FingerprintSource fingerprintSource, ConnectivityManager connectivityManager) {
        this.context = fingerprintSource;
        this.connectivityManager = connectivityManager;
    }

    /**
     * Instance creation is offered to PatchProxy first; the constructor runs only when no redirect
     * is reported.
     */
    public static InfoSupplier create(FingerprintSource fingerprintSource, ConnectivityManager connectivityManager) {
        Object[] objArr = {fingerprintSource, connectivityManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b0146d2c65191713855420cd97c1d53b", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b0146d2c65191713855420cd97c1d53b") : new NetworkTypeProvider(fingerprintSource, connectivityManager);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7d41c5479bfdf33696f64b6ecc6e451", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7d41c5479bfdf33696f64b6ecc6e451");
        }
        FingerprintSource fingerprintSource = this.context;
        ConnectivityManager connectivityManager = this.connectivityManager;
        Object[] objArr2 = {connectivityManager};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect3, false, "62a27f140bddf507b00608767d888723", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect3, false, "62a27f140bddf507b00608767d888723");
        }
        Context appContext = fingerprintSource.appContext;
        Object[] objArr3 = {connectivityManager, appContext};
        ChangeQuickRedirect changeQuickRedirect4 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect4, true, "905489f5eafd621b4b471415632ed06d", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect4, true, "905489f5eafd621b4b471415632ed06d");
        }
        // The null check comes first, so neither the permission lookup nor getActiveNetworkInfo
        // runs when no manager was supplied.
        if (connectivityManager != null
                && PermissionUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE", appContext)) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network both names become "", and since "" is not "MOBILE" the method
            // returns "" rather than "unknown". For example, "WIFI" yields "WIFI", and "MOBILE"
            // with an empty subtype yields "MOBILE".
            String typeName = activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName();
            String subtypeName = activeNetworkInfo == null ? "" : activeNetworkInfo.getSubtypeName();
            // Mobile connections report their subtype (e.g. LTE) when one is available
            return !"MOBILE".equals(typeName) || TextUtils.isEmpty(subtypeName) ? typeName : subtypeName;
        }
        return "unknown";
    }
}
