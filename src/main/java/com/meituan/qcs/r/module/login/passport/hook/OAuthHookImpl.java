/*
 * Supplies passport's OAuth plugin with the QQ app id. It prefers the value declared in the app's
 * manifest meta-data and falls back to the base OAuthHook value. A static getInstance lazily
 * creates one shared hook, and the public constructor also allows separate instances. getQQAppId
 * reads the manifest through AppSingleton.context, not through the stored application field.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.singleton.AppSingleton;
import com.meituan.passport.plugins.OAuthHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OAuthHookImpl extends OAuthHook {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared hook handed out by getInstance; it stays null until the first call.
     */
    private static OAuthHookImpl instance = null;

    public Context application;

    public static OAuthHookImpl getInstance(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, "b1976023c7c87bbac8e8440c5e36b477",
                4611686018427387904L)) {
            return (OAuthHookImpl) PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect,
                    true, "b1976023c7c87bbac8e8440c5e36b477");
        } else {
            // Only the first call's application is stored. For example, a second call with another
            // Application still returns the hook holding the first one.
            if (instance == null) {
                instance = new OAuthHookImpl(application);
            }
            return instance;
        }
    }

    public OAuthHookImpl(Context application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "0196f9dcc5ddfa63b3c55b59db50c97e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect,
                    false, "0196f9dcc5ddfa63b3c55b59db50c97e");
        } else {
            this.application = application;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public String getQQAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "274e93fe76f49c5f21a0d95508e2291e",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "274e93fe76f49c5f21a0d95508e2291e");
        } else {
            // TextUtils.isEmpty covers both null and empty, so either case falls through to the
            // superclass default.
            String qqId = getQQIdFromManifest(AppSingleton.context);
            if (!TextUtils.isEmpty(qqId)) {
                return qqId;
            }
            return super.getQQAppId();
        }
    }

    private String getQQIdFromManifest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ee64d3d3026b3c0f20f6e051882c783d",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ee64d3d3026b3c0f20f6e051882c783d");
        } else {
            // A null context yields null, which getQQAppId treats as no manifest value.
            if (context == null) {
                return null;
            }
            String qqId = null;
            try {
                // GET_META_DATA is needed for metaData to be filled in. Without it metaData stays
                // null and no id is found. An unknown package is caught below and also yields
                // null.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = null;
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData;
                }
                if (metaData != null) {
                    // Bundle.getString returns null for a missing key or a non-String value. For
                    // example, a purely numeric manifest value is stored as a number and is not
                    // found here.
                    qqId = metaData.getString("tencent_qq_appid");
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return qqId;
        }
    }
}
