/*
 * Supplies the fixed platform name "android" as an InfoSupplier value through one shared instance.
 * Two PatchProxy checks run first, and either may return a patched result in place of the literal.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PlatformNameProvider implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once when the class loads; getInstance returns this stateless object on every call.
     */
    private static final PlatformNameProvider instance = new PlatformNameProvider();

    public static InfoSupplier getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        // This check goes through FingerprintSource's redirect as a static call, and a patched
        // result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "995b12302a4c0d6c2002a5bc30522520", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "995b12302a4c0d6c2002a5bc30522520");
        }
        return "android";
    }
}
