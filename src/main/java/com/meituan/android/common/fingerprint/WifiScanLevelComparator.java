/*
 * Orders Wi-Fi ScanResult objects by signal level through one shared, stateless instance. compare
 * casts both arguments to ScanResult and returns the second level minus the first, unless a
 * PatchProxy check supplies the result.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class WifiScanLevelComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    private static final WifiScanLevelComparator instance = new WifiScanLevelComparator();

    public static Comparator getInstance() {
        return instance;
    }

    // strongest signal first
    @Override
    public final int compare(Object first, Object second) {
        Object[] objArr = {first, second};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69bced561a363da5036faefce6dfa45c", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69bced561a363da5036faefce6dfa45c")).intValue();
        }
        // Any argument that is not a ScanResult throws ClassCastException here.
        ScanResult scanResult = (ScanResult) first;
        ScanResult scanResult2 = (ScanResult) second;
        Object[] objArr2 = {scanResult, scanResult2};
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "fe8dcc37a6a5b3e0afd51d8a83858544", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "fe8dcc37a6a5b3e0afd51d8a83858544")).intValue();
        }
        // Example: levels -40 and -70 give -70 - (-40) = -30, so the -40 result sorts ahead; equal
        // levels give 0.
        return scanResult2.level - scanResult.level;
    }
}
