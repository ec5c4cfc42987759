/*
 * Reports free and total space of the primary external storage directory as one string, through
 * one shared instance. get() stats the directory with StatFs and formats both block counts with
 * FingerprintSource.formatSize, unless a PatchProxy check returns a patched result first.
 */
package com.meituan.android.common.fingerprint;

import android.os.Environment;
import android.os.StatFs;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class StorageInfoProvider implements InfoSupplier {
    public static ChangeQuickRedirect patchRedirect;
    private static final StorageInfoProvider instance = new StorageInfoProvider();

    public static InfoSupplier getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = FingerprintSource.patchRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "e19cb4f7645ba6639fcbbf72ba7bd207", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "e19cb4f7645ba6639fcbbf72ba7bd207");
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // With no external storage directory there is nothing to stat, so the fixed text "unknown"
        // is returned.
        if (externalStorageDirectory == null) {
            return "unknown";
        }
        // Only the block count differs between the two halves: getAvailableBlocks for the first
        // and getBlockCount for the second, each paired with the same getBlockSize.
        StatFs statFs = new StatFs(externalStorageDirectory.getPath());
        // "available@total"
        return FingerprintSource.formatSize(statFs.getAvailableBlocks(), statFs.getBlockSize()) + "@"
                + FingerprintSource.formatSize(statFs.getBlockCount(), statFs.getBlockSize());
    }
}
