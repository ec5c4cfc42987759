/*
 * Checks whether any package from a fixed list is installed and reports the result as a Base64
 * string of bit flags. resolve hands off to hookFrameworksInBase64, which takes the Context from
 * the FingerprintSource. It asks PackageManager about each name through
 * FingerprintSource.isPackageInstalled and sets one bit for each installed package.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检测常见hook框架
 */
public final class HookFrameworkDetector implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintSource provider;

    public HookFrameworkDetector(FingerprintSource provider) {
        this.provider = provider;
    }

    @Override
    public Object resolve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f785694d64a97b6b96c45cd994c2eca", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f785694d64a97b6b96c45cd994c2eca");
        }
        return hookFrameworksInBase64();
    }

    private String hookFrameworksInBase64() {
        if (PatchProxy.isSupport(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "b823d103b8568908548af152c855658b", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "b823d103b8568908548af152c855658b");
        }
        Context context = provider.context;
        if (PatchProxy.isSupport(new Object[]{context}, null, FingerprintSource.changeQuickRedirect, true, "bd618de1d5a60fb8e0bc9082088c8c35", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, FingerprintSource.changeQuickRedirect, true, "bd618de1d5a60fb8e0bc9082088c8c35");
        }
        PackageManager packageManager = context.getPackageManager();
        // 每个已安装的包对应一个标志位
        FingerprintSource.BitFlags flags = new FingerprintSource.BitFlags(8);
        // Position in this array is the bit index, so reordering or inserting names changes what
        // each bit means to whoever reads the string.
        String[] packages = {"com.doubee.ig", "com.soft.apk008v", "com.soft.controllers", "de.robv.android.xposed.installer",
                "biz.bokhorst.xprivacy"};
        // The bound 5 is written out and must match the array length, so adding a package means
        // raising it too. For example, if only the names at index 0 and 3 are installed, bits 0
        // and 3 are set and all others stay clear.
        for (int i = 0; i < 5; i++) {
            if (FingerprintSource.isPackageInstalled(packageManager, packages[i])) {
                flags.set(i);
            }
        }
        // Flag value 0 is Base64.DEFAULT, which wraps long output and ends it with a newline, so
        // readers should trim the string before decoding or comparing it.
        return Base64.encodeToString(flags.bytes, 0);
    }

    public static InfoSupplier create(FingerprintSource provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "3f1493f77a8bd4fe968d1c6b08be9aa7", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "3f1493f77a8bd4fe968d1c6b08be9aa7");
        }
        return new HookFrameworkDetector(provider);
    }
}
