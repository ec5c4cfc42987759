/*
 * Reads the battery charge as a percentage from the sticky battery-changed broadcast and returns
 * it as a boxed Float. The source supplies only the Context. resolve first offers the work to any
 * patch registered for this class or for FingerprintSource, then queries the broadcast itself.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 电池电量(整数，0~100)
 */
public final class BatteryLevel implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintSource provider;

    public BatteryLevel(FingerprintSource provider) {
        this.provider = provider;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd");
        }
        // A second patch check keyed on FingerprintSource's redirect lets a patch of that class
        // replace the whole reading, not just this wrapper.
        if (PatchProxy.isSupport(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "2902e1dbca6ccd5ea95c5296c59a14c6", 5188146770730811392L)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "2902e1dbca6ccd5ea95c5296c59a14c6");
        }
        Context context = provider.context;
        float level;
        // Static hook that takes the Context; when a patch is present, its Float becomes the
        // level.
        if (PatchProxy.isSupport(new Object[]{context}, null, FingerprintSource.changeQuickRedirect, true, "07f8f4c67faa0378deef9e4a7cbe3902", 5188146770730811392L)) {
            level = (Float) PatchProxy.accessDispatch(new Object[]{context}, null, FingerprintSource.changeQuickRedirect, true, "07f8f4c67faa0378deef9e4a7cbe3902");
        } else {
            // Passing a null receiver returns the last sticky battery intent without registering
            // anything, so nothing needs to be unregistered later.
            Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // Integer arithmetic runs before the float conversion, so fractions are dropped: level
            // 45 with scale 100 gives 4500 / 100 = 45, returned as 45.0, and level 7 with scale 10
            // gives 70. A missing level counts as 0, a missing scale counts as 100, and no intent
            // at all yields 0.0.
            level = intent == null ? 0.0F : intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
        }
        return level;
    }

    public static InfoSupplier create(FingerprintSource provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "0d58fa3ae5ab20f0221474000ae18916", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "0d58fa3ae5ab20f0221474000ae18916");
        }
        return new BatteryLevel(provider);
    }
}
