/*
 * Each method resolves a string resource when given one and ends in show(Context, CharSequence),
 * which shows a short Toast. The info, warning and error variants differ only in name.
 */
package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    /**
     * Each call makes a new Toast and does not cancel any earlier one.
     */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    public static void showWarning(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    public static void showWarning(Context context, CharSequence message) {
        show(context, message);
    }

    /** Shows the message of a failure. */
    public static void showError(Context context, CharSequence message) {
        show(context, message);
    }

    /**
     * Does the same as showInfo(Context, int) and showToastRes.
     */
    public static void show(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    public static void showErrorRes(Context context, int messageRes) {
        showError(context, context.getString(messageRes));
    }

    public static void showToastRes(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }
}
