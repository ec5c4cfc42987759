/*
 * Reads the host app's package name and version name once, in a lazily built singleton that keeps
 * them as final fields for the rest of the process.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app that uses the locate SDK: its package and version, sent with each locate request.
 */
public final class ApplicationInfoProvider {
    private static volatile ApplicationInfoProvider instance;

    public final String appName;
    public final String appVersion;

    private ApplicationInfoProvider(Context context) {
        appName = context.getPackageName();
        // Stays empty when the package lookup fails or the version name is null, so appVersion is
        // never null.
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appName, 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            com.meituan.android.common.locate.util.LogUtils.log(e);
        }
        appVersion = version;
    }

    public static ApplicationInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ApplicationInfoProvider.class) {
                if (instance == null) {
                    // Built from the application context; the context of the first call wins and
                    // later ones are ignored.
                    instance = new ApplicationInfoProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
