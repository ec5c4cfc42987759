/*
 * Reports whether the GPS location provider is enabled, as the Integer 1 or 0, for the context
 * held by a FingerprintSource. create() builds an instance unless a hot patch supplies one. get()
 * defers first to a patch for this class and then to one for the holder's matching member before
 * querying LocationManager, and it recomputes the result on each call.
 */
package com.meituan.android.common.fingerprint;

import android.location.LocationManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GpsEnabledSupplier implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static InfoSupplier create(FingerprintSource holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "48b616577ca2292f37a5b7a6cd826c18", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "48b616577ca2292f37a5b7a6cd826c18");
        }
        return new GpsEnabledSupplier(holder);
    }

    private final FingerprintSource holder;

    public GpsEnabledSupplier(FingerprintSource holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ff48a6690f8b34724f87bd3c317ec3eb", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ff48a6690f8b34724f87bd3c317ec3eb");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, holder, changeQuickRedirect3, false, "4bf854ab19fc72380a0ee17c24d2864c", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, holder, changeQuickRedirect3, false, "4bf854ab19fc72380a0ee17c24d2864c");
        }
        // "location" is Context.LOCATION_SERVICE; the holder and its context must be non-null at
        // this point.
        LocationManager locationManager = (LocationManager) holder.context.getSystemService("location");
        if (locationManager != null) {
            return locationManager.isProviderEnabled("gps") ? 1 : 0;
        }
        // A missing LocationManager is reported as 0, the same as a disabled provider, so callers
        // cannot tell the two cases apart.
        return 0;
    }
}
