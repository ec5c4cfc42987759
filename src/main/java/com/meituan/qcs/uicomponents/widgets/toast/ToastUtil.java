package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user: information and errors.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showInfo(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context, CharSequence message) {
        showError(context, message);
    }

    public static void show(Context context, CharSequence message) {
        showInfo(context, message);
    }

    public static void show(Context context, int messageRes) {
        showInfo(context, context.getString(messageRes));
    }
}
