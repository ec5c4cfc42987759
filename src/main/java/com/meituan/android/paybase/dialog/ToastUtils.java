package com.meituan.android.paybase.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the payment base.
 */
public final class ToastUtils {

    /** Kind of message a toast carries. */
    public enum ToastType {
        TOAST_TYPE_SUCCESS
    }

    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        show(context, message, null);
    }

    /** The type does not change how the toast looks. */
    public static void show(Context context, String message, ToastType type) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
