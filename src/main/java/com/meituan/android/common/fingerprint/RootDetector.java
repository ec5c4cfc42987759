/*
 * Reports whether an su binary exists in a fixed list of directories, returned as a boxed Integer
 * 1 or 0 through one shared instance. resolve offers the call to PatchProxy twice, first with this
 * class's redirect field and then with FingerprintSource's. Otherwise it fills the static
 * FingerprintSource.rootFlag on first use and returns it, so all callers share one cached result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class RootDetector implements InfoSupplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final RootDetector INSTANCE = new RootDetector();

    public static InfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoSupplier
    public Object resolve() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9786d398fe33c9e5629e80d42ebae9cf", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9786d398fe33c9e5629e80d42ebae9cf");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = FingerprintSource.changeQuickRedirect;
        int rootState;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "97bb78cbafb2553314fae1286185a73d", 5188146770730811392L)) {
            // A redirected result is returned directly and is not stored in rootFlag, so the cache
            // stays unset on this path.
            rootState = (Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "97bb78cbafb2553314fae1286185a73d");
        } else {
            if (FingerprintSource.rootFlag == null) {
                // Looks for an su binary in the usual locations; the result is cached
                String[] suDirs = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
                        "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
                // For example, if only /system/xbin/su exists, the loop stops at the third entry
                // and 1 is cached; if none exist, 0 is cached.
                int found = 0;
                for (String dir : suDirs) {
                    if (new File(dir + "su").exists()) {
                        found = 1;
                        break;
                    }
                }
                FingerprintSource.rootFlag = found;
            }
            rootState = FingerprintSource.rootFlag;
        }
        return rootState;
    }
}
