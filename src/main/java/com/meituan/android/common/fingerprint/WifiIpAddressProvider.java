/*
 * Reports the device's Wi-Fi IPv4 address as dotted text, using the WifiManager and
 * FingerprintSource given to create. get() returns the address only when the manager is present,
 * Wi-Fi is enabled and ACCESS_WIFI_STATE is granted for the source's context; otherwise it returns
 * "unknown". PatchProxy checks on this class and on FingerprintSource may return a patched result
 * first.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.android.common.fingerprint.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WifiIpAddressProvider implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    private final FingerprintSource fingerprintHelper;
    /**
     * May be null; get() then returns "unknown" instead of failing.
     */
    private final WifiManager wifiManager;

    public WifiIpAddressProvider(FingerprintSource fingerprintSource, WifiManager wifiManager) {
        this.fingerprintHelper = fingerprintSource;
        this.wifiManager = wifiManager;
    }

    public static InfoSupplier create(FingerprintSource fingerprintSource, WifiManager wifiManager) {
        Object[] objArr = {fingerprintSource, wifiManager};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7957dc8b247228f7c2bc3eace2a3751a", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7957dc8b247228f7c2bc3eace2a3751a");
        }
        return new WifiIpAddressProvider(fingerprintSource, wifiManager);
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc");
        }
        FingerprintSource fingerprintSource = this.fingerprintHelper;
        WifiManager manager = this.wifiManager;
        Object[] objArr2 = {manager};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // Here the manager is the argument and the source is the receiver, so a patch runs as an
        // instance call on that FingerprintSource.
        if (PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect2, false, "9db4a77ab620a3ca4b6b2ac9401bfcf6", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect2, false, "9db4a77ab620a3ca4b6b2ac9401bfcf6");
        }
        // The conditions short-circuit left to right, so neither the Wi-Fi state nor the
        // permission is queried on a null manager.
        if (manager != null && manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                && PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", fingerprintSource.context)) {
            // Example: 0x0100A8C0 gives 192.168.0.1. Each shift is masked with 0xff, so when the
            // last octet is 128 or more and the int is negative, every octet still comes out in 0
            // to 255 despite the sign-extending >>.
            int ipAddress = manager.getConnectionInfo().getIpAddress();
            // the address is stored with the first octet in the lowest byte
            return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                    + (ipAddress >> 24 & 0xff);
        }
        return "unknown";
    }
}
