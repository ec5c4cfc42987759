/*
 * Resolves to the TelephonyManager system service obtained from the FingerprintSource's
 * appContext, so the supplied value is the manager itself, not a string. create offers
 * construction to PatchProxy. resolve checks this class's redirect field and then a key on the
 * FingerprintSource instance, casting any dispatched result to TelephonyManager.
 */
package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TelephonyManagerProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintSource context;

    public TelephonyManagerProvider(FingerprintSource fingerprintSource) {
        this.context = fingerprintSource;
    }

    public static InfoSupplier create(FingerprintSource fingerprintSource) {
        Object[] objArr = {fingerprintSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7401fe3c746921b39bde395df373739b", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7401fe3c746921b39bde395df373739b") : new TelephonyManagerProvider(fingerprintSource);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ce950e163d85c1175178440dcc3e1b8", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ce950e163d85c1175178440dcc3e1b8");
        }
        FingerprintSource fingerprintSource = this.context;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        // This check passes the FingerprintSource as the receiver with an empty argument array,
        // unlike the static-style checks in other suppliers.
        if (PatchProxy.isSupport(objArr2, fingerprintSource, changeQuickRedirect3, false, "f29c181aac9d959011e2d23842a252e7", 5188146770730811392L)) {
            return (TelephonyManager) PatchProxy.accessDispatch(objArr2, fingerprintSource, changeQuickRedirect3, false, "f29c181aac9d959011e2d23842a252e7");
        }
        // "phone" is the Context.TELEPHONY_SERVICE name. getSystemService may return null when the
        // service is absent, and that null is passed back unchanged through the cast.
        return (TelephonyManager) fingerprintSource.appContext.getSystemService("phone");
    }
}
