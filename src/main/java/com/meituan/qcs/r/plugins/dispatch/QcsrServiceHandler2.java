/*
 * Bridges "QcsrService" method calls to UltrasonicReceiver and XvoiceManager: b lists six names,
 * and a matches them case-insensitively against the same strings. The four parsing and trip calls
 * and "setUltrasonicSampleRate" pass null to eVar.a, while "getRecordingVoiceId" passes a map
 * holding "voiceId". a(Object) stores a value in result and a() returns it. An instance reaches
 * PluginRegistry only through register().
 */
package com.meituan.qcs.r.plugins.dispatch;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.xvoice.XvoiceManager;
import com.meituan.qcs.r.plugins.PluginRegistry;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QcsrServiceHandler2 implements xservicekit.handler.c_2<Map<String, Object>> {
    public static ChangeQuickRedirect redirect;
    private static final String TAG = "Flutter-MethodChannel-UploadException";
    private Object result;
    /**
     * Created once per handler and reused for every getRecordingVoiceId reply, so each reply is
     * the same map object with "voiceId" overwritten.
     */
    private Map<String, Object> resultMap;

    public QcsrServiceHandler2() {
        // If a patch handles construction, this assignment is skipped and resultMap is left unset.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c6ef6da05e3ebd0af6fd7afa9070082f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c6ef6da05e3ebd0af6fd7afa9070082f");
        } else {
            this.resultMap = new HashMap();
        }
    }

    @Override // xservicekit.handler.c_2
    public final String c() {
        return "QcsrService";
    }

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "92e05418104af2348e84c63d3162a2e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "92e05418104af2348e84c63d3162a2e5");
        } else {
            PluginRegistry.getInstance().register(new QcsrServiceHandler2());
        }
    }

    @Override // xservicekit.handler.c_2
    public final List<String> b() {
        // The entry "reporStartTripTime" keeps that spelling, and a compares against the identical
        // string, so the two must change together.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "14972817c9b68c314404fa823c5e1165", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "14972817c9b68c314404fa823c5e1165");
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("startParse");
        arrayList.add("stopParse");
        arrayList.add("setHashKey");
        arrayList.add("reporStartTripTime");
        arrayList.add("getRecordingVoiceId");
        arrayList.add("setUltrasonicSampleRate");
        return arrayList;
    }

    @Override // xservicekit.handler.c_2
    public final boolean a(String str, Map map, xservicekit.handler.e<Map<String, Object>> eVar) {
        if (PatchProxy.isSupport(new Object[]{str, map, eVar}, this, redirect, false, "66e91c0144d7252e4127cf012c428f08", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str, map, eVar}, this, redirect, false, "66e91c0144d7252e4127cf012c428f08")).booleanValue();
        }
        Logger.debug(TAG, "name:" + str);
        // Because of equalsIgnoreCase, a name may differ in case from the list in b; for example,
        // "STARTPARSE" still starts parsing. A name that matches nothing gets no eVar call, but
        // true is still returned.
        if ("startParse".equalsIgnoreCase(str)) {
            UltrasonicReceiver.getInstance().startParsing();
            eVar.a(null);
        } else if ("stopParse".equalsIgnoreCase(str)) {
            UltrasonicReceiver.getInstance().stopParsing();
            eVar.a(null);
        } else if ("setHashKey".equalsIgnoreCase(str)) {
            // map must be non-null for this branch. The "key" value is cast to String and passed
            // on as is, so an absent key passes null.
            UltrasonicReceiver.getInstance().setHashKey((String) map.get("key"));
            eVar.a(null);
        } else if ("reporStartTripTime".equalsIgnoreCase(str)) {
            UltrasonicReceiver.getInstance().reportStartTripTime();
            eVar.a(null);
        } else if ("getRecordingVoiceId".equalsIgnoreCase(str)) {
            // getCurrentVoiceId is read fresh on each call and written into the shared map.
            this.resultMap.put("voiceId", XvoiceManager.getInstance().getCurrentVoiceId());
            eVar.a(this.resultMap);
        } else if ("setUltrasonicSampleRate".equalsIgnoreCase(str)) {
            // Acknowledged with null; the map's contents are not read.
            eVar.a(null);
        }
        return true;
    }

    @Override // xservicekit.handler.c_2
    public final void a(Object obj) {
        this.result = obj;
    }

    @Override // xservicekit.handler.c_2
    public final Object a() {
        return this.result;
    }
}
