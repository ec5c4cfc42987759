/*
 * Holds the app name and app version, a fixed SDK version string, and that version with its last
 * dot-separated segment removed. getInstance builds the object lazily from
 * ContextProvider.context, while init replaces the instance outright with one built from the given
 * context. If the context or the ApplicationInfoProvider is null, the constructor returns early
 * and all four fields stay null.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用来提供sdk的版本名称、版本号等的类
 */
public class LocateSdkInfo {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile LocateSdkInfo instance;
    private String appName;
    private String appVersion;
    private String sdkVersionBase;
    public String sdkVersion;

    public static LocateSdkInfo getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c9361a0396864711f1c3b4dc00d2e97d", 4611686018427387904L)) {
            return (LocateSdkInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c9361a0396864711f1c3b4dc00d2e97d");
        }
        if (instance == null) {
            synchronized (LocateSdkInfo.class) {
                if (instance == null) {
                    instance = new LocateSdkInfo(ContextProvider.context);
                }
            }
        }
        return instance;
    }

    /**
     * Assigns without locking or checking, so it overwrites any instance getInstance already
     * created, and readers pick up the new one on their next call.
     */
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f15fbd3bfb429b8b4df2d71d2cb61669", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f15fbd3bfb429b8b4df2d71d2cb61669");
        } else {
            instance = new LocateSdkInfo(context);
        }
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public LocateSdkInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2d26a8bff619b7e40726a1c1c939b83c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2d26a8bff619b7e40726a1c1c939b83c");
            return;
        }
        // With a null context sdkVersion stays null, so LocateRequestBuilder would put a null
        // sdkver.
        if (context == null) {
            return;
        }
        ApplicationInfoProvider appInfo = ApplicationInfoProvider.getInstance(context);
        if (appInfo == null) {
            return;
        }
        this.appName = appInfo.appName;
        this.appVersion = appInfo.appVersion;
        this.sdkVersion = "1.25.1.4";
        try {
            this.sdkVersionBase = this.sdkVersion.substring(0, this.sdkVersion.lastIndexOf("."));
        } catch (Throwable throwable) {
            this.sdkVersionBase = this.sdkVersion;
        }
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getSdkVersionBase() {
        return this.sdkVersionBase;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }
}
