package com.meituan.qcs.uicomponents.widgets.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the app's UI components.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    /**
     * Shows the text for a short time; nothing without a context or text.
     */
    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
