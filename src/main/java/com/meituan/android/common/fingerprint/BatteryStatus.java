/*
 * Turns the charging status field of the sticky battery-changed broadcast into one of four labels.
 * The Context comes from the shared FingerprintSource. The patch checks at the top let a patch for
 * this class or for FingerprintSource supply the string instead.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电池状态
 */
public final class BatteryStatus implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintSource provider;

    public BatteryStatus(FingerprintSource provider) {
        this.provider = provider;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4");
        }
        if (PatchProxy.isSupport(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "76e194e329b52249732ebe2b0a72aaca", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "76e194e329b52249732ebe2b0a72aaca");
        }
        Context context = provider.context;
        if (PatchProxy.isSupport(new Object[]{context}, null, FingerprintSource.changeQuickRedirect, true, "9bd21c9e3626da2fce635aa0a2ec814b", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, FingerprintSource.changeQuickRedirect, true, "9bd21c9e3626da2fce635aa0a2ec814b");
        }
        // A null receiver only fetches the current sticky intent; when there is no intent the
        // result is "unknown".
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent == null) {
            return "unknown";
        }
        // -1 marks a missing status extra and leads to "unknown" below.
        int status = intent.getIntExtra("status", -1);
        // Using BatteryManager's status codes, 2 gives Charging and 5 gives Fully Charged. Every
        // other present value, such as 3 or 4, falls through to Unplugged.
        if (status != -1) {
            if (status != 2) {
                if (status != 5) {
                    return "Unplugged";
                }
                return "Fully Charged";
            }
            return "Charging";
        }
        return "unknown";
    }

    /**
     * Builds a new supplier bound to the given source on each call.
     */
    public static InfoSupplier create(FingerprintSource provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "cf77d84ce9230c7017b7aa92ceb79dfb", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "cf77d84ce9230c7017b7aa92ceb79dfb");
        }
        return new BatteryStatus(provider);
    }
}
