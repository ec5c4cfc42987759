/*
 * Serves debug-tool method calls under the name "QcsrService": a routes "sendCommonPush",
 * "debugKitPackageTypes" and "debugKitPackagePath" to three private handlers, and b lists those
 * same three names. The IFakePushFacade and IDevData services are looked up once in the
 * constructor and shared by the handlers, which skip their work when a service is null. The two
 * package handlers reply with Boolean.TRUE instead of data whenever the build type is unknown or
 * "release". An instance reaches PluginRegistry only through register().
 */
package com.meituan.qcs.r.plugins.dispatch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.api.IDevData;
import com.meituan.qcs.r.module.dev.api.IFakePushFacade;
import com.meituan.qcs.r.module.dev.api.bean.DebugPackageType;
import com.meituan.qcs.r.plugins.PluginRegistry;
import com.meituan.qcs.r.plugins.init.AppConfigProvider;
import com.meituan.qcs.r.plugins.jsonconvert.JsonConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于
 * Flutter 开发工具调试场景
 *（1）Debug 工具能够发送本地 push 消息到App client
 *（2）Debug 工具能够拉取调试包类型与路径
 */
public final class PageDebugKitHandler implements xservicekit.handler.c_2<Object> {
    public static ChangeQuickRedirect redirect;
    private static final String TAG = "PageChannel-DebugKit";
    public IDevData devData;
    private IFakePushFacade fakePushFacade;

    /**
     * Both services come from ServiceLocator at construction time, and each handler tests its
     * service for null before using it.
     */
    public PageDebugKitHandler() {
        // When PatchProxy.isSupport reports a patch, accessDispatch runs instead and the lookups
        // below are skipped, leaving both service fields null.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "36a344fc8da5b62c86bdc1a6af7dc50d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "36a344fc8da5b62c86bdc1a6af7dc50d");
            return;
        }
        this.fakePushFacade = ServiceLocator.get(IFakePushFacade.class);
        this.devData = ServiceLocator.get(IDevData.class);
    }

    @Override // xservicekit.handler.c_2
    public final String c() {
        return "QcsrService";
    }

    /**
     * Builds a fresh handler, so the service lookups happen at registration time.
     */
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "c8d1ddf62a85ed332f423453ef615690", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "c8d1ddf62a85ed332f423453ef615690");
        } else {
            PluginRegistry.getInstance().register(new PageDebugKitHandler());
        }
    }

    @Override // xservicekit.handler.c_2
    public final List<String> b() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "0ae71d7beb027f3f103cb44f387131be", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "0ae71d7beb027f3f103cb44f387131be");
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("sendCommonPush");
        arrayList.add("debugKitPackageTypes");
        arrayList.add("debugKitPackagePath");
        return arrayList;
    }

    @Override // xservicekit.handler.c_2
    public final boolean a(String str, Map map, xservicekit.handler.e<Object> eVar) {
        if (PatchProxy.isSupport(new Object[]{str, map, eVar}, this, redirect, false, "bbdbaf493ac032bce075dde927baad02", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, map, eVar}, this, redirect, false, "bbdbaf493ac032bce075dde927baad02")).booleanValue();
        }
        Logger.debug(TAG, "methodCall,name:" + str);
        // c starts at 65535 to mean no match. The hash check picks a candidate and equals confirms
        // it, so a colliding name cannot select the wrong branch. For example,
        // "debugKitPackagePath" sets c to 2 and reaches handleDebugPackagePath.
        char c = 65535;
        int hashCode = str.hashCode();
        if (hashCode != -983023283) {
            if (hashCode != 434198024) {
                if (hashCode == 579642102 && str.equals("debugKitPackageTypes")) {
                    c = 1;
                }
            } else if (str.equals("debugKitPackagePath")) {
                c = 2;
            }
        } else if (str.equals("sendCommonPush")) {
            c = 0;
        }
        if (c == 0) {
            sendCommonPush(map, eVar);
        } else if (c == 1) {
            handleDebugPackageTypes(map, eVar);
        } else if (c == 2) {
            handleDebugPackagePath(map, eVar);
        }
        // true is returned for every name, whether or not it matched.
        return true;
    }

    private void sendCommonPush(Map map, xservicekit.handler.e<Object> eVar) {
        if (PatchProxy.isSupport(new Object[]{map, eVar}, this, redirect, false, "e37e62e6e30a2cb6a443250bae7f2518", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, eVar}, this, redirect, false, "e37e62e6e30a2cb6a443250bae7f2518");
            return;
        }
        // "params" must hold a Map, or the cast below throws ClassCastException. With no facade,
        // no map or no params, nothing is sent, but the TRUE reply still goes out.
        if (this.fakePushFacade != null && map != null && map.get("params") != null) {
            Map map2 = (Map) map.get("params");
            // The params map is serialized to JSON twice, once to send it and once for the log
            // line.
            this.fakePushFacade.sendMessage(new Gson().toJson(map2));
            Logger.info(TAG, "push msg: " + new Gson().toJson(map2));
        }
        eVar.a(Boolean.TRUE);
    }

    private void handleDebugPackageTypes(Map map, xservicekit.handler.e<Object> eVar) {
        if (PatchProxy.isSupport(new Object[]{map, eVar}, this, redirect, false, "5ec019486be5540ca8c88d61383d6ea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, eVar}, this, redirect, false, "5ec019486be5540ca8c88d61383d6ea1");
            return;
        }
        // The release check ignores case, and a null build type is treated the same way, so
        // neither a release build nor an unknown one exposes package data.
        String appBuildType = AppConfigProvider.getInstance().getAppBuildType();
        if (this.devData == null || appBuildType == null || appBuildType.equalsIgnoreCase("release")) {
            Logger.info(TAG, "mDevData = " + this.devData);
            eVar.a(Boolean.TRUE);
            return;
        }
        // Only types 1 and 2 are kept, under the keys "rd" and "qa", each as a JSON string. Other
        // types are dropped, a later entry with the same type overwrites an earlier one, and an
        // empty list yields an empty map.
        HashMap hashMap = new HashMap();
        for (DebugPackageType debugPackageType : this.devData.getPackageTypes()) {
            if (debugPackageType.type == 1) {
                hashMap.put("rd", JsonConverter.toJson(debugPackageType));
            } else if (debugPackageType.type == 2) {
                hashMap.put("qa", JsonConverter.toJson(debugPackageType));
            }
        }
        Logger.info(TAG, "DebugPackageType: " + hashMap);
        eVar.a(hashMap);
    }

    private void handleDebugPackagePath(Map map, xservicekit.handler.e<Object> eVar) {
        if (PatchProxy.isSupport(new Object[]{map, eVar}, this, redirect, false, "16d61477fb3a9f0b438795882ba1a8f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, eVar}, this, redirect, false, "16d61477fb3a9f0b438795882ba1a8f2");
            return;
        }
        String appBuildType = AppConfigProvider.getInstance().getAppBuildType();
        if (this.devData == null || appBuildType == null || appBuildType.equalsIgnoreCase("release")) {
            eVar.a(Boolean.TRUE);
            return;
        }
        String str = "";
        String str2 = map != null ? (String) map.get("type") : str;
        // A null map, an absent or empty "type", or a missing or empty package-type list all end
        // in an empty-string reply.
        if (TextUtils.isEmpty(str2) || this.devData.getPackageTypes() == null || this.devData.getPackageTypes().isEmpty()) {
            eVar.a(str);
            return;
        }
        // The break only leaves the inner loop, so the outer loop keeps scanning and the last
        // match across all types wins. For example, if an rd entry and a later qa entry both hold
        // an item of the requested type, the qa path is returned. With no match, the reply stays
        // empty.
        for (DebugPackageType debugPackageType : this.devData.getPackageTypes()) {
            if (debugPackageType.items != null && !debugPackageType.items.isEmpty()) {
                for (DebugPackageType.DebugPackageItem debugPackageItem : debugPackageType.items) {
                    if (TextUtils.equals(str2, debugPackageItem.type)) {
                        str = debugPackageItem.path;
                        break;
                    }
                }
            }
        }
        Logger.info(TAG, "DebugPackagePat: reqType = " + str2 + " path = " + str);
        eVar.a(str);
    }
}
