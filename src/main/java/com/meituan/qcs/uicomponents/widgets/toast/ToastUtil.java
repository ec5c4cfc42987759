/*
 * Every method forwards to ToastUtils2, and its error path and its plain path both show the same
 * short Toast, so info and error messages look alike.
 */
package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;

/**
 * Short messages to the user: information and errors, shown through {@link ToastUtils2}.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showInfo(Context context, CharSequence message) {
        ToastUtils2.show(context, message);
    }

    public static void showError(Context context, CharSequence message) {
        ToastUtils2.showError(context, message);
    }

    public static void showErrorToast(Context context, CharSequence message) {
        showError(context, message);
    }

    public static void show(Context context, CharSequence message) {
        showInfo(context, message);
    }

    /**
     * The resource is resolved here with context.getString before it is forwarded.
     */
    public static void show(Context context, int messageRes) {
        showInfo(context, context.getString(messageRes));
    }
}
