/*
 * Converts objects to and from JSON, first with JsonEncoder writing into a StringBuilder or
 * JsonDecoder reading through a GsonProvider. If that path throws, it falls back to a Gson
 * instance created and called by reflection. Failures on the first path are logged and reported
 * before the fallback runs, while failures on the Gson path just yield null. So callers get null
 * for null or empty input and also when neither path works. When logging is on, each successful
 * encode is also rendered by Gson and the two strings are compared in the log.
 */
package com.sankuai.meituan.location.collector.utils.Json;

import android.text.TextUtils;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.collector.utils.ReflectUtils;

public final class GsonJsonUtils {

    /**
     * Read into a local at the start of every method; when PatchProxy reports support for the
     * call, the dispatched result is returned and the method's own logic is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Gson is reached only through this name and reflection, so when the class cannot be
     * instantiated the catch blocks below turn that into a null result.
     */
    private static final String GSON_CLASS_NAME = "com.google.gson.Gson";

    /**
     * Null input returns null without encoding. Any Throwable inside the try, including one raised
     * by the comparison logging, is logged and reported, and the object is then re-encoded through
     * toGsonJson.
     */
    public final String toJson(Object obj) {
        String str = null;
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4aa818012df0ae1b8732546f41eee4f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4aa818012df0ae1b8732546f41eee4f");
        } else if (obj == null) {
            return null;
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                new JsonEncoder().encode(sb, obj);
                str = sb.toString();
                logGsonComparison(str, obj);
                return str;
            } catch (Throwable th) {
                LogUtils.log(getClass(), th);
                com.meituan.android.common.locate.util.ExceptionReporter.report(th);
                return toGsonJson(obj);
            }
        }
    }

    /**
     * Null or empty text returns null before any decoding. The decoded value is cast unchecked to
     * T, so a type mismatch only shows up where the caller assigns the result.
     */
    public final <T> T fromJson(String str, Class cls) {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d2f7c1f93408245994df0e761753a1e5", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d2f7c1f93408245994df0e761753a1e5");
        }
        T t = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            t = (T) new JsonDecoder<>(new GsonProvider(str)).decode(cls, null, null);
            return t;
        } catch (Throwable th) {
            LogUtils.log(getClass(), th);
            com.meituan.android.common.locate.util.ExceptionReporter.report(th);
            return (T) fromGsonJson(str, cls);
        }
    }

    /**
     * A new Gson instance is made on every call, and toJson(Object) is looked up among the methods
     * Gson's class declares. A missing class, a failed lookup or an exception during invocation
     * all return null.
     */
    public final String toGsonJson(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "897ea3e9ecb9e944ed77fcc05bd149b4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "897ea3e9ecb9e944ed77fcc05bd149b4");
        }
        String str = null;
        try {
            Object gson = ReflectUtils.newInstance(GSON_CLASS_NAME);
            return (String) gson.getClass().getDeclaredMethod("toJson", new Class[]{Object.class}).invoke(gson, new Object[]{obj});
        } catch (Throwable th) {
            return str;
        }
    }

    /**
     * Unlike fromJson, null or empty text is not screened here; it goes straight to Gson's
     * fromJson(String, Class), and any failure returns null.
     */
    public final <T> T fromGsonJson(String str, Class<T> cls) {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f52013a39ad963eac7e52547b74c9ad0", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f52013a39ad963eac7e52547b74c9ad0");
        }
        T t = null;
        try {
            Object gson = ReflectUtils.newInstance(GSON_CLASS_NAME);
            return (T) gson.getClass().getDeclaredMethod("fromJson", new Class[]{String.class, Class.class}).invoke(gson, new Object[]{str, cls});
        } catch (Throwable th) {
            return t;
        }
    }

    // Debug check: compares the own serializer's output with Gson's when logging is on.
    private void logGsonComparison(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "76287e8107e2a40b1dd5adb06918bb80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "76287e8107e2a40b1dd5adb06918bb80");
        } else if (!LogUtils.isLogEnabled()) {
        } else {
            if (LogUtils.isLogEnabled()) {
                // An empty or null Gson result is taken to mean Gson is not available, so the
                // comparison is skipped rather than reported as a mismatch.
                String toGsonJson = toGsonJson(obj);
                if (TextUtils.isEmpty(toGsonJson)) {
                    LogUtils.d("cannot found gson library,no test equal");
                    return;
                }
                // A mismatch is only logged, never thrown, so toJson still returns the in-package
                // encoder's string.
                boolean equals = TextUtils.equals(toGsonJson, str);
                LogUtils.d("simplejson and gson str is equal:" + equals);
                if (!equals) {
                    LogUtils.d("Exception:simplejson and gson not equals");
                    LogUtils.d("simplejson str is " + str);
                    LogUtils.d("gson str is " + toGsonJson);
                }
            }
        }
    }
}
