package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    /** A message that tells of a failure. */
    public static void showError(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
