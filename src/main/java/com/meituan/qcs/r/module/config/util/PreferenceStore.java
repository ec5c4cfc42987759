/*
 * Wraps one private SharedPreferences file behind a static handle that init opens and that every
 * instance reads and writes. getInstance hands out a cached instance held only through a weak
 * reference; once that instance is collected, a new one is built, and it reopens the file. Each
 * method first asks PatchProxy whether a replacement is registered in changeQuickRedirect, and if
 * so forwards its arguments there and skips its own body.
 */
package com.meituan.qcs.r.module.config.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class PreferenceStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String PREFERENCE_NAME = "qcsrpreference";
    /**
     * Keyed only by PREFERENCE_NAME, so it holds at most one entry.
     */
    private final static Map<String, WeakReference<PreferenceStore>> instances
        = new HashMap<>(2, 1.0f);
    /**
     * Shared by all instances. Any get or put before init or the constructor has run fails with
     * NullPointerException, and a later init replaces the handle for everyone.
     */
    public static SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef44ca28ff1bba80408579ab6f44f2ef",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef44ca28ff1bba80408579ab6f44f2ef");
        } else {
            init(context);
        }
    }

    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4e0d30497634db5627d6198b4d6ba38e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4e0d30497634db5627d6198b4d6ba38e");
        } else {
            sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    @SuppressLint("ApplySharedPref")
    public final void putStringAsync(final String key, final String value, ExecutorService executorService) {
        Object[] objArr = {key, value, executorService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f0414ae040b225d16aaee15d42bbd2bd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f0414ae040b225d16aaee15d42bbd2bd");
            return;
        }
        // The edit is staged on the caller's thread and only commit runs on the executor. Until
        // that task runs, getString still returns the old value, and commit's success result is
        // dropped.
        final SharedPreferences.Editor editor = sharedPreferences.edit().putString(key, value);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    public final String getString(String key, String defaultValue) {
        Object[] objArr = {key, defaultValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8998935ad5080043c6b8b289dcd80a8f",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8998935ad5080043c6b8b289dcd80a8f");
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    @SuppressLint("ApplySharedPref")
    public final void putBoolean(String key, boolean value) {
        Object[] objArr = {key, Byte.valueOf(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e463e99f8d1e9f5d0e9d150fac01ea6d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e463e99f8d1e9f5d0e9d150fac01ea6d");
        } else {
            // commit writes synchronously on the calling thread and its result is ignored; the
            // SuppressLint silences the lint advice to use apply.
            sharedPreferences.edit().putBoolean(key, value).commit();
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Object[] objArr = {key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cdff5c76698c9e8a3f5e1513ac0e5ec6",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cdff5c76698c9e8a3f5e1513ac0e5ec6")).booleanValue();
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static PreferenceStore getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7bf4f30b15e684c393fa210ee7019fb0",
                4611686018427387904L)) {
            return (PreferenceStore) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7bf4f30b15e684c393fa210ee7019fb0");
        }
        PreferenceStore ret = null;
        // Lookup and creation run under the class lock, so two threads cannot both find an empty
        // slot and build separate instances.
        synchronized (PreferenceStore.class) {
            if (instances.containsKey(PREFERENCE_NAME) && instances.get(PREFERENCE_NAME) != null) {
                // A stored reference whose instance was already collected yields null here, which
                // the next check treats like an empty slot.
                ret = instances.get(PREFERENCE_NAME).get();
            }

            if (ret == null) {
                // The constructor calls init, which reopens the static handle from this context.
                ret = new PreferenceStore(context);
                instances.put(PREFERENCE_NAME, new WeakReference<>(ret));
            }

            return ret;
        }
    }
}
