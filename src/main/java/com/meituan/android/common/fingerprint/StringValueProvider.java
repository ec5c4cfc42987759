/*
 * Wraps a fixed string as an InfoSupplier, so a known value can sit alongside suppliers that
 * compute theirs. create offers construction to PatchProxy before calling the constructor. resolve
 * checks this class's redirect field, then FingerprintSource's with the stored string as argument,
 * and otherwise hands back the string unchanged.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringValueProvider implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value is set once at construction and returned as is, including null or empty strings.
     */
    private final String value;

    public StringValueProvider(String str) {
        this.value = str;
    }

    public static InfoSupplier create(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b54e0981fee72665f6af71ce830dda03", 5188146770730811392L) ? (InfoSupplier) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b54e0981fee72665f6af71ce830dda03") : new StringValueProvider(str);
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d17fe9c64cd8efcc63c81b372b99df3b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d17fe9c64cd8efcc63c81b372b99df3b");
        }
        String str = this.value;
        // The stored string is the argument for the second check, so a redirect sees the value
        // this instance would otherwise have returned.
        Object[] objArr2 = {str};
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "38209dfc5719201e71a53cc575bc8fcd", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "38209dfc5719201e71a53cc575bc8fcd");
        }
        return str;
    }
}
