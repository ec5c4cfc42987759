package com.meituan.qcs.r.module.login.passport.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Helpers for the system InputMethodManager.
 */
public final class InputMethodManagerUtil {

    private InputMethodManagerUtil() {
    }

    /**
     * On Huawei phones the InputMethodManager keeps the last served view (mLastSrvView); when it
     * belongs to the given activity it would keep the activity alive after it is destroyed. Clears
     * that reference. Other phones are left alone.
     */
    public static void fixHwInputMethodManagerLeak(Activity activity) {
        if (activity == null || !"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            Field field = imm.getClass().getDeclaredField("mLastSrvView");
            field.setAccessible(true);
            Object value = field.get(imm);
            if (value instanceof View && ((View) value).getContext() == activity) {
                field.set(imm, null);
            }
        } catch (Throwable ignored) {
            // not present or not accessible on this phone
        }
    }
}
